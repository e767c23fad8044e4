/*
 * Builds the logged-in user for a web request. It takes the login id from a request header, or
 * from a request parameter in test mode, and fills identity attributes from the SSO database. It
 * then adds the company name from the EMF database and records a last-access time. The SSO step
 * must come first because the EMF lookup keys on the company id it sets.
 */
package com.jalvilor.sharedservices.security.accessmanager;

import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.DBBroker;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;
import com.jalvilor.sharedservices.security.userlastaccess.LastAccessGenerator;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class AccessManagerUserGenerator implements UserGeneratorInterface {


    /**
     * Throws NoUserException when no login id is present, when the SSO row is missing or
     * unreadable, or when the company id has no EMF row.
     */
    public CUOUser getUser(HttpServletRequest servletReq) throws NoUserException, Exception {
        //default configuration, taking user id from iv-user header
        AccessManagerUser user = new AccessManagerUser();
        String userLoginId;

        // In test mode the id comes from the request parameter named by SecurityInfo.getIdFiled(),
        // so a test can act as any user without the header.
        if (SecurityInfo.isTestMode()) {
        	userLoginId = servletReq.getParameter(SecurityInfo.getIdFiled());
			ErrorHandler.writeTrace("AccessManagerUserGenerator: loginID==" + userLoginId);
        }
        else {
			userLoginId = servletReq.getHeader("iv-user");
			ErrorHandler.writeTrace("AccessManagerUserGenerator: iv-user==" + userLoginId);
        }

        // A missing id ends the request here, before any database work.
        if (userLoginId == null) {
            throw new NoUserException("AccessManagerUserGenerator error:User login ID was not captured");
        }

        // Attribute data is stored in DB and retrieved using userLoginId captured from above.
        user.setUserId(userLoginId.trim());
		getUserInfoFromSSODB(user, userLoginId);
		getUserInfoFromEMFDB(user);

                
        //Update the last access time in the UserLastAccess database
        String guid = user.getGUID();
        String appName = SecurityInfo.getApplication();
        // Last access is keyed by GUID, so a user whose SSO row had a null or empty GUID is only
        // traced.
        if ((guid != null) && (guid.length() > 0))
        	LastAccessGenerator.recordLastAccessTime(guid, appName);
        else
        	ErrorHandler.writeTrace("AccessManagerUserGenerator: " +
			"No GUID was found for user " + userLoginId + ". The last access time cannot be updated.");

        return user;
    }



    /**
     * Copies the first row of CUR.SelectUserAttributes onto the user. A missing row and any other
     * exception both leave as NoUserException; the second case carries the original exception's
     * message.
     */
    private void getUserInfoFromSSODB(AccessManagerUser user, String userLoginId) throws NoUserException
    {
        Connection connection = null;
        PreparedStatement stmtAttributeFetch = null;
        ResultSet rsAttrFetch = null;

        String guid = null;
        String loginId = null;
        String entitlementId = null;
        String userType = null;
        String empId = null;
        String orgCode = null;
        String companyId = null;
        String firstName = null;
        String lastName = null;
        String phoneNum = null;
        String email = null;

        String SSO_DB_NAME = null;
        SSO_DB_NAME = SecurityInfo.getDatabase();
        ErrorHandler.writeTrace("AccessManagerUserGenerator: DB jndiName==" + SSO_DB_NAME);

        try
        {
            // Uses DBBroker's default connection; SSO_DB_NAME above is only traced.
            connection = DBBroker.getConnection();
            ErrorHandler.writeTrace("AccessManagerUserGenerator: connection ==" + connection);

            String SP_FETCH_SQL = "{Call CUR.SelectUserAttributes(?)}";
            stmtAttributeFetch = connection.prepareStatement(SP_FETCH_SQL);

            stmtAttributeFetch.setString(1, userLoginId);

            rsAttrFetch = stmtAttributeFetch.executeQuery();

            if(rsAttrFetch.next())
            {
                 // Populate all the attributes from the SP
                 // The order is very important
                 guid = rsAttrFetch.getString(1);
                 loginId = rsAttrFetch.getString(2);
                 entitlementId = rsAttrFetch.getString(3);
                 userType = rsAttrFetch.getString(4);
                 empId = rsAttrFetch.getString(5);
                 orgCode = rsAttrFetch.getString(6);
                 companyId = rsAttrFetch.getString(7);
                 firstName=rsAttrFetch.getString(8);
                 lastName=rsAttrFetch.getString(9);
                 phoneNum = rsAttrFetch.getString(10);
                 email = rsAttrFetch.getString(11);

                 String RACFid = null;

                 // The single RACF id is wrapped in a one-element Vector because the user stores a
                 // list; a null column gives a list holding null.
                 RACFid=rsAttrFetch.getString(12);
                 Vector RACFidList = new Vector();
                 RACFidList.add(RACFid);

                 ErrorHandler.writeTrace("AccessManagerUserGenerator: guid==" + guid + " loginId==" + loginId + " entId==" + entitlementId +
                	" partId==" + userType + " firmId==" + empId + " orgCode==" + orgCode + " compId==" + companyId +
                	" fName==" + firstName + " lName==" + lastName + " phoneNum==" + phoneNum + " email==" + email + " RACFidList==" + RACFidList.toString());

                 user.setGUID(guid);
                 user.setEntitlementId(entitlementId);
                 user.setCompanyId(companyId);
                 user.setUserFirstName(firstName);
                 user.setUserLastName(lastName);
                 user.setPhoneNumber(phoneNum);
                 user.setEmailAddress(email);
                 user.setRACFAttributeList(RACFidList);
            }

            else throw new NoUserException("AccessManagerUserGenerator: " + userLoginId + " not found in SSO database.");

        }
        catch(NoUserException nue)
        {
            // Caught separately so the not-found exception keeps its own message instead of being
            // wrapped by the generic handler below.
            ErrorHandler.writeError("AccessManagerUserGenerator: " + userLoginId + " not found in SSO database");
            throw nue;
        }
        catch(Exception e)
        {
            ErrorHandler.writeError("AccessManagerUserGenerator: SQL error in getting user attributes");
            e.printStackTrace();
            throw new NoUserException("AccessManagerUserGenerator: user attributes of " + userLoginId + " could not be read: " + e);
        }
        finally
        {
            DBBroker.CloseConnection(connection, stmtAttributeFetch, rsAttrFetch);
        }
    }


    /**
     * Sets the company name from the second column of MFE.MFESP41, called with the user's company
     * id. A missing row throws NoUserException. Other exceptions are logged and swallowed, so the
     * company name stays unchanged.
     */
    private void getUserInfoFromEMFDB(AccessManagerUser user) throws NoUserException
    {
        Connection connection = null;
        ResultSet rsAttrFetch = null;
		CallableStatement callStmt = null;

        String SP_FETCH_SQL = "{call MFE.MFESP41 (?,?,?,?,?,?,?,?,?) }";
		String compID = null;
        String EMF_DB_NAME = null;
        String compName = null; // holds the Organization Name
		String phone = "";
		String email = "";

        EMF_DB_NAME = SecurityInfo.getEMFDatabase();
        //If EMF primary DB is not configured, skip EMF lookup
		if (EMF_DB_NAME.equals(""))
			user.setCompanyName("");
		else {
			ErrorHandler.writeTrace("AccessManagerUserGenerator: EMF DB jndiName==" + EMF_DB_NAME);
			try {
				connection = DBBroker.getConnection(EMF_DB_NAME);
				ErrorHandler.writeTrace("AccessManagerUserGenerator: EMF connection ==" + connection);

				// The in-out character parameters start space-filled to their declared widths: the
				// loop makes ret_cd 179 spaces for CHAR(179), err_cd has 6 and err_dta has 4.
				String ret_cd = "";
				String err_cd = "      ";
				String err_dta = "    ";
				for (int i = 1; i <= 179; i++) {
					ret_cd += " ";
				}


				ErrorHandler.writeTrace("AccessManagerUserGenerator: About to prepare call for MFE.MFESP41");
				callStmt = connection.prepareCall(SP_FETCH_SQL);
				ErrorHandler.writeTrace("AccessManagerUserGenerator: prepared call");

				//register output parameter #1 return code  CHAR(179)
				callStmt.registerOutParameter(1, Types.CHAR);
				// Parameters 1, 8 and 9 are both registered as output and given values, so they
				// pass in both directions.
				callStmt.setString(1,ret_cd);

				//IN parameter #2, System Code, CHAR(4)
				callStmt.setString(2,"S014");

				//IN parameter #3, Type Code CHAR(3)
				callStmt.setString(3, "CUR");

				//IN parameter #4, parent ID, CHAR(16)
				callStmt.setString(4, "");

				//IN parameter #5, Org Level CHAR(10)
				callStmt.setInt(5, 0);

				//IN parameter #6, compID; CHAR(12)
				callStmt.setString(6, user.getCompanyId());

				//IN parameter #7, Topic - char (10)
				callStmt.setString(7, "");

				//output parameter #8, CHAR(6)
				callStmt.registerOutParameter(8, Types.CHAR);
				callStmt.setString(8,err_cd);

				//output parameter #9, CHAR(4)
				callStmt.registerOutParameter(9, Types.CHAR);
				callStmt.setString(9,err_dta);


				ErrorHandler.writeTrace("AccessManagerUserGenerator: About to run executeQuery");
				rsAttrFetch = callStmt.executeQuery();

				if(rsAttrFetch.next())
				{
					 // Populate all the attributes from the SP
					 // The order is very important
					 compID = rsAttrFetch.getString(1);
					 compName = rsAttrFetch.getString(2);

					 ErrorHandler.writeTrace("AccessManagerUserGenerator: Getting CompanyName: companyID ==" + compID +
						" companyName ==" + compName);

					 user.setCompanyName(compName);

					}
				else {
					 ErrorHandler.writeTrace("AccessManagerUserGenerator: About to THROW NO USER EXCEPTION");
					 throw new NoUserException("AccessManagerUserGenerator: Company ID " + user.getCompanyId() + " not found in EMF database.");
				}

			}
			catch(NoUserException nue)
			{
				// Rethrown so a missing company stops getUser, while the generic handler below
				// only logs.
				throw nue;
			}
			catch(Exception e)
			{
				ErrorHandler.writeError("AccessManagerUserGenerator: SQL error in getting Company Name");
				e.printStackTrace();
			}
			finally
			{
			   // The nested try closes the statement and connection even if closing the result set
			   // or committing throws; an SQLException during cleanup is logged, not rethrown.
			   try {
					try {
						if (rsAttrFetch != null)
							rsAttrFetch.close();
						// Commit runs before close, even after an error.
						if ((connection != null))
							connection.commit();
					}
					finally {
						if (callStmt != null)
							callStmt.close();
						if (connection != null && !connection.isClosed())
							connection.close();
					}
			   }
			   catch (SQLException sqlex) {
					ErrorHandler.writeError("Exception caught while cleaning connections");
					sqlex.printStackTrace();
			   }
			}
		}
    }

}
