/*
 * Drives a serial link to a measuring monitor through the javax.comm API. Error_Open_Port1308
 * opens and configures the named COM port, creates the shared receive queue and registers this
 * object as listener, so it must run before read() or any command method. serialEvent runs on the
 * driver's event thread and cuts incoming bytes into int[] frames: LF-ended text, '#'-prefixed
 * length-counted blocks, or a lone 0. It appends each frame to the static inputQueue. Command
 * methods write ';'-ended ASCII commands, poll read() with short sleeps while calling
 * Protocol.ProtocolHandler, and parse replies into status text, gas indexes and the static gas
 * fields.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JOptionPane;

/**
 * Serves as its own SerialPortEventListener, so the instance passed to addEventListener receives
 * the data events. The port, streams, queue and results are static, so every instance shares one
 * connection and one queue.
 */
public class SERIALOBJ implements SerialPortEventListener {

   /**
    * Maps 0..9 to '0'..'9' and any other value to 'A' plus (value - 10). For example, 11 gives
    * 'B'. Inputs above 15 or below 0 yield characters that are not hex digits.
    */
   private char hexchar(int OctInput) {
    if( (OctInput >=0) & (OctInput <=9) )
	return (char)( (int) '0' + OctInput);
    return (char)( (int) 'A' + (OctInput-10));
   } //hexchar
   

   /**
    * Sleeps windex * 10 milliseconds, so wait(100) pauses one second; an interrupt is swallowed
    * and ends the pause early. Calls with an int argument pick this overload rather than
    * Object.wait(long), so no monitor needs to be held.
    */
   public void wait(int windex) {
   try {Thread.sleep(windex*10);} catch (InterruptedException e) {};
   }
    
   
  /**
   * Set by Error_Open_Port1308 and used by the close methods and the DSR and line-status reads.
   */
  static SerialPort serialPort;
  static int test;
  /**
   * Both streams come from serialPort when the port is opened; inputStream is read only by
   * serialEvent.
   */
  static InputStream inputStream;
  static OutputStream outputStream;

  /**
   * Sends the string's bytes in the platform default charset, with no terminator added, so callers
   * include the ';'. Returns false only on IOException. When the output stream has not been set up
   * yet, nothing is sent and the result is still true.
   */
  public boolean write(String outString) {
  //Sends a string to the SerialPort
   try {
       if(outputStream != null) {
           System.out.println("write:"+outString);
           outputStream.write(outString.getBytes());
       }
   } catch(IOException e) {
        System.out.println("Unable to write RS232 data");
	return false;
   }
   return true;
  }//write
    

  /**
   * FIFO of int[] frames, each a fresh 255-element buffer built by serialEvent, with unused tail
   * elements left at 0. It is created (and any old content dropped) each time Error_Open_Port1308
   * succeeds that far.
   */
  static Vector inputQueue; // holds strings to be read from queue

  /**
   * Removes and returns the oldest frame, or null when the queue is empty. Callers poll this in
   * loops because frames arrive asynchronously on the event thread.
   */
  public synchronized int[] read() {
   //Return a string from the the inputQueue
   int[] S = null;
   if (! inputQueue.isEmpty()) {
     S = (int[])inputQueue.firstElement(); //get the string
     inputQueue.removeElementAt(0); // remove the string


    // Value 35 equals '#', which opens a binary block, and 0 marks a stop frame. These are skipped
    // in the log because such frames arrive often and are not printable text.
    if( (S[0] !=35) && (S[0] != 0) ) { //not frequently received
       System.out.println("read:"+ convert2string(S));
       }

   }
   return S;
  }

  /**
   * Empties the queue one element at a time, with the same end result as emptyReadQueue. Frames
   * that serialEvent adds after the loop ends stay queued.
   */
  public synchronized void emptyBuf() {
     while (! inputQueue.isEmpty()) {
         inputQueue.removeElementAt(0); // remove the string
     } 
   }



   /**
    * Counts the elements before the first value 10 (LF). A frame with no LF runs past the array
    * end and throws ArrayIndexOutOfBoundsException.
    */
   private int buflength(int[] S) {
      int i=0;
      while (S[i] != 10) i++;
      return i;
   }

   /**
    * Collects characters up to the first LF, parses them as one int and stores it in res[0]. It
    * returns true on a parse failure, which includes an empty field or a field such as "12,5". For
    * example, "37\n" stores 37 and returns false. The do-while runs once, because the inner loop
    * stops only on LF and the loop test then reads that same LF.
    */
   private boolean error_convert2int(int[] Buf,int[] res) {
      int cnt,cnt2,value;
      String tstr;
      cnt=0; // buf counter
      cnt2=0; // res counter
      do {
         tstr="";
         while (Buf[cnt] != 10) {
            tstr=tstr+ (char) Buf[cnt++];
            }
         try {
            value = Integer.parseInt(tstr);
            res[cnt2++]=value;
            }
         catch (NumberFormatException ex) {
            return true;  //error
            }
         } while (Buf[cnt++] != 10 );
      return false;
   }

    /**
     * Turns the characters before the first LF into a String. Frames are fixed 255-element arrays,
     * so a frame without LF reaches the array end. That case is treated as fatal: the error flag
     * is set, a dialog is shown and the JVM exits.
     */
    String convert2string(int[] Buf) {
      int cnt=0;
      String Result="";
      try {
      while (Buf[cnt] != 10) 
         Result+=(char) Buf[cnt++];
      }
      catch (ArrayIndexOutOfBoundsException e) { // must terminate!
	ProtocolRec.Error1308=1;
        JOptionPane.showMessageDialog(bz6009.me,"Fatal error when communicating with the 1313 Fermentation monitor\nBZ6009 needs to be restarted.",bz6009.appName,JOptionPane.WARNING_MESSAGE);
        System.exit(0);
      }
      return Result;
   }

   /**
    * Called only from serialEvent; like the other queue methods it synchronizes on this instance.
    */
   private synchronized void add2Read(int[] bufstr) {
   //Add a string to the queue inputQueue
      inputQueue.addElement(bufstr); // add the string to the end of the queue
   }

  public synchronized boolean isReadQueueEmpty() {
    if (inputQueue.size() == 0) { 
      return true; 
    } else { 
      return false;
    }
   }

  private synchronized int inputQueueSize() {
    return inputQueue.size();
   }

  public synchronized void emptyReadQueue() {
    inputQueue.clear();
   }

