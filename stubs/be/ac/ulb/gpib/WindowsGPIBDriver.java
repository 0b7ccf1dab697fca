// Stand-in for be.ac.ulb.gpib (a GPIB library): devices reached over TCP on localhost, see README.
// The program only declares a field of this type; the devices are reached through GPIBDeviceIdentifier.
package be.ac.ulb.gpib;

public class WindowsGPIBDriver {
}
