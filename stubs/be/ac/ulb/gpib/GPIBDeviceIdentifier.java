// Stand-in for be.ac.ulb.gpib (a GPIB library): devices reached over TCP on localhost, see README.
// Device at address N (0..30) exists when the system property gpib.N=localhost:PORT is set.
package be.ac.ulb.gpib;

import java.util.Enumeration;
import java.util.Vector;

public class GPIBDeviceIdentifier {

  static final String PREFIX = "gpib.";

  private final int address;
  private final String hostPort;

  private GPIBDeviceIdentifier(int address, String hostPort) {
    this.address = address;
    this.hostPort = hostPort;
  }

  /** The devices on the "bus": one per address 0..30 whose property gpib.N is set. */
  public static Enumeration getDevices() {
    Vector<GPIBDeviceIdentifier> devices = new Vector<GPIBDeviceIdentifier>();
    for (int adr = 0; adr <= 30; adr++) {
      String value = System.getProperty(PREFIX + adr);
      if (value != null && value.trim().length() > 0) {
        devices.add(new GPIBDeviceIdentifier(adr, value.trim()));
      }
    }
    return devices.elements();
  }

  public int getAddress() {
    return address;
  }

  /** Opens the device: one TCP connection (a later open of the same address replaces it). */
  public GPIBDevice open() {
    return GPIBDevice.open(address, hostPort);
  }
}
