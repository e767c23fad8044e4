package com.jalvilor.sharedservices.cwf.web.struts;

import org.apache.struts.action.ActionServlet;

/**
 * <pre>
 * Title: DtccBaseActionServlet
 * Description: Base action servlet; adds nothing to the Struts ActionServlet.
 * <pre>
 * @see org.apache.struts.action.ActionServlet
 */
public class DtccBaseActionServlet extends ActionServlet {
}
