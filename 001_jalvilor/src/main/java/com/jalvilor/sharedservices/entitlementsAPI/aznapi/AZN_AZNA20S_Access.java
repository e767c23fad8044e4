/*
 * Builds and checks calls to the AZN.AZNA20S stored procedure. Callers set a request number, up to
 * ten string values, a list restart position and a result count through the setters. getStatement
 * then binds them into a 36-parameter CallableStatement on a Connection, such as one from the
 * inherited getAZNConnection methods. checkAznErrorCodes takes a major and minor status pair plus
 * SQLCA text. It returns quietly on success; otherwise it builds a message from parallel lookup
 * tables, logs it and throws an AZN_Exception or one of its subtypes.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

/** Access to the AZN.AZNA20S stored procedure. */
public class AZN_AZNA20S_Access extends AZN_DB2_Access {

  static final String COPYRIGHT = "Copyright 2002 The Depository Trust Company. All rights reserved.";

  String fieldOutSqlCa    = new String();
  int    fieldMajStat     = 0;
  int    fieldMinStat     = 0;
  /**
   * Bound as parameter 4 of the call; it stays 0 until setReqNum runs.
   */
  int    fieldReqNum      = 0; // run-time set

  /**
   * The ten values are bound in order to call parameters 5 through 14, and they also appear in the
   * "Invalid value n" status messages.
   */
  String fieldValue1      = new String();
  String fieldValue2      = new String();
  String fieldValue3      = new String();
  String fieldValue4      = new String();
  String fieldValue5      = new String();
  String fieldValue6      = new String();
  String fieldValue7      = new String();
  String fieldValue8      = new String();
  String fieldValue9      = new String();
  String fieldValue10     = new String();

  /**
   * Bound to parameter 16. That position is both given an input and registered as an INTEGER
   * output, so the procedure receives this count and can return a value in the same slot.
   */
  int fieldResCount       = 1; //run-time set, Initialized to 1
  /**
   * Bound as parameter 15 of the call.
   */
  public int fieldListRestart = 0; // Initialized to 0, run-time set
  /**
   * getStatement does not read this array; it is only stored and returned by its accessors.
   */
  String[] fieldInputValue = null; //holds ALL input values
  static final String version = "1.0";
  public   ErrorInfo msgInfo;
  /**
   * 16 is the position of the last non-result parameter; the twenty VARCHAR outputs occupy
   * positions 17 to 36.
   */
  public final int colOffset = 16;
  /**
   * Used only in the text of error messages. The SQL in getStatement names AZNA20S directly, so
   * changing this does not change which procedure runs.
   */
  public String procName = new String("AZN.AZNA20S");

	/**
	 * Each value starts as an empty string from its field initializer, so every check below
	 * replaces it with a single blank. The procedure therefore receives " " rather than "" for any
	 * value the caller never sets.
	 */
	public AZN_AZNA20S_Access () {
		super();
		ErrorHandler.writeTrace("AZN_AZNA20S_Access version 5/20/2002 4:03");

		if ((getValue1() == null) || (getValue1().equals(""))) {
			setValue1(" ");
		}

		if ((getValue2() == null) || (getValue2().equals(""))) {
			setValue2(" ");
		}

		if ((getValue3() == null) || (getValue3().equals(""))) {
			setValue3(" ");
		}

		if ((getValue4() == null) || (getValue4().equals(""))) {
			setValue4(" ");
		}

		if ((getValue5() == null) || (getValue5().equals(""))) {
			setValue5(" ");
		}

		if ((getValue6() == null) || (getValue6().equals(""))) {
			setValue6(" ");
		}

		if ((getValue7() == null) || (getValue7().equals(""))) {
			setValue7(" ");
		}

		if ((getValue8() == null) || (getValue8().equals(""))) {
			setValue8(" ");
		}

		if ((getValue9() == null) || (getValue9().equals(""))) {
			setValue9(" ");
		}

		if ((getValue10() == null) || (getValue10().equals(""))) {
			setValue10(" ");
		}
	}

	//check the minor/major status list for an error. If found, throw an exception
	public void checkAznErrorCodes(int minStat, int majStat, String sqlCa)
		throws AZN_Exception {

		// Only a zero major with a zero minor counts as success. A zero major with a nonzero minor
		// still falls through and throws at level 2.
		if (majStat == 0 && minStat == 0) {
			return; // no error
		}

		// The ErrorInfo is created once per instance and then reused, so each failing check
		// overwrites its level and text.
		if (msgInfo == null) {
			msgInfo = new ErrorInfo();
			msgInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());
		}

