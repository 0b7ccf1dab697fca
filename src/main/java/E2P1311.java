/**
 * Writes calibration and filter constants to a device over Measurement.SERIAL with "E2P_SAVE
 * <block>,<values>;" commands and reads them back with "E2P_SAVE? <block>;". Each Store method
 * encodes its arguments as integers, sends them, queries the same block, waits up to about 5 s for
 * a reply, splits the reply into words with DFILE.ExtractWord and compares them with what was
 * sent, making at most three attempts. Each Get method sends only the query and copies parsed
 * words into one-element output arrays. Every method returns 1 only when the values were read
 * (and, for stores, matched) and 0 otherwise, and sets ComError[0] to 1 when a write fails or no
 * reply arrives. Protocol.ProtocolHandler(timing.OutPortOpen) is called between the serial steps
 * and on every poll.
 */
class E2P1311
{
	/**
	 * Delimiters passed to DFILE.ExtractWord: space, comma and constant.LF. Several methods build
	 * an identical local string instead of using this field.
	 */
	static String search = " ,"+constant.LF;

 //Speichert Filterkonstanten und Zeitbasis
 static int StoreFilterConst(int addr, int[] ComError,
				double TBase,double d2,double d3,double d4,double d5,double d6,
				double d7,double d8,double d9,double d10)
 {
    int fVal2;
    int fVal3;
    int fVal4;
    int fVal5;
    int fVal6;
    int fVal7;
    int fVal8;
    int fVal9;
    int fVal10;
    String sendStr;
    int RetackVal;
    PrintfFormat fmt;
    String ft1 = "1,";
    int ok;
    String empf;

    int itTBase;
    int it2,it3,it4,it5,it6,it7,it8,it9,it10;

    // ComError is an out-parameter and only index 0 is used, so callers must pass an array with at
    // least one element.
    ComError[0]=0;
    // Each coefficient becomes a fixed-point integer, with 1.0 mapping to 32767, rounded by
    // Math.round. For example 0.5 gives 16383.5, which becomes 16384, and -0.25 gives -8191.75,
    // which becomes -8192. The read-back check compares these rounded ints, not the doubles.
    fVal2 = (int) Math.round(d2*32767.0);
    fVal3 = (int) Math.round(d3*32767.0);
    fVal4 = (int) Math.round(d4*32767.0);
    fVal5 = (int) Math.round(d5*32767.0);
    fVal6 = (int) Math.round(d6*32767.0);
    fVal7 = (int) Math.round(d7*32767.0);
    fVal8 = (int) Math.round(d8*32767.0);
    fVal9 = (int) Math.round(d9*32767.0);
    fVal10 = (int) Math.round(d10*32767.0);

    // TBase is not scaled like the filter values. It is sent as text formatted with the "%4.1f"
    // pattern.
    fmt = new PrintfFormat("%4.1f");

    // The payload is block id "1," followed by TBase and the nine scaled values in argument order,
    // separated by commas and closed by ";". It is built once and resent unchanged on every retry.
    sendStr = ft1+fmt.sprintf(TBase)+","+
		  fVal2+","+
		  fVal3+","+
		  fVal4+","+
		  fVal5+","+
		  fVal6+","+
		  fVal7+","+
		  fVal8+","+
		  fVal9+","+
		  fVal10+";";

    // ok becomes 1 only after a read-back matches. RetackVal counts attempts starting at 1 and
    // goes up by one after each mismatch or each cleared communication error.
    ok = 0;
    RetackVal = 1;

    // Each pass writes the block, queries block 1 and compares the reply. With three mismatches
    // RetackVal goes 1, 2, 3, 4 and the loop stops at 4. With three line failures the first two
    // are cleared (RetackVal 1 to 2 to 3). The third is not cleared, because 3 < 3 is false, so
    // ComError[0] stays 1 and ends the loop. Either way at most three writes are made.
    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))       ComError[0]=0;
     else                           			 ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        // ProtocolHandler is called between each serial step and on each poll, so it is serviced
        // repeatedly while this method waits on the device.
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? 1;"))		 ComError[0]=0;
        else																		     ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
       if(ComError[0] != 1)
       {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
          int[] buffer;
          // read() is tried first. While it returns null, the thread sleeps 10 ms and wait counts
          // down from 500. Because & evaluates both sides, wait drops on every test. After 500
          // sleeps (about 5 s), the 501st null read ends the loop with buffer still null. An
          // interrupt during sleep is swallowed and polling continues.
          int wait = 500;                                   // 5 s for the answer
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            Protocol.ProtocolHandler(timing.OutPortOpen);
 		        try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          // A missing reply is flagged the same way as a failed write, so it takes the same retry
          // branch.
          if(buffer == null) ComError[0]=1;                 // no answer

          Protocol.ProtocolHandler(timing.OutPortOpen);
          // A null buffer is replaced by an empty string so convert2string is never given null.
          // The parse is then skipped because ComError[0] is 1.
          empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          if(ComError[0] != 1)
          {
           // Reply words 1 to 10 are read as TBase and the nine filter values. A word that
           // Integer.parseInt cannot read throws NumberFormatException out of the method, and the
           // retry loop does not catch it.
           itTBase =Integer.parseInt(DFILE.ExtractWord(1,empf,search));
           it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,search));
           it3 = Integer.parseInt(DFILE.ExtractWord(3,empf,search));
           it4 = Integer.parseInt(DFILE.ExtractWord(4,empf,search));
	         it5 = Integer.parseInt(DFILE.ExtractWord(5,empf,search));
           it6 = Integer.parseInt(DFILE.ExtractWord(6,empf,search));
           it7 = Integer.parseInt(DFILE.ExtractWord(7,empf,search));
	         it8 = Integer.parseInt(DFILE.ExtractWord(8,empf,search));
           it9 = Integer.parseInt(DFILE.ExtractWord(9,empf,search));
	         it10 =Integer.parseInt(DFILE.ExtractWord(10,empf,search));

           // All ten pairs must be equal for a match. TBase is a double compared with an int word
           // after widening, so a TBase of 2.0 matches a reply word of 2.
           if(TBase == itTBase & fVal2 == it2 & fVal3 == it3 &
            fVal4 == it4 & fVal5 == it5 & fVal6 == it6 & fVal7 == it7 &
            fVal8 == it8 & fVal9 == it9 & fVal10 == it10) ok = 1;

           else                                          {ok = 0;RetackVal++;}
          }
          else if (RetackVal < 3)                        {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)                          {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)                             {ComError[0]=0;RetackVal++;}
	    // This handler call also runs at the end of the final pass, just before the loop condition
	    // is tested.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
    }while(((ComError[0]==1) | (RetackVal >= 4) | (ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat
    if((ComError[0] == 1) | (RetackVal >= 4))
    {
			// ok is forced to 0 when the loop ended on a line failure or after the third mismatch.
			// A pass that set ok to 1 never raises RetackVal and only happens with ComError[0] at
			// 0, so a real match is never overwritten here.
			ok = 0;
    }
    // ComError[0] reflects the last attempt. It is 1 if that attempt failed on the line and 0 if
    // it read a mismatching reply, which lets a caller tell the two causes of a 0 result apart.
    return(ok);
}

//Liefert Filterkonstanten und Zeitbasis
static int GetFilterConst(int addr, int[] ComError,
double[] TBase,int[] iF2,int[] iF3,int[] iF4,int[] iF5,int[] iF6,int[] iF7,int[] iF8,int[] iF9,int[] iF10)
{
    int ok;
    String empf;

//Konstanten abfragen
    ComError[0]=0;
    // This is a single attempt with no retry. On a failed write or no reply, ok stays 0 and the
    // output arrays are left as the caller passed them.
    ok = 0;
		
		if(Measurement.SERIAL.write("E2P_SAVE? 1;"))    ComError[0]=0;
    else                  			  		   ComError[0]=1;
		
//Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
      Protocol.ProtocolHandler(timing.OutPortOpen);
     //Empfangen und Konstante auslesen
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
        Protocol.ProtocolHandler(timing.OutPortOpen);
 		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      Protocol.ProtocolHandler(timing.OutPortOpen);
      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
	    Protocol.ProtocolHandler(timing.OutPortOpen);

      if(ComError[0] != 1)
      {
       // Words 1 to 10 fill TBase and iF2 to iF10 in the order StoreFilterConst sends them. TBase
       // receives the parseInt result widened to double, so a word with a decimal point throws
       // NumberFormatException instead of being read.
       TBase[0] = Integer.parseInt(DFILE.ExtractWord(1,empf,search));
       iF2[0] = Integer.parseInt(DFILE.ExtractWord(2,empf,search));
       iF3[0] = Integer.parseInt(DFILE.ExtractWord(3,empf,search));
       iF4[0] = Integer.parseInt(DFILE.ExtractWord(4,empf,search));
	     iF5[0] = Integer.parseInt(DFILE.ExtractWord(5,empf,search));
       iF6[0] = Integer.parseInt(DFILE.ExtractWord(6,empf,search));
       iF7[0] = Integer.parseInt(DFILE.ExtractWord(7,empf,search));
	     iF8[0] = Integer.parseInt(DFILE.ExtractWord(8,empf,search));
       iF9[0] = Integer.parseInt(DFILE.ExtractWord(9,empf,search));
	     iF10[0]=Integer.parseInt(DFILE.ExtractWord(10,empf,search));
       // ok is set only after all ten words have parsed. If a later word throws, the outputs
       // assigned before it have already been written.
       ok = 1;
      }
    }
    return(ok);
 }

//lese Konstanten
 static int GetHCCXConst(int addr, int[] ComError,
                         double[] HYS_C1,
                         double[] HYS_C2,
                         double[] HYS_C3)
  {
   int it1,it2,it3;
   String SearchString;
   int ok;
   String empf;

   // ComError[0] is cleared and then reset from the write result, so its final value always comes
   // from this call.
   ComError[0]=0;
   ok = 0;
//Konstanten abfragen
   if(Measurement.SERIAL.write("E2P_SAVE? 1;"))    ComError[0]=0;
   else                  			 		 ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen
   if(ComError[0] != 1)
   {
     Protocol.ProtocolHandler(timing.OutPortOpen);
     //Empfangen und Konstante auslesen
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
        Protocol.ProtocolHandler(timing.OutPortOpen);
 		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      Protocol.ProtocolHandler(timing.OutPortOpen);
      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
	    SearchString = " ,"+constant.LF;

      if(ComError[0] != 1)
      {
       // Only words 2 to 4 of block 1 are read, the positions StoreFilterConst fills from d2, d3
       // and d4. TBase in word 1 is skipped.
       it1 = Integer.parseInt(DFILE.ExtractWord(2,empf,SearchString));
       it2 = Integer.parseInt(DFILE.ExtractWord(3,empf,SearchString));
       it3 = Integer.parseInt(DFILE.ExtractWord(4,empf,SearchString));
       // This reverses the 32767 scaling. For example 16384 / 32767.0 gives about 0.50002, not
       // exactly the 0.5 originally stored, because rounding at store time drops the fraction.
       HYS_C1[0] = (it1)/32767.0;
       HYS_C2[0] = (it2)/32767.0;
       HYS_C3[0] = (it3)/32767.0;
       ok = 1;
      }
   }
   return(ok);
  }

 //Speichert Kalibrierkonstanten
 static int Store3PktCalib(int addr, int[] ComError,
                    double Hsoll1,double Hsoll2,double Hoffs2,double Hsoll3,double Hoffs3,
                    double Tsoll1,double Tsoll2,double Toffs2
                    )
 {
    int fVal1;
    int fVal2;
    int fVal3;
    int fVal4;
    int fVal5;
    int fVal6;
    int fVal7;
    int fVal8;
    String sendStr;
    int RetackVal;
    String ft1 = "2,";
    int ok;
    String empf;

    int it1,it2,it3,it4,it5,it6,it7,it8;

    // The eight values use the same scaling as the filter constants, 1.0 to 32767 with Math.round.
    // For example Tsoll1 = 0.1 gives 3276.7 and is sent as 3277.
    fVal1 = (int) Math.round(Hsoll1*32767.0);
    fVal2 = (int) Math.round(Hsoll2*32767.0);
    fVal3 = (int) Math.round(Hoffs2*32767.0);
    fVal4 = (int) Math.round(Hsoll3*32767.0);
    fVal5 = (int) Math.round(Hoffs3*32767.0);
    fVal6 = (int) Math.round(Tsoll1*32767.0);
    fVal7 = (int) Math.round(Tsoll2*32767.0);
    fVal8 = (int) Math.round(Toffs2*32767.0);

    // The block 2 payload does not follow argument order. After fVal1 to fVal4 it sends fVal7
    // (Tsoll2), fVal6 (Tsoll1), fVal8 (Toffs2) and fVal5 (Hoffs3). The read-back maps words 5 to 8
    // to it7, it6, it8 and it5, so each value is compared at its own position. Changing one order
    // without the other makes every store end in three mismatches.
    sendStr = ft1+fVal1+","+
		  fVal2+","+
		  fVal3+","+
		  fVal4+","+
		  fVal7+","+
		  fVal6+","+
		  fVal8+","+
		  fVal5+";";

    ok = 0;
    // Retry counting is the same as in StoreFilterConst: at most three writes, ending on a match,
    // the third mismatch, or a line failure on the third attempt.
    RetackVal = 1;

    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))       ComError[0]=0;
     else                           			 ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? 2;"))		 ComError[0]=0;
        else																		     ComError[0]=1;
