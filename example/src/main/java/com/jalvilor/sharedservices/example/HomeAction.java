package com.jalvilor.sharedservices.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.jalvilor.sharedservices.cwf.web.struts.DtccBaseAction;
import com.jalvilor.sharedservices.security.common.CUOUser;

/**
 * The example's own action: once the base action has the user and the role check passed, it
 * shows the mapping's success page.
 */
public class HomeAction extends DtccBaseAction {

    public ActionForward returnForward(CUOUser user, ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("user", user);
        return mapping.findForward("success");
    }
}
