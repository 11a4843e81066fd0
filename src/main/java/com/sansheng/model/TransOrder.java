package com.sansheng.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A just-submitted order (reply of sumbitOrder), handed to the order detail as "order".
 * fhtype "0" = home delivery to receiver/address, else pickup at roomAddres.
 */
public class TransOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String totalamt, totalpv, ordertype, fhtype, receiver, address;
	private RoomAddres roomAddres;
	private HashMap<String, ShopCar> productlist;

	public String getTotalamt() { return totalamt; }
	public String getTotalpv() { return totalpv; }
	public String getOrdertype() { return ordertype; }
	public String getFhtype() { return fhtype; }
	public String getReceiver() { return receiver; }
	public String getAddress() { return address; }
	public RoomAddres getRoomAddres() { return roomAddres; }
	public HashMap<String, ShopCar> getProductlist() { return productlist; }
}
