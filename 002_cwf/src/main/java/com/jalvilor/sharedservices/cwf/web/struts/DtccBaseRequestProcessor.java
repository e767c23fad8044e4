/*
 * Tiles request processor whose processRoles always returns true. This turns off the Struts
 * container role check, so DtccBaseAction.execute compares the mapping's role names against the
 * user's entitlements and picks its own error page.
 */
package com.jalvilor.sharedservices.cwf.web.struts;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;

/* <pre>
 * Title: DtccBaseRequestProcessor
 * </pre>
 */
public class DtccBaseRequestProcessor extends TilesRequestProcessor {
    private static Logger logger = Logger.getLogger(DtccBaseRequestProcessor.class);

    /**
     * Always grants access; role checks are left to the actions.
     * @see org.apache.struts.action.RequestProcessor#processRoles(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    protected boolean processRoles(
        HttpServletRequest request,
        HttpServletResponse response,
        ActionMapping mapping)
        throws IOException, ServletException {
        // Returning false here would stop the request before any action runs.
        return true;
    }

}
