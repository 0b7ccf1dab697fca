/*
 * Runs one interactive internal-calibration session for the gas monitor on its own thread. The
 * constructor builds the calibration panel and starts run(), which sets up the IEEE side and then
 * calls Error_IntCalibration. That method opens the serial port, retrying while it reports not
 * ready, and puts the panel into the main window. It then loops while bz6009.calibrating is 1:
 * each pass refreshes the displayed gas values through GetKey, and when bz6009.intCalibType holds
 * 1 to 5 it runs the matching do...Calibration step. The steps share static one-element status
 * arrays, and part two of the CO2 interference calibration runs only after part one succeeded in
 * the same session.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class INTCALIB implements Runnable 
  {
  /**
   * Set to 1 only when part one of the CO2 interference calibration returns status 1.
   * IntCalibration clears it at session start, so part two needs a fresh part one each session.
   */
  static int CO2IntTempDone;
  static int Calibration;
  static int MyID;
  static String Stri;
  static int D_A_U_C;
  static int O_C;
  static int MinCount;
  /**
   * Computed once per session from the setup dewpoint and pressure, then passed to the H2O gain
   * calibration as its reference value.
   */
  static double H2OCalVal;

  /**
   * Set to 1 by GetKey and cleared at the start of each pass of the measurement loop.
   */
  static int ReceiveError;
  static int StartStop1, StartStop2, StartStop3, StartStop4, StartStop5;
  /**
   * One-element arrays act as out-parameters, so the CALI1311 calls can hand status, EEPROM
   * success and communication error back to these methods.
   */
  static int[] StatusByte = new int[1], E2PSuccess = new int[1], ComError = new int[1],
               CO2TempStatusByte = new int[1];
  static int selectIntCal;

  /**
   * Static but reassigned by every constructor, so all instances and static methods use the panel
   * built last.
   */
  static IntCalibFrame IntCalibFrameObj;


  INTCALIB( String name )
    {
    IntCalibFrameObj = new IntCalibFrame();
    this.name = name;
    // The thread is started only after the panel exists, because run() writes to it.
    t = new Thread( this, this.name );
    t.start();
    }

  String name;
  Thread t;

  public void run()
    {
    IntCalibration();
    }

/*-----------------------------------------------*/
  static double H2OConc( double Tdew, double Pval )
  /* returns the concentration */
  {
    // Divides 61.078·exp(17.339·Tdew/(238.39+Tdew)) by the pressure. For example, Tdew 0 gives
    // exp(0) = 1, so the result is 61.078/Pval, about 0.0603 when Pval is 1013.
    return (61.078 * Math.exp((17.339 * Tdew) / (238.39 + Tdew))) / Pval;
  }//end of H2OConc

