/*
 * Holds a sign id and an individual number as two strings that default to empty; toString joins
 * them, so "AB" and "01" give "AB01".
 */
package com.jalvilor.sharedservices.security.common;

import java.io.Serializable;

/**
 * Sign-on id made of a sign id and an individual number
 *
 */
public class SignonId implements Serializable {
	private String signId = "";
	private String IndivNo = "";
	
	private final static int INDIVNOLENGTH = 2;
	private final static int SIGNONIDLENGTH = 10;
	private final static int SIGNONLENGTH = 8;
public SignonId() {
	super();
}
public SignonId(String id) throws Exception {
	super();
	
	signId = id;
	IndivNo = "";
}
public String getIndivNo() {
	return IndivNo;
}
public String getSignId() {
	return signId;
}
public void setIndivNo(String newIndivNo) {
	IndivNo = newIndivNo;
}
public void setSignId(String newSignId) {
	signId = newSignId;
}

public String toString(){
	return signId + IndivNo;
}

/**
 * Overloads rather than overrides Object.equals, so it is chosen only for an argument whose static
 * type is SignonId; a null argument throws NullPointerException.
 */
public boolean equals(SignonId compObj){
	if (this.getIndivNo().equals(compObj.getIndivNo()) &&
		this.getSignId().equals(compObj.getSignId())) 
		return true;
	else 
		return false;
	}
}
