/*
 * Runs a calibration session for a gas monitor on a serial port, plus an optional sampler on an
 * IEEE bus, on its own thread. The constructor starts the thread, and the thread runs
 * Calibration(). Calibration() opens the port, starts measurement, switches the window to the
 * calibration pane and then stays in KeyLoop until bz6009.calibrating drops from 1. KeyLoop polls
 * gas values through GetKey and turns the request flags that the GUI sets into zero, gain or
 * VOC-transfer runs. All state is static and shared with the bz6009, SUPPARM, SERIALOBJ and
 * Measurement statics, so the class behaves as one session at a time.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class CALIB implements Runnable {
	static int MinCalIndex;
	static int CalIndex;
	static String Stri;
	/**
	 * Of these counters, only ESCAPED is written in this class, and Calibration() sets it to 0.
	 */
	static int D_A_U_C, O_C, MinCount, ESCAPED;
	/**
	 * Last displayed gas values, written by GetKey. O2Val is also read and overwritten by the O2
	 * branch of performGaincalibration to choose the phase-delay step.
	 */
	static double O2Val, CO2Val, VOCVal;
	/**
	 * Latched to 1 by GetKey on a receive error or timeout. Nothing in this class sets it back to
	 * 0, and stopCalibration returns early while it is set.
	 */
	static int ReceiveError;
	/**
	 * One-element arrays used as output parameters. CO2_Group_Gain fills them, and
	 * performGaincalibration then shows each value in turn.
	 */
	static int H2OTStatusByte[] = new int[1], CO2TStatusByte[] = new int[1], CO2AStatusByte[] = new int[1];
	/**
	 * Set to 1 once the serial output has been stopped inside a gain run, so that the CO2 and CHx
	 * branches do not stop it a second time.
	 */
	static int OutputStopped;
	static int StatusByte;
	static int selectCal;
	static JFrame me;

	String name; // name of thread
	Thread t;

	/**
	 * Constructing an instance starts the calibration thread at once, so the caller needs no other
	 * call.
	 */
	CALIB(String threadName) {
		name = threadName;
		t = new Thread(this, name);
		t.start(); // Start the thread
	}

// This is the entry point for thread.
	public void run() {
		Calibration();
	}

	/**
	 * Sleeps 10 ms per unit, so Wait(20) pauses for 200 ms. An interrupt is only printed and the
	 * interrupt flag is not restored.
	 */
	private static void Wait(int no) {
		try {
			Thread.sleep(10 * no);
		} catch (InterruptedException e) {
			System.out.println(" Calibartion.sleep() interrupted");
		}

	}


