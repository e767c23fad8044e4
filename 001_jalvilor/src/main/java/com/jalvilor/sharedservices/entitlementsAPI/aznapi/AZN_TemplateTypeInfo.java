/*
 * Holds the fields of one template group, mostly as strings. The name length limit starts at
 * MAXNAMELEN, which is 50. The String overloads of setNameMaxLen and setTmpltTy skip blank or
 * whitespace-only input and keep the current value.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import java.io.Serializable;

/**
 *
 * This class is used to contain information about the
 * Template Groups.
 */
public class AZN_TemplateTypeInfo implements Serializable {

	 static final String COPYRIGHT = "Copyright 2002 Sample Org. All rights reserved.";
		
	private int tmpltTy;
	private String rsrcId = "";
	private String rsrcTy = "";
	private String tmpltTypeTx = "";
	private String tmpltStatusTy = "";
	private String requestNum = "";
	private String primaryKey = "";
	static final int MAXNAMELEN = 50;
	/**
	 * Stays 50 unless a setter replaces it.
	 */
	private int nameMaxLen = MAXNAMELEN;
	
	

    public int getNameMaxLen() {
		return nameMaxLen;
	}
   
    public String getPrimaryKey() {
		return primaryKey;
	}
    
	public String getRequestNum() {
		return requestNum;
	}
    
	public String getRsrcId() {
		return rsrcId;
	}
    
	public String getRsrcTy() {
		return rsrcTy;
	}
    
	public String getTmpltStatusTy() {
		return tmpltStatusTy;
	}
    
	public int getTmpltTy() {
		return tmpltTy;
	}

	public String getTmpltTypeTx() {
		return tmpltTypeTx;
	}
	
	public void setNameMaxLen(int nameMaxLen) {
		this.nameMaxLen = nameMaxLen;
	}
    
	/**
	 * The blank check uses the trimmed value, but parsing uses the raw one. So " 40" throws
	 * NumberFormatException, while "40" sets the limit to 40.
	 */
	public void setNameMaxLen(String value) {
		if ( ! value.trim().equals("") )
			this.nameMaxLen = Integer.parseInt(value);
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setRequestNum(String requestNum) {
		this.requestNum = requestNum;
	}
    
	public void setRsrcId(String rsrcId) {
		this.rsrcId = rsrcId;
	}
    
	public void setRsrcTy(String rsrcTy) {
		this.rsrcTy = rsrcTy;
	}    

	public void setTmpltStatusTy(String tmpltStatusTy) {
		this.tmpltStatusTy = tmpltStatusTy;
	}    

	public void setTmpltTy(int tmpltTy) {
		this.tmpltTy = tmpltTy;
	}    

	/**
	 * Trims before parsing, so "  7 " sets tmpltTy to 7. Non-numeric text still throws
	 * NumberFormatException.
	 */
	public void setTmpltTy(String value) {
		if ( ! value.trim().equals("") )
			this.tmpltTy = Integer.parseInt(value.trim());
	}    

	public void setTmpltTypeTx(String tmpltTypeTx) {
		this.tmpltTypeTx = tmpltTypeTx;
	}    

}
