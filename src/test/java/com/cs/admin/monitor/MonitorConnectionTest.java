/*
 * Starts the stub monitor once as a separate JVM with credentials admin and secret, the fixture
 * log folder and one managed server, web, then exercises it through a single shared connection.
 * The class-level teardown asks the monitor to stop itself and expects exit code 0.
 */
package com.cs.admin.monitor;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.concurrent.*;
import org.junit.*;

public class MonitorConnectionTest {
  static Process monitor;
  static MonitorConnection connection;

  @BeforeClass
  public static void start() throws Exception {
    monitor = new ProcessBuilder("java", "-cp", "target/classes", "stubs/MonitorServer.java", "47311", "admin",
                                 "secret", "src/test/resources/logs", "web").start();
    // This blocks until the stub prints after binding its port, so the login does not race the
    // server start.
    monitor.getInputStream().read();
    connection = MonitorConnectionFactory.createConnection("localhost", 47311, "admin", "secret", 9000);
  }

  @AfterClass
  public static void stop() throws Exception {
    connection.stopMonitor();
    assertEquals(0, monitor.waitFor());
  }

  @Test
  public void serverJobs() throws Exception {
    // nosuch is not managed, so its status reads unknown and starting it fails.
    String[] names = {"web", "nosuch"};
    assertArrayEquals(new String[] {"web", "monitor"}, connection.getServerList());
    connection.startServer("web");
    assertEquals("operational", connection.getServerStatus(names)[0]);
    connection.stopServer("web");
    assertArrayEquals(new String[] {"stopped", "unknown"}, connection.getServerStatus(names));
    connection.restartServer("web");
    assertEquals("operational", connection.getServerStatus(names)[0]);
    connection.flushRepositoryCache();
    assertThrows(MonitorException.class, () -> connection.startServer("nosuch"));
  }

  @Test(expected = MonitorException.class, timeout = 5000)
  public void cancelCurrentRequestEndsAWaitingRequest() throws Exception {
    // The stub serves one connection at a time and waits for a line on this held socket. The next
    // request therefore gets no reply until the cancel closes it after one second, and the 5 s
    // limit, below the 9 s timeout, shows the cancel ended it.
    try (Socket hold = new Socket("localhost", 47311)) {
      CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(connection::cancelCurrentRequest);
      connection.getServerList();
    }
  }

  @Test
  public void logFileJobs() throws Exception {
    SendLogsRequest request = new SendLogsRequest();
    request.setCaseNum("42");
    LogFile[] files = connection.listLogFiles(request);
    // The trailing space is the empty timestamp of a file not yet sent.
    assertEquals("server.log 8 42 ", files[0].getName() + " " + files[0].getLength() + " "
                 + files[0].getCaseNum() + " " + files[0].getTimestamp());
    assertEquals("started\n", new String(connection.retrieveLogFiles(new String[] {"server.log"}).readAllBytes()));
    String sent = connection.updateSendingHistory(files);
    assertEquals(sent, connection.listLogFiles(request)[0].clone().getTimestamp());
    assertTrue(new String(connection.fetchLogs(9000).readAllBytes()).contains("updateSendingHistory\tserver.log\t42"));
  }
}
