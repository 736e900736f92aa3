// Stand-in for the monitor server, which commands other machines; started as the README says.
import static com.cs.admin.monitor.MonitorConnection.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class MonitorServer {
  public static void main(String[] args) throws IOException {
    var status = new LinkedHashMap<String, String>();
    for (int i = 4; i < args.length; i++)
      status.put(args[i], STATUS_STOPPED);
    status.put(MONITOR_NAME, STATUS_OPERATIONAL);
    var sent = new HashMap<String, String>();
    String log = "";
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
    System.out.println("listening");
    while (status.get(MONITOR_NAME).equals(STATUS_OPERATIONAL)) {
      Socket socket = server.accept();
      String reply = "OK\n";
      try {
        String line = new Scanner(socket.getInputStream(), "UTF-8").nextLine();
        String[] a = line.split("\t");
        String now = "" + new Date();
        log += now + "\t" + line.split("\t", 3)[2] + "\n";
        if (!line.startsWith(args[1] + "\t" + args[2] + "\t"))
          throw new Exception("wrong username or password");
        switch (a[2]) {
          case "getServerList" -> reply += String.join("\n", status.keySet()) + "\n";
          case "getServerStatus" -> {
            for (int i = 3; i < a.length; i++)
              reply += status.getOrDefault(a[i], STATUS_UNKNOWN) + "\n";
          }
          case REQUEST_SERVER_START, REQUEST_SERVER_RESTART, REQUEST_SERVER_STOP -> {
            if (status.replace(a[3], a[2].equals(REQUEST_SERVER_STOP) ? STATUS_STOPPED : STATUS_OPERATIONAL) == null)
              throw new Exception("unknown server " + a[3]);
          }
          case "listLogFiles" -> {
            for (File file : new File(args[3]).listFiles())
              reply += file.getName() + "\t" + file.getAbsolutePath() + "\t" + file.length() + "\t"
                       + file.lastModified() + "\t" + sent.getOrDefault(file.getName(), "") + "\n";
          }
          case "retrieveLogFiles" -> {
            for (int i = 3; i < a.length; i++)
              reply += Files.readString(Path.of(args[3], a[i]));
          }
          case "updateSendingHistory" -> {
            for (int i = 3; i < a.length; i += 2)
              sent.put(a[i], now);
            reply += now;
          }
          case "fetchLogs" -> reply += log;
        }
      } catch (Exception e) {
        reply = e.toString();
      }
      new PrintStream(socket.getOutputStream(), true, "UTF-8").print(reply);
      socket.close();
    }
  }
}
