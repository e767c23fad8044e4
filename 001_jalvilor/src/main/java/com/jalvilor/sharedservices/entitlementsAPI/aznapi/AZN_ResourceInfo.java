/*
 * Holds descriptive data about one entitlements resource: its type, name, status, permission flags
 * and the organizational role types linked to it. Five boolean flags are each paired with a
 * "Y"/"N" string indicator, and setting either side rewrites the other. A caller can therefore
 * load the object from indicator strings and read booleans back, or the reverse. The two Vectors
 * are held by reference: setters replace them, and getters return the same Vector the object uses,
 * so a caller's edits are seen here. Values are stored without any range or format check.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class stores the information for a particular Entitlements Resource.<br>
 * This object does not hold Resource Values it only holds information
 * about the Resource and what Organizational Roles are associated with
 * this resource.
 */
public class AZN_ResourceInfo implements Serializable {
    static final String COPYRIGHT = "Copyright 2002 Sample Org. All rights reserved.";

    /**
     * Defaults to 0 until setResourceType is called.
     */
    private int resourceType = 0;
    private String resourceTypeName = "";	// Define the name of the resource type
    private int nameMaxLength = 0;		// The maximum number of characters to be used for a resource name
    private String resourceName = "";		// Define the name of the resource
    private String resourceStatus = "";	// Defines the status of this resource
    private String cutoffDefaultName = "";	// Holds the cutoff default name for this resource
    private boolean deleteEnabled = false;
    /**
     * Kept in step with networkAdminDirectInd by both of their setters. Before either setter runs,
     * this is false while the indicator is the empty string rather than "N".
     */
    private boolean directEntitleByNetAdmin = false;
    /**
     * Paired with externalSensitivityInd in the same way: each setter of the pair rewrites the
     * other field.
     */
    private boolean externalFunctionSensitive = false;
    private String externalSensitivityInd = "";
    private int listSequence = 0;
    private String networkAdminDirectInd = "";
    /**
     * Role types searched by containsOrgRoleType; whatever Vector was last passed to
     * setOrgRoleType is used as is.
     */
    private Vector orgRoleType = new Vector();
    /**
     * Held by reference only; this class never reads its elements.
     */
    private Vector orgRoleObjects = new Vector();
    private boolean orgTypeChangeEnabled = false;
    private boolean orgTypeChangePending = false;
    /**
     * Paired with publicResourceInd; before either setter runs, the indicator is "" rather than
     * "N".
     */
    private boolean publicResource = false;
    private String publicResourceInd = "";
    private boolean quiesceEnabled = false;
    private boolean resourceDeleted = false;
    private int resourceId = 0;
    private String resourceTitletext = "";
    private boolean resourceUpdated = false;
    /**
     * Paired with sensitivityInd, and kept in step by setSensitiveFunction and setSensitivityInd.
     */
    private boolean sensitiveFunction = false;
    private String sensitivityInd = "";
    private boolean statusChangeEnabled = false;
    private String templateName = "";
    private boolean updateEnabled = false;
    private String valueEntitlementInd = "";
    /**
     * Paired with valueEntitlementInd, and kept in step by both of their setters.
     */
    private boolean valueEntitlementSpecified = false;


    /**
     * Constructor for a Resource Information Object
     */
    public AZN_ResourceInfo() {
        //empty default constructor
    }

    public String getCutoffDefaultName() {
        return cutoffDefaultName;
    }

    public String getExternalSensitivityInd() {
        return externalSensitivityInd;
    }

    public int getListSequence() {
        return listSequence;
    }

    public int getNameMaxLength() {
        return nameMaxLength;
    }

    public String getNetworkAdminDirectInd() {
        return networkAdminDirectInd;
    }

    public Vector getOrgRoleType() {
        return orgRoleType;
    }

    public String getPublicResourceInd() {
        return publicResourceInd;
    }

