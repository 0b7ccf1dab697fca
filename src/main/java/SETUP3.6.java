import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

// Alarm relay setup: writes the chosen alarm limits and relay states to the instrument,
// restores the main window afterwards, and validates the entered CO2, O2 and VOC limits.
class SETUP3 implements Runnable
{

  static int CO2LA, CO2HA, O2LA, O2HA, VOCLA, VOCHA, AlarmsStatus;
  static int LowCO2, HighCO2, LowO2, HighO2, LowVOC, HighVOC, OmgUnit;

  public static double maxVOClow, minVOChigh;

  static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;

  public static void alarmRelaySetupDone ()
  {
    if (AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.getSelectedIndex() == 0)
      LowCO2 = 1;
    else
      LowCO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.getSelectedIndex() == 0)
      HighCO2 = 1;
    else
      HighCO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_O2LowComboBox.getSelectedIndex() == 0)
      LowO2 = 1;
    else
      LowO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_O2HighComboBox.getSelectedIndex() == 0)
      HighO2 = 1;
    else
      HighO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0)
      LowVOC = 1;
    else
      LowVOC = 0;

    if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0)
      HighVOC = 1;
    else
      HighVOC = 0;

    AlarmsStatus = 0;

    if (HighVOC == 1) AlarmsStatus |= constant.Bit[1];
    if (HighO2 == 1) AlarmsStatus |= constant.Bit[3];
    if (HighCO2 == 1) AlarmsStatus |= constant.Bit[4];
    if (LowVOC == 1) AlarmsStatus |= constant.Bit[5];
    if (LowO2 == 1) AlarmsStatus |= constant.Bit[7];
    if (LowCO2 == 1) AlarmsStatus |= constant.Bit[8];

    System.out.println ("D:LowCO2:"+LowCO2+" AlarmsStatus:"+AlarmsStatus);
    bz6009.statusTextArea.append ("Writing Set-up Data to 1313 ...\n");

    if (!Measurement.SERIAL.write ("A_L_S " + CO2LA + "," + CO2HA + "," + O2LA + "," + O2HA + ",0,1," + VOCLA + "," + VOCHA + ";"))
    {
    }
    if (!Measurement.SERIAL.write ("A_E " + AlarmsStatus + ";"))
    {
    }
    SUPPARM.ANmgunit = SUPPARM.ALmgunit = OmgUnit;
    System.out.println ("alarmRelaySetupDone,SUPPARM.ANmgunit:"+SUPPARM.ANmgunit+" OmgUnit:"+OmgUnit);

    if (SUPPARM.Error_WriteSetup ())
    {
    }
    if (Measurement.SERIAL.Error_ShortStart1308Measurement () == 1)
    {
    }

    bz6009.setupMenuSelected = false;
    bz6009.startmeasurement.setEnabled (true);
    bz6009.setup.setEnabled (true);
    bz6009.exit.setEnabled (true);
    
    bz6009.startcalibration.setEnabled (true);
    bz6009.startintercalibration.setEnabled (true);
    bz6009.analogOutputSetup.setEnabled (true);
    bz6009.alarmRelaysSetup.setEnabled (true);
    bz6009.test1313.setEnabled (true);
    bz6009.clockAdjustment.setEnabled (true);

    bz6009.me.remove (AlarmRelaySetup1313Obj);
    bz6009.me.repaint ();

    bz6009.me.show ();

    bz6009.me.getContentPane ().add (bz6009.logoPane);
    bz6009.me.repaint ();

    bz6009.stopUtility.setEnabled (false);

    bz6009.me.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    bz6009.closeWindow = true;
  }

  private static boolean ARS_validSetup ()
  {
    double LowCO2, HighCO2, MinCO2Low, MaxCO2Low, MinCO2High, MaxCO2High;
    double LowO2, HighO2, MinO2Low, MaxO2Low, MinO2High, MaxO2High, Pressure, Temperature;
    double LowCHx, HighCHx, MinCHxLow, MaxCHxLow, MinCHxHigh, MaxCHxHigh, NormFactor, VOCRange;

    try {LowCO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CO2Low.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The CO2 low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
        return false;
      }

    try {HighCO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CO2High.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The CO2 high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
        return false;
      }

    MinCO2Low = 0.0;
    MaxCO2Low = HighCO2-0.1;
    MinCO2High = LowCO2+0.1;
    MaxCO2High = 10.0;

    if (LowCO2 < MinCO2Low-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCO2Low-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (LowCO2 > MaxCO2Low+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCO2Low+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (HighCO2 < MinCO2High-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCO2High-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
      return false;
    }

    if (HighCO2 > MaxCO2High+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCO2High+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
      return false;
    }

    if (LowCO2 >= HighCO2)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) must be smaller than the CO2 (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }
    try {LowO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_O2Low.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The O2 low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
        return false;
      }

    try {HighO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_O2High.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The O2 high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
        return false;
      }

    MinO2Low = 0.0;
    MaxO2Low = HighO2-1.0;
    MinO2High = LowO2+1.0;
    MaxO2High = 100.0;

    if (LowO2 < MinO2Low-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinO2Low-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
      return false;
    }

    if (LowO2 > MaxO2Low+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxO2Low+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
      return false;
    }

    if (HighO2 < MinO2High-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinO2High-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
      return false;
    }

    if (HighO2 > MaxO2High+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxO2High+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
      return false;
    }

    if (LowO2 >= HighO2)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) must be smaller than the O2 (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (AlarmRelaySetup1313Obj.ARS_UnitComboBox.getSelectedIndex() == 1)
    {
      try {Pressure = Double.valueOf (AlarmRelaySetup1313Obj.ARS_Pressure.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The normalisation Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
          return false;
        }

      if (Pressure < 50.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The minimum normalisation Pressure value is 50 kPa", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
        return false;
      }

      if (Pressure > 150.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The maximum normalisation Pressure value is 150 kPa", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
        return false;
      }

      try {Temperature = Double.valueOf (AlarmRelaySetup1313Obj.ARS_Temperature.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The normalisation Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
          return false;
        }

      if (Temperature < 0.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The minimum normalisation Temperature value is 0 °C", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
        return false;
      }
      if (Temperature > 500.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The maximum normalisation Temperature value is 500 °C", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
        return false;
      }

      VOCRange = constant.VOCData[SUPPARM.VOCIndex][1];
      // scales the VOC limits to the entered normalisation pressure and temperature
      NormFactor = constant.VOCData[SUPPARM.VOCIndex][2]*296.16*Pressure/101.325/(273.16+Temperature);

      try {LowCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxLow.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
          return false;
        }

      try {HighCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxHigh.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
          return false;
        }

      MinCHxLow = 0.0;
      MaxCHxLow = NormFactor*maxVOClow;
      MinCHxHigh = NormFactor*minVOChigh;
      MaxCHxHigh = VOCRange*NormFactor;

      if (LowCHx < MinCHxLow-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxLow-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (LowCHx > MaxCHxLow+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxLow+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (HighCHx < MinCHxHigh-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxHigh-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (HighCHx > MaxCHxHigh+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxHigh+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (LowCHx >= HighCHx)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) must be smaller than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }
    }
    else
    {
      try {LowCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxLow.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
          return false;
        }

      try {HighCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxHigh.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
          return false;
        }

      VOCRange = constant.VOCData[SUPPARM.VOCIndex][1];
      MinCHxLow = 0.0;
      MaxCHxLow = HighCHx-0.001;
      MinCHxHigh = LowCHx+0.001;
      MaxCHxHigh = VOCRange;

      if (LowCHx < MinCHxLow-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxLow-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (LowCHx > MaxCHxLow+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxLow+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (HighCHx < MinCHxHigh-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxHigh-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (HighCHx > MaxCHxHigh+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxHigh+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (LowCHx >= HighCHx)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) must be smaller than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }
    }

    return true;
  }
}