   /**
    * For each DATA_AVAILABLE event, reads bytes one at a time into a new 255-int buffer until a
    * frame ends, then queues it. A frame ends at LF in text mode, on a 0 byte, or when 255 bytes
    * have been stored. Between a leading '#' and the end of its counted length, LF bytes do not
    * end the frame, so binary payloads can hold any byte value.
    */
   public synchronized void serialEvent(SerialPortEvent Event) {
   //This method starts when an asynchronous event occurs
      switch(Event.getEventType()) {
      case SerialPortEvent.DATA_AVAILABLE: // case 1
            {
             int[] readBuFF = new int[255];
             int rbyte;
             int cnt=0;
             String prt;
             boolean done=false;
             int mode=1; // 0 while inside a '#' block, 1 otherwise
             int sstart=-1;
             int totsize=0;

            try {

               // A read of -1 stores nothing and does not advance cnt, so the loop keeps polling
               // until the frame is complete or full.
               prt=">-";
               while ((! done) && (cnt < 255)) {
                  rbyte = inputStream.read();

                  if (rbyte != -1) {
                     readBuFF[cnt]=rbyte;

                     // A 0 as the first byte forms a one-element stop frame, which
                     // Error_Receive1308Data answers by requesting output again.
                     if ((cnt==0) & (rbyte==0)) done=true;
                     else {
                     // A leading '#' switches to block mode. Byte 1 then gives the number of
                     // length digits, and those digits give the payload size.
                     if ((cnt==0) & (rbyte == (int) '#')) {
                        mode=0;      
                        }
                     else {

                     if (mode != 0) {

                        // A 0 inside a text frame discards what was gathered and turns the buffer
                        // into a stop frame. Old bytes past index 0 stay in the array, but every
                        // reader checks index 0 first.
                        if (rbyte == 0) {
                           cnt=0; // re-start all !!
                           readBuFF[cnt]=rbyte;
                           done=true;
                           }
                        }
                     else if (cnt == 1) { // number of length digits
                        // Converts the ASCII digit to a count; for example, '1' gives one length
                        // digit.
                        sstart = rbyte - (int) '0';
                        }
                     else if ( (totsize == 0) & (cnt == (sstart + 1) ) ) {
                           // Once the last length digit has arrived, the digits at indexes
                           // 2..sstart+1 are folded into a decimal payload size. For "#16", sstart
                           // is 1 and totsize is 6.
                           for (int cnt2 = 2;cnt2 <= (sstart+1);cnt2++)
                              totsize = totsize*10+(int) (readBuFF[cnt2]-(int) '0');
                           }
                     else if (totsize + sstart + 2 == cnt)
                           mode=1; // end of message

                     } // else

                     if ((rbyte==10) && (mode!=0)) done = true;
                     } // else
                     // Still runs after done is set, but the loop then exits, so the frame length
                     // is not used further.
                     cnt++;
                 } // if rbyte != -1
               } //while !done && cnt<255

 	      // Queued only if no IOException occurred, since this call is inside the try. A frame
 	      // that hit 255 bytes without an ending is still queued.
 	      add2Read(readBuFF);

               } // try
            catch (IOException e)  {}
            break;
        } // case
      default: break;
   } // switch
}

   /**
    * Prepends padchar until the string is len characters long; a longer string is returned
    * unchanged. For example, ChPad("7",'0',3) gives "007".
    */
   String ChPad(String instr, char padchar, int len) {
   // pad instr on the left with padchar up to len characters
   if (instr.length() > len) len=instr.length();
   while (len > instr.length()) instr=padchar+instr;
   return instr;
   }

   /**
    * Returns the pno-th field (1-based) separated by comma, space or the LF constant. Each pass of
    * the outer loop skips to the next separator and steps past it. For example,
    * Get_Param(2,"12,34,") returns "34". The scans stop one short of the string end, so the string
    * must end in a separator for its last field to come back whole.
    */
   String Get_Param(int pno, String instr) {
   // return parameter no. pno of instr, separated by comma, space or LF
   String separators=", "+constant.LF;
   int cnt=1;
   int start=0;
   while (cnt < pno) {
      while ((separators.indexOf(instr.charAt(start)) == -1) & (start < instr.length()-1)) start++;
      cnt++;
      start++;
      }
   int stop=start;
   while ((separators.indexOf(instr.charAt(stop)) == -1) & (stop < instr.length()-1)) stop++;
   return instr.substring(start,stop);
   }


   //
   // methods to handle 1313 errors
   //

  boolean Error_Start1308Output(int period) {
   // Sends a B_O? command with code 128 and the period as text; for a period of 100 it sends "B_O?
   // 128,100;". Returns true only when the write fails.
   String tstr=(""+period).trim();
   if (!write("B_O? 128,"+tstr+";")) return true;
   return false;
   }

  /**
   * Same command form as Error_Start1308Output with code 192 and four extra fields. The write
   * result is ignored, so it always returns 0.
   */
  int Error_StartH2OOutput(int period) {
   String tstr=(""+period).trim();
   write("B_O? 192,"+tstr+",4,#H56,#H57,#H55,#H58;");
   return 0;
   }

  /**
   * Stops the monitor's periodic output and drains the queue until a quiet interval passes. After
   * a first flush it pumps the protocol handler for 110 clock units. Unless calibration, time
   * adjustment or stopping is active, it sends "S_O;" if anything arrived, waits one second and
   * flushes. Then, while frames keep arriving, it resends "S_O;" and flushes between two pump
   * intervals. It always returns false.
   */
  boolean Error_Stop1308Output() {
   emptyReadQueue();
   // Clock 3 is shared with Error_WaitOnAnalyzerReady, so the two must not run at the same time.
   timing.ResetClock(3);
   do {
      Protocol.ProtocolHandler(timing.OutPortOpen);
      } while (timing.ElapsedTime(3) <= 110);
   if (!((bz6009.calibrate_active==1) | (bz6009.adjustingTime==1))) {
      System.out.println("Error_Stop1308Output,bz6009.measuring:"+bz6009.measuring+" bz6009.stopping:"+bz6009.stopping);
      if (bz6009.stopping != 1) {
         System.out.println("inputQueueSize:"+inputQueueSize());
         if (inputQueueSize() > 0) {
            System.out.println("before write(S_O;)");
            write("S_O;");
            System.out.println("L:write(S_O;)");
            System.out.println("C:write(STO_M),bz6009.measuring:"+bz6009.measuring+" bz6009.stopping:"+bz6009.stopping);
            wait(100);
            emptyReadQueue();
            }
         }
      }
   // keep stopping output until no more data arrives
   while (!isReadQueueEmpty()) {
      write("S_O;");
      timing.ResetClock(3);
      do {
         Protocol.ProtocolHandler(timing.OutPortOpen);
         } while (timing.ElapsedTime(3) <= 110);
      emptyReadQueue();
      timing.ResetClock(3);
      do {
         Protocol.ProtocolHandler(timing.OutPortOpen);
         } while (timing.ElapsedTime(3) <= 110);
      }
   return false;
   }

