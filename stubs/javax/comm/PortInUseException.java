// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
// Thrown by open when the port is already open, or when nothing answers at its TCP address.
package javax.comm;

public class PortInUseException extends Exception {
  public PortInUseException(String message) {
    super(message);
  }
}
