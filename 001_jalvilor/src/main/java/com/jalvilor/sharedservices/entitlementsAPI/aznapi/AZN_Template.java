package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** This class contains the methods available for retrieving a template or list of templates, template types,
and the resources of a template.
*/
public class AZN_Template
{
    static final String COPYRIGHT = "Copyright 2002 Sample Clearing Corp. All rights reserved.";

    private int templateId;
    private AZN_TemplateInfo templateInfo;
	private String requestorId;
	private String AAR;
	private Vector templateList;
	private Vector resourceList;

	/** Constructor - leaves AAR and requestor unset
	 */
   public AZN_Template()
   {
   }

   /** Constructor - sets the Requestor value
	 *@param String reqId - external user id
	 */
	public AZN_Template(String reqId)
	{
		// Without a requestor, value 8 is sent as null wherever this class passes it.
		requestorId = reqId;
	}

	/** Constructor - sets both AAR and Requestor values
	 *@param String reqId - external user id
	 *@param String aar - Application Affected Resource - a unique identifier - lookup via AZN-Domain 
	    and AZN-ApplicationResponsibility retrieval classes
	 */
	public AZN_Template(String reqId, String aar)
	{
		requestorId = reqId;
		AAR = aar;
	}

    public String getAAR()
    {
        return AAR;
    }

    /**
     * Returns the field itself, set by the last retrieveTemplates call or by setTemplateList. It
     * is null before either.
     */
    public Vector getTemplateList()
	{
		return templateList;
	}


