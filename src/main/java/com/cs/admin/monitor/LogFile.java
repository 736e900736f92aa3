/*
 * Holds the metadata of one log file as a mutable bean: name, absolute path, size, modification
 * time, case number, timestamp, File handle and a flag for updating sending history. Setters and
 * getters only store and return fields, and clone builds a new instance from them.
 */
package com.cs.admin.monitor;

import java.io.File;

public class LogFile {
  String name;
  String absolutePath;
  long length;
  long lastModified;
  String caseNum;
  String timestamp;
  File file;
  /**
   * Starts as true, so a new LogFile asks for a sending-history update until
   * setUpdateSendHistory(false) is called.
   */
  boolean updateSendHistory = true;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setAbsolutePath(String absPath) {
    absolutePath = absPath;
  }

  public String getAbsolutePath() {
    return absolutePath;
  }

  public void setLength(long length) {
    this.length = length;
  }

  public long getLength() {
    return length;
  }

  public void setLastModified(long modified) {
    lastModified = modified;
  }

  public long getLastModified() {
    return lastModified;
  }

  public void setCaseNum(String caseNum) {
    this.caseNum = caseNum;
  }

  public String getCaseNum() {
    return caseNum;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  public void setUpdateSendHistory(boolean needUpdate) {
    updateSendHistory = needUpdate;
  }

  public boolean needUpdateSendHistory() {
    return updateSendHistory;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public String getTimestamp() {
    return timestamp;
  }

  @Override
  public LogFile clone() {
    // Copies by hand instead of calling super.clone, so neither Cloneable nor
    // CloneNotSupportedException is involved; reference fields such as file and the strings are
    // shared with the original, not duplicated.
    LogFile clone = new LogFile();
    clone.name = name;
    clone.absolutePath = absolutePath;
    clone.length = length;
    clone.lastModified = lastModified;
    clone.caseNum = caseNum;
    clone.timestamp = timestamp;
    clone.file = file;
    clone.updateSendHistory = updateSendHistory;
    return clone;
  }
}