//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
	 			int Time;
       if(ComError[0] != 1)
       {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
          Time = 1;
          int[] buffer;
          int wait = 500;                                   // 5 s for the answer
          // This is the same polling budget of up to 500 sleeps of 10 ms, ending as soon as read()
          // returns a buffer.
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            if(Time == 1)	Time = 0;
            Protocol.ProtocolHandler(timing.OutPortOpen);
						try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          if(buffer == null) ComError[0]=1;                 // no answer

					empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);

          Protocol.ProtocolHandler(timing.OutPortOpen);
          if(ComError[0] != 1)
          {
	          String lSearchString = " ,"+constant.LF;
            // Words 1 to 8 of the block 2 reply are parsed in the same order the payload was
            // built.
            it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,lSearchString));
            it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,lSearchString));
            it3 = Integer.parseInt(DFILE.ExtractWord(3,empf,lSearchString));
            it4 = Integer.parseInt(DFILE.ExtractWord(4,empf,lSearchString));
            it7 = Integer.parseInt(DFILE.ExtractWord(5,empf,lSearchString));
            it6 = Integer.parseInt(DFILE.ExtractWord(6,empf,lSearchString));
            it8 = Integer.parseInt(DFILE.ExtractWord(7,empf,lSearchString));
            it5 = Integer.parseInt(DFILE.ExtractWord(8,empf,lSearchString));
            // All eight pairs must match. A single differing word counts as a mismatch, and the
            // whole block is written again on the next pass.
            if(fVal1 == it1 & fVal2 == it2 & fVal3 == it3 &
			        fVal4 == it4 & fVal5 == it5 & fVal6 == it6 & fVal7 == it7 &
              fVal8 == it8)   ok = 1;

            else             {ok = 0;RetackVal++;}

          }
          else if (RetackVal < 3)       {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)         {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)            {ComError[0]=0;RetackVal++;}
    }while(((ComError[0] == 1) | (RetackVal >= 4) | (ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat

    if((ComError[0] == 1) | (RetackVal >= 4))
    {
			ok = 0;
    }
    return(ok);
 }

//lese Kalibrierkonstanten
int Get3PktCalib(int addr, int[] ComError,
                    int[] iH0_2,
                    int[] iH0_3,
                    int[] iHoffs2,
                    int[] iHoffs3,
                    int[] iT0_2,
                    int[] iT0_3,
                    int[] iToffs2,
                    int[] iToffs3
                    )
 {
   String SearchString;
   int ok;
   String empf;
   // This method is non-static, unlike the store methods, so it needs an E2P1311 instance.
   // ComError[0] is set from the write result either way, so it is not cleared first.
   ok = 0;
 //Konstanten abfragen
  if(Measurement.SERIAL.write("E2P_SAVE? 2;"))    ComError[0]=0;
  else                                ComError[0]=1;

  //Wenn kein ComError aufgetreten ist Wert auslesen
  if(ComError[0] != 1)
  {
    Protocol.ProtocolHandler(timing.OutPortOpen);
    //Empfangen und Konstante auslesen
    int st=1;
    int[] buffer;
    int wait = 500;                                   // 5 s for the answer
    // This uses the same polling budget as the other methods, up to 500 sleeps of 10 ms before the
    // reply counts as missing.
    while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
    {
      if(st == 1) st=0;
      Protocol.ProtocolHandler(timing.OutPortOpen);
      try { Thread.sleep(10); } catch (InterruptedException x) {}
    }
    if(buffer == null) ComError[0]=1;                 // no answer
    empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);

    Protocol.ProtocolHandler(timing.OutPortOpen);
    if(ComError[0] != 1)
    {
      SearchString = " ,"+constant.LF;
      // Words 1 to 4 go to iH0_2, iH0_3, iHoffs2 and iHoffs3. Words 5 to 8 go to iToffs2, iT0_3,
      // iToffs3 and iT0_2. The values stay as raw scaled integers and are not divided by 32767.0
      // here.
      iH0_2[0] = Integer.parseInt(DFILE.ExtractWord(1,empf,SearchString));
      iH0_3[0] = Integer.parseInt(DFILE.ExtractWord(2,empf,SearchString));
      iHoffs2[0] = Integer.parseInt(DFILE.ExtractWord(3,empf,SearchString));
      iHoffs3[0] = Integer.parseInt(DFILE.ExtractWord(4,empf,SearchString));
      iToffs2[0] = Integer.parseInt(DFILE.ExtractWord(5,empf,SearchString));
      iT0_3[0] = Integer.parseInt(DFILE.ExtractWord(6,empf,SearchString));
      iToffs3[0] = Integer.parseInt(DFILE.ExtractWord(7,empf,SearchString));
      iT0_2[0] = Integer.parseInt(DFILE.ExtractWord(8,empf,SearchString));
      ok = 1;
    }
  }
  return(ok);
 }

 //lese CO2 Kalibrierkonstanten AToff&BToff
  static int GetCO2ATBT(int addr, int[] ComError,
                         double[] ATOff,
                         double[] BTOff
                         )
   {
     int it3,it4;
    String SearchString;
    int ok;
    String empf;
    ok = 0;

   //Konstanten abfragen
    if(Measurement.SERIAL.write("E2P_SAVE? 2;"))    ComError[0]=0;
	  else                                ComError[0]=1;

              //Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
	    // This is one query of block 2 with no retry. ok stays 0 and ATOff and BTOff are untouched
	    // if the write fails or no reply arrives.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
      int zy;
      zy =1;
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
	      if(zy == 1) zy=0;
        Protocol.ProtocolHandler(timing.OutPortOpen);
	      try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
      Protocol.ProtocolHandler(timing.OutPortOpen);
			if(ComError[0] != 1)
			{
      SearchString = " ,"+constant.LF;
      // Only words 3 and 4 of block 2 are used. In Store3PktCalib's order these are the positions
      // filled from Hoffs2 and Hsoll3.
      it3 = Integer.parseInt(DFILE.ExtractWord(3,empf,SearchString));
      it4 = Integer.parseInt(DFILE.ExtractWord(4,empf,SearchString));

      // Dividing by 32767.0 turns the words back into fractions, so 32767 reads as 1.0 and -16384
      // as about -0.50002.
      ATOff[0] = (it3)/32767.0;
      BTOff[0] = (it4)/32767.0;
      ok = 1;
			}
		}
		return(ok);
	}

 //Speichert CO2 Kalibrierkonstanten
 static int StoreCO2GainCalib(int addr, int[] ComError,
                    int Offset,int Gain)
 {
    int fVal1;
    int fVal2;
    String sendStr;
    int RetackVal;
    String ft1 = "3,";
    int ok;
    String empf;

    int it1,it2;

    // Offset and Gain are sent as given to block 3, with no scaling or range check.
    fVal1 = Offset;
    fVal2 = Gain;
    // For example Offset 120 and Gain 4000 give "3,120,4000;", sent as "E2P_SAVE 3,120,4000;".
    sendStr = ft1+fVal1+","+
		                 fVal2+";";

    ok = 0;
    RetackVal = 1;

    // Retries follow the same three-attempt rule as the other store methods. Only the block id and
    // the number of compared words differ.
    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))       ComError[0]=0;
     else                           			 ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? 3;"))		 ComError[0]=0;
        else																		     ComError[0]=1;
	 	    int Time;
