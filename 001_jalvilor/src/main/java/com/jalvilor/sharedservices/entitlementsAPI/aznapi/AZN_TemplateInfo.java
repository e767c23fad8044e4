/*
 * Holds one template's id, type, name, sensitivity indicators and list of resources. Each
 * sensitivity boolean is paired with a "Y"/"N" string, and setting either side rewrites the other.
 * The String overloads of setResourceId and setResourceType parse numbers, but leave the current
 * value unchanged when given an empty string. writeProperties traces the fields through
 * ErrorHandler, and setResource must be called first because it takes the size of that Vector.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;

import java.util.Vector;

/**
 *
 * This class is used as a container for the information from the
 * templates
 */

public class AZN_TemplateInfo {

	 static final String COPYRIGHT = "Copyright 2002 Sample Org. All rights reserved.";
		
	private int templateID = 0;
	private int templateType = 0;
	private String templateName;
	private String extrnlSnstvIn;
	/**
	 * Has no default and stays null until setResource is called. writeProperties dereferences it.
	 */
	private Vector resource;
	private String snstvFuncIn;
	private int resourceType = 0;
	private int resourceId = 0;
	private boolean externalFunctionSensitive = false;
	private boolean sensitiveFunction = false;


    public String getExtrnlSnstvIn() {
		return extrnlSnstvIn;
	}
	public Vector getResource() {
		return resource;
	}
	public int getResourceId() {
		return resourceId;
	}
	public int getResourceType() {
		return resourceType;
	}
	/**
	 * A type of 0 shows as "None", and any other value as its decimal text. For example, 7 gives
	 * "7".
	 */
	public String getResourceTypeDisplay() {
		if ( getResourceType() == 0 )
			return "None";	
		else
		return String.valueOf(getResourceType());
	}
	public String getSnstvFuncIn() {
		return snstvFuncIn;
	}
	public int getTemplateID() {
		return templateID;
	}
	public String getTemplateName() {
		return templateName;
	}
	public int getTemplateType() {
		return templateType;
	}
    
    public boolean isExternalFunctionSensitive() {
        return externalFunctionSensitive;
    }
    
    public boolean isSensitiveFunction() {
        return sensitiveFunction;
    }

	public void setExternalFunctionSensitive(boolean b) {
        externalFunctionSensitive = b;
        if (externalFunctionSensitive)
            extrnlSnstvIn = "Y";
        else
            extrnlSnstvIn = "N";
    }   
	
     /**
      * Only the exact string "Y" makes externalFunctionSensitive true. A null argument throws
      * NullPointerException.
      */
     public void setExtrnlSnstvIn(String extrnlSnstvIn) {
		this.extrnlSnstvIn = extrnlSnstvIn;
        if (this.extrnlSnstvIn.equals("Y"))
            externalFunctionSensitive = true;
        else
            externalFunctionSensitive = false;
    }

	public void setResource(Vector resource) {
		this.resource = resource;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * An empty string leaves resourceId unchanged, and "12" sets it to 12. Integer.parseInt does
	 * not trim, so " 12" or "abc" throws NumberFormatException, and null throws
	 * NullPointerException.
	 */
	public void setResourceId(String value) {
		if ( ! value.equals("") )
			resourceId = Integer.parseInt(value);
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Same rules as the String form of setResourceId: "" is ignored and anything else must be a
	 * plain integer.
	 */
	public void setResourceType(String value) {
		if ( ! value.equals("") )
			resourceType = Integer.parseInt(value);
	}

   public void setSensitiveFunction(boolean b) {
        sensitiveFunction = b;
        if (sensitiveFunction)
            snstvFuncIn = "Y";
        else
            snstvFuncIn = "N";
    }


 	/**
 	 * Exact "Y" sets sensitiveFunction true, and any other string sets it false.
 	 */
 	public void setSnstvFuncIn(String snstvFuncIn) {
		this.snstvFuncIn = snstvFuncIn;
        if (this.snstvFuncIn.equals("Y"))
            sensitiveFunction = true;
        else
            sensitiveFunction = false;
    }

	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}
	
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public void writeProperties () {
		ErrorHandler.writeTrace("###AZN_TemplateInfo.writeProperties###" );
		ErrorHandler.writeTrace("###Template Id   = " + getTemplateID() );
		ErrorHandler.writeTrace("###Template Name = " + getTemplateName() );		
		ErrorHandler.writeTrace("###Template Type = " + getTemplateType() );
		ErrorHandler.writeTrace("###Sensitive Func Ind = " + getSnstvFuncIn() );
		ErrorHandler.writeTrace("###ExtSensitive Func Ind = " + getExtrnlSnstvIn() );              
		// Throws NullPointerException if setResource was never called.
		ErrorHandler.writeTrace("###Resource List size = " + getResource().size() );        
	}

}
