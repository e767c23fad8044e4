/*
 * Struts exception handler that logs an uncaught action exception twice: with its full stack trace
 * to the class logger, and as a bare message to the logger named ITOLogger. It then sends the
 * request to the mapping's error forward.
 */
package com.jalvilor.sharedservices.cwf.web.struts;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/* <pre>
 * Title: DefaultExceptionHandler
 *
 * Description: Default Exception Handler for unexpected exceptions.
 * </pre>
 */
public class DefaultExceptionHandler extends ExceptionHandler {

    protected Logger log = Logger.getLogger(getClass());
    protected Logger itoLog = Logger.getLogger("ITOLogger");

    /**
     * Logs the exception and forwards to the error page
     * @see org.apache.struts.action.ExceptionHandler#execute(java.lang.Exception, org.apache.struts.config.ExceptionConfig, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(
        Exception ex,
        ExceptionConfig config,
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) {
        
        log.error("Unexpected Error", ex);

        // For an InvocationTargetException the message is taken from the wrapped cause, because
        // the wrapper carries the underlying failure as its cause.
        if (ex instanceof InvocationTargetException) {
            itoLog.error(ex.getCause().getMessage());
        } else {
            itoLog.error(ex.getMessage());
        }

        // The forward is looked up by the name error on the mapping; the ExceptionConfig passed in
        // is not used.
        return mapping.findForward("error");
    }

}
