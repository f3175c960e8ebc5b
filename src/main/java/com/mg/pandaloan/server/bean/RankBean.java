/*
 * Serializable data holder with a title, an icon URL, and a selectParam string paired with an int
 * paramValue; each field has a plain getter and setter and no validation.
 */
package com.mg.pandaloan.server.bean;

public class RankBean extends BaseBean {

	private String title;
	private String selectParam;
	private int paramValue;
	private String iconUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSelectParam() {
		return selectParam;
	}

	public void setSelectParam(String selectParam) {
		this.selectParam = selectParam;
	}

	public int getParamValue() {
		return paramValue;
	}

	public void setParamValue(int paramValue) {
		this.paramValue = paramValue;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
