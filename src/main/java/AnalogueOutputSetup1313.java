/*
 * Builds a Swing form for the 1313 analogue output set-up and routes its user events into SETUP3.
 * The form collects low and high output currents in mA, low and high percentages for carbon
 * dioxide, oxygen and a third gas, a data rate, a unit choice, and a reference pressure and
 * temperature, with a Perform button and an Exit button. The constructor calls initComponents once
 * to create, nest and wire every widget. At build time it reads constant.VOCStrings,
 * SUPPARM.VOCIndex and SUPPARM.ANmgunit, so those must hold valid values before the panel is
 * created. Most entry fields get listener objects that are handed this panel, and the static
 * methods at the end forward a panel and an event to its private handlers. Each handler ignores
 * its event and makes one SETUP3 call for its field, so focus, Enter, mouse-exit and mouse-move
 * events on one field all end in the same call.
 */
import java.awt.BorderLayout;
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
 * A JPanel, so it can be placed in any Swing container. Widgets are held in fields and sit in a
 * fixed GridBag grid of three columns and eight rows. Column 0 holds captions, column 1 low or
 * single values, and column 2 high values.
 */
public class AnalogueOutputSetup1313 extends JPanel {

	/**
	 * All layout and wiring happens in this one call. An out-of-range SUPPARM.VOCIndex or
	 * SUPPARM.ANmgunit, or a null VOC name, throws an exception here and no panel is returned.
	 */
	public AnalogueOutputSetup1313() {
			initComponents();
	}

