package com.cs.admin.monitor;

public class MonitorConnectionFactory {
  
  /**
   * Creates a connection to the monitor server.
   * 
   * @param serverName
   * @param serverPort
   * @param username
   * @param password
   * @param requestTimeout
   * @return the new monitor connection
   * @throws MonitorException
   */
  public static MonitorConnection createConnection(String serverName, int serverPort, String username,
                                                     String password, int requestTimeout)
         throws MonitorException
  {
    // Each call builds a new MonitorConnectionImpl; no instance is reused between calls.
    return new MonitorConnectionImpl(serverName, serverPort, username, password, requestTimeout);
  }
}
