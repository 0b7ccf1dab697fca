/*
 * Builds and drives the main Swing window of a gas measurement application. Command-line switches
 * first override the shared SUPPARM, Protocol, RS232A and CHRELAYS settings. The window then
 * offers a setup panel whose combo boxes and text fields edit SUPPARM and write each change
 * through SUPPARM.Error_WriteSetup. The constructor reads the setup file before any panel is
 * built, because the controls take their starting values from SUPPARM. The menu swaps the setup
 * panel and a measurement panel in the content pane, and it coordinates a Measurement run through
 * the static measuring and stopping flags.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Main application frame. It is its own ActionListener for the menu items and text fields and its
 * own ItemListener for the combo boxes, so both handler methods dispatch by comparing the event
 * source or command against the fields below.
 */
class bz6003 extends JFrame implements ActionListener, ItemListener
{
	/**
	 * 1 while a measurement run is active and 0 otherwise. It is set by the constructor's
	 * auto-start path and by the Start and Stop measurement commands.
	 */
	static int measuring;
	/**
	 * Stop handshake flag. Stop measurement sets it to 1 and then polls until it reads 0 again, so
	 * whatever ends the run must clear it. Start and auto-start reset it to 0 before creating the
	 * Measurement.
	 */
	static int stopping;
	
	/**
	 * Holds the single frame created by the constructor and is used as the parent of every warning
	 * and about dialog in this class.
	 */
	static JFrame me;
	
	/**
	 * Created in buildMenu. Their action commands are their labels, which actionPerformed matches
	 * as plain strings.
	 */
	static JMenuItem startmeasurement, stopmeasurement, about;
	
	JMenuItem setup, exit;
	
	/**
	 * ON/OFF and COM1..COM6 selectors of the General Set-up and 1309 Sampling sections. For ON/OFF
	 * boxes index 0 means ON; for port boxes the index plus one is the port number stored in
	 * SUPPARM.
	 */
	JComboBox autoStartChoice, Connection1313ComChoice, RemoteChoice, RemoteComChoice,
		DataRecordingChoice, StatusChoice;
	
	/**
	 * Free-text entries, each committed on its own when Enter fires actionPerformed, and all
	 * re-read together by validSetup. RepeatedSamplingSequenceTextArea is a JTextField like the
	 * others.
	 */
	JTextField 	FilenameField, AverTimeField, CO2FullScaleField, O2BottomScaleField,
		O2FullScaleField, VOCFullScaleField, SamplingPeriodField, FlushingTimeField,
		RefPressureValueField, RefTemperatureValueField, RepeatedSamplingSequenceTextArea;
	/**
	 * AverTimeLabelCO2 and AverTimeLabelVOC echo the averaging time in the oxygen and CHx rows.
	 * PressureTextLabel and TempTextLabel head the reference columns and carry text only in mg/m3
	 * mode.
	 */
	JLabel	AverTimeLabelCO2, AverTimeLabelVOC, PressureTextLabel, TempTextLabel;
	
	/**
	 * Built once by buildSetupMenu. The Setup command adds it to the content pane and Start
	 * measurement removes it again.
	 */
	JPanel setupPanel;
	/**
	 * True after Setup is chosen and cleared by Stop measurement. Start measurement runs
	 * validSetup only while it is true, so fields are re-checked only when the setup panel may
	 * have been edited.
	 */
	boolean setupMenuSelected;
	
	/**
	 * Gas-curve selectors. CO2Choice, O2Choice and VOCChoice are ON/OFF, and VOCGasChoice lists
	 * constant.VOCStrings from index 1. In mgUnitChoice, index 0 is mg/m3 (SUPPARM.mgUnit 1) and
	 * index 1 is % (mgUnit 0).
	 */
	JComboBox CO2Choice, O2Choice, VOCChoice, VOCGasChoice, mgUnitChoice;

	/**
	 * Measurement panel from buildMeasureWindow. Start measurement or auto-start shows it, and
	 * Stop measurement removes it.
	 */
	JPanel measWindow; 
	/**
	 * Status labels of the measurement panel. They stay null until buildMeasureWindow assigns
	 * them, and their texts are set from SUPPARM there once; nothing in this class changes them
	 * afterwards.
	 */
	static JLabel sampleChannelLabel;
	static JLabel averagingLabel;
	static JLabel autoModeLabel;
	static JLabel recordingLabel;
	static JLabel timePerDivLabel;

	// state used while parsing the command line parameters
	static int W;
	static int I;
	/**
	 * Parse-failure flag for the numeric switches. It becomes 1 when Integer.parseInt throws, and
	 * the /A, /R and /S acceptance tests all require it to be 0.
	 */
	static int Status;
	/**
	 * Index into args of the switch being parsed.
	 */
	static int J;
	/**
	 * Current switch, upper-cased so switch letters match in either case.
	 */
	static String S;
	static char Ch;
	static int Key;

	/**
	 * Assembles measWindow as a BorderLayout. The north region holds a title strip and an empty
	 * channel row, the centre panel is empty, and the south holds an empty status row above five
	 * status labels. The label texts are a snapshot of SUPPARM and ProtocolRec taken when this
	 * runs.
	 */
	private void buildMeasureWindow()	
	{

		Border ThinBorder = BorderFactory.createLineBorder (Color.gray);
		Border noBorder = BorderFactory.createEmptyBorder();

		JPanel northPanel = new JPanel();
		// Two stacked rows: the blue title strip, then channelPanel, which this method leaves
		// empty.
		northPanel.setLayout (new GridLayout(2, 1));

		JPanel centerPanel =  new JPanel();
			
		JPanel southPanel = new JPanel();
		southPanel.setLayout (new GridLayout(2, 1));

		JPanel titlePanel = new JPanel();
		titlePanel.setLayout (new GridLayout(1, 2));
		titlePanel.setBackground(Color.blue);
		titlePanel.setForeground(Color.white);
		northPanel.add(titlePanel);

		JPanel channelPanel = new JPanel();
		channelPanel.setLayout (new GridLayout(1, 4));
		northPanel.add(channelPanel);

		JPanel channelStatusPanel = new JPanel();
		channelStatusPanel.setLayout (new GridLayout(1, 5));
		JPanel panelPanel = new JPanel();
		panelPanel.setLayout (new GridLayout(1, 5));

		southPanel.add(channelStatusPanel);
		southPanel.add(panelPanel);

		JLabel Title1Label = new JLabel("Example Gas Analytics");
		Title1Label.setForeground(Color.white);
		Title1Label.setHorizontalAlignment(SwingConstants.CENTER);
		titlePanel.add(Title1Label);

		JLabel Title2Label = new JLabel("Fermentation Monitor");
		Title2Label.setForeground(Color.white);
		Title2Label.setHorizontalAlignment(SwingConstants.CENTER);
		titlePanel.add(Title2Label);

		sampleChannelLabel = new JLabel();
		// Sampling 1 shows the active channel, e.g. ActualChannel 3 gives "Active Channel: 3"; any
		// other value shows sampling as off.
		if (SUPPARM.Sampling == 1)
			{
			sampleChannelLabel.setText("Active Channel: " + SUPPARM.ActualChannel);
			}	
		else sampleChannelLabel.setText("Sampling: Off");
		panelPanel.add (sampleChannelLabel);		

		averagingLabel = new JLabel();
		if (ProtocolRec.Averaging == 1)
			averagingLabel.setText("Averaging: On");
		else
			averagingLabel.setText("Averaging: Off");
			
		panelPanel.add (averagingLabel);

		autoModeLabel = new JLabel();
		// Auto mode is shown when either AutoMode or ForcedAutoMode is 1, otherwise Remote; the
		// non-short-circuit | only reads two fields here.
		boolean isAuto = SUPPARM.AutoMode == 1 | SUPPARM.ForcedAutoMode == 1;
		if (isAuto)
			autoModeLabel.setText ("Mode: Auto");
		else
			autoModeLabel.setText ("Mode: Remote");
			
		panelPanel.add (autoModeLabel);

		recordingLabel = new JLabel();

		if (SUPPARM.FileStore)
			recordingLabel.setText ("Data Recording: On");
		else
			recordingLabel.setText ("Data Recording: Off");

		panelPanel.add (recordingLabel);

		timePerDivLabel = new JLabel();
		timePerDivLabel.setText("Time/division:");
		panelPanel.add (timePerDivLabel);
				
		// Only the three regions are filled here; the centre stays an empty panel.
		measWindow = new JPanel();
		measWindow.setLayout(new BorderLayout());
		measWindow.add (northPanel, BorderLayout.NORTH);
		measWindow.add (centerPanel, BorderLayout.CENTER);
		measWindow.add (southPanel, BorderLayout.SOUTH);
		}