/*-----------------------------------------------*/
  static int GetKey() 
  /* shows the latest measured gas values; always returns 1 */
  {
    // The non-short-circuit | always evaluates both tests. Clock 6 is reset only when a valid
    // value set arrives, so an elapsed time above 500 means no fresh values came in during that
    // time.
    if ((Measurement.SERIAL.Error_ReceiveH2OData() == 1) | (timing.ElapsedTime( 6 ) > 500) )
        ReceiveError = 1;

    if (SERIALOBJ.GasValuesValid == 1) 
    {
      timing.ResetClock(6);

      // Cleared so the same set is not shown again; the labels update only after GasValuesValid
      // becomes 1 again.
      SERIALOBJ.GasValuesValid = 0;

      // Raw words are scaled by fixed divisors; for example, an O2Word of 4915 gives 4915/245.75 =
      // 20.00. VOC also uses the factor that the table holds for the selected gas.
      double O2 = SERIALOBJ.O2Word / 245.75;
      double CO2 = SERIALOBJ.CO2Word / 2457.5;
      double H2O = SERIALOBJ.H2OInt / 4915.2;
      double VOC = SERIALOBJ.VOCInt *
                   constant.VOCData[SUPPARM.VOCIndex][1] / 24575.0;

      String O2str =
          (new PrintfFormat("%7.2f")).sprintf( O2 );
      String CO2str =
          (new PrintfFormat("%7.2f")).sprintf( CO2 );
      String H2Ostr =
          (new PrintfFormat("%7.2f")).sprintf( H2O );
      String VOCstr =
          (new PrintfFormat("%7.2f")).sprintf( VOC );

      // Forces a decimal point in case the formatted text uses a comma.
      String Stri1 = O2str.replace( ',','.' );
      String Stri2 = CO2str.replace( ',','.' );
      String Stri3 = H2Ostr.replace( ',','.' );
      String Stri4 = VOCstr.replace( ',','.' );

      IntCalibFrameObj.O2measLabel.setText( Stri1 );
      IntCalibFrameObj.CO2measLabel.setText( Stri2 );
      IntCalibFrameObj.H2OmeasLabel.setText( Stri3 );
      IntCalibFrameObj.CHXmeasLabel.setText( Stri4 );
    }


    // Keeps the 1309 channel equal to the calibration channel on every call.
    SUPPARM.Channel1309 = SUPPARM.CalChannel;   /* always the same channel !! */

    // Polls the IEEE handler only when sampling is on and a 1309 exists. Its error is ignored, so
    // the display keeps updating.
    if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1))
    {
      if (ieee.Error_IEEEHandler() == 1)
        ; /* error ignored */
    }

    return ( 1 ); /* true */
  }// end of GetKey


/*-------------------------------------------------------------*/
  void PrepareScreen()
  { }

/*-------------------------------------------------------------*/
  void DisplayHelpPrompt()
  { }

/*-------------------------------------------------------------*/
  static String CalibString( int CalStatus ) 
  {
    // Maps the status codes returned by the CALI1311 calls to texts padded to one width. Any code
    // outside 0 to 6 gets the default text.
    switch (CalStatus)
    {
    case 0:
      return ("Calibr. not performed   ");
    case 1:
      return ("Calibration done        ");
    case 2:
      return ("Calibration out of range");
    case 3:
      return ("Unstable gas measurement");
    case 4:
      return ("Calibration timeout !   ");
    case 5:
      return ("Communication Error !   ");
    case 6:
      return ("Bad O2 phase !          ");
    default:
      return ("SW error: Illegal status");
    }
  }


/*-------------------------------------------------------------*/
  static void doZeroCHxCalibration()
  {
             // Preset to 1, so an early return below leaves a communication error recorded.
             ComError[0] = 1;
             String str1 = " Status: " + "Stopping 1313 Transmission";
             IntCalibFrameObj.intCalibStatusLabel.setText( str1 );

             timing.Wait( 100 );

             // Monitor output must stop before a calibration command is sent; the step is
             // abandoned if stopping fails.
             if( Measurement.SERIAL.Error_Stop1308Output() )
               return;

             String str2 = " Status: " + "CHx Zero Calibration started";
             IntCalibFrameObj.intCalibStatusLabel.setText( str2 );

             timing.Wait( 100 );

             CALI1311.Make_Zero_CHX_Calibration( StatusByte, E2PSuccess, ComError, SUPPARM.Port1308 );

             String str3 = " Status: " + CalibString( StatusByte[0] );
             IntCalibFrameObj.intCalibStatusLabel.setText( str3 );

             timing.Wait( 100 );
             // The H2O zero runs only if the CHx zero gave status 1, its EEPROM write succeeded
             // and no communication error occurred. For example, status 2 (out of range) stops
             // here and leaves that message showing.
             if ( StatusByte[0] != 1 )
               return;

             if ((( E2PSuccess[0] != 1 ) | ( ComError[0] == 1 )) )
               return;


             String str4 =  " Status: " + "H2O Zero Calibration started";
             IntCalibFrameObj.intCalibStatusLabel.setText( str4 );
             timing.Wait( 100 );

             CALI1311.Make_Zero_H2O_Calibration( StatusByte, E2PSuccess, ComError, SUPPARM.Port1308 );

             String str5 = " Status: " + CalibString( StatusByte[0] );
             IntCalibFrameObj.intCalibStatusLabel.setText( str5 );
             timing.Wait( 100 );

             String str6 = " Zero Calibration of CHx and H2O are finished";
             IntCalibFrameObj.intCalibStatusLabel.setText( str6 );
             timing.Wait( 100 );
  }


