package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsFactory;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * GeneralEntitlementsManager to make user entitlements
 * isolation layer access from a User.
 *
 * @see com.jalvilor.sharedservices.security.common.CUOUser
 */
public class GeneralEntitlementsByTemplatesManagerImpl implements EntitlementsManager {

    /**
     * Session variable
     */
    private static String GE_SESSION_NAME = "com.jalvilor.sharedservices.cwf.GE_SESSION_NAME";

    private static Logger logger = Logger.getLogger(GeneralEntitlementsByTemplatesManagerImpl.class);

    /**
     * Constructor for GeneralEntitlementsByTemplatesManagerImpl.
     */
    public GeneralEntitlementsByTemplatesManagerImpl() {
        super();
        }
    
    /**
     * @see com.jalvilor.sharedservices.cwf.security.EntitlementsManager
     * #getGeneralEntitlements
     * (com.jalvilor.sharedservices.security.common.CUOUser, HttpServletRequest)
     *
     * @return the EntitlementsFactory method calling with 
     * the values from the CUOUser object
     */
    public GeneralEntitlements getGeneralEntitlements(CUOUser user, HttpServletRequest req) {
    
    GeneralEntitlements generalEntitlements = null;
    
      if (user != null){
      
            // Get session
          HttpSession session = req.getSession(false);
          if (session == null) {
            session = req.getSession(true);
            if (session == null) {
                throw new CwfException("Unable to make session for GeneralEntitlementsManagerImpl.getGeneralEntitlements.");
            }
        }

          // Check session for gerenalEntitlements
        generalEntitlements = (GeneralEntitlements) session.getAttribute(GE_SESSION_NAME);
        
        
        // If generalEntitlements not in session
        // then get from isolation layer and put in session    
        if (generalEntitlements==null) {
            
            // Get generalEntitlements from Entitlement Factory
            try {
            	generalEntitlements = EntitlementsFactory.getEntitlementsByTemplate(user);
            	if (generalEntitlements != null) {
            		logger.info("GeneralEntitlements Object from Entitlements layer:" 
            				+ "generalEntitlements.isUserEntitled()"
					+ generalEntitlements.isUserEntitled());
    				logger.info("GeneralEntitlements Object from Entitlements layer:" 
            				+ "generalEntitlements.getRoles()"
    				+ generalEntitlements.getRoles());
            	}
            	
            }catch (Exception e) {
                throw new CwfException("Exception: "
                   + e.getMessage()
                   + " in get entitlements from isolation layer" );
            }            
            
            // Store in session
            session.setAttribute(GE_SESSION_NAME, generalEntitlements);            
            
        }
        
        return generalEntitlements;
        
      }
      else {
         
          throw new CwfNoUserException("No user provided to entitlements isolation layer");
      
      }
        
} // end getGeneralEntitlements      

}
