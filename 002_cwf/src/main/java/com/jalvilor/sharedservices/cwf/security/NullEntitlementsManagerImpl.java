package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;

/**
 * A no-op implementation of the EntitlementsManager
 * for places where getGeneralEntitlements() needs
 * to return null.
 * 
 */
public class NullEntitlementsManagerImpl implements EntitlementsManager {

  private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(NullEntitlementsManagerImpl.class);

  /**
   * does nothing, returns null only.
   */
  public GeneralEntitlements getGeneralEntitlements(CUOUser user, HttpServletRequest req) {
    logger.info("NullEntitlementsManagerImpl - returning NULL.");
    return null;
  }
}
