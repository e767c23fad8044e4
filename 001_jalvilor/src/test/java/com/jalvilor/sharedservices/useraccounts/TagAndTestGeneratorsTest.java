/*
 * Checks tag accounts read from CUR permission and rule rows joined to MFE tag rows, and checks
 * the test generators that the Test property bundles switch in. Once per class, the code selects
 * the dev environment and three Test bundles through static setters, which are never reset here,
 * and then inserts its rows into the shared in-memory database. The tag tests call
 * CURTagUserAccountsGenerator directly. The last two tests go through the public generators, so
 * the bundle-chosen generators answer.
 */
package com.jalvilor.sharedservices.useraccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalvilor.sharedservices.relationships.common.CUOUserRelationship;
import com.jalvilor.sharedservices.relationships.common.UserRelationshipsGenerator;
import com.jalvilor.sharedservices.relationships.common.UserRelationshipsInfo;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;
import com.jalvilor.sharedservices.ufocodes.common.CUOUserUFOCode;
import com.jalvilor.sharedservices.ufocodes.common.UserUFOCodesGenerator;
import com.jalvilor.sharedservices.ufocodes.common.UserUFOCodesInfo;
import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccount;
import com.jalvilor.sharedservices.useraccounts.common.MultipleAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.MultipleTagsException;
import com.jalvilor.sharedservices.useraccounts.common.NoUserAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.UserAccountsGenerator;
import com.jalvilor.sharedservices.useraccounts.common.UserAccountsInfo;
import com.jalvilor.sharedservices.useraccounts.cur.CURTagAccount;
import com.jalvilor.sharedservices.useraccounts.cur.CURTagUserAccountsGenerator;

/** Tag accounts through EMF, and the test generators, under test bundles. */
public class TagAndTestGeneratorsTest {

    /**
     * The bundles are chosen before any generator is created in this class. PROD1 requires a tag
     * and PROD2 does not. G-T3 has two tags, G-T4 has one tag with two accounts, tag 16 of G-T5
     * has no MFE row, and G-T6 has no permission row at all.
     */
    @BeforeClass
    public static void settings() throws Exception {
        System.setProperty("com.jalvilor.distributed.env", "dev");
        UserAccountsInfo.setPropertyFileName("UserAccountsTagTest");
        UserRelationshipsInfo.setPropertyFileName("UserRelationshipsTest");
        UserUFOCodesInfo.setPropertyFileName("UserUFOCodesTest");
        StandInNaming.sql(
            "INSERT INTO CUR.PRODUCT_TAG_RULE VALUES ('PROD1', 'Y'), ('PROD2', 'N')",
            "INSERT INTO CUR.TAG_PERMISSION VALUES ('G-T1', 'PROD1', 11), ('G-T2', 'PROD1', 12),"
                + " ('G-T3', 'PROD1', 13), ('G-T3', 'PROD1', 14), ('G-T4', 'PROD1', 15), ('G-T5', 'PROD1', 16)",
            "INSERT INTO MFE.TAG_ACCOUNT VALUES (11, 'BO', '12345678', 'Acme', 'ORG1', 'ROLE1', 'REF1', 'N'),"
                + " (12, 'BO', '99990000', 'All', 'ORG2', 'ROLE2', 'REF2', 'Y'),"
                + " (13, 'BO', '00001300', 'T13', 'ORG3', 'ROLE3', 'REF3', 'N'),"
                + " (14, 'BO', '00001400', 'T14', 'ORG3', 'ROLE3', 'REF4', 'N'),"
                + " (15, 'BO', '00001111', 'One', 'ORG4', 'ROLE4', 'REF5', 'N'),"
                + " (15, 'MI', '00002222', 'Two', 'ORG4', 'ROLE4', 'REF6', 'N')");
    }

    @Test
    public void tagAccountsWithTheirAccounts() throws Exception {
        // Each of G-T3's two tags becomes one entry, in tag id order. Each entry carries its MFE
        // org code and role and a list of its accounts.
        CUOUserAccount[] tags = new CURTagUserAccountsGenerator().getUserAccounts("G-T3");
        assertEquals(2, tags.length);
        assertEquals("13", tags[0].getTagId());
        assertEquals("ORG3", tags[0].getOrigCode());
        assertEquals("ROLE3", tags[1].getFuncRole());
        CURTagAccount account = (CURTagAccount) tags[1].getAccountList().get(0);
        // The full-length id is the stored eight digits, and the reference id comes from the same
        // MFE row.
        assertEquals("00001400", account.getAccountidFullLength());
        assertEquals("REF4", account.getAccountReferenceId());
        // PROD2 does not require a tag, so a GUID with no permission gets an empty array rather
        // than an exception.
        assertEquals(0, new CURTagUserAccountsGenerator().getUserAccounts("G-T6", "PROD2").length);
    }

