/*
 * Starts and stops measurements against the Monitor1313 on COM1. It checks the shown values, the
 * lines of the data file and the Excel workbooks, and what happens when nothing answers or the
 * monitor goes away during a run. Two tests point COM1 at another address and restore the property
 * in a finally block, so later tests reach the first monitor again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

// Measurement > Start / Stop Measurement against the 1313 stand-in.
public class MeasurementTest {

  @BeforeClass
  public static void startProgram() throws Exception {
    Program.start(1.50, 19.00, 0.30, 0.0);   // CHx 0.30 %: word 0x0AFE, a block ends in 0x0A
    Program.monitor.speedUp = 10;              // the sampling switch comes after 30 readings
  }


  @Test
  public void measurementShowsAndRecordsReadings() throws Exception {
    // Old data and workbooks are removed so the line counts and books[0] refer only to this test's
    // output.
    Program.DATA.delete();
    for (File f : new File(".").listFiles((d, n) -> n.endsWith(".xls"))) f.delete();
    SUPPARM.FileStore = true;                // setup: Data Recording ON
    SUPPARM.ExcelFileStore = true;           // and Excel Data Recording ON
    SUPPARM.ExcelDataLoggingInterval = 0;    // a workbook at every line
    // Two runs check that a second Start after a Stop still shows and records values.
    for (int run = 0; run < 2; run++) {
      // The lines are counted before each start, so each run must add over 40 lines of its own.
      int lines = Program.data().split("\n").length;
      Program.click(bz6009.startmeasurement);
      Program.waitFor("O2 shown", 10000, () -> bz6009.O2ValText.getText().trim().equals("19.00"));
      assertEquals("1.500", bz6009.CO2ValText.getText().trim());
      assertEquals("0.3000", bz6009.CHxValText.getText().trim());
      Program.waitFor("a data line", 10000,
          () -> Program.data().matches("(?s).*\\n\\d\\d:\\d\\d:\\d\\d,01[89]\\.99\\d,01\\.50\\d,00\\.30\\d,\\n.*"));
      Program.waitFor("the readings past the sampling switch", 20000,
          () -> Program.data().split("\n").length > lines + 40);
      Program.click(bz6009.stopmeasurement);
      Program.waitFor("the menus back", 10000, () -> bz6009.startmeasurement.isEnabled());
      // Stop must leave Port1308Open at 0 before the next run opens the port.
      assertEquals(0, SERIALOBJ.Port1308Open);
    }
    File[] books = new File(".").listFiles((d, n) -> n.endsWith(".xls"));
    assertTrue(books.length > 0);
    try (FileInputStream in = new FileInputStream(books[0])) {
      HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
      // The last row's second cell must hold O2 19.0, within 0.01.
      assertEquals(19.0, sheet.getRow(sheet.getLastRowNum()).getCell(1).getNumericCellValue(), 0.01);
    }
  }

  @Test
  public void noAnswerIsReported() throws Exception {
    String port = System.getProperty("javax.comm.COM1");
    System.setProperty("javax.comm.COM1", "localhost:1");   // nothing answers there
    try {
      Program.click(bz6009.startmeasurement);
      Program.waitFor("the wait", 10000, () -> bz6009.statusTextArea.getText().contains("Waiting 2 minutes"));
      // The % 24 keeps the hour in 0..23, so 23 becomes 0.
      timing.Hour[7] = (timing.Hour[7] + 1) % 24;   // the two minutes pass
      Program.waitFor("the warning", 10000, () -> Program.messageSeen("1313 Fermentation Monitor not found"));
      Program.waitFor("the menus back", 10000, () -> bz6009.startmeasurement.isEnabled());
    } finally {
      System.setProperty("javax.comm.COM1", port);
    }
  }

  // The 1313 goes away during a recorded measurement: the measurement ends and closes its data
  // file, so the next one opens it again and writes its header.
  @Test
  public void lostMonitorEndsTheMeasurementAndClosesTheDataFile() throws Exception {
    SUPPARM.FileStore = true;
    String port = System.getProperty("javax.comm.COM1");
    Monitor1313 lost = new Monitor1313(0, 1.50, 19.00, 0.30, 0.0);
    System.setProperty("javax.comm.COM1", "localhost:" + lost.getPort());
    try {
      Program.click(bz6009.startmeasurement);
      Program.waitFor("O2 shown", 10000, () -> bz6009.O2ValText.getText().trim().equals("19.00"));
      lost.close();
      // The measurement counts as ended when no live thread is named Measurement.
      Program.waitFor("the measurement ended", 60000, () -> Thread.getAllStackTraces().keySet().stream()
          .noneMatch(t -> t.getName().equals("Measurement")));
    } finally {
      System.setProperty("javax.comm.COM1", port);
    }
    // Splitting on "Innova " gives one piece more than there are headers, so a higher count after
    // the next start shows that a new header was written.
    int headers = Program.data().split("Innova ").length;
    Program.click(bz6009.startmeasurement);
    Program.waitFor("a new header", 20000, () -> Program.data().split("Innova ").length > headers);
    // Stop is clicked only once its menu item is enabled.
    Program.waitFor("the stop menu", 10000, () -> bz6009.stopmeasurement.isEnabled());
    Program.click(bz6009.stopmeasurement);
    Program.waitFor("the menus back", 10000, () -> bz6009.startmeasurement.isEnabled());
  }
}