  /**
   * Closes only when the open flag is set, so a second call does nothing.
   */
  int Error_ClosePort1308() {
     if (Port1308Open==1) {
           serialPort.close();
           Port1308Open=0;
        }
    return 0;
    }

  /**
   * Clears the flag and closes the port without checking the flag first.
   */
  public int Error_ClosePort1308_force() {
     // called when trying to close serial port after urgent shutdown request
     Port1308Open=0;
     serialPort.close();
     return 0;
   }

  /**
   * Returns 0 on success and 1 otherwise, with the failure text in RS232A.RS232Error. The port
   * name is "COM" plus SUPPARM.Port1308; for example, 2 gives "COM2". The search stops at the
   * first serial port with that name, because errorcode drops to 0 after successful setup.
   */
  public int Error_Open_Port1308() {
   int errorcode=1;
   boolean bool;
   String tstr;
   tstr="COM"+SUPPARM.Port1308;

   bool=false;
   portList = CommPortIdentifier.getPortIdentifiers();
   // The non-short-circuit & still tests both sides each pass; it ends the scan on success or when
   // the list is exhausted.
   while(portList.hasMoreElements() & (errorcode==1)) {
     portId = (CommPortIdentifier) portList.nextElement();        
     if(portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
       System.out.println("portId.getName():"+portId.getName());
       //Used if more than one Port on the computer
       if (portId.getName().equals(tstr)) { 
         // Open serial port
         bool=true;
         try {
           // Opens with owner name "SERIAL" and waits up to 2000 ms for another owner to release
           // the port.
           serialPort = (SerialPort) portId.open("SERIAL", 2000);
         } catch(PortInUseException e) {
            System.out.println("Could not open RS232 port:"+tstr);
            RS232A.RS232Error="Could not open RS232 port:"+tstr;
            return errorcode;
           }
           // Set right after opening, so a failure in the later steps returns 1 with the port open
           // and flagged. Error_ClosePort1308 can still close it in that case.
           Port1308Open=1;
           System.out.println("after portId.open:"+tstr);
          try {outputStream = serialPort.getOutputStream();}
            catch (IOException e) {
              RS232A.RS232Error="Could not get an RS232 output stream";
              return errorcode; 
            }
          System.out.println("after getOutputStream:"+tstr);
          try {inputStream = serialPort.getInputStream();}
            catch (IOException e) {
              RS232A.RS232Error="Could not get an RS232 input stream";
              return errorcode; 
            }
          System.out.println("after getInputStream:"+tstr);
          // Created before the listener is registered so that serialEvent always has a queue to
          // append to.
          inputQueue = new Vector(3,2); //define the queue for messages
          // javax.comm allows a single listener per port, so registering twice on the same port
          // raises TooManyListenersException.
          try {serialPort.addEventListener(this);}
            catch (TooManyListenersException e) {
              RS232A.RS232Error="To many Listeners";
              return errorcode;
            }
          System.out.println("after addEventListener:"+tstr);
          // Without this, the driver delivers no DATA_AVAILABLE events and nothing reaches the
          // queue.
          serialPort.notifyOnDataAvailable(true);

          try {
            // 9600 baud, 8 data bits, 1 stop bit, and 0 for parity, which is javax.comm's
            // PARITY_NONE.
            serialPort.setSerialPortParams(9600, 8, 1, 0);
             }
          catch (UnsupportedCommOperationException e) {
             RS232A.RS232Error="Failed to set comm. parameters for port:"+tstr;
             return errorcode; 
             }
           System.out.println("after setSerialPortParams:"+tstr);
          try {
              // Enables RTS/CTS hardware handshaking in both directions.
              serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN | SerialPort.FLOWCONTROL_RTSCTS_OUT);
             }
           catch (UnsupportedCommOperationException e) {
              RS232A.RS232Error="Unsupported flow control";
              return errorcode; 
             }
           System.out.println("after setFlowControlMode:"+tstr);
           errorcode=0;
       } // if
     }// if
    }// while
    System.out.println("portList.hasMoreElements():"+portList.hasMoreElements());
    System.out.println("Error_Open_Port1308_PARAM:"+errorcode);
    // The line-status dump runs only when the matched port was not the last identifier, because
    // the loop otherwise exhausts the enumeration.
    if (portList.hasMoreElements() ) {
       System.out.println("serialPort.isDTR:"+serialPort.isDTR());
       System.out.println("serialPort.isDSR:"+serialPort.isDSR());
       System.out.println("serialPort.isCTS:"+serialPort.isCTS());
       System.out.println("serialPort.isRTS:"+serialPort.isRTS());
       System.out.println("serialPort.isRI:"+serialPort.isRI());
       System.out.println("serialPort.isCD:"+serialPort.isCD());
       }

    // When no port of that name exists, the stop controls for an active measurement or calibration
    // are re-enabled.
    if (!(bool)) {
      if (bz6009.measuring==1) bz6009.stopmeasurement.setEnabled(true);
      if (bz6009.calibrating==1) bz6009.stopcalibration.setEnabled(true);
       }

