/*
 * Pins down UserGenerator's two user id conversions with fixed examples, and the exact messages
 * each conversion throws for bad input.
 */
package com.jalvilor.sharedservices.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.jalvilor.sharedservices.security.common.UserGenerator;

public class UserGeneratorTest {

    @Test
    public void userIdFormsConvertBetweenShortAndLong() throws Exception {
        assertEquals("A0001234", UserGenerator.mungeUserId("A1234567"));
        // A trailing space gives an empty result rather than an exception; only the empty string
        // throws.
        assertEquals("", UserGenerator.mungeUserId("A123 "));
        assertEquals("A1234012", UserGenerator.userIdShortForm("A000123412"));
        try {
            UserGenerator.mungeUserId("");
            fail();
        } catch (Exception e) {
            assertEquals("No User id", e.getMessage());
        }
        try {
            // userIdShortForm rejects an eight-character id, and the message quotes the id in
            // brackets.
            UserGenerator.userIdShortForm("A1234567");
            fail();
        } catch (Exception e) {
            assertEquals("Invalid long form user id [A1234567]", e.getMessage());
        }
    }
}
