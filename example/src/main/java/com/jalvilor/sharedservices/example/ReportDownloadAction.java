/*
 * Streams the signed-on user as a small CSV download: a header row and one row with the user id,
 * company id and company name, encoded as UTF-8 and sent as text/csv.
 */
package com.jalvilor.sharedservices.example;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

import com.jalvilor.sharedservices.cwf.security.CUOUserManagerImpl;
import com.jalvilor.sharedservices.cwf.web.struts.DtccDownloadAction;
import com.jalvilor.sharedservices.security.common.CUOUser;

/** The example's download: the signed-on user as a CSV file. */
public class ReportDownloadAction extends DtccDownloadAction {

    protected DownloadAction.StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Expects the user object that CUOUserManagerImpl stored in the session under
        // CUO_SESSION_NAME during an earlier step.
        CUOUser user = (CUOUser) request.getSession().getAttribute(CUOUserManagerImpl.CUO_SESSION_NAME);
        // Values are joined with plain commas and no quoting; with company C100 the second row
        // reads id,C100,Example Clearing.
        String csv = "userId,companyId,companyName\n"
            + user.getUserId() + "," + user.getCompanyId() + "," + user.getCompanyName() + "\n";
        // Encoded once here; the bytes are final so that the anonymous StreamInfo can use them.
        final byte[] bytes = csv.getBytes(StandardCharsets.UTF_8);
        return new DownloadAction.StreamInfo() {
            public String getContentType() {
                return "text/csv";
            }

            public InputStream getInputStream() {
                // Returns a new stream on each call, so every read starts at the first byte.
                return new ByteArrayInputStream(bytes);
            }
        };
    }
}
