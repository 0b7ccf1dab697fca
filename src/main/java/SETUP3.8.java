import javax.swing.JOptionPane;

class SETUP3 implements Runnable {

  static int CO2LA;
  static int CO2HA;
  static int O2LA;
  static int O2HA;
  static int VOCLA;
  static int VOCHA;
  static int AlarmsStatus;
  static int LowCO2;
  static int HighCO2;
  static int LowO2;
  static int HighO2;
  static int LowVOC;
  static int HighVOC;

  static String Stri;
  static int XInt;

  static int Status;

  static int OmgUnit;

  String VOCSt;

  public static double minCO2low;
  public static double maxCO2low;
  public static double minCO2high;
  public static double maxCO2high;
  public static double minO2low;
  public static double maxO2low;
  public static double minO2high;
  public static double maxO2high;
  public static double minVOClow;
  public static double maxVOClow;
  public static double minVOChigh;
  public static double maxVOChigh;
  public static double minmVOClow;
  public static double maxmVOClow;
  public static double minmVOChigh;
  public static double maxmVOChigh;

  public static double oldCO2low;
  public static double oldCO2high;
  public static double oldO2low;
  public static double oldO2high;
  public static double oldVOClow;
  public static double oldVOChigh;
  public static double oldmVOClow;
  public static double oldmVOChigh;

  public static double CO2low;
  public static double CO2high;
  public static double O2low;
  public static double O2high;
  public static double VOClow;
  public static double VOChigh;
  public static double mVOClow;
  public static double mVOChigh;

  public static double VOCDensity;
  public static double VOCFullScale;

  static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;

