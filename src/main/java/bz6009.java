/*
 * Runs the main window of a gas monitoring program. A single JFrame builds a logo pane, a setup
 * form, a live-readings panel, a status text area and a calibration form, and swaps them in and
 * out of its content pane as menu commands arrive. Most state is static and shared with other
 * classes such as SUPPARM, Splice, Measurement and the calibration and utility classes, through
 * flags like measuring, calibrating, stopping and calibrate_active. The constructor parses
 * command-line switches, loads the setup file, builds every panel and may start measuring at once.
 * Stop commands set stopping to 1 and poll until other code clears it, while setup and calibration
 * input is checked here and written back to SUPPARM and the setup file.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentListener;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.JOptionPane;
import java.awt.event.KeyEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import javax.swing.JFileChooser;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import javax.swing.event.DocumentEvent;

/**
 * Acts as its own listener for buttons, menu items, combo boxes, key events on the frame and the
 * sequence document. actionPerformed and itemStateChanged dispatch by comparing the event source
 * with the component fields, so a component must be stored in its field before events can reach
 * the right branch. The one instance is kept in me so dialogs and panel swaps can reach it.
 */
class bz6009 extends JFrame implements ActionListener, ItemListener, KeyListener, DocumentListener {

  /**
   * The constructor resets noDeltaTime to 0, firstTime to true and AverDeltaTimeF to 0.0 before
   * any panel is built; the other timing fields keep their Java defaults.
   */
  static int noDeltaTime;
  /**
   * The one frame instance, set first in the constructor. Dialogs use it as parent and
   * buildStatusWindow registers key events through it, so it must be set before any build method
   * runs.
   */
  static JFrame me;
  static long[] DeltaTime = new long[3];
  static long AverDeltaTime;
  static double AverDeltaTimeF, lastTime;
  static boolean firstTime;
  /**
   * Menu items created by buildMenu. Every command that starts a mode disables the start items,
   * and the matching OK, Cancel or stop path enables them again, so their enabled state also shows
   * which mode the window is in.
   */
  static JMenuItem exit, startmeasurement, stopmeasurement, startcalibration, startintercalibration, stopcalibration, about, setup, analogOutputSetup, alarmRelaysSetup, test1313, clockAdjustment, recallFileData, stopUtility;
  /**
   * Setup-form combos built by buildSetupMenu. Each ON/OFF combo uses index 0 for ON and index 1
   * for OFF, and each COM combo uses index n-1 for port n; validSetup and the setup command rely
   * on these positions when converting between the combos and SUPPARM values.
   */
  static JComboBox<String> autoStartChoice;
  static JComboBox<String> Connection1313ComChoice;
  static JComboBox<String> RemoteChoice;
  static JComboBox<String> RemoteComChoice;
  static JComboBox<String> DataRecordingChoice;
  static JComboBox<String> DateStampChoice;
  static JComboBox<String> SerialNoChoice;
  static JComboBox<String> ExcelDataRecordingChoice;
  /**
   * Excel logging interval in minutes as text; validSetup parses it on OK and a non-number rejects
   * the whole setup.
   */
  static JTextField ExcelDataLoggingInterval;

  static JLabel RemoteInterfaceProtocolLabel;
  /**
   * Index 0 selects protocol 0, the only one that shows and checks the slave address; index 1
   * selects protocol 1. validSetup copies the index to Splice.Used_Protocol.
   */
  static JComboBox<String> RemoteInterfaceProtocolChoice;

  static JLabel COMLISlaveAddressLabel;
  /**
   * Slave address as text. validSetup parses it on every OK, but the 1..255 range is enforced only
   * while protocol index 0 is chosen.
   */
  static JTextField COMLISlaveAddress;

  /**
   * Sampling on/off. Index 0 (ON) enables the sampling period, flushing time and sequence inputs
   * through itemStateChanged, and validSetup turns it into SUPPARM.Sampling.
   */
  JComboBox<String> StatusChoice;
  static JButton selectFileButton;
  /**
   * Setup text fields. Pressing Enter in a scale field stores the value in SUPPARM at once, while
   * the limits and the bottom-versus-full comparison are applied only in validSetup when OK is
   * pressed.
   */
  JTextField FilenameField, AverTimeField, CO2BottomScaleField, CO2FullScaleField, O2BottomScaleField, O2FullScaleField, VOCBottomScaleField, VOCFullScaleField;
  JTextField SamplingPeriodField;
  JTextField FlushingTimeField;
  /**
   * Reference pressure in kPa and temperature in °C. They are shown only while the CHx unit is
   * mg/m3, and their text is set to a single blank whenever they are hidden.
   */
  static JTextField RefPressureValueField;
  static JTextField RefTemperatureValueField;

  /**
   * Repeated sampling sequence, one or two lines of channel numbers separated by blanks or line
   * feeds; validSetup parses and stores it.
   */
  JTextArea RepeatedSamplingSequenceTextArea;
  static JLabel RefPressureUnitField;
  static JLabel RefTemperatureUnitField;
  /**
   * Labels that copy the one averaging time typed in AverTimeField; AverTimeLabelCO2 sits in the
   * O2 row and AverTimeLabelVOC in the CHx row.
   */
  JLabel AverTimeLabelCO2, AverTimeLabelVOC;
  static JPanel setupPanel;
  /**
   * True while the setup form is on screen. OK, start measurement and both start-calibration
   * commands run validSetup only when it is true.
   */
  static boolean setupMenuSelected;
  static JLabel PressureTextLabel;
  static JLabel TempTextLabel;
  /**
   * Label naming the current CHx gas in the setup form; an accepted gas change in the calibration
   * form updates it.
   */
  static JLabel VOCGasChoice;

  static JComboBox<String> CO2Choice;
  static JComboBox<String> O2Choice;
  static JComboBox<String> VOCChoice;
  static JComboBox<String> mgUnitChoice;
  static JButton okSetup;
  static JButton cancelSetup;
  /**
   * Panel built by buildMeasureWindow with the title row, the curve and two readings rows.
   * recallFileData puts it on screen and stopmeasurement removes it.
   */
  static JPanel measWindow;
  static JLabel sampleChannelLabel, sampleChannelLabelVal, averagingLabel, averagingLabelVal, autoModeLabel, autoModeLabelVal, recordingLabel, recordingLabelVal, timePerDivLabel, timePerDivLabelVal, timePerDivUnitLabelVal;
  /**
   * Live readout selectors and labels. The temperature and pressure pieces are hidden when
   * sampling is off or no Valid1309 entry is 1.
   */
  static JComboBox<String> TempNoChoice;
  static JComboBox<String> PressNoChoice;
  static JComboBox<String> GasChNoChoice;
  static JLabel TempNoText, PressNoText, TempTextVal, PressTextVal, CO2ValText, O2ValText, CHxValText, TempUnitTextVal, PressUnitTextVal, CO2UnitValText, O2UnitValText, CHxUnitValText, TempText, PressText, CO2Text, O2Text, CHxText;
  static JPanel statusPanel;
  /**
   * Replaced by every buildStatusWindow call; clearStatusPanel empties whichever instance is
   * current.
   */
  static JTextArea statusTextArea;
  JScrollPane scrollStatusPanel;
  curve Curve;

  /**
   * Reset to false wherever calibPane is removed from the frame.
   */
  static boolean calibPaneAdded;
  static JPanel calibPane;
  static JLabel lastCalibTextLabel, calibFooter;
  /**
   * Calibration-form controls, replaced with new components each time buildCalibrationWindow runs,
   * so any reference taken earlier points at a component no longer on screen.
   */
  static JTextField multNumberTextField;
  static JComboBox<String> CHxGasComboBox;
  static JCheckBox GasO2CheckBox, GasCO2CheckBox, GasCHxCheckBox;
  static JTextField calValTextFieldO2, calValTextFieldCO2, calValTextFieldCHx;
  static JLabel measValLabelO2, measValLabelCO2, measValLabelCHx, calibStatusLabelO2, calibStatusLabelCO2, calibStatusLabelCHx;
  static JButton calibTypeZeroButton;
  static JButton calibTypeGainButton;
  static JPanel multTextPanel;
  static JPanel multTextPanelB;
  static JLabel multTextLabel, calibStatusTextLabel;
  CALIB calib;
  static JPanel multNumberPanel;
  static JPanel multNumberPanelB;
  static JPanel intCalibPane;

  /**
   * 1 while a measurement run is active; start measurement and auto start set it, stopmeasurement
   * clears it.
   */
  static int  measuring;
  /**
   * Both set to 1 just before each Measurement object is constructed; this class never clears
   * them.
   */
  static int measurementJustStarted;
  static int measurementJustStarted2;
  /**
   * 1 from either start-calibration command until stopcalibration.
   */
  static int calibrating;
  static int oldMgUnit;

  /**
   * Utility mode flags. test1313 sets adjust1313Clock to 0 and adjustingTime to 1, clockAdjustment
   * sets both to 1, and stopUtility clears adjustingTime. analogSetup, alarmRelaySetup and
   * performingAnalogueOutputSetup are set before a SETUP3 object is constructed.
   */
  static int adjust1313Clock;
  static int adjustingTime;
  static int analogSetup;
  static int alarmRelaySetup;
  static int performingAnalogueOutputSetup;
  /**
   * keyTyped stores the typed character in inputKey and sets KeyPressed; this class never resets
   * KeyPressed.
   */
  static boolean KeyPressed;
  static int inputKey, W, I, Status, J;
  static JPanel logoPane;
  logo Logo;
  static String S;
  static char Ch;
  static int Key;


  /**
   * Combo index of the last accepted CHx gas. itemStateChanged compares each new selection with it
   * and restores it when the user cancels.
   */
  static int lastCHxGasSelectedIndex;
  int lastLastCHxGasSelectedIndex;
  /**
   * Text put back into lastCalibTextLabel after the calibration pane is rebuilt on Cancel; this
   * class only reads it.
   */
  static String lastCalibStri;
  /**
   * Set by the SF6 switch. It forces VOCIndex 21, hides the CHx gas combo, and changes the window
   * title, menu texts and gas labels.
   */
  static boolean SF6only;
  /**
   * AOS_Starting and finishedStartingAnalogSetup are set to true and false when the analogue
   * output set-up starts; ARS_started is cleared when the alarm relay set-up starts.
   */
  public static boolean AOS_Starting;
  public static boolean finishedStartingAnalogSetup;
  public static boolean ARS_started;
  /**
   * Last multiplexer number taken from multNumberTextField, accepted or not. A repeat of the same
   * number returns early, so the same warning is not shown twice.
   */
  static int lastCalChannel;
  /**
   * Request flags. The zero button sets calibrate_zero_requested, the gain button
   * calibrate_gain_requested and an accepted gas change calibrate_voc_requested; both
   * start-calibration commands and stopcalibration clear calibrate_zero_requested.
   */
  static int calibrate_zero_requested, calibrate_voc_requested, calibrate_gain_requested;

  public static boolean offline1313_isPrinted;
  public static boolean offlineRemotePC_isPrinted;

  /**
   * 1 while interference calibration runs, so stopcalibration removes INTCALIB.IntCalibFrameObj
   * instead of calibPane.
   */
  static int intcal_selected;
  static int intCalibType;

  /**
   * Port chosen at the last successful validSetup. It starts at -1, so the first OK always counts
   * as a port change.
   */
  static int oldPort1308;

  /**
   * Follows the close operation: true with DISPOSE_ON_CLOSE, false with DO_NOTHING_ON_CLOSE while
   * a mode is running.
   */
  static boolean closeWindow;
  /**
   * Cleared when a calibration starts and stops; the zero, gain and gas-change paths then wait
   * until other code makes it non-zero.
   */
  static int calibrate_active;

  /**
   * Recounted on every buildMeasureWindow call: six sensors for each valid multiplexer, and one
   * channel for each channel number that Measurement.inUseChNo accepts.
   */
  static int   multChannelCount;
  static int   multSensorCount;
  static String appName;
  /**
   * Gate for itemStateChanged: every item event is ignored unless it is true. Only the setup
   * command sets it; OK, Cancel, start measurement, both start-calibration commands and auto start
   * clear it.
   */
  static boolean setSelected;
  /**
   * SUPPARM.ShownChannel as it was when the measure window was built.
   */
  static int OldShownChannel;
  /**
   * Handshake for stop commands, which set it to 1 and spin until it leaves 1. It is volatile so
   * the polling loop sees writes made on other threads.
   */
  static volatile int stopping;

	public void clearStatusPanel()
	{
	  // Callers run this right after adding statusPanel, so each mode starts with an empty log.
	  statusTextArea.setText("");
	}

