/*
 * Runs one gas-measurement session on a background thread. The constructor starts the thread, and
 * run calls MEASUREMENT, which resets shared state and calls RepeatedMeasurement once per outer
 * pass while bz6009.measuring stays 1. RepeatedMeasurement first prepares the session: it opens
 * the serial link, starts the monitor, opens the data file and the optional output port, and
 * rebuilds the channel, temperature and pressure selectors with their mapping arrays. It then
 * loops, reading gas words, scaling and averaging them into DBUF, DFILE and Protocol, and stepping
 * the scan channel in auto mode. State is shared through static fields here and in SUPPARM,
 * ProtocolRec, SERIALOBJ and bz6009. Failure paths return 1, and MEASUREMENT then logs the errors
 * and closes the port, files and output port.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * All measurement state below is static, so every instance shares it; an instance holds only its
 * thread name and the thread it started.
 */
class Measurement implements Runnable{
 /**
  * Passed to Error_Start1308Output: 20 when SUPPARM.AverTime is 0, otherwise 100. It is set once
  * per session and reused when output is restarted after a recovery or a channel step.
  */
 private static int SampleRate;
 /**
  * The Val fields hold the latest scaled reading. The Ave fields hold the per-channel averages
  * read back from Protocol when multipoint sampling is active.
  */
 private static double O2Ave,CO2Ave,VOCAve,O2Val,CO2Val,VOCVal;
 /**
  * Sum fields accumulate readings until AverTime of them are collected. SumF fields accumulate
  * pairs of raw readings when AverTime is 0.
  */
 private static double O2Sum,CO2Sum,VOCSum,O2SumF,CO2SumF,VOCSumF;
 /**
  * NoInSum and NoInSumF count the readings in the matching sums. CurrentTime counts readings
  * within one channel dwell in auto mode and cycles from 1 to SUPPARM.SamplingTime.
  */
 private static int NoInSum,NoInSumF,CurrentTime;
 /**
  * Last shown averaging and auto-mode states. The status labels are rewritten only when the
  * current value differs, so both fields start as the opposite of the current state to force the
  * first update.
  */
 private static int PrevOptoAveraging,PrevAutoMode;
 /**
  * Set to 1 at the start of each outer pass in MEASUREMENT and cleared after the first channel and
  * relay setup in RepeatedMeasurement.
  */
 private static int FirstMeasurement;

 /**
  * Maps a gas selector item to a zero-based channel: channelMapping[k] belongs to item k+1,
  * because item 0 is the fixed heading, and -1 marks an unused slot. Only the first 36 entries are
  * written.
  */
 public static int[] channelMapping=new int[72];
 /**
  * Maps a temperature selector index to a zero-based sensor number: six per board, 18 slots for
  * three boards, -1 when unused.
  */
 public static int[] tempMapping=new int[18];
 /**
  * Maps a pressure selector index to a board number from 1 to 3, or -1 when unused.
  */
 public static int[] pressMapping=new int[3];
 /**
  * Serial link to the gas monitor, shared by every method here; its static fields such as
  * Port1308Open and tryToRestart carry link state.
  */
 public static SERIALOBJ SERIAL=new SERIALOBJ();
 /**
  * Remote RS232 port object; it is force-closed here only when the remote output port cannot be
  * opened.
  */
 public static RS232A RS232AOBJ=new RS232A();
 /**
  * Parent frame for the board warning dialogs and the frame repainted after a pressure selector
  * reset.
  */
 static JFrame me;
 /**
  * Set to 1 by failure paths that already showed their own dialog. MEASUREMENT shows its generic
  * abort warning only while this is still 0.
  */
 static int userAbort;

 String name; // name of thread
 Thread t;

	/**
	 * The thread is started inside the constructor, so the measurement begins as soon as the
	 * object is built; callers must not call start again.
	 */
	Measurement(String threadname) {
		name=threadname;
		t=new Thread(this,name);
		System.out.println("New thread: "+t);
		t.start(); // start the thread
	}

	/**
	 * Runs the whole session on this thread; it returns when MEASUREMENT returns after a stop or
	 * an error.
	 */
	public void run() {
        MEASUREMENT();
	}
	/**
	 * Frequency is not used; each call gives the toolkit's default beep, so the beep patterns
	 * below differ only in their timing.
	 */
	private static void Sound(int Frequency){
	    Toolkit.getDefaultToolkit().beep();
	}
	/**
	 * Intentionally empty; it keeps the Sound/Wait/NoSound pairing in the beep patterns.
	 */
	private static void NoSound(){
	}

	/**
	 * Sleeps ten times the argument in milliseconds: Wait(20) pauses 200 ms and Wait(500) pauses 5
	 * s. An interrupt is printed and swallowed, so the pause can end early without the caller
	 * knowing.
	 */
	private static void Wait(int MilliSecs){
	    try{
	        Thread.sleep(10*MilliSecs);
		}
		catch (InterruptedException e){
		    System.out.println( " Measurement.sleep() interrupted");
		}

	}

	/**
	 * Two beeps with 50 ms pauses between them; used when the IEEE handler reports an error, just
	 * before RepeatedMeasurement returns 1.
	 */
	private static void IEEEBeep(){
	Sound(300);
	    Wait(5);
	NoSound();
	    Wait(5);
	Sound(300);
	    Wait(5);
	NoSound();
	}

	/**
	 * One beep followed by a 100 ms pause; played before the retry wait in MEASUREMENT when an
	 * error ended the previous pass.
	 */
	private static void RepBeep(){
	Sound(700);
	    Wait(10);
	NoSound();
	}

	/**
	 * One beep with a 50 ms pause; played when a reading is accepted despite an overrun or
	 * bad-terminator serial error.
	 */
	private static void ORBeep(){
	Sound(1000);
	    Wait(5);
	NoSound();
	}
//=================================================================
	private static void CalculateTimePerDiv(){
	// Fills SUPPARM.TimePerDiv for display. For multipoint sampling, each channel gets 50 × scan
	// length × SamplingTime divided by the number of separate runs it has in ScanArray. Slot 0
	// always gets AverTime × 50, sampling or not.
	int i; boolean Found;

	    Found=false;
	    // Both operands are comparisons, so the non-short-circuit & gives the same result as &&.
	    if ((SUPPARM.Sampling==1) & (SUPPARM.Exist1309==1)){
	        // Slots 0 to 36 are cleared, so channels absent from the scan keep 0 and are skipped
	        // by the conversion loop.
	        for (i=0; i<=36; i++){
	            SUPPARM.TimePerDiv[i]=0;
	        }
	        // The scan list is treated as circular. The first entry starts a run only if it
	        // differs from the last entry, so a run that wraps around the end is not counted
	        // twice. Example: ScanArray = {3,5,7,5}; entry 5 matches the last 5, so it is not
	        // counted here. The loop then counts 7 once and the trailing 5 once.
	        if (SUPPARM.ScanArray[1]!=SUPPARM.ScanArray[SUPPARM.ScanArray[0]]){
	            SUPPARM.TimePerDiv[SUPPARM.ScanArray[1]]=1;
	        }
	        if (SUPPARM.ScanArray[0]>1){
	            // Each entry that differs from its predecessor starts a new run of that channel;
	            // Found records that at least one such change exists.
	            for (i=2; i<=SUPPARM.ScanArray[0]; i++){
	                if (SUPPARM.ScanArray[i]!=SUPPARM.ScanArray[i-1]){
	                    SUPPARM.TimePerDiv[SUPPARM.ScanArray[i]]=SUPPARM.TimePerDiv[SUPPARM.ScanArray[i]]+1;
	                    Found=true;
	                }
	            }
	        }else{
	            // A one-entry scan gives that channel a single run.
	            SUPPARM.TimePerDiv[SUPPARM.ScanArray[1]]=1;
		}
	        // Several entries with no change between neighbours mean one channel fills the whole
	        // list, e.g. {3,4,4,4}, so that channel gets one run.
	        if ((SUPPARM.ScanArray[0]>1)&!Found){
	            SUPPARM.TimePerDiv[SUPPARM.ScanArray[1]]=1;
		}
	        for (i=1; i<36; i++){
	            // The array holds doubles, so > 0.1 is the nonzero test. Example: scan length 4,
	            // SamplingTime 10, two runs: 50·4·10/2 = 1000.
	            if (SUPPARM.TimePerDiv[i]>0.1){
	                SUPPARM.TimePerDiv[i]=50.0*SUPPARM.ScanArray[0]*SUPPARM.SamplingTime/SUPPARM.TimePerDiv[i];
	            }
	        }
	    }
	    SUPPARM.TimePerDiv[0]=SUPPARM.AverTime*50;
	}

	/**
	 * Answers a remote calibration request without calibrating. Every gas is flagged both unstable
	 * and unchanged, the request is cleared, and the calibration is marked finished. It returns
	 * false, so the caller goes on and resets the display buffer.
	 */
	private static boolean Error_RemoteCalibration(){
	    ProtocolRec.CalO2Unstable=1;
	    ProtocolRec.CalO2Unchanged=1;
	    ProtocolRec.CalCO2Unstable=1;
	    ProtocolRec.CalCO2Unchanged=1;
	    ProtocolRec.CalVOCUnstable=1;
	    ProtocolRec.CalVOCUnchanged=1;
	    ProtocolRec.Calibration=0;
	    ProtocolRec.CalFinished=1;
	return false;
	}

	/**
	 * Linear search of ScanArray[1..ScanArray[0]]; entry 0 holds the list length, so a length of 0
	 * always gives false.
	 */
	static boolean inUseChNo(int ChNo){
	int i;
	    for (i=1; i<=SUPPARM.ScanArray[0]; i++){
	        if (ChNo==SUPPARM.ScanArray[i]){
	            return true;
		}
	    }
	return false;
	}

