/*
 * Holds one nearby location entry as strings. Coordinates are parsed to double when read, and the
 * type code becomes a display label through an Android Context. Equality and hashing use only the
 * address.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;

public class MyNearInfo  implements Serializable{
	private static final long serialVersionUID = 1L ;
	private String longitude ;
	private String latitude ;
	private String brchname ;
	private String brchno ;
	private String addr ;
	private String type ;
	private String distance ;
	
	public MyNearInfo(){
	}

	public MyNearInfo(String longitude, String latitude, String brchname,
			String brchno, String addr, String type, String distance) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.brchname = brchname;
		this.brchno = brchno;
		this.addr = addr;
		this.type = type;
		this.distance = distance;
	}
	
	
	/**
	 * Parses the stored text on each call. Null throws NullPointerException and non-numeric text
	 * throws NumberFormatException, so the field must hold a number like "116.40" before this is
	 * read.
	 */
	public double getLongitude() {
		return Double.parseDouble(longitude);
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return Double.parseDouble(latitude);
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getBrchname() {
		return brchname;
	}

	public void setBrchname(String brchname) {
		this.brchname = brchname;
	}

	public String getBrchno() {
		return brchno;
	}

	public void setBrchno(String brchno) {
		this.brchno = brchno;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Code "1" yields the literal "ATM" and code "2" yields the bankStation string resource. Any
	 * other value, null included, is returned unchanged, so a raw code can reach the caller.
	 */
	public String getType(Context context) {
		if ("1".equals(type))
			return "ATM";
		if ("2".equals(type))
			return context.getString(R.string.bankStation);
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Hashes only addr, matching equals, so two entries at the same address hash alike even when
	 * every other field differs. A null addr gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((addr == null) ? 0 : addr.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyNearInfo other = (MyNearInfo) obj;
		if (addr == null) {
			if (other.addr != null)
				return false;
		} else if (!addr.equals(other.addr))
			return false;
		return true;
	}
	
	
	
	
}
