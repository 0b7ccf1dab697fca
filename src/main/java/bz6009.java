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

class bz6009 extends JFrame implements ActionListener, ItemListener, KeyListener, DocumentListener {

  static int noDeltaTime;
  static JFrame me;
  static long[] DeltaTime = new long[3];
  static long AverDeltaTime;
  static double AverDeltaTimeF, lastTime;
  static boolean firstTime;
  static JMenuItem exit, startmeasurement, stopmeasurement, startcalibration, startintercalibration, stopcalibration, about, setup, analogOutputSetup, alarmRelaysSetup, test1313, clockAdjustment, recallFileData, stopUtility;
  static JComboBox<String> autoStartChoice;
  static JComboBox<String> Connection1313ComChoice;
  static JComboBox<String> RemoteChoice;
  static JComboBox<String> RemoteComChoice;
  static JComboBox<String> DataRecordingChoice;
  static JComboBox<String> DateStampChoice;
  static JComboBox<String> SerialNoChoice;
  static JComboBox<String> ExcelDataRecordingChoice;
  static JTextField ExcelDataLoggingInterval;

  static JLabel RemoteInterfaceProtocolLabel;
  static JComboBox<String> RemoteInterfaceProtocolChoice;

  static JLabel COMLISlaveAddressLabel;
  static JTextField COMLISlaveAddress;

  JComboBox<String> StatusChoice;
  static JButton selectFileButton;
  JTextField FilenameField, AverTimeField, CO2BottomScaleField, CO2FullScaleField, O2BottomScaleField, O2FullScaleField, VOCBottomScaleField, VOCFullScaleField;
  JTextField SamplingPeriodField;
  JTextField FlushingTimeField;
  static JTextField RefPressureValueField;
  static JTextField RefTemperatureValueField;

  JTextArea RepeatedSamplingSequenceTextArea;
  static JLabel RefPressureUnitField;
  static JLabel RefTemperatureUnitField;
  JLabel AverTimeLabelCO2, AverTimeLabelVOC;
  static JPanel setupPanel;
  static boolean setupMenuSelected;
  static JLabel PressureTextLabel;
  static JLabel TempTextLabel;
  static JLabel VOCGasChoice;

  static JComboBox<String> CO2Choice;
  static JComboBox<String> O2Choice;
  static JComboBox<String> VOCChoice;
  static JComboBox<String> mgUnitChoice;
  static JButton okSetup;
  static JButton cancelSetup;
  static JPanel measWindow;
  static JLabel sampleChannelLabel, sampleChannelLabelVal, averagingLabel, averagingLabelVal, autoModeLabel, autoModeLabelVal, recordingLabel, recordingLabelVal, timePerDivLabel, timePerDivLabelVal, timePerDivUnitLabelVal;
  static JComboBox<String> TempNoChoice;
  static JComboBox<String> PressNoChoice;
  static JComboBox<String> GasChNoChoice;
  static JLabel TempNoText, PressNoText, TempTextVal, PressTextVal, CO2ValText, O2ValText, CHxValText, TempUnitTextVal, PressUnitTextVal, CO2UnitValText, O2UnitValText, CHxUnitValText, TempText, PressText, CO2Text, O2Text, CHxText;
  static JPanel statusPanel;
  static JTextArea statusTextArea;
  JScrollPane scrollStatusPanel;
  curve Curve;

  static boolean calibPaneAdded;
  static JPanel calibPane;
  static JLabel lastCalibTextLabel, calibFooter;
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

  static int  measuring;
  static int measurementJustStarted;
  static int measurementJustStarted2;
  static int calibrating;
  static int oldMgUnit;

  static int adjust1313Clock;
  static int adjustingTime;
  static int analogSetup;
  static int alarmRelaySetup;
  static int performingAnalogueOutputSetup;
  static boolean KeyPressed;
  static int inputKey, W, I, Status, J;
  static JPanel logoPane;
  logoCanvas Logo;
  static String S;
  static char Ch;
  static int Key;


