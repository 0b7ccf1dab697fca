/*
 * Drives up to three GPIB 1309 multiplexers at addresses 13 to 15 through a step-by-step polling
 * state machine. Error_InitIEEE opens the devices it finds, and Error_Init1309s then probes each
 * one with AskValid, records which are valid in SUPPARM and selects the first valid multiplexer.
 * After that, Error_IEEEHandler is called repeatedly. Each call either queues or parses the answer
 * to the previous query, or sends the next query or a channel-switch command. The calls share
 * state through static flags and strings such as CommandSent, WaitingForData, ClosingFormer1309,
 * DataString and StoreGPIBAnswer, so they must stay in that order. Any failure in
 * Error_IBWriteRead shows a dialog and ends the program.
 */
import be.ac.ulb.gpib.GPIBDevice;
import be.ac.ulb.gpib.GPIBDeviceIdentifier;
import be.ac.ulb.gpib.WindowsGPIBDriver;

import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JOptionPane;

class ieee {

  static WindowsGPIBDriver GPIB;
  static int[] GPIBdev = new int[3];

  static GPIBDeviceIdentifier deviceIdentifier;
  static Enumeration devicesList;
  /**
   * Holds the open device for each multiplexer, indexed by GPIB address minus 13; a null slot
   * means nothing was found at that address.
   */
  static GPIBDevice myDevice[] = new GPIBDevice[3];

  static final int IEEEMuxDev1Address = 13;
  static final int IEEEMuxDev2Address = 14;
  static final int IEEEMuxDev3Address = 15;

  static String IEEEError;
  /**
   * Maps multiplexer number 1..3 to the device number given to the write routines, which subtract
   * one to index myDevice; index 0 is never set.
   */
  static int[] DEV = new int[4];
  /**
   * Status bytes per multiplexer, indexed 1..3 like SUPPARM.MUXIndex.
   */
  static int[] ErrorByte1309 = new int[4];
  static int[] WarningByte1309 = new int[4];
  static int TryingToFix;

  static int MUX1;
  static int MUX2;
  static int MUX3;

  static String LastCommand;

  static String Stri;               //for inter-function communication

  static int Card;
  static String CardName;
  static String DevName;

  /**
   * These handler flags hold 0 or 1. CommandSent means a query's answer is stored in
   * StoreGPIBAnswer, WaitingForData means that answer is parsed on the next call, and
   * ClosingFormer1309 means a switch between multiplexers is half done.
   */
  static int CommandSent;
  static int WaitingForData;
  static int ChannelInterrupt;
  static int ClosingFormer1309;
  static int WaitingForNext;
  static int BCount;

  /**
   * Holds the outgoing command text, or an answer waiting to be parsed; AskValid sends whatever is
   * left here as its first command.
   */
  static String DataString;

  static int MUXInt;
  static int ChanInt;

  static String StoreGPIBAnswer;


  static void UpdateIEEEError()
  {
    return;
  }

  static void WriteIEEEError()
  {
    UpdateIEEEError();
    return;
  }
  

  /**
   * Writes Stri to device Dev_No (1-based); returns 1 and sets IEEEError if the write throws, and
   * 0 otherwise, including when the slot is null and nothing is sent.
   */
  static int Error_IBWrite(int Dev_No, String Stri)
  {
    int result=0;
    String GPIB_command = new String();

  	GPIB_command = Stri+'\n';

	System.out.println("A>Dev_No:"+Dev_No+" Stri:"+Stri);
	
    try {
   	if (myDevice[Dev_No-1] != null) {
          myDevice[Dev_No-1].writeCommand(Stri);
        }
    }
    catch(Exception e) {
	result=1;
	IEEEError="IEEE Error: Write,Dev_No:" + Dev_No;
    }
    

    return result;
  }

