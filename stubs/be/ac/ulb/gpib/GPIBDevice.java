// Stand-in for be.ac.ulb.gpib (a GPIB library): devices reached over TCP on localhost, see README.
// One TCP connection per opened device; a message is one line ending in "\n".
package be.ac.ulb.gpib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GPIBDevice {

  // how long to wait for a connection or an answer (ms), like a GPIB time-out
  static final int TIMEOUT_MS = 3000;

  // the device opened last at each address
  private static final Map<Integer, GPIBDevice> opened = new HashMap<Integer, GPIBDevice>();

  private final int address;
  private final String hostPort;
  private Socket socket;
  private InputStream in;
  private OutputStream out;

  private GPIBDevice(int address, String hostPort) {
    this.address = address;
    this.hostPort = hostPort;
  }

  // Connects at once; when that fails the device still opens and each call retries the
  // connection, throwing IOException while nothing answers.
  static GPIBDevice open(int address, String hostPort) {
    GPIBDevice dev = new GPIBDevice(address, hostPort);
    GPIBDevice old;
    synchronized (opened) {
      old = opened.put(address, dev);
    }
    if (old != null) old.disconnect();
    try {
      dev.connect();
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
    return dev;
  }

  /** Sends one command line; reads nothing. */
  public synchronized void writeCommand(String command) throws IOException {
    connect();
    send(command);
  }

  /** Sends one command line and returns the line answered, without its line end. */
  public synchronized String sendCommand(String command) throws IOException {
    connect();
    send(command);
    return receive();
  }

  /** Device clear: drops whatever the device has sent and was not read. */
  public synchronized void clear() throws IOException {
    connect();
    try {
      int n;
      while ((n = in.available()) > 0) in.skip(n);
    } catch (IOException e) {
      disconnect();
      throw e;
    }
  }

  private void connect() throws IOException {
    if (socket != null) return;
    int colon = hostPort.lastIndexOf(':');
    int port = -1;
    try {
      if (colon > 0) port = Integer.parseInt(hostPort.substring(colon + 1).trim());
    } catch (NumberFormatException e) {
      // reported below
    }
    if (port < 0) {
      throw new IOException("GPIB " + address + ": property " + GPIBDeviceIdentifier.PREFIX
          + address + " is not host:port: " + hostPort);
    }
    Socket s = new Socket();
    try {
      s.connect(new InetSocketAddress(hostPort.substring(0, colon).trim(), port), TIMEOUT_MS);
      s.setSoTimeout(TIMEOUT_MS);
      s.setTcpNoDelay(true);
      in = s.getInputStream();
      out = s.getOutputStream();
      socket = s;
    } catch (IOException e) {
      s.close();
      throw new IOException("GPIB " + address + ": no device at " + hostPort + " (" + e.getMessage() + ")");
    }
  }

  private synchronized void disconnect() {
    if (socket == null) return;
    try {
      socket.close();
    } catch (IOException ignored) {
    }
    socket = null;
    in = null;
    out = null;
  }

  // The callers pass some commands with their own "\n": the line end is sent once.
  private void send(String command) throws IOException {
    int end = command.length();
    while (end > 0 && (command.charAt(end - 1) == '\n' || command.charAt(end - 1) == '\r')) end--;
    try {
      out.write((command.substring(0, end) + "\n").getBytes(StandardCharsets.ISO_8859_1));
      out.flush();
    } catch (IOException e) {
      disconnect();
      throw e;
    }
  }

  private String receive() throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    try {
      int b;
      while ((b = in.read()) != '\n') {
        if (b < 0) throw new IOException("GPIB " + address + ": the device closed the connection");
        line.write(b);
      }
    } catch (IOException e) {
      disconnect();   // a late answer would be taken for the next one: start afresh
      throw e;
    }
    String s = line.toString(StandardCharsets.ISO_8859_1.name());
    return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
  }
}
