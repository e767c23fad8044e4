/*
 * Holds one EMF entitlement row as plain get/set fields; SmartSearchImpl fills one instance for
 * each successful stored-procedure call and returns them together in a Vector.
 */
package com.jalvilor.sharedservices.entitlementsAPI.smartsearch;

import java.io.Serializable;

/**************************
* Encapsulates EMF entitlements' information
*
**************************/
public class EMFData implements Serializable {

    /**
     * The eight-digit EMF id that was sent to the stored procedure, not a value the procedure
     * returned.
     */
    private String templateName;
    /**
     * Taken from the procedure's seventh output parameter; the account type comes from the sixth
     * and is stored untrimmed.
     */
    private String participantNumber;
    private String longName;
    private String shortName;
    private String accountType;

    /**
    * Constructor
    */
    public EMFData() {
        // do nothing
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getParticipantNumber() {
        return participantNumber;
    }

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAccountType() {
        return accountType;
    }
}
