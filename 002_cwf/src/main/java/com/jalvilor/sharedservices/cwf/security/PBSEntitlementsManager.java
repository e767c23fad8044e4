/*
 * Builds PBSEntitlements for a user once per HTTP session and caches them as a session attribute.
 * The instance passed to setEntitlements acts as a template: its data source and resource type are
 * copied into a fresh PBSEntitlements, which is then initialised with the user's id.
 * setEntitlements must be called before the first uncached lookup, since that path reads the
 * template. An EntitlementsException during initialisation is logged and rethrown as CwfException.
 */
package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsException;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.pbs.PBSEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Retrieves PBSEntitlements.
 */
public class PBSEntitlementsManager implements EntitlementsManager {

  /**
   * Template entitlements; only its data source and resource type are read, and it is never put in
   * a session itself.
   */
  private PBSEntitlements    entitlements;

  private static String      PBS_SESSION_NAME = "com.jalvilor.sharedservices.cwf.pbs_entitlements";

  private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(PBSEntitlementsManager.class);

  public PBSEntitlementsManager() {

  }

  public void setEntitlements(PBSEntitlements entitlements) {
    this.entitlements = entitlements;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.jalvilor.sharedservices.cwf.security.EntitlementsManager#getGeneralEntitlements(com.jalvilor.sharedservices.security.common.CUOUser,
   *      javax.servlet.http.HttpServletRequest)
   */
  public GeneralEntitlements getGeneralEntitlements(CUOUser user, HttpServletRequest req) {
    PBSEntitlements generalEntitlements = null;
    HttpSession session = req.getSession(false);
    if (session == null) {
      session = req.getSession(true);
      if (session == null) {
        System.out.println("PBSEntitlementsManager: Unable to make session for "
            + "PBSEntitlementsManager.getGeneralEntitlements.");
        throw new CwfException("Unable to make session for " + "PBSEntitlementsManager.getGeneralEntitlements.");
      }
    }
    // The attribute is cast to PBSEntitlements, so this key must only ever hold that type.
    generalEntitlements = (PBSEntitlements) session.getAttribute(PBS_SESSION_NAME);
    if (generalEntitlements == null) {
      try {
        logger.info("PBSEntitlementsManager: Producing Entitlements for "
            + user.getUserId());
        // each session gets its own entitlements, configured as the ones given to this manager
        generalEntitlements = new PBSEntitlements();
        generalEntitlements.setDataSource(entitlements.getDataSource());
        generalEntitlements.setResourceType(entitlements.getResourceType());
        // Initialisation runs after the data source and resource type are copied, so the new
        // instance is configured before it loads this user's entitlements; if it fails, nothing is
        // cached and the next call tries again.
        generalEntitlements.init(user.getUserId());
      } catch (EntitlementsException ee) {
        logger.info("PBSEntitlementsManager: Entitlements Exception for User " + user.getUserId());
        logger.info("PBSEntitlementsManager: " + ee.getMessage());
        throw new CwfException("Unable to make PBSEntitlements for " + "PBSEntitlementsManager.getGeneralEntitlements.");
      }
      session.setAttribute(PBS_SESSION_NAME, generalEntitlements);
    }
    return generalEntitlements;
  }
}
