/*
 * A User that traces when a servlet container binds it to, or removes it from, an HTTP session.
 */
package com.jalvilor.sharedservices.security.accessmanager;

import com.jalvilor.sharedservices.security.common.MitUtils;
import com.jalvilor.sharedservices.security.common.User;

import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class AccessManagerUser extends User implements HttpSessionBindingListener, Serializable {

    private HashMap relationshipCache = new HashMap();

    /**
     * Called by the container when this object is stored as a session attribute; pairs with
     * valueUnbound.
     */
    public void valueBound(HttpSessionBindingEvent event) {
        MitUtils.trace("User : [" + getUserId() + "] session started");
    }

    public void valueUnbound(HttpSessionBindingEvent event) {
		MitUtils.trace("User : [" + getUserId() + "] session is dismissed");
    }
}
