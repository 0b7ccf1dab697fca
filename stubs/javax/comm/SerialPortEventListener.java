// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
  void serialEvent(SerialPortEvent ev);
}