//**************************************************************************


	// Polls the 1313 data and shows the current gas values
	static int GetKey() {
		// On a receive error, the two recoverable RS232 messages only restart the receive clock.
		// Any other error latches ReceiveError.
		if (Measurement.SERIAL.Error_Receive1308Data() == 1) {
			if ((RS232A.RS232Error == ("PC RS232 Error : Overrun error  ")) || (RS232A.RS232Error == ("Bad B_O char. -  LF expected.")))
				timing.ResetClock(6);
			else
				ReceiveError = 1;
		}
		// Clock 6 is reset whenever a valid set of gas values arrives, so this fires only when no
		// values have come in for more than 500 ticks of clock 6.
		if (timing.ElapsedTime(6) > 500)                 // receive timeout
			ReceiveError = 1;
		if (SERIALOBJ.GasValuesValid == 1)    // show measured values
		{
			// Clearing GasValuesValid means each received set of values is converted and shown
			// only once.
			timing.ResetClock(6);
			SERIALOBJ.GasValuesValid = 0;
			// Raw words are scaled to display units. For example, an O2Word of 4915 gives 4915 /
			// 245.75 = 20.00, and a CO2Word of 4915 gives 4915 / 2457.5 = 2.000. VOC is also
			// multiplied by column 1 of the selected VOC row before it is divided by 24575.
			O2Val = (double) (SERIALOBJ.O2Word / 245.75);
			CO2Val = (double) (SERIALOBJ.CO2Word / 2457.5);
			VOCVal = (double) (SERIALOBJ.VOCInt * constant.VOCData[SUPPARM.VOCIndex][1] / 24575.0);

			String O2StringBuf               = new PrintfFormat("%7.2f").sprintf(O2Val);
			String CO2StringBuf              = new PrintfFormat("%7.3f").sprintf(CO2Val);
			String VOCStringBuf              = new PrintfFormat("%7.3f").sprintf(VOCVal);
			// Under a locale that writes decimal commas, the formatter prints "20,00", and this
			// turns it into "20.00" for the labels.
			String O2StringBufDot            = O2StringBuf.replace(',','.');
			String CO2StringBufDot           = CO2StringBuf.replace(',','.');
			String VOCStringBufDot           = VOCStringBuf.replace(',','.');
			bz6009.measValLabelO2.setText(O2StringBufDot);
			bz6009.measValLabelCO2.setText(CO2StringBufDot);
			bz6009.measValLabelCHx.setText(VOCStringBufDot);
		}

		// Points the sampler at the calibration channel before the IEEE handler runs. The handler
		// runs only when sampling is on and a 1309 exists.
		SUPPARM.Channel1309 = SUPPARM.CalChannel;
		if (SUPPARM.Sampling == 1 & SUPPARM.Exist1309 == 1)
			if (ieee.Error_IEEEHandler() == 1) {
			}
		// Always returns 1, so the result carries no status.
		return(1);
	}


	/**
	 * Asks the analyzer for its last calibration date and shows it. If the write fails, or no
	 * reply comes within 500 ticks of clock 6, it returns and leaves the label unchanged.
	 */
	static void UpdateCalDate() {
		if (!Measurement.SERIAL.write("G_C_D?;"))
			return;
        int err = 1;
		int inputBuff[];
		timing.ResetClock(6);
		// Polls for the reply. It runs the protocol handler and sleeps 10 ms on each empty read,
		// so the port keeps being serviced while it waits.
		while( (inputBuff = Measurement.SERIAL.read() ) == null) {
			if(err == 1)
			err = 0;
			if (timing.ElapsedTime(6) > 500)                 // receive timeout
				return;
			Protocol.ProtocolHandler(timing.OutPortOpen);
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				// Restores the interrupt flag before giving up, so the thread's owner can still
				// see the interrupt.
				Thread.currentThread().interrupt();
				return;
			}
		}
		Stri = Measurement.SERIAL.convert2string(inputBuff) + constant.LF;   // Get_Param takes the last field up to its separator
		System.out.println("UpdateCalDate,Stri:"+Stri);
		// Each of fields 1 to 7 goes through ChPad with '0' and width 2. Fields 1 and 2 are joined
		// with no separator, fields 3 and 4 follow after '-', and fields 5 to 7 follow after a
		// space and ':'. The result has the layout aabb-cc-dd ee:ff:gg.
		Stri = Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(1, Stri), '0', 2) + Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(2, Stri), '0', 2) + '-' + Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(3, Stri), '0', 2) + '-'+ Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(4, Stri), '0', 2) + ' '+ Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(5, Stri), '0', 2) + ':'+ Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(6, Stri), '0', 2) + ':'+Measurement.SERIAL.ChPad(Measurement.SERIAL.Get_Param(7, Stri), '0', 2);

		bz6009.lastCalibTextLabel.setText(Stri);
		// Stores the same text in bz6009, so it can be read there as well as shown on the label.
		bz6009.lastCalibStri = Stri;

	} // UpdateCalDate


	/**
	 * Sends the gas table of the selected VOC to the analyzer. The order is: stop output (S_O),
	 * wait for ready, send C_C with the index and columns 3 to 16 rounded to integers, then
	 * request output with B_O? 128,100. Every failure simply returns, and callers are not told.
	 */
	static void Error_TransferVOCData() {
		Measurement.SERIAL.write("S_O;");
		System.out.println("B:write(S_O;)");
		// Without waiting for ready here, C_C would be sent while the analyzer may still be busy
		// with the stop command.
		if(Measurement.SERIAL.Error_WaitOnAnalyzerReady()==1)
			return ;

		if (!Measurement.SERIAL.write("C_C "+SUPPARM.VOCIndex+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][3])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][4])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][5])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][6])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][7])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][8])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][9])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][10])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][11])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][12])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][13])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][14])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][15])+
		                  ","+(int)Math.round(constant.VOCData[ SUPPARM.VOCIndex][16])+";"
		                 )) {
			return ;
		}
		System.out.println("before Error_Start1308Output");
		if (!Measurement.SERIAL.write("B_O? 128,100;")) {
			System.out.println("after Error_Start1308Output");
		}
	}// Error_TransferVOCData


	/**
	 * The calibration pane draws nothing here beyond refreshing the last-calibration date.
	 */
	static void DrawPattern() {
		UpdateCalDate();
	}

	static void UpdateCalVal() {
	}




