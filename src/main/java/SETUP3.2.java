import javax.swing.JOptionPane;

class SETUP3 implements Runnable {

	static int VOCW0, VOCW10;
	static int VOCLA, VOCHA;
	static int OmgUnit;
	public static double minCO2low, maxCO2high, minO2low, maxO2high, minVOClow, maxVOChigh, minmVOClow, maxmVOChigh;
	public static double Ilow, Ihigh;
	public static double CO2low, CO2high, O2low, O2high, VOClow, VOChigh;
	public static double CO20mA, CO224mA, O20mA, O224mA, VOC0mA, VOC24mA;
	public static double mVOClow, mVOChigh;
	public static double VOCDensity, VOCFullScale;

	static AnalogueOutputSetup1313 AnalogueOutputSetup1313Obj;
	static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;

		public static void CO2lowPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2Low.getText()).doubleValue();
		if (temp < minCO2low) {
			CO2low = minCO2low;
			AnalogueOutputSetup1313Obj.AOS_CO2Low.setText(new PrintfFormat("%7.2f").sprintf(CO2low).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			CO2low = temp;
		CO20mA = ( (CO2low * Ihigh) - (CO2high * Ilow)) / (Ihigh - Ilow);
		CO224mA = ( (CO2high - CO2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + CO2low;
		UpdateCO2limits();
	}

		public static void CO2highPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2High.getText()).doubleValue();
		if (temp > maxCO2high) {
			CO2high = maxCO2high;
			AnalogueOutputSetup1313Obj.AOS_CO2High.setText(new PrintfFormat("%7.2f").sprintf(CO2high).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			CO2high = temp;
		CO20mA = ( (CO2low * Ihigh) - (CO2high * Ilow)) / (Ihigh - Ilow);
		CO224mA = ( (CO2high - CO2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + CO2low;
		UpdateCO2limits();
	}

		public static void O2lowPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2Low.getText()).doubleValue();
		if (temp < minO2low) {
			O2low = minO2low;
			AnalogueOutputSetup1313Obj.AOS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			O2low = temp;
		O20mA = ( (O2low * Ihigh) - (O2high * Ilow)) / (Ihigh - Ilow);
		O224mA = ( (O2high - O2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + O2low;
		UpdateO2limits();
	}

		public static void O2highPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2High.getText()).doubleValue();
		if (temp > maxO2high) {
			O2high = maxO2high;
			AnalogueOutputSetup1313Obj.AOS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			O2high = temp;
		O20mA = ( (O2low * Ihigh) - (O2high * Ilow)) / (Ihigh - Ilow);
		O224mA = ( (O2high - O2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + O2low;
		UpdateO2limits();
	}

		public static void VOClowPercentChanged() {
		double temp;
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue(); // temp in mg/m3
			if (temp < minmVOClow) { // always make sure the low value is above the minimum!!!
				mVOClow = minmVOClow;
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(mVOClow).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				mVOClow = temp;
			VOClow = mVOClow / VOCDensity;

			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			mVOChigh = temp; // in mg/m3
			VOChigh = mVOChigh / VOCDensity; // convert to %
		}
		else {
			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			if (temp < minVOClow) {
				VOClow = minVOClow;
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				VOClow = temp;

			VOChigh = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
		}
		UpdateVOClimits();
		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		System.out.println("VOClowPercentChanged,VOC0mA:"+VOC0mA+" VOC24mA:"+VOC24mA);


	}

		public static void VOChighPercentChanged() {
		double temp;
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			mVOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			VOClow = mVOClow / VOCDensity;

			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue(); //in mg/m3
			if (temp > maxmVOChigh) {
				mVOChigh = maxmVOChigh;
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(mVOChigh).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				mVOChigh = temp;
			VOChigh = mVOChigh / VOCDensity;
		}
		else {
			VOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();

			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			if (temp > maxVOChigh) {
				VOChigh = maxVOChigh;
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				VOChigh = temp;

		}

		UpdateVOClimits();
		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		System.out.println("VOChighPercentChanged,VOC0mA:"+VOC0mA+" VOC24mA:"+VOC24mA);

	}

		public static void refTempPressChanged() {
		double refTempDisp;
		double refPressDisp;
		double tempRef;
		double pressRef;

		refTempDisp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
		refPressDisp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();

		tempRef = refTempDisp + 273.16;
		pressRef = refPressDisp;

		VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * (296.16 / tempRef) * (pressRef / 101.325);
		UpdateVOClimits();

		if (mVOClow < minmVOClow) { // check the low value is above the minimum!!!
			mVOClow = minmVOClow;
		}
		if (mVOChigh > maxmVOChigh) {
			mVOChigh = maxmVOChigh;
		}

		VOClow = mVOClow / VOCDensity;
		VOChigh = mVOChigh / VOCDensity;
		if (VOClow < minVOClow) {
			VOClow = minVOClow;
		}
		if (VOChigh > maxVOChigh) {
			VOChigh = maxVOChigh;
		}

		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
			}
			else {
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
			}

			if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
			}
			else {
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
			}

		}

	}

		public static void performUnitSelectAction() {
		String ss;
		double pVal = 0.0;
		double tVal = 0.0;
		System.out.println("performUnitSelectAction,bz6009.finishedStartingAnalogSetup:"+bz6009.finishedStartingAnalogSetup);
		if (bz6009.finishedStartingAnalogSetup){
			System.out.println("performUnitSelectAction,selected:"+AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex());
			if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) { // mg/m3
				OmgUnit = 1;
			}
			else {
				OmgUnit = 0;
			}
			if (OmgUnit == 1) {
				AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(true);
				AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(true);
				AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(true);
				AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(true);
				AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(true);
				AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(true);
				AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" mg/m3");
				AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" mg/m3");

			}
			else {
				AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(false);
				AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(false);
				AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(false);
				AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" %");
				AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" %");

			}
			ss = AnalogueOutputSetup1313Obj.AOS_Pressure.getText();
			System.out.println("ss:" + ss + " len:" + ss.length());
			try {
				pVal = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();
			}
			catch ( NumberFormatException e) {
				if (ss.length() > 0) {
					JOptionPane.showMessageDialog(bz6009.me, "The Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			if (ss.length() > 0) {
				SUPPARM.RefPress = pVal;
			}

			ss = AnalogueOutputSetup1313Obj.AOS_Temperature.getText();
			try {
				tVal = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
			}
			catch ( NumberFormatException e) {
				if (ss.length() > 0) {
					JOptionPane.showMessageDialog(bz6009.me, "The Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			if (ss.length() > 0) {
				SUPPARM.RefTemp = tVal;
			}

			VOCFullScale = constant.VOCData[SUPPARM.VOCIndex][1]; // full scale in %
			VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * pVal / 101.325 / (273.16 + tVal);

			VOC0mA = VOCW0 * VOCFullScale / 24576.0;
			VOC24mA = VOCW10 * VOCFullScale / 24576.0;
			System.out.println("VOC24mA:"+VOC24mA);
			VOClow = (Ilow * (VOC24mA - VOC0mA) / 24.0) + VOC0mA;
			VOChigh = (Ihigh * (VOC24mA - VOC0mA) / 24.0) + VOC0mA;

			mVOChigh = VOChigh * VOCDensity;
			mVOClow = VOClow * VOCDensity;
			System.out.println("VOCFullScale:"+VOCFullScale);
			System.out.println("VOCDensity:"+VOCDensity);
			System.out.println("mVOChigh:"+mVOChigh+" VOChigh:"+VOChigh);
			System.out.println("VOCHA:"+VOCHA+" VOChigh:"+VOChigh);

			if (OmgUnit == 1) {
				if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
				}
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
				if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
				}
			}
			else {
				if ( (VOClow > 0.005) | (VOClow < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
				}

				AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");

				if ( (VOChigh > 0.005) | (VOChigh < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
				}
			}
			bz6009.me.repaint();
		}


	}


		// ARS
		public static void ARS_CO2lowPercentChanged() {
	}

		public static void ARS_UnitComboBoxAction() {
		System.out.println("**********ARS_UnitComboBoxAction()**********");
		if (bz6009.ARS_started) {
			if (AlarmRelaySetup1313Obj.ARS_UnitComboBox.getSelectedIndex() == 1) { // mg/m3
				OmgUnit = 1;
			}
			else {
				OmgUnit = 0;
			}
			System.out.println("***A3***,OmgUnit:"+OmgUnit);
			if (OmgUnit == 1) {
				AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(true);
				AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(true);
				AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(true);
				AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(true);
				AlarmRelaySetup1313Obj.PresTextLabel.setVisible(true);
				AlarmRelaySetup1313Obj.TempTextLabel.setVisible(true);
				AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" mg/m3");
				AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" mg/m3");
				double pVal = 0.0;
				double tVal = 0.0;
				try {
					pVal = Double.valueOf(AlarmRelaySetup1313Obj.ARS_Pressure.getText()).doubleValue();
				}
				catch ( NumberFormatException e) {
					JOptionPane.showMessageDialog(bz6009.me, "The Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
				try {
					tVal = Double.valueOf(AlarmRelaySetup1313Obj.ARS_Temperature.getText()).doubleValue();
				}
				catch ( NumberFormatException e) {
					JOptionPane.showMessageDialog(bz6009.me, "The Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
				//Recalculate the density
				VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * pVal / 101.325 / (273.16 + tVal);

				VOClow = VOCLA * VOCFullScale / 24576.0;
				mVOClow = VOClow * VOCDensity;
				VOChigh = VOCHA * VOCFullScale / 24576.0;
				mVOChigh = VOChigh * VOCDensity;

				if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
				}
				if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
				}
			}
			else {
				AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(false);
				AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(false);
				AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(false);
				AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(false);
				AlarmRelaySetup1313Obj.PresTextLabel.setVisible(false);
				AlarmRelaySetup1313Obj.TempTextLabel.setVisible(false);
				AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" %");
				AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" %");
				VOClow = VOCLA * VOCFullScale / 24576.0;
				VOChigh = VOCHA * VOCFullScale / 24576.0;
				if ( (VOClow > 0.005) | (VOClow < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
				}
				if ( (VOChigh > 0.005) | (VOChigh < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
				}
			}

			AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
			System.out.println("***A2***,OmgUnit:"+OmgUnit);
			SUPPARM.ALmgunit = OmgUnit;
			if (SUPPARM.Error_WriteSetup())
				;

			bz6009.me.repaint();
		}

	}
}
