/*
 * Represents a length as a number plus a unit type, parsed from text such as "12pt" or "50%" or
 * set directly, and converts it to English Metric Units. With no input the type is EMU and the
 * value 0.
 */
package com.syterel.office;

public class Unit {

	private UnitType type = UnitType.ENGLISH_METRIC_UNIT;
	private double value;
	private boolean auto;

	public Unit() {

	}

	public Unit(double value, UnitType type) {
		this.value = value;
		this.type = type;
	}

	/**
	 * The suffix is found with indexOf > 0 and stripped by length, so "12pt" gives 12 points and
	 * "2.5cm" 2.5 centimetres; a bare number such as "914400" is taken as EMU, and null leaves the
	 * defaults. Text that Double.parseDouble cannot read throws NumberFormatException.
	 */
	public Unit(String value) {
		if (value != null) {
			// auto only sets the flag; the value stays 0 and the type stays EMU.
			if (value.equals("auto")) {
				auto = true;
			} else if (value.indexOf("pt") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.POINT;
				}
			} else if (value.indexOf("in") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.INCH;
				}
			} else if (value.indexOf("px") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.PIXEL;
				}
			} else if (value.indexOf("%") > 0) {
				String valueText = value.substring(0, value.length() - 1);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.PERCENTAGE;
				}
			} else if (value.indexOf("cm") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.CENTIMETER;
				}
			} else if (value.indexOf("mm") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.MILLIMETER;
				}
			} else if (value.indexOf("pc") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.PICA;
				}
			} else if (value.indexOf("em") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.EM;
				}
			} else if (value.indexOf("ex") > 0) {
				String valueText = value.substring(0, value.length() - 2);

				if (valueText.length() > 0) {
					this.value = Double.parseDouble(valueText);
					type = UnitType.EX;
				}
			} else {
				this.value = Double.parseDouble(value);
				type = UnitType.ENGLISH_METRIC_UNIT;
			}
		}
	}

	/**
	 * Multiplies by EMU per unit and truncates toward zero: 1 px = 9525, 1 pt = 12700, 1 in =
	 * 914400, 1 mm = 36000, 1 cm = 360000, 1 pc = 12 pt; so "2in" gives 1828800 and "5pc" 762000.
	 * Percentage, EM and EX fall through to 0.
	 */
	public long toEnglishMetricUnit() {
		if (type == UnitType.ENGLISH_METRIC_UNIT) {
			return (long) value;
		} else if (type == UnitType.PIXEL) {
			return (long) (value * 9525);
		} else if (type == UnitType.POINT) {
			return (long) (value * 12700);
		} else if (type == UnitType.INCH) {
			return (long) (value * 914400);
		} else if (type == UnitType.MILLIMETER) {
			return (long) (value * 36000);
		} else if (type == UnitType.CENTIMETER) {
			return (long) (value * 360000);
		} else if (type == UnitType.PICA) {
			return (long) (value * 12700 * 12);
		}

		return 0;
	}

	@Override
	public Unit clone() {
		Unit copy = new Unit();
		copy.auto = auto;
		copy.type = type;
		copy.value = value;
		return copy;
	}

	@Override
	public String toString() {
		// Writes the value in Double.toString form, so 12 prints as "12.0", followed by the suffix
		// for the type; the auto flag is not written.
		return Double.toString(value) + EnumUtil.getUnitSuffix(type);
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public UnitType getType() {
		return type;
	}

	public void setType(UnitType type) {
		this.type = type;
	}

}
