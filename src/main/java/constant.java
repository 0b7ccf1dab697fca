/*
 * Gathers program-wide constants and helpers: a power-of-two bit table, key and ASCII codes, VOC
 * lookup tables filled once by the static initializer, text for calibration status and for 1309
 * warning and error bit masks, zero-padded PC clock strings, and a debug logger. The flag decoders
 * test bits through Bit, and logDebug stamps each line with PCDate and PCTime. debugoption decides
 * whether a line goes to a file, the console, both or neither.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

class constant {

	// -------- Internal Program Constants

	static String APPLICATION_VERSION = "1.14";
	static int debugoption = 0; //Debug options -> see constant.logDebug for details
	static int show_caldebug = 0; //Show Calibration debug info if != 0
	//  Dimensional Constants
     static int[] Bit = new int[]{0,1,2,4,8,
			      16,32,64,128,256,
			      512,1024,2048,4096,8192,
			      16384,32768};
	//  ASCII Characters
	             static char[] HexDigit = new char[] {'0','1','2','3','4','5','6','7',
			      '8','9','A','B','C','D','E','F'};
     static char BELL = (char) 7;
     static char BS   = (char) 8;
     static char TAB  = (char) 9;
     static char LF   = (char) 10;
     static char CR   = (char) 13;
     static char ESC  = (char) 27;
     /**
      * Ins, Up, Down, Left, Right and DEL use codes 200 to 211, above 7-bit ASCII, so they cannot
      * clash with the control characters above.
      */
     static char Ins  = (char) 210;
     static char Up   = (char) 200;
     static char Down = (char) 208;
     static char Left = (char) 203;
     static char Right= (char) 205;
     static char DEL  = (char) 211;
     /**
      * BS+9 is 8+9 = 17, the ASCII code that Ctrl-Q produces; the value depends on BS staying 8.
      */
     static char CtrlQ = (char) (BS+9);   // Caution !

	/**
	 * The VOC tables below hold 24 entries, indices 0 to 23, with entry 0 a placeholder named
	 * Dummy, so NoOfVOCs equals the highest index.
	 */
	static int NoOfVOCs = 23;
        static String[] VOCStrings;
        static boolean[] VOCImplemented;
	static double[][] VOCData;
        static double[] VOCMolWeight;

        static {

                // Each table is built as a local literal and copied into its static field; every
                // name is padded to 14 characters so all share one width.
                String[] VOCBuffer = {
                 //123456789012345 name,
                    "    Dummy     ", //  0
                    "    Methane   ", //  1
                    "    Propane   ", //  2
                    "   Methanol   ", //  3
                    "    Ethanol   ", //  4
                    " Formaldehyde ", //  5
                    " Acetaldehyde ", //  6
                    "Trimethylamine", //  7
                    "    Benzene   ", //  8
                    "    Toluene   ", //  9
                    "    Ethane    ", // 10
                    "    Butane    ", // 11
                    "  Methylamine ", // 12
                    " Dimethylamine", // 13
                    "    Xylene    ", // 14
                    "  2-Propanol  ", // 15
                    "   Butanone   ", // 16
                    "    Butanol   ", // 17
                    "    Hexane    ", // 18
                    " Ethylacetat  ", // 19
                    "Meth.isob.ket.", // 20
                    "     SF6      ", // 21
                    "   Acetone    ", // 22
                    "   Pentane    ", };// 23

                VOCStrings = new String[VOCBuffer.length];
                System.arraycopy(VOCBuffer,0,VOCStrings,0,VOCBuffer.length);

                // Every entry is true, so each of the 24 VOC indices counts as implemented.
                boolean[] VOCImplBuffer = {
                    true , //  0
                    true , //  1
                    true , //  2
                    true , //  3
                    true , //  4
                    true , //  5
                    true , //  6
                    true , //  7
                    true , //  8
                    true , //  9
                    true , // 10
                    true , // 11
                    true , // 12
                    true , // 13
                    true , // 14
                    true , // 15
                    true , // 16
                    true , // 17
                    true , // 18
                    true , // 19
                    true , // 20
                    true , // 21
                    true , // 22
                    true , };// 23
                VOCImplemented = new boolean[VOCImplBuffer.length];
                System.arraycopy(VOCImplBuffer,0,VOCImplemented,0,VOCImplBuffer.length);

		// Row i belongs to the VOC named at VOCStrings[i]; every row has 17 values and row 0 is
		// all zeros.
		double[][] VOCBuffer2 = {

             // 0,    1,   2,   3,   4,   5,   6,   7,   8,   9, 10,  11,  12,  13,
              { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 },
              { 0.0,10.0, 6600.47, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
              { 0.0,1.39, 18147.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  285.0 },
     	      { 0.0,2.76, 13184.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  565.0 },
	      { 0.0,2.62, 18958.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  537.0 },
	      { 0.0,3.55, 12357.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  727.0 },
	      { 0.0,13.9, 18127.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2847.0 },
	      { 0.0,1.74, 24324.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  356.0 },
	      { 0.0,21.4, 32142.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 4383.0 },
	      { 0.0,5.08, 37916.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 1040.0 },
	      { 0.0,10.0, 12374.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0, 23916.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0,   0.0,   0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0, 18550.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0, 43689.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,1.94, 24731.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  397.0 },
	      { 0.0,10.0,   0.0,   0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0, 30500.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,10.0, 35463.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,3.69, 36257.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0,  756.0 },
	      { 0.0,10.0, 0.0, 0.0, 721.0,-164.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 33.0,  231.0, 360.0, 3637.0, 2048.0 },
	      { 0.0,1.0, 60100.0, 0.0, 48.0,-11.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 2.0,  15.0, 360.0, 3637.0, 135.0 },
	      { 0.0,12.5, 23900.0, 0.0, 901.0,-205.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0, 41.0,  289.0, 360.0, 3637.0, 2560.0 },

	      { 0.0,1.76, 29689.0, 0.0,   127.0,  -29.0,13107.0,14090.0,11469.0,17924.0, 0.0, 0.0,  6.0,  41.0, 360.0, 3637.0,  361.0 },
                };

                VOCData = new double[VOCBuffer2.length][];
                // Each row gets its own new array, so VOCData shares no row storage with the
                // literal.
                for (int i =0;i<VOCBuffer2.length;i++)
                {
                        VOCData[i] = new double[VOCBuffer2[i].length];
                        System.arraycopy(VOCBuffer2[i],0,VOCData[i],0,VOCBuffer2[i].length);
                }
                // Molecular weights indexed like VOCStrings, e.g. index 1 (Methane) holds 16.04
                // and index 2 (Propane) 44.1.
                double[] VOCBuffer3 = {
                            0.0 , //  0
                            16.04, //  1
                            44.1 , //  2
                            32.04, //  3
                            46.07, //  4
                            30.03, //  5
                            44.05, //  6
                            59.11, //  7
                            78.11, //  8
                            92.14, //  9
                            30.07, // 10
                            58.12, // 11
                            31.06, // 12
                            45.08, // 13
                             0   , // 14
                            60.10, // 15
                            72.11, // 16
                            74.12, // 17
                            86.18, // 18
                            88.11, // 19
                           100.20, // 20
                           146.05, // 21
                            58.08, // 22
                            72.15,}; // 23
                VOCMolWeight = new double[VOCBuffer3.length];
                System.arraycopy(VOCBuffer3,0,VOCMolWeight,0,VOCBuffer3.length);
        }

	/**
	 * Turns a calibration status code 0 to 6 into fixed 24-character text that lines up in
	 * display; any other code yields the SW error text.
	 */
	static String CalibString(int s)
	{String T = "";
	 switch (s)
	 { //"xxxxxxxxxxxxxxxxxxxxxxxxx"
	   case  0 : T = "Calibr. not performed   ";break;
	   case  1 : T = "Calibration done        ";break;
	   case  2 : T = "Calibration out of range";break;
	   case  3 : T = "Unstable gas measurement";break;
	   case  4 : T = "Calibration timeout !   ";break;
	   case  5 : T = "Communication Error !   ";break;
	   case  6 : T = "Bad O2 phase !          ";break;
	   default : T = "SW error: Illegal status";break;
	 }
	 return T;
	}

        /**
         * Returns i as decimal text, e.g. 42 gives "42".
         */
        static String Int2Str(int i,int Len)
        {String b,T;
         b=""+i;
         T=b;
         return T;
        }

	/**
	 * Decodes a warning word through Bit[n] = 2^(n-1): 1 reset done, 2 temperature, 4 power fail,
	 * and any value above 7 adds Undefined with the raw number. E.g. w=5 gives " Reset Done Flag
	 * Power Fail Flag", w=9 gives " Reset Done Flag Undefined (=9)", and 0 gives an empty string.
	 */
	static String WarningString1309(int w)
	{String T;
	 T = "";
	 if ((w & Bit[1])>0) {T += " Reset Done Flag";}
	 if ((w & Bit[2])>0) {T += " Temperature Flag";}
	 if ((w & Bit[3])>0) {T += " Power Fail Flag";}
	 if (w>7) {T += " Undefined"+" (="+Int2Str(w,3)+")";}
	 return T;
	}

	/**
	 * Tests bits 1 to 128 in ascending order, each set bit appending its label; bit 16 is reported
	 * as Undefined with the whole value. E.g. e=17 gives " ADC Flag Undefined (=17)"; bits above
	 * 128 are not examined.
	 */
	static String ErrorString1309(int e)
	{String T;
	 T = "";
	 if ((e & Bit[1])>0) {T += " ADC Flag";}
	 if ((e & Bit[2])>0) {T += " RAM Flag";}
	 if ((e & Bit[3])>0) {T += " PROM Flag";}
	 if ((e & Bit[4])>0) {T += " Sampling Channel Flag";}
	 if ((e & Bit[5])>0) {T += " Undefined"+" (="+Int2Str(e,3)+")";}
	 if ((e & Bit[6])>0) {T += " Job Specification Flag";}
	 if ((e & Bit[7])>0) {T += " Software Error Flag";}
	 if ((e & Bit[8])>0) {T += " Set-up Error Flag";}
	 return T;
	}

	/**
	 * Current local time as HH:MM:SS on a 24-hour clock, each part padded to two digits, e.g. 9 h
	 * 5 min 7 s gives "09:05:07".
	 */
	public static String PCTime()
	{Calendar c = Calendar.getInstance();
	 String T,s1,s2,s3;
	 s1 = "";s2 = "";s3 = "";
	 int i1,i2,i3; 
	 i1 = c.get(Calendar.HOUR_OF_DAY);
	 if (i1<10) {s1 = "0"+i1;} else {s1=""+i1;}
	 i2 = c.get(Calendar.MINUTE);
	 if (i2<10) {s2 = "0"+i2;} else {s2=""+i2;}
	 i3 = c.get(Calendar.SECOND);
	 if (i3<10) {s3 = "0"+i3;} else {s3=""+i3;}
	 T = ""+s1+":"+s2+":"+s3;
	 return T;
	}

	/**
	 * Current local date as YYYY-MM-DD, with month and day padded to two digits.
	 */
	public static String PCDate()
	{Calendar c = Calendar.getInstance();
	 String T,s1,s2,s3;
	 s1 = "";s2 = "";s3 = "";
	 int i1,i2,i3; 
	 i1 = c.get(Calendar.YEAR);
	 // Years under 1000 get leading zeros up to four digits, e.g. 987 becomes "0987" and 42
	 // becomes "0042".
	 if (i1<1000) {if (i1<100) {if (i1<10) {s1=""+"000"+i1;}else {s1 = ""+"00"+i1;}} else {s1 = ""+0+i1;}} else {s1=""+i1;}
	 // Calendar.MONTH counts from 0, so 1 is added; e.g. 2 becomes "03".
	 i2 = c.get(Calendar.MONTH) + 1;
	 if (i2<10) {s2 = "0"+i2;} else {s2=""+i2;}
	 i3 = c.get(Calendar.DAY_OF_MONTH);
	 if (i3<10) {s3 = "0"+i3;} else {s3=""+i3;}
	 T = ""+s1+"-"+s2+"-"+s3;
	 return T;
	}

	/**
	 * Appends one line "date, time, info" ending in CR LF to BZ6009debug.log in the working
	 * directory and/or prints it, per debugoption: 1 console, 2 file, 3 both; I/O errors are
	 * swallowed.
	 */
	static void logDebug(String info)
	{ File g2 = new File("BZ6009debug.log");
	  File g2old = new File("BZ6009debugbak.log");
          //Max size 1.3 MB
	  if (g2.length()>1300000) {
            if (g2old.exists()==true) {
              g2old.delete();
            }

 	    g2.renameTo(g2old);
          }
          FileWriter f;
          f = null;
	  // The file is opened, and so created, even when debugoption does not select file output; if
	  // opening fails the message is dropped.
	  try {f = new FileWriter("BZ6009debug.log",true);}
	  catch (IOException e) {return;}
	     try{
	     String T;
	     String Date = PCDate();
	     String Time = PCTime();
	     T =""+Date+", "+Time+", "+info+"\r\n";
	     char[] str2print = new char[T.length()];
	     str2print = T.toCharArray();
             if ((debugoption == 2)|(debugoption == 3)) f.write(str2print); //Write to file option
             if ((debugoption == 1)|(debugoption == 3)) System.out.println(str2print); //Write to console option
	     // Closing after each message flushes the line to the file before returning.
	     f.close();
             }
            catch (IOException e) {}
	}
}