	/**
	 * Builds setupPanel as three titled rows: General Set-up, Gas Curves and 1309 Sampling. Each
	 * control is preset from SUPPARM before its listener is attached, so the initial
	 * setSelectedIndex calls do not reach itemStateChanged and do not rewrite the setup file. For
	 * that reason it must run after the setup file and switches have been applied.
	 */
	private void buildSetupMenu()
		{
		Border ThinBorder = BorderFactory.createLineBorder (Color.gray);
		Border noBorder = BorderFactory.createEmptyBorder();
		JPanel topPanel = new JPanel();
		topPanel.setLayout (new GridLayout(1, 2, 3, 5));
		
		JPanel leftpanel = new JPanel();
		leftpanel.setLayout (new GridLayout(3, 1, 3, 5));

		JPanel rightpanel = new JPanel();
		rightpanel.setLayout (new GridLayout(3, 1, 3, 5));

		JPanel	Panel1 = new JPanel();
			Panel1.setLayout (new GridLayout(1, 2, 3, 5));
		Panel1.add (new JLabel ("Auto start"));
			autoStartChoice = new JComboBox();
			autoStartChoice.setToolTipText("Select Auto Start of BZ6003");
			autoStartChoice.addItem ("ON");
			autoStartChoice.addItem ("OFF");
			// Index 0 is ON; any AutoStart value other than 1 selects OFF.
			if (SUPPARM.AutoStart == 1) autoStartChoice.setSelectedIndex(0);
				else autoStartChoice.setSelectedIndex(1);
			autoStartChoice.addItemListener(this);
		Panel1.add (autoStartChoice);
		
		JPanel	Panel2 = new JPanel();
			Panel2.setLayout (new GridLayout(1, 2, 3, 5));
		Panel2.add (new JLabel ("1313 Connection"));
			Connection1313ComChoice = new JComboBox();
			Connection1313ComChoice.setToolTipText("Select the Serial Port for the 1313 Connection");
			Connection1313ComChoice.addItem ("COM1");
			Connection1313ComChoice.addItem ("COM2");
			Connection1313ComChoice.addItem ("COM3");
			Connection1313ComChoice.addItem ("COM4");
			Connection1313ComChoice.addItem ("COM5");
			Connection1313ComChoice.addItem ("COM6");
			// Maps port numbers 1..6 to indices 0..5, e.g. Port1308 3 selects COM3 at index 2. A
			// value outside 1..6 matches no case, so the first item added, COM1, stays selected
			// and SUPPARM is not changed.
			switch (SUPPARM.Port1308)      
				{
				case 1:  Connection1313ComChoice.setSelectedIndex(0); break;
				case 2:  Connection1313ComChoice.setSelectedIndex(1); break;
				case 3:  Connection1313ComChoice.setSelectedIndex(2); break;
				case 4:  Connection1313ComChoice.setSelectedIndex(3); break;
				case 5:  Connection1313ComChoice.setSelectedIndex(4); break;
				case 6:  Connection1313ComChoice.setSelectedIndex(5); break;
				}
			Connection1313ComChoice.addItemListener(this);
		Panel2.add (Connection1313ComChoice);
	
		JPanel	Panel3 = new JPanel();
			Panel3.setLayout (new GridLayout(1, 3, 3, 5));
		Panel3.add (new JLabel ("Remote"));
			RemoteChoice = new JComboBox();
			RemoteChoice.setToolTipText("Select remote process control computer connection enabled");
			RemoteChoice.addItem ("ON");
			RemoteChoice.addItem ("OFF");
			if (SUPPARM.DataOutput == 1) RemoteChoice.setSelectedIndex(0);
				else RemoteChoice.setSelectedIndex(1);
			RemoteChoice.addItemListener(this);
		Panel3.add (RemoteChoice);
			RemoteComChoice = new JComboBox();
			RemoteComChoice.setToolTipText("Select serial port for the process control computer connection");
			RemoteComChoice.addItem("COM1");
			RemoteComChoice.addItem("COM2");
			RemoteComChoice.addItem("COM3");
			RemoteComChoice.addItem("COM4");
			RemoteComChoice.addItem("COM5");
			RemoteComChoice.addItem("COM6");
			// Same index mapping as the 1313 port, applied to OutPort.
			switch (SUPPARM.OutPort)      
				{
				case 1:  RemoteComChoice.setSelectedIndex(0); break;
				case 2:  RemoteComChoice.setSelectedIndex(1); break;
				case 3:  RemoteComChoice.setSelectedIndex(2); break;
				case 4:  RemoteComChoice.setSelectedIndex(3); break;
				case 5:  RemoteComChoice.setSelectedIndex(4); break;
				case 6:  RemoteComChoice.setSelectedIndex(5); break;
				}
			RemoteComChoice.addItemListener(this);
		Panel3.add (RemoteComChoice);
	
		JPanel	Panel4 = new JPanel();
			Panel4.setLayout (new GridLayout(1, 2, 3, 5));
		Panel4.add (new JLabel ("Data Recording"));
			DataRecordingChoice = new JComboBox();
			DataRecordingChoice.setToolTipText("Select file storage of the measurement data");
			DataRecordingChoice.addItem ("ON");
			DataRecordingChoice.addItem ("OFF");
			if (SUPPARM.FileStore) DataRecordingChoice.setSelectedIndex(0);
				else DataRecordingChoice.setSelectedIndex(1);
			DataRecordingChoice.addItemListener(this);
		Panel4.add (DataRecordingChoice);

		JPanel	Panel5 = new JPanel();
			Panel5.setLayout (new GridLayout(1, 2, 3, 5));
		Panel5.add (new JLabel ("File Name"));
			// Shows the first 12 characters of the stored data file name in a 12-column field.
			// Pressing Enter commits the whole field text as the new name.
			FilenameField = new JTextField (SUPPARM.DataFileName.substring(0, 12), 12);
			FilenameField.setToolTipText("File name used for storing measurement data");
		Panel5.add (FilenameField);
			FilenameField.addActionListener(this);
	
	// ------------------------------------------------------------------------------------------
		
		leftpanel.add (Panel1);
		leftpanel.add (Panel2);
		leftpanel.add (Panel3);
		leftpanel.setBorder (noBorder);
				// Each half of the top row is wrapped in a panel with a thin grey border, while
				// the inner grid keeps an empty border.
				JPanel leftpaneDelBEngineSequencel = new JPanel();
		leftpaneDelBEngineSequencel.setBorder (ThinBorder);
		leftpaneDelBEngineSequencel.add (leftpanel);
		topPanel.add (leftpaneDelBEngineSequencel);

		rightpanel.add (Panel4);		
		rightpanel.add (Panel5);
		rightpanel.setBorder (noBorder);
		JPanel rightpaneEngineSequencel = new JPanel();
		rightpaneEngineSequencel.setBorder (ThinBorder);
		rightpaneEngineSequencel.add (rightpanel);		
		topPanel.add(rightpaneEngineSequencel);

		JPanel valuePanel = new JPanel();
		// Four rows of ten cells, filled strictly left to right: a header row, then the CO2,
		// oxygen and CHx rows, each with exactly ten components. Adding or removing one component
		// shifts every later cell into the wrong column.
		valuePanel.setLayout (new GridLayout(4, 10, 3, 5));

		valuePanel.add (new JLabel (" "));		
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel ("Data Rate"));
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel ("Scaling"));
		valuePanel.add (new JLabel (" "));		
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel ("Unit"));
			PressureTextLabel = new JLabel (" ");
			// The reference headings carry text only in mg/m3 mode. In % mode they hold a single
			// space, so the cell is still occupied.
			if (SUPPARM.mgUnit == 1) PressureTextLabel.setText ("Pressure");
		valuePanel.add (PressureTextLabel);
			TempTextLabel = new JLabel (" ");
			if (SUPPARM.mgUnit == 1) TempTextLabel.setText ("Temperature");
		valuePanel.add (TempTextLabel);

		valuePanel.add (new JLabel ("Carbon Dioxide"));
			CO2Choice = new JComboBox();
			CO2Choice.setToolTipText("Select display of the CO2 Gas");
			CO2Choice.addItem ("ON");
			CO2Choice.addItem ("OFF");
			if (SUPPARM.CO2Graph == 1) CO2Choice.setSelectedIndex(0);
				else CO2Choice.setSelectedIndex(1);
			CO2Choice.addItemListener(this);
		valuePanel.add (CO2Choice);
	
			// The only editable averaging time. Its value is echoed by AverTimeLabelCO2 and
			// AverTimeLabelVOC in the two rows below.
			AverTimeField = new JTextField ("" + SUPPARM.AverTime);
			AverTimeField.setToolTipText("Time for averaging the measured data");
		valuePanel.add (AverTimeField);
			AverTimeField.addActionListener(this);
		valuePanel.add (new JLabel (" sec"));
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel (" "));
			CO2FullScaleField = new JTextField ("" + SUPPARM.FSCO2);
		valuePanel.add (CO2FullScaleField);
			CO2FullScaleField.setToolTipText("Enter the Full Scale value for the CO2 Gas");
			CO2FullScaleField.addActionListener(this);
		valuePanel.add (new JLabel ("%"));
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel (" "));
	

		valuePanel.add (new JLabel ("Oxygen"));
			O2Choice = new JComboBox();
			O2Choice.addItem ("ON");
			O2Choice.addItem ("OFF");
			O2Choice.setToolTipText("Select display of the O2 Gas");
			if (SUPPARM.O2Graph == 1) O2Choice.setSelectedIndex(0);
				else O2Choice.setSelectedIndex(1);
			O2Choice.addItemListener(this);
		valuePanel.add (O2Choice);
			// Read-only copy of AverTime placed in the oxygen row; actionPerformed refreshes it
			// when AverTimeField is committed.
			AverTimeLabelCO2 = new JLabel ("" + SUPPARM.AverTime);
		valuePanel.add (AverTimeLabelCO2);
		valuePanel.add (new JLabel (" sec"));
			O2BottomScaleField = new JTextField ("" + SUPPARM.BSO2);
		valuePanel.add (O2BottomScaleField);
			O2BottomScaleField.setToolTipText("Enter the Bottom Scale value for the O2 Gas");
			O2BottomScaleField.addActionListener(this);
		valuePanel.add (new JLabel ("-"));
			O2FullScaleField = new JTextField ("" + SUPPARM.FSO2);
		valuePanel.add (O2FullScaleField);
			O2FullScaleField.setToolTipText("Enter the Full Scale value for the O2 Gas");
			O2FullScaleField.addActionListener(this);
		valuePanel.add (new JLabel ("%"));
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel (" "));
	
		VOCGasChoice = new JComboBox();			
			VOCGasChoice.setToolTipText("Select the CHx gas to be measured");
			// constant.VOCStrings is read from index 1 to NoOfVOCs, so combo index k shows
			// VOCStrings[k + 1]. VOCIndex is 1-based, e.g. VOCIndex 2 selects index 1.
			for (int i = 1; i <= constant.NoOfVOCs; ++i)
				VOCGasChoice.addItem (constant.VOCStrings[i]);
			VOCGasChoice.setSelectedIndex(SUPPARM.VOCIndex - 1);
			VOCGasChoice.addItemListener(this);
		valuePanel.add (VOCGasChoice);
		
			VOCChoice = new JComboBox();
			VOCChoice.addItem ("ON");
			VOCChoice.addItem ("OFF");
			VOCChoice.setToolTipText("Select display of the CHx Gas");
			if (SUPPARM.VOCGraph == 1) VOCChoice.setSelectedIndex(0);
			else VOCChoice.setSelectedIndex(1);
		valuePanel.add (VOCChoice);
			VOCChoice.addItemListener(this);
		AverTimeLabelVOC = new JLabel ("" + SUPPARM.AverTime);
		valuePanel.add (AverTimeLabelVOC);
		valuePanel.add (new JLabel ( " sec" ) );
		valuePanel.add (new JLabel (" "));
		valuePanel.add (new JLabel (" "));
			VOCFullScaleField = new JTextField ();
			// The CHx full-scale field shows MFSVOC in mg/m3 mode and FSVOC in % mode. The
			// mgUnitChoice handler swaps the text when the unit changes.
			if (SUPPARM.mgUnit == 1) VOCFullScaleField.setText ("" + SUPPARM.MFSVOC);
				else VOCFullScaleField.setText ("" + SUPPARM.FSVOC);
			VOCFullScaleField.setToolTipText("Enter the Full Scale value for the CHx Gas");
			VOCFullScaleField.addActionListener(this);
		valuePanel.add (VOCFullScaleField);

			mgUnitChoice = new JComboBox();
			mgUnitChoice.addItem ("mg/m3");
			mgUnitChoice.addItem ("%");
			mgUnitChoice.setToolTipText("Select Unit for CHx Gas");
			if (SUPPARM.mgUnit == 1 ) mgUnitChoice.setSelectedIndex(0);
				else mgUnitChoice.setSelectedIndex(1);
			mgUnitChoice.addItemListener(this);
		valuePanel.add (mgUnitChoice);

			RefPressureValueField = new JTextField ();
			// The reference pressure and temperature fields exist in both modes but are visible
			// only for mg/m3. When hidden they hold a single space.
			if (SUPPARM.mgUnit == 1)
			{
				RefPressureValueField.setText ("" + SUPPARM.RefPress);
				RefPressureValueField.setVisible (true);
				RefPressureValueField.setToolTipText("Enter the Reference Pressure in kPa");
				}
			else 
				{
				RefPressureValueField.setText (" ");
				RefPressureValueField.setVisible (false);
				RefPressureValueField.setToolTipText("");
				}
		valuePanel.add (RefPressureValueField);
			RefPressureValueField.addActionListener(this);

			RefTemperatureValueField = new JTextField ();
			if (SUPPARM.mgUnit == 1)
			{
				RefTemperatureValueField.setText ("" + SUPPARM.RefTemp);
				RefTemperatureValueField.setVisible (true);
				RefTemperatureValueField.setToolTipText("Enter the reference temperature in degrees Centigrades");
				}
			else
				{
				RefTemperatureValueField.setText (" ");
				RefTemperatureValueField.setVisible (false);
				RefTemperatureValueField.setToolTipText("");
				}
		valuePanel.add (RefTemperatureValueField);
			RefTemperatureValueField.addActionListener(this);

	// ------------------------------------------------------------------------------------------
	
	// 1309 Sampling setup settings

		JPanel engineSequencelPanel = new JPanel();
		engineSequencelPanel.setLayout (new GridLayout(2, 1, 3, 5));
		JPanel engineSequencelPanel1 = new JPanel();
		engineSequencelPanel1.setLayout (new GridLayout(1, 2, 3, 5));

		JPanel	DelBEngineSequencelPanel = new JPanel();
			DelBEngineSequencelPanel.setLayout (new GridLayout(1, 2, 3, 5));
		DelBEngineSequencelPanel.add (new JLabel ("Status"));
			StatusChoice = new JComboBox();
			StatusChoice.setToolTipText("Enable 1309 sampling");
			StatusChoice.addItem ("ON");
			StatusChoice.addItem ("OFF");
			if (SUPPARM.Sampling == 1) StatusChoice.setSelectedIndex(0);
				else StatusChoice.setSelectedIndex(1);
			StatusChoice.addItemListener(this);
		DelBEngineSequencelPanel.add (StatusChoice);
		DelBEngineSequencelPanel.setBorder (noBorder);
			JPanel DelBEngineSequencelPaneNl = new JPanel();
		DelBEngineSequencelPaneNl.setBorder (ThinBorder);
		DelBEngineSequencelPaneNl.add (DelBEngineSequencelPanel);		
		engineSequencelPanel1.add (DelBEngineSequencelPaneNl);

		JPanel	engineSequencelPanel2 = new JPanel();
			engineSequencelPanel2.setLayout (new GridLayout(2, 3, 3, 5));
		engineSequencelPanel2.add (new JLabel ("Sampling Period"));
			SamplingPeriodField = new JTextField ("" + SUPPARM.SamplingTime);
			SamplingPeriodField.setToolTipText("Define the sampling period for each entry in the sampling sequence");
		engineSequencelPanel2.add (SamplingPeriodField);				
			SamplingPeriodField.addActionListener(this);
		engineSequencelPanel2.add (new JLabel (" sec"));
		engineSequencelPanel2.add (new JLabel ("Flushing Time"));
			FlushingTimeField = new JTextField ("" + SUPPARM.SetupTime);
			FlushingTimeField.setToolTipText("The period for flushing the 1313 measurement chamber");
		engineSequencelPanel2.add (FlushingTimeField);				
			FlushingTimeField.addActionListener(this);
		engineSequencelPanel2.add (new JLabel (" sec"));
		engineSequencelPanel2.setBorder (noBorder);
				JPanel DelBEngineSequencelPanel2 = new JPanel();
		DelBEngineSequencelPanel2.setBorder (ThinBorder);
		DelBEngineSequencelPanel2.add (engineSequencelPanel2);		
		engineSequencelPanel1.add (DelBEngineSequencelPanel2);

		JPanel	engineSequencelPanel3 = new JPanel();
			engineSequencelPanel3.setLayout (new GridLayout(2, 1, 3, 5));
		engineSequencelPanel3.add (new JLabel ("Repeated Sampling Sequence:"));
			String RepeatedSamplingSequenceValues;
			// ScanArray[0] holds the entry count and elements 1..count the channels, joined with
			// single spaces, e.g. {3, 2, 5, 7} gives "2 5 7". Element 1 is shown even when the
			// count is 0.
			RepeatedSamplingSequenceValues="" + SUPPARM.ScanArray[1];
			for (int i=2; i <= SUPPARM.ScanArray[0]; ++i)
				{		
				RepeatedSamplingSequenceValues += " " + SUPPARM.ScanArray[i];						
				}
			// 120 columns wide. Pressing Enter passes the text to validateRepeatedSamplingSequence
			// through actionPerformed.
			RepeatedSamplingSequenceTextArea = new JTextField (RepeatedSamplingSequenceValues, 120);
		engineSequencelPanel3.add (RepeatedSamplingSequenceTextArea);
			RepeatedSamplingSequenceTextArea.setToolTipText("The repeated sampling sequence of 1309 channels");
			RepeatedSamplingSequenceTextArea.addActionListener(this);			
		engineSequencelPanel3.setBorder (noBorder);
				JPanel EngineSequencelPanel3 = new JPanel();
		EngineSequencelPanel3.setBorder (ThinBorder);
		EngineSequencelPanel3.add (engineSequencelPanel3);
		engineSequencelPanel.add (engineSequencelPanel1);
		engineSequencelPanel.add (EngineSequencelPanel3);
		
		topPanel.setBorder (BorderFactory.createTitledBorder("General Set-up"));
		valuePanel.setBorder (BorderFactory.createTitledBorder("Gas Curves"));
		engineSequencelPanel.setBorder (BorderFactory.createTitledBorder("1309 Sampling"));
		
		setupPanel = new JPanel();
		// Three equal rows in the order general set-up, gas curves, 1309 sampling.
		setupPanel.setLayout (new GridLayout(3, 1, 3, 5));
		setupPanel.add (topPanel);
		setupPanel.add (valuePanel);
		setupPanel.add (engineSequencelPanel);
		}

	/**
	 * Creates the Setup, Measurement and About menus and installs them on the frame.
	 * actionPerformed recognises menu items by action command, which for a JMenuItem defaults to
	 * its label. The label strings here must therefore match the strings compared there exactly.
	 */
	private void buildMenu()
		{
		JMenuBar topMenuBar = new JMenuBar();

		JMenu setupMenu = new JMenu ("Setup");
		setupMenu.add (setup = new JMenuItem ("Setup"));
		// The separator goes at index 1, between Setup and the Exit item added next.
		setupMenu.insertSeparator (1);
		setupMenu.add (exit = new JMenuItem ("Exit"));
		setup.addActionListener(this);
		exit.addActionListener(this);

		JMenu measurementMenu = new JMenu ("Measurement");
		measurementMenu.add (startmeasurement = new JMenuItem ("Start measurement"));
		measurementMenu.add (stopmeasurement = new JMenuItem ("Stop measurement"));
		// Stop measurement starts disabled, and its own handler disables it again after use.
		stopmeasurement.setEnabled (false);

		JMenu aboutMenu = new JMenu ("About");
		aboutMenu.add ( about = new JMenuItem ("About BZ6003"));
		about.addActionListener(this);
		
		// construct the menu structure
		topMenuBar.add (setupMenu);
		topMenuBar.add (measurementMenu);
		topMenuBar.add (aboutMenu);

		// create action listeners for all menu elements
		setup.addActionListener(this);
		startmeasurement.addActionListener(this);
		stopmeasurement.addActionListener(this);

		this.setJMenuBar(topMenuBar);		
		} 

	/**
	 * Sets up protocol and relays, loads the setup file, then lets command-line switches override
	 * parts of it. Only after that does it build the window, so the controls show the final
	 * values. If auto start is on and SUPPARM reports a measurement in progress, it goes straight
	 * to the measurement panel and starts a Measurement.
	 */
	bz6003 (String[] args)
		{		

 		// Assigned first so the frame is available as the dialog parent from here on.
 		me = this;
		setupMenuSelected = false;
		measuring = 0;

		if (constant.debugoption > 0) constant.logDebug ("CLRSCR;");
		if (constant.debugoption > 0) constant.logDebug ("HiddenCursor;");

		// Protocol 1 and slave address 1 are the starting defaults before the setup file is read.
		Protocol.SetActiveProtocol (1);
		Protocol.Set_SlaveAddress(1);
		CHRELAYS.InitChannelRelays();
		// Call our function for finding and restoring parameter setup file settings 
		if (constant.debugoption > 0) constant.logDebug("bz6003,A,SUPPARM.FileStore:" + SUPPARM.FileStore);
		SUPPARM.FindAndReadSetupFile ();
		if (constant.debugoption > 0) constant.logDebug("bz6003,B,SUPPARM.FileStore:" + SUPPARM.FileStore);
		// Selected again after the setup file is read, so protocol 1 is active at this point
		// unless a /P switch below changes it.
		Protocol.SetActiveProtocol(1);
		if (args.length > 0)
			{
			J = 0;
			while (J < args.length)
				{
				// Each switch must start with "/" and have a letter after it, and that letter
				// selects the case below. Upper-casing makes "/pc" and "/PC" equivalent.
				S = (args[J]).toUpperCase();
				boolean wrongParams = S.charAt (0) != '/' | S.length() < 2;
				if (wrongParams) SUPPARM.ABORT ("Wrong Parameter !");
				switch (S.charAt (1))
					{
					// Only the bare "/C" is accepted; a longer form such as "/CX" is rejected.
					case 'C':					// Show calibration results
							  if (S.length() > 2) SUPPARM.ABORT ("Wrong Parameter !");
							  SUPPARM.ShowCalResults = 1;								 
							  break;
							  
					case 'E':					// Write the error log file
							  // "/E" turns on the error log, and "/ED" also turns on the detailed
							  // log. Any other suffix is rejected.
							  if (S.length() == 3 && S.charAt(2)=='D')
								SUPPARM.DetailedErrorLog=1;
							  else
								if (S.length() > 2)
									SUPPARM.ABORT ("Wrong Parameter !");
							  SUPPARM.ErrorLog = true;
							  break;
					case 'O':					// Set Opto log
							  if (S.length() > 2) SUPPARM.ABORT ("Wrong Parameter !");
							  SUPPARM.OptoLog = 1;								 
							  break;
					case 'P':					// Set protocol type
							  // "/PO" selects Optomux (protocol 1) and "/PC" selects Comli
							  // (protocol 0). Any other third character is rejected.
							  if (S.length() > 3) SUPPARM.ABORT ("Wrong Parameter !");
							  switch (S.charAt(2))
									{
									case 'O': // Enter Optomux protocol
													Protocol.SetActiveProtocol(1);
													if (constant.debugoption > 0)
														constant.logDebug ("Protocol Optomux saved");
													System.out.println("Protocol Optomux saved");
													timing.Wait (200);
													break;
									case 'C': // Enter Comli protocol
													Protocol.SetActiveProtocol (0);
													if (constant.debugoption>0)
														constant.logDebug("Protocol Comli saved");
													System.out.println("Protocol Comli saved");
													timing.Wait (200);
													break;
									default:
											SUPPARM.ABORT("Wrong Parameter !");
											break;
									}
							  break;
					case 'A':         // Enter COM adressed for modbus or optomux serial port
							// "/A" with port digit 3 or 4 sets the COM3 or COM4 address. The next
							// character must be 0..8 or "$" and the number must parse, otherwise
							// the switch is rejected through SUPPARM.ABORT.
							Status = 0;
							try
								{
								W = Integer.parseInt (S.substring(3, S.length() - 2));
								}
							catch(NumberFormatException e1) {Status = 1;}
							if ((S.length() >= 4) & (S.charAt(2) == '3' | S.charAt(2) == '4')
								& (S.charAt(3) >= '0' & S.charAt(3) <= '8' | S.charAt(3) == '$') & (Status == 0))
								{
								if (S.charAt(2) == '3') RS232A.COM3Addr = W;
								if (S.charAt(2) == '4') RS232A.COM4Addr = W;
								if (constant.debugoption > 0)
									constant.logDebug("COM" + S.charAt(2) + " address saved: " + S.substring(3, S.length() - 2) + " = " + W);
								timing.Wait (200);
								break;
								}
							SUPPARM.ABORT("Wrong Parameter !");
							break; 
					case 'R':		 // Enter address for relay card
							try
								{
								W = Integer.parseInt (S.substring(3, S.length() - 2));
								}
							catch(NumberFormatException e1) {Status = 1;}
							// "/R1" and "/R2" set the address of relay card 1 or 2 through
							// CHRELAYS. The character after the card digit must be 0..9 or "$".
							if ((S.length() >= 4) & (S.charAt(2) == '1' | S.charAt(2) == '2')
								& (S.charAt(3) >= '0' & S.charAt(3) <= '9' | S.charAt(3) == '$') & (Status == 0))
								{
								if (S.charAt(2) == '1') CHRELAYS.SetChannelRelayAddr (1, W);
								if (S.charAt(2) == '2') CHRELAYS.SetChannelRelayAddr (2, W);
								if (constant.debugoption > 0)
									constant.logDebug("Relay " + S.charAt(2) + " address saved: " + S.substring (3, S.length() - 2) + " = " + W);
								timing.Wait (200);
								break;
								}
							SUPPARM.ABORT("Wrong Parameter !");
							break; 
					case 'S':		// Set COMLI slave address
							Status = 0;
							try
								{
								// The slave address must parse and be at most 255. It is handed to
								// Protocol as a char.
								W = Integer.parseInt(S.substring(2, S.length() - 1));
								}
							catch (NumberFormatException e2) {Status = 1;}
							if ((S.length() >= 3) & (S.charAt(2) == '$' | S.charAt(2) >= '0' & S.charAt(2) <= '9')
								& (Status == 0) & (W <= 255))
								{
								Protocol.Set_SlaveAddress ((char) W);
								if (constant.debugoption > 0)
									constant.logDebug("COMLI slave address saved: " + S.substring(2, S.length() - 1) + " = " + W);
								timing.Wait (200);
								break;
								}
							SUPPARM.ABORT("Wrong Parameter !");
							break; 
					case 'I':		// Set interrupt line for the COM3 and COM4 serial ports
							// Needs exactly four characters: port digit 3 or 4 and an interrupt
							// digit 0..8, converted by subtracting '0'. For example, "/I35" sets
							// COM3ILevel to 5.
							if ((S.length() == 4) & (S.charAt(2) == '3' | S.charAt(2) == '4') & (S.charAt(3) >= '0' & S.charAt(3) <= '8'))
								{
								if (S.charAt (2) == '3') RS232A.COM3ILevel = S.charAt (3) - '0';
								if (S.charAt (2) == '4') RS232A.COM4ILevel = S.charAt (3) - '0';
								if (constant.debugoption > 0)
									constant.logDebug("COM" + S.charAt (2) + " IRQ line saved: " + (S.charAt(3) - '0'));
								timing.Wait (200);
								break;
								}
							SUPPARM.ABORT("Wrong Parameter !");
							break; 
					default: SUPPARM.ABORT ("Wrong Parameter !"); // Illegal entry
							break;
					} // switch
				++J;
				} // while
			// Writes the settings changed by the switches back to the setup file; the returned
			// flag leads to no action.
			if (SUPPARM.Error_WriteSetup())
			{}
			} // if
		this.setTitle("BZ6003 Application for the 1313 Fermentation Monitor and the 1309 Multiplexer");
		this.setSize(1000, 500);
		try
			{
			// Set before the panels and menus are built, so those components get the system look
			// and feel. A failure is only logged, and the default look stays in place.
			UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName());
			}
		catch (Exception exc)
			{
			if (constant.debugoption > 0)
				constant.logDebug("Cant't set look and feel: " + exc);
			}
		// The icon file name is resolved against the working directory.
		setIconImage (Toolkit.getDefaultToolkit().getImage("ICO00001.gif"));

		// All three builders run before the frame is shown, but none adds a panel to the content
		// pane. The menu commands or the auto-start branch add one later.
		this.buildSetupMenu();
		this.buildMeasureWindow();
		this.buildMenu();
		this.setVisible(true);

		this.addWindowListener (new Bz6003Closure(this));
		// A new data file name is chosen only when no measurement is in progress, so in the
		// resumed case the name is left as it was read.
		if (!SUPPARM.MeasInProgress) DFILE.NameNewDataFile();
		// Both conditions must hold. For example, AutoStart 1 with no measurement in progress just
		// shows the frame with its menus.
		if (SUPPARM.AutoStart == 1 & SUPPARM.MeasInProgress) // If auto start is ON and a measurement was in progress, start the measurement now
			{
			// Mirrors Start measurement, except that validSetup is not run and the setup panel was
			// never added.
			setup.setEnabled(false);
			startmeasurement.setEnabled(false);
			exit.setEnabled(false);
			measuring = 1;
			stopping = 0;
			this.getContentPane().add (measWindow);
			this.show();
			Measurement runmeas = new Measurement ("Measurement");
	 		System.out.println("Thread Measurement is alive:" + runmeas.t.isAlive());
			}
		}