  /**
   * Determine configuration
   */
  int Error_AlarmsSetup() {
    int Error_ByVal = 1;
    int Color = 0;
    bz6009.offline1313_isPrinted = false;

    /**
     * Open the RS-232 port to the 1313
     */
    if ( (Error_ByVal = Measurement.SERIAL.Error_InitPort1308()) >= 1) {
      System.out.println("Error_IntCalibration,leaving after Error_InitPort1308");
      if (Measurement.SERIAL.Error_ClosePort1308() == 1) ;
      if (SERIALOBJ.Port1308Open == 1) {
        if (Measurement.SERIAL.Error_ClosePort1308_force() == 1) ;
      }
      if ( (SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) ieee.TerminateIEEEHandler();
      bz6009.stopping = 0;
      System.out.println("after while, stopping:" + bz6009.stopping);

      bz6009.startmeasurement.setEnabled(true);
      bz6009.setup.setEnabled(true);
      bz6009.exit.setEnabled(true);
      bz6009.startcalibration.setEnabled(true);
      bz6009.startintercalibration.setEnabled(true);
      bz6009.analogOutputSetup.setEnabled(true);
      bz6009.alarmRelaysSetup.setEnabled(true);
      bz6009.test1313.setEnabled(true);
      bz6009.clockAdjustment.setEnabled(true);

      bz6009.setup.setEnabled(false);
      bz6009.startmeasurement.setEnabled(false);
      bz6009.stopmeasurement.setEnabled(false);
      bz6009.exit.setEnabled(false);
      bz6009.startcalibration.setEnabled(false);
      bz6009.startintercalibration.setEnabled(false);
      bz6009.analogOutputSetup.setEnabled(false);
      bz6009.alarmRelaysSetup.setEnabled(false);
      bz6009.test1313.setEnabled(false);
      bz6009.clockAdjustment.setEnabled(false);
      bz6009.me.remove(bz6009.statusPanel);
      bz6009.me.getContentPane().add(bz6009.setupPanel);
      bz6009.setupMenuSelected = true;

      bz6009.me.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      System.out.println("A,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      bz6009.closeWindow = false;

      JOptionPane.showMessageDialog(bz6009.me,
                                    "Warning:\n1313 Fermentation Monitor not found or not ready.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",
                                    bz6009.appName,
                                    JOptionPane.WARNING_MESSAGE);

      bz6009.me.show();
      bz6009.me.repaint();
      bz6009.alarmRelaySetup = 0;
      return 0;
    }

    int[] received;

    /**
     * Query the 1313 status and stop a running measurement
     */
    if (!Measurement.SERIAL.write("I_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      // poll the reply; the read is also done once more when the count reaches 0
      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    if (    (char)Stri.charAt(0) == '1') {
      System.out.println("E:write(STO_M)");
      if (!Measurement.SERIAL.write("STO_M;")) {
        return 1;
      }
    }
    bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...\n");

    /**
     * Request the CHx gas index from the 1313
     */
    if (!Measurement.SERIAL.write("C_C?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    String separator = ",";
    if (bz6009.SF6only) {
      SUPPARM.VOCIndex = 21;
    }
    else {
      SUPPARM.VOCIndex = Integer.parseInt(DFILE.ExtractWord(1, Stri, separator));
    }
    if (! (bz6009.SF6only) & (SUPPARM.VOCIndex == 21)) {
      SUPPARM.VOCIndex = 1;
    }
    System.out.println("(*****SETUP3.java)VOCIndex:" + SUPPARM.VOCIndex + " text:" +
                       constant.VOCStrings[SUPPARM.VOCIndex]);
    if ( (SUPPARM.VOCIndex < 0) | (SUPPARM.VOCIndex > 99)) {
      bz6009.statusTextArea.append("Bad CHxIndex received from 1313 !\n");
      return 1;
    }

    /**
     * Request 1313 current alarm status
     */
    if (!Measurement.SERIAL.write("A_E?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..\n");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    AlarmsStatus = Integer.parseInt(Stri);
    if (AlarmsStatus > 255) {
      bz6009.statusTextArea.append("Bad Alarms Set-up received from 1313 !\n");
      return 1;
    }

    if ( (AlarmsStatus & constant.Bit[1]) != 0) {
      HighVOC = 1;
    }
    else {
      HighVOC = 0;
    }
    if ( (AlarmsStatus & constant.Bit[3]) != 0) {
      HighO2 = 1;
    }
    else {
      HighO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[4]) != 0) {
      HighCO2 = 1;
    }
    else {
      HighCO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[5]) != 0) {
      LowVOC = 1;
    }
    else {
      LowVOC = 0;
    }
    if ( (AlarmsStatus & constant.Bit[7]) != 0) {
      LowO2 = 1;
    }
    else {
      LowO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[8]) != 0) {
      LowCO2 = 1;
    }
    else {
      LowCO2 = 0;
    }
    System.out.println("A:LowCO2:" + LowCO2 + " AlarmsStatus:" + AlarmsStatus);

    if (HighVOC == 1) {
      AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.setSelectedIndex(1);
    }
    if (HighO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_O2HighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2HighComboBox.setSelectedIndex(1);
    }
    if (HighCO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.setSelectedIndex(1);
    }
    if (LowVOC == 1) {
      AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.setSelectedIndex(1);
    }
    if (LowO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_O2LowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2LowComboBox.setSelectedIndex(1);
    }
    if (LowCO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.setSelectedIndex(1);
    }
    bz6009.me.repaint();

    /**
     * Request 1313 current alarm settings
     */
    if (!Measurement.SERIAL.write("A_L_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    Stri = Stri + ',';
    try {
      CO2LA = (int) (Double.valueOf(DFILE.ExtractWord(1, Stri))).doubleValue(); //CO2LowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !\n");
      return 1;
    }

    System.out.println("CO2LA:" + CO2LA);
    try {
      CO2HA = (int) (Double.valueOf(DFILE.ExtractWord(2, Stri))).doubleValue(); //CO2HighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !\n");
      return 1;
    }
    System.out.println("CO2HA:" + CO2HA);
    try {
      O2LA = (int) (Double.valueOf(DFILE.ExtractWord(3, Stri))).doubleValue(); //O2LowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad O2LL data received from 1313 !\n");
      return 1;
    }
    System.out.println("O2LA:" + O2LA);

    try {
      O2HA = (int) (Double.valueOf(DFILE.ExtractWord(4, Stri))).doubleValue(); //O2HighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad O2HL data received from 1313 !\n");
      return 1;
    }
    System.out.println("O2HA:" + O2HA);
    try {
      VOCLA = (int) (Double.valueOf(DFILE.ExtractWord(7, Stri))).doubleValue(); //CHxLowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !\n");
      return 1;
    }
    System.out.println("VOCLA:" + VOCLA);

    try {
      VOCHA = (int) (Double.valueOf(DFILE.ExtractWord(8, Stri))).doubleValue(); //CHxHighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("B:Bad CHxHL data received from 1313 !\n");
      return 1;
    }

    System.out.println("VOCHA:" + VOCHA);
    /**
     * Convert from 1313 values to VB values
     */
    VOCFullScale = constant.VOCData[SUPPARM.VOCIndex][1];
    System.out.println("VOCFullScale:" + VOCFullScale);

    VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * SUPPARM.RefPress / 101.325 /
        (273.16 + SUPPARM.RefTemp);
    System.out.println("VOCDensity:" + VOCDensity);

    double density = VOCDensity;
    CO2low = CO2LA / 2457.6;
    System.out.println("CO2low:" + CO2low);
    CO2high = CO2HA / 2457.6;
    System.out.println("CO2high:" + CO2high);
    O2low = O2LA / 245.76;
    System.out.println("O2low:" + O2low);
    O2high = O2HA / 245.76;
    System.out.println("O2high:" + O2high);
    VOClow = VOCLA * VOCFullScale / 24576;
    System.out.println("VOClow:" + VOClow);
    VOChigh = VOCHA * VOCFullScale / 24576;
    System.out.println("VOChigh:" + VOChigh);
    mVOChigh = VOChigh * VOCDensity;
    mVOClow = VOClow * VOCDensity;

    /**
     * Determine Limits for settings
     */
    oldCO2low = CO2low;
    oldCO2high = CO2high;
    oldO2low = O2low;
    oldO2high = O2high;
    oldVOClow = VOClow;
    oldVOChigh = VOChigh;
    oldmVOChigh = mVOChigh;
    oldmVOClow = mVOClow;
    minCO2low = 0;
    maxCO2low = CO2high - 0.1;
    minCO2high = CO2low + 0.1;
    maxCO2high = 10.0;
    minO2low = 0;
    maxO2low = O2high - 1;
    minO2high = O2low + 1;
    maxO2high = 100;
    minVOClow = 0;
    maxVOClow = VOChigh - 0.001;
    minVOChigh = VOClow + 0.001;
    maxVOChigh = VOCFullScale;
    minmVOClow = 0;
    maxmVOClow = VOCDensity * maxVOClow;
    minmVOChigh = VOCDensity * minVOChigh;
    maxmVOChigh = VOCFullScale * VOCDensity;
    VOCSt = timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex]);

    if (SUPPARM.ALmgunit == 1) {
      OmgUnit = 1;
    }
    else {
      OmgUnit = 0;
    }
    System.out.println("SUPPARM.ALmgunit:" + SUPPARM.ALmgunit + " OmgUnit:" + OmgUnit);

    if (SUPPARM.ALmgunit == 1) {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(1);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(0);
    }

    if ( (CO2low > 0.005) | (CO2low < -0.005)) { //0.005 resolution of CO2 field
      AlarmRelaySetup1313Obj.ARS_CO2Low.setText(new PrintfFormat("%6.3f").sprintf(CO2low).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2Low.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_CO2Low.setToolTipText("Enter Carbon Dioxide low value");
    if (AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.getSelectedIndex() == 0) {
      LowCO2 = 1;
    }
    else {
      LowCO2 = 0;
    }
    System.out.println("B:LowCO2:" + LowCO2);

    if ( (CO2high > 0.005) | (CO2high < -0.005)) { //0.005 resolution of CO2 field
      AlarmRelaySetup1313Obj.ARS_CO2High.setText(new PrintfFormat("%6.3f").sprintf(CO2high).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2High.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_CO2High.setToolTipText("Enter Carbon Dioxide high value");
    if (AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.getSelectedIndex() == 0) {
      HighCO2 = 1;
    }
    else {
      HighCO2 = 0;
    }
    if ( (O2low > 0.005) | (O2low < -0.005)) {
      AlarmRelaySetup1313Obj.ARS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2Low.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_O2Low.setToolTipText("Enter Oxygen low value");
    if (AlarmRelaySetup1313Obj.ARS_O2LowComboBox.getSelectedIndex() == 0) {
      LowO2 = 1;
    }
    else {
      LowO2 = 0;
    }
    if ( (O2high > 0.005) | (O2high < -0.005)) {
      AlarmRelaySetup1313Obj.ARS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2High.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_O2High.setToolTipText("Enter Oxygen high value");
    if (AlarmRelaySetup1313Obj.ARS_O2HighComboBox.getSelectedIndex() == 0) {
      HighO2 = 1;
    }
    else {
      HighO2 = 0;
    }

    if (OmgUnit == 1) {
      if ( (mVOClow > 0.005) | (mVOClow < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).
                                                  replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxLow.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
      if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0) {
        LowVOC = 1;
      }
      else {
        LowVOC = 0;
      }
      if ( (mVOChigh > 0.005) | (mVOChigh < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(mVOChigh).
                                                   replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.000");
      }
      AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
      if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0) {
        HighVOC = 1;
      }
      else {
        HighVOC = 0;
      }
    }
    else {
      if ( (VOClow > 0.005) | (VOClow < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(
            ',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxLow.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
      if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0) {
        LowVOC = 1;
      }
      else {
        LowVOC = 0;
      }
      if ( (VOChigh > 0.005) | (VOChigh < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).
                                                   replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
      if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0) {
        HighVOC = 1;
      }
      else {
        HighVOC = 0;
      }
    }

    System.out.println("***A1***,OmgUnit:" + OmgUnit);
    if (OmgUnit == 1) {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(1);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(0);
    }
    AlarmRelaySetup1313Obj.ARS_UnitComboBox.setToolTipText("Change measurement unit for " +
        constant.VOCStrings[SUPPARM.VOCIndex]);
    bz6009.me.repaint();

    /**
     * Load pressure and temperature at VARIOUS places
     */
    if (OmgUnit == 1) {
      AlarmRelaySetup1313Obj.ARS_Pressure.setText(SUPPARM.RefPress + "");
      AlarmRelaySetup1313Obj.ARS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa");
      AlarmRelaySetup1313Obj.ARS_Temperature.setText(SUPPARM.RefTemp + "");
      AlarmRelaySetup1313Obj.ARS_Temperature.setToolTipText(
          "Enter the Normalisation temperature in " +
          ( (char) 176) + "C");
      AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(true);
      AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(true);
      AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(true);
      AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(true);
      AlarmRelaySetup1313Obj.PresTextLabel.setVisible(true);
      AlarmRelaySetup1313Obj.TempTextLabel.setVisible(true);
      AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" mg/m3");
      AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" mg/m3");
    }
    else {
      AlarmRelaySetup1313Obj.ARS_Pressure.setText(SUPPARM.RefPress + "");
      AlarmRelaySetup1313Obj.ARS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa");
      AlarmRelaySetup1313Obj.ARS_Temperature.setText(SUPPARM.RefTemp + "");
      AlarmRelaySetup1313Obj.ARS_Temperature.setToolTipText(
          "Enter the Normalisation temperature in " +
          ( (char) 176) +
          "C");
      AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(false);
      AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(false);
      AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(false);
      AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(false);
      AlarmRelaySetup1313Obj.PresTextLabel.setVisible(false);
      AlarmRelaySetup1313Obj.TempTextLabel.setVisible(false);
      AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" %");
      AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" %");
    }

    /**
     * Determine 1313 values to be set back
     */
    CO2LA = (int) Math.round(CO2low * 2457.6);
    CO2HA = (int) Math.round(CO2high * 2457.6);
    O2LA = (int) Math.round(O2low * 245.76);
    O2HA = (int) Math.round(O2high * 245.76);
    VOCLA = (int) Math.round(VOClow * 24576 / VOCFullScale);
    VOCHA = (int) Math.round(VOChigh * 24576 / VOCFullScale);

    AlarmsStatus = 0;
    if (HighVOC == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[1];
    }
    if (HighO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[3];
    }
    if (HighCO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[4];
    }
    if (LowVOC == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[5];
    }
    if (LowO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[7];
    }
    if (LowCO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[8];
    }

    /**
     * Read back the alarm settings and verify them
     */
    if (!Measurement.SERIAL.write("A_L_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    Stri = Stri + ',';

    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(1, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != CO2LA)) {
      bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !\n");
      return 1;
    } //CO2LowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(2, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != CO2HA)) {
      bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !\n");
      return 1;
    } //CO2HighAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(3, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != O2LA)) {
      bz6009.statusTextArea.append("Bad O2LL data received from 1313 !\n");
      return 1;
    } //O2LowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(4, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != O2HA)) {
      bz6009.statusTextArea.append("Bad O2HL data received from 1313 !\n");
      return 1;
    } //O2HighAlarm_Limit

    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(7, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != VOCLA)) {
      bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !\n");
      return 1;
    } //CHxLowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(8, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != VOCHA)) {
      bz6009.statusTextArea.append("A:Bad CHxHL data received from 1313 !\n");
      return 1;
    } //CHxHighAlarm_Limit

    /**
     * Read back the current alarm status and verify it
     */
    if (!Measurement.SERIAL.write("A_E?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    try {
      XInt = Integer.parseInt(Stri.substring(0, Stri.length() - 0));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }

    System.out.println("B:XInt:" + XInt + " AlarmsStatus:" + AlarmsStatus);
    if ( (XInt != AlarmsStatus) | (Status != 0)) {
      bz6009.statusTextArea.append("Bad Alarms Status Data received from 1313 !\n");
      return 1;
    }

    /**
     * Restart the measurement on the 1313 and show the alarm relay setup
     */
    if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1) {
      return 1;
    }

    bz6009.me.remove(bz6009.statusPanel);
    Error_ByVal = 0;
    bz6009.me.getContentPane().add(AlarmRelaySetup1313Obj);
    bz6009.me.show();
    bz6009.ARS_started = true;
    return Error_ByVal;
  }

  void Setup024() {

    if (Error_AnalogSetup() == 1) {
      bz6009.statusTextArea.append("Error setting up Analogue Output !\n");
      if (!RS232A.RS232Error.equals("OK")) {
        bz6009.statusTextArea.append("Error setting up Analogue Output !\n");
      }
    }
    if (Measurement.SERIAL.Error_ClosePort1308() == 1) {
      bz6009.statusTextArea.append(RS232A.RS232Error + "\n");
    }
    if (SUPPARM.Error_WriteSetup()) {
      bz6009.statusTextArea.append("Error writing Setupfile");
    }

  }

}
