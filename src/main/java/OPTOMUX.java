import java.awt.Toolkit;
import java.io.IOException;

/**
 * All state is static and shared between the serial handler and the measurement updates, so the
 * program has one protocol endpoint.
 */
class OPTOMUX {

    /**
     * Holds the frame being assembled, or the last complete one. It always starts with '>' and
     * never contains the terminating '.' or carriage return, so its last two characters are the
     * sender's checksum.
     */
    static String OptoCommand;
    /**
     * Becomes 1 when a frame is complete. While it stays 1 the receiver reads no more bytes, and
     * BuildOptoAnswer sets it back to 0 when it takes the frame.
     */
    static int OptoCommandReady;
    /**
     * Is 1 between a '>' and its terminator. While it is set, another '>' is stored as an ordinary
     * character and does not restart the frame.
     */
    static int BuildingOptoCommand;
    /**
     * Holds the reply text with its trailing constant.CR. It is rebuilt from scratch for each
     * frame.
     */
    static String OptoAnswer;
    /**
     * Is 1 from the moment a reply is built until it is handed to the port. While it is set
     * BuildOptoAnswer ignores new frames, so at most one reply is ever pending.
     */
    static int OptoAnswerReady;
    /**
     * Holds, for addresses 1..12, a mask of the value positions that carry new data. UpdateOptoBuf
     * sets these bits, and an 'L' read of a value clears that position's bit.
     */
    static int[] ChangeCode = new int[13];
    /**
     * Gets the same bits set as ChangeCode at the same moment. These bits are cleared only when
     * the host sends a clear mask through 'J' or 'S' on address 19 or 20, and the host reads them
     * back through 'K' and 'L' on those addresses.
     */
    static int[] ChangeCodeAck = new int[13];
    /**
     * Holds one configuration word per address. Commands 'G', 'H' and 'I' write it, 'j' reads it
     * back, and InitOptomux fills in the defaults.
     */
    static int[] IOConfig = new int[34]; //1..20, 32,33
    /**
     * Entries 1..3 are 12-bit channel-enable masks, where position b of register r stands for
     * channel 12*(r-1)+b, so the three registers cover channels 1..36. Entry 0 is unused.
     */
    static int[] OptomuxChannelRegs = new int[4];
    /**
     * Stores one O2 value per channel. Slot 0 is the live sample written by UpdateOptoGas, and
     * slots 1..36 hold the averages kept when the measurement left that channel. -100 marks a slot
     * with no value yet.
     */
    static double[] O2Val = new double[37];
    /**
     * Stores CO2 per channel with the same slot layout as O2Val; -10 marks an unset slot.
     */
    static double[] CO2Val = new double[37];
    /**
     * Stores VOC per channel with the same slot layout as O2Val; -10 marks an unset slot.
     */
    static double[] VOCVal = new double[37];
    /**
     * Stores temperatures for sensors 1..18; slot 0 is unused. -100 is both the start-up value and
     * what OptoTemp returns for a sensor out of range.
     */
    static double[] TempVal = new double[19];
    /**
     * Stores pressures for sensors 1..3. -200 is both the start-up value and the out-of-range
     * result of OptoPress.
     */
    static double[] PressVal = new double[4];
    /**
     * Holds running totals for the current channel's samples. With averaging off, each total holds
     * only the latest sample and NoInSum is 1.
     */
    static double O2Sum;
    static double CO2Sum;
    static double VOCSum;
    /**
     * Counts the samples in the totals. When it is 0, every averaged read returns a sentinel or
     * "0000" and never divides.
     */
    static int NoInSum;
    /**
     * Serves as the shared loop counter for UpdateOptoBuf and InitOptomux. Methods that declare a
     * local I, such as BuildOptoAnswer, shadow it.
     */
    static char I;

    /**
     * Sounds the platform's default beep and ignores the frequency argument. NoSound is empty, so
     * the length of the sound is not controlled here.
     */
    private static void Sound(int frequency) {
        Toolkit.getDefaultToolkit().beep();
    }

    private static void NoSound() {

    }

    /**
     * Sleeps for tenMillis times 10 ms, so Wait(10) pauses 100 ms. If the sleep is interrupted, it
     * prints a message and returns early.
     */
    private static void Wait(int tenMillis) {
        try {
            Thread.sleep(10 * tenMillis);
        } catch (InterruptedException e) {
            System.out.println(" Measurement.sleep() interrupted");
        }
    }

    /**
     * Gives two beeps: beep, 100 ms, nothing, 200 ms, beep, 100 ms. The caller is blocked for
     * about 400 ms in total.
     */
    static void OptoBeep() {
        Sound(500);
        Wait(10);
        NoSound();
        Wait(20);
        Sound(500);
        Wait(10);
        NoSound();
    }

    /**
     * Opens the outgoing serial port unless timing.OutPortOpen already marks it open, and returns
     * 0 on success or 1 on failure. The code returned by the open call picks the path: 1 means
     * failure, 2 forces the port closed and tries again, and any other code counts as opened. The
     * loop also returns 1 once bz6009.measuring is 0, even after a successful open, and in that
     * case OutPortOpen stays false.
     */
    static int OptoError_InitOutPort() {

        int error;
        int Error_Open_Com_Temp;

        // Is set to 1 in advance so that every early return reports failure.
        error = 1;
        System.out.println("OptoError_InitOutPort,timing.OutPortOpen:" + timing.OutPortOpen + "\n");
        if (!(timing.OutPortOpen)) {
            System.out.println("OptoError_InitOutPort,Opening COM" + SUPPARM.OutPort + "...\n");
            bz6009.offlineRemotePC_isPrinted = false;
            while (true) {
                Error_Open_Com_Temp = Measurement.RS232AOBJ.Error_Open_Com(SUPPARM.OutPort);
                // Is a non-short-circuit OR of two 0/1 values. It leaves when the open failed or
                // measuring has stopped, and the port is not marked open.
                if (((Error_Open_Com_Temp == 1 ? 1 : 0) | (bz6009.measuring == 0 ? 1 : 0)) != 0) {
                    return error;
                }

                // On code 2 the port is forced closed before the next attempt. This is the only
                // code that makes the loop repeat.
                if (Error_Open_Com_Temp == 2) {
                    Measurement.RS232AOBJ.Error_Close_Com_Force();
                }
                if (!(Error_Open_Com_Temp == 2)) {
                    break;
                }
            }
            // Is reached only after an open call that returned neither 1 nor 2.
            timing.OutPortOpen = true;
        }
        return 0;
    }

    /**
     * Closes the port only if it is marked open. If the close reports failure, it returns 1 and
     * leaves OutPortOpen true; otherwise it marks the port closed and returns 0, which also
     * happens when the port was already closed.
     */
    static int OptoError_CloseOutPort() {
        int error;

        error = 1;
        if ((timing.OutPortOpen && Measurement.RS232AOBJ.Error_Close_Com(SUPPARM.OutPort) == 1)) {
            return error;
        }
        timing.OutPortOpen = false;
        return 0;
    }

    /**
     * Parses hexadecimal text, most significant digit first. A character above '9' counts as its
     * code minus 55, so 'A'..'F' give 10..15; any other character counts as its code minus '0'.
     * For example "1F" gives 16*1 + 15 = 31 and "35A" gives 3*256 + 5*16 + 10 = 858. No character
     * is rejected, and there is no length limit apart from int overflow.
     */
    static int AsciiHex2Word(String AsciiHexString) {

        int Word;
        int I;
        int WordLength;
        char Char;

        Word = 0;
        WordLength = AsciiHexString.length();
        for (I = 0; I < WordLength; I++) {
            Char = AsciiHexString.charAt(I);
            if (Char > '9') {
                Word = 16 * Word + Char - 55;
            } else {
                Word = 16 * Word + Char - '0';
            }
        }
        return Word;
    }

    /**
     * Writes out the low WordLength hex digits of Word. Each round takes the lowest nibble and
     * puts its constant.HexDigit entry in front of the text so far, so higher digits end up first.
     * Digits beyond the requested length are dropped: Word2AsciiHex(2, 0x1A3) uses only the
     * nibbles 10 and 3, and three digits of 4096 come out as three HexDigit[0] entries.
     */
    static String Word2AsciiHex(int WordLength, int Word) {
        String AsciiHexString;
        int I;

        AsciiHexString = "";
        for (I = 0; I < WordLength; I++) {
            // 3 + 12 is the mask 15, which picks one nibble as the table index. Because only the
            // masked nibble is used, a negative Word yields the low digits of its two's
            // complement.
            AsciiHexString = constant.HexDigit[Word & (3 + 12)] + AsciiHexString;
            Word = (int) (Word >> 4);
        }
        return AsciiHexString;
    }

    /**
     * Adds up the character codes of the text and returns the sum modulo 256 as two hex digits.
     * Frames are checked against it over everything between '>' and their last two characters, and
     * replies get it over everything after the leading 'A'. For example "01" sums to 48 + 49 = 97,
     * which is 0x61.
     */
    static String Checksum(String String1) {
        int CheckSum;

        int StringLength, I;
        char Char;
        String local;

        CheckSum = 0;
        StringLength = String1.length();
        for (I = 0; I < StringLength; I++) {
            Char = String1.charAt(I);
            CheckSum = CheckSum + Char;
        }
        // Taking modulo 256 keeps the sum within two digits before it is formatted.
        local = Word2AsciiHex(2, CheckSum % 256);
        return local;
    }

