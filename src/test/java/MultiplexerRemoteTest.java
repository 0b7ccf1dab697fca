import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// A measurement with two 1309 multiplexers (GPIB 13 and 14), and the remote
// interface (COMLI / OPTOMUX slave) answering a master during a measurement.
// In name order: the OPTOMUX measurements follow a COMLI one in the same program run.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MultiplexerRemoteTest {

  static Multiplexer1309 mux1, mux2;
  static ServerSocket master;
  static Socket line;

  @BeforeClass
  public static void startProgram() throws Exception {
    mux1 = new Multiplexer1309(0, 21.5, 101.3);
    mux2 = new Multiplexer1309(0, 23.5, 99.5);
    System.setProperty("gpib.13", "localhost:" + mux1.getPort());
    System.setProperty("gpib.14", "localhost:" + mux2.getPort());
    Program.start(1.50, 19.00, 0.50, 0.0);
  }

  @AfterClass
  public static void stopDevices() {
    mux1.close();
    mux2.close();
  }

  // setup as the setup dialog stores it: 1309 Sampling ON/OFF with the sequence channel 9
  // (1309 no.1) then 14 (1309 no.2), 2 readings each; Remote ON/OFF on COM2, its protocol
  static void start(int sampling, int remote, int protocol) throws Exception {
    SUPPARM.Sampling = sampling;
    SUPPARM.ScanArray[0] = 2;
    SUPPARM.ScanArray[1] = 9;
    SUPPARM.ScanArray[2] = 14;
    SUPPARM.SamplingTime = 2;
    SUPPARM.SetupTime = 1;
    SUPPARM.DataOutput = remote;              // Remote ON / OFF
    SUPPARM.OutPort = 2;                      // on COM2
    Splice.Used_Protocol = protocol;          // 0 COMLI, 1 OPTOMUX
    Splice.COMLI_SlaveAddress = 1;
    if (remote == 1) {
      master = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      master.setSoTimeout(20000);
      System.setProperty("javax.comm.COM2", "localhost:" + master.getLocalPort());
    }
    Program.click(bz6009.startmeasurement);
    if (remote == 1) {
      line = master.accept();
      line.setSoTimeout(5000);
      Program.waitFor("the remote port open", 10000, () -> timing.OutPortOpen);
    }
  }

  @After
  public void stopMeasurement() throws Exception {
    if (!bz6009.startmeasurement.isEnabled()) {
      Program.waitFor("the stop menu", 10000, () -> bz6009.stopmeasurement.isEnabled());
      Program.click(bz6009.stopmeasurement);
      Program.waitFor("the menus back", 10000, () -> bz6009.startmeasurement.isEnabled());
    }
    if (line != null) line.close();
    if (master != null) master.close();
    line = null;
    master = null;
  }

  // the valves of channel 9 (1309 no.1) open, then those of channel 14 (1309 no.2)
  static void sampledChannel9() throws Exception {
    Program.waitFor("channel 9 open on 1309 no.1", 15000, () -> mux1.openChannel == 9);
    Program.waitFor("channel 14 open on 1309 no.2", 15000, () -> mux2.openChannel == 2 && mux1.openChannel == 0);
  }


  static void choose(JComboBox<String> box, String item) throws Exception {
    SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
  }

  // the master sends a frame and reads the answer up to its end (CR, or ETX and the BCC)
  static String ask(String frame) throws Exception {
    line.getOutputStream().write(frame.getBytes(StandardCharsets.ISO_8859_1));
    InputStream in = line.getInputStream();
    ByteArrayOutputStream answer = new ByteArrayOutputStream();
    int b, prev = -1;
    while ((b = in.read()) >= 0) {
      answer.write(b);
      if (b == '\r' && frame.charAt(0) == '>' || prev == 3) break;
      prev = b;
    }
    return new String(answer.toByteArray(), StandardCharsets.ISO_8859_1);
  }

  // COMLI frame: STX, text, ETX, BCC = XOR of the text and ETX
  static String comli(String text) {
    int bcc = 3;
    for (char c : text.toCharArray()) bcc ^= c;
    return "\u0002" + text + "\u0003" + (char) bcc;
  }

  @Test
  public void multiplexedMeasurement() throws Exception {
    Program.DATA.delete();
    SUPPARM.FileStore = true;
    start(1, 0, 0);
    sampledChannel9();
    Program.waitFor("1309 no.1 temperature", 15000, () -> bz6009.TempTextVal.getText().trim().equals("21.5"));
    Program.waitFor("1309 no.1 pressure", 15000, () -> bz6009.PressTextVal.getText().trim().equals("101.3"));
    choose(bz6009.TempNoChoice, "7");         // first sensor of 1309 no.2
    choose(bz6009.PressNoChoice, "1309 2");
    choose(bz6009.GasChNoChoice, "9");
    Program.waitFor("1309 no.2 temperature", 15000, () -> bz6009.TempTextVal.getText().trim().equals("23.5"));
    Program.waitFor("1309 no.2 pressure", 15000, () -> bz6009.PressTextVal.getText().trim().equals("99.5"));
    assertEquals("1.500", bz6009.CO2ValText.getText().trim());
    assertEquals("19.00", bz6009.O2ValText.getText().trim());
    // a line per reading, its values in the column group of the channel (1309 channels 1..24)
    String values = "018\\.99\\d,01\\.50\\d,00\\.50\\d,";
    Program.waitFor("lines of channel 9 and 14", 15000, () ->
        Program.data().matches("(?s).*\\n\\d\\d:\\d\\d:\\d\\d,(,,,){8}" + values + "(,,,){15}\\n.*")
        && Program.data().matches("(?s).*\\n\\d\\d:\\d\\d:\\d\\d,(,,,){13}" + values + "(,,,){10}\\n.*"));
  }

  @Test
  public void comliMasterReadsStatusAndChannelCO2() throws Exception {
    start(1, 1, 0);
    sampledChannel9();
    // read the CPU status register 272 of slave 1: Auto mode (bit 1); data bytes bit-reversed
    assertEquals(comli("00101100" + "02" + "\u0000\u0080"), ask(comli("0112110002")));
    // read register 40: CO2 of channel 9 = round(409.6 * (1.5 + 10)) = 4710 = 0x1266 (BCC 0x0A)
    assertEquals(comli("00200280" + "02" + "\u0048\u0066"), ask(comli("0122028002")));
  }

  @Test
  public void optomuxMasterReadsStatus() throws Exception {
    start(1, 1, 1);
    // address 17 (status): power-up clear, then the status word: Auto mode (bit 1)
    assertEquals("A\r", ask(">11AA3\r"));
    assertEquals("A0001C1\r", ask(">11MAF\r"));
    // address 33, the second status address: refused until its power-up clear
    assertEquals("N00\r", ask(">21MB0\r"));
    assertEquals("A\r", ask(">21AA4\r"));
    assertEquals("A0001C1\r", ask(">21MB0\r"));
    // address 2, CO2 of channels 1..12, position of channel 9: round(409.6 * 11.5) = 0x1266
    sampledChannel9();
    assertEquals("A\r", ask(">02AA3\r"));
    assertEquals("A1266CF\r", ask(">02L01006F\r"));
  }

  @Test
  public void optomuxBadChecksumRefused() throws Exception {
    start(0, 1, 1);
    assertEquals("A\r", ask(">11AA3\r"));
    assertEquals("N02\r", ask(">11MAE\r"));
    assertEquals("A0001C1\r", ask(">11MAF\r"));
  }
}
