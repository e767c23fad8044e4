/*
 * Serializable account type that passes guid and licode straight to the UserAccountImpl
 * constructor and adds nothing else.
 */
package com.jalvilor.sharedservices.useraccounts.cur;

import com.jalvilor.sharedservices.useraccounts.common.UserAccountImpl;

import java.io.Serializable;

public class CURUserAccount extends UserAccountImpl implements Serializable
{

	public CURUserAccount(String guid, String licode){
		
		super(guid, licode);
		
	}
}
