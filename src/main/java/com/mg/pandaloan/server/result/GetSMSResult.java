/*
 * Response type extending BaseResponse that carries a Data object with the keySMSCapt string in
 * obj1 and a DataObj in ojb2; DataObj declares no members.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.BaseResponse;

import java.io.Serializable;

public class GetSMSResult extends BaseResponse implements Serializable {
	/**
	 * Same serialVersionUID value as the other result classes in this package.
	 */
	private static final long serialVersionUID = -6787650464251166958L;
	
	private Data obj1;
	private DataObj ojb2;
	
	public Data getObj1() {
		return obj1;
	}

	public void setObj1(Data obj1) {
		this.obj1 = obj1;
	}

	public DataObj getOjb2() {
		return ojb2;
	}

	public void setOjb2(DataObj ojb2) {
		this.ojb2 = ojb2;
	}

	public static class Data {
		private String keySMSCapt;

		public String getKeySMSCapt() {
			return keySMSCapt;
		}

		public void setKeySMSCapt(String keySMSCapt) {
			this.keySMSCapt = keySMSCapt;
		}
	}

	public static class DataObj {
	}
}
