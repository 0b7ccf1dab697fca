import javax.swing.JOptionPane;

class SETUP3 implements Runnable {
	static int OmgUnit;
	public static double minCO2low, maxCO2low, minCO2high, maxCO2high;

	public static double minO2low, maxO2low, minO2high, maxO2high;

	public static double minVOClow, maxVOClow, minVOChigh, maxVOChigh;

	public static double minmVOClow, maxmVOClow, minmVOChigh, maxmVOChigh;

	public static double minIhigh, maxIlow;

	static AnalogueOutputSetup1313 AnalogueOutputSetup1313Obj;

	public static void performanalogueOutputSetupDone() {
		SUPPARM.ANmgunit = OmgUnit;
		SUPPARM.ALmgunit = OmgUnit;

		System.out.println("performanalogueOutputSetupDone,SUPPARM.ANmgunit:"
				+ SUPPARM.ANmgunit + " OmgUnit:" + OmgUnit);

		// Transfer Setup to SPEC ****************************************************
		if (SUPPARM.Error_WriteSetup() == true) {
		}

		// start the measurement **************************************************
		if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1) {
		}

		bz6009.setupMenuSelected = false;

		// Main Menu activate *************************************************************

		bz6009.startmeasurement.setEnabled(true);
		bz6009.setup.setEnabled(true);
		bz6009.exit.setEnabled(true);
		bz6009.startcalibration.setEnabled(true);
		bz6009.startintercalibration.setEnabled(true);
		bz6009.analogOutputSetup.setEnabled(true);
		bz6009.alarmRelaysSetup.setEnabled(true);
		bz6009.test1313.setEnabled(true);
		bz6009.clockAdjustment.setEnabled(true);

		// Old-Panel entfernen ************************************************************

		bz6009.me.remove(AnalogueOutputSetup1313Obj);
		bz6009.me.show();
		bz6009.me.repaint();
		bz6009.me.getContentPane().add(bz6009.logoPane);
		bz6009.me.repaint();
		bz6009.stopUtility.setEnabled(false);

		bz6009.me
				.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		bz6009.closeWindow = true;
	}

	private static boolean validSetup() {

		double v;

		try {
			v = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow
					.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) is invalid (e.g. must be an integer)",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}
		if (v < 0.00) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) minimum value is 0mA",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}
		if (v > maxIlow) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) maximum value is "
							+ new PrintfFormat("%6.0f").sprintf(maxIlow)
									.replace(',', '.').trim(), bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}

		double vHight;

		try {
			vHight = Integer
					.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh
							.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) is invalid (e.g. must be an integer)",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		if (vHight < minIhigh) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) minimum value is "
							+ new PrintfFormat("%6.0f").sprintf(minIhigh)
									.replace(',', '.').trim(), bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		if (vHight > 24.00) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) maximum value is 24mA",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		if (v >= vHight) {
			JOptionPane
					.showMessageDialog(
							bz6009.me,
							"The Output Current (low) must be smaller than the Output Current (high)",
							bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}

		double vCO2low;

		try {
			vCO2low = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2Low.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 low value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}
		if (vCO2low < minCO2low - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minCO2low
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}
		if (vCO2low > maxCO2low + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxCO2low
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}

		double vCO2high;

		try {
			vCO2high = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2High.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 high value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		if (vCO2high < minCO2high - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (high) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minCO2high
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		if (vCO2high > maxCO2high + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (high) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxCO2high
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		if (vCO2low >= vCO2high) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) must be smaller than the CO2 (high) value",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}

		double vO2low;

		try {
			vO2low = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_O2Low.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 low value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}
		if (vO2low < minO2low - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minO2low
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}
		if (vO2low > maxO2low + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxO2low
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}

		double vO2high;

		try {
			vO2high = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_O2High.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 high value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2high < minO2high - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (high) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minO2high
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2high > maxO2high + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (high) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxO2high
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2low >= vO2high) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) must be smaller than the O2 (high) value",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}

		double vCHxlow;
		double vCHxhigh;

		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			try {
				vCHxlow = Double
						.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " low value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow < minmVOClow - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " (low) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minmVOClow - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow > maxmVOClow + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " (low) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxmVOClow + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}

			try {
				vCHxhigh = Double.valueOf(
						AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " high value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh < minmVOChigh - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minmVOChigh - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh > maxmVOChigh + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxmVOChigh + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxlow >= vCHxhigh) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) must be smaller than the "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) value", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
		} else {
			try {
				vCHxlow = Double
						.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " low value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow < minVOClow - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minVOClow - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow > maxVOClow + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxVOClow + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}

			try {
				vCHxhigh = Double.valueOf(
						AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " high value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh < minVOChigh - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minVOChigh - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh > maxVOChigh + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxVOChigh + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxlow >= vCHxhigh) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) must be smaller than the "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) value", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
		}

		int vDataRate;

		try {
			vDataRate = Integer
					.parseInt(AnalogueOutputSetup1313Obj.AOS_DataRate.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Data Rate value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vDataRate < 0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum Data Rate value is 0 sec", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_DataRate.requestFocus();
			return false;
		}
		if (vDataRate > 600) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum Data Rate value is 600 sec", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_DataRate.requestFocus();
			return false;
		}

		// Normalisation *************************************************

		double vPressure;

		try {
			vPressure = Double
					.valueOf(
							AnalogueOutputSetup1313Obj.AOS_Pressure.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane
					.showMessageDialog(bz6009.me,
							"The normalisation Pressure value is invalid",
							bz6009.appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vPressure < 50.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum normalisation Pressure value is 50 kPa",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Pressure.requestFocus();
			return false;
		}
		if (vPressure > 150.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum normalisation Pressure value is 150 kPa",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Pressure.requestFocus();
			return false;
		}

		double vTemperature;

		try {
			vTemperature = Double.valueOf(
					AnalogueOutputSetup1313Obj.AOS_Temperature.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The normalisation Temperature value is invalid",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vTemperature < 0.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum normalisation Temperature value is 0 °C",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Temperature.requestFocus();
			return false;
		}
		if (vTemperature > 500.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum normalisation Temperature value is 500 °C",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Temperature.requestFocus();
			return false;
		}

		return true;
	}
}
