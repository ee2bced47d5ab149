/*
 * Mutable id/name pair for a switch type. toString returns only the name, which stays null until
 * setSwitchTypeName is called.
 */
package com.huawei.boqcal.entity;

public class SwitchType {
	private int SwitchTypeId;
	private String SwitchTypeName;
	public int getSwitchTypeId() {
		return SwitchTypeId;
	}
	public void setSwitchTypeId(int switchTypeId) {
		SwitchTypeId = switchTypeId;
	}
	public String getSwitchTypeName() {
		return SwitchTypeName;
	}
	public void setSwitchTypeName(String switchTypeName) {
		SwitchTypeName = switchTypeName;
	}
	@Override
	public String toString() {
		return SwitchTypeName;
	}
	
}
