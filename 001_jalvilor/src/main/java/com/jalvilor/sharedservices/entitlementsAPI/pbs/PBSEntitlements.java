/*
 * Loads a user's entitlement values through an AZN query run on a JDBC connection, keeps them in
 * an instance Vector, and answers membership checks against that list. The data source and
 * resource type can be set through setters; when they are missing, the query fills them from
 * PropertiesInfo (looking the data source up in JNDI), and the filled values stay on the instance
 * for later calls. init or setEntitlementsFromSession must run before isUserEntitled and
 * getAllEntitlements see any data. The list can be flattened into a "|"-joined string in an
 * HttpSession and rebuilt from it. isExternalUser runs a separate attribute query, reports
 * failures only through the log, and returns "" in those cases.
 */
package com.jalvilor.sharedservices.entitlementsAPI.pbs;

import azn.entitlements.AZN_EntitlementItem;
import azn.entitlements.AZN_Exception;
import azn.entitlements.AZN_I01B_GetUserAttributes;
import azn.entitlements.AZN_I03E_UserEntitlements;
import azn.entitlements.AZN_UserNotFoundException;

import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsException;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.common.PropertiesInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

public class PBSEntitlements implements GeneralEntitlements {

	/**
	 * Entitlement resource values as Strings; null until init or setEntitlementsFromSession
	 * assigns it, which isUserEntitled() reports.
	 */
	private Vector entitlements;	

	private DataSource dataSource;

	private String resourceType;

	/**
	 * Session attribute key written by saveEntitlementsToSession and read back by
	 * getEntitlementsFromSession.
	 */
	private static String PBS_SESSION_NAME = "com.jalvilor.sharedservices.cwf.pbs_entitlements";
	/**
	 * Separator used when joining; getEntitlementsFromSession passes the same "|" literal to the
	 * tokenizer.
	 */
	private static String DELIM = "|";

	public PBSEntitlements() {
	}
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceType() {
		return resourceType;
	}

	/**
	 * Resolves the name through a fresh InitialContext; a lookup failure is logged and rethrown so
	 * each caller decides whether to wrap it or carry on.
	 */
	private DataSource getDataSource(String name) throws javax.naming.NamingException {
		DataSource ds = null;
		try {
			InitialContext ictx = new InitialContext();
			ds = (DataSource) ictx.lookup(name); 
		} catch (NamingException e) {
			ErrorHandler.writeError("getDataSource: NamingException while trying to retrieve DataSource from jndi with name " + name);
			throw e;
		}
		return ds;
	}

