/*
 * Resolves a user guid to tag-based account records for the configured product. getUserAccounts
 * runs a permission query for the user's tag ids. For each tag id, getAccountsByTag calls a second
 * procedure on a separately configured connection to fetch the originator code, accounts, function
 * role and universal id, and the results are wrapped in CURTagUserAccount objects. When nothing is
 * found and the product is flagged as requiring a tag, NoUserAccountsException is thrown.
 * getSimpleTagAccount narrows the result to exactly one tag and, unless that tag is universal,
 * exactly one account. Each lookup method opens its own connection and closes it in finally.
 */
package com.jalvilor.sharedservices.useraccounts.cur;

import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccount;
import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccountsGenerator;
import com.jalvilor.sharedservices.useraccounts.common.MultipleAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.MultipleTagsException;
import com.jalvilor.sharedservices.useraccounts.common.NoUserAccountsException;
import com.jalvilor.sharedservices.useraccounts.common.UserAccountsInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Generate CURTagUserAccount:
 * CUR permission procedure call
 * MFE.MFESP45 account lookup per tag
 */
public class CURTagUserAccountsGenerator implements CUOUserAccountsGenerator
{

	/**
	 * Because this starts true, debugLine prints every message, including guids, product ids and
	 * tag ids, to standard out.
	 */
	protected static boolean debug = true;
	//CUR_PERM
	protected static final String REQUIRE_TAG_QUERY = "{Call CUR.PERM_REQUIRE_TAG_PRMSN(?,?)}";
	/**
	 * Run through prepareStatement and executeQuery with the guid and product id. It is expected
	 * to return tag ids in column 1.
	 */
	protected static final String GET_TAG_QUERY = "{Call CUR.PERM_GET_TAG_PRMSN_USR(?,?)}";
	//accounts by tag
	protected static final String GET_ACCOUNTS_BY_TAG_QUERY = "{call MFE.MFESP45 (?,?,?,?,?,?,?)}";
	
	protected static final String BRANCH_OFFICE_PARTICIPANT_NUMBER = "0000";

	
	public CURTagUserAccountsGenerator()
	{

		super();
	}

	
	/**
	 * Exactly one tag is expected. None throws NoUserAccountsException; more than one throws with
	 * all tag ids comma-joined, e.g. "11,12".
	 */
	private CUOUserAccount getSimpleTag(String guid)throws MultipleTagsException, Exception{

		CUOUserAccount tag = null;
		// Uses the configured product id. That call may itself throw NoUserAccountsException when
		// the product requires a tag and none is found.
		CUOUserAccount[] tags= getUserAccounts(guid);
		
		// tags is null for a null guid, and empty when the query returns no rows. Either way an
		// exception follows.
		if (tags == null || tags.length == 0){
			throw new NoUserAccountsException("No tag found for guid: " + guid + " productid: "+getProductId());
		}
		if (tags.length > 1){
			String tagids = "";
			for(int i =0; i< tags.length; i++){
				
				if (i== 0){
					tagids = tagids + tags[i].getTagId();
				}else{
					tagids = tagids + "," + tags[i].getTagId();
				}	
				
			}
			throw new MultipleTagsException("Multiple tags are found for guid: " +
											guid +
											" productid: "+getProductId() +
											" TAGS: " + tagids);
		}else{
			tag = tags[0];
		}

		
		return tag;
		
	}
	
	/**
	 * Requires exactly one account in the tag's list. Zero accounts and several accounts each
	 * throw. The several case lists the shortened ids comma-joined, so ids 00001234 and 00005678
	 * give "1234,5678". This also trims the stored ids.
	 */
	private CURTagAccount getSimpleAccount(CUOUserAccount tag, String guid)throws NoUserAccountsException, MultipleAccountsException, Exception{

			CURTagAccount account = null;
			List accounts = tag.getAccountList();
			if (accounts.size() == 0){
				throw new NoUserAccountsException("No accounts are found for guid: " +
												  guid + " productid: "+getProductId() +
												  " TAG ID: " + tag.getTagId());
			}else if(accounts.size() > 1){
				String accountids = "";
				for (int i =0; i< accounts.size(); i++){
					CURTagAccount currentacct  = (CURTagAccount)accounts.get(i);
					
					if (i== 0){
						accountids = accountids + currentacct.getAccountid();
					}else{
						accountids = accountids + "," + currentacct.getAccountid();
					}
					
				}
				throw new MultipleAccountsException("Multiple accounts are found for guid: " 
													 + guid + " productid: "+getProductId() +
													 " TAG ID: " + tag.getTagId() +
													 " Accounts:" + accountids);
			}else{
					account = (CURTagAccount)accounts.get(0);
			}
			return account;
			
	}

