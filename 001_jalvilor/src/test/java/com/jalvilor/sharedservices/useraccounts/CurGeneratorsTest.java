/*
 * Reads accounts, relationships and UFO codes through the default property bundles from CUR rows
 * in the shared in-memory Derby database. The rows go in once per class. Each test then builds a
 * generator from nothing but a GUID. The env system property changes which relationship rows are
 * read, so it is cleared after every test.
 */
package com.jalvilor.sharedservices.useraccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalvilor.sharedservices.relationships.common.CUOUserRelationship;
import com.jalvilor.sharedservices.relationships.common.UserRelationshipsGenerator;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;
import com.jalvilor.sharedservices.ufocodes.common.CUOUserUFOCode;
import com.jalvilor.sharedservices.ufocodes.common.UserUFOCodesGenerator;
import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccount;
import com.jalvilor.sharedservices.useraccounts.common.NoUserAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.UserAccountsGenerator;

/** Accounts, relationships and UFO codes through the shipped settings and the CUR generators. */
public class CurGeneratorsTest {

    /**
     * Runs once before any test. Because StandInNaming binds JNDI on first use, these inserts also
     * set up the names the generators look up. G-1 has rows under two relationship ids and two
     * products for the filtering checks, and '0001 ' has a trailing space for the trimming check.
     */
    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.sql(
            "INSERT INTO CUR.USER_ACCOUNT VALUES ('G-1', '0002'), ('G-1', '0001 '), ('G-2', '0100')",
            "INSERT INTO CUR.RELATIONSHIP VALUES ('RT001', 'SUBMITTER', 'APPROVER'), ('RP001', 'SUBMITTER', 'APPROVER')",
            "INSERT INTO CUR.RELATIONSHIP_PARTNER VALUES"
                + " ('RT001', 'G-1', 'SUBMITTER', 'G-7', 'Ann Approver', 'APPROVER', 'USER'),"
                + " ('RT001', 'G-1', 'APPROVER', 'G-8', 'Sam Submitter', 'SUBMITTER', 'USER'),"
                + " ('RP001', 'G-1', 'APPROVER', 'G-9', 'Pat Production', 'SUBMITTER', 'FIRM')",
            "INSERT INTO CUR.UFO_CODE VALUES ('G-1', 'SECURITY', 'UFO2', 'BRANCH'), ('G-1', 'SECURITY', 'UFO1', 'MAIN'),"
                + " ('G-1', 'OTHER', 'UFO3', 'MAIN')");
    }

    /**
     * Keeps the PSE setting made in one test from leaking into later ones.
     */
    @After
    public void defaultEnvironment() {
        System.clearProperty("com.jalvilor.distributed.env");
    }

    /**
     * Builds a User carrying only a GUID, the one field these tests fill.
     */
    private static User user(String guid) {
        User user = new User();
        user.setGUID(guid);
        return user;
    }

    @Test
    public void userAccountsThroughTheConfiguredCurGenerator() throws Exception {
        // Two of the three rows belong to G-1. They come back with '0001' first although it was
        // inserted second, and its trailing space is trimmed.
        CUOUserAccount[] accounts = new UserAccountsGenerator().getUserAccounts("G-1");
        assertEquals(2, accounts.length);
        assertEquals("0001", accounts[0].getClearingNumber());
        assertEquals("0002", accounts[1].getClearingNumber());
        try {
            // A GUID with no rows throws NoUserAccountsException rather than returning an empty
            // array.
            new UserAccountsGenerator().getUserAccounts("G-0");
            fail();
        } catch (NoUserAccountsException e) {
            assertEquals("No accounts found for guid: G-0", e.getMessage());
        }
    }

    @Test
    public void relationshipsAndInverseRelationships() throws Exception {
        UserRelationshipsGenerator generator = new UserRelationshipsGenerator(user("G-1"));
        // RT001 has two G-1 rows. Only the row where G-1 is SUBMITTER comes back, giving partner
        // G-7, and the partner's name is returned as the user id.
        CUOUserRelationship[] partners = generator.getUserRelationships("RT001");
        assertEquals(1, partners.length);
        assertEquals("G-7", partners[0].getGuid());
        assertEquals("Ann Approver", partners[0].getUserId());
        assertEquals("RT001", partners[0].getRelationshipId());
        CUOUserRelationship[] inverse = generator.getUserInverseRelationships("RT001");
        assertEquals("G-8", inverse[0].getGuid());
        // G-9 is stored only under RP001, so under PSE the inverse lookup reads a different
        // relationship id. The direct lookup still returns the RT001 partner.
        System.setProperty("com.jalvilor.distributed.env", "PSE");
        assertEquals("G-9", generator.getUserInverseRelationships("RT001")[0].getGuid());
        assertEquals("G-7", generator.getUserRelationships("RT001")[0].getGuid());
        // An unknown relationship id gives an empty array, whereas accounts throw.
        assertEquals(0, generator.getUserRelationships("RX999").length);
    }

    @Test
    public void ufoCodesOfTheUserForAProduct() throws Exception {
        // Only the two SECURITY rows come back, with UFO1 first although UFO2 was inserted first.
        CUOUserUFOCode[] codes = new UserUFOCodesGenerator(user("G-1")).getUserUFOCodes("SECURITY");
        assertEquals(2, codes.length);
        assertEquals("UFO1", codes[0].getUfoCode());
        assertEquals("MAIN", codes[0].getUfoType());
        assertEquals("SECURITY", codes[1].getProductId());
        // A GUID without rows gives an empty array, not an exception.
        assertEquals(0, new UserUFOCodesGenerator(user("G-5")).getUserUFOCodes("SECURITY").length);
    }
}
