import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.time.LocalDateTime;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

// Setup > 0-24mA Setup, Setup > Alarm Relays Setup, Setup > Clock Adjustment,
// Utilities > Test 1313/1309 and Stop Utility, against the 1313 stand-in.
public class SetupUtilitiesTest {

  /**
   * The program starts once for the whole class, so every test shares its window, its panels and
   * the device state. Each test therefore sets the monitor fields it reads before it opens a
   * panel.
   */
  @BeforeClass
  public static void startProgram() throws Exception {
    Program.start(0.5, 20.9, 0, 0);
  }

  // Types a value into a field and presses Enter.
  static void type(JTextField field, String text) throws Exception {
    // invokeAndWait returns only after the field's action listeners have run on the event thread.
    // This lets a check right after a call see the recomputed fields, as the one after typing "0"
    // does.
    SwingUtilities.invokeAndWait(() -> { field.setText(text); field.postActionEvent(); });
  }

  static void choose(JComboBox<?> box, String item) throws Exception {
    SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
  }

  // The main window is back: the logo and the menus.
  static boolean mainWindowBack() {
    // A disabled Stop Utility means no utility is still running. A window that has only reappeared
    // does not count.
    return bz6009.logoPane.isShowing() && bz6009.analogOutputSetup.isEnabled() && bz6009.alarmRelaysSetup.isEnabled()
        && bz6009.clockAdjustment.isEnabled() && bz6009.test1313.isEnabled() && bz6009.startmeasurement.isEnabled()
        && bz6009.setup.isEnabled() && !bz6009.stopUtility.isEnabled();
  }

  static void waitForMessage(String part) throws InterruptedException {
    Program.waitFor("message " + part, 20000, () -> Program.messageSeen(part));
  }

  static AnalogueOutputSetup1313 openAnalogueOutputSetup() throws Exception {
    Program.click(bz6009.analogOutputSetup);
    Program.waitFor("0-24mA panel", 20000,
        () -> bz6009.finishedStartingAnalogSetup && SETUP3.AnalogueOutputSetup1313Obj.isShowing());
    return SETUP3.AnalogueOutputSetup1313Obj;
  }

  static AlarmRelaySetup1313 openAlarmRelaySetup() throws Exception {
    Program.click(bz6009.alarmRelaysSetup);
    Program.waitFor("alarm relay panel", 20000,
        () -> bz6009.ARS_started && SETUP3.AlarmRelaySetup1313Obj.isShowing());
    return SETUP3.AlarmRelaySetup1313Obj;
  }

  // 0-24mA: the limits are read from the 1313, an edited current recomputes its gas values, Perform
  // writes and verifies them, Exit restarts the 1313 and gives the menus back.
  @Test
  public void analogueOutputSetupWritesAndVerifiesTheLimits() throws Exception {
    // 12288 / 2457.5 = 5.000 % CO2, which is the CO2 (high) shown. 10923 of 65535 is 4 of 24 mA,
    // and CO2 (low) = 5.000 * 4 / 24 = 0.833.
    Program.monitor.analogueScale = new int[] {0, 12288, 0, 24576, 0, 1, 0, 24576};
    Program.monitor.analogueAverage = 10;
    Program.monitor.analogueRange = new int[] {10923, 65535};
    AnalogueOutputSetup1313 panel = openAnalogueOutputSetup();
    assertEquals("4", panel.AOS_OutputCurrentLow.getText());
    assertEquals("0.833", panel.AOS_CO2Low.getText());
    assertEquals("5.000", panel.AOS_CO2High.getText());
    assertEquals("10", panel.AOS_DataRate.getText());

    type(panel.AOS_OutputCurrentLow, "0");
    assertEquals("0.000", panel.AOS_CO2Low.getText());
    type(panel.AOS_CO2High, "4.0");
    type(panel.AOS_DataRate, "30");
    Program.click(panel.performAnalogueOutputSetupButton);
    waitForMessage("Analogue Output Set-up has been Performed");
    assertTrue(bz6009.statusTextArea.getText().contains("1313 Analogue Output Set-up verified OK !"));
    // CO2 (high) 4.0 gives 4.0 * 2457.5 = 9830. The 0 mA low end gives 0 at the start of the
    // range.
    assertArrayEquals(new int[] {0, 9830, 0, 24576, 0, 1, 0, 24576}, Program.monitor.analogueScale);
    assertEquals(30, Program.monitor.analogueAverage);
    assertArrayEquals(new int[] {0, 65535}, Program.monitor.analogueRange);

    // Cleared first, so that the check after Exit can only pass if Exit itself starts measuring
    // again.
    Program.monitor.measuring = false;
    Program.click(panel.analogueOutputSetupDoneButton);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
    assertTrue(Program.monitor.measuring);
  }