		// The message tables are rebuilt on every call, so the "Invalid value n" texts show the
		// field values as they stand when the status is checked.
		String blankstring = " ",
			aaReq = "Administrative access ",
			aarPrefix = "AAR prefix";

		//in each of these arrays, the row numbers correspond.
		String[] MajMsgs = { "Successful completion",
												"AZN processing failure",
												"Invalid azncreds",
												"Invalid entsvcid",
												"Invalid user value",
												"Invalid user source",
												"Invalid resource type and/or resource name",
												"Invalid access operation",
												"Invalid subject index",
												"Invalid query method",
												"Invalid context data (entry number, entry length, or contents)",
												"Invalid request number",
												"Invalid value 1:" + fieldValue1,
												"Invalid value 2:" + fieldValue2,
												"Invalid value 3:" + fieldValue3,
												"Invalid value 4:" + fieldValue4,
												"Invalid value 5:" + fieldValue5,
												"Invalid value 6:" + fieldValue6,
												"Invalid value 7:" + fieldValue7,
												"Invalid value 8:" + fieldValue8,
												"Invalid value 9:" + fieldValue9,
												"Invalid value 10:" + fieldValue10,
												"Invalid list (re)start after count",
												"Invalid result count"
		};

		String[] MinMsgs = { blankstring,
												"Unsupported value length",
												"Unsupported value content",
												"Requested data not found on database.",
												"Database SQL error",
												"Minor status = 5",
												"User is not active on the AZN database.",
												"Resource is not active on the AZN database.",
												"Error found in context data entry.  If applicable, the corresponding accpinfo character(s) will contain diagnostic data.",
												"Query generated too much data - please refine search.",
												"Access to this data is not authorized",
												"Number of returned rows exceeds result count value.",
												aaReq.concat(aarPrefix)
												.concat(" not compatible with object type.")
		};


		//status codes must stay in ascending order for the binary search
		int[] Major = { 0, 1, 3, 5, 7, 8, 12, 13, 14, 29, 30,
										2000, 2001, 2002, 2003, 2004, 2005, 2006,
										2007, 2008, 2009, 2010, 2019, 2020};
		int[] Minor = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

		int mjIdx;
		int mnIdx;
		StringBuffer sb;
		// binarySearch returns a negative index for a code missing from its table, for example
		// majStat 4. Example: majStat 2003 is found at index 14 and minStat 3 at index 3, giving
		// "Call to AZN.AZNA20S failed: Invalid value 3:<value3> / Requested data not found on
		// database."
		mjIdx = Arrays.binarySearch(Major, majStat);
		mnIdx = Arrays.binarySearch(Minor, minStat);
		sb = new StringBuffer("Call to ");
		sb.append(procName)
			.append(" failed: ");

		// Both codes must be known to use the text form. A single unknown code switches the
		// message to raw numbers plus the SQLCA string.
		if (mjIdx > -1 && mnIdx > -1) {
			sb.append(MajMsgs[mjIdx]).append(" / ").append(MinMsgs[mnIdx]);
		} else {
			sb.append("Major Status = ").append(majStat)
				.append(" / Minor Status = ").append(minStat)
				.append(" SQL Ca = ").append(sqlCa);
		}

		String errMsg = sb.toString();


