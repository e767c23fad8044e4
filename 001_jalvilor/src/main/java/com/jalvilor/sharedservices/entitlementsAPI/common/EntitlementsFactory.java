/*
 * Builds a per-user entitlements object from the implementation class named by the
 * entitlementsType property, creating it by reflection. Every method follows one path: read the
 * configured class name, return null when it is missing (or, for CUOUser input, when the user has
 * no entitlement id), create the instance, run an init or initByTemplate variant, and hand the
 * object back only if it reports the user entitled to anything. Any exception raised while
 * creating or initialising is logged and rethrown wrapped in EntitlementsException.
 */
package com.jalvilor.sharedservices.entitlementsAPI.common;

import com.jalvilor.sharedservices.security.common.CUOUser;

public class EntitlementsFactory
{
    /**
     * Returns null both when no implementation is configured and when the user has no
     * entitlements, so callers cannot tell these cases apart by the result alone.
     */
    public static GeneralEntitlements getEntitlements(String strUserId) throws EntitlementsException
    {
        // The first call loads the properties bundle; a missing bundle or required key surfaces
        // here as an unwrapped MissingResourceException, because this line sits outside the try.
        String strEntitlementsType = PropertiesInfo.getEntitlementsType();
        GeneralEntitlements uEntitlements = null;
		if (strEntitlementsType != null)
        {
            try
            {
                // The named class needs a public no-argument constructor and must implement
                // GeneralEntitlements; a missing class, a failing constructor or a failed cast are
                // all caught below.
                uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
				// init must run before isUserEntitled, which reports on the state it loads.
				uEntitlements.init(strUserId);
                if (uEntitlements.isUserEntitled())
                    return uEntitlements;
                else
                    return null;
            }
            catch (Exception e)
            {
                ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
                // Logging comes first, so the error line is written even if the caller swallows
                // the exception.
                throw new EntitlementsException(e);
            }
        }
        else
          return null;
    }

    /**
     * Same flow as the String overload, with the id taken from the user's entitlement id.
     */
    public static GeneralEntitlements getEntitlements(CUOUser user) throws EntitlementsException
    {
        String strEntitlementsType = PropertiesInfo.getEntitlementsType();
        // Read before the null check, so a null user throws NullPointerException outside the try.
        String strUserId = user.getEntitlementId();
        GeneralEntitlements uEntitlements = null;
        if (strEntitlementsType != null && strUserId != null)
        {
            try
            {
                uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
                uEntitlements.init(strUserId);
                if (uEntitlements.isUserEntitled())
                    return uEntitlements;
                else
                    return null;
            }
            catch (Exception e)
            {
                ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
                throw new EntitlementsException(e);
            }
        }
        else
          return null;
    }

	/**
	 * Differs from getEntitlements(CUOUser) only in calling initByTemplate instead of init.
	 */
	public static GeneralEntitlements getEntitlementsByTemplate(CUOUser user) throws EntitlementsException
	{
		String strEntitlementsType = PropertiesInfo.getEntitlementsType();
		String strUserId = user.getEntitlementId();
		GeneralEntitlements uEntitlements = null;
		if (strEntitlementsType != null && strUserId != null)
		{
			try
			{
				uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
				uEntitlements.initByTemplate(strUserId);
				if (uEntitlements.isUserEntitled())
					return uEntitlements;
				else
					return null;
			}
			catch (Exception e)
			{
				ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
				throw new EntitlementsException(e);
			}
		}
		else
		  return null;
	}

	/**
	 * Template variant of the String overload; the user id itself is never null-checked here.
	 */
	public static GeneralEntitlements getEntitlementsByTemplate(String strUserId) throws EntitlementsException
	{
		GeneralEntitlements uEntitlements = null;
        String strEntitlementsType = PropertiesInfo.getEntitlementsType();
		if (strEntitlementsType != null)
		{
			try
			{
				uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
				uEntitlements.initByTemplate(strUserId);
				if (uEntitlements.isUserEntitled())
					return uEntitlements;
				else
					return null;
			}
			catch (Exception e)
			{
				ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
				throw new EntitlementsException(e);
			}
		}
		else
		  return null;
	}

    /**
     * Identifies the user by organisation code, external user code and request id, all passed
     * unchanged to the three-argument init.
     */
    public static GeneralEntitlements getEntitlements(String strOrgCode, String strExternalUserCode, String strRequestId) throws EntitlementsException
    {
        String strEntitlementsType = PropertiesInfo.getEntitlementsType();
        GeneralEntitlements uEntitlements = null;
        if (strEntitlementsType != null)
        {
            try
            {
                uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
                uEntitlements.init(strOrgCode, strExternalUserCode, strRequestId);
                if (uEntitlements.isUserEntitled())
                    return uEntitlements;
                else
                    return null;
            }
            catch (Exception e)
            {
                ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
                throw new EntitlementsException(e);
            }
        }
        else
          return null;
    }

	/**
	 * Template counterpart of the three-argument getEntitlements, calling the three-argument
	 * initByTemplate.
	 */
	public static GeneralEntitlements getEntitlementsByTemplate(String strOrgCode, String strExternalUserCode, String strRequestId) throws EntitlementsException
	{
		GeneralEntitlements uEntitlements = null;
		String strEntitlementsType = PropertiesInfo.getEntitlementsType();
		if (strEntitlementsType != null)
			{
				try
				{
					uEntitlements = (GeneralEntitlements)(Class.forName(strEntitlementsType).newInstance());
					uEntitlements.initByTemplate(strOrgCode, strExternalUserCode, strRequestId);
					if (uEntitlements.isUserEntitled())
						return uEntitlements;
					else
						return null;
				}
				catch (Exception e)
				{
					ErrorHandler.writeError("EntitlementsFactory: instaniate entitlement object error");
					throw new EntitlementsException(e);
				}
			}
		else
			  return null;
	}
 }
