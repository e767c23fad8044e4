/*
 * User subtype that writes a trace line with its id when the servlet container binds it to an
 * HttpSession or removes it from one; being Serializable lets the session store it.
 */
package com.jalvilor.sharedservices.security.smartsearch;

import com.jalvilor.sharedservices.security.common.MitUtils;
import com.jalvilor.sharedservices.security.common.User;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 *  Implements an object representing the connection's user.
 *
 *
 */
public class SmartSearchUser extends User implements HttpSessionBindingListener, Serializable
{

  public void valueBound( HttpSessionBindingEvent event )
  {
    MitUtils.trace( "User : [" + getUserId() + "] session started" );
  }

  public void valueUnbound( HttpSessionBindingEvent event )
  {
    MitUtils.trace( "User : [" + getUserId() + "] session is dismissed" );
  }


}
