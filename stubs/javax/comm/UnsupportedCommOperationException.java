// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
  public UnsupportedCommOperationException(String message) {
    super(message);
  }
}
