/*
 * Mutable id/name pair for a protocol type. toString returns only the name, which stays null until
 * setProtocolTypeName is called.
 */
package com.huawei.boqcal.entity;

public class ProtocolType {
	private int ProtocolTypeId;
	private String ProtocolTypeName;
	public int getProtocolTypeId() {
		return ProtocolTypeId;
	}
	public void setProtocolTypeId(int protocolTypeId) {
		ProtocolTypeId = protocolTypeId;
	}
	public String getProtocolTypeName() {
		return ProtocolTypeName;
	}
	public void setProtocolTypeName(String protocolTypeName) {
		ProtocolTypeName = protocolTypeName;
	}
	@Override
	public String toString() {
		return ProtocolTypeName;
	}
	
}