		// Major 1 with minor 3 or 10 becomes a level 1 warning thrown as a specific subtype, and
		// major 1 with any other minor is level 4. Every other major is level 2. Each branch logs
		// the message before throwing.
		if (majStat == 1) {
			if (minStat == 3) { //NoRecordsFound
				msgInfo.setErrLevel(1); //warn
				msgInfo.setText(errMsg);
				AZN_Exception aex = new AZN_NoRecordsFoundException(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw aex;
			}

			//not authorized to view this data
			else if (minStat == 10) {
				msgInfo.setErrLevel(1); //warn
				msgInfo.setText(errMsg);
				AZN_Exception aex = new AZN_NotAuthorizedException(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw aex;
			} else { //other

				msgInfo.setErrLevel(4); //fatal
				msgInfo.setText(errMsg);
				AZN_Exception aex = new AZN_Exception(msgInfo);
				ErrorHandler.writeMessage(msgInfo);
				throw aex;
			}
		} else {

			msgInfo.setErrLevel(2);
			msgInfo.setText(errMsg);
			AZN_Exception aex = new AZN_Exception(msgInfo);
			ErrorHandler.writeMessage(msgInfo);
			throw aex;

		}
	}

	public String[] getInputValue() {return fieldInputValue;  }
	public int getListRestart() {return fieldListRestart; }
	public int getMajStat() {return fieldMajStat; }
	public int getMinStat() {return fieldMinStat; }
	public ErrorInfo getMsgInfo() {return msgInfo; }
	public String getOutSqlCa() {return fieldOutSqlCa; }
	public int getReqNum() {return fieldReqNum; }
	public int getResCount() {return fieldResCount; }

	// Creates a prepared statement with appropriate SQL
	public CallableStatement getStatement(Connection con)
		throws SQLException {
			ErrorHandler.writeTrace(
			 "AZN_AZNA20S_Access.getStatement version 5/30/2001 9:28");

			// Placeholders 1 to 3 are status outputs, 4 to 15 are inputs, 16 is the in/out count,
			// and 17 to 36 are the twenty result outputs.
			CallableStatement procCall = con.prepareCall(

      "Call AZNA20S (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ErrorHandler.writeTrace("***AZN_AZNA20S_Access*** after con.prepareCall()");

			//set the output parameters at registering time
			procCall.registerOutParameter(1, Types.CHAR);
			procCall.registerOutParameter(2, Types.SMALLINT);
			procCall.registerOutParameter(3, Types.SMALLINT);
			// Position 16 is registered here and also given an input value below, which makes it
			// the one in/out parameter.
			procCall.registerOutParameter(16, Types.INTEGER);

			// Covers 20 positions, 17 through 36 inclusive, matching the trailing placeholders.
			for (int i = 17; i <= 36; i++) {
				procCall.registerOutParameter(i, Types.VARCHAR);
			}
			ErrorHandler.writeTrace("***AZN_AZNA20S_Access*** after " +
									"registering OutParameters");

			// Inputs are read from the getters at this point, so every setter must run before
			// getStatement; later changes do not reach this statement.
			procCall.setInt(4, getReqNum());
			procCall.setString(5, getValue1());
			procCall.setString(6, getValue2());
			procCall.setString(7, getValue3());
			procCall.setString(8, getValue4());
			procCall.setString(9, getValue5());
			procCall.setString(10, getValue6());
			procCall.setString(11, getValue7());
			procCall.setString(12, getValue8());
			procCall.setString(13, getValue9());
			procCall.setString(14, getValue10());
			procCall.setInt(15, getListRestart());
			procCall.setInt(16, getResCount());

			ErrorHandler.writeTrace(
					"***AZN_AZNA20S_Access*** after setString() for input parameters");

			// The statement is returned unexecuted and still open.
			return procCall;

	}

	public String getValue1() {return fieldValue1; }
	public String getValue10() {return fieldValue10; }
	public String getValue2() {return fieldValue2; }
	public String getValue3() {return fieldValue3; }
	public String getValue4() {return fieldValue4; }
	public String getValue5() {return fieldValue5; }
	public String getValue6() {return fieldValue6; }
	public String getValue7() {return fieldValue7; }
	public String getValue8() {return fieldValue8; }
	public String getValue9() {return fieldValue9; }
	public String getVersion() {
		// A trace line is written on every call, not just the first.
		ErrorHandler.writeTrace("AZN_AZNA20S_Access Version: " + version);
		return version;
	}

	public void setInputValue(String[] inputValue) {this.fieldInputValue = inputValue; }
	public void setListRestart(int ListRestart) {this.fieldListRestart = ListRestart; }
	public void setMsgInfo(ErrorInfo msgInfo) {this.msgInfo = msgInfo; }
	public void setReqNum(int reqNum) {this.fieldReqNum = reqNum; }
	public void setResCount(int resCount) {this.fieldResCount = resCount; }
	public void setValue1(String value1) {this.fieldValue1 = value1; }
	public void setValue10(String value10) {this.fieldValue10 = value10; }
	public void setValue2(String value2) {this.fieldValue2 = value2; }
	public void setValue3(String value3) {this.fieldValue3 = value3; }
	public void setValue4(String value4) {this.fieldValue4 = value4; }
	public void setValue5(String value5) {this.fieldValue5 = value5; }
	public void setValue6(String value6) {this.fieldValue6 = value6; }
	public void setValue7(String value7) {this.fieldValue7 = value7; }
	public void setValue8(String value8) {this.fieldValue8 = value8; }
	public void setValue9(String value9) {this.fieldValue9 = value9; }

}
