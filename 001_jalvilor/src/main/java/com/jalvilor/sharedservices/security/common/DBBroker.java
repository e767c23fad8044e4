/*
 * Hands out JDBC connections from JNDI data sources and probes each one with a trivial query
 * before returning it. Both getConnection methods share one static InitialContext and cache their
 * DataSource in static fields. Each passes its DataSource to getValidConnection, which retries
 * stale connections. The caller owns the returned connection and can release it, together with its
 * statement and result set, through CloseConnection.
 */
package com.jalvilor.sharedservices.security.common;

import com.ibm.websphere.ce.cm.StaleConnectionException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBBroker {

	private static InitialContext ic = null;
	private static DataSource ds = null;
	/**
	 * The cached DataSource is kept with the name it was looked up under, so a request for another
	 * name replaces it; calls for A, A and then B give one lookup of A and one of B.
	 */
	private static DataSource dsEmf = null;
	private static String dsEmfName = null;

	/**
	 * A StaleConnectionException closes the connection and retries at most twice, three attempts
	 * in all, before it is rethrown; any other SQLException closes the connection and is rethrown
	 * at once. The probe statement is closed in finally on every attempt, and the connection is
	 * returned open.
	 */
	private static Connection getValidConnection (DataSource dataSource) throws SQLException, StaleConnectionException {
		Connection conn = null;
		Statement stmt = null;
		boolean doRetry = false;
		int retriesCount = 0;

		do {
			try {
				doRetry = false;
				conn = dataSource.getConnection();
				stmt = conn.createStatement();
				stmt.execute("SELECT * from SYSIBM.SYSDUMMY1");
			} catch (StaleConnectionException ex) {
				if (conn != null) conn.close();
				if (retriesCount < 2) {
					doRetry = true;
					retriesCount++;
					ErrorHandler.writeError("Isolationlayer DBBroker: Stale Connection detected, RETRYING");
				} else {
					ErrorHandler.writeError("Isolationlayer DBBroker: Stale Connection detected for three times, stop retrying...");
					doRetry = false;
					throw ex;
				}
			} catch (SQLException ex) {
				if (conn != null) conn.close();
				throw ex;
			} finally {
				if (stmt != null) {
					stmt.close();
				}
			}
		} while (doRetry);

		return conn;
	}
	
	public static Connection getConnection() throws SQLException {
		Connection conn = null;
		String jndiName = SecurityInfo.getDatabase();
		ErrorHandler.writeTrace("Isolationlayer DBBroker: DB jndiName=="+jndiName);

		try{
			if (ic == null) {
				ic = new InitialContext();
			}
			// Looked up only once; later calls reuse it even if the configured database name
			// changes.
			if (ds == null){
				ds = (DataSource) ic.lookup(jndiName);
			}
			ErrorHandler.writeTrace("Isolationlayer DBBroker: DataSource=="+ds);

		} catch(NamingException ne) {
			ErrorHandler.writeError(ne.getMessage());
			throw new SQLException(ne.getMessage());
		}

		try {
			conn = getValidConnection(ds);
			ErrorHandler.writeTrace("Isolationlayer DBBroker: connection =="+conn);
		} catch(StaleConnectionException staleex) {
			ErrorHandler.writeError(staleex.getMessage());
			throw staleex;
		}
		return conn;
	}

	public static Connection getConnection(String jndiName) throws SQLException {
		Connection conn = null;
		ErrorHandler.writeTrace("Isolationlayer DBBroker: EMF DB jndiName=="+jndiName);

		try{
			if (ic == null) {
				ic = new InitialContext();
			}
			if (dsEmf == null || !jndiName.equals(dsEmfName)) {
				dsEmf = (DataSource) ic.lookup(jndiName);
				dsEmfName = jndiName;
			}
			ErrorHandler.writeTrace("Isolationlayer DBBroker: EMF DataSource just retrieved=="+dsEmf);

		} catch(NamingException ne){
			ErrorHandler.writeError(ne.getMessage());
			throw new SQLException(ne.getMessage());
		}

		try {
			conn = getValidConnection(dsEmf);
			ErrorHandler.writeTrace("Isolationlayer DBBroker: EMF connection obtained =="+conn);

		} catch(StaleConnectionException staleex) {
			ErrorHandler.writeError(staleex.getMessage());
			throw staleex;
		}
		return conn;		
	}

	

	/**
	 * Closes the result set, the statement and then the connection, and skips null arguments; all
	 * three share one try, so an SQLException from one close is logged and the closes after it do
	 * not run.
	 */
	public static void CloseConnection(Connection con, Statement stmt,ResultSet rs) {
		try {

			if (rs != null) {
				rs.close();
			}

			if (stmt != null) {
				stmt.close();
			}

			if (con != null && !con.isClosed()) {
				con.close();
			}
		} catch (SQLException sqlex) {
			ErrorHandler.writeError(sqlex.getMessage());
		}
	}

}
