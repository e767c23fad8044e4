package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.UserGenerator;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * CUOUserManager for isolation layer access.
 */
public class CUOUserManagerImpl implements UserManager {
    private static Logger logger = Logger.getLogger(CUOUserManagerImpl.class);

    /*
     *  Name of session attribute to remember CUOUser.
     */
    public static String CUO_SESSION_NAME = "com.jalvilor.sharedservices.cwf.CUO_SESSION_NAME";
    
    /*
     *  User generator used for isolation layer access.
     */
    private UserGeneratorInterface userGenerator = new UserGenerator();
    
    /**
     * Constructor for CUOUserManagerImpl.
     */
    public CUOUserManagerImpl() {
        super();
    }
    
    /**
     * @see com.jalvilor.sharedservices.cwf.security.UserManager
     * #getCUOUser(HttpServletRequest)
     */
    public CUOUser getCUOUser(HttpServletRequest req) {
        
        CUOUser cuoUser = null;
        
        // Get session
        HttpSession session = req.getSession(false);
        if (session==null) {
            session = req.getSession(true);
            if (session==null) {
                throw new CwfException("Unable to make session for CUOUserManagerImpl.getCUOUser.");
            }
        }
        
        // Retrieve existing CUOUser from session
        cuoUser = (CUOUser) session.getAttribute(CUO_SESSION_NAME);
        
        // If CUOUser not in session then
        // get from isolation layer and put in session
        if (cuoUser==null) {
            
            // Get CUOUser from isolation layer
            try {
                cuoUser = userGenerator.getUser(req);
                if (cuoUser != null) {
	                logger.info("CUOUser object from isolation layer: " + cuoUser); 
                }
            } catch (NoUserException e) {
                throw new CwfNoUserException("Unable to get user from isolation layer");
            } catch (Exception e) {
                throw new CwfException("Exception: " + e.getMessage() + " in get user from isolation layer" );
            }            
            
            // Store in the request's current session: the generator may have replaced the one taken above
            req.getSession(true).setAttribute(CUO_SESSION_NAME, cuoUser);            
            
        }
        
        return cuoUser;
        
    }
    
    public UserGeneratorInterface getUserGenerator() {
        return userGenerator;
    }

    public void setUserGenerator(UserGeneratorInterface userGenerator) {
        this.userGenerator = userGenerator;
    }

}
