/*
 * Checked failure carrying the server's non-OK reply or an I/O error's text.
 */
package com.cs.admin.monitor;

public class MonitorException extends Exception {
  public MonitorException(String message) {
    super(message);
  }
}
