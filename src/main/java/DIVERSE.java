/*
 * Runs one of two 1313 service tasks on a worker thread that the constructor starts: run() picks
 * the interactive clock adjustment (SetTime) or the 1313/1309 warning test (WarningTest) by
 * bz6009.adjust1313Clock. Both talk to the 1313 over Measurement.SERIAL in the same pattern: write
 * a command, then poll read() with 10 ms sleeps while calling Protocol.ProtocolHandler. SetTime
 * loops on MonitorTime to read the 1313 clock and calls WriteTime when the static callWriteTime
 * flag asks for it. WarningTest reuses checkNeededMultiplexers and finish_test. Both follow the UI
 * state held in static bz6009 fields such as stopping, adjustingTime and KeyPressed, and both end
 * by restoring the menu buttons and swapping the window's content panel.
 */
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

// ------------------------------------------------------------
// ------------------------------------------------------------
//
// Various miscellaneous functions is collected in this class
//
// ------------------------------------------------------------
// ------------------------------------------------------------

class DIVERSE implements Runnable {

   // ----------------
   // Class Variables
   // ----------------

   Thread              t;
   /**
    * Thread name given to the worker thread. The field t above holds that thread, which the
    * constructor starts once.
    */
   String              name;

   // Objects

   static Adjust1313Clock Adjust1313ClockObj;

   // Variabler

   static int     callWriteTime;

   // ------------
   // Constructor
   // ------------

   DIVERSE(String name) {

      // -----------
      // Initialize
      // -----------

      Adjust1313ClockObj    = new Adjust1313Clock();
      // Every new instance resets both statics. A fresh clock panel replaces any earlier one, and
      // clearing callWriteTime keeps a write request left from an earlier session from being acted
      // on in SetTime.
      callWriteTime         = 0;

      // --------------
      // Start the run
      // --------------

      this.name = name;
      // The thread runs this object's run(). Starting it as the last step means every field above
      // is set before run() reads it.
      t = new Thread(this, this.name);
      t.start();
   }
   /**
    * Runs on the worker thread: adjust1313Clock == 1 selects the clock adjustment, and any other
    * value selects the warning test. Nothing is returned, and each path restores the window
    * itself.
    */
   public void run() {
      if (bz6009.adjust1313Clock == 1)
         SetTime();
      else
         WarningTest();

   } // End of run()

   // --------------------------------------------
   // Wait. n is the number of ms divided with 10
   // --------------------------------------------

   private static void Wait(int n) {
      try {
         // n counts 10 ms steps, so Wait(10) sleeps about 100 ms.
         Thread.sleep(n*10);
      } catch (InterruptedException e) {
         // An interrupt ends the sleep early and is only logged. The caller carries on as if the
         // wait had finished.
         System.out.println(" Measurement.sleep() interrupted");
      }
   } // End of Wait()

   // -----------------------------------------------------------
   // Get time from 1313 and return it as string on format:
   // yyyy-mm-dd HH:MM:SS
   // Returns "" if there is no answer and "Aborted" if the
   // answer can not be parsed
   // -----------------------------------------------------------