   return errorcode;
   }


    public boolean Error_DSRstate_Port1308(){
       return serialPort.isDSR();
    }


    /**
     * Brings the link to a known state and identifies the monitor. It returns 0 when an ID passes
     * BZ6009INC.CheckMonID and 2 when the port cannot be opened. With DSR low it returns 2, or 1
     * during analog setup, alarm relay setup or time adjustment. It returns 1 for any other
     * failure. Opening and the DSR test happen only when the port is not flagged open; after that,
     * output is stopped, the queue drained and "I?;" sent.
     */
    public int Error_InitPort1308() {
    // reset DSR
    int[] S;

    if (Port1308Open != 1) {
       if (Error_Open_Port1308()==1) { // did not work
          System.out.println("Error_InitPort1308()=1:"+RS232A.RS232Error);
 	  return 2;
          }


        // offline1313_isPrinted limits the status text to once while the monitor stays offline.
        if (!bz6009.offline1313_isPrinted) bz6009.statusTextArea.append("Testing DSR/CTS...\n");

	// DSR is read once, right after opening, without a settling delay.
	if (!Error_DSRstate_Port1308()) {

	    int Error_DSRstate_Port1308_FLAG=2;

             if (!bz6009.offline1313_isPrinted ) {
  	        if (bz6009.measuring==1) bz6009.stopmeasurement.setEnabled(true);
	        if (bz6009.calibrating==1) bz6009.stopcalibration.setEnabled(true);

                bz6009.statusTextArea.append("1313 not Ready!\n");
                bz6009.offline1313_isPrinted=true;
              }
              if ((bz6009.analogSetup==1) | (bz6009.alarmRelaySetup==1) | (bz6009.adjustingTime==1) )
                 Error_DSRstate_Port1308_FLAG=1;
 	     return Error_DSRstate_Port1308_FLAG;  //1313 not connected or on
          }
           System.out.println("Port1308Open = 1");
    }

    System.out.println("before Error_Stop1308Output");
// procedure executed when 1313 is on-line
    if (Error_Stop1308Output()) {
       constant.logDebug(RS232A.RS232Error);
       return 1;
       }
    System.out.println("after Error_Stop1308Output");
    // Each pass flushes, waits 100 ms and stops output again if frames still arrive, so it exits
    // only after a quiet 100 ms.
    while (! isReadQueueEmpty() ) {
       emptyReadQueue(); // flush all pending messages
       wait(10);
       if (!isReadQueueEmpty() ) {
         if (Error_Stop1308Output()) {
            constant.logDebug(RS232A.RS232Error);
            return 1;
          }
       }
    }
    if (!write("I?;")) {
       timing.Wait(500);
       return 1;
       }

    int        n,first_time;
    int    cnt_nodata=0;
        n=100;
        first_time=1;
        // Up to 100 tries with a 10 ms sleep plus handler time each, so about one second or more
        // before giving up.
        while (((S = read()) == null) & (n>0)) {
           if (first_time==1) {
              first_time=0;
              }
           Protocol.ProtocolHandler(timing.OutPortOpen);
           try {
              Thread.sleep(10);
              if (++cnt_nodata==20) {
                 cnt_nodata=0;
                 }
              } catch (InterruptedException e) {}
           n--;
           };
        if (S==null) {
           return 1;
           }
        else {
           // Matches the shared error text exactly, so the message set elsewhere must be identical
           // character for character for this reset path to run.
           if (RS232A.RS232Error.equals("PC RS232 Error : Receive Timeout" ))  {
              if (!write(";RES I_R;")) {
                 }

               timing.Wait(200);
               return 1;
            }

        String tstr=convert2string(S);
        if (BZ6009INC.CheckMonID(tstr)==1) {

           SUPPARM.IDString=tstr.substring(0,tstr.length());
	
           // Pads the stored ID with spaces to at least 25 characters; longer IDs are kept as they
           // are.
           while (SUPPARM.IDString.length()<25)
		SUPPARM.IDString=SUPPARM.IDString+" ";
           bz6009.statusTextArea.append("Found 1313 with ID:"+SUPPARM.IDString+"\n");
           System.out.println("Found 1313 with ID:"+SUPPARM.IDString+"\n");
           return 0;
           } 
        else {
           timing.Wait(500);
           return 1;
           }
        } // else 
    }


  /**
   * Flushes after a quiet interval, sends "I?;", then polls until a reply starting with "BK,"
   * arrives or clock 3 passes 300 units. It returns 0 on timeout as well, and 1 only when the
   * write fails.
   */
  int Error_WaitOnAnalyzerReady() {
   int[] S;
   boolean found;
   timing.ResetClock(3);
   do {
         Protocol.ProtocolHandler(timing.OutPortOpen);
       }
       while (timing.ElapsedTime(3) <= 110);
   emptyReadQueue();
   if (!write("I?;")) return 1;
   timing.ResetClock(3);
   do {
      Protocol.ProtocolHandler(timing.OutPortOpen);
      // Exits on the first frame or the deadline. A frame with another prefix sends control back
      // to the outer loop, which keeps polling against the same deadline.
      while( ((S = read() ) == null) & (timing.ElapsedTime(3)<=300)) {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {Thread.sleep(10);}
        catch (InterruptedException e) {};
        }
      found= (S != null) && convert2string(S).startsWith("BK,");
    }
    while (!((found==true) | (timing.ElapsedTime(3)>300)));
   emptyReadQueue();
   return 0;
  }

   /**
    * Sends ";RES <source>;". The leading ';' ends any partial command already on the line. The
    * queue is flushed before the one-second wait, so replies that arrive during the wait stay
    * queued. Returns true only when the write fails.
    */
   boolean Error_Reset1308(String source) {
   if (!write(";RES "+source+";"))
         return true;
   emptyReadQueue();
   wait(100);
   return false;
   }


   /**
    * Tests the lowest bit. Java's % yields -1 for negative odd values, so those return false.
    * Together with a right shift it tests one bit: ODD(40 >> 3) is ODD(5), which is true.
    */
   private boolean ODD(int tval) {
   if (tval % 2 == 1) return true;
   return false;
   }

   /**
    * Reads the I_S? status reply and, for each set flag, queries and decodes the details into
    * WStri[0]. The result is "OK" when nothing is reported; otherwise it is CR LF-separated
    * messages, possibly with a trailing "*". Returns true on any write failure, timeout, parse
    * failure or unexpected flag character, in which case WStri is left untouched.
    */
   boolean Error_1308Warning(String[] WStri) {
   int cnt,n;
   String tstr;
   // Indexed by a single error digit, so only entries 0..9 can be selected.
   String[] Error1308list = {"dummy                                     ",
                            "Unused Interrupt                          ",
                            "Slave XL Interrupt. Unknown Source.       ",
                            "Endless Loop in Slave XL Interrupt Polling",
                            "Noise on the RS 232 Cable -DSR noise      ",
                            "Noise on the RS 232 Cable -CTS noise      ",
                            "Continuous Clock Circuit Interrupts       ",
                            "Slave XL Interrupt                        ",
                            "Timeout INWORD_7725 Endless Loop          ",
                            "Timeout OUTWORD_7725 Endless Loop         ",
                            "RAM Test failed                           ",
                            "ROM Test failed                           ",
                            "E2PROM Writing failed                     ",
                            "Endless Loop in writing E2PROM            ",
                            "Factory Calibration destroyed             ",
                            "Clock Circuit will not reset              "
                             };
   boolean QExists;
   boolean found;

   int[] S,Res,Vals;
   Vals = new int[2];
   int tval=0;
   String Result="OK";
   int Bit,Offs;
   boolean Bitstat;

   // Three rounds of a 100 ms sleep and a flush discard periodic output still in flight, so the
   // next frame read is the reply to I_S?.
   try {Thread.sleep(100);} catch (InterruptedException e) {};
    System.out.println("A,inputQueue.size():"+inputQueue.size());
    emptyBuf();
    System.out.println("B,inputQueue.size():"+inputQueue.size());
   try {Thread.sleep(100);} catch (InterruptedException e) {};
    System.out.println("C,inputQueue.size():"+inputQueue.size());
    emptyBuf();
    System.out.println("D,inputQueue.size():"+inputQueue.size());
   try {Thread.sleep(100);} catch (InterruptedException e) {};
    System.out.println("E,inputQueue.size():"+inputQueue.size());
    emptyBuf();
    System.out.println("F,inputQueue.size():"+inputQueue.size());

   if (!write("I_S?;")) return true;
   n=100;
   while (((S = read()) == null) & (n>0) ) {
      Protocol.ProtocolHandler(timing.OutPortOpen);
      try { Thread.sleep(10);}
      catch (InterruptedException e) {};
      n--;
      }
   if (S==null) {
      return true;
      }

   System.out.println("(S==null):"+(S==null)+" count:"+n+" S[0]:"+S[0]);
   // Only '0' or '1' in the first character is accepted.
   if ((S[0] >= (int) '0') & (S[0] <= (int) '1')) {
//     S[0] = '0' is OK!
      ;
      }
   else {
      System.out.println("C,inputQueue.size():"+inputQueue.size());
      return true;
      }
   QExists=true; // the status flags are evaluated whatever S[0] holds

   if (QExists) {
      // Single-character flags sit at indexes 4, 6 and 8 of the reply; '0' means nothing to
      // report, '1' means details follow, and anything else is an error.
      if (S[4] != (int) '0') {
           if (S[4] == (int) '1') {
              if (!write("E_S_R? W;")) return true; // read warning status
              n=100;
              // Each query follows the same pattern: up to 100 polls of 10 ms, a null result
              // returns true, and the first LF-ended number is parsed into Vals[0].
              while (((Res = read()) == null) & (n>0)) { 
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;}
              if (Res==null) {
                 return true;
                 }
             if ( error_convert2int(Res,Vals) ) return true;

             // This first group value is only logged; it is replaced by the next query.
             tval=Vals[0];
             System.out.println("W,I"+tval);

//------------
            if (!write("E_S_R? W,W_MI;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;}
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_MI,I"+tval);
             // Result still holds the initial literal here, so the comparison holds and the text
             // is cleared before the first message is appended.
             if (Result=="OK") Result="";
             // Each pair shifts the group value right by Bit and tests the low bit. For example,
             // with tval 40 (binary 101000), bits 3 and 5 are set and add "Time for calibration"
             // and "Clock data missing".
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_MI bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_MI bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_MI bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Time for calibration    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Clock data missing    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Clock data missing    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"RS232 Parser error    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             // Besides the text, this bit also sets the shared ProtocolRec.Error1308 flag, as do
             // bits 2, 3, 4, 5 and 7 of the W_M_MIS group.
             if (Bitstat) {
                Result=Result+"Error in battery backed-up memory. No power down time    "+constant.CR+constant.LF;
                ProtocolRec.Error1308=1;
                }
//-------------
            if (!write("E_S_R? W,W_M_P;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;
                 }
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_P,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_P bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Signal processor RAM test failed    "+constant.CR+constant.LF;

//-------------
            if (!write("E_S_R? W,W_M_MIS;")) return true;// read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;
                 }
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_MIS,I:"+tval+" I>>7:"+(tval >>7)+" ODD():"+ODD(tval>>7));
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIS bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIS bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) { Result=Result+"Airway pressure error    "+constant.CR+constant.LF; ProtocolRec.Error1308=1;}
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) { Result=Result+"Pump failure or internal tube leak    "+constant.CR+constant.LF; ProtocolRec.Error1308=1;}
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) { Result=Result+"Occlusion has occurred         "+constant.CR+constant.LF; ProtocolRec.Error1308=1;}
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) { Result=Result+"Low sample flow - occlusion    "+constant.CR+constant.LF; ProtocolRec.Error1308=1;}
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Measurement system error detected during calibration    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) { Result=Result+"Transmission signal low - chopper wheel stopped    "+constant.CR+constant.LF; ProtocolRec.Error1308=1;}

             System.out.println("SERIALOBJ.java:WStri:"+Result);

//-------------
            if (!write("E_S_R? W,W_M_T;")) return true;// read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;
                 }
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_T,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_T bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_T bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_T bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_T bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Measurement system temperature too low    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Measurement system temperature too high    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"IR Source temperature too low    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"IR Source temperature too high    "+constant.CR+constant.LF;


