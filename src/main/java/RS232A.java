/*
 * Drives one serial link to a remote interface through the javax.comm API. Error_Open_Com finds
 * and opens the port "COM"+n at 9600 baud, 8 data bits, 1 stop bit and no parity, gets its streams
 * and registers this object as the port's event listener. From then on serialEvent runs on the
 * driver's thread: it cuts incoming bytes into frames of up to 255 ints, queues them in the static
 * inputQueue and triggers the protocol handler. Error_Read_RS232_Chr hands those frames back one
 * character per call, and Error_Send_RS232_String writes outgoing text. Port, streams and queue
 * are static, so all instances share one port, and the open call must come before any read, write
 * or close.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class RS232A implements SerialPortEventListener
{	static Enumeration portList;
    static CommPortIdentifier portId;
	static SerialPort serialPort;
	static OutputStream outputStream;
	static SerialPortEventListener lsnr;
	static InputStream inputStream;
	/**
	 * Filled by serialEvent and drained by read(); a fresh queue is created on each successful
	 * open, which discards any frames still unread.
	 */
	static Vector inputQueue; // Each element is an integer array
	/**
	 * 1 while input_buffer still has characters left to hand out, 0 when the next read must
	 * dequeue a new frame.
	 */
	private static int read_in_progress;
	/**
	 * Index of the next character of input_buffer to return.
	 */
	private static int read_index;
	private static int[] input_buffer;
	/**
	 * Set when a received frame starts with '>' (62); cleared on a successful open and by the
	 * constructor.
	 */
	static boolean optomuxDetected;
	/**
	 * Set when a received frame starts with byte 2; cleared at the same points as optomuxDetected.
	 */
	static boolean comliDetected;
	/**
	 * Holds the reason for the last failed open step, or "OK" after construction.
	 */
	public static String RS232Error;
	public static int COM3ILevel;
	public static int COM4ILevel;
	public static int COM3Addr;
	public static int COM4Addr;

	/**
	 * Reports in element 0 the number of queued frames plus one while a frame is part-way read,
	 * e.g. 2 queued and one in progress gives 3; returns 0.
	 */
	int Error_In_Queue_Size(int SampNo,int[] IntErrorInQueueSize)
	{IntErrorInQueueSize[0] = inputQueueSize()+read_in_progress;
	 return 0;
	}

	/**
	 * Like Error_In_Queue_Size, but counts only the whole frames still waiting in the queue.
	 */
	int Error_In_Queue_SizeB(int SampNo,int[] IntErrorInQueueSize)
	{IntErrorInQueueSize[0] = inputQueueSize();
	 return 0;
	}

	/**
	 * Always answers 1, whatever sensor number is passed.
	 */
	static int ReadyForSend(int AuxSensor)
	{
	  return 1;
	}
	String RS232ErrorStart = "PC RS232 Error : ";

	String Msg;
	String Fix;
	int IQ_Size;
	int PStatus = 0;
	int ErrorCode;

    /**
     * Maps 0..15 to its upper-case hex digit by ASCII offset, e.g. 11 gives 'B'; values outside
     * that range give other characters.
     */
    private char hexchar(int b)
   {char c;
    if (b>=0 & b<=9) {c=(char)(b+48);} else {c=(char)(b+(65-10));}
    return c;
   }

	/**
	 * Same mapping as hexchar, e.g. 3 gives '3'.
	 */
	private char hexbyte(int b)
	{char c;
	 if (b>=0 & b<=9) {c=(char)(b+48);} else {c=(char)(b+(65-10));}
	 return c;
	}

    /**
     * Drives the DTR line of the shared port, so Error_Open_Com must have opened it first.
     */
    public void setDTRsignal(boolean b)
	{serialPort.setDTR(b);
	}
    public void setRTSsignal(boolean b) {
		  serialPort.setRTS(b);
	}

	//Send string one character at a time
	private boolean write(String s)
	{boolean OK = true;
	 int i;
	 byte[] b = new byte[s.length()];
	 b = s.getBytes();
	 // Each char goes out as one byte holding its low 8 bits; the first IOException stops the loop
	 // and makes the method return false, with the rest left unsent.
	 try {for (i=0;i<s.length();i++) {outputStream.write((int)s.charAt(i));}}
	 catch (IOException e) { OK = false; }
     return OK;
	}

	/**
	 * Removes and returns the oldest queued frame, or null when none is waiting.
	 */
	private synchronized int[] read() {
		int[] lRet = null;
		if (!inputQueue.isEmpty()) {
			lRet = (int[]) inputQueue.firstElement();
			inputQueue.removeElementAt(0);
		}
		return lRet;
	}

    /**
     * Builds a string from A up to but not including the first CR (13); A must hold a 13 before
     * its end.
     */
    String convert2stringCR(int[] A)
	{String s = "";
	 int i = 0;
	 while (A[i] != 13) {s += (char)(A[i++]);}
	 return s;
	}

    /**
     * Builds a string from A up to but not including the first LF (10); A must hold a 10 before
     * its end.
     */
    String convert2string(int[] A)
	{String s = "";
	 int i = 0;
	 while (A[i] != 10) {s += (char)(A[i++]);}
	 return s;
	}

	/**
	 * Appends at the tail, so read() returns frames in arrival order.
	 */
	private synchronized void add2Read(int[] frame) {
		inputQueue.addElement((Object) frame);
	}

	private synchronized boolean isReadQueueEmpty() {
		return (inputQueue.size() == 0);
	}

	private synchronized int inputQueueSize() {
		return inputQueue.size();
	}

	private synchronized void emptyReadQueue() {
		inputQueue.clear();
	}


	/**
	 * Only DATA_AVAILABLE events are handled; each one reads one frame into a fresh 255-int array
	 * whose unused tail stays 0, queues it and then calls the protocol handler, even when the read
	 * threw.
	 */
	public void serialEvent(SerialPortEvent e)
	{switch (e.getEventType())
	 {case SerialPortEvent.DATA_AVAILABLE:
		 int[] frame = new int[255];
	     int i = 0;
	     boolean done = false;
	     boolean Remote = false;
	     try{
	    	String Remid = "B>- ";
	    	String RemidCom = "RS232A>- ";
		    while ((!done) & (i<255))
		     {int b = inputStream.read();
		      // A leading '>' marks an Optomux reply, which also lets CR end the frame.
		      if ((i==0)&(b == 62)) //Start char for the optomux in remote mode
		      { Remote = true;
		        optomuxDetected = true;
		      }
		      if ((i==0)&(b == 2 )) //Start char COMLI in remote mode
		      {
		        comliDetected = true;
		      }
		      
		      // A -1 from the stream is not stored and i does not advance, so the loop just reads
		      // again.
		      if (b == -1) continue;
		      if (b == 0x0A) done = true;
		      if ((Remote) & (b == 0x0D)) done = true;
		      // When the previous byte was ETX the current byte is still stored before the loop
		      // stops, so a COMLI frame keeps one byte after ETX; e.g. 2, 'A', 3, 'x' stops after
		      // 'x' with i = 4.
		      if ((i>0) && (frame[i-1] == 3))
		        done = true; //3 = ETX in COMLI Protocol
		      frame[i] = b;
		      i++;
		     }
		   // A frame is queued even when the 255-byte limit, not a terminator, ended the loop.
		   add2Read(frame);
		 } catch (IOException bzError) {}
		Protocol.ProtocolHandlerThreadCall(timing.OutPortOpen);
	    break;
	 } //endcase
    }

    public void Error_Close_Com_Force()
    {
    	serialPort.close();
    }

  /**
   * Returns 0 when the port was opened and set up with DSR high, 2 when opened but the remote side
   * holds DSR low, and 1 otherwise; a failing setup step also stores its reason in RS232Error.
   */
  int Error_Open_Com(int Int_COM_Addr)
  {int OK = 1;
   int Port_Open = 0;
   String Port = "COM"+Int_COM_Addr;

    // Status-area messages are shown only until the not-ready message has been printed; the
    // console copy is always printed.
    if(!bz6009.offlineRemotePC_isPrinted)
    {
    	bz6009.statusTextArea.append("Opening:"+Port+" connection to Remote Interface\n");
    }

   System.out.println("Opening:"+Port+" connection to Remote Interface\n");

   portList = CommPortIdentifier.getPortIdentifiers();

   // Scanning stops once the matching port has been set up, because OK drops to 0.
   while (portList.hasMoreElements() & (OK == 1))
    { portId = (CommPortIdentifier)portList.nextElement();
      if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
	  { System.out.println("remote:portId.getName():"+ portId.getName());
        if (portId.getName().equals(Port))
		 {
		  // Waits up to 2000 ms for another owner to release the port; "SERIAL" is the owner name
		  // shown to other applications.
		  try {serialPort = (SerialPort)portId.open("SERIAL", 2000); }
		  catch (PortInUseException e)
		   {RS232Error = "Could not open RS232 port:"+Port;
		    return OK;}
		  Port_Open = 1;
		  System.out.println("serialPort.isDTR:"+serialPort.isDTR());
		  System.out.println("serialPort.isDSR:"+serialPort.isDSR());
		  System.out.println("serialPort.isCTS:"+serialPort.isCTS());
		  System.out.println("serialPort.isRTS:"+serialPort.isRTS());
		  System.out.println("serialPort.isRI:"+serialPort.isRI());
		  System.out.println("serialPort.isCD:"+serialPort.isCD());

		   try {outputStream = serialPort.getOutputStream();  }
		   catch (IOException b)
		    {RS232Error = "Could not get an RS232 output stream";
		     return OK;}
		   try {inputStream = serialPort.getInputStream();  }
		   catch (IOException c)
		    {RS232Error = "Could not get an RS232 input stream";
		     return OK;}
		   try
		    {
		      // Registers this object so serialEvent receives the port's events;
		      // notifyOnDataAvailable below turns on the data events it handles.
		      serialPort.addEventListener(this);
		    }
		   catch (TooManyListenersException d)
		   {RS232Error = "To many Listeners";
		    return OK;}
		  serialPort.notifyOnDataAvailable(true);

		  try
		  {
			  serialPort.setSerialPortParams(9600,
					  SerialPort.DATABITS_8,
					  SerialPort.STOPBITS_1,
					  SerialPort.PARITY_NONE);
		  }
		   catch (UnsupportedCommOperationException f)
		   {RS232Error = "Failed to set comm. parameters for port:"+Port;
		    return OK;}
        try
		  {
			  serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_OUT);
		  }
		    catch (UnsupportedCommOperationException g)
		    {RS232Error = "Unsupported flow control";
		    return OK;}
		  // Grows from 3 slots by 2 at a time; replacing the queue drops frames left from an
		  // earlier connection.
		  inputQueue = new Vector(3,2);
		  optomuxDetected = false; comliDetected = false;
          OK = 0;
		 }
	   }
	  }
      if(!bz6009.offlineRemotePC_isPrinted)
      {
    	  bz6009.statusTextArea.append("Testing DSR/CTS...\n");
      }
      // Port_Open keeps DSR from being read when no port was opened in this call; low DSR turns
      // success into 2 and sets the printed flag so later calls stop writing to the status area.
      if ((Port_Open!=0) && !serialPort.isDSR()) //Remote PC is busy
      {
    	  if(!bz6009.offlineRemotePC_isPrinted)
          {
        	  bz6009.statusTextArea.append("Waiting: Remote Computer not ready\n");
        	  bz6009.offlineRemotePC_isPrinted=true;
          }
	      OK=2;
      }
    return OK;
  }

  public boolean Error_DSRstate_COM(){
    return serialPort.isDSR();
  }



  /**
   * Closes the shared port whatever Int_COM_Addr holds and reports 0.
   */
  int Error_Close_Com(int Int_COM_Addr)
  { int OK;
    OK = 0;
    serialPort.close();
    return OK;
  }

  /**
   * Sleeps 10 times the given count in milliseconds, e.g. wait(1) pauses 10 ms; an interrupt only
   * ends the pause early.
   */
  private void wait(int ms)
  {try
   {Thread.sleep(10*ms);
   }
   catch (InterruptedException ie)
   {}
  }

  /**
   * Puts one received character per call into element 0, stepping through the current frame and
   * taking the next queued frame only after the previous one ended; with nothing queued it polls
   * every 10 ms with no limit. Returns 0.
   */
  int Error_Read_RS232_Chr(int SampNo, char[] char_CR_Timeout)
  { int OK;
    char c;
    OK = 0;
     if (read_in_progress == 0) //Check if we're building up a new string to
      // return
    {while ((input_buffer = read()) == null) {wait(1);}
     read_in_progress = 1;
     read_index = 0;
    }
    c = (char)input_buffer[read_index++];
    char_CR_Timeout[0] = c;
    if (Protocol.GetActiveProtocol()==1) { //Optomux: stop
     if (c=='\r') read_in_progress = 0; //after getting '\r'
    }
    // A frame also ends on the character just before a CR LF pair, so that pair is never handed
    // out; e.g. for 'O','K',13,10 the call that returns 'K' ends it.
    if ((c=='\n') || (input_buffer[read_index] ==13 && input_buffer[read_index + 1] ==10)) { //Stop
     read_in_progress = 0; //after getting '\n' (10 = '\n', 13 = '\r')
    }
    // Ends the frame on the byte after ETX, matching serialEvent; e.g. with ETX at index 5, the
    // call that returns index 6 leaves read_index at 7 and finds the 3 at index 5.
    if ((read_index>1)&&(input_buffer[read_index-2] == 3))
    { read_in_progress = 0; //3 = ETX
    }
    return OK;
  }

  /**
   * Returns 0 when every character was written and 1 after an IOException.
   */
  int Error_Send_RS232_String(int SampNo, String String_Out)
  { int OK;
    OK = 1;
    if (write(String_Out)) {OK = 0;}
    return OK;
  }

  //constructor
  RS232A()
  {
    // Creating any instance resets the shared static state, including a partly read frame, for
    // every instance.
    COM3ILevel = 0;
    COM4ILevel = 0;
    COM3Addr = 0;
    COM4Addr = 0;
    RS232Error = "OK";
		   read_in_progress = 0;
    optomuxDetected = false;
    comliDetected = false;
  }

}