   String MonitorTime() {

      // ----------------------------
      // ASK 1313 FOR TIME AND DATE?
      // ----------------------------

      String  Stri, Stri2;
      // count limits the poll below to 200 tries of about 10 ms each, plus the time spent in
      // protocol handling.
      int     nextIndex, count = 200, lastIndex;
      // pass makes the wait message print only on the first empty read.
      boolean pass = true;
      int  []  recByteArray;

      // A failed write returns the same empty string as no answer, so callers cannot tell the two
      // apart.
      if (!Measurement.SERIAL.write("I_C?;")) {
         return("");
      }

      // Polls until read() returns data or the tries run out. Each empty pass calls
      // ProtocolHandler and then sleeps 10 ms.
      while ((recByteArray = Measurement.SERIAL.read()) == null & count > 0) {

         if (pass) {
            System.out.println("reading wait..");
            if (constant.debugoption > 0)
               constant.logDebug("reading wait..");
            pass = false;
         }
         Protocol.ProtocolHandler(timing.OutPortOpen);

         try {
            Thread.sleep(10);
         } catch (InterruptedException have_used_up_time) {
         }

         count--;
      }

      // All 200 tries came back empty.
      if (recByteArray==null) {
         return("");
      }

      // The reply is expected as seven comma-separated numbers: century, year, month, day, hour,
      // minute and second. They are joined with separators so the result reads yyyy-mm-dd
      // HH:MM:SS.
      Stri = Measurement.SERIAL.convert2string(recByteArray);
      System.out.println("after reading wait..Stri:"+Stri+" count:"+count);
      nextIndex = Stri.indexOf(',');
      if (nextIndex < 0) {
         System.out.println("Century,Stri:"+Stri+" nextIndex:"+nextIndex);
         return("Aborted");
      }
      // The century field is copied unpadded. The year that follows is appended straight after it,
      // with no separator, to form the four-digit year.
      Stri2     = Stri.substring(0,nextIndex);
      lastIndex = nextIndex;

      // The nextIndex >= 0 tests in this nest already hold here, because every missing comma has
      // returned Aborted before reaching them.
      if (nextIndex >= 0) {
         nextIndex = Stri.indexOf(',',nextIndex+1);
         if (nextIndex < 0) {
            System.out.println("Century,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
            return("Aborted");
         }
         // A gap of 2 between two commas means a single-digit field, so ",7," becomes "07". Wider
         // fields are copied unchanged.
         if (nextIndex-lastIndex == 2)
            Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1,nextIndex);
         else
            Stri2  = Stri2 + Stri.substring(lastIndex+1,nextIndex);
         lastIndex = nextIndex;
         Stri2     = Stri2 + "-";

         if (nextIndex >= 0) {
            nextIndex = Stri.indexOf(',',nextIndex+1);
            if (nextIndex < 0) {
               System.out.println("Year,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
               return("Aborted");
            }
            if (nextIndex-lastIndex == 2)
               Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1,nextIndex);
            else
               Stri2  = Stri2 + Stri.substring(lastIndex+1,nextIndex);
            lastIndex = nextIndex;
            Stri2     = Stri2 + "-";

            if (nextIndex >= 0) {
               nextIndex = Stri.indexOf(',',nextIndex+1);
               if (nextIndex < 0) {
                  System.out.println("Month,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
                  return("Aborted");
               }
               if (nextIndex-lastIndex == 2)
                  Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1,nextIndex);
               else
                  Stri2  = Stri2 + Stri.substring(lastIndex+1,nextIndex);
               lastIndex = nextIndex;
               Stri2     = Stri2 + " ";

               if (nextIndex >= 0) {
                  nextIndex = Stri.indexOf(',',nextIndex+1);
                  if (nextIndex < 0) {
                     System.out.println("A,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
                     return("Aborted");
                  }
                  if (nextIndex-lastIndex == 2)
                     Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1,nextIndex);
                  else
                     Stri2  = Stri2 + Stri.substring(lastIndex+1,nextIndex);
                  lastIndex = nextIndex;
                  Stri2     = Stri2 + ":";

                  if (nextIndex >= 0) {
                     nextIndex = Stri.indexOf(',',nextIndex+1);
                     if (nextIndex < 0) {
                        System.out.println("Hour,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
                        return("Aborted");
                     }
                     if (nextIndex-lastIndex == 2)
                        Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1,nextIndex);
                     else
                        Stri2  = Stri2 + Stri.substring(lastIndex+1,nextIndex);
                     lastIndex = nextIndex;
                     Stri2     = Stri2 + ":";

                     nextIndex = Stri.indexOf(',',nextIndex+1);
                     if (nextIndex < 0 & nextIndex != -1) {
                        System.out.println("Minute,Stri:"+Stri+" Stri2:"+Stri2+" nextIndex:"+nextIndex);
                        return("Aborted");
                     }
                     // The seconds are the rest of the reply after the sixth comma. A remainder of
                     // exactly one character, such as "6", is padded to "06".
                     if (Stri.length()-lastIndex == 2)
                        Stri2  = Stri2 + "0" + Stri.substring(lastIndex+1);
                     else
                        Stri2  = Stri2 + Stri.substring(lastIndex+1);
                  } // End hours beyond 10
               } // End months beyond 10
            } // End day beyond 10
         } // End year beyond 10
      } // End century beyond 10


      // Only reached after all seven fields have been appended.
      return (Stri2);

   } // End of MonitorTime()

