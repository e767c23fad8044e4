/*
 * Runs sign-on under the SecurityTestMode property file. There the Access Manager generator reads
 * the login from the loginID parameter instead of the iv-user header and skips the EMF company
 * lookup, and EMFHelper works from the USERID and GUID test parameters.
 */
package com.jalvilor.sharedservices.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.security.accessmanager.AccessManagerUserGenerator;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGenerator;
import com.jalvilor.sharedservices.testsupport.StandInNaming;
import com.jalvilor.sharedservices.utils.EMFHelper;

public class SignOnTestModeTest {

    @BeforeClass
    public static void settings() throws Exception {
        SecurityInfo.setPropertyFileName("SecurityTestMode");
        StandInNaming.sql(
            "INSERT INTO CUR.USER_ATTR VALUES ('G-2', 'amiller', 'ENT00002', 'P1', 'F1', 'ORG1', 'C100',"
                + " 'Ann', 'Miller', '555-0101', 'am@example.com', 'R7654321', 'JOB43')",
            "INSERT INTO MFE.COMPANY VALUES ('C100', 'Example Clearing')");
    }

    @Test
    public void testModeTakesTheLoginFromTheIdFieldAndSkipsEmfWhenNotSet() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The header names a user with no row, so finding G-2 shows the parameter was used.
        request.addHeader("iv-user", "ignored");
        request.addParameter("loginID", "amiller");
        CUOUser user = new AccessManagerUserGenerator().getUser(request);
        assertEquals("G-2", user.getGUID());
        // Company C100 has a name in MFE.COMPANY, so the empty name shows the lookup was skipped.
        assertEquals("", user.getCompanyName());
    }

    @Test
    public void testUserModeKeepsTheCompanyNameInTheFreshSession() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("USERID", "hjensen");
        request.addParameter("GUID", "G-OWN-1");
        HttpSession old = request.getSession();
        // The test sign-on replaces the session, and the empty company name is stored in the new
        // session, not the old one.
        assertEquals("", EMFHelper.getCoName(request));
        assertNotSame(old, request.getSession(false));
        assertEquals("", request.getSession(false).getAttribute(EMFHelper.COMPANY_SESSION_NAME));
    }
}