	/**
	 * Every component is created first and configured afterwards, so each block below can refer to
	 * any field, including ones placed later in the grid. Inside each GridLayout panel, cells fill
	 * left to right and then top to bottom in add order. Reordering the add calls therefore moves
	 * captions, fields and units out of line with each other.
	 */
	private void initComponents() {
		titlePanel = new JPanel();
		titleLabel = new JLabel();
		contentPanel = new JPanel();
		outputCurrentPanel = new JPanel();
		outputCurrentHeaderPanel = new JPanel();
		outputCurrentLabel = new JLabel();
		lowCurrentPanel = new JPanel();
		lowCurrentOuterPanel = new JPanel();
		lowCurrentInnerPanel = new JPanel();
		lowCurrentLabel = new JLabel();
		AOS_OutputCurrentLow = new JTextField();
		lowCurrentUnitLabel = new JLabel();
		highCurrentPanel = new JPanel();
		highCurrentOuterPanel = new JPanel();
		highCurrentInnerPanel = new JPanel();
		highCurrentLabel = new JLabel();
		AOS_OutputCurrentHigh = new JTextField();
		highCurrentUnitLabel = new JLabel();
		gasNamesPanel = new JPanel();
		gasNamesInnerPanel = new JPanel();
		co2NameLabel = new JLabel();
		o2NameLabel = new JLabel();
		AOSsetupCHxlabel = new JLabel();
		lowPercentPanel = new JPanel();
		lowPercentInnerPanel = new JPanel();
		co2LowLabel = new JLabel();
		AOS_CO2Low = new JTextField();
		co2LowUnitLabel = new JLabel();
		o2LowLabel = new JLabel();
		AOS_O2Low = new JTextField();
		o2LowUnitLabel = new JLabel();
		chxLowLabel = new JLabel();
		AOS_CHxLow = new JTextField();
		AOS_CHxLow_Unit = new JLabel();
		highPercentPanel = new JPanel();
		highPercentInnerPanel = new JPanel();
		co2HighLabel = new JLabel();
		AOS_CO2High = new JTextField();
		co2HighUnitLabel = new JLabel();
		o2HighLabel = new JLabel();
		AOS_O2High = new JTextField();
		o2HighUnitLabel = new JLabel();
		chxHighLabel = new JLabel();
		AOS_CHxHigh = new JTextField();
		AOS_CHxHigh_Unit = new JLabel();
		spacerPanel1 = new JPanel();
		dataRatePanel = new JPanel();
		dataRateLabel = new JLabel();
		dataRateOuterPanel = new JPanel();
		dataRateInnerPanel = new JPanel();
		dataRateFieldLabel = new JLabel();
		AOS_DataRate = new JTextField();
		dataRateUnitLabel = new JLabel();
		spacerPanel2 = new JPanel();
		unitPanel = new JPanel();
		unitLabel = new JLabel();
		unitOuterPanel = new JPanel();
		unitInnerPanel = new JPanel();
		unitSelectLabel = new JLabel();
		AOS_unitSelect = new JComboBox();
		unitSpacerLabel = new JLabel();
		spacerPanel3 = new JPanel();
		outerPresTempTextPanel = new JPanel();
		innerPresTempTextPanel = new JPanel();
		pressureTextLabel = new JLabel();
		temperatureTextLabel = new JLabel();
		outerPresTempFieldUnitPanel = new JPanel();
		presTempFieldsPanel = new JPanel();
		pressureFieldPanel = new JPanel();
		pressureLabel = new JLabel();
		AOS_Pressure = new JTextField();
		pressureUnitTextlabel = new JLabel();
		temperatureFieldPanel = new JPanel();
		temperatureLabel = new JLabel();
		AOS_Temperature = new JTextField();
		temperatureUnitTextlabel = new JLabel();
		panel10 = new JPanel();
		performAnalogueOutputSetupButton = new JButton();
		analogueOutputSetupDoneButton = new JButton();

		//======== this ========
		setBorder(new EmptyBorder(20, 20, 20, 20));
		// The blue title bar goes NORTH and the bordered grid goes CENTER, inside a 20-pixel empty
		// margin on every side.
		setLayout(new BorderLayout());

		//======== titlePanel ========
		{
			titlePanel.setBackground(Color.blue);
			// A no-argument GridLayout is one row with as many columns as children, so the single
			// title label fills the whole blue bar.
			titlePanel.setLayout(new GridLayout());

			//---- titleLabel ----
			titleLabel.setText("1313 Analogue Output Set-up");
			titleLabel.setForeground(Color.white);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titlePanel.add(titleLabel);
		}
		add(titlePanel, BorderLayout.NORTH);

		//======== contentPanel ========
		{
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			// The column weights set on the next line give extra width to columns 0 and 2 in equal
			// shares, while column 1 keeps its preferred width. Every constraint below uses
			// weights of 0.0, so these column weights alone decide how width is spread. With no
			// row weights, the grid stays at its preferred height and sits centred vertically.
			contentPanel.setLayout(new GridBagLayout());
			((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0};

			//======== outputCurrentPanel ========
			{
				outputCurrentPanel.setBorder(LineBorder.createBlackLineBorder());
				outputCurrentPanel.setLayout(new GridLayout(1, 1));

				//======== outputCurrentHeaderPanel ========
				{
					outputCurrentHeaderPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					outputCurrentHeaderPanel.setLayout(new GridLayout(1, 1));

					//---- outputCurrentLabel ----
					outputCurrentLabel.setText("Output Current ");
					outputCurrentHeaderPanel.add(outputCurrentLabel);
				}
				outputCurrentPanel.add(outputCurrentHeaderPanel);
			}
			// Grid map: row 0 is the current caption and low/high mA, row 1 the gas names and
			// low/high percentages, rows 2 and 4 spacers, row 3 the data rate, row 5 the unit, row
			// 6 pressure and temperature, and row 7 the buttons. Fill BOTH stretches each bordered
			// box to its cell, so the boxes in a row share one height.
			contentPanel.add(outputCurrentPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== lowCurrentPanel ========
			{
				lowCurrentPanel.setBorder(LineBorder.createBlackLineBorder());
				// GridLayout with a non-zero row count derives its columns from the number of
				// children: (1 + 1 - 1) / 1 = 1. The requested 4 columns therefore have no effect,
				// and the single child fills the box.
				lowCurrentPanel.setLayout(new GridLayout(1, 4));

				//======== lowCurrentOuterPanel ========
				{
					lowCurrentOuterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					lowCurrentOuterPanel.setLayout(new GridLayout(1, 1));

					//======== lowCurrentInnerPanel ========
					{
						lowCurrentInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
						// With three children in a one-row grid, the columns come to (3 + 1 - 1) /
						// 1 = 3, so caption, field and unit sit side by side in equal cells.
						// lowCurrentLabel is never given text, so it shows as an empty leading
						// cell.
						lowCurrentInnerPanel.setLayout(new GridLayout(1, 1));
						lowCurrentInnerPanel.add(lowCurrentLabel);

						//---- AOS_OutputCurrentLow ----
						AOS_OutputCurrentLow.addMouseMotionListener(new AnalogueOutputSetup1313Closure(this));
						AOS_OutputCurrentLow.addActionListener(new AnalogueOutputSetup1313Closure2(this));
						AOS_OutputCurrentLow.addMouseListener(new AnalogueOutputSetup1313Closure3(this));
						AOS_OutputCurrentLow.addFocusListener(new AnalogueOutputSetup1313Closure4(this));
						lowCurrentInnerPanel.add(AOS_OutputCurrentLow);

						//---- lowCurrentUnitLabel ----
						lowCurrentUnitLabel.setText(" mA ");
						lowCurrentInnerPanel.add(lowCurrentUnitLabel);
					}
					lowCurrentOuterPanel.add(lowCurrentInnerPanel);
				}
				lowCurrentPanel.add(lowCurrentOuterPanel);
			}
			contentPanel.add(lowCurrentPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== highCurrentPanel ========
			{
				highCurrentPanel.setBorder(LineBorder.createBlackLineBorder());
				// As with the low box, one child in a one-row grid yields (1 + 1 - 1) / 1 = 1
				// column, so the requested 2 has no effect.
				highCurrentPanel.setLayout(new GridLayout(1, 2));

				//======== highCurrentOuterPanel ========
				{
					highCurrentOuterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					highCurrentOuterPanel.setLayout(new GridLayout(1, 1));

					//======== highCurrentInnerPanel ========
					{
						highCurrentInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
						// Three children again give three equal cells: an empty caption, the
						// high-current field and its mA unit.
						highCurrentInnerPanel.setLayout(new GridLayout(1, 1));
						highCurrentInnerPanel.add(highCurrentLabel);

						//---- AOS_OutputCurrentHigh ----
						AOS_OutputCurrentHigh.addMouseListener(new AnalogueOutputSetup1313Closure5(this));
						AOS_OutputCurrentHigh.addFocusListener(new AnalogueOutputSetup1313Closure6(this));
						AOS_OutputCurrentHigh.addMouseMotionListener(new AnalogueOutputSetup1313Closure7(this));
						AOS_OutputCurrentHigh.addActionListener(new AnalogueOutputSetup1313Closure8(this));
						highCurrentInnerPanel.add(AOS_OutputCurrentHigh);

						//---- highCurrentUnitLabel ----
						highCurrentUnitLabel.setText(" mA ");
						highCurrentInnerPanel.add(highCurrentUnitLabel);
					}
					highCurrentOuterPanel.add(highCurrentInnerPanel);
				}
				highCurrentPanel.add(highCurrentOuterPanel);
			}
			contentPanel.add(highCurrentPanel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== gasNamesPanel ========
			{
				gasNamesPanel.setBorder(LineBorder.createBlackLineBorder());
				gasNamesPanel.setLayout(new GridLayout(1, 1));

				//======== gasNamesInnerPanel ========
				{
					// The three rows line up with the three rows of the low and high percentage
					// grids to the right. Name order CO2, O2, CHx must match their row order.
					gasNamesInnerPanel.setLayout(new GridLayout(3, 1));

					//---- co2NameLabel ----
					co2NameLabel.setText(" Carbon Dioxide ");
					gasNamesInnerPanel.add(co2NameLabel);

					//---- o2NameLabel ----
					o2NameLabel.setText(" Oxygen ");
					gasNamesInnerPanel.add(o2NameLabel);

					//---- AOSsetupCHxlabel ----
					AOSsetupCHxlabel.setText(" CHx ");
					// VOCIndex must lie between 0 and VOCStrings.length - 1, and that entry must
					// be non-null, or construction stops with an exception. The label then shows
					// the trimmed name with one leading space, replacing the text set just above.
					// The value is read only here, so a later change to VOCIndex does not reach
					// the label unless other code sets the public AOSsetupCHxlabel.
					String s = constant.VOCStrings[SUPPARM.VOCIndex];
					AOSsetupCHxlabel.setText(" " +s.trim());
					gasNamesInnerPanel.add(AOSsetupCHxlabel);
				}
				gasNamesPanel.add(gasNamesInnerPanel);
			}
			contentPanel.add(gasNamesPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== lowPercentPanel ========
			{
				lowPercentPanel.setBorder(LineBorder.createBlackLineBorder());
				lowPercentPanel.setLayout(new GridLayout(1, 1));

				//======== lowPercentInnerPanel ========
				{
					lowPercentInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					// Nine cells fill three rows of three, with one row per gas in the order CO2,
					// O2, CHx. Each row holds an untexted caption, the field and a % unit. Keeping
					// that add order per gas keeps each field beside its gas name.
					lowPercentInnerPanel.setLayout(new GridLayout(3, 3));
					lowPercentInnerPanel.add(co2LowLabel);

					//---- AOS_CO2Low ----
					AOS_CO2Low.addMouseListener(new AnalogueOutputSetup1313Closure9(this));
					AOS_CO2Low.addFocusListener(new AnalogueOutputSetup1313Closure10(this));
					AOS_CO2Low.addMouseMotionListener(new AnalogueOutputSetup1313Closure11(this));
					AOS_CO2Low.addActionListener(new AnalogueOutputSetup1313Closure12(this));
					lowPercentInnerPanel.add(AOS_CO2Low);

					//---- co2LowUnitLabel ----
					co2LowUnitLabel.setText(" %  ");
					lowPercentInnerPanel.add(co2LowUnitLabel);
					lowPercentInnerPanel.add(o2LowLabel);

					//---- AOS_O2Low ----
					AOS_O2Low.addMouseListener(new AnalogueOutputSetup1313Closure13(this));
					AOS_O2Low.addFocusListener(new AnalogueOutputSetup1313Closure14(this));
					AOS_O2Low.addActionListener(new AnalogueOutputSetup1313Closure15(this));
					AOS_O2Low.addMouseMotionListener(new AnalogueOutputSetup1313Closure16(this));
					lowPercentInnerPanel.add(AOS_O2Low);

					//---- o2LowUnitLabel ----
					o2LowUnitLabel.setText(" % ");
					lowPercentInnerPanel.add(o2LowUnitLabel);
					lowPercentInnerPanel.add(chxLowLabel);

					//---- AOS_CHxLow ----
					AOS_CHxLow.addMouseListener(new AnalogueOutputSetup1313Closure17(this));
					AOS_CHxLow.addFocusListener(new AnalogueOutputSetup1313Closure18(this));
					AOS_CHxLow.addActionListener(new AnalogueOutputSetup1313Closure19(this));
					AOS_CHxLow.addMouseMotionListener(new AnalogueOutputSetup1313Closure20(this));
					lowPercentInnerPanel.add(AOS_CHxLow);

					//---- AOS_CHxLow_Unit ----
					AOS_CHxLow_Unit.setText(" % ");
					lowPercentInnerPanel.add(AOS_CHxLow_Unit);
				}
				lowPercentPanel.add(lowPercentInnerPanel);
			}
			contentPanel.add(lowPercentPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== highPercentPanel ========
			{
				highPercentPanel.setBorder(LineBorder.createBlackLineBorder());
				highPercentPanel.setLayout(new GridLayout(1, 1));

				//======== highPercentInnerPanel ========
				{
					highPercentInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					// Mirrors the low grid: a 3 by 3 layout with nine children in the same gas
					// order. Row n here is the high value for the gas in row n of the low grid.
					highPercentInnerPanel.setLayout(new GridLayout(3, 3));
					highPercentInnerPanel.add(co2HighLabel);

					//---- AOS_CO2High ----
					AOS_CO2High.addMouseListener(new AnalogueOutputSetup1313Closure21(this));
					AOS_CO2High.addActionListener(new AnalogueOutputSetup1313Closure22(this));
					AOS_CO2High.addFocusListener(new AnalogueOutputSetup1313Closure23(this));
					AOS_CO2High.addMouseMotionListener(new AnalogueOutputSetup1313Closure24(this));
					highPercentInnerPanel.add(AOS_CO2High);

					//---- co2HighUnitLabel ----
					co2HighUnitLabel.setText(" %  ");
					highPercentInnerPanel.add(co2HighUnitLabel);
					highPercentInnerPanel.add(o2HighLabel);

					//---- AOS_O2High ----
					AOS_O2High.addMouseListener(new AnalogueOutputSetup1313Closure25(this));
					AOS_O2High.addFocusListener(new AnalogueOutputSetup1313Closure26(this));
					AOS_O2High.addActionListener(new AnalogueOutputSetup1313Closure27(this));
					AOS_O2High.addMouseMotionListener(new AnalogueOutputSetup1313Closure28(this));
					highPercentInnerPanel.add(AOS_O2High);

					//---- o2HighUnitLabel ----
					o2HighUnitLabel.setText(" % ");
					highPercentInnerPanel.add(o2HighUnitLabel);
					highPercentInnerPanel.add(chxHighLabel);

					//---- AOS_CHxHigh ----
					AOS_CHxHigh.addMouseListener(new AnalogueOutputSetup1313Closure29(this));
					AOS_CHxHigh.addFocusListener(new AnalogueOutputSetup1313Closure30(this));
					AOS_CHxHigh.addActionListener(new AnalogueOutputSetup1313Closure31(this));
					AOS_CHxHigh.addMouseMotionListener(new AnalogueOutputSetup1313Closure32(this));
					highPercentInnerPanel.add(AOS_CHxHigh);

					//---- AOS_CHxHigh_Unit ----
					AOS_CHxHigh_Unit.setText(" % ");
					highPercentInnerPanel.add(AOS_CHxHigh_Unit);
				}
				highPercentPanel.add(highPercentInnerPanel);
			}
			contentPanel.add(highPercentPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== spacerPanel1 ========
			{
				// This spacer has no children, so its preferred size is zero. Row 2 takes no
				// height from it and only keeps the row indices distinct.
				spacerPanel1.setLayout(new GridLayout(1, 1));
			}
			contentPanel.add(spacerPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== dataRatePanel ========
			{
				dataRatePanel.setBorder(LineBorder.createBlackLineBorder());
				// The single caption fills the box in column 0, row 3.
				dataRatePanel.setLayout(new GridLayout(1, 1));

				//---- dataRateLabel ----
				dataRateLabel.setText(" Data Rate ");
				dataRatePanel.add(dataRateLabel);
			}
			contentPanel.add(dataRatePanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== dataRateOuterPanel ========
			{
				dataRateOuterPanel.setBorder(LineBorder.createBlackLineBorder());
				// One child in a one-row grid gives (1 + 1 - 1) / 1 = 1 column, so the requested 3
				// has no effect.
				dataRateOuterPanel.setLayout(new GridLayout(1, 3));

				//======== dataRateInnerPanel ========
				{
					dataRateInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					dataRateInnerPanel.setLayout(new GridLayout(1, 1));
					// Caption, AOS_DataRate and the sec unit form three equal cells. No listener
					// is registered on AOS_DataRate in this class, so its edits call no handler
					// here.
					dataRateInnerPanel.add(dataRateFieldLabel);

					//---- AOS_DataRate ----
					dataRateInnerPanel.add(AOS_DataRate);

					//---- dataRateUnitLabel ----
					dataRateUnitLabel.setText(" sec ");
					dataRateInnerPanel.add(dataRateUnitLabel);
				}
				dataRateOuterPanel.add(dataRateInnerPanel);
			}
			contentPanel.add(dataRateOuterPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== spacerPanel2 ========
			{
				// Another childless spacer with zero preferred size, separating rows 3 and 5.
				spacerPanel2.setLayout(new GridLayout(1, 1));
			}
			contentPanel.add(spacerPanel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== unitPanel ========
			{
				unitPanel.setBorder(LineBorder.createBlackLineBorder());
				// The single caption fills the box in column 0, row 5.
				unitPanel.setLayout(new GridLayout(1, 1));

				//---- unitLabel ----
				unitLabel.setText(" Unit ");
				unitPanel.add(unitLabel);
			}
			contentPanel.add(unitPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== unitOuterPanel ========
			{
				unitOuterPanel.setBorder(LineBorder.createBlackLineBorder());
				// One child in a one-row grid gives one column despite the requested 3.
				unitOuterPanel.setLayout(new GridLayout(1, 3));

				//======== unitInnerPanel ========
				{
					unitInnerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					unitInnerPanel.setLayout(new GridLayout(1, 1));
					unitInnerPanel.add(unitSelectLabel);

					//---- AOS_unitSelect ----
					AOS_unitSelect.setModel(new DefaultComboBoxModel(new String[] {
						"%",
						"mg/m3"
					}));
					// The listener is registered before the initial selection is set. Setting the
					// index on the next line can therefore fire it, and with it
					// SETUP3.performUnitSelectAction, while the panel is still under construction.
					AOS_unitSelect.addActionListener(new AnalogueOutputSetup1313Closure33(this));
					// SUPPARM.ANmgunit indexes the two entries above: 0 selects "%" and 1 selects
					// "mg/m3". -1 clears the selection, and any other value throws an
					// IllegalArgumentException during construction.
					AOS_unitSelect.setSelectedIndex (SUPPARM.ANmgunit);
					unitInnerPanel.add(AOS_unitSelect);

					//---- unitSpacerLabel ----
					unitSpacerLabel.setText(" ");
					// The blank label fills the third cell, so the combo box takes one of three
					// equal widths like the other fields.
					unitInnerPanel.add(unitSpacerLabel);
				}
				unitOuterPanel.add(unitInnerPanel);
			}
			contentPanel.add(unitOuterPanel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== spacerPanel3 ========
			{
				// A childless spacer placed at column 2, row 5, beside the unit box.
				spacerPanel3.setLayout(new GridLayout(1, 3));
			}
			contentPanel.add(spacerPanel3, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== outerPresTempTextPanel ========
			{
				outerPresTempTextPanel.setBorder(LineBorder.createBlackLineBorder());
				outerPresTempTextPanel.setLayout(new GridLayout(1, 1));

				//======== innerPresTempTextPanel ========
				{
					// Two rows, so Pressure and Temperature line up with the two field rows in the
					// panel beside them.
					innerPresTempTextPanel.setLayout(new GridLayout(2, 1));

					//---- pressureTextLabel ----
					pressureTextLabel.setText(" Pressure ");
					innerPresTempTextPanel.add(pressureTextLabel);

					//---- temperatureTextLabel ----
					temperatureTextLabel.setText(" Temperature ");
					innerPresTempTextPanel.add(temperatureTextLabel);
				}
				outerPresTempTextPanel.add(innerPresTempTextPanel);
			}
			contentPanel.add(outerPresTempTextPanel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== outerPresTempFieldUnitPanel ========
			{
				outerPresTempFieldUnitPanel.setBorder(LineBorder.createBlackLineBorder());
				outerPresTempFieldUnitPanel.setLayout(new GridLayout(1, 1));

				//======== presTempFieldsPanel ========
				{
					// With two rows requested and two children, the columns come to (2 + 2 - 1) /
					// 2 = 1. Pressure therefore sits above temperature, each opposite its caption.
					presTempFieldsPanel.setLayout(new GridLayout(2, 3));

					//======== pressureFieldPanel ========
					{
						pressureFieldPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
						// Three children give three cells: an untexted caption, the pressure field
						// and its kPa unit.
						pressureFieldPanel.setLayout(new GridLayout(1, 1));
						pressureFieldPanel.add(pressureLabel);

						//---- AOS_Pressure ----
						AOS_Pressure.addMouseListener(new AnalogueOutputSetup1313Closure34(this));
						AOS_Pressure.addFocusListener(new AnalogueOutputSetup1313Closure35(this));
						AOS_Pressure.addActionListener(new AnalogueOutputSetup1313Closure36(this));
						AOS_Pressure.addMouseMotionListener(new AnalogueOutputSetup1313Closure37(this));
						pressureFieldPanel.add(AOS_Pressure);

						//---- pressureUnitTextlabel ----
						pressureUnitTextlabel.setText(" kPa ");
						pressureFieldPanel.add(pressureUnitTextlabel);
					}
					presTempFieldsPanel.add(pressureFieldPanel);

					//======== temperatureFieldPanel ========
					{
						temperatureFieldPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
						// Three cells again: an untexted caption, the temperature field and its
						// unit.
						temperatureFieldPanel.setLayout(new GridLayout(1, 1));
						temperatureFieldPanel.add(temperatureLabel);

						//---- AOS_Temperature ----
						AOS_Temperature.addMouseListener(new AnalogueOutputSetup1313Closure38(this));
						AOS_Temperature.addFocusListener(new AnalogueOutputSetup1313Closure39(this));
						AOS_Temperature.addActionListener(new AnalogueOutputSetup1313Closure40(this));
						AOS_Temperature.addMouseMotionListener(new AnalogueOutputSetup1313Closure41(this));
						temperatureFieldPanel.add(AOS_Temperature);

						//---- temperatureUnitTextlabel ----
						temperatureUnitTextlabel.setText("  \u00baC ");
						temperatureFieldPanel.add(temperatureUnitTextlabel);
					}
					presTempFieldsPanel.add(temperatureFieldPanel);
				}
				outerPresTempFieldUnitPanel.add(presTempFieldsPanel);
			}
			contentPanel.add(outerPresTempFieldUnitPanel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel10 ========
			{
				panel10.setBorder(new EmptyBorder(15, 15, 15, 15));
				// With one row requested and two buttons, the columns come to (2 + 1 - 1) / 1 = 2.
				// The buttons sit side by side with a 10-pixel gap inside a 15-pixel margin.
				panel10.setLayout(new GridLayout(1, 1, 10, 5));

				//---- performAnalogueOutputSetupButton ----
				performAnalogueOutputSetupButton.setText("Perform Analogue Output Set-up");
				performAnalogueOutputSetupButton.setToolTipText("Press <Enter> to perform Analogue Output Set-up");
				// The listener is given this panel. The private handler for this button calls
				// SETUP3.performAnalogueOutputSetup.
				performAnalogueOutputSetupButton.addActionListener(new AnalogueOutputSetup1313Closure42(this));
				panel10.add(performAnalogueOutputSetupButton);

				//---- analogueOutputSetupDoneButton ----
				analogueOutputSetupDoneButton.setText("Exit");
				// The Exit button's private handler calls SETUP3.performanalogueOutputSetupDone.
				analogueOutputSetupDoneButton.addActionListener(new AnalogueOutputSetup1313Closure43(this));
				panel10.add(analogueOutputSetupDoneButton);
			}
			// gridwidth 3 makes the button row span all three columns of row 7.
			contentPanel.add(panel10, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		// The content grid takes the CENTER region below the title bar.
		add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Private fields hold layout-only widgets. The public fields further down expose entry fields,
	 * some labels and some panels, so code outside this class can read or change them.
	 */
	private JPanel titlePanel;
	private JLabel titleLabel;
	private JPanel contentPanel;
	private JPanel outputCurrentPanel;
	private JPanel outputCurrentHeaderPanel;
	private JLabel outputCurrentLabel;
	private JPanel lowCurrentPanel;
	private JPanel lowCurrentOuterPanel;
	private JPanel lowCurrentInnerPanel;
	private JLabel lowCurrentLabel;
	/**
	 * No text is set on this field here. Its value comes from, and is read by, code that uses the
	 * public field.
	 */
	public JTextField AOS_OutputCurrentLow;
	private JLabel lowCurrentUnitLabel;
	private JPanel highCurrentPanel;
	private JPanel highCurrentOuterPanel;
	private JPanel highCurrentInnerPanel;
	private JLabel highCurrentLabel;
	public JTextField AOS_OutputCurrentHigh;
	private JLabel highCurrentUnitLabel;
	private JPanel gasNamesPanel;
	private JPanel gasNamesInnerPanel;
	private JLabel co2NameLabel;
	private JLabel o2NameLabel;
	/**
	 * Public, so the gas name taken from VOCStrings at build time can be replaced later from
	 * outside.
	 */
	public JLabel AOSsetupCHxlabel;
	private JPanel lowPercentPanel;
	private JPanel lowPercentInnerPanel;
	private JLabel co2LowLabel;
	public JTextField AOS_CO2Low;
	private JLabel co2LowUnitLabel;
	private JLabel o2LowLabel;
	public JTextField AOS_O2Low;
	private JLabel o2LowUnitLabel;
	private JLabel chxLowLabel;
	public JTextField AOS_CHxLow;
	/**
	 * Public, unlike the fixed unit labels of the CO2 and O2 rows, so the CHx unit text can be
	 * changed from outside.
	 */
	public JLabel AOS_CHxLow_Unit;
	private JPanel highPercentPanel;
	private JPanel highPercentInnerPanel;
	private JLabel co2HighLabel;
	public JTextField AOS_CO2High;
	private JLabel co2HighUnitLabel;
	private JLabel o2HighLabel;
	public JTextField AOS_O2High;
	private JLabel o2HighUnitLabel;
	private JLabel chxHighLabel;
	public JTextField AOS_CHxHigh;
	public JLabel AOS_CHxHigh_Unit;
	private JPanel spacerPanel1;
	private JPanel dataRatePanel;
	private JLabel dataRateLabel;
	private JPanel dataRateOuterPanel;
	private JPanel dataRateInnerPanel;
	private JLabel dataRateFieldLabel;
	public JTextField AOS_DataRate;
	private JLabel dataRateUnitLabel;
	private JPanel spacerPanel2;
	private JPanel unitPanel;
	private JLabel unitLabel;
	private JPanel unitOuterPanel;
	private JPanel unitInnerPanel;
	private JLabel unitSelectLabel;
	/**
	 * Holds the two unit entries. Its initial selection comes from SUPPARM.ANmgunit.
	 */
	public JComboBox AOS_unitSelect;
	private JLabel unitSpacerLabel;
	private JPanel spacerPanel3;
	/**
	 * The pressure/temperature caption box and field box are public, so other code can reach those
	 * whole regions.
	 */
	public JPanel outerPresTempTextPanel;
	private JPanel innerPresTempTextPanel;
	private JLabel pressureTextLabel;
	private JLabel temperatureTextLabel;
	public JPanel outerPresTempFieldUnitPanel;
	private JPanel presTempFieldsPanel;
	private JPanel pressureFieldPanel;
	private JLabel pressureLabel;
	public JTextField AOS_Pressure;
	public JLabel pressureUnitTextlabel;
	private JPanel temperatureFieldPanel;
	private JLabel temperatureLabel;
	public JTextField AOS_Temperature;
	public JLabel temperatureUnitTextlabel;
	/**
	 * Public, so the button row can be reached from outside the panel.
	 */
	public JPanel panel10;
	public JButton performAnalogueOutputSetupButton;
	public JButton analogueOutputSetupDoneButton;

	/**
	 * The event is ignored. Every press hands control to SETUP3.performAnalogueOutputSetup.
	 */
	private void performAnalogueOutputSetupButtonActionPerformed(ActionEvent e) {
		SETUP3.performAnalogueOutputSetup ();
	}

	/**
	 * The Exit handler ignores its event and calls SETUP3.performanalogueOutputSetupDone.
	 */
	private void analogueOutputSetupDoneButtonActionPerformed(ActionEvent e) {
		SETUP3.performanalogueOutputSetupDone ();
	}

	/**
	 * This runs on every action event from the combo box, including one that can fire during
	 * construction when the initial index is set.
	 */
	private void AOS_unitSelectActionPerformed(ActionEvent e) {
		SETUP3.performUnitSelectAction ();
	}

	/**
	 * Of the handlers shown, this is the only one that also writes a line to standard output
	 * before calling SETUP3.
	 */
	private void AOS_OutputCurrentLowMouseExited(MouseEvent e) {
		System.out.println ("AOS_OutputCurrentLowMouseExited");
		SETUP3.OutputCurrentLowChanged ();
	}

	/**
	 * Leaving the low-current field makes the same call as Enter, mouse exit, mouse move and focus
	 * gain on it.
	 */
	private void AOS_OutputCurrentLowFocusLost(FocusEvent e) {
		SETUP3.OutputCurrentLowChanged ();
	}

	/**
	 * High-current focus loss and the other high-current events all call OutputCurrentHighChanged.
	 */
	private void AOS_OutputCurrentHighFocusLost(FocusEvent e) {
		SETUP3.OutputCurrentHighChanged ();
	}

	private void AOS_OutputCurrentHighMouseExited(MouseEvent e) {
		SETUP3.OutputCurrentHighChanged ();
	}

	/**
	 * CO2 low focus loss and mouse exit both call CO2lowPercentChanged, so clicking elsewhere and
	 * moving the pointer away each trigger it.
	 */
	private void AOS_CO2LowFocusLost(FocusEvent e) {
		SETUP3.CO2lowPercentChanged ();
	}

	private void AOS_CO2LowMouseExited(MouseEvent e) {
		SETUP3.CO2lowPercentChanged ();
	}

	private void AOS_O2LowFocusLost(FocusEvent e) {
		SETUP3.O2lowPercentChanged ();
	}

	private void AOS_O2LowMouseExited(MouseEvent e) {
		SETUP3.O2lowPercentChanged ();
	}

	/**
	 * The CHx fields call the VOC-named SETUP3 methods.
	 */
	private void AOS_CHxLowFocusLost(FocusEvent e) {
		SETUP3.VOClowPercentChanged ();
	}

	private void AOS_CHxLowMouseExited(MouseEvent e) {
		SETUP3.VOClowPercentChanged ();
	}

	private void AOS_CO2HighFocusLost(FocusEvent e) {
		SETUP3.CO2highPercentChanged ();
	}

	private void AOS_CO2HighMouseExited(MouseEvent e) {
		SETUP3.CO2highPercentChanged ();
	}

	private void AOS_O2HighFocusLost(FocusEvent e) {
		SETUP3.O2highPercentChanged ();
	}

	private void AOS_O2HighMouseExited(MouseEvent e) {
		SETUP3.O2highPercentChanged ();
	}

	private void AOS_CHxHighFocusLost(FocusEvent e) {
		SETUP3.VOChighPercentChanged ();
	}

	private void AOS_CHxHighMouseExited(MouseEvent e) {
		SETUP3.VOChighPercentChanged ();
	}

	/**
	 * Pressure and temperature handlers all call refTempPressChanged, so the called method has to
	 * handle a change to either field in one place.
	 */
	private void AOS_PressureFocusLost(FocusEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_PressureMouseExited(MouseEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_TemperatureFocusLost(FocusEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_TemperatureMouseExited(MouseEvent e) {
		SETUP3.refTempPressChanged ();
	}

	/**
	 * A mouse-moved event arrives for each pointer movement over the field.
	 * OutputCurrentLowChanged can therefore run many times while the pointer merely passes, so the
	 * call needs to be cheap and give the same result when the text has not changed.
	 */
	private void AOS_OutputCurrentLowMouseMoved(MouseEvent e) {
		SETUP3.OutputCurrentLowChanged ();
	}

	private void AOS_OutputCurrentLowActionPerformed(ActionEvent e) {
		SETUP3.OutputCurrentLowChanged ();
	}

	private void AOS_OutputCurrentHighMouseMoved(MouseEvent e) {
		SETUP3.OutputCurrentHighChanged ();
	}

	private void AOS_OutputCurrentHighActionPerformed(ActionEvent e) {
		SETUP3.OutputCurrentHighChanged ();
	}

	/**
	 * As with the current fields, each pointer movement over the CO2 low field repeats
	 * CO2lowPercentChanged.
	 */
	private void AOS_CO2LowMouseMoved(MouseEvent e) {
		SETUP3.CO2lowPercentChanged ();
	}

	private void AOS_CO2LowActionPerformed(ActionEvent e) {
		SETUP3.CO2lowPercentChanged ();
	}

	private void AOS_CO2HighActionPerformed(ActionEvent e) {
		SETUP3.CO2highPercentChanged ();
	}

	private void AOS_CO2HighMouseMoved(MouseEvent e) {
		SETUP3.CO2highPercentChanged ();
	}

	/**
	 * Enter in the O2 low field calls the same method as its focus, exit and motion handlers.
	 */
	private void AOS_O2LowActionPerformed(ActionEvent e) {
		SETUP3.O2lowPercentChanged ();
	}

	private void AOS_O2LowMouseMoved(MouseEvent e) {
		SETUP3.O2lowPercentChanged ();
	}

	private void AOS_O2HighActionPerformed(ActionEvent e) {
		SETUP3.O2highPercentChanged ();
	}

	private void AOS_O2HighMouseMoved(MouseEvent e) {
		SETUP3.O2highPercentChanged ();
	}

	private void AOS_CHxLowActionPerformed(ActionEvent e) {
		SETUP3.VOClowPercentChanged ();
	}

	private void AOS_CHxLowMouseMoved(MouseEvent e) {
		SETUP3.VOClowPercentChanged ();
	}

	private void AOS_CHxHighActionPerformed(ActionEvent e) {
		SETUP3.VOChighPercentChanged ();
	}

	private void AOS_CHxHighMouseMoved(MouseEvent e) {
		SETUP3.VOChighPercentChanged ();
	}

	/**
	 * Enter in the pressure field runs the same shared reference step as the temperature field.
	 */
	private void AOS_PressureActionPerformed(ActionEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_PressureMouseMoved(MouseEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_TemperatureActionPerformed(ActionEvent e) {
		SETUP3.refTempPressChanged ();
	}

	private void AOS_TemperatureMouseMoved(MouseEvent e) {
		SETUP3.refTempPressChanged ();
	}

	/**
	 * Focus gain also calls OutputCurrentLowChanged, so the call runs when the field is entered as
	 * well as when it is left.
	 */
	private void AOS_OutputCurrentLowFocusGained(FocusEvent e) {
		SETUP3.OutputCurrentLowChanged ();
	}

	/**
	 * The high-current field likewise calls OutputCurrentHighChanged on focus gain and on focus
	 * loss.
	 */
	private void AOS_OutputCurrentHighFocusGained(FocusEvent e) {
		SETUP3.OutputCurrentHighChanged ();
	}

	// Accessors used by the separate listener classes
	static void AOS_OutputCurrentLowMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		// Static, package-private overloads share each handler's name but take the panel as an
		// extra first argument. Because they sit in the same class, they may call private members
		// on any instance, which gives code outside an instance a way to reach that instance's
		// handlers.
		setup.AOS_OutputCurrentLowMouseMoved(event);
	}

	/**
	 * Forwards to the private Enter handler of the given panel. A null panel throws a
	 * NullPointerException here.
	 */
	static void AOS_OutputCurrentLowActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_OutputCurrentLowActionPerformed(event);
	}

	static void AOS_OutputCurrentLowMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_OutputCurrentLowMouseExited(event);
	}

	/**
	 * Forwards focus gain for the low-current field to the given panel.
	 */
	static void AOS_OutputCurrentLowFocusGained(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_OutputCurrentLowFocusGained(event);
	}

	static void AOS_OutputCurrentLowFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_OutputCurrentLowFocusLost(event);
	}

	static void AOS_OutputCurrentHighMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_OutputCurrentHighMouseExited(event);
	}

	static void AOS_OutputCurrentHighFocusGained(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_OutputCurrentHighFocusGained(event);
	}

	static void AOS_OutputCurrentHighFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_OutputCurrentHighFocusLost(event);
	}

	static void AOS_OutputCurrentHighMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_OutputCurrentHighMouseMoved(event);
	}

	static void AOS_OutputCurrentHighActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_OutputCurrentHighActionPerformed(event);
	}

	static void AOS_CO2LowMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CO2LowMouseExited(event);
	}

	static void AOS_CO2LowFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_CO2LowFocusLost(event);
	}

	static void AOS_CO2LowMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CO2LowMouseMoved(event);
	}

	static void AOS_CO2LowActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_CO2LowActionPerformed(event);
	}

	static void AOS_O2LowMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_O2LowMouseExited(event);
	}

	static void AOS_O2LowFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_O2LowFocusLost(event);
	}

	static void AOS_O2LowActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_O2LowActionPerformed(event);
	}

	static void AOS_O2LowMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_O2LowMouseMoved(event);
	}

	static void AOS_CHxLowMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CHxLowMouseExited(event);
	}

	static void AOS_CHxLowFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_CHxLowFocusLost(event);
	}

	static void AOS_CHxLowActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_CHxLowActionPerformed(event);
	}

	static void AOS_CHxLowMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CHxLowMouseMoved(event);
	}

	static void AOS_CO2HighMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CO2HighMouseExited(event);
	}

	static void AOS_CO2HighActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_CO2HighActionPerformed(event);
	}

	static void AOS_CO2HighFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_CO2HighFocusLost(event);
	}

	static void AOS_CO2HighMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CO2HighMouseMoved(event);
	}