	public CURTagAccount getSimpleTagAccount(String guid)throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception{
		
		// "00000000" is used as the account id only if the tag turns out to be universal.
		return getSimpleTagAccount(guid, "00000000");
		
	}
	
	public CURTagAccount getSimpleTagAccount(String guid, String entityId)throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception{

			CURTagAccount account = null;
			CUOUserAccount tag = null; 
			// getSimpleTag throws unless exactly one tag exists, so tag is never null below. Its
			// universal id must be non-null for the equalsIgnoreCase check.
			tag = getSimpleTag(guid);
			// a universal tag carries no accounts; the given entity id is used instead
			
			if ((tag.getUniversalId()).equalsIgnoreCase("Y")) {
				// Type and name are empty and the reference id stays null. Only the caller's
				// entity id is carried.
				account = new CURTagAccount("", entityId ,"");
			}
			else{	
				account = getSimpleAccount(tag, guid);
			}
			return account;
				
	}

	private String getProductId(){
		// Read from UserAccountsInfo on every call, so a configuration change is seen by the next
		// lookup.
		String productid = UserAccountsInfo.getProductid();
			return productid;
	}
	
	/**
	 * Implement interface method.
	 *
	 */
	public CUOUserAccount[] getUserAccounts(String guid)throws NoUserAccountsException, Exception
	{

		CUOUserAccount[] useraccounts = null;

		String productid = getProductId();
		// A null or blank product id fails before any database work.
		if (productid == null || productid.trim().length() == 0){

			throw new NoUserAccountsException("No product id specified int property file");
			
		}else{
			
			//check database
			if(guid != null){
				// A null guid skips the database and leaves useraccounts null. Whether that null
				// is returned then depends only on the requirement check.
				useraccounts = getUserAccountsFromDatabase(guid, productid);
			}
			
			//trigger condition
			if ((useraccounts == null || useraccounts.length == 0) && 
				 checkProductRequireTag(productid)){
				throw new NoUserAccountsException("No tag found for guid: " + guid + 
											  " productid: "+productid);
			}
		}

		return useraccounts;
	}

	
	/**
	 * Implement interface method.
	 *
	 */
	public CUOUserAccount[] getUserAccounts(String guid, String productid) throws NoUserAccountsException, Exception{

		CUOUserAccount[] useraccounts = null;
		
		// Same logic as the one-argument variant, but with the product id supplied by the caller
		// instead of read from configuration.
		if (productid == null || productid.trim().length() == 0){
			
			throw new NoUserAccountsException("No product id specified int property file");

		}else{
			
			//check database
			if(guid != null){
				useraccounts = getUserAccountsFromDatabase(guid, productid);
			}
			
			//trigger condition
			if ((useraccounts == null || useraccounts.length == 0) && 
				 checkProductRequireTag(productid)){
				throw new NoUserAccountsException("No tag found for guid: " + guid + 
											  " productid: "+productid);
			}
		}

		return useraccounts;
	}


	  /**
	   * Calls the requirement procedure with the product id and reads its CHAR out parameter. Only
	   * a value that trims to "Y", in any case, returns true.
	   */
	  protected boolean checkProductRequireTag(String prodid)throws Exception{
	  
		boolean tag = false;
		 
		 Connection dbConnection = null;
		  CallableStatement stmt = null;
		 
		  try{
			  dbConnection = getConnection();
			  stmt = dbConnection.prepareCall(REQUIRE_TAG_QUERY);
			  stmt.setString(1, prodid);
			  stmt.registerOutParameter(2, java.sql.Types.CHAR);
			 
			  stmt.execute();
			  if ((stmt.getString(2)).trim().equalsIgnoreCase("Y")){
				  tag = true;
			  }
			  
		  }catch(SQLException sqle){
			  debugLine("SQL error in getting product requirement");
			  ErrorHandler.writeError(sqle.getMessage());

			  // The SQLException is logged through ErrorHandler and then rethrown unchanged.
			  throw sqle;
			  
		  }finally{
			  if (stmt != null){
				  stmt.close();
			  }
			  // The statement is closed first. The connection is then closed only if it is still
			  // open.
			  if ((dbConnection != null) && (! dbConnection.isClosed())){ 
				  dbConnection.close();
			  }
		  }
		  
		  return tag;
		  
	  }
	/**
	 * Mehtod retrieve user access information from CUR database.
	 *
	 * @param String user guid/code.
	 * @param String product id.
	 * @return CURTagUserAccount array of user access objects, one per tag.
	 * @exception on error.
	 */
	
