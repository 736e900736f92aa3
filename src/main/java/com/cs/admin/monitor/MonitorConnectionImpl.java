/*
 * Talks to a remote monitor with one short TCP exchange per call. Every operation goes through
 * request, which opens a new socket, writes one tab-separated line (credentials, command,
 * arguments), reads until the server closes the connection and strips the leading OK line. Replies
 * made of lines become arrays or LogFile objects, and payloads become in-memory streams. The
 * socket field is shared with cancelCurrentRequest so that another thread can abort the request in
 * flight.
 */
package com.cs.admin.monitor;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.util.*;

public class MonitorConnectionImpl implements MonitorConnection {
  InetSocketAddress address;
  String credentials;
  int timeout;
  /**
   * Holds the socket of the latest request and is volatile so that a close from another thread
   * sees the current one. The constructor's login has already set it by the time an instance
   * exists.
   */
  volatile Socket socket;

  public MonitorConnectionImpl(String serverName, int serverPort, String username, String password,
                               int requestTimeout) throws MonitorException {
    address = new InetSocketAddress(serverName, serverPort);
    // The trailing tab lets request append the command directly, so admin, secret and login become
    // admin TAB secret TAB login.
    credentials = username + "\t" + password + "\t";
    timeout = requestTimeout;
    // Construction fails with MonitorException if the server cannot be reached or does not answer
    // OK.
    request(timeout, "login");
  }

  String request(int timeout, String command, String... args) throws MonitorException {
    String line = credentials + command;
    for (String arg : args) {
      line += "\t" + arg;
    }
    // The socket is stored before connect, so cancelCurrentRequest can close it even during
    // connect, and try-with-resources closes it on every path.
    try (Socket s = socket = new Socket()) {
      s.connect(address, timeout);
      s.setSoTimeout(timeout);
      s.getOutputStream().write((line + "\n").getBytes(UTF_8));
      // This reads to end of stream, so the reply ends only when the server closes the connection
      // or the millisecond timeout expires.
      String reply = new String(s.getInputStream().readAllBytes(), UTF_8);
      // A reply without the OK prefix becomes the exception message unchanged, and substring(3)
      // removes exactly OK and its newline.
      if (!reply.startsWith("OK\n")) {
        throw new MonitorException(reply);
      }
      return reply.substring(3);
    } catch (IOException e) {
      throw new MonitorException(e.toString());
    }
  }

  public void flushRepositoryCache() throws MonitorException {
    request(timeout, "flushRepositoryCache");
  }

  public String[] getServerList() throws MonitorException {
    return request(timeout, "getServerList").lines().toArray(String[]::new);
  }

  public String[] getServerStatus(String[] serverNames) throws MonitorException {
    return request(timeout, "getServerStatus", serverNames).lines().toArray(String[]::new);
  }

  public void startServer(String serverName) throws MonitorException {
    serverRequest(serverName, REQUEST_SERVER_START);
  }

  public void stopServer(String serverName) throws MonitorException {
    serverRequest(serverName, REQUEST_SERVER_STOP);
  }

  public void restartServer(String serverName) throws MonitorException {
    serverRequest(serverName, REQUEST_SERVER_RESTART);
  }

  public void serverRequest(String serverName, String requestType) throws MonitorException {
    request(timeout, requestType, serverName);
  }

  public void stopMonitor() throws MonitorException {
    serverRequest(MONITOR_NAME, REQUEST_SERVER_STOP);
  }

  /**
   * Closing the socket makes a blocked connect or read in request throw IOException, which request
   * rethrows as MonitorException.
   */
  public void cancelCurrentRequest() {
    try {
      socket.close();
    } catch (IOException e) {
    }
  }

  public InputStream fetchLogs(int timeout) throws MonitorException {
    return new ByteArrayInputStream(request(timeout, "fetchLogs").getBytes(UTF_8));
  }

  public LogFile[] listLogFiles(SendLogsRequest request) throws MonitorException {
    return request(timeout, "listLogFiles").lines().map(line -> {
      // Limit -1 keeps an empty trailing timestamp, so a line ending in a tab still gives five
      // fields. A non-numeric length or date throws an unchecked NumberFormatException.
      String[] fields = line.split("\t", -1);
      LogFile file = new LogFile();
      file.setName(fields[0]);
      file.setAbsolutePath(fields[1]);
      file.setLength(Long.parseLong(fields[2]));
      file.setLastModified(Long.parseLong(fields[3]));
      file.setTimestamp(fields[4]);
      file.setCaseNum(request.getCaseNum());
      return file;
    }).toArray(LogFile[]::new);
  }

  public InputStream retrieveLogFiles(String[] schedules) throws MonitorException {
    return new ByteArrayInputStream(request(timeout, "retrieveLogFiles", schedules).getBytes(UTF_8));
  }

  /**
   * Each flagged file adds a name and case-number pair, so a call with no flagged file sends the
   * bare command.
   */
  public String updateSendingHistory(LogFile[] files) throws MonitorException {
    String command = "updateSendingHistory";
    for (LogFile file : files) {
      if (file.needUpdateSendHistory()) {
        command += "\t" + file.getName() + "\t" + file.getCaseNum();
      }
    }
    return request(timeout, command);
  }

  public void addEventListener(EventListener listener) {
    listenerList.add(listener);
  }

  public void removeEventListener(EventListener listener) {
    listenerList.remove(listener);
  }
}