	/**
	 * Board index = (channel−1)/12+1: channels 1–12 map to board 1, 13–24 to 2, 25–36 to 3.
	 * Returns 1 at the first scanned channel whose board flag is 0, after warning the user;
	 * returns 0 if all pass.
	 */
	private static int checkChannelIsLegal(){  // returns boolean (0/1)
	int i;

	    for (i=1; i<=SUPPARM.ScanArray[0]; i++){
            System.out.println("SUPPARM.ScanArray["+i+"]:"+SUPPARM.ScanArray[i]);
            System.out.println("SUPPARM.Valid1309["+((SUPPARM.ScanArray[i]-1)/12+1) + "]:" +SUPPARM.Valid1309[(SUPPARM.ScanArray[i]-1)/12+1]);
            if (SUPPARM.Valid1309[(SUPPARM.ScanArray[i]-1)/12+1]==0){
                JOptionPane.showMessageDialog(me,"Warning:\n1309 Multipoint Sampler not found.\nMeasurement is aborted.",bz6009.appName, JOptionPane.WARNING_MESSAGE); // Multiplexer Board
                return 1; //Error
            }
        }
    return 0; // ok
    }

	/**
	 * Collects which boards the scan needs but SUPPARM.Valid1309 reports missing. If any are
	 * missing it warns, clears autostart, and ends the whole process with System.exit, so the
	 * caller does not resume in that case.
	 */
	static void checkNeededMultiplexers() {
	int i,c;
    int iChannel;
        // mux[c] is 1 when board c+1 is needed and missing; each board is marked at most once.
        int[] mux = new int[3];
	    for (c=0; c<3; c++){
            mux[c]=0;
        }
	    for (i=1; i<=SUPPARM.ScanArray[0]; i++){//each channellabel
            iChannel=SUPPARM.ScanArray[i];

            // Channels outside 1–36 fall through all three ranges and mark nothing.
            if( iChannel >= 1 && iChannel <=12 ) {
                if(  mux[0]==0 && SUPPARM.Valid1309[1]==0 ){ //not found
                    mux[0]=1;
                }
            }
            else
                if( iChannel >= 13 && iChannel <=24 ) {
                if(  mux[1]==0 && SUPPARM.Valid1309[2]==0 ){ //not found
                    mux[1]=1;
                }
            }
            else
                if( iChannel >= 25 && iChannel <=36 ) {
                if(  mux[2]==0 && SUPPARM.Valid1309[3]==0 ){ //not found
                    mux[2]=1;
                }
            }
        }//each channelLabel

        // Builds the count and a comma list of missing boards. Example: boards 1 and 3 missing
        // gives count 2 and "1,3", which selects the plural message.
        int somethingNotFound =0;
        String multNoStr="";
        boolean found=false;
        for (c=0; c<3; c++){
            somethingNotFound = somethingNotFound + mux[c];
            if(mux[c]==1){
                if(found==false){
                    found=true;
                    multNoStr=""+(c+1);
                } else {
                   multNoStr=multNoStr+","+(c+1);
                }
            }
        }
        if(somethingNotFound>=1){
            if(somethingNotFound ==1){
                // When autostart is on, it is cleared and the setup written before the dialog, so
                // the next launch does not start measuring on its own; the write result is not
                // checked.
                if (SUPPARM.AutoStart==1){
                   SUPPARM.AutoStart=0;
                   if(SUPPARM.Error_WriteSetup()){
                    }
                   JOptionPane.showMessageDialog(me,"The following multiplexer number "+ multNoStr+" is not available\nPlease check cable connection and 1309 address\nDisabling autostart of BZ6009\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE); // Multiplexer Board
                } else {
                    JOptionPane.showMessageDialog(me,"The following multiplexer number "+ multNoStr+" is not available\nPlease check cable connection and 1309 address\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE); // Multiplexer Board
                }

            }else{ // somethingNotFound>1
                if (SUPPARM.AutoStart==1){
                   SUPPARM.AutoStart=0;
                   if(SUPPARM.Error_WriteSetup()){
                    }
                   JOptionPane.showMessageDialog(me,"The following multiplexer numbers "+ multNoStr+" is not available\nPlease check cable connections and 1309 addresses\nDisabling autostart of BZ6009\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE); // Multiplexer Board
                } else {
                   JOptionPane.showMessageDialog(me,"The following multiplexer numbers "+ multNoStr+" is not available\nPlease check cable connections and 1309 addresses\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE); // Multiplexer Board
                }

            }
            // Exits the JVM after the user dismisses the dialog; no port or file is closed on this
            // path.
            System.exit(0);
        }
}

	/**
	 * Returns the index of the first value 10 (line feed), which equals the number of characters
	 * before it. The buffer must contain a 10; otherwise the scan runs past the end and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int buflength(int[] MyBuf){
	int i;
	int p = 0;
	    boolean ready = false;
	    while (!ready){
	        if (MyBuf[p]==10){
	            ready=true;
	        }else{
	            p=p+1;
	        }
	    }
	i=p;
	return i;
	}

	/**
	 * True when i % 2 is 1. Java's % keeps the sign, so a negative odd value gives false. Callers
	 * use ODD(x >> n) to test bit n: for x = 8, 8 >> 3 = 1, so bit 3 is set.
	 */
	private static boolean ODD(int i){
	int j;
	    j=i%2;
	    if (j==1){
	return true;
	    }else{
		return false;
	    }

	}

	/**
	 * Converts a reply held as character codes into integers, stopping each field at a line feed
	 * (10). It returns true when a field is not a decimal integer, including an empty field. The
	 * inner scan stops on the line feed and the following read takes that same line feed, so the
	 * loop ends after one field. Only Message[0] is filled: "12\n" gives Message[0] = 12 and
	 * false.
	 */
	private static boolean error_convert2int(int[] SERIALMessage,int[] Message) {
	String ReadInt;
	int p, i, WrNo;

	WrNo = 0;
	p = 0;
	i = 0;
	    while (true){
        ReadInt = "";

        while (SERIALMessage[p] != 10) {
                ReadInt = ReadInt + (char) SERIALMessage[p++];
            }

        try {
                Message[WrNo] = Integer.parseInt(ReadInt);
            }

            catch (NumberFormatException e) {
                return true;
            }
            WrNo = WrNo + 1;
            i=SERIALMessage[p++];
            if (i == (10)){
                break;
            }
        }
        return false;
    }

/**
 * Prepares one session, then loops reading the monitor until bz6009.measuring becomes 0. Returns 0
 * after a normal stop and 1 on any failure. Many failure paths first restore the menus and show
 * their own dialog, setting userAbort so MEASUREMENT does not warn a second time.
 */
static int RepeatedMeasurement()
{
    boolean Receive,isThere1309;
	int i;

    // IEEE and board initialisation happen only for multipoint sampling; either failure returns 1
    // before any GUI change.
    if(SUPPARM.Sampling==1){
       if (ieee.Error_InitIEEE()==1)
           return 1; //Error;
       if (ieee.Error_Init1309s()==1)
           return 1; //Error;
    }

    // Non-short-circuit | evaluates all three flags; any valid board counts as present.
    if(SUPPARM.Valid1309[1] ==1 | SUPPARM.Valid1309[2]==1 | SUPPARM.Valid1309[3]==1)
        isThere1309=true;
    else
        isThere1309=false;

    if(SUPPARM.Sampling==1){
        // Can terminate the program when a needed board is missing.
        checkNeededMultiplexers();
    }
    if (isThere1309){
        // A scanned channel on a missing board aborts to the setup menu with the close button
        // disabled.
        if(checkChannelIsLegal()==1)
        {

        bz6009.measuring = 0;

        bz6009.stopping = 1;
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
        // The items are enabled and then disabled right below, so the net effect is that all of
        // them end up disabled while the setup panel is shown.
        bz6009.startmeasurement.setEnabled(true);
        bz6009.setup.setEnabled(true);
        bz6009.exit.setEnabled(true);
        bz6009.startcalibration.setEnabled(true);
        bz6009.startintercalibration.setEnabled(true);
        bz6009.analogOutputSetup.setEnabled(true);
        bz6009.alarmRelaysSetup.setEnabled(true);
        bz6009.test1313.setEnabled(true);
        bz6009.clockAdjustment.setEnabled(true);

        bz6009.me.remove(bz6009.statusPanel);
        bz6009.setup.setEnabled(false);
        bz6009.startmeasurement.setEnabled(false);
        bz6009.stopmeasurement.setEnabled(false);
        bz6009.exit.setEnabled(false);
        bz6009.startcalibration.setEnabled(false);
        bz6009.startintercalibration.setEnabled(false);
        bz6009.analogOutputSetup.setEnabled(false);
        bz6009.alarmRelaysSetup.setEnabled(false);
        bz6009.test1313.setEnabled(false);
        bz6009.clockAdjustment.setEnabled(false);
        bz6009.me.remove(bz6009.logoPane);
        bz6009.buildSetupMenuB();
        bz6009.me.getContentPane().add(bz6009.setupPanel);
        bz6009.setupMenuSelected=true;
        bz6009.me.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

        System.out.println("E,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
        bz6009.closeWindow = false;
        bz6009.me.show();
        bz6009.me.repaint();
        bz6009.me.validate();
        return 1; // Error;
        }
    }

    // Opens the serial port, retrying while the port reports a busy state (return value 2), within
    // the time limits below.
    System.out.println("before Error_InitPort1308");
    bz6009.statusTextArea.append("Opening COM" + SUPPARM.Port1308+" connection to 1313\n");
    int erri;
    bz6009.offline1313_isPrinted=false;
    // Timer 7 measures the total time spent trying to open the port.
    timing.ResetClock(7);
    boolean showOnce=true;
    do{
       System.out.println("timing.ElapsedTimeLong(7):"+timing.ElapsedTimeLong(7));
       erri=SERIAL.Error_InitPort1308();

        // & binds tighter than |, so this reads (erri==1 and over 5 s) or stop requested or over
        // 12 s in total. A failure (1) within the first 5 s neither aborts nor repeats, because
        // only 2 repeats the loop.
        if(erri==1 & timing.ElapsedTimeLong(7)>5*1000 | bz6009.measuring == 0 |  timing.ElapsedTimeLong(7)>12*1000){
            System.out.println("leaving after Error_InitPort1308");
                // Force-closes the port if it was left open so the next attempt starts from a
                // closed port.
                if(SERIALOBJ.Port1308Open==1){
                    System.out.println("calling ClosePort1308_force");
                    if(SERIAL.Error_ClosePort1308_force()==1){
                    }
                }
        bz6009.measuring = 0;

        bz6009.stopping = 1;
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
        Wait(20);
        bz6009.setup.setEnabled(false);
        bz6009.startmeasurement.setEnabled(false);
        System.out.println("A:startmeasurement.setEnabled(false)");
        bz6009.stopmeasurement.setEnabled(false);
        bz6009.exit.setEnabled(false);
        bz6009.startcalibration.setEnabled(false);
        bz6009.startintercalibration.setEnabled(false);
        bz6009.analogOutputSetup.setEnabled(false);
        bz6009.alarmRelaysSetup.setEnabled(false);
        bz6009.test1313.setEnabled(false);
        bz6009.clockAdjustment.setEnabled(false);

        bz6009.me.remove(bz6009.statusPanel);
        bz6009.me.remove(bz6009.logoPane);
        bz6009.buildSetupMenuB();
        bz6009.me.getContentPane().add(bz6009.setupPanel);
        bz6009.setupMenuSelected=true;
        bz6009.me.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

        System.out.println("D,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
        bz6009.closeWindow = false;

        // This path shows its own dialog, so userAbort is set to suppress the generic one in
        // MEASUREMENT.
        String message = "Warning:\n1313 Fermentation Monitor not found.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n";

        JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE); // No 1313
        userAbort=1;

        bz6009.me.show();
        bz6009.me.repaint();
        bz6009.me.validate();

        return 1; // Error;

        }
        // On a busy reply the wait notice is printed only once, and the port is force-closed so
        // the next Error_InitPort1308 reopens it; Wait(10) spaces the tries 100 ms apart.
        if (erri==2){
        // showWaitMsg
        if(showOnce){
            bz6009.statusTextArea.append("Waiting 2 minutes for 1313 to be ready\n");
            showOnce=false;
        }
        if(SERIALOBJ.Port1308Open==1){
          SERIAL.Error_ClosePort1308_force();// reset the port
        }
        }
        Wait(10);
    } while (erri==2);
    boolean MeasurementError;
    // The retry flag is cleared before the first start, so only failures during the read loop can
    // request a restart.
    SERIALOBJ.tryToRestart=0;
    // Returns true on failure; on failure the port is force-closed, the idle menus are restored
    // and the logo panel returns.
    MeasurementError=SERIAL.Error_Start1308Measurement();
    if(MeasurementError)
    {
            System.out.println("leaving after Error_Start1308Measurement");
                if(SERIALOBJ.Port1308Open==1){
                    System.out.println("calling ClosePort1308_force");
                    if(SERIAL.Error_ClosePort1308_force()==1){
                    }
                }
        bz6009.measuring = 0;

        bz6009.stopping = 1;
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
        Wait(20);
        bz6009.setSelected=false;
        bz6009.setupMenuSelected=false;
        bz6009.startmeasurement.setEnabled(true);
        bz6009.setup.setEnabled(true);
        bz6009.exit.setEnabled(true);
        bz6009.startcalibration.setEnabled(true);
        bz6009.startintercalibration.setEnabled(true);
        bz6009.analogOutputSetup.setEnabled(true);
        bz6009.alarmRelaysSetup.setEnabled(true);
        bz6009.test1313.setEnabled(true);
        bz6009.clockAdjustment.setEnabled(true);
        bz6009.stopmeasurement.setEnabled(false);

        bz6009.me.remove(bz6009.statusPanel);
        bz6009.me.getContentPane().add(bz6009.logoPane);
        // Closing the window is allowed again because no measurement is running after this abort.
        bz6009.me.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

        System.out.println("D,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
        bz6009.closeWindow = true;

        String message = "Warning:\nMeasurement could not be started.\nMeasurement is aborted.\nPlease run a test of the 1313 monitor from the utilities menu\n";
        JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE);

        userAbort=1;

        bz6009.me.show();
        bz6009.me.repaint();

        return 1; // Error
    } else if (!SERIALOBJ.Warning1308.equals("OK")){
        bz6009.statusTextArea.setText("");
        bz6009.statusTextArea.setForeground(Color.blue);
        bz6009.statusTextArea.append("1313 warning/errors\n"+ SERIALOBJ.Warning1308);
        bz6009.me.repaint();
        Wait(500);
        bz6009.statusTextArea.setForeground(Color.black);
        bz6009.me.repaint();
    }
    // A true result from opening the data file takes the abort path. The menu items are enabled
    // and then disabled below, so all end disabled, including stop, and the logo panel is shown.
    if( DFILE.Escaped_OpenDatafile()){
        System.out.println("meas,Escaped_OpenDatafile:true\n");
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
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
        bz6009.exit.setEnabled(false);
        bz6009.startcalibration.setEnabled(false);
        bz6009.startintercalibration.setEnabled(false);
        bz6009.analogOutputSetup.setEnabled(false);
        bz6009.alarmRelaysSetup.setEnabled(false);
        bz6009.test1313.setEnabled(false);
        bz6009.clockAdjustment.setEnabled(false);
        bz6009.stopmeasurement.setEnabled(false);

        bz6009.me.remove(bz6009.statusPanel);
        bz6009.me.repaint();
        bz6009.me.getContentPane().add(bz6009.logoPane);
        bz6009.me.repaint();
        bz6009.me.validate();

        bz6009.me.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
        bz6009.closeWindow = true;
        userAbort=1;

        return 1; // Error
     }else{
        System.out.println("meas,Escaped_OpenDatafile:false\n");
    }

    // From here the session counts as running; MeasInProgress is saved with the setup and cleared
    // again at the end of MEASUREMENT.
    bz6009.stopmeasurement.setEnabled(true);
    SUPPARM.MeasInProgress = true;
    if (SUPPARM.Error_WriteSetup()){
    }
    System.out.println("meas,SUPPARM.DataOutput:"+SUPPARM.DataOutput+"\n");
    // Unlike the Error_ calls above, Error_InitOutPort signals failure with false. On failure the
    // remote RS232 port is force-closed and the setup menu is shown.
    if (SUPPARM.DataOutput == 1){
        if( !(Protocol.Error_InitOutPort()) )
        {
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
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
        bz6009.exit.setEnabled(false);
        bz6009.startcalibration.setEnabled(false);
        bz6009.startintercalibration.setEnabled(false);
        bz6009.analogOutputSetup.setEnabled(false);
        bz6009.alarmRelaysSetup.setEnabled(false);
        bz6009.test1313.setEnabled(false);
        bz6009.clockAdjustment.setEnabled(false);

        bz6009.stopmeasurement.setEnabled(false);
        bz6009.me.remove(bz6009.statusPanel);

        bz6009.buildSetupMenuB();
        bz6009.me.getContentPane().add(bz6009.setupPanel);
        bz6009.setupMenuSelected=true;
        bz6009.me.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

        System.out.println("C,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
        bz6009.closeWindow = false;
        bz6009.me.show();
        bz6009.me.repaint();

        String message = "Warning:\nRemote Process Control Computer not found.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n";

        JOptionPane.showMessageDialog(Measurement.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE); // No RS232 remote port

            RS232AOBJ.Error_Close_Com_Force();

            return 1; // Error;
        }
            // With a remote port open, channel stepping follows the remote requests. Without one,
            // the output port is closed and ForcedAutoMode makes the code step channels by itself.
            SUPPARM.ForcedAutoMode = 0;
    }else{
        Protocol.Error_CloseOutPort(0);
        SUPPARM.ForcedAutoMode = 1;
    }

    if (SUPPARM.AverTime==0)
    {
        SampleRate=20;
    }else{
        SampleRate=100;
    }

    // Starts the monitor's periodic data output at SampleRate; on failure MonitorError is set for
    // MEASUREMENT to log.
    if (SERIAL.Error_Start1308Output(SampleRate))
    {
    SERIALOBJ.MonitorError="Error Starting 1313 transmission";
    return 1; // Error
    }

    // An ESC key already read before the loop cancels the session.
    if (timing.Key==constant.ESC)
    {
    return 1; // Error
    }
    timing.ReducedKeyb();
    timing.CtrlQESC=1;
    // Display divisions are computed before the loop so the buffers use the current scan list.
    CalculateTimePerDiv();

    // Starting at SamplingTime makes the first increment in auto mode wrap CurrentTime to 1.
    CurrentTime=SUPPARM.SamplingTime;
    if (SUPPARM.AutoMode==1| SUPPARM.ForcedAutoMode==1){
        // In auto mode averaging starts off and is switched on once CurrentTime reaches SetupTime.
        ProtocolRec.Averaging=0;
    }
    SERIALOBJ.GasValuesValid=0;
    DBUF.ResetBuf(SUPPARM.ShownChannel);
    // Both previous-state fields are set to the opposite of the current state so the first loop
    // pass writes the status labels.
    if (ProtocolRec.Averaging==1){
        PrevOptoAveraging=0;
    }else{
        PrevOptoAveraging=1;
    }
    if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
        PrevAutoMode=0;
    }else{
        PrevAutoMode=1;
    }

    // The selectors are emptied and rebuilt for this session so their indices match the mapping
    // arrays filled below.
    bz6009.GasChNoChoice.removeAllItems();
    bz6009.PressNoChoice.removeAllItems();
    bz6009.TempNoChoice.removeAllItems();

    System.out.println( "**********PH3***multSensorCount:"+bz6009.multSensorCount+" Sampling:"+SUPPARM.Sampling);

    System.out.println("SUPPARM.Valid1309[1]:"+SUPPARM.Valid1309[1]);

    int is1309There=0;
    if(SUPPARM.Valid1309[1] ==1 | SUPPARM.Valid1309[2]==1 | SUPPARM.Valid1309[3]==1)
        is1309There=1;

    System.out.println("is1309There:"+is1309There);

    // Without sampling or without any board, the pressure and temperature selectors hold one
    // "Unavailable" item and are hidden.
    if(SUPPARM.Sampling==0 | is1309There==0) {
        bz6009.PressNoChoice.addItem("Unavailable");
    }

    if(SUPPARM.Sampling==0 | is1309There==0) {
        bz6009.TempNoChoice.addItem("Unavailable");
    }

    if(SUPPARM.Sampling==0 | is1309There==0) {
        bz6009.TempNoText.setVisible(false);
        bz6009.PressNoText.setVisible(false);
        bz6009.TempNoChoice.setVisible(false);
        bz6009.PressNoChoice.setVisible(false);
        bz6009.TempText.setVisible(false);
        bz6009.TempTextVal.setVisible(false);
        bz6009.PressText.setVisible(false);
        bz6009.PressTextVal.setVisible(false);

        bz6009.sampleChannelLabel.setText("Sampling:");
    } else {
        bz6009.TempNoText.setVisible(true);
        bz6009.PressNoText.setVisible(true);
        bz6009.TempNoChoice.setVisible(true);
        bz6009.PressNoChoice.setVisible(true);
        bz6009.TempText.setVisible(true);
        bz6009.TempTextVal.setVisible(true);
        bz6009.PressText.setVisible(true);
        bz6009.PressTextVal.setVisible(true);

        bz6009.CO2Text.setVisible(true);
        bz6009.CO2ValText.setVisible(true);
        bz6009.O2Text.setVisible(true);
        bz6009.O2ValText.setVisible(true);
        bz6009.CHxText.setVisible(true);
        bz6009.CHxValText.setVisible(true);

        bz6009.sampleChannelLabel.setText("Active Channel:");
    }

    // Every temperature and pressure slot starts as -1; only present boards overwrite their slots
    // below.
    for(i=0;i<=17;i++){
        tempMapping[i]=-1;
    }
    for(i=0;i<=2;i++){
        pressMapping[i]=-1;
    }


    String str;
    // Item 0 is a fixed heading, so gas channel entries start at index 1 and are offset by one
    // from channelMapping.
    bz6009.GasChNoChoice.addItem( "1313 Channel" );

    int chIndex=0;
    int tempIndex=0;
    int pressIndex=0;
     int indexToSelect=-1;
    int counter;

    System.out.println("SUPPARM.Sampling:"+SUPPARM.Sampling);
    if(SUPPARM.Sampling==1) {
        for(int j=1;j<=3;j=j+1){
            System.out.println("SUPPARM.Valid1309["+j+"]:"+SUPPARM.Valid1309[j]);
            // A present board adds one pressure entry plus six temperature entries numbered
            // (j−1)·6+t with zero-based mapping. Example: board 2 lists temperatures 7–12 mapped
            // to 6–11.
            if(SUPPARM.Valid1309[j]==1){
                str=""+j;
                bz6009.PressNoChoice.addItem( "1309 "+str);
                pressMapping[pressIndex]=j;
                pressIndex++;

                for(int t=1;t<=6;t=t+1){
                    str=""+((j-1)*6+t);
                    bz6009.TempNoChoice.addItem( str );
                    tempMapping[tempIndex]=(j-1)*6+(t-1);
                    tempIndex++;
                }
                // Only channels of this board that appear in the scan list get a gas entry.
                // Example: board 2, k = 3 lists "15" mapped to 14. If the saved ShownChannel is
                // 15, the selection index becomes chIndex+1 because of the heading item.
                for(int k=1;k<=12;k=k+1){
                    if( inUseChNo( (j-1)*12+k ) == true ){

                        str=""+((j-1)*12+k);
                        bz6009.GasChNoChoice.addItem( str );
                        channelMapping[chIndex]=(j-1)*12+(k-1);
                        if (SUPPARM.ShownChannel-1==channelMapping[chIndex]){
                            indexToSelect=chIndex+1;
                            System.out.println("meas.java,indexToSelect:"+indexToSelect);
                            System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" channelMapping["+chIndex+"]:"+channelMapping[chIndex]);
                        }
                        chIndex++;
                    }
                }

            } else
            if(j!=1 && !(SUPPARM.Valid1309[2]==0 && j==2)) {
                pressMapping[pressIndex]=j;
                pressIndex++;

                for(int t=1;t<=6;t=t+1){
                    tempMapping[tempIndex]=-1;
                    tempIndex++;
                }
                for(int k=1;k<=12;k=k+1){
                       channelMapping[chIndex]=-1; // not in use
                        chIndex++;
                }
            }
        }//for - up to 3 1309s
    }//if sampling
    // Pads the remaining gas slots up to 36 with -1.
    for(counter=chIndex;counter<36;counter++){
       channelMapping[chIndex]=-1; // not in use
       chIndex++;
    }
    for(counter=0;counter<3;counter++){
       System.out.println("pressMapping["+counter+"]:"+pressMapping[counter]);
    }
    for(counter=0;counter<18;counter++){
       System.out.println("tempMapping["+counter+"]:"+tempMapping[counter]);
    }

    for(counter=0;counter<36;counter++){
       System.out.println("channelMapping["+counter+"]:"+channelMapping[counter]);
    }

    System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" bz6009.GasChNoChoice.getItemCount():"+bz6009.GasChNoChoice.getItemCount());
    System.out.println("meas.java,B,indexToSelect:"+indexToSelect);
    // The saved channel is selected only if it was found; otherwise the heading item is selected
    // and ShownChannel falls back to 0.
    if( bz6009.GasChNoChoice.getItemCount() > 1  && indexToSelect !=-1)
    {
        System.out.println("meas.java:indexToSelect:"+indexToSelect+" itemCount:"+bz6009.GasChNoChoice.getItemCount());
        bz6009.GasChNoChoice.setSelectedIndex( indexToSelect );
    }
    else
    {
        bz6009.GasChNoChoice.setSelectedIndex(0);

    SUPPARM.ShownChannel=0;
    }

    if( SUPPARM.Sampling==1) {
        // ShownPress is used as a one-based selector index here, with index 0 as fallback.
        // Example: boards 1 and 3 present give two items; ShownPress 3 gives index 2, which is not
        // below 2, so item 0 is selected.
        if(bz6009.PressNoChoice.getItemCount()>0){
            System.out.println("ShownPress:"+SUPPARM.ShownPress+" count:"+ bz6009.PressNoChoice.getItemCount());
            if(SUPPARM.ShownPress-1<bz6009.PressNoChoice.getItemCount()){
                bz6009.PressNoChoice.setSelectedIndex(SUPPARM.ShownPress-1);
            }else{
                bz6009.PressNoChoice.setSelectedIndex(0);
            }
        }
        if(bz6009.TempNoChoice.getItemCount()>0){
            System.out.println("ShownTemp:"+SUPPARM.ShownTemp+" count:"+ bz6009.TempNoChoice.getItemCount());
            // Sampling is 1 inside this block, so the test reduces to multSensorCount not being 0
            // before restoring the saved temperature selection.
            if(!(SUPPARM.Sampling == 0 | (SUPPARM.Sampling == 1 & bz6009.multSensorCount==0))){
                bz6009.TempNoChoice.setSelectedIndex(SUPPARM.ShownTemp-1);
            }
        }
        System.out.println("***TODO**,bz6009.PressNoChoice.getItemCount():"+bz6009.PressNoChoice.getItemCount());
        // No present board means no pressure entry, so the board number panels are hidden.
        if(bz6009.PressNoChoice.getItemCount()==0){
            bz6009.multNumberPanel.setVisible(false);
            bz6009.multNumberPanelB.setVisible(false);
            bz6009.multNumberTextField.setVisible(false);
        }
    }

    // Switches the frame from the status panel to the measurement window before the first reading.
    bz6009.setSelected=true;
    bz6009.me.remove(bz6009.statusPanel);
    bz6009.me.getContentPane().add(bz6009.measWindow);
    bz6009.me.show();

   // Both averaging stages start empty each session, so readings from an earlier session never mix
   // in.
   O2SumF=0;
   CO2SumF=0;
   VOCSumF=0;
   NoInSumF=0;
   O2Sum=0;
   CO2Sum=0;
   VOCSum=0;
   NoInSum=0;
   // Timer 6 is reset at the start and again on every valid reading.
   timing.ResetClock(6);
   boolean firstPass=true;

    boolean pressUnitPending;
    // Without sampling and without sensors, the unit labels are blanked once in the loop; these
    // flags make that happen only on the first pass.
    if(SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {
        pressUnitPending=false;
    } else{
        pressUnitPending=true;
    }

    boolean tempUnitPending;
    if(SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {
        tempUnitPending=false;
    } else{
        tempUnitPending=true;
    }

    System.out.println("SUPPARM.Sampling:"+SUPPARM.Sampling+" bz6009.multSensorCount:"+bz6009.multSensorCount);

   // One pass per reply from the monitor; the protocol handler is served at the start and end of
   // each pass.
   do // not finish measurement until bz6009.measuring = 0
   {
    Protocol.ProtocolHandler(true);
    // A receive error may carry a restart request. If so, the status panel replaces the
    // measurement window while the start command is retried.
    if(SERIAL.Error_Receive1308Data()==1) { //Error
        if(SERIALOBJ.tryToRestart==1) {
            bz6009.me.remove(bz6009.measWindow);
            bz6009.me.getContentPane().add(bz6009.statusPanel);
            bz6009.statusTextArea.setText("");
            bz6009.statusTextArea.setForeground(Color.blue);
            bz6009.me.repaint();
        }
        boolean recovered=false;
        while(SERIALOBJ.tryToRestart==1) {

                // The attempt number is 3 − tryToRestartCount + 1: a count of 3 prints "1st", 2
                // prints "2nd", 1 prints "3rd". Other counts print nothing.
                if( 3-SERIALOBJ.tryToRestartCount+1==1) {
                    bz6009.statusTextArea.append("Trying to restart "+(3-SERIALOBJ.tryToRestartCount+1)+"st time"+"\n");
                }else if( 3-SERIALOBJ.tryToRestartCount+1==2) {
                    bz6009.statusTextArea.append("Trying to restart "+(3-SERIALOBJ.tryToRestartCount+1)+"nd time"+"\n");
                }else if( 3-SERIALOBJ.tryToRestartCount+1==3) {
                    bz6009.statusTextArea.append("Trying to restart "+(3-SERIALOBJ.tryToRestartCount+1)+"rd time"+"\n");
                }
                bz6009.me.repaint();
            boolean  MeasErr=SERIAL.Error_Start1308Measurement();
            if(MeasErr) // true == Error
            {
                if( SERIALOBJ.tryToRestart==1) {
                    if( !SERIALOBJ.Warning1308.equals("OK") ){
                        bz6009.statusTextArea.append("1313 warning/errors\n"+ SERIALOBJ.Warning1308);
                        bz6009.me.repaint();
                    }
                    // Each failed restart uses up one try. When the count reaches 0 the retry flag
                    // is cleared and the abort path below runs.
                    SERIALOBJ.tryToRestartCount--;
                    if(SERIALOBJ.tryToRestartCount==0)
                        SERIALOBJ.tryToRestart=0;
                }
                if  (SERIALOBJ.tryToRestart==0) {
                    String[] InitWarnPtr = new String[1];

                    SERIAL.Error_1308Warning(InitWarnPtr);

                    System.out.println("leaving after Error_Start1308Measurement");
                    if(SERIALOBJ.Port1308Open==1){
                        System.out.println("calling ClosePort1308_force");
                        if(SERIAL.Error_ClosePort1308_force()==1){
                        }
                    }

                    bz6009.measuring = 0;

                    bz6009.stopping = 1;
                    bz6009.stopping = 0;

                    System.out.println("after while, stopping:" + bz6009.stopping);
                    Wait(20);
                    bz6009.setSelected=false;
                    bz6009.setupMenuSelected=false;
                    bz6009.startmeasurement.setEnabled(true);
                    bz6009.setup.setEnabled(true);
                    bz6009.exit.setEnabled(true);
                    bz6009.startcalibration.setEnabled(true);
                    bz6009.startintercalibration.setEnabled(true);
                    bz6009.analogOutputSetup.setEnabled(true);
                    bz6009.alarmRelaysSetup.setEnabled(true);
                    bz6009.test1313.setEnabled(true);
                    bz6009.clockAdjustment.setEnabled(true);
                    bz6009.stopmeasurement.setEnabled(false);

                    String message = "Warning:\nMeasurement could not be started.\nMeasurement is aborted.\nPlease run a test of the 1313 monitor from the utilities menu\n";
                    JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE);

                    bz6009.me.remove(bz6009.statusPanel);
                    bz6009.me.getContentPane().add(bz6009.logoPane);
                    bz6009.me.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

                    System.out.println("D2,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
                    bz6009.closeWindow = true;
                    userAbort=1;

                    bz6009.me.show();
                    bz6009.me.repaint();
                    return 1; // Error
                }
                // Retries the start command while tryToRestart is still 1.
                continue;
            }//MeasErr
            // A successful restart puts the measurement window back and restarts periodic output;
            // the receive error is then not treated as fatal.
            recovered=true;
            SERIALOBJ.tryToRestart=0;

            bz6009.me.remove(bz6009.statusPanel);
            bz6009.me.getContentPane().add(bz6009.measWindow);
            bz6009.me.repaint();

            if (SERIAL.Error_Start1308Output(SampleRate))
            {
              SERIALOBJ.MonitorError="Error Starting 1313 transmission";
              return 1; // Error
            }
        }//tryToRestart
        // These two serial errors are tolerated: the reading is still used, a beep sounds, and the
        // error is logged if error logging is on. Any other error ends the session unless a
        // restart just succeeded.
        if(RS232A.RS232Error=="PC RS232 Error : Overrun error  " | RS232A.RS232Error=="Bad B_O char. -  LF expected."){
            SERIALOBJ.GasValuesValid=1;
            ORBeep();
            if( SUPPARM.ErrorLog)
                SUPPARM.WriteErrorFile(RS232A.RS232Error);
        }else if(!recovered){
            return 1; // Error
        }

    }else{ //no error on all 1308s
        SERIALOBJ.GasValuesValid=1;
    }
    // Scales the raw words and feeds the two averaging stages. With AverTime 0, raw readings are
    // paired first, and each completed pair then passes through the AverTime stage.
    if(SERIALOBJ.GasValuesValid==1) {
        timing.ResetClock(6);

        // Raw words become values by fixed divisors, e.g. O2Word 4915 / 245.75 = 20.0. The VOC
        // value also scales by column 1 of the VOCData row selected by VOCIndex.
        O2Val=SERIALOBJ.O2Word/245.75;
        CO2Val=SERIALOBJ.CO2Word/2457.5;
        VOCVal=SERIALOBJ.VOCInt*constant.VOCData[SUPPARM.VOCIndex][1]/24575.0;

        // With AverTime 0, each raw reading goes straight to buffer channel 0 and, without
        // multipoint sampling, to the data file. Every second reading releases the pair average;
        // odd readings leave GasValuesValid at 0 so the stage below is skipped.
        if (SUPPARM.AverTime==0)
        {
            SERIALOBJ.GasValuesValid=0;
            O2SumF=O2SumF+O2Val;
            CO2SumF=CO2SumF+CO2Val;
            VOCSumF=VOCSumF+VOCVal;
            NoInSumF=NoInSumF+1;
            // The sum above already took the unclamped value; only the value written to the buffer
            // and file is clamped at 0.
            if (VOCVal<0)
                VOCVal=0;
           DBUF.WriteBuf(0,SERIALOBJ.CO2Word,SERIALOBJ.O2Word,SERIALOBJ.VOCWord);

           if(!(SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)) {
                DFILE.UpdateDatafileLine(0,O2Val,CO2Val,VOCVal);
            }
            if (NoInSumF==2) // average of two readings
            {
                O2Val=O2SumF/NoInSumF;
                CO2Val=CO2SumF/NoInSumF;
                VOCVal=VOCSumF/NoInSumF;
                if (VOCVal<0)
                    VOCVal=0;
                SERIALOBJ.GasValuesValid=1;
                O2SumF=0;
                CO2SumF=0;
                VOCSumF=0;
                NoInSumF=0;
            }
        }

        // The second stage: each accepted value goes to Protocol at once and into the sums. Every
        // AverTime values, the average is written to buffer channel 0 and, when not sampling, to
        // the file.
        if (SERIALOBJ.GasValuesValid==1) {
            SERIALOBJ.GasValuesValid=0;

            O2Sum=O2Sum+O2Val;
            CO2Sum=CO2Sum+CO2Val;
            VOCSum=VOCSum+VOCVal;
            NoInSum=NoInSum+1;
            if (VOCVal<0)
                VOCVal=0;
            Protocol.UpdateGas(O2Val,CO2Val,VOCVal);
            if (SUPPARM.AverTime!=0 & NoInSum==SUPPARM.AverTime) {
                if (VOCSum<0)
                    VOCSum=0;

                // Averages are converted back to raw word units for DBUF. Example: O2Sum 100 over
                // 5 readings gives 245.75 × 100 / 5 = 4915.
                DBUF.WriteBuf(0,(int)Math.round((2457.5*CO2Sum)/NoInSum),(int)Math.round((245.75*O2Sum)/NoInSum),(int)Math.round(24575.0/constant.VOCData[SUPPARM.VOCIndex][1]*VOCSum/NoInSum));
                if(!(SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)) {
                        DFILE.UpdateDatafileLine(0,O2Sum/NoInSum,CO2Sum/NoInSum,VOCSum/NoInSum);
                }

                O2Sum=0;
                CO2Sum=0;
                VOCSum=0;
                NoInSum=0;
            }
            // Auto-mode dwell. Example with SamplingTime 10 and SetupTime 4: readings 1–3 run
            // without averaging, 4–10 with it, and at 10 the scan pointer moves to the next
            // channel.
            if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
                CurrentTime=CurrentTime+1;
                if (CurrentTime>SUPPARM.SamplingTime){
                    CurrentTime=1;
                }
                if (CurrentTime>=SUPPARM.SetupTime){
                    ProtocolRec.Averaging = 1;
                }
                if (CurrentTime==SUPPARM.SamplingTime){
                    SUPPARM.FormerScanChannel=SUPPARM.ScanArray[SUPPARM.ScanPointer];
                    SUPPARM.ScanPointer=SUPPARM.ScanPointer+1;
                    // Past the end of the scan list the pointer wraps to 1, and channel changes
                    // queued by Splice are applied only at this wrap point.
                    if (SUPPARM.ScanPointer>SUPPARM.ScanArray[0]){
                        SUPPARM.ScanPointer=1;
                        if (Splice.UpdateChannels==1){
                            Protocol.UpdateChannelsFromIfc();
                            Splice.UpdateChannels=0;
                        }
                    }

                    ProtocolRec.Averaging=0;
                    // Sends S_O; and then polls the I_S? status before restarting output.
                    // soutput_timeout allows 100 polls of about 10 ms each for the first reply.
                    SERIAL.write("S_O;");
                    int error=1;
                    int soutput_timeout=100;
                    int index=0;
                    int[] SMessage;

                    while (true)
                    {
                      // A failed write ends the pass with return value 1.
                      if( !SERIAL.write("I_S?;")) {
                        return error;
                        }
                      // poll for the answer, serving the protocol meanwhile
                      while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                          Protocol.ProtocolHandler(timing.OutPortOpen);
                          try{
                          Thread.sleep(10);
                    }
                    catch(InterruptedException e){}
                    soutput_timeout--;
                    }

                    if (SMessage==null) {
                        return error;
                    }
                      // The first reply character must be '0' or '1' (codes 48 and 49); anything
                      // else returns 1.
                      if (! (SMessage[0]>=48 & SMessage[0]<=49))
                      {
          System.out.println("C,inputQueue.size():"+SERIALOBJ.inputQueue.size());
                        return error;
                      }
                     if (true)
                     {
                      String warning="OK";
                      int warningbits;
                        int[] intData = new int[2];
                      // Character 4 of the status reply, '0' or '1', decides whether warnings are
                      // fetched. With '1', the summary register E_S_R? W is read; any other value
                      // skips the warning queries.
                      if (SMessage[4]==48)
                      {
                        ProtocolRec.Error1308=0;
                      }else if (SMessage[4]==49)
                        {
                          Receive=SERIAL.write("E_S_R? W;");
                          if( !Receive) {
                            return error;
                        }   soutput_timeout = 100;
                        while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;
                    }
                      // Only intData[0] is used, and only a parse failure stops the pass.
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/

                        warningbits = intData[0];

                        // Bits are split off lowest first with modulo tests, each subtracting its
                        // bit before the next test. Example: 5 gives 5 % 2 = 1, so W_MI is set and
                        // 4 remains; 4 % 4 = 0 skips W_M_P; 4 % 8 = 4 sets W_M_MIS.
                        boolean W_MI  = false;
                        if  (warningbits % 2 == 1)    // warningbits "AND" 1 -> bit 0
                        {W_MI  = true; warningbits -= 1;}
                        boolean W_M_P = false;
                        if  (warningbits % 4 == 2)    // warningbits "AND" 2 -> bit 1
                        {W_M_P = true; warningbits -= 2;}
                        boolean W_M_MIS = false;
                        if  (warningbits % 8 == 4)    //warningbits "AND" 4  -> bit 2
                        {W_M_MIS = true; warningbits -= 4;}
                        boolean W_M_T = false;
                        if  (warningbits % 16 == 8)    // warningbits "AND" 8 -> bit 3
                        {W_M_T = true; warningbits -= 8;}
                        boolean W_M_MIC = false;
                        if  (warningbits % 32 == 16)    // warningbits "AND" 16 -> bit 4
                        {W_M_MIC = true; warningbits -= 16;}
                        boolean W_MES = false;
                        if  (warningbits % 64 == 32)    // warningbits "AND" 32 -> bit 5
                        {W_MES = true; warningbits -= 32;}
                        boolean W_R = false;
                        if  (warningbits % 128 == 64)    // warningbits "AND" 64 -> bit 6
                        {W_R = true; warningbits -= 64;}
                        boolean W_MEM = false;
                        if  (warningbits % 256 == 128)    // warningbits "AND" 128 -> bit 7
                        {W_MEM = true;  warningbits -= 128;}


                        // Each set summary bit triggers a detail query for its group, using the
                        // same write, poll and parse steps; its eight bits append text lines to
                        // warning.
                        if  (W_MI == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_MI;");
                          if( !Receive) {
                            return error;
                        }   soutput_timeout = 100;
                        while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                    }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                        return error;

                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];
                        // The initial "OK" text is cleared before the first detail line is
                        // appended.
                        if (warning=="OK") warning="";

                        // ODD(x >> n) is true when bit n of the detail word is set.
                        if (ODD(warningbits >> 0 ) == true)    // gegenstueck zum AND: Verschieben
                        warning=warning+"Unknown warning W_MI bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)    // Verschiebungen entsprechen bitweisem UND
                        warning=warning+"Unknown warning W_MI bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Unknown warning W_MI bit 2    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Time for calibration    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Clock data missing    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Clock data missing    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"RS232 Parser error    "+constant.CR+constant.LF;
                        // Bit 7 of this group also marks the monitor error in
                        // ProtocolRec.Error1308.
                        if (ODD(warningbits >> 7 ) == true){
                        warning=warning+"Error in battery backed-up memory. No power down time    "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;
                        }
                        }  // warnings W_MI


                        // Detail group for the summary bit 1 flag; only bit 7 carries a specific
                        // text here.
                        if  (W_M_P == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_M_P;");
                          if( !Receive) {
                            return error;
                        }   soutput_timeout = 100;
                        while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;
                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 2    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 3    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 4    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 5    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Unknown warning W_M_P bit 6    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"Signal processor RAM test failed    "+constant.CR+constant.LF;
                        }                    // warnings W_M_P


                        // Detail group for summary bit 2. Bits 2, 3, 4, 5 and 7 also set
                        // ProtocolRec.Error1308; bit 6 only adds text.
                        if  (W_M_MIS == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_M_MIS;");
                          if( !Receive) {
                            return error;
                        }
                         soutput_timeout = 100;
                    while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;

                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Unknown warning W_M_MIS bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Unknown warning W_M_MIS bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true){
                        warning=warning+"Airway pressure error    "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;
                        }
                        if (ODD(warningbits >> 3 ) == true){
                        warning=warning+"Pump failure or internal tube leak    "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;

                        }
                        if (ODD(warningbits >> 4 ) == true){
                        warning=warning+"Occlusion has occurred         "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;

                        }
                        if (ODD(warningbits >> 5 ) == true){
                        warning=warning+"Low sample flow - occlusion    "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;

                        }
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Measurement system error detected during calibration    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true){
                        warning=warning+"Transmission signal low - chopper wheel stopped    "+constant.CR+constant.LF;
                            ProtocolRec.Error1308=1;
                        }
                                System.out.println("WStri:" + warning);
                        }    // warnings W_M_MIS


                        // Detail group for summary bit 3; bits 4–7 carry temperature texts.
                        if  (W_M_T == true)
                        {
                          if( !SERIAL.write("E_S_R? W,W_M_T;")) {
                            return error;
                        }   soutput_timeout = 100;
                        while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;
                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Unknown warning W_M_T bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Unknown warning W_M_T bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Unknown warning W_M_T bit 2    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Unknown warning W_M_T bit 3    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Measurement system temperature too low    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Measurement system temperature too high    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"IR Source temperature too low    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"IR Source temperature too high    "+constant.CR+constant.LF;
                        }   // warnings W_M_T


                        // Detail group for summary bit 4; bits 4–7 carry microphone test texts.
                        if  (W_M_MIC == true)
                        {
                          if( !SERIAL.write("E_S_R? W,W_M_MIC;")) {
                            return error;
                    }   soutput_timeout = 100;
                     while ((SMessage = SERIAL.read())==null & soutput_timeout>0)
                            {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;

                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Unknown warning W_M_MIC bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Unknown warning W_M_MIC bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Unknown warning W_M_MIC bit 2    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Unknown warning W_M_MIC bit 3    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Receiver microphone test failed. Signal too low    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Receiver microphone test failed. Signal too high    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Transmitter microphone test failed. Signal too low    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"Transmitter microphone test failed. Signal too high    "+constant.CR+constant.LF;
                        }  // warnings W_M_MIC


                        // Detail group for summary bit 5; all eight bits carry message-parsing
                        // texts.
                        if  (W_MES == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_MES;");
                          if( !Receive) {
                            return error;
                    }   soutput_timeout = 100;
                     while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;

                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];
                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Monitor RS232 Error: Number of characters in character data too big    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Monitor RS232 Error: Number of characters in header too big    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Monitor RS232 Error: User defined block data size too big    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Monitor RS232 Error: Data part of message too big    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Monitor RS232 Error: Illegal character. Data part of message bad    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Monitor RS232 Error: Illegal character in header    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Monitor RS232 Error: Unknown character data    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"Monitor RS232 Error: Received header unknown    "+constant.CR+constant.LF;
                        }   //warnings W_MES


                        // Detail group for summary bit 6; all eight bits carry serial line error
                        // texts.
                        if  (W_R == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_R;");
                          if( !Receive) {
                            return error;
                    }   soutput_timeout = 100;
                    while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;
                    }
                      if (error_convert2int(SMessage,intData)) {
                        return error; // false is OK, just interested in ERROR
                        }

                        /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Monitor RS232 Error: Frame error    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Monitor RS232 Error: Parity error    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Monitor RS232 Error: CTS off    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Monitor RS232 Error: DSR error    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Monitor RS232 Error: X-ON/OFF char. received    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Monitor RS232 Error: Transmission timeout    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Monitor RS232 Error: Receiver overflow    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"Monitor RS232 Error: Receiver overrun    "+constant.CR+constant.LF;
                        }   //warnings W_R

                        // Detail group for summary bit 7; bits 2–7 carry memory error texts.
                        if  (W_MEM == true)
                        {
                          Receive=SERIAL.write("E_S_R? W,W_MEM;");
                          if( !Receive) {
                            return error;
                        }   soutput_timeout = 100;
                    while ((SMessage = SERIAL.read())==null & soutput_timeout>0) {
                              Protocol.ProtocolHandler(timing.OutPortOpen);
                              try{
                              Thread.sleep(10);
                        }
                    catch(InterruptedException e){}
                            soutput_timeout = soutput_timeout - 1;
                    }
                      if (SMessage==null) {
                            return error;
                    }
                      if (error_convert2int(SMessage,intData)) {
                            return error; // false is OK, just interested in ERROR
                        }
                           /*auswerten:*/
                        warningbits = intData[0];

                        if (ODD(warningbits >> 0 ) == true)
                        warning=warning+"Unknown warning W_MEM bit 0    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 1 ) == true)
                        warning=warning+"Unknown warning W_MEM bit 1    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 2 ) == true)
                        warning=warning+"Monitor memory error: Bad data detected. Trend values zeroed    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 3 ) == true)
                        warning=warning+"Monitor memory error: Error in battery back-up    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 4 ) == true)
                        warning=warning+"Monitor memory error: Memory for trend data full    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 5 ) == true)
                        warning=warning+"Monitor memory error: E2PROM initiated. User settings lost    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 6 ) == true)
                        warning=warning+"Monitor memory error: E2PROM initiated. User calibration lost    "+constant.CR+constant.LF;
                        if (ODD(warningbits >> 7 ) == true)
                        warning=warning+"Monitor memory error: E2PROM error. No factory calibration performed    "+constant.CR+constant.LF;
                        }
                        // warnings W_MEM

                        // warnings werden zu warning ; zusammengezaehlt
                        }else
                    {
                        RS232A.RS232Error="Bad I_S received on RS232: ";
                        for (int p=0; p<buflength(SMessage); p++){
                            RS232A.RS232Error=RS232A.RS232Error+(char)SMessage[p];
                        }
                        return error;
                    }

              // After the status check, periodic output is restarted at the same SampleRate and
              // the poll loop is left.
              if (SERIAL.Error_Start1308Output(SampleRate))
              {
                SERIALOBJ.MonitorError="Error Starting 1313 transmission";
                return 1; // Error
              }
              break;
             }
                }//Loop
           }//SamplingTime reached
        }//auto mode

        }//GasValuesValid