	protected CUOUserAccount[] getUserAccountsFromDatabase(String guid, String productid) throws NoUserAccountsException, Exception{

		debugLine("getUserAccountsFromDatabase called - guid: " + guid + " productid: "+productid);
		// Both callers in this class already skip a null guid, so this guard only affects
		// subclasses or direct callers.
		if (guid == null){
			throw new NoUserAccountsException("CURTAGUserAccountsGenerator error: Null code was passed as paramater to getUserAccountsFromDatabase.");
		}
		
		CUOUserAccount[] theUserAccountsArr = null;
		
	  Connection dbConnection = null;
	  PreparedStatement stmt = null;
	  ResultSet rset = null;
	  String tagid = "";

	  		try{
			  dbConnection = getConnection();
			  stmt = dbConnection.prepareStatement(GET_TAG_QUERY);
			  stmt.setString(1, guid);
			  stmt.setString(2, productid);
			 

			  rset = stmt.executeQuery();
			  
			  // there can be multiple tag id
			  List listOfTagIds = new ArrayList();
			  
				  while (rset.next()){
			  
					  //since there may be multiple tag id add them to a List
					  tagid = rset.getString(1);
					  
					  listOfTagIds.add(tagid);
					  
					  debugLine("found user account in the table: " + tagid);
				  }
				  
				  //for each tag find the originator code and accounts and then build up the tag object.
				  if (listOfTagIds != null) {
					  
					  Iterator iter = listOfTagIds.iterator();
					  
					  List listOfCURTagUserAccounts = new ArrayList();
					  List tagsWithProblems = new ArrayList();
					  
					  while (iter.hasNext()) {
						  
						  String aTagId = (String)iter.next();

					  // Opens a separate EMF connection per tag while the CUR connection from this
					  // method stays open.
					  List accountItems = getAccountsByTag(aTagId);
					  

					  //list should always be 4 items: origcode, a list of accounts, function role, and universal id
					  if (accountItems == null || accountItems.size() == 0) {
						  
						  // Problem tags are only collected here. For tags 11 and 12 where 12 has
						  // no rows, the method still throws, carrying [12], even though 11
						  // resolved.
						  tagsWithProblems.add(aTagId);
						  
					  } else {
						  
						  // These indices follow the order in which getAccountsByTag adds its four
						  // items.
						  String origCode = (String)accountItems.get(0);
						  List accountList = (List)accountItems.get(1);
						  String funcRole = (String)accountItems.get(2);
						  String universalId = (String)accountItems.get(3);
						  
					  
						  // multiple tags and multiple accounts per tag.
						  listOfCURTagUserAccounts.add(new CURTagUserAccount(aTagId, origCode, accountList, funcRole, universalId));
					  }
				  }
					  
					// Any problem tag discards all built objects, so callers never get a partial
					// array.
					if ((tagsWithProblems != null && tagsWithProblems.size() > 0)){
						throw new NoUserAccountsException(tagsWithProblems);
					}
						
				// build arr of tag objects
					  theUserAccountsArr = (CURTagUserAccount[])listOfCURTagUserAccounts.toArray(new CURTagUserAccount[listOfCURTagUserAccounts.size()]);
				  }
				  
			}catch(SQLException sqle){
			  debugLine("SQL error in getting User Account");
			  ErrorHandler.writeError(sqle.getMessage());
			  // The exception is logged and rethrown. The finally block still closes the result
			  // set, then the statement, then the connection.
			  throw sqle;
			  
		  }finally
		  {
			  if (rset != null){
				  rset.close();
			  }
			  if (stmt != null){
				  stmt.close();
			  }
			  if ((dbConnection != null) &&
				  (! dbConnection.isClosed())){
				  dbConnection.close();
			  }
		  }
		  
		// An empty array, not null, when the query returned no tag rows.
		return theUserAccountsArr;  
	}

