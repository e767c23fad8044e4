/*
 * Reads a user's UFO codes for one product from the CUR database through the stored procedure
 * CUR.CUR43_UFOCODE_SELECT. The caller sets the GUID first. getUserUFOCodes then returns null
 * unless both the GUID and the product id are present. Otherwise it gets a connection from the
 * JNDI datasource named by UserUFOCodesInfo, maps each result row to a UserUFOCodeImpl and returns
 * them as an array, which is empty when no rows match. SQL errors are logged and rethrown.
 */
package com.jalvilor.sharedservices.ufocodes.cur;

import com.jalvilor.sharedservices.ufocodes.common.CUOUFOCodesGenerator;
import com.jalvilor.sharedservices.ufocodes.common.CUOUserUFOCode;
import com.jalvilor.sharedservices.ufocodes.common.NoUserUFOCodesException;
import com.jalvilor.sharedservices.ufocodes.common.UserUFOCodeImpl;
import com.jalvilor.sharedservices.ufocodes.common.UserUFOCodesInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Reads the UFO Codes of a user for a product from the CUR database.
 *
 */
public class CURUserUFOCodesGenerator implements CUOUFOCodesGenerator {
    /**
     * Starts true, so debugLine prints unless a subclass or same-package code sets it false.
     */
    protected static boolean debug = true;
    protected static final String GET_UFOCODES =
    	"{call CUR.CUR43_UFOCODE_SELECT(?,?)}";
    private String _GUID = null;


    public void setGUID(String GUID)
    {
    	_GUID = GUID;
   	}

    public CUOUserUFOCode [] getUserUFOCodes(String productId)
    	throws NoUserUFOCodesException, Exception {
        CUOUserUFOCode[] result = null;


		if (_GUID != null && productId != null)
			// only attempt a database search if the caller gave
			// us a GUID and ProductId to search for.
            result = getUserUFOCodesFromDatabase(_GUID, productId);

        return result;
    }

    private CUOUserUFOCode[] getUserUFOCodesFromDatabase(String GUID, String productId)
        throws Exception {
        List result = new ArrayList();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection();
            stmt = conn.prepareStatement(GET_UFOCODES);
            stmt.setString(1, GUID);
            stmt.setString(2, productId);

            rs = stmt.executeQuery();

            while (rs.next()) {
            	// Columns are read by position as product id, code, type, while the
            	// UserUFOCodeImpl constructor takes code, type, product id, so the order is
            	// rearranged on the way in.
            	String lProductId = rs.getString(1);
            	String lUFOCode = rs.getString(2);
                String lUFOType = rs.getString(3);

				result.add(new UserUFOCodeImpl(lUFOCode, lUFOType, lProductId));
            }
        }
        catch(SQLException se) {
            debugLine("SQL error in getting UFO Codes");
  			se.printStackTrace();
            throw se;
        }
        finally {
            // Resources close in reverse order of opening, and the connection closes even when an
            // earlier close fails. A close failure here throws and replaces any exception already
            // in flight.
            try {
            if (rs != null)
                rs.close();

            if (stmt != null)
                stmt.close();
            } finally {
            if (conn != null && !conn.isClosed())
                conn.close();
            }
        }

        // convert the result list to an array
        CUOUserUFOCode[] resultArray =
            (CUOUserUFOCode[]) result.toArray(new CUOUserUFOCode[0]);

		// Printed unconditionally, not through debugLine.
		System.out.println("Array has length " + resultArray.length);
  		return resultArray;
    }

    protected Connection getConnection()
    	throws Exception {

		Connection result = null;

		Connection dataSourceConnection = null;

        dataSourceConnection = getDataSourceConnection();

		// A null from the datasource reaches getUserUFOCodesFromDatabase unchanged.
		result = (dataSourceConnection != null) ? dataSourceConnection : result;

		return result;
    }


  protected Connection getDataSourceConnection() throws Exception
  {
    debugLine("getDataSourceConnection called");
    Connection conn = null;

    String jndiName = UserUFOCodesInfo.getDatabaseDatasource();
    debugLine("Database jndiName: "+jndiName);
    InitialContext ctx = null;
    DataSource ds = null;

      ctx = new InitialContext();
      // An unbound name makes lookup throw a NamingException, which propagates to the caller; ds
      // is null only if the name is bound to null.
      ds = (DataSource)ctx.lookup(jndiName);
      debugLine("DataSource: "+ds);
      if(ds != null)
      {
        conn = ds.getConnection();
        debugLine("Made new connection from DataSource - conn: "+conn);
      }
    return conn;
  }


	protected static void debugLine(String msg)
	{
		if (debug && msg != null)
		{
		    System.out.println("===> in CURTAGUser");
			System.out.println("CURUserUFOCodesGenerator: "+msg);
		}
	}

	/**
	 * Splits on any character in pDelim and skips empty tokens, so "a,,b" with "," gives [a, b]; a
	 * null input gives null rather than an empty list.
	 */
	public static List getListOfInfo(String pValue, String pDelim)
	{
		if (pValue == null)
			return null;

		List result = new ArrayList();
		StringTokenizer aToken = new StringTokenizer(pValue, pDelim);

		while(aToken.hasMoreTokens())
			result.add(aToken.nextToken());

		return result;
	}

}