  /**
   * Creates a new light-gray, read-only 20 by 60 text area on a new panel and replaces both
   * statics, then registers this object for key events on the frame. The panel is not added to the
   * frame here, so callers call this first and then add statusPanel.
   */
  private void buildStatusWindow()
  {
	  statusPanel = new JPanel();	
	  statusTextArea = new JTextArea(20,60);
	  statusPanel.add(statusTextArea);
	  statusTextArea.setEditable (false);
	  statusTextArea.setBackground (Color.lightGray);
	  me.addKeyListener (this);
	  System.out.println ("+++++++++++++++++++++++buildStatusWindow,me.addKeyListener(this)");
  }


private void buildMeasureWindow ()
  {
  // Builds measWindow with a blue title row at the top, a curve in the middle, and two rows at the
  // bottom: the readings row (temperature, pressure, channel and three gases) and the status row
  // (sampling, averaging, mode, recording and time per division). Initial texts come from SUPPARM
  // and ProtocolRec. The method also fills the three selector combos and recounts multSensorCount
  // and multChannelCount, which buildCalibrationWindow reads afterwards.
  JPanel gridPanel1, gridPanel2, gridPanel3, gridPanel4, gridPanel5,
         gridPanel6, gridPanel7, gridPanel8, gridPanel9, gridPanel10,
         gridPanel11, gridPanel12, gridPanel14, gridPanel16,
         gridPanel17, gridPanel18, gridPanel19, gridPanel20, gridPanel21,
         gridPanel22, gridPanel23, gridPanel24, gridPanel25, gridPanel26,
         gridPanel27, gridPanel28, gridPanel29, gridPanel30, gridPanel31,
         gridPanel32, gridPanel33, gridPanel34, gridPanel35, gridPanel36, gridPanel37;
  Border loweredBorder, loweredBevel;

  // prepare borders
  loweredBorder = BorderFactory.createLineBorder (Color.gray);
  // Only the empty border is kept, so inner cells have no line while each outer cell gets the
  // black line of loweredBevel.
  loweredBorder = BorderFactory.createEmptyBorder();

  loweredBevel = BorderFactory.createLineBorder( Color.black );

  // preparing fonts
  Font ControlActLabelFont = new Font( "Dialog", Font.BOLD, 18);
  Font ControlActUnitFont = new Font( "Dialog", Font.BOLD, 9);
  // row Company title / channel stats
  gridPanel1 = new JPanel();
  // gridPanel1 holds the title row only; gridPanel2 stacks the readings row (gridPanel4) over the
  // status row (gridPanel5).
  gridPanel1.setLayout (new GridLayout (1, 1));
  new JPanel();
  // row company values
  gridPanel2 = new JPanel();
  gridPanel2.setLayout (new GridLayout (2, 1));
  // title row
  gridPanel3 = new JPanel();
  gridPanel3.setLayout( new GridLayout (1, 2));
  gridPanel3.setBackground (Color.blue);
  gridPanel3.setForeground (Color.white);
   // attach row 3 to 1
  gridPanel1.add (gridPanel3);

  //
  // Company Title / statistics
  //
  gridPanel4 = new JPanel();
  // Eight cells in this order: temperature number, temperature, pressure number, pressure, gas
  // channel number, CO2, O2 and CHx. Adding or removing a cell needs the column count changed to
  // match.
  gridPanel4.setLayout( new GridLayout (1, 8));
  gridPanel4.setBackground (Color.white);

   // "remaining items" (buttons etc)
  gridPanel5 = new JPanel();
  // Five cells in this order: sampling, averaging, mode, data recording and time per division.
  gridPanel5.setLayout (new GridLayout (1, 5));
  gridPanel5.setBackground (Color.white);

 // attach 4/5 to 2
  gridPanel2.add( gridPanel4);
  gridPanel2.add( gridPanel5);

  // output of labels

  JLabel companyLabel = new JLabel ("Acme Analyzers");
  companyLabel.setForeground (Color.white);
  companyLabel.setHorizontalAlignment (JLabel.CENTER);
  gridPanel3.add (companyLabel);

  JLabel titleLabel = new JLabel ("Fermentation Monitor");
  titleLabel.setForeground (Color.white);
  titleLabel.setHorizontalAlignment (JLabel.CENTER);
  gridPanel3.add (titleLabel);

  // prepare makegraphpanel

  gridPanel6 = new JPanel();
  gridPanel6.setBorder (loweredBevel);
  gridPanel7 = new JPanel();

  gridPanel7.setBorder (loweredBorder);
  sampleChannelLabel = new JLabel();
  sampleChannelLabelVal = new JLabel();
  sampleChannelLabelVal.setFont (ControlActLabelFont);
  gridPanel7.setLayout (new GridLayout (2, 1));
  // The caption reads Active Channel only when sampling is on and multSensorCount is positive,
  // using the count as it stands at this point.
  if ((SUPPARM.Sampling == 1)&(multSensorCount>0)) {
	
	  sampleChannelLabel.setText ("Active Channel:");
  }
  else sampleChannelLabel.setText ("Sampling:");

  System.out.println ("**********PH1A***multSensorCount:" + multSensorCount + " Sampling:" + SUPPARM.Sampling);
  System.out.println ("SUPPARM.Valid1309[1]:" + SUPPARM.Valid1309[1]);
  // The value shows SUPPARM.ActualChannel when either sampling is on or sensors were counted, and
  // shows Off only when neither holds.
  if ((SUPPARM.Sampling == 1)|(multSensorCount>0) ) sampleChannelLabelVal.setText (""+SUPPARM.ActualChannel);
  else sampleChannelLabelVal.setText ("Off");
  gridPanel7.add (sampleChannelLabel);
  gridPanel7.add (sampleChannelLabelVal);
  gridPanel6.add (gridPanel7);
  gridPanel5.add (gridPanel6);

  gridPanel8 = new JPanel();
  gridPanel8.setBorder (loweredBevel);
  gridPanel9 = new JPanel();
  gridPanel9.setBorder (loweredBorder);
  gridPanel9.setLayout (new GridLayout (2, 1));
  averagingLabel = new JLabel();
  averagingLabelVal = new JLabel();
  averagingLabelVal.setFont (ControlActLabelFont);
  averagingLabel.setText ("Averaging:");
  
  // Averaging reads On only for ProtocolRec.Averaging equal to 1; any other value shows Off.
  if (ProtocolRec.Averaging == 1) {
	  System.out.println ("C:averagingLabelVal.setText(On)");
	  averagingLabelVal.setText ("On");
  }
  else
  {
	  averagingLabelVal.setText ("Off");
  }

  gridPanel9.add (averagingLabel);
  gridPanel9.add (averagingLabelVal);

  gridPanel8.add (gridPanel9);
  gridPanel5.add (gridPanel8);

  gridPanel10 = new JPanel();
  gridPanel10.setBorder (loweredBevel);
  gridPanel11 = new JPanel();
  gridPanel11.setBorder (loweredBorder);
  gridPanel11.setLayout (new GridLayout (2, 1));
  autoModeLabel = new JLabel();
  autoModeLabelVal = new JLabel();
  autoModeLabelVal.setFont (ControlActLabelFont);
  autoModeLabel.setText ("Mode:");
  // Auto when either AutoMode or ForcedAutoMode is 1, otherwise Remote.
  if ((SUPPARM.AutoMode == 1)|(SUPPARM.ForcedAutoMode==1)) autoModeLabelVal.setText ("Auto");
  else autoModeLabelVal.setText ("Remote");
  gridPanel11.add (autoModeLabel);
  gridPanel11.add (autoModeLabelVal);

  gridPanel10.add (gridPanel11);
  gridPanel5.add (gridPanel10);

  gridPanel33 = new JPanel();
  gridPanel33.setBorder (loweredBevel);
  gridPanel34 = new JPanel();
  gridPanel34.setBorder (loweredBorder);
  gridPanel34.setLayout (new GridLayout (2, 1));
  recordingLabel = new JLabel();
  recordingLabelVal = new JLabel();
  recordingLabelVal.setFont (ControlActLabelFont);
  recordingLabel.setText ("Data Recording:");
  // Starts from the stored FileStore flag; validSetup and the DataRecordingChoice listener update
  // this label later.
  if (SUPPARM.FileStore) recordingLabelVal.setText ("On");
  else recordingLabelVal.setText ("Off");
  gridPanel34.add (recordingLabel);
  gridPanel34.add (recordingLabelVal);

  gridPanel33.add (gridPanel34);
  gridPanel5.add (gridPanel33);


  gridPanel12 = new JPanel();
  gridPanel12.setBorder (loweredBorder);
  gridPanel12.setLayout (new GridLayout (2, 1));
  timePerDivLabel = new JLabel ("Time/division:");
  gridPanel12.add (timePerDivLabel);
  gridPanel14 = new JPanel();
  gridPanel12.add (gridPanel14);
  gridPanel14.setLayout (new GridLayout (1, 2));
  // The time-per-division value and unit labels start empty here.
  timePerDivLabelVal = new JLabel();
  timePerDivUnitLabelVal = new JLabel();
  gridPanel14.add (timePerDivLabelVal);
  gridPanel14.add (timePerDivUnitLabelVal);
  timePerDivLabelVal.setFont (ControlActLabelFont);
  timePerDivUnitLabelVal.setFont (ControlActUnitFont);

  gridPanel16 = new JPanel();
  gridPanel16.setBorder (loweredBevel);
  gridPanel16.add (gridPanel12);
  gridPanel5.add( gridPanel16);
  repaint();

  //----------------------------------------------------------------------------------------------------------------

  gridPanel5.setFont (new Font ("Dialog", Font.PLAIN, 8));
  repaint();

  //----------------------------------------------------------------------------------------------------------------
  gridPanel17 = new JPanel();
  gridPanel17.setBorder (loweredBorder);
  gridPanel17.setLayout (new GridLayout (2, 1));
  TempNoText = new JLabel ("Temp No.");
  gridPanel17.add (TempNoText);
  gridPanel18 = new JPanel();
  gridPanel18.add (gridPanel17);
  gridPanel18.setBorder (loweredBevel);
  gridPanel4.add (gridPanel18);


  // Filled with temperature sensor numbers in the loop further down.
  TempNoChoice = new JComboBox<String>();
  TempNoChoice.setToolTipText ("Select the Temperature Sensor input");
  gridPanel17.add (TempNoChoice);

  gridPanel19 = new JPanel();
  gridPanel19.setBorder( loweredBorder);
  gridPanel19.setLayout( new GridLayout( 2, 1));
  TempText = new JLabel( "Temperature");
  gridPanel19.add( TempText);
  gridPanel20 = new JPanel();
  gridPanel19.add( gridPanel20);
  gridPanel20.setLayout( new GridLayout( 1, 2));
  TempTextVal = new JLabel();
  TempUnitTextVal = new JLabel();
  gridPanel20.add( TempTextVal);
  gridPanel20.add( TempUnitTextVal);
  TempTextVal.setFont( ControlActLabelFont);
  TempUnitTextVal.setFont( ControlActUnitFont);
  repaint();
  gridPanel21 = new JPanel();
  gridPanel21.setBorder( loweredBevel);
  gridPanel21.add( gridPanel19);
  gridPanel4.add( gridPanel21);

  //
  // Pressure Channel No
  //
  gridPanel22 = new JPanel();
  gridPanel22.setBorder( loweredBorder);
  gridPanel23 = new JPanel();
  gridPanel23.setBorder( loweredBevel);
  gridPanel22.setLayout( new GridLayout( 2, 1));

  PressNoText =  new JLabel( "Press No.");
  gridPanel22.add( PressNoText);

  PressNoChoice = new JComboBox<String>();
  gridPanel22.add( PressNoChoice);
  PressNoChoice.setToolTipText ("Select the Pressure Sensor input multiplexer");

  gridPanel23.add( gridPanel22);
  gridPanel4.add( gridPanel23);

  //
  // Pressure Channel
  //
  gridPanel24 = new JPanel();
  gridPanel24.setBorder( loweredBorder);
  gridPanel25 = new JPanel();
  gridPanel25.setBorder( loweredBevel);
  gridPanel24.setLayout( new GridLayout( 2, 1));
  PressText = new JLabel( "Pressure");
  gridPanel24.add( PressText);

  gridPanel26 = new JPanel();
  gridPanel24.add( gridPanel26);
  gridPanel26.setLayout( new GridLayout( 1, 2));
  PressTextVal = new JLabel();
  PressUnitTextVal = new JLabel();
  gridPanel26.add( PressTextVal);
  gridPanel26.add( PressUnitTextVal);
  PressTextVal.setFont( ControlActLabelFont);
  PressUnitTextVal.setFont( ControlActUnitFont);
  repaint();
  gridPanel25.add( gridPanel24);
  gridPanel4.add( gridPanel25);
  //
  // Gas Channel No
  //
  gridPanel27 = new JPanel();
  gridPanel27.setBorder( loweredBorder);
  gridPanel28 = new JPanel();
  gridPanel28.setBorder( loweredBevel);
  gridPanel27.setLayout( new GridLayout( 2, 1));
  gridPanel27.add( new JLabel( "Gas Ch. No."));

  GasChNoChoice = new JComboBox<String>( );
  gridPanel27.add( GasChNoChoice);


  gridPanel28.add( gridPanel27);
  gridPanel4.add( gridPanel28);
  // Item 0 is a caption entry, so gas channel n sits at combo index n, and SUPPARM.ShownChannel
  // can be used directly as the index.
  GasChNoChoice.addItem ("1313 Channel");

  // 3 multiplexers with 6 sensor inputs and 12 gas channels each
  for (int i=1;i<=3;i++) {
	// Pass i fills block i: pressure entry "1309 i", temperature numbers 6(i-1)+1 to 6i and gas
	// channels 12(i-1)+1 to 12i. For i = 2 that is temperatures 7..12 and channels 13..24; in
	// total the combos get 3, 18 and 37 items.
	PressNoChoice.addItem ("1309 "+i);
    for (int j=1;j<=6;j++) TempNoChoice.addItem (""+(j+6*(i-1)));
    for (int j=1;j<=12;j++) GasChNoChoice.addItem (""+(j+12*(i-1)));
  }

  // ShownTemp is 1-based, so ShownTemp 7 selects index 6, whose text is 7.
  TempNoChoice.setSelectedIndex (SUPPARM.ShownTemp-1);
  System.out.println ("PressNoChoice.getItemCount:"+PressNoChoice.getItemCount ()+" SUPPARM.ShownPress:"+SUPPARM.ShownPress);

  if (SUPPARM.Sampling == 1) {
    System.out.println ("PressNoChoice.getItemCount():"+PressNoChoice.getItemCount ()+" SUPPARM.ShownPress:"+SUPPARM.ShownPress);

    // Out-of-range values fall back to the first entry. With three items, ShownPress 4 or more, or
    // -1, selects index 0, while ShownPress 2 selects index 1. The pressure selection is set only
    // when sampling is on.
    if (PressNoChoice.getItemCount ()<=SUPPARM.ShownPress-1) PressNoChoice.setSelectedIndex (0);
	else if (SUPPARM.ShownPress==-1) PressNoChoice.setSelectedIndex (0);
    else {
      PressNoChoice.setSelectedIndex (SUPPARM.ShownPress-1);
    }
  }
  GasChNoChoice.setSelectedIndex (SUPPARM.ShownChannel);
  // OldShownChannel keeps this starting choice.
  OldShownChannel = SUPPARM.ShownChannel;

  System.out.println ("BZPROG.java:ShownPress:"+SUPPARM.ShownPress+" count:"+PressNoChoice.getItemCount ());
  System.out.println ("BZPROG.java:ShownTemp:"+SUPPARM.ShownTemp+" count:"+TempNoChoice.getItemCount ());
  System.out.println ("BZPROG.java:ShownChannel:"+SUPPARM.ShownChannel+" count:"+GasChNoChoice.getItemCount ());

  int i = 0;
  int inputIndex = 0;
  // Both counts restart at zero on every build. Each multiplexer i1 whose Valid1309 entry is 1
  // adds six sensors, and each of its channels (i1-1)*12+1 to (i1-1)*12+12 that
  // Measurement.inUseChNo accepts adds one channel. With units 1 and 3 valid, multSensorCount
  // becomes 12 and channels 1..12 and 25..36 are tested.
  multSensorCount = 0;
  multChannelCount = 0;
  for (int i1=1; i1<=3; i1++) {
    if (SUPPARM.Valid1309[i1] == 1) {
  	  System.out.println("meas.java:Mult " + i1);
  	  for (int i2=1; i2<=6; i2++)
  	  {
  		  System.out.println("meas.java:Mult " + i1 + " Sensor " + i2);
  		multSensorCount++;	
  	  }

      int this_multChan;
      for(this_multChan=1;this_multChan<=12;this_multChan++) {
        if (Measurement.inUseChNo((i1-1)*12+this_multChan)) {
        	System.out.println("meas.java:Mult " + i1 + " Channel" + this_multChan);
        	multChannelCount++;
         }
      }
    }
  }

  System.out.println("multSensorCount:" + multSensorCount + " multChannelCount:"+ multChannelCount);


  gridPanel29 = new JPanel();
  gridPanel29.setBorder( loweredBorder);
  gridPanel29.setForeground( Color.blue);
  gridPanel30 = new JPanel();
  gridPanel30.setBorder( loweredBevel);
  gridPanel30.setForeground( Color.blue);
  gridPanel29.setLayout( new GridLayout( 2, 1));
  CO2Text = new JLabel( "Carbon Dioxide");
  CO2Text.setForeground( Color.blue);
  gridPanel29.add( CO2Text);
  CO2ValText = new JLabel();

  // Readings start with this dash placeholder; stopmeasurement and an empty buffer in the channel
  // selector put the same text back.
  CO2ValText.setText("   - -  ");

  CO2UnitValText = new JLabel();
  gridPanel31 = new JPanel();
  gridPanel31.add( CO2ValText);
  gridPanel31.add( CO2UnitValText);
  gridPanel29.add( gridPanel31);
  gridPanel31.setLayout( new GridLayout( 1, 2));

  CO2ValText.setForeground( Color.blue);
  CO2UnitValText.setForeground( Color.blue);
  CO2ValText.setFont( ControlActLabelFont);
  CO2UnitValText.setFont( ControlActUnitFont);
  repaint();
  gridPanel30.add( gridPanel29);
  gridPanel4.add( gridPanel30);
  //
  // oxygen
  //
  gridPanel32 = new JPanel();
  gridPanel32.setBorder( loweredBorder);
  gridPanel32.setForeground( Color.red);
  // gridPanel33 and gridPanel34 are reused here. The recording cells built earlier stay in
  // gridPanel5 because they were already added, and the names now refer to the O2 cells.
  gridPanel33 = new JPanel();
  gridPanel33.setBorder( loweredBevel);
  gridPanel33.setForeground( Color.red);
  gridPanel32.setLayout( new GridLayout( 2, 1));
  O2Text = new JLabel( "Oxygen");
  O2Text.setForeground( Color.red);
  gridPanel32.add( O2Text);
  O2ValText = new JLabel();
  O2ValText.setText("   - -  ");
  O2UnitValText = new JLabel();
  gridPanel34 = new JPanel();
  gridPanel34.add( O2ValText);
  gridPanel34.add( O2UnitValText);
  gridPanel32.add( gridPanel34);
  gridPanel34.setLayout( new GridLayout( 1, 2));
  O2ValText.setForeground( Color.red);
  O2UnitValText.setForeground( Color.red);
  O2ValText.setFont( ControlActLabelFont);
  O2UnitValText.setFont( ControlActUnitFont);
  repaint();
  gridPanel33.add( gridPanel32);
  gridPanel4.add( gridPanel33);

  //
  // VOC
  //
  gridPanel35 = new JPanel();
  gridPanel35.setBorder( loweredBorder);
  gridPanel35.setForeground( Color.green.darker ());
  gridPanel36 = new JPanel();
  gridPanel36.setBorder( loweredBevel);
  gridPanel36.setForeground( Color.green.darker ());
  gridPanel35.setLayout( new GridLayout( 2, 1));
  // For VOCIndex 2, 3, 4, 5, 7, 9, 15, 19, 21 and 23 the gas name gets one leading blank;
  // itemStateChanged uses the same list when the gas changes.
  if ((SUPPARM.VOCIndex==2)|(SUPPARM.VOCIndex==3)|(SUPPARM.VOCIndex==4)|(SUPPARM.VOCIndex==5)|(SUPPARM.VOCIndex==7)|(SUPPARM.VOCIndex==9)|(SUPPARM.VOCIndex==15)|(SUPPARM.VOCIndex==19)|(SUPPARM.VOCIndex==21)|(SUPPARM.VOCIndex==23))
    CHxText = new JLabel( " "+constant.VOCStrings[SUPPARM.VOCIndex]);
  else
    CHxText = new JLabel( constant.VOCStrings[SUPPARM.VOCIndex]);
  CHxText.setForeground( Color.green.darker ());
  gridPanel35.add( CHxText);
  CHxValText = new JLabel();
  CHxValText.setText("   - -  ");
  CHxUnitValText = new JLabel();
  gridPanel37 = new JPanel();
  gridPanel37.add( CHxValText);
  gridPanel37.add( CHxUnitValText);
  gridPanel35.add( gridPanel37);
  gridPanel37.setLayout( new GridLayout( 1, 2));
  CHxValText.setForeground( Color.green.darker ());
  CHxUnitValText.setForeground( Color.green.darker ());
  CHxValText.setFont( ControlActLabelFont);
  CHxUnitValText.setFont( ControlActUnitFont);
  repaint();
  gridPanel36.add( gridPanel35);
  gridPanel4.add( gridPanel36);

  // The centre is a new local curve, not the Curve field. measWindow is only built here and is not
  // added to the frame.
  curve lcurve = new curve();
  measWindow = new JPanel();
  measWindow.setLayout(new BorderLayout());
  measWindow.add (gridPanel1, BorderLayout.NORTH);
  measWindow.add (lcurve, BorderLayout.CENTER);
  measWindow.add (gridPanel2, BorderLayout.SOUTH);
  repaint();
  }




  /**
   * Sets position, span and weights on a shared GridBagConstraints; the caller then sets fill and
   * passes it to setConstraints. GridBagLayout copies the constraints it is given, so the same
   * object can be reused for every cell.
   */
  private void buildConstraints(GridBagConstraints constraints, int x, int y, int w, int h, int weightx, int weighty) {
    constraints.gridx=x;
    constraints.gridy=y;
    constraints.gridwidth=w;
    constraints.gridheight=h;
    constraints.weightx=weightx;
    constraints.weighty=weighty;
  }

  /**
   * Wraps the image from fermsys.jpg in the working directory in a label. ImageIcon does not throw
   * when the file cannot be read, so a missing file gives a blank pane.
   */
  public void buildLogoWindow() {
    logoPane=new JPanel();
    logoPane.setLayout(new BorderLayout());
    JLabel logoImage=new JLabel(new ImageIcon("fermsys.jpg"));
    logoPane.add(logoImage);
  }	  

