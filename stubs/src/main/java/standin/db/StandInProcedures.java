/*
 * Stand-in for the DB2 stored procedures of the SSO (CUR), EMF (MFE) and AZN databases, which
 * can't be had here: Derby Java procedures (declared in standin/schema.sql) doing plain SELECTs
 * and INSERTs on the stand-in tables, returning the columns in the order the callers read them.
 */
package standin.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StandInProcedures {

    private static Connection connection() throws SQLException {
        return DriverManager.getConnection("jdbc:default:connection");
    }

    /** The statement, its parameters bound in order. */
    private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /** A result set of the query, its parameters bound in order. */
    static ResultSet query(String sql, Object... params) throws SQLException {
        return prepare(sql, params).executeQuery();
    }

    static int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        }
    }

    static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /** CUR.SelectUserAttributes(loginId) */
    public static void selectUserAttributes(String loginId, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT GUID, LGN_ID, ENTLMNT_ID, PART_ID, FIRM_ID, ORG_CODE, COMPNY_ID, FRST_NAME,"
                + " LST_NAME, PHN_NUM, EMAIL, RACF_ID FROM CUR.USER_ATTR WHERE LGN_ID = ?", trim(loginId));
    }

    /** CUR.SelectUserAttributesForWun(loginId) */
    public static void selectUserAttributesForWun(String loginId, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT GUID, LGN_ID, ENTLMNT_ID, PART_ID, FIRM_ID, ORG_CODE, COMPNY_ID, FRST_NAME,"
                + " LST_NAME, PHN_NUM, EMAIL, JOB_ID FROM CUR.USER_ATTR WHERE LGN_ID = ?", trim(loginId));
    }

    /** CUR.CUR12_INSERT(guid, unused, application): records the access with the current time. */
    public static void cur12Insert(String guid, String unused, String application) throws SQLException {
        update("INSERT INTO CUR.LAST_ACCESS (GUID, APPLICATION, ACCESS_TS) VALUES (?, ?, CURRENT_TIMESTAMP)",
                guid, application);
    }

    /** MFE.MFESP41: (company id, company name) of the company id in parameter 6. */
    public static void mfesp41(String[] returnCode, String systemCode, String typeCode, String parentId,
            int orgLevel, String companyId, String topic, String[] errorCode, String[] errorData,
            ResultSet[] result) throws SQLException {
        result[0] = query("SELECT COMPNY_ID, COMPNY_NAME FROM MFE.COMPANY WHERE COMPNY_ID = ?", trim(companyId));
    }

    /** AZN.AZNB600: the AZN ids held by the RACF id in parameter 4. */
    public static void aznB600(String[] sqlca, int[] errorCode, String[] errorMessage, String racfId,
            ResultSet[] result) throws SQLException {
        errorCode[0] = 0;
        result[0] = query("SELECT AZN_ID FROM AZN.RACF_AZN_ID WHERE RACF_ID = ? ORDER BY AZN_ID", trim(racfId));
    }

    /** MFE.MFESP40: the EMF data of the EMF id in parameter 4, error code 0000, or 0100 when none. */
    public static void mfesp40(String[] returnCode, String systemCode, String typeCode, String emfId, String date,
            String[] accountType, String[] accountId, String[] shortName, String[] longName, String[] errorCode,
            String[] errorMessage) throws SQLException {
        try (ResultSet rs = query("SELECT ACCT_TY, ACCT_ID, SHORT_NAME, LONG_NAME FROM MFE.EMF_ENTITY"
                + " WHERE EMF_ID = ?", trim(emfId))) {
            if (rs.next()) {
                accountType[0] = rs.getString(1);
                accountId[0] = rs.getString(2);
                shortName[0] = rs.getString(3);
                longName[0] = rs.getString(4);
                errorCode[0] = "0000";
                errorMessage[0] = "";
            } else {
                errorCode[0] = "0100";
                errorMessage[0] = "EMF id " + trim(emfId) + " not found";
            }
        }
    }

    /** CUR.CUR07_SELECTBYGUID(guid): the user's clearing numbers in column PART_ID. */
    public static void cur07SelectByGuid(String guid, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT PART_ID FROM CUR.USER_ACCOUNT WHERE GUID = ? ORDER BY PART_ID", trim(guid));
    }

    /** CUR.PERM_GET_TAG_PRMSN_USR(guid, productId): one tag id a row. */
    public static void permGetTagPermissionUser(String guid, String productId, ResultSet[] result)
            throws SQLException {
        result[0] = query("SELECT TAG_ID FROM CUR.TAG_PERMISSION WHERE GUID = ? AND PRODUCT_ID = ? ORDER BY TAG_ID",
                trim(guid), trim(productId));
    }

    /** CUR.PERM_REQUIRE_TAG_PRMSN(productId, OUT flag): Y when the product requires a tag, else N. */
    public static void permRequireTagPermission(String productId, String[] requireTag) throws SQLException {
        try (ResultSet rs = query("SELECT REQUIRE_TAG FROM CUR.PRODUCT_TAG_RULE WHERE PRODUCT_ID = ?", trim(productId))) {
            requireTag[0] = rs.next() ? rs.getString(1) : "N";
        }
    }

    /** MFE.MFESP45: the accounts of the tag in parameter 5. */
    public static void mfesp45(String[] returnCode, String systemCode, int orgLevel, String parentId, int tagId,
            String[] participantId, String[] participantName, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT ACCT_TY, ACCT_ID, ACCT_NAME, ORIG_CD, FUNC_ROLE, ACCT_REF_ID, UNIVERSAL_ID"
                + " FROM MFE.TAG_ACCOUNT WHERE TAG_ID = ? ORDER BY ACCT_ID", tagId);
    }

    /** CUR.CUR37_SELECT_RLTD_ROLES(relationshipId): the relationship's two roles. */
    public static void cur37SelectRelatedRoles(String relationshipId, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT PRIMARY_ROLE, SECONDARY_ROLE FROM CUR.RELATIONSHIP WHERE RLTN_ID = ?",
                trim(relationshipId));
    }

    /** CUR.TBCUR39_SELECT_PARTNER_BY_RLTN(relationshipId, role, guid): the partners of the user in the role. */
    public static void tbcur39SelectPartnerByRelationship(String relationshipId, String role, String guid,
            ResultSet[] result) throws SQLException {
        result[0] = query("SELECT PARTNER_ID, DISPLAY_NAME, ROLE_NAME, PARTNER_TY FROM CUR.RELATIONSHIP_PARTNER"
                + " WHERE RLTN_ID = ? AND ROLE = ? AND GUID = ? ORDER BY PARTNER_ID",
                trim(relationshipId), trim(role), trim(guid));
    }

    /** CUR.CUR43_UFOCODE_SELECT(guid, productId): product id, code and type of the user's UFO codes. */
    public static void cur43UfoCodeSelect(String guid, String productId, ResultSet[] result) throws SQLException {
        result[0] = query("SELECT PRODUCT_ID, UFO_CD, UFO_TY FROM CUR.UFO_CODE WHERE GUID = ? AND PRODUCT_ID = ?"
                + " ORDER BY UFO_CD", trim(guid), trim(productId));
    }
}