//******************************************************************	

	private void wait(int pause) 
		{
		// Sleeps for pause times 10 ms, so wait(10) pauses 100 ms, and an interrupt ends the sleep
		// early without being reported. Because the parameter is int, calls with an int argument
		// resolve to this method rather than Object.wait(long).
		try 
			{
			Thread.sleep (10 * pause); 
			} 
		catch (InterruptedException e){}
		}
	
	/**
	 * Parses a space-separated list of channel numbers into SUPPARM.ScanArray, with the count in
	 * element 0 and the values from element 1. Returns 0 after storing. Returns 1 for empty text
	 * or for any character other than a digit or space, and 2 when an 81st entry is started. For
	 * results 1 and 2, ScanArray is left untouched.
	 */
	private int validateRepeatedSamplingSequence (String repeatedSampleSeq)
		{
		int i, j, ScanEntry;
		// Slot 0 is reserved for the count and slots 1..80 for entries, hence 81 slots.
		int [] Values = new int [81];

		// Repeated sampling sequence
		// Initialize variables
		for (i = 0; i < 81; ++i)  Values[i]=0;
		// Analyze value-string for numbers and seperating spaces, and calculate the corresponding integer values for storing them in ScanArray
		ScanEntry = 1;
		i=0;
		char LastCh;
		char CurrentCh;
		// Empty text is reported the same way as an invalid character.
		if (repeatedSampleSeq.length() == 0)
			return 1;
		do
			{
			// Before the first character, LastCh is a non-space placeholder, so a leading space
			// counts as a separator and leaves entry 1 at 0.
			if (i > 0) LastCh=repeatedSampleSeq.charAt(i - 1);
				else LastCh='1';
			// Digits accumulate in decimal into the current entry: for "12" the entry becomes 1,
			// then 10 * 1 + 2 = 12.
			CurrentCh = repeatedSampleSeq.charAt(i++);
			// Any character outside 0..9 and space returns 1 at once, even after entries were
			// read, because nothing is stored until the end.
			if (!( ((CurrentCh >= '0') && (CurrentCh <= '9')) | (CurrentCh == ' ')))
				return 1;
			// Only the first space of a run opens a new entry, so "2  5" gives the two entries 2
			// and 5. A trailing space opens one more entry, which stays 0.
			if (CurrentCh == ' ')
				{
					if (LastCh != ' ')
						++ScanEntry;
				}
				else Values[ScanEntry] = 10 * Values[ScanEntry] + ((byte)CurrentCh- (byte)'0');
			} 
		while ((ScanEntry<81) & (i<repeatedSampleSeq.length()));

		// ScanEntry reaches 81 only when an 81st entry is started, so 80 entries pass and 81
		// return 2. Eighty numbers followed by a trailing space also return 2.
		if (ScanEntry == 81)
			return 2;
		
		// The number of entries is OK, therefore store the value string in ScanArray.
		Values[0] = (byte)ScanEntry;

		// Copies the count and each entry through a byte cast, so a channel number above 127
		// wraps, e.g. 200 is stored as -56. Elements past the new count keep their old values;
		// buildSetupMenu reads only up to ScanArray[0].
		for (j = 0 ; j <= Values[0]; ++j)
			{
			SUPPARM.ScanArray[j] = (byte) Values[j];
			if (constant.debugoption > 0)
				constant.logDebug("SUPPARM.ScanArray[" + j + "]:" + SUPPARM.ScanArray[j]);
			}
		return 0;
		}

	/**
	 * Re-reads every setup control and checks the numeric fields. Only if all checks pass does it
	 * copy the values into SUPPARM, write the setup file and return true. Otherwise it warns about
	 * the first problem found and returns false. The exception is the repeated sampling sequence,
	 * which is stored as soon as it is valid, before the remaining fields are checked.
	 */
	private boolean validSetup()
		{
		// In % mode the reference pressure and temperature keep these starting values, but they
		// are not stored in that mode.
		int SamplingPeriodValue = 1, FlushingTimeValue = 1,
			averTimeValue, CO2FSValue, O2BSValue, O2FSValue,
			Connection1313ComValue = 1, RemoteComValue = 2;
		double VOCFSValue = 0.1, RefPressureValue = 101.3, RefTempValue = 23;
		
		boolean AutoStartValue, RemoteValue, DataRecordingValue, StatusValue;

		try
			{
			System.out.println("SamplingPeriodField:"+SamplingPeriodField.getText());
			SamplingPeriodValue = Integer.parseInt(SamplingPeriodField.getText());
			}
		catch (NumberFormatException e1)
			{
			JOptionPane.showMessageDialog (me, "The Sampling Period is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		// The accepted sampling period is 1..9999 seconds.
		if (SamplingPeriodValue < 1)
			{
			JOptionPane.showMessageDialog (me, "The Sampling Period minimum value is 1", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		if (SamplingPeriodValue > 9999)
			{
			JOptionPane.showMessageDialog (me, "The Sampling Period maximum value is 9999", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		
		try
			{
			FlushingTimeValue = Integer.parseInt (FlushingTimeField.getText());
			}
		catch (NumberFormatException e2) 
			{
			JOptionPane.showMessageDialog (me, "The flushing time is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		// The flushing time must lie in 0..9998 and stay below the sampling period, so 9998 pairs
		// with the largest period, 9999.
		if (FlushingTimeValue < 0)
			{
			JOptionPane.showMessageDialog (me, "The flushing time minimum value is 0", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		if (FlushingTimeValue > 9998)
			{
			JOptionPane.showMessageDialog(me, "The flushing Time maximum value is 9998", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		// The sampling field already parsed above, so this second parse gives the same value. For
		// example, sampling 60 with flushing 60 is rejected, while 59 is accepted.
		if (FlushingTimeValue >=Integer.parseInt(SamplingPeriodField.getText()) )
			{
			JOptionPane.showMessageDialog(me, "The flushing time must be smaller than the sampling period", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		// Validate the repeated sampling sequence and store it in ScanArray; invalid character(s) return an error
		int result;
		// A valid sequence reaches SUPPARM.ScanArray here, so it stays applied even if a later
		// field fails.
		result = validateRepeatedSamplingSequence( RepeatedSamplingSequenceTextArea.getText() );
		switch (result)
			{
			case 0: /*  The sampling sequence was ok, do nothing */
									break;
			case 1:  /* Only numbers are allowed */
									JOptionPane.showMessageDialog(me, "The Repeated Sampling Sequence can only contain numbers",
										"BZ6003", JOptionPane.WARNING_MESSAGE);
									return false;
			case 2: /* The number of sampling sequence entries is out of range */
									JOptionPane.showMessageDialog(me, "The Repeated Sampling Sequence is too long.\n" +
										"The number of channels must be 80 or lower", "BZ6003",	JOptionPane.WARNING_MESSAGE);
									return false;
			}

		// The averaging time and the CO2 and O2 scale values must be integers, but no range is
		// checked.
		try 
			{
			averTimeValue = Integer.parseInt(AverTimeField.getText());
			}
		catch (NumberFormatException e4)
			{
			JOptionPane.showMessageDialog (me, "The Averaging Time value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			CO2FSValue = Integer.parseInt (CO2FullScaleField.getText());
			}
		catch (NumberFormatException e5)
			{
			JOptionPane.showMessageDialog (me, "The CO2 full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			O2BSValue = Integer.parseInt(O2BottomScaleField.getText());
			}
		catch (NumberFormatException e6)
			{
			JOptionPane.showMessageDialog(me, "The O2 bottom scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			O2FSValue = Integer.parseInt(O2FullScaleField.getText());
			}
		catch (NumberFormatException e7)
			{
			JOptionPane.showMessageDialog(me, "The O2 full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			// The value is parsed as a double in either unit. The unit decides further down
			// whether it goes to MFSVOC or FSVOC.
			if (mgUnitChoice.getSelectedIndex() == 0)
				VOCFSValue = Double.valueOf(VOCFullScaleField.getText()).doubleValue();
			else
				VOCFSValue = Double.valueOf(VOCFullScaleField.getText()).doubleValue();
			}
		catch (NumberFormatException e8)
			{
			JOptionPane.showMessageDialog(me, "The CHx full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			// Reference pressure and temperature are parsed only in mg/m3 mode, where their fields
			// are visible.
			if (mgUnitChoice.getSelectedIndex() == 0)
				RefPressureValue = Double.valueOf(RefPressureValueField.getText()).doubleValue();
			}
		catch (NumberFormatException e9)
			{
			JOptionPane.showMessageDialog(me, "The reference Pressure value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		try 
			{
			if (mgUnitChoice.getSelectedIndex() == 0)
				RefTempValue = Double.valueOf(RefTemperatureValueField.getText()).doubleValue();
			}
		catch (NumberFormatException e10)
			{
			JOptionPane.showMessageDialog(me, "The reference Temperature value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
			return false;
			}

		// No check past this point can return false, so every assignment that follows takes
		// effect.
		if (autoStartChoice.getSelectedIndex() == 0)
			{
			AutoStartValue=true;
			if (constant.debugoption>0)
				constant.logDebug("Auto Start choice ON ");
			}
			else {
				AutoStartValue=false;
				if (constant.debugoption>0)
					constant.logDebug("Auto Start choice OFF ");
				}

		// Combo index 0..5 becomes port 1..6.
		if (Connection1313ComChoice.getSelectedIndex() == 0)
			{
			Connection1313ComValue=1;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM1 ");
			}
		else if (Connection1313ComChoice.getSelectedIndex() == 1)
			{
			Connection1313ComValue=2;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM2 ");
			}
		else if (Connection1313ComChoice.getSelectedIndex() == 2)
			{
			Connection1313ComValue=3;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM3 ");
			}
		else if (Connection1313ComChoice.getSelectedIndex() == 3)
			{
			Connection1313ComValue=4;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM4 ");
			}
		else if (Connection1313ComChoice.getSelectedIndex() == 4)
			{
			Connection1313ComValue=5;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM5 ");
			}
		else if (Connection1313ComChoice.getSelectedIndex() == 5)
			{
			Connection1313ComValue=6;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM6 ");
			}

		if (RemoteChoice.getSelectedIndex() == 0)
			{
			RemoteValue=true;
			if (constant.debugoption>0)
				constant.logDebug("Remote choice ON ");
			}
		else {
			RemoteValue=false;
			if (constant.debugoption>0)
				constant.logDebug("Remote choice OFF ");
			}

		if (RemoteComChoice.getSelectedIndex() == 0)
			{
			RemoteComValue=1;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM1 ");
			}
		else if (RemoteComChoice.getSelectedIndex() == 1)
			{
			RemoteComValue=2;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM2 ");
			}
		else if (RemoteComChoice.getSelectedIndex() == 2)
			{
			RemoteComValue=3;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM3 ");
			}
		else if (RemoteComChoice.getSelectedIndex() == 3)
			{
			RemoteComValue=4;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM4 ");
			}
		else if (RemoteComChoice.getSelectedIndex() == 4)
			{
			RemoteComValue=5;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM5 ");
			}
		else if (RemoteComChoice.getSelectedIndex() == 5)
			{
			RemoteComValue=6;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM6 ");
			}
			
		if (DataRecordingChoice.getSelectedIndex() == 0)
			{
			DataRecordingValue=true;
			if (constant.debugoption>0)
				constant.logDebug("Data Recording is ON ");
			}
		else {
			DataRecordingValue=false;
			if (constant.debugoption>0)
				constant.logDebug("Data Recording is OFF ");
			}
		
		if (StatusChoice.getSelectedIndex() == 0)
			{
			StatusValue=true;
			if (constant.debugoption>0)
				constant.logDebug("1309 Sampling is ON ");
			}
		else {
			StatusValue=false;
			if (constant.debugoption>0)
				constant.logDebug("1309 Sampling is OFF ");
			}
		
		// mgUnit, VOCIndex and the graph flags go into SUPPARM directly as each choice is read.
		if (mgUnitChoice.getSelectedIndex() == 0)
			{
			SUPPARM.mgUnit = 1;
			if (constant.debugoption>0)
				constant.logDebug("mgUnit is mg/m3 ");
			}
		else {
			SUPPARM.mgUnit = 0;
			if (constant.debugoption>0)
				constant.logDebug("mgUnit is % ");
			}
		SUPPARM.VOCIndex = VOCGasChoice.getSelectedIndex()+1;

		if (CO2Choice.getSelectedIndex() == 0)
			{
			SUPPARM.CO2Graph = 1;
			if (constant.debugoption>0)
				constant.logDebug("CO2 graph is ON ");
			}
		else {
			SUPPARM.CO2Graph = 0;
			if (constant.debugoption>0)
				constant.logDebug("CO2 graph is OFF ");
			}

		if (O2Choice.getSelectedIndex() == 0)
			{
			SUPPARM.O2Graph = 1;
			if (constant.debugoption>0)
				constant.logDebug("O2 graph is ON ");
			}
		else {
			SUPPARM.O2Graph = 0;
			if (constant.debugoption>0)
				constant.logDebug("O2 graph is OFF ");
			}

		if (VOCChoice.getSelectedIndex() == 0)
			{
			SUPPARM.VOCGraph = 1;
			if (constant.debugoption>0)
				constant.logDebug("VOC graph is ON ");
			}
		else {
			SUPPARM.VOCGraph = 0;
			if (constant.debugoption>0)
				constant.logDebug("VOC graph is OFF ");
			}
					
		// SetupTime receives the flushing time and SamplingTime the sampling period.
		SUPPARM.SetupTime = FlushingTimeValue;
		SUPPARM.SamplingTime = SamplingPeriodValue;
		SUPPARM.AutoStart = AutoStartValue?1:0;
		SUPPARM.Port1308 = Connection1313ComValue;
		SUPPARM.DataOutput = RemoteValue?1:0;
		SUPPARM.OutPort = RemoteComValue;
		SUPPARM.FileStore = DataRecordingValue;
		SUPPARM.Sampling = StatusValue?1:0;
		SUPPARM.AverTime = averTimeValue;
		SUPPARM.FSCO2 = CO2FSValue;
		SUPPARM.BSO2 = O2BSValue;
		SUPPARM.FSO2 = O2FSValue;
		// In mg/m3 mode the full scale goes to MFSVOC together with the reference values. In %
		// mode only FSVOC changes, and the mg/m3 values are kept.
		if(mgUnitChoice.getSelectedIndex() == 0)
			{
			SUPPARM.MFSVOC = VOCFSValue;
			SUPPARM.RefPress = RefPressureValue;
			SUPPARM.RefTemp = RefTempValue;
			}
		else
			SUPPARM.FSVOC = VOCFSValue;
		// Writes all settings at once; its result does not change the return value.
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		return true;
		}

 	/**
 	 * Handles Enter in the setup text fields and the menu commands. Text fields are matched by
 	 * source; a JTextField with no explicit action command reports its current text, so actCmd is
 	 * the typed value. Each field is validated alone, copied into SUPPARM and written to the setup
 	 * file. Invalid input shows a warning and returns without changing SUPPARM. Menu items are
 	 * matched by their label text.
 	 */
 	public void actionPerformed (ActionEvent ae)
		{		
		int SamplingPeriodValue = 1, FlushingTimeValue = 1;
		
		String actCmd = ae.getActionCommand();
		
		if (constant.debugoption > 0) constant.logDebug ("menu :" + actCmd + " selected");

		Object source = ae.getSource();

		if (source == FilenameField)
			{
			// Any text is accepted as the data file name.
			SUPPARM.DataFileName = actCmd;
			if (constant.debugoption > 0)
				constant.logDebug("SUPPARM.DataFileName:" + SUPPARM.DataFileName);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		// Same 1..9999 range as validSetup.
		if (source == SamplingPeriodField)
			{
			int SamplingPeriodDefault = 60;
			try
				{
				SamplingPeriodValue = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e1)
				{
				JOptionPane.showMessageDialog(me, "The Sampling Period is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (SamplingPeriodValue<1)
				{
				JOptionPane.showMessageDialog(me, "The Sampling Period minimum value is 1", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (SamplingPeriodValue > 9999)
				{
				JOptionPane.showMessageDialog (me, "The Sampling Period maximum value is 9999", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			SUPPARM.SamplingTime = SamplingPeriodValue;
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.SamplingTime:" + SUPPARM.SamplingTime);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == FlushingTimeField)
			{
			int FlushingTimeDefault = 40;
			try
				{
				FlushingTimeValue = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e2) 
				{
				JOptionPane.showMessageDialog(me, "The flushing time is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (FlushingTimeValue < 0)
				{
				JOptionPane.showMessageDialog(me, "The flushing time minimum value is 0", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (FlushingTimeValue > 9998)
				{
				JOptionPane.showMessageDialog(me, "The flushing time maximum value is 9998", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			// Compares against the text in the sampling field, not SUPPARM.SamplingTime, so an
			// uncommitted value counts. For example, a typed 30 rejects flushing 40 even when 60
			// is stored.
			if (FlushingTimeValue >=Integer.parseInt(SamplingPeriodField.getText()) )
				{
				JOptionPane.showMessageDialog(me, "The flushing time must be smaller than the sampling period", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			SUPPARM.SetupTime = FlushingTimeValue;
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.SetupTime:" + SUPPARM.SetupTime);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == AverTimeField)
			{
			try
				{
				// Stored only if it parses, with no range check. The two echo labels are then
				// updated to match.
				SUPPARM.AverTime = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e4)
				{
				JOptionPane.showMessageDialog(me, "The Averaging Time value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			AverTimeLabelCO2.setText ("" + SUPPARM.AverTime);
			AverTimeLabelVOC.setText ("" + SUPPARM.AverTime);
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.SetupTime:" + SUPPARM.AverTime);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == CO2FullScaleField)
			{
			try 
				{
				SUPPARM.FSCO2 = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e5)
				{
				JOptionPane.showMessageDialog(me, "The CO2 full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.FSCO2:" + SUPPARM.FSCO2);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == O2BottomScaleField)
			{
			try 
				{
				SUPPARM.BSO2 = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e6)
				{
				JOptionPane.showMessageDialog(me, "The O2 bottom scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.BSO2:" + SUPPARM.BSO2);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == O2FullScaleField)
			{
			try 
				{
				SUPPARM.FSO2 = Integer.parseInt(actCmd);
				}
			catch (NumberFormatException e7)
				{
				JOptionPane.showMessageDialog(me, "The O2 full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (constant.debugoption > 0)
				constant.logDebug ("SUPPARM.FSO2:" + SUPPARM.FSO2);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == VOCFullScaleField)
			{
			try 
				{
				// The current SUPPARM.mgUnit decides the target, so this field edits MFSVOC in
				// mg/m3 mode and FSVOC in % mode.
				if (SUPPARM.mgUnit == 1)
					SUPPARM.MFSVOC = Double.valueOf(actCmd).doubleValue();
				else
					SUPPARM.FSVOC = Double.valueOf(actCmd).doubleValue();
				}
			catch (NumberFormatException e8)
				{
				JOptionPane.showMessageDialog(me, "The CHx full scale value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (SUPPARM.mgUnit == 1)
				{
				if (constant.debugoption > 0)
					constant.logDebug ("SUPPARM.MFSVOC:" + SUPPARM.MFSVOC);
				}
			else
				{
				if (constant.debugoption > 0)
					constant.logDebug ("SUPPARM.FSVOC:" + SUPPARM.FSVOC);
				}
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == RefPressureValueField)
			{
			try
				{
				// In % mode nothing is parsed or stored, but the setup is still written.
				if (SUPPARM.mgUnit == 1)
					SUPPARM.RefPress = Double.valueOf(actCmd).doubleValue();
				}
			catch (NumberFormatException e9)
				{
				JOptionPane.showMessageDialog(me, "The reference Pressure value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (SUPPARM.mgUnit == 1)
				if (constant.debugoption > 0)
					constant.logDebug ("SUPPARM.RefPress:" + SUPPARM.RefPress);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		if (source == RefTemperatureValueField)
			{
			try 
				{
				if (SUPPARM.mgUnit == 1)
					SUPPARM.RefTemp = Double.valueOf(actCmd).doubleValue();
				}
			catch (NumberFormatException e10)
				{
				JOptionPane.showMessageDialog(me, "The reference Temperature value is invalid", "BZ6003", JOptionPane.WARNING_MESSAGE);
				return;
				}
			if (SUPPARM.mgUnit == 1)
				if (constant.debugoption > 0)
					constant.logDebug ("SUPPARM.RefTemp:" + SUPPARM.RefTemp);
			if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
			}

		// Only a valid sequence is written. On error a warning is shown and ScanArray keeps its
		// previous content.
		if (source == RepeatedSamplingSequenceTextArea)
			{			
			// Validate the repeated sampling sequence and store it in ScanArray; invalid character(s) return an error
			int result;
			result = validateRepeatedSamplingSequence(actCmd);
			switch (result)
				{
				case 0: /* The sampling sequence was ok, save it */
									if (SUPPARM.Error_WriteSetup())
									{}   // write setup to disk
									break;
				case 1:  /* Only numbers are allowed */
									JOptionPane.showMessageDialog(me, "The Repeated Sampling Sequence can only contain numbers",
										"BZ6003", JOptionPane.WARNING_MESSAGE);
									break;
				case 2: /* The number of sampling sequence entries is out of range */
									JOptionPane.showMessageDialog(me, "The Repeated Sampling Sequence is too long.\n" +
										"The number of channels must be 80 or lower", "BZ6003",	JOptionPane.WARNING_MESSAGE);
									break;
				}
			} 
			

 		// Ends the JVM immediately, without a setup write.
 		if (actCmd.equals("Exit"))
			 System.exit(0);
		
		if (actCmd.equals("About BZ6003"))
			{
			// A single OK button; with a custom options array, the option type does not decide the
			// buttons.
			String[] Option = {"OK" };
			ImageIcon icon = new ImageIcon("ICO00001.gif");
			JOptionPane.showOptionDialog (me,
				"Application Software Type BZ6003 v0.1" + "\n"
						+ "for Type 1313 and 1309" + "\n" + "Example Gas Analytics" + "\n"
						+ "Copyright 2005" + "\n" + "All Rights Reserved", "BZ6003",
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, icon,
				Option, Option[0]);
			}
		
		if (actCmd.equals("Start measurement"))
			{
			// The setup fields are re-validated only if the setup panel was opened since the last
			// stop. A failure leaves the panels and menus as they were.
			if (setupMenuSelected)
				if (!validSetup())
					return;
			// ------------ manage the application
			this.remove(this.setupPanel);
			// JFrame.remove forwards to the content pane and does nothing if the setup panel was
			// never added. The measurement panel then goes into the content pane's centre, and
			// show lays it out.
			this.getContentPane().add (measWindow);
			this.show();
			// Setup, Start and Exit stay disabled until Stop measurement completes, so the setup
			// panel cannot be opened during a run.
			setup.setEnabled(false);
			startmeasurement.setEnabled(false);
			exit.setEnabled(false);
			// The flags are set before the Measurement is created, so the new run starts with
			// measuring 1 and stopping 0.
			measuring = 1;
			stopping = 0;
			Measurement runmeas = new Measurement ("Measurement");
	 		System.out.println("Thread Measurement is alive:" + runmeas.t.isAlive());
			}

		if (actCmd.equals("Stop measurement"))
			{
			// Clearing this makes the next Start skip validSetup unless Setup is chosen again.
			setupMenuSelected = false;
			stopmeasurement.setEnabled (false);
			measuring = 0;
			stopping = 1;
			System.out.println ("before while, stopping:" + stopping);
			// Polls every 100 ms. This method never resets stopping, so it returns only after
			// other code sets stopping back to 0, and until then the event dispatch thread stays
			// inside this handler.
			do
				wait (10);
			while (stopping == 1);
			System.out.println("after while, stopping:" + stopping);
			startmeasurement.setEnabled(true);
			setup.setEnabled(true);
			exit.setEnabled(true);
			// Only the measurement panel is removed; choosing Setup shows the setup panel again.
			this.remove (this.measWindow);
			}
	
		if (actCmd.equals("Setup"))
			{
			// Adds the setup panel to the centre of the content pane and marks it as possibly
			// edited for the next Start.
			setupMenuSelected = true;
			this.getContentPane().add(setupPanel);
			this.show();
			}

		// Repaints after every action, so panel swaps and text changes show at once.
		this.repaint();
		}
/*--------------------------------------------------- item state change */
	public void itemStateChanged(ItemEvent e)
	{
	// Updates SUPPARM from the combo box that changed and writes the setup after each change,
	// except for the VOC gas choice. A JComboBox change arrives as two events, DESELECTED for the
	// old item and then SELECTED for the new one. This method does not check which it got, so each
	// handler runs twice per change.
	Object source = e.getSource();
	Object item = e.getItem();
	if (source == autoStartChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is the setSelectedIndexion.");	
		// Uses the event item, so switching ON to OFF first passes "ON", setting AutoStart 1 and
		// writing it, then "OFF", setting 0 and writing again. The SELECTED event comes last, so
		// the final value is the new one.
		if (item.toString().equals("ON"))
			{
			SUPPARM.AutoStart=1;
			if (constant.debugoption>0)
				constant.logDebug("Auto Start choice ON ");
			}
		else {
			SUPPARM.AutoStart=0;
			if (constant.debugoption>0)
				constant.logDebug("Auto Start choice OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == Connection1313ComChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is the setSelectedIndexion.");	
		// Item text COM1..COM6 maps to port 1..6. The DESELECTED call stores and writes the old
		// port before the new one.
		if (item.toString().equals("COM1"))
			{
			SUPPARM.Port1308=1;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM1 ");
			}
		else if (item.toString().equals("COM2"))
			{
			SUPPARM.Port1308=2;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM2 ");
			}
		else if (item.toString().equals("COM3"))
			{	
			SUPPARM.Port1308=3;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM3 ");
			}
		else if (item.toString().equals("COM4"))
			{
			SUPPARM.Port1308=4;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM4 ");
			}
		else if (item.toString().equals("COM5"))
			{
			SUPPARM.Port1308=5;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM5 ");
			}
		else if (item.toString().equals("COM6"))
			{
			SUPPARM.Port1308=6;
			if (constant.debugoption>0)
				constant.logDebug("1313 Connection port choice is COM6 ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == RemoteChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is the setSelectedIndexion.");	
		if (item.toString().equals("ON"))
			{
			SUPPARM.DataOutput=1;
			if (constant.debugoption>0)
				constant.logDebug("Remote choice ON ");
			}
		else {
			SUPPARM.DataOutput=0;
			if (constant.debugoption>0)
				constant.logDebug("Remote choice OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == RemoteComChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is the setSelectedIndexion.");	
		if (item.toString().equals("COM1"))
			{
			SUPPARM.OutPort=1;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM1 ");
			}
		else if (item.toString().equals("COM2"))
			{	
			SUPPARM.OutPort=2;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM2 ");
			}
		else if (item.toString().equals("COM3"))
			{
			SUPPARM.OutPort=3;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM3 ");
			}
		else if (item.toString().equals("COM4"))
			{
			SUPPARM.OutPort=4;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM4 ");
			}
		else if (item.toString().equals("COM5"))
			{
			SUPPARM.OutPort=5;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM5 ");
			}
		else if (item.toString().equals("COM6"))
			{
			SUPPARM.OutPort=6;
			if (constant.debugoption>0)
				constant.logDebug("Remote Connection port choice is COM6 ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == DataRecordingChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is selected.");	
		if (item.toString().equals("ON"))
			{
			SUPPARM.FileStore=true;
			if (constant.debugoption>0)
				constant.logDebug("Data Recording is ON ");
			}
		else {
			SUPPARM.FileStore=false;
			if (constant.debugoption>0)
				constant.logDebug("Data Recording is OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}
		
	if (source == StatusChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is selected.");	
		if (item.toString().equals("ON"))
			{
			SUPPARM.Sampling=1;
			if (constant.debugoption>0)
				constant.logDebug("1309 Sampling is ON ");
			}
		else {
			SUPPARM.Sampling=0;
			if (constant.debugoption>0)
				constant.logDebug("1309 Sampling is OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == CO2Choice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is selected.");	
		// Reads the selected index instead of the event item, so both events of one change store
		// the new value.
		if (CO2Choice.getSelectedIndex() == 0)
			{
			SUPPARM.CO2Graph=1;
			if (constant.debugoption>0)
				constant.logDebug("CO2 graph is ON ");
			}
		else {
			SUPPARM.CO2Graph=0;
			if (constant.debugoption>0)
				constant.logDebug("CO2 graph is OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == O2Choice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is selected.");	
		if (O2Choice.getSelectedIndex() == 0)
			{
			SUPPARM.O2Graph=1;
			if (constant.debugoption>0)
				constant.logDebug("O2 graph is ON ");
			}
		else {
			SUPPARM.O2Graph=0;
			if (constant.debugoption>0)
				constant.logDebug("O2 graph is OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == VOCChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (item.toString() + " is selected.");	
		if (VOCChoice.getSelectedIndex() == 0)
			{
			SUPPARM.VOCGraph=1;
			if (constant.debugoption>0)
				constant.logDebug("VOC graph is ON ");
			}
		else {
			SUPPARM.VOCGraph=0;
			if (constant.debugoption>0)
				constant.logDebug("VOC graph is OFF ");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == mgUnitChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (mgUnitChoice.getSelectedIndex() 
								+ " is the selected mg Unit");
		// Switches the CHx row between units. mg/m3 shows MFSVOC and the reference fields with
		// their headings; % shows FSVOC and hides them. The field texts are refilled from SUPPARM
		// here, so uncommitted typing in them is replaced.
		if (mgUnitChoice.getSelectedIndex() == 0)
			{
			SUPPARM.mgUnit = 1;
			if (constant.debugoption>0)
				constant.logDebug("mgUnit is mg/m3 ");
			}
		else {
			SUPPARM.mgUnit = 0;
			if (constant.debugoption>0)
				constant.logDebug("mgUnit is % ");
			}
		if (SUPPARM.mgUnit == 1)
			{
			VOCFullScaleField.setText("" + SUPPARM.MFSVOC);
			if (constant.debugoption>0)
				constant.logDebug("SUPPARM.MFSVOC:" + SUPPARM.MFSVOC);
			RefTemperatureValueField.setText("" + SUPPARM.RefTemp);
			RefTemperatureValueField.setVisible(true);
			RefTemperatureValueField.setToolTipText("Enter Reference Temperature in \u00f8C");
			RefPressureValueField.setText("" + SUPPARM.RefPress);
			RefPressureValueField.setVisible(true);
			RefPressureValueField.setToolTipText("Enter the Reference Pressure in kPa");
			PressureTextLabel.setText("Pressure");
			TempTextLabel.setText("Temperature");
			}
		else
			{
			VOCFullScaleField.setText("" + SUPPARM.FSVOC);
			if (constant.debugoption>0)
				constant.logDebug("SUPPARM.FSVOC:" + SUPPARM.FSVOC);
			RefTemperatureValueField.setText(" ");
			RefTemperatureValueField.setVisible(false);
			RefTemperatureValueField.setToolTipText("");
			RefPressureValueField.setText(" ");
			RefPressureValueField.setVisible(false);
			RefPressureValueField.setToolTipText("");
			PressureTextLabel.setText("");
			TempTextLabel.setText("");
			}
		if (SUPPARM.Error_WriteSetup())
			{}   // write setup to disk
		}

	if (source == VOCGasChoice)
		{
		if (constant.debugoption>0)
			constant.logDebug (VOCGasChoice.getSelectedIndex() 
								+ " is the selected VOC gas Index.");
		// VOCIndex is 1-based, so combo index 0 becomes 1. No setup write follows here; the change
		// reaches the file with the next write made by another control or by validSetup.
		SUPPARM.VOCIndex = VOCGasChoice.getSelectedIndex()+1;
		}

	// Repaints so visibility and text changes in the CHx row show at once.
	this.repaint();
	}
	
}