/*-------------------------------------------------------------*/
  static void doH2OGainCalibration()
  {

  ComError[0] = 1;
  String str1 = " Status: " + "Stopping 1313 Transmission";
  IntCalibFrameObj.intCalibStatusLabel.setText( str1 );

  if (Measurement.SERIAL.Error_Stop1308Output())
    return;

  String str2 = " Status: " + "H2O Gain Calibration started";
  IntCalibFrameObj.intCalibStatusLabel.setText( str2 );

  timing.Wait( 100 );

  // Uses the session's H2OCalVal, which comes from the setup dewpoint and barometric pressure.
  CALI1311.Make_H2O_Gain_Calibration(
             0.0,0.0,H2OCalVal,0.0,
             StatusByte,E2PSuccess,ComError,
             SUPPARM.Port1308,
             0, 4 );


  String str3 = " Status: (H2O Gain) " + CalibString( StatusByte[0] );
  IntCalibFrameObj.intCalibStatusLabel.setText( str3 );

  timing.Wait( 100 );
  }


/*-------------------------------------------------------------*/
  static void doH2OInterferensCalibration()
  {
  ComError[0] = 1;
  String str1 = " Status: " + "Stopping 1313 Transmission";
  IntCalibFrameObj.intCalibStatusLabel.setText( str1 );

  timing.Wait( 100 );

  if (Measurement.SERIAL.Error_Stop1308Output()) 
    return;

  String str2 = " Status: " + "H2O Interference Calibration on CHx started";
  IntCalibFrameObj.intCalibStatusLabel.setText( str2 );

  timing.Wait( 100 );

  CALI1311.Make_H2O_Interferens_Calibration( StatusByte, E2PSuccess, ComError, SUPPARM.Port1308 );

  String str3 = " Status:  (H2O Interference on CHx) " + CalibString( StatusByte[0] );
  IntCalibFrameObj.intCalibStatusLabel.setText( str3 );

  timing.Wait( 100 );
  }


/*-------------------------------------------------------------*/
  static void doCO2InterferensTempCalibration()
  {
  ComError[0] = 1;
  String str1 = " Status: " + "Stopping 1313 Transmission";
  IntCalibFrameObj.intCalibStatusLabel.setText( str1 );

  timing.Wait( 100 );

  if (Measurement.SERIAL.Error_Stop1308Output()) 
    return;

  String str2 = " Status: " +  "(CO2 Interference on CHx and H2O part one)  Calibration started";
  IntCalibFrameObj.intCalibStatusLabel.setText( str2 );

  timing.Wait( 100 );

  // Part one reports through its own array, CO2TempStatusByte, which is tested below.
  CALI1311.Make_CO2_Interferens_Temp_Cal( CO2TempStatusByte, ComError, SUPPARM.Port1308 );

  String str3 = " Status: " + "(CO2 Interference on CHx and H2O part one) " + CalibString( CO2TempStatusByte[0] );
  IntCalibFrameObj.intCalibStatusLabel.setText( str3 );

  timing.Wait( 100 );

  // Only status 1 (done) unlocks part two.
  if ( CO2TempStatusByte[0] == 1 )
    CO2IntTempDone = 1;
  }