    /**
     * Return the Resource unique Identifier number
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Reads the same field as getResourceId, so both spellings always agree.
     */
    public int getResourceID() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceStatus() {
        return resourceStatus;
    }

    public String getResourceTitletext() {
        return resourceTitletext;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public String getSensitivityInd() {
        return sensitivityInd;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getValueEntitlementInd() {
        return valueEntitlementInd;
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public boolean isDirectEntitleByNetAdmin() {
        return directEntitleByNetAdmin;
    }

    public boolean isExternalFunctionSensitive() {
        return externalFunctionSensitive;
    }

    /**
     * Returns the value for orgTypeChangeEnabled
     */
    public boolean isOrgTypeChangeEnabled() {
        return orgTypeChangeEnabled;
    }

    /**
     * Returns the value for orgTypeChangePending
     */
    public boolean isOrgTypeChangePending() {
        return orgTypeChangePending;
    }

    public boolean isPublicResource() {
        return publicResource;
    }

    /**
     * Returns the value for quiesceEnabled
     */
    public boolean isQuiesceEnabled() {
        return quiesceEnabled;
    }

    public boolean isResourceDeleted() {
        return resourceDeleted;
    }

    /**
     * Returns a boolean indicating if this resource has been updated or not.
     */
    public boolean isResourceUpdated() {
        return resourceUpdated;
    }

    public boolean isSensitiveFunction() {
        return sensitiveFunction;
    }

    /**
     * Returns the value for statusChangeEnabled
     */
    public boolean isStatusChangeEnabled() {
        return statusChangeEnabled;
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public boolean isValueEntitlementSpecified() {
        return valueEntitlementSpecified;
    }

    public void setCutoffDefaultName(String cutoffDefaultName) {
        this.cutoffDefaultName = cutoffDefaultName;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * Writes the boolean first and then derives the indicator from it: true gives "Y" and false
     * gives "N".
     */
    public void setDirectEntitleByNetAdmin(boolean b) {
        this.directEntitleByNetAdmin = b;
        if (directEntitleByNetAdmin)
            networkAdminDirectInd = "Y";
        else
            networkAdminDirectInd = "N";
    }

    public void setExternalFunctionSensitive(boolean externalFunctionSensitive) {
        this.externalFunctionSensitive = externalFunctionSensitive;
        if (this.externalFunctionSensitive)
            externalSensitivityInd = "Y";
        else
            externalSensitivityInd = "N";
    }

    /**
     * Only the exact, case-sensitive string "Y" makes the flag true, so "y", "N" or "" all give
     * false. Because equals is called on the stored argument, passing null throws
     * NullPointerException after the string field has already been overwritten.
     */
    public void setExternalSensitivityInd(String externalSensitivityInd) {
        this.externalSensitivityInd = externalSensitivityInd;
        if (this.externalSensitivityInd.equals("Y"))
            externalFunctionSensitive = true;
        else
            externalFunctionSensitive = false;
    }

    public void setListSequence(int listSequence) {
        this.listSequence = listSequence;
    }

    public void setNameMaxLength(int nameMaxLength) {
        this.nameMaxLength = nameMaxLength;
    }

    /**
     * Same rule as the other indicator setters: exact "Y" sets directEntitleByNetAdmin true, and
     * any other non-null string sets it false.
     */
    public void setNetworkAdminDirectInd(String networkAdminDirectInd) {
        this.networkAdminDirectInd = networkAdminDirectInd;
        if (this.networkAdminDirectInd.equals("Y"))
            directEntitleByNetAdmin = true;
        else
            directEntitleByNetAdmin = false;
    }

    /**
     * Replaces the Vector reference, and later containsOrgRoleType searches the new one. If null
     * is passed, containsOrgRoleType then throws NullPointerException.
     */
    public void setOrgRoleType(Vector orgRoleType) {
        this.orgRoleType = orgRoleType;
    }

    /**
     * Sets the value of orgTypeChangeEnabled
     */
    public void setOrgTypeChangeEnabled(boolean b) {
        orgTypeChangeEnabled = b;
    }

    /**
     * Sets the value of orgTypeChangePending
     */
    public void setOrgTypeChangePending(boolean b) {
        orgTypeChangePending = b;
    }

    public void setPublicResource(boolean b) {
        this.publicResource = b;
        if (this.publicResource)
            publicResourceInd = "Y";
        else
            publicResourceInd = "N";
    }

    /**
     * Exact "Y" makes publicResource true, and anything else makes it false. For example, "Yes"
     * gives false.
     */
    public void setPublicResourceInd(String publicResourceInd) {
        this.publicResourceInd = publicResourceInd;
        if (this.publicResourceInd.equals("Y"))
            publicResource = true;
        else
            publicResource = false;
    }

    /**
     * Sets the value of quiesceEnabled
     */
    public void setQuiesceEnabled(boolean b) {
        quiesceEnabled = b;
    }

    public void setResourceDeleted(boolean deleted) {
        resourceDeleted = deleted;
    }

    /**
     * Set the Resource unique Identifier number
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Writes the same field as setResourceId, so whichever of the two is called last decides the
     * value.
     */
    public void setResourceID(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceStatus(String resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setResourceTitletext(String resourceTitletext) {
        this.resourceTitletext = resourceTitletext;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }

    /**
     * Sets a boolean to indicate if this resource has been updated or not.
     */
    public void setResourceUpdated(boolean updated) {
        resourceUpdated = updated;
    }

    public void setSensitiveFunction(boolean sensitiveFunction) {
        this.sensitiveFunction = sensitiveFunction;
        if (this.sensitiveFunction)
            sensitivityInd = "Y";
        else
            sensitivityInd = "N";
    }

    /**
     * Exact "Y" sets sensitiveFunction true, and any other string sets it false. A null argument
     * throws NullPointerException.
     */
    public void setSensitivityInd(String sensitivityInd) {
        this.sensitivityInd = sensitivityInd;
        if (this.sensitivityInd.equals("Y"))
            sensitiveFunction = true;
        else
            sensitiveFunction = false;
    }

    /**
     * Sets the value of statusChangeEnabled
     */
    public void setStatusChangeEnabled(boolean b) {
        statusChangeEnabled = b;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    /**
     * Exact "Y" sets valueEntitlementSpecified true, and any other string sets it false. A null
     * argument throws NullPointerException.
     */
    public void setValueEntitlementInd(String valueEntitlementInd) {
        this.valueEntitlementInd = valueEntitlementInd;
        if (this.valueEntitlementInd.equals("Y"))
            valueEntitlementSpecified = true;
        else
            valueEntitlementSpecified = false;
    }

    /**
     * Derives the indicator from the boolean: true gives "Y" and false gives "N".
     */
    public void setValueEntitlementSpecified(boolean b) {
        this.valueEntitlementSpecified = b;
        if (this.valueEntitlementSpecified)
            valueEntitlementInd = "Y";
        else
            valueEntitlementInd = "N";
    }

    public Vector getOrgRoleObjects() {
        return orgRoleObjects;
    }

    /**
     * Replaces the reference, so the caller and this object share the same Vector afterwards.
     */
    public void setOrgRoleObjects(Vector orgRoleObjects) {
        this.orgRoleObjects = orgRoleObjects;
    }

    /**
     * Check whether roleType is contained in vector has @return true
     * if yes else false
     */

    public boolean containsOrgRoleType(String roleType) {
        boolean containsRoleType = false;

        // Vector.contains compares with equals, so the match is exact and case-sensitive. For
        // example, with role types ["A","B"], "B" gives true and "b" gives false. A null roleType
        // matches only if a null element is stored.
        if (orgRoleType.contains(roleType))
            containsRoleType = true;

        return containsRoleType;
    }
}