  /**
   * Sends Stri and returns the reply. Any exception (including a null device slot), an empty
   * reply, a round trip over 500 on clock 2, or an "S_T" query whose reply does not start with a
   * space is fatal: the ProtocolRec flags are set, a dialog is shown and the program exits, so
   * callers only ever get a non-empty reply.
   */
  static String Error_IBWriteRead(int Dev_No, String Stri)
  {
    String GPIB_answer = "";

	System.out.println("Dev_No:"+Dev_No+" Stri:"+Stri);
		
		// Cleared first so the flag reflects only this exchange.
		ProtocolRec.FatalError1309=0;
		
		// Restarts clock 2 so ElapsedTime(2) below measures just this round trip.
		timing.ResetClock(2);
		try {
			try {
				GPIB_answer = myDevice[Dev_No-1].sendCommand(Stri);
			}
			catch(IOException f) {
				ProtocolRec.FatalError1309=1;
				ProtocolRec.Error1309 = 1;
				IEEEError="IEEE Error: WriteRead";				
				System.out.println("Error_IBWriteRead,A0,IOexception:"+timing.ElapsedTime(2)+":Stri length:"+Stri.length()+" devGPIB_answer length:"+GPIB_answer.length());				
				JOptionPane.showMessageDialog(bz6009.me,
				"Fatal error when communicating with the 1309 no." + Dev_No + "\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE);
				System.exit(0);												
			}
    }
	catch(Exception e) {
		ProtocolRec.FatalError1309=1;
		ProtocolRec.Error1309 = 1;
		IEEEError="IEEE Error: WriteRead";
	
		System.out.println("Error_IBWriteRead,A,exception:"+timing.ElapsedTime(2)+":Stri length:"+Stri.length()+" devGPIB_answer length:"+GPIB_answer.length());
		JOptionPane.showMessageDialog(bz6009.me,
			"Fatal error when communicating with the 1309 no." + Dev_No + "\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE);
		System.exit(0);		
	}

		if (GPIB_answer.length()==0) {
			ProtocolRec.FatalError1309=1;
			ProtocolRec.Error1309 = 1;
			System.out.println("Error_IBWriteRead,B, "+timing.ElapsedTime(2)+":devGPIB_answer length:"+GPIB_answer.length());					
			JOptionPane.showMessageDialog(bz6009.me,
			"Fatal error when communicating with the 1309 no." + Dev_No + "\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE);
			System.exit(0);		
		}
		else if (timing.ElapsedTime(2)>500) {
			ProtocolRec.FatalError1309=1;
			ProtocolRec.Error1309 = 1;
			System.out.println("Error_IBWriteRead,C:"+timing.ElapsedTime(2)+":"+Stri+":"+GPIB_answer+":"+GPIB_answer.length());									
			JOptionPane.showMessageDialog(bz6009.me,
			"Fatal error when communicating with the 1309 no." + Dev_No + "\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE);
			System.exit(0);
		}
		else if ((Stri.charAt(0)=='S')&(Stri.charAt(1)=='_')&(Stri.charAt(2)=='T')&(GPIB_answer.charAt(0)!=' ')) {
			ProtocolRec.FatalError1309=1;
			ProtocolRec.Error1309 = 1;
			System.out.println("Error_IBWriteRead,D:"+timing.ElapsedTime(2)+":"+Stri+":"+GPIB_answer+":"+GPIB_answer.length());					
			JOptionPane.showMessageDialog(bz6009.me,
			"Fatal error when communicating with the 1309 no." + Dev_No + "\nBZ6009 needs to be restarted.",bz6009.appName, JOptionPane.WARNING_MESSAGE);
			System.exit(0);
		}

		System.out.println("devGPIB_answer:"+GPIB_answer+" len:"+GPIB_answer.length());

		return GPIB_answer;
  }
  
  /**
   * Builds the query for the current ETPIndex: 0 asks for the self-test, 7 for pressure, and any
   * other value for "S_T? n", so index 3 gives "S_T? 3".
   */
  static String Command(){
	 String Command;

	 String ETPIndexStr = new String(""+SUPPARM.ETPIndex);

	switch(SUPPARM.ETPIndex){
		case 0: Command="*TST?"; break;
		case 7: Command="Pressure?"; break;
		default: Command="S_T? "+ETPIndexStr; break;
	}

  	return Command;
  	}
  

  /**
   * Enumerates all GPIB devices and opens those at addresses 13..15 into slots 0..2, then sets DEV
   * so that multiplexer i uses device number i. Returns 0, or 1 if IEEEError is no longer "OK" at
   * the check.
   */
  static int Error_InitIEEE()
  {
    int result = 1;

    bz6009.statusTextArea.append("Looking for GPIB card\n");

    IEEEError = "OK";
    int count = 0;


	TryingToFix = 0;

    devicesList = GPIBDeviceIdentifier.getDevices(); 
        
    while (devicesList.hasMoreElements()) {
      count = count + 1;
      deviceIdentifier = (GPIBDeviceIdentifier)devicesList.nextElement();
      int adr = deviceIdentifier.getAddress();


	System.out.println(	"Error_InitIEEE,GPIB_Address:"+adr);

      // only the 1309 multiplexers on addresses 13..15 are kept
      if ((adr>=IEEEMuxDev1Address) &(adr<=IEEEMuxDev3Address)) {
      	System.out.println("myDevice["+(adr-IEEEMuxDev1Address) +"]==null?:"+(myDevice[adr-IEEEMuxDev1Address] == null));
		// An already-open device in the slot is cleared before it is replaced; a failing clear is
		// ignored.
		if (myDevice[adr-IEEEMuxDev1Address]!=null)try { myDevice[adr-IEEEMuxDev1Address].clear(); } catch(IOException e){}
      	myDevice[adr-IEEEMuxDev1Address] = deviceIdentifier.open();
      }
    }

    MUX1 = 1;
    MUX2 = 2;
    MUX3 = 3;

    System.out.println("Initializing GPIB card .");
    bz6009.statusTextArea.append("Initializing GPIB card .\n");
    if (!IEEEError.equals("OK")) {
      return result;
    }


    DEV[1] = MUX1;
    DEV[2] = MUX2;
    DEV[3] = MUX3;


    result = 0;
    return result;
  }

  /**
   * Probes multiplexer i (1..3) and expects the caller to have set DataString. It sends
   * DataString, retrying once after "*RST" and a 300 wait if IEEEError is not "OK". It then sends
   * "C_S_V T_M" and asks "*IDN?". It returns 1 only if BZ6009INC.CheckMuxID accepts the reply, and
   * 0 otherwise.
   */
  static int AskValid(int i)
  {
    int result = 0;
    if (Error_IBWrite(DEV[i], DataString) == 1) {
    }
    if (!IEEEError.equals("OK")) {
      if (Error_IBWrite(DEV[i], "*RST") == 1) {
      }
      timing.Wait(300);
      if (Error_IBWrite(DEV[i], DataString) == 1) {
        return result;
      }

	}
       if (Error_IBWrite(DEV[i], "C_S_V T_M") == 1) {
        return result;
      }
       Stri = Error_IBWriteRead(DEV[i], "*IDN?");
      if (BZ6009INC.CheckMuxID(Stri) == 1) {
        // Multiplexer i serves gas channels 12(i-1)+1 to 12i, so i=2 gives 13 to 24; numbers below
        // 10 get a leading space.
        String gt1 = "" + (12 * (i - 1) + 1),
          gt2 = "" + (12 * (i - 1) + 12);
        if (12 * (i - 1) + 1 < 10) gt1 = " " + gt1;
        if (12 * (i - 1) + 12 < 10) gt2 = " " + gt2;
        System.out.println("Found: " + Stri.substring(0, Stri.length()) + " (Gas Channels " + gt1 + " to " + gt2 + ")");
	    bz6009.statusTextArea.append("Found: " + Stri.substring(0, Stri.length()) + " (Gas Channels " + gt1 + " to " + gt2 + ")\n");
        result = 1;
      }
      else return result;
    
    return result;
  }

	/**
	 * Maps global channel 1..36 to the local channel 1..12 on its multiplexer: channel 14 gives
	 * (13%12)+1 = 2 and "O_S_V 2". Channel 0 gives a bare "O_S_V".
	 */
	static String OSVString(){
	  String DataString;
	  int ch1309;

	  if (SUPPARM.Channel1309 != 0) {
		ch1309 = (SUPPARM.Channel1309-1)%12+1;
		DataString = "O_S_V " + ch1309;
	  } else {
		DataString = "O_S_V";
	  }

	  return DataString;
	}

  /**
   * Probes multiplexers 1 to 3 in order. Each gets a channel-open command for Channel1309 only
   * when the channel lies in its range. Returns 1 with IEEEError set if a multiplexer that was
   * valid before no longer answers. Otherwise it sets Exist1309, restarts the query cycle at
   * ETPIndex 0 on the first valid multiplexer, clears the handler flags and returns 0.
   */
  static int Error_Init1309s()
  {
    int result = 1;
    int i;
    int ch;

    ch = SUPPARM.Channel1309;

	// check connections (valid)

    // MUX 1:
    if (SUPPARM.Channel1309 == 0) SUPPARM.Channel1309 = 1;
    if ((SUPPARM.Channel1309 >= 1)&(SUPPARM.Channel1309<=12)) {
	    DataString = OSVString();
    } else {
  	DataString = "O_S_V";
    }
    // An absent device is marked invalid without any bus traffic.
    if (myDevice[0] == null) SUPPARM.Valid1309[1] = 0; 
    else SUPPARM.Valid1309[1] = AskValid(1);

	// When no channel was chosen and multiplexer 1 failed, the channel moves to 13, so multiplexer
	// 2 gets "O_S_V 1".
	if (((ch==0)&(SUPPARM.Valid1309[1] != 1))) {
      SUPPARM.Channel1309 = 13;
    }

    // MUX 2:
    if ((SUPPARM.Channel1309 >= 13)&(SUPPARM.Channel1309<=24)) {
	    DataString = OSVString();
    } else {
  	DataString = "O_S_V";
    }
    if (myDevice[1] == null) SUPPARM.Valid1309[2] = 0; 
    else SUPPARM.Valid1309[2] = AskValid(2);

	if (((ch==0)&(SUPPARM.Valid1309[1] != 1))&(SUPPARM.Valid1309[2] != 1)) {
      	SUPPARM.Channel1309 = 25;
    }

    // MUX 3:
    if ((SUPPARM.Channel1309 >= 25)&(SUPPARM.Channel1309<=36)) {
	    DataString = OSVString();
    } else {
  	DataString = "O_S_V";
    }
    if (myDevice[2] == null) SUPPARM.Valid1309[3] = 0;
    else SUPPARM.Valid1309[3] = AskValid(3);

	 // Records the channel as already open so the handler does not resend it.
	 SUPPARM.OldChannel1309 = SUPPARM.Channel1309;


	// This must run before WasValid1309 is updated below, or a lost multiplexer would go
	// unnoticed.
	for(i=1;i<=3;i++){
		if ((SUPPARM.WasValid1309[i]==1)&(SUPPARM.Valid1309[i]!=1)) {
	      IEEEError = "IEEE Error !";
		  return result;
		}
	}

	SUPPARM.Exist1309 = 0;

	for(i=1;i<=3;i++){
		if(SUPPARM.Valid1309[i]==1) {
			SUPPARM.Exist1309 = 1;
			// Flags are only raised here, never cleared, so a multiplexer once found must keep
			// answering on later calls.
			SUPPARM.WasValid1309[i] = SUPPARM.Valid1309[i]; 
		}
	}	 

    SUPPARM.ETPIndex = 0;
    SUPPARM.MUXIndex = 1;

	if(SUPPARM.Exist1309==1) {

		// Ends because Exist1309 means at least one of 1..3 is valid; the index wraps from 4 back
		// to 1.
		while(SUPPARM.Valid1309[SUPPARM.MUXIndex]!=1 ) {
			SUPPARM.MUXIndex++;
			if (SUPPARM.MUXIndex==4) {
				SUPPARM.MUXIndex =1;
			}
		}
	}


    CommandSent = 0;
    WaitingForData = 0;
    ChannelInterrupt = 0;
    ClosingFormer1309 = 0;
    WaitingForNext = 0;
	
	return  0;
  }


  /**
   * Steps through queries 0..7 on the current multiplexer. After 7 it wraps to 0 and moves
   * cyclically to the next valid multiplexer, so index 3 moves to 1 when multiplexer 1 is valid.
   * The loop relies on at least one Valid1309 entry still being 1.
   */
  static void IncETPIndex(){

	SUPPARM.ETPIndex++;

	if(SUPPARM.ETPIndex>7) {
		SUPPARM.ETPIndex = 0;
		// find next MUX:
		if (SUPPARM.Exist1309 == 1) {
			do {
				SUPPARM.MUXIndex++;
				if (SUPPARM.MUXIndex == 4) SUPPARM.MUXIndex = 1;
			} while (SUPPARM.Valid1309[SUPPARM.MUXIndex] != 1);
		}
	}
  }

  /**
   * Parses the trimmed Str as a double into Result[0] and returns 0; on a non-number it returns 1
   * and leaves Result unchanged.
   */
  static int Error_Answer2Real(String Str, double Result[])
  {
    int result = 1;
    double num = 0.0;
    String dataString;
    
    dataString = Str.trim();

    try {
       num = Double.valueOf(dataString).doubleValue();
    }
    catch (java.lang.NumberFormatException f) {
      return 1;
    }
    Result[0] = num;

    result = 0;

    return result;
  }

  static void TerminateIEEEHandler()
  {
  }


  /**
   * Each call is one poll step, and all returns give 0 with errors reported through IEEEError. A
   * sent query takes two more calls: the first copies the stored answer into DataString, and the
   * second parses it and routes it. Temperatures for index 1..6 go to slot ETPIndex +
   * 6(MUXIndex-1), so multiplexer 2 with index 3 fills slot 9; index 7 is pressure.
   */
  static int Error_IEEEHandler()
  {
  	int result = 0;

    double Val;
    double Reading1309;
    double[] Result = new double[1];


    // Without any valid multiplexer there is nothing to poll.
    if (SUPPARM.Exist1309 != 1) return result;

		if (WaitingForNext == 1) {
		  if (timing.ElapsedTime(2) < 50) {
		    return result;
		  }
		} else {
		  if ((ClosingFormer1309 == 1)|(ChannelInterrupt == 1)|(CommandSent == 1)|(WaitingForData == 1)) {
		  }
		}
		timing.ResetClock(1);

    WaitingForNext = 0;

    ChannelInterrupt = 0;
    if (CommandSent == 1) {
      CommandSent = 0;
      
       MUXInt = DEV[SUPPARM.MUXIndex];
      BCount = 40;
      DataString = StoreGPIBAnswer;

     LastCommand = "IBRDA("+constant.Int2Str(MUXInt,2)+"), Prev. sent: "+ Command();
      
      UpdateIEEEError();
      
      if (!IEEEError.equals("OK")) return result;
       
      WaitingForData = 1;

    } else {
      if (WaitingForData == 1) {
        WaitingForData = 0;
        if (Error_Answer2Real(DataString,Result) == 1) {
          IEEEError = "IEEE Error: Bad data received";
          return result;
        }
        Val = Result[0];

		Reading1309=Val;			
        switch (SUPPARM.ETPIndex) {
          // The self-test reply is rounded: -1 fetches the error byte, 1 fetches the warning byte,
          // and other values need nothing more.
          case 0: switch ((int)Math.round(Val)) {
              case -1:
                DataString = Error_IBWriteRead(MUXInt,"Error?\n");

                if (Error_Answer2Real(DataString,Result) != 1) {
                  Reading1309 = Result[0];
                  SUPPARM.Error1309[SUPPARM.MUXIndex] = 1;
                  ErrorByte1309[SUPPARM.MUXIndex] = (int)Math.round(Reading1309);
                  // Bits 1, 2, 3 and 7 each set ProtocolRec.Error1309; bit 8 (power up) is ignored
                  // once when measurementJustStarted2 is 1, which is then cleared.
                  if ( ( (int)Math.round(Reading1309) & constant.Bit[1] ) != 0) {
                    ProtocolRec.Error1309 = 1;
                    System.out.println("IEEE.JAVA:ProtocolRec.Error1309 = 1");
			   }
                  if ( ( (int)Math.round(Reading1309) & constant.Bit[2] ) != 0) {
                    ProtocolRec.Error1309 = 1;
                    System.out.println("IEEE.JAVA:ProtocolRec.Error1309 = 1");
			   }
                  if ( ( (int)Math.round(Reading1309) & constant.Bit[3] ) != 0) {
                    ProtocolRec.Error1309 = 1;
                    System.out.println("IEEE.JAVA:ProtocolRec.Error1309 = 1");
			   }
                  if ( ( (int)Math.round(Reading1309) & constant.Bit[7] ) != 0) { // software error
                    ProtocolRec.Error1309 = 1;
                    System.out.println("IEEE.JAVA:Software error flag,ProtocolRec.Error1309 = 1");
			   }
                  if ( ( (int)Math.round(Reading1309) & constant.Bit[8] ) != 0) { // power up
				  if (bz6009.measurementJustStarted2 == 1) {
                        System.out.println("IEEE.JAVA:Power up flag ignored at startup");				  	
                        bz6009.measurementJustStarted2 = 0;
				  }
				  else
				  {	                    
                    ProtocolRec.Error1309 = 1;
                    System.out.println("IEEE.JAVA:Power up flag,ProtocolRec.Error1309 = 1");

				  }
			   }
                }
                break;
              case 1:
                DataString = Error_IBWriteRead(MUXInt,"Warning?\n");
                if (Error_Answer2Real(DataString,Result) != 1) {
                  Reading1309 = Result[0];
                  SUPPARM.Warning1309[SUPPARM.MUXIndex] = 1;
                  WarningByte1309[SUPPARM.MUXIndex] = (int)Math.round(Reading1309);
                }
                break;
            }
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            // Six temperature slots per multiplexer; multiplexer 3 with index 6 gives 6 + 12 = 18.
            Protocol.UpdateProtocolTemp(SUPPARM.ETPIndex + (SUPPARM.MUXIndex - 1) * 6, Val);
            break;
          case 7: Protocol.UpdateProtocolPress(SUPPARM.MUXIndex, Val);
        }
      }
    }

    // Nothing is sent on the call that only queued an answer, giving the cycle: send query, queue
    // answer, parse it and send the next one.
    boolean Command=((WaitingForData != 1));
    if (Command)
    {
      boolean SendCommand = false;
    

      // A channel on another multiplexer (for example old 5 and new 17 give 0 and 1 after dividing
      // by 12) first closes the old multiplexer with "O_S_V". ClosingFormer1309 then makes the
      // next pass open the new channel.
      if ( ((SUPPARM.Channel1309 - 1) / 12) != ((SUPPARM.OldChannel1309 - 1) / 12)) {

        ClosingFormer1309 = 1;
       MUXInt = DEV[ (SUPPARM.OldChannel1309 - 1 ) / 12 + 1];

        SUPPARM.OldChannel1309 = SUPPARM.Channel1309;
        DataString = "O_S_V\n";
        SendCommand = true;
      }
      else {
        // Opens a new channel on the same multiplexer, or finishes a switch, but only if the
        // target multiplexer is valid; otherwise the pending close is dropped.
        if ((SUPPARM.Channel1309 != SUPPARM.OldChannel1309)|(ClosingFormer1309 == 1)) {
          if (SUPPARM.Valid1309[ (SUPPARM.Channel1309 - 1) / 12 + 1] == 1) {
            ClosingFormer1309 = 0;
            ChannelInterrupt = 1;
           MUXInt = DEV[ (SUPPARM.Channel1309 - 1) / 12 + 1];

            SUPPARM.OldChannel1309 = SUPPARM.Channel1309;
            // Channel 17 gives local channel 5 and the command "O_S_V 5".
            ChanInt = (SUPPARM.Channel1309 - 1) % 12 + 1;
            DataString = ""+ChanInt;
            DataString = "O_S_V "+DataString +'\n';
            
            SendCommand = true;
          }
          else {
            ClosingFormer1309 = 0;
          }
        }
        // With no channel work pending, the next query in the cycle goes to the current
        // multiplexer.
        if (SendCommand == false) {
          ClosingFormer1309 = 0;

          IncETPIndex();

			MUXInt = DEV[SUPPARM.MUXIndex];

            CommandSent = 1;

			DataString = Command()+'\n';

          }
        }
      
      BCount = DataString.length();

      
      // Channel commands are plain writes and leave CommandSent at 0; queries use WriteRead and
      // store the reply for the next call.
      if (SendCommand == true) {
        Error_IBWrite(MUXInt, DataString);
      } else {
        StoreGPIBAnswer = Error_IBWriteRead(MUXInt, DataString);
      }

        LastCommand = "IBWRTA("+constant.Int2Str(MUXInt,2)+","+DataString+")";

		UpdateIEEEError();

		if (IEEEError != "OK") return result;

    }

    result = 0;

    return result;
  }


}
