/*
 * Tests SmartSearch sign-on by RACF id and the EMF data behind a user's templates.
 * SmartSearchUserGenerator maps a RACF id to a single AZN id through AZN.RACF_AZN_ID.
 * SmartSearchImpl joins the user's template entitlements to MFE.EMF_ENTITY rows by template name.
 * rows() inserts all the rows both parts need.
 */
package com.jalvilor.sharedservices.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.entitlementsAPI.smartsearch.EMFData;
import com.jalvilor.sharedservices.entitlementsAPI.smartsearch.SmartSearchImpl;
import com.jalvilor.sharedservices.security.smartsearch.MultiAZNIDException;
import com.jalvilor.sharedservices.security.smartsearch.NoAZNIDException;
import com.jalvilor.sharedservices.security.smartsearch.SmartSearchUser;
import com.jalvilor.sharedservices.security.smartsearch.SmartSearchUserGenerator;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class SmartSearchTest {

    @BeforeClass
    public static void rows() throws Exception {
        // S1234567 has one id starting XA and one starting OP, S7654321 has two OP ids, and
        // S0000000 has only an XA id; templates 200 to 203 carry EMF entity names, except 202,
        // whose name has no EMF row.
        StandInNaming.sql(
            "INSERT INTO AZN.RACF_AZN_ID VALUES ('S1234567', 'XA000001'), ('S1234567', 'OP000001'),"
                + " ('S7654321', 'OP000002'), ('S7654321', 'OP000003'), ('S0000000', 'XA000002')",
            "INSERT INTO AZN.TEMPLATE (TMPLT_ID, TMPLT_TY, RSRC_TY, TMPLT_NAME) VALUES (200, 60, 50, '00012345'),"
                + " (201, 60, 50, '00011111'), (202, 60, 50, '00067890'), (203, 60, 50, 'NOTEMF')",
            "INSERT INTO AZN.ENTITLEMENT (USER_ID, TMPLT_TY, TMPLT_ID, ENTLMNT_METHOD, UNENTITLE_IN, AUTH_IN)"
                + " VALUES ('OP000001', 60, 200, 'TEMPLATE', 'N', 'N'), ('OP000001', 60, 201, 'TEMPLATE', 'N', 'N'),"
                + " ('OP000001', 60, 202, 'TEMPLATE', 'N', 'N'), ('OP000001', 60, 203, 'TEMPLATE', 'N', 'N')",
            "INSERT INTO MFE.EMF_ENTITY VALUES ('00012345', 'BO', 'P0001', 'ACME', 'Acme Clearing'),"
                + " ('00011111', 'Mirror  ', 'P0002', 'BETA', 'Beta Mirror'), ('NOTEMF', 'BO', 'P9', 'X', 'X')");
    }

    @Test
    public void smartSearchUserByRacfId() throws Exception {
        SmartSearchUserGenerator generator = new SmartSearchUserGenerator();
        // The XA row is passed over, leaving OP000001 as the one match.
        assertEquals("OP000001", generator.getUser("S1234567").getEntitlementId());
        try {
            // An XA id alone counts as none found, and two OP ids count as too many.
            generator.getUser("S0000000");
            fail();
        } catch (NoAZNIDException e) {
            assertTrue(e.getMessage().contains("No AZNID was found for RACFID: S0000000"));
        }
        try {
            generator.getUser("S7654321");
            fail();
        } catch (MultiAZNIDException e) {
            assertTrue(e.getMessage().contains("Multiple AZNIDs"));
        }
        // A request with no user yields a SmartSearchUser with an empty entitlement id instead of
        // an exception.
        SmartSearchUser empty = (SmartSearchUser) generator.getUser(new MockHttpServletRequest());
        assertEquals("", empty.getEntitlementId());
    }

    /**
     * Joins each row's template name, account type, participant number, short name and long name
     * with colons, without trimming, so padding in the account type stays visible.
     */
    private static String describe(Vector<?> data) {
        StringBuilder out = new StringBuilder();
        for (Object o : data) {
            EMFData d = (EMFData) o;
            out.append(d.getTemplateName()).append(':').append(d.getAccountType()).append(':')
                .append(d.getParticipantNumber()).append(':').append(d.getShortName()).append(':')
                .append(d.getLongName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void smartSearchEntitlementsByAccountType() throws Exception {
        SmartSearchImpl impl = new SmartSearchImpl();
        // Template 202 drops out because it has no EMF row, and NOTEMF is left out as well even
        // though it has one; the mirror filter matches the padded Mirror account type regardless
        // of case.
        assertEquals("00012345:BO:P0001:ACME:Acme Clearing 00011111:Mirror  :P0002:BETA:Beta Mirror",
                describe(impl.getSSEntitlements("OP000001", "ALL")));
        assertEquals("00011111:Mirror  :P0002:BETA:Beta Mirror", describe(impl.getSSEntitlements("OP000001", "mirror")));
        // An AZN id with no entitlements gives an empty Vector.
        assertTrue(impl.getSSEntitlements("OP000009", "ALL").isEmpty());
    }

    @Test
    public void initByTemplateKeepsTheEmfDataAsRoles() throws Exception {
        SmartSearchImpl impl = new SmartSearchImpl();
        impl.initByTemplate("OP000001");
        // Unlike getSSEntitlements, initByTemplate keeps NOTEMF, so the roles hold every template
        // that has an EMF row.
        assertEquals("00012345:BO:P0001:ACME:Acme Clearing 00011111:Mirror  :P0002:BETA:Beta Mirror"
                + " NOTEMF:BO:P9:X:X", describe(impl.getRoles()));
        impl.initByTemplate("OP000009");
        // A later call replaces the earlier roles instead of adding to them.
        assertTrue(impl.getRoles().isEmpty());
    }
}