/*-------------------------------------------------------------*/
  static void doCO2InterferensCalibration() 
  {
  // Part two runs only after part one succeeded; otherwise the user is told to run part one first.
  if ( CO2IntTempDone == 1 ) 
    {
     ComError[0] = 1;
     String str1 = 	 " Status: " + "Stopping 1313 Transmission";
     IntCalibFrameObj.intCalibStatusLabel.setText( str1 );
     timing.Wait( 100 );

     if( Measurement.SERIAL.Error_Stop1308Output() ) 
       return;

     String str2 = " Status: " + "(CO2 Interference on CHx and H2O part two) Calibration started";
     IntCalibFrameObj.intCalibStatusLabel.setText( str2 );
     timing.Wait( 100 );

     CALI1311.Make_CO2_Interferens_Calibration( SUPPARM.CO2IntCalVal, StatusByte, E2PSuccess, ComError, SUPPARM.Port1308 );

     String str3 = " Status: " + "(CO2 Interference on CHx and H2O part two) " + CalibString( StatusByte[0] );
     IntCalibFrameObj.intCalibStatusLabel.setText( str3 );
     timing.Wait( 100 );
    } 
  else 
    {
    // Without part one, the flags are preset, output is still stopped, and ComError is cleared
    // only if that stop succeeded.
    ComError[0] = 1;
    E2PSuccess[0] = 1;
    String str1 = " Status: " + "Part one must be performed first !";
    IntCalibFrameObj.intCalibStatusLabel.setText( str1 );

    timing.Wait( 100 );

    if( Measurement.SERIAL.Error_Stop1308Output() ) 
      return;

    ComError[0] = 0;
    }
  }

