/*
 * Drives the program's calibration windows with Swing clicks while Program.start serves
 * Monitor1313 on COM1, then checks the labels and the E2P pages the monitor recorded. All tests
 * share one program and one monitor, started once in startProgram. NAME_ASCENDING runs them
 * alphabetically, so calibrationGasZeroAndGain leaves gasTable[0] at 1 before
 * interferenceCalibrationFiveSteps sets it again. Every wait goes through Program.waitFor, which
 * polls every 50 ms and on time-out fails with the message boxes seen so far.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Calibration > Start Calibration (CHx gas, zero, gain; Stop Calibration) and Start Interference
// Calibration (the five steps), against the 1313 stand-in.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalibrationTest {

  // The calibration gas the stand-in measures: CO2 5 %, O2 10 %, CHx 1 %, and the H2O of a gas
  // of dew point 10 C at 101.3 kPa (1.212 %).
  @BeforeClass
  public static void startProgram() throws Exception {
    // Program.start takes CO2 first and O2 second, so the labels later read CO2 5.000 and O2
    // 10.00.
    Program.start(5.0, 10.0, 1.0, 1.212);
    Program.monitor.speedUp = 20;   // the calibrations read 61 samples at 0.5 s
    Program.monitor.registers[0x68] = 1200;   // gives a CHx zero word 0x0A10: a block ends in 0x0A
  }

  /**
   * Set on the event thread and waited for, so the text is in the field before the next click
   * reads it.
   */
  static void type(JTextField field, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> field.setText(text));
  }

  /**
   * Trimmed so the comparisons ignore spaces around the label text.
   */
  static String text(JLabel label) {
    return label.getText().trim();
  }

  static void startCalibration() throws Exception {
    Program.click(bz6009.startcalibration);
    // Waiting for O2 10.00 as well as the pane means a reading has arrived before callers compare
    // the other labels.
    Program.waitFor("the calibration window", 20000,
        () -> bz6009.calibPane.isShowing() && text(bz6009.measValLabelO2).equals("10.00"));
  }

  static void stopCalibration() throws Exception {
    // Program.click waits for doClick on the event thread, so the stop handler has run before the
    // menu items are checked.
    Program.click(bz6009.stopcalibration);
    assertTrue(bz6009.startcalibration.isEnabled());
    assertTrue(bz6009.startintercalibration.isEnabled());
    assertTrue(bz6009.startmeasurement.isEnabled());
  }

  @After
  public void stopWhatIsLeftRunning() throws Exception {   // so that a failed test leaves the next ones a free program
    // Clicked only while enabled, so a test that already stopped is not stopped a second time.
    if (bz6009.stopcalibration.isEnabled())
      Program.click(bz6009.stopcalibration);
  }

  @Test
  public void calibrationGasZeroAndGain() throws Exception {
    startCalibration();
    assertEquals("5.000", text(bz6009.measValLabelCO2));
    assertEquals("1.000", text(bz6009.measValLabelCHx));

    // CHx gas: the 1313 holds Ethanol (the combo box shows it); the user chooses Methane
    assertEquals("Ethanol", bz6009.CHxGasComboBox.getSelectedItem().toString().trim());
    // Index 0 is Methane; the box this raises is answered by Program's answering thread with its
    // first option, because answers holds no entry for it.
    SwingUtilities.invokeAndWait(() -> bz6009.CHxGasComboBox.setSelectedIndex(0));
    assertTrue(Program.messageSeen("CHx Gas will be changed"));
    // The zero button enabled again marks the end of the gas change.
    Program.waitFor("the gas change", 20000, () -> bz6009.calibTypeZeroButton.isEnabled());
    assertEquals(1, Program.monitor.gasTable[0]);

    Program.click(bz6009.calibTypeZeroButton);
    Program.waitFor("the zero calibration", 30000, () -> bz6009.calibTypeZeroButton.isEnabled());
    assertEquals("Calibration done", text(bz6009.calibStatusLabelCHx));
    // Page "11" is the CHx zero page, as the list of pages in the interference test also shows.
    assertTrue(Program.monitor.e2pPages.containsKey("11"));

    // The values typed match the readings set in startProgram, so each gain is computed on the gas
    // the monitor reports.
    type(bz6009.calValTextFieldO2, "10.0");
    type(bz6009.calValTextFieldCO2, "5.0");
    type(bz6009.calValTextFieldCHx, "1.0");
    Program.click(bz6009.calibTypeGainButton);
    Program.waitFor("the gain calibration", 60000, () -> bz6009.calibTypeGainButton.isEnabled());
    assertEquals("Calibration done", text(bz6009.calibStatusLabelO2));
    assertEquals("Calibration done", text(bz6009.calibStatusLabelCO2));
    assertEquals("Calibration done", text(bz6009.calibStatusLabelCHx));
    assertArrayEquals(new int[] {16384, -32768}, Program.monitor.e2pPages.get("6"));   // O2 gain, Y phase
    assertArrayEquals(new int[] {16384}, Program.monitor.e2pPages.get("9"));           // CO2 gain
    assertArrayEquals(new int[] {16384}, Program.monitor.e2pPages.get("12"));          // CHx gain
    LocalDateTime t = Program.monitor.lastCalibration;
    // The label must show the monitor's lastCalibration as yyyy-MM-dd HH:mm:ss with each field
    // zero-padded, so a month of 3 shows as 03.
    assertEquals(String.format("%04d-%02d-%02d %02d:%02d:%02d", t.getYear(), t.getMonthValue(),
        t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()), text(bz6009.lastCalibTextLabel));

    stopCalibration();
    assertFalse(bz6009.calibPane.isShowing());
  }

  @Test
  public void interferenceCalibrationFiveSteps() throws Exception {
    // Set before the start so the panel names Methanol; the previous test left the entry at 1.
    Program.monitor.gasTable[0] = 3;   // the 1313 holds Methanol
    Program.click(bz6009.startintercalibration);
    // IntCalibFrameObj is null until the panel exists, so it is checked before its label is read.
    Program.waitFor("the interference calibration panel", 20000, () -> INTCALIB.IntCalibFrameObj != null
        && INTCALIB.IntCalibFrameObj.isShowing() && text(INTCALIB.IntCalibFrameObj.O2measLabel).equals("10.00"));
    IntCalibFrame panel = INTCALIB.IntCalibFrameObj;
    assertEquals("5.00", text(panel.CO2measLabel));
    // The 1.212 % H2O reading shows to two places as 1.21.
    assertEquals("1.21", text(panel.H2OmeasLabel));
    assertEquals("1.00", text(panel.CHXmeasLabel));
    assertEquals("Methanol [%]", text(panel.CHXNameLabel));

    // Dew point 10 C at 101.3 kPa is the gas of the 1.212 % reading; the 5.0 is the CO2 value for
    // the second CO2 step.
    type(panel.normTempH2OGainCalTextField, "10.0");
    type(panel.normPressH2OGainCalTextField, "101.3");
    type(panel.CO2IntCHxH2OCal2TextField, "5.0");
    JButton[] steps = {panel.startCHxH2OZeroCalButton, panel.startH2OGainCalButton, panel.startH2OIntCHxCalButton,
        panel.startCO2IntCHxH2OCal1Button, panel.startCO2IntCHxH2OCal2Button};
    String[] ends = {"Zero Calibration of CHx and H2O are finished", "Status: (H2O Gain) Calibration done",
        "Status:  (H2O Interference on CHx) Calibration done",
        "Status: (CO2 Interference on CHx and H2O part one) Calibration done",
        "Status: (CO2 Interference on CHx and H2O part two) Calibration done"};
    for (int i = 0; i < steps.length; i++) {
      // A separate local is needed because the lambda below may capture only effectively final
      // variables, and i changes.
      JButton step = steps[i];
      Program.click(step);
      Program.waitFor("step " + (i + 1), 60000,
          () -> bz6009.intCalibType == 0 && bz6009.calibrate_active == 0 && step.isEnabled());
      assertEquals(ends[i], text(panel.intCalibStatusLabel));
    }
    // After all five steps, each of their five E2P pages must have been written.
    for (String page : new String[] {"11", "7", "8", "10", "4"})   // CHx zero, H2O zero, H2O gain, H2O on CHx, CO2
      assertTrue("E2P page " + page, Program.monitor.e2pPages.containsKey(page));
    assertArrayEquals(new int[] {16384}, Program.monitor.e2pPages.get("8"));

    stopCalibration();
    assertFalse(panel.isShowing());
    startCalibration();   // started at once after the Stop, it finds the 1313
    stopCalibration();
  }

  @Test
  public void outOfRangeCalibrationValueIsRefused() throws Exception {
    startCalibration();
    type(bz6009.calValTextFieldCO2, "12.0");
    Program.click(bz6009.calibTypeGainButton);
    // The message list is the assertion text, so a failure shows which boxes did appear.
    assertTrue(Program.messages.toString(), Program.messageSeen("The CO2(Carbon Dioxide) maximum value is 10.0"));
    // The refused gain calibration never starts: the button stays enabled and the CO2 status stays
    // empty.
    assertTrue(bz6009.calibTypeGainButton.isEnabled());
    assertEquals("", text(bz6009.calibStatusLabelCO2));
    stopCalibration();
  }

  @Test
  public void unansweredReadBackEndsTheZeroCalibrationWithACommunicationError() throws Exception {
    // The overridden handle in Program.start returns null for any command beginning with this
    // text.
    Program.unanswered = "E2P_SAVE?";   // the 1313 stores the page but never answers its read-back
    try {
      startCalibration();
      Program.click(bz6009.calibTypeZeroButton);
      Program.waitFor("the zero calibration", 60000, () -> bz6009.calibTypeZeroButton.isEnabled()
          && text(bz6009.calibStatusLabelCHx).equals("Communication Error !"));
      stopCalibration();
    } finally {
      // Reset in finally so later tests get answers even when this one fails.
      Program.unanswered = null;
    }
  }
}
