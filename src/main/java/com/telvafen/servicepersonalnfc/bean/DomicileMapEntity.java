/*
 * Serializable holder for the seven parts of a domicile address, laid out like CurrentMapEntity:
 * province, city, county, street, community, village and a free-form address. Setters store values
 * as given, null included, and every getter turns null into an empty string, so reads never yield
 * null while the stored field still can.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;

public class DomicileMapEntity implements Serializable{
	/**
	 * County is declared apart from the rest but behaves the same way; its getter returns "" when
	 * unset.
	 */
	private String domicileCounty;

	private String domicileCommunity;
	private String domicileProvince;
	private String domicileAddress;
	private String domicileCity;
	private String domicileStreet;
	private String domicileVillage;

	public void setDomicileCommunity(String domicileCommunity) {
		this.domicileCommunity = domicileCommunity;
	}

	public String getDomicileCommunity() {
		return domicileCommunity==null?"":domicileCommunity;
	}

	public void setDomicileProvince(String domicileProvince) {
		this.domicileProvince = domicileProvince;
	}

	public String getDomicileProvince() {
		return domicileProvince==null?"":domicileProvince;
	}

	public void setDomicileAddress(String domicileAddress) {
		this.domicileAddress = domicileAddress;
	}

	/**
	 * The free-form address is returned as stored; nothing here joins it with the other parts.
	 */
	public String getDomicileAddress() {
		return domicileAddress==null?"":domicileAddress;
	}

	public void setDomicileCity(String domicileCity) {
		this.domicileCity = domicileCity;
	}

	public String getDomicileCity() {
		return domicileCity==null?"":domicileCity;
	}

	public void setDomicileStreet(String domicileStreet) {
		this.domicileStreet = domicileStreet;
	}

	public String getDomicileStreet() {
		return domicileStreet==null?"":domicileStreet;
	}

	public void setDomicileVillage(String domicileVillage) {
		this.domicileVillage = domicileVillage;
	}

	public String getDomicileVillage() {
		return domicileVillage==null?"":domicileVillage;
	}

	public void setDomicileCounty(String domicileCounty) {
		this.domicileCounty = domicileCounty;
	}

	public String getDomicileCounty() {
		return domicileCounty==null?"":domicileCounty;
	}
}
