/*
 * Builds a Swing form for setting low and high alarm limits for carbon dioxide, oxygen and a third
 * substance, along with a unit choice, pressure and temperature fields, and two action buttons.
 * The constructor runs initComponents once to create, nest and lay out every component, and it
 * registers listener objects built with this panel. The private handlers either write a 1 or 0
 * flag from an ON/OFF combo box into static fields of SETUP3, or call a SETUP3 method with no
 * arguments. Apart from its components, the panel keeps no state of its own. Static forwarders
 * take a panel argument so other classes in the package can reach the private handlers, and
 * widgets that outside code reads or refreshes are public fields.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The top-level panel has a 20-pixel empty margin around a two-row grid: a blue title bar in row 0
 * and the form in row 1.
 */
public class AlarmRelaySetup1313 extends JPanel {
	/**
	 * Every component field stays null until initComponents returns, so nothing may touch the
	 * widgets before construction ends.
	 */
	public AlarmRelaySetup1313() {
		initComponents();
	}

	/**
	 * In this box's model, index 0 is "ON" and index 1 is "OFF", so ON stores 1 and OFF stores 0.
	 * Any other index, such as -1 when nothing is selected, also stores 0. The five other limit
	 * boxes use the same mapping, so reordering their model items would invert every flag.
	 */
	private void ARS_CO2LowComboBoxActionPerformed(ActionEvent e) {
		SETUP3.LowCO2 = (ARS_CO2LowComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * This uses the same mapping as the CO2 low box: ON (index 0) gives 1 and anything else gives
	 * 0, written to SETUP3.LowO2.
	 */
	private void ARS_O2LowComboBoxActionPerformed(ActionEvent e) {
		SETUP3.LowO2 = (ARS_O2LowComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * This handler writes SETUP3.LowVOC from the box in the third row, whose name label comes from
	 * constant.VOCStrings.
	 */
	private void ARS_CHxLowComboBoxActionPerformed(ActionEvent e) {
		SETUP3.LowVOC = (ARS_CHxLowComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * This handles the high-limit column: choosing "OFF" (index 1) in the CO2 high box stores 0 in
	 * SETUP3.HighCO2.
	 */
	private void ARS_CO2HighComboBoxActionPerformed(ActionEvent e) {
		SETUP3.HighCO2 = (ARS_CO2HighComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * The oxygen high box uses the same index-0-means-1 rule.
	 */
	private void ARS_O2HighComboBoxActionPerformed(ActionEvent e) {
		SETUP3.HighO2 = (ARS_O2HighComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * The third-row high box uses the same rule, written to SETUP3.HighVOC.
	 */
	private void ARS_CHxHighComboBoxActionPerformed(ActionEvent e) {
		SETUP3.HighVOC = (ARS_CHxHighComboBox.getSelectedIndex() == 0) ? 1 : 0;
	}

	/**
	 * No selection is passed along. The box offers "%" at index 0 and "mg/m3" at index 1 and is a
	 * public field.
	 */
	private void ARS_UnitComboBoxActionPerformed(ActionEvent e) {
		SETUP3.ARS_UnitComboBoxAction();
	}

	/**
	 * All setup work happens in SETUP3.performAlarmsRelaySetup, which receives no arguments from
	 * this panel.
	 */
	private void performAlarmRelaysSetupButtonActionPerformed(ActionEvent e) {
		SETUP3.performAlarmsRelaySetup();
	}

	/**
	 * This handles the button labelled "Exit" and leaves the whole response to
	 * SETUP3.alarmRelaySetupDone.
	 */
	private void alarmRelaySetupDoneButtonActionPerformed(ActionEvent e) {
		SETUP3.alarmRelaySetupDone();
	}

	/**
	 * This runs when Enter is pressed in the CO2 low field. The same SETUP3 call is also reached
	 * on focus loss, mouse exit and mouse motion, so the value can be processed several times
	 * without any edit.
	 */
	private void ARS_CO2LowActionPerformed(ActionEvent e) {
		SETUP3.ARS_CO2lowPercentChanged();
	}

	/**
	 * Focus loss covers leaving the field with Tab or a click elsewhere, without pressing Enter.
	 */
	private void ARS_CO2LowFocusLost(FocusEvent e) {
		SETUP3.ARS_CO2lowPercentChanged();
	}

	/**
	 * Mouse exit fires whenever the pointer leaves the field, whether or not its text changed.
	 */
	private void ARS_CO2LowMouseExited(MouseEvent e) {
		SETUP3.ARS_CO2lowPercentChanged();
	}

	/**
	 * Swing delivers a moved event for each pointer motion over the field, so this path can call
	 * SETUP3 many times in a row with unchanged text.
	 */
	private void ARS_CO2LowMouseMoved(MouseEvent e) {
		SETUP3.ARS_CO2lowPercentChanged();
	}

	private void ARS_PressureActionPerformed(ActionEvent e) {
	}

	private void ARS_PressureFocusLost(FocusEvent e) {
	}

	private void ARS_PressureMouseExited(MouseEvent e) {
	}

	private void ARS_PressureMouseMoved(MouseEvent e) {
	}

	private void ARS_TemperatureActionPerformed(ActionEvent e) {
	}

	private void ARS_TemperatureFocusLost(FocusEvent e) {
	}

	private void ARS_TemperatureMouseExited(MouseEvent e) {
	}

	private void ARS_TemperatureMouseMoved(MouseEvent e) {
	}

	/**
	 * Each static forwarder takes the panel to act on and calls its matching private handler,
	 * giving package-level code a route to handlers it cannot call directly. A null setup throws
	 * NullPointerException.
	 */
	static void ARS_CO2LowActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_CO2LowActionPerformed(e);
	}

	static void ARS_CO2LowFocusLost(AlarmRelaySetup1313 setup, FocusEvent e) {
		setup.ARS_CO2LowFocusLost(e);
	}

	static void ARS_CO2LowMouseExited(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_CO2LowMouseExited(e);
	}

	static void ARS_CO2LowMouseMoved(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_CO2LowMouseMoved(e);
	}

	static void ARS_CO2LowComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_CO2LowComboBoxActionPerformed(e);
	}

	static void ARS_O2LowComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_O2LowComboBoxActionPerformed(e);
	}

	static void ARS_CHxLowComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_CHxLowComboBoxActionPerformed(e);
	}

	static void ARS_CO2HighComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_CO2HighComboBoxActionPerformed(e);
	}

	static void ARS_O2HighComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_O2HighComboBoxActionPerformed(e);
	}

	static void ARS_CHxHighComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_CHxHighComboBoxActionPerformed(e);
	}

	static void ARS_UnitComboBoxActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_UnitComboBoxActionPerformed(e);
	}

	/**
	 * The forwarders for the pressure and temperature fields follow the same pattern: one per
	 * event type, each passing the event through unchanged.
	 */
	static void ARS_PressureActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_PressureActionPerformed(e);
	}

	static void ARS_PressureFocusLost(AlarmRelaySetup1313 setup, FocusEvent e) {
		setup.ARS_PressureFocusLost(e);
	}

	static void ARS_PressureMouseExited(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_PressureMouseExited(e);
	}

	static void ARS_PressureMouseMoved(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_PressureMouseMoved(e);
	}

	static void ARS_TemperatureActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.ARS_TemperatureActionPerformed(e);
	}

