/*
 * Turns single-letter codes for change types, statuses and yes/no flags into display words,
 * matching each code case-insensitively against a two-letter set such as "Aa" with String.indexOf.
 * The char overloads build a one-character string and pass it to the String versions. Every String
 * version returns "Null" for null, the input itself when it is empty, and the input unchanged when
 * no set contains it, so callers always get a printable value.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

public class AZN_DisplayHelper {
    private static final String NULL_DISPLAY_STRING = "Null";

    private static final String YES_CHARS = "Yy";
    private static final String NO_CHARS = "Nn";
    private static final String YES_DISPLAY_STRING = "Yes";
    private static final String NO_DISPLAY_STRING = "No";

    private static final String ACTIVE_STATUS_CHARS = "Aa";
    private static final String INACTIVE_STATUS_CHARS = "Nn";
    private static final String QUIESCED_STATUS_CHARS = "Qq";
    private static final String ACTIVE_STATUS_STRING = "Active";
    private static final String INACTIVE_STATUS_STRING = "Not Active";
    private static final String QUIESCED_STATUS_STRING = "Quiesced";

    private static final String ADD_CHANGE_CHARS = "Aa";
    private static final String CHANGE_CHANGE_CHARS = "Cc";
    private static final String DELETE_CHANGE_CHARS = "Dd";
    private static final String ENTITLE_CHANGE_CHARS = "Ee";
    private static final String UNENTITLE_CHANGE_CHARS = "Uu";
    private static final String ADD_CHANGE_STRING = "Add";
    private static final String CHANGE_CHANGE_STRING = "Change";
    private static final String DELETE_CHANGE_STRING = "Delete";
    private static final String ENTITLE_CHANGE_STRING = "Entitle";
    private static final String UNENTITLE_CHANGE_STRING = "Un-Entitle";



    public AZN_DisplayHelper() {
        
    }


    /*
     * Change Types
     */
    public static String createChangeTypeDisplay(String changeType) {
        // The empty check must come before the lookups, because indexOf of an empty string returns
        // 0, so "" would otherwise display as "Add".
        if (changeType == null) { return NULL_DISPLAY_STRING; }
        if (changeType.length() == 0) { return changeType; }

        // indexOf looks for the whole input as a substring of the set, so "A", "a" and even "Aa"
        // give "Add", while "Ab" or "X" fall through and are returned as given.
        if (ADD_CHANGE_CHARS.indexOf(changeType) != -1) {
            return ADD_CHANGE_STRING;
        } else if (DELETE_CHANGE_CHARS.indexOf(changeType) != -1) {
            return DELETE_CHANGE_STRING;
        } else if (CHANGE_CHANGE_CHARS.indexOf(changeType) != -1) {
            return CHANGE_CHANGE_STRING;
        } else if (ENTITLE_CHANGE_CHARS.indexOf(changeType) != -1) {
            return ENTITLE_CHANGE_STRING;
        } else if (UNENTITLE_CHANGE_CHARS.indexOf(changeType) != -1) {
            return UNENTITLE_CHANGE_STRING;
        } // end of if/else

        return changeType;
    }


    /*
     * Statuses
     */
    public static String createStatusDisplay(char status) {
        // A char can't be null, so this path never yields "Null"; 'q' becomes "q" and then
        // "Quiesced".
        return createStatusDisplay("" + status);
    }

    public static String createStatusDisplay(String status) {
        if (status == null) { return NULL_DISPLAY_STRING; }
        if (status.length() == 0) { return status; }

        // Status N means "Not Active" here, while N in the yes/no lookup means "No"; each set is
        // checked only within its own method.
        if (ACTIVE_STATUS_CHARS.indexOf(status) != -1) {
            return ACTIVE_STATUS_STRING;
        } else if (INACTIVE_STATUS_CHARS.indexOf(status) != -1) {
            return INACTIVE_STATUS_STRING;
        } else if (QUIESCED_STATUS_CHARS.indexOf(status) != -1) {
            return QUIESCED_STATUS_STRING;
        } // end of if/else

        return status;
    }


    /*
     * Yes/No
     */

    public static String createYesNoDisplay(char value) {
        return createYesNoDisplay("" + value);
    }

    public static String createYesNoDisplay(String value) {
        if (value == null) { return NULL_DISPLAY_STRING; }
        if (value.length() == 0) { return value; }

        if (YES_CHARS.indexOf(value) != -1) {
            return YES_DISPLAY_STRING;
        } else if (NO_CHARS.indexOf(value) != -1) {
            return NO_DISPLAY_STRING;
        } // end of if/else

        return value;
    }

    /**
     * Unlike the code overloads, a boolean always maps to exactly one of the two words.
     */
    public static String createYesNoDisplay(boolean flag) {
        if (flag) {
            return YES_DISPLAY_STRING;
        } else {
            return NO_DISPLAY_STRING;
        } // end of if/else
    }


}
