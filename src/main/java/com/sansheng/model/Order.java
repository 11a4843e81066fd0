package com.sansheng.model;

/**
 * An order number with its amount; for the balance query (1009) totalamt holds the balance.
 */
public class Order {
	private String bianhao, totalamt;

	public String getBianhao() { return bianhao; }
	public void setBianhao(String bianhao) { this.bianhao = bianhao; }
	public String getTotalamt() { return totalamt; }
	public void setTotalamt(String totalamt) { this.totalamt = totalamt; }
}
