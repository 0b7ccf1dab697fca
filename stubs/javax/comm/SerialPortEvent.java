// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

  /** Bytes are waiting to be read from the port's input stream. */
  public static final int DATA_AVAILABLE = 1;

  private final int eventType;

  /**
   * Unlike javax.comm, this constructor takes no old or new line-state values.
   */
  public SerialPortEvent(SerialPort source, int eventType) {
    super(source);
    this.eventType = eventType;
  }

  public int getEventType() {
    return eventType;
  }
}