/* The menu functions:
 * performZerocalibration(); - a zero calibration is performed.
 * performGaincalibration(); - a gain calibration is performed.
*/
	static void performZerocalibration() {
		// One-element arrays act as output parameters. The CALI1311 routines fill in the status
		// code, saved = 1, and commErr = 1 on a communication error.
		int[] calStatus = new int[1];
		int[] saved = new int[1];
		int[] commErr = new int[1];

		// The IEEE handler is ended first, so the sampler is not driven while the analyzer is
		// being calibrated.
		if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) {
			ieee.TerminateIEEEHandler();                             // Terminate IEEE
		}
		bz6009.calibStatusLabelO2.setText("                        ");
		bz6009.calibStatusLabelCO2.setText("                        ");
		bz6009.calibStatusLabelCHx.setText("                        ");

		bz6009.calibStatusTextLabel.setText("Calibration status:1313 Transmission Stopped");
		bz6009.me.repaint();

		bz6009.measValLabelO2.setText("         ");
		bz6009.measValLabelCO2.setText("         ");
		bz6009.measValLabelCHx.setText("         ");
		bz6009.me.repaint();


		// Error_Stop1308Output returns true on failure. In that case the run ends here and the
		// labels stay blank.
		if (Measurement.SERIAL.Error_Stop1308Output() == true)
			;                                            // Stop RS232 Transmission
		else {
			bz6009.calibStatusLabelCHx.setText("Zero Calibration started");
			bz6009.me.repaint();

			// Refresh is set to 0 before the zero calibration and to 1 again afterwards. A failure
			// to disable it skips the calibration and the restart.
			if (Measurement.SERIAL.Error_Set77C25Refresh(0) == true)
				;
			else {
				CALI1311.Make_Zero_CHx_Atm_Calibration(calStatus, saved, commErr, SUPPARM.Port1308);
				bz6009.calibStatusLabelCHx.setText(constant.CalibString(calStatus[0]));

				bz6009.me.repaint();
				// Re-reads the date right after calibrating, so the label shows the new
				// calibration time even if saving failed.
				UpdateCalDate();

				// Each warning is held for timing.Wait(100) so the operator can read it before the
				// next message replaces it.
				if (saved[0] != 1) { bz6009.calibStatusLabelCHx.setText("(Zero) Calibration not saved ! "); timing.Wait(100);}
				if (commErr[0] == 1) { bz6009.calibStatusLabelCHx.setText("Communication Error !   "); timing.Wait(100);}

				// If the short measurement start fails, the function returns with output still
				// stopped and the refresh still off.
				if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1)
					return;
				if (Measurement.SERIAL.Error_Set77C25Refresh(1) == true)
					;
				else {
					if (Measurement.SERIAL.Error_Start1308Output(100)) {    // Start RS232 Transmission
						// A failed output restart is reported only through SERIALOBJ.MonitorError,
						// not on the pane.
						SERIALOBJ.MonitorError                                           = "Error Starting 1313 transmission";
						return;
					}
					bz6009.calibStatusTextLabel.setText("Calibration status");

					timing.PressedKey                                   = 0;
				}
			}
		}

	}

	static void performGaincalibration() {
		int[] calStatus = new int[1];
		int[] saved = new int[1];
		int[] commErr = new int[1];

		// Gain runs only when at least one gas has a non-default target: O2 more than 0.01 away
		// from 20.95, CO2 above 0.01, or VOC above 0.001. With O2 at 20.95, CO2 at 0 and VOC at 0,
		// nothing happens, and no label changes.
		System.out.println("CalValO2:"+SUPPARM.CalValO2+ " diff:"+Math.abs(SUPPARM.CalValO2 - 20.95)+ " diff2:"+(SUPPARM.CalValO2 - 20.95)+
		                   " CalValCO2:"+ SUPPARM.CalValCO2+" CalValVOC:"+SUPPARM.CalValVOC);

		if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) {
			ieee.TerminateIEEEHandler();                             // Terminate IEEE
		}

		if (Math.abs(SUPPARM.CalValO2 - 20.95) > 0.01 | (SUPPARM.CalValCO2 > 0.01) | (SUPPARM.CalValVOC > 0.001)) {
			bz6009.calibStatusLabelO2.setText("                        ");
			bz6009.calibStatusLabelCO2.setText("                        ");
			bz6009.calibStatusLabelCHx.setText("                        ");
			bz6009.calibStatusTextLabel.setText("Calibration status:1313 Transmission Stopped");
			bz6009.me.repaint();

			bz6009.measValLabelO2.setText("         ");
			bz6009.measValLabelCO2.setText("         ");
			bz6009.measValLabelCHx.setText("         ");

			if (Measurement.SERIAL.Error_Stop1308Output() == true)
				;                                     // Stop RS232 Transmission
			else {
				OutputStopped        = 1;
				bz6009.me.repaint();
				OutputStopped        = 0;
				if (Measurement.SERIAL.Error_Set77C25Refresh(0) == true)
					;
				else {
					System.out.println("bz6009.GasO2CheckBox.isSelected():"+bz6009.GasO2CheckBox.isSelected());
					// O2 is calibrated only when its target differs from 20.95 by more than 0.01
					// and its check box is ticked.
					if (((Math.abs(SUPPARM.CalValO2 - 20.95) > 0.01) & (bz6009.GasO2CheckBox.isSelected()))) {
						bz6009.calibStatusLabelO2.setText("1313 Transmission Stopped");
						if (Measurement.SERIAL.Error_Stop1308Output() == true)
							return;            // Stop RS232 Transmission
						OutputStopped        = 1;

						do {
							// A negative ratio means the target and the last reading lie on
							// opposite sides of 20.95, and then the phase delay is calibrated
							// first. For example, a target of 10 and a reading of 25 give -10.95 /
							// 4.05 < 0. If the reading is exactly 20.95, the double division
							// yields an infinity, which is negative only for targets below 20.95.
							if ((SUPPARM.CalValO2 - 20.95) / (O2Val - 20.95) < 0) {
								bz6009.calibStatusLabelO2.setText("Phase Calibration started (O2 Phase Delay)");
								CALI1311.O2_Phase_Delay(SUPPARM.CalValO2, saved, commErr, SUPPARM.Port1308);
								if (saved[0] != 1) {
									bz6009.calibStatusLabelO2.setText("(O2 Phase Delay) Calibration not saved ! ");
									timing.Wait(100);
								}
								if (commErr[0] == 1) {
									bz6009.calibStatusLabelO2.setText("Communication Error !   ");
									timing.Wait(100);
								}
							}

							bz6009.calibStatusLabelO2.setText("Gain Calibration started (O2 Gain and Y Phase)");

							// The calibration values of all three gases are passed together, with
							// 1.38 as a fixed argument, and the last two arguments differ per gas
							// step (0,1 here; 0,2 for CO2; 0,3 for CHx).
							CALI1311.O2_Gain_And_Y_Phase(SUPPARM.CalValCO2, SUPPARM.CalValO2, 1.38, SUPPARM.CalValVOC, calStatus, saved, commErr, SUPPARM.Port1308, 0, 1);

							bz6009.calibStatusLabelO2.setText(constant.CalibString(calStatus[0]));
							timing.Wait(100);

							if (saved[0] != 1) { bz6009.calibStatusLabelO2.setText("(O2 Gain & Y Phase) Calibration not saved ! "); timing.Wait(100);}
							if (commErr[0] == 1) { bz6009.calibStatusLabelO2.setText("Communication Error !   "); timing.Wait(100);}

							// status 6: retry with a forced O2 value on the other side of 20.95
							if (calStatus[0] == 0x06) {
								// Forcing O2Val to the other side of 20.95 makes the ratio
								// negative on the next pass. For example, a target of 18 with
								// O2Val set to 30 gives -2.95 / 9.05 < 0, so the phase delay is
								// retried before the gain. The loop repeats for as long as status
								// 6 comes back.
								if (SUPPARM.CalValO2 < 20.95)
									O2Val        = 30;
								else
									O2Val        = 10;
							}
						} while (calStatus[0] == 0x06);
					}
					else {
						bz6009.calibStatusLabelO2.setText("O2 calibration is disabled");
						timing.Wait(100);
					}

					System.out.println("bz6009.GasCO2CheckBox.isSelected():"+bz6009.GasCO2CheckBox.isSelected());				
					if (SUPPARM.CalValCO2 > 0.01 & (bz6009.GasCO2CheckBox.isSelected()) == true) {
						if (OutputStopped != 1) {
							bz6009.calibStatusLabelCO2.setText("1313 Transmission Stopped");

							if (Measurement.SERIAL.Error_Stop1308Output() == true)
								return;               // Stop RS232 Transmission
							OutputStopped        = 1;
						}

						bz6009.calibStatusLabelCO2.setText("Gain Calibration started (CO2 Group Gain)");

						CALI1311.CO2_Group_Gain(SUPPARM.CalValCO2, SUPPARM.CalValO2, 1.38, SUPPARM.CalValVOC, H2OTStatusByte, CO2TStatusByte, CO2AStatusByte, saved, commErr, SUPPARM.Port1308, 0, 2);

						// The three temperature and CO2 status bytes share one label, so each is
						// held for a Wait(100) before it is overwritten.
						bz6009.calibStatusLabelCO2.setText(constant.CalibString(H2OTStatusByte[0]));
						timing.Wait(100);

						bz6009.calibStatusLabelCO2.setText(constant.CalibString(CO2TStatusByte[0]));
						timing.Wait(100);

						bz6009.calibStatusLabelCO2.setText(constant.CalibString(CO2AStatusByte[0]));
						timing.Wait(100);

						if (saved[0] != 1) { bz6009.calibStatusLabelCO2.setText("(CO2 Group Gain) Calibration not saved !"); timing.Wait(100);}

						if (commErr[0] == 1) { bz6009.calibStatusLabelCO2.setText("Communication Error !   ");  timing.Wait(100);}
					}
					else {
						bz6009.calibStatusLabelCO2.setText("CO2 calibration is disabled");
						timing.Wait(100);
					}

					// CHx is calibrated only when its target is above 0.001 and its check box is
					// ticked.
					if (SUPPARM.CalValVOC > 0.001 & (bz6009.GasCHxCheckBox.isSelected()) == true)
					{
						if (OutputStopped != 1)
						{
							bz6009.calibStatusTextLabel.setText("Calibration status:1313 Transmission Stopped");
							bz6009.calibStatusLabelCHx.setText("1313 Transmission Stopped");

							if (Measurement.SERIAL.Error_Stop1308Output() == true)
								return;               // Stop RS232 Transmission
							OutputStopped        = 1;
						}

						bz6009.calibStatusLabelCHx.setText("Gain Calibration started (CHx Gain Calibration)");

						// calibration value scaled by the factor of the selected VOC
						CALI1311.Make_CHx_Gain_Calibration(SUPPARM.CalValCO2, SUPPARM.CalValO2, 1.38, SUPPARM.CalValVOC *10/constant.VOCData[SUPPARM.VOCIndex][1], calStatus, saved, commErr, SUPPARM.Port1308, 0, 3);

						bz6009.calibStatusLabelCHx.setText(constant.CalibString(calStatus[0]));
						timing.Wait(100);

						if (saved[0] != 1) { bz6009.calibStatusLabelCHx.setText("(CHx Gain) Calibration not saved !"); timing.Wait(100);}

						if (commErr[0] == 1) { bz6009.calibStatusLabelCHx.setText("Communication Error !   "); timing.Wait(100);}
					}
					else {
						bz6009.calibStatusLabelCHx.setText("CHx calibration is disabled");
						timing.Wait(100);
					}

					bz6009.calibStatusTextLabel.setText("Calibration status");

					// The date is refreshed once after all enabled gases have run, before
					// measurement and output are restarted in the same order as for zero
					// calibration.
					UpdateCalDate();

					if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1)
						return;
					if (Measurement.SERIAL.Error_Set77C25Refresh(1) == true)
						;
					else {
						if (Measurement.SERIAL.Error_Start1308Output(100)) { // Start RS232 Transmission
							SERIALOBJ.MonitorError                                           = "Error Starting 1313 transmission";
							return;
						}
					}
				}
			}
		}
	}



