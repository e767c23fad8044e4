/*
 * Runs each entitlements manager against the AZN rows in the shared in-memory database and checks
 * what D000123456 is entitled to. kept() asks once, asks again with a new request that shares the
 * first request's session, and requires the same object back, so the result is reused within a
 * session. The last checks cover a missing user and a user without RACF attributes.
 */
package com.jalvilor.sharedservices.cwf.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class EntitlementsManagersTest {

    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.aznRows();
    }

    /**
     * User id, entitlement id and the single RACF attribute are all filled, so each manager has
     * the key it reads.
     */
    private static User user() {
        User user = new User();
        user.setUserId("D000123456");
        user.setEntitlementId("D000123456");
        Vector<String> racf = new Vector<String>();
        racf.add("D1234056");
        user.setRACFAttributeList(racf);
        return user;
    }

    private static GeneralEntitlements kept(EntitlementsManager manager) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        GeneralEntitlements entitlements = manager.getGeneralEntitlements(user(), request);
        MockHttpServletRequest next = new MockHttpServletRequest();
        // The request is new but the session is shared, so a repeat result must come from the
        // session.
        next.setSession(request.getSession());
        assertSame(entitlements, manager.getGeneralEntitlements(user(), next));
        return entitlements;
    }

    @Test
    public void generalManagerUsesTheEntitlementIdAndKeepsTheResult() {
        GeneralEntitlements entitlements = kept(new GeneralEntitlementsManagerImpl());
        // VIEW_TRADES appears once although TRADER and VIEWER both grant it, and the direct ADMIN
        // resource comes after the template resources.
        assertEquals(Arrays.asList("EDIT_TRADES", "VIEW_TRADES", "ADMIN"), entitlements.getAllEntitlements());
    }

    @Test
    public void managersByUserIdRacfAttributeAndTemplates() {
        // ADMIN is found through the direct RESOURCE row, and TRADER is reported as a role.
        assertTrue(kept(new GeneralEntitlementsByUserIdManagerImpl()).isUserEntitled("ADMIN"));
        assertTrue(kept(new GeneralEntitlementsByRACFAttrManagerImpl()).isUserInRole("TRADER"));
        // The template manager lists template names, not resources. EMPTY is absent because no
        // entitlement names it.
        assertEquals(Arrays.asList("TRADER", "VIEWER"),
                kept(new GeneralEntitlementsByTemplatesManagerImpl()).getAllEntitlements());
        // The null manager returns null rather than entitlements.
        assertNull(new NullEntitlementsManagerImpl().getGeneralEntitlements(user(), new MockHttpServletRequest()));
    }

    @Test
    public void missingUserOrRacfAttributeFails() {
        EntitlementsManager[] managers = {new GeneralEntitlementsManagerImpl(),
            new GeneralEntitlementsByUserIdManagerImpl(), new GeneralEntitlementsByRACFAttrManagerImpl(),
            new GeneralEntitlementsByTemplatesManagerImpl()};
        for (EntitlementsManager manager : managers) {
            try {
                // All four managers reject a null user with the same CwfNoUserException message.
                manager.getGeneralEntitlements(null, new MockHttpServletRequest());
                fail();
            } catch (CwfNoUserException e) {
                assertEquals("No user provided to entitlements isolation layer", e.getMessage());
            }
        }
        try {
            // A User without a RACF attribute list makes the RACF manager throw CwfException.
            new GeneralEntitlementsByRACFAttrManagerImpl().getGeneralEntitlements(new User(), new MockHttpServletRequest());
            fail();
        } catch (CwfException e) {
            assertTrue(e.getMessage().startsWith("Unable to retrieve RACF Attribute"));
        }
    }
}
