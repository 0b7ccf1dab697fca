import java.awt.Toolkit;
import java.io.IOException;

//---------------------------------------------------------------------------

// Comli slave protocol handler.

class COMLI
{

// Miscellaneous:
final static int Debug_Output = 0;

// The Bell:
private static void Sound (int frequency)
{        
        Toolkit toolkit = Toolkit.getDefaultToolkit ();
        toolkit.beep ();
}
private static void NoSound ()
{
}
private static void Wait (int duration)
{
        try {
                Thread.sleep(duration * 10);
        } catch(InterruptedException execption) {
                System.out.println (" Measurement.sleep() interrupted");
        }
        
}
static void Beep ()
{
        Sound (500);
        Wait (10);
        NoSound ();
        Wait (20);
        Sound (500);
        Wait (10);
        NoSound ();
}

// Communication:
static int ComliError_InitOutPort ()
	//Configure serial port for RS485 port
	// when succeeded, returns 0
	// otherwise, return 1
{
	int Error = 1;
	
	if (!timing.OutPortOpen)
	{
		bz6009.offlineRemotePC_isPrinted = false;
		int Status;
		do
		{
			Status = Measurement.RS232AOBJ.Error_Open_Com (SUPPARM.OutPort);
			if (Status==1 | bz6009.measuring==0)
			{
				return Error;
			}
			if (Status==2)
			{
				Measurement.RS232AOBJ.Error_Close_Com_Force ();
			}
		}
		while (Status==2);
		timing.OutPortOpen = true;
	}
	return 0;
}
static int ComliError_CloseOutPort ()
{
	int Error = 1;
	
	if (timing.OutPortOpen)
	{
		if (Measurement.RS232AOBJ.Error_Close_Com (SUPPARM.OutPort) == 1)
		{
			return Error;
		}
		timing.OutPortOpen = false;
	}

	return 0;
}
static int AsciiHex2Word (String HexDigits)
{
	int Word = 0;
	for (int Digit = 0; Digit < HexDigits.length (); Digit++)
	{
		if (HexDigits.charAt (Digit) > '9')
		{
			Word = (Word * 16) + HexDigits.charAt (Digit) - 55;
		}
		else
		{
			Word = (Word * 16) + HexDigits.charAt (Digit) - '0';
		}
	}
	return Word;
}
static String Word2AsciiHex (int Len, int Word)
{
	String r = "";
	for (int Digit = 0; Digit < Len; Digit++)
	{
		r = constant.HexDigit[Word & 0x0F]+r;
		Word = Word >> 4;
	}
	return r;
}
static String String2Ascii (int s)
{
	return Word2AsciiHex (2, s);
}
static int TransferString2Word (String TransString)
{
	int Bitval;
	char ByteVal;

	ByteVal = TransString.charAt (0);
	Bitval = 0;
	for (int z = 1; z <= 8; z++ )
	{
		if ((ByteVal & constant.Bit[z])!=0)
		{
			Bitval = Bitval | constant.Bit[9-z];
		}
	}
	int Word = 256 * Bitval;
	ByteVal = TransString.charAt (1);
	Bitval = 0;
	for (int z = 1; z <= 8; z++ )
	{
		if ((ByteVal & constant.Bit[z])!=0)
		{
			Bitval = Bitval | constant.Bit[9-z];
		}
	}
	Word = Word + Bitval;
	return Word;
}
static String Word2TransferString (int Word)
{
	// Returns two 8bit characters, the bit order within the byte
	// is reverted because of byte independent SIMATIC
	// programming.
	int Bitval;
	int ByteVal;

	ByteVal = Word >> 8;
	Bitval = 0;
	for (int z = 1; z <= 8; z++ )
	{
		if ((ByteVal & constant.Bit[z])!=0)
		{
			Bitval = Bitval | constant.Bit[9-z];
		}
	}
	String r = "" + (char) Bitval;
	ByteVal = Word & 0x00FF;
	Bitval = 0;
	for (int z = 1; z <= 8; z++)
	{
		if ((ByteVal & constant.Bit[z])!=0)
		{
			Bitval = Bitval | constant.Bit[9-z];
		}
	}
	r = r+ (char) Bitval;
	return r;
}
static int Checksum (String s)
{
	int Sum = 0;
	for (int z = 0; z < s.length (); z++)
	{
		Sum = Sum ^ s.charAt (z);
	}
	return Sum;
}
//-----BEGIN Receive a Comli command-----------------------------------

static int ComliCommandPos;
// set by Error_ReceiveComliCommand () and BuildComliAnswer()
static char ComliMsgType;
static int ComliCommandCount;

static int Error_ReceiveComliCommand ()
	//returns 0 when the port is closed or a command is still pending,
	//otherwise 1 (also on read errors)
{
	String HexDigit = "0123456789ABCDEF";
	String DataPacketType = "0123456789:;<=ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_";
	String NoCountType = "24579:<BEGIKLOQSUWZ]_";
	int BytesAvailable = 0;
	int Bites = 32;
	int Error = 0;


	if (!timing.OutPortOpen)
	{
		// Channel not accessible.
		return Error;
	}
	
	if (ComliCommandReady == 1)
	{
		return Error;
	}

	Error = 1;
	int []B = {BytesAvailable};
	if (Measurement.RS232AOBJ.Error_In_Queue_SizeB (SUPPARM.OutPort, B) == 1)
	{
		return Error;
	}
	BytesAvailable = B[0];

	while ((BytesAvailable > 0) & (ComliCommandReady!=1))
	{
		char[] C = new char[1];
		if (Measurement.RS232AOBJ.Error_Read_RS232_Chr (SUPPARM.OutPort, C) == 1)
		{
			return Error;
		}
		char DataChar = C[0];

		if ((BuildingComliCommand!=1) & (DataChar==STX))
		{
			ComliCommand = "" + STX;
			ComliCommandPos = 0;
			BuildingComliCommand = 1;
		}
		else
		{
			if (BuildingComliCommand == 1)
			{
				ComliCommandPos++;
				ComliCommand = ComliCommand + DataChar;
				if (ComliCommandPos <= 10)
				{
					if (DataChar==STX)
					{
						ComliCommand = "" + STX;
						ComliCommandPos = 0;
						return Error;
					}
					else
					{
						if (ComliCommandPos == 4)
						{
							// Testen, ob Message Type gültig ist
							ComliMsgType = DataChar;
							if (DataPacketType.indexOf(ComliMsgType) == -1)
							{
								//Message Type is not found. 
								BuildingComliCommand = 0;
								return Error;
							}
						}
						else
						{
							// Testen, ob das zeichen ein '0 ~ 'F'
							if (HexDigit.indexOf(DataChar) == -1)
							{
								// not hex digit
								BuildingComliCommand = 0;
								return Error;
							}
							else
							{
								if (ComliCommandPos == 10)
								{
									if ((NoCountType.indexOf(ComliMsgType) != -1) | (ComliMsgType == 'D'))
									{
										ComliCommandCount = 0;
									}
									else
									{
										ComliCommandCount = AsciiHex2Word (ComliCommand.substring (9, 11));
										if ((ComliCommandCount < 1) | (ComliCommandCount>64))
										{
											// Datencount ungültig
											BuildingComliCommand = 0;
											return Error;
										}
									}
								}
							}
						}
					}
				}
				else
				{
					if (ComliCommandPos > 10 + ComliCommandCount)
					{
						if (ComliCommandPos == 11 + ComliCommandCount)
						{
							if (DataChar==STX)
							{
								ComliCommand = "" + STX;
								ComliCommandPos = 0;
								return Error;
							}
							else
							{
								if (DataChar!=ETX)
								{
									BuildingComliCommand = 0;
									return Error;
								}
							}
						}
						else
						{
							// Nun das Prüfzeichen
							BuildingComliCommand = 0;
							ComliCommandReady = 1;
						}
					}
				}
			}
		}
		B = new int[1];
		if(Measurement.RS232AOBJ.Error_In_Queue_Size (SUPPARM.OutPort, B) == 1)
		{
			return Error;
		}
		BytesAvailable = B[0];
	}
	return Error;
}
//-----END Receive a Comli command-------------------------------------

static void TransferComliChannelRegs (int direction)
{
	// Transfer the Comli channel registers to SUPPARM.ScanArray
	// and vice versa.
	int b, p, c;

	if (direction == 1)
	{
		if (ComliChannelRegs[1]==0 & ComliChannelRegs[2]==0 & ComliChannelRegs[3]==0)
		{
			ComliChannelRegs[1] = 1;
		}
		SUPPARM.ScanArray[0] = 0;
		for (b = 1; b <= 3; b++)
		{
			for (p = 1; p <= 12; p++)
			{
				if ((ComliChannelRegs[b] & constant.Bit[p])!=0)
				{
					SUPPARM.ScanArray[0]++;
					SUPPARM.ScanArray[SUPPARM.ScanArray[0]] = (byte) (12 * (b-1) + p);
				}
			}
		}
	}
	else
	{
		for (b = 1; b <= 3; b++)
		{
			ComliChannelRegs[b] = 0;
		}
		for (c = 1; c <= SUPPARM.ScanArray[0]; c++)
		{
			b = (SUPPARM.ScanArray[c] - 1) / 12 + 1;
			p = (SUPPARM.ScanArray[c] - 1) % 12 + 1;
			ComliChannelRegs[b] = ComliChannelRegs[b] | constant.Bit[p];
		}
	}
}
static int Read_Register (int Addr, int ResetChangeCode)
	// Returns the value of a register; ResetChangeCode = 1 clears the
	// change flag of a channel value that is read.
{
	int Val = 0;
	
	if (Addr==256)
	{
		// Channel Number Register
		Val = 0;
		if (ProtocolRec.Averaging == 1)
		{
			Val = Val | constant.Bit[16];
		}
		Val = Val | ProtocolRec.Channel & 0x3F;
	}
	else
	{
		if (Addr==272)
		{
			// CPU Status Register
			Val = 0;
			if (ProtocolRec.CalTimeOut == 1)
			{
				Val = Val | constant.Bit[16];
			}
			if (ProtocolRec.CalO2Unchanged == 1)
			{
				Val = Val | constant.Bit[15];
			}
			if (ProtocolRec.CalO2Unstable == 1)
			{
				Val = Val | constant.Bit[14];
			}
			if (ProtocolRec.CalO2Done == 1)
			{
				Val = Val | constant.Bit[13];
			}
			if (ProtocolRec.CalCO2Unchanged == 1)
			{
				Val = Val | constant.Bit[12];
			}
			if (ProtocolRec.CalCO2Unstable == 1)
			{
				Val = Val | constant.Bit[11];
			}
			if (ProtocolRec.CalCO2Done == 1)
			{
				Val = Val | constant.Bit[10];
			}
			if (ProtocolRec.CalVOCUnchanged == 1)
			{
				Val = Val | constant.Bit[9];
			}
			if (ProtocolRec.CalVOCUnstable == 1)
			{
				Val = Val | constant.Bit[8];
			}
			if (ProtocolRec.CalVOCDone == 1)
			{
				Val = Val | constant.Bit[7];
			}
			if (SUPPARM.ForcedAutoMode == 1)
			{
				Val = Val | constant.Bit[6];
			}
			if (ProtocolRec.Error1309 == 1)
			{
				Val = Val | constant.Bit[5];
				if (ProtocolRec.FatalError1309==0)
				{
					ProtocolRec.Error1309 = 0;
				}
				System.out.println ("COMLI.JAVA:ProtocolRec.Error1309 = 0");
			}
			if (ProtocolRec.Error1308 == 1)
			{
				Val = Val | constant.Bit[4];
			}
			if (ProtocolRec.CalFinished == 1)
			{
				Val = Val | constant.Bit[3];
			}
			if (ProtocolRec.Calibration == 1)
			{
				Val = Val | constant.Bit[2];
			}
			if (SUPPARM.AutoMode == 1)
			{
				Val = Val | constant.Bit[1];
			}
		}
		else
		{
			if (Addr>=288 & Addr<=303)
			{
				// Averaged values, calibration values and ranges
				switch (Addr)
				{
				case 288:
					// CO2 averaged
					if (NoInSum > 0)
					{
						Val = (int) Math.round (409.6 * CO2Sum / NoInSum + 4096.0);
					}
					else
					{
						Val = 0;
					}
					break;
				   case 289:
					// O2 averaged
					if (NoInSum>0)
					{
						Val = (int) Math.round (((O2Sum / NoInSum - ProtocolRec.O2LoScale) / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1) * 4096.0);
					}
					else
					{
						Val = 0;
					}
					break;
				   case 290:
					// CO2 Cal Value
					Val = (int) Math.round (409.6 * ProtocolRec.CalValCO2);
					break;
				   case 291:
					// O2 Cal Value
					Val = (int) Math.round (40.96 * ProtocolRec.CalValO2);
					break;
				   case 292:
					// VOC Cal Value
					Val = (int) Math.round (409.6 * ProtocolRec.CalValVOC);
					break;
				   case 293:
					// VOC averaged
					if (NoInSum > 0)
					{
						Val = (int) Math.round ((VOCSum / NoInSum / ProtocolRec.VOCHiScale + 1) * 4096.0);
					}
					else
					{
						Val = 0;
					}
					break;
				   case 294:
					// O2 Range Low
					Val = (int) Math.round ((ProtocolRec.O2LoScale / 100.0) * 4096.0);
					break;
				   case 295:
					// O2 Range High
					Val = (int) Math.round ((ProtocolRec.O2HiScale / 100.0) * 4096.0);
					break;
				   case 296:
					// VOC Range High
					Val = (int) Math.round ((ProtocolRec.VOCHiScale / 10.0) * 4096.0);
					break;
				   case 297:
					Val = 0;
					break;
				   case 298:
					Val = 0;
					break;
				   case 299:
					Val = 0;
					break;
				   case 300:
					Val = 0;
					break;
				   case 301:
					// Reserve
					Val = 0;
					break;
				   case 302:
					// Reserve
					Val = 0;
					break;
				   case 303:
					// Reserve
					Val = 0;
					break;
				}  // case
			}
			else
			{
				if ((Addr >= 16 & Addr <= 63) | (Addr >= 80 & Addr <= 127) | (Addr >= 144 & Addr <= 191))
				{
					// -----Ch 1..36 DATA Reading-------------------------------------
					int b = Addr / 16;
					int c = Addr - 16 * b + 1;
					switch (c)
					{
					   case 1: case 2: case 3: case 4:     case 5:     case 6:
					   case 7: case 8: case 9: case 10:    case 11:    case 12:
						// Channel Value on Channel Register Address #
						switch (b)
						{
						   case 1: case 5: case 9:
							// O2 DATA Readings
							Val = (int) Math.round ( ( (O2Val[(b-1) * 3 + c] - ProtocolRec.O2LoScale) / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1) * 4096.0);
							break;
						   case 2: case 6: case 10:
							// CO2 DATA Readings
							Val = (int) Math.round (409.6 * (CO2Val[(b-2) * 3 + c] + 10.0));
							break;
						   case 3: case 7: case 11:
							// VOC DATA Readings
							Val = (int) Math.round ( (VOCVal[(b-3) * 3 + c] / ProtocolRec.VOCHiScale + 1) * 4096.0);
							break;
						}
						if (ResetChangeCode==1)
						{
							ChangeCode[b] = ChangeCode[b] & ~constant.Bit[c];
						}
						break;
					   case 15:
						// Channel Value on Channel Register Address 15
						switch (b)
						{
						   case 1: case 5: case 9:
							// O2 DATA Readings
							Val = (int) Math.round( ((O2Val[0] - ProtocolRec.O2LoScale) / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1) * 4096.0);
							break;
						   case 2: case 6: case 10:
							// CO2 DATA Readings
							Val = (int) Math.round(409.6 * (CO2Val[0] + 10.0));
							break;
						   case 3: case 7: case 11:
							// VOC DATA Readings
							Val = (int) Math.round( (VOCVal[0] / ProtocolRec.VOCHiScale + 1) * 4096.0);
							break;
						}
						if (ResetChangeCode==1)
						{
							ChangeCode[b] = ChangeCode[b] & ~constant.Bit[c];
						}
						break;
					   case 16:
						// Change Code  -  Channel Value change flags read back
						Val = ChangeCode[b];
						break;
					   case 13: case 14:
						Val = 0;
						break;
					}
				}
				else
				{
					if ((Addr >= 64 & Addr <= 79) | (Addr >= 128 & Addr <= 143) | (Addr >= 192 & Addr <= 207))
					{
						// ----------Temp/Pressure Sensors DATA read-------------------
						int b = Addr / 16;
						int c = Addr - 16 * b + 1;
						switch (c)
						{
						   case 1: case 2: case 3:
							// Temperature sensors
							Val = (int) Math.round (40.96 * TempVal[c + 3 * (b - 4) / 2] + 4096.0);
							break;
						   case 4: case 5: case 6:
							// Temperature sensors
							Val = (int) Math.round (40.96 * TempVal[c + 3 * (b - 4) / 2] + 4096.0);
							break;
						   case 7:
							// Pressure sensor
							Val = (int) Math.round (20.48 * PressVal[b / 4] + 4096.0);
							break;
						   case 8: case 9: case 10:   case 11: case 12:    case 13: case 14: case 15: case 16:
							// Reserve
							Val = 0;
							break;
						}
					}
					else
					{
						Val = 0;
					}
				}
			}
		}
	}
	return Val;
}
	
static int Extended_Read_Register (int Addr, int ResetChangeCode)
{
	int Val = 0;

	if (Addr >= 304 & Addr <= 323 | Addr >= 512 & Addr <= 531)
	{
		switch (Addr)
		{
		case 304:
			// Comli Channel Reg. 1
			Val = ComliChannelRegs[1];
			break;
		   case 305:
			// Comli Channel Reg. 2
			Val = ComliChannelRegs[2];
			break;
		   case 306:
			// Comli Channel Reg. 3
			Val = ComliChannelRegs[3];
			break;
		   case 307:
			// Channel Number Register
			Val = Read_Register (256, ResetChangeCode);
			break;
		   case 308:
			// CPU Status Register
			Val = Read_Register(272, ResetChangeCode);
			break;
		   case 309:
			// CO2 Conc
			Val = Read_Register(288, ResetChangeCode);
			break;
		   case 310:
			// O2 Conc
			Val = Read_Register(289, ResetChangeCode);
			break;
		   case 311:
			// VOC Conc
			Val = Read_Register(293, ResetChangeCode);
			break;
		   case 312:
			// Number of averaged measurements
			Val = NoInSum;
			break;
		   case 313:
			Val = 0;
			break;
		   case 314:
			Val = 0;
			break;
		   case 315:
			// Change Code Acknowledge
			Val = ChangeCodeAck[1];
			break;
		   case 316:
			Val = ChangeCodeAck[2];
			break;
		   case 317:
			Val = ChangeCodeAck[3];
			break;
		   case 318:
			Val = ChangeCodeAck[5];
			break;
		   case 319:
			Val = ChangeCodeAck[6];
			break;
		   case 320:
			Val = ChangeCodeAck[7];
			break;
		   case 321:
			Val = ChangeCodeAck[9];
			break;
		   case 322:
			Val = ChangeCodeAck[10];
			break;
		   case 323:
			Val = ChangeCodeAck[11];
			break;
		   case 512:
			// Channel Number Register
			Val = Read_Register(256, ResetChangeCode);
			break;
		   case 513:
			// CPU Status Register
			Val = Read_Register(272, ResetChangeCode);
			break;
		   case 514:
			// CO2 Cal
			Val = Read_Register(290, ResetChangeCode);
			break;
		   case 515:
			// O2 Cal
			Val = Read_Register(291, ResetChangeCode);
			break;
		   case 516:
			// VOC Cal
			Val = Read_Register(292, ResetChangeCode);
			break;
		   case 517:
			// O2 Low range
			Val = Read_Register(294, ResetChangeCode);
			break;
		   case 518:
			Val = Read_Register(295, ResetChangeCode);
			break;
		   case 519:
			// VOC High range
			Val = Read_Register(296, ResetChangeCode);
			break;
		   case 520:
			// Comli Channel Reg. 1
			Val = ComliChannelRegs[1];
			break;
		   case 521:
			// Comli Channel Reg. 2
			Val = ComliChannelRegs[2];
			break;
		   case 522:
			// Comli Channel Reg. 3
			Val = ComliChannelRegs[3];
			break;
		   case 523:
			Val = ChangeCodeAck[1];
			break;
		   case 524:
			Val = ChangeCodeAck[2];
			break;
		   case 525:
			Val = ChangeCodeAck[3];
			break;
		   case 526:
			Val = ChangeCodeAck[5];
			break;
		   case 527:
			Val = ChangeCodeAck[6];
			break;
		   case 528:
			Val = ChangeCodeAck[7];
			break;
		   case 529:
			Val = ChangeCodeAck[9];
			break;
		   case 530:
			Val = ChangeCodeAck[10];
			break;
		   case 531:
			Val = ChangeCodeAck[11];
			break;
		}
	}
	else
	{
		Val = Read_Register(Addr, ResetChangeCode);
	}
	return Val;
}

static void Write_Register (int Addr, int inval)
	// Writes the value into the register. Depending on the register,
	// it has an influence on the behaviour of the module.
{
	if (Addr==256)
	{
		// Channel Number Register
		if (!(SUPPARM.AutoMode == 1 | SUPPARM.ForcedAutoMode == 1))
		{
			if ((inval & constant.Bit[16])!=0)
			{
				// Start averaging into the channel's value
				ProtocolRec.Averaging = 1;
				O2Sum = 0;
				CO2Sum = 0;
				VOCSum = 0;
				NoInSum = 0;
			}
			else
			{
				ProtocolRec.Averaging = 0;
			}
			int RequestChan = inval & 0x3F;
			if (RequestChan < O2Val.length)
			{
				ProtocolRec.RequestChannel = RequestChan;
			}
			System.out.println ("COMLI,ProtocolRec.RequestChannel:"+ ProtocolRec.RequestChannel);
		}
	}
	else
	{
		if (Addr==272)
		{
			// Write CPU Control Register
			if ((inval & constant.Bit[1])!=0)
			{
				SUPPARM.AutoMode = 1;
			}
			else
			{
				SUPPARM.AutoMode = 0;
			}
			if ((inval & constant.Bit[2])!=0)
			{
				if (!(ProtocolRec.Calibration==1))
				{
					ProtocolRec.CalFinished = 0;
				}
				if (!(SUPPARM.AutoMode==1))
				{
					ProtocolRec.Calibration = 1;
				}
			}
			else
			{
				ProtocolRec.Calibration = 0;
			}
		}
		else
		{
			if (Addr==290)
			{
				// CO2 Cal Value
				ProtocolRec.CalValCO2 = inval / 409.6;
			}
			else
			{
				if (Addr==291)
				{
					// O2 Cal Value
					ProtocolRec.CalValO2 = inval / 40.96;
				}
				else
				{
					if (Addr==292)
					{
						// VOC Cal Value
						ProtocolRec.CalValVOC = inval / 409.6;
					}
					else
					{
						if (Addr==294)
						{
							// O2 Range Low
							ProtocolRec.O2LoScale = inval / 40.96;
						}
						else
						{
							if (Addr==295)
							{
								// O2 Range High
								ProtocolRec.O2HiScale = inval / 40.96;
							}
							else
							{
								if (Addr==296)
								{
									// VOC Range High
									ProtocolRec.VOCHiScale = inval / 409.6;
								}
							}
						}
					}
				}
			}
		}
	}
}
static void Extended_Write_Register (int Addr, int inval)
{
	if (!( (Addr >= 304 & Addr <= 306)    |   (Addr >= 315 & Addr <= 323)    |    (Addr >= 512 & Addr <= 531) ) )
	{
		Write_Register (Addr, inval);
	}
	else
	{
		switch (Addr)
		{
		case 304:
			//  Channel Register 1,
			//  bits w/o function have to be masked
			ComliChannelRegs[1] = inval & 0x0FFF;
			Splice.UpdateChannels = 1;
			break;
		case 305:
			// Channel Register 2
			ComliChannelRegs[2] = inval & 0x0FFF;
			Splice.UpdateChannels = 1;
			break;
		case 306:
			//  Channel Register 3
			ComliChannelRegs[3] = inval & 0x0FFF;
			Splice.UpdateChannels = 1;
			break;
		case 315:
			// Change Code Acknowledge: clear the bits written as 1
			ChangeCodeAck[1] = ~inval & ChangeCodeAck[1];
			break;
		case 316:
			ChangeCodeAck[2] = ~inval & ChangeCodeAck[2];
			break;
		case 317:
			ChangeCodeAck[3] = ~inval & ChangeCodeAck[3];
			break;
		case 318:
			ChangeCodeAck[5] = ~inval & ChangeCodeAck[5];
			break;
		case 319:
			ChangeCodeAck[6] = ~inval & ChangeCodeAck[6];
			break;
		case 320:
			ChangeCodeAck[7] = ~inval & ChangeCodeAck[7];
			break;
		case 321:
			ChangeCodeAck[9] = ~inval & ChangeCodeAck[9];
			break;
		case 322:
			ChangeCodeAck[10] = ~inval & ChangeCodeAck[10];
			break;
		case 323:
			ChangeCodeAck[11] = ~inval & ChangeCodeAck[11];
			break;
		case 512:
			// Channel Number Register
			Write_Register (256, inval);
			break;
		case 513:
			// CPU Control Register
		  Write_Register(272, inval);
			break;
		   case 514:
			Write_Register(290, inval);
			break;
		   case 515:
			// O2 Cal
		  Write_Register(291, inval);
			break;
		   case 516:
			Write_Register(292, inval);
			break;
		   case 517:
			Write_Register(294, inval);
			break;
		   case 518:
			// O2 High range
		  Write_Register(295, inval);
			break;
		   case 519:
			Write_Register(296, inval);
			break;
		   case 520:
			//  Channel Registers without channel update
		  ComliChannelRegs[1] = inval & 0x0FFF;
			break;
		   case 521:
			ComliChannelRegs[2] = inval & 0x0FFF;
			break;
		   case 522:
			ComliChannelRegs[3] = inval & 0x0FFF;
			break;
		   case 523:
			// Change Code Acknowledge: clear the bits written as 1
			ChangeCodeAck[1] = ~inval & ChangeCodeAck[1];
			break;
		   case 524:
			ChangeCodeAck[2] = ~inval & ChangeCodeAck[2];
			break;
		   case 525:
			ChangeCodeAck[3] = ~inval & ChangeCodeAck[3];
			break;
		   case 526:
			ChangeCodeAck[5] = ~inval & ChangeCodeAck[5];
			break;
		   case 527:
			ChangeCodeAck[6] = ~inval & ChangeCodeAck[6];
			break;
		   case 528:
			ChangeCodeAck[7] = ~inval & ChangeCodeAck[7];
			break;
		   case 529:
			ChangeCodeAck[9] = ~inval & ChangeCodeAck[9];
			break;
		   case 530:
			ChangeCodeAck[10] = ~inval & ChangeCodeAck[10];
			break;
		   case 531:
			ChangeCodeAck[11] = ~inval & ChangeCodeAck[11];
			break;
				}   // case
	}
}

static void BuildComliAnswer ()
/*
The following commands over Comli are implemented:
x1x X0XX 0 nn [F1..F2] [F3..F4] [F5..F6] [CHKSUM]
where: nn = Anzahl der Daten (Mod.2)
[Fi..Fi+1] = ein Wort, das als 2 8-bit character übertragen wird (höherwertiger Teil zuerst)

x1x X0XX 2 nn [CHKSUM]
where: nn = number of bytes to read (Mod.2)
[F1..F2] , [F3..F4] , [F5..F6] : Werte in den Registern

x1x X0XX 3 01 [M] [CHKSUM]
where: [M] = '0' AUS, '1' EIN

x1x X0XX 4 00 [CHKSUM]

*/
{
	char B;
	int x, Z, A;

	if (ComliCommandReady == 1 && ComliAnswerReady == 0)
	{
		ComliCommandReady = 0;
		// Now test plausibility of command

		try
		{
			// Optional Logging of the command
			if (SUPPARM.OptoLog == 1 && SUPPARM.OptoFileOpen == 1)
			{
				SUPPARM.OptoFileHandle.write ("Command:  ");
				for (ForCounter = 0; ForCounter <ComliCommand.length(); ForCounter++)
				{
					SUPPARM.OptoFileHandle.write (String2Ascii ( ((int)ComliCommand.charAt (ForCounter))) + " ");
				}
				SUPPARM.OptoFileHandle.write ("\n");
			}
		}
		catch(IOException e){}
		if (Checksum (ComliCommand.substring (1, ComliCommand.length () - 1)) != ComliCommand.charAt (ComliCommand.length () - 1))
		{
			// Checksum false
			return;
		}
		// Node Address:
		if (AsciiHex2Word (ComliCommand.substring (1, 3)) != Splice.COMLI_SlaveAddress)
		{
			// node address false
			return;
		}
		// Stamp:
		B = ComliCommand.charAt (3);
		if (B < '0' || B > '2')
		{
			return;
		}
		// A repeated stamp only resends the previous answer.
		if (B == '0' || B != ComliStampSlave)
		{
			ComliMsgType = ComliCommand.charAt (4);
			if (!(ComliMsgType=='0' | ComliMsgType>='2' & ComliMsgType<='4'))
			{
				return;
			}
			// Register address and data count:
			x = AsciiHex2Word (ComliCommand.substring (5, 9));
			ComliCommandCount = AsciiHex2Word (ComliCommand.substring (9, 11));
			if (ComliMsgType == '4')
			{
			  if ( !(ComliCommandCount == 0) )
				return;
				ComliStampSlave = B;
				Z = x / 16;
				A = x % 16;
				int BitVal;
				if ( (Extended_Read_Register (Z, 0) & constant.Bit[A + 1]) == 0)
				{
					BitVal = 0;
				}
				else
				{
					BitVal = 1;
				}
				ComliAnswer = STX + "00" + ComliStampSlave + "3" + Word2AsciiHex (4, x) + "01" + Word2AsciiHex (1, BitVal) + ETX;
				ComliAnswer = ComliAnswer + (char) Checksum (ComliAnswer.substring (1, ComliAnswer.length ()));
			}
			else
			{
				if (ComliMsgType  == '3')
				{
					if (!(ComliCommandCount == 1))
						return;
					char OnOffChar = ComliCommand.charAt (11);
					if (OnOffChar < '0' || OnOffChar > '1')
					{
						return;
					}
					int OnOff = OnOffChar - '0';
					Z = x / 16;
					A = x % 16;

					int RegVal = Extended_Read_Register (Z, 0);
					if (OnOff == 1)
					{
						RegVal = RegVal | constant.Bit[A + 1];
					}
					else
					{
						RegVal = RegVal & ~constant.Bit[A + 1];
					}
					Extended_Write_Register (Z, RegVal);

				   ComliStampSlave = B;
				   ComliAnswer = STX + "00" + ComliStampSlave + "1" + ACK + ETX;
				   ComliAnswer = ComliAnswer + (char) Checksum (ComliAnswer.substring (1, ComliAnswer.length ()));
				}
				else
				{
					if (ComliMsgType == '2')
					{
						if (ComliCommandCount % 2 != 0)
							return;
						int Regs = ComliCommandCount / 2;
						if (x % 16 != 0)
							return;
						Z = x / 16;
						if (Z + Regs - 1 > 0x0FFF)
							return;
					ComliStampSlave = B;
					ComliAnswer = STX + "00" + ComliStampSlave + "0" + Word2AsciiHex (4, x) + Word2AsciiHex (2, ComliCommandCount);
					for (I = 1; I <= Regs; I++)
					{
						x = Extended_Read_Register (Z + I - 1, 1);
						ComliAnswer = ComliAnswer + Word2TransferString (x);
					}
					ComliAnswer = ComliAnswer + ETX;
					ComliAnswer = ComliAnswer + (char) Checksum (ComliAnswer.substring (1, ComliAnswer.length ()));

					}
					else
					{
						if (ComliMsgType == '0')
						{
							if (ComliCommandCount % 2 != 0)
								return;
							int Regs = ComliCommandCount / 2;
							if (x % 16 != 0)
								return;
							Z = x / 16;
							if (Z + Regs - 1 > 0x0FFF)
								return;
							for (I = 1; I <= Regs; I++)
							{
								x = TransferString2Word (ComliCommand.substring (11 + 2 * (I - 1) , 11 + 2 * (I - 1) + 2));
								Extended_Write_Register (Z + I - 1, x);
							}
							ComliStampSlave = B;
							ComliAnswer = STX + "00" + ComliStampSlave + "1" + ACK + ETX;
							ComliAnswer = ComliAnswer + (char) Checksum (ComliAnswer.substring (1, ComliAnswer.length ()));
						}
					}
				}
			}
		}
		// Ready to send the data to the communication partner.
		//
		ComliAnswerReady = 1;

		// Optional Logging of the response
		try
		{
			if (SUPPARM.OptoLog == 1 && SUPPARM.OptoFileOpen == 1)
			{
				SUPPARM.OptoFileHandle.write ("Response: ");
				for (ForCounter = 0 ; ForCounter < ComliAnswer.length (); ForCounter++)
				{
					SUPPARM.OptoFileHandle.write ( String2Ascii ((int) ComliAnswer.charAt(ForCounter))+ " ");
				}
				SUPPARM.OptoFileHandle.write ("\n");
			}
		}
		catch(IOException e){}
	}
}
static int Error_SendComliAnswer ()
	//returns 1 when sending failed, otherwise 0;
	//a pending answer is dropped after each send attempt
{
	int Error = 0;

	if (!timing.OutPortOpen)
	{
		// Channel not accessible.
		return Error;
	}
	if (ComliAnswerReady == 1 & RS232A.ReadyForSend (SUPPARM.OutPort) == 1)
	{
		if (Measurement.RS232AOBJ.Error_Send_RS232_String (SUPPARM.OutPort, ComliAnswer) == 1)
		{
			Error = 1;
		}
		ComliAnswerReady = 0;
	}
	return Error;
}
static void ComliHandler ()
{
	if (Error_ReceiveComliCommand () == 1)
	{
	}
	BuildComliAnswer ();
	if (Error_SendComliAnswer () == 1)
	{
	}
}
static void UpdateComliBuf (int Chan, double O2, double CO2, double VOC)
{
	if (Chan < 0 || Chan >= O2Val.length)
	{
		return;
	}
	O2Val[Chan] = O2;
	CO2Val[Chan] = CO2;
	VOCVal[Chan] = VOC;

	// Set the change flags of the O2, CO2 and VOC groups for this channel;
	// channel 0 is reported at register address 15 of each group.
	if (Chan==0)
	{
		for (I = 0; I <= 2; I++)
		{
			ChangeCode[4 * I + 1] = ChangeCode[4 * I + 1] | constant.Bit[15];
			ChangeCode[4 * I + 2] = ChangeCode[4 * I + 2] | constant.Bit[15];
			ChangeCode[4 * I + 3] = ChangeCode[4 * I + 3] | constant.Bit[15];
			ChangeCodeAck[4 * I + 1] = ChangeCodeAck[4 * I + 1] | constant.Bit[15];
			ChangeCodeAck[4 * I + 2] = ChangeCodeAck[4 * I + 2] | constant.Bit[15];
			ChangeCodeAck[4 * I + 3] = ChangeCodeAck[4 * I + 3] | constant.Bit[15];
		}
	}
	else
	{
		int Z = ((Chan - 1) % 12)+1;
		int A= (((Chan - 1) / 12)*4)+1;
		ChangeCode[A] = ChangeCode[A] | constant.Bit[Z];
		ChangeCode[A + 1] = ChangeCode[A + 1] | constant.Bit[Z];
		ChangeCode[A + 2] = ChangeCode[A + 2] | constant.Bit[Z];
		ChangeCodeAck[A] = ChangeCodeAck[A] | constant.Bit[Z];
		ChangeCodeAck[A + 1] = ChangeCodeAck[A + 1] | constant.Bit[Z];
		ChangeCodeAck[A + 2] = ChangeCodeAck[A + 2] | constant.Bit[Z];
	}
}
static void UpdateComliGas (double O2, double CO2, double VOC)
/*
Updates the averaged value and the buffer of channel 0.
*/
{
	if (!(ProtocolRec.Averaging == 1))
	{
		O2Sum = O2;
		CO2Sum = CO2;
		VOCSum = VOC;
		NoInSum = 1;
	}
	else
	{
		O2Sum = O2Sum + O2;
		CO2Sum = CO2Sum + CO2;
		VOCSum = VOCSum + VOC;
		NoInSum++;
	}
	UpdateComliBuf (0, O2, CO2, VOC);
}
static void ReadComliGas (double[] Gas)
{
	if (NoInSum > 0)
	{
		Gas[0] = O2Sum / NoInSum;
		Gas[1] = CO2Sum / NoInSum;
		Gas[2] = VOCSum / NoInSum;
	}
	else
	{
		// Fehlerwert wenn keine Messwerte
		Gas[0] = -100.0;
		Gas[1] = -10.0;
		Gas[2] = -10.0;
	}
}
static void ReadComliBuf (int Chan, double[] Gas)
{
	Gas[0] = O2Val[Chan];
	Gas[1] = CO2Val[Chan];
	Gas[2] = VOCVal[Chan];
}
static void ComliUpdateBufAndChangeChannel (int RequestChan)
/*
Takes the measured gas concentration from the averaged values and writes it to the COMLI communication buffer.
Sets RequestChan as new measured channel with ProtocolRec.Channel=RequestChan and sets the averaging data to zero
*/
{
	double []Gas={0,0,0};
	//Read Gas in Array Gas [0] O2, [1] CO2, [2] VOC
	ReadComliGas (Gas);
	UpdateComliBuf (ProtocolRec.Channel, Gas[0], Gas[1], Gas[2]);
	ProtocolRec.Channel = RequestChan;
	// Reset averaging data:
	NoInSum = 0;
	O2Sum = 0;
	CO2Sum = 0;
	VOCSum = 0;
}
static void ComliUpdateChannelsFromIfc ()
{
	TransferComliChannelRegs (1);
}
static void ComliUpdateIfcFromChannels ()
{
	TransferComliChannelRegs (0);    
}
static void UpdateComliTemp (int Index, double Temp)
	//save temp in Index 
{
	TempVal[Index] = Temp;
}
static double ComliTemp (int Index)
	//return temp at Index
{
	double Temp=0;
	if (Index > 18 | Index < 1)
	{
		Temp = -100.0;
	}
	else
	{
		Temp = TempVal[Index];
	}
	return Temp;
}
static void UpdateComliPress (int Index, double Press)
{
	PressVal[Index] = Press;
}
static double ComliPress (int Index)
{
	double Press;
	if (Index > 3 | Index < 1)
	{
		Press = -200.0;
	}
	else
	{
		Press = PressVal[Index];
	}
	return Press;
}
static void Set_COMLI_SlaveAddress (int Addr)
{
	Splice.COMLI_SlaveAddress = Addr;
}

//---------------------------------------------------------------------------//--

static char ComliStampSlave;
static int[] ComliChannelRegs = new int[4];
// Channel map registers 1..3. Each of the 12 low bits represents one
// channel; if Bit = 1 then scanning.
static String ComliCommand;
// Buffer for input command string.
static int ComliCommandReady;
// Flag is set when the Comli command is completely received. It is
// reset to 0 when the command is analyzed.
static int BuildingComliCommand;
static String ComliAnswer;
// Buffer for the comli answer or notification string
static int ComliAnswerReady;
// Flag is set when the Comli answer is ready to send. It is reset to 0
// after each send attempt.
final static char STX = '\u0002';
final static char ETX = '\u0003';
final static char ACK = '\u0006';
/*
Changecode: Values in the channel register area may have changed
Flag.  When a channel value is updated, the appropriate bit is set, e.g. after reception of the measured values of a channel.
The bit is cleared when the channel value is read.
*/
static int[] ChangeCode = new int[13];
/*
ChangeCodeAck
Acknowledge for the change code. Same structure.
Changes of a channel value set the appropriate bit in the ChangeCode register as well as in the ChangeCodeAck register.
Individual bits are cleared by writing to the acknowledge registers.
*/
static int[] ChangeCodeAck = new int[13];

static int[] IOConfig  = new int[34];
static double []  O2Val = new double [37];
static double []  CO2Val = new double [37];
static double []  VOCVal = new double [37];
static double []  TempVal = new double [19];
static double []  PressVal = new double [4];
static double  O2Sum , CO2Sum, VOCSum;
static int NoInSum;
static int I, ForCounter;

static void InitComli ()
{
ProtocolRec.Error1308=0;
ProtocolRec.Error1309=0;

ComliCommand="";
ComliStampSlave=(char) 0x03;

TransferComliChannelRegs (0);
//initialize the comli channel registers

ComliCommandReady=0;
BuildingComliCommand=0;
ComliAnswer="";
ComliAnswerReady=0;

   //-------------------line Code ("Power up clear") -----------
   for (I=1; I <= 18; I++)
   {
      ProtocolRec.PowerUpClear[I]=0;
   }
   
   for (I=1; I <= 12; I++)
   {
      ChangeCode[I]=0;
   }
   for (I=1; I <= 12; I++)
   {
      ChangeCodeAck[I]=0;
   }
   for (I=0; I <= 36; I++)
   {
      O2Val[I]=-100.0;
   }
   for (I=0; I <= 36; I++)
   {
      CO2Val[I]=-10.0;
   }
   for (I=0; I <= 36; I++)
   {
      VOCVal[I]=-10.0;
   }
   for (I=1; I <= 18; I++)
   {
      TempVal[I]=-100.0;
   }

   for (I=1; I <= 3; I++)
   {
      PressVal[I]=-200.0;
   }

O2Sum=0;
CO2Sum=0;
VOCSum=0;
NoInSum=0;

ProtocolRec.CalValVOC=0;
ProtocolRec.CalValCO2=0;
ProtocolRec.CalValO2=20.95;
ProtocolRec.O2LoScale=0;
ProtocolRec.O2HiScale=25;
ProtocolRec.VOCHiScale=1.25;

SUPPARM.AutoMode=1;
ProtocolRec.Calibration=0;
ProtocolRec.Averaging=0;
ProtocolRec.CalFinished=0;

ProtocolRec.CalTimeOut=0;
ProtocolRec.CalO2Unchanged=0;
ProtocolRec.CalO2Unstable=0;
ProtocolRec.CalO2Done=0;
ProtocolRec.CalCO2Unchanged=0;
ProtocolRec.CalCO2Unstable=0;
ProtocolRec.CalCO2Done=0;
ProtocolRec.CalVOCUnchanged=0;
ProtocolRec.CalVOCUnstable=0;
ProtocolRec.CalVOCDone=0;
ProtocolRec.Channel=0;

System.out.println ("COMLI,B,ProtocolRec.RequestChannel:"+ ProtocolRec.RequestChannel);
ProtocolRec.RequestChannel=0;
SUPPARM.OptomuxInitialized=1;

// passing some info to the spectrometer
for (I=1; I <= 33; I++)
{
      IOConfig[I]=0;
}
IOConfig[16]=32768+63; // $8000 + product number
IOConfig[17]=3;

IOConfig[18]=220;

IOConfig[32]=32768+63; // $8000 + product number
IOConfig[33]=3;

}
}
