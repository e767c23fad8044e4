/*
 * Looks up a user's GeneralEntitlements and caches them in the HTTP session, so the entitlements
 * factory is called only when the session has nothing under the fixed attribute name. A null user
 * raises CwfNoUserException, and any exception from the factory is rethrown as CwfException
 * carrying its message.
 */
package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsFactory;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GeneralEntitlementsManagerImpl implements EntitlementsManager {

  /**
   * Session attribute key shared by every call; the cached entitlements are both stored and read
   * under it.
   */
  private static String      GE_SESSION_NAME     = "com.jalvilor.sharedservices.cwf.GE_SESSION_NAME";

  private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(GeneralEntitlementsManagerImpl.class);


  /* (non-Javadoc)
   * @see com.jalvilor.sharedservices.cwf.security.EntitlementsManager#getGeneralEntitlements(com.jalvilor.sharedservices.security.common.CUOUser, javax.servlet.http.HttpServletRequest)
   */
  public GeneralEntitlements getGeneralEntitlements(CUOUser user, HttpServletRequest req) {
    GeneralEntitlements generalEntitlements = null;
    if (user != null) {
      // An existing session is reused, and one is created only when the request has none, because
      // the cache needs a session to live in.
      HttpSession session = req.getSession(false);
      if (session == null) {
        session = req.getSession(true);
        if (session == null) {
          throw new CwfException("Unable to make session for "
              + "GeneralEntitlementsManagerImpl.getGeneralEntitlements.");
        }
      }
      generalEntitlements = (GeneralEntitlements) session.getAttribute(GE_SESSION_NAME);
      if (generalEntitlements == null) {
        try {
          // If the factory returns null, null is stored below; the next lookup then reads null
          // again and calls the factory again.
          generalEntitlements = EntitlementsFactory.getEntitlements(user);

          if (generalEntitlements != null) {
            logger.info("GeneralEntitlements Object from Entitlements layer:" + "generalEntitlements.isUserEntitled()"
                + generalEntitlements.isUserEntitled());
            logger.info("GeneralEntitlements Object from Entitlements layer:generalEntitlements.getRoles()"
                + generalEntitlements.getRoles());
          }
        } catch (Exception e) {
          throw new CwfException("Exception: " + e.getMessage() + " in get entitlements from isolation layer");
        }
        session.setAttribute(GE_SESSION_NAME, generalEntitlements);
      }
      return generalEntitlements;
    } else {
      throw new CwfNoUserException("No user provided to entitlements isolation layer");
    }
  }
}