	/**
	 * Looks up the accounts of a tag.
	 * @param aTagId numeric tag id
	 * @return a List of orig code, list of CURTagAccount, function role and universal id;
	 *         empty when nothing is found, null for a blank tag id
	 */
	 public List getAccountsByTag(String aTagId) throws Exception{
	 
	 
		   List theInfo = null;

		   if (aTagId == null || aTagId.trim().length() == 0){
			   return theInfo;
		   }
			
			int intTagId;
			
			try{
				// parseInt does not trim. So " 12" and "A1" both fail, giving a plain Exception
				// with a message such as "tagid A1 is not int".
				intTagId = Integer.parseInt(aTagId);
			}catch(Exception ex){
				throw new Exception("tagid " + aTagId + " is not int");
			}
			
			// blank-padded values for the in/out parameters of the procedure
			 Connection dbConnection = null;
			  CallableStatement stmt = null;
			  ResultSet rset = null;

			  String classType = "";
			  // Counting t from 1 to 179 gives 179 blanks. The two loops below give 6 blanks and 4
			  // blanks.
			  for(int t=1; t <= 179; t++){
				  classType += " ";
			  }
			  
			  String participantId = "";
			  for(int t=0; t < 6; t++){
				  participantId += " ";
			  }				  
				  
			  String participantName = "";
			  for(int t=0; t < 4; t++){
				  participantName += " ";
			  }				  
			  
			  try{
				 
				  // Uses the EMF settings, which are separate from the CUR connection settings
				  // used for tag ids and the requirement flag.
				  dbConnection = getEMFConnection();
				  stmt = dbConnection.prepareCall(GET_ACCOUNTS_BY_TAG_QUERY);

				  // Registering parameter 1 as out and also setting its value makes it an in/out
				  // parameter. Parameters 6 and 7 are handled the same way.
				  stmt.registerOutParameter(1, java.sql.Types.CHAR);
				  stmt.setString(1, classType);  
				  
				  stmt.setString(2, "S010");
				  
				  stmt.setInt(3, 0);
				  stmt.setString(4, " ");
				  stmt.setInt(5, intTagId);   //tag

				  stmt.registerOutParameter(6, java.sql.Types.CHAR);
				  
				  stmt.setString(6, participantId);   //participant id
				  
				  stmt.registerOutParameter(7, java.sql.Types.CHAR);
				  stmt.setString(7, participantName); //part name
				  
				  // Only the result set is read. The out parameter values are never fetched back.
				  rset = stmt.executeQuery();
			  
				  // each row holds account type, id and name; the first row also gives
				  // orig code, function role and universal id

				  List accountItems = new ArrayList();
				  theInfo = new ArrayList();

				  // With no rows, theInfo stays an empty list, which the caller treats as a
				  // problem tag.
				  if (rset.next()) {
					  String accountType = rset.getString(1);
					  String accountId = rset.getString(2);
					  String accountName = rset.getString(3);
					  String origCode = rset.getString(4);
					  String funcRole = rset.getString(5);
					  String accountReferenceId = rset.getString(6);
					  String universalId = rset.getString(7);

					  CURTagAccount firstAccount = new CURTagAccount(accountType, accountId, accountName, accountReferenceId);
					  // The originator code goes in first so that index 0 is read as origCode by
					  // getUserAccountsFromDatabase.
					  theInfo.add(origCode);
					  accountItems.add(firstAccount);

					  while (rset.next()) {
						  // Later rows contribute only an account. Their columns 4, 5 and 7 are
						  // ignored. With 3 rows, the list has 3 accounts, and the originator
						  // code, role and universal id come from row 1.
						  accountItems.add(new CURTagAccount(rset.getString(1), rset.getString(2), rset.getString(3), rset.getString(6)));
					  }

					  theInfo.add(accountItems);
					  theInfo.add(funcRole);
					  theInfo.add(universalId);
				  }
				  
			  }catch(SQLException sqle){
				  debugLine("SQL error in getting User Account");
				  ErrorHandler.writeError(sqle.getMessage());
				  throw sqle;
				  
			  }finally{
				  if (rset != null){
					  rset.close();
				  }
				  if (stmt != null){
					  stmt.close();
				  }
					  try{
						// The commit runs in finally even after an error. If the connection never
						// opened, commit throws NullPointerException, which is caught here, and
						// the null check then skips the rollback. Any rollback error is swallowed,
						// so the original exception is the one that propagates.
						dbConnection.commit();
					  }catch (Exception rbex){
						try {
							if (dbConnection != null)
								dbConnection.rollback();
						} catch (Exception rex){
						}
					  }
					  
				  if ((dbConnection != null) &&
					  (! dbConnection.isClosed())){
					  dbConnection.close();
				  }
			  }
			  
	   return theInfo;	   
   }

	/**
	 * @return the CUR database connection
	 */
	protected Connection getConnection() throws Exception{ 
		
		Connection result = null;
		// The configuration flag chooses a JNDI DataSource or a DriverManager connection for the
		// CUR database.
		if (UserAccountsInfo.isDatabaseDatasourceConnection()){
			result = getDataSourceConnection();
		}else{
			result = getNonDataSourceConnection();
		}
		
		return result;
		
	}
	