//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
        if(ComError[0] != 1)
        {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
          Time = 1;
          int[] buffer;
          int wait = 500;                                   // 5 s for the answer
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            if(Time == 1)	Time = 0;
            Protocol.ProtocolHandler(timing.OutPortOpen);
		        try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          if(buffer == null) ComError[0]=1;                 // no answer

          empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);

          Protocol.ProtocolHandler(timing.OutPortOpen);
          if(ComError[0] != 1)
          {
	          String ts = " ,"+constant.LF;
            if(ComError[0] != 1)
            {
             // Words 1 and 2 of the block 3 reply are compared with the two sent integers. The
             // local delimiter string ts has the same content as search.
             it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,ts));
             it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,ts));
             if(fVal1 == it1 & fVal2 == it2)   ok = 1;
             else             {ok = 0;RetackVal++;}
            }
          }
          else if (RetackVal < 3)       {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)         {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)            {ComError[0]=0;RetackVal++;}
     }while(((ComError[0] == 1)|(RetackVal >= 4)|(ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat

    if((ComError[0] == 1)|(RetackVal >= 4))
    {
			ok = 0;
    }

    return(ok);
 }

 //lese CO2GainCalib
  static int GetCO2GainCalib(int addr, int[] ComError,
                         int[] zlOffset,
                         int[] zlGain
                         )
   {
     int it1,it2;
    String SearchString;
    int ok;
    String empf;
    ok = 0;

   //Konstanten abfragen
    if(Measurement.SERIAL.write("E2P_SAVE? 3;"))    ComError[0]=0;
	  else                                ComError[0]=1;
//Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
	    // This is one query of block 3 with no retry. The outputs are left untouched on a failed
	    // write or missing reply.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
      //Empfangen und Konstante auslesen
      int zy;
      zy =1;
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
	      if(zy == 1) zy=0;
        Protocol.ProtocolHandler(timing.OutPortOpen);
		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
      Protocol.ProtocolHandler(timing.OutPortOpen);
			if(ComError[0] != 1)
			{
        SearchString = " ,"+constant.LF;
        // Both words are parsed before either output is assigned. A non-numeric word throws before
        // zlOffset or zlGain changes, so the two outputs are updated together or not at all.
        it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,SearchString));
        it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,SearchString));

        zlOffset[0] = it1;
        zlGain[0] = it2;
        ok = 1;
			 }
		 }
		 return(ok);
	 	}

 //Speichert CO2 Kalibrierkonstanten
 static int StoreCO2InfCalib(int addr, int[] ComError,
                    int iA,int iB)
 {
    int fVal1;
    int fVal2;
    String sendStr;
    int RetackVal;
    String ft1 = "4,";
    int ok;
    String empf;

    int it1,it2;

    // iA and iB go unscaled into block 4. The read-back compares words 1 and 2 against them using
    // the shared search delimiters.
    fVal1 = iA;
    fVal2 = iB;
    sendStr = ft1+fVal1+","+
		                 fVal2+";";

    ok = 0;
    RetackVal = 1;

    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))        ComError[0]=0;
     else                                   ComError[0]=1;

     //Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? 4;"))		     ComError[0]=0;
        else																		     ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
				 int Time;
        if(ComError[0] != 1)
        {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          Time = 1;
          int[] buffer;
          int wait = 500;                                   // 5 s for the answer
          // Time is cleared on the first empty poll and has no effect on the loop, which still
          // ends on a reply or after 500 sleeps.
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            if(Time == 1)	Time = 0;
            Protocol.ProtocolHandler(timing.OutPortOpen);
		        try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          if(buffer == null) ComError[0]=1;                 // no answer

         //Empfangen und Konstante auslesen
          empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
          Protocol.ProtocolHandler(timing.OutPortOpen);
          if(ComError[0] != 1)
          {
            // A mismatch in either word raises RetackVal. The third mismatch (RetackVal reaching
            // 4) ends the loop with ok forced to 0.
            it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,search));
            it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,search));
            if(fVal1 == it1 & fVal2 == it2)   ok = 1;
            else             {ok = 0;RetackVal++;}
          }
          else if (RetackVal < 3)       {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)         {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)            {ComError[0]=0;RetackVal++;}

      }while(((ComError[0] == 1)|(RetackVal >= 4)|(ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat
    if((ComError[0] == 1)|(RetackVal >= 4))
    {
			ok = 0;
    }
    return(ok);
 }

 //lese CO2InfCalib
  static int GetCO2InfCalib(int addr, int[] ComError,
                         int[] iA,
                         int[] iB
                         )
   {
     int it1,it2;
    String SearchString;
    int ok;
    String empf;
    ok = 0;

   //Konstanten abfragen
    if(Measurement.SERIAL.write("E2P_SAVE? 4;"))    ComError[0]=0;
	  else                                ComError[0]=1;

        //Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
	    // This is one query of block 4, with the same wait of up to about 5 s.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
      int zy;
      zy =1;
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
	      if(zy == 1) zy=0;
        Protocol.ProtocolHandler(timing.OutPortOpen);
		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
      Protocol.ProtocolHandler(timing.OutPortOpen);
			if(ComError[0] != 1)
			{
        SearchString = " ,"+constant.LF;
        // As in GetCO2GainCalib, both words are parsed before iA and iB are written, so the
        // outputs change together or not at all.
        it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,SearchString));
        it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,SearchString));
        iA[0] = it1;
        iB[0] = it2;
        ok = 1;
			}
		}
		return(ok);
	}

 //Speichert O2 Kalibrierkonstanten
 static int StoreO2GainAndYPhase(int addr, int[] ComError,
                    int iG_O2,int iYPhase)
 {
    int fVal1;
    int fVal2;
    String sendStr;
    int RetackVal;
    String ft1 = "6,";
    int ok;
    String empf;

    int it1,it2;

    fVal1 = iG_O2;
    // A phase given as an unsigned 16-bit number is turned into its signed equivalent. For example
    // 40000 becomes 40000 - 65536 = -25536 and 65535 becomes -1, while 32767 and smaller values
    // pass through unchanged. The signed form is both sent and compared, so the reply must also
    // carry it.
    if(iYPhase >= 32768) iYPhase = iYPhase-65536;
    fVal2 = iYPhase;
    // The block 6 payload is "6,<gain>,<signed phase>;". For example a gain of 500 and a phase of
    // 65535 send "E2P_SAVE 6,500,-1;".
    sendStr = ft1+fVal1+","+
		                 fVal2+";";

    ok = 0;
    RetackVal = 1;

    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))       ComError[0]=0;
     else                           			 ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? 6;"))		 ComError[0]=0;
        else																		     ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
        int Time;
        if(ComError[0] != 1)
        {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          Time = 1;
          int[] buffer;
          int wait = 500;                                   // 5 s for the answer
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            if(Time == 1)	Time = 0;
            Protocol.ProtocolHandler(timing.OutPortOpen);
		        try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          if(buffer == null) ComError[0]=1;                 // no answer

          //Empfangen und Konstante auslesen
          empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
          Protocol.ProtocolHandler(timing.OutPortOpen);
          if(ComError[0] != 1)
          {
	          String ts = " ,"+constant.LF;
            if(ComError[0] != 1)
            {
             // Words 1 and 2 of the block 6 reply are compared with the sent gain and the signed
             // phase.
             it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,ts));
             it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,ts));
             if(fVal1 == it1 & fVal2 == it2)   ok = 1;
             else             {ok = 0;RetackVal++;}
            }
          }
					else if (RetackVal < 3)       {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)         {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)            {ComError[0]=0;RetackVal++;}
    }while(((ComError[0] == 1)|(RetackVal >= 4)|(ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat
    if((ComError[0] == 1)|(RetackVal >= 4))
    {
			ok = 0;
    }
    return(ok);
 }

 //lese O2GainAndYPhase
  int GetO2GainAndYPhase(int addr, int[] ComError,
                         int[] Gain,
                         int[] Phase
                         )
   {
     int it1,it2;
    String SearchString;
    int ok;
    String empf;
    ok = 0;

   //Konstanten abfragen
    if(Measurement.SERIAL.write("E2P_SAVE? 6;"))    ComError[0]=0;
	  else                                ComError[0]=1;

        //Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
	    // This is one query of block 6 with no retry.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
      int zy;
      zy =1;
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
	      if(zy == 1) zy=0;
        Protocol.ProtocolHandler(timing.OutPortOpen);
		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer
          
      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
      Protocol.ProtocolHandler(timing.OutPortOpen);
			if(ComError[0] != 1)
			{
        SearchString = " ,"+constant.LF;
        // The words are returned as read, with no conversion back to unsigned, so a negative phase
        // word stays negative in Phase[0].
        it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,SearchString));
        it2 = Integer.parseInt(DFILE.ExtractWord(2,empf,SearchString));
        Gain[0] = it1;
        Phase[0] = it2;
        ok = 1;
			}
		}
		return(ok);
	}

 //Speichert Kalibrkonstante
 static int StoreCalibrationValue(int addr, int[] ComError,
                    int fval1,String name)
 {
    int fVal1;
    String sendStr;
    int RetackVal;
    // name is the block id for both the save and the query. For example name "7" with fval1 123
    // sends "E2P_SAVE 7,123;" and then "E2P_SAVE? 7;". name is inserted as is, with no checking.
    String ft1 = name+",";
    int ok;
    String empf;

    int it1;

    fVal1 = fval1;
    sendStr = ft1+fVal1+";";

    ok = 0;
    RetackVal = 1;

    do
    {
     //Wertspeicherung Konstanten
     if(Measurement.SERIAL.write("E2P_SAVE "+sendStr))       ComError[0]=0;
     else                           	     ComError[0]=1;

//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
     if(ComError[0] != 1)
     {
        Protocol.ProtocolHandler(timing.OutPortOpen);
        //gespeicherten Wert auslesen
        if(Measurement.SERIAL.write("E2P_SAVE? "+name+";")) ComError[0]=0;
        else														         	ComError[0]=1;
        // Diagnostic output goes to standard out on every pass: the query write result, the raw
        // reply, the error flag, and the sent and read values.
        System.out.println("StoreCalibrationValue,ComError[0]:"+ComError[0]);
	 	    int Time;
//Wenn kein ComError aufgetreten ist Wert auslesen und zurück vergleichen
        if(ComError[0] != 1)
        {
	        Protocol.ProtocolHandler(timing.OutPortOpen);
          //Empfangen und Konstante auslesen
          Time = 1;
          int[] buffer;
          int wait = 500;                                   // 5 s for the answer
          while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
          {
            if(Time == 1)	Time = 0;
            Protocol.ProtocolHandler(timing.OutPortOpen);
		        try { Thread.sleep(10); } catch (InterruptedException x) {}
          }
          if(buffer == null) ComError[0]=1;                 // no answer

          empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
          System.out.println("StoreCalibrationValue,Stri:"+empf);

          Protocol.ProtocolHandler(timing.OutPortOpen);
          System.out.println("StoreCalibrationValue,ComError[0]:"+ComError[0]);
          if(ComError[0] != 1)
          {
            // Only word 1 of the reply is compared, so any further words in the reply are ignored.
            it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,search));
            System.out.println("StoreCalibrationValue,iCalVal:"+fVal1+" itCalVal:"+it1);
            // On a mismatch the single value is written again. After three mismatches RetackVal
            // reaches 4 and the method returns 0 with ComError[0] at 0.
            if(fVal1 == it1)   ok = 1;
            else             {ok = 0;RetackVal++;}
          }
          else if (RetackVal < 3)       {ComError[0]=0;RetackVal++;}
        }
        else if (RetackVal < 3)         {ComError[0]=0;RetackVal++;}
      }
      else if(RetackVal < 3)            {ComError[0]=0;RetackVal++;}
     }while(((ComError[0] == 1)|(RetackVal >= 4)|(ok == 1)) == false);

