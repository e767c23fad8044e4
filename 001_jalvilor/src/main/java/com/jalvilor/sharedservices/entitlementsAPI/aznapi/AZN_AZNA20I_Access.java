/*
 * Builds JDBC calls to one of three AZN stored procedures and turns the procedure's status codes
 * into typed exceptions. A caller sets a request number, up to ten string values, a list restart
 * point and a result count, then calls getStatement. getStatement picks the procedure from the
 * request number and binds the sixteen parameters. checkAznErrorCodes takes the major and minor
 * status and SQL area returned by that call. It throws an AZN_Exception subtype whose message
 * names the procedure last prepared, recorded in procName.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

public class AZN_AZNA20I_Access extends AZN_DB2_Access {
	final static String COPYRIGHT = "Copyright 2002 Example Holdings Inc. All rights reserved.";

	String fieldOutSqlCa = new String();
	int fieldMajStat = 0;
	int fieldMinStat = 0;
	int fieldReqNum = 0;
	/**
	 * Each list must stay sorted ascending, because getStatement looks numbers up with
	 * Arrays.binarySearch. The lists are checked in the order I, J, K, so a number added to two
	 * lists would go to the earlier one.
	 */
	int[] AZNA20JRequests = { 511, 512, 513, 521, 522, 523, 581, 611, 612, 613, 614, 615, 616, 621, 622, 623, 624, 625, 626, 681, 691, 701, 705, 711, 715, 740, 741, 742, 743, 748, 749, 750, 760, 761, 762, 763, 764, 871, 873, 874, 941, 942, 951, 952, 971, 972, 973, 974, 981, 982, 983, 984 };
	int[] AZNA20IRequests = { 20, 30, 211, 212, 213, 214, 221, 222, 223, 224, 311, 312, 313, 314, 315, 316, 321, 322, 323, 324, 325, 326, 411, 412, 413, 414, 415, 416, 417, 421, 422, 423, 424, 425, 426, 427, 744, 745, 746, 747, 911, 912, 921, 922 };
	int[] AZNA20KRequests = { 880, 883, 886, 889, 891, 895 };

	/**
	 * The ten values start empty, and the constructor turns them into a single space. They are
	 * also put into the error text for major statuses 2001 to 2010, using whatever they hold when
	 * checkAznErrorCodes runs.
	 */
	String fieldValue1 = new String();
	String fieldValue2 = new String();
	String fieldValue3 = new String();
	String fieldValue4 = new String();
	String fieldValue5 = new String();
	String fieldValue6 = new String();
	String fieldValue7 = new String();
	String fieldValue8 = new String();
	String fieldValue9 = new String();
	String fieldValue10 = new String();
	/**
	 * The result count is bound to parameter 16, which getStatement also registers as an output.
	 */
	int fieldResCount = 1;
	public final int firstReturnColumnIndex = 16;
	public int fieldListRestart = 0;
	String[] fieldInputValue = null;
    static final String version = "1.0";   
	public ErrorInfo msgInfo;
	public final int colOffset = 0;
	/**
	 * getStatement(Connection, String) overwrites this, so an error message names the procedure
	 * most recently prepared, not always AZNA20I.
	 */
	public String procName = "AZN.AZNA20I";

	/**
	 * The field initialisers leave every value as an empty string, so each check below sets it to
	 * a single space. msgInfo is always null here, so a new ErrorInfo is always created.
	 */
	public AZN_AZNA20I_Access() {
		ErrorHandler.writeTrace("AZN_AZNA20I_Access version 5/20/2002  4:03 ");
		if (getValue1() == null || getValue1().equals("")) {
			setValue1(" ");
		}
		if (getValue2() == null || getValue2().equals("")) {
			setValue2(" ");
		}
		if (getValue3() == null || getValue3().equals("")) {
			setValue3(" ");
		}
		if (getValue4() == null || getValue4().equals("")) {
			setValue4(" ");
		}
		if (getValue5() == null || getValue5().equals("")) {
			setValue5(" ");
		}
		if (getValue6() == null || getValue6().equals("")) {
			setValue6(" ");
		}
		if (getValue7() == null || getValue7().equals("")) {
			setValue7(" ");
		}
		if (getValue8() == null || getValue8().equals("")) {
			setValue8(" ");
		}
		if (getValue9() == null || getValue9().equals("")) {
			setValue9(" ");
		}
		if (getValue10() == null || getValue10().equals("")) {
			setValue10(" ");
		}
		if (msgInfo == null) {
			msgInfo = new ErrorInfo();
			msgInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		}

	}

	/**
	 * Builds a message from the two status codes and always throws unless both are zero.
	 */
	public void checkAznErrorCodes(int minStat, int majStat, String outSqlCa) throws AZN_Exception {
		// Only a major and minor status of both zero counts as success. A major status of 0 with a
		// nonzero minor status goes on to the final else branch and throws with key 0006.
		if (majStat == 0 && minStat == 0) {
			return;
		}
		
		ErrorHandler.writeTrace("AZN_AZNA20I_Access.checkAZNErrorCodes - majStatus = " + majStat);
		ErrorHandler.writeTrace("AZN_AZNA20I_Access.checkAZNErrorCodes - minStatus = " + minStat);

		if (msgInfo == null) {
			ErrorHandler.writeTrace("AZN_AZNA20I_Access.checkAZNErrorCodes - msgInfo is NULL");
			msgInfo = new ErrorInfo();
			msgInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		}

		String message = " ";
		int idx1 = -1;
		int idx2 = -1;

		// The entries match majStatCodes by position, and the trailing comments give the code for
		// each one. Adding a code means inserting its text at the same index in both arrays.
		String[] majStatValues = { "Successful completion", // 0 
				"AZN processing failure", // 1 
				"Invalid azncreds", // 3 
				"Invalid entsvcid", // 5 
				"Invalid user value", // 7 
				"Invalid user source", // 8 
				"Invalid resource type and/or resource name", // 12 
				"Invalid access operation", // 13 
				"Invalid subject index", // 14 
				"Invalid query method", // 29
				"Invalid context data (entry number, entry length, or contents)", // 30
				"Invalid request number", // 2000 
				"Invalid value 1:" + fieldValue1, // 2001
				"Invalid value 2:" + fieldValue2, // 2002
				"Invalid value 3:" + fieldValue3, // 2003
				"Invalid value 4:" + fieldValue4, // 2004
				"Invalid value 5:" + fieldValue5, // 2005
				"Invalid value 6:" + fieldValue6, // 2006
				"Invalid value 7:" + fieldValue7, // 2007
				"Invalid value 8:" + fieldValue8, // 2008
				"Invalid value 9:" + fieldValue9, // 2009
				"Invalid value 10:" + fieldValue10, // 2010 
				"Invalid list (re)start after count", // 2019
				"Invalid result count" // 2020 
		};

		String[] minStatValues = { " ", // 0 
				"Unsupported value length", // 1 
				"Unsupported value content", // 2 
				"Requested data not found on database.", // 3  
				"Database SQL error", // 4 
				"Minor status = 5",
				"User is not active on the AZN database.", // 6  
				"Resource is not active on the AZN database.", // 7 
				"Error found in context data entry.  If applicable, the corresponding accpinfo character(s) will contain diagnostic data.", // 8
				"Query generated too much data - please refine search.", // 9
				"Access to this data is not authorized", // 10
				"Number of returned rows exceeds result count value.", // 11  
				"Administrative access invalid request: AAR prefix not compatible with object type." // 12
		};

		// Both code arrays are ascending for binarySearch, which returns a negative number for a
		// code not in the list. Example: a majStat of 2003 is found at index 14, which selects
		// "Invalid value 3:" followed by fieldValue3.
		int[] majStatCodes = { 0, 1, 3, 5, 7, 8, 12, 13, 14, 29, 30, 2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 2019, 2020 };
		int[] minStatCodes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		idx1 = Arrays.binarySearch(majStatCodes, majStat);
		idx2 = Arrays.binarySearch(minStatCodes, minStat);
		
		StringBuffer tmpBuff = new StringBuffer("Call to ");
		tmpBuff.append(procName);
		tmpBuff.append(" failed: ");
		
		// If both codes are known, the message uses their text, e.g. 1 and 4 give "Call to
		// AZN.AZNA20I failed: AZN processing failure / Database SQL error". Otherwise it shows the
		// raw numbers and the SQL area string, which appears only in this fallback.
		if (idx1 > -1 && idx2 > -1) {
			tmpBuff.append(majStatValues[idx1]);
			tmpBuff.append(" / ");
			tmpBuff.append(minStatValues[idx2]);
		} else {
			tmpBuff.append("Major Status = ");
			tmpBuff.append(majStat);
			tmpBuff.append(" / Minor Status = ");
			tmpBuff.append(minStat);
			tmpBuff.append(" SQL Ca = ");
			tmpBuff.append(outSqlCa);
		}
		message = tmpBuff.toString();
		
		ErrorHandler.writeTrace("AZN_AZNA20I_Access.checkAZNErrorCodes - message = " + message);

		if (majStat == 1) {
			// Minor status 3 maps to AZN_NoRecordsFoundException with key 0001. Unlike the other
			// branches, this one throws without calling ErrorHandler.writeMessage.
			if (minStat == 3) {
				msgInfo.setErrLevel(1);
				msgInfo.setText(message);
				msgInfo.setErrKey("0001");
				throw new AZN_NoRecordsFoundException(msgInfo);
			}
			
			else if (minStat == 10) {
				msgInfo.setErrLevel(1);
				msgInfo.setText(message);
				msgInfo.setErrKey("0002");
				AZN_NotAuthorizedException e1 = new AZN_NotAuthorizedException(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw e1;
			}
			
			else if (minStat == 11 || minStat == 9) {
				msgInfo.setErrLevel(1);
				msgInfo.setText(message);
				msgInfo.setErrKey("0003");
				AZN_ExceedsRowLimitException e1 = new AZN_ExceedsRowLimitException(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw e1;
			}
			
			else {
				msgInfo.setErrLevel(4);
				msgInfo.setText(message);
				msgInfo.setErrKey("0005");
				AZN_Exception e1 = new AZN_Exception(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw e1;
			}
		} else {
			msgInfo.setErrLevel(2);
			msgInfo.setText(message);
			msgInfo.setErrKey("0006");
			AZN_Exception e1 = new AZN_Exception(msgInfo);
			ErrorHandler.writeMessage(msgInfo);
			throw e1;
		}
	}

	public Connection getAZNConnection() throws AZN_Exception {
		return super.getAZNConnection();
	}

	public String[] getInputValue() {
		return fieldInputValue;
	}

	public int getListRestart() {
		return fieldListRestart;
	}

	public int getMajStat() {
		return fieldMajStat;
	}

	public int getMinStat() {
		return fieldMinStat;
	}

	public ErrorInfo getMsgInfo() {
		return msgInfo;
	}

	public String getOutSqlCa() {
		return fieldOutSqlCa;
	}

	public int getReqNum() {
		return fieldReqNum;
	}

	public int getResCount() {
		return fieldResCount;
	}

	/**
	 * Chooses AZNA20I, AZNA20J or AZNA20K from fieldReqNum, then passes the name to the
	 * two-argument overload. Example: 744 goes to AZNA20I, 740 to AZNA20J and 880 to AZNA20K.
	 */
	public CallableStatement getStatement(Connection saConn) throws SQLException, AZN_Exception {
		String storedProcName = "";

		if (msgInfo == null) {
			msgInfo = new ErrorInfo();
			msgInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		}

		if (Arrays.binarySearch(AZNA20IRequests, fieldReqNum) > -1) {
			storedProcName = "AZN.AZNA20I";
		} else if (Arrays.binarySearch(AZNA20JRequests, fieldReqNum) > -1) {
			storedProcName = "AZN.AZNA20J";
		} else if (Arrays.binarySearch(AZNA20KRequests, fieldReqNum) > -1) {
			storedProcName = "AZN.AZNA20K";
		} else {
			ErrorHandler.writeTrace("AZNA20I_Access - request number," + fieldReqNum + ", not found");
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
			errorInfo.setText("Request number," + fieldReqNum + ", not found in database access class.");
			throw new AZN_Exception(errorInfo);
		}
		return getStatement(saConn, storedProcName);
	}

	/**
	 * Prepares the call for any procedure name given, binds the current field values and returns
	 * the statement without executing it. The caller owns the returned statement.
	 */
	public CallableStatement getStatement(Connection saConn, String storedProcName) throws SQLException {
		CallableStatement cs;

		if (msgInfo == null) {
			msgInfo = new ErrorInfo();
			msgInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		}

		procName = storedProcName;

		ErrorHandler.writeTrace("AZNA20I -> stored procedure name is " + storedProcName);
		ErrorHandler.writeTrace("AZNA20I -> request number is " + fieldReqNum);

		// The call has sixteen placeholders: three status outputs, the request number, ten values,
		// the list restart and the result count.
		cs = saConn.prepareCall("Call " + storedProcName + " (?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?,?)");

		// Parameters 1 to 3 are output only. Parameter 16 is registered as an output here and set
		// as an input below, so it works in both directions.
		cs.registerOutParameter(1, java.sql.Types.CHAR);
		cs.registerOutParameter(2, java.sql.Types.SMALLINT);
		cs.registerOutParameter(3, java.sql.Types.SMALLINT);
		cs.registerOutParameter(16, java.sql.Types.INTEGER);

		// Before binding, each null or empty value is replaced with a single space, so a setter
		// given null or "" never sends that value to the procedure. The replacement is written
		// back to the field.
		cs.setInt(4, getReqNum());
		if (getValue1() == null || getValue1().equals("")) {
			setValue1(" ");
		}
		if (getValue2() == null || getValue2().equals("")) {
			setValue2(" ");
		}
		if (getValue3() == null || getValue3().equals("")) {
			setValue3(" ");
		}
		if (getValue4() == null || getValue4().equals("")) {
			setValue4(" ");
		}
		if (getValue5() == null || getValue5().equals("")) {
			setValue5(" ");
		}
		if (getValue6() == null || getValue6().equals("")) {
			setValue6(" ");
		}
		if (getValue7() == null || getValue7().equals("")) {
			setValue7(" ");
		}
		if (getValue8() == null || getValue8().equals("")) {
			setValue8(" ");
		}
		if (getValue9() == null || getValue9().equals("")) {
			setValue9(" ");
		}
		if (getValue10() == null || getValue10().equals("")) {
			setValue10(" ");
		}
		cs.setString(5, getValue1());
		cs.setString(6, getValue2());
		cs.setString(7, getValue3());
		cs.setString(8, getValue4());
		cs.setString(9, getValue5());
		cs.setString(10, getValue6());
		cs.setString(11, getValue7());
		cs.setString(12, getValue8());
		cs.setString(13, getValue9());
		cs.setString(14, getValue10());
		cs.setInt(15, getListRestart());
		cs.setInt(16, getResCount());

		return cs;
	}

	public String getValue1() {
		return fieldValue1;
	}

	public String getValue10() {
		return fieldValue10;
	}

	public String getValue2() {
		return fieldValue2;
	}

	public String getValue3() {
		return fieldValue3;
	}

	public String getValue4() {
		return fieldValue4;
	}

	public String getValue5() {
		return fieldValue5;
	}

	public String getValue6() {
		return fieldValue6;
	}

	public String getValue7() {
		return fieldValue7;
	}

	public String getValue8() {
		return fieldValue8;
	}

	public String getValue9() {
		return fieldValue9;
	}

	/**
	 * Writes the version to the trace before returning it.
	 */
	public String getVersion() {
		ErrorHandler.writeTrace("AZN_A20I_getInternalData Version: " + version);
		return version;
	}

	public void setInputValue(String[] newInputValue) {
		fieldInputValue = newInputValue;
	}

	public void setListRestart(int Start) {
		fieldListRestart = Start;
	}

	public void setMsgInfo(ErrorInfo newInfo) {
		msgInfo = newInfo;
	}

	/**
	 * The request number is resolved to a procedure only when getStatement(Connection) runs, and
	 * it must appear in one of the three request lists.
	 */
	public void setReqNum(int newReq) {
		fieldReqNum = newReq;
	}

	public void setResCount(int newRc) {
		fieldResCount = newRc;
	}

	/**
	 * The value is stored as given. A null or empty string is turned into a space only at the next
	 * getStatement call.
	 */
	public void setValue1(String newValue) {
		fieldValue1 = newValue;
	}

	public void setValue10(String newValue) {
		fieldValue10 = newValue;
	}

	public void setValue2(String newValue) {
		fieldValue2 = newValue;
	}

	public void setValue3(String newValue) {
		fieldValue3 = newValue;
	}

	public void setValue4(String newValue) {
		fieldValue4 = newValue;
	}

	public void setValue5(String newValue) {
		fieldValue5 = newValue;
	}

	public void setValue6(String newValue) {
		fieldValue6 = newValue;
	}

	public void setValue7(String newValue) {
		fieldValue7 = newValue;
	}

	public void setValue8(String newValue) {
		fieldValue8 = newValue;
	}

	public void setValue9(String newValue) {
		fieldValue9 = newValue;
	}
}
