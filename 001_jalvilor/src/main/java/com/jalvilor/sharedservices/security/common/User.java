/*
 * Holds a user's profile as strings that start empty, each guarded by a flag so it can be set only
 * once. A setter stores its value on the first call and sets the flag; later calls keep the first
 * value and print a warning to standard output. The flags are instance fields, so they are
 * serialized with the values and a deserialized User stays write-once. Getters return the fields
 * as stored.
 */
package com.jalvilor.sharedservices.security.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * I embed the information about a user 
 */
public class User implements CUOUser, Serializable {

	private String _userId="";				
	private String _userFirstName="";
	private String _userLastName="";
	private String _emailAddress="";
	private String _GUID="";
	private String _entitlementId="";
	private String _companyId="";
	private String _companyName="";
	private String _phoneNumber="";
	/**
	 * Starts as an empty Vector; toString calls its toString, so the list must stay non-null.
	 */
	private Vector _RACFAttributeList = new Vector();
	
	// internal flags to overwrite preventing
	private boolean b_userId = false;				
	private boolean b_userFirstName = false;
	private boolean b_userLastName = false;
	private boolean b_emailAddress = false;
	private boolean b_GUID = false;
	private boolean b_entitlementId = false;
	private boolean b_companyId = false;
	private boolean b_companyName=false;
	private boolean b_phoneNumber = false;
	private boolean b_RACFAttributeList = false;
	
/**
 * Uses string concatenation, so a null string field prints as null instead of failing.
 */
public String toString() { 

	return (
		"User object values:  \n" + 
		" ===================  \n" +
		" userId = "+_userId+" \n" +
		"userFirstName = "+_userFirstName+" \n" +
		"userLastName = "+_userLastName+" \n" +
		"emailAddress = "+_emailAddress+" \n" +
		"GUID = "+_GUID+" \n" +
		"entitlementId = "+_entitlementId+" \n" +
		"companyId = "+_companyId+" \n" +
		"companyName = "+_companyName+" \n" +
		"phoneNumber = "+_phoneNumber+" \n" +
		"RACFid = "+_RACFAttributeList.toString()+" \n"
		);
	}
	
public User() {
	}

public String getUserId(){
	return(_userId);
}
public String getUserFirstName(){
	return(_userFirstName);
}
public String getUserLastName(){
	return(_userLastName);
}
public String getEmailAddress(){
	return(_emailAddress);
}
public String getGUID(){
	return(_GUID);
}
public String getEntitlementId(){
	return(_entitlementId);
}
/**
 * Example: setUserId("A") followed by setUserId("B") leaves "A"; an empty string or null also
 * counts as the first value and locks the field.
 */
public void setUserId(String value){
	if (!b_userId) {
		_userId=value;
		b_userId=true;
	}
	else System.out.println("WARNING: User object attributes [userId] can not be overwritten");
}
public void setUserFirstName(String value){
	if (!b_userFirstName) {
		_userFirstName=value;
		b_userFirstName=true;
	} 
	else System.out.println("WARNING: User object attributes [firstName] can not be overwritten");
}
public void setUserLastName(String value){
	if (!b_userLastName) {
		_userLastName=value;
		b_userLastName=true;
	} 
	else System.out.println("WARNING: User object attributes [lastName] can not be overwritten");
}
public void setEmailAddress(String value){
	if (!b_emailAddress) {
		_emailAddress=value;
		b_emailAddress=true;
	} 
	else System.out.println("WARNING: User object attributes [emailAddress] can not be overwritten");
}
public void setGUID(String value){
	if (!b_GUID) {
		_GUID=value;
		b_GUID=true;
	} 
	else System.out.println("WARNING: User object attributes [guid] can not be overwritten");
}
public void setEntitlementId(String value){
	if (!b_entitlementId) {
		_entitlementId=value;
		b_entitlementId=true;
	} 
	else System.out.println("WARNING: User object attributes [entitlementId] can not be overwritten");
}	
public void setCompanyId(String value){
	if (!b_companyId) {
		_companyId=value;
		b_companyId=true;
	} 
	else System.out.println("WARNING: User object attributes [companyId] can not be overwritten");
}
	
public String getCompanyId(){
	return(_companyId);
}
public void setPhoneNumber(String value){
	if (!b_phoneNumber) {
		_phoneNumber=value;
		b_phoneNumber=true;
	} 
	else System.out.println("WARNING: User object attributes [phoneNumber] can not be overwritten");
}	
public String getPhoneNumber(){
	return(_phoneNumber);
}	
	
public String getCompanyName(){
	return(_companyName);
}

public void setCompanyName(String value){
	if (!b_companyName) {
		_companyName=value;
		b_companyName=true;
	} 
	else System.out.println("WARNING: User object attributes [companyName] can not be overwritten");
}

/**
 * Returns the stored Vector itself, so callers can add or remove entries even after the write-once
 * setter has run.
 */
public Vector getRACFAttributeList(){	
	return( _RACFAttributeList); 
}
/**
 * Keeps a reference to the caller's Vector rather than a copy, so the caller's later changes show
 * through.
 */
public void setRACFAttributeList(Vector attributeList){
	if (!b_RACFAttributeList) {
		_RACFAttributeList=attributeList;
		b_RACFAttributeList=true;
	} 
	else System.out.println("WARNING: User object attributes [RACFAttributeList] can not be overwritten");
}	

}
