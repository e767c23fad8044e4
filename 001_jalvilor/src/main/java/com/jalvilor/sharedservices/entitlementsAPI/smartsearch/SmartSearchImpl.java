/*
 * Resolves a user's Smart Search entitlements in two stages: the AZN module supplies the user's
 * explicit entitlements, and each template name is then looked up in the EMF database through a
 * stored procedure. getSSEntitlements and initByTemplate both collect template names from
 * AZN_Entitlements.retrieveExplicitEntitlements and pass them to getAZNEMFEntitlements. That
 * method opens a connection via getConnection, calls MFE.MFESP40 once per id and builds an EMFData
 * for each successful result. Connection settings come from SmartSearchPropertiesInfo and AZN
 * request settings from PropertiesInfo. Only initByTemplate keeps its result, in the roles field
 * that getRoles returns.
 */
package com.jalvilor.sharedservices.entitlementsAPI.smartsearch;

import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Entitlements;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_EntitlementsInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_NoRecordsFoundException;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsException;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.common.PropertiesInfo;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class SmartSearchImpl implements GeneralEntitlements, Serializable {

	private HashMap rolesAndEntitlements;
	/**
	 * Assigned only by initByTemplate. It holds an empty Vector when AZN reports no records,
	 * otherwise the EMFData Vector from getAZNEMFEntitlements, and is left untouched when AZN
	 * returns an empty list.
	 */
	private Vector roles;
	private Vector allEntitlements;

	/**
	 * Constructor
	 */
	public SmartSearchImpl() {
	}

	/**
	 * @param userName
	 */
	public void init(String userName) throws EntitlementsException {
	}

	/**
	 * Return hashmap holding roles and entitlements
	 *
	 * @return rolesAndEntitlements
	 */
	public HashMap getRolesAndEntitlements() {
		return rolesAndEntitlements;
	}

	/**
	 * Return roles available
	 *
	 * @return roles
	 */
	public Vector getRoles() {
		return roles;
	}

	/**
	 * Return all entitlements
	 *
	 * @return allEntitlements
	 */
	public Vector getAllEntitlements() {
		return allEntitlements;
	}

	/**
	 * Not supported; always returns null
	 */
	public Vector getEntitlementsByRoles(String roleName) {
		return null;
	}

	/**
	 * @param templateName
	 */
	public boolean isUserInRole(String templateName) {
		return false;
	}

	/**
	 * @param templateName
	 */
	public boolean isUserEntitled(String templateName) {
		return false;
	}

	public boolean isUserEntitled() {
		return false;
	}

	/*
	 * Connection to EMF
	 */
	private Connection getConnection() throws NamingException, SQLException {
		// Chooses between a direct JDBC connection and a JNDI DataSource based on the
		// notUseDatasource property. The caller owns the returned connection and must close it, as
		// getAZNEMFEntitlements does in its finally block.
		Connection emfConn = null;
		InitialContext ic;
		DataSource ds;

		String nuDS = SmartSearchPropertiesInfo.getNUDatasource();
		ErrorHandler
				.writeDebug("SmartSearchImpl: NotUseDatasource==" + nuDS);

		// The operating system value is only logged; it plays no part in choosing the connection
		// path.
		String os = SmartSearchPropertiesInfo.getOperatingSystem();
		ErrorHandler
				.writeDebug("SmartSearchImpl: operatingSystem==" + os);

		String dsName = SmartSearchPropertiesInfo
				.getEmfDatasourceNameValue();
		ErrorHandler.writeDebug("SmartSearchImpl: EMF DB Name==" + dsName);

		String jdbcUri = SmartSearchPropertiesInfo.getJdbcUri();
		ErrorHandler.writeDebug("SmartSearchImpl: EMF DB jdbcUri==" + jdbcUri);

		String driver = SmartSearchPropertiesInfo.getDBDriver();
		ErrorHandler.writeDebug("SmartSearchImpl: EMF DB driver==" + driver);

		String dbUser = SmartSearchPropertiesInfo.getDbUser();
		String dbPass = SmartSearchPropertiesInfo.getDbPassword();

		// Only the text yes, in any letter case, selects DriverManager; a missing property (null)
		// or any other text falls through to the JNDI lookup.
		if (nuDS != null && nuDS.equalsIgnoreCase("yes")) {
			ErrorHandler
					.writeDebug("SmartSearchImpl: Getting connection by driver manager...");
			// Get driver connection -- no datasource.
			// Loader for driver class
			try {
				// Loading the driver class lets it register with DriverManager. A failure here is
				// only logged, so getConnection then throws SQLException if no registered driver
				// accepts the URL.
				Class.forName(driver).newInstance();
			} catch (Exception e) {
				ErrorHandler.writeError(e.getMessage());
			}

			emfConn = DriverManager.getConnection(jdbcUri, dbUser, dbPass);
		} else {
			// The JNDI environment is built in code with a fixed initial-context factory class and
			// provider URL, so these two settings do not come from the properties file.
			Hashtable props = new Hashtable();
			props.put("java.naming.factory.initial",
					"com.ibm.ejs.ns.jndi.CNInitialContextFactory");
			props.put("java.naming.provider.url", "iiop:///");

			ic = new InitialContext(props);
			// The configured datasource name is used directly as the JNDI name. An unbound name
			// makes lookup throw NamingException, which callers wrap in EntitlementsException.
			ds = (DataSource) ic.lookup(dsName);
			ErrorHandler
					.writeDebug("SmartSearchImpl: Getting connection by datasource...");
			// The user and password from the properties are passed explicitly, so the connection
			// is opened with those credentials rather than through the no-argument getConnection.
			emfConn = ds.getConnection(dbUser, dbPass);
		}
		ErrorHandler.writeDebug("SmartSearchImpl: EMF connection==" + emfConn);
		return emfConn;
	}

	/**
	 * Method to get EMF/entitlements information from the EMF/Entitlements
	 * tables.
	 *
	 * @param emfIds
	 *            - A Vector holding emfIds of the entitlements that userId has.
	 * @param accountType
	 *            - A String holding the Account Type queried against(BO, Mirror
	 *            or ALL).
	 */
	private Vector getAZNEMFEntitlements(Vector emfIds, String accountType)
			throws EntitlementsException {
		// Returns the matching EMFData objects in the order of emfIds. An empty emfIds still opens
		// and closes a connection and yields an empty Vector.
		Vector emfData = new Vector();
		CallableStatement callStmt = null;
		Connection conn = null;

		try {
			conn = getConnection();

         	// create a callable statement
			String sql = "{ CALL MFE.MFESP40(?,?,?,?,?,?,?,?,?,?,?) }";
			// One statement is prepared and reused for every id, with all eleven parameters set
			// again on each pass.
			callStmt = conn.prepareCall(sql);

			// register OUT parameter type
			callStmt.registerOutParameter(1, Types.CHAR);
			// Parameters 1 and 6 to 11 are outputs, and each is also given an empty string input
			// below, so the procedure treats them as INOUT; parameters 2 to 5 are inputs only.
			callStmt.registerOutParameter(6, Types.CHAR);
			callStmt.registerOutParameter(7, Types.CHAR);
			callStmt.registerOutParameter(8, Types.CHAR);
			callStmt.registerOutParameter(9, Types.CHAR);
			callStmt.registerOutParameter(10, Types.CHAR);
			callStmt.registerOutParameter(11, Types.CHAR);

			for (int r = 0; r < emfIds.size(); r++) {

				String errorMessage = "";
				String errorCode = "";
				String entId = "";
            String id = "";
            String shortName = "";
            String longName = "";
				String returnedAccountType = "";

				// The date is recomputed on each pass and formatted as four-digit year, two-digit
				// month and two-digit day with an English locale before being sent as the fifth
				// parameter.
				java.util.Date dt = new java.util.Date();
				SimpleDateFormat simpF = new SimpleDateFormat("yyyy-MM-dd",
						java.util.Locale.ENGLISH);
				String date = simpF.format(dt);

				callStmt.setString(1, entId);
				// The fixed codes S001 and CUR are sent as the second and third inputs on every
				// call, followed by the EMF id as the fourth.
				callStmt.setString(2, "S001");
				callStmt.setString(3, "CUR");
				String emfid = (String) emfIds.elementAt(r);
				callStmt.setString(4, emfid);
				callStmt.setString(5, date);
				callStmt.setString(6, returnedAccountType);
				callStmt.setString(7, id);
				callStmt.setString(8, shortName);
				callStmt.setString(9, longName);
				callStmt.setString(10, errorCode);
				callStmt.setString(11, errorMessage);

            //execute the SP call
            callStmt.execute();
            // Outputs are read only after execute. CHAR outputs can carry blank padding, which is
            // why the error code and the account type are trimmed before they are compared.
            entId = callStmt.getString(1);
            errorCode = callStmt.getString(10);
            errorMessage = callStmt.getString(11);
            returnedAccountType = callStmt.getString(6);
            id = callStmt.getString(7);
            shortName = callStmt.getString(8);
            longName = callStmt.getString(9);

            ErrorHandler.writeDebug(
                    "SmartSearchImpl: tempalte name==" + emfid + " account type==" + returnedAccountType
                            + " account id==" + id + " long name==" + longName
                            + " short name==" + shortName);

				// Only the code 0000, after trimming, counts as success. Any other code is logged
				// at debug level and that id is skipped without failing the whole call.
				if (errorCode.trim().equalsIgnoreCase("0000")) {
					// "ALL" keeps every successful row; any other value keeps only rows whose
					// returned account type, trimmed, equals it ignoring case.
					if (accountType.equalsIgnoreCase("ALL")) {
						EMFData data = new EMFData();
                  data.setAccountType(returnedAccountType);
                  data.setLongName(longName);
                  data.setParticipantNumber(id);
                  data.setShortName(shortName);
                  data.setTemplateName(emfid);
                  emfData.add(data);
					} else if (returnedAccountType.trim().equalsIgnoreCase(accountType)) {
						// Only the comparison trims the account type; the EMFData stores it with
						// any padding the procedure returned.
						EMFData data = new EMFData();
						data.setAccountType(returnedAccountType);
						data.setLongName(longName);
						data.setParticipantNumber(id);
						data.setShortName(shortName);
						data.setTemplateName(emfid);
						emfData.add(data);  
					}
				} else {
               ErrorHandler.writeDebug(
                       "Cannot retrieve EMF information for EMFID '" + emfid
                               + "': errorCode==" + errorCode
                               + ", errorMsg==" + errorMessage);
            }
         }
      } catch (Exception e) {
         // Any exception, such as a SQL error on one id, stops the loop and discards the rows
         // collected so far; it is rethrown wrapped in EntitlementsException.
         throw new EntitlementsException(e);
      } finally {
			// The statement is closed before the connection. An SQLException while closing is also
			// wrapped and thrown from finally.
			try {
				if (callStmt != null)
					callStmt.close();
				if (conn != null && !conn.isClosed())
					conn.close();
			} catch (SQLException e) {
				throw new EntitlementsException(e);
         }
      }
      return emfData;
	}

	/**
	 *  Returns a one-dimensional vector of Smart Search entitlements based on
	 * the user name and the account type(BO, Mirror or ALL).
	 *
	 * @param userName
	 *            - A String holding the user name.
	 * @param accountType
	 *            - A String holding the Account Type queried against(BO,
	 *            Mirror or ALL).
	 *
	 * @return Vector of EMFData objects, or null if the entitlement list is empty
	 */
	public Vector getSSEntitlements(String userName, String accountType)
			throws EntitlementsException {
		// isEmpty separates two outcomes. AZN_NoRecordsFoundException returns an empty Vector,
		// while an empty AZN list leaves emfData null.
		boolean isEmpty = false;
		Vector emfData = null;

		// Initialize access to AZN module
		String requestId = PropertiesInfo.getRequestId();
		ErrorHandler.writeDebug("SmartSearchImpl: requestId==" + requestId);

		String resourceType = PropertiesInfo.getResourceType();
		ErrorHandler.writeDebug("SmartSearchImpl: resourceType=="
				+ resourceType);

		String templateType = PropertiesInfo.getTemplateType();
		ErrorHandler.writeDebug("SmartSearchImpl: templateType=="
				+ templateType);

		String resource = "";
		String subsystemId = "";
		AZN_Entitlements az = new AZN_Entitlements();
		try {
			Vector ent = az.retrieveExplicitEntitlements(requestId, userName,
					resourceType, resource, templateType, subsystemId, "");
			int size = ent.size();
			ErrorHandler
					.writeDebug("SmartSearchImpl: entitlementList.size()=="
							+ size);
			if (size > 0) {
				Vector emfIds = new Vector();
				for (int i = 0; i < size; i++) {
					AZN_EntitlementsInfo aInfo = (AZN_EntitlementsInfo) ent
							.elementAt(i);
					// Names are trimmed before the EMF id check, so a padded value such as "
					// 12345678 " still qualifies; a null name stays null and is skipped.
					String tName = aInfo.getTemplateName() == null ? null : aInfo.getTemplateName().trim();
					ErrorHandler
							.writeDebug("SmartSearchImpl: template name == ["
									+ tName + "]");
					if (tName != null && tName.length() != 0
							&& IsEMFID(tName)) {
						emfIds.addElement(tName);
					}
				}

				// Reached only when AZN returned at least one entitlement. The caller's
				// accountType selects rows: BO keeps rows whose trimmed account type is BO, and
				// ALL keeps every successful row.
				emfData = getAZNEMFEntitlements(emfIds, accountType);

			}
		} catch (AZN_NoRecordsFoundException ne) {
			// no entitlements found
			ErrorHandler
					.writeError("SmartSearchImpl: No entitltemnts found for " + userName);
			ErrorHandler.writeError(ne.getMessage());
			isEmpty = true;
		} catch (Exception e) {
			ErrorHandler
					.writeError("SmartSearchImpl: Cannot initialize entitltemnts object");
			// Every other failure is wrapped in a new EntitlementsException, including the
			// EntitlementsException already thrown by getAZNEMFEntitlements.
			throw new EntitlementsException(e);
		}
		if (isEmpty) {
			emfData = new Vector();
		}

		return emfData;
	}

	/**
	 * Check the format of template/EMF id
	 *
	 * @param tName -
	 *            template name
	 */
	private boolean IsEMFID(String tName) {
		// An id is valid only when it has exactly eight characters and parses as a long. For
		// example, 12345678 passes, 1234567 fails on length and 1234567A fails on parsing. A
		// leading minus sign counts toward the eight characters, so -1234567 also passes.
		boolean result = true;

		if (tName.length() != 8) {
			ErrorHandler
					.writeDebug("SmartSearchImpl: template name == [" + tName
							+ "]");
			ErrorHandler
					.writeDebug("SmartSearchImpl: Invalid EMF id format, skip...");
			result = false;
		} else {
			try {
				// The Long is created only so that non-numeric text raises NumberFormatException;
				// its value is never read.
				Long x = new Long(tName);
			} catch (Exception e) {
				ErrorHandler
						.writeError("SmartSearchImpl: Invalid EMF id format, skip...");
				result = false;
			}
		}

		return result;
	}

	/**
	 * @param userName
	 */
	public void initByTemplate(String userName) throws EntitlementsException {

		// Initialize access to AZN module
		String requestId = PropertiesInfo.getRequestId();
		ErrorHandler.writeDebug("SmartSearchImpl: requestId==" + requestId);

		String resourceType = PropertiesInfo.getResourceType();
		ErrorHandler.writeDebug("SmartSearchImpl: resourceType=="
				+ resourceType);

		String templateType = PropertiesInfo.getTemplateType();
		ErrorHandler.writeDebug("SmartSearchImpl: templateType=="
				+ templateType);

		String resource = "";
		String subsystemId = "";
		AZN_Entitlements az = new AZN_Entitlements();
		try {
			Vector ent = az.retrieveExplicitEntitlements(requestId, userName,
					resourceType, resource, templateType, subsystemId, "");
			int size = ent.size();
			ErrorHandler
					.writeDebug("SmartSearchImpl: entitlementList.size()=="
							+ size);
			if (size > 0) {
				roles = new Vector();
				Vector emfIds = new Vector();
				for (int i = 0; i < size; i++) {
					AZN_EntitlementsInfo aInfo = (AZN_EntitlementsInfo) ent
							.elementAt(i);
					// Unlike getSSEntitlements, this method neither trims names nor checks them
					// with IsEMFID, so every non-empty template name is sent to the stored
					// procedure.
					String tName = aInfo.getTemplateName();
					ErrorHandler.writeDebug("SmartSearchImpl: template name=="
							+ tName);
					if (tName != null && tName.length() != 0) {
						roles.addElement(tName);
						emfIds.addElement(tName);
					}
				}

				// All account types are kept. The resulting EMFData Vector replaces the
				// template-name Vector that the loop built in roles, so after this call getRoles
				// returns EMFData objects.
				Vector emfData = getAZNEMFEntitlements(emfIds, "ALL");
            roles = emfData;
			}
		} catch (AZN_NoRecordsFoundException ne) {
			// no entitlements found
			ErrorHandler.writeError("SmartSearchImpl: No entitltemnts found for " + userName);
			ErrorHandler.writeError(ne.getMessage());
			// When AZN reports no records, roles becomes an empty Vector rather than null.
			roles = new Vector();
		} catch (Exception e) {
			ErrorHandler.writeError("SmartSearchImpl: Cannot initialize entitltemnts object");
			throw new EntitlementsException(e);
		}
	}

	/**
	 * Keeps only the last occurrence of each string by dropping any element that appears again
	 * later, so [a, b, a] gives [b, a]. Strings are compared with equals, and the nested scan is
	 * quadratic in the list size.
	 */
	private Vector getUniqueResources(Vector resources) {
		Vector uniqueResources = new Vector();

		int v1 = 0;
		while (v1 < resources.size()) {
			String r1 = (String) resources.elementAt(v1);
			boolean found = false;
			int v2 = v1 + 1;
			while (v2 < resources.size()) {
				String r2 = (String) resources.elementAt(v2);
				if (r1.equals(r2)) {
					found = true;
					break;
				}
				v2++;
			}
			if (!found) {
				uniqueResources.addElement(r1);
			}
			v1++;
		}
		return uniqueResources;
	}

	public void init(String name, String param1, String param2)
			throws EntitlementsException {
	}

	public void initByTemplate(String name, String param1, String param2)
			throws EntitlementsException {
	}

}
