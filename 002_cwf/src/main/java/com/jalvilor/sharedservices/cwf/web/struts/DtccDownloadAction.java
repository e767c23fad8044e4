/*
 * Download base action that runs DtccBaseAction's user and entitlement checks, then streams
 * content through the Struts DownloadAction. A class can extend only one of the two, so the nested
 * DownloadClient extends DownloadAction and calls back into the enclosing action's getStreamInfo.
 * Subclasses supply only getStreamInfo.
 */
package com.jalvilor.sharedservices.cwf.web.struts;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

/* <pre>
 * Title: DtccDownloadAction
 * </pre>
 */
public abstract class DtccDownloadAction extends DtccBaseAction {

    private static Logger logger = Logger.getLogger(DtccDownloadAction.class);

    public DtccDownloadAction() {
        super();
    }

    /**
     * A new adapter is created for each request and holds the action that supplies the stream.
     */
    public static class DownloadClient extends DownloadAction {
        private final DtccDownloadAction downloadAction;
        public DownloadClient (DtccDownloadAction downloadAction) {
            this.downloadAction = downloadAction;
        }
        protected DownloadAction.StreamInfo getStreamInfo(
                ActionMapping mapping, 
                ActionForm form,
                HttpServletRequest request, 
                HttpServletResponse response) 
            throws Exception {
            return downloadAction.getStreamInfo(mapping, form, request, response);
        }
    }
    
   

    /**
     * Subclasses return the content type and stream to send; DownloadClient calls this during its
     * execute.
     */
    protected abstract DownloadAction.StreamInfo getStreamInfo(
            ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response) 
        throws Exception;
    
    
    public ActionForward returnForward(
                            CUOUser user,
                            ActionMapping mapping, 
                            ActionForm form,
                            HttpServletRequest request, 
                            HttpServletResponse response)
            throws Exception {
        
        try {
            
            DownloadClient client = new DownloadClient (this);
            // Called by DtccBaseAction.execute once access is allowed and no first-page forward
            // applies. The client's execute writes the stream to the response, and its result
            // becomes this action's forward.
            return client.execute(mapping, form, request, response);
            
        } catch (Exception e) {

            // Any failure is rethrown as a CwfException that carries only the original message.
            throw new CwfException(e.getMessage());

        }
    }

}