    /**
     * Calls the single-argument getSimpleTagAccount and requires exactly the given exception
     * class, not a subclass, plus a message containing the text. A normal return fails the test.
     */
    private static void assertFails(String guid, Class<?> type, String message) throws Exception {
        try {
            new CURTagUserAccountsGenerator().getSimpleTagAccount(guid);
            fail();
        } catch (Exception e) {
            assertEquals(type, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void simpleTagAccountRules() throws Exception {
        CURTagUserAccountsGenerator generator = new CURTagUserAccountsGenerator();
        CURTagAccount account = generator.getSimpleTagAccount("G-T1");
        // The simple account id is the last four digits of '12345678'.
        assertEquals("5678", account.getAccountid());
        assertEquals("Acme", account.getAccountname());
        // G-T2's tag row has 'Y' in its last column, and the account id passed in comes back as
        // the full-length id in place of the stored '99990000'.
        assertEquals("00000042", generator.getSimpleTagAccount("G-T2", "00000042").getAccountidFullLength());
        // Two tags fail with both tag ids listed. A tag with two accounts fails with the last four
        // digits of each account, as in 00001111 to 1111.
        assertFails("G-T3", MultipleTagsException.class, "TAGS: 13,14");
        assertFails("G-T4", MultipleAccountsException.class, "Accounts:1111,2222");
        // While PROD1 requires a tag, the message also names the product.
        assertFails("G-T6", NoUserAccountsException.class, "No tag found for guid: G-T6 productid: PROD1");
        // The finally block restores the rule so the outcome does not depend on test order.
        StandInNaming.sql("UPDATE CUR.PRODUCT_TAG_RULE SET REQUIRE_TAG = 'N' WHERE PRODUCT_ID = 'PROD1'");
        try {
            assertFails("G-T6", NoUserAccountsException.class, "No tag found for guid: G-T6");
        } finally {
            StandInNaming.sql("UPDATE CUR.PRODUCT_TAG_RULE SET REQUIRE_TAG = 'Y' WHERE PRODUCT_ID = 'PROD1'");
        }
        try {
            // Tag 16 has no MFE row, so getUserAccounts throws and reports 16 through
            // getbadtagids.
            generator.getUserAccounts("G-T5");
            fail();
        } catch (NoUserAccountsException e) {
            assertEquals(Collections.singletonList("16"), e.getbadtagids());
        }
    }

    @Test
    public void testAccountsGeneratorThroughTheDelegate() throws Exception {
        UserAccountsGenerator generator = new UserAccountsGenerator();
        // None of these GUIDs has database rows, so five accounts for '1' and the simple accounts
        // for '3' and for '2' with 'T' all come from the generator that UserAccountsTagTest
        // selects.
        assertEquals(5, generator.getUserAccounts("1").length);
        assertEquals("0000", generator.getSimpleTagAccount("3").getAccountid());
        assertEquals("1001", generator.getSimpleTagAccount("2", "T").getAccountid());
        // An unknown GUID gives null from getSimpleTagAccount but throws from getUserAccounts.
        assertNull(generator.getSimpleTagAccount("9"));
        try {
            generator.getUserAccounts("9");
            fail();
        } catch (NoUserAccountsException e) {
            assertEquals("No accounts found for guid: 9", e.getMessage());
        }
    }

    @Test
    public void testRelationshipsAndUfoGenerators() throws Exception {
        User user = new User();
        user.setGUID("G-1");
        UserRelationshipsGenerator relationships = new UserRelationshipsGenerator(user);
        CUOUserRelationship[] partners = relationships.getUserRelationships("RT001");
        // G-1 has only two relationship rows in the database, yet three partners with permissions
        // come back, so the Test bundle's generator answers here.
        assertEquals(3, partners.length);
        assertEquals("read", partners[2].getPermission());
        assertEquals("APPROVER", partners[0].getRole());
        CUOUserRelationship[] inverse = relationships.getUserInverseRelationships("RT001");
        assertEquals("200", inverse[0].getGuid());
        assertEquals("SUBMITTER", inverse[0].getRole());
        // P9 has no rows in the database. Both codes carry the requested product id.
        CUOUserUFOCode[] codes = new UserUFOCodesGenerator(user).getUserUFOCodes("P9");
        assertEquals(2, codes.length);
        assertEquals("U2", codes[1].getUfoCode());
        assertEquals("T2", codes[1].getUfoType());
        assertEquals("P9", codes[0].getProductId());
    }
}