	/**
	 * Queries AZN for the user's privileges within resourceType and returns each item's resource
	 * value in the order the bean yields them. Every failure, including a failed close, is logged
	 * and rethrown as EntitlementsException. The result is not stored here; init does that.
	 */
	public Vector getEntitlementsVector(String userId) throws EntitlementsException {


		Connection conn = null;
		Vector rolesVector = new Vector();
		Vector entitlementsVector = new Vector();

		// dataSource should have been set via setDataSource
		if (dataSource == null) {
			String dsName = null;
			try {
				// The resolved data source is cached in the field, so later calls on this instance
				// skip the JNDI lookup.
				dsName = PropertiesInfo.getDataSourceName();
				dataSource = getDataSource(dsName);
			} catch(NamingException ne) {
				ErrorHandler.writeError("PBSEntitlements: NamingException while getting dataSource " + dsName);
				ErrorHandler.writeError("PBSEntitlements: NamingException: " + ne.getMessage());
				throw new EntitlementsException(ne);
			}
		}
		// use the resource from properties if one is not passed
		if (resourceType == null || resourceType.trim().length() == 0) {
			// A blank or whitespace-only type is replaced with the property value, which also
			// stays in the field for later calls.
			resourceType = PropertiesInfo.getResourceType();
		}

		ErrorHandler.writeTrace("PBSEntitlements: Calling AZN bean for entitlements for user " + userId);
		AZN_I03E_UserEntitlements azn_bean= new AZN_I03E_UserEntitlements();
		azn_bean.setAznCreds(userId);
		// The resource type is the context the privileges are requested for.
		azn_bean.addContextEntry(resourceType);
		try {
			conn = dataSource.getConnection();
			// The bean runs on the open connection; the loop below reads its results only after
			// this returns.
			azn_bean.executeQuery(conn);
			Vector entitlements = azn_bean.getPrivileges();
			for (int i = 0; i < entitlements.size(); i++) {
				AZN_EntitlementItem item = (AZN_EntitlementItem) entitlements.elementAt(i);
				entitlementsVector.add(item.getResValue());
			}
		} catch (AZN_Exception ae) {
			ErrorHandler.writeError("PBSEntitlements: AZN_Exception while verifying user " + userId);
			ErrorHandler.writeError("PBSEntitlements: AZN_Exception: " + ae.getMessage());
			throw new EntitlementsException(ae);
		} catch (SQLException sqle) {
			ErrorHandler.writeError("PBSEntitlements: SQLException while verifying user " + userId);
			ErrorHandler.writeError("PBSEntitlements: SQLException: " + sqle.getMessage());
			throw new EntitlementsException(sqle);
		} catch (Exception e) {
			ErrorHandler.writeError("PBSEntitlements: Exception while verifying user " + userId);
			ErrorHandler.writeError("PBSEntitlements: Exception: " + e.getMessage());
			throw new EntitlementsException(e);
		} finally {
			// The connection is closed on every path; a close failure thrown here replaces any
			// exception already leaving the try block.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException sqle) {
				ErrorHandler.writeError("PBSEntitlements: SQLException while closing connection to AZN");
				ErrorHandler.writeError("PBSEntitlements: SQLException: " + sqle.getMessage());
				throw new EntitlementsException(sqle);
			}
		}
		return entitlementsVector;
	}

	public void init(String userId) throws EntitlementsException {
		// Replaces the previous list; if the query throws, the field keeps its old value.
		this.entitlements = getEntitlementsVector(userId);
	}

	public void initByTemplate(String userId) throws EntitlementsException {
		//TODO: Not implemented yet
	}
	public void init(String np, String sp, String userId) throws EntitlementsException {		
		//TODO: Not implemented yet		
	}
	public void initByTemplate(String np, String sp, String userId) throws EntitlementsException {
		//TODO: Not implemented yet
	}

	public HashMap getRolesAndEntitlements() {
		throw new RuntimeException("PBSEntitlements.getRolesAndEntitlements unimplemented");
	}

	public Vector getRoles() {
		throw new RuntimeException("PBSEntitlements.getRoles unimplemented");
	}

	/**
	 * Returns the internal Vector itself, so changes made by a caller are seen by isUserEntitled.
	 */
	public Vector getAllEntitlements() {
		return entitlements;
	}

	public Vector getEntitlementsByRoles(String p_sRole) {
		throw new RuntimeException("PBSEntitlements.getEntitlementsByRoles unimplemented");
	}

	public boolean isUserInRole(String p_sRole) {
		throw new RuntimeException("PBSEntitlements.isUserInRole unimplemented");
	}

	/**
	 * Linear scan using exact, case-sensitive String.equals; with no list loaded the answer is
	 * false. Example: with ["A","B"], asking for "b" gives false.
	 */
	public boolean isUserEntitled(String p_sEntitlement) {
		boolean isUserEntitled = false;
		if (entitlements != null) {
			for (int x = 0; x < entitlements.size(); x++) {
				if( ((String)entitlements.elementAt(x)).equals(p_sEntitlement) ) {  
					isUserEntitled = true;
					break;
				}
			}
		}
		return isUserEntitled;
	}

	/**
	 * Reports only whether a list was loaded; an empty list still gives true.
	 */
	public boolean isUserEntitled() {
		if (this.entitlements == null) {
			return false;
		}
		return true;
	}

	/**
	 * Joins the values with DELIM between them and none at the end: ["A","B","C"] becomes "A|B|C",
	 * and an empty list stores "". With a null session the string is built but not stored.
	 */
	public void saveEntitlementsToSession(HttpSession session) {
		String results = "";
		for (int i=0; i<this.entitlements.size(); i ++) {
			results = results.concat(this.entitlements.get(i).toString());
			if ( (i+1) < this.entitlements.size() ) {
				results = results.concat(DELIM);
			}
		}
		if (session != null) {
			session.setAttribute(PBSEntitlements.PBS_SESSION_NAME, results);
		}
	}

	/**
	 * A missing session or attribute yields an empty Vector, not null.
	 */
	private Vector getEntitlementsFromSession(HttpSession session) {
		String entsStr = null;
		Vector entsVctr = new Vector();
		if (session != null) {
			entsStr = (String) session.getAttribute(PBSEntitlements.PBS_SESSION_NAME);
		} 

		if (entsStr != null) {
			entsVctr = makeEntitlementsVector(entsStr, "|");
		}
		return entsVctr;
	}

	/**
	 * Even when nothing is stored, entitlements becomes an empty non-null Vector, so
	 * isUserEntitled() returns true afterwards.
	 */
	public void setEntitlementsFromSession(HttpSession session) {
		Vector sessionEnts = getEntitlementsFromSession(session);

		// Replace entitlements with the saved state
		this.entitlements = sessionEnts;
	}

	/**
	 * StringTokenizer treats each character of delim as a separator and skips empty tokens, so
	 * "A||B" yields ["A","B"] and "" yields an empty Vector; a value that itself contains "|"
	 * comes back as several entries.
	 */
	private Vector makeEntitlementsVector(String entsStrng, String delim) {
		Vector results = new Vector();
		if (entsStrng != null) {
			StringTokenizer tok = new StringTokenizer(entsStrng, delim);
			while (tok.hasMoreTokens()) {
				results.addElement(tok.nextToken());
			}
		}
		return results;
	}

	/**
	* Check if the input user id is an external user.
	*
	* @param: String userId
	* @return: String external user indicator, or "" if unavailable
	*/
	public String isExternalUser(String userId) {

		Connection conn = null;
		String externalUser = "";

		// dataSource should have been set via setDataSource
		if (dataSource == null) {
			// Unlike getEntitlementsVector, a lookup failure here is only logged; the null check
			// below then skips the query.
			String dsName = null;
			try {
				dsName = PropertiesInfo.getDataSourceName();
				dataSource = getDataSource(dsName);
			} catch(NamingException ne) {
				ErrorHandler.writeError("PBSEntitlements: NamingException while getting dataSource " + dsName);
				ErrorHandler.writeError("PBSEntitlements: NamingException: " + ne.getMessage());
			}
		}

		ErrorHandler.writeTrace("PBSEntitlements: Calling AZN bean for entitlements for user " + userId);
		AZN_I01B_GetUserAttributes azn_bean= new AZN_I01B_GetUserAttributes();
		azn_bean.setAznCreds(userId);

		// With no data source the method returns "" without querying.
		if ( dataSource != null ) {
			try {
				conn = dataSource.getConnection();
				azn_bean.executeQuery(conn);
				// Get the external user indicator from AZN query data
				externalUser = azn_bean.getExtUserInd();
				// Normalises a null indicator to "" so callers never receive null.
				if (externalUser == null) { externalUser = ""; }
			} catch (AZN_UserNotFoundException ae) {
				ErrorHandler.writeError("PBSEntitlements: AZN_UserNotFoundException while verifying user " + userId);
				ErrorHandler.writeError("PBSEntitlements: AZN_UserNotFoundException: " + ae.getMessage());
			} catch (AZN_Exception ae) {
				ErrorHandler.writeError("PBSEntitlements: AZN_Exception while verifying user " + userId);
				ErrorHandler.writeError("PBSEntitlements: AZN_Exception: " + ae.getMessage());
			} catch (SQLException sqle) {
				ErrorHandler.writeError("PBSEntitlements: SQLException while verifying user " + userId);
				ErrorHandler.writeError("PBSEntitlements: SQLException: " + sqle.getMessage());
			} catch (Exception e) {
				ErrorHandler.writeError("PBSEntitlements: Exception while verifying user " + userId);
				ErrorHandler.writeError("PBSEntitlements: Exception: " + e.getMessage());
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException sqle) {
					ErrorHandler.writeError("PBSEntitlements: SQLException while closing connection to AZN");
					ErrorHandler.writeError("PBSEntitlements: SQLException: " + sqle.getMessage());
				}
			}
		}
		return externalUser;
	}
}
