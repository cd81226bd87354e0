/*
 * Serializable holder for seven parts of a current address: province, city, county, street,
 * community, village and a free-form address line. Setters store whatever they are given, null
 * included, while every getter maps null to an empty string, so callers can join or display the
 * parts without null checks. The fields themselves keep null, so an unset part is still told apart
 * inside the object and stays null through serialization.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;

public class CurrentMapEntity implements Serializable{
	
	private String currentCounty;
	private String currentCommunity;
	private String currentCity;
	private String currentStreet;
	private String currentProvince;
	private String currentVillage;
	private String currentAddress;

	public void setCurrentCounty(String currentCounty) {
		this.currentCounty = currentCounty;
	}

	/**
	 * Example: before setCurrentCounty is called this returns "", not null.
	 */
	public String getCurrentCounty() {
		return currentCounty==null?"":currentCounty;
	}

	public void setCurrentCommunity(String currentCommunity) {
		this.currentCommunity = currentCommunity;
	}

	public String getCurrentCommunity() {
		return currentCommunity==null?"":currentCommunity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getCurrentCity() {
		return currentCity==null?"":currentCity;
	}

	public void setCurrentStreet(String currentStreet) {
		this.currentStreet = currentStreet;
	}

	public String getCurrentStreet() {
		return currentStreet==null?"":currentStreet;
	}

	public void setCurrentProvince(String currentProvince) {
		this.currentProvince = currentProvince;
	}

	public String getCurrentProvince() {
		return currentProvince==null?"":currentProvince;
	}

	public void setCurrentVillage(String currentVillage) {
		this.currentVillage = currentVillage;
	}

	public String getCurrentVillage() {
		return currentVillage==null?"":currentVillage;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getCurrentAddress() {
		return currentAddress==null?"":currentAddress;
	}
}