//****************** Button handling loop *********************

	static void KeyLoop() {
		// counth only wraps from 10 back to 0, and err is only cleared.
		int counth = 0;
		int err = 1;

		// Runs until the GUI sets bz6009.calibrating to something other than 1. Each request is
		// handled fully, blocking, before the next flag is checked. Each flag is cleared before
		// its work, so a click during a run queues exactly one more run.
		do {
			if(err == 1)
			err = 0;

			// Gas values are polled only while no calibration is flagged as running, and each pass
			// then waits 10 through Measurement.SERIAL.wait.
			if (bz6009.calibrate_active == 0)
				GetKey();
			Measurement.SERIAL.wait(10);

			// Now check the main buttons

			if (bz6009.calibrate_voc_requested == 1) {        // VOC 
				// calibrate_active is 1 for the length of the run, and other threads reading it
				// see a run in progress.
				bz6009.calibrate_active = 1;
				bz6009.calibrate_voc_requested = 0;
				Error_TransferVOCData();
				// Each run ends by re-enabling the same set of controls, because the GUI may have
				// disabled them when the request was made.
				bz6009.calibTypeZeroButton.setEnabled(true);
				bz6009.calibTypeGainButton.setEnabled(true);
				bz6009.multNumberTextField.setEnabled(true);
				bz6009.CHxGasComboBox.setEnabled(true);
				bz6009.calValTextFieldO2.setEnabled(true);
				bz6009.GasO2CheckBox.setEnabled(true);
				bz6009.GasCO2CheckBox.setEnabled(true);
				bz6009.GasCHxCheckBox.setEnabled(true);
				bz6009.calValTextFieldCO2.setEnabled(true);
				bz6009.calValTextFieldCHx.setEnabled(true);
				bz6009.stopcalibration.setEnabled(true);
				bz6009.calibrate_active = 0;
			}
			if (bz6009.calibrate_zero_requested == 1) {       // Zero Cal
				bz6009.calibrate_active = 1;
				bz6009.calibrate_zero_requested = 0;
				performZerocalibration();
				bz6009.calibTypeZeroButton.setEnabled(true);
				bz6009.calibTypeGainButton.setEnabled(true);
				bz6009.multNumberTextField.setEnabled(true);
				bz6009.GasO2CheckBox.setEnabled(true);
				bz6009.GasCO2CheckBox.setEnabled(true);
				bz6009.GasCHxCheckBox.setEnabled(true);
				bz6009.CHxGasComboBox.setEnabled(true);
				bz6009.calValTextFieldO2.setEnabled(true);
				bz6009.calValTextFieldCO2.setEnabled(true);
				bz6009.calValTextFieldCHx.setEnabled(true);
				bz6009.stopcalibration.setEnabled(true);
				bz6009.calibrate_active = 0;
			}
			if (bz6009.calibrate_gain_requested == 1) {        // Gain Cal
				bz6009.calibrate_active = 1;
				bz6009.calibrate_gain_requested = 0;
				performGaincalibration();
				bz6009.calibTypeZeroButton.setEnabled(true);
				bz6009.calibTypeGainButton.setEnabled(true);
				bz6009.multNumberTextField.setEnabled(true);
				bz6009.GasO2CheckBox.setEnabled(true);
				bz6009.GasCO2CheckBox.setEnabled(true);
				bz6009.GasCHxCheckBox.setEnabled(true);
				bz6009.CHxGasComboBox.setEnabled(true);
				bz6009.calValTextFieldO2.setEnabled(true);
				bz6009.calValTextFieldCO2.setEnabled(true);
				bz6009.calValTextFieldCHx.setEnabled(true);
				bz6009.stopcalibration.setEnabled(true);
				bz6009.calibrate_active = 0;
				
			}
			if (++counth == 10) {
				counth = 0;
			}
		} while ((bz6009.calibrating ==1) );     // end KeyLoop

		// Clears the stopping flag once the loop ends, so that code watching it can see the loop
		// has finished.
		bz6009.stopping = 0;

	}

	private static int checkChannelIsLegal() {

		// ScanArray[0] holds the number of channels, and channels 1 to n map to 1309 units of 12
		// channels each. Channel 12 maps to unit 1, and channel 13 to unit 2. Any channel on an
		// invalid unit shows a warning and returns 1.
		for (int i = 1; i <= SUPPARM.ScanArray[0]; i++) {
			if (SUPPARM.Valid1309[((SUPPARM.ScanArray[i] - 1) / 12) + 1] == 0) {
				JOptionPane.showMessageDialog(me, "Warning:\n1309 Multipoint Sampler not found.\nMeasurement is aborted.",bz6009.appName,JOptionPane.WARNING_MESSAGE);
				return(1);
			}
		}
		return(0);
	}



	static void Calibration() { 
		
		// Calibration results are displayed when the setup asks for them.
		KAL1311.ShowResults = SUPPARM.ShowCalResults;   // if start single cal, result should be displayed

		// Error texts are reset to "OK", so the later checks see only errors from this session.
		RS232A.RS232Error = "OK";
		SERIALOBJ.MonitorError = "OK";
		ieee.IEEEError = "OK";

		if (SUPPARM.Sampling == 1) {
			if (ieee.Error_InitIEEE() == 1) {
			}
			if (ieee.Error_Init1309s() == 1) {
			}
		}

		// Each valid 1309 (units 1 to 3) adds 6 sensors and counts how many of its 12 channels are
		// in use. Two valid units give 12 sensors.
		bz6009.multSensorCount = 0;
	    bz6009.multChannelCount = 0;
	    for (int i = 1; i <= 3; i++) {
	        if (SUPPARM.Valid1309[i] == 1) {
				System.out.println("meas.java:Mult " + i);
				for (int j = 1; j <= 6; j++) {
					System.out.println("meas.java:Mult " + i + " Sensor " + j);
					bz6009.multSensorCount++;
				}
	            for (int j = 1; j <= 12; j++) {
	                if (Measurement.inUseChNo((((i - 1) * 12) + j))) {
						System.out.println("meas.java:Mult " + i + " Channel" + j);
	                    bz6009.multChannelCount++;
	                }
	            }
	        }
	    }
		System.out.println("Calibration():multSensorCount:"+bz6009.multSensorCount+" multChannelCount:"+bz6009.multChannelCount);
	    // The multiplexer widgets are hidden when sampling is off, or when sampling is on but no
	    // 1309 was found.
	    if ((SUPPARM.Sampling == 0)|
				((SUPPARM.Sampling == 1) && (bz6009.multSensorCount == 0))) {
	            bz6009.multTextPanel.setVisible(false);
	            bz6009.multTextPanelB.setVisible(false);
	            bz6009.multTextLabel.setVisible(false);
	            bz6009.multNumberPanel.setVisible(false);
	            bz6009.multNumberPanelB.setVisible(false);
	            bz6009.multNumberTextField.setVisible(false);
	    }
	    else {
	            bz6009.multTextPanel.setVisible(true);
	            bz6009.multTextPanelB.setVisible(true);
	            bz6009.multTextLabel.setVisible(true);
	            bz6009.multNumberPanel.setVisible(true);
	            bz6009.multNumberPanelB.setVisible(true);
	            bz6009.multNumberTextField.setVisible(true);
	    }
		
		
		//max time to wait for open, crashes out early if box is not on.
		int para = 0;
		bz6009.offline1313_isPrinted = false;
		timing.ResetClock(7);  //1st time used by Error_InitPort1308
		int firstTime = 1;
		int initResult;
        do 	{
        	System.out.println("timing.ElapsedTimeLong(7):"+timing.ElapsedTimeLong(7));
			// Opening the port is retried while Error_InitPort1308 returns 2. The whole session is
			// abandoned on a result of 1, when calibration is cancelled, or when clock 7 passes
			// 12000 ms.
			if ( ((initResult = Measurement.SERIAL.Error_InitPort1308()) == 1) |
					(bz6009.calibrating == 0)  |
					(timing.ElapsedTimeLong(7) > 12000) ) {      // 12000ms = 12s
                System.out.println("leaving after Error_InitPort1308");
				if(SERIALOBJ.Port1308Open == 1) {
					if(Measurement.SERIAL.Error_ClosePort1308_force() == 1)
						;
				}
				if((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) {
					ieee.TerminateIEEEHandler();
				}

				bz6009.measuring = 0;
				// The stopping flag is raised and cleared at once, ending with 0 as KeyLoop also
				// leaves it.
				bz6009.stopping = 1;
				bz6009.stopping = 0;
            	System.out.println("after while, stopping:"+bz6009.stopping);
            	Wait(20);
            	// The menus are disabled and the setup panel replaces the status and logo panes,
            	// so after the warning the operator is left in setup to fix the port.
            	bz6009.setup.setEnabled(false);
            	bz6009.startmeasurement.setEnabled(false);
            	bz6009.stopmeasurement.setEnabled(false);
            	bz6009.exit.setEnabled(false);
            	bz6009.startcalibration.setEnabled(false);
            	bz6009.startintercalibration.setEnabled(false);
            	bz6009.stopcalibration.setEnabled(false);
            	bz6009.analogOutputSetup.setEnabled(false);
				bz6009.alarmRelaysSetup.setEnabled(false);
            	bz6009.test1313.setEnabled(false);
            	bz6009.clockAdjustment.setEnabled(false);
            	bz6009.me.remove(bz6009.statusPanel); //the status panel
            	bz6009.me.remove(bz6009.logoPane);
            	bz6009.me.getContentPane().add(bz6009.setupPanel);
            	bz6009.setupMenuSelected = true;
            	bz6009.me.setDefaultCloseOperation(javax.swing.
                   WindowConstants.DO_NOTHING_ON_CLOSE);
            	bz6009.closeWindow = false;
				JOptionPane.showMessageDialog(bz6009.me, "Warning:\n1313 Fermentation Monitor not found.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
				bz6009.me.show(); // put the GUI to the front
				bz6009.me.repaint();
				return ;
        	}
        	// Result 2 means the analyzer is not ready yet. The wait message is printed only on
        	// the first such pass, and the port is force-closed so the next attempt can reopen it.
        	if (initResult == 2) {
        		if(firstTime != 0) {
        			bz6009.statusTextArea.append("Waiting 2 minutes for 1313 to be ready\n"); 
        			firstTime = 0;
        		}
        		if(SERIALOBJ.Port1308Open == 1) {
        			Measurement.SERIAL.Error_ClosePort1308_force();
        		}
        	}
        }
        while (initResult == 2);

		// If starting measurement fails, the session ends without entering the key loop or
		// switching panes.
		if (Measurement.SERIAL.Error_Start1308Measurement()) {
			if(!(RS232A.RS232Error.equals("OK"))) {
			}
			if(!(SERIALOBJ.MonitorError.equals("OK"))) {
			}
			return ;
		}
		// MinCalIndex is 0 only when sampling is on and a 1309 exists, otherwise 1.
		CalIndex                = 2;
		if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1))  MinCalIndex         = 0;
		else MinCalIndex = 1;
		ESCAPED                = 0;
		bz6009.setSelected = true;
		// Records the gas index the combo box shows at start.
		bz6009.lastCHxGasSelectedIndex = bz6009.CHxGasComboBox.getSelectedIndex();   // the gas the 1313 holds

		bz6009.me.remove(bz6009.statusPanel); //the status panel
		bz6009.me.getContentPane().add(bz6009.calibPane);	 // calib menu
		bz6009.me.show(); // put the GUI to the front
		bz6009.stopcalibration.setEnabled(true);

		DrawPattern();

		// The VOC table is sent to the analyzer at start when only SF6 is in use, or when the
		// locally stored VOC index is 21.
		if (bz6009.SF6only) Error_TransferVOCData();
		if ((!bz6009.SF6only) & (SERIALOBJ.VOCIndexLocalStore == 21)) Error_TransferVOCData();
		if (Measurement.SERIAL.Error_Start1308Output(100)) ;   // Start RS232 Transmission
		// Clears any values received before the pane opened, so GetKey shows only fresh data.
		SERIALOBJ.GasValuesValid = 0;

		KeyLoop();

	} // Calibration


	/**
	 * Ends the session in this order: release the IEEE bus, write the setup, then stop output and
	 * close the port. If a receive error was latched, the output is left running and the port
	 * stays open.
	 */
	static void stopCalibration() {
		if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1))
			ieee.TerminateIEEEHandler();                               // Terminate IEEE
		if (RS232A.RS232Error != "OK")
			;
		if (SUPPARM.Error_WriteSetup()) ;                           // Write setup
		if(ReceiveError == 1) return ;

		if (Measurement.SERIAL.Error_Stop1308Output()) ; // Stop RS232 Transmission
		if (Measurement.SERIAL.Error_ClosePort1308() == 1)
			return ;
	}



}
