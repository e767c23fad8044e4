package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;

/**
 * A no-op implementation of the UserManager
 * interface for places where
 * getCUOUser() may need to return null.
 * 
 */
public class NullUserManagerImpl implements UserManager {

  private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(NullUserManagerImpl.class);

  /**
   * returns null, does nothing.
   */
  public CUOUser getCUOUser(HttpServletRequest req) {
    logger.info("NullUserManagerImpl - returning NULL.");
    return null;
  }
}
