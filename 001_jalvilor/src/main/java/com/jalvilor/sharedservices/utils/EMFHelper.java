package com.jalvilor.sharedservices.utils;

import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.DBBroker;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGenerator;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Class designed to provide access to the Isolation layer to retrived
 * frequently used user attributes such as CompanyName.
 */
public class EMFHelper
{
	public static String COMPANY_SESSION_NAME = "com.jalvilor.sharedservices.utils.COMPANY_SESSION_NAME";
	
	public static String getCoName(String coId)
	{
		Connection lobConn = null;
		String coName = "";
		CallableStatement cs = null;
		ResultSet rs = null;
		String dbName = SecurityInfo.getEMFDatabase();
		
		if (!dbName.equals(""))  //if there is an EMF JNDINAME within the app init file:
		{
			ErrorHandler.writeTrace("EMFHelper: EMF DB jndiName==" + dbName );
			try
			{
				//get EMF connection
				lobConn = DBBroker.getConnection(dbName);
				ErrorHandler.writeTrace("EMFHelper: EMF connection ==" + lobConn );
				String returnCode = "";

				for (int x=1;x<=179; x++)
				{
					returnCode += " ";
				}

				//retrieve CoName based on CoID, queried from MFESP41

				String abbrCoID = coId;
				String securityAttr = "      ";
				String accessStat = "    ";

				ErrorHandler.writeTrace("EMFHelper: About to prepare call for MFE.MFESP41");
				cs = lobConn.prepareCall("{call MFE.MFESP41 (?,?,?,?,?,?,?,?,?) }");
				ErrorHandler.writeTrace("EMFHelper: prepared call");
				
				cs.registerOutParameter(1, Types.CHAR);
				cs.setString(1, returnCode);
				cs.setString(2, "S014");
				cs.setString(3, "CUR");
				cs.setString(4, "");
				cs.setInt(5, 0);
				cs.setString(6, abbrCoID);
				cs.setString(7, "");
				cs.registerOutParameter(8, Types.CHAR);
				cs.setString(8, securityAttr);
				cs.registerOutParameter(9, Types.CHAR);
				cs.setString(9, accessStat);
				ErrorHandler.writeTrace("EMFHelper: About to run executeQuery");
				rs = cs.executeQuery();

				if (!rs.next())
				{
					ErrorHandler.writeTrace("EMFHelper: Company Name NOT found for ID :" + abbrCoID);		
				}
				else
				{
					coName = rs.getString(2);
					String tempCoID = rs.getString(1);
					ErrorHandler.writeTrace("EMFHelper: Retrieved CompanyName: companyID = " + tempCoID + " companyName = " + coName);
				}
			}
			catch (Exception e)
			{
				ErrorHandler.writeError("EMFHelper: SQL error in getting Company Name");
				ErrorHandler.writeError(e.getMessage());		
			}
			finally
			{//clean up
				try
				{
					try
					{
						if (rs != null) rs.close();
						if (lobConn != null) lobConn.commit();
					}
					finally
					{
						if (cs != null) cs.close();
						if (lobConn != null && !lobConn.isClosed()) lobConn.close();
					}
				}
				catch (SQLException e)
				{
					ErrorHandler.writeError("EMFHelper: Exception caught while cleaning EMF connections");
					ErrorHandler.writeError(e.getMessage());		
				}
			}//end finally

		}//end if
		return coName;
	}//end method


	public static String getCoName(HttpServletRequest req)
	{
		String companyName = null;
		CUOUser user = null;
		HttpSession session = req.getSession(false);
		if (session == null)
			session = req.getSession(true);
		
		companyName = (String) session.getAttribute(COMPANY_SESSION_NAME);
		
		//retrieve the company name from the session, or from the CUOUser of the request
		if (companyName == null) //not in session then look for it on request
		{
			//Call the user generator for this production application
			try
			{
				UserGenerator gen = new UserGenerator();
				user = gen.getUser(req);
				if (user != null)
				{				
					ErrorHandler.writeError("EMFHelper: CUOUser object from isolation layer: " + user);
					companyName = user.getCompanyName();
				}
			}
			catch (Exception e)
			{
				ErrorHandler.writeError("EMFHelper: Exception occurred when retrieving companyName");
				ErrorHandler.writeError(e.getMessage());			
			}

			
			//set to the current session (the user generator may have replaced it) to be retrieved by a "component" at a later time
			req.getSession(true).setAttribute(COMPANY_SESSION_NAME, companyName);			
		}
		return companyName;
	}//end method
}
