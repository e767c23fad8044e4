package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface that returns the CUOUser information.
 */
public interface UserManager {

  /**
   * Get CUOUser.
   * 
   * @param req
   *          the request
   * @return the CUOUser
   */
  public CUOUser getCUOUser(HttpServletRequest req);
}
