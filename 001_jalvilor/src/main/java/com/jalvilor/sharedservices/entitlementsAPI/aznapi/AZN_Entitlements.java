/*
 * Queries the explicit administrator entitlements for a resource or template through a stored
 * procedure reached via AZN_AZNA20I_Access, and turns each returned row into an
 * AZN_EntitlementsInfo collected in a Vector. Each instance owns one ErrorInfo, built at
 * construction with the requestor id, which every call updates with its location and any error
 * text before wrapping it in an AZN_Exception. A call opens the connection, fills the request
 * values, executes, checks the procedure's message outputs and reads the rows. It then always
 * closes the result set, statement and connection in that order.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AZN_Entitlements {

  static final String COPYRIGHT =
  "Copyright 2000, 2001 Example Holdings Inc. All rights reserved.";

  static final int NO_ENTITLEMENT_TYPE = 0;
  static final int BY_RESOURCE = 1;
  static final int BY_TEMPLATE = 2;
  static final int BY_RESOURCE_COMPREHENSIVE = 3;
  static final int UNIVERSAL = 0;
  static final int BY_ORG = 1;
  static final int BY_ORG_SCTN = 2;
  static final int BY_ORG_TY = 3;

  /* Authorization Modes */
  static final int NO_MODEL = 0;
  static final int RSRC_TO_RSRC_MODEL = 1;
  static final int FROM_RSRC_TO_TMPLT_MODEL = 2;
  static final int TMPLT_TO_TMPLT_MODEL = 3;
  static final int FROM_TMPLT_TO_RSRC_MODEL = 4;
  static final int COMP_RSRC_TO_RSRC_MODEL = 5;
  static final int COMP_FROM_RSRC_TO_TMPLT_MODEL = 6;

  private String AAR = ""; //Administrator Authorization Requirement
  private String requestorId = ""; //Current user

  /**
   * Shared across calls on this instance, so each call overwrites its location and text.
   */
  ErrorInfo errorInfo;


  public AZN_Entitlements() {
      // Field initializers have already run, so the requestor id passed here is the empty string.
      errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("", "0", requestorId);
  }

  public AZN_Entitlements(String requestId, String AAR) {
      this.AAR = AAR;
      this.requestorId = requestId;
      errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("", "0", requestId);
  }


  /*
   * Entitlement Information APIs
   */

    /**
     * Return the list of administrators explicitly assigned to a resource(s)or
     * template(s).
     *
     * @param pResourceId: Resource Id for which the query should be based on.
     * @param pAdministratorId: Administrator Id for which the query should be based on.
     * @param pResourceType: Resource Type
     * @param pTemplateType: The Template Type
     * @param pTemplateId: The Template Id.
     * @param pOrgPk: The Controlling Org Primary Key.
     * @param pAdministratorRole: The Administrator Role.
     *
     *
     */
   public Vector retrieveExplicitEntitlements(String pResourceId,
                                             String pAdministratorId,
                                             String pResourceType,
                                             String pTemplateType,
                                             String pTemplateId,
                                             String pOrgPk,
                                             String pAdministratorRole)
     throws AZN_Exception {

      Vector outVector = new Vector();

      ErrorHandler.writeTrace("AZN_Entitlements.retrieveExplicitEntitlements version 12/31/2001");

      // A fresh access object per call keeps request values from one query out of the next.
      AZN_AZNA20I_Access aznA20I = new AZN_AZNA20I_Access();

      //Set error info for any error to reference
      errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

      try {
          Connection myConnection = aznA20I.getAZNConnection();
          CallableStatement myCallableStatement = null;
          ResultSet myResultSet = null;
          String myMessageId = null;
          short myMessageType = 0;
          short myMessageNumber = 0;
          try {
              aznA20I.setReqNum(741);
              aznA20I.setValue1(pResourceId);
              aznA20I.setValue2(pAdministratorId);
              aznA20I.setValue4(pResourceType);
              aznA20I.setValue9(pTemplateType);
              aznA20I.setValue6(pTemplateId);
              aznA20I.setValue8(pOrgPk);
              aznA20I.setValue10(pAdministratorRole);
              aznA20I.setResCount(2000);
              aznA20I.setListRestart(0);

              myCallableStatement = aznA20I.getStatement(myConnection);
              myCallableStatement.execute();

              // The first three output parameters carry the message id, type and number; they are
              // read before the result set and passed to checkAznErrorCodes once the error info is
              // attached.
              myMessageId = myCallableStatement.getString(1);
              myMessageType = myCallableStatement.getShort(2);
              myMessageNumber = myCallableStatement.getShort(3);

              aznA20I.setMsgInfo(errorInfo);

              aznA20I.checkAznErrorCodes(myMessageNumber, myMessageType, myMessageId);

              myResultSet = myCallableStatement.getResultSet();

              AZN_EntitlementsInfo entitlementsInfo = new AZN_EntitlementsInfo();
              // A null result set is treated as no records, but a result set with no rows simply
              // returns an empty Vector.
              if (myResultSet != null) {
                while (myResultSet.next()) {
                   // Columns 1 to 4 are parsed only when non-blank after trimming, so a blank
                   // leaves the id or type at 0; non-numeric text raises NumberFormatException,
                   // which the generic catch below turns into an AZN_Exception.
                   if (myResultSet.getString(1) != null && !myResultSet.getString(1).trim().equals(""))
                     entitlementsInfo.setResourceType(Integer.parseInt( myResultSet.getString(1).trim()));
                   if (myResultSet.getString(2) != null && !myResultSet.getString(2).trim().equals(""))
                     entitlementsInfo.setResourceId(Integer.parseInt( myResultSet.getString(2).trim()));
                   if (myResultSet.getString(3) != null && !myResultSet.getString(3).trim().equals(""))
                     entitlementsInfo.setTemplateType(Integer.parseInt( myResultSet.getString(3).trim()));
                   if (myResultSet.getString(4) != null && !myResultSet.getString(4).trim().equals(""))
                     entitlementsInfo.setTemplateId(Integer.parseInt( myResultSet.getString(4).trim()));
                   // Column 7 decides where column 15 goes: any value containing "TEMPLATE" stores
                   // it as the template name, and any other value stores it as the resource name.
                   if (myResultSet.getString(7).indexOf("TEMPLATE") > -1) {
                     entitlementsInfo.setEntitledByTemplate(true);
                     entitlementsInfo.setTemplateName(myResultSet.getString(15));
                   } else {
                     entitlementsInfo.setEntitledByTemplate(false);
                     entitlementsInfo.setResourceName(myResultSet.getString(15));
                   }

                   entitlementsInfo.setAdministratorId(myResultSet.getString(11));

                   // Only a trimmed "Y" counts as true; a null in column 8 or 9, like one in
                   // column 7, ends up as an AZN_Exception through the generic catch.
                   if (myResultSet.getString(8).trim().equals("Y")) {
                     entitlementsInfo.setAdministratorAuthorizedToUnentitle(true);
                   } else
                     entitlementsInfo.setAdministratorAuthorizedToUnentitle(false);

                   if (myResultSet.getString(9).trim().equals("Y")) {
                     entitlementsInfo.setAdministratorAuthorized(true);
                   } else {
                     entitlementsInfo.setAdministratorAuthorized(false);
                   }

                   // setEntitlementMethod resets entitledByTemplate for the exact values
                   // "TEMPLATE" and "RESOURCE" and leaves it as set above for anything else, such
                   // as a longer value containing TEMPLATE.
                   entitlementsInfo.setEntitlementMethod(myResultSet.getString(7));
                   entitlementsInfo.setTimeStamp(myResultSet.getString(12));
                   outVector.addElement(entitlementsInfo);
                   // A new object per row keeps each Vector element distinct.
                   entitlementsInfo = new AZN_EntitlementsInfo();
                } //end while

              } else {
                throw new AZN_NoRecordsFoundException("Returned ResultSet was null");
              }
          } catch (AZN_NoRecordsFoundException e) {
             throw e;
          } catch (AZN_Exception pe) {
             throw pe;
          } catch (SQLException e) {
           errorInfo.setText(e.toString());
           throw new AZN_Exception(errorInfo);
          } catch (Exception e) {
            errorInfo.setText(e.toString() + " " + e.getMessage());
            throw new AZN_Exception(errorInfo);
          } finally {
            // Close failures are ignored so the statement and connection are still released.
            try {
              if (myResultSet != null) {
                  myResultSet.close();
              }
            } catch (SQLException e) {}
            try {
              if (myCallableStatement != null) {
                  myCallableStatement.close();
              }
            } catch (SQLException e) {;}
            aznA20I.closeConnection(myConnection);

          }
      }  catch (SQLException e) {
        errorInfo.setText(e.toString() + " " + e.getMessage());
        throw new AZN_Exception(errorInfo);
      }
      return outVector;
    }
}
