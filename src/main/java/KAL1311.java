/**
 * Runs calibration sequences against a measuring board over Measurement.SERIAL. Each sequence
 * sends text commands, polls for reply frames, decodes them into signed words, averages several
 * frames and passes the averages through CalRout conversions before writing derived words back
 * into board registers. Replies follow one path: a Get_*_Preamble call fetches a frame into
 * StriInt and checks its header. The matching Get_*_Data call then decodes the words that follow
 * into WordBuffer, and Summarize_*, Save_Data_Sample and Convert_Data_To_PC_Format fold those
 * words into SumBuffer or SampleBuffer. These buffers and the read position ii are static and
 * shared, so sequences must not overlap, and each preamble call must be followed by its data call
 * before the next frame is read.
 */
class KAL1311
{

    /**
     * When this is 1, Make_Gain makes one more Protocol.ProtocolHandler call at the end of each
     * gain iteration.
     */
    static int ShowResults;

    /**
     * One-element arrays that serve as output holders. CalRout.Make3PktCalibrGlobal fills them in
     * Make_77C25_3_Point and TestMeasured3Point, and Make_77C25_3_Point range-checks and stores
     * their first elements. Being static, each call overwrites the results of the previous one.
     */
    static double[] AA = new double[1],
                    BA = new double[1],
                    P  = new double[1],
                    AT = new double[1],
                    BT = new double[1],
                    Q = new double[1],
                    P_NORM = new double[1],
                    _F = new double[1],
                    _E = new double[1],
                    T213 = new double[1];

    /**
     * Raw reply values for one frame, two per word at indices 2w-1 and 2w. Index 0 is never
     * written, so the 51 entries hold at most 25 words.
     */
    static int CharBuffer[] = new int[51];
    /**
     * Decoded signed words of the latest frame at indices 1..NumberOfWords. Get_SPC_Data and
     * Get_BO_Data overwrite it on every call, and Summarize_Data, Save_Data_Sample,
     * Set_77C25_Adress and Get_77C25_Adress take their values from here.
     */
    static int WordBuffer[] = new int[26];
    /**
     * Per-word accumulator indexed from 1 that plays several roles in turn. Summarize_Init clears
     * it, Summarize_Data adds words into it, Convert_Data_To_PC_Format turns the sums into scaled
     * means in place, and Gas_Samples_Stable overwrites it with per-word slopes. Make_Gain also
     * replaces entries 1 and 8 with the new gain and phase fractions, so a caller must read it
     * before the next sequence reuses it.
     */
    static double SumBuffer[]    = new double[26];
    /**
     * Scratch arrays filled by Gas_Samples_Stable for words 1..NumberOfWords: the mean, the mean
     * of squares and the resulting standard deviation of the samples held in SampleBuffer.
     */
    static double MeanBuffer[]   = new double[26];
    static double Mean2Buffer[]  = new double[26];
    static double StdBuffer[]    = new double[26];
    /**
     * Per-word sample history. The first index is the word and the second the sample number, both
     * used from 1; All_Gas_Conc_Stable fills samples 1 to 20 through Save_Data_Sample, and
     * Gas_Samples_Stable reads them back.
     */
    static double SampleBuffer[][] = new double[26][26];

    /**
     * The frame last returned by Measurement.SERIAL.read(). A preamble method stores it here, and
     * the data method that follows keeps reading from it.
     */
    static int[] StriInt ;
    /**
     * Read position in StriInt. Each preamble method resets it to 0 and advances it past the
     * header, so the data method starts at the first data value.
     */
    static int ii;

    /**
     * Waits while keeping the protocol serviced. Each full step of 500 calls
     * Protocol.ProtocolHandler and timing.Wait(50), and the remainder is waited as a tenth of its
     * value. For mSec = 1200 the loop runs twice (1200 to 700 to 200) and ends with
     * timing.Wait(20); for mSec of 500 or less the loop is skipped.
     */
    static void WaitAWhile(int mSec /* word */)
    {
        while (mSec > 500)
        {
            Protocol.ProtocolHandler(true);
            timing.Wait(50);
            mSec = mSec - 500;
        }
        Protocol.ProtocolHandler(true);
        timing.Wait(mSec/10);
    }

    /**
     * Sends the stop-and-refresh command and reports the outcome in Status[0], using the
     * convention shared by this class: 0 when Measurement.SERIAL.write returns true, 1 when it
     * returns false.
     */
    static void Stop_Meas_And_Refresh(int BoardAdress,
                        int[] Status       /* Byte;var*/)
    {
        if (Measurement.SERIAL.write("STO_M;REF 0;" ))
            Status[0] = 0;
        else
            Status[0] = 1;
    }

    /**
     * Fetches the next reply frame into StriInt and checks its header for an answer of
     * NumberOfWords words. It returns 1 when the header matches and 0 otherwise; on success ii is
     * left at the first data value. The header is the value 35, then '1' with one decimal digit or
     * '2' with two decimal digits giving the byte count 2*NumberOfWords: '1' is used below 5 words
     * and '2' from 5 words on. For one word the expected frame starts 35, '1', '2'.
     */
    static int Get_SPC_Preamble(int BoardAdress,
                        int NumberOfWords   /* Byte */)
    {
        int Valid;           // Boolean;
        int
            Hi, Lo,
            Msb, Lsb;

        Protocol.ProtocolHandler(true);

        // Splits the byte count 2*NumberOfWords into its tens digit (Lo) and units digit (Lsb).
        // For 4 words the count 8 gives 0 and 8; for 10 words the count 20 gives 2 and 0.
        Lo  = NumberOfWords*2 / 10;
        Lsb = NumberOfWords*2 - 10*Lo;
        // Adding 48 turns each digit into the character code of that digit ('0' is 48 in Java), so
        // the comparisons below match the text digits of the header; Lo is reused here for the
        // units character. A count of 100 bytes or more would give a tens value above 9, which is
        // not a digit character.
        Hi  = 48+Lo;
        Lo  = 48+Lsb;

        // Reset before the new frame is read, so that the header and data indices count from the
        // start of that frame.
        ii = 0;
        // Polls until read() returns a frame, servicing the protocol and sleeping 10 ms between
        // polls. There is no time limit, so the call blocks until a frame arrives.
        while ( (StriInt = Measurement.SERIAL.read()) == null )
        {
            Protocol.ProtocolHandler( timing.OutPortOpen );
            try
            {
                Thread.sleep( 10 );
            }
            catch(InterruptedException ie){ }
        }

        // The checks are nested so that each one advances ii only after the previous one matched.
        // A frame shorter than the header makes the indexing throw ArrayIndexOutOfBoundsException.
        if ( StriInt[ii++] == 35 )
        {
            Msb = StriInt[ii++];
            // From 5 words on, the header must be '2' followed by the tens and units characters.
            // Below 5 words it must be '1' followed by the units character only.
            if (NumberOfWords >= 5)
                if (Msb == ('2'))
                    if (StriInt[ii++] == Hi)
                        if (StriInt[ii++] == Lo)
                             Valid = 1;
                        else
                             Valid = 0;
                    else
                        Valid = 0;
                else
                 Valid =  0;
            else
                if (Msb == ('1'))
                    if (StriInt[ii++] == Lo)
                         Valid = 1;
                    else
                         Valid = 0;
                else              
                     Valid = 0;
        }                            
        else
             Valid = 0;
        return  Valid;
    } // Get_SPC_Preamble( )

    /**
     * Same frame fetch and header check as Get_SPC_Preamble, used after the B_O? commands in this
     * class, except that only the two-digit form is accepted: '2' followed by the tens and units
     * characters of 2*NumberOfWords. For 4 words it expects 35, '2', '0', '8'; for 10 words 35,
     * '2', '2', '0'. It returns 1 on a match and 0 otherwise, with ii left at the first data value
     * on success.
     */
    static int Get_BO_Preamble(int BoardAdress,
                        int NumberOfWords   /* Byte */)
    {
        int
                Hi, Lo, Msb, Lsb;
        int  Valid;     // Boolean;

        Protocol.ProtocolHandler( timing.OutPortOpen );

        Lo  = NumberOfWords * 2 / 10;
        Lsb = NumberOfWords * 2 - 10 * Lo;
        Hi  = 48+Lo;
        Lo  = 48+Lsb;

        ii = 0;
        while( (StriInt = Measurement.SERIAL.read()) == null )
        {
            Protocol.ProtocolHandler( timing.OutPortOpen );
            try
            {
                Thread.sleep( 10 );
            }
            catch( InterruptedException ie ) { }
        }

        if ( StriInt[ii++] == 35 )
        {
            Msb = StriInt[ii++];
            if (Msb == ('2'))
                if (StriInt[ii++] == Hi)
                    if (StriInt[ii++] == Lo)
                        Valid = 1;
                    else
                        Valid = 0;
                else
                    Valid = 0;
            else
                Valid = 0;
        }
        else
            Valid = 0;
        return Valid;
    } // Get_BO_Preamble( )

    /**
     * Decodes NumberOfWords words from StriInt into WordBuffer[1..NumberOfWords], starting at ii
     * as left by Get_SPC_Preamble and keeping the raw values in CharBuffer. The frame needs
     * 2*NumberOfWords values after the header. The result is 1 once all words are decoded.
     */
    static int Get_SPC_Data(int BoardAdress,
                        int NumberOfWords   /* Byte */)
    {
        int DataOK;     // Boolean
        int word          ;  // Byte

        DataOK = 0;
        word = 1;
        Protocol.ProtocolHandler( timing.OutPortOpen );

        // DataOK stays 0 inside the loop, so the word count alone ends it.
        while ( (((DataOK != 1 ) ? 1 : 0) & ((word <= NumberOfWords ) ? 1 : 0)) != 0 )
        {
            // Each word arrives low part first: the first value of the pair is the low byte and
            // the second the high byte, combined as 256*high + low.
            CharBuffer[2*word-1] = StriInt[ii++];
            CharBuffer[2*word]   = StriInt[ii++];
            WordBuffer[word] = 256*(CharBuffer[2*word]) + CharBuffer[2*word-1];
            // Values above 32767 are shifted down by 65536 to give a signed result. Low 52 and
            // high 255 give 65332, stored as -204, while high 127 and low 255 give 32767, which
            // stays positive.
            if (WordBuffer[word] > 32767)
                WordBuffer[word] = - (2*32768-WordBuffer[word]);    // 65536
            word++;
        }
        DataOK = 1;
        return DataOK;
    } // Get_SPC_Data( )

    /**
     * Decodes the same way as Get_SPC_Data, used after Get_BO_Preamble. Both read from the shared
     * StriInt at ii and write the same WordBuffer, so a caller must use WordBuffer before the next
     * data call.
     */
    static int Get_BO_Data(int BoardAdress,
                        int NumberOfWords   /* Byte */)
    {
        int DataOK;     // Boolean
        int word          ;  // Byte

        DataOK = 0;
        word = 1;
        Protocol.ProtocolHandler( timing.OutPortOpen );

        while ( (((DataOK != 1 ) ? 1 : 0) & ((word <= NumberOfWords ) ? 1 : 0)) != 0 )
        {
            CharBuffer[2*word-1] = StriInt[ii++];
            CharBuffer[2*word]   = StriInt[ii++];
            WordBuffer[word] = 256*(CharBuffer[2*word]) + CharBuffer[2*word-1];
            if (WordBuffer[word] > 32767)
                WordBuffer[word] = - (2*32768-WordBuffer[word]);    // 65536
            word++;
        }
        DataOK = 1;
        return DataOK;
     } // Get_BO_Data( )

