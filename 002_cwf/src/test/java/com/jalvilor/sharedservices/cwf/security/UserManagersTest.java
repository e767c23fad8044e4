/*
 * Tests how CUOUserManagerImpl finds the signed-on user, either from the iv-user header matched
 * against the user and company rows inserted before the class, or from a TestUserGenerator reading
 * request parameters. The result is kept in the session under CUO_SESSION_NAME, so later requests
 * sharing that session get the same instance. With no user source it throws CwfNoUserException,
 * while NullUserManagerImpl returns null.
 */
package com.jalvilor.sharedservices.cwf.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.TestUserGenerator;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class UserManagersTest {

    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.sql("INSERT INTO CUR.USER_ATTR VALUES ('G-1', 'jsmith', 'ENT00001', 'P1', 'F1', 'ORG1',"
                + " 'C100', 'John', 'Smith', '555-0100', 'js@example.com', 'R1234567', 'JOB42')",
                "INSERT INTO MFE.COMPANY VALUES ('C100', 'Example Clearing')");
    }

    @Test
    public void cuoUserManagerKeepsTheGeneratedUserInTheSession() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The header value must match the second value of the inserted CUR.USER_ATTR row, whose
        // first value G-1 the test expects back as the GUID.
        request.addHeader("iv-user", "jsmith");
        CUOUserManagerImpl manager = new CUOUserManagerImpl();
        CUOUser user = manager.getCUOUser(request);
        assertEquals("G-1", user.getGUID());
        assertSame(user, request.getSession().getAttribute(CUOUserManagerImpl.CUO_SESSION_NAME));
        // next carries no header, so getting the same instance shows the user was read from the
        // shared session, not looked up again.
        MockHttpServletRequest next = new MockHttpServletRequest();
        next.setSession(request.getSession());
        assertSame(user, manager.getCUOUser(next));
    }

    @Test
    public void testUserGeneratorsFreshSessionKeepsTheUser() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("USERID", "hjensen");
        request.addParameter("GUID", "G-OWN-1");
        // The session is created before the manager runs, so this checks that a session that
        // already exists still receives the generated user.
        request.getSession();
        CUOUserManagerImpl manager = new CUOUserManagerImpl();
        manager.setUserGenerator(new TestUserGenerator());
        CUOUser user = manager.getCUOUser(request);
        assertEquals("hjensen", user.getUserId());
        MockHttpServletRequest next = new MockHttpServletRequest();
        next.setSession(request.getSession(false));
        assertSame(user, manager.getCUOUser(next));
    }

    @Test
    public void noUserBecomesCwfNoUserException() {
        try {
            // A request with no iv-user header and a manager with no generator leave no source for
            // the user.
            new CUOUserManagerImpl().getCUOUser(new MockHttpServletRequest());
            fail();
        } catch (CwfNoUserException e) {
            assertEquals("Unable to get user from isolation layer", e.getMessage());
        }
        assertNull(new NullUserManagerImpl().getCUOUser(new MockHttpServletRequest()));
    }
}
