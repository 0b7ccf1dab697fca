/*
 * Tests the options /E /ED /Snn /O, the setup panel and Recall File Data in one program, started
 * once with a Monitor1313 on COM1 and a ServerSocket on COM2. Changes go through OK into
 * BZ6009.CFG; nextStart then runs NextStart in a second JVM whose working folder holds a copy of
 * that file, and parses what its setup panel prints. The tests share the running program and the
 * file, so those that rewrite the file or turn Remote on put it back in finally blocks. Waits use
 * Program.waitFor, and message boxes are answered by Program's answering thread.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

// The options /E /ED /Snn /O, Setup > BZ6009 Setup (OK, Cancel, Select Data File) and
// Utilities > Recall File Data.
public class SetupDialogTest {

  /**
   * Port 0 takes any free port; only remoteTrafficIsLoggedWithO accepts a connection on it.
   */
  static ServerSocket master;     // plays the remote master on COM2
  static final File cfg = new File("BZ6009.CFG");

  @BeforeClass
  public static void startProgram() throws Exception {
    master = new ServerSocket(0);
    // Set before Program.start so the program finds the port when it opens COM2.
    System.setProperty("javax.comm.COM2", "localhost:" + master.getLocalPort());
    // Deleted so the remote log read later holds only this run's traffic.
    new File("BZ6009.REM").delete();
    // The readings are CO2 5.0, O2 20.5, CHx 0.05 and H2O 0; /S5 gives slave address 5, which the
    // remote and slave-address tests rely on.
    Program.start(5.0, 20.5, 0.05, 0, "/E", "/S5", "/O");
  }

  @Test
  public void setupIsSavedAndShownAgainAtTheNextStart() throws Exception {
    setup(p -> {
      p.CO2FullScaleField.setText("12.5");
      bz6009.DataRecordingChoice.setSelectedIndex(0);
      bz6009.ExcelDataRecordingChoice.setSelectedIndex(0);
      bz6009.ExcelDataLoggingInterval.setText("5");
    });
    String shown = nextStart();
    // Each check includes the trailing newline, so a longer value such as 12.50 would not pass.
    assertTrue(shown, shown.contains("CO2 full scale=12.5\n"));
    assertTrue(shown, shown.contains("Data Recording=ON\n"));
    assertTrue(shown, shown.contains("Excel Data Recording=ON\n"));
    assertTrue(shown, shown.contains("Excel Data Logging Interval=5\n"));
  }

  @Test
  public void aSetupFileCutShortIsRebuiltAtTheNextStart() throws Exception {
    // The whole file is kept as bytes and written back in finally, whatever the test does.
    byte[] saved = Files.readAllBytes(cfg.toPath());
    java.util.List<String> lines = Files.readAllLines(cfg.toPath(), StandardCharsets.ISO_8859_1);
    try {
      // Drops the last three lines; a file of 40 lines keeps its first 37. subList throws if the
      // file has fewer than three.
      Files.write(cfg.toPath(), lines.subList(0, lines.size() - 3), StandardCharsets.ISO_8859_1);
      String shown = nextStart();
      // nextStart has already required exit value 0, so the program started from the short file
      // and filled its panel.
      assertTrue(shown, shown.contains("CO2 full scale="));
    } finally {
      Files.write(cfg.toPath(), saved);
    }
  }

  @Test
  public void anAveragingTimeOutOfRangeIsRefused() throws Exception {
    byte[] saved = Files.readAllBytes(cfg.toPath());
    openSetup();
    SwingUtilities.invokeAndWait(() -> {
      ((bz6009) bz6009.me).AverTimeField.setText("601");
      bz6009.ExcelDataLoggingInterval.setText("9");
    });
    Program.click(bz6009.okSetup);
    assertTrue(Program.messages.toString(), Program.messageSeen("The Averaging Time must be between 1 and 600 seconds"));
    assertTrue(bz6009.setupPanel.isShowing());
    // Byte for byte unchanged: the refused OK wrote nothing.
    assertArrayEquals(saved, Files.readAllBytes(cfg.toPath()));
    Program.click(bz6009.cancelSetup);
    assertFalse(bz6009.setupPanel.isShowing());
    // Cancel keeps what is stored: the panel shows it again
    openSetup();
    bz6009 p = (bz6009) bz6009.me;
    // After Cancel the fields show the stored SUPPARM values, not 601 and 9.
    assertEquals("" + SUPPARM.AverTime, p.AverTimeField.getText());
    assertEquals("" + SUPPARM.ExcelDataLoggingInterval, bz6009.ExcelDataLoggingInterval.getText());
    Program.click(bz6009.cancelSetup);
  }

  @Test
  public void slaveAddressOptionHoldsOverTheSavedSetup() throws Exception {
    // Setup saved earlier in this class stores the 5 that /S5 gave.
    assertEquals(5, Splice.COMLI_SlaveAddress);     // saved in BZ6009.CFG
    // /S7 on the command line must win over the 5 saved in the file.
    String shown = nextStart("/E", "/ED", "/S7", "/O");
    assertTrue(shown, shown.contains("COMLI Slave Address=7\n"));
  }

  @Test
  public void measurementErrorIsWrittenToTheErrorFileWithE() throws Exception {
    File err = new File("BZ6009.ERR");
    err.delete();
    // The old COM1 setting is kept and restored in finally, so later measurements reach the first
    // monitor again.
    String port = System.getProperty("javax.comm.COM1");
    Monitor1313 lost = new Monitor1313(0, 5.0, 20.1, 0.05, 0);
    System.setProperty("javax.comm.COM1", "localhost:" + lost.getPort());
    try {
      Program.waitFor("Start Measurement enabled", 20000, () -> bz6009.startmeasurement.isEnabled());
      Program.click(bz6009.startmeasurement);
      // 20.10 can come only from the new monitor, whose O2 is 20.1 against 20.5 on the first one.
      Program.waitFor("the readings", 20000, () -> bz6009.O2ValText.getText().trim().equals("20.10"));
      lost.close();   // the 1313 goes away: the measurement ends, and the next one finds no port
      Program.waitFor("the menus back", 60000, () -> bz6009.startmeasurement.isEnabled());
      Program.click(bz6009.startmeasurement);
      Program.waitFor("the wait", 20000, () -> bz6009.statusTextArea.getText().contains("Waiting 2 minutes"));
      // Modulo 24 keeps the hour in 0 to 23, so 23 becomes 0.
      timing.Hour[7] = (timing.Hour[7] + 1) % 24;   // the two minutes pass
      Program.waitFor("the menus back", 20000, () -> bz6009.startmeasurement.isEnabled());
    } finally {
      System.setProperty("javax.comm.COM1", port);
    }
    String log = new String(Files.readAllBytes(err.toPath()));
    // The error line must be the last one in the file and end in CR LF.
    assertTrue(log, log.endsWith(", Could not open RS232 port:COM1\r\n"));
  }

  @Test
  public void remoteTrafficIsLoggedWithO() throws Exception {
    setup(p -> {
      // Index 0 here and index 1 in finally set Remote on and back off; the recording choice is
      // not reset.
      bz6009.RemoteChoice.setSelectedIndex(0);
      bz6009.DataRecordingChoice.setSelectedIndex(1);
    });
    Program.click(bz6009.startmeasurement);
    // accept fails after 20 s if the program never connects to COM2.
    master.setSoTimeout(20000);
    try (Socket s = master.accept()) {
      Program.waitFor("the remote port open", 10000, () -> timing.OutPortOpen);
      // COMLI: read 2 registers from 272 (#110) of slave 5, the address /S5 gave
      byte[] ask = {2, '0', '5', '0', '2', '1', '1', '0', '0', '0', '2', 3, 0};
      // The checksum is the XOR of bytes 1 to 11, from the slave digits through the ETX; STX is
      // left out. Here it comes to 0x06.
      for (int i = 1; i < 12; i++) ask[12] ^= ask[i];
      s.getOutputStream().write(ask);
      s.setSoTimeout(10000);
      InputStream in = s.getInputStream();
      int c;
      while ((c = in.read()) != 3) assertTrue("no answer from the slave", c != -1);
      // Consumes the byte that follows the ETX.
      in.read();
    } finally {
      // Stop and Remote off run even when no answer came, so later tests find Remote off.
      Program.click(bz6009.stopmeasurement);
      setup(p -> bz6009.RemoteChoice.setSelectedIndex(1));
    }
    File rem = new File("BZ6009.REM");
    // Waits because the log may be written after the stop returns.
    Program.waitFor("the remote log", 5000, () -> rem.length() > 0);
    String log = new String(Files.readAllBytes(rem.toPath()), StandardCharsets.ISO_8859_1);
    // The log shows each byte as two hex digits up to the ETX, for both the command and the
    // response.
    assertTrue(log, log.contains("Command:  02 30 35 30 32 31 31 30 30 30 32 03"));
    assertTrue(log, log.contains("Response: 02 30 30 30 30 31 31 30 30 30 32"));
  }

  @Test
  public void recallFileDataReplaysTheDataFileIntoTheGraph() throws Exception {
    // a data file as a measurement writes it
    File data = new File("recall.txt").getAbsoluteFile();
    // The file holds a header, a column line and three data lines at O2 19.000 and CO2 3.500; the
    // last line has no line end.
    Files.write(data.toPath(), ("\nInnova           1313 VP9287              2026-12-10 12:00:00     CHx = 04: Ethanol.\n"
        + "\n\n,  O2 %, CO2 %, CHx %,\n\n12:00:01,019.000,03.500,00.020,\n12:00:02,019.000,03.500,00.020,\n"
        + "12:00:03,019.000,03.500,00.020,").getBytes(StandardCharsets.ISO_8859_1));
    openSetup();
    SwingUtilities.invokeAndWait(() -> {
      ((bz6009) bz6009.me).AverTimeField.setText("1");
      bz6009.DataRecordingChoice.setSelectedIndex(0);
    });
    chooseDataFile(data);
    Program.click(bz6009.okSetup);
    // O2 19.000 and CO2 03.500 must show as 19.00 and 3.500.
    recallToTheEnd(data, "19.00 3.500");

    // what a replay leaves behind must not stop the next recording (appended) nor the next replay
    Program.answers.put("Erase or Append", "Append");
    // With three data lines already there, at least three more must be appended.
    String measured = record(data, 6);
    // The first 11 characters hold only O2 and CO2, from readings 20.5 and 5.0; the CHx part is
    // not compared.
    assertEquals("20.50 5.000", measured.substring(0, 11));
    // The replay now runs to the appended lines and must end on the values just measured.
    recallToTheEnd(data, measured);

    // a file that is not a data file (a copy of the setup file) is refused: the replay ends
    File notData = new File("copy.cfg").getAbsoluteFile();
    Files.copy(cfg.toPath(), notData.toPath(), StandardCopyOption.REPLACE_EXISTING);
    openSetup();
    chooseDataFile(notData);
    Program.click(bz6009.okSetup);
    Program.click(bz6009.recallFileData);
    // With no data lines to replay, the test only waits for the menu item and the logo to return.
    Program.waitFor("the menus back", 10000, () -> bz6009.recallFileData.isEnabled() && bz6009.logoPane.isShowing());
  }

  // ---- helpers ----

  static void openSetup() throws Exception {
    // Setup may stay disabled while an earlier measurement or replay ends, so its enabling is
    // awaited.
    Program.waitFor("Setup enabled", 20000, () -> bz6009.setup.isEnabled());
    Program.click(bz6009.setup);
  }

  static void setup(Consumer<bz6009> change) throws Exception {
    openSetup();
    SwingUtilities.invokeAndWait(() -> change.accept((bz6009) bz6009.me));
    Program.click(bz6009.okSetup);
  }

  static String shownValues() {
    return bz6009.O2ValText.getText().trim() + " " + bz6009.CO2ValText.getText().trim() + " "
        + bz6009.CHxValText.getText().trim();
  }

  static long dataLines(File data) {
    try {
      // Only lines that begin hh:mm:ss, count; the header and column lines do not. The recall file
      // above gives 3.
      return Files.readAllLines(data.toPath()).stream().filter(l -> l.matches("\\d\\d:\\d\\d:\\d\\d,.*")).count();
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  // Measures until the data file holds the given number of data lines; returns the values shown.
  static String record(File data, int lines) throws Exception {
    Program.waitFor("Start Measurement enabled", 20000, () -> bz6009.startmeasurement.isEnabled());
    Program.click(bz6009.startmeasurement);
    // exists is checked first because dataLines throws UncheckedIOException on a missing file.
    Program.waitFor(lines + " data lines", 20000, () -> data.exists() && dataLines(data) >= lines);
    String shown = shownValues();
    Program.click(bz6009.stopmeasurement);
    return shown;
  }

  // Recall File Data: the replay runs to the end of the file and shows the recorded values;
  // Stop Utility ends it.
  static void recallToTheEnd(File data, String shown) throws Exception {
    long lines = dataLines(data);
    Program.waitFor("Recall File Data enabled", 20000, () -> bz6009.recallFileData.isEnabled());
    Program.click(bz6009.recallFileData);
    try {
      Program.waitFor("the replay of " + lines + " lines", 10000,
          () -> DBUF.BufPtrInPtr[SUPPARM.ShownChannel] > lines && shownValues().startsWith(shown));
      assertTrue(bz6009.measWindow.isShowing());
      assertFalse(bz6009.recallFileData.isEnabled());
    } finally {
      // The stop is only queued on the event thread; the wait below checks that it took effect.
      SwingUtilities.invokeLater(bz6009.stopUtility::doClick);
    }
    Program.waitFor("the logo back", 5000, () -> bz6009.logoPane.isShowing());
    assertTrue(bz6009.recallFileData.isEnabled());
  }

  // Select Data File: picks the file in the file chooser as a user would.
  static void chooseDataFile(File file) throws Exception {
    // Queued with invokeLater: if the button shows the chooser as a modal dialog, invokeAndWait
    // would not return until the chooser closed.
    SwingUtilities.invokeLater(bz6009.selectFileButton::doClick);
    // A one-element array lets the lambda hand the chooser it finds back to this method.
    JFileChooser[] chooser = new JFileChooser[1];
    Program.waitFor("the file chooser", 10000, () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          for (java.awt.Component c : ((JDialog) w).getContentPane().getComponents())
            if (c instanceof JFileChooser) chooser[0] = (JFileChooser) c;
      return chooser[0] != null;
    });
    SwingUtilities.invokeAndWait(() -> {
      chooser[0].setSelectedFile(file);
      // approveSelection closes the chooser as its Open button would.
      chooser[0].approveSelection();
    });
  }

  // Starts the program afresh in a directory of its own holding the setup file saved here,
  // and returns what its setup panel shows.
  static String nextStart(String... args) throws Exception {
    // The folder is made under the current one and gets a copy of the CFG; the test never deletes
    // it.
    File dir = Files.createTempDirectory(new File(".").toPath(), "next").toFile();
    Files.copy(cfg.toPath(), new File(dir, cfg.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    // The layout is java, -cp, this class path and the class name, followed by the options.
    String[] cmd = new String[args.length + 4];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = NextStart.class.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Reading all output before waitFor keeps a full pipe from stalling the child; transferTo
    // returns only once the child closes its output.
    p.getInputStream().transferTo(out);
    assertTrue(p.waitFor(30, TimeUnit.SECONDS));
    String text = out.toString(StandardCharsets.ISO_8859_1);
    // The output becomes the assertion message, so a failed start shows its trace.
    assertEquals(text, 0, p.exitValue());
    // Keeps the text from the SHOWN marker on; if the marker is missing, indexOf gives -1 and
    // Math.max keeps the whole text.
    return text.substring(Math.max(0, text.indexOf("SHOWN\n")));
  }

  public static class NextStart {
    public static void main(String[] args) throws Exception {
      BZPROG.main(args);
      // Clicking Setup opens the panel, so the fields printed below hold the values loaded from
      // the copied file.
      SwingUtilities.invokeAndWait(bz6009.setup::doClick);
      bz6009 p = (bz6009) bz6009.me;
      SwingUtilities.invokeAndWait(() -> System.out.print("SHOWN\n"
          + "CO2 full scale=" + p.CO2FullScaleField.getText() + "\n"
          + "Data Recording=" + bz6009.DataRecordingChoice.getSelectedItem() + "\n"
          + "Excel Data Recording=" + shown(bz6009.ExcelDataRecordingChoice, bz6009.ExcelDataRecordingChoice.getSelectedItem()) + "\n"
          + "Excel Data Logging Interval=" + shown(bz6009.ExcelDataLoggingInterval, bz6009.ExcelDataLoggingInterval.getText()) + "\n"
          + "COMLI Slave Address=" + bz6009.COMLISlaveAddress.getText() + "\n"));
      // Ends the JVM while Swing threads are still running, so the parent's waitFor can return.
      System.exit(0);
    }

    static Object shown(javax.swing.JComponent c, Object value) {   // the whole control in sight at 1024x742
      // Gives the value only when the control is showing and its visible part is its full size;
      // otherwise the tests above see "not shown" and fail.
      return c.isShowing() && c.getVisibleRect().getSize().equals(c.getSize()) ? value : "not shown";
    }
  }
}
