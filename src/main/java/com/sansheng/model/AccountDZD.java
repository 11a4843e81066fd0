/*
 * Holds one statement row or statement detail as plain text fields. JsonUtil fills them by
 * reflection from reply keys of the same names, so renaming a field stops it being filled.
 */
package com.sansheng.model;

/**
 * 对账单: one statement row (payno, paytime, paymoney) or a statement's detail.
 * Field names equal the server's reply keys, which JsonUtil.json2ObList maps by name.
 */
public class AccountDZD {
	/**
	 * All fields are strings because JsonUtil.convert stores any JSON value, numbers included, as
	 * its text. A missing key leaves the field null, and a JSON null sets it to null.
	 */
	private String payno, paytime, paymoney, paydate, payamt, paylogisamt, payfee, orderlist, lsh,
			payratetype, payrate;

	public String getPayno() { return payno; }
	public void setPayno(String payno) { this.payno = payno; }
	/**
	 * paytime has only a getter, and lsh, payratetype and payrate only setters. Reflection writes
	 * the fields directly, so replies fill them either way.
	 */
	public String getPaytime() { return paytime; }
	public String getPaymoney() { return paymoney; }
	public void setPaymoney(String paymoney) { this.paymoney = paymoney; }
	public String getPaydate() { return paydate; }
	public void setPaydate(String paydate) { this.paydate = paydate; }
	public String getPayamt() { return payamt; }
	public void setPayamt(String payamt) { this.payamt = payamt; }
	public String getPaylogisamt() { return paylogisamt; }
	public void setPaylogisamt(String paylogisamt) { this.paylogisamt = paylogisamt; }
	public String getPayfee() { return payfee; }
	public void setPayfee(String payfee) { this.payfee = payfee; }
	public String getOrderlist() { return orderlist; }
	public void setOrderlist(String orderlist) { this.orderlist = orderlist; }
	public void setLsh(String lsh) { this.lsh = lsh; }
	public void setPayratetype(String payratetype) { this.payratetype = payratetype; }
	public void setPayrate(String payrate) { this.payrate = payrate; }
}
