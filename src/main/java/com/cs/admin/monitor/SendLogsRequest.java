/*
 * Holds the case number that listLogFiles copies onto every LogFile.
 */
package com.cs.admin.monitor;

public class SendLogsRequest {
  String caseNum;

  public void setCaseNum(String caseNum) {
    this.caseNum = caseNum;
  }

  public String getCaseNum() {
    return caseNum;
  }
}
