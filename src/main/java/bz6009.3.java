import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame
            implements ActionListener,ItemListener,KeyListener,DocumentListener
{

static JComboBox autoStartChoice;
static JComboBox Connection1313ComChoice;
static JComboBox RemoteChoice;
static JComboBox RemoteComChoice;
static JComboBox DataRecordingChoice;
static JComboBox DateStampChoice;
static JComboBox SerialNoChoice;
static JComboBox ExcelDataRecordingChoice;
static JTextField ExcelDataLoggingInterval;
static JComboBox RemoteInterfaceProtocolChoice;
static JLabel COMLISlaveAddressLabel;
static JTextField COMLISlaveAddress; 
JComboBox StatusChoice;

static JButton selectFileButton;
JTextField  FilenameField;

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


static JPanel setupPanel;
static JLabel PressureTextLabel;
static JLabel TempTextLabel;
static JLabel VOCGasChoice;
static JComboBox CO2Choice;
static JComboBox O2Choice;
static JComboBox VOCChoice;
static JComboBox mgUnitChoice;
static JButton okSetup;
static JButton cancelSetup;
static int oldMgUnit;    //remember if 0 = % or 1 = mg/m3
static boolean SF6only;    //remember if user is on SF6only

     // -----------------------------------------------
     //       buildSetupMenu
     // -----------------------------------------------

   private  void buildSetupMenu()
     {
      Border eb1  = BorderFactory.createLineBorder(Color.gray);
      Border eb2  = BorderFactory.createEmptyBorder();




      //***** General *******

      JPanel generalSetupPanel=new  JPanel();
      generalSetupPanel.setLayout(new GridLayout(1,2,3,5) );

      JPanel generalInnerPanel = new JPanel();
      generalInnerPanel.setLayout(new GridLayout(5,1,3,5));

      JPanel recordingInnerPanel = new JPanel();
      recordingInnerPanel.setLayout(new GridLayout(4,1,3,5));


      JPanel autoStartPanel = new JPanel();
      autoStartPanel.setLayout(new GridLayout(1,2,3,5));
      autoStartPanel.add(new JLabel("Auto start"));
      autoStartChoice = new JComboBox();
      autoStartChoice.setToolTipText("Select Auto Start of BZ6009");
      autoStartChoice.addItem("ON");
      autoStartChoice.addItem("OFF");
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
      excelRecordingPanel.setLayout(new GridLayout(1,3,3,5));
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
      excelRecordingPanel.add(new JLabel (" ")) ;


      JPanel excelIntervalPanel = new JPanel();
      excelIntervalPanel.setLayout(new GridLayout(1,3,3,5));
      excelIntervalPanel.add(new JLabel("Excel Data Logging Interval"));
      ExcelDataLoggingInterval = new JTextField(""+SUPPARM.ExcelDataLoggingInterval);
      ExcelDataLoggingInterval.setToolTipText("Select excel data logging interval in minutes");
      if(SUPPARM.FileStore&SUPPARM.ExcelFileStore)
         ExcelDataLoggingInterval.setEnabled(true);
      else
        ExcelDataLoggingInterval.setEnabled(false);
      excelIntervalPanel.add(ExcelDataLoggingInterval);
      excelIntervalPanel.add(new JLabel ("min"));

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
      recordingInnerPanel.setBorder(  eb2  );
      generalBoxPanel2.setBorder(  eb1  );
      generalBoxPanel2.add(recordingInnerPanel);

      generalSetupPanel.add(generalBoxPanel1);
      generalSetupPanel.add(generalBoxPanel2);




      //***** Gas Curves *******
      JPanel gasCurvesPanel = new JPanel();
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
      SamplingPeriodField=new JTextField(""+SUPPARM.SamplingTime);
      if(SUPPARM.Sampling==0)
         SamplingPeriodField.setEnabled(false);
      SamplingPeriodField.setToolTipText("Define the sampling period for each entry in the sampling sequence");

      samplingPeriodPanel.add(SamplingPeriodField);
      SamplingPeriodField.addActionListener(this);

      samplingPeriodPanel.add(new JLabel(" sec"));

      samplingPeriodPanel.add(new JLabel("Flushing Time"));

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
      setupPanel.setLayout(new GridLayout(4,1,3,5));
      setupPanel.add(generalSetupPanel);


      setupPanel.add(gasCurvesPanel);

      setupPanel.add(samplingOuterPanel);

      setupPanel.add(buttonOuterPanel);




   }  // Setup Menu


}