//------------
             if (!write("E_S_R? W,W_M_MIC;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;
                 }
             if (Res==null) {
                 return true;
                 }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_MIC,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIC bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIC bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIC bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_M_MIC bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Receiver microphone test failed. Signal too low    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Receiver microphone test failed. Signal too high    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Transmitter microphone test failed. Signal too low    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Transmitter microphone test failed. Signal too high    "+constant.CR+constant.LF;


//------------
            if (!write("E_S_R? W,W_MES;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)){
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;}
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_MES,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Number of characters in character data too big    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Number of characters in header too big    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: User defined block data size too big    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Data part of message too big    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Illegal character. Data part of message bad    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Illegal character in header    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Unknown character data    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Received header unknown    "+constant.CR+constant.LF;

//------------

            if (!write("E_S_R? W,W_R;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)){
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
                 catch (InterruptedException e) {};
                 n--;}
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_R,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Frame error    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Parity error    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: CTS off    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: DSR error    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: X-ON/OFF char. received    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Transmission timeout    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Receiver overflow    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor RS232 Error: Receiver overrun    "+constant.CR+constant.LF;

//-----------
            if (!write("E_S_R? W,W_MEM;")) return true; // read warning status
              n=100;
              while (((Res = read()) == null) & (n>0)) {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 try { Thread.sleep(10);}
	        	 catch (InterruptedException e) {};
                 n--;
              }
             if (Res==null) {
                 return true;
               }
             if ( error_convert2int(Res,Vals) ) return true;

             tval=Vals[0];
             System.out.println("W_M_MEM,I"+tval);
             Bit=0; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_MEM bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=1; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Unknown warning W_MEM bit "+Offs+    "    "+constant.CR+constant.LF;
             Bit=2; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: Bad data detected. Trend values zeroed    "+constant.CR+constant.LF;
             Bit=3; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: Error in battery back-up    "+constant.CR+constant.LF;
             Bit=4; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: Memory for trend data full    "+constant.CR+constant.LF;
             Bit=5; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: E2PROM initiated. User settings lost    "+constant.CR+constant.LF;
             Bit=6; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: E2PROM initiated. User calibration lost    "+constant.CR+constant.LF;
             Bit=7; Bitstat=ODD(tval >> Bit);Offs=Bit;
             if (Bitstat) Result=Result+"Monitor memory error: E2PROM error. No factory calibration performed    "+constant.CR+constant.LF;

            }
           else {
              RS232A.RS232Error="Bad I_S received on RS232: ";
              for (cnt=0;cnt<buflength(S);cnt++)
                 RS232A.RS232Error=RS232A.RS232Error+(char) S[cnt];
              return true;
              }
        }

      if (S[6] != (int) '0') {
           if (S[6] == (int) '1') {
              // query the error numbers
              if (!write("ER_NO?;")) return true;
              // The error list is read only after clock 8 passes 500 units, and just the first
              // queued frame is used.
              bz6009.statusTextArea.append("Waiting for elapsed time 5 secs\n");
              timing.ResetClock(8);
              do {
                 Protocol.ProtocolHandler(timing.OutPortOpen);
                 } while (timing.ElapsedTime(8)<=500);
              bz6009.statusTextArea.append("Finished waiting for elapsed time 5 secs \n");
              if (isReadQueueEmpty()) return true;
              Res=read();
              found=false;
              // A '#1' header with a digit in index 2 takes that digit as the number of error
              // entries.
              if ( Res[0] == '#' ) {
                 if (Res[1] == (int) '1') { // one digit
                    if ((Res[2] >= '0') & (Res[2] <= '9')) {
                       found=true;
                       tval=Res[2]-'0';
                       }
                    else return true;
                     }
                 else  { // should be equal 2 digits
                    if (Res[2] == (int) '2') {
                       if ((Res[2] >= '0') & (Res[2] <= '9'))
                          tval = 10 * (Res[2]-'0');
                       else return true;
                       if ((Res[3] >= '0') & (Res[3] <= '9')) {
                          tval=tval + (Res[4]-'0');
                          found=true;
                          }
                       else return true;
                       }
                    else return true;
                    } // else
                 }  //outer if
              // found stays false when the reply does not start with '#'.
              if (found==false) {
                 RS232A.RS232Error="PC RS232 Error : Start Character not received";
                 return true;
                 }
              else {
                 if (tval >0)  {
                    if (Result.equals("OK") )
                      Result="";
                    // Entries are read one digit each from index 4 onward, and digit d is shown
                    // with list entry d.
                    for (cnt=1;cnt <=tval;cnt++) {
                      tstr=Integer.toString(Res[3+cnt]-'0');

                      // Error numbers 1, 4 and 5 are not reported.
                      if (! ((Res[3+cnt] == (int) '1') | (Res[3+cnt] == (int) '4') | (Res[3+cnt] == (int) '5')) )
                         Result=Result+constant.CR+constant.LF+""+"1313"+" Error No. "+tstr+": "+Error1308list[Res[3+cnt]-'0'];
                      }

                   }
                 }
              }
           else {
              RS232A.RS232Error="Bad I_S received on RS232: ";
              for (cnt=0;cnt<buflength(S);cnt++)
                 RS232A.RS232Error=RS232A.RS232Error+(char) S[cnt];
              return true;
              }
        }

      // A '1' here adds a "*" line; when nothing else was found, the result is just "*".
      if (S[8] != (int) '0') {
          if (S[8] == (int) '1') {
             if (Result.equals("OK") )
                  Result="*";
             else Result=Result+constant.CR+constant.LF+"*";
             }
          else {
             RS232A.RS232Error="Bad I_S received on RS232: ";
             for (cnt=0;cnt<buflength(S);cnt++)
                RS232A.RS232Error=RS232A.RS232Error+(char) S[cnt];
             return true;
             }
          }
      // Clearing Result earlier without appending anything would leave it empty, so this restores
      // "OK".
      if (Result.length()==0) Result="OK";

      System.out.println("end,WStri:"+Result);
      WStri[0]=Result;
      return false;
    }
    return true;
   }



   //
   // Routines that involve 1313 error routines
   //

   boolean Error_Start1308Measurement() {
   int tval,cnt;
   String tstr;
   int[] S;
        int   n;
        System.out.println("Error_Start1308Measurement start");

   // Reset first so that a value left from an earlier run does not survive a successful start.
   MonitorError="OK";
// if not already started, start measurement

   bz6009.statusTextArea.append("Checking if 1313 is measuring\n");

   if (!write("I_S?;")) return true;
   n=100;
   while (((S = read()) == null) & (n>0)) {
           Protocol.ProtocolHandler(timing.OutPortOpen);
           try {Thread.sleep(10);}
           catch (InterruptedException e) {};
           n--;};
   if (S==null) return true;
   // '0' in the first status character means the measurement is not running. STA_M is sent, the
   // status is re-read, and if it still reads '0' an I_R reset follows.
   if (S[0] == (int) '0' ) {

      bz6009.statusTextArea.append("Starting 1313 measurement system...\n");
      System.out.println("Starting 1313 measurement system...\n");

      if (!write("STA_M;")) return true;
      if (!write("I_S?;")) return true;
           n=100;
           while (((S = read()) == null) & (n>0)) {
           Protocol.ProtocolHandler(timing.OutPortOpen);
           try {Thread.sleep(10);}
           catch (InterruptedException e) {};
           n--;};
      if (S==null) return true;
      if (S[0] == (int) '0' ) {
         if (Error_Reset1308("I_R")) return true;
      }
   }
   else {
     bz6009.statusTextArea.append("1313 is measuring.\n");
      System.out.println("1313 is measuring.\n");
   }

    String[] Res = new String[1];

    // The warning text goes to the static Warning1308. A list of real warnings waits five seconds
    // (wait(500)) and "*" alone waits one second before the status is checked again.
    if (Error_1308Warning(Res)) return true;
    String WStri;
    WStri = Res[0];

    Warning1308=WStri; // transfer warnings to upper level
    if (!WStri.equals("OK") & (!WStri.equals("*")) ) wait(500);

   if (WStri.equals("*")  ) wait(100);

   if (!write("I_S?;")) return true;
           n=100;
           while (((S = read()) == null) & (n>0)) {
           Protocol.ProtocolHandler(timing.OutPortOpen);
           try {Thread.sleep(10);}
           catch (InterruptedException e) {};
          n--;};
      if (S==null) return true;
         // If the status still reads '0' after the start attempts, MonitorError is set and true is
         // returned.
         if (S[0] == (int) '0') {
                   MonitorError="Measurement System did not start";
                   return true;
             }

// Input Gas Name
      if (!write("C_C?;")) return true;
          n=100;
          while (((S = read()) == null) & (n>0)) {
          Protocol.ProtocolHandler(timing.OutPortOpen);
          try { Thread.sleep(10);}
	      catch (InterruptedException e) {};
          n--;
          if (n%10 ==0) {
             System.out.println("count:"+n);
             }
       }
      if (S==null) return true;

    String tstr2,StriStore;
    tstr=convert2string(S);
    StriStore=tstr;
    //Determine string to display in CHx box
    System.out.println("StriStore:"+StriStore);
    tstr2=",";
    System.out.println("extract 1:"+DFILE.ExtractWord(1,tstr,tstr2));
    int VOCIndexLocal;
    // The first comma-separated field of the C_C? reply is the gas index; a non-numeric field
    // throws NumberFormatException out of this method.
    VOCIndexLocal=Integer.parseInt(DFILE.ExtractWord(1,tstr,tstr2));


    System.out.println("(*****A5)VOCIndexLocal:"+VOCIndexLocal+" text:"+constant.VOCStrings[VOCIndexLocal]);
    // In SF6-only mode index 21 is forced. Otherwise a reported 21 is replaced by 1, so 21 appears
    // only in SF6-only mode. VOCIndexLocalStore keeps the raw reported value.
    if (bz6009.SF6only)
      SUPPARM.VOCIndex=21;  //  force SF6, incl. 21
    else SUPPARM.VOCIndex=VOCIndexLocal;

  // For all other than SF6 order of index is important
    if ( (!bz6009.SF6only) & (SUPPARM.VOCIndex==21))
        SUPPARM.VOCIndex=1;  // not SF6 (index =1)
    VOCIndexLocalStore=VOCIndexLocal;

    System.out.println("(*****A5a)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);

    // The result is ignored and the display updates continue either way.
    if (SUPPARM.Error_WriteSetup()) {
      // do not handle error here
      }

    System.out.println("(*****A5b)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);


      tstr=constant.VOCStrings[SUPPARM.VOCIndex];
      bz6009.VOCGasChoice.setText(tstr.trim());

      // These indexes get a leading space in the CHx label; all others are shown as trimmed.
      if ( (SUPPARM.VOCIndex==2) |  (SUPPARM.VOCIndex==3) |  (SUPPARM.VOCIndex==4) | 
           (SUPPARM.VOCIndex==5) |  (SUPPARM.VOCIndex==7) |  (SUPPARM.VOCIndex==9) | 
           (SUPPARM.VOCIndex==15) | (SUPPARM.VOCIndex==19) | 
           (SUPPARM.VOCIndex==21) | (SUPPARM.VOCIndex==23)  )
	   bz6009.CHxText.setText(" "+tstr.trim());
      else bz6009.CHxText.setText(tstr.trim());


// fill the gas combo box only when not SF6 only
 if (!bz6009.SF6only) {
      // The combo list has no slot for index 21. Indexes below 21 map to index-1 and higher ones
      // to index-2; for example, 5 selects 4 and 23 selects 21.
      if (SUPPARM.VOCIndex < 21) bz6009.CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-1);
      else bz6009.CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-2);
      }

  bz6009.me.repaint(); // update gas

// Input Gas values
    int tStart,tNew;
    cnt=0;
    tStart=0;tNew=0;
    int[] Buf;
    Buf = new int[15];
    // Parses the comma-separated integers of the C_C? reply into Buf, up to 15 of them. The
    // post-increment in the loop test steps past each separator and stops after the LF. For
    // example, "5,120,30\n" fills Buf with 5, 120 and 30. A non-numeric field returns true.
    do {
       tstr="";
       while ((S[tStart+tNew] != (int) '\n') & (S[tStart+tNew] != (int) ',')) {
          tstr=tstr+ (char) S[tStart+tNew++];
          }
       try {
          tval = Integer.parseInt(tstr);
          Buf[cnt++]=tval;
          }
       catch (NumberFormatException ex) {  return true;}
       }

     while (S[tStart+tNew++] != '\n');
     return false;
}