	static void AOS_O2HighMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_O2HighMouseExited(event);
	}

	static void AOS_O2HighFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_O2HighFocusLost(event);
	}

	static void AOS_O2HighActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_O2HighActionPerformed(event);
	}

	static void AOS_O2HighMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_O2HighMouseMoved(event);
	}

	static void AOS_CHxHighMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CHxHighMouseExited(event);
	}

	static void AOS_CHxHighFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_CHxHighFocusLost(event);
	}

	static void AOS_CHxHighActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_CHxHighActionPerformed(event);
	}

	static void AOS_CHxHighMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_CHxHighMouseMoved(event);
	}

	/**
	 * Forwards combo-box actions. The event passes through but the handler does not use it.
	 */
	static void AOS_unitSelectActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_unitSelectActionPerformed(event);
	}

	static void AOS_PressureMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_PressureMouseExited(event);
	}

	static void AOS_PressureFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_PressureFocusLost(event);
	}

	static void AOS_PressureActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_PressureActionPerformed(event);
	}

	static void AOS_PressureMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_PressureMouseMoved(event);
	}

	static void AOS_TemperatureMouseExited(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_TemperatureMouseExited(event);
	}

	static void AOS_TemperatureFocusLost(AnalogueOutputSetup1313 setup, FocusEvent event) {
		setup.AOS_TemperatureFocusLost(event);
	}

	static void AOS_TemperatureActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.AOS_TemperatureActionPerformed(event);
	}

	static void AOS_TemperatureMouseMoved(AnalogueOutputSetup1313 setup, MouseEvent event) {
		setup.AOS_TemperatureMouseMoved(event);
	}

	/**
	 * Forwards a Perform button press to the given panel, which calls
	 * SETUP3.performAnalogueOutputSetup.
	 */
	static void performAnalogueOutputSetupButtonActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.performAnalogueOutputSetupButtonActionPerformed(event);
	}

	/**
	 * Forwards an Exit press to the given panel, ending in SETUP3.performanalogueOutputSetupDone.
	 */
	static void analogueOutputSetupDoneButtonActionPerformed(AnalogueOutputSetup1313 setup, ActionEvent event) {
		setup.analogueOutputSetupDoneButtonActionPerformed(event);
	}
}
