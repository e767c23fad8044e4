package com.jalvilor.wun.security.accessmanager;

import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.DBBroker;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;
import com.jalvilor.sharedservices.security.userlastaccess.LastAccessGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * This class generates the User based upon information present within a header or test mode
 * parameter.
 * 
 * @see com.jalvilor.sharedservices.security.common.User
 */
public class AccessManagerUserGenerator  implements UserGeneratorInterface
{

	/**
	 * The constructor.
	 */
	public AccessManagerUserGenerator()
	{
		super();
	}
		
	/**
	 * Generates a User object by retrieving the attributes from the request object.
	 * 
	 * @param req HttpServletRequest?
	 * @see com.jalvilor.sharedservices.security.common.User
	 */
	public CUOUser getUser(HttpServletRequest req)	throws NoUserException, Exception
	{
		AccessManagerUser user = new AccessManagerUser();
		//Set userid with the filed name in security init file as the flag
		String loginId = null;

		if(SecurityInfo.isTestMode())
		{
			loginId = req.getParameter(SecurityInfo.getIdFiled());	
			ErrorHandler.writeTrace("AccessManagerUserGenerator: loginID==" + loginId );		
		}
		else
		{
			loginId = req.getHeader("iv-user");	
			ErrorHandler.writeTrace("AccessManagerUserGenerator: iv-user==" + loginId );		
		}
		if (loginId == null)
			throw new NoUserException("AccessManagerUserGenerator error:User login ID was not captured");
		else
			user.setUserId(loginId.trim());
			
		getUserInfoFromSSODB(user, loginId);
		
		String globalId = user.getGUID();
		String appId = SecurityInfo.getApplication();
		
		if (globalId != null && globalId.length() > 0) {
			LastAccessGenerator.recordLastAccessTime(globalId, appId);				
		} else {
			ErrorHandler.writeError("AccessManagerUserGenerator: No GUID was found for user " + loginId + ". The last access time cannot be updated.");
		}
		
		return(user);
	}
	
	/**
	 * Retrieves entitlements, company info, first name, last name, email, GUID for a CUO user
	 * and updates the CUO user info.
	 *
	 * @param user AccessManagerUser
	 * @param loginId String
	 */
	private void getUserInfoFromSSODB(AccessManagerUser user, String loginId) throws NoUserException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String jndiName = SecurityInfo.getDatabase();
		ErrorHandler.writeTrace("AccessManagerUserGenerator: DB jndiName==" + jndiName );
		
		try
		{
			conn = DBBroker.getConnection();
			ErrorHandler.writeTrace("AccessManagerUserGenerator: connection ==" + conn );
			ps = conn.prepareStatement("{Call CUR.SelectUserAttributesForWun(?)}");
			ps.setString(1, loginId);
			rs = ps.executeQuery();
			
			//attributes account information for this user:
			String guid = null;
			String returnedLoginId = null;
			String entId = null;
			String partId = null;
			String firmId = null;
			String orgCode = null;
			String compId = null;
			String fName = null;
			String lName = null;
			String phoneNum = null;
			String email = null;
			String jId = null;
			Vector RACFids = new Vector(); // multiple RACFids per user

			if (!rs.next()) 
			{
				throw new NoUserException("AccessManagerUserGenerator: " + loginId + " not found in SSO database.");
			}
			/*
			These are key values returned by stored procedure:
			 
				GUID, LGN_ID, ENTLMNT_ID, PART_ID, FIRM_ID, ORG_CODE, COMPNY_ID,
				FRST_NAME, LST_NAME, PHN_NUM, EMAIL, JOB_ID
			*/
			
			int column = 1;
			
			guid = rs.getString(column++);
			returnedLoginId = rs.getString(column++);
			entId = rs.getString(column++);
			partId = rs.getString(column++);
			firmId = rs.getString(column++);
			orgCode = rs.getString(column++);
			compId = rs.getString(column++);
			fName = rs.getString(column++);
			lName = rs.getString(column++);
			phoneNum = rs.getString(column++);
			email = rs.getString(column++);
			jId = rs.getString(column++);			

			RACFids.add(loginId);
									
			ErrorHandler.writeTrace("AccessManagerUserGenerator: guid==" + guid + " loginId==" + returnedLoginId + " entId==" + entId
			 + " partId==" + partId + " firmId==" + firmId + " orgCode==" + orgCode + " compId==" + compId
			 + " fName==" + fName + " lName==" + lName + " phoneNum==" + phoneNum + " email==" + email
			 + " jId==" + jId + " RACFidList==" + RACFids.toString() );
			 
			 //set CUOUser attributes
			user.setGUID(guid);
			user.setEntitlementId(jId);
			user.setCompanyId(compId);
			user.setUserFirstName(fName);
			user.setUserLastName(lName);
			user.setPhoneNumber(phoneNum);
			user.setEmailAddress(email);
			user.setRACFAttributeList(RACFids);		
						
								
		}
		catch (NoUserException nue)
		{
			throw nue;
		}
		catch (Exception e)
		{
			ErrorHandler.writeError("AccessManagerUserGenerator: SQL error in getting user attributes");
			ErrorHandler.writeError(e.getMessage());
			throw new NoUserException("AccessManagerUserGenerator: user attributes of " + loginId + " could not be read: " + e);
		}
		finally
		{
			//clean up
			DBBroker.CloseConnection(conn, ps, rs);
		}
	}

		

}