        // Blanks the pressure unit once for setups without sampling or sensors.
        if( !(SUPPARM.Sampling==1 | bz6009.multSensorCount>0) && pressUnitPending ) {
            bz6009.PressUnitTextVal.setText(" ");
            pressUnitPending=false;
            System.out.println("A:PressUnitTextVal.setText: ");
        }
        // With no pressure selection, item 0 is selected and its board number used. ShownPress
        // then holds the board number from pressMapping, not the selector index.
        if( bz6009.PressNoChoice.getSelectedIndex()<0){
            bz6009.PressNoChoice.setSelectedIndex(0);
            me.repaint();
            SUPPARM.ShownPress=pressMapping[0];
        }else{
        SUPPARM.ShownPress=pressMapping[bz6009.PressNoChoice.getSelectedIndex()];
        }

        if( SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
        {
        // A negative pressure from Protocol is shown as dashes; otherwise the value is shown with
        // kPa.
        if( Protocol.ProtocolPress(SUPPARM.ShownPress)<0) {
            bz6009.PressTextVal.setText("   - -  ");
        } else {
            bz6009.PressTextVal.setText(""+Protocol.ProtocolPress(SUPPARM.ShownPress));
            if( SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {
                bz6009.PressUnitTextVal.setText(" kPa");
            }else{
                bz6009.PressUnitTextVal.setText(" ");
            }
        }
        bz6009.me.repaint();
    }

    if( !(SUPPARM.Sampling==1 | bz6009.multSensorCount>0) && tempUnitPending){
        bz6009.TempUnitTextVal.setText(" ");
        tempUnitPending=false;
    }
    // Selector index to one-based sensor: index 0 with mapping 6 gives ShownTemp 7, and an
    // "Unavailable" slot mapped to -1 gives 0.
    SUPPARM.ShownTemp=tempMapping[bz6009.TempNoChoice.getSelectedIndex()]+1;
    if( SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
    {
        // Values below -99 mean no reading and are shown as dashes.
        if( Protocol.ProtocolTemp(SUPPARM.ShownTemp)<-99 ) {
            bz6009.TempTextVal.setText("   - -  ");
        } else {
            bz6009.TempTextVal.setText(""+Protocol.ProtocolTemp(SUPPARM.ShownTemp));
            if( SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {
                bz6009.TempUnitTextVal.setText(" °C");
            }else{
                bz6009.TempUnitTextVal.setText(" ");
            }
        }
        bz6009.me.repaint();
    }

    // Shows the active channel when a board or a sensor exists, otherwise "Off".
    if( SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {

        int is1309Availbl=0;
        if(SUPPARM.Valid1309[1] ==1 | SUPPARM.Valid1309[2]==1 | SUPPARM.Valid1309[3]==1)
            is1309Availbl=1;
        if( is1309Availbl==1) {
            bz6009.sampleChannelLabelVal.setText(""+SUPPARM.ActualChannel);
        }else if(bz6009.multSensorCount>0){
            bz6009.sampleChannelLabelVal.setText(""+SUPPARM.ActualChannel);
        }else{
            bz6009.sampleChannelLabelVal.setText("Off");
        }
        bz6009.me.repaint();
    }
    }//Receive

    // In auto mode the channel follows the scan pointer and is published to ProtocolRec. Otherwise
    // the remote side's requested channel becomes the actual channel.
    SUPPARM.RequestChannel=SUPPARM.ScanArray[SUPPARM.ScanPointer];
        if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
            SUPPARM.ActualChannel=SUPPARM.RequestChannel;
            ProtocolRec.RequestChannel=SUPPARM.ActualChannel;
        }else{
            SUPPARM.ActualChannel=ProtocolRec.RequestChannel;
        }

    // On the first pass of each outer loop, the channel records and relays are set to the starting
    // channel before any comparison with ProtocolRec.Channel.
    if( FirstMeasurement==1){
        FirstMeasurement=0;
        ProtocolRec.Channel=SUPPARM.ActualChannel;
        SUPPARM.Channel1309=SUPPARM.ActualChannel;
        System.out.println("RepeatedMeasurement,SUPPARM.Channel1309:"+SUPPARM.Channel1309);

        if( SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {
            CHRELAYS.UpdateChannelRelays(SUPPARM.ActualChannel);
            if(bz6009.multSensorCount>0) {
                bz6009.sampleChannelLabelVal.setText(""+SUPPARM.ActualChannel);
            }else{
                bz6009.sampleChannelLabelVal.setText("Off");
            }
            bz6009.me.repaint();

        }
    }

    // With multipoint sampling, Protocol supplies the per-channel averages. At the end of a dwell
    // they are written for the channel just finished, before Protocol and the relays switch to the
    // new channel.
    if( SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
    {
        double[] gasVal=new double[3];
        Protocol.ReadProtocolGas(gasVal);

        O2Ave=gasVal[0];
        CO2Ave=gasVal[1];
        VOCAve=gasVal[2];
        if (CurrentTime==SUPPARM.SamplingTime){
           // Same conversion back to raw word units as for channel 0, but stored under the
           // finished channel's number.
           DBUF.WriteBuf( ProtocolRec.Channel,(int)Math.round(2457.5*CO2Ave),(int)Math.round(245.75*O2Ave),(int)Math.round(24575.0/constant.VOCData[SUPPARM.VOCIndex][1]*VOCAve) );
        }
            //Last save of current channel

        if  (CurrentTime==SUPPARM.SamplingTime) {
            DFILE.UpdateDatafileLine(ProtocolRec.Channel,O2Ave,CO2Ave,VOCAve);
        }
        // Protocol's buffers are switched only when the actual channel differs from the one
        // recorded there.
        if( SUPPARM.ActualChannel!=ProtocolRec.Channel)
        {//output buffer recover:
            Protocol.ProtocolUpdateBufAndChangeChannel(SUPPARM.ActualChannel);
        }
        CHRELAYS.UpdateChannelRelays(SUPPARM.ActualChannel);
        SUPPARM.Channel1309=SUPPARM.ActualChannel;
        if( SUPPARM.Sampling==1 | bz6009.multSensorCount>0) {

            int is1309Availbl=0;
            if(SUPPARM.Valid1309[1] ==1 | SUPPARM.Valid1309[2]==1 | SUPPARM.Valid1309[3]==1)
                is1309Availbl=1;
            if( is1309Availbl==1) {
                bz6009.sampleChannelLabelVal.setText(""+SUPPARM.ActualChannel);
            }else if(bz6009.multSensorCount>0) {
                bz6009.sampleChannelLabelVal.setText(""+SUPPARM.ActualChannel);
            }else{
                bz6009.sampleChannelLabelVal.setText("Off");
            }
            bz6009.me.repaint();
        }
    }

    // Averaging is shown from ProtocolRec during multipoint sampling or in remote mode, rewriting
    // the label only on change. Otherwise, when Enable1309 is 1, the label shows Off.
    if( (SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
     | !((SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1)))
    {
        if (ProtocolRec.Averaging!=PrevOptoAveraging)
        {
            if (ProtocolRec.Averaging==1){
                bz6009.averagingLabelVal.setText("On");
            }else{
                bz6009.averagingLabelVal.setText("Off");
            }
            bz6009.me.repaint();
        }
        PrevOptoAveraging=ProtocolRec.Averaging;
    }else{
    if (BZ6009INC.Enable1309==1) { // if the 1309 is enabled
             bz6009.averagingLabelVal.setText("Off");
             bz6009.me.repaint();
        }
    }

     // The two mode flags are OR-ed bitwise and compared with the last state, so the mode label is
     // rewritten only when the effective mode changes.
     if ((SUPPARM.AutoMode | SUPPARM.ForcedAutoMode) != PrevAutoMode){
       if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
       bz6009.autoModeLabelVal.setText("Auto");
     }else{
       bz6009.autoModeLabelVal.setText("Remote");
     }
     bz6009.me.repaint();

     // When Enable1309 is not 1, the averaging label follows the mode here: Off in auto mode, the
     // remote averaging flag otherwise.
     if (BZ6009INC.Enable1309!=1)  // if the 1309 is disabled
     {
       if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
           bz6009.averagingLabelVal.setText("Off");
           bz6009.me.repaint();
       }else {
         if (ProtocolRec.Averaging==1){
           System.out.println("B:averagingLabelVal.setText(On)");
             bz6009.averagingLabelVal.setText("On");
         }else{
             bz6009.averagingLabelVal.setText("Off");
         }
         bz6009.me.repaint();
     }
     }
        }

       if (SUPPARM.AutoMode==1|SUPPARM.ForcedAutoMode==1){
           PrevAutoMode=1;
       } else {
           PrevAutoMode=0;

       }

       // During multipoint sampling an IEEE handler error ends the pass with a double beep.
       if( SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
        if (ieee.Error_IEEEHandler()==1){
            IEEEBeep();
            return 1; //Error;
        }

        // Remote calibration is handled unless plain auto mode is on without forced auto mode.
        // Example: AutoMode 1 and ForcedAutoMode 0 skip it, while ForcedAutoMode 1 handles it.
        if  (!((SUPPARM.AutoMode==1 && SUPPARM.ForcedAutoMode!=1))&(ProtocolRec.Calibration==1)){
            System.out.println("RemoteCalibration requested");
            if( Error_RemoteCalibration()){
                return 1;
            }
            // The shown channel's display buffer is cleared after the remote calibration request
            // is answered.
            DBUF.ResetBuf(SUPPARM.ShownChannel);
        }

    if( firstPass & bz6009.measuring==1) {
        firstPass=false;
        System.out.println("RepeatedMeasurement(),bz6009.measuring:1");
    }
        bz6009.me.repaint();

        // Serves the protocol again before the loop tests bz6009.measuring, which another thread
        // clears to stop.
        Protocol.ProtocolHandler(true);
            } while (bz6009.measuring == 1);
            System.out.println("RepeatedMeasurement(),bz6009.measuring:1");
    // Returns 0 when the loop ends because measuring was cleared.
    return 0;
    }//...RepeatedMeasurement

	/**
	 * Resets the display, protocol and board state once, opens the optional log file, then calls
	 * RepeatedMeasurement in a loop. An error return ends the whole session with cleanup; a normal
	 * return sets the error flags and repeats while bz6009.measuring is 1.
	 */
	static void MEASUREMENT()
	{

	    SUPPARM.DigitThere=0;
	    SUPPARM.GasEntry=0;
	    SUPPARM.TempEntry=0;
	    SUPPARM.PressEntry=0;
	    SUPPARM.ReplayMode=0;
	    DBUF.CreateDispBuffer();
	    Protocol.ProtocolUpdateIfcFromChannels();
	    Splice.UpdateChannels=0;
	    Protocol.InitProtocol();
	    int i;
	    // The previous-validity flags for boards 1–3 are cleared once per session, not per pass.
	    for( i=1; i<=3; i++){
	        SUPPARM.WasValid1309[i]=0; //Not Valid
	    }
	    // The scan starts from the first list entry each session.
	    SUPPARM.ScanPointer=1;
        System.out.println("SUPPARM.DataOutput:"+SUPPARM.DataOutput+" SUPPARM.OptoLog:"+SUPPARM.OptoLog);
		// The log file is opened only when data output is on and logging is requested; both exit
		// paths close it if OptoFileOpen is 1.
		if (SUPPARM.DataOutput==1){
		if (SUPPARM.OptoLog==1)
		SUPPARM.OpenOptoFile();}
		do{
           // Per-pass resets: the error texts go back to "OK", so the checks after the call see
           // only errors from this pass.
           FirstMeasurement=1;
           for (  i =1;   i <=18;    i ++){
                ProtocolRec.PowerUpClear[i]=0;
            }

        RS232A.RS232Error="OK";
		SERIALOBJ.MonitorError="OK";
		ieee.IEEEError="OK";
		timing.NormalKeyb();
		userAbort=0;
		SERIALOBJ.tryToRestart=0;
		SERIALOBJ.tryToRestartCount=0;
		// An error return logs each non-OK error text if logging is on, force-closes the serial
		// port, and restores the idle menus. It then shows the generic warning only when no
		// earlier dialog set userAbort, closes the files and output port, and ends the thread.
		if (RepeatedMeasurement()==1) // Error
		{
                if( SUPPARM.ErrorLog)
                {
                    if( !RS232A.RS232Error.equals("OK")) {
                        SUPPARM.WriteErrorFile(RS232A.RS232Error);
                    }
                    if( !SERIALOBJ.MonitorError.equals("OK")){
                        SUPPARM.WriteErrorFile(SERIALOBJ.MonitorError);
                    }
                    if( (SUPPARM.Sampling==1) & (SUPPARM.Exist1309==1) & !ieee.IEEEError.equals("OK")){
                        SUPPARM.WriteErrorFile(ieee.IEEEError);
                    }
                }

                if(SERIALOBJ.Port1308Open==1){
                    System.out.println("calling ClosePort1308_force");
                    if(SERIAL.Error_ClosePort1308_force()==1){
                    }
                }

        bz6009.measuring = 0;

        bz6009.stopping = 1;
        bz6009.stopping = 0;

        System.out.println("after while, stopping:" + bz6009.stopping);
        Wait(20);
        bz6009.setSelected=false;
        bz6009.setupMenuSelected=false;
        bz6009.startmeasurement.setEnabled(true);
        bz6009.setup.setEnabled(true);
        bz6009.exit.setEnabled(true);
        bz6009.startcalibration.setEnabled(true);
        bz6009.startintercalibration.setEnabled(true);
        bz6009.analogOutputSetup.setEnabled(true);
        bz6009.alarmRelaysSetup.setEnabled(true);
        bz6009.test1313.setEnabled(true);
        bz6009.clockAdjustment.setEnabled(true);
        bz6009.stopmeasurement.setEnabled(false);


        bz6009.me.remove(bz6009.measWindow);
        bz6009.me.getContentPane().add(bz6009.logoPane);
        bz6009.me.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

        System.out.println("D3,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
        bz6009.closeWindow = true;
        if(userAbort==0) {
            String message = "Warning:\nMeasurement was aborted.\nPlease run a test of the 1313 monitor from the utilities menu\n";
            JOptionPane.showMessageDialog(bz6009.me, message, bz6009.appName, JOptionPane.WARNING_MESSAGE);
        }

            bz6009.me.show();
            bz6009.me.repaint();

            if(SUPPARM.OptoFileOpen==1) {
                try {
                    SUPPARM.OptoFileHandle.close();
                } catch (IOException e) {
                }
                SUPPARM.OptoFileOpen=0;
            }
            DFILE.CloseDatafile();
            Protocol.Error_CloseOutPort(200);
			return;
        }
        System.out.println("after RepeatedMeasurement,SUPPARM.Sampling:"+SUPPARM.Sampling+" SUPPARM.Exist1309:"+SUPPARM.Exist1309);

        // The IEEE handler is terminated only when it reported no error.
        if (SUPPARM.Sampling==1 & SUPPARM.Exist1309==1)
        {
            System.out.println("ieee.IEEEError:"+ieee.IEEEError);
            if (ieee.IEEEError.equals("OK"))
                 ieee.TerminateIEEEHandler();
        }
        boolean thereIsAnError= !RS232A.RS232Error.equals("OK") | !SERIALOBJ.MonitorError.equals("OK") | !ieee.IEEEError.equals("OK");

        // In graphics mode, after an error, the protocol is kept served until timer 3 passes 300
        // before the next pass; GraphicsMode is cleared either way.
        if (SUPPARM.GraphicsMode==1)
        {
      SUPPARM.GraphicsMode=0;

            if( thereIsAnError)
            {
                RepBeep();
                // keep serving the protocol for a while before retrying
                timing.ResetClock(3);
                do{
                    Protocol.ProtocolHandler(true);
                } while (timing.ElapsedTime(3)<=300);
            }
        }
        System.out.println("RS232A.RS232Error:"+RS232A.RS232Error+" SERIAL.MonitorError:"+SERIALOBJ.MonitorError);

        // Any serial or monitor error marks Error1308 for the protocol; otherwise it is cleared.
        if( !RS232A.RS232Error.equals("OK") | !SERIALOBJ.MonitorError.equals("OK"))
        {
              ProtocolRec.Error1308=1;
        }else{
             ProtocolRec.Error1308=0;
        }
        // FatalError1309 is cleared only on a pass without an IEEE error and is left unchanged on
        // error.
        if (!ieee.IEEEError.equals("OK"))
        {
              ProtocolRec.Error1309=1;
        }else{
             ProtocolRec.FatalError1309=0;
              ProtocolRec.Error1309=0;
        }

        // A pending key is read so the ESC check in the next pass sees it.
        if( timing.PressedKey==1)
        {
          timing.Key=timing.KeyRead();
        }

      }   while(bz6009.measuring == 1);
        System.out.println("Measurement(),bz6009.measuring:1");

        // Normal end of session: closes the log file, restores keyboard handling, and saves the
        // setup with MeasInProgress false.
        if(SUPPARM.OptoFileOpen==1) {
                try {
                    SUPPARM.OptoFileHandle.close();
                } catch (IOException e) {
                }
            SUPPARM.OptoFileOpen=0;
        }
        timing.CtrlQESC=0;
        timing.NormalKeyb();
        SUPPARM.MeasInProgress=false;
        if (SUPPARM.Error_WriteSetup()){
        }
        System.out.println("meas.java,is SERIAL.Port1308Open==1?:"+SERIALOBJ.Port1308Open);
        // With the port still open, output is stopped; a failed stop closes the data file early. A
        // failed port close waits Wait(200), about 2 s, and returns without closing the output
        // port or resetting stopping.
        if(SERIALOBJ.Port1308Open==1){
           if(SERIAL.Error_Stop1308Output()){
                DFILE.CloseDatafile();
           }
            if( SERIAL.Error_ClosePort1308()==1){
                Wait(200);
	  	        return;
		    }
		}
        // The data file is closed here on the normal path, so it is reached even when the port was
        // already closed.
        DFILE.CloseDatafile();
        Protocol.Error_CloseOutPort(200);
        bz6009.stopping = 0;
    }//...MEASUREMENT()

}
