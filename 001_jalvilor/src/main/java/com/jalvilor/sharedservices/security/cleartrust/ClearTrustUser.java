package com.jalvilor.sharedservices.security.cleartrust;

import com.jalvilor.sharedservices.security.common.MitUtils;
import com.jalvilor.sharedservices.security.common.User;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class ClearTrustUser extends User implements HttpSessionBindingListener, Serializable {
  
  protected Properties _properties = null;
  
  
  public ClearTrustUser() {
    super();
  }
  
 /**
  * <p><code>getProperties()</code> returns the user properties object</p>
  * @return Properties object of attributes freom CT
  *
  */
  public Properties getProperties() {
    return _properties;
  }
  
 /**
  * Set the user properties
  * @param properties Properties
  */
  public void setProperties(Properties properties) {
    this._properties = properties;
  }

 /**
  * <p><code>valueBound</code>This is a mthod that gets called from the servlet container.
  *When this method is called User session is instantiated.
  *@param event ( <code>HttpSessionBindingEvent</code>)
  *@exception       :  NONE
  */
  public void valueBound(HttpSessionBindingEvent event) {
    MitUtils.trace("User : [" + this.getUserId() + "] session started");
  }
 /**
  * <p><code>valueUnbound (Overriding)</code>This is a mthod that gets called from the servlet container.
  *When this method is called User session is dismissed
  *@param event ( <code>HttpSessionBindingEvent</code>)
  *@exception       :  NONE
  */
  public void valueUnbound(HttpSessionBindingEvent event) {
    MitUtils.trace("User : [" + this.getUserId() + "] session is dismissed");
  }


 /**
  * List the properties
  * @param out PrintWriter
  */
  public void webList(PrintWriter out) {
    java.util.Enumeration keys;
    out.println("-- listing properties --");
    if (_properties != null) {
      for (keys = getProperties().propertyNames(); keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        String propertyValue = getProperties().getProperty(key);
        out.println ("<p>" + key + "=" + propertyValue);
      }
    } else {
        out.println ("NULL properties");
    }
  }
}
