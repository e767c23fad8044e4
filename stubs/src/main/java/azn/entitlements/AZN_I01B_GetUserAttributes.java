/*
 * Stand-in for the AZN client bean azn.entitlements.AZN_I01B_GetUserAttributes (the AZN system
 * can't be had here): reads a user's organization prefix and external-user indicator from the
 * stand-in table AZN.USER_ATTR over the connection it is given.
 */
package azn.entitlements;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AZN_I01B_GetUserAttributes {

    private String aznCreds;
    private String ptsUserIDPrefixId;
    private String ptsUserIDPrefixDesc;
    private String extUserInd;

    public void setAznCreds(String aznCreds) {
        this.aznCreds = aznCreds;
    }

    /** Index of the subject among several; the stand-in holds one subject a user. */
    public void setSubIndex(int subIndex) {
    }

    public void executeQuery(Connection connection) throws AZN_Exception, SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT PTS_PREFIX_ID, PTS_PREFIX_DESC, EXT_USER_IN FROM AZN.USER_ATTR WHERE AZN_USER_ID = ?")) {
            statement.setString(1, aznCreds);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    throw new AZN_UserNotFoundException("AZN user " + aznCreds + " not found");
                }
                ptsUserIDPrefixId = rs.getString(1);
                ptsUserIDPrefixDesc = rs.getString(2);
                extUserInd = rs.getString(3);
            }
        }
    }

    public String getPtsUserIDPrefixId() {
        return ptsUserIDPrefixId;
    }

    public String getPtsUserIDPrefixDesc() {
        return ptsUserIDPrefixDesc;
    }

    public String getExtUserInd() {
        return extUserInd;
    }
}