  // 0-24mA, a value out of its range: the CO2 (low) limit follows the edited CO2 (high), and a
  // CO2 (low) above it is refused with the code's message; nothing is written to the 1313.
  @Test
  public void analogueOutputSetupRefusesAValueOutOfRange() throws Exception {
    Program.monitor.analogueScale = new int[] {0, 24576, 0, 24576, 0, 1, 0, 24576};
    Program.monitor.analogueRange = new int[] {0, 65535};
    AnalogueOutputSetup1313 panel = openAnalogueOutputSetup();
    type(panel.AOS_CO2High, "5.0");
    type(panel.AOS_CO2Low, "6.0");
    Program.click(panel.performAnalogueOutputSetupButton);
    // With CO2 (high) at 5.0, the largest CO2 (low) accepted is 4.9.
    waitForMessage("The CO2 (low) maximum value is 4.9");
    assertTrue(panel.isShowing());
    // Unchanged from what this test set, so Perform wrote nothing.
    assertArrayEquals(new int[] {0, 24576, 0, 24576, 0, 1, 0, 24576}, Program.monitor.analogueScale);
    Program.click(panel.analogueOutputSetupDoneButton);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
  }

  // Alarm Relays: the alarm limits and relays are read from the 1313; Perform writes the edited
  // limits and the relays chosen in the panel and verifies them; Exit gives the menus back.
  @Test
  public void alarmRelaySetupWritesTheLimitsAndTheChosenRelays() throws Exception {
    // 2458 / 2457.5 = 1.000 % and 12288 / 2457.5 = 5.000 %, which are the CO2 limits shown. 7373 /
    // 245.75 = 30 % O2.
    Program.monitor.alarmLimits = new int[] {2458, 12288, 2458, 7373, 0, 1, 4690, 14070};
    Program.monitor.alarmEnable = 8; // CO2 high
    AlarmRelaySetup1313 panel = openAlarmRelaySetup();
    assertEquals("1.000", panel.ARS_CO2Low.getText());
    assertEquals("5.000", panel.ARS_CO2High.getText());
    assertEquals("ON", panel.ARS_CO2HighComboBox.getSelectedItem());
    assertEquals("OFF", panel.ARS_CO2LowComboBox.getSelectedItem());

    type(panel.ARS_O2High, "25");
    choose(panel.ARS_CO2LowComboBox, "ON");
    Program.click(panel.performAlarmRelaysSetupButton);
    waitForMessage("Alarm Relays Set-up has been Performed");
    assertTrue(bz6009.statusTextArea.getText().contains("1313 Alarm Relays Set-up verified OK !"));
    // O2 (high) 25 gives 25 * 245.75 = 6143.75, rounded to 6144.
    assertArrayEquals(new int[] {2458, 12288, 2458, 6144, 0, 1, 4690, 14070}, Program.monitor.alarmLimits);
    // Switching CO2 (low) to ON adds 128 to the 8 that was already set.
    assertEquals(8 | 128, Program.monitor.alarmEnable);

    Program.click(panel.alarmRelaySetupDoneButton);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
  }