/*-------------------------------------------------------------*/
  static int Error_IntCalibration( )
  {
    int[] Refresh = new int[1],
          RefreshFCPU = new int[1];

    bz6009.offline1313_isPrinted = false;
    // Clock 7 times the retries of the port initialisation against the 12*1000 limit below.
    timing.ResetClock(7);
    boolean waiting = true;
    int init1313;
    do {
       System.out.println("timing.ElapsedTimeLong(7):"+timing.ElapsedTimeLong(7));
       // A result of 1 aborts, 2 means not ready and repeats the loop, and any other value
       // continues to start the measurement.
       init1313 = Measurement.SERIAL.Error_InitPort1308();
       // The session is also abandoned when calibration is switched off or 12*1000 has elapsed on
       // clock 7.
       if((init1313==1)|
          (bz6009.calibrating==0)|
          (timing.ElapsedTimeLong(7)>12*1000)) {
          System.out.println("Error_IntCalibration,leaving after Error_InitPort1308");
          if (Measurement.SERIAL.Error_ClosePort1308() == 1)
            ;   /* error ignored */
 
          // Force-closes the port if it is still flagged open after the normal close.
          if (SERIALOBJ.Port1308Open == 1)
            if (Measurement.SERIAL.Error_ClosePort1308_force() == 1)
              ;
 
          if ( (SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1))
           {
             ieee.TerminateIEEEHandler();
           }
 
          bz6009.measuring = 0;
          bz6009.stopping = 0;
          System.out.println("after while, stopping:"+bz6009.stopping);

          bz6009.startmeasurement.setEnabled(true);
          bz6009.setup.setEnabled(true);
          bz6009.exit.setEnabled(true);
          bz6009.startcalibration.setEnabled(true);
          bz6009.startintercalibration.setEnabled(true);
          bz6009.analogOutputSetup.setEnabled(true);
          bz6009.alarmRelaysSetup.setEnabled(true);
          bz6009.test1313.setEnabled(true);
          bz6009.clockAdjustment.setEnabled(true);
 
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


          // Shows the setup panel in place of the status and logo panels, matching the warning
          // that asks the user to check the COM port in setup.
          bz6009.me.remove(bz6009.statusPanel);
          bz6009.me.remove(bz6009.logoPane);
          bz6009.me.getContentPane().add(bz6009.setupPanel);
          bz6009.setupMenuSelected = true;         
          bz6009.me.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

            JOptionPane.showMessageDialog(bz6009.me,
     "Warning:\n1313 Fermentation Monitor not found.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",
              bz6009.appName,
              JOptionPane.WARNING_MESSAGE
               ); 
          bz6009.me.show();        
          bz6009.me.repaint();        
          bz6009.me.validate();        

             // Returns 0 rather than 1, so IntCalibration prints no monitor error for this path.
             return 0;
       }
       // For "not ready", the message is printed once per session through the waiting flag, and
       // the port is force-closed so the next attempt reopens it.
       if(init1313==2) {

          if(waiting) {
             bz6009.statusTextArea.append("Waiting 2 minutes for 1313 to be ready\n");
             waiting = false;
          }
          if (SERIALOBJ.Port1308Open == 1)  {
             Measurement.SERIAL.Error_ClosePort1308_force();
          }                  
       }

    } while(init1313==2);

    // Measurement and then H2O output must both start; either failing ends the session with 1.
    if (Measurement.SERIAL.Error_Start1308Measurement())
    {
      return ( 1 );
    }

    if (Measurement.SERIAL.Error_StartH2OOutput(100) == 1)
    {
      SERIALOBJ.MonitorError = "Error Starting 1313 transmission";
      return ( 1 );
    }

    // Cleared so GetKey shows no stale values before the first new set arrives.
    SERIALOBJ.GasValuesValid = 0;

    // For example, a dewpoint of 0 and a pressure of 1013 give about 0.0603.
    H2OCalVal = H2OConc(SUPPARM.Dewpoint, SUPPARM.BarPressure);

    StartStop1 = 0;
    StartStop2 = 0;
    StartStop3 = 0;
    StartStop4 = 0;
    StartStop5 = 0;
    Calibration = 0;

    bz6009.setSelected = true;

    // Swaps the status panel for the calibration panel and labels the CHx column with the selected
    // gas name.
    bz6009.me.remove(bz6009.statusPanel);
    bz6009.me.getContentPane().add(IntCalibFrameObj);
    IntCalibFrameObj.CHXNameLabel.setText( " " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " [%] " ); /* the gas the 1313 holds */
    bz6009.me.show();
    bz6009.stopcalibration.setEnabled(true);
    System.out.println("I:stopcalibration.setEnabled(true)");
    // 0 means no calibration is requested; the loop watches for a nonzero value.
    bz6009.intCalibType = 0;

    /* measurement loop */
    int test=1;
    int counter=0;
    do
    {
    if(test==1) {
      test =0;
    }
      ReceiveError = 0;

      // The display is refreshed only while no calibration step is active.
      if (bz6009.calibrate_active == 0)
        GetKey();

      Measurement.SERIAL.wait(10);

      if(bz6009.intCalibType>0) {   // calibnumbers 0=not pressed
                        // will be set back to 0 after 
                        // the Calibration is complete.

        bz6009.calibrate_active = 1;  

         // Refresh is switched off (0) before a step runs and back on (1) after it.
         if( Measurement.SERIAL.Error_Set77C25Refresh( 0 ) ) 
         {
           return ( 1 ); /* Error */
         }


         // Values outside 1 to 5 run no step, but the controls are still re-enabled and output is
         // still restarted below.
         switch( bz6009.intCalibType ) {
           case 1: doZeroCHxCalibration();
                   break;

           case 2: doH2OGainCalibration();
                   break;

           case 3: doH2OInterferensCalibration();
                   break;

           case 4: doCO2InterferensTempCalibration();
                   break;

           case 5: doCO2InterferensCalibration();
                   break;

                   
         }
         // Re-enables the inputs and start buttons after the step. Resetting intCalibType to 0
         // below stops the same step from running again on the next pass.
         IntCalibFrameObj.Channel1309TextField.setEnabled(true);
         IntCalibFrameObj.normTempH2OGainCalTextField.setEnabled(true);
         IntCalibFrameObj.normPressH2OGainCalTextField.setEnabled(true);
         IntCalibFrameObj.CO2IntCHxH2OCal2TextField.setEnabled(true);

         IntCalibFrameObj.startCHxH2OZeroCalButton.setEnabled(true);
         IntCalibFrameObj.startH2OGainCalButton.setEnabled(true);
         IntCalibFrameObj.startH2OIntCHxCalButton.setEnabled(true);
         IntCalibFrameObj.startCO2IntCHxH2OCal1Button.setEnabled(true);
         IntCalibFrameObj.startCO2IntCHxH2OCal2Button.setEnabled(true);

         bz6009.stopcalibration.setEnabled(true);
         System.out.println("J:stopcalibration.setEnabled(true)");
         bz6009.intCalibType = 0;
        
        if ( Refresh[0] != 1 )
          ;

        if ( RefreshFCPU[0] == 1 )
          ;

        // Restarts measurement, refresh and H2O output in that order, so GetKey receives values
        // again after the step.
        if( Measurement.SERIAL.Error_ShortStart1308Measurement() == 1 ){
          return ( 1 ); /* Error */
        }

        if( Measurement.SERIAL.Error_Set77C25Refresh( 1 ) ) 
        {
          return ( 1 ); /* Error */
        }


           if (Measurement.SERIAL.Error_StartH2OOutput(100) == 1)
           {
             SERIALOBJ.MonitorError = "Error Starting 1313 transmission";
             return ( 1 );
           }
        bz6009.calibrate_active = 0;
      }
      Calibration = 0;

      if(++counter==10) {
        counter=0;
       }

    } while(bz6009.calibrating==1);

    // Once calibrating is 0, output is stopped and the port closed; either failing returns 1.
    if (Measurement.SERIAL.Error_Stop1308Output())
      return ( 1 );
    if (Measurement.SERIAL.Error_ClosePort1308() == 1) return ( 1 );

    return ( 0 );
  }// end of INTCALIB::Error_IntCalibration

