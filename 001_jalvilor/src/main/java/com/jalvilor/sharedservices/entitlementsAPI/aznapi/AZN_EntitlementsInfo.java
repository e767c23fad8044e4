package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import java.io.Serializable;

/**
 * Holds one entitlement row for display. String getters render booleans as "Y"/"N" or "YES"/"NO",
 * and numeric ids and types as a single space when 0. The two public fields can be set without
 * going through the setters.
 */
public class AZN_EntitlementsInfo implements Serializable {

   	static final String COPYRIGHT =
      "Copyright 2002 Example Holdings Inc. All rights reserved.";
      private int resourceId = 0;
	 private int resourceType = 0;
	 private String resourceName = "";
	 private int templateId = 0;
   	 private int templateType = 0;
   	 private String timeStamp ="";
   	 private String templateName = "";
        private String administratorId = "";
        private String userId = "";
        private boolean administratorAuthorized = false;
        private boolean administratorAuthorizedToUnentitle = false;
        private String compatibleOrgRoleType = "";
        private boolean validEntitlement = false;
        private boolean entitledByTemplate = false;
        private String entitlementMethod = "";
        private String changeReason ="";
        private boolean externalFunctionSensitive = false;
        private boolean sensitiveFunction = false;
		private boolean roleExternal = false;
		private String resourceTitletext = "";
		private String percentOfPopulation = "";
        public boolean multipleEntitlement = false;
        public boolean entitled;

//----------------------------------------------------------------------------
/**
 *  This method returns the administratorAuthorized value:
 */
	public String getAdministratorAuthorized() {
	  if (isAdministratorAuthorized())
	      return "Y";
	  return "N";
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the administratorAuthorizedToUnentitle value:
 */
	public String getAdministratorAuthorizedToUnentitle() {
	  if (isAdministratorAuthorizedToUnentitle())
	      return "Y";
	  return "N";
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the Administrator Id  value:
 */
	public String getAdministratorId() {
	  return administratorId;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the change reason  value:
 */
	public String getChangeReason() {
	  return changeReason;
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the compatibleOrgRoleType:
 */
	public String getCompatibleOrgRoleType() {
	  return compatibleOrgRoleType;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the display text for the change reason value:
 */
	public String getDisplayChangeReason() {
	  if (changeReason.equals("A")){
	       return "Entitle User";
	  } else if (changeReason.equals("B")) {
	    return "Unentitle User";
	  } else if (changeReason.equals("GA") || changeReason.equals("MA")){
	       return "Entitle from Mass Entitlement Action";
	  } else if (changeReason.equals("GD") || changeReason.equals("MD")) {
	    return "Unentitle from Mass Entitlement Action";
	  } else if (changeReason.equals("C")) {
	  	    return "Change List of Resources for Template";
	  } else if (changeReason.equals("C")) {
	  	    return "Change List of Resource Roles within Template";
	  }
	  return changeReason;
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the display time stamp:
 */
public String getDisplayTimeStamp() {
	// Keeps at most the first 16 characters: a 26-character value is cut to 16, and a shorter one
	// is kept whole. A null time stamp raises NullPointerException.
	String displayTimeStamp;
	if (timeStamp.length() > 16)
   	   displayTimeStamp = timeStamp.substring(0,16);
   	else
   	   displayTimeStamp = timeStamp;
	return displayTimeStamp;
}
//----------------------------------------------------------------------------
/**
 *  This method returns the entitlement method value:
 */
	public String getEntitlementMethod() {
	  return entitlementMethod;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the entitlement source value:
 */
    public String getEntitlementSource() {
      // The result is empty unless the row is entitled. Multiple entitlement takes precedence over
      // the template check.
      String source = "";
      String templateTypeText = "";

      // A template type of 0 or less is left out, giving "Template /name". With type 5 and name
      // "Alpha" the result is "Template 5/Alpha".
      if (templateType > 0)
          templateTypeText = String.valueOf(templateType);

     	if ( isEntitled()) {
			  if (isMultipleEntitlement())
		  		 source = "Various";
			  else
			     if (isEntitledByTemplate())
			       source = "Template " + templateTypeText + "/" +  getTemplateName();
			     else
			     	source = "Direct Entitlement";
        	}
        return source;
      }
//----------------------------------------------------------------------------
/**
 *  This method returns the external funciton sensitive  value:
 */
	public String getExternalFunctionSensitive() {
	  if (isExternalFunctionSensitive())
	      return "Y";
	  return "N";
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the isrole external setting:
 */
	public String getExternalRole() {
	  // Returns "YES"/"NO", not the "Y"/"N" used by the other flag getters.
	  if (isRoleExternal())
	     return "YES";
	  else
	     return "NO";
	}
//-----------------------------------------------------------------------------
/**
 *  This method returns the isEntitled value:
 */
	public String getIsEntitled() {
	  // Reads the public field, which callers can set directly.
	  if (entitled)
	       return "YES";
	  else
	       return "NO";

	}
//----------------------------------------------------------------------------
/**
 *  This method returns the percentOfPopulation value:
 */
	public String getPercentOfPopulation() {
	  return percentOfPopulation;
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the resource id value:
 */
	public int getResourceId() {
	  return resourceId;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the resourceInfo value:
 */
	public AZN_ResourceInfo getResourceInfo() {
	  // Builds a new object on each call from this row's fields, so changes made to it do not
	  // reach this row.
	  AZN_ResourceInfo resourceInfo = new AZN_ResourceInfo();
	  resourceInfo.setResourceId(resourceId);
	  resourceInfo.setResourceName(resourceName);
	  resourceInfo.setResourceType(resourceType);
	  resourceInfo.setResourceTitletext(resourceTitletext);
	  resourceInfo.setExternalFunctionSensitive( externalFunctionSensitive);
	  resourceInfo.setSensitiveFunction( sensitiveFunction);
	  return resourceInfo;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the resource name value:
 */
	public String getResourceName() {
	  return resourceName;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the resourceTitletext:
 */
	public String getResourceTitletext() {
	  return resourceTitletext;
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the resource Type:
 */
	public int getResourceType() {
	  return resourceType;
	}

//----------------------------------------------------------------------------
/**
 *  This method returns the  sensitive function value:
 */
	public String getSensitiveFunction() {
	  if (isSensitiveFunction())
	      return "Y";
	  return "N";
	}
//----------------------------------------------------------------------------
/**
 *  This method returns the sensitivity type value:
 */
public String getSensitivityType() {
	// Follows the same rule as isSensitiveEntitlement, rendered as "YES"/"NO".
	String sensitivity = "NO";
        if (isRoleExternal()){
	  if (isExternalFunctionSensitive())
	      sensitivity = "YES";
        } else {
	   if (isSensitiveFunction())
	      sensitivity = "YES";
        }
        return sensitivity;
    }

//----------------------------------------------------------------------------
/**
 *  This method returns  str compatibleOrgRoleType:
 */
	public String getStrCompatibleOrgRoleType() {
	  // Only an exact "Y" counts; lower case or padded values give "NO". A null value set through
	  // the setter raises NullPointerException.
	  if (compatibleOrgRoleType.equals("Y"))
	    return "YES";
	  else
	    return "NO";

	}

//----------------------------------------------------------------------------
/**
 *  This method returns  str resourceId:
 */
	public String getStrResourceId() {
	   // 0 is shown as a single space rather than "0", and the other getStr id and type getters do
	   // the same.
	   if (resourceId == 0)
	     return " ";
	   else
	     return String.valueOf(resourceId);

	}
//----------------------------------------------------------------------------
/**
 *  This method returns  resourceType:
 */
	public String getStrResourceType() {
	  if (resourceType == 0)
	    return " ";
	  else
	    return String.valueOf(resourceType);
	}

//----------------------------------------------------------------------------
/**
 *  This method returns  sensitive entitlement:
 */
	public String getStrSensitiveEntitlement() {
          // Renders isSensitiveEntitlement as "Y"/"N".
          if (isSensitiveEntitlement())
	      return "Y";
          return "N";
       }
//----------------------------------------------------------------------------
/**
 *  This method returns  str template Id:
 */
	public String getStrTemplateId() {
	   if (templateId == 0)
	     return " ";
	   else
	     return String.valueOf(templateId);
	}
//----------------------------------------------------------------------------
/**
 *  This method returns str template Type:
 */
	public String getStrTemplateType() {
	  if (templateType == 0)
	     return " ";
	  else
	     return String.valueOf(templateType);
	}

//----------------------------------------------------------------------------
/**
 *  This method returns templateId:
 */
	public int getTemplateId() {
    	  return templateId;
    	}
//---------------------------------------------------------------------------
/**
 * This method returns the templateInfo value:
 */
	public AZN_TemplateInfo getTemplateInfo() {
	  // As with getResourceInfo, this is a new object per call. Only the template fields and both
	  // sensitivity flags are copied.
	  AZN_TemplateInfo templateInfo = new AZN_TemplateInfo();
	  templateInfo.setTemplateID(templateId);
	  templateInfo.setExternalFunctionSensitive( externalFunctionSensitive);
	  templateInfo.setTemplateName( templateName);
	  templateInfo.setTemplateType( templateType);
	  templateInfo.setSensitiveFunction( sensitiveFunction);
	  return templateInfo;
	}
//---------------------------------------------------------------------------
/**
 * This method returns the templateName value:
 */
	public String getTemplateName() {
	  return templateName;
	}
//---------------------------------------------------------------------------
/**
 * This method returns the  template type value:
 */
	public int getTemplateType() {
	  return templateType;
	}
//---------------------------------------------------------------------------
/**
 * This method returns the  time stamp value:
 */
	public String getTimeStamp() {
	  return timeStamp;
	}
//---------------------------------------------------------------------------
/**
 * This method returns the  user Id:
 */
	public String getUserId() {
	  return userId;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean administrator Authorized:
 */
	public boolean isAdministratorAuthorized() {
	  return administratorAuthorized;
	}
//---------------------------------------------------------------------------
	/**
	 * This method returns boolean administrator Authorized To Unentitle:
	 */
		public boolean isAdministratorAuthorizedToUnentitle() {
		  return administratorAuthorizedToUnentitle;
		}
//---------------------------------------------------------------------------
/**
 * This method returns boolean compatible Org Role Type:
 */
	public boolean isCompatibleOrgRoleType() {
	  // Uses the same exact "Y" test as getStrCompatibleOrgRoleType.
	  if ( compatibleOrgRoleType.equals("Y"))
	      return true;
	  return false;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean isEntitled:
 */
	public boolean isEntitled() {
	  return entitled;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean isEntitledByTemplate value:
 */
	public boolean isEntitledByTemplate() {
	  return entitledByTemplate;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean external Function Sensitive value:
 */
	public boolean isExternalFunctionSensitive() {
	  return externalFunctionSensitive;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean multiple entitlement value:
 */
	public boolean isMultipleEntitlement() {
	  return multipleEntitlement;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean is roleExternal value:
 */
	public boolean isRoleExternal() {
	  return roleExternal;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean sensitive entitlement:
 */
	public boolean isSensitiveEntitlement() {
	   // An external role is judged only by the external-function flag, and any other role only by
	   // the sensitive-function flag.
	   if (isRoleExternal()){
		 if (isExternalFunctionSensitive())
		      return true;
		 return false;
	   }
	   else {
		 if (isSensitiveFunction())
		    return true;
		 return false;
	   }
    }
//---------------------------------------------------------------------------
/**
 * This method returns boolean is Sensitive Function value:
 */
	public boolean isSensitiveFunction() {
	  return sensitiveFunction;
	}
//---------------------------------------------------------------------------
/**
 * This method returns boolean is Valid Entitlement:
 */
	public boolean isValidEntitlement() {
	  return validEntitlement;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the administratorAuthorized value:
 */
	public void setAdministratorAuthorized(boolean administratorAuthorized) {
	  this.administratorAuthorized = administratorAuthorized;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the administratorAuthorizedToUnentitle value:
 */
	public void setAdministratorAuthorizedToUnentitle(boolean administratorAuthorizedToUnentitle) {
	  this.administratorAuthorizedToUnentitle = administratorAuthorizedToUnentitle;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the administrator Id value:
 */
	public void setAdministratorId(String administratorId) {
	  this.administratorId = administratorId;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the change reason  value:
 */
	public void setChangeReason(String changeReason) {
	  this.changeReason = changeReason;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the compatibleOrgRoleType value:
 */
	public void setCompatibleOrgRoleType(String compatibleOrgRoleType) {
	  this.compatibleOrgRoleType = compatibleOrgRoleType;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the isEntitled value:
 */
	public void setEntitled(boolean  entitled) {
	  this.entitled = entitled;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the isEntitledByTemplate value:
 */
	public void setEntitledByTemplate(boolean  entitledByTemplate) {
	  this.entitledByTemplate = entitledByTemplate;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the entitlement method value:
 */
	public void setEntitlementMethod(String entitlementMethod) {
	  this.entitlementMethod =entitlementMethod;
	  // Only the exact values TEMPLATE and RESOURCE change the template flag; any other method
	  // leaves it as it was. A null argument raises NullPointerException after the field has been
	  // set.
	  if (entitlementMethod.equals("TEMPLATE"))
	        entitledByTemplate = true;
	  if (entitlementMethod.equals("RESOURCE"))
		entitledByTemplate =false;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the external Function Sensitive value:
 */
	public void setExternalFunctionSensitive(boolean externalFunctionSensitive) {
	  this.externalFunctionSensitive = externalFunctionSensitive;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the multiple Entitlement value:
 */
	public void setMultipleEntitlement(boolean multipleEntitlement) {
	  this.multipleEntitlement = multipleEntitlement;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the percentOfPopulation:
 */
	public void setPercentOfPopulation( String percentOfPopulation)
	{
	     this.percentOfPopulation = percentOfPopulation;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the resourceId:
 */
	public void setResourceId(int resourceId) {
	  this.resourceId = resourceId;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the resourceName value:
 */
	public void setResourceName(String resourceName) {
	  this.resourceName = resourceName;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the resourceTitletext value:
 */
	public void setResourceTitletext(String resourceTitletext) {
	  this.resourceTitletext = resourceTitletext;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the resource type  value.
 *
 */
	public void setResourceType(int resourceType) {
	  this.resourceType = resourceType;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the roleExternal setting:
 */
	public void setRoleExternal(boolean roleExternal) {
	  this.roleExternal = roleExternal;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the sensitive function value:
 */
	public void setSensitiveFunction(boolean sensitiveFunction) {
	  this.sensitiveFunction = sensitiveFunction;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the templateId value:
 */
	public void setTemplateId(int templateId) {
	  this.templateId = templateId;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the template name  value.
 *
 */
	public void setTemplateName(String templateName) {
	  this.templateName = templateName;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the template type  value.
 *
 */

	public void setTemplateType(int templateType) {
	  this.templateType = templateType;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the time stamp  value.
 *
 */
	public void setTimeStamp(String timeStamp){
		this.timeStamp = timeStamp;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the userId value:
 */
	public void setUserId(String userId) {
	  this.userId = userId;
	}
//---------------------------------------------------------------------------
/**
 * This method sets the validEntitlement value:
 */
	public void setValidEntitlement(boolean validEntitlement) {
	  this.validEntitlement = validEntitlement;
	}
//---------------------------------------------------------------------------
}