    /**
     * Moves bytes waiting on the port into OptoCommand until a frame is complete or the queue is
     * empty. It returns 1 only when a queue-size query or a character read fails. If the port is
     * closed, or a finished frame is still waiting for BuildOptoAnswer, it returns 0 without
     * reading and the bytes stay queued. Bytes before a '>' are thrown away, and reading stops
     * right after a terminator, so a second frame already in the queue waits for the next call.
     */
    static int Error_ReceiveOptoCommand() {
        int error;
        int[] Temp = new int[1];
        char[] InputChar = new char[1];
        int InQueueSize;
        char Char;

        // This is the success value for the two paths that do not read.
        error = 0;
        if (!(timing.OutPortOpen)) {
            return error;
        }
        if (!(OptoCommandReady == 1)) {
            // From here on, any port failure returns 1. A partly built frame stays in OptoCommand
            // with BuildingOptoCommand still set, so the next call carries on with it.
            error = 1;
            if (Measurement.RS232AOBJ.Error_In_Queue_Size(SUPPARM.OutPort, Temp) == 1) {
                return error;
            }
            InQueueSize = Temp[0];
            // The condition is checked again after every character, so reading stops exactly when
            // a frame completes.
            while ((InQueueSize > 0) & !(OptoCommandReady == 1)) {
                if (Measurement.RS232AOBJ.Error_Read_RS232_Chr(SUPPARM.OutPort, InputChar) == 1) {
                    return error;
                }
                Char = InputChar[0];
                // A '>' opens a frame only when none is in progress, and anything stored before it
                // is discarded.
                if ((!(BuildingOptoCommand == 1)) & (Char == '>')) {
                    OptoCommand = ">";
                    BuildingOptoCommand = 1;
                } else if (BuildingOptoCommand == 1) {
                    // Either '.' or a carriage return ends the frame, and the terminator itself is
                    // not stored. A terminator that arrives outside a frame matches neither branch
                    // and is dropped.
                    if ((Char == '.') | (Char == '\r')) {

                        BuildingOptoCommand = 0;
                        OptoCommandReady = 1;
                    } else {
                        OptoCommand = OptoCommand + Char;
                    }
                }
                // The queue size is read again instead of being counted down, so bytes that arrive
                // during the loop are consumed too.
                if (Measurement.RS232AOBJ.Error_In_Queue_Size(SUPPARM.OutPort, Temp) == 1) {
                    return error;
                }
                InQueueSize = Temp[0];
            }
        }
        return 0;
    }

