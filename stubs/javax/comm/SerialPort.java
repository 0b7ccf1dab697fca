// Stand-in for javax.comm (Sun's Java Communications API): serial port carried over TCP to localhost, see README.
// The line is a TCP socket; a watcher thread tells the listener when bytes have come in.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort {

  public static final int DATABITS_8 = 8;
  public static final int STOPBITS_1 = 1;
  public static final int PARITY_NONE = 0;
  public static final int FLOWCONTROL_NONE = 0;
  public static final int FLOWCONTROL_RTSCTS_IN = 1;
  public static final int FLOWCONTROL_RTSCTS_OUT = 2;

  // while unread bytes remain after an event, the next one comes this many ms later
  private static final int POLL_MS = 5;

  private final Socket socket;
  private final LineInput in;
  private final OutputStream out;
  private final Thread watcher;

  private volatile SerialPortEventListener listener;
  private volatile boolean notifyData;
  private volatile boolean connected = true;
  private volatile boolean closed;
  private volatile boolean dtr = true;
  private volatile boolean rts = true;

  private int baudRate = 9600;
  private int dataBits = DATABITS_8;
  private int stopBits = STOPBITS_1;
  private int parity = PARITY_NONE;
  private int flowControl = FLOWCONTROL_NONE;

  SerialPort(String name, Socket socket) throws IOException {
    super(name);
    this.socket = socket;
    this.in = new LineInput(name, socket.getInputStream());
    this.out = socket.getOutputStream();
    watcher = new Thread(this::watch, "SerialPort " + name);
    watcher.setDaemon(true);
    watcher.start();
  }

  public InputStream getInputStream() throws IOException {
    if (closed) throw new IOException(name + " is closed");
    return in;
  }

  public OutputStream getOutputStream() throws IOException {
    if (closed) throw new IOException(name + " is closed");
    return out;
  }

  public void close() {
    if (closed) return;
    closed = true;
    connected = false;
    try {
      socket.close();   // wakes the watcher (and a listener blocked in read) with an IOException
    } catch (IOException ignored) {
    }
    watcher.interrupt();
    CommPortIdentifier.released(name);
  }

  /**
   * The values are only checked and stored here; javax.comm sets them on the serial port itself.
   */
  public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
      throws UnsupportedCommOperationException {
    if (baudRate <= 0) throw new UnsupportedCommOperationException("baud rate " + baudRate);
    if (dataBits < 5 || dataBits > 8) throw new UnsupportedCommOperationException("data bits " + dataBits);
    if (stopBits < 1 || stopBits > 3) throw new UnsupportedCommOperationException("stop bits " + stopBits);
    if (parity < 0 || parity > 4) throw new UnsupportedCommOperationException("parity " + parity);
    this.baudRate = baudRate;
    this.dataBits = dataBits;
    this.stopBits = stopBits;
    this.parity = parity;
  }

  public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
    if (mode < 0 || mode > 15) throw new UnsupportedCommOperationException("flow control " + mode);
    flowControl = mode;
  }

  public void notifyOnDataAvailable(boolean enable) {
    notifyData = enable;
  }

  public void addEventListener(SerialPortEventListener l) throws TooManyListenersException {
    synchronized (this) {
      if (listener != null) throw new TooManyListenersException(name + " has a listener already");
      listener = l;
    }
  }

  /**
   * Only the flag is kept here; javax.comm drives the DTR line, as setRTS does RTS.
   */
  public void setDTR(boolean b) {
    dtr = b;
  }

  public void setRTS(boolean b) {
    rts = b;
  }

  public boolean isDTR() {
    return dtr;
  }

  public boolean isRTS() {
    return rts;
  }

  // the other end "holds DSR, CTS and CD up" as long as the TCP connection lasts
  public boolean isDSR() {
    return connected;
  }

  public boolean isCTS() {
    return connected;
  }

  public boolean isCD() {
    return connected;
  }

  /**
   * Always false here; javax.comm reports the state of the ring indicator line.
   */
  public boolean isRI() {
    return false;
  }

  public String toString() {
    return name + " " + baudRate + " baud, " + dataBits + " data bits, " + stopBits
        + " stop bits, parity " + parity + ", flow control " + flowControl;
  }

  // Waits for bytes and fires DATA_AVAILABLE; fires again while unread bytes remain.
  private void watch() {
    try {
      while (!closed) {
        if (!in.waitForData()) break;   // the other end hung up
        SerialPortEventListener l = listener;
        if (l == null || !notifyData) {
          pause();
          continue;
        }
        int before = in.available();
        try {
          l.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
        } catch (RuntimeException e) {
          if (closed) break;
          e.printStackTrace();
        }
        if (!closed && in.available() >= before) pause();   // nothing was taken: don't spin
      }
    } catch (IOException e) {
      // socket closed
    }
    connected = false;
  }

  private void pause() {
    try {
      Thread.sleep(POLL_MS);
    } catch (InterruptedException e) {
      // close() wakes us
    }
  }

  /**
   * The socket's input stream, with one byte of look-ahead for the watcher. A serial line
   * has no end: the callers take -1 as "no byte yet" and read again, so when the other end
   * hangs up read throws an IOException instead of returning -1.
   */
  static class LineInput extends InputStream {
    private final String name;
    private final InputStream in;
    private volatile int pending = -1;

    LineInput(String name, InputStream in) {
      this.name = name;
      this.in = in;
    }

    // blocks until a byte can be read; false at the end of the stream
    synchronized boolean waitForData() throws IOException {
      if (pending >= 0 || in.available() > 0) return true;
      int b = in.read();
      if (b < 0) return false;
      pending = b;
      return true;
    }

    public synchronized int read() throws IOException {
      if (pending >= 0) {
        int b = pending;
        pending = -1;
        return b;
      }
      int b = in.read();
      if (b < 0) throw new IOException(name + ": the other end hung up");
      return b;
    }

    public synchronized int read(byte[] buf, int off, int len) throws IOException {
      if (off < 0 || len < 0 || len > buf.length - off) throw new IndexOutOfBoundsException();
      if (len == 0) return 0;
      if (pending >= 0) {
        buf[off] = (byte) pending;
        pending = -1;
        int more = Math.min(len - 1, in.available());
        return more > 0 ? 1 + Math.max(0, in.read(buf, off + 1, more)) : 1;
      }
      int n = in.read(buf, off, len);
      if (n < 0) throw new IOException(name + ": the other end hung up");
      return n;
    }

    public int available() throws IOException {
      return (pending >= 0 ? 1 : 0) + in.available();
    }

    public void close() throws IOException {
      in.close();
    }
  }
}
