package com.jalvilor.sharedservices.useraccounts.cur;

import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccount;
import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccountsGenerator;
import com.jalvilor.sharedservices.useraccounts.common.MultipleAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.MultipleTagsException;
import com.jalvilor.sharedservices.useraccounts.common.NoUserAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.UserAccountsInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class CURUserAccountsGenerator implements CUOUserAccountsGenerator
{
   //For debugging - controls printing of debugging statments
   protected static boolean debug = true;
   
   protected static final String CLEARING_NUMBERS_QUERY="{Call CUR.CUR07_SELECTBYGUID(?)}";
   protected static final String BRANCH_OFFICE_PARTICIPANT_NUMBER = "0000";
   /**
    * The constructor.
    */
   public CURUserAccountsGenerator()
   {
      super();
   }

	/**
	 * returns a CURTagAccount for this one Tag
	 * @param tagName
	 * @return CURTagAccount for the Tag
	 */

	public CURTagAccount getSimpleTagAccount(String tagName) throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception
	{
		return null;
	}  
	
	public CURTagAccount getSimpleTagAccount(String guid, String tagName) throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception
	{
		return null;
	}  

   /**
    * Performs user account generation.
    * @param  Guid - the guid of the user account which would be the parameter of CUR7 store procedure
    * @return CUOUserAccount[], the array of CUOUserAccounts found for the guid
    * @exception NoUserAccountsException
    */
   public CUOUserAccount[] getUserAccounts(String guid) throws NoUserAccountsException, Exception 
   {
		CURUserAccount[] userAccounts = null;
		if (guid != null){
			userAccounts = getUserAccountsFromDatabase(guid);
		}
		
		if ((userAccounts == null) || (userAccounts.length == 0)) {
			throw new NoUserAccountsException("No accounts found for guid: " + guid);
	    }
		
		return userAccounts;
   }
   
	/**
	 * Retrieves the list of dtcc member number(s) associated with the guid from the database.
	 * @param guid - String - CUO global id being "guid" of the Intermediary, the parameter of store procedure CUR7
	 * @return String - ARRAY of CURUserAccount
	 */
	protected CURUserAccount[] getUserAccountsFromDatabase(String guid) throws NoUserAccountsException, Exception
	{
		debugLine("getUserAccountsFromDatabase called - guid: " + guid);

		if (guid == null)
		{
			throw new NoUserAccountsException("CURUserAccountsGenerator error: Null code was passed as paramater to getUserAccountsFromDatabase.");
		}
		CURUserAccount[] userAccounts = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			//make new DB connection
			conn = getConnection();
			stmt = conn.prepareStatement(CLEARING_NUMBERS_QUERY);
			stmt.setString(1, guid);
			rs = stmt.executeQuery();
			debugLine("ResultSet: " + rs);
			List accounts = new Vector();
			while (rs.next())
			{
				String accountNumber = rs.getString("PART_ID");
				
				//accountName is not in CUR7 as returned value
				String accountName = "*Account name not available*";
				debugLine("found user account in the table: " + accountNumber);
				if (accountNumber != null)
				{
					accounts.add(new CURUserAccount(accountNumber.trim(),accountName.trim()));
				}
				else
				{
					System.out.println("user account in the table was NULL");
				}		
			}		
			userAccounts = (CURUserAccount[]) accounts.toArray(new CURUserAccount[accounts.size()]);			
		}
		catch (SQLException e)
		{
			debugLine("SQL error in getting User Account");
			throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (conn != null && !conn.isClosed())
				conn.close();
		}

		return userAccounts;
	}

	/**
	 * Performs the SQL necessary to retrieve a connection to the cur DB.
	 */
	protected Connection getConnection() throws Exception
	{
		Connection conn = null;
		if (UserAccountsInfo.isDatabaseDatasourceConnection())
		{
			conn = getDataSourceConnection();
		}
		else
		{
			conn = getNonDataSourceConnection();
		}
		return conn;		
	}
	/**
	 * Retrieves a connection to the cur DB from a datasource looked up by its JNDI name.
	 */
	protected Connection getDataSourceConnection() throws Exception
	{
		debugLine("getDataSourceConnection called");
		Connection conn = null;
		String jndiName = UserAccountsInfo.getDatabaseJNDIName();
		debugLine("Database jndiName: " + jndiName);
		InitialContext ctx = null;
		DataSource dSource = null;
		ctx = new InitialContext();
		//lookup data source
		dSource = (DataSource) ctx.lookup(jndiName);
		debugLine("DataSource: " + dSource);
		if (dSource != null)
		{
			conn = dSource.getConnection();
			debugLine("Made new connection from DataSource - conn: " + conn);	
		}		
		return conn;
	}
	
	/**
	 * Retrieves a connection to the cur DB through the JDBC driver manager, for when
	 * a datasource is not configured.
	 */
	protected Connection getNonDataSourceConnection() throws Exception
	{
		debugLine("getNonDataSourceConnection called");
		Connection conn = null;
		//Database connection information
		String driver = UserAccountsInfo.getDatabaseDriver();
		debugLine("Database driver: " + driver);
		String url = UserAccountsInfo.getDatabaseURL();
		debugLine("Database URL: " + url);
		String id = UserAccountsInfo.getDatabaseId();
		debugLine("Database id: " + id);
		String password = UserAccountsInfo.getDatabasePassword();
		debugLine("Database password: ********");
		//create dbdriver instance
		Class.forName(driver).newInstance();
		conn = DriverManager.getConnection(url, id, password);
		debugLine("Made new NonDataSource connection - conn: " + conn);
		return conn;
	}	

/********************* Debugging Methods *************************************/	
	
	/**
	 * Debugging method which controls the printing of debugging statements.
	 * @see debug
	 * @param String - the message to be printed
	 */
	protected static void debugLine(String message)
	{
		if (debug && (message!=null)){
			System.out.println("CURUserAccountsGenerator: " + message);
		}
	}
}