	/** processTemplateQuery is called from retrieveTemplate methods.  It sets up the call to the AZNA20S 
	stored procedure and processes the result returned.
	@param AZN_AZNA20S_Access access is an AZN_AZNA20S_Access object with the service request number and
	the required parameters for the AZN stored procedure already set.
	@return AZN_TemplateInfo templateInfo that has data for the specified template filled in
	@exception AZN_Exception (all other exceptions are rolled into AZN_Exception(AZN_ErrorInfo)),
    AZN_NoRecordsFoundException
	*/
	private AZN_TemplateInfo processTemplateQuery(AZN_AZNA20S_Access access) throws AZN_Exception, AZN_NoRecordsFoundException
	{
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("AZN20S error for request 602", "1", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		AZN_TemplateInfo AZNTmpltInfo = new AZN_TemplateInfo();
		try
		{
			// only 1 record expected back for this request
			access.setResCount(1);
			// One record is asked for, starting from list position 0.
			access.setListRestart(0);
			Connection con = access.getAZNConnection();
			CallableStatement statement = null;
			try
			{   statement = access.getStatement(con);
				statement.execute();
				ErrorHandler.writeTrace("AZN_Template  after execute()");
				// Output parameters 1 to 3 are the SQLCA text, the major status and the minor
				// status. They are read before the status check, which judges the call from them.
				String sqlCA = statement.getString(1);
				short MajCode = statement.getShort(2);
				short MinCode = statement.getShort(3);
				ErrorHandler.writeTrace("AZN_Template  majStat="+MajCode+" minStat="+MinCode+" sqlCode="+sqlCA);
				// Set before checkAznErrorCodes so that any error it reports is built on this
				// request's ErrorInfo.
				access.setMsgInfo(errorInfo);
				//If run-time exception(s) occur, they will be thrown.
				access.checkAznErrorCodes(MinCode, MajCode, sqlCA);
				// populate the AZN_TemplateInfo object - output values are offset from position 16
				int i = access.colOffset;
				// The counter is pre-incremented, so reads start at position 17: template type 17,
				// template id 18, resource type 19, sensitive flag 20, external sensitive flag 21.
				String columnValue = statement.getString(++i);
				// A blank template type leaves the type unset. A null string throws
				// NullPointerException here, and that is wrapped as AZN_Exception below.
				if ( ! columnValue.trim().equals("") )   {
					int templateTy = Integer.parseInt(columnValue);
					ErrorHandler.writeTrace("AZN_Template - templateTy="+templateTy);
					AZNTmpltInfo.setTemplateType(templateTy);
				}
				columnValue = statement.getString(++i);
				// The template id has no blank check. A blank or non-numeric value throws
				// NumberFormatException, which the catch for Exception wraps as AZN_Exception.
				int tmpltId = Integer.parseInt(columnValue);
				ErrorHandler.writeTrace("AZN_Template - templateId="+tmpltId);
				AZNTmpltInfo.setTemplateID(tmpltId);
				columnValue = statement.getString(++i);
				ErrorHandler.writeTrace("AZN_Template - resourceType="+columnValue+"/");			
				if ( ! columnValue.trim().equals("") )   {
					// Resource type is stored as the untrimmed string, whereas the list methods
					// parse it as an int.
					AZNTmpltInfo.setResourceType(columnValue);
				}
				columnValue = statement.getString(++i);
				AZNTmpltInfo.setSnstvFuncIn(columnValue);
				ErrorHandler.writeTrace("AZN_Template - after setSnstvFuncIn");
				columnValue = statement.getString(++i);
				AZNTmpltInfo.setExtrnlSnstvIn(columnValue);
				ErrorHandler.writeTrace("AZN_Template - after setExtrnlSnstvIn");
				// Resource id and name are read at fixed positions 27 and 28, not through the
				// counter, so adding a read above does not shift them.
				AZNTmpltInfo.setResourceId(statement.getString(access.colOffset + 11));
				ErrorHandler.writeTrace("AZN_Template - after setResourceId");
				AZNTmpltInfo.setTemplateName(statement.getString(access.colOffset + 12));
				ErrorHandler.writeTrace("AZN_Template - after setTemplateName");
			}
			catch(AZN_NoRecordsFoundException e)
		  	{	ErrorHandler.writeMessage(e.getErrorInfo());
		    	// Both AZN exception types are logged and rethrown unchanged. Only other
		    	// exceptions are wrapped with this request's ErrorInfo.
		    	throw e;
		  	}
		    catch(AZN_Exception e)
			{	ErrorHandler.writeMessage(e.getErrorInfo());
				throw e;
			}
			catch(Exception e) {
				errorInfo.setText(e.toString());
				AZN_Exception e2 = new AZN_Exception(errorInfo);
				ErrorHandler.writeMessage(e2.getErrorInfo());
				throw e2;
			}
			finally
			{
				// A SQLException from close() goes to the outer catch and is wrapped there as
				// AZN_Exception.
				if(statement != null)
					statement.close();
				access.closeConnection(con);
			}
		}
		catch(SQLException e)
		{   errorInfo.setText(e.toString());
			AZN_Exception e2 = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(e2.getErrorInfo());
		    throw e2;
		}
		return AZNTmpltInfo;

	}

	/** retrieveResources method will set conditions of the AZNA20I stored proc via the AZN_AZNA20I_Access class 
	and retrieve the list of resources of a template, returning a Vector containing the items.
	*@param int tmpltId
	*@return Vector of AZN_ResourceInfo for the template specified
	*/
	public Vector retrieveResources (int tmpltId) throws AZN_Exception
	{   
		ErrorHandler.writeTrace("AZN_Template  retrieveResources(int) - start");
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("AZNA20I error on request 681", "1", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		try
		{
			AZN_AZNA20I_Access aZNA20Iprocedure = new AZN_AZNA20I_Access();
			Connection con = aZNA20Iprocedure.getAZNConnection();
			CallableStatement statement = null;
			ResultSet rs = null;
			try
			{
				// Request 681: value 1 is the template id, value 7 the AAR and value 8 the
				// requestor. Up to 3000 rows are asked for, from position 0.
				aZNA20Iprocedure.setReqNum(681);
                String templateIdStr = String.valueOf(tmpltId);
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) templateIdStr="+templateIdStr);                    
                aZNA20Iprocedure.setValue1(templateIdStr);
				aZNA20Iprocedure.setValue7(AAR);
				aZNA20Iprocedure.setValue8(requestorId);
				aZNA20Iprocedure.setResCount(3000);
				aZNA20Iprocedure.setListRestart(0);
                statement = aZNA20Iprocedure.getStatement(con);
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) got statement");
				statement.execute();
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) executed statement");
				String sqlCaReturn = statement.getString(1);
				short majStat = statement.getShort(2);
				short minStat = statement.getShort(3);
                ErrorHandler.writeTrace("AZN_Template  MajStat="+majStat+"MinStat="+minStat+"SqlCa="+sqlCaReturn);
				aZNA20Iprocedure.setMsgInfo(errorInfo); //this supports error message build-up
				//If run-time exception(s) occur, they will be thrown.
				aZNA20Iprocedure.checkAznErrorCodes(minStat, majStat, sqlCaReturn);
				ErrorHandler.writeTrace("Successful return from checkAznErrorCodes");
				rs = statement.getResultSet();
				ErrorHandler.writeTrace("Got resultSet");
				AZN_ResourceInfo currResourceInfo = new AZN_ResourceInfo();
				String columnValue = "";
				// The field is replaced on each call and that same Vector is returned. A later
				// call therefore swaps the field but leaves a list already handed out as it was.
				resourceList = new Vector();
				// A null result set raises AZN_NoRecordsFoundException. An empty one returns an
				// empty Vector.
				if (rs != null)	{
					while (rs.next())
					{
						// A null column makes trim() throw NullPointerException, which is wrapped
						// as AZN_Exception. Blank values leave the field unset.
						columnValue = rs.getString(1).trim();
						ErrorHandler.writeTrace("Got resourceType in position 1 - val="+columnValue);
						if (!columnValue.equals(""))   {currResourceInfo.setResourceType(Integer.parseInt(columnValue));};
						columnValue = rs.getString(2).trim();
						ErrorHandler.writeTrace("Got resourceId in position 2 - val="+columnValue);
						if (!columnValue.equals("")) { currResourceInfo.setResourceID(Integer.parseInt(columnValue)); };
						// The resource name comes from column 12. Columns 3 to 11 are not read.
						columnValue = rs.getString(12).trim();
						ErrorHandler.writeTrace("Got resourceName in position 3 - val="+columnValue);
						if (!columnValue.equals("")) { currResourceInfo.setResourceName(columnValue);};
                        resourceList.addElement(currResourceInfo);
                        ErrorHandler.writeTrace("Added element to resource List");
                        // A fresh object for each row keeps list elements distinct.
                        currResourceInfo = new AZN_ResourceInfo();
    					ErrorHandler.writeTrace("Got new resourceInfo object and back to top of loop");
                        } // end while loop (rs)
					} // end if rs != null
		 			else	{
			   			throw new AZN_NoRecordsFoundException("Returned ResultSet was null");
			  		};
				} // end try
		 		catch(AZN_NoRecordsFoundException e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		    		throw e;
		  		}
		  
		  		catch(AZN_Exception e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		        	throw e;
		  		}
		  		catch(SQLException e)	{
		    		errorInfo.setText(e.toString());
		    		AZN_Exception e2 = new AZN_Exception(errorInfo);
		    		ErrorHandler.writeMessage(e2.getErrorInfo());
		    		throw e2;
		  		}
				catch(Exception e)	{
					errorInfo.setText(e.toString());
					AZN_Exception e2 = new AZN_Exception(errorInfo);
					ErrorHandler.writeMessage(e2.getErrorInfo());
					throw e2;
			  	}
			 	finally
			 	{   if(rs != null)   {
			      		try
			      		{  rs.close();  }
			      		catch(SQLException e)
			      		{	errorInfo.setText(e.toString());
			          		ErrorHandler.writeMessage(errorInfo);    }
			      	}
			  		if(statement != null)  
			      		try
				  		{	statement.close();  }
			  			catch(SQLException e)
			  			{	errorInfo.setText(e.toString());
			      			ErrorHandler.writeMessage(errorInfo);  }
			      	aZNA20Iprocedure.closeConnection(con);
			  	}
		} catch(SQLException e)	{
			errorInfo.setText(e.toString());
			AZN_Exception e2 = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(e2.getErrorInfo());
			throw e2;
		}
		return resourceList;
    }

	/** retrieveResources method will set conditions of the AZNA20I stored proc via the AZN_AZNA20I_Access class 
	and retrieve the list of resources of a template, returning a Vector containing the items.
	*@param int tmpltId
	@param String value2 - passed on as value 2 when not blank
	*@return Vector of AZN_ResourceInfo for the template specified
	*/
    
	public Vector retrieveResources (int tmpltId, String value2) throws AZN_Exception, AZN_NoRecordsFoundException
	{
		ErrorHandler.writeTrace("AZN_Template  retrieveResources(int) - start");
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("AZNA20I error on request 681", "1", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		try
		{
			AZN_AZNA20I_Access aZNA20Iprocedure = new AZN_AZNA20I_Access();
			Connection con = aZNA20Iprocedure.getAZNConnection();
			CallableStatement statement = null;
			ResultSet rs = null;
			try
			{
				aZNA20Iprocedure.setReqNum(681);
                String templateIdStr = String.valueOf(tmpltId);
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) templateIdStr="+templateIdStr);                    
                aZNA20Iprocedure.setValue1(templateIdStr);
				// A null value2 throws NullPointerException here, inside the try, and is wrapped
				// as AZN_Exception. A blank or all-space value leaves value 2 unset.
				if (value2.trim().length() > 0)
					aZNA20Iprocedure.setValue2(value2);
				aZNA20Iprocedure.setValue7(AAR);
				aZNA20Iprocedure.setValue8(requestorId);
				aZNA20Iprocedure.setResCount(3000);
				aZNA20Iprocedure.setListRestart(0);
                statement = aZNA20Iprocedure.getStatement(con);                
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) got statement");
				statement.execute();
				ErrorHandler.writeTrace("AZN_Template retrieveResources(int) executed statement");
				String sqlCaReturn = statement.getString(1);
				short majStat = statement.getShort(2);
				short minStat = statement.getShort(3);
                ErrorHandler.writeTrace("AZN_Template  MajStat="+majStat+"MinStat="+minStat+"SqlCa="+sqlCaReturn);
				aZNA20Iprocedure.setMsgInfo(errorInfo); //this supports error message build-up
				//If run-time exception(s) occur, they will be thrown.
				aZNA20Iprocedure.checkAznErrorCodes(minStat, majStat, sqlCaReturn);
				ErrorHandler.writeTrace("Successful return from checkAznErrorCodes");
				rs = statement.getResultSet();
				ErrorHandler.writeTrace("Got resultSet");
				AZN_ResourceInfo currResourceInfo = new AZN_ResourceInfo();
				String columnValue = "";
				resourceList = new Vector();
				if (rs != null)	{
					while (rs.next())
					{
						columnValue = rs.getString(1).trim();
						ErrorHandler.writeTrace("Got resourceType in position 1 - val="+columnValue);
						if (!columnValue.equals(""))   {currResourceInfo.setResourceType(Integer.parseInt(columnValue));};
						columnValue = rs.getString(2).trim();
						ErrorHandler.writeTrace("Got resourceId in position 2 - val="+columnValue);
						if (!columnValue.equals("")) { currResourceInfo.setResourceID(Integer.parseInt(columnValue)); };
						columnValue = rs.getString(12).trim();
						ErrorHandler.writeTrace("Got resourceName in position 3 - val="+columnValue);
						if (!columnValue.equals("")) { currResourceInfo.setResourceName(columnValue);};
                        resourceList.addElement(currResourceInfo);
                        ErrorHandler.writeTrace("Added element to resource List");
                        currResourceInfo = new AZN_ResourceInfo();
    					ErrorHandler.writeTrace("Got new resourceInfo object and back to top of loop");
                        } // end while loop (rs)
					} // end if rs != null
		 			else	{
			   			throw new AZN_NoRecordsFoundException("Returned ResultSet was null");
			  		};
				} // end try
		 		catch(AZN_NoRecordsFoundException e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		    		throw e;
		  		}
		  
		  		catch(AZN_Exception e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		        	throw e;
		  		}
		  		catch(SQLException e)	{
		    		errorInfo.setText(e.toString());
		    		AZN_Exception e2 = new AZN_Exception(errorInfo);
		    		ErrorHandler.writeMessage(e2.getErrorInfo());
		    		throw e2;
		  		}
				catch(Exception e)	{
					errorInfo.setText(e.toString());
					AZN_Exception e2 = new AZN_Exception(errorInfo);
					ErrorHandler.writeMessage(e2.getErrorInfo());
					throw e2;
			  	}
			 	finally
			 	{   if(rs != null)   {
			      		// Unlike the one-argument overload, a close failure here propagates to the
			      		// outer catch and becomes AZN_Exception, replacing any exception already
			      		// in flight.
			      		rs.close();  
			      	}
			  		if(statement != null)  {
				  		statement.close();
			      	}
			      	aZNA20Iprocedure.closeConnection(con);
			  	}
		} catch(SQLException e)	{
			errorInfo.setText(e.toString());
			AZN_Exception e2 = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(e2.getErrorInfo());
			throw e2;
		}
		return resourceList;
    }

	/** This retrieveTemplate method converts the template id to a String and retrieves the information for
	that template, returning a AZN_TemplateInfo object containing the information regarding the template
	@param int tmpltId
	@return AZN_TemplateInfo with the template specified
	*/
    public AZN_TemplateInfo retrieveTemplate (int tmpltId) throws AZN_Exception
	{
		String templateIdStr = String.valueOf(tmpltId);
		return retrieveTemplate(templateIdStr);
	}
    
    /** This retrieveTemplate method will set conditions of the AZNA20S stored proc via the AZN_AZNA20S_Access class 
    and retrieve the information for a particular template, returning a AZN_TemplateInfo object containing the 
    information regarding the template
    @param String tmpltId
    @return AZN_TemplateInfo with the template specified
    */
    public AZN_TemplateInfo retrieveTemplate (String tmpltId) throws AZN_Exception, AZN_NoRecordsFoundException
    {	ErrorHandler.writeTrace("AZN_Template  retrieveTemplate(String) - start - tmpltId="+tmpltId);
    	AZN_TemplateInfo AZNTmpltInfo = null;
		// the AZN_AZNA20S_Access object is used to pass the necessary parms to the AZN stored procedure
    	AZN_AZNA20S_Access access = new AZN_AZNA20S_Access();
    	// Request 601 looks the template up by id alone.
    	access.setReqNum(601);
      	access.setValue1(tmpltId);
		// AAR and requestor are sent together, and only when AAR is non-blank. A requestor is
		// never sent alone.
		if (AAR != null && AAR.trim().length() > 0)
		{	access.setValue7(AAR);
			access.setValue8(requestorId); }
    
		// Both exception types pass through unchanged. processTemplateQuery has already logged
		// them.
		try
		{   AZNTmpltInfo = processTemplateQuery(access); 
		}
		catch(AZN_NoRecordsFoundException e)
	  	{ 
		    throw e;
	  	}
	    catch(AZN_Exception e)
		{
			throw e;
		}
		return AZNTmpltInfo;
    }
    
    /** This retrieveTemplate method will set conditions of the AZNA20S stored proc via the AZN_AZNA20S_Access class 
    and retrieve the information for a particular template by id and name, returning a AZN_TemplateInfo object
    containing the information regarding the template
    @param String tmpltId
    @param String tmpltName
    @return AZN_TemplateInfo with the template specified
    */
    public AZN_TemplateInfo retrieveTemplate (String tmpltId, String tmpltName) throws AZN_Exception, AZN_NoRecordsFoundException
    {	ErrorHandler.writeTrace("AZN_Template  retrieveTemplate(String,String) - start");
    	AZN_TemplateInfo AZNTmpltInfo = null;
		// the AZN_AZNA20S_Access object is used to pass the necessary parms to the AZN stored procedure
		AZN_AZNA20S_Access access = new AZN_AZNA20S_Access();
    	// Request 602 looks the template up by id, with the name in value 9.
    	access.setReqNum(602);
      	access.setValue1(tmpltId);
      	access.setValue9(tmpltName);
		if (AAR != null && AAR.trim().length() > 0)
		{	access.setValue7(AAR);
			access.setValue8(requestorId); }
			
		try
		{   AZNTmpltInfo = processTemplateQuery(access); 
		}	catch(AZN_NoRecordsFoundException e)	{
		    throw e;
	  	}	catch(AZN_Exception e)	{
			throw e;
		}
		return AZNTmpltInfo;
    }

	/** retrieveTemplates method will set conditions of the AZNA20I stored proc via the AZN_AZNA20I_Access class 
	and retrieve the list of established templates, returning a Vector containing the items.
	*@param String reqNumStr 
	*@param String tmpltTyStr
	*@param String tmpltNameStr
	*@param String resTyStr
	*@param String resNameStr
	*@param String sensitiveStr
	*@param String extSnsitiveStr
	*@param String dateStampStr
	*@param String userName
	*@param String sortOrder - "BYNAME" adds 10 to the request number
	*@return Vector of AZN_TemplateInfo objects
	*/
	public Vector retrieveTemplates(String reqNumStr, String tmpltTyStr, String tmpltNameStr, String resTyStr, String resNameStr,
            String sensitiveStr, String extSnsitiveStr, String dateStampStr, String userName,
            String sortOrder) throws AZN_Exception, AZN_NoRecordsFoundException
	{
		ErrorHandler.writeTrace("AZN_Template.retrieveTemplates: params are: ");
		ErrorHandler.writeTrace("                  reqNum = "+reqNumStr);
		ErrorHandler.writeTrace("                  tmpltTy = "+tmpltTyStr);
		ErrorHandler.writeTrace("                  tmpltName = "+tmpltNameStr);
		ErrorHandler.writeTrace("                  rsrcTy = "+resTyStr);
		ErrorHandler.writeTrace("                  rsrcName = "+resNameStr);
		ErrorHandler.writeTrace("                  snstvIn = "+sensitiveStr);
		ErrorHandler.writeTrace("                  exSnstvIn = "+extSnsitiveStr);
		ErrorHandler.writeTrace("                  dateTs = "+dateStampStr);
		ErrorHandler.writeTrace("                  userId = "+userName);
		ErrorHandler.writeTrace("                  sortOrder = "+sortOrder);
		
		// The field is replaced on each call and filled row by row. After a failure it holds the
		// rows added before the error.
		templateList = new Vector();
		AZN_AZNA20I_Access aZNA20Iprocedure = new AZN_AZNA20I_Access();

		// A non-numeric reqNumStr or a null sortOrder throws here, outside any try, so the caller
		// gets the runtime exception itself rather than AZN_Exception.
		int reqNum = Integer.parseInt(reqNumStr);
 		// Name order is the base request plus 10, so 613 becomes 623. Every request-number test
 		// below checks both forms.
 		if (sortOrder.equals("BYNAME"))
			reqNum += 10;
		aZNA20Iprocedure.setReqNum(reqNum);
		aZNA20Iprocedure.setResCount(3000);
		// Requests 613 and 623 take the resource type in value 1 instead of value 2.
		if (reqNum == 613 || reqNum == 623)
			aZNA20Iprocedure.setValue1(resTyStr);
		else aZNA20Iprocedure.setValue2(resTyStr);
		// Requests 615 and 625 take the template type in value 1 instead of value 3.
		if (reqNum == 615 || reqNum == 625)
			aZNA20Iprocedure.setValue1(tmpltTyStr);
		else aZNA20Iprocedure.setValue3(tmpltTyStr);
		// value 4 combines the sensitive and external sensitive flags, a blank for each one missing
		String value4Str = "";
		StringBuffer sb = new StringBuffer();
		
		// Only null or empty counts as missing. For example, sensitive "Y" with no external flag
		// gives "Y ". Both missing gives two spaces, which trims to blank, so value 4 is not set.
		if (sensitiveStr != null && sensitiveStr.length() > 0)
			sb.append(sensitiveStr);
		else sb.append(" ");
		if (extSnsitiveStr != null && extSnsitiveStr.length() > 0)
			sb.append(extSnsitiveStr);
		else sb.append(" ");
		value4Str = sb.toString();
		ErrorHandler.writeTrace("AZN_Template.retrieveTemplates - Value4 = ***>"+value4Str+"<***");
		if (!value4Str.trim().equals("")) { aZNA20Iprocedure.setValue4(sb.toString());};
		
		// dateStampStr, tmpltNameStr and resNameStr must not be null. trim() on null throws here,
		// outside the try, and the exception is not wrapped.
		if (!dateStampStr.trim().equals("")) { aZNA20Iprocedure.setValue5(dateStampStr);};
		// AAR and requestor are sent only for requests 612, 614 and 616 and their name-order forms
		// 622, 624 and 626.
		if (reqNum == 612 || reqNum == 622 ||
		    reqNum == 614 || reqNum == 624 || 
		    reqNum == 616 || reqNum == 626)   {
			aZNA20Iprocedure.setValue7(AAR);
		 	aZNA20Iprocedure.setValue8(requestorId); 
			} // end if
		if (!tmpltNameStr.trim().equals("")) { aZNA20Iprocedure.setValue9(tmpltNameStr);};
		if (!resNameStr.trim().equals("")) { aZNA20Iprocedure.setValue10(resNameStr);};
	
		// Built after the sort adjustment, so the message names the request number actually sent.
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("AZNA20I error on request " + reqNum, "1", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		try
		{   Connection con = aZNA20Iprocedure.getAZNConnection();
			CallableStatement stmtResult = null;
			ResultSet rs = null;
			try
			{
				stmtResult = aZNA20Iprocedure.getStatement(con);
				stmtResult.execute();
				
				String sqlCaReturn = stmtResult.getString(1);
				short majStat = stmtResult.getShort(2);
				short minStat = stmtResult.getShort(3);
				aZNA20Iprocedure.setMsgInfo(errorInfo);
				aZNA20Iprocedure.checkAznErrorCodes(minStat, majStat, sqlCaReturn);
				
				rs = stmtResult.getResultSet();
				
				AZN_TemplateInfo currTemplInfo = new AZN_TemplateInfo();
				String columnValue = "";
				
				// A null result set raises AZN_NoRecordsFoundException. A non-null set with no
				// rows returns an empty Vector.
				if (rs != null)
				{	
					/* we have the dataset returned to us in order specified by the SELECT statement - must be retrieved in
					same order for some  JDBC vendors
					*/
					
					while (rs.next())
					{
					// Column map: 1 template type, 2 template id, 3 resource type, 11 resource id,
					// 12 name, 4 and 5 the two sensitivity flags.
					columnValue = rs.getString(1);
					if (!columnValue.trim().equals("")) { currTemplInfo.setTemplateType(Integer.parseInt(columnValue));};
					columnValue = rs.getString(2);
					if (!columnValue.trim().equals("")) { currTemplInfo.setTemplateID(Integer.parseInt(columnValue));};
					columnValue = rs.getString(3);
					if (!columnValue.trim().equals("")) { currTemplInfo.setResourceType(Integer.parseInt(columnValue));};
					columnValue = rs.getString(11);
					if (!columnValue.trim().equals("")) { currTemplInfo.setResourceId(Integer.parseInt(columnValue));};
					columnValue = rs.getString(12);
					// Name and flags are stored as returned, untrimmed and with no blank check.
					currTemplInfo.setTemplateName(columnValue);
					columnValue = rs.getString(4);
					currTemplInfo.setSnstvFuncIn(columnValue);
					columnValue = rs.getString(5);
					currTemplInfo.setExtrnlSnstvIn(columnValue);
					
					templateList.addElement(currTemplInfo);
					// A fresh object for each row keeps list elements distinct. Reusing one would
					// make every element the same object.
					currTemplInfo = new AZN_TemplateInfo();
					} // end while loop (rs)
				} // end if rs != null
		 		else	{
			   			throw new AZN_NoRecordsFoundException("Returned ResultSet was null");
			  			}
		 		} // end try
		 		catch(AZN_NoRecordsFoundException e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		    		throw e;
		  		}
		  
		  		catch(AZN_Exception e)	{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		        	throw e;
		  		}
		  		catch(SQLException e)	{
		    		errorInfo.setText(e.toString());
		    		AZN_Exception e2 = new AZN_Exception(errorInfo);
		    		ErrorHandler.writeMessage(e2.getErrorInfo());
		    		throw e2;
		  		}
				catch(Exception e)	{
					errorInfo.setText(e.toString());
					AZN_Exception e2 = new AZN_Exception(errorInfo);
					ErrorHandler.writeMessage(e2.getErrorInfo());
					throw e2;
			  	}
			 	finally
			 	{   if(rs != null)   {
			      		rs.close();  
			      	}
			  		if(stmtResult != null)  {
				  		stmtResult.close();
			      	}
			      	aZNA20Iprocedure.closeConnection(con);
			  	}
			} // end try
		catch(SQLException e)	{
			errorInfo.setText(e.toString());
			AZN_Exception e2 = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(e2.getErrorInfo());
			throw e2;
		}
		return templateList;
	}

	/** retrieveTmpltType will retrieve the template type info for the code in tmpltTyCode
	*@param String tmpltTyCode
    *@returns a tmpltTyInfo object populated with the values found on the AZN server
	*/
	public AZN_TemplateTypeInfo retrieveTmpltType(String tmpltTyCode) throws AZN_Exception
	{   ErrorHandler.writeTrace("***AZN_Template*** in retrieveTmpltType");
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("", "", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		AZN_TemplateTypeInfo AZNTemplTypeInfo = new AZN_TemplateTypeInfo();
		AZN_AZNA20S_Access access = new AZN_AZNA20S_Access();
		ErrorHandler.writeTrace("***AZN_Template*** instantiated AZN_AZNA20S_Access");
		ErrorHandler.writeTrace("***AZN_Template*** tmpltTyCode="+tmpltTyCode);
		ErrorHandler.writeTrace("***AZN_Template*** AAR="+AAR);
		ErrorHandler.writeTrace("***AZN_Template*** requestorId="+requestorId);
			try
			{
				Connection con = access.getAZNConnection();
				CallableStatement stmt = null;
				try
			        {   ErrorHandler.writeTrace("***AZN_Template*** got connection");
					access.setReqNum(907);
					access.setValue1(tmpltTyCode); /* tmpltTy code */
					// AAR and requestor are sent unconditionally here, as null if unset.
					access.setValue7(AAR);
					access.setValue8(requestorId);
					access.setResCount(1);
					access.setListRestart(0);
                    /* create a prepared statement/statement object */
                    stmt = access.getStatement(con);
					ErrorHandler.writeTrace("***AZN_Template*** after getStatement(con)");		
					stmt.execute();
					ErrorHandler.writeTrace("***AZN_Template*** after stmt.execute()");
					String sqlCaReturn = stmt.getString(1);
					short majStat = stmt.getShort(2);
					short minStat = stmt.getShort(3);
					access.setMsgInfo(errorInfo);
					//If run-time exception(s) occur, they will be thrown.
					access.checkAznErrorCodes(minStat, majStat, sqlCaReturn);
					ErrorHandler.writeTrace("***AZN_Template*** after checkAznErrorCodes()");
					// output values are offset from position 16
					int i = access.colOffset;
					// Positions: template type 17, resource type 18, name max length 19, status
					// 20, resource id 27, type text 28. Values are stored as strings, unparsed and
					// untrimmed.
					AZNTemplTypeInfo.setTmpltTy(stmt.getString(i + 1));
					AZNTemplTypeInfo.setRsrcTy(stmt.getString(i + 2));
					AZNTemplTypeInfo.setRsrcId(stmt.getString(i + 11));
					AZNTemplTypeInfo.setTmpltStatusTy(stmt.getString(i + 4));
					AZNTemplTypeInfo.setTmpltTypeTx(stmt.getString(i + 12));
					AZNTemplTypeInfo.setNameMaxLen(stmt.getString(i + 3));
					ErrorHandler.writeTrace("***AZN_Template*** after setting values in tmpltTyInfo");
				}
		    		catch(AZN_Exception e) {
					ErrorHandler.writeTrace("***AZN_Template*** AZN Exception caught");
					throw e;
				} 
				catch(SQLException e) {
					ErrorHandler.writeTrace("***AZN_Template*** SQL Exception caught");
					// SQL errors carry getMessage() only. Other exceptions carry both toString()
					// and getMessage().
					errorInfo.setText(e.getMessage());
					// create and throw mod AZN_Exception
					throw new AZN_Exception(errorInfo);
				}
				catch(Exception e) {
					ErrorHandler.writeTrace("***AZN_Template*** Exception caught "+e.toString());
					errorInfo.setText(e.toString()+" "+e.getMessage());
					throw new AZN_Exception(errorInfo);
				}
				finally{	// clean up resources
					// A close failure reaches the outer catch and is wrapped as AZN_Exception.
					if(stmt != null)
						stmt.close();
					access.closeConnection(con);
				}
			} // end try
		catch(SQLException e)	{
			ErrorHandler.writeTrace("***AZN_Template*** Exception caught "+e.toString());
			errorInfo.setText(e.toString()+" "+e.getMessage());
			throw new AZN_Exception(errorInfo);
		}
		return AZNTemplTypeInfo;
	}

	/** retrieveTmpltTypes method will set conditions of the AZNA20I stored proc via the AZN_AZNA20I_Access class 
	and retrieve the list of established template types, returning a Vector containing the items.
	*@param String templateVal - passed on as value 9 when not blank
	*@param String sortOrder - "BYNAME" uses request 981 instead of 971
	*@param String resourceVal
	*@return Vector of AZN_TemplateTypeInfo objects
	*/
	public Vector retrieveTmpltTypes(String templateVal, String sortOrder, String resourceVal)
		throws AZN_Exception
	{
        ErrorHandler.writeTrace("AZN_Template in retrieveTmpltTypes");
		ErrorInfo errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("", "", requestorId);
		errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		
		Vector tmpltTyListVec = new Vector();
		AZN_AZNA20I_Access aZNA20Iprocedure = new AZN_AZNA20I_Access();
		
		// Request 971, or 981 when sortOrder is "BYNAME".
		int serviceRequestNumber1 = 971;
		
		int serviceRequestToUse = serviceRequestNumber1;
		// A null sortOrder throws NullPointerException here, before the try, so it is not wrapped.
		if (sortOrder.equals("BYNAME"))
			 serviceRequestToUse = serviceRequestNumber1 + 10;
				
		try
		{
			Connection con = aZNA20Iprocedure.getAZNConnection();
			CallableStatement stmtResult = null;
			ResultSet rs = null;
			try
			{   aZNA20Iprocedure.setReqNum(serviceRequestToUse);
                // The resource value is sent as given, even when null or blank. The template value
                // is sent only when non-blank.
                aZNA20Iprocedure.setValue2(resourceVal);
                aZNA20Iprocedure.setValue7(AAR);
                aZNA20Iprocedure.setValue8(requestorId);
                if (templateVal != null && !templateVal.trim().equals("")) {
                    aZNA20Iprocedure.setValue9(templateVal); }
                // Up to 2000 rows are asked for, fewer than the 3000 of the other list calls.
                aZNA20Iprocedure.setResCount(2000);
				aZNA20Iprocedure.setListRestart(0);
				stmtResult = aZNA20Iprocedure.getStatement(con);
				stmtResult.execute();
				
				String sqlCaReturn = stmtResult.getString(1);
				short majStat = stmtResult.getShort(2);
				short minStat = stmtResult.getShort(3);
				aZNA20Iprocedure.setMsgInfo(errorInfo);
				//If run-time exception(s) occur, they will be thrown.
				aZNA20Iprocedure.checkAznErrorCodes(minStat, majStat, sqlCaReturn);
				
				rs = stmtResult.getResultSet();               
				
				// A null result set raises AZN_NoRecordsFoundException. An empty one returns an
				// empty Vector.
				if (rs != null)	{
					while (rs.next())	{
							AZN_TemplateTypeInfo currTTypeInfo = new AZN_TemplateTypeInfo();
                            currTTypeInfo.setTmpltTy(rs.getString(1));
                            currTTypeInfo.setRsrcTy(rs.getString(2));
                            currTTypeInfo.setTmpltStatusTy(rs.getString(4));
                            currTTypeInfo.setRsrcId(rs.getString(11));
                            currTTypeInfo.setTmpltTypeTx(rs.getString(12));
                            // Column 3 holds the name max length, matching position 19 in the
                            // single-type lookup.
                            currTTypeInfo.setNameMaxLen(rs.getString(3));
                            tmpltTyListVec.addElement(currTTypeInfo);
						} // end while
					} // end if rs != null
		 			else
		   			throw new AZN_NoRecordsFoundException("Returned ResultSet was null");								
		 		} // end try
		 		catch(AZN_NoRecordsFoundException e)
		 		{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		    		throw e;
		  		}
		  
		  		catch(AZN_Exception e)
		  		{
		    		ErrorHandler.writeMessage(e.getErrorInfo());
		        	throw e;
		  		}
		  		catch(SQLException e)
		  		{
		    		errorInfo.setText(e.toString());
		    		AZN_Exception e2 = new AZN_Exception(errorInfo);
		    		ErrorHandler.writeMessage(e2.getErrorInfo());
		    		throw e2;
		  		}
				catch(Exception e)
			  	{
					errorInfo.setText(e.toString());
					AZN_Exception e2 = new AZN_Exception(errorInfo);
					ErrorHandler.writeMessage(e2.getErrorInfo());
					throw e2;
			  	}
			 		finally
			 	{   if(rs != null)
			          	rs.close();
			  		if(stmtResult != null)
				  		stmtResult.close();
			      	aZNA20Iprocedure.closeConnection(con);
			  	}
				} // end try
		catch(SQLException e)
		{	errorInfo.setText(e.toString());
			AZN_Exception e2 = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(e2.getErrorInfo());
			throw e2;
		}
        return tmpltTyListVec;
	}

	/**
	 * Used only by later calls. retrieveTemplate sends it only when non-blank.
	 */
	public void setAAR(String aString)
	{
		AAR = aString;
	}

    /**
     * Replaced by the next retrieveTemplates call.
     */
    public void setTemplateList(Vector aVector)
	{
		templateList = aVector;
	}
}
