/*
 * Finds the partners a user is related to under a given relationship by calling two stored
 * procedures in the CUR schema. A caller sets the user's GUID with setGUID first, then asks for
 * forward or inverse relationships. Both directions go through getUserRelationshipsFromDatabase,
 * which reads the relationship's two role names with getRoles and then lists partners with
 * getPartnersByRole, swapping the roles for the inverse direction. Each query opens its own
 * connection through getConnection and closes it before returning.
 */
package com.jalvilor.sharedservices.relationships.cur;

import com.jalvilor.sharedservices.relationships.common.CUORelationshipsGenerator;
import com.jalvilor.sharedservices.relationships.common.CUOUserRelationship;
import com.jalvilor.sharedservices.relationships.common.NoUserRelationshipsException;
import com.jalvilor.sharedservices.relationships.common.UserRelationshipImpl;
import com.jalvilor.sharedservices.relationships.common.UserRelationshipsInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class CURUserRelationshipsGenerator implements CUORelationshipsGenerator {
    
    /**
     * Static and non-final, so one change turns debugLine output on or off for every instance; it
     * starts on.
     */
    protected static boolean debug = true;
    
    /**
     * GET_PARTNERS takes relationship id, role and GUID, in that order, matching the setString
     * calls in getPartnersByRole.
     */
    protected static final String
        GET_ROLES =
            "{Call CUR.CUR37_SELECT_RLTD_ROLES(?)}",
        GET_PARTNERS =   
            "{call CUR.TBCUR39_SELECT_PARTNER_BY_RLTN (?,?,?)}";
    
    /**
     * Set by setGUID; while it is null, both public lookups return null without touching the
     * database.
     */
    private String _GUID = null;
    
    
    
    public void setGUID(String guid) {
        _GUID = guid;
    }
    
    /**
     * Forward direction: the user is matched under the first role of the relationship and partners
     * are labelled with the second. Returns null when the GUID or relationshipId is null.
     */
    public CUOUserRelationship[] getUserRelationships(String relationshipId)
    throws NoUserRelationshipsException, Exception {
        
        CUOUserRelationship[] userRelations = null;
        
        if (_GUID != null && relationshipId != null) {
            userRelations = getUserRelationshipsFromDatabase(_GUID, relationshipId, "FROM");    
        }
        
        return userRelations;
        
    }
    
    
    /**
     * Same as getUserRelationships but with direction TO, so the role pair is swapped.
     */
    public CUOUserRelationship[] getUserInverseRelationships(String relationshipId)
    throws NoUserRelationshipsException, Exception {
        
        CUOUserRelationship[] userRelations = null;
        
        if (_GUID != null && relationshipId != null) {
            userRelations = getUserRelationshipsFromDatabase(_GUID, relationshipId, "TO");    
        }
        
        return userRelations;
        
    }
    
    
    /**
     * Runs GET_PARTNERS for one user and role and turns each row into a UserRelationshipImpl
     * tagged with partnerRole. No matching rows gives an empty array, not null.
     */
    private CUOUserRelationship[] getPartnersByRole(
        String relationshipId, String guid, String role, String partnerRole)
    throws Exception {
        
        List userRelations = new ArrayList();
        
        
        Connection connection = null;
        PreparedStatement partnersStatement = null;
        ResultSet partnerSet = null;
        
        try {
            // jdbc work goes here
            
            connection = getConnection();
            
            partnersStatement = connection.prepareStatement(GET_PARTNERS);
            
            partnersStatement.setString(1,relationshipId);
            partnersStatement.setString(2,role);
            partnersStatement.setString(3,guid);

            partnerSet = partnersStatement.executeQuery();
            
            while (partnerSet.next()) {
                
                // Columns are read by position, so a change in the procedure's column order shifts
                // these values.
                String partnerId = partnerSet.getString(1);
                String partnerDisplayName = partnerSet.getString(2);
                String roleName = partnerSet.getString(3);
                String partnerType = partnerSet.getString(4);
                
                userRelations.add(
                    new UserRelationshipImpl(
                        partnerId, partnerDisplayName, relationshipId, partnerType,partnerRole
                    )
                );
                
            }
            
        } catch (SQLException sqle) {
            
            // Logs and rethrows so the caller still sees the SQL error; the finally block still
            // releases resources.
            debugLine("SQL error in getting User Roles");
            throw sqle;
            
        } finally {
            
            if (partnerSet != null) partnerSet.close();
            if (partnersStatement != null) partnersStatement.close();
            if (connection != null && !connection.isClosed()) connection.close();
            
        }
        
        // Cast List to Array and return
        CUOUserRelationship[] myRelationships = 
        (CUOUserRelationship[])userRelations.toArray(new CUOUserRelationship[0]);

        System.out.println("Array has length " + myRelationships.length);
        return myRelationships;
        
    }        
    
    
    
    /**
     * Fills a two-element array from the first row of GET_ROLES; any further rows are ignored.
     */
    private String[] getRoles(String relationshipId) throws Exception {
        
        String[] roles = new String[2];
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet rolesSet = null;
        
        try {
            // jdbc work goes here
            
            connection = getConnection();
            
            statement = connection.prepareStatement(GET_ROLES);
            
            statement.setString(1,relationshipId);
            
            rolesSet = statement.executeQuery();
            
            if (rolesSet.next()) {
                roles[0] = rolesSet.getString(1);
                roles[1] = rolesSet.getString(2);
            }
            
        } catch (SQLException sqle) {
            
            debugLine("SQL error in getting Roles for relationship:" + relationshipId);
            throw sqle;
            
        } finally {
            
            if (rolesSet != null) rolesSet.close();
            if (statement != null) statement.close();
            if (connection != null && !connection.isClosed()) connection.close();
            
        }
        
        // If no roles were found, both entries stay null
        
        return roles;
        
    }
    
    
    /**
     * With roles [A, B], direction FROM queries role A and labels partners B, while TO queries
     * role B and labels partners A. A direction other than FROM or TO leaves the result null.
     */
    private CUOUserRelationship[] getUserRelationshipsFromDatabase(
        String guid, String relationshipId, String direction
    ) throws NoUserRelationshipsException,Exception {
        
        debugLine("getUserRelationshipsFromDatabase called"
            + " - guid: " + guid
            + " relationshipid: " + relationshipId
        );
        
        CUOUserRelationship[] userRelations = null;
        
        // getRoles and getPartnersByRole each open and close their own connection, so one lookup
        // uses two connections in turn.
        String[] roles = getRoles(relationshipId);
        
        if (roles != null) {
            
            if (direction.equals("FROM")) {
                userRelations = getPartnersByRole(relationshipId, guid, roles[0], roles[1]);
            }
            
            if (direction.equals("TO")) {
                userRelations = getPartnersByRole(relationshipId, guid, roles[1], roles[0]);
            }
            
        }
        
        return userRelations;
        
        
    }
    
    
    
    
    /**
     * Overridable hook, so subclasses can supply connections another way without touching the
     * query methods.
     */
    protected Connection getConnection() throws Exception {
        
        return getDataSourceConnection();
        
    }
    
    
    /**
     * Looks up the DataSource named by UserRelationshipsInfo in the default InitialContext and
     * asks it for a new connection. Returns null when the lookup yields null; naming and SQL
     * exceptions propagate.
     */
    protected Connection getDataSourceConnection() throws Exception
    {
        debugLine("getDataSourceConnection called");
        
        Connection connection = null;
        DataSource dataSource = null;
        
        String databaseDatasource = UserRelationshipsInfo.getDatabaseDatasource();
        debugLine("Database jndiName: " + databaseDatasource);
        
        InitialContext initialContext = null;

        // Look up the DataSource through the server's JNDI environment
        
        initialContext = new InitialContext();
        
        dataSource = (DataSource)initialContext.lookup(
            databaseDatasource
        );
        initialContext.close();
        
        
        debugLine("DataSource: " + dataSource);
        
        if (dataSource != null) {
            connection = dataSource.getConnection();
            debugLine("Made new connection from " +
                "DataSource - conn: " + connection);
        }
        
        
        return connection;
        
    }
    
    /**
     * Writes two lines to standard output when debug is on; null messages are dropped.
     */
    protected static void debugLine(String line) {
        if (debug && line != null) {
            System.out.println("===> in CURTAGUser");
            System.out.println("CURUserRelationshipsGenerator: " + line);
        }
    }
    
    /**
     * Splits on any single character in delimiters and skips empty tokens: "a,,b;c" with ",;"
     * yields [a, b, c]. Null input returns null rather than an empty list.
     */
    public static List getListOfInfo(String infoString, String delimiters){
        if (infoString == null){
            return null;
        }
        List returnList = new ArrayList();
        StringTokenizer st = new StringTokenizer(infoString,delimiters);
        while (st.hasMoreTokens()) {
            returnList.add(st.nextToken());
        }
        return returnList;

    }

}
