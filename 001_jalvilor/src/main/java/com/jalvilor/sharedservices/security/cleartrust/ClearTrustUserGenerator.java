/*
 * Builds the application's user object for one request. It picks the user id from the USERID
 * parameter in test mode, otherwise from the container's remote user, otherwise from the
 * ct_remote_user header. It fetches that user through the ServerProxyPool singleton and copies
 * every named property into a Properties map. From that map it fills the GUID and entitlement id,
 * and takes name and email straight from the fetched user. A user that cannot be fetched ends in
 * NoUserException.
 */
package com.jalvilor.sharedservices.security.cleartrust;

import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import sirrus.api.client.IAPIObject;
import sirrus.api.client.ISparseData;
import sirrus.api.client.IUser;
import sirrus.api.client.IUserProperty;

public class ClearTrustUserGenerator implements UserGeneratorInterface {
    
    /**
     * Property names in the fetched map; only kGUID and kEntitlementsID are read back below.
     */
    protected static final String kGUID = "GUID";
    protected static final String kFirmID = "firmID";
    protected static final String kParticipantNum = "participantNum";
    protected static final String kOriginator = "originator";
    protected static final String kEntitlementsID = "entitlementsUserID";
    
    public CUOUser getUser(HttpServletRequest httpservletrequest)
            throws NoUserException, Exception {
        // Stays null if the chosen source yields nothing, and that null is passed on to the
        // lookup.
        String userid = null;
        if (SecurityInfo.isTestMode())
            userid = httpservletrequest.getParameter("USERID");
        else if (httpservletrequest.getRemoteUser() != null)
            userid = httpservletrequest.getRemoteUser();
        else
            userid = httpservletrequest.getHeader("ct_remote_user");
        java.util.Properties encryptedProperties = new Properties();
        ClearTrustUser clearTrustUser = new ClearTrustUser();
        clearTrustUser.setUserId(userid);
        // getUserProperties returns null when the user is not found, when no proxy could be
        // obtained, and when the remote call fails, so every one of these cases reaches the
        // NoUserException branch.
        IUser ctUser = ServerProxyPool.getInstance().getUserProperties(userid);
        if (ctUser != null) {
            ISparseData ctUserProperties = ctUser.getUserProperties();
            IAPIObject iApiObj[] = ctUserProperties.getByRange(0,
                    ctUserProperties.size() - 1);
            for (int j = 0; j < iApiObj.length; j++) {
                IUserProperty userProperty = (IUserProperty) iApiObj[j];
                // Properties is a Hashtable and rejects null values, so a property with a name but
                // a null value is stored as "". A property with a null name is skipped entirely.
                if (userProperty.getName() != null
                        && userProperty.getValue() != null)
                    encryptedProperties.setProperty(userProperty.getName(),
                            (String) userProperty.getValue());
                else if (userProperty.getName() != null
                        && userProperty.getValue() == null)
                    encryptedProperties.setProperty(userProperty.getName(), "");
            }
            clearTrustUser.setUserFirstName(ctUser.getFirstName());
            clearTrustUser.setUserLastName(ctUser.getLastName());
            clearTrustUser.setEmailAddress(ctUser.getEmailAddress());
            // getProperty gives null when the key is absent, so a user lacking GUID or
            // entitlementsUserID gets null for that field.
            clearTrustUser.setGUID(encryptedProperties.getProperty(kGUID));
            clearTrustUser.setEntitlementId(encryptedProperties
                    .getProperty(kEntitlementsID));
            clearTrustUser.setProperties(encryptedProperties);
            return clearTrustUser;
        } else {
            throw new NoUserException("ClearTrust User: " + userid
                    + " not found.");
        }
    }

}
