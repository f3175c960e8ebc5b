/*
 * Plain serializable data holder for a loan banner: an int id plus credit ceiling, unit, pass rate
 * and URL kept as strings, each with a getter and setter and no validation or derivation.
 */
package com.mg.pandaloan.server.bean;

public class LoanBannerBean extends BaseBean {

	private int id;
	/**
	 * Kept as text, so any numeric parsing is left to callers.
	 */
	private String creditCeiling;
	private String unit;
	private String passRate;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreditCeiling() {
		return creditCeiling;
	}

	public void setCreditCeiling(String creditCeiling) {
		this.creditCeiling = creditCeiling;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPassRate() {
		return passRate;
	}

	public void setPassRate(String passRate) {
		this.passRate = passRate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
