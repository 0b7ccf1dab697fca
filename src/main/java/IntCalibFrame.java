/*
 * Builds a Swing panel that gathers the multiplexer channel, dew point, barometric pressure and
 * CO2 concentration for a five-step gas calibration, and passes each step to a worker through
 * shared static fields. Each entry goes through a check method that parses it, validates it,
 * copies it into a static SUPPARM field and writes the setup, but only when the value actually
 * changes. A change of dew point or pressure also recomputes INTCALIB.H2OCalVal. Before a step is
 * requested, every check runs again, with the channel check forced. The listener classes reach the
 * private handlers through the static forwarding methods at the end.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The 1313 interference calibration panel (INTCALIB).
 *
 * The panel only collects the values and tells the INTCALIB worker thread
 * which step to perform: a step button stores the values of the fields in
 * SUPPARM, disables the fields, the step buttons and "Stop Calibration" and
 * sets bz6009.intCalibType to the step number (1..5). The worker loop runs the
 * step, re-enables the controls and sets intCalibType back to 0.
 *
 * Listeners (IntCalibFrameClosure..IntCalibFrameClosure12):
 *   Closure   Channel1309TextFieldActionPerformed
 *   Closure2  Channel1309TextFieldFocusLost
 *   Closure3  Channel1309TextFieldMouseExited
 *   Closure4  Channel1309TextFieldMouseMoved
 *   Closure5  normTempH2OGainCalTextFieldActionPerformed (dew point)
 *   Closure6  normPressH2OGainCalTextFieldActionPerformed (pressure)
 *   Closure7  CO2IntCHxH2OCal2TextFieldActionPerformed (CO2)
 *   Closure8  startCHxH2OZeroCalButtonActionPerformed (step 1)
 *   Closure9  startH2OGainCalButtonActionPerformed (step 2)
 *   Closure10 startH2OIntCHxCalButtonActionPerformed (step 3)
 *   Closure11 startCO2IntCHxH2OCal1ButtonActionPerformed (step 4)
 *   Closure12 startCO2IntCHxH2OCal2ButtonActionPerformed (step 5)
 */
public class IntCalibFrame extends JPanel {

	public IntCalibFrame() {
		// Seeded from SUPPARM.CalChannel, the same value initComponents writes into the channel
		// field. A first check of the untouched field therefore matches and returns true without
		// validating again or writing the setup.
		lastCalChannel = SUPPARM.CalChannel;
		initComponents();
	}