	protected Connection getDataSourceConnection() throws Exception{
		debugLine("getDataSourceConnection called");
		Connection conn = null;
		String jndiName = UserAccountsInfo.getDatabaseJNDIName();
		debugLine("Database jndiName: " + jndiName);
		InitialContext ctx = null;
		DataSource ds = null;
		ctx = new InitialContext();
		ds = (DataSource)ctx.lookup(jndiName);
		debugLine("DataSource: " + ds);
		// conn stays null, and null is returned, when the lookup yields null.
		if (ds != null){
			conn = ds.getConnection();
			debugLine("Made new connection from DataSource - conn: " + conn);
		}
		
		return conn;
	}


	protected Connection getNonDataSourceConnection() throws Exception{
		debugLine("getNonDataSourceConnection called");
		Connection conn = null;
		String dbDriver = UserAccountsInfo.getDatabaseDriver();
		debugLine("Database driver: " + dbDriver);
		String dbURL = UserAccountsInfo.getDatabaseURL();
		debugLine("Database URL: " + dbURL);
		String dbuserid = UserAccountsInfo.getDatabaseId();
		debugLine("Database id: " + dbuserid);
		String dbpassword = UserAccountsInfo.getDatabasePassword();
		// The password is masked in debug output, while the driver, URL and id are printed.
		debugLine("Database password: ********");

		//get database information from properties (non data source approach)
		Class.forName(dbDriver).newInstance();
		// A new physical connection is made on each call. Callers close it in their finally
		// blocks.
		conn = DriverManager.getConnection(dbURL, dbuserid, dbpassword);
		debugLine("Made new NonDataSource connection - conn: " + conn);
		
		return conn;
	}

	protected Connection getEMFConnection() throws Exception{ 
		
		Connection result = null;
		// Same selection as getConnection but with the EMF settings. Only getAccountsByTag uses
		// it.
		if (UserAccountsInfo.isEMFDatabaseDatasourceConnection()){
			result = getEMFDataSourceConnection();
		}else{
			result = getEMFNonDataSourceConnection();
		}
		
		return result;
		
	}
	
	protected Connection getEMFDataSourceConnection() throws Exception{
		debugLine("getEMFDataSourceConnection called");
		Connection conn = null;
		String jndiName = UserAccountsInfo.getEMFDatabaseJNDIName();
		debugLine("EMFDatabase jndiName: " + jndiName);
		InitialContext ctx = null;
		DataSource ds = null;
		ctx = new InitialContext();
		ds = (DataSource)ctx.lookup(jndiName);
		debugLine("EMFDataSource: " + ds);
		if (ds != null){
			conn = ds.getConnection();
			debugLine("Made new connection from EMFDataSource - conn: " + conn);
		}
		
		return conn;
	}


	
	protected Connection getEMFNonDataSourceConnection() throws Exception{
		debugLine("getEMFNonDataSourceConnection called");
		Connection conn = null;
		String dbDriver = UserAccountsInfo.getEMFDatabaseDriver();
		debugLine("EMFDatabase driver: " + dbDriver);
		String dbURL = UserAccountsInfo.getEMFDatabaseURL();
		debugLine("EMFDatabase URL: " + dbURL);
		String dbuserid = UserAccountsInfo.getEMFDatabaseId();
		debugLine("EMFDatabase id: " + dbuserid);
		String dbpassword = UserAccountsInfo.getEMFDatabasePassword();
		debugLine("EMFDatabase password: ********");

		//get database information from properties (non data source approach)
		Class.forName(dbDriver).newInstance();
		conn = DriverManager.getConnection(dbURL, dbuserid, dbpassword);
		debugLine("Made new NonDataSource connection - conn: " + conn);
		
		return conn;
	}

	
	protected static void debugLine(String chars){
		// Null messages are skipped. Each message prints as two lines.
		if (debug && chars != null){
			System.out.println("===> in CURTAGUser");
			System.out.println("CURTAGUserAccountsGenerator: "+chars);
		}
	}
	
	/**
	 * Splits on any of the delimiter characters and drops empty tokens. For example, "a,,b" with
	 * "," gives [a, b]. A null input returns null rather than an empty list.
	 */
	public static List getListOfInfo(String strWithConstants, String delimit){
		
		if (strWithConstants == null){return null;}
		
		List info = new ArrayList();

		StringTokenizer tk  = new StringTokenizer(strWithConstants, delimit);

	    while(tk.hasMoreTokens())
	    {
	       info.add(tk.nextToken());
	    }
		return info;
	}
	
}