    /**
     * Turns one complete frame into one reply, but only when a frame is waiting and no earlier
     * reply is pending. A frame shorter than six characters gets N01 and a checksum mismatch gets
     * N02. An address above 33, or in 13..15 or 21..31, gets no reply at all. The first frame
     * other than 'A' sent to an address after InitOptomux gets N00. Otherwise the letter at index
     * 3 chooses the action: many letters only acknowledge, 'G'/'H'/'I' edit IOConfig, 'J'/'K' set
     * and 'L' clears control bits on 16/17/32/33, 'K'/'L'/'M'/'j' read data, and 'J'/'S' write
     * calibration, channel and acknowledge registers.
     */
    static void BuildOptoAnswer() {
        int OptoAddr;
        int NoData;
        int Data = 0;
        int I;

        // Is a non-short-circuit AND of 0/1 flags. While a reply is unsent the frame waits here,
        // and the receiver reads nothing more in the meantime.
        if ((OptoCommandReady == 1) & !(OptoAnswerReady == 1)) {
            // Is cleared before anything else, so every exit below consumes the frame, including
            // the silent returns for bad addresses.
            OptoCommandReady = 0;
            try {
                // Errors from the log file are swallowed, so a failed write never stops the reply.
                if ((SUPPARM.OptoLog == 1) & (SUPPARM.OptoFileOpen == 1)) {
                    SUPPARM.OptoFileHandle.write("Command:  " + OptoCommand);
                }
            } catch (IOException e) {
            }
            // Six characters is the shortest frame: '>', two address digits, the command letter
            // and two checksum digits.
            if (OptoCommand.length() < 6) {
                OptoAnswer = "N01" + constant.CR;
            } else if (!(Checksum(OptoCommand.substring(1, OptoCommand.length() - 2))
                    .equals(OptoCommand.substring(OptoCommand.length() - 2, OptoCommand.length())))) {
                // The checksum covers the address, the letter and the data, which is everything
                // between '>' and the last two characters. The comparison is on exact text, so the
                // received digits must match Checksum's output character for character.
                OptoAnswer = "N02" + constant.CR;
            } else {
                // The address is the two characters after '>'; for example ">11..." gives 17 and
                // ">20..." gives 32.
                OptoAddr = AsciiHex2Word(OptoCommand.substring(1, 3));
                // Out-of-range and reserved addresses return without setting OptoAnswerReady and
                // without logging. The host gets no reply and the frame is dropped.
                if (OptoAddr > 33) {
                    return;
                }
                // # Check illegal addresses
                if (((OptoAddr == 13) | (OptoAddr == 14) | (OptoAddr == 15) | (OptoAddr >= 21) & (OptoAddr <= 31))) {
                    return;
                }

                // 'A' is accepted in any state and marks the address as powered up. It is tested
                // before the power-up check, so it is the one command that works first.
                if (OptoCommand.charAt(3) == 'A') {
                    ProtocolRec.PowerUpClear[OptoAddr] = 1;
                    OptoAnswer = "A" + constant.CR;
                } else if (ProtocolRec.PowerUpClear[OptoAddr] != 1) {
                    OptoAnswer = "N00" + constant.CR;
                    ProtocolRec.PowerUpClear[OptoAddr] = 1;
                } else {
                    // At this point the address is legal and armed, and the letter decides the
                    // action.
                    switch (OptoCommand.charAt(3)) {
                        // The letters from here through 'V' are acknowledged with a bare A for any
                        // legal address and change no state.
                        case 'E':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'T':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'D':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'B':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'C':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'k':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'm':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'n':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'N':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'Y':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        case 'V':
                            OptoAnswer = "A" + constant.CR;
                            break;
                        // Answers with a fixed payload per address group. The last two characters
                        // of each payload are the Checksum of the two before them ('0'+'1' = 97 =
                        // 0x61, '0'+'0' = 96 = 0x60), so changing a payload also means recomputing
                        // its checksum.
                        case 'F':
                            switch (OptoAddr) {
                                case 1:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 2:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 3:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 4:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 5:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 6:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 7:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 8:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 9:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 10:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 11:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 12:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 18:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 19:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 20:
                                    OptoAnswer = "A0161" + constant.CR;
                                    break;
                                case 16:
                                    OptoAnswer = "A0060" + constant.CR;
                                    break;
                                case 17:
                                    OptoAnswer = "A0060" + constant.CR;
                                    break;
                                case 32:
                                    OptoAnswer = "A0060" + constant.CR;
                                    break;
                                case 33:
                                    OptoAnswer = "A0060" + constant.CR;
                                    break;
                                // Any other address, such as 0, is refused with N01.
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Writes IOConfig from the data digits between the letter and the
                        // checksum, keeping the upper bits that shorter data does not cover. For
                        // example, with IOConfig 0x1234 and the two data digits "AB" (a frame of
                        // length 8), the result is (0x1234 & 0xFF00) | 0xAB = 0x12AB. A frame with
                        // no data sets all sixteen bits.
                        case 'G':
                            // The acknowledgment is set first and is overwritten with N01 when the
                            // data is not between zero and four digits long; in that case IOConfig
                            // is not changed.
                            OptoAnswer = "A" + constant.CR;
                            // The frame length minus six is the number of data digits, so lengths
                            // 6..10 mean zero to four digits.
                            switch (OptoCommand.length()) {
                                case 6:
                                    IOConfig[OptoAddr] = 65535; // $FFFF;
                                    break;
                                case 7:
                                    IOConfig[OptoAddr] = (IOConfig[OptoAddr] & // !$000F
                                            0xFFF0)
                                            | AsciiHex2Word(OptoCommand.substring(4, 5));
                                    break;
                                case 8:
                                    IOConfig[OptoAddr] = (IOConfig[OptoAddr] & // !$00FF
                                            0xFF00)
                                            | AsciiHex2Word(OptoCommand.substring(4, 6));
                                    break;
                                case 9:
                                    IOConfig[OptoAddr] = (IOConfig[OptoAddr] & // !$0FFF
                                            0xF000)
                                            | AsciiHex2Word(OptoCommand.substring(4, 7));
                                    break;
                                case 10:
                                    // Four digits replace the whole word.
                                    IOConfig[OptoAddr] = AsciiHex2Word(OptoCommand.substring(4, 8));
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Clears the IOConfig bits given by one to four data digits; for example
                        // 0x12AB with data "0F" becomes 0x12A0. A frame with no data clears the
                        // whole word.
                        case 'H':
                            OptoAnswer = "A" + constant.CR;
                            // Lengths 7..10 share one expression because the substring always
                            // spans exactly the data digits. Any other length is refused.
                            switch (OptoCommand.length()) {
                                case 6:
                                    IOConfig[OptoAddr] = 0;
                                    break;
                                case 7:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            & ~AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 8:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            & ~AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 9:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            & ~AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 10:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            & ~AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Sets the IOConfig bits given by one to four data digits; for example
                        // 0x12A0 with data "5" becomes 0x12A5. A frame with no data sets the word
                        // to 0, just as 'H' does.
                        case 'I':
                            OptoAnswer = "A" + constant.CR;
                            switch (OptoCommand.length()) {
                                case 6:
                                    IOConfig[OptoAddr] = 0;
                                    break;
                                case 7:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            | AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 8:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            | AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 9:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            | AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                case 10:
                                    IOConfig[OptoAddr] = IOConfig[OptoAddr]
                                            | AsciiHex2Word(OptoCommand.substring(4, OptoCommand.length() - 2));
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Writes values chosen by a positions word. Address 18 stores calibration
                        // and scaling, 19 stores channel registers and acknowledge clears, 20
                        // stores acknowledge clears, 17/33 set mode and calibration flags, and
                        // 16/32 set averaging and the requested channel. Unlike 'K' and 'L', 'J'
                        // on 17/33 and 16/32 also switches off each feature whose position bit is
                        // clear.
                        case 'J':
                            // This is a placeholder; every branch below replaces it with a
                            // complete reply.
                            OptoAnswer = "A";
                            // # Get positions byte
                            if (((OptoAddr == 18) | (OptoAddr == 19) | (OptoAddr == 20))) {
                                Data = AsciiHex2Word(OptoCommand.substring(4, 8));
                            } else {
                                // On other addresses, all digits before the checksum form the
                                // positions word, and having no digits selects every position.
                                if (OptoCommand.length() == 6) {
                                    Data = 65535; // $FFFF;
                                } else {
                                    // 4 + length - 6 ends two characters before the end of the
                                    // frame, which is just before the checksum.
                                    Data = AsciiHex2Word(OptoCommand.substring(4, 4 + OptoCommand.length() - 6));
                                }
                            }

                            // All selected positions share the one value v. For example v = 0x400
                            // = 1024 gives 1024 / 40.96 = 25 for the O2 fields and 1024 / 409.6 =
                            // 2.5 for the CO2, VOC and VOC-scale fields.
                            if (OptoAddr == 18) {
                                // # Calibrate values
                                if ((Data & constant.Bit[3]) != 0) {
                                    // CO2, VOC and the VOC scale use 409.6 counts per unit and the
                                    // O2 fields use 40.96, the inverse of the scaling 'K' and 'L'
                                    // apply when reading them back.
                                    ProtocolRec.CalValCO2 = AsciiHex2Word(OptoCommand.substring(8, 11)) / 409.6;
                                }
                                if ((Data & constant.Bit[4]) != 0) {
                                    ProtocolRec.CalValO2 = AsciiHex2Word(OptoCommand.substring(8, 11)) / 40.96;
                                }
                                if ((Data & constant.Bit[5]) != 0) {
                                    ProtocolRec.CalValVOC = AsciiHex2Word(OptoCommand.substring(8, 11)) / 409.6;
                                }
                                if ((Data & constant.Bit[7]) != 0) {
                                    ProtocolRec.O2LoScale = AsciiHex2Word(OptoCommand.substring(8, 11)) / 40.96;
                                }
                                if ((Data & constant.Bit[8]) != 0) {
                                    ProtocolRec.O2HiScale = AsciiHex2Word(OptoCommand.substring(8, 11))
                                            / 40.96;
                                    System.out.println(
                                            "A,Optomux,O2HiScale:" + ProtocolRec.O2HiScale + " OptoCommand:" + OptoCommand);
                                }
                                if ((Data & constant.Bit[9]) != 0) {
                                    ProtocolRec.VOCHiScale = AsciiHex2Word(OptoCommand.substring(8, 11)) / 409.6;
                                    System.out.println("A,Optomux,VOCHiScale:" + ProtocolRec.VOCHiScale + " OptoCommand:"
                                            + OptoCommand);
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else if (OptoAddr == 19) {
                                NoData = AsciiHex2Word(OptoCommand.substring(8, 11));
                                if ((Data & constant.Bit[1]) != 0) {
                                    OptomuxChannelRegs[1] = NoData;
                                    // Is raised each time a channel register is written through
                                    // the protocol.
                                    Splice.UpdateChannels = 1;
                                }
                                if ((Data & constant.Bit[2]) != 0) {
                                    OptomuxChannelRegs[2] = NoData;
                                    Splice.UpdateChannels = 1;
                                }
                                if ((Data & constant.Bit[3]) != 0) {
                                    OptomuxChannelRegs[3] = NoData;
                                    Splice.UpdateChannels = 1;
                                }
                                if ((Data & constant.Bit[12]) != 0) {
                                    // ANDing with the complement removes exactly the bits set in
                                    // the value; for example 0x00F & ~0x005 = 0x00A.
                                    ChangeCodeAck[1] = (ChangeCodeAck[1] & ~NoData);
                                }
                                if ((Data & constant.Bit[13]) != 0) {
                                    ChangeCodeAck[2] = (ChangeCodeAck[2] & ~NoData);
                                }
                                if ((Data & constant.Bit[14]) != 0) {
                                    ChangeCodeAck[3] = (ChangeCodeAck[3] & ~NoData);
                                }
                                if ((Data & constant.Bit[15]) != 0) {
                                    ChangeCodeAck[5] = (ChangeCodeAck[5] & ~NoData);
                                }
                                if ((Data & constant.Bit[16]) != 0) {
                                    ChangeCodeAck[6] = (ChangeCodeAck[6] & ~NoData);
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else if (OptoAddr == 20) {
                                NoData = AsciiHex2Word(OptoCommand.substring(8, 11));
                                if ((Data & constant.Bit[1]) != 0) {
                                    ChangeCodeAck[7] = (ChangeCodeAck[7] & ~NoData);
                                }
                                if ((Data & constant.Bit[2]) != 0) {
                                    ChangeCodeAck[9] = (ChangeCodeAck[9] & ~NoData);
                                }
                                if ((Data & constant.Bit[3]) != 0) {
                                    ChangeCodeAck[10] = (ChangeCodeAck[10] & ~NoData);
                                }
                                if ((Data & constant.Bit[4]) != 0) {
                                    ChangeCodeAck[11] = (ChangeCodeAck[11] & ~NoData);
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else if ((OptoAddr == 17) | (OptoAddr == 33)) {
                                if ((Data & constant.Bit[1]) != 0) {
                                    SUPPARM.AutoMode = 1;
                                } else {
                                    SUPPARM.AutoMode = 0;
                                }
                                System.out.println("C,Optomux,AutoMode:" + SUPPARM.AutoMode + " OptoAddr:" + OptoAddr);
                                // AutoMode is updated first, so a word that selects both positions
                                // turns AutoMode on and therefore does not start calibration,
                                // although CalFinished is still reset.
                                if ((Data & constant.Bit[2]) != 0) {
                                    // CalFinished is reset only when no calibration is running, so
                                    // repeating the request during a run leaves it unchanged.
                                    if (ProtocolRec.Calibration != 1) {
                                        ProtocolRec.CalFinished = 0;
                                    }

                                    // A calibration can only start while AutoMode is off.
                                    if (SUPPARM.AutoMode != 1) {
                                        ProtocolRec.Calibration = 1;
                                    }
                                } else {
                                    ProtocolRec.Calibration = 0;
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else if ((OptoAddr == 16) | (OptoAddr == 32)) {
                                if (!((SUPPARM.AutoMode == 1) | (SUPPARM.ForcedAutoMode == 1))) {
                                    // Starting averaging empties the totals, so the average covers
                                    // only the samples that arrive after this command.
                                    if ((Data & constant.Bit[16]) != 0) {
                                        ProtocolRec.Averaging = 1;
                                        O2Sum = 0;
                                        CO2Sum = 0;
                                        VOCSum = 0;
                                        NoInSum = 0;
                                    } else {
                                        ProtocolRec.Averaging = 0;
                                    }
                                    // Only the low six bits form the channel number, 0..63. For
                                    // example a word of 0x0025 requests channel 37 and 0x0045
                                    // requests channel 5.
                                    ProtocolRec.RequestChannel = (Data & 0x3f);
                                    System.out.println("OPTOMUX,C,ProtocolRec.RequestChannel:" + ProtocolRec.RequestChannel);
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else {
                                OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Sets control bits on 16/17/32/33. On other addresses it reads the values
                        // chosen by the positions word, emitting three hex digits per selected
                        // position from position 16 down to 1, and then the reply's checksum.
                        case 'K':
                            OptoAnswer = "A";
                            // # Get positions byte
                            if ((((OptoAddr == 16) | (OptoAddr == 17) | (OptoAddr == 32) | (OptoAddr == 33))
                                    & (OptoCommand.length() == 6))) {
                                // On a control address, a frame with no data selects every
                                // position.
                                Data = 65535; // $FFFF;
                            } else {
                                Data = AsciiHex2Word(OptoCommand.substring(4, 4 + OptoCommand.length() - 6));
                            }

                            // Here position 1 only turns AutoMode on and position 2 only requests
                            // calibration; clearing is left to 'L'. The log line shows the
                            // resulting mode and the positions word.
                            if ((OptoAddr == 17) | (OptoAddr == 33)) {
                                if ((Data & constant.Bit[1]) != 0) {
                                    SUPPARM.AutoMode = 1;
                                }
                                System.out.println("B,Optomux,AutoMode:" + SUPPARM.AutoMode + " OptoAddr:" + OptoAddr
                                        + " Positions:" + Data);
                                if ((Data & constant.Bit[2]) != 0) {
                                    if (ProtocolRec.Calibration != 1) {
                                        ProtocolRec.CalFinished = 0;
                                    }
                                    if (SUPPARM.AutoMode != 1) {
                                        ProtocolRec.Calibration = 1;
                                    }
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else if ((OptoAddr == 16) | (OptoAddr == 32)) {

                                // Uses the same guard as 'J', so nothing changes while either auto
                                // mode is on. Averaging is only switched on here, never off, while
                                // the requested channel is always replaced by the low six bits.
                                if (!((SUPPARM.AutoMode == 1) | (SUPPARM.ForcedAutoMode == 1))) {
                                    if ((Data & constant.Bit[16]) != 0) {
                                        ProtocolRec.Averaging = 1;
                                        O2Sum = 0;
                                        CO2Sum = 0;
                                        VOCSum = 0;
                                        NoInSum = 0;
                                    }
                                    ProtocolRec.RequestChannel = (Data & 0x3f);
                                    System.out
                                            .println("OPTOMUX,B,ProtocolRec.RequestChannel:" + ProtocolRec.RequestChannel);
                                }
                                OptoAnswer = "A" + constant.CR;
                            } else {
                                // Addresses 1..12 have no readable data under 'K'. Each selected
                                // position yields "???", and a checksum is still appended.
                                if ((OptoAddr >= 1) & (OptoAddr <= 12)) {
                                    // Counting down puts position 16 first in the reply.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            OptoAnswer = OptoAnswer + "???";
                                        }
                                    }
                                    OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                            + constant.CR;
                                } else if (OptoAddr == 18) {
                                    // Address 18 returns calibration and scale values as three
                                    // digits, multiplying by the inverse of the divisors 'J' uses.
                                    // For example CalValO2 = 20.95 gives round(4096 * 0.2095) =
                                    // 858 = 0x35A. A value that reaches 4096 counts, such as
                                    // O2HiScale = 100, wraps to zero because only three digits are
                                    // kept.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 3:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, (int) Math
                                                            .round(4096.0 * (ProtocolRec.CalValCO2 / 10.0)));
                                                    break;
                                                case 4:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, (int) Math
                                                            .round(4096.0 * (ProtocolRec.CalValO2 / 100.0)));
                                                    break;
                                                case 5:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, (int) Math
                                                            .round(409.6 * ProtocolRec.CalValVOC));
                                                    break;
                                                case 7:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, (int) Math
                                                            .round(4096.0 * (ProtocolRec.O2LoScale / 100.0)));
                                                    break;
                                                case 8:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, (int) Math
                                                            .round(4096.0 * (ProtocolRec.O2HiScale / 100.0)));
                                                    break;
                                                case 9:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3,
                                                            (int) Math.round(4096.0 * (ProtocolRec.VOCHiScale / 10.0)));
                                                    break;
                                                case 1:
                                                case 2:
                                                case 6:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                    OptoAnswer = OptoAnswer + "???";
                                                    break;
                                            }
                                        }
                                    }
                                    // If no position was selected, the reply is a bare A with no
                                    // checksum. Otherwise the checksum covers every character
                                    // after 'A'.
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;
                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else if (OptoAddr == 19) {
                                    // Address 19 returns the channel registers at positions 1..3
                                    // and the acknowledge masks of addresses 1, 2, 3, 5 and 6 at
                                    // positions 12..16, which is where 'J' and 'S' write them.
                                    // Positions 4..11 give "???".
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 1:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, OptomuxChannelRegs[1]);
                                                    break;
                                                case 2:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, OptomuxChannelRegs[2]);
                                                    break;
                                                case 3:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, OptomuxChannelRegs[3]);
                                                    break;
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                    OptoAnswer = OptoAnswer + "???";
                                                    break;
                                                case 12:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[1]);
                                                    break;
                                                case 13:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[2]);
                                                    break;
                                                case 14:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[3]);
                                                    break;
                                                case 15:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[5]);
                                                    break;
                                                case 16:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[6]);

                                                    break;
                                            }
                                        }
                                    }
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;

                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else if (OptoAddr == 20) {
                                    // Address 20 returns the acknowledge masks of addresses 7, 9,
                                    // 10 and 11 at positions 1..4, and "???" for the rest.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 1:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[7]);
                                                    break;
                                                case 2:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[9]);
                                                    break;
                                                case 3:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[10]);
                                                    break;
                                                case 4:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(3, ChangeCodeAck[11]);
                                                    break;
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                    OptoAnswer = OptoAnswer + "???";
                                                    break;
                                            }
                                        }
                                    }
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;

                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else {
                                    // Remaining addresses, such as 0, get N01.
                                    OptoAnswer = "N01" + constant.CR;
                                }
                            }
                            break;
                        // On gas and sensor addresses, returns four hex digits per selected
                        // position, again from position 16 down. On 17/33 and 16/32 it clears the
                        // control bits that 'K' sets.
                        case 'L': // # Send values
                            OptoAnswer = "A";
                            // # Get positions byte
                            if ((((OptoAddr == 16) | (OptoAddr == 17) | (OptoAddr == 32) | (OptoAddr == 33))
                                    & (OptoCommand.length() == 6))) {
                                Data = 65535; // $FFFF;
                            } else {
                                Data = AsciiHex2Word(OptoCommand.substring(4, 4 + OptoCommand.length() - 6));
                            }

                            // Addresses 1..3, 5..7 and 9..11 form three groups of O2, CO2 and VOC
                            // addresses. Within group g (0, 1, 2), position p reads channel 12*g +
                            // p, so address 5 at position 2 reads O2Val[14].
                            if (((OptoAddr >= 1) & (OptoAddr <= 3)) | ((OptoAddr >= 5) & (OptoAddr <= 7))
                                    | ((OptoAddr >= 9) & (OptoAddr <= 11))) {
                                for (I = 16; I >= 1; I--) {

                                    if ((Data & constant.Bit[I]) != 0) {
                                        switch (I) {
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 7:
                                            case 8:
                                            case 9:
                                            case 10:
                                            case 11:
                                            case 12:
                                                switch (OptoAddr) {
                                                    case 1:
                                                    case 5:
                                                    case 9:
                                                        // O2 is scaled so that O2LoScale gives 4096 and
                                                        // O2HiScale gives 8192. With scales 0 and 25, a
                                                        // reading of 20.95 gives round(4096 * 1.838) = 7528
                                                        // = 0x1D68.
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0
                                                                        * ((O2Val[(OptoAddr - 1) * 3 + I] - ProtocolRec.O2LoScale)
                                                                                / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1.0)));
                                                        break;
                                                    case 2:
                                                    case 6:
                                                    case 10:
                                                        // CO2 counts are 409.6 * (value + 10), so -10 gives
                                                        // 0, 0 gives 4096, and 1.5 gives round(4710.4) =
                                                        // 4710 = 0x1266.
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                                .round(409.6 * (CO2Val[(OptoAddr - 2) * 3 + I] + 10.0)));
                                                        break;
                                                    case 3:
                                                    case 7:
                                                    case 11:
                                                        // VOC is scaled so that 0 gives 4096 and VOCHiScale
                                                        // gives 8192. With the default scale of 1.25, a
                                                        // reading of 0.5 gives round(4096 * 1.4) = 5734.
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                                .round(4096.0 * (VOCVal[(OptoAddr - 3) * 3 + I] / ProtocolRec.VOCHiScale + 1.0)));
                                                        break;
                                                }
                                                // Reading a value clears its change bit for this
                                                // address only. The copy in ChangeCodeAck stays set
                                                // until the host clears it explicitly.
                                                ChangeCode[OptoAddr] = ChangeCode[OptoAddr] & ~constant.Bit[I];
                                                break;
                                            case 13:
                                            case 14:
                                                OptoAnswer = OptoAnswer + "0000"; // # Not implemented
                                                break;
                                            // Position 15 reads the live sample in slot 0 with the
                                            // same scaling and clears its change bit, which
                                            // UpdateOptoBuf sets again on every new sample.
                                            case 15:
                                                switch (OptoAddr) {
                                                    case 1:
                                                    case 5:
                                                    case 9:
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0 * ((O2Val[0] - ProtocolRec.O2LoScale)
                                                                        / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1.0)));
                                                        break;
                                                    case 2:
                                                    case 6:
                                                    case 10:
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                                .round(409.6 * (CO2Val[0] + 10.0)));
                                                        break;
                                                    case 3:
                                                    case 7:
                                                    case 11:
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0 * (VOCVal[0] / ProtocolRec.VOCHiScale + 1.0)));
                                                        break;
                                                }
                                                ChangeCode[OptoAddr] = ChangeCode[OptoAddr] & ~constant.Bit[I];
                                                break; // # ActualValue
                                            case 16:
                                                // Position 16 is handled first in the descending
                                                // loop, so the reported change mask still shows the
                                                // bits that this same reply then clears for the
                                                // values it carries.
                                                OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCode[OptoAddr]);

                                                break; // # ChangeCode

                                        }
                                    }
                                }
                                // On these addresses the checksum is appended even when no
                                // position was selected.
                                OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                        + constant.CR;
                            } else {
                                // Addresses 4, 8 and 12 each carry six temperatures and one
                                // pressure.
                                if (((OptoAddr == 4) | (OptoAddr == 8) | (OptoAddr == 12))) {
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 1:
                                                case 2:
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                            .round(4096 + 40.96 * TempVal[I + 3 * (OptoAddr - 4) / 2]));
                                                    break;
                                                case 7:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(4096 + 20.48 * PressVal[OptoAddr / 4]));
                                                    break;
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                    OptoAnswer = OptoAnswer + "0000"; // # Not implemented
                                                    break;
                                            }
                                        }
                                    }
                                    OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                            + constant.CR;
                                } else if (OptoAddr == 18) {
                                    // Address 18 returns the averaged gases, the calibration
                                    // values and the scales as four digits. The averages need at
                                    // least one sample and give "0000" otherwise.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {

                                                case 1:
                                                    if (NoInSum > 0) {
                                                        // 409.6 * sum / count + 4096 is the same CO2 scaling
                                                        // as 409.6 * (value + 10), applied here to the
                                                        // average.
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(409.6 * CO2Sum / NoInSum + 4096.0));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }
                                                    break;
                                                case 2:
                                                    if (NoInSum > 0) {
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0 * ((O2Sum / NoInSum - ProtocolRec.O2LoScale)
                                                                        / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1.0)));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }
                                                    break;
                                                case 3:
                                                    // Unlike 'K', this uses four digits, so values up to
                                                    // 65535 counts come through without wrapping.
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(409.6 * ProtocolRec.CalValCO2));
                                                    break;
                                                case 4:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(40.96 * ProtocolRec.CalValO2));
                                                    break;
                                                case 5:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(409.6 * ProtocolRec.CalValVOC));
                                                    break;
                                                case 6:
                                                    if (NoInSum > 0) {
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                                .round(4096.0 * (VOCSum / NoInSum / ProtocolRec.VOCHiScale + 1.0)));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }
                                                    break;
                                                case 7:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(4096.0 * (ProtocolRec.O2LoScale / 100.0)));
                                                    break;
                                                case 8:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(4096.0 * (ProtocolRec.O2HiScale / 100.0)));
                                                    break;
                                                case 9:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                            (int) Math.round(4096.0 * (ProtocolRec.VOCHiScale / 10.0)));
                                                    break;
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                    OptoAnswer = OptoAnswer + "0000";
                                                    break;
                                            }
                                        }
                                    }
                                    // A bare A without checksum answers a request that selected
                                    // nothing.
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;

                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else if (OptoAddr == 19) {
                                    // Address 19 returns status words. Position 4 carries the
                                    // averaging flag and current channel, position 5 the
                                    // calibration and error flags, positions 6..8 the averaged
                                    // gases, position 9 the sample count, and positions 12..16 the
                                    // acknowledge masks.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 1:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, OptomuxChannelRegs[1]);
                                                    break;
                                                case 2:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, OptomuxChannelRegs[2]);
                                                    break;
                                                case 3:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, OptomuxChannelRegs[3]);
                                                    break;
                                                case 4:
                                                    // Reports the current channel in the low six bits,
                                                    // not the requested one.
                                                    int bo = 0;
                                                    if (ProtocolRec.Averaging == 1) {
                                                        bo = bo | constant.Bit[16];
                                                    }
                                                    bo = bo | (ProtocolRec.Channel & 0x3f);
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, bo);
                                                    break;
                                                case 5:
                                                    // #  In case there is a fatal error, the error bit
                                                    // # is held on forever.
                                                    int si = 0;
                                                    // Each flag is tested on its own and ORed into its
                                                    // own position, from the timeout at position 16 down
                                                    // to AutoMode at position 1.
                                                    if (ProtocolRec.CalTimeOut == 1) {
                                                        si = si | constant.Bit[16];
                                                    }
                                                    if (ProtocolRec.CalO2Unchanged == 1) {
                                                        si = si | constant.Bit[15];
                                                    }
                                                    if (ProtocolRec.CalO2Unstable == 1) {
                                                        si = si | constant.Bit[14];
                                                    }
                                                    if (ProtocolRec.CalO2Done == 1) {
                                                        si = si | constant.Bit[13];
                                                    }
                                                    if (ProtocolRec.CalCO2Unchanged == 1) {
                                                        si = si | constant.Bit[12];
                                                    }
                                                    if (ProtocolRec.CalCO2Unstable == 1) {
                                                        si = si | constant.Bit[11];
                                                    }
                                                    if (ProtocolRec.CalCO2Done == 1) {
                                                        si = si | constant.Bit[10];
                                                    }
                                                    if (ProtocolRec.CalVOCUnchanged == 1) {
                                                        si = si | constant.Bit[9];
                                                    }
                                                    if (ProtocolRec.CalVOCUnstable == 1) {
                                                        si = si | constant.Bit[8];
                                                    }
                                                    if (ProtocolRec.CalVOCDone == 1) {
                                                        si = si | constant.Bit[7];
                                                    }
                                                    if (SUPPARM.ForcedAutoMode == 1) {
                                                        si = si | constant.Bit[6];
                                                    }
                                                    // Error1309 is reported once and then cleared unless
                                                    // FatalError1309 is set, so a non-fatal error shows
                                                    // up in a single status read. 'M' follows the same
                                                    // one-shot rule.
                                                    if (ProtocolRec.Error1309 == 1) {
                                                        si = si | constant.Bit[5];
                                                        if (ProtocolRec.FatalError1309 == 0) {
                                                            ProtocolRec.Error1309 = 0;
                                                        }
                                                        System.out.println("OPTOMUX.JAVA:ProtocolRec.Error1309 = 0");
                                                    }
                                                    if (ProtocolRec.Error1308 == 1) {
                                                        si = si | constant.Bit[4];
                                                    }
                                                    if (ProtocolRec.CalFinished == 1) {
                                                        si = si | constant.Bit[3];
                                                    }
                                                    if (ProtocolRec.Calibration == 1) {
                                                        si = si | constant.Bit[2];
                                                    }
                                                    if (SUPPARM.AutoMode == 1) {
                                                        si = si | constant.Bit[1];
                                                    }
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, si);
                                                    break;
                                                case 6:
                                                    if (NoInSum > 0) {
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4, (int) Math
                                                                .round(409.6 * CO2Sum / NoInSum + 4096.0));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }

                                                    break;
                                                case 7:
                                                    if (NoInSum > 0) {
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0 * ((O2Sum / NoInSum - ProtocolRec.O2LoScale)
                                                                        / (ProtocolRec.O2HiScale - ProtocolRec.O2LoScale) + 1.0)));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }

                                                    break;
                                                case 8:
                                                    if (NoInSum > 0) {
                                                        OptoAnswer = OptoAnswer + Word2AsciiHex(4,
                                                                (int) Math.round(4096.0 * (VOCSum / NoInSum / ProtocolRec.VOCHiScale + 1.0)));
                                                    } else {
                                                        OptoAnswer = OptoAnswer + "0000";
                                                    }

                                                    break;
                                                case 9:
                                                    // Reports NoInSum as it is. Once samples have
                                                    // arrived with averaging off, it is 1.
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, NoInSum);
                                                    break;
                                                case 10:
                                                    OptoAnswer = OptoAnswer + "0000"; // # Not implemented
                                                    break;
                                                case 11:
                                                    OptoAnswer = OptoAnswer + "0000"; // # Not implemented
                                                    break;
                                                case 12:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[1]);
                                                    break;
                                                case 13:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[2]);
                                                    break;
                                                case 14:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[3]);
                                                    break;
                                                case 15:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[5]);
                                                    break;
                                                case 16:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[6]);

                                                    break;
                                            }
                                        }
                                    }
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;

                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else if (OptoAddr == 20) {
                                    // Address 20 reads the same acknowledge masks as under 'K',
                                    // but as four digits and with "0000" for unused positions.
                                    for (I = 16; I >= 1; I--) {

                                        if ((Data & constant.Bit[I]) != 0) {
                                            switch (I) {
                                                case 1:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[7]);
                                                    break;
                                                case 2:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[9]);
                                                    break;
                                                case 3:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[10]);
                                                    break;
                                                case 4:
                                                    OptoAnswer = OptoAnswer + Word2AsciiHex(4, ChangeCodeAck[11]);
                                                    break;
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                    OptoAnswer = OptoAnswer + "0000";
                                                    break;
                                            }
                                        }
                                    }
                                    if (OptoAnswer.length() > 1) {
                                        OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                                + constant.CR;

                                    } else {
                                        OptoAnswer = "A" + constant.CR;
                                    }
                                } else if ((OptoAddr == 17) | (OptoAddr == 33)) {

                                    // On addresses 17 and 33, 'L' undoes what 'K' sets: position 1
                                    // turns AutoMode off and position 2 cancels calibration,
                                    // without the auto-mode guard.
                                    if ((Data & constant.Bit[1]) != 0) {

                                        SUPPARM.AutoMode = 0;
                                    }
                                    System.out.println("A,Optomux,AutoMode:" + SUPPARM.AutoMode + " OptoAddr:" + OptoAddr);

                                    if ((Data & constant.Bit[2]) != 0) {
                                        ProtocolRec.Calibration = 0;

                                    }
                                    OptoAnswer = "A" + constant.CR;

                                } else if ((OptoAddr == 16) | (OptoAddr == 32)) {
                                    // Uses the same guard as 'J' and 'K'. Position 16 switches
                                    // averaging off and leaves the totals as they are.
                                    if (!((SUPPARM.AutoMode == 1) | (SUPPARM.ForcedAutoMode == 1))) {
                                        if ((Data & constant.Bit[16]) != 0) {
                                            ProtocolRec.Averaging = 0;

                                        }

                                        // Removes the selected low bits from the current channel.
                                        // With Channel 5 and positions 0x0004 the request becomes
                                        // 5 & ~4 = 1. With no data, every low bit is removed, so
                                        // the request becomes 0 for any channel up to 63.
                                        ProtocolRec.RequestChannel = (ProtocolRec.Channel
                                                & ~(Data & 0x3f));

                                        System.out.println("OPTOMUX,ProtocolRec.RequestChannel:" + ProtocolRec.RequestChannel);
                                    }
                                    OptoAnswer = "A" + constant.CR;

                                } else {
                                    OptoAnswer = "N01" + constant.CR;
                                }
                            }
                            break;
                        // Returns one four-digit status word with its checksum. On 16/32 it holds
                        // the averaging flag and current channel, as 'L' position 4 on address 19
                        // does. On 17/33 it holds the calibration and error flags, as 'L' position
                        // 5 does, including the one-shot clearing of Error1309.
                        case 'M':
                            if ((OptoAddr == 16) | (OptoAddr == 32)) {
                                Data = 0;
                                if (ProtocolRec.Averaging == 1) {
                                    Data = Data | constant.Bit[16];
                                }
                                Data = Data | (ProtocolRec.Channel & 0x3f);

                            } else if ((OptoAddr == 17) | (OptoAddr == 33)) {
                                Data = 0;
                                if (ProtocolRec.CalTimeOut == 1) {
                                    Data = Data | constant.Bit[16];
                                }

                                if (ProtocolRec.CalO2Unchanged == 1) {
                                    Data = Data | constant.Bit[15];
                                }

                                if (ProtocolRec.CalO2Unstable == 1) {
                                    Data = Data | constant.Bit[14];
                                }

                                if (ProtocolRec.CalO2Done == 1) {
                                    Data = Data | constant.Bit[13];
                                }

                                if (ProtocolRec.CalCO2Unchanged == 1) {
                                    Data = Data | constant.Bit[12];
                                }

                                if (ProtocolRec.CalCO2Unstable == 1) {
                                    Data = Data | constant.Bit[11];
                                }

                                if (ProtocolRec.CalCO2Done == 1) {
                                    Data = Data | constant.Bit[10];
                                }

                                if (ProtocolRec.CalVOCUnchanged == 1) {

                                    Data = Data | constant.Bit[9];
                                }

                                if (ProtocolRec.CalVOCUnstable == 1) {
                                    Data = Data | constant.Bit[8];
                                }

                                if (ProtocolRec.CalVOCDone == 1) {
                                    Data = Data | constant.Bit[7];
                                }

                                if (SUPPARM.ForcedAutoMode == 1) {
                                    Data = Data | constant.Bit[6];
                                }
                                if (ProtocolRec.Error1309 == 1) {
                                    Data = Data | constant.Bit[5];

                                    if (ProtocolRec.FatalError1309 == 0) {
                                        ProtocolRec.Error1309 = 0;
                                    }
                                    System.out.println("OPTOMUX.JAVA:ProtocolRec.Error1309 = 0");
                                }
                                if (ProtocolRec.Error1308 == 1) {
                                    Data = Data | constant.Bit[4];
                                }
                                if (ProtocolRec.CalFinished == 1) {
                                    Data = Data | constant.Bit[3];
                                }
                                if (ProtocolRec.Calibration == 1) {
                                    Data = Data | constant.Bit[2];
                                }
                                if (SUPPARM.AutoMode == 1) {

                                    Data = Data | constant.Bit[1];

                                }
                            }

                            // Only these four addresses get a status word; the others are refused.
                            if ((OptoAddr == 16) | (OptoAddr == 17) | (OptoAddr == 32) | (OptoAddr == 33)) {
                                // The checksum covers the four status digits.
                                OptoAnswer = "A" + Word2AsciiHex(4, Data);
                                OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                        + constant.CR;
                            } else {
                                OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Sends fixed replies. The first group's payload ends in the Checksum of
                        // the eight zeros before it: 8 * 48 = 384, which is 0x180 and so 0x80
                        // modulo 256.
                        case 'O':
                        case 'P':
                            switch (OptoAddr) {
                                case 1:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 2:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 3:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 4:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 5:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 6:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 7:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 8:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 9:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 10:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 11:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 12:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 18:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 19:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 20:
                                    OptoAnswer = "A0000000080" + constant.CR;
                                    break;
                                case 16:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 17:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 32:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 33:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Sends fixed replies. Here the control addresses get "0000" followed by
                        // its checksum, 4 * 48 = 192 = 0xC0, and the other addresses get a bare A.
                        case 'Q':
                        case 'R':
                            switch (OptoAddr) {
                                case 1:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 2:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 3:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 4:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 5:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 6:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 7:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 8:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 9:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 10:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 11:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 12:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 18:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 19:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 20:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 16:
                                    OptoAnswer = "A0000C0" + constant.CR;
                                    break;
                                case 17:
                                    OptoAnswer = "A0000C0" + constant.CR;
                                    break;
                                case 32:
                                    OptoAnswer = "A0000C0" + constant.CR;
                                    break;
                                case 33:
                                    OptoAnswer = "A0000C0" + constant.CR;
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Writes several values in one frame. Four position digits at 4..8 are
                        // followed by one three-digit field per selected position, packed from
                        // index 8 in descending position order. Ignored positions that have a case
                        // below still move past their field, so the fields after them stay
                        // aligned.
                        case 'S':
                            if (OptoAddr == 18) {
                                OptoAnswer = "A" + constant.CR;
                                Data = AsciiHex2Word(OptoCommand.substring(4, 8));
                                // NoData is the read offset of the next field, not a count of
                                // values.
                                NoData = 8;
                                // Stops at position 3 because positions 1 and 2 carry nothing on
                                // this address. For example, with positions 8 and 4 selected,
                                // O2HiScale is read from 8..11 and CalValO2 from 11..14.
                                for (I = 16; I >= 3; I--) {
                                    switch (I) {
                                        case 3:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.CalValCO2 = AsciiHex2Word(OptoCommand.substring(NoData, NoData + 3))
                                                        / 409.6;
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 4:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.CalValO2 = AsciiHex2Word(OptoCommand.substring(NoData, NoData + 3)) / 40.96;
                                                NoData = NoData + 3;

                                            }
                                            break;
                                        case 5:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.CalValVOC = AsciiHex2Word(OptoCommand.substring(NoData, NoData + 3)) / 409.6;
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 7:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.O2LoScale = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) / 40.96;
                                                NoData = NoData + 3;

                                            }
                                            break;
                                        case 8:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.O2HiScale = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) / 40.96;
                                                System.out.println("B,Optomux,O2HiScale:" + ProtocolRec.O2HiScale
                                                        + " OptoCommand:" + OptoCommand);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 9:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ProtocolRec.VOCHiScale = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) / 409.6;
                                                System.out.println("B,Optomux,VOCHiScale:" + ProtocolRec.VOCHiScale
                                                        + " OptoCommand:" + OptoCommand);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                // Skips the field of a position that stores nothing
                                                // here.
                                                NoData = NoData + 3;
                                            }
                                            break;

                                    }
                                }
                            } else if (OptoAddr == 19) {
                                // Uses the same targets as 'J' on address 19, but every selected
                                // position has its own field, and each acknowledge mask is ANDed
                                // with the complement of its own field.
                                OptoAnswer = "A" + constant.CR;
                                Data = AsciiHex2Word(OptoCommand.substring(4, 8));
                                NoData = 8;
                                for (I = 16; I >= 1; I--) {
                                    switch (I) {
                                        case 1:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                OptomuxChannelRegs[1] = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3));
                                                NoData = NoData + 3;
                                                Splice.UpdateChannels = 1;
                                            }
                                            break;
                                        case 2:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                OptomuxChannelRegs[2] = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3));
                                                NoData = NoData + 3;
                                                Splice.UpdateChannels = 1;
                                            }
                                            break;
                                        case 3:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                OptomuxChannelRegs[3] = AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3));
                                                NoData = NoData + 3;
                                                Splice.UpdateChannels = 1;

                                            }
                                            break;
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 12:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[1] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[1]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 13:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[2] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[2]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 14:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[3] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[3]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 15:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[5] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[5]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 16:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[6] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[6]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                    }
                                }
                            } else if (OptoAddr == 20) {
                                // Address 20 clears the acknowledge masks of addresses 7, 9, 10
                                // and 11 from positions 1..4, each with its own field, and skips
                                // the fields of higher positions.
                                OptoAnswer = "A" + constant.CR;
                                Data = AsciiHex2Word(OptoCommand.substring(4, 8));
                                NoData = 8;
                                for (I = 16; I >= 1; I--) {
                                    switch (I) {
                                        case 1:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[7] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[7]);
                                                NoData = NoData + 3;

                                            }
                                            break;
                                        case 2:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[9] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[9]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 3:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[10] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[10]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 4:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                ChangeCodeAck[11] = (~AsciiHex2Word(OptoCommand.substring(NoData,
                                                        NoData + 3)) & ChangeCodeAck[11]);
                                                NoData = NoData + 3;
                                            }
                                            break;
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                            if ((Data & constant.Bit[I]) != 0) {
                                                NoData = NoData + 3;
                                            }
                                            break;
                                    }
                                }
                            } else if ((OptoAddr == 16) | (OptoAddr == 17) | (OptoAddr == 32) | (OptoAddr == 33)) {
                                // Accepted on the control addresses but changes nothing.
                                OptoAnswer = "A" + constant.CR;

                            } else {
                                OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // These letters are acknowledged only on the control addresses 16, 17, 32
                        // and 33 and change no state.
                        case 'U':
                        case 'Z':
                        case 'l':
                            switch (OptoAddr) {
                                case 17:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 33:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 16:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 32:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // These letters also acknowledge only the four control addresses, without
                        // any effect.
                        case 'a':
                        case 'c':
                        case 'g':
                        case 'h':
                        case 'b':
                            switch (OptoAddr) {
                                case 16:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 17:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 32:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                case 33:
                                    OptoAnswer = "A" + constant.CR;
                                    break;
                                default:
                                    OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Reads back the IOConfig word as four hex digits with a checksum for
                        // addresses 1..12, 16..20, 32 and 33. Of the addresses that pass the
                        // earlier checks, only 0 is left out and gets N01.
                        case 'j':
                            if ((((OptoAddr >= 1) & (OptoAddr <= 12)) | (OptoAddr == 16) | (OptoAddr == 17)
                                    | (OptoAddr == 18) | (OptoAddr == 19) | (OptoAddr == 20) | (OptoAddr == 32)
                                    | (OptoAddr == 33))) {
                                OptoAnswer = "A" + Word2AsciiHex(4, IOConfig[OptoAddr]);
                                OptoAnswer = OptoAnswer + Checksum(OptoAnswer.substring(1, OptoAnswer.length()))
                                        + constant.CR;
                            } else {
                                OptoAnswer = "N01" + constant.CR;
                            }
                            break;
                        // Unknown letters are refused with N01, but only after the power-up check
                        // has passed.
                        default:
                            OptoAnswer = "N01" + constant.CR;
                    }
                }
            }
            // Is set on every path that reaches this point, including N01 and N02, so every frame
            // gets exactly one reply except those with an out-of-range or reserved address.
            OptoAnswerReady = 1;
            try {
                // Logs the reply text, including its carriage return, when logging is enabled and
                // the file is open.
                if ((SUPPARM.OptoLog == 1) & (SUPPARM.OptoFileOpen == 1)) {
                    SUPPARM.OptoFileHandle.write("Response:  " + OptoAnswer);
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sends the pending reply once RS232A.ReadyForSend reports the port ready, and returns 1 only
     * when the send fails. If the port is not ready, the reply stays pending and is tried again on
     * the next call. Once a send has been attempted the reply is dropped, even on failure, and is
     * never sent again.
     */
    static int Error_SendOptoAnswer() {
        int error;

        error = 0;
        // While the port is closed, it returns success and leaves any reply pending.
        if (!(timing.OutPortOpen)) {
            return error;
        }
        // The non-short-circuit & means ReadyForSend is queried even when no reply is pending.
        if ((OptoAnswerReady == 1) & (RS232A.ReadyForSend(SUPPARM.OutPort) == 1)) {
            if (Measurement.RS232AOBJ.Error_Send_RS232_String(SUPPARM.OutPort, OptoAnswer) == 1) {
                error = 1;
            }
            OptoAnswerReady = 0;
        }
        return error;
    }

    /**
     * Runs one polling step: receive, then build, then send, so a frame completed in this call can
     * be answered in the same call. The error results are not acted on, so a failure only shows up
     * as a frame not completed or a reply not sent.
     */
    static void OptoHandler() {

        if (Error_ReceiveOptoCommand() == 1) {
        }
        BuildOptoAnswer();
        if (Error_SendOptoAnswer() == 1) {
        }
    }

    /**
     * Stores a channel's gas values and marks them changed, in both ChangeCode and ChangeCodeAck,
     * for the three gas addresses that serve that channel. Channel n from 1 to 36 maps to position
     * ((n-1) % 12) + 1 of addresses chip, chip+1 and chip+2, where chip = ((n-1)/12)*4 + 1. For
     * example, channel 14 gives position 2 on addresses 5, 6 and 7, which is where 'L' reads
     * O2Val[14], CO2Val[14] and VOCVal[14].
     */
    static void UpdateOptoBuf(int Channel, double O2Value, double CO2Value, double VOCValue) {

        O2Val[Channel] = O2Value;
        CO2Val[Channel] = CO2Value;
        VOCVal[Channel] = VOCValue;
        // Slot 0 is the live sample, which 'L' reads at position 15 on all nine gas addresses, so
        // that bit is raised on each of them.
        if (Channel == 0) {
            for (I = 0; I <= 2; I++) {

                ChangeCode[4 * I + 1] = ChangeCode[4 * I + 1] | constant.Bit[15];
                ChangeCode[4 * I + 2] = ChangeCode[4 * I + 2] | constant.Bit[15];
                ChangeCode[4 * I + 3] = ChangeCode[4 * I + 3] | constant.Bit[15];
                ChangeCodeAck[4 * I + 1] = ChangeCodeAck[4 * I + 1] | constant.Bit[15];
                ChangeCodeAck[4 * I + 2] = ChangeCodeAck[4 * I + 2] | constant.Bit[15];
                ChangeCodeAck[4 * I + 3] = ChangeCodeAck[4 * I + 3] | constant.Bit[15];
            }
        } else {
            // Worked numbers: channel 36 gives position 12 on addresses 9, 10 and 11, and channel
            // 13 gives position 1 on addresses 5, 6 and 7.
            int bit = ((Channel - 1) % 12) + 1;
            int chip = ((Channel - 1) / 12) * 4 + 1;
            ChangeCode[chip] = ChangeCode[chip] | constant.Bit[bit];
            ChangeCode[chip + 1] = ChangeCode[chip + 1] | constant.Bit[bit];
            ChangeCode[chip + 2] = ChangeCode[chip + 2] | constant.Bit[bit];
            ChangeCodeAck[chip] = ChangeCodeAck[chip] | constant.Bit[bit];
            ChangeCodeAck[chip + 1] = ChangeCodeAck[chip + 1] | constant.Bit[bit];
            ChangeCodeAck[chip + 2] = ChangeCodeAck[chip + 2] | constant.Bit[bit];
        }
    }

    /**
     * Adds a gas sample to the totals for the current channel. With averaging on it accumulates;
     * otherwise it replaces them, so NoInSum is 1 and the average is just the latest sample. Each
     * sample is also stored raw in slot 0 and flagged at position 15, so the host can read the
     * live value apart from the average.
     */
    static void UpdateOptoGas(double O2Value, double CO2Value, double VOCValue) {

        if (!(ProtocolRec.Averaging == 1)) {
            O2Sum = O2Value;
            CO2Sum = CO2Value;
            VOCSum = VOCValue;
            NoInSum = 1;
        } else {
            O2Sum = O2Sum + O2Value;
            CO2Sum = CO2Sum + CO2Value;
            VOCSum = VOCSum + VOCValue;
            NoInSum = NoInSum + 1;
        }
        UpdateOptoBuf(0, O2Value, CO2Value, VOCValue);
    }

    /**
     * Writes the average O2, CO2 and VOC into the first three elements of Values; for example,
     * totals of 41.9, 3.0 and 1.0 over 2 samples give 20.95, 1.5 and 0.5. With no samples it
     * writes -100, -10 and -10, the same unset values InitOptomux puts in the buffers.
     */
    static void ReadOptoGas(double[] Values) {
        if (NoInSum > 0) {
            Values[0] = O2Sum / NoInSum;
            Values[1] = CO2Sum / NoInSum;
            Values[2] = VOCSum / NoInSum;
        } else {
            Values[0] = -100;
            Values[1] = -10;
            Values[2] = -10;
        }
    }

    /**
     * Copies one channel's stored values into the first three elements of Values, using 0 for the
     * live sample or 1..36 for a channel.
     */
    static void ReadOptoBuf(int Channel, double[] Values) {
        Values[0] = O2Val[Channel];
        Values[1] = CO2Val[Channel];
        Values[2] = VOCVal[Channel];
    }

    /**
     * Closes the current channel before switching. Its average, or the unset values if it has no
     * samples, is stored in that channel's slot with change bits raised; then ProtocolRec.Channel
     * becomes NewChannel and the totals restart. It has to run before the first sample of the new
     * channel arrives, or that sample is counted in the old channel's average.
     */
    static void OptoUpdateBufAndChangeChannel(int NewChannel) {
        double O2Value = 0;
        double CO2Value = 0;

        double VOCValue = 0;
        double[] Val = new double[3];

        ReadOptoGas(Val);
        O2Value = Val[0];
        CO2Value = Val[1];

        VOCValue = Val[2];
        // Relies on ProtocolRec.Channel still naming the old channel, so it must come before the
        // assignment below.
        UpdateOptoBuf(ProtocolRec.Channel, O2Value, CO2Value, VOCValue);
        ProtocolRec.Channel = NewChannel;
        // Resetting after the store means the next UpdateOptoGas starts a fresh average, even when
        // averaging is on.
        NoInSum = 0;
        O2Sum = 0;
        CO2Sum = 0;
        VOCSum = 0;
    }

    /**
     * Stores a temperature without a range check. Valid sensors are 1..18, which is the range
     * OptoTemp accepts and the 'L' reads on addresses 4, 8 and 12 cover.
     */
    static void UpdateOptoTemp(int Sensor, double Temperature) {
        TempVal[Sensor] = Temperature;
    }

    /**
     * Returns the stored temperature, or -100 for a sensor outside 1..18.
     */
    static double OptoTemp(int Sensor) {

        double temp;
        if (((Sensor > 18) | (Sensor < 1))) {
            temp = -100;
        } else {
            temp = TempVal[Sensor];
        }
        return temp;
    }

    /**
     * Stores a pressure without a range check. 'L' reads sensors 1, 2 and 3 on addresses 4, 8 and
     * 12 respectively.
     */
    static void UpdateOptoPress(int Sensor, double Press) {
        PressVal[Sensor] = Press;

    }

    /**
     * Returns the stored pressure, or -200 for a sensor outside 1..3.
     */
    static double OptoPress(int Sensor) {

        double press;
        if (((Sensor > 3) | (Sensor < 1))) {
            press = -200;
        } else {
            press = PressVal[Sensor];

        }
        return press;
    }

    /**
     * Converts between the three channel-enable registers and SUPPARM.ScanArray, whose element 0
     * is a count and elements 1..count are channel numbers. Dir 1 builds the list from the
     * registers in ascending channel order, and any other value rebuilds the registers from the
     * list. The mapping is channel = 12*(register-1) + position, so register 2 position 3 is
     * channel 15; going back, (15-1)/12+1 = 2 and (15-1)%12+1 = 3.
     */
    static void TransferOptomuxChannelRegs(int Dir) {

        int Regno, BitNo;

        if (Dir == 1) // #InformationForm to OptomuxChannelReg
        {
            // ##### !!!!!!!en av kanalerna i IfcForm skall vara enable
            if (((OptomuxChannelRegs[1] == 0) & (OptomuxChannelRegs[2] == 0) & (OptomuxChannelRegs[3] == 0))) {
                // When no channel is enabled, channel 1 is turned on so the scan list is never
                // empty.
                OptomuxChannelRegs[1] = 1;
            }
            // The count restarts at 0 and is incremented before each store, so entries fill
            // indices 1, 2, 3 and so on.
            SUPPARM.ScanArray[0] = 0;
            for (Regno = 1; Regno <= 3; Regno++) {
                for (BitNo = 1; BitNo <= 12; BitNo++) {
                    if ((OptomuxChannelRegs[Regno] & constant.Bit[BitNo]) != 0) {
                        SUPPARM.ScanArray[0]++;
                        // The channel number is narrowed to a byte; channel numbers go up to 36.
                        SUPPARM.ScanArray[SUPPARM.ScanArray[0]] = (byte) (12 * (Regno - 1) + BitNo);
                    }
                }
            }
        } else {
            // The registers are cleared first, so any channel missing from the list ends up
            // disabled.
            for (Regno = 1; Regno <= 3; Regno++) {
                OptomuxChannelRegs[Regno] = 0;
            }
            for (Regno = 1; Regno <= SUPPARM.ScanArray[0]; Regno++) {
                int RegIndex = (SUPPARM.ScanArray[Regno] - 1) / 12 + 1;
                int BitIndex = (SUPPARM.ScanArray[Regno] - 1) % 12 + 1;
                OptomuxChannelRegs[RegIndex] = OptomuxChannelRegs[RegIndex] | constant.Bit[BitIndex];

            }

        }

    }

    /**
     * Puts all protocol and buffer state back to start-up values. No frame or reply is pending,
     * every address must see an 'A' before other commands, change bits are cleared, value buffers
     * get their unset sentinels, totals are emptied, and calibration, scaling, modes, channel and
     * IOConfig receive their defaults. It also rebuilds the channel registers from
     * SUPPARM.ScanArray and sets SUPPARM.OptomuxInitialized.
     */
    static void InitOptomux() {

        ProtocolRec.Error1308 = 0;
        ProtocolRec.Error1309 = 0;
        ProtocolRec.FatalError1309 = 0;
        OptoCommand = "";
        // Loads the channel registers from the scan list in SUPPARM, so that list must already
        // hold a valid count.
        TransferOptomuxChannelRegs(0);
        OptoCommandReady = 0;
        BuildingOptoCommand = 0;
        OptoAnswer = "";
        OptoAnswerReady = 0;
        // Clearing these flags makes the first non-'A' command to each address answer N00.
        for (I = 1; I <= 20; I++) {
            ProtocolRec.PowerUpClear[I] = 0;
        }

        for (I = 1; I <= 12; I++) {
            ChangeCode[I] = 0;
        }
        for (I = 1; I <= 12; I++) {
            ChangeCodeAck[I] = 0;
        }
        // Slot 0 and channels 1..36 get the same values that ReadOptoGas reports when it has no
        // samples.
        for (I = 0; I <= 36; I++) {
            O2Val[I] = -100;
        }
        for (I = 0; I <= 36; I++) {
            CO2Val[I] = -10;
        }
        for (I = 0; I <= 36; I++) {
            VOCVal[I] = -10;
        }
        for (I = 1; I <= 18; I++) {
            TempVal[I] = -100;
        }
        for (I = 1; I <= 3; I++) {
            PressVal[I] = -200;
        }
        O2Sum = 0;
        CO2Sum = 0;
        VOCSum = 0;
        NoInSum = 0;
        ProtocolRec.CalValVOC = 0;
        ProtocolRec.CalValCO2 = 0;
        ProtocolRec.CalValO2 = 20.95;
        ProtocolRec.O2LoScale = 0;
        // O2HiScale must differ from O2LoScale because O2 reads divide by their difference. With 0
        // and 25, each O2 unit adds 4096 / 25 = 163.84 counts.
        ProtocolRec.O2HiScale = 25;
        // VOCHiScale must stay nonzero because VOC reads divide by it.
        ProtocolRec.VOCHiScale = 1.25;
        System.out.println("init Optomux,VOCHiScale:" + ProtocolRec.VOCHiScale);
        // AutoMode starts on, so changes to averaging and the requested channel through 'J', 'K'
        // and 'L' are ignored until the host turns it off through address 17 or 33.
        SUPPARM.AutoMode = 1;
        ProtocolRec.Calibration = 0;
        ProtocolRec.Averaging = 0;
        ProtocolRec.CalFinished = 0;
        ProtocolRec.CalTimeOut = 0;
        ProtocolRec.CalO2Unchanged = 0;
        ProtocolRec.CalO2Unstable = 0;
        ProtocolRec.CalO2Done = 0;
        ProtocolRec.CalCO2Unchanged = 0;
        ProtocolRec.CalCO2Unstable = 0;
        ProtocolRec.CalCO2Done = 0;
        ProtocolRec.CalVOCUnchanged = 0;
        ProtocolRec.CalVOCUnstable = 0;
        ProtocolRec.CalVOCDone = 0;
        ProtocolRec.Channel = 0;
        ProtocolRec.RequestChannel = 0;
        System.out.println("OPTOMUX,D,ProtocolRec.RequestChannel:" + ProtocolRec.RequestChannel);
        SUPPARM.OptomuxInitialized = 1;
        // Every word from 1 to 33 is zeroed before the defaults below, so the words of refused
        // addresses such as 13 to 15 stay 0.
        for (I = 1; I <= 33; I++) {
            IOConfig[I] = 0;
        }
        // The defaults for the control pairs 16/32 and 17/33 are kept equal, just as the commands
        // treat the pairs alike.
        IOConfig[16] = 32767 + 64;
        IOConfig[17] = 3;
        IOConfig[18] = 512 - 36;
        IOConfig[19] = 63495;
        IOConfig[20] = 16 - 1;
        IOConfig[32] = 32767 + 64;
        IOConfig[33] = 3;
    }

    /**
     * Rebuilds SUPPARM.ScanArray from the channel registers, enabling channel 1 if none is set.
     * This is the direction that consumes the registers written by 'J' or 'S' on address 19.
     */
    static void OptoUpdateChannelsFromIfc() {

        TransferOptomuxChannelRegs(1);
    }

    /**
     * Rebuilds the channel registers from SUPPARM.ScanArray, the same step InitOptomux runs, so
     * later 'K' or 'L' reads on address 19 show the current scan list.
     */
    static void OptoUpdateIfcFromChannels() {

        TransferOptomuxChannelRegs(0);
    }

}