/*---------------------------------------------------------------------------*/
  void IntCalibration()
  {
    // Resets the per-session state, including the temperature slots and the part-one flag.
    KAL1311.ShowResults = SUPPARM.ShowCalResults;

    CALI1311.CHX_Temp[0] = 0.0;
    CALI1311.H2OA_Temp[0]  = 0.0;

    CO2IntTempDone = 0;

    int Exist1309 = 0;

    ieee.IEEEError = "OK";
    if (SUPPARM.Sampling == 1)
     {
       if (ieee.Error_InitIEEE() == 1)
         ;  /* remote can't be initialized  */
     }

    if (ieee.Error_Init1309s() == 1)
       ;  /* error ignored */

    // 1 if any of slots 1 to 3 is valid; slot 0 is not checked.
    Exist1309 = ((SUPPARM.Valid1309[1] == 1) |
                 (SUPPARM.Valid1309[2] == 1) |
                 (SUPPARM.Valid1309[3] == 1)) ? 1 : 0;
    System.out.println("is1309There:"+Exist1309);


    // The channel field is shown only when sampling is on and a 1309 exists.
    if ( (SUPPARM.Sampling == 0) |
         (Exist1309 == 0) )
    {
      IntCalibFrameObj.Channel1309TextField.setVisible( false );
      IntCalibFrameObj.Channel1309Label.setVisible( false );
    }
    else
    {
      IntCalibFrameObj.Channel1309TextField.setVisible( true );
      IntCalibFrameObj.Channel1309Label.setVisible( true );
    }

    // On error, MonitorError is printed only when both RS232Error and MonitorError differ from
    // "OK".
    if (Error_IntCalibration() == 1)
    {
      if( !(RS232A.RS232Error.equals("OK")) )  {
        if( !(SERIALOBJ.MonitorError.equals("OK")) ) {
          System.out.println( SERIALOBJ.MonitorError );
        }
      }
    }

    if (Measurement.SERIAL.Error_ClosePort1308() == 1)
      ;   /* error ignored */
    bz6009.stopping = 0;   /* the Stop handler waits for this: the port is closed now */

    // Setup is written back at the end of every session; a failure is ignored.
    if( SUPPARM.Error_WriteSetup() ) 
      ; /* non fatal error */

  }//end of IntCalibration

  } // end of class INTCALIB
