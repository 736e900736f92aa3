/*
 * Defines the operations a client uses against a monitor server: listing servers and their status,
 * starting, stopping or restarting them, stopping the monitor, and fetching, listing and
 * retrieving logs. Most of these report problems as MonitorException. String constants give
 * status, mode and request-type values. listLogFiles returns LogFile entries of the same type that
 * updateSendingHistory accepts.
 */
package com.cs.admin.monitor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public interface MonitorConnection {

  /**
   * As an interface field this is implicitly public static final, so the reference can't be
   * reassigned, but this one list is shared by every implementation and its contents stay mutable.
   */
  public static List<EventListener> listenerList = new ArrayList<EventListener>();  // STATIC

  public final static String STATUS_UNKNOWN = "unknown";
  public final static String STATUS_OPERATIONAL = "operational";
  public final static String STATUS_FAILED = "failed";
  public final static String STATUS_STARTING = "starting";
  public final static String STATUS_STOPPING = "stopping";
  public final static String STATUS_STOPPED = "stopped";
  public final static String STATUS_RESTARTING = "restarting";

  public final static String MODE_POLL = "poll";
  public final static String MODE_BLOCK = "block";
  public final static String MONITOR_NAME = "monitor";
  public final static String REQUEST_SERVER_START = "requestServerStart";
  public final static String REQUEST_SERVER_STOP = "requestServerStop";
  public final static String REQUEST_SERVER_RESTART = "requestServerRestart";
  /**
   * Ends with a space, so text appended directly after it reads as a separate word.
   */
  public final static String SENT_SUFFIX = "The contents of this file is contained in ";

  public void flushRepositoryCache() throws MonitorException;

  public String[] getServerList() throws MonitorException;

  public String[] getServerStatus(String[] serverNames) throws MonitorException;

  public void startServer(String serverName) throws MonitorException;

  public void stopServer(String serverName) throws MonitorException;

  public void restartServer(String serverName) throws MonitorException;

  public void serverRequest(String serverName, String requestType)
         throws MonitorException;

  public void stopMonitor() throws MonitorException;

  /**
   * Unlike the server and log operations, this declares no MonitorException, so callers need no
   * catch around it.
   */
  public void cancelCurrentRequest();

  public InputStream fetchLogs(int timeout) throws MonitorException;

  public LogFile[] listLogFiles(SendLogsRequest request)
         throws MonitorException;

  public InputStream retrieveLogFiles(String[] schedules)
         throws MonitorException;

  public String updateSendingHistory(LogFile[] files)
         throws MonitorException;

  public void addEventListener(EventListener listener);

  public void removeEventListener(EventListener listener);
}
