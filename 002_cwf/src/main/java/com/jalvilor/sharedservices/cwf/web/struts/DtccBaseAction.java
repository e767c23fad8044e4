package com.jalvilor.sharedservices.cwf.web.struts;

import com.jalvilor.sharedservices.cwf.security.CUOUserManagerImpl;
import com.jalvilor.sharedservices.cwf.security.EntitlementsManager;
import com.jalvilor.sharedservices.cwf.security.GeneralEntitlementsManagerImpl;
import com.jalvilor.sharedservices.cwf.security.NullEntitlementsManagerImpl;
import com.jalvilor.sharedservices.cwf.security.UserManager;
import com.jalvilor.sharedservices.cwf.utils.TimestampString;
import com.jalvilor.sharedservices.cwf.utils.TimestampStringConverter;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/* <pre>
 * Title: DtccBaseAction
 *
 * Description: Once authenticate has occurred this Action looks up the user and general entitlements for the user.
 * </pre>
 * @see UserManager
 * @see EntitlementsManager
 */
public abstract class DtccBaseAction extends DispatchAction {
    private static Logger logger = Logger.getLogger(DtccBaseAction.class);
    private UserManager userManager = new CUOUserManagerImpl();
    private EntitlementsManager entitlementsManager = new GeneralEntitlementsManagerImpl();
    
	// Registers converters
	static {
	    
	    ConvertUtils.register(new TimestampStringConverter(), TimestampString.class);
	}

    /**
     * Constructor
     */
    public DtccBaseAction() {
        super();
    }

    /**
     * @return UserManager
     */
    public UserManager getUserManager() {
        return userManager;
    }

    /**
     * @param userManager
     */
    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * @return EntitlementsManager
     */
    public EntitlementsManager getEntitlementsManager() {
        return entitlementsManager;
    }

    /**
     * @param entitlementsManager
     */
    public void setEntitlementsManager(EntitlementsManager entitlementsManager) {
        this.entitlementsManager = entitlementsManager;
    }

    /**
     * Once authenticate has occurred this looks up the user and general entitlements for the user.
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
       

        logger.info("entering base action");

        ActionErrors errors = new ActionErrors();
        ActionForward forward = null;
        boolean newUserInformation = false;
        HttpSession session = null;
        session = request.getSession(false);
        
        
        

        // Find out if this is a new session and we need new user information
        if (session == null) {
            newUserInformation = true;
        } else {
            CUOUser cuoUser = (CUOUser)session.getAttribute(CUOUserManagerImpl.CUO_SESSION_NAME);
            if (cuoUser == null)
            {
            newUserInformation = true;
            }
        }
        logger.info("New user information needed: " + newUserInformation);

        // Get the user and store in appropriate location
        CUOUser user = getUserManager().getCUOUser(request);
        logger.info("User object obtained from UserManager: " + user);

        // Get general entitlements for user and store them in appropriate location(s)
        List entitlements = null;
        if (user != null) {
            GeneralEntitlements ge = getEntitlementsManager().getGeneralEntitlements(user, request);
            if (ge != null) {
                entitlements = ge.getAllEntitlements();
                logger.info("Entitlements obtained from EntitlementsManager: " + entitlements);
            }
        }
        if (entitlements == null) {
            logger.info("Creating null entitlements list");
            entitlements = new Vector();
        }

        // Do a quick, one time, check for access
        String[] roles = mapping.getRoleNames();
        logger.info("Roles from action mapping: " + Arrays.asList(roles));
        boolean accessAllowed = false;
        if (roles == null || roles.length < 1) {
            logger.info("No roles defined for mapping: " + mapping);
            accessAllowed = true;
        } else if (getEntitlementsManager() != null && !(getEntitlementsManager() instanceof NullEntitlementsManagerImpl)) {
            for (int i = 0; i < roles.length; ++i) {
                logger.info("role[" + i + "]: " + roles[i]);
                if (entitlements.contains(roles[i])) {
                    accessAllowed = true;
                    break;
                }
            }
        } else {
            logger.info("Null entitlement manager found - access being allowed");
            accessAllowed = true;
        }
        logger.info("access to page: " + accessAllowed);

        if (accessAllowed) {
            // Lookup first page forward and call the actual extending action
            ActionForward firstPageForward = mapping.findForward("firstPage");
            if (newUserInformation && firstPageForward != null) {
                forward = firstPageForward;
                logger.info("firstPageForward: " + firstPageForward);
            } else {
                forward = returnForward(user, mapping, form, request, response);
            }

            // Set attributes for general entitlements
            String sEntitlement = "";
            if (entitlements != null) {
                Iterator it = entitlements.iterator();
                while (it.hasNext()) {
                    sEntitlement = (String) it.next();
                    logger.info("entitlement: " + sEntitlement);
                    request.setAttribute("userrole_" + sEntitlement, "true");
                }
            }

        } else {
            // Error if they do not meet the role requirements
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.noaccess"));
            forward = mapping.findForward("errorPage");
        }

        // Check for errors and forward
        logger.info("forwarding to: " + forward);
        if (!errors.isEmpty()) {
            logger.info(logger + "error not empty");
            saveErrors(request, errors);
        }
        return forward;
    }

    /**
     * Business classes should override this method for their app specific implementation
     * @param user
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return the forward to follow
     * @throws Exception
     */
    public abstract ActionForward returnForward(CUOUser user,
                                                ActionMapping mapping, 
                                                ActionForm form,
                                                HttpServletRequest request, 
                                                HttpServletResponse response)
                                                throws Exception;

}
