import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame 
							implements ActionListener, ItemListener,
						    KeyListener, DocumentListener {

	static JFrame me;
	JTextArea RepeatedSamplingSequenceTextArea;


	static JComboBox PressNoChoice;
	static JTextField multNumberTextField;

	static JCheckBox GasO2CheckBox;
	static JCheckBox GasCO2CheckBox;
	static JCheckBox GasCHxCheckBox;

	static JTextField calValTextFieldO2;
	static JTextField calValTextFieldCO2;
	static JTextField calValTextFieldCHx;

	static int multSensorCount;


	//
	// For Key board input
	//
	static boolean KeyPressed = false;
	static int inputKey = 0;
	static int lastCalChannel = 0;
	static String appName;



	private int validateCalibration(int calibration) {
		System.out.println("validateCalibration");


		// validate multiplexer
		if (PressNoChoice.getItemCount() > 0) {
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

		return 1;
	}






    public void keyPressed(KeyEvent e) {
    }


	public void keyReleased(KeyEvent e) {
	}

	/** Handle the key-typed event from the text area. */
	public void keyTyped(KeyEvent e) {
		String text = RepeatedSamplingSequenceTextArea.getText();
		String str = text.trim();
		System.out.println("RepeatedSamplingSequenceTextArea.length:"+str.length());
		System.out.println("B,RepeatedSamplingSequenceTextArea:"+str);

		// widen the text area to fit the untrimmed text
		float fval = (5.63f * text.length()) + 20.f;
		RepeatedSamplingSequenceTextArea.setSize((int)fval,
			RepeatedSamplingSequenceTextArea.getHeight());
		inputKey = e.getKeyChar();
		System.out.println("keyTyped:"+e.getKeyChar()+" int:"+inputKey);
		KeyPressed = true; // say its now time to handle the key
	}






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
		constant.debugoption = 3;
		constant.debugoption = 0;

		if (SUPPARM.Error_WriteSetup()) { // write error is ignored

		}
	} // End Check Multiplexer.







}