	/**
	 * Creates every component first, then lays them out. A blue title strip goes at the top. The
	 * center holds a two-column grid: rows 0 to 6 pair a caption or step button on the left with
	 * its text or input fields on the right, and row 7 holds the status line.
	 */
	private void initComponents() {
		titlePanel = new JPanel();
		titleLabel = new JLabel();
		contentPanel = new JPanel();
		measTextPanel = new JPanel();
		measTextLabel = new JLabel();
		measValuesPanel = new JPanel();
		O2NameLabel = new JLabel();
		CO2NameLabel = new JLabel();
		H2ONameLabel = new JLabel();
		CHXNameLabel = new JLabel();
		O2measLabel = new JLabel();
		CO2measLabel = new JLabel();
		H2OmeasLabel = new JLabel();
		CHXmeasLabel = new JLabel();
		channelLabelPanel = new JPanel();
		Channel1309Label = new JLabel();
		channelFieldPanel = new JPanel();
		Channel1309TextField = new JTextField(6);
		zeroButtonPanel = new JPanel();
		startCHxH2OZeroCalButton = new JButton();
		zeroTextPanel = new JPanel();
		zeroTextLabel = new JLabel();
		h2oGainButtonPanel = new JPanel();
		startH2OGainCalButton = new JButton();
		h2oGainFieldsPanel = new JPanel();
		dewpointLabel = new JLabel();
		normTempH2OGainCalTextField = new JTextField(6);
		dewpointUnitLabel = new JLabel();
		pressureLabel = new JLabel();
		normPressH2OGainCalTextField = new JTextField(6);
		pressureUnitLabel = new JLabel();
		h2oIntButtonPanel = new JPanel();
		startH2OIntCHxCalButton = new JButton();
		h2oIntTextPanel = new JPanel();
		h2oIntTextLabel = new JLabel();
		co2Int1ButtonPanel = new JPanel();
		startCO2IntCHxH2OCal1Button = new JButton();
		co2Int1TextPanel = new JPanel();
		co2Int1TextLabel = new JLabel();
		co2Int2ButtonPanel = new JPanel();
		startCO2IntCHxH2OCal2Button = new JButton();
		co2Int2FieldsPanel = new JPanel();
		co2Label = new JLabel();
		CO2IntCHxH2OCal2TextField = new JTextField(6);
		co2UnitLabel = new JLabel();
		statusPanel = new JPanel();
		intCalibStatusLabel = new JLabel();

		//======== this ========
		setBorder(new EmptyBorder(20, 20, 20, 20));
		setLayout(new BorderLayout());

		//======== titlePanel ========
		{
			titlePanel.setBackground(Color.blue);
			titlePanel.setLayout(new GridLayout());

			//---- titleLabel ----
			titleLabel.setText("1313 Interference Calibration");
			titleLabel.setForeground(Color.white);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titlePanel.add(titleLabel);
		}
		// Only the NORTH and CENTER regions of the BorderLayout are used, so the title keeps its
		// preferred height and the content takes the rest.
		add(titlePanel, BorderLayout.NORTH);

		//======== contentPanel ========
		{
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			// The column weights give only the right column a weight of 1.0. Extra width therefore
			// goes to the value panels, while the captions and step buttons keep their preferred
			// width.
			contentPanel.setLayout(new GridBagLayout());
			((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {0.0, 1.0};

			//======== measTextPanel ========
			{
				measTextPanel.setBorder(LineBorder.createBlackLineBorder());
				measTextPanel.setLayout(new GridLayout(1, 1));

				//---- measTextLabel ----
				measTextLabel.setText(" Measured Gas Values ");
				measTextPanel.add(measTextLabel);
			}
			contentPanel.add(measTextPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== measValuesPanel ========
			{
				measValuesPanel.setBorder(new LineBorder(Color.black));
				// Two rows of four cells, filled row by row. The add order decides which value
				// sits under which name: O2, CO2, H2O and CHx, in the same column order in both
				// rows.
				measValuesPanel.setLayout(new GridLayout(2, 4, 10, 2));

				//---- gas names ----
				O2NameLabel.setText(" O2 [%] ");
				measValuesPanel.add(O2NameLabel);
				CO2NameLabel.setText(" CO2 [%] ");
				measValuesPanel.add(CO2NameLabel);
				H2ONameLabel.setText(" H2O [%] ");
				measValuesPanel.add(H2ONameLabel);
				// chxName() is called only here, when the panel is built. The caption uses the VOC
				// name chosen by SUPPARM.VOCIndex, or CHx when that index has no entry.
				CHXNameLabel.setText(" " + chxName() + " [%] ");
				measValuesPanel.add(CHXNameLabel);

				//---- measured values, written by INTCALIB.GetKey ----
				O2measLabel.setText(" - ");
				measValuesPanel.add(O2measLabel);
				CO2measLabel.setText(" - ");
				measValuesPanel.add(CO2measLabel);
				H2OmeasLabel.setText(" - ");
				measValuesPanel.add(H2OmeasLabel);
				CHXmeasLabel.setText(" - ");
				measValuesPanel.add(CHXmeasLabel);
			}
			contentPanel.add(measValuesPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== channelLabelPanel ========
			{
				channelLabelPanel.setBorder(new EmptyBorder(5, 0, 5, 0));
				channelLabelPanel.setLayout(new GridLayout(1, 1));

				//---- Channel1309Label ----
				Channel1309Label.setText(" 1309 Channel ");
				channelLabelPanel.add(Channel1309Label);
			}
			contentPanel.add(channelLabelPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== channelFieldPanel ========
			{
				channelFieldPanel.setBorder(new EmptyBorder(5, 0, 5, 0));
				channelFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

				//---- Channel1309TextField ----
				Channel1309TextField.setHorizontalAlignment(JTextField.RIGHT);
				// Shows the channel already accepted in SUPPARM, which equals lastCalChannel.
				// Until the user edits the field, a check of it returns at once.
				Channel1309TextField.setText("" + SUPPARM.CalChannel);
				Channel1309TextField.setToolTipText("The 1309 multiplexer channel the calibration gas is connected to");
				// Enter, focus loss, mouse exit and mouse movement all lead to
				// checkChannel1309(false). The two mouse handlers skip the check while the field
				// owns the focus.
				Channel1309TextField.addActionListener(new IntCalibFrameClosure(this));
				Channel1309TextField.addFocusListener(new IntCalibFrameClosure2(this));
				Channel1309TextField.addMouseListener(new IntCalibFrameClosure3(this));
				Channel1309TextField.addMouseMotionListener(new IntCalibFrameClosure4(this));
				channelFieldPanel.add(Channel1309TextField);
			}
			contentPanel.add(channelFieldPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== step 1: CHx and H2O zero ========
			{
				zeroButtonPanel.setBorder(LineBorder.createBlackLineBorder());
				zeroButtonPanel.setLayout(new GridLayout(1, 1));

				//---- startCHxH2OZeroCalButton ----
				startCHxH2OZeroCalButton.setText("1. CHx/H2O Zero");
				startCHxH2OZeroCalButton.setToolTipText("Zero calibration of CHx and H2O");
				// Each step button's closure passes a fixed step number to requestIntCalibration:
				// 1 for this button, then 2 to 5 for the buttons below, in row order.
				startCHxH2OZeroCalButton.addActionListener(new IntCalibFrameClosure8(this));
				zeroButtonPanel.add(startCHxH2OZeroCalButton);

				zeroTextPanel.setBorder(LineBorder.createBlackLineBorder());
				zeroTextPanel.setLayout(new GridLayout(1, 1));
				zeroTextLabel.setText(" Zero calibration of CHx and H2O ");
				zeroTextPanel.add(zeroTextLabel);
			}
			contentPanel.add(zeroButtonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			contentPanel.add(zeroTextPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== step 2: H2O gain ========
			{
				h2oGainButtonPanel.setBorder(LineBorder.createBlackLineBorder());
				h2oGainButtonPanel.setLayout(new GridLayout(1, 1));

				//---- startH2OGainCalButton ----
				startH2OGainCalButton.setText("2. H2O Gain");
				startH2OGainCalButton.setToolTipText("H2O gain calibration with gas of the given dew point and pressure");
				startH2OGainCalButton.addActionListener(new IntCalibFrameClosure9(this));
				h2oGainButtonPanel.add(startH2OGainCalButton);

				h2oGainFieldsPanel.setBorder(new LineBorder(Color.black));
				h2oGainFieldsPanel.setLayout(new GridLayout(2, 3, 5, 2));

				//---- normTempH2OGainCalTextField: dew point ----
				dewpointLabel.setText(" Dew point ");
				h2oGainFieldsPanel.add(dewpointLabel);
				normTempH2OGainCalTextField.setHorizontalAlignment(JTextField.RIGHT);
				// A double converts to text in Java's default form, so a dew point of 20 shows as
				// "20.0". Unlike the channel field, this field and the pressure and CO2 fields
				// react only to Enter.
				normTempH2OGainCalTextField.setText("" + SUPPARM.Dewpoint);
				normTempH2OGainCalTextField.setToolTipText("Dew point of the H2O calibration gas");
				normTempH2OGainCalTextField.addActionListener(new IntCalibFrameClosure5(this));
				h2oGainFieldsPanel.add(normTempH2OGainCalTextField);
				dewpointUnitLabel.setText(" \u00baC ");
				h2oGainFieldsPanel.add(dewpointUnitLabel);

				//---- normPressH2OGainCalTextField: barometric pressure ----
				pressureLabel.setText(" Pressure ");
				h2oGainFieldsPanel.add(pressureLabel);
				normPressH2OGainCalTextField.setHorizontalAlignment(JTextField.RIGHT);
				normPressH2OGainCalTextField.setText("" + SUPPARM.BarPressure);
				normPressH2OGainCalTextField.setToolTipText("Barometric pressure");
				normPressH2OGainCalTextField.addActionListener(new IntCalibFrameClosure6(this));
				h2oGainFieldsPanel.add(normPressH2OGainCalTextField);
				pressureUnitLabel.setText(" kPa ");
				h2oGainFieldsPanel.add(pressureUnitLabel);
			}
			contentPanel.add(h2oGainButtonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			contentPanel.add(h2oGainFieldsPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== step 3: H2O interference on CHx ========
			{
				h2oIntButtonPanel.setBorder(LineBorder.createBlackLineBorder());
				h2oIntButtonPanel.setLayout(new GridLayout(1, 1));

				//---- startH2OIntCHxCalButton ----
				startH2OIntCHxCalButton.setText("3. H2O Interference on CHx");
				startH2OIntCHxCalButton.setToolTipText("H2O interference calibration on CHx");
				startH2OIntCHxCalButton.addActionListener(new IntCalibFrameClosure10(this));
				h2oIntButtonPanel.add(startH2OIntCHxCalButton);

				h2oIntTextPanel.setBorder(LineBorder.createBlackLineBorder());
				h2oIntTextPanel.setLayout(new GridLayout(1, 1));
				h2oIntTextLabel.setText(" H2O interference calibration on CHx ");
				h2oIntTextPanel.add(h2oIntTextLabel);
			}
			contentPanel.add(h2oIntButtonPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			contentPanel.add(h2oIntTextPanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== step 4: CO2 interference, part one ========
			{
				co2Int1ButtonPanel.setBorder(LineBorder.createBlackLineBorder());
				co2Int1ButtonPanel.setLayout(new GridLayout(1, 1));

				//---- startCO2IntCHxH2OCal1Button ----
				startCO2IntCHxH2OCal1Button.setText("4. CO2 Interference part 1");
				startCO2IntCHxH2OCal1Button.setToolTipText("CO2 interference on CHx and H2O, part one");
				startCO2IntCHxH2OCal1Button.addActionListener(new IntCalibFrameClosure11(this));
				co2Int1ButtonPanel.add(startCO2IntCHxH2OCal1Button);

				co2Int1TextPanel.setBorder(LineBorder.createBlackLineBorder());
				co2Int1TextPanel.setLayout(new GridLayout(1, 1));
				co2Int1TextLabel.setText(" CO2 interference on CHx and H2O, part one (before part two) ");
				co2Int1TextPanel.add(co2Int1TextLabel);
			}
			contentPanel.add(co2Int1ButtonPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			contentPanel.add(co2Int1TextPanel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== step 5: CO2 interference, part two ========
			{
				co2Int2ButtonPanel.setBorder(LineBorder.createBlackLineBorder());
				co2Int2ButtonPanel.setLayout(new GridLayout(1, 1));

				//---- startCO2IntCHxH2OCal2Button ----
				startCO2IntCHxH2OCal2Button.setText("5. CO2 Interference part 2");
				startCO2IntCHxH2OCal2Button.setToolTipText("CO2 interference on CHx and H2O, part two, with the given CO2 concentration");
				startCO2IntCHxH2OCal2Button.addActionListener(new IntCalibFrameClosure12(this));
				co2Int2ButtonPanel.add(startCO2IntCHxH2OCal2Button);

				co2Int2FieldsPanel.setBorder(new LineBorder(Color.black));
				co2Int2FieldsPanel.setLayout(new GridLayout(1, 3, 5, 2));

				//---- CO2IntCHxH2OCal2TextField ----
				co2Label.setText(" CO2 ");
				co2Int2FieldsPanel.add(co2Label);
				CO2IntCHxH2OCal2TextField.setHorizontalAlignment(JTextField.RIGHT);
				// The CO2 value also shows in default double form, for example "5.0".
				// requestIntCalibration parses this field again, so a value typed without pressing
				// Enter still counts.
				CO2IntCHxH2OCal2TextField.setText("" + SUPPARM.CO2IntCalVal);
				CO2IntCHxH2OCal2TextField.setToolTipText("CO2 concentration of the calibration gas");
				CO2IntCHxH2OCal2TextField.addActionListener(new IntCalibFrameClosure7(this));
				co2Int2FieldsPanel.add(CO2IntCHxH2OCal2TextField);
				co2UnitLabel.setText(" % ");
				co2Int2FieldsPanel.add(co2UnitLabel);
			}
			contentPanel.add(co2Int2ButtonPanel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			contentPanel.add(co2Int2FieldsPanel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== statusPanel ========
			{
				statusPanel.setBorder(LineBorder.createBlackLineBorder());
				statusPanel.setLayout(new GridLayout(1, 1));

				//---- intCalibStatusLabel, written by INTCALIB and KAL1311 ----
				intCalibStatusLabel.setText(" Status: Select a calibration step");
				statusPanel.add(intCalibStatusLabel);
			}
			// A gridwidth of 2 lets the status line span both columns, and the top inset of 10
			// sets it apart from the step rows.
			contentPanel.add(statusPanel, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), 0, 0));
		}
		add(contentPanel, BorderLayout.CENTER);
	}

	private JPanel titlePanel;
	private JLabel titleLabel;
	private JPanel contentPanel;
	private JPanel measTextPanel;
	private JLabel measTextLabel;
	private JPanel measValuesPanel;
	private JLabel O2NameLabel;
	private JLabel CO2NameLabel;
	private JLabel H2ONameLabel;
	/**
	 * Public components can be read and changed by other classes. The layout panels and fixed
	 * captions stay private.
	 */
	public JLabel CHXNameLabel;
	public JLabel O2measLabel;
	public JLabel CO2measLabel;
	public JLabel H2OmeasLabel;
	public JLabel CHXmeasLabel;
	private JPanel channelLabelPanel;
	public JLabel Channel1309Label;
	private JPanel channelFieldPanel;
	public JTextField Channel1309TextField;
	private JPanel zeroButtonPanel;
	public JButton startCHxH2OZeroCalButton;
	private JPanel zeroTextPanel;
	private JLabel zeroTextLabel;
	private JPanel h2oGainButtonPanel;
	public JButton startH2OGainCalButton;
	private JPanel h2oGainFieldsPanel;
	private JLabel dewpointLabel;
	public JTextField normTempH2OGainCalTextField;
	private JLabel dewpointUnitLabel;
	private JLabel pressureLabel;
	public JTextField normPressH2OGainCalTextField;
	private JLabel pressureUnitLabel;
	private JPanel h2oIntButtonPanel;
	public JButton startH2OIntCHxCalButton;
	private JPanel h2oIntTextPanel;
	private JLabel h2oIntTextLabel;
	private JPanel co2Int1ButtonPanel;
	public JButton startCO2IntCHxH2OCal1Button;
	private JPanel co2Int1TextPanel;
	private JLabel co2Int1TextLabel;
	private JPanel co2Int2ButtonPanel;
	public JButton startCO2IntCHxH2OCal2Button;
	private JPanel co2Int2FieldsPanel;
	private JLabel co2Label;
	public JTextField CO2IntCHxH2OCal2TextField;
	private JLabel co2UnitLabel;
	private JPanel statusPanel;
	public JLabel intCalibStatusLabel;

	/** the last 1309 channel accepted from Channel1309TextField */
	private int lastCalChannel;
	/** set while a channel check (and its message box) is in progress */
	private boolean checkingChannel = false;

	/**
	 * Returns the entry of constant.VOCStrings at SUPPARM.VOCIndex, trimmed of surrounding blanks.
	 * A null array or an index outside 0..length-1 falls back to "CHx"; for example, index 5 with
	 * a five-entry array gives "CHx".
	 */
	private static String chxName() {
		int index = SUPPARM.VOCIndex;
		if ((constant.VOCStrings != null) && (index >= 0) && (index < constant.VOCStrings.length))
			return constant.VOCStrings[index].trim();
		return "CHx";
	}

	//
	// 1309 channel field (like bz6009.checkMultiplexer)
	//

	private void Channel1309TextFieldActionPerformed(ActionEvent e) {
		checkChannel1309(false);
	}

	private void Channel1309TextFieldFocusLost(FocusEvent e) {
		checkChannel1309(false);
	}

	private void Channel1309TextFieldMouseExited(MouseEvent e) {
		// while the field is being edited, focusLost / Enter take the value;
		// checking a half typed number would only give spurious messages
		if (!Channel1309TextField.isFocusOwner())
			checkChannel1309(false);
	}

	/**
	 * Follows the same rule as mouse exit. Every movement over the unfocused field runs a check,
	 * but with an unchanged channel that check only parses the text and returns true.
	 */
	private void Channel1309TextFieldMouseMoved(MouseEvent e) {
		if (!Channel1309TextField.isFocusOwner())
			checkChannel1309(false);
	}

	/**
	 * Validates the 1309 channel typed in Channel1309TextField and stores it in
	 * SUPPARM.CalChannel. An unchanged channel is not checked again unless
	 * force is set. On an invalid channel a message is shown and the last
	 * accepted channel is put back in the field.
	 * @return true if the channel in the field is accepted
	 */
	private boolean checkChannel1309(boolean force) {
		// Guards against a second check starting while one runs, for example from focus or mouse
		// events that arrive while channel1309Error's modal message box is open. Such nested calls
		// return false and change nothing.
		if (checkingChannel)
			return false;
		checkingChannel = true;
		try {
			int multNo;
			try {
				// Surrounding blanks are dropped before parsing. An empty field or text such as
				// "3a" throws here, and the field is reset to lastCalChannel.
				multNo = Integer.parseInt(Channel1309TextField.getText().trim());
			} catch (NumberFormatException e1) {
				return channel1309Error("The selected multiplexer number is invalid");
			}

			// bypass further checking if the multiplexer number has not changed
			if ((multNo == lastCalChannel) & !force)
				return true;

			// Make sure that there are multiplexers (sensors) in the system
			if (SUPPARM.Exist1309 == 0)
				return channel1309Error("No multiplexers is available");

			// each valid 1309 unit covers a block of 12 multiplexer numbers
			if ((multNo < 1) | (multNo > 36))
				return channel1309Error("The selected multiplexer number is not available");
			// Each unit covers a block of channels. For example, channel 17 lies in 13..24 and is
			// refused when SUPPARM.Valid1309[2] is 0. Index 0 of Valid1309 is never read.
			if ((multNo >= 1) & (multNo <= 12) & (SUPPARM.Valid1309[1] == 0))
				return channel1309Error("The selected multiplexer number is not available");
			if ((multNo >= 13) & (multNo <= 24) & (SUPPARM.Valid1309[2] == 0))
				return channel1309Error("The selected multiplexer number is not available");
			if ((multNo >= 25) & (multNo <= 36) & (SUPPARM.Valid1309[3] == 0))
				return channel1309Error("The selected multiplexer number is not available");

			// Writes the number back in canonical form, so " 07 " becomes "7" and a later parse of
			// the field gives the same value.
			Channel1309TextField.setText("" + multNo);
			// Stores and saves the channel when it differs from the last accepted channel or from
			// SUPPARM.CalChannel. A forced check of an unchanged channel matches both and writes
			// nothing.
			if ((multNo != lastCalChannel) | (multNo != SUPPARM.CalChannel)) {
				lastCalChannel = multNo;
				SUPPARM.CalChannel = multNo;
				System.out.println("(source == Channel1309TextField),SUPPARM.CalChannel:" + SUPPARM.CalChannel);

				if (SUPPARM.Error_WriteSetup()) { // write error is ignored
				}
			}
			return true;
		} finally {
			// Cleared in finally so that every return path, including each error return, lets the
			// next check run.
			checkingChannel = false;
		}
	}

	/**
	 * Always returns false, so callers can return its result directly. showMessageDialog is modal,
	 * so the check does not continue until the user closes the warning.
	 */
	private boolean channel1309Error(String message) {
		// put the previous value back first, so that the focus change caused by
		// the message box does not check the bad value once more
		Channel1309TextField.setText("" + lastCalChannel);
		JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE);
		return false;
	}

	//
	// dew point, pressure and CO2 fields
	//

	private void normTempH2OGainCalTextFieldActionPerformed(ActionEvent e) {
		checkDewpoint();
	}

	private void normPressH2OGainCalTextFieldActionPerformed(ActionEvent e) {
		checkBarPressure();
	}

	private void CO2IntCHxH2OCal2TextFieldActionPerformed(ActionEvent e) {
		checkCO2IntCalVal();
	}

	/** takes the dew point of the H2O gain calibration gas into SUPPARM.Dewpoint */
	private boolean checkDewpoint() {
		// The one-element array acts as an out parameter: readValue reports success through its
		// boolean result and puts the parsed number in value[0].
		double[] value = new double[1];
		if (!readValue(normTempH2OGainCalTextField, SUPPARM.Dewpoint,
				"dew point", value))
			return false;
		// Doubles are compared exactly. Retyping the same number, for example 20 for 20.0, skips
		// both the recompute and the setup write.
		if (value[0] != SUPPARM.Dewpoint) {
			SUPPARM.Dewpoint = value[0];
			System.out.println("(source == normTempH2OGainCalTextField),SUPPARM.Dewpoint:" + SUPPARM.Dewpoint);
			// The water concentration depends on both dew point and pressure, so a change in
			// either one recomputes it from the current pair; the pressure check does the same.
			updateH2OCalVal();
			if (SUPPARM.Error_WriteSetup()) { // write error is ignored
			}
		}
		return true;
	}

	/** takes the barometric pressure into SUPPARM.BarPressure */
	private boolean checkBarPressure() {
		double[] value = new double[1];
		if (!readValue(normPressH2OGainCalTextField, SUPPARM.BarPressure,
				"pressure", value))
			return false;
		if (value[0] != SUPPARM.BarPressure) {
			SUPPARM.BarPressure = value[0];
			System.out.println("(source == normPressH2OGainCalTextField),SUPPARM.BarPressure:" + SUPPARM.BarPressure);
			updateH2OCalVal();
			if (SUPPARM.Error_WriteSetup()) { // write error is ignored
			}
		}
		return true;
	}

	/** takes the CO2 concentration for the CO2 interference calibration into SUPPARM.CO2IntCalVal */
	private boolean checkCO2IntCalVal() {
		double[] value = new double[1];
		if (!readValue(CO2IntCHxH2OCal2TextField, SUPPARM.CO2IntCalVal,
				"CO2(Carbon Dioxide) calibration value", value))
			return false;
		// CO2 plays no part in INTCALIB.H2OCalVal, so unlike the dew point and pressure checks, no
		// recompute follows here.
		if (value[0] != SUPPARM.CO2IntCalVal) {
			SUPPARM.CO2IntCalVal = value[0];
			System.out.println("(source == CO2IntCHxH2OCal2TextField),SUPPARM.CO2IntCalVal:" + SUPPARM.CO2IntCalVal);
			if (SUPPARM.Error_WriteSetup()) { // write error is ignored
			}
		}
		return true;
	}

	/** INTCALIB computes H2OCalVal only once when it starts; keep it up to date */
	private static void updateH2OCalVal() {
		// Reads the pair from SUPPARM, so callers must store a new dew point or pressure before
		// calling it.
		INTCALIB.H2OCalVal = INTCALIB.H2OConc(SUPPARM.Dewpoint, SUPPARM.BarPressure);
		System.out.println("INTCALIB.H2OCalVal:" + INTCALIB.H2OCalVal);
	}

	/**
	 * Parses the number in field. On a bad number a message is
	 * shown, the previous value is put back and false is returned.
	 */
	private static boolean readValue(JTextField field, double previous,
			String name, double[] value) {
		String message = null;
		try {
			// After trimming, Double.valueOf accepts forms such as "-3.5" or "1e2". Text such as
			// "abc", or an empty field, throws. Only the format is checked here; the range is not.
			value[0] = Double.valueOf(field.getText().trim()).doubleValue();
		} catch (NumberFormatException e1) {
			message = "The " + name + " is invalid";
		}
		if (message == null)
			return true;
		// On failure the field shows the previous value again, for example "20.0", and value[0]
		// keeps whatever the caller put there.
		field.setText("" + previous);
		JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE);
		return false;
	}

	//
	// step buttons: hand the step over to the INTCALIB thread
	//

	private void startCHxH2OZeroCalButtonActionPerformed(ActionEvent e) {
		requestIntCalibration(1);
	}

	private void startH2OGainCalButtonActionPerformed(ActionEvent e) {
		requestIntCalibration(2);
	}

	private void startH2OIntCHxCalButtonActionPerformed(ActionEvent e) {
		requestIntCalibration(3);
	}

	private void startCO2IntCHxH2OCal1ButtonActionPerformed(ActionEvent e) {
		requestIntCalibration(4);
	}

	private void startCO2IntCHxH2OCal2ButtonActionPerformed(ActionEvent e) {
		requestIntCalibration(5);
	}

	/**
	 * Takes the values typed in the fields (also when <Enter> was not pressed),
	 * disables the controls and sets bz6009.intCalibType; the INTCALIB loop
	 * performs the step and enables the controls again.
	 */
	private void requestIntCalibration(int type) {
		// The | operator evaluates both sides. A press is ignored unless bz6009.calibrating is
		// exactly 1 and no step is pending; for example, a click while intCalibType is still 3
		// does nothing.
		if ((bz6009.calibrating != 1) | (bz6009.intCalibType != 0))
			return;   // no calibration running, or a step is already requested

		// The forced check validates the channel against SUPPARM.Exist1309 and Valid1309 even when
		// it is unchanged, and it is skipped when the field is not visible. Any failed check
		// returns before a control is disabled, so the panel stays usable.
		if (Channel1309TextField.isVisible() && !checkChannel1309(true))
			return;
		if (!checkDewpoint())
			return;
		if (!checkBarPressure())
			return;
		if (!checkCO2IntCalVal())
			return;
		// Runs even when neither dew point nor pressure changed, so H2OCalVal matches the stored
		// pair before the step is handed over.
		updateH2OCalVal();

		// Disabling comes before intCalibType is set. A step finished by the worker cannot
		// re-enable the controls before this call turns them off.
		setCalibrationControlsEnabled(false);
		// stopcalibration is tested for null before it is disabled.
		if (bz6009.stopcalibration != null) {
			bz6009.stopcalibration.setEnabled(false);
			System.out.println("IntCalibFrame:stopcalibration.setEnabled(false)");
		}
		intCalibStatusLabel.setText(" Status: Calibration step " + type + " requested");

		System.out.println("IntCalibFrame,intCalibType:" + type);
		// Written last, after every check and the disabling, as the only signal to the worker.
		// Work placed after this line could overlap with a step that has already started.
		bz6009.intCalibType = type;   // picked up by the INTCALIB thread
	}

	/** the controls INTCALIB enables again when a step is finished */
	private void setCalibrationControlsEnabled(boolean enabled) {
		// Switches the four entry fields and the five step buttons together. The caller handles
		// stopcalibration separately.
		Channel1309TextField.setEnabled(enabled);
		normTempH2OGainCalTextField.setEnabled(enabled);
		normPressH2OGainCalTextField.setEnabled(enabled);
		CO2IntCHxH2OCal2TextField.setEnabled(enabled);

		startCHxH2OZeroCalButton.setEnabled(enabled);
		startH2OGainCalButton.setEnabled(enabled);
		startH2OIntCHxCalButton.setEnabled(enabled);
		startCO2IntCHxH2OCal1Button.setEnabled(enabled);
		startCO2IntCHxH2OCal2Button.setEnabled(enabled);
	}

	// Accessors used by the separate listener classes
	static void Channel1309TextFieldActionPerformed(IntCalibFrame frame, ActionEvent event) {
		// These static forwarders let the separate listener classes call the private handlers.
		// Each one passes its event to the same-named handler of the given frame.
		frame.Channel1309TextFieldActionPerformed(event);
	}

	static void Channel1309TextFieldFocusLost(IntCalibFrame frame, FocusEvent event) {
		frame.Channel1309TextFieldFocusLost(event);
	}

	static void Channel1309TextFieldMouseExited(IntCalibFrame frame, MouseEvent event) {
		frame.Channel1309TextFieldMouseExited(event);
	}

	static void Channel1309TextFieldMouseMoved(IntCalibFrame frame, MouseEvent event) {
		frame.Channel1309TextFieldMouseMoved(event);
	}

	static void normTempH2OGainCalTextFieldActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.normTempH2OGainCalTextFieldActionPerformed(event);
	}

	static void normPressH2OGainCalTextFieldActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.normPressH2OGainCalTextFieldActionPerformed(event);
	}

	static void CO2IntCHxH2OCal2TextFieldActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.CO2IntCHxH2OCal2TextFieldActionPerformed(event);
	}

	static void startCHxH2OZeroCalButtonActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.startCHxH2OZeroCalButtonActionPerformed(event);
	}

	static void startH2OGainCalButtonActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.startH2OGainCalButtonActionPerformed(event);
	}

	static void startH2OIntCHxCalButtonActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.startH2OIntCHxCalButtonActionPerformed(event);
	}

	static void startCO2IntCHxH2OCal1ButtonActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.startCO2IntCHxH2OCal1ButtonActionPerformed(event);
	}

	static void startCO2IntCHxH2OCal2ButtonActionPerformed(IntCalibFrame frame, ActionEvent event) {
		frame.startCO2IntCHxH2OCal2ButtonActionPerformed(event);
	}
}