  // Alarm Relays in mg/m3: the CHx limits typed in mg/m3 are the ones written to the 1313.
  @Test
  public void alarmRelaySetupWritesCHxLimitsTypedInMgPerM3() throws Exception {
    Program.monitor.alarmLimits = new int[] {0, 24576, 0, 24576, 0, 1, 0, 24576};
    AlarmRelaySetup1313 panel = openAlarmRelaySetup();
    choose(panel.ARS_UnitComboBox, "mg/m3");
    type(panel.ARS_Pressure, "90");   // not the pressure of the panel's opening (101.3 kPa)
    type(panel.ARS_Temperature, "23");
    type(panel.ARS_CHxLow, "5000");
    type(panel.ARS_CHxHigh, "30000");
    Program.click(panel.performAlarmRelaysSetupButton);
    waitForMessage("Alarm Relays Set-up has been Performed");
    assertEquals(2785, Program.monitor.alarmLimits[6]);   // Ethanol at 90 kPa, 23 C
    assertEquals(16711, Program.monitor.alarmLimits[7]);
    // The panel object is kept in SETUP3 and reused by the other alarm test, so the unit goes back
    // to % before Exit.
    choose(panel.ARS_UnitComboBox, "%");
    Program.click(panel.alarmRelaySetupDoneButton);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
  }

  // Clock Adjustment: the 1313 time and the PC time are shown; Synchronize Time sets the 1313
  // clock to the PC time (to the minute: I_C has no seconds); Exit gives the menus back.
  @Test
  public void clockAdjustmentSetsThe1313ClockToThePcTime() throws Exception {
    // The 1313 clock runs 5 hours behind the PC, so its label shows the PC hour minus 5.
    Program.monitor.clockOffsetMillis = -5 * 3600_000L;
    Program.click(bz6009.clockAdjustment);
    Program.waitFor("1313 time", 20000, () -> DIVERSE.Adjust1313ClockObj.isShowing()
        && DIVERSE.Adjust1313ClockObj.Time1313Label.getText().matches("1313 Time: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    assertTrue(DIVERSE.Adjust1313ClockObj.TimePCLabel.getText().startsWith("PC Time:"));
    String hour = String.format(" %02d:", LocalDateTime.now().minusHours(5).getHour());
    assertTrue(DIVERSE.Adjust1313ClockObj.Time1313Label.getText(), DIVERSE.Adjust1313ClockObj.Time1313Label.getText().contains(hour));

    Program.click(DIVERSE.Adjust1313ClockObj.syncTimeButton);
    Program.waitFor("1313 clock set", 10000,
        () -> Math.abs(Duration.between(LocalDateTime.now(), Program.monitor.clock()).getSeconds()) <= 60);
    Program.click(DIVERSE.Adjust1313ClockObj.adjustDonebutton);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
  }

  // Test 1313/1309: the 1313's warnings are listed (none), the "Press OK" steps are answered,
  // and the menus come back.
  @Test
  public void test1313ListsTheWarningsAndGivesTheMenusBack() throws Exception {
    // Program.messages also holds the messages of earlier tests. Only those shown after this point
    // are checked.
    int before = Program.messages.size();
    Program.click(bz6009.test1313);
    Program.waitFor("main window", 30000, SetupUtilitiesTest::mainWindowBack);
    String status = bz6009.statusTextArea.getText();
    assertTrue(status, status.contains("Error and Warning Tests on 1313\n"));
    assertTrue(status, status.contains("Found 1313 with ID:BK,1313,VP9287"));
    assertTrue(status, status.contains("Testing 1313 for present warnings...\nContinuing....\n"));
    assertEquals("[Press OK to proceed (step 1), Press OK to proceed (4)]",
        Program.messages.subList(before, Program.messages.size()).toString());
    // The last command sent to the 1313 is the reset.
    assertEquals("RES I_R", Program.monitor.lastCommand);
  }

  // Test 1313/1309, Stop Utility while the 1313 is being tested: the test ends without its steps
  // and the main window comes back.
  @Test
  public void stopUtilityEndsTest1313() throws Exception {
    int before = Program.messages.size();
    Program.click(bz6009.test1313);
    Program.waitFor("warning test", 20000, () -> bz6009.statusTextArea.getText().contains("Testing 1313 for present warnings"));
    // invokeLater, so the test thread does not wait for the stop handler before it starts waiting
    // for the main window.
    SwingUtilities.invokeLater(bz6009.stopUtility::doClick);
    Program.waitFor("main window", 20000, SetupUtilitiesTest::mainWindowBack);
    // No new messages means none of the "Press OK" steps was shown.
    assertEquals(Program.messages.toString(), before, Program.messages.size());
  }
}
