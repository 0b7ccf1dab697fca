// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
// Port COMn exists when the system property javax.comm.COMn=localhost:PORT is set.
package javax.comm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CommPortIdentifier {

  public static final int PORT_SERIAL = 1;

  static final String PREFIX = "javax.comm.";

  // name of each open port -> the application that opened it
  private static final Map<String, String> owners = new HashMap<String, String>();

  private final String name;
  private final String address;   // "host:port" of the other end of the line

  private CommPortIdentifier(String name, String address) {
    this.name = name;
    this.address = address;
  }

  /** The ports whose property javax.comm.NAME is set, in the order COM1, COM2, ..., COM10. */
  public static Enumeration getPortIdentifiers() {
    Properties props = System.getProperties();
    List<CommPortIdentifier> ports = new ArrayList<CommPortIdentifier>();
    for (String key : props.stringPropertyNames()) {
      if (key.startsWith(PREFIX)) {
        String name = key.substring(PREFIX.length());
        if (name.length() > 0 && name.indexOf('.') < 0) {
          ports.add(new CommPortIdentifier(name, props.getProperty(key).trim()));
        }
      }
    }
    ports.sort((a, b) -> a.name.length() != b.name.length()
        ? a.name.length() - b.name.length() : a.name.compareTo(b.name));
    return Collections.enumeration(ports);
  }

  public int getPortType() {
    return PORT_SERIAL;
  }

  public String getName() {
    return name;
  }

  /**
   * Opens the port: connects a TCP socket to the address of its property (timeout in ms
   * for the connection). A port already open, or nothing listening there, gives
   * PortInUseException, the one exception the callers expect from open.
   */
  public CommPort open(String appName, int timeout) throws PortInUseException {
    synchronized (owners) {
      // An owned port throws at once here, and the timeout only bounds the TCP connect; javax.comm
      // instead waits up to timeout ms for the owner to release the port.
      if (owners.containsKey(name)) {
        throw new PortInUseException(name + " is in use by " + owners.get(name));
      }
      owners.put(name, appName);
    }
    Socket socket = new Socket();
    try {
      int colon = address.lastIndexOf(':');
      if (colon < 0) {
        throw new IOException("property " + PREFIX + name + " is not host:port: " + address);
      }
      String host = address.substring(0, colon).trim();
      int port;
      try {
        port = Integer.parseInt(address.substring(colon + 1).trim());
      } catch (NumberFormatException e) {
        throw new IOException("property " + PREFIX + name + " has a bad port: " + address);
      }
      socket.connect(new InetSocketAddress(host, port), Math.max(timeout, 0));
      socket.setTcpNoDelay(true);
      return new SerialPort(name, socket);
    } catch (IOException e) {
      released(name);
      try {
        socket.close();
      } catch (IOException ignored) {
      }
      throw new PortInUseException("cannot open " + name + " (" + address + "): " + e.getMessage());
    }
  }

  /** Called by CommPort.close: the port may be opened again. */
  static void released(String name) {
    synchronized (owners) {
      owners.remove(name);
    }
  }
}
