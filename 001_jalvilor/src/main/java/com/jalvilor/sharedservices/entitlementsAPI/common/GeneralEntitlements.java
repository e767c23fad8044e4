package com.jalvilor.sharedservices.entitlementsAPI.common;

/**
 * EntitlementsFactory creates implementations by class name, so they need a public no-argument
 * constructor. The factory calls one init or initByTemplate variant, then isUserEntitled().
 */
public interface GeneralEntitlements
{
    public void init(String strUserId) throws EntitlementsException;

    /* This method returns a HashMap of attribute value pairs. */

    public java.util.HashMap getRolesAndEntitlements();

    /* This method returns a Vector of Roles. */

    public java.util.Vector getRoles();

    /* This method returns a vector of all the Entitlements that exist. */

    public java.util.Vector getAllEntitlements();

    /* This method returns a vector of Entitlements based on Roles passed in. */

    public java.util.Vector getEntitlementsByRoles(String strRoles);

    /* This method returns true if the user is in the roles passed in. */

    public boolean isUserInRole(String strRoles);

    /* This method returns true if the user is entitled to the activity passed in. */

    public boolean isUserEntitled(String strEntitlement);

    /* This method returns true if the user is entitled to anything. */

    public boolean isUserEntitled();

    /**
     * The factory's getEntitlementsByTemplate methods call this in place of init.
     */
    public void initByTemplate(String strUserId) throws EntitlementsException;

    public void init(String strOrgCode, String strExternalUserCode, String strRequestId) throws EntitlementsException;

	public void initByTemplate(String strOrgCode, String strExternalUserCode, String strRequestId) throws EntitlementsException;
     }