   // ------------------------------
   // Write date and time from PC
   // ------------------------------

   void WriteTime() {

      // --------------------------------
      // SETTING DATE & TIME ON 1313
      // --------------------------------

      int     time;
      String day, month, hour, minute, second, century, year, DateString;

      // Reads the PC's local date and time once, so every field comes from the same instant.
      Calendar ltime = Calendar.getInstance();

      // -------
      // Century
      // -------

      time = ltime.get(Calendar.YEAR)/100;
      // Each field is padded to two digits with a leading 0 when below 10; for example, minute 5
      // becomes "05".
      if (time < 10)
         century = "0"+time;
      else
         century = ""   +time;

      // Years

      time = ltime.get(Calendar.YEAR)%100;
      if (time < 10)
         year  = "0"+time;
      else
         year  = ""   +time;

      // Months

      time = ltime.get(Calendar.MONTH)+1;
      // Calendar.MONTH counts from 0, hence the +1 above, so the first month is sent as "01".
      if (time < 10)
         month  = "0"+time;
      else
         month  = ""   +time;

      // -----------------
      // Day of the month
      // -----------------

      time = ltime.get(Calendar.DAY_OF_MONTH);
      if (time < 10)
         day  = "0"+time;
      else
         day  = ""  +time;

      // --------------------
      // The hour of the day
      // --------------------

      time = ltime.get(Calendar.HOUR_OF_DAY);
      if (time < 10)
         hour  = "0"+time;
      else
         hour  = ""   +time;

      // ---------
      // Minutes
      // ---------

      time = ltime.get(Calendar.MINUTE);
      if (time < 10)
         minute  = "0"+time;
      else
         minute  = ""   +time;

      // ---------
      // Seconds
      // ---------

      time = ltime.get(Calendar.SECOND);
      if (time < 10)
         second  = "0"+time;
      else
         second  = ""   +time;

      // -----------------------------
      // Produce time date string
      // Format is:
      // I_C cc,yy,mm,dd,hh,mm;
      // -----------------------------

      DateString  =  "I_C "+century+","+year+","+month+","+day+","+hour+","+minute+";";

      // The command carries century through minute. If the write fails, the method simply ends,
      // since no later step depends on it.
      if (!Measurement.SERIAL.write(DateString))
         return;

   } // End of WriteTime()

   // -------------------------------------------------------
   // Show the 1313 time and the PC time, and write the PC
   // time to the 1313 on request
   // -------------------------------------------------------

