package com.jalvilor.sharedservices.entitlementsAPI.common;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/*  Properties File Structure:
	keyName=StringValue

	override of default file name is achieved by changing definition of propsFileName

*/


public class PropertiesInfo
{
    /* Name of property file */
    private static final String propsFileName = "entitlements";

	 /* key to retrieve value for Entitlements Type */
    private static final String entitlementsTypeKey = "entitlementsType";

	/* key to retrieve value for Resource Type */
    private static final String resourceTypeKey = "resourceType";

	/* key to retrieve value for Request Id */
    private static final String requestIdKey = "requestId";

	/* key to retrieve value for Debug Mode */
    private static final String debugModeKey = "debugMode";

	/* key to retrieve value for Trace Mode */
    private static final String traceModeKey = "traceMode";

	/* key to retrieve value for Template Type */
    private static final String templateTypeKey = "templateType";

	/*
	 * defined key used to retrieve actual name of data source
	 */

	 private static final String DATASOURCE_NAME_KEY = "dataSourceName";

	 /* used to store pointer to our file containing definition of information */
	 private static PropertyResourceBundle entProps;

	 /* used to store Entitlements Type information which is
	 * retrieved when the file is first loaded
	 */

	 private static String entitlementsTypeValue;

	 /* used to store Resource Type information which is
	 * retrieved when the file is first loaded
	 */

	 private static String resourceTypeValue;

	 /* used to store Request Id information which is
	 * retrieved when the file is first loaded
	 */

	 private static String requestIdValue;

	 /* used to store Debug Mode information which is
	 * retrieved when the file is first loaded
	 */

	 private static String debugModeValue;

	 /* used to store Trace Mode information which is
	 * retrieved when the file is first loaded
	 */

	 private static String traceModeValue;

	 /* used to store Template Type information which is
	 * retrieved when the file is first loaded
	 */

	 private static String templateTypeValue;

	 /* used to store dataSource Name information which is
	 * retrieved when the file is first loaded
	 */

	 private static String dataSourceNameValue;

	/*
     * Loads the properties file and reads the required and optional values.
     */
    private static synchronized void setProperties()
    {
        // A missing bundle throws MissingResourceException from getBundle. entProps is set before
        // any key is read, which stops the writeTrace calls below from reloading the file through
        // getTraceMode.
        entProps = (PropertyResourceBundle)PropertyResourceBundle.getBundle(propsFileName);
        // The first four keys are required. A missing one throws MissingResourceException out of
        // the getter, and because entProps is already set, later calls return null for values not
        // yet read instead of retrying.
        entitlementsTypeValue = entProps.getString(entitlementsTypeKey);
        requestIdValue = entProps.getString(requestIdKey);
        debugModeValue = entProps.getString(debugModeKey);
        // traceModeValue must be read before the optional keys, because writeTrace in the notices
        // below reads it back.
        traceModeValue = entProps.getString(traceModeKey);
        try
        {
         // resourceType, templateType and dataSourceName are optional and stay null when absent.
         resourceTypeValue = entProps.getString(resourceTypeKey);
        }
        catch (MissingResourceException mrEx)
        {
        ErrorHandler.writeTrace("Notice: resourceType is NOT included in entitlements.properties file");
        }
        try
        {
         templateTypeValue = entProps.getString(templateTypeKey);
        }
        catch (MissingResourceException mrEx)
        {
        ErrorHandler.writeTrace("Notice: templateType is NOT included in entitlements.properties file");
        }
        try
        {
          dataSourceNameValue = entProps.getString(DATASOURCE_NAME_KEY);
        }
        catch (MissingResourceException mreEx)
        {
	  // optional value; no notice is written
        }
    }

	/**
	 * The file is loaded once, on the first call to any getter, and values are not refreshed
	 * afterwards.
	 */
	private static synchronized boolean isPropertiesSet()
    {
        if (entProps != null)
            return true;
        else
            return false;
    }

	public static String getEntitlementsType()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return entitlementsTypeValue;  
    }

	public static String getRequestId()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return requestIdValue;  
    }

	public static String getResourceType()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return resourceTypeValue;  
    }

	public static String getDebugMode()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return debugModeValue;  
    }

	public static String getTraceMode()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return traceModeValue;  
    }

	public static String getTemplateType()
    { 
		if(isPropertiesSet()==false)
            setProperties();
        return templateTypeValue;  
    }

	public static String getDataSourceName()
    {
        if(isPropertiesSet()==false)
            setProperties();
        return dataSourceNameValue;
    }
}
