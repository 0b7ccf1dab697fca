/*
 * Builds a Swing panel for adjusting the 1313 clock. It has a blue title bar, two bordered labels
 * for the 1313 time and the PC time, and a row with Synchronize Time and Exit buttons. The panel
 * never reads or sets a clock and never closes a window itself. Its two handlers only write static
 * fields on DIVERSE and bz6009. The time labels and buttons are public, so code outside this class
 * can change their text.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class Adjust1313Clock extends JPanel {
	/**
	 * All layout is built by initComponents. The time labels start with only their prefixes, "
	 * 1313 Time: " and " PC Time: ", until other code sets their text.
	 */
	public Adjust1313Clock() {
		initComponents();
		}

	/**
	 * This only raises the callWriteTime flag to 1 and writes no time here. Repeated clicks write
	 * 1 again, so they are not counted.
	 */
	private void syncTimeButtonActionPerformed(ActionEvent e) {
		DIVERSE.callWriteTime=1;
			}

	/**
	 * The handler works in three steps. It clears adjustingTime, makes bz6009.me dispose when it
	 * is next closed, and then sets closeWindow. Nothing shown here calls dispose, so the frame
	 * stays open until something acts on closeWindow or the user closes it.
	 */
	private void adjustDonebuttonActionPerformed(ActionEvent e) {
		bz6009.adjustingTime=0;
		// This changes only what a later close does. It has no effect on the frame's current
		// visibility.
		bz6009.me.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		System.out.println("F,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
		bz6009.closeWindow=true;
		}

	/**
	 * The root uses BorderLayout, with the title panel in NORTH and the GridBag panel panel20 in
	 * CENTER. The 20-pixel empty border pads the whole panel.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		panel9 = new JPanel();
		label1 = new JLabel();
		panel20 = new JPanel();
		panel8 = new JPanel();
		label6 = new JLabel();
		panel10 = new JPanel();
		panel5 = new JPanel();
		Time1313Label = new JLabel();
		panel11 = new JPanel();
		panel6 = new JPanel();
		TimePCLabel = new JLabel();
		panel1 = new JPanel();
		label2 = new JLabel();
		panel2 = new JPanel();
		label3 = new JLabel();
		panel16 = new JPanel();
		syncTimeButton = new JButton();
		adjustDonebutton = new JButton();
		panel3 = new JPanel();
		label4 = new JLabel();
		label5 = new JLabel();
		panel13 = new JPanel();

		//======== this ========
		setBorder(new EmptyBorder(20, 20, 20, 20));
		setLayout(new BorderLayout());

		//======== panel9 ========
		{
			panel9.setBackground(Color.blue);
			panel9.setForeground(Color.white);
			panel9.setLayout(new GridLayout());

			//---- label1 ----
			label1.setText("Adjust 1313 Clock");
			label1.setHorizontalAlignment(SwingConstants.CENTER);
			label1.setForeground(Color.white);
			panel9.add(label1);
		}
		add(panel9, BorderLayout.NORTH);

		//======== panel20 ========
		{
			panel20.setBorder(new EmptyBorder(5, 5, 5, 5));
			// With column weights {0,1,0}, only the middle column takes extra width. All content
			// except the row 0 spacer sits in column 1, so the side columns stay narrow.
			panel20.setLayout(new GridBagLayout());
			((GridBagLayout)panel20.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0};

			//======== panel8 ========
			{
				panel8.setLayout(new GridLayout(1, 1));

				//---- label6 ----
				label6.setText("   ");
				panel8.add(label6);
			}
			// Row 0 is a blank spacer with gridwidth 3, so it spans all three columns above the
			// content.
			panel20.add(panel8, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel10 ========
			{
				panel10.setBorder(LineBorder.createBlackLineBorder());
				panel10.setLayout(new GridLayout());

				//======== panel5 ========
				{
					panel5.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel5.setLayout(new GridLayout(1, 1));

					//---- Time1313Label ----
					Time1313Label.setText(" 1313 Time: ");
					panel5.add(Time1313Label);
				}
				panel10.add(panel5);
			}
			// Row 1 holds the 1313 time and row 2 holds the PC time. Each label is wrapped in a
			// black line border around a 5-pixel empty border.
			panel20.add(panel10, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel11 ========
			{
				panel11.setBorder(LineBorder.createBlackLineBorder());
				panel11.setLayout(new GridLayout());

				//======== panel6 ========
				{
					panel6.setBorder(new EmptyBorder(5, 5, 5, 5));
					panel6.setLayout(new GridLayout(1, 1));

					//---- TimePCLabel ----
					TimePCLabel.setText(" PC Time: ");
					panel6.add(TimePCLabel);
				}
				panel11.add(panel6);
			}
			panel20.add(panel11, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel1 ========
			{
				panel1.setBorder(BorderFactory.createEmptyBorder());
				panel1.setLayout(new GridLayout());

				//---- label2 ----
				label2.setText("   ");
				panel1.add(label2);
			}
			// Rows 3 and 4 hold labels of three spaces, which act as vertical spacers before the
			// buttons.
			panel20.add(panel1, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel2 ========
			{
				panel2.setBorder(BorderFactory.createEmptyBorder());
				panel2.setLayout(new GridLayout(1, 1));

				//---- label3 ----
				label3.setText("   ");
				panel2.add(label3);
			}
			panel20.add(panel2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel16 ========
			{
				// One row and two columns with a 10-pixel horizontal gap, so the two buttons share
				// the width equally.
				panel16.setLayout(new GridLayout(1, 2, 10, 5));

				//---- syncTimeButton ----
				syncTimeButton.setText("Synchronize Time");
				syncTimeButton.setToolTipText("Synchronizes the 1313 and the PC time");
				// The anonymous listener only forwards to the private handler, so the button logic
				// lives outside the generated block.
				syncTimeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						syncTimeButtonActionPerformed(e);
					}
				});
				panel16.add(syncTimeButton);

				//---- adjustDonebutton ----
				adjustDonebutton.setText("Exit");
				adjustDonebutton.setToolTipText("Finish adjusting the 1313 Clock");
				adjustDonebutton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						adjustDonebuttonActionPerformed(e);
					}
				});
				panel16.add(adjustDonebutton);
			}
			panel20.add(panel16, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel3 ========
			{
				panel3.setLayout(new GridLayout(1, 1));

				//---- label4 ----
				label4.setText("   ");
				panel3.add(label4);
			}
			panel20.add(panel3, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//---- label5 ----
			label5.setText("   ");
			// Rows 6 to 8 (panel3, label5, empty panel13) add padding below the button row.
			panel20.add(label5, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== panel13 ========
			{
				panel13.setLayout(new GridLayout());
			}
			panel20.add(panel13, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		add(panel20, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
		}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel panel9;
	private JLabel label1;
	private JPanel panel20;
	private JPanel panel8;
	private JLabel label6;
	private JPanel panel10;
	private JPanel panel5;
	/**
	 * Public so outside code can show the device time. Setting text replaces the " 1313 Time: "
	 * prefix entirely.
	 */
	public JLabel Time1313Label;
	private JPanel panel11;
	private JPanel panel6;
	/**
	 * Public for the same reason as Time1313Label, here for the PC time.
	 */
	public JLabel TimePCLabel;
	private JPanel panel1;
	private JLabel label2;
	private JPanel panel2;
	private JLabel label3;
	private JPanel panel16;
	/**
	 * Both buttons are public, so outside code can change their text or add more listeners next to
	 * the ones wired in initComponents.
	 */
	public JButton syncTimeButton;
	public JButton adjustDonebutton;
	private JPanel panel3;
	private JLabel label4;
	private JLabel label5;
	private JPanel panel13;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
	}