/**
 * Shorter start sequence that returns 0 or 1. It starts the measurement if the status character is
 * '0', resetting with I_R if it stays '0', then confirms that it runs and reads the gas index.
 * There is no warning scan and no display update. MonitorError is set before each later check, so
 * a failure leaves the message of the step that failed, and success sets it back to "OK".
 */
int Error_ShortStart1308Measurement() {
   String tstr;
   int n;
   int[] S;

  if (!write("I_S?;")) {
     return 1;
     }

  int cnt_nodata=0;
  n=100;
  while (((S = read()) == null) & (n>0)) {
     if (cnt_nodata++==0) ;
     Protocol.ProtocolHandler(timing.OutPortOpen);
     try {Thread.sleep(10);}
     catch (InterruptedException e) {};
     n--;
     }
  if (S==null) return 1;

  tstr=convert2string(S);
  if ((tstr.charAt(0) == '0') ) {
      if (!write("STA_M;")) {
         return 1;
         }

      if (!write("I_S?;")) {
         return 1;
         }

    cnt_nodata=0;
    n=100;
    while (((S = read()) == null) & (n>0)) {
       if (cnt_nodata++==0) ;
       Protocol.ProtocolHandler(timing.OutPortOpen);
       try {Thread.sleep(10);}
       catch (InterruptedException e) {};
       n--;
       }
    if (S==null) return 1;

  tstr=convert2string(S);
  if ((tstr.charAt(0) == '0') ) {
    if ( Error_Reset1308("I_R")) { //I_R
      return 1;
      }
    }
  }



   if (!write("I_S?;")) return 1;
   cnt_nodata=0;
   n=100;
   while (((S = read()) == null) & (n>0)) {
      if (cnt_nodata++==0) ;
      Protocol.ProtocolHandler(timing.OutPortOpen);
      try { Thread.sleep(10);}
      catch (InterruptedException e) {};
      n--;}
   if (S==null) return 1;
   tstr=convert2string(S);

   MonitorError="Measurement System did not start";
   if (tstr.charAt(0) == '0' ) {
      return 1;
      }

   MonitorError="Bad CHxIndex received from 1313";
  if (!write("C_C?;")) return 1;
          n=100;
          while (((S = read()) == null) & (n>0)) {
          cnt_nodata++;
          if (cnt_nodata==0) ;
          Protocol.ProtocolHandler(timing.OutPortOpen);
          try { Thread.sleep(10);}
	      catch (InterruptedException e) {};
          n--;}
      if (S==null) return 1;
    tstr=convert2string(S);
    String tstr2;
    tstr2=",";

    System.out.println("extract 1:"+DFILE.ExtractWord(1,tstr,tstr2));

  // SF6-only mode forces 21 without parsing the reply; otherwise the first comma field must be an
  // integer, or NumberFormatException propagates.
  if (bz6009.SF6only)
    SUPPARM.VOCIndex=21;
  else SUPPARM.VOCIndex=Integer.parseInt(DFILE.ExtractWord(1,tstr,tstr2));

  System.out.println("(*****A4)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);


    // Indexes outside 0..99 return 1, with MonitorError still reading "Bad CHxIndex received from
    // 1313".
    if ((SUPPARM.VOCIndex < 0) | (SUPPARM.VOCIndex > 99) )
                   return 1;

    MonitorError="OK";
    return 0;
}




/**
 * Accepts only frames starting "#16", which have six payload bytes at indexes 3..8, and decodes
 * three little-endian 16-bit words. For example, bytes 16 and 2 give 16 + 256*2 = 528. Only the
 * VOC word is made signed: 65535 becomes -1. Returns false when the frame was used and true to
 * make the caller read on.
 */
private boolean Error_Receive1308Data_Sub(int[] Buflocal) {

   if ((Buflocal[0] == (int) '#') &
        (Buflocal[1] == (int) '1') &
        (Buflocal[2] == (int) '6') ) {
      CO2Word=Buflocal[3]+256*Buflocal[4];
      O2Word=Buflocal[5]+256*Buflocal[6];
      VOCWord=Buflocal[7]+256*Buflocal[8];
      if (VOCWord > 32767) VOCWord = -(65536-VOCWord);
        VOCInt=VOCWord;
      GasValuesValid=1;
      return false;
   }
   return true;
}


   /**
    * Waits for the next "#16" gas frame and updates the gas fields. Returns 1 when 600 clock-4
    * units pass without a frame; that timeout also sets tryToRestart to 1 and tryToRestartCount to
    * 3. Returns 0 when a frame was decoded. When SUPPARM.AverTime is 0, queued frames are dropped
    * first so that only fresh data is used.
    */
   int Error_Receive1308Data() {
   int[] Buflocal;


    if (SUPPARM.AverTime == 0) {
       emptyReadQueue();
    }

do {
   // The clock restarts for each frame, so a stream of other frames can keep this loop running
   // past 600 units.
   timing.ResetClock(4);
   while( ( (Buflocal = read() ) == null)) {
      Protocol.ProtocolHandler(timing.OutPortOpen);
      try {Thread.sleep(10);}
      catch (InterruptedException e) {};
      if (timing.ElapsedTime(4) > 600) {
         tryToRestart=1;
	 tryToRestartCount=3;
         return 1;
      }

      }

   // A stop frame from serialEvent means output has halted, so it is requested again with period
   // 100; the result is ignored.
   if (Buflocal[0]==0) {
      Error_Start1308Output(100); // output was stopped, request it again
      }

   } while (Error_Receive1308Data_Sub(Buflocal));

   // Keeps a running mean, in seconds, of the time between successful receptions. For example, a
   // mean of 2.0 with noDeltaTime 3 and a new delta of 3.0 gives (2.0*3 + 3.0)/4 = 2.25. The first
   // call only records the time, and the second stores its delta as the mean.
   long thisTime=(new Date()).getTime();
   if (bz6009.firstTime) {
      bz6009.firstTime=false;
      }
   else {
      double delta=(thisTime-bz6009.lastTime)/1000.0;
      if (bz6009.noDeltaTime>1) bz6009.AverDeltaTimeF=(bz6009.AverDeltaTimeF*bz6009.noDeltaTime + delta)/(bz6009.noDeltaTime+1.0);
      else bz6009.AverDeltaTimeF = delta;
      }
   bz6009.noDeltaTime++;

   bz6009.lastTime=thisTime;


   return 0;

     }


   /**
    * Skips the first frame that arrives and decodes the second, both within one shared 600-unit
    * window on clock 8. The second frame must carry the expected four-value header, whose first
    * value 35 is the '#' that opens a binary block in serialEvent. Returns 0 when the gas and H2O
    * fields were set and 1 on timeout or header mismatch.
    */
   int Error_ReceiveH2OData() {
   int[] Inp;
   Inp = new int[11];
   timing.ResetClock(8);
   int[] Buflocal;
   
   // the first message is skipped
   while (((Buflocal = read()) == null) & (timing.ElapsedTime(8) <= 600)) {
       Protocol.ProtocolHandler(timing.OutPortOpen);
       try {Thread.sleep(10);}
       catch (InterruptedException e) {};
   }
   if (Buflocal == null) return 1;

   boolean found=false;
   int Errorcode=1;
   while ( ((Buflocal = read() ) == null) & (timing.ElapsedTime(8) <= 600)) {
      Protocol.ProtocolHandler(timing.OutPortOpen);
      try {Thread.sleep(10);}
      catch (InterruptedException e) {};
      }
   if (Buflocal == null) return Errorcode;

   found = (Buflocal[0]==35) & (Buflocal[1]==50) &(Buflocal[2]==48) &(Buflocal[3]==56);

   if (!found ) { 
	  RS232A.RS232Error="PC RS232 Error : Start Character not received";
	  return Errorcode;
	  }
      else { //sort buf
           // Copies the eight payload bytes at indexes 4..11 into Inp[1..8]. Each pair forms a
           // little-endian word: CO2, O2, H2O, then VOC.
           for (int i=1;i<=8;i++) { Inp[i]=Buflocal[3+i]; }
	   CO2Word=256*Inp[2]+Inp[1];
	   O2Word=256*Inp[4]+Inp[3];
	   VOCWord=256*Inp[8]+Inp[7];
	   int H2OWord=256*Inp[6]+Inp[5];
           // VOC and H2O are converted from unsigned 16-bit to signed, so 65535 becomes -1; CO2
           // and O2 stay unsigned.
           if (VOCWord > 32767) VOCWord = -(65536-VOCWord);
           VOCInt=VOCWord;
           if (H2OWord > 32767) H2OWord = -(65536-H2OWord);
	   H2OInt=H2OWord;
	   GasValuesValid=1;
      }

   return   0;
     }
   /**
    * Sends "REF <i>;" and returns true only when the write fails.
    */
   public boolean Error_Set77C25Refresh(int i) {

      return (!write("REF "+i+";"));
      }

   /**
    * 1 while this class holds the port open, 0 after a close. The static flag is shared, and each
    * constructor call resets it to 0 even if the port is still open.
    */
   static int  Port1308Open=0;
   SERIALOBJ() {
   Port1308Open=0;
   Warning1308="OK";
   MonitorError="OK";
   test=117;
   }
   /**
    * Holds the last text from Error_1308Warning as copied by Error_Start1308Measurement: "OK", "*"
    * or CR LF-separated messages.
    */
   static String Warning1308;
   /**
    * Message for the last start failure, or "OK".
    */
   static String MonitorError;
   /**
    * Both keep the port identifier and enumeration from the last call of Error_Open_Port1308.
    */
   static CommPortIdentifier portId;
   static Enumeration portList;
   /**
    * Signed VOC and H2O readings decoded from the most recent gas frame.
    */
   static int VOCInt;
   static int H2OInt;
   /**
    * The gas index as the monitor reported it, before the SF6 mapping is applied.
    */
   public static int VOCIndexLocalStore;
   /**
    * Raw 16-bit words from the last decoded gas frame; only VOCWord and the H2O value are
    * converted to signed.
    */
   static int CO2Word;
   static int O2Word;
   static int VOCWord;
   /**
    * Set to 1 whenever a gas frame is decoded; this class never sets it back to 0.
    */
   static int GasValuesValid;
   /**
    * Set to 1, with a count of 3, when Error_Receive1308Data times out; this class does not reset
    * either value.
    */
   public static int tryToRestart;
   public static int tryToRestartCount;
   char B_OChar;

}