	static void ARS_TemperatureFocusLost(AlarmRelaySetup1313 setup, FocusEvent e) {
		setup.ARS_TemperatureFocusLost(e);
	}

	static void ARS_TemperatureMouseExited(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_TemperatureMouseExited(e);
	}

	static void ARS_TemperatureMouseMoved(AlarmRelaySetup1313 setup, MouseEvent e) {
		setup.ARS_TemperatureMouseMoved(e);
	}

	/**
	 * The two button forwarders come last and likewise need a non-null panel.
	 */
	static void performAlarmRelaysSetupButtonActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.performAlarmRelaysSetupButtonActionPerformed(e);
	}

	static void alarmRelaySetupDoneButtonActionPerformed(AlarmRelaySetup1313 setup, ActionEvent e) {
		setup.alarmRelaySetupDoneButtonActionPerformed(e);
	}

	/**
	 * All components are constructed up front, so any later block can add one, such as ARS_O2Low,
	 * regardless of where it is configured. Each labelled block then sets up one container and
	 * places it in its parent with GridBagConstraints giving grid cell, span, weights, anchor,
	 * fill, insets and padding.
	 */
	private void initComponents() {
		panel20 = new JPanel();
		label15 = new JLabel();
		panel50 = new JPanel();
		panel1 = new JPanel();
		label3 = new JLabel();
		panel2 = new JPanel();
		panel3 = new JPanel();
		label1 = new JLabel();
		panel4 = new JPanel();
		panel5 = new JPanel();
		label2 = new JLabel();
		panel6 = new JPanel();
		panel7 = new JPanel();
		label4 = new JLabel();
		label5 = new JLabel();
		ARSsetupCHxlabel = new JLabel();
		panel8 = new JPanel();
		panel12 = new JPanel();
		panel9 = new JPanel();
		ARS_CO2Low = new JTextField();
		label7 = new JLabel();
		ARS_CO2LowComboBox = new JComboBox();
		panel10 = new JPanel();
		ARS_O2Low = new JTextField();
		label8 = new JLabel();
		ARS_O2LowComboBox = new JComboBox();
		panel11 = new JPanel();
		ARS_CHxLow = new JTextField();
		ARS_CHxLow_Unit = new JLabel();
		ARS_CHxLowComboBox = new JComboBox();
		panel13 = new JPanel();
		panel14 = new JPanel();
		panel15 = new JPanel();
		ARS_CO2High = new JTextField();
		label10 = new JLabel();
		ARS_CO2HighComboBox = new JComboBox();
		panel16 = new JPanel();
		ARS_O2High = new JTextField();
		label11 = new JLabel();
		ARS_O2HighComboBox = new JComboBox();
		panel17 = new JPanel();
		ARS_CHxHigh = new JTextField();
		ARS_CHxHigh_Unit = new JLabel();
		ARS_CHxHighComboBox = new JComboBox();
		panel18 = new JPanel();
		panel29 = new JPanel();
		label13 = new JLabel();
		panel22 = new JPanel();
		panel25 = new JPanel();
		panel19 = new JPanel();
		panel27 = new JPanel();
		label24 = new JLabel();
		panel23 = new JPanel();
		panel28 = new JPanel();
		label14 = new JLabel();
		ARS_UnitComboBox = new JComboBox();
		label33 = new JLabel();
		panel26 = new JPanel();
		outerPresTempTextPanel = new JPanel();
		panel38 = new JPanel();
		label34 = new JLabel();
		label35 = new JLabel();
		outerPresTempTextfieldPanel = new JPanel();
		panel39 = new JPanel();
		panel40 = new JPanel();
		panel41 = new JPanel();
		label36 = new JLabel();
		ARS_Pressure = new JTextField();
		PresTextLabel = new JLabel();
		panel42 = new JPanel();
		panel43 = new JPanel();
		label38 = new JLabel();
		ARS_Temperature = new JTextField();
		TempTextLabel = new JLabel();
		panel44 = new JPanel();
		panel45 = new JPanel();
		panel46 = new JPanel();
		performAlarmRelaysSetupButton = new JButton();
		alarmRelaySetupDoneButton = new JButton();

		// ======== this ========
		setBorder(new EmptyBorder(20, 20, 20, 20));
		// Each array holds one entry per column or row plus a trailing slot, giving one column and
		// two rows. Row weights of 0.0 then 1.0 keep the title at its preferred height and give
		// all extra height to the form row. The constraints added below all have zero weights, so
		// these arrays decide the stretching.
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0, 0};
		((GridBagLayout) getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

		// ======== panel20 ========
		{
			// A GridLayout with no arguments makes one row with one column per component, so the
			// single title label fills the bar. The label sets its own white foreground for
			// contrast with the blue.
			panel20.setBackground(Color.blue);
			panel20.setForeground(Color.white);
			panel20.setLayout(new GridLayout());

			// ---- label15 ----
			label15.setText("1313 Alarm Relay Set-up");
			label15.setHorizontalAlignment(SwingConstants.CENTER);
			label15.setForeground(Color.white);
			panel20.add(label15);
		}
		// The title sits in cell (0,0) with fill BOTH, so its blue background spans the full
		// width.
		add(panel20, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		// ======== panel50 ========
		{
			panel50.setBorder(new EmptyBorder(5, 5, 5, 5));
			// Column weights of 1.0, 0.1 and 1.0 split extra width 10:1:10. With 210 spare pixels,
			// the name and high-limit columns each gain 100 and the low-limit column gains 10.
			// Rows are: 0 headers, 1 limits, 2 spacer, 3 unit, 4 pressure and temperature, 5
			// buttons. No row weights are set, so rows keep their preferred heights.
			panel50.setLayout(new GridBagLayout());
			((GridBagLayout) panel50.getLayout()).columnWeights = new double[] {1.0, 0.1, 1.0};

			// ======== panel1 ========
			{
				panel1.setBorder(LineBorder.createBlackLineBorder());
				panel1.setLayout(new GridLayout(1, 1));

				// ---- label3 ----
				label3.setText("   ");
				// The blank text gives the empty corner cell a text height so it lines up with the
				// Low Limit and High Limit headers.
				panel1.add(label3);
			}
			panel50.add(panel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel2 ========
			{
				panel2.setBorder(LineBorder.createBlackLineBorder());
				panel2.setLayout(new GridLayout(1, 1));

				// ======== panel3 ========
				{
					panel3.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel3.setLayout(new GridLayout(1, 1));

					// ---- label1 ----
					label1.setText("Low Limit");
					panel3.add(label1);
				}
				panel2.add(panel3);
			}
			panel50.add(panel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel4 ========
			{
				panel4.setBorder(LineBorder.createBlackLineBorder());
				panel4.setLayout(new GridLayout(1, 1));

				// ======== panel5 ========
				{
					panel5.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel5.setLayout(new GridLayout(1, 1));

					// ---- label2 ----
					label2.setText(" High Limit ");
					panel5.add(label2);
				}
				panel4.add(panel5);
			}
			panel50.add(panel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel6 ========
			{
				panel6.setBorder(LineBorder.createBlackLineBorder());
				panel6.setLayout(new GridLayout(1, 1));

				// ======== panel7 ========
				{
					panel7.setBorder(new EmptyBorder(5, 5, 5, 5));
					// These three rows line up with the three rows of panel12 and panel14 in the
					// next two columns. A name, its low row and its high row match only by sharing
					// this order and count.
					panel7.setLayout(new GridLayout(3, 1));

					// ---- label4 ----
					label4.setText(" Carbon Dioxide ");
					panel7.add(label4);

					// ---- label5 ----
					label5.setText(" Oxygen ");
					panel7.add(label5);

					// ---- ARSsetupCHxlabel ----
					String testButtonString = constant.VOCStrings[SUPPARM.VOCIndex];
					ARSsetupCHxlabel.setText(" " + testButtonString.trim());
					panel7.add(ARSsetupCHxlabel);
				}
				panel6.add(panel7);
			}
			panel50.add(panel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel8 ========
			{
				panel8.setBorder(LineBorder.createBlackLineBorder());
				panel8.setLayout(new GridLayout(1, 1));

				// ======== panel12 ========
				{
					panel12.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel12.setLayout(new GridLayout(3, 1));

					// ======== panel9 ========
					{
						// GridLayout(1,3) splits the row into equal thirds for the value field,
						// the unit label and the ON/OFF box.
						panel9.setLayout(new GridLayout(1, 3));

						// ---- ARS_CO2Low ----
						ARS_CO2Low.addActionListener(new AlarmRelaySetup1313Closure(this));
						ARS_CO2Low.addFocusListener(new AlarmRelaySetup1313Closure2(this));
						ARS_CO2Low.addMouseListener(new AlarmRelaySetup1313Closure3(this));
						ARS_CO2Low.addMouseMotionListener(new AlarmRelaySetup1313Closure4(this));
						panel9.add(ARS_CO2Low);

						// ---- label7 ----
						label7.setText(" % ");
						panel9.add(label7);

						// ---- ARS_CO2LowComboBox ----
						ARS_CO2LowComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						// The ON/OFF model is installed before the listener is attached, and the
						// handler depends on ON being index 0.
						ARS_CO2LowComboBox.addActionListener(new AlarmRelaySetup1313Closure5(this));
						panel9.add(ARS_CO2LowComboBox);
					}
					panel12.add(panel9);

					// ======== panel10 ========
					{
						panel10.setLayout(new GridLayout(1, 3));
						panel10.add(ARS_O2Low);

						// ---- label8 ----
						label8.setText(" % ");
						panel10.add(label8);

						// ---- ARS_O2LowComboBox ----
						ARS_O2LowComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						// Same layout as the CO2 row: field, " % " label, then an ON/OFF box whose
						// listener is built with this panel.
						ARS_O2LowComboBox.addActionListener(new AlarmRelaySetup1313Closure6(this));
						panel10.add(ARS_O2LowComboBox);
					}
					panel12.add(panel10);

					// ======== panel11 ========
					{
						panel11.setLayout(new GridLayout(1, 3));
						panel11.add(ARS_CHxLow);

						// ---- ARS_CHxLow_Unit ----
						ARS_CHxLow_Unit.setText(" % ");
						panel11.add(ARS_CHxLow_Unit);

						// ---- ARS_CHxLowComboBox ----
						ARS_CHxLowComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						ARS_CHxLowComboBox.addActionListener(new AlarmRelaySetup1313Closure7(this));
						panel11.add(ARS_CHxLowComboBox);
					}
					panel12.add(panel11);
				}
				panel8.add(panel12);
			}
			panel50.add(panel8, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel13 ========
			{
				panel13.setBorder(LineBorder.createBlackLineBorder());
				panel13.setLayout(new GridLayout(1, 1));

				// ======== panel14 ========
				{
					panel14.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel14.setLayout(new GridLayout(3, 1));

					// ======== panel15 ========
					{
						// The high-limit column mirrors the low-limit column row for row, with the
						// same three-cell layout and ON/OFF models.
						panel15.setLayout(new GridLayout(1, 3));
						panel15.add(ARS_CO2High);

						// ---- label10 ----
						label10.setText(" % ");
						panel15.add(label10);

						// ---- ARS_CO2HighComboBox ----
						ARS_CO2HighComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						ARS_CO2HighComboBox.addActionListener(new AlarmRelaySetup1313Closure8(this));
						panel15.add(ARS_CO2HighComboBox);
					}
					panel14.add(panel15);

					// ======== panel16 ========
					{
						panel16.setLayout(new GridLayout(1, 3));
						panel16.add(ARS_O2High);

						// ---- label11 ----
						label11.setText(" % ");
						panel16.add(label11);

						// ---- ARS_O2HighComboBox ----
						ARS_O2HighComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						ARS_O2HighComboBox.addActionListener(new AlarmRelaySetup1313Closure9(this));
						panel16.add(ARS_O2HighComboBox);
					}
					panel14.add(panel16);

					// ======== panel17 ========
					{
						panel17.setLayout(new GridLayout(1, 3));
						panel17.add(ARS_CHxHigh);

						// ---- ARS_CHxHigh_Unit ----
						ARS_CHxHigh_Unit.setText(" % ");
						// This label is public like ARS_CHxLow_Unit, so the third row's unit can
						// change apart from the fixed ones.
						panel17.add(ARS_CHxHigh_Unit);

						// ---- ARS_CHxHighComboBox ----
						ARS_CHxHighComboBox.setModel(new DefaultComboBoxModel(new String[] {
							"ON",
							"OFF"
						}));
						ARS_CHxHighComboBox.addActionListener(new AlarmRelaySetup1313Closure10(this));
						panel17.add(ARS_CHxHighComboBox);
					}
					panel14.add(panel17);
				}
				panel13.add(panel14);
			}
			panel50.add(panel13, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel18 ========
			{
				panel18.setLayout(new GridLayout(1, 1));

				// ======== panel29 ========
				{
					panel29.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel29.setLayout(new GridLayout(1, 1));

					// ---- label13 ----
					label13.setText("    ");
					panel29.add(label13);
				}
				panel18.add(panel29);
			}
			// Row 2 is a blank gap: a padded label of spaces in column 0 and empty panels in
			// columns 1 and 2 keep the grid regular.
			panel50.add(panel18, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel22 ========
			{
				panel22.setLayout(new GridLayout());
			}
			panel50.add(panel22, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel25 ========
			{
				panel25.setLayout(new GridLayout(1, 1));
			}
			panel50.add(panel25, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel19 ========
			{
				panel19.setBorder(LineBorder.createBlackLineBorder());
				panel19.setLayout(new GridLayout(1, 1));

				// ======== panel27 ========
				{
					panel27.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel27.setLayout(new GridLayout(1, 1));

					// ---- label24 ----
					label24.setText(" Unit ");
					panel27.add(label24);
				}
				panel19.add(panel27);
			}
			panel50.add(panel19, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel23 ========
			{
				panel23.setBorder(LineBorder.createBlackLineBorder());
				panel23.setLayout(new GridLayout(1, 1));

				// ======== panel28 ========
				{
					panel28.setBorder(new EmptyBorder(5, 5, 5, 5));
					// Three equal cells hold label14, the unit box and label33. The two labels get
					// no text here, so the box sits in the middle third.
					panel28.setLayout(new GridLayout(1, 3));

					// ---- label14 ----
					panel28.add(label14);

					// ---- ARS_UnitComboBox ----
					ARS_UnitComboBox.setModel(new DefaultComboBoxModel(new String[] {
						"%",
						"mg/m3"
					}));
					// This listener is attached after the "%" and "mg/m3" model is set.
					ARS_UnitComboBox.addActionListener(new AlarmRelaySetup1313Closure11(this));
					panel28.add(ARS_UnitComboBox);

					// ---- label33 ----
					panel28.add(label33);
				}
				panel23.add(panel28);
			}
			panel50.add(panel23, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel26 ========
			{
				panel26.setLayout(new GridLayout(1, 1));
			}
			panel50.add(panel26, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== outerPresTempTextPanel ========
			{
				outerPresTempTextPanel.setBorder(LineBorder.createBlackLineBorder());
				// These two label rows line up with the two rows of panel39 beside them.
				outerPresTempTextPanel.setLayout(new GridLayout(1, 1));

				// ======== panel38 ========
				{
					panel38.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel38.setLayout(new GridLayout(2, 1));

					// ---- label34 ----
					label34.setText(" Pressure ");
					panel38.add(label34);

					// ---- label35 ----
					label35.setText(" Temperature ");
					panel38.add(label35);
				}
				outerPresTempTextPanel.add(panel38);
			}
			panel50.add(outerPresTempTextPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== outerPresTempTextfieldPanel ========
			{
				outerPresTempTextfieldPanel.setBorder(LineBorder.createBlackLineBorder());
				outerPresTempTextfieldPanel.setLayout(new GridLayout(1, 1));

				// ======== panel39 ========
				{
					// This panel has no border, unlike most inner panels, so the outer black line
					// border is the only frame.
					panel39.setBorder(null);
					panel39.setLayout(new GridLayout(2, 1));

					// ======== panel40 ========
					{
						// Holding only panel41, this 1x3 grid works out a single column, so
						// panel41 takes the full width.
						panel40.setLayout(new GridLayout(1, 3));

						// ======== panel41 ========
						{
							panel41.setBorder(new EmptyBorder(5, 5, 5, 5));
							// With rows set to 1, GridLayout ignores the column count and uses one
							// column per component. label36, ARS_Pressure and PresTextLabel
							// therefore get three equal cells.
							panel41.setLayout(new GridLayout(1, 1));

							// ---- label36 ----
							panel41.add(label36);

							// ---- ARS_Pressure ----
							ARS_Pressure.addActionListener(new AlarmRelaySetup1313Closure12(this));
							ARS_Pressure.addFocusListener(new AlarmRelaySetup1313Closure13(this));
							ARS_Pressure.addMouseListener(new AlarmRelaySetup1313Closure14(this));
							ARS_Pressure.addMouseMotionListener(new AlarmRelaySetup1313Closure15(this));
							panel41.add(ARS_Pressure);

							// ---- PresTextLabel ----
							PresTextLabel.setText(" kPa ");
							panel41.add(PresTextLabel);
						}
						panel40.add(panel41);
					}
					panel39.add(panel40);

					// ======== panel42 ========
					{
						panel42.setLayout(new GridLayout(1, 3));

						// ======== panel43 ========
						{
							panel43.setBorder(new EmptyBorder(5, 5, 5, 5));
							// This is the same 1x1 grid as panel41, widened to three cells by its
							// three children: label38, the field and its unit label.
							panel43.setLayout(new GridLayout(1, 1));

							// ---- label38 ----
							panel43.add(label38);

							// ---- ARS_Temperature ----
							ARS_Temperature.addActionListener(new AlarmRelaySetup1313Closure16(this));
							ARS_Temperature.addFocusListener(new AlarmRelaySetup1313Closure17(this));
							ARS_Temperature.addMouseListener(new AlarmRelaySetup1313Closure18(this));
							ARS_Temperature.addMouseMotionListener(new AlarmRelaySetup1313Closure19(this));
							panel43.add(ARS_Temperature);

							// ---- TempTextLabel ----
							TempTextLabel.setText("  \u00baC ");
							panel43.add(TempTextLabel);
						}
						panel42.add(panel43);
					}
					panel39.add(panel42);
				}
				outerPresTempTextfieldPanel.add(panel39);
			}
			panel50.add(outerPresTempTextfieldPanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel44 ========
			{
				// This padded empty panel fills cell (2,4) so the third column has a component in
				// this row.
				panel44.setBorder(new EmptyBorder(10, 10, 10, 10));
				panel44.setLayout(new GridLayout(1, 1));

				// ======== panel45 ========
				{
					panel45.setLayout(new GridLayout(1, 1));
				}
				panel44.add(panel45);
			}
			panel50.add(panel44, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			// ======== panel46 ========
			{
				panel46.setBorder(new EmptyBorder(15, 15, 15, 15));
				// One row and two equal columns with a 10-pixel horizontal gap place the two
				// buttons side by side.
				panel46.setLayout(new GridLayout(1, 2, 10, 0));

				// ---- performAlarmRelaysSetupButton ----
				performAlarmRelaysSetupButton.setText("Perform Alarm Relays Set-up");
				performAlarmRelaysSetupButton.setToolTipText("Press <Enter> to perform Alarm Relays Set-up");
				performAlarmRelaysSetupButton.addActionListener(new AlarmRelaySetup1313Closure20(this));
				panel46.add(performAlarmRelaysSetupButton);

				// ---- alarmRelaySetupDoneButton ----
				alarmRelaySetupDoneButton.setText("Exit");
				alarmRelaySetupDoneButton.addActionListener(new AlarmRelaySetup1313Closure21(this));
				panel46.add(alarmRelaySetupDoneButton);
			}
			// A grid width of 3 spans all three columns, so the button row stretches under the
			// whole form rather than one column.
			panel50.add(panel46, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		// The form sits in row 1 of the root grid, the only row with weight, so it absorbs extra
		// height.
		add(panel50, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	private JPanel panel20;
	private JLabel label15;
	private JPanel panel50;
	private JPanel panel1;
	private JLabel label3;
	private JPanel panel2;
	private JPanel panel3;
	private JLabel label1;
	private JPanel panel4;
	private JPanel panel5;
	private JLabel label2;
	private JPanel panel6;
	private JPanel panel7;
	private JLabel label4;
	private JLabel label5;
	/**
	 * Public so outside code can rewrite the third name, which is otherwise set only once during
	 * construction.
	 */
	public JLabel ARSsetupCHxlabel;
	private JPanel panel8;
	private JPanel panel12;
	private JPanel panel9;
	/**
	 * The limit text fields are public and read and written outside this class. This panel applies
	 * no parsing or range checks to their text.
	 */
	public JTextField ARS_CO2Low;
	private JLabel label7;
	/**
	 * Public. JComboBox fires action events on programmatic selection changes too, so setting
	 * these boxes from outside also updates the SETUP3 flags.
	 */
	public JComboBox ARS_CO2LowComboBox;
	private JPanel panel10;
	public JTextField ARS_O2Low;
	private JLabel label8;
	public JComboBox ARS_O2LowComboBox;
	private JPanel panel11;
	public JTextField ARS_CHxLow;
	/**
	 * Public unit label for the third low-limit row.
	 */
	public JLabel ARS_CHxLow_Unit;
	public JComboBox ARS_CHxLowComboBox;
	private JPanel panel13;
	private JPanel panel14;
	private JPanel panel15;
	public JTextField ARS_CO2High;
	private JLabel label10;
	public JComboBox ARS_CO2HighComboBox;
	private JPanel panel16;
	public JTextField ARS_O2High;
	private JLabel label11;
	public JComboBox ARS_O2HighComboBox;
	private JPanel panel17;
	public JTextField ARS_CHxHigh;
	public JLabel ARS_CHxHigh_Unit;
	public JComboBox ARS_CHxHighComboBox;
	private JPanel panel18;
	private JPanel panel29;
	private JLabel label13;
	private JPanel panel22;
	private JPanel panel25;
	private JPanel panel19;
	private JPanel panel27;
	private JLabel label24;
	private JPanel panel23;
	private JPanel panel28;
	private JLabel label14;
	/**
	 * Public so outside code can read or set the chosen unit. Setting it fires the same action
	 * listener as a user choice.
	 */
	public JComboBox ARS_UnitComboBox;
	private JLabel label33;
	private JPanel panel26;
	/**
	 * These two public containers hold the pressure and temperature labels and fields, so outside
	 * code can reach each block as a whole.
	 */
	public JPanel outerPresTempTextPanel;
	private JPanel panel38;
	private JLabel label34;
	private JLabel label35;
	public JPanel outerPresTempTextfieldPanel;
	private JPanel panel39;
	private JPanel panel40;
	private JPanel panel41;
	private JLabel label36;
	/**
	 * Public pressure and temperature fields with their public unit labels, which start as " kPa "
	 * and a Celsius suffix.
	 */
	public JTextField ARS_Pressure;
	public JLabel PresTextLabel;
	private JPanel panel42;
	private JPanel panel43;
	private JLabel label38;
	public JTextField ARS_Temperature;
	public JLabel TempTextLabel;
	private JPanel panel44;
	private JPanel panel45;
	private JPanel panel46;
	/**
	 * The buttons are public, so outside code can reach them directly, for example to change their
	 * text or state.
	 */
	public JButton performAlarmRelaysSetupButton;
	public JButton alarmRelaySetupDoneButton;
}
