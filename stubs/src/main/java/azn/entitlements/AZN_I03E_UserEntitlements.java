/*
 * Stand-in for the AZN client bean azn.entitlements.AZN_I03E_UserEntitlements (the AZN system
 * can't be had here): reads the names of the resources a user holds in a resource type context,
 * directly or through a template, from the stand-in AZN tables over the connection it is given.
 */
package azn.entitlements;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AZN_I03E_UserEntitlements {

    private String aznCreds;
    private final Vector<String> contexts = new Vector<String>();
    private final Vector<AZN_EntitlementItem> privileges = new Vector<AZN_EntitlementItem>();

    public void setAznCreds(String aznCreds) {
        this.aznCreds = aznCreds;
    }

    /** Adds a resource type whose entitlements the query returns. */
    public void addContextEntry(String resourceType) {
        contexts.add(resourceType);
    }

    public void executeQuery(Connection connection) throws AZN_Exception, SQLException {
        AZN_I01B_GetUserAttributes user = new AZN_I01B_GetUserAttributes();
        user.setAznCreds(aznCreds);
        user.executeQuery(connection);
        privileges.clear();
        String sql = "SELECT R.RSRC_NAME FROM AZN.ENTITLEMENT E JOIN AZN.RESOURCE R"
            + " ON R.RSRC_TY = E.RSRC_TY AND R.RSRC_ID = E.RSRC_ID WHERE E.USER_ID = ? AND R.RSRC_TY = ?"
            + " UNION SELECT R.RSRC_NAME FROM AZN.ENTITLEMENT E JOIN AZN.TEMPLATE_RESOURCE T ON T.TMPLT_ID = E.TMPLT_ID"
            + " JOIN AZN.RESOURCE R ON R.RSRC_TY = T.RSRC_TY AND R.RSRC_ID = T.RSRC_ID"
            + " WHERE E.USER_ID = ? AND R.RSRC_TY = ?";
        for (String context : contexts) {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                int type = Integer.parseInt(context.trim());
                statement.setString(1, aznCreds);
                statement.setInt(2, type);
                statement.setString(3, aznCreds);
                statement.setInt(4, type);
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        privileges.add(new AZN_EntitlementItem(rs.getString(1)));
                    }
                }
            }
        }
    }

    public Vector<AZN_EntitlementItem> getPrivileges() {
        return privileges;
    }
}