  /**
   * Builds calibPane: a blue heading and footer around a GridBagLayout form. The form has a
   * last-calibration row, the multiplexer number, the CHx gas, one row each for O2, CO2 and CHx
   * (tick box, calibration value, measured value, status), and Start buttons for zero and gain
   * calibration. Start calibration calls this again, so each call replaces every calibration field
   * with new components built from the current SUPPARM values.
   */
  public void buildCalibrationWindow() {
    Border thinblueLineBorder=BorderFactory.createLineBorder(Color.gray);
    Border noBorder=BorderFactory.createEmptyBorder();
    Border blackLineBorder=BorderFactory.createLineBorder(Color.black);
    calibPane=new JPanel();
    calibPane.setBorder(noBorder);
    calibPane.setLayout(new BorderLayout());
    GridBagLayout calibGridBag=new GridBagLayout();
    GridBagConstraints calibGridConstraints=new GridBagConstraints();
    JPanel topCalibPanel=new JPanel();
    topCalibPanel.setLayout(calibGridBag);
    calibPane.add(topCalibPanel,BorderLayout.CENTER);

		  //headings
    JPanel calibHeadingPanel=new JPanel();
    calibHeadingPanel.setBackground(Color.blue);
    calibHeadingPanel.setForeground(Color.white);
    JLabel topLabel=new JLabel("1313 Gas Calibration");
    topLabel.setForeground(Color.white);
    calibHeadingPanel.add(topLabel);
    calibPane.add(calibHeadingPanel,BorderLayout.NORTH);
    JPanel calibFooterPanel=new JPanel();
    calibFooterPanel.setBackground(Color.blue);
    calibFooterPanel.setForeground(Color.white);
    calibFooter=new JLabel();
    calibFooter.setForeground(Color.white);
    calibFooterPanel.add(calibFooter);
    calibPane.add(calibFooterPanel,BorderLayout.SOUTH);

				//First row
    buildConstraints(calibGridConstraints,0,0,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstB2Panel=new JPanel();
    FirstB2Panel.setBorder(blackLineBorder);
    JPanel FirstB3Panel=new JPanel();
    FirstB3Panel.setBorder(noBorder);
    FirstB2Panel.add(FirstB3Panel);
    // The inner panels keep JPanel's default FlowLayout, which ignores constraint strings passed
    // to add such as "Left" and BorderLayout.CENTER.
    FirstB3Panel.add(new JLabel("Last Calibration"),"Left");
    calibGridBag.setConstraints(FirstB2Panel,calibGridConstraints);
    topCalibPanel.add(FirstB2Panel);
		//Last calibration date and time
    buildConstraints(calibGridConstraints,1,0,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstB2bPanel=new JPanel();
    FirstB2bPanel.setBorder(blackLineBorder);
    JPanel FirstB3bPanel=new JPanel();
    FirstB3bPanel.setBorder(noBorder);
    FirstB2bPanel.add(FirstB3bPanel);
    lastCalibTextLabel=new JLabel();
    FirstB3bPanel.add(lastCalibTextLabel,BorderLayout.CENTER);
    calibGridBag.setConstraints(FirstB2bPanel,calibGridConstraints);
    topCalibPanel.add(FirstB2bPanel);
				//Spacer
    buildConstraints(calibGridConstraints,0,1,1,1,20,425);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstSpacer=new JPanel();
    calibGridBag.setConstraints(FirstSpacer,calibGridConstraints);
    topCalibPanel.add(FirstSpacer);

				//Second row
				//Sensor
    buildConstraints(calibGridConstraints,0,2,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    multTextPanel=new JPanel();
    multTextPanel.setBorder(blackLineBorder);
    multTextPanelB=new JPanel();
    multTextPanelB.setBorder(noBorder);
    multTextPanel.add(multTextPanelB);
    multTextLabel=new JLabel("1309 Channel");
    multTextPanelB.add(multTextLabel,"Left");
    calibGridBag.setConstraints(multTextPanel,calibGridConstraints);
    topCalibPanel.add(multTextPanel);
    // & binds tighter than |, so the row is hidden when sampling is off, or when sampling is on
    // and buildMeasureWindow counted no sensors. buildMeasureWindow must therefore have run first.
    if(SUPPARM.Sampling==0 | SUPPARM.Sampling==1 & multSensorCount==0){
      multTextPanel.setVisible(false);
      multTextPanelB.setVisible(false);
      multTextLabel.setVisible(false);
    }
				//Sensor number
    buildConstraints(calibGridConstraints,1,2,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    multNumberPanel=new JPanel();
    multNumberPanel.setBorder(blackLineBorder);
    multNumberPanelB=new JPanel();
    multNumberPanelB.setBorder(noBorder);
    multNumberPanel.add(multNumberPanelB);
    // Starts with SUPPARM.CalChannel, and lastCalChannel gets the same number, so pressing Enter
    // without a change does nothing.
    multNumberTextField=new JTextField("1",6);
    multNumberTextField.setHorizontalAlignment(JTextField.RIGHT);
    multNumberTextField.setText(""+SUPPARM.CalChannel);
    lastCalChannel=SUPPARM.CalChannel;
    multNumberTextField.addActionListener(this);
    // Focus, mouse and mouse-motion events go to helper objects that receive this frame.
    multNumberTextField.addFocusListener(new Bz6009Closure(this));
    multNumberTextField.addMouseListener(new Bz6009Closure2(this));
    multNumberTextField.addMouseMotionListener(new Bz6009Closure3(this));
    multNumberPanelB.add(multNumberTextField,BorderLayout.CENTER);
    calibGridBag.setConstraints(multNumberPanel,calibGridConstraints);
    topCalibPanel.add(multNumberPanel);
    System.out.println("bz6009.PressNoChoice.getItemCount():"+PressNoChoice.getItemCount());
    System.out.println("***TODO**,SUPPARM.Sampling:"+SUPPARM.Sampling+" multSensorCount:"+multSensorCount);
    if(SUPPARM.Sampling==0 | SUPPARM.Sampling==1 & multSensorCount==0){
      multNumberPanel.setVisible(false);
      multNumberPanelB.setVisible(false);
      multNumberTextField.setVisible(false);
    }

				//Third row
				//Spacer
    buildConstraints(calibGridConstraints,0,3,1,1,20,425);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel ThirdSpacer=new JPanel();
    calibGridBag.setConstraints(ThirdSpacer,calibGridConstraints);
    topCalibPanel.add(ThirdSpacer);

				//Fourth row
				//CHx text
    buildConstraints(calibGridConstraints,0,4,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FourthB2Panel=new JPanel();
    FourthB2Panel.setBorder(blackLineBorder);
    JPanel FourthB3Panel=new JPanel();
    FourthB3Panel.setBorder(noBorder);
    FourthB2Panel.add(FourthB3Panel);
    JLabel CHxLabel;
    if(SF6only==false){
      // The row label and both later CHx labels read SF6 in SF6-only mode and CHx otherwise.
      CHxLabel=new JLabel("CHx");
    }else{
      CHxLabel=new JLabel("SF6");
    }
    FourthB3Panel.add(CHxLabel,"Left");
    calibGridBag.setConstraints(FourthB2Panel,calibGridConstraints);
    topCalibPanel.add(FourthB2Panel);
				//CHx Choice
    buildConstraints(calibGridConstraints,1,4,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FourthB2bPanel=new JPanel();
    FourthB2bPanel.setBorder(blackLineBorder);
    JPanel FourthB3bPanel=new JPanel();
    FourthB3bPanel.setBorder(noBorder);
    FourthB2bPanel.add(FourthB3bPanel);
    CHxGasComboBox=new JComboBox();
    CHxGasComboBox.setToolTipText("Select the CHx gas to be calibrated");
    if(SF6only==false){
      // entry 21 is not offered, so later entries shift down by one
      for(int nIndex=1;nIndex<=constant.NoOfVOCs;nIndex++)
	if(nIndex!=21)
	  CHxGasComboBox.addItem(constant.VOCStrings[nIndex]);
      // Maps VOCIndex to a combo position. Below 21 the position is VOCIndex-1; above it the
      // position is VOCIndex-2, because entry 21 was skipped. For example VOCIndex 22 selects
      // position 20.
      if(SUPPARM.VOCIndex<21)
	CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-1);
      else
	CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-2);
    }else{
      // In SF6-only mode the combo is hidden but still created and listened to, because the rest
      // of the class reads and disables it without checking the mode.
      CHxGasComboBox.setVisible(false);
    }
    System.out.println("CHxGasComboBox.setSelectedIndex("+(SUPPARM.VOCIndex-1)+")");
    // Item events go to itemStateChanged, which asks for confirmation before the gas changes and
    // only acts while setSelected is true.
    CHxGasComboBox.addItemListener(this);
    FourthB3bPanel.add(CHxGasComboBox,BorderLayout.CENTER);
    calibGridBag.setConstraints(FourthB2bPanel,calibGridConstraints);
    topCalibPanel.add(FourthB2bPanel);

				//Fifth row
				//Spacer
    buildConstraints(calibGridConstraints,0,5,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FifthSpacer=new JPanel();
    calibGridBag.setConstraints(FifthSpacer,calibGridConstraints);
    topCalibPanel.add(FifthSpacer);

				//Sixth row
				//Gases text
    buildConstraints(calibGridConstraints,0,6,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2Panel=new JPanel();
    SixthB2Panel.setBorder(blackLineBorder);
    JPanel SixthB3Panel=new JPanel();
    SixthB3Panel.setBorder(noBorder);
    SixthB2Panel.add(SixthB3Panel);
    SixthB3Panel.add(new JLabel("Selected Gas(ses)"),"Left");
    calibGridBag.setConstraints(SixthB2Panel,calibGridConstraints);
    topCalibPanel.add(SixthB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,6,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2bPanel=new JPanel();
    SixthB2bPanel.setBorder(blackLineBorder);
    JPanel SixthB3bPanel=new JPanel();
    SixthB3bPanel.setBorder(noBorder);
    SixthB2bPanel.add(SixthB3bPanel);
    SixthB3bPanel.add(new JLabel("Calibration concentration"),BorderLayout.CENTER);
    calibGridBag.setConstraints(SixthB2bPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2bPanel);

				//Measured
    buildConstraints(calibGridConstraints,2,6,1,1,22,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2cPanel=new JPanel();
    SixthB2cPanel.setBorder(blackLineBorder);
    JPanel SixthB3cPanel=new JPanel();
    SixthB3cPanel.setBorder(noBorder);
    SixthB2cPanel.add(SixthB3cPanel);
    SixthB3cPanel.add(new JLabel("Measured"),BorderLayout.CENTER);
    calibGridBag.setConstraints(SixthB2cPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,6,1,1,56,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2dPanel=new JPanel();
    SixthB2dPanel.setBorder(blackLineBorder);
    JPanel SixthB3dPanel=new JPanel();
    SixthB3dPanel.setBorder(noBorder);
    SixthB2dPanel.add(SixthB3dPanel);
    calibStatusTextLabel=new JLabel("Calibration status");
    SixthB3dPanel.add(calibStatusTextLabel,"Left");
    calibGridBag.setConstraints(SixthB2dPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2dPanel);

				//Seventh row
    buildConstraints(calibGridConstraints,0,7,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhLeftB2Panel=new JPanel();
    SeventhLeftB2Panel.setBorder(blackLineBorder);
    JPanel SeventhLeftB3Panel=new JPanel();
    SeventhLeftB3Panel.setBorder(noBorder);
    SeventhLeftB2Panel.add(SeventhLeftB3Panel);
    JLabel OLabel;
    OLabel=new JLabel("O2");
    JPanel OPanel=new JPanel();
    OPanel.setLayout(new GridLayout(1,2));
    // All three gas boxes start ticked on every rebuild; validateCalibration reads them to decide
    // which limits apply.
    GasO2CheckBox=new JCheckBox("",true);
    OPanel.add(OLabel);
    OPanel.add(GasO2CheckBox);
    SeventhLeftB3Panel.add(OPanel);
    calibGridBag.setConstraints(SeventhLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(SeventhLeftB2Panel);

				//Calibrated with
    buildConstraints(calibGridConstraints,1,7,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2Panel=new JPanel();
    SeventhB2Panel.setBorder(blackLineBorder);
    JPanel SeventhB3Panel=new JPanel();
    SeventhB3Panel.setLayout(new GridLayout(1,2));
    SeventhB3Panel.setBorder(noBorder);
    // Enter in any of the three value fields is handled in actionPerformed, which checks the range
    // 0..100 and stores the value immediately.
    calValTextFieldO2=new JTextField(""+SUPPARM.CalValO2,10);
    calValTextFieldO2.addActionListener(this);
    calValTextFieldO2.setHorizontalAlignment(JTextField.RIGHT);
    JLabel OCurrentLabel=new JLabel(" %");
    SeventhB3Panel.add(calValTextFieldO2);
    SeventhB3Panel.add(OCurrentLabel);
    SeventhB2Panel.add(SeventhB3Panel);
    calibGridBag.setConstraints(SeventhB2Panel,calibGridConstraints);
    topCalibPanel.add(SeventhB2Panel);

				//Measured
    buildConstraints(calibGridConstraints,2,7,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2cPanel=new JPanel();
    SeventhB2cPanel.setBorder(blackLineBorder);
    JPanel SeventhB3cPanel=new JPanel();
    SeventhB3cPanel.setLayout(new GridLayout(1,2));
    SeventhB3cPanel.setBorder(noBorder);
    // The Measured labels start with the stored calibration value, not a reading.
    measValLabelO2=new JLabel(""+SUPPARM.CalValO2);
    JLabel AmbOValLabelO2=new JLabel(" %");
    SeventhB3cPanel.add(measValLabelO2);
    SeventhB3cPanel.add(AmbOValLabelO2);
    SeventhB2cPanel.add(SeventhB3cPanel);
    calibGridBag.setConstraints(SeventhB2cPanel,calibGridConstraints);
    topCalibPanel.add(SeventhB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,7,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2dPanel=new JPanel();
    SeventhB2dPanel.setBorder(blackLineBorder);
    JPanel SeventhB3dPanel=new JPanel();
    SeventhB3dPanel.setBorder(noBorder);
    calibStatusLabelO2=new JLabel("");
    SeventhB3dPanel.add(calibStatusLabelO2);
    SeventhB2dPanel.add(SeventhB3dPanel);
    calibGridBag.setConstraints(SeventhB2dPanel,calibGridConstraints);
    topCalibPanel.add(SeventhB2dPanel);

				//Eighth row
    buildConstraints(calibGridConstraints,0,8,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightLeftB2Panel=new JPanel();
    EightLeftB2Panel.setBorder(blackLineBorder);
    JPanel EightLeftB3Panel=new JPanel();
    EightLeftB3Panel.setBorder(noBorder);
    EightLeftB2Panel.add(EightLeftB3Panel);
    JLabel CO2Label;
    CO2Label=new JLabel("CO2");
    JPanel CO2Panel=new JPanel();
    CO2Panel.setLayout(new GridLayout(1,2));
    GasCO2CheckBox=new JCheckBox("",true);
    CO2Panel.add(CO2Label);
    CO2Panel.add(GasCO2CheckBox);
    EightLeftB3Panel.add(CO2Panel);
    calibGridBag.setConstraints(EightLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(EightLeftB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,8,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2Panel=new JPanel();
    EightB2Panel.setBorder(blackLineBorder);
    JPanel EightB3Panel=new JPanel();
    EightB3Panel.setLayout(new GridLayout(1,2));
    EightB3Panel.setBorder(noBorder);
    calValTextFieldCO2=new JTextField(""+SUPPARM.CalValCO2,10);
    calValTextFieldCO2.addActionListener(this);
    calValTextFieldCO2.setHorizontalAlignment(JTextField.RIGHT);
    JLabel CO2CurrentLabel=new JLabel(" %");
    EightB3Panel.add(calValTextFieldCO2);
    EightB3Panel.add(CO2CurrentLabel);
    EightB2Panel.add(EightB3Panel);
    calibGridBag.setConstraints(EightB2Panel,calibGridConstraints);
    topCalibPanel.add(EightB2Panel);
				//Measured
    buildConstraints(calibGridConstraints,2,8,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2cPanel=new JPanel();
    EightB2cPanel.setBorder(blackLineBorder);
    JPanel EightB3cPanel=new JPanel();
    EightB3cPanel.setLayout(new GridLayout(1,2));
    EightB3cPanel.setBorder(noBorder);
    measValLabelCO2=new JLabel(""+SUPPARM.CalValCO2);
    JLabel AmbOValLabelCO2=new JLabel(" %");
    EightB3cPanel.add(measValLabelCO2);
    EightB3cPanel.add(AmbOValLabelCO2);
    EightB2cPanel.add(EightB3cPanel);
    calibGridBag.setConstraints(EightB2cPanel,calibGridConstraints);
    topCalibPanel.add(EightB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,8,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2dPanel=new JPanel();
    EightB2dPanel.setBorder(blackLineBorder);
    JPanel EightB3dPanel=new JPanel();
    EightB3dPanel.setBorder(noBorder);
    calibStatusLabelCO2=new JLabel("");
    EightB3dPanel.add(calibStatusLabelCO2);
    EightB2dPanel.add(EightB3dPanel);
    calibGridBag.setConstraints(EightB2dPanel,calibGridConstraints);
    topCalibPanel.add(EightB2dPanel);

				//Ninth row
    buildConstraints(calibGridConstraints,0,9,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthLeftB2Panel=new JPanel();
    NinthLeftB2Panel.setBorder(blackLineBorder);
    JPanel NinthLeftB3Panel=new JPanel();
    NinthLeftB3Panel.setBorder(noBorder);
    NinthLeftB2Panel.add(NinthLeftB3Panel,"Left");
    JLabel CHxLabel2;
    if(SF6only){
      CHxLabel2=new JLabel("SF6");
    }else{
      CHxLabel2=new JLabel("CHx");
    }
    JPanel CHxPanel=new JPanel();
    CHxPanel.setLayout(new GridLayout(1,2));
    GasCHxCheckBox=new JCheckBox("",true);
    CHxPanel.add(CHxLabel2);
    CHxPanel.add(GasCHxCheckBox);
    NinthLeftB3Panel.add(CHxPanel);
    calibGridBag.setConstraints(NinthLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(NinthLeftB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,9,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2Panel=new JPanel();
    NinthB2Panel.setBorder(blackLineBorder);
    JPanel NinthB3Panel=new JPanel();
    NinthB3Panel.setLayout(new GridLayout(1,2));
    NinthB3Panel.setBorder(noBorder);
    calValTextFieldCHx=new JTextField(""+SUPPARM.CalValVOC,10);
    calValTextFieldCHx.addActionListener(this);
    calValTextFieldCHx.setHorizontalAlignment(JTextField.RIGHT);
    // The CHx value is labelled in percent, while validateCalibration limits it by the VOCData
    // entry of the chosen gas.
    JLabel CHxCurrentLabel=new JLabel(" %");
    NinthB3Panel.add(calValTextFieldCHx);
    NinthB3Panel.add(CHxCurrentLabel);
    NinthB2Panel.add(NinthB3Panel);
    calibGridBag.setConstraints(NinthB2Panel,calibGridConstraints);
    topCalibPanel.add(NinthB2Panel);
				//Measured
    buildConstraints(calibGridConstraints,2,9,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2cPanel=new JPanel();
    NinthB2cPanel.setBorder(blackLineBorder);
    JPanel NinthB3cPanel=new JPanel();
    NinthB3cPanel.setLayout(new GridLayout(1,2));
    NinthB3cPanel.setBorder(noBorder);
    measValLabelCHx=new JLabel(""+SUPPARM.CalValVOC);
    JLabel AmbOValLabelCHx=new JLabel(" %");
    NinthB3cPanel.add(measValLabelCHx);
    NinthB3cPanel.add(AmbOValLabelCHx);
    NinthB2cPanel.add(NinthB3cPanel);
    calibGridBag.setConstraints(NinthB2cPanel,calibGridConstraints);
    topCalibPanel.add(NinthB2cPanel);
				//Calibrated
    buildConstraints(calibGridConstraints,3,9,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2dPanel=new JPanel();
    NinthB2dPanel.setBorder(blackLineBorder);
    JPanel NinthB3dPanel=new JPanel();
    NinthB3dPanel.setBorder(noBorder);
    calibStatusLabelCHx=new JLabel("");
    NinthB3dPanel.add(calibStatusLabelCHx);
    NinthB2dPanel.add(NinthB3dPanel);
    calibGridBag.setConstraints(NinthB2dPanel,calibGridConstraints);
    topCalibPanel.add(NinthB2dPanel);

				//Tenth row
    buildConstraints(calibGridConstraints,0,10,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel TenthLeftSpacer=new JPanel();
    calibGridBag.setConstraints(TenthLeftSpacer,calibGridConstraints);
    topCalibPanel.add(TenthLeftSpacer);

				//calibrate 0 button
    buildConstraints(calibGridConstraints,0,11,1,1,20,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Zero1Panel=new JPanel();
    Zero1Panel.setBorder(blackLineBorder);
    JPanel Zero1BPanel=new JPanel();
    Zero1BPanel.setBorder(noBorder);
    Zero1Panel.add(Zero1BPanel);
    JLabel Zero1Label;
    if(SF6only){
      Zero1Label=new JLabel("SF6 Zero Calibration");
    }else{
      Zero1Label=new JLabel("CHx Zero Calibration");
    }
    Zero1BPanel.add(Zero1Label,"Left");
    calibGridBag.setConstraints(Zero1Panel,calibGridConstraints);
    topCalibPanel.add(Zero1Panel);

    buildConstraints(calibGridConstraints,1,11,1,1,31,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Zero2Panel=new JPanel();
    Zero2Panel.setBorder(blackLineBorder);
    JPanel Zero2BPanel=new JPanel();
    Zero2BPanel.setBorder(noBorder);
    Zero2Panel.add(Zero2BPanel);
    // Both Start buttons lead to actionPerformed, which runs validateCalibration and then waits
    // for calibrate_active.
    calibTypeZeroButton=new JButton("Start");
    calibTypeZeroButton.addActionListener(this);
    Zero2BPanel.add(calibTypeZeroButton,BorderLayout.CENTER);
    calibGridBag.setConstraints(Zero2Panel,calibGridConstraints);
    topCalibPanel.add(Zero2Panel);

				//calibrate 1 button
    buildConstraints(calibGridConstraints,0,12,1,1,20,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Gain1Panel=new JPanel();
    Gain1Panel.setBorder(blackLineBorder);
    JPanel Gain1BPanel=new JPanel();
    Gain1BPanel.setBorder(noBorder);
    Gain1Panel.add(Gain1BPanel);
    Gain1BPanel.add(new JLabel("Gain Calibration"),"Left");
    calibGridBag.setConstraints(Gain1Panel,calibGridConstraints);
    topCalibPanel.add(Gain1Panel);

    buildConstraints(calibGridConstraints,1,12,1,1,31,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Gain2Panel=new JPanel();
    Gain2Panel.setBorder(blackLineBorder);
    JPanel Gain2BPanel=new JPanel();
    Gain2BPanel.setBorder(noBorder);
    Gain2Panel.add(Gain2BPanel);
    calibTypeGainButton=new JButton("Start");
    Gain2BPanel.add(calibTypeGainButton,BorderLayout.CENTER);
    calibTypeGainButton.addActionListener(this);
    calibGridBag.setConstraints(Gain2Panel,calibGridConstraints);
    topCalibPanel.add(Gain2Panel);
  }

  public void buildIntCalibrationWindow() {
    // Creates the interference calibration panel; it is not added to the frame here.
    intCalibPane=new IntCalibFrame();
  }

  public static void buildSetupMenuB(){
		
  }
	








     // -----------------------------------------------
     //       buildSetupMenu
     // -----------------------------------------------

   private  void buildSetupMenu()
     {
      // Builds setupPanel as four stacked sections: general settings next to recording settings,
      // the gas-curve grid, the sampling section, and OK/Cancel. Every control starts from
      // SUPPARM, Splice and SF6only; the setup command refills them each time the form opens, and
      // validSetup reads them back. eb1 draws a gray line around each section box and eb2 leaves
      // the inner panels without a border.
      Border eb1  = BorderFactory.createLineBorder(Color.gray);
      Border eb2  = BorderFactory.createEmptyBorder();




      //***** General *******

      JPanel generalSetupPanel=new  JPanel();
      // General settings on the left and recording settings on the right, each a five-row column.
      generalSetupPanel.setLayout(new GridLayout(1,2,3,5) );

      JPanel generalInnerPanel = new JPanel();
      generalInnerPanel.setLayout(new GridLayout(5,1,3,5));

      JPanel recordingInnerPanel = new JPanel();
      recordingInnerPanel.setLayout(new GridLayout(5,1,3,5));


      JPanel autoStartPanel = new JPanel();
      autoStartPanel.setLayout(new GridLayout(1,2,3,5));
      autoStartPanel.add(new JLabel("Auto start"));
      autoStartChoice = new JComboBox();
      autoStartChoice.setToolTipText("Select Auto Start of BZ6009");
      autoStartChoice.addItem("ON");
      autoStartChoice.addItem("OFF");
      // ON is index 0, so AutoStart 1 selects it and any other value selects OFF.
      if(SUPPARM.AutoStart==1)
         autoStartChoice.setSelectedIndex(0);
      else
        autoStartChoice.setSelectedIndex(1);
      autoStartPanel.add(autoStartChoice);


      JPanel connection1313Panel = new JPanel();
      connection1313Panel.setLayout(new GridLayout(1,2,3,5));
      connection1313Panel.add(new JLabel("1313 Connection"));
      Connection1313ComChoice = new JComboBox();
      Connection1313ComChoice.setToolTipText("Select the Serial Port for the 1313 Connection");
      Connection1313ComChoice.addItem("COM1");
      Connection1313ComChoice.addItem("COM2");
      Connection1313ComChoice.addItem("COM3");
      Connection1313ComChoice.addItem("COM4");
      Connection1313ComChoice.addItem("COM5");
      Connection1313ComChoice.addItem("COM6");
      Connection1313ComChoice.addItem("COM7");
      Connection1313ComChoice.addItem("COM8");
      Connection1313ComChoice.addItem("COM9");


      // Show the current state of this parameter
      switch (SUPPARM.Port1308)
       {
        case 1: Connection1313ComChoice.setSelectedIndex(0);
                break;
        case 2: Connection1313ComChoice.setSelectedIndex(1);
                break;
        case 3: Connection1313ComChoice.setSelectedIndex(2);
                break;
        case 4: Connection1313ComChoice.setSelectedIndex(3);
                break;
        case 5: Connection1313ComChoice.setSelectedIndex(4);
                break;
        case 6: Connection1313ComChoice.setSelectedIndex(5);
                break;
        case 7: Connection1313ComChoice.setSelectedIndex(6);
                break;
        case 8: Connection1313ComChoice.setSelectedIndex(7);
                break;
        case 9: Connection1313ComChoice.setSelectedIndex(8);
                break;
       }

      connection1313Panel.add(Connection1313ComChoice);


      JPanel remotePanel = new JPanel();
      remotePanel.setLayout(new GridLayout(1,3,3,5));
      remotePanel.add(new JLabel("Remote"));
      RemoteChoice = new JComboBox();
      RemoteChoice.setToolTipText("Select remote process control computer connection enabled");
      RemoteChoice.addItem("ON");
      RemoteChoice.addItem("OFF");
      // DataOutput 1 means remote ON. When DataOutput is 0 the protocol combo and slave address
      // start disabled, and the RemoteChoice listener toggles them later.
      if(SUPPARM.DataOutput == 1)
         RemoteChoice.setSelectedIndex(0);
      else
        RemoteChoice.setSelectedIndex(1);
      remotePanel.add(RemoteChoice);

      RemoteComChoice = new JComboBox();
      RemoteComChoice.setToolTipText("Select serial port for the process control computer connection");
      RemoteComChoice.addItem("COM1");
      RemoteComChoice.addItem("COM2");
      RemoteComChoice.addItem("COM3");
      RemoteComChoice.addItem("COM4");
      RemoteComChoice.addItem("COM5");
      RemoteComChoice.addItem("COM6");
      RemoteComChoice.addItem("COM7");
      RemoteComChoice.addItem("COM8");
      RemoteComChoice.addItem("COM9");

      switch (SUPPARM.OutPort)
       {
        case 1: RemoteComChoice.setSelectedIndex(0);
                break;
        case 2: RemoteComChoice.setSelectedIndex(1);
                break;
        case 3: RemoteComChoice.setSelectedIndex(2);
                break;
        case 4: RemoteComChoice.setSelectedIndex(3);
                break;
        case 5: RemoteComChoice.setSelectedIndex(4);
                break;
        case 6: RemoteComChoice.setSelectedIndex(5);
                break;
        case 7: RemoteComChoice.setSelectedIndex(6);
                break;
        case 8: RemoteComChoice.setSelectedIndex(7);
                break;
        case 9: RemoteComChoice.setSelectedIndex(8);
                break;
       }
      remotePanel.add(RemoteComChoice);



      JPanel remoteProtocolPanel = new JPanel();
      remoteProtocolPanel.setLayout(new GridLayout(1,2,3,5));
      remoteProtocolPanel.add(new JLabel("Remote Interface Protocol"));

      RemoteInterfaceProtocolChoice = new JComboBox();
      RemoteInterfaceProtocolChoice.setToolTipText("Select remote process control computer interface protocol");
      RemoteInterfaceProtocolChoice.addItem("COMLI");
      RemoteInterfaceProtocolChoice.addItem("OPTOMUX");
      if(SUPPARM.DataOutput==0)
        {
         RemoteInterfaceProtocolChoice.setEnabled(false);
         System.out.println("***A:RemoteInterfaceProtocolChoice.setEnabled(false)");
        }

      System.out.println("buildSetupMenu,Splice.Used_Protocol:"+Splice.Used_Protocol);
      // Protocol 0 shows the slave-address row and protocol 1 hides it; the protocol listener
      // switches this later.
      if(Splice.Used_Protocol==0)
        RemoteInterfaceProtocolChoice.setSelectedIndex(0);
      else
        RemoteInterfaceProtocolChoice.setSelectedIndex(1);
      remoteProtocolPanel.add(RemoteInterfaceProtocolChoice);



      JPanel slaveAddressPanel = new JPanel();
      slaveAddressPanel.setLayout(new GridLayout(1,2,3,5));

      COMLISlaveAddressLabel = new JLabel("COMLI Slave Address");
      slaveAddressPanel.add(COMLISlaveAddressLabel);
      if(Splice.Used_Protocol==0)
        COMLISlaveAddressLabel.setVisible(true);
      else
        COMLISlaveAddressLabel.setVisible(false);

      COMLISlaveAddress = new JTextField();
      if(SUPPARM.DataOutput==0)
         COMLISlaveAddress.setEnabled(false);
      COMLISlaveAddress.setToolTipText("Select COMLI slave address, values 1 to 255 allowed");
      COMLISlaveAddress.setText(""+Splice.COMLI_SlaveAddress);
      slaveAddressPanel.add(COMLISlaveAddress);

      if(Splice.Used_Protocol==0)
        COMLISlaveAddress.setVisible(true);
      else
        COMLISlaveAddress.setVisible(false);
      slaveAddressPanel.add(COMLISlaveAddress);



      //
      //  Data Recording   setup.General Dialog 
      //

      JPanel dataRecordingPanel = new JPanel();
      dataRecordingPanel.setLayout(new GridLayout(1,4,3,5));
      dataRecordingPanel.add(new JLabel("Data Recording"));
      DataRecordingChoice = new JComboBox();
      DataRecordingChoice.setToolTipText("Select file storage of the measurement data");
      DataRecordingChoice.addItem("ON");
      DataRecordingChoice.addItem("OFF");
      // Recording OFF disables the file button, both name stamps and Excel recording; the interval
      // field needs both FileStore and ExcelFileStore to be enabled.
      if(SUPPARM.FileStore)
         DataRecordingChoice.setSelectedIndex(0);
      else
        DataRecordingChoice.setSelectedIndex(1);
      dataRecordingPanel.add(DataRecordingChoice);
      dataRecordingPanel.add(new JLabel (" ")) ;
      dataRecordingPanel.add(new JLabel (" ")) ;


      JPanel fileNamePanel = new JPanel();
      fileNamePanel.setLayout(new GridLayout(1,4,3,5));
      fileNamePanel.add(new JLabel("File Name"));
      selectFileButton=new JButton("Select Data File");
      selectFileButton.addActionListener(this);
      if(SUPPARM.FileStore)
         selectFileButton.setEnabled(true);
      else
        selectFileButton.setEnabled(false);
      fileNamePanel.add(selectFileButton);
      fileNamePanel.add(new JLabel (" ")) ;
      fileNamePanel.add(new JLabel (" ")) ;

      JPanel filenameRowPanel = new JPanel();
      filenameRowPanel.setLayout(new GridLayout(1,1,3,5));
      // Shows SUPPARM.DataFileName. The field stays disabled, so only the Select Data File dialog
      // changes it, and validSetup copies its text back.
      FilenameField=new JTextField(SUPPARM.DataFileName);
      FilenameField.setToolTipText("File name used for storing measurement data");
      FilenameField.setEnabled(false);    // never editable
      filenameRowPanel.add(FilenameField);

       // Date Stamp + Serial Number for filename
      JPanel dateSerialPanel = new JPanel();
      dateSerialPanel.setLayout(new GridLayout(1,4,3,5));
      dateSerialPanel.add(new JLabel("Date Stamp"));
      DateStampChoice = new JComboBox();
      if(SUPPARM.FileStore)
         DateStampChoice.setEnabled(true);
      else
        DateStampChoice.setEnabled(false);
      DateStampChoice.setToolTipText("Select if date stamp is appended to measurement data file name");
      DateStampChoice.addItem("ON");
      DateStampChoice.addItem("OFF");
      if(SUPPARM.DateTimeStamp)
         DateStampChoice.setSelectedIndex(0);
      else
        DateStampChoice.setSelectedIndex(1);
      dateSerialPanel.add(DateStampChoice);
      dateSerialPanel.add(new JLabel("Serial Number"));
      SerialNoChoice = new JComboBox();
      if(SUPPARM.FileStore)
         SerialNoChoice.setEnabled(true);
      else
        SerialNoChoice.setEnabled(false);
      SerialNoChoice.setToolTipText("Select if serial number is appended measurement data file name");
      SerialNoChoice.addItem("ON");
      SerialNoChoice.addItem("OFF");
      if(SUPPARM.SerialNoStamp)
         SerialNoChoice.setSelectedIndex(0);
      else
        SerialNoChoice.setSelectedIndex(1);
      dateSerialPanel.add(SerialNoChoice);
      // End - Date Stamp + Serial Number for filename


         // Excel Data Recording
      JPanel excelRecordingPanel = new JPanel();
      excelRecordingPanel.setLayout(new GridLayout(1,4,3,5));
      excelRecordingPanel.add(new JLabel("Excel Data Recording"));
      ExcelDataRecordingChoice = new JComboBox();
      ExcelDataRecordingChoice.setToolTipText("Select excel file storage of the measurement data");
      ExcelDataRecordingChoice.addItem("ON");
      ExcelDataRecordingChoice.addItem("OFF");
      if(SUPPARM.FileStore)
         ExcelDataRecordingChoice.setEnabled(true);
      else
        ExcelDataRecordingChoice.setEnabled(false);

      if(SUPPARM.ExcelFileStore)
         ExcelDataRecordingChoice.setSelectedIndex(0);
      else
        ExcelDataRecordingChoice.setSelectedIndex(1);
      excelRecordingPanel.add(ExcelDataRecordingChoice);


      JPanel excelIntervalPanel = new JPanel();
      excelIntervalPanel.setLayout(new GridLayout(1,2,3,5));
      // The Logging Interval label goes into the Excel row itself, so that row's four cells are
      // label, choice, this label and the field-with-unit panel.
      excelRecordingPanel.add(new JLabel("Logging Interval"));
      ExcelDataLoggingInterval = new JTextField(""+SUPPARM.ExcelDataLoggingInterval);
      ExcelDataLoggingInterval.setToolTipText("Select excel data logging interval in minutes");
      if(SUPPARM.FileStore&SUPPARM.ExcelFileStore)
         ExcelDataLoggingInterval.setEnabled(true);
      else
        ExcelDataLoggingInterval.setEnabled(false);
      excelIntervalPanel.add(ExcelDataLoggingInterval);
      excelIntervalPanel.add(new JLabel ("min"));
      excelRecordingPanel.add(excelIntervalPanel);

      // END - Excel Data Recording

      generalInnerPanel.add(autoStartPanel);
      generalInnerPanel.add(connection1313Panel);
      generalInnerPanel.add(remotePanel);
      generalInnerPanel.add(remoteProtocolPanel);
      generalInnerPanel.add(slaveAddressPanel);

      generalInnerPanel.setBorder(  eb2  );

      JPanel generalBoxPanel1 = new JPanel();
      generalBoxPanel1.setBorder(  eb1  );
      generalBoxPanel1.add(generalInnerPanel);
      JPanel generalBoxPanel2 = new JPanel();

      recordingInnerPanel.add(dataRecordingPanel);
      recordingInnerPanel.add(fileNamePanel);
      recordingInnerPanel.add(filenameRowPanel);
      recordingInnerPanel.add(dateSerialPanel);
      recordingInnerPanel.add(excelRecordingPanel);
      recordingInnerPanel.setBorder(  eb2  );
      generalBoxPanel2.setBorder(  eb1  );
      generalBoxPanel2.add(recordingInnerPanel);

      generalSetupPanel.add(generalBoxPanel1);
      generalSetupPanel.add(generalBoxPanel2);




      //***** Gas Curves *******
      JPanel gasCurvesPanel = new JPanel();
      // Four rows of twelve cells. GridLayout fills row by row, so each row below must add exactly
      // twelve components or later cells shift into the wrong column. The rows are headings, CO2,
      // O2, and CHx ending with the unit combo and the two reference inputs.
      gasCurvesPanel.setLayout(new GridLayout(4,12,3,5));


      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel("Data Rate"));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel("Scaling"));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel("Unit"));



      // initialise if mg/m3 unit ---

      PressureTextLabel = new JLabel(" ");
      // The Pressure and Temperature headings appear only in mg/m3 mode, above the reference
      // inputs in the last row.
      if(SUPPARM.mgUnit==1)
        PressureTextLabel.setText("Pressure");
      gasCurvesPanel.add(PressureTextLabel);

      gasCurvesPanel.add(new JLabel(" "));

       // initialise if mg/m3 unit ---

      TempTextLabel = new JLabel(" ");
      if(SUPPARM.mgUnit==1)
        TempTextLabel.setText("Temperature");
      gasCurvesPanel.add(TempTextLabel);

      gasCurvesPanel.add(new JLabel(" "));


      //-----

      gasCurvesPanel.add(new JLabel("Carbon Dioxide"));
      CO2Choice = new JComboBox();
      CO2Choice.setToolTipText("Select display of the CO2 Gas");
      CO2Choice.addItem("ON");
      CO2Choice.addItem("OFF");
      if(SUPPARM.CO2Graph==1)
         CO2Choice.setSelectedIndex(0);
      else
        CO2Choice.setSelectedIndex(1);
      gasCurvesPanel.add(CO2Choice);
      // One averaging time serves all gases: the field sits in the CO2 row, and the O2 and CHx
      // rows show copies as labels.
      AverTimeField=new JTextField(""+SUPPARM.AverTime);
      AverTimeField.setToolTipText("Time for averaging the measured data");
      gasCurvesPanel.add(AverTimeField);
      AverTimeField.addActionListener(this);
      gasCurvesPanel.add(new JLabel(" sec"));
      CO2BottomScaleField=new JTextField(""+SUPPARM.BSCO2);
      gasCurvesPanel.add(CO2BottomScaleField);
      CO2BottomScaleField.setToolTipText("Enter the Bottom Scale value for the CO2 Gas");
      CO2BottomScaleField.addActionListener(this);
      gasCurvesPanel.add(new JLabel("-",SwingConstants.CENTER));
      CO2FullScaleField=new JTextField(""+SUPPARM.FSCO2);
      gasCurvesPanel.add(CO2FullScaleField);
      CO2FullScaleField.setToolTipText("Enter the Full Scale value for the CO2 Gas");
      CO2FullScaleField.addActionListener(this);
      gasCurvesPanel.add(new JLabel("%"));

      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      //------

      gasCurvesPanel.add(new JLabel("Oxygen"));
      O2Choice = new JComboBox();
      O2Choice.addItem("ON");
      O2Choice.addItem("OFF");
      O2Choice.setToolTipText("Select display of the O2 Gas");
      if(SUPPARM.O2Graph==1)
         O2Choice.setSelectedIndex(0);
      else
        O2Choice.setSelectedIndex(1);
      gasCurvesPanel.add(O2Choice);

      AverTimeLabelCO2=new  JLabel(""+SUPPARM.AverTime);

      gasCurvesPanel.add(AverTimeLabelCO2);
      gasCurvesPanel.add(new JLabel(" sec"));
      O2BottomScaleField=new JTextField(""+SUPPARM.BSO2);
      gasCurvesPanel.add(O2BottomScaleField);
      O2BottomScaleField.setToolTipText("Enter the Bottom Scale value for the O2 Gas");
      O2BottomScaleField.addActionListener(this);
      gasCurvesPanel.add(new JLabel("-",SwingConstants.CENTER));
      O2FullScaleField=new JTextField(""+SUPPARM.FSO2);
      gasCurvesPanel.add(O2FullScaleField);
      O2FullScaleField.setToolTipText("Enter the Full Scale value for the O2 Gas");
      O2FullScaleField.addActionListener(this);
      gasCurvesPanel.add(new JLabel("%"));

      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      gasCurvesPanel.add(new JLabel(" "));
      //---


      VOCGasChoice = new JLabel();
      // In SF6-only mode the gas is forced to index 21 before its name is shown, replacing any
      // stored VOCIndex.
      if(SF6only)
         SUPPARM.VOCIndex=21;
      VOCGasChoice.setText(constant.VOCStrings[SUPPARM.VOCIndex].trim());
      gasCurvesPanel.add(VOCGasChoice);
      VOCChoice =  new JComboBox();
      VOCChoice.addItem("ON");
      VOCChoice.addItem("OFF");
      VOCChoice.setToolTipText("Select display of the CHx Gas");
      if(SUPPARM.VOCGraph==1)
         VOCChoice.setSelectedIndex(0);
      else
        VOCChoice.setSelectedIndex(1);
      gasCurvesPanel.add(VOCChoice);

      AverTimeLabelVOC=new  JLabel(""+SUPPARM.AverTime);
      gasCurvesPanel.add(AverTimeLabelVOC);
      gasCurvesPanel.add(new JLabel(" sec"));

      VOCBottomScaleField = new JTextField();
      if(SUPPARM.mgUnit==1)
       {
        // mg/m3 limits are shown with no decimals and percent limits with two. A decimal comma is
        // replaced with a point so Double.valueOf can read the text back in validSetup.
        String ts =  new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC);
        ts = ts.replace(',', '.').trim();
        VOCBottomScaleField.setText(ts);
       }
      else
       {
        String ts =  new PrintfFormat("%7.2f").sprintf(SUPPARM.BSVOC);
        ts = ts.replace(',', '.').trim();
        VOCBottomScaleField.setText(ts);
       }
      VOCBottomScaleField.setToolTipText("Enter the Bottom Scale value for the CHx Gas");
      VOCBottomScaleField.addActionListener(this);

      gasCurvesPanel.add(VOCBottomScaleField);
      gasCurvesPanel.add( new JLabel("-",SwingConstants.CENTER));
      VOCFullScaleField = new JTextField();
      if(SUPPARM.mgUnit==1)
        { String ts =  new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC);
          ts = ts.replace(',', '.').trim();
          VOCFullScaleField.setText(ts); 
        }
      else
        { String ts =  new PrintfFormat("%7.2f").sprintf(SUPPARM.FSVOC);
          ts = ts.replace(',', '.').trim();
          VOCFullScaleField.setText(ts); 
        }
      VOCFullScaleField.setToolTipText("Enter the Full Scale value for the CHx Gas");
      VOCFullScaleField.addActionListener(this);
      gasCurvesPanel.add(VOCFullScaleField);


      // Index 0 is mg/m3 and index 1 is %, the reverse of the mgUnit flag, where 1 means mg/m3;
      // validSetup converts between the two.
      mgUnitChoice=new JComboBox();
      mgUnitChoice.addItem("mg/m3");
      mgUnitChoice.addItem("%");
      mgUnitChoice.setToolTipText("Select Unit for CHx Gas");
      if(SUPPARM.mgUnit==1)
          mgUnitChoice.setSelectedIndex(0);
      else
          mgUnitChoice.setSelectedIndex(1);

      gasCurvesPanel.add(mgUnitChoice);

      // initialise if mg/m3 unit ---
      RefPressureValueField = new JTextField();
      RefPressureUnitField = new JLabel(" kPa");

      // The reference inputs are filled and shown only in mg/m3 mode; in % mode they hold a blank
      // and are hidden.
      if(SUPPARM.mgUnit==1)
       {
        RefPressureValueField.setText(""+SUPPARM.RefPress);
        System.out.println("A:RefPressureValueField.setVisible(true)");
        RefPressureValueField.setVisible(true);
        RefPressureValueField.setToolTipText("Enter the Normalisation Pressure in kPa");
        System.out.println("A:RefPressureUnitField.setVisible(true)");
        RefPressureUnitField.setVisible(true);
       }
      else
       {
        RefPressureValueField.setText(" ");
        System.out.println("B:RefPressureValueField.setVisible(false)");
        RefPressureValueField.setVisible(false);
        RefPressureValueField.setToolTipText("");
        System.out.println("A:RefPressureUnitField.setVisible(false)");
        RefPressureUnitField.setVisible(false);
       }
      // Starts with the stored unit flag; the mgUnitChoice listener checks this value before it
      // converts the scale limits.
      oldMgUnit = SUPPARM.mgUnit;

      gasCurvesPanel.add(RefPressureValueField);
      System.out.println("RefPressureUnitField = new JLabel( kPa)");
      gasCurvesPanel.add(RefPressureUnitField);

      RefPressureValueField.addActionListener(this);

       // initialise if mg/m3 unit ---
      RefTemperatureValueField = new JTextField();
      // uso Unicode para o simbolo de GRAUS centigrados
      RefTemperatureUnitField = new JLabel(" \u00b0C");

      if(SUPPARM.mgUnit==1)
       {
        RefTemperatureValueField.setText(""+SUPPARM.RefTemp);
        RefTemperatureValueField.setVisible(true);
        RefTemperatureValueField.setToolTipText("Enter the Normalisation temperature in \u00b0C");
        System.out.println("A:RefTemperatureUnitField.setVisible(true)");
        RefTemperatureUnitField.setVisible(true);
        RefTemperatureUnitField.setText(" \u00b0C");
       }
      else
       {
        RefTemperatureValueField.setText(" ");
        RefTemperatureValueField.setVisible(false);
        RefTemperatureValueField.setToolTipText("");
        System.out.println("A:RefTemperatureUnitField.setVisible(false)");
        RefTemperatureUnitField.setVisible(false);
       }

      gasCurvesPanel.add(RefTemperatureValueField);
      gasCurvesPanel.add(RefTemperatureUnitField);

      RefTemperatureValueField.addActionListener(this);


      //***** 1309 Sampling *******

      JPanel samplingOuterPanel = new JPanel();
      samplingOuterPanel.setLayout(new GridLayout(2,1,3,5));

      JPanel samplingInnerPanel = new JPanel();
      samplingInnerPanel.setLayout(new GridLayout(1,2,3,5));

      JPanel statusPanel = new JPanel();
      statusPanel.setLayout(new GridLayout(1,2,3,5));


      statusPanel.add(new JLabel("Status"));
      StatusChoice = new JComboBox();
      StatusChoice.setToolTipText("Enable 1309 sampling");
      StatusChoice.addItem("ON");
      StatusChoice.addItem("OFF");
      // The sampling-dependent inputs below start disabled when sampling is off, and this listener
      // enables them when ON is chosen.
      if(SUPPARM.Sampling == 1)
        StatusChoice.setSelectedIndex(0);
      else
        StatusChoice.setSelectedIndex(1);
      StatusChoice.addItemListener(this);
      statusPanel.add(StatusChoice);

      statusPanel.setBorder(  eb2  );

      JPanel statusBoxPanel = new JPanel();
      statusBoxPanel.setBorder(  eb1  );
      statusBoxPanel.add(statusPanel);
      samplingInnerPanel.add(statusBoxPanel);

      JPanel samplingPeriodPanel = new JPanel();
      samplingPeriodPanel.setLayout(new GridLayout(2,3,3,5));

      samplingPeriodPanel.add(new JLabel("Sampling Period"));
      // Sampling period in seconds; validSetup requires 1..9999.
      SamplingPeriodField=new JTextField(""+SUPPARM.SamplingTime);
      if(SUPPARM.Sampling==0)
         SamplingPeriodField.setEnabled(false);
      SamplingPeriodField.setToolTipText("Define the sampling period for each entry in the sampling sequence");

      samplingPeriodPanel.add(SamplingPeriodField);
      SamplingPeriodField.addActionListener(this);

      samplingPeriodPanel.add(new JLabel(" sec"));

      samplingPeriodPanel.add(new JLabel("Flushing Time"));

      // Flushing time in seconds; validSetup requires 0..9998 and strictly less than the sampling
      // period.
      FlushingTimeField=new JTextField( ""+SUPPARM.SetupTime);
      if(SUPPARM.Sampling==0)
         FlushingTimeField.setEnabled(false);
      FlushingTimeField.setToolTipText("The period for flushing the 1313 measurement chamber");
      samplingPeriodPanel.add(FlushingTimeField);
      FlushingTimeField.addActionListener(this);

      samplingPeriodPanel.add(new JLabel(" sec"));

      samplingPeriodPanel.setBorder(  eb2  );

      JPanel samplingPeriodBoxPanel1 = new JPanel();
      samplingPeriodBoxPanel1.setBorder(  eb1  );
      samplingPeriodBoxPanel1.add(samplingPeriodPanel);

      samplingInnerPanel.add(samplingPeriodBoxPanel1);



      JPanel sequencePanel = new JPanel();
      sequencePanel.add(new JLabel("Repeated Sampling Sequence:"));

      // sequence text, broken once onto a second line after 79 characters
      String seq = SUPPARM.ScanArray[1]+"";
      // Entries after ScanArray[1] are joined with blanks until the text first exceeds 79
      // characters. The next entry then starts a second line and every later entry follows on that
      // line. ScanArray[0] holds the count, so a count of 1 shows only the first entry.
      boolean lastAddedToSameLine = true;
      for( int n=2; (n<=SUPPARM.ScanArray[0]) ; n++)
       {
        if(lastAddedToSameLine&(seq.length()>79))
         {
          lastAddedToSameLine = false;
          seq = seq + "\n" + SUPPARM.ScanArray[n];
         }
        else
          seq = seq + " " +SUPPARM.ScanArray[n];
       }
      String text = seq;

      // Two rows of eighty columns. The document listener only logs edits; the text is parsed by
      // validSetup when OK is pressed.
      RepeatedSamplingSequenceTextArea =  new JTextArea(text,2,80);
      if(SUPPARM.Sampling==0)
         RepeatedSamplingSequenceTextArea.setEnabled(false);
      RepeatedSamplingSequenceTextArea.getDocument().addDocumentListener(this);


      sequencePanel.add(  new JScrollPane(RepeatedSamplingSequenceTextArea));



      RepeatedSamplingSequenceTextArea.setToolTipText("The repeated sampling sequence of 1309 channels");

      sequencePanel.setBorder(  eb2  );
      JPanel sequenceBoxPanel = new JPanel();
      sequenceBoxPanel.setBorder(  eb1  );
      sequenceBoxPanel.add(sequencePanel);

      samplingOuterPanel.add(samplingInnerPanel);
      samplingOuterPanel.add(sequenceBoxPanel);


      generalSetupPanel.setBorder(BorderFactory.createTitledBorder("General Set-up"));



      gasCurvesPanel.setBorder(BorderFactory.createTitledBorder("Gas Curves"));
      samplingOuterPanel.setBorder(BorderFactory.createTitledBorder("1309 Sampling"));




      JPanel buttonOuterPanel = new JPanel();
      buttonOuterPanel.setLayout(new GridLayout(1,2,3,5));
      buttonOuterPanel.setBorder(  eb1  );
      JPanel buttonPanel = new JPanel();
      buttonOuterPanel.setBorder(  eb2  );
      buttonOuterPanel.add(buttonPanel);

      okSetup = new JButton("OK");
      okSetup.addActionListener(this);

      buttonPanel.add(okSetup);


      cancelSetup = new JButton("Cancel");
      cancelSetup.addActionListener(this);
      buttonPanel.add(cancelSetup);




      setupPanel=new JPanel();
      // Four equal rows: general, gas curves, sampling and buttons.
      setupPanel.setLayout(new GridLayout(4,1,3,5));
      setupPanel.add(generalSetupPanel);


      setupPanel.add(gasCurvesPanel);

      setupPanel.add(samplingOuterPanel);

      setupPanel.add(buttonOuterPanel);




   }  // Setup Menu



	

	/**
	 * Creates the menu bar with Setup, Measurement, Calibration, Utilities and About menus. The
	 * stop items start disabled, and the item texts depend on SF6only.
	 */
	private	void buildMenu()
	{
		JMenuBar mbar = new JMenuBar();
		JMenu menu;
		
		menu = new JMenu ("Setup");  	
		if (SF6only) menu.add(setup=new JMenuItem("BZ6010 Setup"));
		else menu.add(setup=new JMenuItem("BZ6009 Setup"));    
		menu.add(analogOutputSetup=new JMenuItem("0-24mA Setup"));   
		menu.add(alarmRelaysSetup=new JMenuItem("Alarm Relays Setup"));   
		menu.add (clockAdjustment=new JMenuItem ("Clock Adjustment"));
		
		// Each insertSeparator shifts later entries, so index 4 is counted after the first
		// separator went in at 1. The result is: setup, line, 0-24mA, alarm relays, line, clock,
		// line, Exit.
		menu.insertSeparator(1);    
		menu.insertSeparator(4); 
		menu.insertSeparator(6); 
		menu.add(exit = new JMenuItem("Exit")); 

		setup.addActionListener(this);
		analogOutputSetup.addActionListener(this);
		alarmRelaysSetup.addActionListener(this);

		exit.addActionListener(this);
		
		JMenu menu2 = new JMenu ("Measurement");
		menu2.add(startmeasurement = new JMenuItem("Start Measurement"));
		menu2.add(stopmeasurement  = new JMenuItem("Stop Measurement"));
		stopmeasurement.setEnabled(false);
		
		JMenu menu4 = new JMenu ("Calibration");
		menu4.add(startcalibration = new JMenuItem("Start Calibration"));
		menu4.add(startintercalibration = new JMenuItem("Start Interference Calibration"));
		menu4.add(stopcalibration  = new JMenuItem("Stop Calibration"));
		System.out.println("A:stopcalibration.setEnabled(false)");
		stopcalibration.setEnabled(false);
		
		JMenu menu8 = new JMenu ("Utilities");
		menu8.add(test1313 = new JMenuItem("Test 1313/1309"));
		menu8.add(recallFileData = new JMenuItem("Recall File Data"));
		// A property-change helper watches the enabled state of the test item.
		test1313.addPropertyChangeListener("enabled", new Bz6009Closure5());
		menu8.add(stopUtility = new JMenuItem("Stop Utility"));
		stopUtility.setEnabled(false);
		System.out.println("A:stopUtility.setEnabled(false)");
		
		JMenu menu6 = new JMenu ("About");
		if (SF6only) menu6.add(about = new JMenuItem("About BZ6010"));
		else menu6.add(about = new JMenuItem("About BZ6009"));
		about.addActionListener(this);
		
		mbar.add(menu);
		mbar.add(menu2);  		 
		mbar.add(menu4); 
		mbar.add(menu8);
		mbar.add(menu6); 
		 
    	setup.addActionListener(this);
    	startmeasurement.addActionListener(this);
    	stopmeasurement.addActionListener(this);
    	startcalibration.addActionListener(this);
    	startintercalibration.addActionListener(this);
    	stopcalibration.addActionListener(this);
    	clockAdjustment.addActionListener(this);
    	test1313.addActionListener(this);
    	recallFileData.addActionListener(this);
    	stopUtility.addActionListener(this);
    	setJMenuBar(mbar);
	}
	
	/**
	 * Builds and shows the window. Switches in str are parsed before the setup file is read. The
	 * build methods run in a fixed order because buildCalibrationWindow reads PressNoChoice and
	 * multSensorCount from buildMeasureWindow, and the auto-start block needs the menu items and
	 * setup controls to exist.
	 */
	bz6009 (String[] str)
	{  
		closeWindow=true;
		calibPaneAdded=false;
		me=this;
		setupMenuSelected=false;
		measuring  = 0;
		noDeltaTime = 0;
		firstTime = true;
		AverDeltaTimeF = 0.0;
		intCalibType = 0;
		oldPort1308 = -1;
		Protocol.Set_SlaveAddress(1);
		int slaveAddress = -1;     // of /Snn, kept over the setup file
		CHRELAYS.InitChannelRelays();
		
		if (str.length>0)
		{
			System.out.println ("args.length:" +str.length);
			// Each switch must start with '/' and have at least two characters, and its
			// upper-cased second character selects the case. Any bad switch calls SUPPARM.ABORT
			// with the same message.
			for (J = 0; J < str.length; ++J)
			{
				S = str[J].toUpperCase();
				System.out.println("S:" +S);
				if ((S.charAt(0) != '/') | (S.length() < 2)) SUPPARM.ABORT("Wrong Parameter !");
				switch(S.charAt(1)) 
				{   
					case 'S' :           // /SF6: SF6-only detector (BZ6010), otherwise /Snn: slave address, at most 255
						// The SF6 form needs exactly four characters, so /SF6X falls into the
						// address branch and aborts because F6X does not parse. An address form
						// such as /S12 sets the slave address to 12.
						if ((S.length() == 4) && (S.charAt(2) == 'F') & (S.charAt(3) == '6'))
						{
							SF6only = true;
							SUPPARM.VOCIndex=21;
						}
						else
						{
							SF6only = false;
							try
							{
								W = Integer.parseInt(S.substring(2));
								Status = 0;
							}   
							catch (NumberFormatException e) {Status = 1;}   
							// Only a successful parse no larger than 255 is accepted. The value is
							// also copied into slaveAddress so it can be applied again after the
							// setup file is read.
							if ((S.length() >= 3) & 
									((S.charAt(2) == '$') | ((S.charAt(2) >= '0') & (S.charAt(2) <= '9'))) &
									(Status == 0) & (W <= 255))
							{
								Protocol.Set_SlaveAddress((char)W);
								slaveAddress = W;
								timing.Wait (200);
							}
							else SUPPARM.ABORT("Wrong Parameter !");
						}
						System.out.println("S:" + S + " SF6only:" + SF6only);
						break;
					
					case 'E' :           // /E: error logging, /ED: detailed error logging
						// Any other suffix, such as /EX, aborts; ErrorLog is set for both accepted
						// forms.
						if ((S.length() == 3) && (S.charAt(2) == 'D')) SUPPARM.DetailedErrorLog = 1;
						else if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.ErrorLog = true;
						break;
						
					case 'C' :           // /C: show calibration results
						if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.ShowCalResults = 1;
						break; 
						
					case 'P' :           // /PO or /PC
						// /PO and /PC are accepted and only pause 200 ms; any other third letter
						// aborts.
						if (S.length() > 3) SUPPARM.ABORT("Wrong Parameter !");
        		    	switch (S.charAt(2))
		        		{   
     		    		   	case 'O' :
                        		timing.Wait (200);
    			    			break; 
     		    		   	case 'C' :
                        		timing.Wait (200);
    			    			break; 
     		    		   	default :  SUPPARM.ABORT("Wrong Parameter !");
     		    		   		break;
    		    		}   
						break;
					
					case 'R' :           // /Rxn: address of channel relay x (1 or 2)
						try
						{
							// The address is everything from the fourth character on: /R105 sets
							// relay 1 to 5 and /R212 sets relay 2 to 12.
							W = Integer.parseInt(S.substring(3));
						}   
						catch (NumberFormatException e) {Status = 1;}   
						if ((S.length() >= 4) & 
							((S.charAt(2) == '1') | (S.charAt(2) == '2')) &
								((S.charAt(3) == '$') | ((S.charAt(3) >= '0') & (S.charAt(3) <= '9'))) &
							(Status == 0))
						{
							if (S.charAt(2) == '1') CHRELAYS.SetChannelRelayAddr (1,W);
							if (S.charAt(2) == '2') CHRELAYS.SetChannelRelayAddr (2,W);
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;


					case 'I' :           // /Ixn: level n (0..8) for COM3 or COM4
						if ((S.length() == 4) & 
							((S.charAt(2) == '3') | (S.charAt(2) == '4')) &
							((S.charAt(3)>= '0') & (S.charAt(3) <= '8')))
						{
							// Subtracting 48, the code of '0', turns the digit into its value:
							// /I35 sets COM3ILevel to 5.
							if (S.charAt(2) == '3') RS232A.COM3ILevel = (int)(S.charAt(3)-48);
							if (S.charAt(2) == '4') RS232A.COM4ILevel = (int)(S.charAt(3)-48);
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;

						
					case 'A' :           // /Axn: address for COM3 or COM4
						try
						{
							// The whole remainder after /A3 or /A4 is parsed, so /A312 sets
							// COM3Addr to 12; its first digit must be 0..8.
							W = Integer.parseInt(S.substring(3));
							Status = 0;
						}   
						catch (NumberFormatException e) {Status = 1;}   
						if ( (S.length() >= 4) & 
										((S.charAt(2) == '3') | (S.charAt(2) == '4')) &
									((S.charAt(3) == '$') | ((S.charAt(3) >= '0') & (S.charAt(3) <= '8'))) &
							(Status == 0))
						{
							if (S.charAt(2) == '3') RS232A.COM3Addr = W;
							if (S.charAt(2) == '4') RS232A.COM4Addr = W;
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;
					
                    case 'O' :           // /O: opto logging
                        if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.OptoLog =1;
						System.out.println("SUPPARM.OptoLog:"+SUPPARM.OptoLog);
                        break;   
                    default :  
						SUPPARM.ABORT("Wrong Parameter !");
						break;
				} // switch
			}   // for
		} // if
		
		// Title and appName are chosen from SF6only; appName titles every warning dialog.
		if (SF6only) this.setTitle("BZ6010");
		else this.setTitle("BZ6009");
		
		if (SF6only) appName="BZ6010";
		else appName="BZ6009";
		
		// Loads the stored setup into SUPPARM, which every build method below reads.
		SUPPARM.FindAndReadSetupFile();
		if (slaveAddress >= 0) Protocol.Set_SlaveAddress(slaveAddress);

		Dimension size = this.getSize();
		System.out.println("height:"+size.height+" width:"+size.width);
		// 1024 by 742 becomes the restore size before the frame is maximized.
		this.setSize(1024,742);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		Dimension newSize = this.getSize();
		System.out.println("height:"+newSize.height+" width:"+newSize.width);
		repaint();

		// The system look and feel is set before any component is built, so all of them use it; if
		// setting it fails, the default stays.
		try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
		catch (Exception e) { }      
   		
   		Image eicon = Toolkit.getDefaultToolkit().getImage("ICO00001.gif");
   		this.setIconImage(eicon);

		// buildMeasureWindow fills PressNoChoice and multSensorCount before buildCalibrationWindow
		// reads them.
		buildLogoWindow();
		buildSetupMenu();
		buildMeasureWindow();
		buildMenu();
		buildStatusWindow();
		buildCalibrationWindow();
		buildIntCalibrationWindow();

		setVisible(true);
		addWindowListener(new Bz6009Closure4(this));
		// Only the logo pane is shown at start; the other panels are swapped in by menu commands.
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(logoPane);
		me.show();
		me.repaint();
		me.validate();
   		// A new data file name is chosen only when SUPPARM reports no measurement in progress.
   		if (!SUPPARM.MeasInProgress) DFILE.NameNewDataFile();
   		
   		System.out.println ("**********PH0***,SUPPARM.AutoStart:"+SUPPARM.AutoStart+" SUPPARM.MeasInProgress:"+SUPPARM.MeasInProgress);

		// Auto start repeats the start-measurement steps without a menu click: choose the visible
		// readouts, lock the menus, attach listeners, show a new status window and construct
		// Measurement.
		if (SUPPARM.AutoStart==1)
   		{
   		    System.out.println ("**********PH1***multSensorCount:"+multSensorCount+" Sampling:"+SUPPARM.Sampling); 
   		    System.out.println ("SUPPARM.Valid1309[1]:"+SUPPARM.Valid1309[1]); 
   		    		
   			// Single sampling means sampling is off or no Valid1309 entry is 1; in that case the
   			// temperature and pressure readouts are hidden.
   			if ( (SUPPARM.Sampling==0)|!((SUPPARM.Valid1309[1]==1)|(SUPPARM.Valid1309[2]==1)|(SUPPARM.Valid1309[3]==1)))	
   			{   // Single Sampling
   				TempNoText.setVisible(false);
   				PressNoText.setVisible(false);
   				TempNoChoice.setVisible(false);
   				PressNoChoice.setVisible(false);
   			    TempText.setVisible(false);   	
   			    TempTextVal.setVisible(false); 	
   			    PressText.setVisible(false);   	
   			    PressTextVal.setVisible(false); 	
   			    System.out.println("B:RefPressureUnitField.setVisible(false)");
				RefPressureUnitField.setVisible(false);
				System.out.println("B:RefTemperatureUnitField.setVisible(false)");
   			    RefTemperatureUnitField.setVisible(false);               	
   			}   
   			else
   			{ //Multisampling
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
       			System.out.println("C:RefPressureUnitField.setVisible(true)");
       			RefPressureUnitField.setVisible(true);
       			System.out.println("C:RefTemperatureUnitField.setVisible(true)");
       			RefTemperatureUnitField.setVisible(true);               	
   				RefTemperatureUnitField.setText(" "+ '\u00b0' +"C");
   			}
			repaint();
   			
   			// setSelected false keeps itemStateChanged from reacting to the listeners added below
   			// until the setup form is opened.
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
   			measuring = 1;
   			stopping = 0;
   			PressNoChoice.addItemListener(this);
   			TempNoChoice.addItemListener(this);
   			GasChNoChoice.addItemListener(this);
   			autoStartChoice.addItemListener(this);
   			Connection1313ComChoice.addItemListener(this);
   			RemoteChoice.addItemListener(this);
   			RemoteComChoice.addItemListener(this);
   			RemoteInterfaceProtocolChoice.addItemListener(this);
    		 if (Splice.Used_Protocol==0)
	        		          	 COMLISlaveAddress.addActionListener(this);
   			DataRecordingChoice.addItemListener(this);
   			CO2Choice.addItemListener(this);
   			O2Choice.addItemListener(this); 
   			VOCChoice.addItemListener(this);
   			mgUnitChoice.addItemListener(this);
   			StatusChoice.addItemListener(this);
   			
   			// A new status window replaces the logo before Measurement is constructed.
   			buildStatusWindow();
   			remove(logoPane);
   			me.getContentPane().add(statusPanel);
   			clearStatusPanel();
   			me.show();
   			measurementJustStarted=1;	
   			measurementJustStarted2=1;	
   			Measurement measurement=new Measurement("Measurement");
   			System.out.println ("Thread Measurement is alive:"+measurement.t.isAlive());
   		}
	}


	/**
	 * Sleeps 10*nr milliseconds, so wait(10) pauses 100 ms, and an interrupt simply ends the sleep
	 * early. It overloads Object.wait by parameter type, and an int argument selects this version.
	 */
	private void wait (int nr)
	{
		try{Thread.sleep(10*nr);}
		catch(InterruptedException e){};
	}
	

	// Parses a list of scan numbers separated by blanks or line feeds.
	// Returns 0 if ok, 1 on an invalid character, 2 on too many entries,
	// 3 on a zero entry, 4 on an entry outside 1..36 (3 and 4 only when storing).
	private	int validateRepeatedSamplingSequence(String AS, boolean storeScan)
	{
	    int            scan,pos;
	    char           ch,prevCh;
		// Slot 0 holds the count and entries use slots 1..80, so 81 slots allow at most 80
		// entries.
		final int MaxScans=81;
	    int[]	ScanArray=new int[MaxScans];
	    for (int k=0;k<MaxScans;k++) ScanArray[k]=0;
	
	    // scan is the 1-based entry being filled and pos is the next character. The character
	    // before the start is treated as '1', so a leading blank would still end an entry; callers
	    // pass trimmed text.
	    scan = 1; pos = 0;
	    while ((scan<MaxScans) & pos<AS.length())
	    {
	        if (pos>0) prevCh = AS.charAt(pos-1);   // previous character
	        else prevCh = '1'; 
	        ch   = AS.charAt(pos++);                 // current  character
	        // Any character other than a digit, blank or line feed returns 1 at once.
	        if (((ch>='0' & ch<='9')| ch== ' ' | ch== '\n') == false) return 1;     //error 1
	        if (ch==' ' | ch=='\n')
	        {
	        	// a run of separators ends one entry
	        	if (prevCh!=' ' & prevCh!='\n') scan = scan+1;
	        }
	        else
	        {
	        	// Digits build the entry in base 10: for "3 12" entry 1 becomes 3, the blank moves
	        	// to entry 2, which becomes 1 and then 12. A run such as "3 \n 5" counts as one
	        	// separator, because only the first separator after a digit advances scan.
	        	ScanArray[scan] = 10*ScanArray[scan]+((byte)ch-48);
	        	System.out.println("validateRepeatedSamplingSequence,ScanArray["+scan+"]:"+ScanArray[scan]);
	        }
        }
	    
		// scan reaches 81 only when a separator follows the eightieth entry, so 81 entries return
		// 2 and 80 pass.
		if (scan==MaxScans) return 2;      //error 2
	    
	    if (storeScan)
	    {
		    // Every entry is checked before SUPPARM.ScanArray is changed, so a return of 3 or 4
		    // leaves the stored sequence as it was. The byte casts keep the values because the
		    // count is at most 80 and entries are 1..36. Empty text leaves one zero entry and
		    // returns 3.
		    ScanArray[0]=(byte)scan; 
			// check every entry before anything is stored
			for (int k=1;k<=ScanArray[0];k++)
			{
					if (ScanArray[k]==0) return 3;     //error 3
					if ((ScanArray[k]< 1) | (ScanArray[k]>36))
					{
						System.out.println("validateRepeatedSamplingSequence,error4,(ScanArray["+k+"]:"+ScanArray[k]);
						return 4;     //error 4
					}
			}
			for (int k=0;k<=ScanArray[0];k++)
			{
			    SUPPARM.ScanArray[k]=(byte)ScanArray[k];
				System.out.println("SUPPARM.ScanArray["+k+"]:"+SUPPARM.ScanArray[k]);
			}
	    }
		return 0;   //no error
	}
	

	

	
	
	
	
	
	
	
	
   /**
    * Reads every setup control. For the first bad value it shows a warning dialog, moves focus to
    * the field in most cases and returns false, which keeps the form open. When a value passes, it
    * is kept in a local until the later assignments to SUPPARM and Splice. At the end the status
    * labels are refreshed and the setup file is written.
    */
   private boolean validSetup() {
	   int AverTime;
	   double BSCO2;
	   double FSCO2;
	   double BSO2;
	   double FSO2;
	   // Defaults for the CHx pair that is not being edited; only the pair for the selected unit
	   // is parsed, checked and stored.
	   double MBSVOC=0.0;
	   double BSVOC=0.0;
	   double MFSVOC=0.1;
	   double FSVOC=0.1;
	   int AutoStart;
	   int Port1308 = 1;
	   int OutPort = 2;
	   boolean FileStore;
	   boolean DateTimeStamp;
	   boolean SerialNoStamp;
	   boolean ExcelFileStore;
	   int ExcelLoggingInterval;
	   int SamplingTime;
	   int SetupTime;
	   int RemoteValue;
	   int Sampling=1;
	   // These defaults pass the 50..150 kPa and 0..500 °C checks below, so those checks only take
	   // effect in mg/m3 mode, where the fields are parsed.
	   double RefPressure=101.3;
	   double RefTemperature=23.0;
	   int minExcelDataLoggingIntervalValue;
	   int COMLI_SlaveAddress=1;
	   
	   try {
		   System.out.println("SamplingPeriodField:"+SamplingPeriodField.getText());
		   	SamplingTime=Integer.parseInt( SamplingPeriodField.getText());
		} catch (NumberFormatException numEx) {
			// Each failed check follows the same pattern: a warning dialog titled with appName,
			// focus on the field in most cases, and an immediate false.
			JOptionPane.showMessageDialog(me,"The Sampling Period is invalid",
											appName, JOptionPane.WARNING_MESSAGE);
			SamplingPeriodField.requestFocus();
			return false;
		}
	   if (SamplingTime < 1) {
					JOptionPane.showMessageDialog(me,"The Sampling Period minimum value is 1",
																	appName, JOptionPane.WARNING_MESSAGE);
					SamplingPeriodField.requestFocus();
					return false;
				}
			if (SamplingTime > 9999) {
					JOptionPane.showMessageDialog(me,"The Sampling Period maximum value is 9999",
																	appName, JOptionPane.WARNING_MESSAGE);
					SamplingPeriodField.requestFocus();
					return false;
				}
			try {
				   	SetupTime=Integer.parseInt( FlushingTimeField.getText());
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The flushing time is invalid",
													appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			if (SetupTime < 0) {
					JOptionPane.showMessageDialog(me,"The flushing time minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			if (SetupTime > 9998) {
					JOptionPane.showMessageDialog(me,"The flushing Time maximum value is 9998",
																	appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			
			// The flushing time must be strictly less than the sampling period: with a 60 s
			// period, 59 passes and 60 fails.
			int samplingPeriod 	= Integer.parseInt( SamplingPeriodField.getText());
			if( SetupTime >= samplingPeriod  ){
				JOptionPane.showMessageDialog(me,"The flushing time must be smaller than the sampling period",
						 appName, JOptionPane.WARNING_MESSAGE);
				FlushingTimeField.requestFocus();
				return false;
			}
		// Trimming removes leading and trailing blanks so the first entry is not split off as an
		// empty one.
		String RepeatedSamplingSequenceStringTemp=RepeatedSamplingSequenceTextArea.getText().trim();
		System.out.println("A,RepeatedSamplingSequenceTextArea:"+RepeatedSamplingSequenceStringTemp);
		
		
		// The first pass, with storeScan false, only catches bad characters and too many entries.
		// The second pass also checks each entry for 0 and 1..36 and stores the sequence into
		// SUPPARM.ScanArray when everything passes.
		switch( validateRepeatedSamplingSequence(RepeatedSamplingSequenceStringTemp, false)){
		case 1:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence can only contain positive numbers",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 2:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence is too long.\nThe number of different channels must be 80 or lower",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 3:
			JOptionPane.showMessageDialog(me,"Channel 0 is not allowed in the Repeated Sampling Sequence",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 4:
			JOptionPane.showMessageDialog(me,"Only Channels in the range 1..36 is allowed",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		default:
				break;
		}
		switch( validateRepeatedSamplingSequence(RepeatedSamplingSequenceStringTemp,true)){
		case 1:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence can only contain positive numbers",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 2:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence is too long.\nThe number of different channels must be 80 or lower",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 3:
			JOptionPane.showMessageDialog(me,"Channel 0 is not allowed in the Repeated Sampling Sequence",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 4:
			JOptionPane.showMessageDialog(me,"Only Channels in the range 1..36 is allowed",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		default:
			break;
		}
		
		try {
				   	AverTime=Integer.parseInt( AverTimeField.getText());
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The Averaging Time value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					AverTimeField.requestFocus();
					return false;
				}
		System.out.println("AverTime:"+AverTime);
			// Accepts 1..600 seconds.
			if (( (AverTime < 1)  | (AverTime > 600))  ) {
					JOptionPane.showMessageDialog(me,"The Averaging Time must be between 1 and 600 seconds",
																	appName, JOptionPane.WARNING_MESSAGE);
					AverTimeField.requestFocus();
					return false;
				}
		
		//bottom CO2 concentration:
			try {
				   	BSCO2=Double.valueOf( CO2BottomScaleField.getText() ).doubleValue();
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The CO2 Bottom scale value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			// CO2 limits are 0..15 and O2 limits 0..100, each value checked on its own; the only
			// check between a bottom and full value is that they differ.
			if (BSCO2 < 0) {
					JOptionPane.showMessageDialog(me,"The CO2 bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			if (BSCO2 > 15) {
					JOptionPane.showMessageDialog(me,"The CO2 bottom scale maximum value is 15",
																	appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			//Full Scale CO2 concentration:
			try {
			   	FSCO2=Double.valueOf( CO2FullScaleField.getText() ).doubleValue();
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (FSCO2 < 0) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale minimum value is 0",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2FullScaleField.requestFocus();
				return false;
			}
			if (FSCO2 > 15) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale maximum value is 15",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2FullScaleField.requestFocus();
				return false;
			}
			if (BSCO2 == FSCO2) {
				JOptionPane.showMessageDialog(me,"The CO2 bottom scale must be different than the CO2 full scale",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2BottomScaleField.requestFocus();
				return false;
				}
		
			//bottom O2 concentration:
			try {
				   	BSO2=Double.valueOf( O2BottomScaleField.getText() ).doubleValue();
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			if (BSO2 < 0) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			if (BSO2 > 100) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale maximum value is 100",
																	appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			//Full Scale O2 concentration:
			try {
			   	FSO2=Double.valueOf( O2FullScaleField.getText() ).doubleValue();
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The O2 full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (FSO2 < 0) {
				JOptionPane.showMessageDialog(me,"The O2 full scale minimum value is 0",
																appName, JOptionPane.WARNING_MESSAGE);
				O2FullScaleField.requestFocus();
				return false;
			}
			if (FSO2 > 100) {
				JOptionPane.showMessageDialog(me,"The O2 full scale maximum value is 100",
																appName, JOptionPane.WARNING_MESSAGE);
				O2FullScaleField.requestFocus();
				return false;
			}
			if (BSO2 == FSO2) {
				JOptionPane.showMessageDialog(me,"The O2 bottom scale must be different than the O2 full scale",
																appName, JOptionPane.WARNING_MESSAGE);
				O2BottomScaleField.requestFocus();
				return false;
				}
		
		
			//bottom VOC concentration:
			try {
				// The CHx field holds mg/m3 when unit index 0 is chosen and percent otherwise. The
				// mg/m3 limits are 0..90000 and the percent limits are 0..20.0001.
				if (( mgUnitChoice.getSelectedIndex() == 0 )) {
					MBSVOC=Double.valueOf(  VOCBottomScaleField.getText() ).doubleValue();
				}
				else {
					BSVOC=Double.valueOf(  VOCBottomScaleField.getText() ).doubleValue();
				}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CHx bottom scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (( mgUnitChoice.getSelectedIndex() == 0 )) {
					if (MBSVOC < 0) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
					if (MBSVOC > 90000) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale maximum value is "+90000,
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
			}
			else {
					if (BSVOC < 0) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale minimum value is 0",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCBottomScaleField.requestFocus();
						return false;
					}
					if (BSVOC > 20.0001) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale maximum value is 20.0001",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCBottomScaleField.requestFocus();
						return false;
					}
			}
			//full scale CHx concentration:
			try {
					if (( mgUnitChoice.getSelectedIndex() == 0)) {
						MFSVOC=Double.valueOf(  VOCFullScaleField.getText() ).doubleValue();
					}
					else {
						FSVOC=Double.valueOf(  VOCFullScaleField.getText() ).doubleValue();
					}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CHx full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (( mgUnitChoice.getSelectedIndex() == 0)) {
					if (MFSVOC < 0) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale minimum value is 0",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCFullScaleField.requestFocus();
						return false;
					}
					if (MFSVOC > 90000) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale maximum value is "+90000,
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCFullScaleField.requestFocus();
						return false;
					}
			}
			else {
				if (FSVOC < 0) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCFullScaleField.requestFocus();
					return false;
				}
				if (FSVOC > 20.0001) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale maximum value is 20.0001",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCFullScaleField.requestFocus();
					return false;
				}
			}
			//check if values are equal:
			if (( mgUnitChoice.getSelectedIndex() == 0)) {
				if (MBSVOC == MFSVOC) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale must be different than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
				}
			}
			else {
				if (BSVOC == FSVOC) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale must be different than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
			}
		
			try {
					  	if (( mgUnitChoice.getSelectedIndex() == 0)) {
					  		RefPressure=Double.valueOf( RefPressureValueField.getText() ).doubleValue();
					  	}
			} catch (NumberFormatException numEx) {
						JOptionPane.showMessageDialog(me,"The Normalisation Pressure value is invalid",
								appName, JOptionPane.WARNING_MESSAGE);
						return false;
			}
			if (RefPressure < 50.0 ) {
					JOptionPane.showMessageDialog(me,"The Reference Pressure minimum value is 50 kPa",
								appName, JOptionPane.WARNING_MESSAGE);
					RefPressureValueField.requestFocus();
					return false;
			}
			if (RefPressure >  150.0	) {
					JOptionPane.showMessageDialog(me,"The Reference Pressure maximum value is 150 kPa",
												appName, JOptionPane.WARNING_MESSAGE);
					RefPressureValueField.requestFocus();
					return false;
			}
			
			try {
				if (( mgUnitChoice.getSelectedIndex() == 0)) {
					RefTemperature=Double.valueOf( RefTemperatureValueField.getText() ).doubleValue();
				}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The Normalisation Temperature value is invalid",
												appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (RefTemperature < 0.0) {
				JOptionPane.showMessageDialog(me,"The Reference Temperature minimum value is 0\u00b0C",
																appName, JOptionPane.WARNING_MESSAGE);
				RefTemperatureValueField.requestFocus();
				return false;
			}
			if (RefTemperature > 500.0) {
				JOptionPane.showMessageDialog(me,"The Reference Temperature maximum value is 500\u00b0C",
																			appName, JOptionPane.WARNING_MESSAGE);
				RefTemperatureValueField.requestFocus();
				return false;
			}
			
			
		// From here the combo positions are turned into SUPPARM-style values: index 0 means ON,
		// and for a COM combo index n-1 means port n.
		if( autoStartChoice.getSelectedIndex()==0 ) AutoStart=1;
		else AutoStart=0;
		
		if( Connection1313ComChoice.getSelectedIndex()==0 ) Port1308=1;
		else if( Connection1313ComChoice.getSelectedIndex()==1 ) Port1308=2;
		else if( Connection1313ComChoice.getSelectedIndex()==2 ) Port1308=3;
		else if( Connection1313ComChoice.getSelectedIndex()==3 ) Port1308=4;
		else if( Connection1313ComChoice.getSelectedIndex()==4 ) Port1308=5;
		else if( Connection1313ComChoice.getSelectedIndex()==5 ) Port1308=6;
		else if( Connection1313ComChoice.getSelectedIndex()==6 ) Port1308=7;
		else if( Connection1313ComChoice.getSelectedIndex()==7 ) Port1308=8;
		else if( Connection1313ComChoice.getSelectedIndex()==8 ) Port1308=9;
		
		
		
		System.out.println("Port1308:"+SUPPARM.Port1308+" oldPort1308:"+oldPort1308);
		// When the chosen port differs from the last one validated, an open port is closed through
		// Measurement.SERIAL before the new number is stored. oldPort1308 starts at -1, so the
		// first OK counts as a change.
		if( oldPort1308 != Port1308) {
			System.out.println("closing serial port to 1313,Port1308:"+SUPPARM.Port1308);
			if( Measurement.SERIAL.Port1308Open==1){
				System.out.println("closing serial port to 1313,Port1308:"+SUPPARM.Port1308);
				Measurement.SERIAL.Error_ClosePort1308();
			}
			oldPort1308=Port1308;
		}
		
		
		if( RemoteChoice.getSelectedIndex()==0 ) RemoteValue=1;
		else RemoteValue=0;
		
		
		if( RemoteComChoice.getSelectedIndex()==0 ) OutPort=1;
		else if( RemoteComChoice.getSelectedIndex()==1 ) OutPort=2;
		else if( RemoteComChoice.getSelectedIndex()==2 ) OutPort=3;
		else if( RemoteComChoice.getSelectedIndex()==3 ) OutPort=4;
		else if( RemoteComChoice.getSelectedIndex()==4 ) OutPort=5;
		else if( RemoteComChoice.getSelectedIndex()==5 ) OutPort=6;
		else if( RemoteComChoice.getSelectedIndex()==6 ) OutPort=7;
		else if( RemoteComChoice.getSelectedIndex()==7 ) OutPort=8;
		else if( RemoteComChoice.getSelectedIndex()==8 ) OutPort=9;
		
		
		if( DataRecordingChoice.getSelectedIndex()==0 ) FileStore=true;
		else FileStore=false;
		
		if( DateStampChoice.getSelectedIndex()==0 ) DateTimeStamp=true;
		else DateTimeStamp=false;
		
		if( SerialNoChoice.getSelectedIndex()==0 ) SerialNoStamp=true;
		else SerialNoStamp=false;
		
		
		if( ExcelDataRecordingChoice.getSelectedIndex()==0 ) {
			ExcelFileStore=true;
			}
		else {
			ExcelFileStore=false;
			}
		
		if( StatusChoice.getSelectedIndex()==0 ) Sampling=1;
		else Sampling=0;
		
		// Computes ScanArray[0] × SamplingTime / 60 + 1 in whole minutes, capped at 9998: ten
		// entries at 60 s give 11. With sampling off the value is 1. ScanArray[0] is the count
		// just stored by the second validation call.
		if ( Sampling == 1) {
			minExcelDataLoggingIntervalValue=SUPPARM.ScanArray[0]*SamplingTime/60 +1;
			if( minExcelDataLoggingIntervalValue > 9998) minExcelDataLoggingIntervalValue=9998;
		}
		else {
			minExcelDataLoggingIntervalValue=1;
		}
		try {
			ExcelLoggingInterval=Integer.parseInt(ExcelDataLoggingInterval.getText());
		} catch (NumberFormatException numEx) {
			JOptionPane.showMessageDialog(me,"The excel data logging interval value is invalid",appName, JOptionPane.WARNING_MESSAGE);
			ExcelDataLoggingInterval.requestFocus();
			return false;
		}
	System.out.println("ExcelDataLoggingInterval:"+ExcelLoggingInterval);
	
	System.out.println("minExcelDataLoggingIntervalValue:"+minExcelDataLoggingIntervalValue);
	System.out.println("SamplingTime:"+SamplingTime);
		
		// From here SUPPARM and Splice fields are assigned directly, before the slave-address
		// check below.
		if( mgUnitChoice.getSelectedIndex()==0 ){
			SUPPARM.mgUnit=1;
		}
		else{
			SUPPARM.mgUnit=0;
		}
		System.out.println("validSetup,SUPPARM.mgUnit:"+SUPPARM.mgUnit);
		
		
		if( CO2Choice.getSelectedIndex()==0) SUPPARM.CO2Graph=1;
		else SUPPARM.CO2Graph=0;
		
		if( O2Choice.getSelectedIndex()==0 ) SUPPARM.O2Graph=1;
		else SUPPARM.O2Graph=0;
		
		if( VOCChoice.getSelectedIndex()==0 ) SUPPARM.VOCGraph=1;
		else SUPPARM.VOCGraph=0;
		
		// 0 = COMLI, 1 = OPTOMUX
		if( RemoteInterfaceProtocolChoice.getSelectedIndex()==0 ){
			Splice.Used_Protocol=0;
			System.out.println("Remote Interface Protocolchoice COMLI ");	
		}
		else {
			Splice.Used_Protocol=1;
			System.out.println("Remote Interface Protocolchoice OPTOMUX ");
		}
		
		// The address text is parsed for either protocol, but the 1..255 range applies only to
		// protocol index 0.
		try {
			COMLI_SlaveAddress=Integer.parseInt( COMLISlaveAddress.getText());
		} catch (NumberFormatException numEx) {
			JOptionPane.showMessageDialog(me,"The COMLI Slave Address value is invalid",
													appName, JOptionPane.WARNING_MESSAGE);
			COMLISlaveAddress.requestFocus();
			return false;
		}
		
		if ( 
				RemoteInterfaceProtocolChoice.getSelectedIndex()==0 &&
			 	((( COMLI_SlaveAddress < 1)  | ( COMLI_SlaveAddress > 255))  )
			) {
			JOptionPane.showMessageDialog(me,"The COMLI Slave Address must be between 1 and 255",
															appName, JOptionPane.WARNING_MESSAGE);
			COMLISlaveAddress.requestFocus();
			return false;
		}
		
		
		
		Splice.COMLI_SlaveAddress=COMLI_SlaveAddress;
		System.out.println("*****ValidSetup*****,Splice.COMLI_SlaveAddress:"+Splice.COMLI_SlaveAddress);	
		
		
		SUPPARM.SetupTime = SetupTime;
		SUPPARM.SamplingTime = SamplingTime;
		SUPPARM.AutoStart = AutoStart;
		SUPPARM.Port1308 = Port1308;
		SUPPARM.DataOutput = RemoteValue;
		SUPPARM.OutPort = OutPort;
		SUPPARM.FileStore = FileStore;
		SUPPARM.DateTimeStamp = DateTimeStamp;
		SUPPARM.SerialNoStamp=SerialNoStamp;
		SUPPARM.ExcelFileStore = ExcelFileStore;
		SUPPARM.ExcelDataLoggingInterval = ExcelLoggingInterval;
		
		// The status-row label follows the new recording choice at once, and the sampling caption
		// follows the new sampling flag.
		if( DataRecordingChoice.getSelectedIndex()==0 ){
			recordingLabelVal.setText( "On" );
		}
		else{
			recordingLabelVal.setText( "Off" );
			}
		
		SUPPARM.Sampling = Sampling;
		if ( SUPPARM.Sampling == 1 ) {
			sampleChannelLabel.setText( "Active Channel:" );
		}
		else {
			sampleChannelLabel.setText( "Sampling:" );
		}
		
		SUPPARM.AverTime = AverTime;
		SUPPARM.BSCO2 = BSCO2;
		SUPPARM.FSCO2= FSCO2;
		System.out.println("validSetup():SUPPARM.FSCO2:"+SUPPARM.FSCO2+" FSO2:"+FSCO2);
		
		SUPPARM.BSO2 = BSO2;
		System.out.println("validSetup():SUPPARM.BSO2:"+SUPPARM.BSO2+" BSO2:"+BSO2);
		
		SUPPARM.FSO2= FSO2;
		System.out.println("validSetup():SUPPARM.FSO2:"+SUPPARM.FSO2+" FSO2:"+FSO2);
		
		
		// Only the pair for the unit in use is stored; in mg/m3 mode the reference pressure and
		// temperature are stored with it.
		if (( mgUnitChoice.getSelectedIndex() == 0) ) {
			SUPPARM.MBSVOC = MBSVOC;
			SUPPARM.MFSVOC = MFSVOC;
			SUPPARM.RefPress = RefPressure;
			SUPPARM.RefTemp = RefTemperature;
		}
		else {
			SUPPARM.BSVOC = BSVOC;
			SUPPARM.FSVOC = FSVOC;
		}
		
		// The file name comes from the disabled field, which only the file chooser changes.
		SUPPARM.DataFileName = FilenameField.getText();
		
		System.out.println("Error_WriteSetup:002");
		// a failed write does not make the setup invalid
		if( SUPPARM.Error_WriteSetup() ){
		}
		return true;
   }
   










	//
	// For Key board input
	//



	private int validateCalibration(int calibration) {
		// Checks the calibration form before a zero (0) or gain (1) calibration, and returns 1
		// when it may start or 0 after showing a warning. Along the way it stores CalChannel,
		// CalValO2, CalValCO2 and CalValVOC in SUPPARM and writes the setup file after each one,
		// so values checked before a later failure stay stored.
		System.out.println("validateCalibration");


		// validate multiplexer
		if (PressNoChoice.getItemCount() > 0) {
			// buildMeasureWindow puts three entries into PressNoChoice, so this block runs
			// whenever the measure window has been built.
			String multNumberStr = multNumberTextField.getText();
			System.out.println("validateCalibration,multNumberTextField:"+multNumberStr
								+" SUPPARM.Valid1309[1]:"+SUPPARM.Valid1309[1]);

			if ((SUPPARM.Exist1309 == 0) & (multSensorCount != 0)) {
				JOptionPane.showMessageDialog(me, "No multiplexers is available", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}

			boolean multNumberError = true;
			int multNo = 0;
			try {
				multNo = Integer.parseInt(multNumberStr);
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(me, "The selected multiplexer number is invalid", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}

			// Example: with only Valid1309[2] equal to 1, the number 14 passes and 5 is refused;
			// when multSensorCount is 0, any parsed number passes.
			System.out.println("validateCalibration,multNo:"+multNo);

			// each valid 1309 unit covers a block of 12 multiplexer numbers
			if (
					(!((SUPPARM.Valid1309[1] == 1) & (multNo >= 1 & multNo <= 12)) &
					 !((SUPPARM.Valid1309[2] == 1) & (multNo >= 13 & multNo <= 24)) &
					 !((SUPPARM.Valid1309[3] == 1) & (multNo >= 25 & multNo <= 36)))
					 & (multSensorCount != 0)) {
				JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}


			SUPPARM.CalChannel = multNo;
			System.out.println("(source == multNumberTextField),SUPPARM.CalChannel:"+SUPPARM.CalChannel);
			if (SUPPARM.Error_WriteSetup()) { // write error is ignored

			}
		}

		boolean calGasO2 = GasO2CheckBox.isSelected();
		boolean calGasCO2 = GasCO2CheckBox.isSelected();
		boolean calGasCHx = GasCHxCheckBox.isSelected();


		// Gain only: the three concentrations are parsed, CO2 must be 0..10 when ticked, then
		// ambient-air input and an empty gas selection are refused.
		if (calibration == 1) {
			// validate the O2 calibration concentration
			String O2ConcentrationStr = calValTextFieldO2.getText();
			double O2Concentration = 0;
			try {
				O2Concentration = Double.valueOf(O2ConcentrationStr).doubleValue();
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(me, "The O2 calibration concentration is invalid", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}

			// validate the CO2 calibration concentration
			String CO2ConcentrationStr = calValTextFieldCO2.getText();
			double CO2Concentration = 0;
			try {
				CO2Concentration = Double.valueOf(CO2ConcentrationStr).doubleValue();
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(me, "The CO2 calibration concentration is invalid", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}
			if ((CO2Concentration < 0.0) & calGasCO2) {
				JOptionPane.showMessageDialog(me, "The CO2(Carbon Dioxide) minimum value is 0.0", appName, JOptionPane.WARNING_MESSAGE);
				calValTextFieldCO2.requestFocus();
				return 0;
			}
			if ((CO2Concentration > 10.0) & calGasCO2) {
				JOptionPane.showMessageDialog(me, "The CO2(Carbon Dioxide) maximum value is 10.0", appName, JOptionPane.WARNING_MESSAGE);
				calValTextFieldCO2.requestFocus();
				return 0;
			}

			// validate the CHx calibration concentration
			String CHxConcentrationStr = calValTextFieldCHx.getText();
			double CHxConcentration = 0;
			try {
				CHxConcentration = Double.valueOf(CHxConcentrationStr).doubleValue();
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(me, "The CHx calibration concentration is invalid", appName, JOptionPane.WARNING_MESSAGE);
				calValTextFieldCHx.requestFocus();
				return 0;
			}

			// ambient air (20.95% O2, no CO2, no CHx) means there is nothing to calibrate
			if ((Math.abs(O2Concentration-20.95) < 0.01) &
				(CO2Concentration < 0.01) & 
				(CHxConcentration < 0.001) ){
				// Example: O2 20.95, CO2 0.005 and CHx 0.0005 meet all three tests (O2 within 0.01
				// of 20.95, CO2 below 0.01, CHx below 0.001), so nothing is calibrated.
				JOptionPane.showMessageDialog(me, "Nothing to do. No calibration is performed", appName, JOptionPane.WARNING_MESSAGE);
				return 0;
			}

			if (!(calGasO2 | calGasCO2 | calGasCHx)) {
				JOptionPane.showMessageDialog(me, "Nothing to do. No calibration gas is selected", appName, JOptionPane.WARNING_MESSAGE);
				return 0;				
			}

		} // if calibration == 1


		//
		// Validate the O2 Calibration Value
		//
		String O2ValueStr = calValTextFieldO2.getText();
		// Both modes then check the three values with wider limits (O2 and CO2 0..100, CHx 0 up to
		// VOCData[VOCIndex][1]) and store each one. The limits apply only to ticked gases, but
		// text that does not parse fails either way.
		System.out.println("validateCalibration,calValTextFieldO2:"+O2ValueStr);
		double O2Value = 26;
		try {
			O2Value = Double.valueOf(O2ValueStr).doubleValue();
		} catch (NumberFormatException e1) {
			JOptionPane.showMessageDialog(me, "The O2(Oxygen) calibration value is invalid", appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldO2.requestFocus();
			return 0;
		}
		if ((O2Value < 0.0) & calGasO2) {
			JOptionPane.showMessageDialog(me, "The O2(Oxygen) calibration minimum value is 0", appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldO2.requestFocus();
			return 0;
		}
		if ((O2Value > 100) & calGasO2) {
			JOptionPane.showMessageDialog(me, "The O2(Oxygen) calibration maximum value is 100", appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldO2.requestFocus();
			return 0;
		}
		SUPPARM.CalValO2 = O2Value;
		System.out.println("(source == calValTextFieldO2),SUPPARM.CalValO2:"+SUPPARM.CalValO2);
		if (SUPPARM.Error_WriteSetup()) { // write error is ignored

		}


		//
		// Validate the CO2 Calibration Value
		//
		String CO2ValueStr = calValTextFieldCO2.getText();
		double CO2Value = 1.0;
		try {
			CO2Value = Double.valueOf(CO2ValueStr).doubleValue();
		} catch (NumberFormatException e1) {
			JOptionPane.showMessageDialog(me, "The CO2(Carbon Dioxide) calibration value is invalid", appName, JOptionPane.WARNING_MESSAGE);
			return 0;
		}
		if ((CO2Value < 0.0) & calGasCO2) {
			JOptionPane.showMessageDialog(me, "The CO2(Carbon Dioxide) calibration minimum value is 0", appName, JOptionPane.WARNING_MESSAGE);
			return 0;
		}
		if ((CO2Value > 100) & calGasCO2) {
			JOptionPane.showMessageDialog(me, "The CO2(Carbon Dioxide) calibration maximum value is 100", appName, JOptionPane.WARNING_MESSAGE);
			return 0;
		}
		SUPPARM.CalValCO2 = CO2Value;
		if (SUPPARM.Error_WriteSetup()) { // write error is ignored

		}


		//
		// Validate the CHx Calibration Value
		//
		String CHxValueStr = calValTextFieldCHx.getText();
		double CHxValue = 0.3;
		try {
			CHxValue = Double.valueOf(CHxValueStr).doubleValue();
		} catch (NumberFormatException e1) {
			JOptionPane.showMessageDialog(me, "The CHx(Hydrocarbon) calibration value is invalid", appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldCHx.requestFocus();
			return 0;
		}
		if ((CHxValue < 0.0) & calGasCHx) {
			JOptionPane.showMessageDialog(me, "The CHx(Hydrocarbon) calibration minimum value is 0", appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldCHx.requestFocus();
			return 0;
		}
		// the upper limit depends on the selected VOC
		if ((CHxValue > constant.VOCData[SUPPARM.VOCIndex][1]) & calGasCHx) {
			JOptionPane.showMessageDialog(me, "The CHx(Hydrocarbon) calibration maximum value is "+constant.VOCData[SUPPARM.VOCIndex][1], appName, JOptionPane.WARNING_MESSAGE);
			calValTextFieldCHx.requestFocus();
			return 0;
		}

		SUPPARM.CalValVOC = CHxValue;
		if (SUPPARM.Error_WriteSetup()) { // write error is ignored

		}

		// Reached only when every check passed; the caller then raises its request flag.
		return 1;
	}






    public void keyPressed(KeyEvent e) {
    }


	public void keyReleased(KeyEvent e) {
	}

	/** Handle the key-typed event from the text area. */
	public void keyTyped(KeyEvent e) {
		// Registered on the frame by buildStatusWindow, so it runs for keys typed while the frame
		// has focus, not only in the sequence area.
		String text = RepeatedSamplingSequenceTextArea.getText();
		String str = text.trim();
		System.out.println("RepeatedSamplingSequenceTextArea.length:"+str.length());
		System.out.println("B,RepeatedSamplingSequenceTextArea:"+str);

		// widen the text area to fit the untrimmed text
		float fval = (5.63f * text.length()) + 20.f;
		// Example: 40 characters give 5.63 × 40 + 20 = 245.2, cast to 245 pixels; the height stays
		// the same.
		RepeatedSamplingSequenceTextArea.setSize((int)fval,
			RepeatedSamplingSequenceTextArea.getHeight());
		// inputKey gets the character code, and KeyPressed stays true until other code resets it.
		inputKey = e.getKeyChar();
		System.out.println("keyTyped:"+e.getKeyChar()+" int:"+inputKey);
		KeyPressed = true; // say its now time to handle the key
	}






	/**
	 * Checks multNumberTextField and stores the number in SUPPARM.CalChannel, then writes the
	 * setup file; each failure shows one warning and returns. lastCalChannel is updated before the
	 * range checks, so typing the same rejected number again shows nothing. Numbers 1..12, 13..24
	 * and 25..36 need Valid1309[1], [2] and [3], and anything outside 1..36 is refused.
	 */
	void checkMultiplexer() {
		// Make sure that there are multiplexers (sensors) in the system before
		// trying to assign a valid multiplexer number.
		if (SUPPARM.Exist1309 == 0) {
			JOptionPane.showMessageDialog(me, "No multiplexers is available", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Validate multiplexer number.
		boolean noError = true;
		int multNo = 0;
		try {
			multNo = Integer.parseInt(multNumberTextField.getText());
		} catch (NumberFormatException e1) {
			JOptionPane.showMessageDialog(me, "The selected multiplexer number is invalid", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// bypass further checking if the multiplexer number has not changed
		if (multNo == lastCalChannel) {
			return;
		}
		lastCalChannel = multNo;

		System.out.println("multNo:"+multNo
						+" SUPPARM.Valid1309[1]:"+SUPPARM.Valid1309[1]
						+" SUPPARM.Valid1309[2]:"+SUPPARM.Valid1309[2]
						+" SUPPARM.Valid1309[3]:"+SUPPARM.Valid1309[3]);
		if ((multNo >= 1) & (multNo <= 12) &
				(SUPPARM.Valid1309[1] == 0)) {
			JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if ((multNo >= 13) & (multNo <= 24) &
				(SUPPARM.Valid1309[2] == 0)) {
			JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if ((multNo >= 25) & (multNo <= 36) &
				(SUPPARM.Valid1309[3] == 0)) {
			JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}

		if ((multNo < 1) | (multNo > 36)) {
			JOptionPane.showMessageDialog(me, "The selected multiplexer number is not available", appName, JOptionPane.WARNING_MESSAGE);
			return;
		}

		SUPPARM.CalChannel = multNo;
		System.out.println("(source == multNumberTextField),SUPPARM.CalChannel:"+SUPPARM.CalChannel);
		// debugoption is set to 3 and straight back to 0, so it ends at 0.
		constant.debugoption = 3;
		constant.debugoption = 0;

		if (SUPPARM.Error_WriteSetup()) { // write error is ignored

		}
	} // End Check Multiplexer.









  //------------------------------------------------
  //MESSAGE MENU
  //------------------------------------------------





  //------------------------------------------------
  //PANEL 1
  //------------------------------------------------



  //------------------------------------------------
  //PANEL 2
  //------------------------------------------------




  //------------------------------------------------
  //PANEL GENERAL
  //------------------------------------------------













  // true while the window may be closed


  public void actionPerformed(ActionEvent ae)
  {
    // Dispatches with separate ifs on the event source, so only the branch whose component matches
    // runs, and every branch that does not return early is followed by the final repaint. arg is
    // the action command, which for a JTextField is its text, so field handlers parse arg instead
    // of reading the field.
    String arg = ae.getActionCommand();

    Object source = ae.getSource();

    if (source == selectFileButton)
    {
      // The chooser opens in the folder part of the current name, up to and including the last
      // backslash: data\run.txt gives data\. With no backslash, lastIndexOf returns -1 and the
      // path is empty.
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
        // Choosing a new file resets DFILE.newSerialNo to 1.
        DFILE.newSerialNo = 1;
      }
    }

    if (source == okSetup)
    {
      // Validation runs only while the setup form is shown; a failed check keeps the form open
      // with the warned field focused.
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
      // Closing the window is allowed again once no mode is running.
      me.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      System.out.println("E,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      closeWindow = true;

    }
    if (source == cancelSetup)
    {
      // Cancel restores only the file name. The other controls are refilled from SUPPARM the next
      // time the setup command opens the form, so nothing typed before Cancel is kept.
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
      // Zero calibration skips the concentration checks that gain calibration runs.
      if (validateCalibration(0) == 1)
      {
        // gas index from the combo box, skipping index 21 (SF6)
        if (SF6only)
        {
          SUPPARM.VOCIndex = 21;
        }
        else
        {
          // Combo index i maps to VOCIndex i+1, plus one more from 21 on because entry 21 is not
          // listed: index 19 gives 20 and index 20 gives 22.
          SUPPARM.VOCIndex = CHxGasComboBox.getSelectedIndex() + 1;
          if (SUPPARM.VOCIndex >= 21)
          {
            SUPPARM.VOCIndex = SUPPARM.VOCIndex + 1;
          }
        }
        calibrate_zero_requested = 1;

        System.out.println("calibrate_zero_requested = 1");

        System.out.println("(*****zerocalib)SUPPARM.VOCIndex:" + SUPPARM.VOCIndex + " text:" + constant.VOCStrings[SUPPARM.VOCIndex]);

        // Every calibration input is disabled so its value cannot change while the request is
        // served.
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
        // Blocks this handler until other code sets calibrate_active to a non-zero value.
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

    // Same rules as checkMultiplexer, applied to Enter in the number field: a multiplexer must
    // exist, the text must be a number different from lastCalChannel, its block must belong to a
    // valid unit, and it must lie in 1..36.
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

    // Enter in a calibration value field checks 0..100 and stores the value at once;
    // validateCalibration checks it again before a calibration starts.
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

    // Enter stores the sampling period at once if it is 1..9999.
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

    // The flushing time must be 0..9998 and below the sampling period currently typed in its
    // field.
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

    // Enter here only updates the copy labels in the O2 and CHx rows, with a range of 1..999;
    // SUPPARM.AverTime is set by validSetup.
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

    // Scale fields store the parsed value at once; validSetup applies the limits when OK is
    // pressed.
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
        // The CHx limit goes into the mg/m3 or percent pair according to the saved unit flag.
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

      // Recomputes both mg/m3 limits from the stored percent limits for the new conditions: mg/m3
      // = MW × P × 1000 / (8314.3 × (273.15 + T)) × 10000 × percent. With a VOCMolWeight entry of
      // 16, 101.3 kPa and 23 °C, the factor before the percent is about 6582, so 1 % becomes about
      // 6582 mg/m3.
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

      // Same recomputation as for the pressure field, now using the new reference temperature.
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
      // Exit ends the process at once with status 0.
      System.exit(0);
    }

    if (source ==  about)
    {

      // Shows the version from constant.APPLICATION_VERSION with a single OK button; the icon file
      // is read from the working directory.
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
      // Start measurement picks which readouts show, resets the shown temperature and pressure,
      // checks an open setup form, then locks the menus, shows a new status window and constructs
      // Measurement.
      System.out.println("**********PH2***multSensorCount:" + multSensorCount + " Sampling:" + SUPPARM.Sampling);

      System.out.println("SUPPARM.Valid1309[1]:" + SUPPARM.Valid1309[1]);

      // True when any of the three Valid1309 entries is 1.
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

      // Each run starts showing the first temperature sensor and the first pressure entry.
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

      // A stop request still pending is cleared before the new run starts.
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

      // Closing the window does nothing while measuring; stopmeasurement restores
      // DISPOSE_ON_CLOSE.
      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      System.out.println("M,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      closeWindow = false;
      // DFILE.firsttime is set to 1 for every new run.
      DFILE.firsttime = 1;
      Measurement measurement = new Measurement("Measurement");
      System.out.println("Thread Measurement is alive:" + measurement.t.isAlive());
    }

    if (source ==  stopmeasurement)
    {

      // Stop blanks the gas readouts, raises stopping and waits in 100 ms steps until other code
      // clears it; only then are the menus enabled again and the logo shown.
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

      // Leaves the loop only when another thread changes stopping from 1.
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

      // Opening the setup form refills every control from SUPPARM, so edits cancelled earlier are
      // dropped. It then shows setupPanel instead of the logo and blocks window closing until OK
      // or Cancel.
      super.remove(calibPane);
      calibPaneAdded = false;

      // Because setSelected is true before the combos are refilled below, their listeners also run
      // for any refill that changes a selection.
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

      // Port n selects index n-1, the same mapping as in buildSetupMenu.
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

      // Only the Excel choice is enabled or disabled from FileStore here; the file button, stamps
      // and interval field keep their current state.
      if (SUPPARM.FileStore)
      {
        ExcelDataRecordingChoice.setEnabled(true);
      }
      else
      {
        ExcelDataRecordingChoice.setEnabled(false);
      }

      if (SUPPARM.ExcelFileStore)
      {
        ExcelDataRecordingChoice.setSelectedIndex(0);
      }
      else
      {
        ExcelDataRecordingChoice.setSelectedIndex(1);
      }
      ExcelDataLoggingInterval.setText("" + SUPPARM.ExcelDataLoggingInterval);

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
      // The CHx limits use the same formatting as in buildSetupMenu: no decimals for mg/m3, two
      // for percent, with the decimal comma replaced.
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

      // Shows or hides the reference inputs and headings to match the stored unit, then selects
      // the unit combo, index 0 for mg/m3.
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

      // Same layout as in buildSetupMenu: a single line break before the first entry that follows
      // more than 79 characters.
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

      // From here OK, Cancel, start measurement and start calibration know the form is open and
      // run validSetup.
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
      // Starts the 0-24mA set-up: every menu item, including both stop items, is disabled, the
      // mode flags are set, and a SETUP3 object is constructed with the status panel on screen.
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

      // AOS_Starting true and finishedStartingAnalogSetup false are set before SETUP3 is
      // constructed.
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
      // Starts the alarm relay set-up the same way, with analogSetup 0 and alarmRelaySetup 1, and
      // clears ARS_started before SETUP3 is constructed.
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

      // Rebuilds calibPane from the current SUPPARM values, clears the zero request and
      // calibrate_active, records the current gas index for itemStateChanged, and constructs
      // CALIB. calibPane itself is not added to the frame here.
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

      // Both indexes record the gas shown when calibration starts; later changes are compared with
      // lastCHxGasSelectedIndex.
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

      // Interference calibration removes and hides calibPane instead of rebuilding it, and sets
      // intcal_selected so stopcalibration removes the right panel.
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
      // Stop calibration clears calibrating and the request flags, raises stopping and waits in
      // 100 ms steps until other code clears it.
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

      // If the port is open, S_O; is sent and the read queue is drained, with
      // Protocol.ProtocolHandler called before and after each emptying, until no data is left.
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

      // intcal_selected tells which calibration pane was in use.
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
      // Stop utility clears adjustingTime, raises stopping and waits until other code clears it,
      // then enables the menus again.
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

    // adjust1313Clock 0 with adjustingTime 1 selects the test utility, and stopUtility is enabled
    // so the user can end it.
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

    // Shows measWindow instead of the logo and constructs RECALL; stopUtility is enabled for this
    // mode too.
    if (source ==  recallFileData)
    {
      super.remove(calibPane);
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
      me.getContentPane().add(measWindow);
      me.show();

      stopping = 0;

      stopUtility.setEnabled(true);

      me.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      closeWindow = false;
      RECALL recall = new RECALL("Recall File Data");
      System.out.println("Thread Recall File Data is alive:" + recall.t.isAlive());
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

      // adjust1313Clock 1 with adjustingTime 1 selects clock adjustment in the same DIVERSE class
      // the test utility uses.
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

    // One repaint after whichever branch ran.
    repaint();
  } //end actionPerformed





    public void insertUpdate(DocumentEvent e) {

        // Only logs the trimmed text and its length; no checks run while the sequence is edited.
        String s = RepeatedSamplingSequenceTextArea.getText().trim();
        System.out.println("RepeatedSamplingSequenceTextArea.length:" + s.length());
        System.out.println("C,RepeatedSamplingSequenceTextArea:" + s);
        System.out.println("insertUpdate");
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
        String s = RepeatedSamplingSequenceTextArea.getText().trim();
        System.out.println("RepeatedSamplingSequenceTextArea.length:" + s.length());
        System.out.println("D,RepeatedSamplingSequenceTextArea:" + s);
        System.out.println("removeUpdate");
    }

    /** Listener, der aufgerufen wird, wenn der Benutzer eine Auswahl aendert. */
    public void itemStateChanged(ItemEvent e) {
        // Every item event is ignored unless setSelected is true, which only the setup command
        // sets; this applies to the calibration gas combo and the readout selectors as well.
        if (setSelected == false) return;
        Object source = e.getSource();
        // JComboBox sends a deselect event for the old item and a select event for the new one, so
        // branches that test e.getItem() run twice per change, and the second, select event
        // decides the final state.
        if (source == autoStartChoice) {
            Object item = e.getItem();
            if (item.toString().equals("ON")) {
            }
            else {
            }
        }
        if (source == Connection1313ComChoice) {
            Object item = e.getItem();
            if (item.toString().equals("COM1")) { }
            else if (item.toString().equals("COM2")) {}
            else if (item.toString().equals("COM3")) {}
            else if (item.toString().equals("COM4")) {}
            else if (item.toString().equals("COM5")) {}
            else if (item.toString().equals("COM6")) {}
            else if (item.toString().equals("COM7")) {}
            else if (item.toString().equals("COM8")) {}
            else if (item.toString().equals("COM9")) {}
        }
        // Remote ON enables the protocol choice and the slave address; OFF disables both.
        if (source == RemoteChoice) {
            if (e.getItem().toString().equals("ON")) {
                RemoteInterfaceProtocolChoice.setEnabled(true);
                System.out.println("***B:RemoteInterfaceProtocolChoice.setEnabled(true)");
                COMLISlaveAddress.setEnabled(true);
            }
            else {
                RemoteInterfaceProtocolChoice.setEnabled(false);
                System.out.println("***C:RemoteInterfaceProtocolChoice.setEnabled(false)");
                COMLISlaveAddress.setEnabled(false);
            }
        }
        // Protocol 0 shows the slave-address label and field, and protocol 1 hides them.
        if (source == RemoteInterfaceProtocolChoice) {
            if (e.getItem().toString().equals("COMLI")) {
                System.out.println("Remote Interface Protocolchoice COMLI ");
                COMLISlaveAddressLabel.setVisible(true);
                COMLISlaveAddress.setVisible(true);
            }
            else {  //OPTOMUX
                System.out.println("Remote Interface Protocolchoice OPTOMUX ");
                COMLISlaveAddressLabel.setVisible(false);
                COMLISlaveAddress.setVisible(false);
            }
        }
        if (source == RemoteComChoice) {
            Object item = e.getItem();
            if (item.toString().equals("COM1")) { }
            else if (item.toString().equals("COM2")) {}
            else if (item.toString().equals("COM3")) {}
            else if (item.toString().equals("COM4")) {}
            else if (item.toString().equals("COM5")) {}
            else if (item.toString().equals("COM6")) {}
            else if (item.toString().equals("COM7")) {}
            else if (item.toString().equals("COM8")) {}
            else if (item.toString().equals("COM9")) {}
        }
        // Recording ON enables the file button, both stamps and the Excel choice and updates the
        // status label; OFF disables them.
        if (source == DataRecordingChoice) {
            if (e.getItem().toString().equals("ON")) {
                recordingLabelVal.setText("On");
                ExcelDataRecordingChoice.setEnabled(true);
                selectFileButton.setEnabled(true);
                DateStampChoice.setEnabled(true);
                SerialNoChoice.setEnabled(true);
            }
            else {
                recordingLabelVal.setText("Off");
                selectFileButton.setEnabled(false);
                DateStampChoice.setEnabled(false);
                SerialNoChoice.setEnabled(false);
                ExcelDataRecordingChoice.setEnabled(false);
            }
        }
        // The interval field is enabled only while Excel recording is ON.
        if (source == ExcelDataRecordingChoice) {
            if (e.getItem().toString().equals("ON")) {
                ExcelDataLoggingInterval.setEnabled(true);
            }
            else {
                ExcelDataLoggingInterval.setEnabled(false);
            }
        }
        if (source == StatusChoice) {
            if (e.getItem().toString().equals("ON")) {
                SamplingPeriodField.setEnabled(true);
                FlushingTimeField.setEnabled(true);
                RepeatedSamplingSequenceTextArea.setEnabled(true);
            }
            else {
                SamplingPeriodField.setEnabled(false);
                FlushingTimeField.setEnabled(false);
                RepeatedSamplingSequenceTextArea.setEnabled(false);
            }
            // This second block reads the combo's current index, so it sets the right state even
            // on the deselect event.
            if (StatusChoice.getSelectedIndex() == 0) {
                sampleChannelLabel.setText("Active Channel:");
                SamplingPeriodField.setEnabled(true);
                FlushingTimeField.setEnabled(true);
                RepeatedSamplingSequenceTextArea.setEnabled(true);
            } else {
                sampleChannelLabel.setText("Sampling:");
                SamplingPeriodField.setEnabled(false);
                FlushingTimeField.setEnabled(false);
                RepeatedSamplingSequenceTextArea.setEnabled(false);
            }
        }

        // A new CHx gas makes the calibration invalid, so a warning with OK and Cancel, Cancel
        // preselected, is shown whenever the index differs from the last accepted one.
        if (source == CHxGasComboBox) {
            System.out.println("lastCHxGasSelectedIndex:" + lastCHxGasSelectedIndex + " CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
            CHxGasComboBox.removeActionListener(this);
            if (lastCHxGasSelectedIndex != CHxGasComboBox.getSelectedIndex()) {
                String[] btnString = { "OK", "Cancel" };
                ImageIcon icon = new ImageIcon("ICO00001.gif");
                int response = JOptionPane.showOptionDialog(me,
                                                            "Warning !\nCHx Gas will be changed\nCalibration will be invalid\n\nPress OK to continue or Cancel to escape",
                                                            appName,
                                                            JOptionPane.YES_NO_OPTION,
                                                            JOptionPane.INFORMATION_MESSAGE,
                                                            icon,
                                                            btnString,
                                                            btnString[1]);
                System.out.println("response:" + response);
                int iNewSelectedIndex = CHxGasComboBox.getSelectedIndex();
                // 1 = index of "Cancel" in btnString
                if (response == 1) {
                    // Cancel puts back the old index, rebuilds calibPane and adds it again,
                    // restores the last-calibration text, and focuses the combo.
                    System.out.println("lastCHxGasSelectedIndex:" + lastCHxGasSelectedIndex);
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    if (SF6only == false)
                        CHxGasComboBox.setSelectedIndex(lastCHxGasSelectedIndex);
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    CHxGasComboBox.removeActionListener(this);

                    remove(calibPane);
                    repaint();
                    buildCalibrationWindow();
                    // Datum/Uhrzeit der letzten Kalibrierung wieder anzeigen
                    lastCalibTextLabel.setText(lastCalibStri);
                    remove(logoPane);
                    // zeichne das Kalibrierungs-Dialog-Fenster und zeige es
                    getContentPane().add(calibPane);
                    show();
                    if (SF6only == false)
                        CHxGasComboBox.setSelectedIndex(lastCHxGasSelectedIndex);
                    repaint();
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    CHxGasComboBox.requestFocus();
                } else {
                    // On acceptance the new gas is stored and saved, the gas labels in both forms
                    // are updated, and a calibration request for the new gas is raised once
                    // validateCalibration(0) passes.
                    repaint();
                    Object item = e.getItem();
                    if (SF6only == true) SUPPARM.VOCIndex=21;
                    else SUPPARM.VOCIndex=CHxGasComboBox.getSelectedIndex()+1;
                    if (SUPPARM.VOCIndex>=21) SUPPARM.VOCIndex++;
                    System.out.println("(*****A0)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                    if ( SUPPARM.Error_WriteSetup() ) {}
                    System.out.println("(*****A1)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                    String s = constant.VOCStrings[SUPPARM.VOCIndex];
                    VOCGasChoice.setText( s.trim() );

                    // Same leading-blank list as in buildMeasureWindow.
                    if (SUPPARM.VOCIndex==2 || SUPPARM.VOCIndex==3 || SUPPARM.VOCIndex==4 ||
                        SUPPARM.VOCIndex==5 || SUPPARM.VOCIndex==7 || SUPPARM.VOCIndex==9 ||
                        SUPPARM.VOCIndex==15|| SUPPARM.VOCIndex==19|| SUPPARM.VOCIndex==21||
                        SUPPARM.VOCIndex==23 ) {
                        CHxText.setText( " " + s.trim() );
                    } else {
                        CHxText.setText( s.trim() );
                    }
                    {
                        System.out.println("(source == calibTypeZeroButton)");
                        // Uses the zero-calibration checks, then sets calibrate_voc_requested and,
                        // like the zero button, waits until calibrate_active is non-zero.
                        if (validateCalibration(0)==1) {
                            calibrate_voc_requested = 1;
                            System.out.println("calibrate_voc_requested = 1");
                            System.out.println("(*****voccalib)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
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
                            System.out.println("H:stopcalibration.setEnabled(false)");
                            do {
                                Measurement.SERIAL.wait(10);
                            } while (calibrate_active==0);
                        }
                    }
                    repaint();
                    // The new index becomes the reference for the next change.
                    lastCHxGasSelectedIndex=iNewSelectedIndex;
                }
            }//endif  neuer Index
            CHxGasComboBox.addActionListener(this);
        }//endif CHxGasComboBox
        if (source == CO2Choice) {
            Object item = e.getItem();
            if (CO2Choice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == O2Choice) {
            Object item = e.getItem();
            if (O2Choice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == VOCChoice) {
            Object item = e.getItem();
            if (VOCChoice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == mgUnitChoice) {
            Object item = e.getItem();

            System.out.println("SUPPARM.mgUnit:"+SUPPARM.mgUnit+" RefTemperatureUnitField.isVisible():"+RefTemperatureUnitField.isVisible()+" RefTemperatureUnitField.getText():"+RefTemperatureUnitField.getText());

            double Cpercent = 0.0;
            double Cmgm3 = 0.0;
            double R0 = 0.0;
            double T0 = 0.0;
            double Tnorm = 0.0;
            double Pnorm = 0.0;

            // Choosing mg/m3 (index 0) converts the stored percent limits when oldMgUnit is 0 and
            // shows the reference inputs. Choosing % (index 1) converts back when oldMgUnit is 1
            // and hides them. Either way the stored pair for the chosen unit is displayed.
            if (mgUnitChoice.getSelectedIndex()==0) {//mg/m3
                Cpercent = SUPPARM.BSVOC;
                Cmgm3 = SUPPARM.FSVOC;
                int VocGas = SUPPARM.VOCIndex;
                Pnorm = SUPPARM.RefPress;
                Tnorm = SUPPARM.RefTemp;
                                /*Concentration L [volume %] = Concentration [mg/m3] * R0 * (T0 + Tnorm) / (MW * Pnorm * 1000) / 10000
                                  T0 = 273.15
                                  R0 = 8314,3
                                */
                R0 = 8314.3;
                T0 = 273.15;
                System.out.println("is (oldMgUnit==0)?,oldMgUnit:"+oldMgUnit);
                if (0==oldMgUnit) {
                    System.out.println("Cpercent:"+Cmgm3+" R0:"+R0+" T0:"+T0+" Tnorm:"+Tnorm+" MW:"+constant.VOCMolWeight[VocGas]+" Pnorm:"+Pnorm);
                    Cmgm3 = (constant.VOCMolWeight[VocGas] * Pnorm * 1000/(R0*(T0+Tnorm)))*10000*Cpercent;
                    SUPPARM.MBSVOC=Cmgm3;
                    System.out.println("Cmgm3:"+Cmgm3);
                    Cmgm3 = (constant.VOCMolWeight[VocGas] * Pnorm * 1000/(R0*(T0+Tnorm)))*10000*SUPPARM.FSVOC;
                    SUPPARM.MFSVOC=Cmgm3;
                    System.out.println("Cmgm3:"+Cmgm3);
                }
                String normcpercent = new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCBottomScaleField.setText(normcpercent);
                normcpercent = new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCFullScaleField.setText(normcpercent);
                RefTemperatureValueField.setText(""+SUPPARM.RefTemp);
                RefTemperatureValueField.setVisible(true);
                RefTemperatureValueField.setToolTipText("Enter Normalisation Temperature in \u00B0C");
                System.out.println("X:RefTemperatureUnitField.setVisible(true)");
                RefTemperatureUnitField.setVisible(true);
                RefTemperatureUnitField.setText(" \u00B0C");
                RefPressureValueField.setText(""+SUPPARM.RefPress);
                System.out.println("C:RefPressureValueField.setVisible(true)");
                RefPressureValueField.setVisible(true);
                RefPressureValueField.setToolTipText("Enter the Normalisation Pressure in kPa");
                System.out.println("F:RefPressureUnitField.setVisible(true)");
                RefPressureUnitField.setVisible(true);
                PressureTextLabel.setText("Pressure");
                TempTextLabel.setText("Temperature");
            } else { //%
                Cpercent = SUPPARM.MBSVOC;
                Cmgm3 = SUPPARM.MFSVOC;
                int VocGas = SUPPARM.VOCIndex;
                Pnorm = SUPPARM.RefPress;
                Tnorm = SUPPARM.RefTemp;
                R0 = 8314.3;
                T0 = 273.15;
                System.out.println("is (oldMgUnit==1)?,oldMgUnit:"+oldMgUnit);
                if (1==oldMgUnit) {
                    System.out.println("Cmgm3:"+Cmgm3+" R0:"+R0+" T0:"+T0+" Tnorm:"+Tnorm+" MW:"+constant.VOCMolWeight[VocGas]+" Pnorm:"+Pnorm);
                    // The reverse formula: percent = mg/m3 / 10000 × 8314.3 × (273.15 + T) / (MW ×
                    // P × 1000). With MW 16 at 101.3 kPa and 23 °C, 6582 mg/m3 gives about 1.00 %.
                    Cpercent = (Cpercent/10000)*(R0*(T0+Tnorm)/(constant.VOCMolWeight[VocGas] * Pnorm * 1000));
                    SUPPARM.BSVOC=Cpercent;
                    System.out.println("Cpercent:"+Cpercent);
                    Cpercent = (Cmgm3/10000)*(R0*(T0+Tnorm)/(constant.VOCMolWeight[VocGas] * Pnorm * 1000));
                    SUPPARM.FSVOC=Cpercent;
                    System.out.println("Cpercent:"+Cpercent);
                }
                String normcpercent = new PrintfFormat("%7.2f").sprintf(SUPPARM.BSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCBottomScaleField.setText(normcpercent);
                normcpercent = new PrintfFormat("%7.2f").sprintf(SUPPARM.FSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCFullScaleField.setText(normcpercent);

                RefTemperatureValueField.setText(" ");
                RefTemperatureValueField.setVisible(false);
                RefTemperatureValueField.setToolTipText("");
                System.out.println("D:RefTemperatureUnitField.setVisible(false)");
                RefTemperatureUnitField.setVisible(false);
                RefPressureValueField.setText(" ");
                System.out.println("D:RefPressureValueField.setVisible(false)");
                RefPressureValueField.setVisible(false);
                RefPressureValueField.setToolTipText("");
                RefPressureUnitField.setVisible(false);
                PressureTextLabel.setText("");
                TempTextLabel.setText("");
            }
            // oldMgUnit takes the combo index, 0 for mg/m3 and 1 for %, for the next comparison.
            oldMgUnit=mgUnitChoice.getSelectedIndex();
        }
        if (source == TempNoChoice) {
            // The combo position is passed through Measurement.tempMapping and stored plus one;
            // the pressure mapping result below is stored as it is.
            SUPPARM.ShownTemp=Measurement.tempMapping[TempNoChoice.getSelectedIndex()]+1;
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        if (source == PressNoChoice) {
            SUPPARM.ShownPress=Measurement.pressMapping[PressNoChoice.getSelectedIndex()];
            System.out.println("PR1**********,SUPPARM.ShownPress:"+SUPPARM.ShownPress);
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        if (source == GasChNoChoice) {
            System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" GasChNoChoice.getSelectedIndex():"+GasChNoChoice.getSelectedIndex());
            // Index 0 is the caption entry and sets ShownChannel 0; index n maps through
            // Measurement.channelMapping[n-1] and is stored plus one.
            if (GasChNoChoice.getSelectedIndex()>0) {
                SUPPARM.ShownChannel=Measurement.channelMapping[GasChNoChoice.getSelectedIndex()-1]+1;
                System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" Measurement.channelMapping["+(GasChNoChoice.getSelectedIndex()-1)+"]:"+Measurement.channelMapping[GasChNoChoice.getSelectedIndex()-1]);
            } else					//off
                SUPPARM.ShownChannel=0;
            System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel);
            int i = SUPPARM.ShownChannel;
            // DBUF.EmptyBuf returning 1 shows dashes; otherwise the newest sample sits just before
            // BufPtrInPtr for that channel.
            if ( DBUF.EmptyBuf( i ) == 1 ) {
                CHxValText.setText( "   - -  " );
                CO2ValText.setText( "   - -  " );
                O2ValText.setText ( "   - -  " );
            } else {
                int InPtr = DBUF.BufPtrInPtr[ i ];
                // Raw values are scaled: a raw value of 24576 gives the VOCData entry for the gas,
                // 10.0 for CO2 and 100.0 for O2, and a raw CO2 value of 2457.6 gives 1.0.
                double voc_value_temp = DBUF.VOCBuf[ i ][ InPtr - 1 ] / 24576.0f * constant.VOCData[SUPPARM.VOCIndex][1];
                double carb_value_temp = (double)DBUF.CO2Buf[ i ][ InPtr - 1 ]/2457.6;
                double oxy_value_temp = (double)DBUF.O2Buf[ i ][ InPtr - 1 ]/245.76;
                System.out.println("if (source == GasChNoChoice),voc_value_temp:"+voc_value_temp);
                present.WriteGasValues(oxy_value_temp, carb_value_temp, voc_value_temp);
            }
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        repaint();
    }

    void displayStateMessage(String prefix,WindowEvent e) {
        // Prints a message with the new and old frame states taken from the WindowEvent.
        int newState = e.getNewState();
        int oldState = e.getOldState();
        String s =
            prefix + "\n " + "New state: " +
            convertStateToString(newState) + "\n" + " " +
            "Old state: " + convertStateToString(oldState);

        System.out.println(s);
    }

    String convertStateToString(int state){
        // Tests in order: exact NORMAL, the iconified bit, both maximized bits, then each single
        // maximized bit. ICONIFIED together with MAXIMIZED_BOTH reports ICONIFIED because that
        // test comes first, and a non-zero state with none of these bits gives UNKNOWN.
        if (state == JFrame.NORMAL) {
            return "NORMAL";
        } else if ((state & JFrame.ICONIFIED) != 0) {
            return "ICONIFIED";
        } else if ((state & JFrame.MAXIMIZED_BOTH) ==
                   JFrame.MAXIMIZED_BOTH) {
            return "MAXIMIZED_BOTH";
        } else if ((state &
                    JFrame.MAXIMIZED_VERT) != 0) {
            return "MAXIMIZED_VERT";
        } else if ((state &
                    JFrame.MAXIMIZED_HORIZ) != 0) {
            return "MAXIMIZED_HORIZ";
        }

        return "UNKNOWN";
    }

    public void windowClosing(WindowEvent e) {
        // The class declaration does not list WindowListener, so Swing does not call these methods
        // on this object by itself; each one only logs its event name and the states.
        displayStateMessage("WindowListener method called: windowClosing.",e);
    }

    public void windowClosed(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowClosed.",e);
    }

    public void windowOpened(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowOpened.",e);
    }

    public void windowIconified(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowIconified.",e);
    }

    public void windowDeiconified(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowDeiconified.",e);
    }

    public void windowActivated(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowActivated.",e);
    }

    public void windowDeactivated(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowDeactivated.",e);
    }

}
