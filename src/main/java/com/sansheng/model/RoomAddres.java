package com.sansheng.model;

import java.io.Serializable;

/**
 * The self-pickup shop of a submitted order (TransOrder.getRoomAddres()).
 */
public class RoomAddres implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shopadds;

	public String getShopadds() { return shopadds; }
}
