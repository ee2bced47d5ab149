/*
 * Static helpers that read on/off attribute text as a boolean and map a UnitType to its unit
 * suffix.
 */
package com.syterel.office;

public class EnumUtil {

	private EnumUtil() {

	}

	public static boolean parseOnOff(String onOff) {
		if (onOff == null) {
			return true;
		}
		
		// Matching is exact and case-sensitive, so null, "FALSE" or "no" all give true.
		if (onOff.equals("0") || onOff.equals("false") || onOff.equals("off")) {
			return false;
		} else {
			return true;
		}
	}

	static String getUnitSuffix(UnitType type) {

		if (type == UnitType.PIXEL) {
			return "px";
		} else if (type == UnitType.POINT) {
			return "pt";
		} else if (type == UnitType.INCH) {
			return "in";
		} else if (type == UnitType.PERCENTAGE) {
			return "%";
		} else if (type == UnitType.MILLIMETER) {
			return "mm";
		} else if (type == UnitType.CENTIMETER) {
			return "cm";
		} else if (type == UnitType.EM) {
			return "em";
		} else if (type == UnitType.EX) {
			return "ex";
		} else if (type == UnitType.PICA) {
			return "pc";
		} else {
			// Any type not listed, null included, gets an empty suffix.
			return "";
		}
	}
}