//Überprüfen was zur Schleifenbeendigung geführt hat

    if((ComError[0] == 1)|(RetackVal >= 4))
    {
			ok = 0;
    }
    return(ok);
 }

 //lese Kalibrkonstanten
  int GetCalibrationValue(int addr, int[] ComError,
                         int[] Value,
                         String name
                         )
   {
     int it1;
    int ok;
    String empf;
    ok = 0;

   //Konstanten abfragen
    if(Measurement.SERIAL.write("E2P_SAVE? "+name+";")) ComError[0]=0;
	  else                                    ComError[0]=1;
//Wenn kein ComError aufgetreten ist Wert auslesen
    if(ComError[0] != 1)
    {
	    // This is one query of the block named by name, with the same wait of up to about 5 s and
	    // no retry.
	    Protocol.ProtocolHandler(timing.OutPortOpen);
      //Empfangen und Konstante auslesen
      int zy =1;
      int[] buffer;
      int wait = 500;                                   // 5 s for the answer
      while(((buffer = Measurement.SERIAL.read()) == null) & (wait-- > 0))
      {
	      if(zy == 1) zy=0;
        Protocol.ProtocolHandler(timing.OutPortOpen);
		    try { Thread.sleep(10); } catch (InterruptedException x) {}
      }
      if(buffer == null) ComError[0]=1;                 // no answer

      empf = (buffer == null) ? "" : Measurement.SERIAL.convert2string(buffer);
      Protocol.ProtocolHandler(timing.OutPortOpen);
			if(ComError[0] != 1)
			{
        // Word 1 of the reply is stored unscaled in Value[0]. If the write fails or no reply
        // arrives, Value is left untouched and 0 is returned.
        it1 = Integer.parseInt(DFILE.ExtractWord(1,empf,search));
        Value[0] = it1;
        ok = 1;
			}
		}
		return(ok);
	}
 }
