import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.io.File;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame implements ActionListener ,ItemListener,KeyListener,DocumentListener
{

  //------------------------------------------------
  //MESSAGE MENU
  //------------------------------------------------
  static int measuring = 0;
  static int calibrating = 0;
  static int calibrate_zero_requested = 0;
  static int calibrate_gain_requested = 0;
  static int calibrate_active = 0;
  static int intcal_selected = 0;
  static int stopping = 0;
  static boolean setSelected = false;


  static JFrame me;

  static JMenuItem startmeasurement;
  static JMenuItem stopmeasurement;
  static JMenuItem startcalibration;
  static JMenuItem startintercalibration;
  static JMenuItem stopcalibration;
  static JMenuItem about;

  static JMenuItem setup;
  static JMenuItem analogOutputSetup;
  static JMenuItem alarmRelaysSetup;
  static JMenuItem test1313;
  static JMenuItem clockAdjustment;
  static JMenuItem stopUtility;
  static JMenuItem exit;

  //------------------------------------------------
  //PANEL 1
  //------------------------------------------------
  static JComboBox autoStartChoice;
  static JComboBox Connection1313ComChoice;
  static JComboBox RemoteChoice;
  static JComboBox RemoteComChoice;
  static JComboBox DataRecordingChoice;
  static JComboBox DateStampChoice;
  static JComboBox SerialNoChoice;
  static JComboBox ExcelDataRecordingChoice;
  static JComboBox RemoteInterfaceProtocolChoice;
  static JTextField COMLISlaveAddress;

  JComboBox StatusChoice;


  //------------------------------------------------
  //PANEL 2
  //------------------------------------------------
  static JButton selectFileButton;
  JTextField FilenameField;

  JTextField AverTimeField;
  JTextField CO2BottomScaleField;
  JTextField CO2FullScaleField;
  JTextField O2BottomScaleField;
  JTextField O2FullScaleField;
  JTextField VOCBottomScaleField;
  JTextField VOCFullScaleField;
  JTextField SamplingPeriodField;
  JTextField FlushingTimeField;
  static JTextField RefPressureValueField;
  static JTextField RefTemperatureValueField;
  JTextArea RepeatedSamplingSequenceTextArea;
  static JLabel RefPressureUnitField;
  static JLabel RefTemperatureUnitField;

  JLabel AverTimeLabelCO2;
  JLabel AverTimeLabelVOC;


  //------------------------------------------------
  //PANEL GENERAL
  //------------------------------------------------
  static JPanel setupPanel;
  static boolean setupMenuSelected = false;


  static JLabel PressureTextLabel;
  static JLabel TempTextLabel;

  static JComboBox CO2Choice;
  static JComboBox O2Choice;
  static JComboBox VOCChoice;
  static JComboBox mgUnitChoice;
  static JButton okSetup;
  static JButton cancelSetup;

  static JPanel measWindow;

  static JComboBox TempNoChoice;
  static JComboBox PressNoChoice;
  static JComboBox GasChNoChoice;
  static JLabel TempNoText;
  static JLabel PressNoText;
  static JLabel TempTextVal;
  static JLabel PressTextVal;
  static JLabel CO2ValText;
  static JLabel O2ValText;
  static JLabel CHxValText;
  static JLabel TempText;
  static JLabel PressText;
  static JLabel CO2Text;
  static JLabel O2Text;
  static JLabel CHxText;


  static JPanel statusPanel;

  static boolean calibPaneAdded = false;
  static JPanel calibPane;
  static JTextField multNumberTextField;
  static JComboBox CHxGasComboBox;
  static JCheckBox GasO2CheckBox;
  static JCheckBox GasCO2CheckBox;
  static JCheckBox GasCHxCheckBox;
  static JTextField calValTextFieldO2;
  static JTextField calValTextFieldCO2;
  static JTextField calValTextFieldCHx;
  static JButton calibTypeZeroButton;
  static JButton calibTypeGainButton;
  CALIB calib;

  static int multSensorCount;

  static int measurementJustStarted = 0;
  static int measurementJustStarted2 = 0;
  static int adjust1313Clock = 0;
  static int adjustingTime = 0;
  static int analogSetup = 0;
  static int alarmRelaySetup = 0;
  static int performingAnalogueOutputSetup = 0;

  static JPanel logoPane;
  static int lastCHxGasSelectedIndex = 0;
  int lastLastCHxGasSelectedIndex = 0;
  static boolean SF6only = false;

  public static boolean AOS_Starting = false;
  public static boolean finishedStartingAnalogSetup = false;
  public static boolean ARS_started = false;
  static int lastCalChannel = 0;

  // true while the window may be closed
  static boolean closeWindow = false;

  static String appName;

  public void actionPerformed(ActionEvent ae)
  {
    String arg = ae.getActionCommand();

    Object source = ae.getSource();

    if (source == selectFileButton)
    {
      int backslash = FilenameField.getText().lastIndexOf('\\');
      String datapath = FilenameField.getText().substring(0, backslash + 1);
      System.out.println("DataPath:" + datapath);
      JFileChooser jfileChooser = new JFileChooser(datapath);
      int valg = jfileChooser.showDialog(me, "Select Data File");
      if (valg == JFileChooser.APPROVE_OPTION)
      {
        File selectedfile = jfileChooser.getSelectedFile();
        FilenameField.setText(selectedfile.getPath());
        FilenameField.repaint();
        setupPanel.repaint();
        DFILE.newSerialNo = 1;
      }
    }

    if (source == okSetup)
    {
      if (setupMenuSelected)
      {
        if (!validSetup())
        {
          return;
        }
      }
      setSelected = false;
      super.remove(setupPanel);
      setupMenuSelected = false;

      startmeasurement.setEnabled(true);

      setup.setEnabled(true);
      exit.setEnabled(true);
      startcalibration.setEnabled(true);
      startintercalibration.setEnabled(true);

      analogOutputSetup.setEnabled(true);
      alarmRelaysSetup.setEnabled(true);
      test1313.setEnabled(true);
      clockAdjustment.setEnabled(true);
      super.getContentPane().add(logoPane);
      me.repaint();
      me.validate();
      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("E,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;

    }
    if (source == cancelSetup)
    {
      FilenameField.setText(SUPPARM.DataFileName);
      setSelected = false;
      super.remove(setupPanel);
      setupMenuSelected = false;
      startmeasurement.setEnabled(true);
      setup.setEnabled(true);
      exit.setEnabled(true);
      startcalibration.setEnabled(true);
      startintercalibration.setEnabled(true);
      analogOutputSetup.setEnabled(true);
      alarmRelaysSetup.setEnabled(true);
      test1313.setEnabled(true);
      clockAdjustment.setEnabled(true);

      super.getContentPane().add(logoPane);
      me.repaint();
      me.validate();
      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("D,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;
    }

    if (source == calibTypeZeroButton)
    {
      System.out.println("(source == calibTypeZeroButton)");
      if (validateCalibration(0) == 1)
      {
        // gas index from the combo box, skipping index 21 (SF6)
        if (SF6only)
        {
          SUPPARM.VOCIndex = 21;
        }
        else
        {
          SUPPARM.VOCIndex = CHxGasComboBox.getSelectedIndex() + 1;
          if (SUPPARM.VOCIndex >= 21)
          {
            SUPPARM.VOCIndex = SUPPARM.VOCIndex + 1;
          }
        }
        calibrate_zero_requested = 1;

        System.out.println("calibrate_zero_requested = 1");

        System.out.println("(*****zerocalib)SUPPARM.VOCIndex:" + SUPPARM.VOCIndex + " text:" + constant.VOCStrings[SUPPARM.VOCIndex]);

        calibTypeZeroButton.setEnabled(false);
        calibTypeGainButton.setEnabled(false);
        multNumberTextField.setEnabled(false);
        CHxGasComboBox.setEnabled(false);
        calValTextFieldO2.setEnabled(false);
        calValTextFieldCO2.setEnabled(false);
        calValTextFieldCHx.setEnabled(false);
        GasO2CheckBox.setEnabled(false);
        GasCO2CheckBox.setEnabled(false);
        GasCHxCheckBox.setEnabled(false);
        System.out.println("B:stopcalibration.setEnabled(false)");
        stopcalibration.setEnabled(false);
        do
        {
          Measurement.SERIAL.wait(10);
        }
        while (calibrate_active == 0);
      }
    }
    if (source == calibTypeGainButton)
    {
      System.out.println("(source == calibTypeGainButton)");
      if (validateCalibration(1) == 1)
      {
        // gas index from the combo box, skipping index 21 (SF6)
        if (SF6only)
        {
          SUPPARM.VOCIndex = 21;
        }
        else
        {
          SUPPARM.VOCIndex = CHxGasComboBox.getSelectedIndex() + 1;
          if (SUPPARM.VOCIndex >= 21)
          {
            SUPPARM.VOCIndex = SUPPARM.VOCIndex + 1;
          }
        }
        calibrate_gain_requested = 1;

        System.out.println("calibrate_gain_requested = 1");

        System.out.println("(*****gaincalib)SUPPARM.VOCIndex:" + SUPPARM.VOCIndex + " text:" + constant.VOCStrings[SUPPARM.
                           VOCIndex]);

        calibTypeZeroButton.setEnabled(false);
        calibTypeGainButton.setEnabled(false);
        multNumberTextField.setEnabled(false);
        GasO2CheckBox.setEnabled(false);
        GasCO2CheckBox.setEnabled(false);
        GasCHxCheckBox.setEnabled(false);
        CHxGasComboBox.setEnabled(false);
        calValTextFieldO2.setEnabled(false);
        calValTextFieldCO2.setEnabled(false);
        calValTextFieldCHx.setEnabled(false);
        stopcalibration.setEnabled(false);
        System.out.println("C:stopcalibration.setEnabled(false)");
        do
        {
          Measurement.SERIAL.wait(10);
        }
        while (calibrate_active == 0);
      }
    }

    if (source == COMLISlaveAddress)
    {
    }

    if (source ==  FilenameField)
    {
      SUPPARM.DataFileName = arg;
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }

    if (source ==  multNumberTextField)
    {
      if (SUPPARM.Exist1309 == 0)
      {
        JOptionPane.showMessageDialog(me, "No multiplexers is available", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      int multNo = 1;
      try
      {
        multNo = Integer.parseInt(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me, "The selected multiplexer number is invalid", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      //-- avoid error massage for the same multiplexer number  --
      if (multNo == lastCalChannel)
      {
        return;
      }
      else
      {
        lastCalChannel = multNo;
      }

      System.out.println("B:multNo:" + multNo +
                         " SUPPARM.Valid1309[1]:" + SUPPARM.Valid1309[1] +
                         " SUPPARM.Valid1309[2]:" + SUPPARM.Valid1309[2] +
                         " SUPPARM.Valid1309[3]:" + SUPPARM.Valid1309[3]);

      if ((multNo >= 1 & multNo <= 12) & SUPPARM.Valid1309[1] == 0)
      {
        JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if ((multNo >= 13 & multNo <= 24) & SUPPARM.Valid1309[2] == 0)
      {
        JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if ((multNo >= 25 & multNo <= 36) & SUPPARM.Valid1309[3] == 0)
      {
        JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if ((multNo < 1 | multNo > 36))
      {
        JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      SUPPARM.CalChannel = multNo;
      System.out.println("(source == multNumberTextField),SUPPARM.CalChannel:" + SUPPARM.CalChannel);
      if (SUPPARM.Error_WriteSetup())
      {
      }

    }

    if (source ==  calValTextFieldO2)
    {
      double calValO2 = 26.0;
      try
      {
        calValO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The O2 calibration value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (calValO2 < 0.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "TheO2 calibration minimum value is 0",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (calValO2 > 100.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The O2 calibration maximum value is 100",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        SUPPARM.CalValO2 = calValO2;
        System.out.println("(source == calValTextFieldO2),SUPPARM.CalValO2:" + SUPPARM.CalValO2);
        if (SUPPARM.Error_WriteSetup())
        {
        }
      }
    }

    if (source ==  calValTextFieldCO2)
    {
      double calValCO2 = 1.0;
      try
      {
        calValCO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CO2 calibration value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (calValCO2 < 0.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CO2 calibration minimum value is 0",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (calValCO2 > 100.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CO2 calibration maximum value is 100",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        SUPPARM.CalValCO2 = calValCO2;
        if (SUPPARM.Error_WriteSetup())
        {
        }
      }
    }

    if (source ==  calValTextFieldCHx)
    {
      double calValCHx = 0.3;
      try
      {
        calValCHx = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CHx calibration value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (calValCHx < 0.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CHx calibration minimum value is 0",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (calValCHx > 100.0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CHx calibration maximum value is 100",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        SUPPARM.CalValVOC = calValCHx;
        if (SUPPARM.Error_WriteSetup())
        {
        }
      }
    }

    if (source ==  SamplingPeriodField)
    {
      int samplePeriod = 60;
      try
      {
        samplePeriod = Integer.parseInt(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Sampling Period is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (samplePeriod < 1)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Sampling Period minimum value is 1",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (samplePeriod > 9999)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Sampling Period maximum value is 9999",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        SUPPARM.SamplingTime = samplePeriod;
        if (SUPPARM.Error_WriteSetup())
        {
        }
      }
    }

    if (source ==  FlushingTimeField)
    {
      int flushTime = 40;
      try
      {
        flushTime = Integer.parseInt(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The flushing time is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (flushTime < 0)
      {
        JOptionPane.showMessageDialog(me,
                                      "The flushing time minimum value is 0",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (flushTime > 9998)
      {
        JOptionPane.showMessageDialog(me,
                                      "The flushing time maximum value is 9998",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else if (flushTime >= Integer.parseInt(SamplingPeriodField.getText()))
      {
        JOptionPane.showMessageDialog(me,
                                      "The flushing time must be smaller than the sampling period",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        SUPPARM.SetupTime = flushTime;
        if (SUPPARM.Error_WriteSetup())
        {
        }
      }
    }

    if (source == AverTimeField)
    {

      int aver;

      try
      {
        aver = Integer.parseInt(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me, "The Averaging Time value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      System.out.println("AverTime:" + aver);
      if (aver < 1 | aver > 999)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Averaging Time must be between 1 and 999 seconds",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      else
      {
        System.out.println("AverTime:" + aver);
        AverTimeLabelCO2.setText("" + aver);
        AverTimeLabelVOC.setText("" + aver);
      }
    }

    if (source ==  CO2BottomScaleField)
    {
      try
      {
        SUPPARM.BSCO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CO2 bottom scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source ==  CO2FullScaleField)
    {
      try
      {
        SUPPARM.FSCO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CO2 full scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source == O2BottomScaleField)
    {
      try
      {
        SUPPARM.BSO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The O2 bottom scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source == O2FullScaleField)
    {
      try
      {
        SUPPARM.FSO2 = Double.valueOf(arg);
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The O2 full scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source == VOCBottomScaleField)
    {
      try
      {
        if (SUPPARM.mgUnit == 1)
        {
          SUPPARM.MBSVOC = Double.valueOf(arg);
        }
        else
        {
          SUPPARM.BSVOC = Double.valueOf(arg);
        }
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CHx bottom scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source == VOCFullScaleField)
    {
      try
      {
        if (SUPPARM.mgUnit == 1)
        {
          SUPPARM.MFSVOC = Double.valueOf(arg);
        }
        else
        {
          SUPPARM.FSVOC = Double.valueOf(arg);
        }
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The CHx full scale value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }

    if (source ==  RefPressureValueField)
    {
      try
      {
        if (SUPPARM.mgUnit == 1)
        {
          SUPPARM.RefPress = Double.valueOf(arg);
        }
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Normalisation Pressure value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      if (SUPPARM.mgUnit == 1)
      {
        // convert the ppm scale limits to mg/m3 at the reference pressure and temperature
        double BSx_VOC = SUPPARM.BSVOC;
        double FSx_VOC = SUPPARM.FSVOC;
        double newRefPress = SUPPARM.RefPress;
        double newRefTemp = SUPPARM.RefTemp;
        double R = 8314.3; //Universal gas constant
        double T0 = 273.15;
        SUPPARM.MBSVOC = constant.VOCMolWeight[SUPPARM.VOCIndex] * newRefPress * 1000 / (R * (T0 + newRefTemp)) * 10000 *
            BSx_VOC;
        SUPPARM.MFSVOC = constant.VOCMolWeight[SUPPARM.VOCIndex] * newRefPress * 1000 / (R * (T0 + newRefTemp)) * 10000 *
            FSx_VOC;

        String str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC).replace(',', '.').trim();
        VOCBottomScaleField.setText(str);
        str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC).replace(',', '.').trim();
        VOCFullScaleField.setText(str);
      }

      if (SUPPARM.Error_WriteSetup())
      {
      }
    }
    if (source ==  RefTemperatureValueField)
    {
      try
      {
        if (SUPPARM.mgUnit == 1)
        {
          SUPPARM.RefTemp = Double.valueOf(arg);
        }
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(me,
                                      "The Normalisation Temperature value is invalid",
                                      appName, JOptionPane.WARNING_MESSAGE);
        return;
      }

      if (SUPPARM.mgUnit == 1)
      {
        // convert the ppm scale limits to mg/m3 at the reference pressure and temperature
        double BSx_VOC = SUPPARM.BSVOC;
        double FSx_VOC = SUPPARM.FSVOC;
        double newRefPress = SUPPARM.RefPress;
        double newRefTemp = SUPPARM.RefTemp;
        double R = 8314.3; //Universal gas constant
        double T0 = 273.15;
        SUPPARM.MBSVOC = constant.VOCMolWeight[SUPPARM.VOCIndex] * newRefPress * 1000 / (R * (T0 + newRefTemp)) * 10000 *
            BSx_VOC;
        SUPPARM.MFSVOC = constant.VOCMolWeight[SUPPARM.VOCIndex] * newRefPress * 1000 / (R * (T0 + newRefTemp)) * 10000 *
            FSx_VOC;

        String str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC).replace(',', '.').trim();
        VOCBottomScaleField.setText(str);
        str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC).replace(',', '.').trim();
        VOCFullScaleField.setText(str);
      }
      if (SUPPARM.Error_WriteSetup())
      {
      }
    }

    if (source == RepeatedSamplingSequenceTextArea)
    {
      int validateError = 0;

      System.out.println("(event)Rep.sampling sequence width:" + RepeatedSamplingSequenceTextArea.getColumns());

      validateError = validateRepeatedSamplingSequence(arg.trim(), false);
      switch (validateError)
      {
      case 0: // OK
        //Write SUPPARM data file
        if (SUPPARM.Error_WriteSetup())
        {
        }
        break;
      case 1: // EBAD_ARG
        JOptionPane.showMessageDialog(me,
                                      "The Repeated Sampling Sequence can only contain positive numbers",
                                      appName, JOptionPane.WARNING_MESSAGE);
        break;
      case 2: // EBAD_LENGTH
        JOptionPane.showMessageDialog(me,
                                      "The Repeated Sampling Sequence is too long.\n" +
                                      "The number of different channels must be 80 or lower",
                                      appName, JOptionPane.WARNING_MESSAGE);
        break;
      case 3: // No channel 0 allowed
        JOptionPane.showMessageDialog(me,
                                      "Channel 0 is not allowed in the Repeated Sampling Sequence",
                                      appName, JOptionPane.WARNING_MESSAGE);
        break;
      case 4: // channel out of range
        JOptionPane.showMessageDialog(me,
                                      "Only Channels in the range 1..36 is allowed",
                                      appName, JOptionPane.WARNING_MESSAGE);
        break;
      default:
      }
    }

    if (source ==  exit)
    {
      System.exit(0);
    }

    if (source ==  about)
    {

      Object[] options2 = {"OK"};
      ImageIcon ii = new ImageIcon("innovaAI.jpg");
      if (SF6only)
      {
        JOptionPane.showOptionDialog(me,
                                     "Application Software Type BZ6010 v" + constant.APPLICATION_VERSION +
                                     "\n"
                                     + "For Type 3429 and 1309\n\n"
                                     + "Copyright 2007\n"
                                     + "All Rights Reserved\n\n"
                                     + "Example Instruments Ltd.",
                                     "BZ6010",
                                     JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                     ii,
                                     options2, options2[0]);

      }
      else
      {
        JOptionPane.showOptionDialog(me,
                                     "Application Software Type BZ6009 v" + constant.APPLICATION_VERSION +
                                     "\n"
                                     + "For Type 1313 and 1309\n\n"
                                     + "Copyright 2007\n"
                                     + "All Rights Reserved\n\n"
                                     + "Example Instruments Ltd.",
                                     appName,
                                     JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                     ii,
                                     options2, options2[0]);
      }
    }

    //------------------------------------------------
    //MEASURMENT MENU
    //------------------------------------------------

    if (source ==  startmeasurement)
    {
      System.out.println("**********PH2***multSensorCount:" + multSensorCount + " Sampling:" + SUPPARM.Sampling);

      System.out.println("SUPPARM.Valid1309[1]:" + SUPPARM.Valid1309[1]);

      boolean is1309Valid = (SUPPARM.Valid1309[1] == 1) | (SUPPARM.Valid1309[2] == 1) |
          (SUPPARM.Valid1309[3] == 1) ? true : false;

      if ((SUPPARM.Sampling == 0) | (!is1309Valid))
      {
        TempNoText.setVisible(false);
        PressNoText.setVisible(false);
        TempNoChoice.setVisible(false);
        PressNoChoice.setVisible(false);
        TempText.setVisible(false);
        TempTextVal.setVisible(false);
        PressText.setVisible(false);
        PressTextVal.setVisible(false);
      }
      else
      {
        TempNoText.setVisible(true);
        PressNoText.setVisible(true);
        TempNoChoice.setVisible(true);
        PressNoChoice.setVisible(true);
        TempText.setVisible(true);
        TempTextVal.setVisible(true);
        PressText.setVisible(true);
        PressTextVal.setVisible(true);

        CO2Text.setVisible(true);
        CO2ValText.setVisible(true);
        O2Text.setVisible(true);
        O2ValText.setVisible(true);
        CHxText.setVisible(true);
        CHxValText.setVisible(true);

      }
      repaint();

      SUPPARM.ShownTemp = 1;
      SUPPARM.ShownPress = 1;
      System.out.println("PR2**********,SUPPARM.ShownPress:" + SUPPARM.ShownPress);

      super.remove(calibPane);
      calibPaneAdded = false;

      if (setupMenuSelected)
      {
        if (!validSetup())
        {
          return;
        }
      }
      setSelected = false;
      super.remove(setupPanel);

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      measuring = 1;

      if (stopping != 0)
      {
        stopping = 0;
      }

      PressNoChoice.addItemListener(this);
      TempNoChoice.addItemListener(this);
      GasChNoChoice.addItemListener(this);
      autoStartChoice.addItemListener(this);
      Connection1313ComChoice.addItemListener(this);
      RemoteChoice.addItemListener(this);
      RemoteComChoice.addItemListener(this);
      RemoteInterfaceProtocolChoice.addItemListener(this);

      if (Splice.Used_Protocol == 0)
      {
        COMLISlaveAddress.addActionListener(this);
      }

      DataRecordingChoice.addItemListener(this);
      ExcelDataRecordingChoice.addItemListener(this);
      CO2Choice.addItemListener(this);
      O2Choice.addItemListener(this);
      VOCChoice.addItemListener(this);
      mgUnitChoice.addItemListener(this);

      StatusChoice.addItemListener(this);

      buildStatusWindow();
      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();

      me.show();

      measurementJustStarted = 1;
      measurementJustStarted2 = 1;

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("M,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      DFILE.firsttime = 1;
      Measurement measurement = new Measurement("Measurement");
      System.out.println("Thread Measurement is alive:" + measurement.t.isAlive());
    }

    if (source ==  stopmeasurement)
    {

      CHxValText.setText("   - -  ");
      CO2ValText.setText("   - -  ");
      O2ValText.setText("   - -  ");

      setupMenuSelected = false;
      stopmeasurement.setEnabled(false);

      measuring = 0;
      stopping = 1;

      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("C,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;

      System.out.println("before while, stopping:" + stopping);

      do
      {
        wait(10);
      }
      while (stopping == 1);

      startmeasurement.setEnabled(true);
      setup.setEnabled(true);
      exit.setEnabled(true);
      startcalibration.setEnabled(true);
      startintercalibration.setEnabled(true);
      analogOutputSetup.setEnabled(true);
      alarmRelaysSetup.setEnabled(true);
      test1313.setEnabled(true);
      clockAdjustment.setEnabled(true);
      System.out.println("after while, stopping:" + stopping);
      super.remove(measWindow);
      super.getContentPane().add(logoPane);
      me.repaint();
      me.validate();
    }

    //------------------------------------------------
    //SETUP MENU
    //------------------------------------------------

    if (source ==  setup)
    {

      super.remove(calibPane);
      calibPaneAdded = false;

      setSelected = true;

      autoStartChoice.addItemListener(this);
      Connection1313ComChoice.addItemListener(this);
      RemoteChoice.addItemListener(this);
      RemoteComChoice.addItemListener(this);
      RemoteInterfaceProtocolChoice.addItemListener(this);
      if (Splice.Used_Protocol == 0)
      {
        COMLISlaveAddress.addActionListener(this);
      }
      DataRecordingChoice.addItemListener(this);
      ExcelDataRecordingChoice.addItemListener(this);

      CO2Choice.addItemListener(this);
      O2Choice.addItemListener(this);
      VOCChoice.addItemListener(this);
      mgUnitChoice.addItemListener(this);

      StatusChoice.addItemListener(this);

      System.out.println("Z:SUPPARM.mgUnit:" + SUPPARM.mgUnit);
      if (SUPPARM.AutoStart == 1)
      {
        autoStartChoice.setSelectedIndex(0);
      }
      else
      {
        autoStartChoice.setSelectedIndex(1);
      }

      switch (SUPPARM.Port1308)
      {
      case 1:
        Connection1313ComChoice.setSelectedIndex(0);
        break;
      case 2:
        Connection1313ComChoice.setSelectedIndex(1);
        break;
      case 3:
        Connection1313ComChoice.setSelectedIndex(2);
        break;
      case 4:
        Connection1313ComChoice.setSelectedIndex(3);
        break;
      case 5:
        Connection1313ComChoice.setSelectedIndex(4);
        break;
      case 6:
        Connection1313ComChoice.setSelectedIndex(5);
        break;
      case 7:
        Connection1313ComChoice.setSelectedIndex(6);
        break;
      case 8:
        Connection1313ComChoice.setSelectedIndex(7);
        break;
      case 9:
        Connection1313ComChoice.setSelectedIndex(8);
        break;
      }

      if (SUPPARM.DataOutput == 1)
      {
        RemoteChoice.setSelectedIndex(0);
      }
      else
      {
        RemoteChoice.setSelectedIndex(1);
      }

      switch (SUPPARM.OutPort)
      {
      case 1:
        RemoteComChoice.setSelectedIndex(0);
        break;
      case 2:
        RemoteComChoice.setSelectedIndex(1);
        break;
      case 3:
        RemoteComChoice.setSelectedIndex(2);
        break;
      case 4:
        RemoteComChoice.setSelectedIndex(3);
        break;
      case 5:
        RemoteComChoice.setSelectedIndex(4);
        break;
      case 6:
        RemoteComChoice.setSelectedIndex(5);
        break;
      case 7:
        RemoteComChoice.setSelectedIndex(6);
        break;
      case 8:
        RemoteComChoice.setSelectedIndex(7);
        break;
      case 9:
        RemoteComChoice.setSelectedIndex(8);
        break;
      }

      if (Splice.Used_Protocol == 0)
      {
        RemoteInterfaceProtocolChoice.setSelectedIndex(0);
      }
      else
      {
        RemoteInterfaceProtocolChoice.setSelectedIndex(1);
      }
      COMLISlaveAddress.setText("" + Splice.COMLI_SlaveAddress);

      if (SUPPARM.FileStore)
      {
        DataRecordingChoice.setSelectedIndex(0);
      }
      else
      {
        DataRecordingChoice.setSelectedIndex(1);
      }

      if (SUPPARM.DateTimeStamp)
      {
        DateStampChoice.setSelectedIndex(0);
      }
      else
      {
        DateStampChoice.setSelectedIndex(1);
      }

      if (SUPPARM.SerialNoStamp)
      {
        SerialNoChoice.setSelectedIndex(0);
      }
      else
      {
        SerialNoChoice.setSelectedIndex(1);
      }

      if (SUPPARM.FileStore)
      {
        ExcelDataRecordingChoice.setEnabled(true);
      }
      else
      {
        ExcelDataRecordingChoice.setEnabled(false);
      }

      if (SUPPARM.CO2Graph == 1)
      {
        CO2Choice.setSelectedIndex(0);
      }
      else
      {
        CO2Choice.setSelectedIndex(1);
      }

      if (SUPPARM.O2Graph == 1)
      {
        O2Choice.setSelectedIndex(0);
      }
      else
      {
        O2Choice.setSelectedIndex(1);
      }

      if (SUPPARM.VOCGraph == 1)
      {
        VOCChoice.setSelectedIndex(0);
      }
      else
      {
        VOCChoice.setSelectedIndex(1);
      }

      AverTimeField.setText("" + SUPPARM.AverTime);
      AverTimeLabelCO2.setText("" + SUPPARM.AverTime);
      AverTimeLabelVOC.setText("" + SUPPARM.AverTime);

      CO2BottomScaleField.setText("" + SUPPARM.BSCO2);
      O2BottomScaleField.setText("" + SUPPARM.BSO2);
      if (SUPPARM.mgUnit == 1)
      {
        String str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC).replace(',', '.').trim();
        VOCBottomScaleField.setText(str);
      }
      else
      {
        String str = new PrintfFormat("%7.2f").sprintf(SUPPARM.BSVOC).replace(',', '.').trim();
        VOCBottomScaleField.setText(str);
      }

      CO2FullScaleField.setText("" + SUPPARM.FSCO2);
      O2FullScaleField.setText("" + SUPPARM.FSO2);
      if (SUPPARM.mgUnit == 1)
      {
        String str = new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC).replace(',', '.').trim();
        VOCFullScaleField.setText(str);
      }
      else
      {
        String str = new PrintfFormat("%7.2f").sprintf(SUPPARM.FSVOC).replace(',', '.').trim();
        VOCFullScaleField.setText(str);
      }

      SamplingPeriodField.setText("" + SUPPARM.SamplingTime);
      FlushingTimeField.setText("" + SUPPARM.SetupTime);

      if (SUPPARM.Sampling == 1)
      {
        StatusChoice.setSelectedIndex(0);
      }
      else
      {
        StatusChoice.setSelectedIndex(1);
      }

      if (SUPPARM.mgUnit == 1)
      {
        System.out.println("Z:RefPressureUnitField.setVisible(true)");
        RefPressureUnitField.setVisible(true);
        System.out.println("Z:RefTemperatureUnitField.setVisible(true)");
        RefTemperatureUnitField.setVisible(true);
        RefTemperatureUnitField.setText(" \u00b0C");

        RefPressureValueField.setText("" + SUPPARM.RefPress);
        RefPressureValueField.setVisible(true);
        RefTemperatureValueField.setText("" + SUPPARM.RefTemp);
        RefTemperatureValueField.setVisible(true);

        PressureTextLabel.setVisible(true);
        TempTextLabel.setVisible(true);

        mgUnitChoice.setSelectedIndex(0);
      }
      else
      {
        System.out.println("Z:RefPressureUnitField.setVisible(false)");
        RefPressureUnitField.setVisible(false);
        System.out.println("Z:RefTemperatureUnitField.setVisible(false)");
        RefTemperatureUnitField.setVisible(false);

        RefPressureValueField.setText(" ");
        RefPressureValueField.setVisible(false);
        RefTemperatureValueField.setText(" ");
        RefTemperatureValueField.setVisible(false);

        PressureTextLabel.setVisible(false);
        TempTextLabel.setVisible(false);

        mgUnitChoice.setSelectedIndex(1);
      }

      //-------------------------------------------------------------

      // the sequence is broken once onto a second line after 80 characters
      String sdensR = "" + SUPPARM.ScanArray[1];

      boolean linielaenge = true;

      for (int i = 2; i <= SUPPARM.ScanArray[0]; i++)
      {
        if (linielaenge & sdensR.length() > 79)
        {
          linielaenge = false;
          sdensR += ("\n" + SUPPARM.ScanArray[i]);
        }
        else
        {
          sdensR += (" " + SUPPARM.ScanArray[i]);
        }
      } // ending for

      //-------------------------------------------------------------

      RepeatedSamplingSequenceTextArea.setText(sdensR);

      //========
      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      setupMenuSelected = true;

      super.remove(logoPane);
      me.getContentPane().add(setupPanel);
      me.show();

      me.repaint();

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("L,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
    }

    if (source ==  analogOutputSetup)
    {
      super.remove(calibPane);
      super.remove(setupPanel);

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      stopmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      stopcalibration.setEnabled(false);
      System.out.println("D:stopcalibration.setEnabled(false)");
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      analogSetup = 1;
      performingAnalogueOutputSetup = 1;

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      stopping = 0;

      AOS_Starting = true;
      finishedStartingAnalogSetup = false;

      System.out.println("(source == analogOutputSetup),AOS_Starting:" + AOS_Starting);

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("K,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      SETUP3 setup3 = new SETUP3("Analogue Output Set-up");
      System.out.println("Thread Analogue Output Set-up is alive:" + setup3.t.isAlive());
    }

    if (source == alarmRelaysSetup)
    {
      super.remove(calibPane);
      calibPane.setVisible(false);
      calibPaneAdded = false;

      super.remove(calibPane);
      super.remove(setupPanel);

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      stopmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      stopcalibration.setEnabled(false);
      System.out.println("E:stopcalibration.setEnabled(false)");
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      analogSetup = 0;
      alarmRelaySetup = 1;
      performingAnalogueOutputSetup = 0;

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      stopping = 0;

      ARS_started = false;

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      System.out.println("J,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      SETUP3 setup3 = new SETUP3("Alarm Relay Set-up");
      System.out.println("Thread Alarm Relay Set-up is alive:" + setup3.t.isAlive());
    }

    if (source == startcalibration)
    {

      if (setupMenuSelected)
      {
        if (!validSetup())
        {
          return;
        }
      }

      System.out.println("startcalibration selected");

      buildCalibrationWindow();

      super.remove(setupPanel);
      setSelected = false;

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      calibrating = 1;
      System.out.println("at startcalibration,calibrating:" + calibrating);
      calibrate_zero_requested = 0;
      calibrate_active = 0;
      System.out.println("calibrate_active = 0,calibrate_zero_requested = 0");

      stopping = 0;
      intcal_selected = 0;

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      lastCHxGasSelectedIndex = CHxGasComboBox.getSelectedIndex();
      lastLastCHxGasSelectedIndex = lastCHxGasSelectedIndex;
      System.out.println("lastCHxGasSelectedIndex:" + lastCHxGasSelectedIndex);

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("I,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      calib = new CALIB("Calibration");
      System.out.println("Thread Calibration is alive:" + calib.t.isAlive());
    }

    if (source ==  startintercalibration)
    {

      if (setupMenuSelected)
      {
        if (!validSetup())
        {
          return;
        }
      }

      System.out.println("startintercalibration selected");

      super.remove(calibPane);
      calibPane.setVisible(false);
      calibPaneAdded = false;

      super.remove(setupPanel);
      super.remove(setupPanel);
      setSelected = false;

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      calibrating = 1;
      System.out.println("at startintercalibration,calibrating:" + calibrating);
      calibrate_zero_requested = 0;
      calibrate_active = 0;
      System.out.println("calibrate_active = 0,calibrate_zero_requested = 0");

      stopping = 0;
      intcal_selected = 1;

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("H,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      INTCALIB intcalib = new INTCALIB("Interference Calibration");
      System.out.println("Thread Interference Calibration is alive:" + intcalib.t.isAlive());
    }

    if (source ==  stopcalibration)
    {
      setupMenuSelected = false;
      stopcalibration.setEnabled(false);
      System.out.println("F:stopcalibration.setEnabled(false)");

      calibrating = 0;
      System.out.println("at stopcalibration,calibrating:" + calibrating);
      stopping = 1;
      calibrate_zero_requested = 0;
      calibrate_active = 0;
      System.out.println("stopcalibration,calibrate_active:" + calibrate_active);

      System.out.println("before while, Calibration stopping:" + stopping);

      do
      {
        wait(10);
      }
      while (stopping == 1);

      System.out.println("after while, stopping:" + stopping);

      if (SERIALOBJ.Port1308Open == 1)
      {
        Measurement.SERIAL.write("S_O;");
        System.out.println("A:write(S_O;)");
        if (!Measurement.SERIAL.isReadQueueEmpty())
        {
          do
          {
            Protocol.ProtocolHandler(timing.OutPortOpen);
            Measurement.SERIAL.emptyReadQueue();
            Protocol.ProtocolHandler(timing.OutPortOpen);

          }
          while (!Measurement.SERIAL.isReadQueueEmpty());

        }
      }

      startmeasurement.setEnabled(true);
      setup.setEnabled(true);
      exit.setEnabled(true);
      startcalibration.setEnabled(true);
      startintercalibration.setEnabled(true);
      analogOutputSetup.setEnabled(true);
      alarmRelaysSetup.setEnabled(true);
      test1313.setEnabled(true);
      clockAdjustment.setEnabled(true);

      if (intcal_selected == 0)
      {
        System.out.println("intcal_selected:" + intcal_selected);

        super.remove(calibPane);
      }
      else
      {
        System.out.println("intcal_selected:" + intcal_selected);
        super.remove(INTCALIB.IntCalibFrameObj);
      }
      super.getContentPane().add(logoPane);
      me.repaint();
      me.validate();

      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("B,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;
    }

    if (source ==  stopUtility)
    {
      setupMenuSelected = false;
      stopUtility.setEnabled(false);
      System.out.println("B:stopUtility.setEnabled(false)");

      adjustingTime = 0;
      stopping = 1;
      System.out.println("before while, stopUtility stopping:" + stopping);

      do
      {
        wait(10);
      }
      while (stopping == 1);

      System.out.println("after while, stopping:" + stopping);

      startmeasurement.setEnabled(true);
      setup.setEnabled(true);
      exit.setEnabled(true);
      startcalibration.setEnabled(true);
      startintercalibration.setEnabled(true);
      analogOutputSetup.setEnabled(true);
      alarmRelaysSetup.setEnabled(true);
      test1313.setEnabled(true);
      clockAdjustment.setEnabled(true);

      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("A,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;

    }

    if (source ==  test1313)
    {
      super.remove(calibPane);
      calibPane.setVisible(false);
      calibPaneAdded = false;

      super.remove(setupPanel);

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      adjust1313Clock = 0;
      adjustingTime = 1;
      stopping = 0;

      stopUtility.setEnabled(true);
      System.out.println("C:stopUtility.setEnabled(true)");

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("G,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      DIVERSE diverse = new DIVERSE("Warning test");
      System.out.println("Thread WarningTest is alive:" + diverse.t.isAlive());
    }

    if (source ==  clockAdjustment)
    {
      super.remove(setupPanel);

      setup.setEnabled(false);
      startmeasurement.setEnabled(false);
      stopmeasurement.setEnabled(false);
      exit.setEnabled(false);
      startcalibration.setEnabled(false);
      startintercalibration.setEnabled(false);
      stopcalibration.setEnabled(false);
      System.out.println("G:stopcalibration.setEnabled(false)");
      analogOutputSetup.setEnabled(false);
      alarmRelaysSetup.setEnabled(false);
      test1313.setEnabled(false);
      clockAdjustment.setEnabled(false);

      super.remove(logoPane);
      me.getContentPane().add(statusPanel);
      clearStatusPanel();
      me.show();

      adjust1313Clock = 1;
      adjustingTime = 1;
      stopping = 0;

      System.out.println("D:stopUtility.setEnabled(true)");

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("F,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      DIVERSE diverse = new DIVERSE("ClockAdjustment");
      System.out.println("Thread ClockAdjustment is alive:" + diverse.t.isAlive());

    }

    repaint();
  } //end actionPerformed

}
