/*
 * Stand-in for the AZN system's DB2 stored procedures AZNA20J (lists) and AZNA20S (single
 * records), which can't be had here: Derby Java procedures reading the stand-in AZN tables.
 * Status as the AZN callers read it: 0/0 success, 1/3 nothing found, 1/11 more rows than the
 * result count asked for, 2000/0 a request number this stand-in does not serve.
 */
package standin.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AznProcedures {

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Integer number(String value) {
        return Integer.valueOf(value.trim());
    }

    /** Adds " AND column = ?" for a non-blank value. */
    private static String filter(String sql, String column, String value, List<Object> params, boolean numeric) {
        if (blank(value)) {
            return sql;
        }
        params.add(numeric ? number(value) : value.trim());
        return sql + " AND " + column + " = ?";
    }

    /**
     * AZN.AZNA20J: 741 explicit entitlements of the user in value 2, the resource entitlements
     * of the resource type in value 4 and the template entitlements of the template type in
     * value 6; 681 resources of the template in value 1 (of the resource type in value 2);
     * 611-616 and 621-626 templates (by id, or by name for 62x) of the resource type (value 2,
     * value 1 for x13), the template type (value 3, value 1 for x15), the sensitive-function and
     * external-sensitive flags (characters 1 and 2 of value 4) and the name in value 9; 971 and
     * 981 template types (by type, or by text for 981) of the resource type in value 2. Each
     * filter applies only when its value is given.
     */
    public static void aznA20J(String[] sqlca, short[] major, short[] minor, int request, String value1,
            String value2, String value3, String value4, String value5, String value6, String value7,
            String value8, String value9, String value10, int listRestart, int[] resultCount, ResultSet[] result)
            throws SQLException {
        List<Object> params = new ArrayList<Object>();
        String sql;
        if (request == 741) {
            params.add(value2.trim());
            sql = "SELECT E.RSRC_TY, E.RSRC_ID, E.TMPLT_TY, E.TMPLT_ID, '', '', E.ENTLMNT_METHOD, E.UNENTITLE_IN,"
                + " E.AUTH_IN, '', E.ADMIN_ID, CHAR(E.UPDT_TS), '', '',"
                + " CASE WHEN E.ENTLMNT_METHOD = 'TEMPLATE' THEN T.TMPLT_NAME ELSE R.RSRC_NAME END"
                + " FROM AZN.ENTITLEMENT E LEFT JOIN AZN.TEMPLATE T ON T.TMPLT_ID = E.TMPLT_ID"
                + " LEFT JOIN AZN.RESOURCE R ON R.RSRC_TY = E.RSRC_TY AND R.RSRC_ID = E.RSRC_ID"
                + " WHERE E.USER_ID = ?";
            if (!blank(value4)) {
                params.add(number(value4));
                sql += " AND (E.ENTLMNT_METHOD = 'TEMPLATE' OR E.RSRC_TY = ?)";
            }
            if (!blank(value6)) {
                params.add(number(value6));
                sql += " AND (E.ENTLMNT_METHOD <> 'TEMPLATE' OR E.TMPLT_TY = ?)";
            }
            sql += " ORDER BY E.TMPLT_ID, E.RSRC_ID";
        } else if (request == 681) {
            params.add(number(value1));
            sql = filter("SELECT R.RSRC_TY, R.RSRC_ID, '', '', '', '', '', '', '', '', '', R.RSRC_NAME"
                + " FROM AZN.TEMPLATE_RESOURCE TR JOIN AZN.RESOURCE R"
                + " ON R.RSRC_TY = TR.RSRC_TY AND R.RSRC_ID = TR.RSRC_ID WHERE TR.TMPLT_ID = ?",
                "R.RSRC_TY", value2, params, true) + " ORDER BY R.RSRC_ID";
        } else if ((request >= 611 && request <= 616) || (request >= 621 && request <= 626)) {
            int base = request % 10;
            sql = "SELECT TMPLT_TY, TMPLT_ID, RSRC_TY, SNSTV_FUNC_IN, EXTRNL_SNSTV_IN, '', '', '', '', '',"
                + " RSRC_ID, TMPLT_NAME FROM AZN.TEMPLATE WHERE 1 = 1";
            sql = filter(sql, "RSRC_TY", base == 3 ? value1 : value2, params, true);
            sql = filter(sql, "TMPLT_TY", base == 5 ? value1 : value3, params, true);
            String flags = (value4 == null ? "" : value4) + "  ";
            sql = filter(sql, "SNSTV_FUNC_IN", flags.substring(0, 1), params, false);
            sql = filter(sql, "EXTRNL_SNSTV_IN", flags.substring(1, 2), params, false);
            sql = filter(sql, "TMPLT_NAME", value9, params, false);
            sql += request > 620 ? " ORDER BY TMPLT_NAME" : " ORDER BY TMPLT_ID";
        } else if (request == 971 || request == 981) {
            sql = filter("SELECT TMPLT_TY, RSRC_TY, NAME_MAX_LEN, STATUS, '', '', '', '', '', '', RSRC_ID, TYPE_TX"
                + " FROM AZN.TEMPLATE_TYPE WHERE 1 = 1", "RSRC_TY", value2, params, true)
                + (request == 981 ? " ORDER BY TYPE_TX" : " ORDER BY TMPLT_TY");
        } else {
            status(sqlca, major, minor, 2000, 0);
            return;
        }
        Object[] bound = params.toArray();
        int rows = 0;
        try (ResultSet count = StandInProcedures.query(sql, bound)) {
            while (count.next()) {
                rows++;
            }
        }
        if (rows == 0) {
            status(sqlca, major, minor, 1, 3);
        } else if (rows > resultCount[0]) {
            status(sqlca, major, minor, 1, 11);
        } else {
            status(sqlca, major, minor, 0, 0);
            resultCount[0] = rows;
            result[0] = StandInProcedures.query(sql, bound);
        }
    }

    /**
     * AZNA20S: 601 the template of id value 1, 602 the same with the name in value 9, 907 the
     * template type of value 1; the record goes to the outputs from position 17 on (17 to 21,
     * 27 and 28 for a template; 17 to 20, 27 and 28 for a template type).
     */
    public static void aznA20S(String[] sqlca, short[] major, short[] minor, int request, String value1,
            String value2, String value3, String value4, String value5, String value6, String value7,
            String value8, String value9, String value10, int listRestart, int[] resultCount,
            String[] o17, String[] o18, String[] o19, String[] o20, String[] o21, String[] o22, String[] o23,
            String[] o24, String[] o25, String[] o26, String[] o27, String[] o28, String[] o29, String[] o30,
            String[] o31, String[] o32, String[] o33, String[] o34, String[] o35, String[] o36)
            throws SQLException {
        List<Object> params = new ArrayList<Object>();
        String sql;
        String[][] outputs;
        if (request == 601 || request == 602) {
            params.add(number(value1));
            sql = "SELECT TMPLT_TY, TMPLT_ID, RSRC_TY, SNSTV_FUNC_IN, EXTRNL_SNSTV_IN, RSRC_ID, TMPLT_NAME"
                + " FROM AZN.TEMPLATE WHERE TMPLT_ID = ?";
            if (request == 602) {
                params.add(StandInProcedures.trim(value9));
                sql += " AND TMPLT_NAME = ?";
            }
            outputs = new String[][] {o17, o18, o19, o20, o21, o27, o28};
        } else if (request == 907) {
            params.add(number(value1));
            sql = "SELECT TMPLT_TY, RSRC_TY, NAME_MAX_LEN, STATUS, RSRC_ID, TYPE_TX"
                + " FROM AZN.TEMPLATE_TYPE WHERE TMPLT_TY = ?";
            outputs = new String[][] {o17, o18, o19, o20, o27, o28};
        } else {
            status(sqlca, major, minor, 2000, 0);
            return;
        }
        try (ResultSet rs = StandInProcedures.query(sql, params.toArray())) {
            if (!rs.next()) {
                status(sqlca, major, minor, 1, 3);
                return;
            }
            for (int i = 0; i < outputs.length; i++) {
                String value = rs.getString(i + 1);
                outputs[i][0] = value == null ? "" : value;
            }
        }
        resultCount[0] = 1;
        status(sqlca, major, minor, 0, 0);
    }

    private static void status(String[] sqlca, short[] major, short[] minor, int majorStatus, int minorStatus) {
        sqlca[0] = "";
        major[0] = (short) majorStatus;
        minor[0] = (short) minorStatus;
    }
}