  static int lastCHxGasSelectedIndex;
  int lastLastCHxGasSelectedIndex;
  static String lastCalibStri;
  static boolean SF6only;
  public static boolean AOS_Starting;
  public static boolean finishedStartingAnalogSetup;
  public static boolean ARS_started;
  static int lastCalChannel;
  static int calibrate_zero_requested, calibrate_voc_requested, calibrate_gain_requested;

  public static boolean offline1313_isPrinted;
  public static boolean offlineRemotePC_isPrinted;

  static int intcal_selected;
  static int intCalibType;

  static int oldPort1308;

  static boolean closeWindow;
  static int calibrate_active;

  static int   multChannelCount;
  static int   multSensorCount;
  static String appName;
  static boolean setSelected;
  static int OldShownChannel;
  static int stopping;

	public void clearStatusPanel()
	{
	  statusTextArea.setText("");
	}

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
  loweredBorder = BorderFactory.createEmptyBorder();

  loweredBevel = BorderFactory.createLineBorder( Color.black );

  // preparing fonts
  Font ControlActLabelFont = new Font( "Dialog", Font.BOLD, 18);
  Font ControlActUnitFont = new Font( "Dialog", Font.BOLD, 9);
  // row Company title / channel stats
  gridPanel1 = new JPanel();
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
  gridPanel4.setLayout( new GridLayout (1, 8));
  gridPanel4.setBackground (Color.white);

   // "remaining items" (buttons etc)
  gridPanel5 = new JPanel();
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
  if ((SUPPARM.Sampling == 1)&(multSensorCount>0)) {
	
	  sampleChannelLabel.setText ("Active Channel:");
  }
  else sampleChannelLabel.setText ("Sampling:");

  System.out.println ("**********PH1A***multSensorCount:" + multSensorCount + " Sampling:" + SUPPARM.Sampling);
  System.out.println ("SUPPARM.Valid1309[1]:" + SUPPARM.Valid1309[1]);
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
  GasChNoChoice.addItem ("1313 Channel");

  // 3 multiplexers with 6 sensor inputs and 12 gas channels each
  for (int i=1;i<=3;i++) {
	PressNoChoice.addItem ("1309 "+i);
    for (int j=1;j<=6;j++) TempNoChoice.addItem (""+(j+6*(i-1)));
    for (int j=1;j<=12;j++) GasChNoChoice.addItem (""+(j+12*(i-1)));
  }

  TempNoChoice.setSelectedIndex (SUPPARM.ShownTemp-1);
  System.out.println ("PressNoChoice.getItemCount:"+PressNoChoice.getItemCount ()+" SUPPARM.ShownPress:"+SUPPARM.ShownPress);

  if (SUPPARM.Sampling == 1) {
    System.out.println ("PressNoChoice.getItemCount():"+PressNoChoice.getItemCount ()+" SUPPARM.ShownPress:"+SUPPARM.ShownPress);

    if (PressNoChoice.getItemCount ()<=SUPPARM.ShownPress-1) PressNoChoice.setSelectedIndex (0);
	else if (SUPPARM.ShownPress==-1) PressNoChoice.setSelectedIndex (0);
    else {
      PressNoChoice.setSelectedIndex (SUPPARM.ShownPress-1);
    }
  }
  GasChNoChoice.setSelectedIndex (SUPPARM.ShownChannel);
  OldShownChannel = SUPPARM.ShownChannel;

  System.out.println ("BZPROG.java:ShownPress:"+SUPPARM.ShownPress+" count:"+PressNoChoice.getItemCount ());
  System.out.println ("BZPROG.java:ShownTemp:"+SUPPARM.ShownTemp+" count:"+TempNoChoice.getItemCount ());
  System.out.println ("BZPROG.java:ShownChannel:"+SUPPARM.ShownChannel+" count:"+GasChNoChoice.getItemCount ());

  int i = 0;
  int inputIndex = 0;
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

  curve lcurve = new curve();
  measWindow = new JPanel();
  measWindow.setLayout(new BorderLayout());
  measWindow.add (gridPanel1, BorderLayout.NORTH);
  measWindow.add (lcurve, BorderLayout.CENTER);
  measWindow.add (gridPanel2, BorderLayout.SOUTH);
  repaint();
  }

}
