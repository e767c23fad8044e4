/*
 * Checked exception that records which persistence operation failed, on which record type and
 * optional record id, and wraps the underlying cause. toCwfException turns it into an unchecked
 * CwfException with a readable message.
 */
package com.jalvilor.sharedservices.cwf.exceptions;

public class CwfPersistenceException extends Exception {
  private String operation;
  private String recordType; 
  
  private String recordId;
  
  public CwfPersistenceException(String operation, String recordType, String recordId, Exception cause) {
    super(cause);
    this.operation = operation;
    this.recordId = recordId;
    this.recordType = recordType;    
  }
  
  /**
   * Leaves recordId null, so toCwfException omits the bracketed id.
   */
  public CwfPersistenceException(String operation, String recordType, Exception cause) {
    super(cause);
    this.operation = operation;
    this.recordType = recordType;    
  }
  
  public CwfException toCwfException() {
    // Example: operation "save", recordType "Trade", recordId "7" and cause message "timeout" give
    // "Failed to save record Trade[7]: timeout".
    String msg = "Failed to " + operation + " record " + recordType;
    if (recordId != null) 
      msg += "[" + recordId + "]";
    msg += ": " + this.getCause().getMessage();
    // The new exception carries only the built text; the original cause is not attached.
    return new CwfException(msg);     
  }
  
  public String getOperation()
  {
    return operation;
  }
  
  public void setOperation(String operation)
  {
    this.operation = operation;
  }
  
  public String getRecordId()
  {
    return recordId;
  }
  
  public void setRecordId(String recordId)
  {
    this.recordId = recordId;
  }
  
  public String getRecordType()
  {
    return recordType;
  }
  
  public void setRecordType(String recordType)
  {
    this.recordType = recordType;
  }  
}