    /**
     * Clears SumBuffer[1..NumberOfWords] before a run of Summarize_Data calls. Entries above
     * NumberOfWords keep their older values.
     */
    static void Summarize_Init(int NumberOfWords  /* Byte */)
    {
        int word; // Byte;
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            SumBuffer[word] = 0;
        }
    } // Summarize_Init( )

    /**
     * Adds the words of the latest decoded frame to the running sums. It is called once per
     * accepted frame, after Summarize_Init.
     */
    static void Summarize_Data(int NumberOfWords        /* Byte */)
    {
        int word; // Byte;
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            SumBuffer[word] = SumBuffer[word] + (double)WordBuffer[word];
        }
    } // Summarize_Data( )

    /**
     * Stores the latest decoded words as sample Sample_Number of each word's history.
     * Sample_Number must be at most 25 to fit SampleBuffer.
     */
    static void Save_Data_Sample(int NumberOfWords, // Byte;
                        int Sample_Number) // Byte;
    {
        int word; // Byte;
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            SampleBuffer[word][Sample_Number] = (double)WordBuffer[word];
        }
    } // Save_Data_Sample( )

    /**
     * Turns the sums into means over No_Of_Samples frames and then into fractions of 32767, in
     * place. Five frames summing to 163835 give a mean of 32767 and a fraction of 1.0. Callers
     * pass Samples-1 because the first frame read is not summed. With No_Of_Samples of 0 the
     * double division yields infinity or NaN rather than an exception.
     */
    static void Convert_Data_To_PC_Format(int No_Of_Samples,
                        int NumberOfWords)      // Byte
    {
        int word; // Byte;
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
             SumBuffer[word] =  SumBuffer[word] / (double)No_Of_Samples;        // Mean value
             SumBuffer[word] =  SumBuffer[word] / 32767.0;
        }
        Protocol.ProtocolHandler( timing.OutPortOpen );
    } // Convert_Data_To_PC_Format( )

    /**
     * Decides whether the sampled words have settled. For each word it computes the standard
     * deviation and the mean step between consecutive samples over samples 1..Samples, then counts
     * the words that exceed the limits and are selected in GasMask. It returns 1 when no selected
     * word exceeds them and 0 otherwise. SumBuffer is overwritten with the slopes, so earlier sums
     * are lost.
     */
    static int Gas_Samples_Stable(int NumberOfWords,     // Byte
                        int Samples,  // Byte;
                        int GasMask)  // Byte
    {
        int Gas_Stable;
        int word, Sample, SumStdSlope  ; // Byte;
        String Solbaer, Skr;
        // Maps word numbers 1..8 to single bits: GasMask bit value 1 selects word 1, 2 selects
        // word 2, 4 selects word 3 and 8 selects word 4. Index 0 gives 0 and selects nothing.
        int[] Bitmask = { 0, 1, 2, 4, 8, 16, 32, 64, 128 };       // byte
        
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            MeanBuffer[word]  = 0;
            Mean2Buffer[word] = 0;
            for (Sample = 1 ; Sample <= Samples ; Sample++ )
            {
                MeanBuffer[word]  = MeanBuffer [word] + SampleBuffer[word][Sample];
                Mean2Buffer[word] = Mean2Buffer[word] + SampleBuffer[word][Sample] * SampleBuffer[word][Sample];
            }
            MeanBuffer[word]  = MeanBuffer[word]  / (double)Samples;
            Mean2Buffer[word] = Mean2Buffer[word] / (double)Samples;
            // Population standard deviation from the two means, sqrt(E[x²] - E[x]²). For samples
            // 10, 12 and 14 the means are 12 and 146.67, giving sqrt(2.67), about 1.63.
            StdBuffer[word]   = Math.sqrt(Mean2Buffer[word] - MeanBuffer[word] * MeanBuffer[word]);
        }
        
        // The summed successive differences telescope to last minus first, so the slope is
        // (x[Samples] - x[1]) / (Samples - 1); for 10, 12, 14 it is 4 / 2 = 2. With Samples of 1
        // the division is 0 / 0 and gives NaN.
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            SumBuffer[word]   = 0;
            for (Sample = 1 ; Sample <= Samples-1 ; Sample++ )
               SumBuffer[word] = SumBuffer[word] + (SampleBuffer[word][Sample+1]-SampleBuffer[word][Sample]);
            SumBuffer[word] = SumBuffer[word] / (double)(Samples - 1);
        }
        
        SumStdSlope = 0;
        for (word = 1 ; word <= NumberOfWords ; word++ )
        {
            PrintfFormat str = new PrintfFormat("%5.4f") ;
            Solbaer = "STD : " + str.sprintf( SumBuffer[word] ) ;
            PrintfFormat str1 = new PrintfFormat("%6.4f") ;
            Skr = " Slope : "+ str1.sprintf( StdBuffer[word] ) ;

            // A word counts as unstable when its standard deviation reaches 50 or its slope
            // magnitude reaches 25, both in raw word units. Only words whose bit is set in GasMask
            // add to SumStdSlope, so a mask of 0 makes every call return 1.
            if (((Math.abs(StdBuffer[word]) >= 50.0 ? 1 : 0) | (Math.abs(SumBuffer [word]) >= 25.0  ? 1 : 0)) != 0)
                if ( (GasMask & Bitmask[word]) != 0 )
                    SumStdSlope = SumStdSlope + 1;
        }
        
        if (SumStdSlope > 0)
            Gas_Stable = 0;
        else
            Gas_Stable = 1;
        return Gas_Stable;
    } // Gas_Samples_Stable( )

    /**
     * Waits mSec, then streams four-word frames and checks whether the selected gases have
     * settled. It repeats until they are stable, a communication error persists, or three
     * evaluations have completed. Status[0] is 1 after an unrecovered error, and the result is 1
     * only when Gas_Samples_Stable reported stable.
     */
    static int All_Gas_Conc_Stable(int BoardAdress,
                        int[] Status,        /* byte; var */
                        int GasMask,         /* byte; */
                        int mSec)            /* word; */
    {
        int  Gas_Stable;         // Boolean;
        int wSamples,
              Retry,
              RefreshRetry,
              Samples;           // Byte;
        int  Samples_Stable;     // Boolean;

        Gas_Stable = 0;

        // Number of words per frame, matching the four register names in the B_O? command below.
        // It is passed as the word count to every helper.
        wSamples = 4;
        WaitAWhile(mSec);

        RefreshRetry = 1;
        Retry = 1;
        Status[0] = 0;
        Samples = 0;
        do
        {
            // Starts the reply stream for four registers. A failed write sets Status[0] to 1,
            // which skips the sampling loop.
            if (Measurement.SERIAL.write("B_O? 192,95,4,#H56,#H57,#H55,#H58;" ))
               Status[0] = 0;
            else
               Status[0] = 1;
            Summarize_Init(wSamples);
            // Reads up to 21 frames: frame 0 is discarded and frames 1..20 are saved, so
            // SampleBuffer receives 20 samples per word. A header or data failure sets Status[0]
            // to 1 and ends the loop.
            while( ((Status[0] != 1 ? 1 : 0 ) & (Samples < 20+1 ? 1 : 0 )) != 0)
            {
                   if (Get_BO_Preamble(BoardAdress,
                                        wSamples)
                        == 1)
                   {
                        if (Get_BO_Data(BoardAdress,
                                            wSamples)
                            == 1)
                        {
                            if (Samples > 0)
                                Save_Data_Sample(wSamples, Samples);
                            Samples = Samples + 1;
                        }
                        else
                            Status[0] = 1;
                   }
                   else
                        Status[0] = 1;
            }

            Measurement.SERIAL.write("S_O;");
            System.out.println("C:write(S_O;)");
            
            // Empty SerialDataAvailable
            while ( ! Measurement.SERIAL.isReadQueueEmpty() )
            {
                // Drains frames that arrived after the stop, so the next preamble check starts on
                // a fresh reply.
                Measurement.SERIAL.emptyReadQueue() ;
            }
            
            if ( Status[0] != 1 )
            {
               // Samples is 21 after a full run, so 20 samples are evaluated, matching the saved
               // range 1..20.
               if ( Gas_Samples_Stable(wSamples, Samples - 1, GasMask)
                     == 1 )
                        Samples_Stable = 1;
               else
                        Samples_Stable = 0;
               Gas_Stable = Samples_Stable;
               // Counts completed evaluations; the loop ends once this reaches 4, that is after
               // three of them.
               RefreshRetry = RefreshRetry+1;

            }
            // A communication failure is cleared for another pass while Retry is below 5, so at
            // most four failures are forgiven. The fifth leaves Status[0] at 1 and ends the loop.
            if (((Status[0] == 1 ? 1 : 0 ) & (Retry < 5 ? 1 : 0 )) != 0)
            {
                Retry = Retry + 1;
                Status[0] = 0;
            }
        } /* while not Stable or (Status = 1) or (RefreshRetry >= 4) */
        while ( ((Gas_Stable == 1 ? 1 : 0 )| (Status[0] == 1 ? 1 : 0 )| (RefreshRetry >= 4 ? 1 : 0 ))
                == 0) ;
        return Gas_Stable;
    } // All_Gas_Conc_Stable( )

    /**
     * Writes Value to the named register and verifies it by reading it back, repeating the write
     * and read for up to three attempts. On return Status[0] is 0 when the read-back word equalled
     * the written one and 1 otherwise. Value may be given unsigned (0..65535) or signed; it is
     * converted to the signed form that the read-back uses.
     */
    static void Set_77C25_Adress(int BoardAdress,
                  int [] Status,        /* byte; var */
                  String AdressName,    /* String */
                  int Value)            /* integer */
   {
        int wStatus, Retry, Found;  // byte
        int wValue;

        Status[0] = 0;
        Retry = 1;
        Found = 0;
        wValue   = Value;
        // Read-back words are signed (see Get_SPC_Data), so values from 32768 up are shifted by
        // 65536 before writing and comparing; 40000 is sent and compared as -25536.
        if (wValue >= 32768)
           wValue = wValue - 65536;
        Protocol.ProtocolHandler( timing.OutPortOpen );
        while ((((Status[0] != 1) ? 1 : 0) & (Found != 1 ? 1 : 0)) != 0)
        {
            // The command carries the register name and the signed decimal value, for example
            // S_P_C 1,#H7F,-25536;.
            if (Measurement.SERIAL.write("S_P_C 1,"+AdressName + "," + wValue + ";" ))
               Status[0] = 0;
            else
               Status[0] = 1;
            if ( Status[0] != 1 )
            {
                // Requests the register back. The reply is a one-word frame, checked by
                // Get_SPC_Preamble with NumberOfWords 1.
                if (Measurement.SERIAL.write("S_P_C? 1,"+AdressName + ";" ))
                   Status[0] = 0;
                else
                   Status[0] = 1;
                if ( Status[0] != 1 )
                {
                    wStatus = Get_SPC_Preamble(BoardAdress, 1);
                    if ( wStatus == 1 )
                    {
                        wStatus = Get_SPC_Data(BoardAdress, 1);
                        if (wStatus == 1)
                        {
                            System.out.println("wwValue:"+wValue + " WordBuffer[1]:" + WordBuffer[1] );
                            // A mismatch counts as a failure and is retried like a communication
                            // error.
                            if ( wValue != WordBuffer[1] )
                                Status[0] = 1;
                            else
                                Found = 1;
                        }
                        else
                            Status[0] = 1;
                    }
                    else
                        Status[0] = 1;
                } /* if Status = 0;*/
            } /* if Status = 0;*/
            // Failures are cleared while Retry is below 3, giving at most three attempts. After
            // the third, Status[0] stays 1 and the loop exits.
            if (((Status[0] == 1 ? 1 : 0 ) & (Retry < 3 ? 1 : 0 )) != 0)
            {
                    Protocol.ProtocolHandler( timing.OutPortOpen );
                    Status[0] = 0;
                    Retry = Retry + 1;
            }
       } /* while Status <> 1 and not Found */
    } // Set_77C25_Adress( )

    /**
     * Writes Value to the named register without reading it back and reports the write result in
     * Status[0]. Unlike Set_77C25_Adress, Value is sent as given, with no conversion of values
     * from 32768 up.
     */
    static void Set_77C25_Adress_NC(int BoardAdress,
                  int [] Status,                  /* byte; var */
                  String AdressName,              /* String */
                  int Value)                      /* integer */
    {                 // Like above but don't check
       int
                Retry      ;            // byte

        Status[0] = 0;
        Retry = 1;
        do
        {
            if (Measurement.SERIAL.write("S_P_C 1,"+AdressName + "," + Value + ";" ))
               Status[0] = 0;
            else
               Status[0] = 1;
            if ((((Status[0] == 1 ) ? 1 : 0) & (Retry < 3 ? 1 : 0 )) != 0)
            {
               Protocol.ProtocolHandler( timing.OutPortOpen );
               Status[0] = 0;
               Retry = Retry + 1;
            }
        } /* while Status = 1  do*/   
        while ( Status[0] == 1);
    } // Set_77C25_Adress_NC( )

    /**
     * Reads the named register and returns its signed word in Value[0], with up to three attempts.
     * Status[0] is 0 on success and 1 after the third failure, and Value[0] is left unchanged when
     * every attempt fails.
     */
    static void Get_77C25_Adress(int BoardAdress,
                  int[] Status,       /* byte; var */
                  String AdressName,      /* String */
                  int[] Value)/* byte;  var */
    {
        // Reads a 77C25 address and returns its value
        int wStatus, Retry, Found      ;   // byte

        Status[0] = 0;
        Retry = 1;
        Found = 0;
        while ( (((Status[0] != 1) ? 1 : 0)  & (Found != 1 ? 1 : 0 )) != 0 )
        {
            if (Measurement.SERIAL.write("S_P_C? 1,"+AdressName + ";" ))
               Status[0] = 0;
            else
               Status[0] = 1;
            if ( Status[0] != 1 )
            {
                wStatus = Get_SPC_Preamble(BoardAdress, 1);
                if ( wStatus == 1 )
                {
                    wStatus = Get_SPC_Data(BoardAdress, 1) ;
                    if ( wStatus == 1 )
                    {
                        // WordBuffer[1] is already sign-converted, so registers holding 32768 or
                        // more come back negative.
                        Value[0] = WordBuffer[1];
                        Found   = 1;
                    }
                    else
                        Status[0] = 1;
                }
                else Status[0] = 1;
            }
            if (((Status[0] == 1 ? 1 : 0) & (Retry < 3 ? 1 : 0)) != 0)
            {
               Protocol.ProtocolHandler( timing.OutPortOpen );
               Status[0] = 0;
               Retry = Retry + 1;
            }
        } // while Status != 1 and (Found !=1)
    } // Get_77C25_Adress( )

    /**
     * Computes coefficient pairs through CalRout.Calculate_CO2_Poly_Coef into the one-element
     * arrays. It then passes their first elements, with pNpo2 and a fixed 0.05 for Tau, to
     * E2P1311.StoreFilterConst for gas Gas, so the store reads the values the calculation just
     * wrote into the arrays.
     */
    static void Calc_And_Transfer_SB0561(double pNpo2,
                        double[] AB1, double[] BB1,
                        double[] AB2, double[] BB2,
                        double[] AB3, double[] BB3,
                        double[] AB4, double[] BB4,
                        int  Gas, 
                        int[] Status      /* byte; var */)
    {
        CalRout.Calculate_CO2_Poly_Coef(pNpo2,
                        AB1, BB1,
                        AB2, BB2,
                        AB3, BB3,
                        AB4, BB4);
        Protocol.ProtocolHandler( timing.OutPortOpen );
        if ( E2P1311.StoreFilterConst(
                        Gas,
                        Status       /* byte; var */,
                        pNpo2,
                        AB1[0], BB1[0],  /* double; */
                        0.05,            /* Tau; */
                        AB2[0], BB2[0],  /* double; */
                        AB3[0], BB3[0],  /* double; */
                        AB4[0], BB4[0])  /* double; */
             == 1 )
        {
        }
    } // Calc_And_Transfer_SB0561( )

    /**
     * Performs a three-point calibration step. It sets register #H7F from VCH4, averages four
     * frames of four words, converts words 3 and 4 through CalRout.ConvertToInpRaw as TK and PK,
     * and runs CalRout.Make3PktCalibrGlobal into the static result arrays. For Gas 3 it stores the
     * results through E2P1311.Store3PktCalib when all are in range. Register #H7F is set back to 0
     * afterwards; the return value is a bit set, while Status[0] reports the communication state.
     */
    static int Make_77C25_3_Point(int Gas,
                    double VCH4,
                    double RO2,
                    double RCH4,
                    double NO2,
                    double CO2,
                    double VO2,
                    double VCO2,
                    int    BoardAdress,
                    int[] Status     /* byte; var */)
    {
        int  Failed;              // Boolean
        int wStatus     ;
        int
                WordCount,         // byte;
                Samples;

        Status[0] = 0;
        Failed = 0;
        WordCount = 4;
        // Returned unchanged when the Gas 3 range check is not reached, that is when Gas is not 3
        // or a communication error occurs. The check's own results lie in 0..511, so callers can
        // tell the two apart.
        wStatus = 512;
        // The value written is VCH4 / 10 * 24575, rounded; VCH4 = 5 gives 12287.5, rounded to
        // 12288.
        Set_77C25_Adress(BoardAdress            /* byte; */,
                                Status      /* byte; var */,
                                 "#H7F"            /* String */,
                                 (int) Math.round(
                                 VCH4
                                 / 10.0 * 24575.0)    /* integer */);
        if ( Status[0] != 1 )
        {
            Summarize_Init(WordCount);
            Samples = 0;

            // Four registers per frame. The third and fourth words become TK and PK below, and the
            // first two feed Make3PktCalibrGlobal.
            if (Measurement.SERIAL.write("B_O? 192,95,4,#H7D,#H6E,#H6C,#H29;" ) )
                Status[0] = 0;
            else
                Status[0] = 1;
            // Five successful frames are needed, and the first is dropped, so four are averaged. A
            // failed header or data check sets Failed but not Status[0], so reading continues, and
            // Failed is folded into Status[0] after the loop.
            while( ((Status[0] != 1 ? 1 : 0) & (Samples < 5 ? 1 : 0)) != 0)
            {
                 if (Get_BO_Preamble(BoardAdress,
                                        WordCount)   // 4 data words expected
                     == 1)
                 {
                       if (Get_BO_Data(BoardAdress,
                                        WordCount)
                           == 1)
                       {
                           if (Samples > 0)        // Note! Omit first
                                 Summarize_Data(WordCount);
                           Samples = Samples + 1;
                       }
                       else
                                Failed = 1;
                 }
                 else
                         Failed = 1;
            }
            if ( (Status[0] != 1) & (Failed == 1) )
                 Status[0] = 1;

            // Stops the stream and drains leftover frames before the next register access reads a
            // reply.
            Measurement.SERIAL.write("S_O;" );
            System.out.println("D:write(S_O;)");
            // Empty SerialDataAvailable
            while ( ! Measurement.SERIAL.isReadQueueEmpty() )
	        {
                Measurement.SERIAL.emptyReadQueue() ;
            }
             if ( Status[0] != 1 )
             {
                 // Samples is 5 here, so the four summed frames are averaged.
                 Convert_Data_To_PC_Format(Samples-1         /* Byte */,
                                                WordCount         /* Byte */);
                 CalRout.TK = SumBuffer[3];
                 CalRout.PK = SumBuffer[4];
                 // ConvertToInpRaw takes one-element arrays as in-out parameters, so the values
                 // are copied in, converted and copied back to CalRout.TK and CalRout.PK.
                 double[] tmp = new double[1];
                 double[] tmp1 = new double[1];
                 tmp[0] = CalRout.TK;
                 tmp1[0] = CalRout.PK;
                 CalRout.ConvertToInpRaw(tmp, tmp1);
                 CalRout.TK = tmp[0];
                 CalRout.PK = tmp1[0];
		         // Passes the converted TK and PK together with the given gas values. The fixed
		         // factor and line values are the same in every ConvertDataTo77C25 call in this
		         // class.
		         CalRout.ConvertDataTo77C25(0.0625     /* Factor; */,
                                    0.55273       /* Line_A;  */,
                                    0.6           /* Line_B;  */,
                                    CalRout.TK    /* double;  */,
                                    CalRout.PK    /* double;  */,
                                    RCH4          /* double;  */,
                                    VCH4          /* double;  */,
                                    RO2           /* double;  */,
                                    NO2           /* double;  */,
                                    CO2           /* double;  */,
                                    VO2           /* double;  */,
                                    VCO2          /* double;  */);


                Protocol.ProtocolHandler( timing.OutPortOpen );
                // The averaged fractions of words 1 and 2 are the inputs, and the results land in
                // the static one-element arrays.
                CalRout.Make3PktCalibrGlobal(
                        SumBuffer[1],    /* Voltage;   */
                        SumBuffer[2],    /* Remission; */
                        0.55273,         /* Line_A;    */
                        0.6,             /* Line_B;    */
                        AA,              /* double; VAR*/
                        BA,              /* double; VAR*/
                        P,               /* double; VAR*/
                        AT,              /* double; VAR*/
                        BT,              /* double; VAR*/
                        Q,               /* double; VAR*/
                        P_NORM,          /* double; VAR*/
                        _F,              /* double; VAR*/
                        _E,              /* double; VAR*/
                        T213,            /* double; VAR*/
                        Gas              /* byte;      */
                                );
                Protocol.ProtocolHandler( timing.OutPortOpen );
                // For Gas 3 only, each result whose magnitude reaches 1.0 sets its own bit: AA 1,
                // BA 2, AT 4, BT 8, _E 16, _F 32, T213 64, P_NORM 128. For example, AA = 1.2 and
                // T213 = -1.5 give 65.
                if (Gas == 3)
                {
                    // One error bit per coefficient out of range
                    wStatus = 0;
                    if ( Math.abs(AA[0]) >= 1.0 )
                        wStatus |= 1;
                    if ( Math.abs(BA[0]) >= 1.0 )
                        wStatus |= 2;
                    if ( Math.abs(AT[0]) >= 1.0 )
                        wStatus |= 4;
                    if ( Math.abs(BT[0]) >= 1.0 )
                        wStatus |= 8;
                    if ( Math.abs(_E[0]) >= 1.0 )
                        wStatus |= 16;
                    if ( Math.abs(_F[0]) >= 1.0 )
                        wStatus |= 32;
                    if ( Math.abs(T213[0]) >= 1.0 )
                        wStatus |= 64;
                    if ( Math.abs(P_NORM[0]) >= 1.0 )
                        wStatus |= 128;
                    // Only a fully in-range set is stored. A store that does not return 1 adds bit
                    // 256, so a stored set returns 0.
                    if ( wStatus == 0 )
                    {
                            if ( E2P1311.Store3PktCalib(       BoardAdress,
                                        Status                /* byte; var */,
                                        AA[0]                 /* double;  */,
                                        BA[0]                 /* double;  */,
                                        AT[0]                 /* double;  */,
                                        BT[0]                 /* double;  */,
                                        P_NORM[0]             /* double;  */,
                                        _F[0]                 /* double;  */,
                                        _E[0]                 /* double;  */,
                                        T213[0]               /* double;  */)
                                    != 1)
                                  wStatus |= 256;
                    }
                }
            } // if Status = 0 ...

            // Sets #H7F back to 0 after sampling, even when sampling failed. Set_77C25_Adress
            // resets Status[0] first, so on return Status[0] reflects this write and not the
            // earlier steps.
            Set_77C25_Adress(BoardAdress,
                                        Status        /* byte; var */,
                                        "#H7F"        /* String */,
                                        0             /* integer */);
        } // if Status = 0
        return     wStatus;
    } // Make_77C25_3_Point( )


    /**
     * Runs the same conversion chain as Make_77C25_3_Point on values supplied by the caller
     * instead of sampled ones. TK and PK go through ConvertToInpRaw, then ConvertDataTo77C25, then
     * Make3PktCalibrGlobal with RRef and Ra as the first two inputs. Nothing is sent to the board,
     * and the results replace those in the static arrays.
     */
    static void TestMeasured3Point(int Gas,
                                  double RO2,
                                  double RRef,
                                  double Ra,
                                  double TK,
                                  double PK,
                                  double VO2,
                                  double VCH4,
                                  double VCO2)
    {                     // Result in AA, BA, P, AT, BT, Q, P_NORM, _E, _F 
        double[] tmp = new double[1];
        double[] tmp1 = new double[1];                                    // double;
        CalRout.TK = TK;
        CalRout.PK = PK;
        tmp[0] = CalRout.TK;
        tmp1[0] = CalRout.PK;
        CalRout.ConvertToInpRaw(tmp, tmp1);
        CalRout.TK = tmp[0];
        CalRout.PK = tmp1[0];
        CalRout.ConvertDataTo77C25(
                        0.0625     /* Factor; */,
                        0.55273    /* Line_A;  */,
                        0.6        /* Line_B;  */,
                        CalRout.TK     /* double;  */,
                        CalRout.PK     /* double;  */,
                        0          /* double;  */,
                        0          /* double;  */,
                        0          /* double;  */,
                        0          /* double;  */,
                        VO2        /* double;  */,
                        VCH4       /* double;  */,
                        VCO2       /* double;  */);
        // CalRout.PCO2 is set from RO2 before the calibration call, a step that Make_77C25_3_Point
        // does not take.
        CalRout.PCO2 = RO2;
        CalRout.Make3PktCalibrGlobal(
                        RRef       /* Voltage;   */,
                        Ra         /* Remission; */,
                        0.55273    /* Line_A;    */,
                        0.6        /* Line_B;    */,
                        AA      /* double; VAR*/,
                        BA      /* double; VAR*/,
                        P       /* double; VAR*/,
                        AT      /* double; VAR*/,
                        BT      /* double; VAR*/,
                        Q       /* double; VAR*/,
                        P_NORM  /* double; VAR*/,
                        _F      /* double; VAR*/,
                        _E      /* double; VAR*/,
                        T213    /* double; VAR*/,
                        Gas        /* byte;      */
                        );
        if (Gas == 3)
            Show3PktInputAndResult();

    }

    static void Show3PktInputAndResult()
    {

    }

    /**
     * Steps register #H6F through settings 1..18 and records the #H5F reading for each. It then
     * selects the setting with the largest reading when VO2 is at least 20.66, or the smallest
     * otherwise, and writes that setting to #H6F and to Fase[0]. A communication error stops the
     * sweep and skips the selection, leaving Status[0] at 1 and Fase[0] unchanged.
     */
    static void Adjust_O2_Fase(
                int   BoardAdress        /* byte; */,
                int[] Status       /* byte; var */,
                int[] Fase         /* byte; var */,
                double VO2               /* double; */)
    {
        // Tries the 18 O2 phase settings and keeps the best one
        int[] wFase = new int[1];                      // byte
        // Indexed by setting number, 1..18.
        int[] wFaseTab  = new int[20];                 //array [1 .. 18] of byte;
        int wFaseNo;                         // byte;

        Status[0] = 0;
        // The progress label is set once before the sweep and is not updated for each setting.
        bz6009.calibStatusLabelO2.setText("Gain Calibration started (O2 Phase " + 1 + " of 18)");
        wFaseNo = 1;
        while ( (((wFaseNo <= 18) ? 1 : 0) & ((Status[0] != 1) ? 1 : 0)) != 0 )
        {
           // Set_77C25_Adress verifies the write, so the setting is confirmed before the wait and
           // read.
           Set_77C25_Adress(BoardAdress       /* byte; */,
                                   Status      /* byte; var */,
                                   "#H6F"      /* String */,
                                   wFaseNo     /* Integer */);
            if (Status[0] != 1)
            {
                // Gives the board time to produce data for the new setting before #H5F is read.
                WaitAWhile(500);                    // Wait for new data to arrive.
                Get_77C25_Adress (BoardAdress      /* byte; */,
                                    Status         /* byte; var */,
                                    "#H5F"         /* String */,
                                    wFase          /* Byte; var*/);
            }
            if (Status[0] != 1)
            {
                 // Advances only on success; a failed step leaves Status[0] at 1 and ends the loop
                 // rather than repeating the setting.
                 wFaseTab[wFaseNo] = wFase[0];
                 wFaseNo = wFaseNo + 1;
            }
        } // While
        if (Status[0] != 1)
        {
            Fase[0] = 1;
            wFaseNo = wFaseTab[1];
            // The scan starts from setting 1, and the strict comparisons keep the earlier setting
            // on ties. If settings 1 to 4 read 5, 9, 9, 3 and the rest read between 4 and 8, VO2 =
            // 21 selects 2 and VO2 = 10 selects 4.
            for (int wLoop = 2; wLoop <= 18; wLoop++)
            {
                if (VO2 >= 20.66)
                {
                    if (wFaseTab[wLoop] > wFaseNo)
                    {
                            wFaseNo = wFaseTab[wLoop];
                            Fase[0] = wLoop;
                    }
                }
                else
                {
                    if (wFaseTab[wLoop] < wFaseNo)
                    {
                        wFaseNo = wFaseTab[wLoop];
                        Fase[0] = wLoop;
                    }
                }
            }
            // Writes the chosen setting back; Status[0] on return reflects this write.
            Set_77C25_Adress(BoardAdress      /* byte; */,
                                   Status      /* byte; var */,
                                   "#H6F"      /* String */,
                                   Fase[0]     /* Integer */);
            if ( ShowResults == 1 )
                ;
        }
    }


    /**
     * Reads #H5F once and checks that its sign agrees with the side of CalRout.VO2Ref that VO2 is
     * on. At or above the reference the reading must be 0 or more; below it the reading must be
     * negative. Pos_Gain[0] is set to 1 or 0 for that side either way, and the method returns 1
     * only when the read succeeded and the sign agrees.
     */
    static int O2_Phase_Valid(
                int BoardAdress                  /* byte; */,
                int[] Status               /* byte; var */,
                int[] Pos_Gain             /* boolean; var */,
                double VO2                       /* double; */)
    {
            int[] wFaseInfo = new int[1];                  // word;
            Status[0] = 0;
            int valid = 0;
            if (VO2 >= CalRout.VO2Ref)
            {
                Pos_Gain[0] = 1;
                Get_77C25_Adress(BoardAdress        /* byte; */,
                                           Status            /* byte; var*/,
                                           "#H5F"            /* String */,
                                           wFaseInfo         /* word; var*/);
                System.out.println("O2_Phase_Valid,A,wFaseInfo[0]:" + wFaseInfo[0] + " Positive[0] :" + Pos_Gain[0] );
                if ((Status[0] != 1)&(wFaseInfo[0] >=  0))
                    valid = 1;
            }
            else
            {
                Pos_Gain[0] = 0;
                Get_77C25_Adress(BoardAdress        /* byte; */,
                                           Status           /* byte; var*/,
                                           "#H5F"           /* String */,
                                           wFaseInfo        /* word; var*/);
                System.out.println("O2_Phase_Valid,B,wFaseInfo[0]:" + wFaseInfo[0] + " Positive[0] :" + Pos_Gain[0] );
                if ((Status[0] != 1)&(wFaseInfo[0] <  0))
                    valid = 1;
           }
        return valid;
    }

    /**
     * Searches for a gain register value that brings one measured word to its nominal level.
     * CalibRef chooses the gain register, phase register, frame count and measured word. The loop
     * averages frames, compares the chosen word with its nominal value and moves the gain by a
     * step that halves on each change of direction, until the word is within the threshold or a
     * limit stops the search. Gain[0] and Fase[0] receive the outcome, and Result[0] a code: 1
     * solved, 2 gain at a limit, 3 no step left, 4 too many iterations, 5 communication error, 6
     * O2 phase not valid.
     */
    static void Make_Gain(
                double CO2              /* double; */,
                double VO2              /* double; */,
                double H2O              /* double; */,
                double VCHx             /* double; */,
                double TC               /* double; */,
                double PC               /* double; */,
                double RO2              /* double; */,
                double RHO2             /* double; */,
                double VCO2             /* double; */,
                int CalibRef            /* byte; */,
                int wLoopLimit          /* byte; */,         // Max. number of gain steps
                int[] Gain              /* integer; var */,
                int[] Fase              /* integer; var */,
                int[] Result            /* byte; var */,
                int BoardAdress         /* byte; */,
                int[] Status            /* byte; var */,
                int UseBA       /* boolean; */,
                int Type        /* byte; */)           // Status label: 1=O2, 2=CO2, 3=CHx, 4=H2O


    {

        int[] Pos_Gain = new int[1]     ;
        int[] wReg7E = new int[1]       ;                 // word;
        int wHigh_Gain_Reached = 0        ;
        int wLow_Gain_Reached = 0         ;

        Status[0] = 0                   ;
        int wFail_Count = 0             ;
        Pos_Gain[0] = 1                 ;
        int O2_Phase_OK = 1             ;


        // These defaults equal those of CalibRef 1 and stay in effect for a CalibRef outside 1..6.
        String wGRA = "#H4D"            ;          // Gain address
        String wPHA = "#H64"            ;          // Phase address
        int wMeanCntLimit = 6           ;
        System.out.println("A,Gas:"+CalibRef );
        switch (CalibRef)
        {
             case 1:
                 {
                      wGRA = "#H4D"             ;
                      wPHA = "#H64"                  ;
                      wMeanCntLimit = 6  ;
                 }
                 break ;
             case 2:
                     {
                      wGRA = "#H0B"  ;
                      wPHA = "#H66"  ;
                      wMeanCntLimit = 6  ;
                     }
                        break ;
            // For O2 the phase sign must match VO2 against 20.66, unless UseBA is 1, which
            // overrides the check and takes the phase from #H51. Otherwise the phase is read from
            // #H50, shifted when the gain is negative, and written to #H51.
            case 3: // O2
                 {
                     wGRA = "#H3B"  ;
                     wPHA = "#H67"  ;
                     // Sets the shared reference that O2_Phase_Valid compares VO2 against.
                     CalRout.VO2Ref = 20.66 ;
                     O2_Phase_OK = O2_Phase_Valid(BoardAdress
                                                ,Status     /* byte; var*/
                                                ,Pos_Gain   /* boolean; var*/
                                                ,VO2);
                    System.out.println("**********Make_Gain,O2_Phase_OK:"+O2_Phase_OK );
                    wMeanCntLimit = 6  ;
                    if (UseBA == 1)
                        O2_Phase_OK = 1;
                    if (UseBA == 1)
                    {
                        Get_77C25_Adress(BoardAdress        /* byte; */,
                                                   Status           /* byte; var*/,
                                                   "#H51"           /* String */,
                                                   Fase             /* byte; var*/);
                        System.out.println("Make_Gain,A,Y_Phase[0]:" + Fase[0]);
                    }
                    else if ( O2_Phase_OK  == 1)
                    {
                        Get_77C25_Adress(BoardAdress        /* byte; */,
                                                   Status           /* byte; var*/,
                                                   "#H50"           /* String */,
                                                   Fase             /* byte; var*/);
                        System.out.println("Make_Gain,A2,Y_Phase[0]:" + Fase[0]);
                        if (Status[0] != 1)
                        {
                            System.out.println("Make_Gain,A3,Pos_Gain[0]:" + Pos_Gain[0]);
                            // For example, a read phase of 1000 becomes 33768, which
                            // Set_77C25_Adress sends as -31768, and a read phase of -1000 becomes
                            // 31768.
                            if (Pos_Gain[0] != 1)
                            {
                                // Shift the phase by half a turn
                                Fase[0] = (Fase[0] + 32768) % 65536;
                                System.out.println("Make_Gain,B,Y_Phase[0]:" + Fase[0]);
                            }
                            Set_77C25_Adress(BoardAdress, Status, "#H51", Fase[0]);
                        }
                    }
                    else
                    {
                        // With an invalid phase, Fase[0] is cleared and the gain loop below is
                        // skipped because O2_Phase_OK is 0. Result[0] becomes 6 unless a
                        // communication error set Status[0].
                        Fase[0] = 0;
                        System.out.println("Make_Gain,B2,Y_Phase[0]:"+Fase[0] );
                    }

                 }
                 break ;
            // Sets bit 0x1000 in #H7E before measuring; a read-back of 3 is written as 4099. The
            // register names are changed only when both accesses succeed, and the bit is cleared
            // again at the end of Make_Gain.
            case (4):
                  Get_77C25_Adress(BoardAdress        /* byte; */,
                                             Status           /* byte; var*/,
                                             "#H7E"           /* String */,
                                             wReg7E        /* word; var*/);
                  if (Status[0] != 1)
                          Set_77C25_Adress(BoardAdress
                                                 ,Status        /* byte; var*/
                                                 ,"#H7E"        /* String */
                                                 ,(wReg7E[0] | 0x1000 ));
                  if ( Status[0] != 1 )
                  {
                        wGRA = "#H43"    ;
                        wPHA = "#H69";
                        wMeanCntLimit = 6 ;
                    }

                        break ;
            // CalibRef 5 averages 30 frames per iteration instead of 5, since the first of its 31
            // frames is dropped.
            case (5):

                  wGRA = "#H2B"  ;
                  wPHA = "#H65";
                  wMeanCntLimit = 31 ;

                       break ;
            case (6): wGRA = "#H1B";
                      wPHA = "#H68";
                      wMeanCntLimit = 6 ;
                       break;
        } /* case*/
        // The gain loop runs only when the phase is acceptable and no communication error occurred
        // during setup.
        if (((O2_Phase_OK == 1 ? 1 : 0 ) & (Status[0] != 1 ? 1 : 0 )) != 0)
        {
            int wMeasures = 10             ;         // Words per sample
            int wLoop = 0                  ;
            int wLastUp = 0                ;
            int wSolution = 0              ;
            int wRetry = 1                 ;
            // Initial step in gain-fraction units. It is halved whenever the direction of
            // adjustment changes, so the search narrows like a bisection.
            double wGain_Step = 0.0626        ;
            double wHighGainLimit = 0.99      ;
            double wLowGainLimit  = 0.01      ;
            // Discards stale frames so the first preamble check sees a reply to the command below.
            Measurement.SERIAL.emptyReadQueue();
            // One stream of ten words per frame serves the whole search: word 1 is the gain
            // register, words 2..7 are #H56, #H6E, #H57, #H55, #H44 and #H58, word 8 is the phase
            // register, and words 9 and 10 become TK and PK.
            if (Status[0] != 1)
                if (Measurement.SERIAL.write("B_O? 192,95,"+wMeasures
                                                     +","+wGRA+","+"#H56"+","+"#H6E"+","+"#H57"+","+"#H55"+","+ "#H44"+","+"#H58"+","+wPHA+","+"#H6C"+","+"#H29"+";" ))
                    Status[0] = 0;
                else
                    Status[0] = 1;

            // Holds the O2 value actually used for the nominal, which is raised to 0.2 for smaller
            // VO2; the final gain is rescaled when it differs from VO2.
            double wNewVO2  = VO2  ;
            double wNominal = 0    ;
            double wTest = 0       ;
            System.out.println("Loop:" +wLoop + " LoopLimit:" +wLoopLimit);
            // The search stops on a solution, after wLoopLimit iterations, after five high or five
            // low limit hits, or on an error that the retry below did not clear.
            while ( ((((wSolution != 1) ? 1 : 0) &  ((wLoop < wLoopLimit) ? 1 : 0)
                   & ((wGain_Step >= 0) ? 1 : 0) &  ((wHigh_Gain_Reached < 5) ? 1 : 0)
                   & ((wLow_Gain_Reached < 5) ? 1 : 0) &  ((Status[0] != 1) ? 1 : 0))) != 0)
            {
                System.out.println("HighReached:" +wHigh_Gain_Reached + " LowReached:" +wLow_Gain_Reached);
                // Type only selects which status label shows progress; it does not change the
                // calculation.
                switch (Type)
                {
                    case 1: bz6009.calibStatusLabelO2.setText("Gain Calibration started (O2 Make Gain " + (wLoop+1) + " of " + wLoopLimit + ")");
                        break;
                    case 2: bz6009.calibStatusLabelCO2.setText("Gain Calibration started (CO2 Make Gain " +  (wLoop+1) + " of " + wLoopLimit + ")");
                        break;
                    case 3: bz6009.calibStatusLabelCHx.setText("Gain Calibration started (CHx Make Gain " +  (wLoop+1) + " of " + wLoopLimit + ")");
                        break;
                    case 4: INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Gain Calibration started (H2O Make Gain " + (wLoop+1) + " of " + wLoopLimit + ")");
                        break;
                    default:
                        break;
                }
                Summarize_Init(wMeasures);
                int Samples = 0;
                wFail_Count = 0                            ;
                System.out.println("MeanCount:" +Samples + " MeanCntLimit:" +wMeanCntLimit);

                // Each iteration sums wMeanCntLimit - 1 frames after dropping the first.
                // wFail_Count marks a header or data failure and is folded into Status[0] after
                // the loop.
                while ( (((Status[0] != 1) ? 1 : 0) &  ((Samples < wMeanCntLimit) ? 1 : 0))  != 0 )
                {
                    if ( Get_BO_Preamble(BoardAdress      /* byte; */,
                                                       wMeasures  /* byte; */) == 1 )
                    {
                        if ( Get_BO_Data(BoardAdress        /* byte; */,
                                                        wMeasures    /* byte; */) == 1 )
                        {
                            if (Samples > 0)
                                Summarize_Data(wMeasures);
                            Samples = Samples + 1;
                        }
                        else
                            wFail_Count = 1;
                    }
                    else
                            wFail_Count = 1;
                } /* while Samples < Mean Value count*/

                if ((Status[0] != 1) & (wFail_Count == 1))
                    Status[0] = 1;
                if (Status[0] != 1)
                {
                    // Averages over Samples - 1 frames, 5 for most CalibRef values and 30 for
                    // CalibRef 5, leaving fractions of 32767 in SumBuffer[1..10].
                    Convert_Data_To_PC_Format(Samples-1         /* Byte */,
                                                    wMeasures       /* Byte */);
                    // The last two words of the frame become CalRout.TK and PK and pass through
                    // ConvertToInpRaw in one-element arrays.
                    CalRout.TK = SumBuffer[wMeasures-1];
                    CalRout.PK = SumBuffer[wMeasures];
                    System.out.println("A,CalRout.TK:"+CalRout.TK + " CalRout.PK:"+CalRout.PK);
                    double[] tmp = new double[1];
                    double[] tmp1 = new double[1];                       // double;
                    tmp[0] = CalRout.TK;
                    tmp1[0] = CalRout.PK;
                    CalRout.ConvertToInpRaw(tmp, tmp1);
                    CalRout.TK = tmp[0];
                    CalRout.PK = tmp1[0];
                    System.out.println("B,CalRout.TK:"+CalRout.TK + " CalRout.PK:"+CalRout.PK);
                    Protocol.ProtocolHandler( timing.OutPortOpen );
                    CalRout.ConvertDataTo77C25(
                            0.0625         /* Factor; */,
                            0.55273        /* Line_A;  */,
                            0.6            /* Line_B;  */,
                            CalRout.TK         /* double;  */,
                            CalRout.PK         /* double;  */,
                            H2O            /* double;  */,
                            CO2            /* double;  */,
                            VO2            /* double;  */,
                            VCHx           /* double;  */,
                            RO2            /* double;  */,
                            RHO2           /* double;  */,
                            VCO2           /* double;  */);

                    // Defaults to word 2 and the CO2 nominal, which stay in use when CalibRef
                    // matches no case below.
                    double wTmp1 = SumBuffer[2];
                    wNominal = CO2*24575.0/10.0/32767.0;
                    double wThreshold = 0.00075;
                    // Each CalibRef picks the averaged word to compare, its nominal value as a
                    // fraction of 32767, and the tolerance. For CalibRef 2 with CO2 = 5 the
                    // nominal is 5 * 24575 / 10 / 32767, about 0.3750, and word 2 must lie within
                    // 0.00075 of it.
                    switch (CalibRef)
                    {
                        case 1:
                             {
                                // For CalibRef 1 the nominal comes from
                                // CalRout.Find_CO2T_Test_Value for TC and PC and is compared with
                                // word 3.
                                wTest = CalRout.Find_CO2T_Test_Value(TC, PC);
                                wTmp1 = SumBuffer[3];
                                wNominal = wTest;
                                wThreshold = 0.0015;
                                wHighGainLimit = 0.99;
                                wLowGainLimit  = 0.01;

                             }
                             break;
                        case 2: wTmp1 = SumBuffer[2];
                                wNominal = CO2*24575.0/10.0/32767.0;
                                wThreshold = 0.00075;
                                wHighGainLimit = 0.99;
                                wLowGainLimit  = 0.01;
                        break;
                        // For O2, word 4 is compared, and VO2 below 0.2 is raised to 0.2 for the
                        // nominal; VO2 = 20.95 gives about 0.1571.
                        case 3: wTmp1 = SumBuffer[4];
                                if (VO2 < 0.2)
                                  wNewVO2 = 0.2;
                                else
                                  wNewVO2 = VO2;
                                wNominal = wNewVO2*24575.0/100.0/32767.0;
                                System.out.println("Measured:"+wTmp1 +" NO2:"+VO2+" NO2New:"+wNewVO2+" Nominel:"+wNominal);
                                wThreshold = 0.000375;
                                wHighGainLimit = 0.99;
                                wLowGainLimit  = 0.01;
                        break;
                        // Word 6 is compared with a fixed nominal of 0.75.
                        case 4:
                              wTmp1 = SumBuffer[6];
                                wNominal = 0.75;
                                wThreshold = 0.003;
                                wHighGainLimit = 0.99;
                                wLowGainLimit  = 0.01;
                        break;
                        // Word 5 is compared with H2O * 24575 / 5 / 32767; H2O = 2 gives about
                        // 0.3000.
                        case 5:
                              wTmp1 = SumBuffer[5];
                              wNominal = H2O*24575.0/5.0/32767.0;
                              wThreshold = 0.0075;
                              wHighGainLimit = 0.99;
                              wLowGainLimit  = 0.01;
                        break ;
                        // Word 7 is compared. The tolerance is VCHx / 1000, at least 0.002, scaled
                        // by 2457.5 / 32767: VCHx = 1 gives 0.002 and a threshold of about
                        // 0.00015, and VCHx = 5 gives 0.005 and about 0.000375.
                        case 6:
                                wTmp1 = SumBuffer[7];
                                 wNominal = VCHx*24575.0/10.0/32767.0;
                                double AbsCHxTol = VCHx / 1000.0;
                                if (AbsCHxTol < 0.002)
                                    AbsCHxTol = 0.002;
                             wThreshold = AbsCHxTol*2457.5/32767.0;
                             wHighGainLimit = 0.99    ;
                             wLowGainLimit  = 0.01           ;
                        break;
                    }

                    // Outside the tolerance the gain is adjusted and written; inside it the search
                    // ends with a solution.
                    if (Math.abs(wTmp1 - wNominal) > wThreshold)
                    {          //   Adjust Gain
                        // SumBuffer[1] is the averaged gain register as a fraction. Its value
                        // before the change is kept so the phase can be rescaled.
                        double wOldGain = SumBuffer[1];
                        // For CalibRef 5 with a reading of at least 0.0075, the gain is scaled in
                        // proportion: old 0.4, nominal 0.3 and reading 0.6 give 0.2. Otherwise the
                        // gain is stepped.
                        if (((CalibRef == 5 ? 1 : 0 )
                            & (wTmp1 >= 0.0075 ? 1 : 0 )) != 0)
                            SumBuffer[1] = wOldGain*wNominal/wTmp1;
                        else if ( ((((wTmp1 >  wNominal) ? 1 : 0 )
                            & (Pos_Gain[0]  == 1 ? 1 : 0 )) | (((wTmp1 <  wNominal) ? 1 : 0 )
                            & (Pos_Gain[0]  != 1 ? 1 : 0 )))        != 0)
                        {
                                if ( ShowResults == 1 )
                                    ;
                                // This branch lowers the gain: the reading is above nominal with
                                // positive gain, or below nominal with negative gain. The step
                                // halves when the previous move was upward.
                                if (wLastUp == 1)
                                    wGain_Step = wGain_Step / 2;
                                wLastUp = 0;
                                SumBuffer[1] = SumBuffer[1] - wGain_Step; /* Too high GRA*/
                        } // If too high gain.
                        else
                        {
                            if ( ShowResults == 1 )
                                ;
                            // This branch raises the gain, and the step halves unless the previous
                            // move was also upward. wLastUp starts at 0, so a first upward move
                            // already halves the step. From 0.5 with step 0.0626: too high gives
                            // 0.4374, then too low halves the step to 0.0313 and gives 0.4687, and
                            // too low again keeps 0.0313 and gives 0.5.
                            if (wLastUp != 1)
                                wGain_Step = wGain_Step / 2;
                            wLastUp = 1;
                            SumBuffer[1] = SumBuffer[1] + wGain_Step; /* Too low GRA*/
                        } // If too low gain.
                                       // Limit SumBuffer[1]
                        if (SumBuffer[1] >= wHighGainLimit)
                        {
                               // The gain is clamped to 0.01..0.99. Each clamp at one limit adds
                               // to that limit's counter and clears the other, so five hits on one
                               // side without a hit on the other end the search.
                               SumBuffer[1] = wHighGainLimit;
                               wHigh_Gain_Reached++;
                               wLow_Gain_Reached = 0;
                        }
                        System.out.println("HighGainLimit:"+wHighGainLimit + " SumBuffer[1]:"+SumBuffer[1] + " HighReached:"+wHigh_Gain_Reached+"\n");
                        if (SumBuffer[1] <= wLowGainLimit)
                        {
                            SumBuffer[1] = wLowGainLimit;
                            wLow_Gain_Reached++;
                            wHigh_Gain_Reached = 0;
                        }
                        System.out.println("LowGainLimit:"+wLowGainLimit + " SumBuffer[1]:"+SumBuffer[1] + " LowReached:"+wLow_Gain_Reached+"\n");
                        // The gain is written as a word: 0.4374 * 32767 rounds to 14332. The
                        // unchecked write is used, so only the write result is reported.
                        Set_77C25_Adress_NC(BoardAdress      /* Byte */,
                                                          Status           /* Byte; var*/,
                                                          wGRA   /* String */,
                                                          (int)Math.round(SumBuffer[1]*32767.0)/* Word*/);
                        // With UseBA, phase word 8 is scaled by the same ratio as the gain and
                        // written as well; halving the gain halves the phase word.
                        if ( (((UseBA == 1) ? 1 : 0 ) & (Status[0] != 1 ? 1 : 0 )) != 0)
                        {
                            // Scale the phase word with the gain change
                            SumBuffer[8] = SumBuffer[8] * SumBuffer[1] / wOldGain;
                            Set_77C25_Adress_NC(BoardAdress      /* Byte */,
                                                              Status           /* Byte; var*/,
                                                              wPHA   /* String */,
                                                              (int)Math.round(SumBuffer[8]*32767.0));
                        } /* if UseBA...*/
                    } // If difference between nominal and expected
                    else                    // If difference < threshold.
                    {
                            wSolution = 1;
                    }
                    // An iteration counts only when its frames were read without error.
                    wLoop = wLoop + 1;
                    if ( ShowResults == 1 )
                        Protocol.ProtocolHandler( timing.OutPortOpen );
                }
                // A communication failure in an iteration is cleared while wRetry is below 5,
                // allowing four such recoveries across the whole search. The stream command is not
                // sent again.
                if (((Status[0] == 1 ? 1 : 0) & (wRetry < 5 ? 1 : 0)) != 0)
                {
                    wRetry = wRetry + 1;
                    Status[0] = 0;
                }
        } // While

            // Stops the stream. Status[0] now reflects this write alone, and the outcome below is
            // judged on it.
            if ( Measurement.SERIAL.write("S_O;" ) )
                Status[0] = 0;
            else
                Status[0] = 1;
            System.out.println("E:write(S_O;)");
            // Empty SerialDataAvailable
            Measurement.SERIAL.emptyReadQueue() ;

            if (wSolution == 1)
            {
                // The final gain word is the last averaged gain fraction times 32767, rounded.
                Gain[0] =  (int) (Math.round(SumBuffer[1]*32767.0)) ;
                switch (CalibRef)                    // Return Fase value
                {
                    case 1: if (ShowResults == 1)
                            ;
                    Fase[0] = 0;
                    break;
                    case 2: if (ShowResults == 1)
                                ;
                            Fase[0] = 0;
                    break;
                    // For O2, when VO2 was raised to 0.2 the gain is rescaled by (20.95 - VO2) /
                    // (20.95 - 0.2); VO2 = 0.1 and a gain of 10000 give 10048. Fase[0] keeps the
                    // phase set up before the search.
                    case 3: if (VO2 != wNewVO2)
                            Gain[0] =  (int) (Math.round (
                                               Gain[0]*(20.95-VO2)/(20.95 - wNewVO2)));
                    // Scale the gain from the used O2 level to the given one
                    if ( ShowResults == 1 )
                        ;
                    break;
                    case 4:if (ShowResults == 1)
                               ;
                    Fase[0] = 0;
                    System.out.println("Make_Gain,E,Y_Phase[0]:"+Fase[0] );
                    break;
                    case 5:
                     if (ShowResults == 1)
                                ;
                    Fase[0] = 0;
                    System.out.println("Make_Gain,F,Y_Phase[0]:"+Fase[0] );
                    break;
                    case 6:
                        if (ShowResults == 1)
                                ;
                        Fase[0] = 0;
                        System.out.println("Make_Gain,G,Y_Phase[0]:"+Fase[0] );
                 }
                Result[0] = 1;                 // Solution found
            }
            else
            {
                // Without a solution both outputs are 0, and Result[0] names the first matching
                // reason. If none matches, Result[0] keeps the value it had on entry.
                Gain[0] = 0;
                Fase[0] = 0;
                if (Status[0] != 1)
                {
                    // A gain sitting on either limit is reported first, before step exhaustion and
                    // the iteration limit.
                    if ( ((((SumBuffer[1] >= wHighGainLimit) ? 1 : 0 )
                       | ((SumBuffer[1] <= wLowGainLimit) ? 1 : 0 ))) != 0)
                    {
                        Result[0] = 2;          // GRA High gain | Low gain limit reached.
                        System.out.println("Make_Gain,B,Status[0]:"+Result[0] );
                    }
                    else if (wGain_Step == 0)
                    {
                        Result[0] = 3;          // No more GRA adjustments.
                        System.out.println("Make_Gain,C,Status[0]:"+Result[0] );
                    }
                    else if (wLoop >= wLoopLimit)
                    {
                        Result[0] = 4;          // Too many runs to solution.
                        System.out.println("Make_Gain,D,Status[0]:"+Result[0] );
                     }
                }
                else                          // Status = 1 here.
                {
                    Result[0] = 5;             // Busy | Communication error.
                    System.out.println("Make_Gain,E,Status[0]:"+Result[0] );
                }
            }
        }
        else if (Status[0] == 1)
        {
                // Setup failed before the search, during the phase or register accesses of the
                // CalibRef switch.
                Result[0] = 5;                 // Busy | Communication error.
                System.out.println("Make_Gain,F,Status[0]:"+Result[0] );
        }
        else
        {
                Result[0] = 6;                 // O2 phase not valid.
                System.out.println("Make_Gain,G,Status[0]:"+Result[0] );
        }
        // Runs for every CalibRef, not only 4. The mask is 0xEFFF, so a read-back of -1 gives
        // 61439, which Set_77C25_Adress sends as -4097.
        if (Status[0] != 1)
        {
                // Clear bit 0x1000 of #H7E again
                Get_77C25_Adress(BoardAdress        /* byte; */,
                                           Status           /* byte; var*/,
                                           "#H7E"       /* String */,
                                           wReg7E        /* word; var*/);
                if (Status[0] != 1)
                    Set_77C25_Adress(BoardAdress
                                                 ,Status        /* byte; var*/
                                                 ,"#H7E"        /* String */
                                                 ,(wReg7E[0] & (0xffff & ~0x1000 )));
        }
    } // Make_Gain( )


    /**
     * Streams 61 eight-word frames and averages the last 60, with all gas values passed to
     * ConvertDataTo77C25 as 0 and words 7 and 8 converted as TK and PK. The ratios of word 1 to
     * word 2 and of word 4 to word 5, with words 3 and 6, go to CalRout.Zero_CO2_Interferens_Temp,
     * which fills A[0] and B[0]. Count[0] is 0 when no result was computed, 1 when both results
     * have magnitude below 1, and 2 when either reaches 1; Status[0] carries the communication
     * state.
     */
    static void Make_CO2_Interferens_Temp(double[] A,
                           double[] B,
                           int[] Count /* Byte; var */,
                           int BoardAdress,
                           int[] Status /* Byte; var */)
    {
        Status[0] = 0;
        int Failed = 0;
        // 8 words are read back per sample
        int wWordCount = 8;
        Count[0] = 0;
        if (Status[0] != 1)
            Measurement.SERIAL.emptyReadQueue();
        if ( Status[0] != 1 )
            if (Measurement.SERIAL.write("B_O? 192,50,8,#H68,#H1B,#H4E,#H65,#H2B,#H53,#H6C,#H29;" ) )
                Status[0] = 0;
            else
                Status[0] = 1;
        if ( Status[0] != 1 )
        {
            Summarize_Init(wWordCount);
            int Samples = 0;
            INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make CO2 Interferens Temp " +
                        Samples + " of 61)");
            // The label shows progress out of 61 frames; the first frame is read but not summed.
            while( ((((Status[0] != 1) ? 1 : 0) & (Samples < 61 ? 1 : 0))) != 0)
            {
                if ( Get_BO_Preamble(BoardAdress            /* byte;  */
                        ,wWordCount         /* Byte;  */) == 1 )
                {
                    if ( Get_BO_Data(BoardAdress    /* byte; */     // Board on BUS
                            ,wWordCount         /* byte; */) // No. of words to read back
                        == 1 )
                    {
                              // Data OK
                         if (Samples > 0)        // Omit first
                                Summarize_Data(wWordCount);
                         Samples = Samples + 1;

                         INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make CO2 Interferens Temp " +
                                    Samples + " of 61)");
                    }
                    else
                        Failed = 1;
                }
                else
                    Failed = 0;
            } // while Samples < 61
            // Stops the stream, waits and drains leftover frames before any result is computed;
            // Status[0] then reflects the stop write.
            if (Measurement.SERIAL.write("S_O;" ) )
                Status[0] = 0;
            else
                Status[0] = 1;
            System.out.println("F:write(S_O;)");
            WaitAWhile(500);
            Measurement.SERIAL.emptyReadQueue();
            if ( (Status[0] != 1) & (Failed == 1) )
                 Status[0] = 1;
            if ( Status[0] != 1 )
            {
                Convert_Data_To_PC_Format(Samples-1         /* Byte */,
                                                wWordCount         /* Byte */);
                CalRout.TK = SumBuffer[wWordCount-1];
                CalRout.PK = SumBuffer[wWordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];
                CalRout.ConvertDataTo77C25(0.0625      /* Factor; */,
                                        0.55273        /* Line_A;  */,
                                        0.6            /* Line_B;  */,
                                        CalRout.TK         /* double;  */,
                                        CalRout.PK         /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */);

                Protocol.ProtocolHandler( timing.OutPortOpen );
                // The first three arguments use words 1, 2 and 3 and produce A; the next three use
                // words 4, 5 and 6 and produce B.
                CalRout.Zero_CO2_Interferens_Temp(
                                SumBuffer[1]/SumBuffer[2],
                                SumBuffer[3],
                                A                /* result double; var */,
                                SumBuffer[4]/SumBuffer[5],
                                SumBuffer[6],
                                B                /* result double; var */);
                // Count[0] becomes 1 only once results exist, and either result of magnitude 1 or
                // more raises it to 2.
                Count[0] = 1;
                if (Math.abs(A[0]) >= 1.0)
                   Count[0] = 2;
                if (Math.abs(B[0]) >= 1.0)
                   Count[0] = 2;
            } // if Status <> 1...
        }// if Status <> 1...
    } // Make_CO2_Interferens_Temp( )

    /**
     * Runs an interference calibration at a known CO2 level. It writes #H7F from CO2 (CO2 = 5
     * gives 12288), streams 61 eight-word frames and averages the last 60, converts words 7 and 8
     * as TK and PK, and passes the averaged ratios with the given A and B to
     * CalRout.Zero_CO2_Interferens_Calibration. In-range results are written as words to #H63 and
     * #H54 and returned in LegacyA and LegacyB, and #H7F is set back to 0 at the end in every
     * case.
     */
    static void Make_CO2_Interferens(double CO2,
                          int[] LegacyA,        /* integer; var */
                          double A,
                          int[] LegacyB,        /* integer; var */
                          double B,
                          int[] Status,         /* byte; var */
                          int BoardAdress,
                          int[] Code    /* Byte; var */)
    {
        double[] wA = new double[1];
        double[] wB = new double[1];
        // Code[0] carries the communication state and is passed to Set_77C25_Adress as its status.
        // Status[0] carries the result: 0 when nothing was computed, 1 when both results are in
        // range and written, 2 when either reaches magnitude 1.
        Code[0] = 0;
        int Failed = 0;
        // 8 words are read back per sample
        int wWordCount = 8;
        LegacyA[0] = 0;
        LegacyB[0] = 0;
        Status[0] = 0;
        Set_77C25_Adress(BoardAdress,
                               Code,
                               "#H7F",
                               (int) Math.round(CO2/10.0*24575.0));
        if ( Code[0] != 1 )
        {
                Measurement.SERIAL.emptyReadQueue();
        }
        if ( Code[0] != 1 )
        {
            if (Measurement.SERIAL.write("B_O? 192,50,8,#H68,#H1B,#H4E,#H65,#H2B,#H53,#H6C,#H29;" ) )
                Code[0] = 0;
            else
                Code[0] = 1;
        }
        if ( Code[0] != 1 )
        {
            Summarize_Init(wWordCount);
            int Samples = 0;

            INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make CO2 Interferens " +
                                                                        Samples + " of 61)");
            while( ((((Code[0] != 1) ? 1 : 0 ) & (Samples < 61 ? 1 : 0 ))) != 0)
            {
                if ( Get_BO_Preamble(BoardAdress        /* byte;    */,
                                        wWordCount             /* Byte;   */) == 1 )
                {
                    if ( Get_BO_Data(BoardAdress    /* byte;    */,            // Board on BUS
                                    wWordCount         /* byte;  */) == 1)     // No. of words to read back
                    {
                                              // Data OK
                         if (Samples > 0)        // Omit first
                                Summarize_Data(wWordCount);
                         Samples = Samples + 1;

                         INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make CO2 Interferens " +
                                                             Samples + " of 61)");

                    }
                    else
                         Failed = 1;
                }
                else
                         Failed = 1;
            } /* while Samples < 61 */

            if (Measurement.SERIAL.write("S_O;" ) )
                Code[0] = 0;
            else
                Code[0] = 1;
            System.out.println("G:write(S_O;)");
            WaitAWhile(500);
            Measurement.SERIAL.emptyReadQueue();
            if ( (Code[0] != 1) & (Failed == 1) )
                 Code[0] = 1;
            if ( Code[0] != 1)
            {
                Convert_Data_To_PC_Format(Samples-1              /* Byte */,
                                               wWordCount             /* Byte */);
                CalRout.TK = SumBuffer[wWordCount-1];
                CalRout.PK = SumBuffer[wWordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];

                CalRout.ConvertDataTo77C25(0.0625      /* Factor; */,
                                        0.55273        /* Line_A;  */,
                                        0.6            /* Line_B;  */,
                                        CalRout.TK         /* double;  */,
                                        CalRout.PK         /* double;  */,
                                        0              /* double;  */,
                                        CO2            /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */);

                Protocol.ProtocolHandler( timing.OutPortOpen );
                // wA and wB receive the results; here A and B are inputs, unlike in
                // Make_CO2_Interferens_Temp.
                CalRout.Zero_CO2_Interferens_Calibration(
                                SumBuffer[1]/SumBuffer[2],
                                SumBuffer[3],
                                A,
                                SumBuffer[4]/SumBuffer[5],
                                SumBuffer[6],
                                B,
                                wA         /* result double; var */,
                                wB         /* result double; var */);
                Status[0] = 1;
                if (Math.abs(wA[0]) >= 1.0)
                   Status[0] = 2;
                if (Math.abs(wB[0]) >= 1.0)
                   Status[0] = 2;
                if ( Status[0] == 1 )                // here exists result
                {
                    // Results become words by scaling with 32767: wA = 0.25 gives 8192 (8191.75
                    // rounded) and wA = -0.25 gives -8192.
                    LegacyA[0] = (int) Math.round(32767.0*wA[0]);
                    LegacyB[0] = (int) Math.round(32767.0*wB[0]);
                    Set_77C25_Adress(BoardAdress,
                                                Code,
                                                "#H63",
                                                LegacyA[0]);            //WA
                    Set_77C25_Adress(BoardAdress,
                                                Code,
                                                "#H54",
                                                LegacyB[0]);            // WB
                }
            } // if Status <> 1...
        } // if Status <> 1...
        // Runs even after a failure, so #H7F does not keep the CO2 value; Code[0] on return
        // reflects this write.
        Set_77C25_Adress(BoardAdress,
                                Code,
                                "#H7F",
                                0);
    } // Make_CO2_Interferens( )

    /**
     * Streams 61 six-word frames and averages the last 60, converts words 5 and 6 as TK and PK,
     * and derives H2OPartPress from word 4. The ratio of word 1 to word 2, with word 3, goes to
     * CalRout.H2O_Interferens_CHX_Calibration. An in-range result is written to #H62 and returned
     * in Phase[0]; Code[0] carries the communication state and Status[0] the result, 0 none, 1
     * written, 2 out of range.
     */
    static void Make_H2O_Interferens(int[] Phase,
                          int[] Status /* Byte */,
                          int BoardAdress,
                          int[] Code /* Byte */)
    {
        double[] wD = new double[1];
        Code[0] = 0;
        int Failed = 0;
        // 6 words are read back per sample
        int WordCount = 6;
        Phase[0] = 0;
        Status[0] = 0;
        Measurement.SERIAL.emptyReadQueue();
        if ( Code[0] != 1 )
            if (Measurement.SERIAL.write("B_O? 192,50,6,#H68,#H1B,#H4E,#H55,#H6C,#H29;" ) )
               Code[0] = 0;
            else
               Code[0] = 1;
        if ( Code[0] != 1)
        {
            Summarize_Init(WordCount);
            int Samples = 0;

            INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make H2O Interferens " +
                                                             Samples + " of 61)");
            while ( ((( Code[0] != 1) ? 1 : 0) & (Samples < 61 ? 1 : 0)) != 0 )
            {
                 if ( Get_BO_Preamble(BoardAdress        /* byte; */,
                                         WordCount             /* Byte;  */) == 1 )
                 {
                    if (  Get_BO_Data(BoardAdress    /* byte; */,            // Board on BUS
                                        WordCount         /* byte; */) == 1 )      // No. of words to read back
                    {
                                              // Data OK
                       if ( Samples > 0)        // Omit first
                              Summarize_Data(WordCount);
                        Samples = Samples + 1;

                    INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Interference Calibration started (Make H2O Interferens " +
                        Samples + " of 61)");
                    }
                    else
                        Failed = 1;
                 }
                 else
                         Failed = 1;
            } /* while Samples < 61 */
            if ( Measurement.SERIAL.write("S_O;" ) )
                Code[0] = 0;
            else
                Code[0] = 1;
            System.out.println("H:write(S_O;)");
            WaitAWhile(500);
            Measurement.SERIAL.emptyReadQueue();
            if ( (Code[0] != 1) & (Failed == 1) )
                Code[0] = 1;
            if ( Code[0] != 1 )
            {
                Convert_Data_To_PC_Format(Samples-1    /* Byte */,
                                         WordCount         /* Byte */);
                CalRout.TK = SumBuffer[WordCount-1];
                CalRout.PK = SumBuffer[WordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];
                // Word 4 as a fraction times 5 / 0.75; a fraction of 0.3 gives 2.0.
                double H2OPartPress = SumBuffer[4]*5.0/0.75;
                CalRout.ConvertDataTo77C25(0.0625         /* Factor; */,
                                         0.55273          /* Line_A;  */,
                                         0.6              /* Line_B;  */,
                                         CalRout.TK           /* double;  */,
                                         CalRout.PK           /* double;  */,
                                         H2OPartPress     /* double;  */,
                                         0                /* double;  */,
                                         0                /* double;  */,
                                         0                /* double;  */,
                                         0                /* double;  */,
                                         0                /* double;  */,
                                         0                /* double;  */);
                Protocol.ProtocolHandler( timing.OutPortOpen );
                CalRout.H2O_Interferens_CHX_Calibration(
                                        (SumBuffer[1] /SumBuffer[2]),
                                         SumBuffer[3],
                                         wD          /* result double; var */);

                Status[0] = 1;
                if (Math.abs(wD[0]) >= 1.0)
                   Status[0] = 2;
                if ( Status[0] == 1 )                    // here exists result
                {
                    // The result is stored as wD * 32767, rounded; wD = 0.1 gives 3277.
                    Phase[0] = (int) Math.round(32767.0*wD[0]);
                    Set_77C25_Adress(BoardAdress,
                                                Code,
                                                "#H62",
                                                Phase[0]);             // wD
                }
            } // if Status <> 1...
        } // if Status <> 1...
    } // Make_H2O_Interferens( )

    /**
     * Streams 61 four-word frames and averages the last 60, converts words 3 and 4 as TK and PK,
     * and passes the ratio of word 1 to word 2 to CalRout.Zero_H2O_Calibration. An in-range result
     * is written to #H53 and returned in Phase[0]. Code[0] and Status[0] follow the same
     * convention as in Make_H2O_Interferens.
     */
    static void Make_H2O_Zero(int[] Phase        /* integer; */,
                  int[] Status /* Byte */,
                  int BoardAdress,
                  int[] Code /* Byte */)
    {
        double[] wD = new double[1];
        Code[0] = 0   ;
        int Failed = 0;
        // 4 words are read back per sample
        int WordCount = 4;
        Phase[0] = 0;
        Status[0] = 0;

         // Drained before the command, so the first preamble check reads a reply to it.
         Measurement.SERIAL.emptyReadQueue();
         if ( Code[0] != 1)
             if (Measurement.SERIAL.write("B_O? 192,50,4,#H65,#H2B,#H6C,#H29;" ) )
                Code[0] = 0;
             else
                 Code[0] = 1;
         if ( Code[0] != 1)
         {
            Summarize_Init(WordCount);
            int Samples = 0;

             INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Zero Calibration started (Make H2O Zero " +
                        Samples + " of 61)");
             while( ((((Code[0] != 1) ? 1 : 0 ) & (Samples < 61 ? 1 : 0 ))) != 0)
             {
                    if ( Get_BO_Preamble(BoardAdress        /* byte; */,
                                                   WordCount             /* Byte;   */) == 1 )

                    {
                         if ( Get_BO_Data(BoardAdress    /* byte; */,            // Board on BUS
                                        WordCount        /* byte; */) == 1 )     // No. of words to read back
                         {                    // Data OK
                            if ( Samples > 0 )        // Omit first
                                Summarize_Data(WordCount);
                            Samples = Samples + 1;

                        INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Zero Calibration started (Make H2O Zero " +
                                                   Samples + " of 61)");
                         }
                         else
                            Failed = 1;
                    }
                    else
                       Failed = 1;
              } /* while Samples < 61 */

              if ( Measurement.SERIAL.write("S_O;" ) )
                  Code[0] = 0;
              else
                  Code[0] = 1;
              System.out.println("I:write(S_O;)");
              WaitAWhile(500);
              Measurement.SERIAL.emptyReadQueue();
              if ( (Code[0] != 1) & (Failed == 1) )
                   Code[0] = 1;
              if ( Code[0] != 1 )
              {
                Convert_Data_To_PC_Format(Samples-1    /* Byte */,
                                                   WordCount         /* Byte */);
                CalRout.TK = SumBuffer[WordCount-1];
                CalRout.PK = SumBuffer[WordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];

                CalRout.ConvertDataTo77C25(0.0625      /* Factor; */,
                                        0.55273        /* Line_A;  */,
                                        0.6            /* Line_B;  */,
                                        CalRout.TK         /* double;  */,
                                        CalRout.PK         /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */);

                Protocol.ProtocolHandler( timing.OutPortOpen );
                CalRout.Zero_H2O_Calibration(
                                    (SumBuffer[1]/SumBuffer[2]),
                                    wD                                    /* double;   VAR  */
                                    );
                Status[0] = 1;
                if (Math.abs(wD[0]) >= 1.0)
                    Status[0] = 2;
                if (Status[0] == 1)
                {
                    Phase[0] = (int) Math.round(32767.0*wD[0]);
                    Set_77C25_Adress(BoardAdress,
                                                Code,
                                                "#H53",
                                                Phase[0]);
                } /* if Status = 1*/
              }
         }
    } // Make_H2O_Zero( )


    /**
     * Follows the same sequence as Make_H2O_Zero, with registers #H68 and #H1B as words 1 and 2.
     * It uses CalRout.Zero_CHX_Calibration and writes an in-range result to #H4E, returning it in
     * Phase[0].
     */
    static void Make_CHX_Zero(int[] Phase /* integer; */,
                  int[] Status /* Byte */,
                  int BoardAdress,
                  int[] Code /* Byte */)
    {
        double[] wD = new double[1];
        Code[0] = 0;
        int Failed = 0;
        // 4 words are read back per sample
        int WordCount = 4;
        Phase[0] = 0;
        Status[0] = 0;
        if ( Measurement.SERIAL.write("B_O? 192,50,4,#H68,#H1B,#H6C,#H29;" ) )
           Code[0] = 0;
        else
           Code[0] = 1;
        if ( Code[0] != 1)
        {
            Summarize_Init(WordCount);
            int Samples = 0;
             INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Zero Calibration started (Make CHX Zero " +
                                   Samples + " of 61)");
             while( ((((Code[0] != 1) ? 1 : 0 ) & (Samples < 61 ? 1 : 0 ))) != 0)
             {
                if ( Get_BO_Preamble(BoardAdress        /* byte; */,
                                               WordCount             /* Byte;   */) == 1 )
                {
                    if ( Get_BO_Data(BoardAdress    /* byte; */,            // Board on BUS
                                    WordCount         /* byte; */) == 1 )      // No. of words to read back
                    {
                       // Data OK
                         if (Samples > 0)        // Omit first
                                Summarize_Data(WordCount);
                         Samples = Samples + 1;
                         INTCALIB.IntCalibFrameObj.intCalibStatusLabel.setText("Status: Zero Calibration started (Make CHX Zero " +
                                     Samples + " of 61)");
                    }
                    else
                        Failed = 1;
                }
                else
                    Failed = 1;
              } // while Samples < 61

              if ( Measurement.SERIAL.write("S_O;" ) )
                  Code[0] = 0;
              else
                  Code[0] = 1;
              System.out.println("J:write(S_O;)");
              WaitAWhile(500);
              Measurement.SERIAL.emptyReadQueue();
              if ( (Code[0] != 1) & (Failed == 1) )
                  Code[0] = 1;
              if ( Code[0] != 1 )
              {
                Convert_Data_To_PC_Format(Samples-1    /* Byte */,
                                            WordCount         /* Byte */);
                CalRout.TK = SumBuffer[WordCount-1];
                CalRout.PK = SumBuffer[WordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];

                CalRout.ConvertDataTo77C25(0.0625      /* Factor; */,
                                        0.55273        /* Line_A;  */,
                                        0.6            /* Line_B;  */,
                                        CalRout.TK         /*          TK double;  */,
                                        CalRout.PK         /*          PK double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0              /* double;  */,
                                        0);

                Protocol.ProtocolHandler( timing.OutPortOpen );
                CalRout.Zero_CHX_Calibration(
                                (SumBuffer[1] / SumBuffer[2]),
                                 wD                                  /* double;   VAR */
                                 );

                Status[0] = 1;
                if (Math.abs(wD[0]) >= 1.0)
                 Status[0] = 2;
                if ( Status[0] == 1)
                {
                    // wD = -0.2 gives -6553 (-6553.4 rounded).
                    Phase[0] = (int) Math.round(wD[0]*32767.0);
                    Set_77C25_Adress(BoardAdress,
                                                  Code,
                                                  "#H4E",
                                                  Phase[0]);
                } // if Status = 1
              }
        }
    } // Make_CHX_Zero( )


    /**
     * Streams 61 nine-word frames and averages the last 60. Words 8 and 9 become TK and PK, and
     * words 5, 6 and 7 become the O2, CO2 and H2O partial pressures; the ratio of word 1 to word
     * 2, with words 3 and 4, goes to CalRout.Zero_CHX_Atm_Calibration. An in-range result is
     * written to #H4E, the same register Make_CHX_Zero uses, and returned in Phase[0]. Progress is
     * shown on the CHx label.
     */
    static void Make_CHX_Atm_Zero(int[] Phase /* integer; */,
                   int[] Status /* Byte */,
                   int BoardAdress,
                   int[] Code /* Byte */)
    {
        double[] wD = new double[1];
        Code[0] = 0;
        int Failed = 0;
        // 9 words are read back per sample
        int WordCount = 9;
        Phase[0] = 0;
        Status[0] = 0;
        // Sampling starts only when this write returns true; Code[0] is 0 at this point.
        if ( Measurement.SERIAL.write("B_O? 192,50,9,#H68,#H1B,#H63,#H62,#H57,#H56,#H55,#H6C,#H29;" )
             && Code[0] != 1)
        {
            Summarize_Init(WordCount);
            int Samples = 0;
            bz6009.calibStatusLabelCHx.setText("Zero Calibration started ( step" + Samples + " of 61)");
            while( ((((Code[0] != 1) ? 1 : 0 ) & (Samples < 61 ? 1 : 0 ))) != 0)
            {
                if ( Get_BO_Preamble(BoardAdress        /* byte; */,
                                               WordCount             /* Byte;   */) == 1 )
                {
                    if ( Get_BO_Data(BoardAdress    /* byte; */,            // Board on BUS
                                    WordCount         /* byte; */) == 1 )
                    {       // No. of words to read back
            // Data OK
                         if (Samples > 0)        // Omit first
                              Summarize_Data(WordCount);
                         Samples = Samples + 1;
                         bz6009.calibStatusLabelCHx.setText("Zero Calibration started ( step " + Samples + " of 61)");
                    }
                    else
                        Failed = 1;
                }
                else Failed = 1;
            } // while Samples < 61

            if ( Measurement.SERIAL.write("S_O;" ) )
                 Code[0] = 0;
            else
                 Code[0] = 1;
            System.out.println("K:write(S_O;)");
            WaitAWhile(500);
            Measurement.SERIAL.emptyReadQueue();
            if ( (Code[0] != 1) & (Failed == 1) )
                 Code[0] = 1;
            if ( Code[0] != 1 )
            {
                Convert_Data_To_PC_Format(Samples-1   /* Byte */,
                                                WordCount        /* Byte */);
                CalRout.TK = SumBuffer[WordCount-1];
                CalRout.PK = SumBuffer[WordCount];
                double[] tmp = new double[1];
                double[] tmp1 = new double[1];
                tmp[0] = CalRout.TK;
                tmp1[0] = CalRout.PK;
                CalRout.ConvertToInpRaw(tmp, tmp1);
                CalRout.TK = tmp[0];
                CalRout.PK = tmp1[0];
                // Each averaged fraction is scaled to its range: word 5 times 100 / 0.75, word 6
                // times 10 / 0.75 and word 7 times 5 / 0.75. A fraction of 0.15 in word 5 gives
                // 20.0.
                double O2PartPress = SumBuffer[5]*100.0/0.75;
                double CO2PartPress = SumBuffer[6]*10.0/0.75;
                double H2OPartPress = SumBuffer[7]*5.0/0.75;
                CalRout.ConvertDataTo77C25(0.0625      /* Factor; */,
                                        0.55273        /* Line_A;  */,
                                        0.6            /* Line_B;  */,
                                        CalRout.TK         /* double;  */,
                                        CalRout.PK         /* double;  */,
                                        H2OPartPress    /* double;  */,
                                        CO2PartPress    /* double;  */,
                                        O2PartPress     /* double;  */,
                                        0               /* double;  */,
                                        0               /* double;  */,
                                        0               /* double;  */,
                                        0               /* double;  */);

                Protocol.ProtocolHandler( timing.OutPortOpen );

                CalRout.Zero_CHX_Atm_Calibration(
                                    (SumBuffer[1] / SumBuffer[2]),
                                      SumBuffer[3],
                                      SumBuffer[4],
                                      wD                                  /* result;   VAR */
                                      );

                Status[0] = 1;
                if (Math.abs(wD[0]) >= 1.0)
                         Status[0] = 2;
                if ( Status[0] == 1)
                {
                   Phase[0] = (int) Math.round(wD[0]*32767.0);
                   Set_77C25_Adress(BoardAdress,
                                               Code,
                                               "#H4E",
                                               Phase[0] );
             } /* if Status = 1*/
            }
       }
    } // Make_CHX_Atm_Zero( )

}
