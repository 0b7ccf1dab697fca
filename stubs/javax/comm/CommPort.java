// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {

  protected final String name;

  protected CommPort(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract InputStream getInputStream() throws IOException;

  public abstract OutputStream getOutputStream() throws IOException;

  /** Closes the port; it can be opened again afterwards. Closing twice does nothing. */
  public abstract void close();
}