   void SetTime() {

      // -----------------------
      // Initializing 1313 port
      // -----------------------

      bz6009.offline1313_isPrinted = false;

      // A result of 1 or more means the 1313 port could not be opened. In that case the port is
      // closed, or force-closed if it is still marked open. The IEEE handler is stopped when both
      // sampling and a 1309 are configured. The window is then left on the setup panel with a
      // warning.
      if (Measurement.SERIAL.Error_InitPort1308() >= 1) {
         System.out.println("Error_IntCalibration,leaving after Error_InitPort1308");
         if (Measurement.SERIAL.Error_ClosePort1308() == 1) {
         }
         if (Measurement.SERIAL.Port1308Open == 1) {
            if (Measurement.SERIAL.Error_ClosePort1308_force() == 1) {
            }
         }

         if (SUPPARM.Sampling == 1 & SUPPARM.Exist1309 == 1)
            ieee.TerminateIEEEHandler();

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
         // The second group below overrides the first, so every button it names ends up disabled,
         // and stopUtility also ends disabled.
         bz6009.stopUtility.setEnabled(false);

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

         // The status panel is replaced by the setup panel, and setupMenuSelected records that the
         // setup view is showing. closeWindow is cleared together with blocking the window's close
         // action.
         bz6009.me.remove(bz6009.statusPanel);
         bz6009.me.getContentPane().add(bz6009.setupPanel);
         bz6009.setupMenuSelected = true;

         bz6009.me.setDefaultCloseOperation(0); // Do nothing
         bz6009.closeWindow = false;

         JOptionPane.showMessageDialog(bz6009.me, "Warning:\n1313 Fermentation Monitor not found or not ready.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
         bz6009.me.show();
         bz6009.me.repaint();
         // adjustingTime = 0 records that no clock adjustment is running after this failure.
         bz6009.adjustingTime = 0;

         return ;

      }

      // -------------------------------------
      // Memory status interrogations
      // -------------------------------------

      if (!Measurement.SERIAL.write("I_S?;")) {
         return;
      }
      String Stri;
      int []  recByteArray;
      boolean pass = true;
      // Unlike MonitorTime, this wait has no try limit. It ends only on a reply or when stopping
      // becomes 1.
      while ((recByteArray = Measurement.SERIAL.read())== null & bz6009.stopping != 1) {

         if (pass) {
            if (constant.debugoption > 0) {
               constant.logDebug("reading wait..");
            }
            pass = false;
         }
         Protocol.ProtocolHandler(timing.OutPortOpen);

         try {
            Thread.sleep(10);
         } catch (InterruptedException have_used_up_time) {
         }

      }
      // A stop during the wait leaves recByteArray null, which becomes an empty answer here.
      Stri = recByteArray == null ? "" : Measurement.SERIAL.convert2string(recByteArray);

      System.out.println("Answer to I_S?:"+Stri);

      // A reply to the memory-status query that begins with "1" is answered with STO_M; before the
      // clock is read. Any other reply, including an empty one, skips this step.
      if (Stri.startsWith("1")) {
         System.out.println("B:write(STO_M)");
         if (!Measurement.SERIAL.write("STO_M;"))
            return ;
      }
      // From here on, the clock panel replaces the status panel until the loop below ends.
      bz6009.me.remove(bz6009.statusPanel);
      bz6009.me.getContentPane().add(Adjust1313ClockObj);
      bz6009.me.show();
      // -----------------------------------------------------
      // The 1313 time is read and shown repeatedly.
      // When callWriteTime is set, the PC time is written
      // to the 1313
      // -----------------------------------------------------
      int tcount= 1;
      // Each pass reads the 1313 time and refreshes both labels. An empty or "Aborted" result from
      // MonitorTime is shown as is.
      do {

         String TimeString = MonitorTime();  // "yyyy-mm-dd HH:MM:SS"

         System.out.println("1313 Time: " + TimeString + " Count:"+tcount);
         tcount++;
         Adjust1313ClockObj.Time1313Label.setText("1313 Time: "+TimeString);
         Adjust1313ClockObj.TimePCLabel.setText("PC Time:   "+SUPPARM.PCDate()+" "+SUPPARM.PCTime());
         // The flag is cleared before writing, so each request is acted on once, even if WriteTime
         // fails.
         if (callWriteTime==1) {
            callWriteTime = 0;
            WriteTime();
         }
         // Wait
         Measurement.SERIAL.wait(10);
      } while (bz6009.stopping != 1 & bz6009.adjustingTime == 1);
      // The loop ends when stopping becomes 1 or adjustingTime leaves 1. Only a stop resets both
      // flags here; otherwise they are left as found.
      if (bz6009.stopping==1) {
         bz6009.stopping      = 0;
         bz6009.adjustingTime = 0;
      }
      // ---------------------------------------------
      // Stop stops the clock adjustment
      // ---------------------------------------------

      bz6009.setupMenuSelected = false;
      // Re-enables the menu buttons. The clock panel is then removed and the logo pane added, with
      // repaint and validate so the new layout is shown.
      bz6009.startmeasurement.setEnabled(true);
      bz6009.setup.setEnabled(true);
      bz6009.exit.setEnabled(true);
      bz6009.startcalibration.setEnabled(true);
      bz6009.startintercalibration.setEnabled(true);
      bz6009.analogOutputSetup.setEnabled(true);
      bz6009.alarmRelaysSetup.setEnabled(true);
      bz6009.test1313.setEnabled(true);
      bz6009.clockAdjustment.setEnabled(true);

      bz6009.me.remove(Adjust1313ClockObj);

      bz6009.me.repaint();
      bz6009.stopUtility.setEnabled(false);

      bz6009.me.getContentPane().add(bz6009.logoPane);
      bz6009.me.repaint();
      bz6009.me.validate();

   } // End of SetTime()

   // ---------------------------------------------------------------
   // This function finishes the test and brings the buttons back on
   // ---------------------------------------------------------------

   static void finish_test() {
      // Shared ending for a test stopped between steps. It closes the 1313 port and ignores the
      // result, re-enables the menu buttons, and swaps the status panel for the logo pane. It also
      // clears stopping so the next run starts unstopped.
      if (Measurement.SERIAL.Error_ClosePort1308() == 1)
         ;
      bz6009.setupMenuSelected = false;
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
      bz6009.me.repaint();

      bz6009.stopping = 0;
      bz6009.me.getContentPane().add(bz6009.logoPane);
      bz6009.me.repaint();
      bz6009.me.validate();
   } // End of finish_test()

   // Check if multiplexers needed by the scan list are available

   static void checkNeededMultiplexers() {
      // List collects the missing multiplexer numbers. listclosed records that the first number is
      // already in List, so later numbers get a leading comma.
      String List = "";
      int    listclosed = 0;
      // Number[k] becomes 1 when a scanned channel needs multiplexer k+1 and Valid1309[k+1] is 0.
      int Number[] = new int[3];
      for (int i=0;i<3;i++)
         Number[i] = 0;

      // ScanArray[0] holds the channel count, and entries 1..count hold the channel numbers.
      // Channels 1-12 map to multiplexer 1, 13-24 to 2 and 25-36 to 3; any other value is skipped.
      // The Number[k] == 0 guard means a multiplexer, once marked missing, is not checked again.
      for (int i=1;i<=SUPPARM.ScanArray[0];i++) {
         // Multiplexer 1

         if (SUPPARM.ScanArray[i] >= 1 & SUPPARM.ScanArray[i] <= 12) {
            if (Number[0] == 0) {
               if (SUPPARM.Valid1309[1] == 0)
                  Number[0] = 1;
            }
         } // End multiplexer 1

         // Multiplexer 2

         else if (SUPPARM.ScanArray[i] >= 13 & SUPPARM.ScanArray[i] <= 24) {
            if (Number[1] == 0) {
               if (SUPPARM.Valid1309[2] == 0)
                  Number[1] = 1;
            }
         } // End multiplexer 2

         // Multiplexer 3

         else if (SUPPARM.ScanArray[i] >= 25 & SUPPARM.ScanArray[i] <= 36) {
            if (Number[2] == 0) {
               if (SUPPARM.Valid1309[3] == 0) {
                  Number[2] = 1;
               }
            }
         } // End multiplexer 3

      } // End for

      // Make listing of Multiplexers which are missing

      int Count = 0;
      // Count is the number of missing multiplexers. For example, with multiplexers 1 and 3
      // missing, Count is 2 and List is "1,3".
      for (int i=0;i<3;i++) {
         Count += Number[i];
         if (Number[i] == 1) {
            if (listclosed == 0) {
               List = ""+(i+1);
               listclosed = 1;
            }
            else {
               List       = List+","+(i+1);
            }
         }

      } // End make listing

      // Put up  warning

      if (Count >= 1) {
         // One missing multiplexer gets the singular wording, and more get the plural. In both
         // cases, if AutoStart is set it is first cleared and the setup written, and the result of
         // the write is not acted on.
         if (Count == 1) {
            if (SUPPARM.AutoStart == 1) {
               SUPPARM.AutoStart = 0;
               if (SUPPARM.Error_WriteSetup())
                  ;
               JOptionPane.showMessageDialog(bz6009.me, "The following multiplexer number "+List+" is not available\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
            }
            else
               JOptionPane.showMessageDialog(bz6009.me, "The following multiplexer number "+List+" is not available\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
         } // End only one is missing
         else {
            if (SUPPARM.AutoStart == 1) {
               SUPPARM.AutoStart = 0;
               if (SUPPARM.Error_WriteSetup())
                  ;
               JOptionPane.showMessageDialog(bz6009.me, "The following multiplexer numbers "+List+" is not available\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);

            }
            else {
               JOptionPane.showMessageDialog(bz6009.me, "The following multiplexer numbers "+List+" is not available\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
            }
         }
      } // End at least one is missing

   }// End check missing multiplexer

   // ---------------------------------------------------------------
   // Make warning test of the 1313 and 1313/1309s, etc
   // ---------------------------------------------------------------

   static void WarningTest() {
      String Stri;

      // Check if any 1309 installed
      // If such display one test at a time, and give possibility to continue
      // or to abort
      if (SUPPARM.Sampling == 1 )
         bz6009.statusTextArea.append("Error and Warning Tests on 1313 & 1309\n");
      else
         bz6009.statusTextArea.append("Error and Warning Tests on 1313\n");

      // -----------------------
      // Initializing 1313 port
      // -----------------------

      bz6009.offline1313_isPrinted = false;

      // Timer 7 measures how long the port-open retries below have been running.
      timing.ResetClock(7);

      boolean written = false;
      int comm1313_status;
      do {

         System.out.println("timing.ElapsedTimeLong(7):"+timing.ElapsedTimeLong(7)+" bz6009.adjustingTime:"+bz6009.adjustingTime);
         // Error_InitPort1308 sits in the first operand of ||, so it runs and sets comm1313_status
         // on every pass. The test aborts in three cases: status is exactly 1 after more than 5000
         // on timer 7, adjustingTime is 0, or timer 7 passes 12000. Other nonzero statuses keep
         // retrying until that last limit.
         if (((comm1313_status = Measurement.SERIAL.Error_InitPort1308()) == 1 & timing.ElapsedTimeLong(7) > 5000) ||
             bz6009.adjustingTime == 0 || timing.ElapsedTimeLong(7) > 12000) {
            System.out.println("Error_IntCalibration,leaving after Error_InitPort1308,comm1313_status:"+comm1313_status+" bz6009.adjustingTime:"+bz6009.adjustingTime+" timing.ElapsedTimeLong(7):"+timing.ElapsedTimeLong(7));
            if (Measurement.SERIAL.Error_ClosePort1308() == 1)
               ;
            if (Measurement.SERIAL.Port1308Open == 1) {
               if (Measurement.SERIAL.Error_ClosePort1308_force() == 1)
                  ;
            }

            if (SUPPARM.Sampling == 1 & SUPPARM.Exist1309 == 1)
               ieee.TerminateIEEEHandler();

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
            bz6009.stopUtility.setEnabled(false);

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

            bz6009.me.remove(bz6009.statusPanel);
            bz6009.me.getContentPane().add(bz6009.setupPanel);
            bz6009.setupMenuSelected = true;

            bz6009.me.setDefaultCloseOperation(0); // Do nothing
            bz6009.closeWindow = false;

            JOptionPane.showMessageDialog(bz6009.me, "Warning:\n1313 Fermentation Monitor not found or not ready.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",bz6009.appName,JOptionPane.WARNING_MESSAGE);
            bz6009.me.show();
            bz6009.me.repaint();
            bz6009.adjustingTime = 0;
            return ;
         }
         // A status of 1 or more without an abort reports the wait once and force-closes a port
         // still marked open. It then retries after about 100 ms; a status of 0 ends the loop.
         if (comm1313_status >= 1) { // 1313 not ready

             if (!written) {
                bz6009.statusTextArea.append("Waiting 2 minutes for 1313 to be ready\n");
                written = true;
             }
             if (Measurement.SERIAL.Port1308Open == 1)
               Measurement.SERIAL.Error_ClosePort1308_force();

         }
         Wait(10); // waiting for 100ms
         System.out.println("comm1313_status:"+comm1313_status);

      } while (comm1313_status >= 1);

      // If the port is not open after a successful init, the test ends here without the steps
      // below.
      if (Measurement.SERIAL.Port1308Open == 0)
         return;


      // -------------------------------
      // Find earlier warnings from 1313
      // -------------------------------

      if ( !Measurement.SERIAL.Warning1308.equals("OK")) {
         // Warning1308 holds warnings kept from earlier. After they are listed it is reset to
         // "OK", so they are shown only once.
         bz6009.statusTextArea.append("Old warnings from 1313:\n");
         bz6009.statusTextArea.append(Measurement.SERIAL.Warning1308+"\n");
         Measurement.SERIAL.Warning1308 = "OK";
      }

      // ---------------------------------------------
      // A test for warnings and errors is made
      // ---------------------------------------------


      bz6009.statusTextArea.append("Testing 1313 for present warnings...\n");

      // One-element array used as an out parameter: Error_1308Warning stores the warning text in
      // Stri2[0] and returns true when the query itself fails.
      String Stri2[] = new String[1];
      // A failed query takes the same abort path as a port failure. Its message tells the user to
      // retry Test 1313/1309.
      if (Measurement.SERIAL.Error_1308Warning(Stri2)) {
         System.out.println("Error_IntCalibration,leaving after Error_1308Warning,");
         if (Measurement.SERIAL.Error_ClosePort1308() == 1)
            ;
         if (Measurement.SERIAL.Port1308Open == 1) {
            if (Measurement.SERIAL.Error_ClosePort1308_force() == 1)
               ;
         }

         if (SUPPARM.Sampling == 1 & SUPPARM.Exist1309 == 1)
            ieee.TerminateIEEEHandler();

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
         bz6009.stopUtility.setEnabled(false);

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

         bz6009.me.remove(bz6009.statusPanel);
         bz6009.me.getContentPane().add(bz6009.setupPanel);
         bz6009.setupMenuSelected = true;

         bz6009.me.setDefaultCloseOperation(0); // Do nothing
         bz6009.closeWindow = false;

         JOptionPane.showMessageDialog(bz6009.me, "Warning:\n1313 Fermentation Monitor not found or not ready.\nTest 1313/1309 is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\nAnd then retry Test 1313/1309",bz6009.appName,JOptionPane.WARNING_MESSAGE);
         bz6009.me.show();
         bz6009.me.repaint();
         bz6009.adjustingTime = 0;
         return ;

      }

      Stri = Stri2[0];

      System.out.println("after Error_1308Warning,Stri:"+Stri);

      // "OK" means no present warning, so nothing is listed.
      if (!Stri.equals("OK")) {
         bz6009.statusTextArea.append(""+Stri+"\n");
      }
      // RES I_R; is sent only after the present warnings have been read. If the write fails, the
      // method returns at once.
      if (!Measurement.SERIAL.write("RES I_R;")) {
         return ;
      }

      // Every dialog below offers a single OK button, so the returned index bpressed carries no
      // choice.
      String [] options = {"OK"};

      // Set up the option dialog's content.
      ImageIcon icon=new ImageIcon("ICO00001.gif");

      int bpressed = 0;
      if (bz6009.stopping != 1) // Stop Utility waits for the test: a dialog now would never be shown
         bpressed = JOptionPane.showOptionDialog(bz6009.me,
                                "Press OK to proceed (step 1)",
                                bz6009.appName, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                icon, options,options[0]);

      // KeyPressed is cleared after each dialog. stopping is then checked so a stop request can
      // end the test through finish_test between steps.
      bz6009.KeyPressed = false;
      if (bz6009.stopping == 1) {
         finish_test();
         return;
      }
      else
         bz6009.statusTextArea.append("Continuing....\n");

      int inputKey = bz6009.inputKey;

      // ---------------------------------------------
      // If 1309 is installed also test 1309s
      // ---------------------------------------------

      if (SUPPARM.Sampling == 1) {
         // For each installed 1309 (indexes 1 to 3 with Valid1309 == 1), the warnings and errors
         // stored earlier are listed, with one OK dialog per unit.
         for (int i=1;i<=3;i++) {
            if (SUPPARM.Valid1309[i] == 1) {
               if (SUPPARM.Warning1309[i] == 1) {
                  bz6009.statusTextArea.append("Old warnings from 1309 no. "+i+":\n");
                  bz6009.statusTextArea.append(constant.WarningString1309(ieee.WarningByte1309[i])+"\n");
               }
               if (SUPPARM.Error1309[i] == 1) {
                  bz6009.statusTextArea.append("Old errors on 1309 no. "+i+":\n");
                  bz6009.statusTextArea.append(constant.ErrorString1309(ieee.ErrorByte1309[i])+"\n");
               }
               bpressed = JOptionPane.showOptionDialog(bz6009.me,
                                "Press OK to proceed (2)",
                                 bz6009.appName, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                icon, options,options[0]);
               bz6009.KeyPressed = false;
               if (bz6009.stopping == 1) {
                  finish_test();
                  return;
               }
               else
                  bz6009.statusTextArea.append("Continuing....\n");
            }
         }

         // --------------------
         // Initializing IEEE
         // --------------------

         if (ieee.Error_InitIEEE() == 1) {
            bz6009.statusTextArea.append("Error Initializing IEEE\n");
         }
         // IEEE and 1309 init failures are only reported in the status area. The test still goes
         // on to the multiplexer check and the queries.
         if (ieee.Error_Init1309s() == 1) {
            bz6009.statusTextArea.append("Error Initializing 1309s\n");
         }

         // Check the multiplexers

         if (SUPPARM.Valid1309[1] == 1 | SUPPARM.Valid1309[2] == 1 | SUPPARM.Valid1309[3] == 1) { // There are multiplexers
            checkNeededMultiplexers();
         }
         else {
            // No 1309 is marked valid, so a general warning replaces the per-number check.
            JOptionPane.showMessageDialog(bz6009.me, "No multiplexers is available",bz6009.appName,JOptionPane.WARNING_MESSAGE);

         }

         // Test the 1309s warnings and  errors

         for (int i=1;i<=3;i++) {
            if (SUPPARM.Valid1309[i] == 1) {
               bz6009.statusTextArea.append("Testing 1309 no. "+i+" for present warnings..."+"\n");

               String Question = "Warning?";
               // Each valid 1309 is asked "Warning?" and then "Error?" over IEEE. Each answer is
               // parsed into Value2[0], rounded to an int and turned into text; for example, 3.0
               // gives code 3.
               String Answer   = ieee.Error_IBWriteRead(ieee.DEV[i],Question);
               double Value;
               double []  Value2 = new double[1];
               // A parse failure only adds IEEEError to the status area. The code still prints
               // text for whatever Value2[0] holds.
               if (ieee.Error_Answer2Real(Answer,Value2) == 1) {
                  bz6009.statusTextArea.append(ieee.IEEEError+"\n");
               }

               Value = Value2[0];

               bz6009.statusTextArea.append(constant.WarningString1309((int)Math.round(Value))+"\n");
               bz6009.statusTextArea.append("Testing 1309 no. "+i+" for present errors..."+"\n");
               Question = "Error?";
               Answer = ieee.Error_IBWriteRead(ieee.DEV[i],Question);
               if (ieee.Error_Answer2Real(Answer,Value2) == 1) {
                  bz6009.statusTextArea.append(ieee.IEEEError+"\n");
               }

               Value = Value2[0];

               bz6009.statusTextArea.append(constant.ErrorString1309((int)Math.round(Value))+"\n");
               bpressed = JOptionPane.showOptionDialog(bz6009.me,
                                "Press OK to proceed (3)",
                                 bz6009.appName, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                icon, options,options[0]);
               bz6009.KeyPressed = false;
               if (bz6009.stopping == 1) {
                  finish_test();
                  return;
               }
               else
                  bz6009.statusTextArea.append("Continuing....\n");

               inputKey = bz6009.inputKey;
            }
         }
      }
      // Final OK dialog, shown on every path that reaches this point, including after a stop
      // request. stopping is checked right after it.
      bpressed = JOptionPane.showOptionDialog(bz6009.me,
                                "Press OK to proceed (4)",
                                 bz6009.appName, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                icon, options,options[0]);
      bz6009.KeyPressed = false;
      while (bz6009.KeyPressed)
         Wait(1);

      if (bz6009.stopping == 1) {
         finish_test();
         return;
      }

      inputKey = bz6009.inputKey;

      // ------------------
      // Finishing of test
      // ------------------
      if (Measurement.SERIAL.Error_ClosePort1308() == 1)
         ;
      // Normal end of the test: the port is closed, setupMenuSelected is cleared, and the menu
      // buttons and logo view are restored.
      bz6009.setupMenuSelected = false;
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
      bz6009.me.getContentPane().add(bz6009.logoPane);
      bz6009.me.repaint();
      bz6009.me.validate();
      bz6009.stopUtility.setEnabled(false);

      // 2 is JFrame.DISPOSE_ON_CLOSE. Together with closeWindow = true, this reverses the abort
      // paths, which set 0 and false.
      bz6009.me.setDefaultCloseOperation(2);
      System.out.println("G,setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE");
      bz6009.closeWindow = true;

   } // End of WarningTest()

} // End of class DIVERSE
