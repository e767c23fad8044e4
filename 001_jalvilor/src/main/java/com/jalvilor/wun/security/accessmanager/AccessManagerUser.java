package com.jalvilor.wun.security.accessmanager;

import com.jalvilor.sharedservices.security.common.MitUtils;
import com.jalvilor.sharedservices.security.common.User;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Represents the information which will be associated with the authenticated user.  This information is
 * what users of this package retrieve to get attributes about the user.
 * 
 * @see com.jalvilor.sharedservices.security.common.User
 */
public class AccessManagerUser extends User implements HttpSessionBindingListener
{

	public void valueBound(HttpSessionBindingEvent event)
	{
		MitUtils.trace("User : [" + this.getUserId() + "] session started");
	}

	public void valueUnbound(HttpSessionBindingEvent event)
	{
		MitUtils.trace("User : [" + this.getUserId() + "] session is dismissed");
	}

}
