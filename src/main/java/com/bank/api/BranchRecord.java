package com.bank.api;

/**
 * One branch row of imobile_branch: filled from the download reply, from the database, or from
 * the extras of a branch screen. distance holds the result of Location.distanceBetween.
 */
public class BranchRecord {
	public String brcCode;
	public String brcDsc;
	public String brcDscA;
	public String address1;
	public String address2;
	public String tel1;
	public String tel2;
	public String fax;
	public String email;
	public String province;
	public String district;
	public double latitude;
	public double longitude;
	public float[] distance;
}
