/*
 * Holds the program's settings and runtime state in static fields and keeps the settings in a
 * line-based text file named after bz6009.appName with a .CFG extension. GetDefaults fills in
 * default values when the class loads. FindAndReadSetupFile loads the file; when the file is
 * absent or fails its checks, CreateNewSetupfile deletes it, restores defaults and writes a new
 * one before a second read. Error_WriteSetup and Error_ReadSetup walk the same fields in the same
 * order, and both add every number into the shared SUM, which must equal the checksum on the last
 * line. The remaining methods format the date and time, append stamped messages to a .ERR file and
 * open a .REM file for appending.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * Every member is static and there is no instance state, so all methods share one copy of each
 * field, and a value changed anywhere is what Error_WriteSetup saves next.
 */
class SUPPARM {
    static char Color[][] = {};

    /**
     * Each label is padded with trailing spaces to 14 characters, so all four have the same
     * length.
     */
    static String[] AdaptorString = new String[]{"EGA monochrome", "EGA colour    ", "VGA monochrome", "VGA colour    "};

    /**
     * Set by OpenOptoFile to appName plus ".REM", a name relative to the working directory.
     */
    static String OptoFile;
    /**
     * OpenOptoFile opens this writer in append mode on an existing file, or on a newly created
     * one, and leaves it open after returning.
     */
    static FileWriter OptoFileHandle;
    /**
     * The static initializer starts it at 0; OpenOptoFile sets it to 1 at its end, or to 0 when
     * creating a new .REM file fails.
     */
    static int OptoFileOpen;
    static int Year;
    static int Month;
    static int Day;
    static int Hour;
    static int Minute;
    static int Second;
    static int Sec100;
    static int DayOfWeek;
    static int DetailedErrorLog;
    static int OptoLog;
    static boolean ErrorLog;
    static String IDString;
    static int ShowCalResults;
    static boolean DataFileOpen;
    static int DispBufferCreated;
    static int OptomuxInitialized;
    static int DigitThere;
    static int GasEntry;
    static int TempEntry;
    static int PressEntry;
    static int ScanPointer;
    static int RequestChannel;
    static int ActualChannel;
    static int FormerScanChannel;
    static int Channel1309;
    /**
     * Every field from here through PressDisplay is saved to and restored from the setup file,
     * together with the RS232A and Splice values named in Error_WriteSetup; MeasInProgress is
     * stored on its own line as 0 or 1.
     */
    static boolean MeasInProgress;
    /**
     * These three flags are not stored separately: they share one line as a bit mask, where
     * FileStore adds 1, DateTimeStamp adds 2 and SerialNoStamp adds 4.
     */
    static boolean FileStore;
    static boolean DateTimeStamp;
    static boolean SerialNoStamp;

    /**
     * Stored as 1 when true and 0 when false; on reading, only the value 1 gives true.
     */
    static boolean ExcelFileStore;
    /**
     * Saved as a whole number in decimal text; GetDefaults sets it to 60.
     */
    static int ExcelDataLoggingInterval;

    static int DataOutput;
    static int AutoStart;
    static int mgUnit;
    static int ALmgunit;
    static int ANmgunit;
    static int Sampling;
    static int O2Graph;
    static int CO2Graph;
    static int VOCGraph;
    /**
     * Saved as its length followed by one line per character, each holding that character's
     * numeric code; GetDefaults builds the default from bz6009.appName.
     */
    static String DataFileName;
    /**
     * Each double from here to MFSVOC, and the calibration and reference doubles below, is saved
     * as the text String.valueOf produces, spelled out one character code per line after a length
     * line, and read back through Double.valueOf.
     */
    static double BSO2;
    static double FSO2;
    static double BSCO2;
    static double FSCO2;
    static double BSVOC;
    static double MBSVOC;
    static double FSVOC;
    static double MFSVOC;
    static int SamplingTime;
    static int SetupTime;
    static int GraphicsAdaptor;
    static int Port1308;
    static int OutPort;
    static int AverTime;
    static int CalChannel;
    static double CalValO2;
    static double CalValCO2;
    static double CalValVOC;
    static double RefPress;
    static double RefTemp;
    static double CO2IntCalVal;
    static double Dewpoint;
    static double BarPressure;
    static int VOCIndex;
    /**
     * Index 0 holds how many entries follow, and indexes 1 up to that count hold the entries; only
     * those count plus one bytes are saved, and 81 slots leave room for at most 80 entries.
     */
    static byte[] ScanArray = new byte[81];
    static int ShownChannel;
    static int ShownTemp;
    static int ShownPress;
    static int PressDisplay;
    static int Exist1309;
    static int MUXIndex;
    static int ETPIndex;
    static int OldChannel1309;

    static int Error1309[] = new int[4];
    static int Warning1309[] = new int[4];
    static int Valid1309[] = new int[4];
    static int WasValid1309[] = new int[4];
    static FileWriter DataFile;

    static int ReplayMode;
    static int Recorded[] = new int[37];
    static int GraphicsMode;
    static int ForcedAutoMode;
    static int AutoMode;

    static double TimePerDiv[] = new double[37];
    /**
     * Scratch name that CreateNewSetupfile, FindAndReadSetupFile, CreateNewErrorfile,
     * WriteErrorFile and OpenOptoFile each overwrite with the file name they last built.
     */
    static String FULLNAME;
    static String EXENAME;
    /**
     * Set to appName plus ".ERR" by CreateNewErrorfile, and by WriteErrorFile before each append.
     */
    static String ErrorFile;
    /**
     * Relative path that Error_WriteSetup and Error_ReadSetup open; GetDefaults sets one of two
     * fixed names, and FindAndReadSetupFile and CreateNewSetupfile replace it with appName plus
     * ".CFG".
     */
    static String SetupFile;
    static int I, SUM, II;

    static {
        // Runs on the first use of SUPPARM with GetDefaults first, so bz6009.appName and
        // bz6009.SF6only must already hold their final values at that moment; otherwise
        // DataFileName and SetupFile take whatever those fields held earlier.
        GetDefaults();// INITIAL SETTINGS
        DigitThere = 0;
        GasEntry = 0;
        TempEntry = 0;
        PressEntry = 0;
        ReplayMode = 0;
        DataFileOpen = false;
        OptoFileOpen = 0;
        ScanPointer = 1;
        RequestChannel = 1;
        FormerScanChannel = 0;
        ActualChannel = 1;
        Channel1309 = 0;
        GraphicsMode = 0;
        Exist1309 = 0;
        OldChannel1309 = 0;
        ETPIndex = 1;
        MUXIndex = 1;
        for (I = 0; I < 3; I++) {
            Error1309[I] = 0;
            Warning1309[I] = 0;
            Valid1309[I] = 0;
            WasValid1309[I] = 0;
        }
        DispBufferCreated = 0;
        OptomuxInitialized = 0;

        ShowCalResults = 0;
        IDString = "";
        DetailedErrorLog = 0;
        ErrorLog = false;
        OptoLog = 0;
        // Printed once, when class initialization finishes.
        System.out.println("started");
    }

    /**
     * Returns the current local time as HH:MM:SS on a 24-hour clock, giving each part below 10 one
     * leading zero, so 9 hours, 5 minutes and 3 seconds give 09:05:03. Calendar.getInstance reads
     * the clock in the JVM's default time zone on each call.
     */
    public static String PCTime() {
    	Calendar cal = Calendar.getInstance();
    	String out = "";
    	// HOUR_OF_DAY runs from 0 to 23, so midnight gives 00 rather than 12.
    	int x = cal.get(Calendar.HOUR_OF_DAY);
    	String one_hour = "";
    	if (x < 10)
    		one_hour = "0" + x;
    	else
    		one_hour = x + "";
    	int y = cal.get(Calendar.MINUTE);
    	String one_minute = "";
    	if (y < 10)
    		one_minute = "0" + y;
    	else
    		one_minute = y + "";
    	int z = cal.get(Calendar.SECOND);
    	String one_second = "";
    	if (z < 10)
    		one_second = "0" + z;
    	else
    		one_second = z + "";
    	out  = one_hour + ":" +one_minute + ":" + one_second;
        return out;
    }

    /**
     * Returns the current local date as year-month-day, with a four-digit year and a two-digit
     * month and day. All three parts come from one Calendar, so they belong to the same instant.
     * WriteErrorFile puts this value in front of PCTime in each logged line.
     */
    public static String PCDate() {
    	Calendar cal  = Calendar.getInstance();
    	String out = "";
    	int k = cal.get(Calendar.YEAR);
    	String year = "";
    	// zero-pad the year to four digits
    	if (k < 1000) {
    		// A year of 42 gives 0042 through this inner test and 987 gives 0987 through the outer
    		// branch; years from 1000 upward are used as they are.
    		if (k < 100) {
    			if (k < 10)
    				year = "000" + k;
    			else
    				year = "00" + k;
    		}
    		else {
    			year = "0" + k;
    		}
    	}
    	else {
    		year = k + "";
    	}
    	// Calendar.MONTH counts January as 0, hence the plus one: January becomes 01 and December
    	// becomes 12.
    	int l = cal.get(Calendar.MONTH) + 1;
    	String month = "";
    	if (l  < 10)
    		month = "0" + l;
    	else
    		month = l + "";
    	int m = cal.get(Calendar.DAY_OF_MONTH);
    	String day = "";
    	if (m < 10)
    		day = "0" + m;
    	else
    		day = m + "";
    	out = year + "-" + month + "-"  +day;
        return out;
    }

    /**
     * Ends the JVM at once with status 1 through System.exit, so no code after a call to ABORT
     * runs; callers here use it when a setup or error file cannot be made or read.
     */
    static void ABORT(String Alarm) {
        char Temp[] = new char[Alarm.length()];
        System.exit(1);
    }

    /**
     * Resets every saved setting to its default, including the four RS232A values, and picks
     * SetupFile from bz6009.SF6only. Splice values are not touched, so a file written right
     * afterwards keeps whatever Splice holds at that time. Sampling and VOCIndex are echoed to
     * standard output.
     */
    private static void GetDefaults() {
        MeasInProgress = false;
        FileStore = false;
        DateTimeStamp = false;
        SerialNoStamp = false;
        ExcelFileStore = false;
        ExcelDataLoggingInterval = 60;
        DataOutput = 0;
        AutoStart = 0;
        mgUnit = 0;
        ALmgunit = 0;
        ANmgunit = 0;
        Sampling = 0;
        System.out.println("GetDefaults,Sampling:" + Sampling);
        O2Graph = 1;
        CO2Graph = 1;
        VOCGraph = 1;
        // With an appName of APP the result is "APP Data\log.txt", a path relative to the working
        // directory that uses a backslash separator.
        String gch = bz6009.appName;
        gch = gch + " Data";

        DataFileName = gch;
        DataFileName = DataFileName + "\\log.txt";
        // FindAndReadSetupFile and CreateNewSetupfile replace this name with appName plus ".CFG",
        // so it stands only until one of them runs.
        if (bz6009.SF6only)
            SetupFile = "BZ6010.CFG";
        else
            SetupFile = "BZ6009.CFG";
        // Default range, timing, port and calibration values; a setup file that loads without
        // error overrides every one of them.
        BSO2 = 0.0;
        FSO2 = 22.0;
        BSCO2 = 0.0;
        FSCO2 = 10.0;
        BSVOC = 0.0;
        MBSVOC = 0.0;
        FSVOC = 0.1;
        MFSVOC = 1000.0;
        SamplingTime = 30;
        SetupTime = 15;
        GraphicsAdaptor = 1;
        Port1308 = 1;
        OutPort = 2;
        RS232A.COM3ILevel = 0;
        RS232A.COM4ILevel = 0;
        RS232A.COM3Addr = 0;
        RS232A.COM4Addr = 0;
        AverTime = 1;
        CalChannel = 12;
        CalValO2 = 20.95;
        CalValCO2 = 0.0;
        CalValVOC = 0.0;
        RefPress = 101.3;
        RefTemp = 23.0;
        CO2IntCalVal = 5.0;
        Dewpoint = 20.0;
        BarPressure = 101.3;
        VOCIndex = 1;
        System.out.println("GetDefaults,VOCIndex:" + VOCIndex);
        ShownChannel = 0;
        ShownTemp = 1;
        ShownPress = 1;
        PressDisplay = 1;
        for (I = 1; I <= 3; I++)
            ScanArray[I] = (byte) I;
        ScanArray[0] = 3; // number of entries in the scan list
    }

    /**
     * Writes every saved setting to SetupFile as decimal lines: whole numbers and flags take one
     * line each; DataFileName and each double take a length line followed by one line per
     * character code; ScanArray takes its count and then each entry; SUM comes last. SUM is the
     * sum of every number written before it, including the length lines and the character codes.
     * This order is the file format, and Error_ReadSetup expects the same sequence, so adding,
     * removing or moving a field means changing both methods alike.
     */
    public static boolean Error_WriteSetup() {
        int bPos;
        System.out.println("write to setup file:" + SetupFile);
        FileWriter SetupFile_TxtWriter = null;

        // Opening with append set to false creates the file or truncates an existing one, so
        // nothing from an earlier save survives; if opening fails, the method logs through
        // constant.logDebug and writes nothing.
        try {
            // Create new file
            SetupFile_TxtWriter = new FileWriter(SetupFile, false);

        } catch (IOException e) {
            constant.logDebug("error write to setup file:" + SetupFile);
            return false;
        }
        // Reset here because SUM is a static shared with Error_ReadSetup and would otherwise carry
        // the previous total forward.
        SUM = 0;
        try {

            //writing boolean
            int BL;
            // Stored as 1 for true and 0 for false.
            BL = 0;
            if (MeasInProgress)
                BL = 1;
            SUM = SUM + BL;
            // Each value is written as decimal text followed by CR and LF; BufferedReader.readLine
            // in Error_ReadSetup treats that pair as one line end.
            SetupFile_TxtWriter.write(BL + "\r" + "\n");

            // writing stamp and store flags as bit mask
            int va = 0;
            // With DateTimeStamp and FileStore set and SerialNoStamp clear, the line holds 2 + 1 =
            // 3, and 3 is added to SUM.
            if (DateTimeStamp)
                va = va + 2;
            if (SerialNoStamp)
                va = va + 4;
            if (FileStore)
                va = va + 1;
            SUM = SUM + va;
            String vaconv = String.valueOf(va) + "\r" + "\n"; // conversion
            char vtopush[] = new char[vaconv.length()];

            SetupFile_TxtWriter.write(vaconv.toCharArray());

            int ev = 0;
            if (ExcelFileStore)
                ev = ev + 1;
            SUM = SUM + ev;
            String evconv = String.valueOf(ev) + "\r" + "\n"; // conversion
            char evtopush[] = new char[evconv.length()];
            SetupFile_TxtWriter.write(evconv.toCharArray());

            int di = ExcelDataLoggingInterval;
            SUM = SUM + di;
            String diconv = String.valueOf(di) + "\r" + "\n"; // conversion
            char ditopush[] = new char[diconv.length()];
            SetupFile_TxtWriter.write(diconv.toCharArray());

            // From DataOutput through VOCGraph, the values go out unchanged, one decimal line
            // each, in the order Error_ReadSetup reads them back.
            int du = DataOutput;
            SUM = SUM + du;
            String duconv = String.valueOf(du) + "\r" + "\n"; // conversion
            char dutopush[] = new char[duconv.length()];
            SetupFile_TxtWriter.write(duconv.toCharArray());


            int ir = AutoStart;
            SUM = SUM + ir;
            String irconv = String.valueOf(ir) + "\r" + "\n"; // conversion
            char irtopush[] = new char[irconv.length()];
            SetupFile_TxtWriter.write(irconv.toCharArray());

            int mi = mgUnit;
            SUM = SUM + mi;
            String miconv = String.valueOf(mi) + "\r" + "\n"; // conversion
            char mitopush[] = new char[miconv.length()];
            SetupFile_TxtWriter.write(miconv.toCharArray());

            int al = ALmgunit;
            SUM = SUM + al;
            String alconv = String.valueOf(al) + "\r" + "\n"; // conversion
            char altopush[] = new char[alconv.length()];
            SetupFile_TxtWriter.write(alconv.toCharArray());

            int mmgu = ANmgunit;
            SUM = SUM + mmgu;
            String an = String.valueOf(mmgu) + "\r" + "\n"; // conversion
            char antopush[] = new char[an.length()];
            SetupFile_TxtWriter.write(an.toCharArray());
            System.out.println("write,SUPPARM,ANmgunit:" + ANmgunit);
            int sp = Sampling;
            SUM = SUM + sp;
            String spconv = String.valueOf(sp) + "\r" + "\n"; // conversion
            char sptopush[] = new char[spconv.length()];
            SetupFile_TxtWriter.write(spconv.toCharArray());
            System.out.println("Error_WriteSetup,Sampling:" + Sampling);
            int og = O2Graph;
            SUM = SUM + og;
            String ogconv = String.valueOf(og) + "\r" + "\n"; // conversion
            char ogtopush[] = new char[ogconv.length()];
            SetupFile_TxtWriter.write(ogconv.toCharArray());
            int co = CO2Graph;
            SUM = SUM + co;
            String coconv = String.valueOf(co) + "\r" + "\n"; // conversion
            char cotopush[] = new char[coconv.length()];
            SetupFile_TxtWriter.write(coconv.toCharArray());
            int vo = VOCGraph;
            SUM = SUM + vo;
            String voconv = String.valueOf(vo) + "\r" + "\n"; // conversion
            char votopush[] = new char[voconv.length()];
            SetupFile_TxtWriter.write(voconv.toCharArray());
            int df = DataFileName.length();
            SUM = SUM + df;
            String dfconv = String.valueOf(df) + "\r" + "\n"; // conversion
            char dftopush[] = new char[dfconv.length()];
            SetupFile_TxtWriter.write(dfconv.toCharArray());
            // strings are stored as their length followed by one character code per line
            char df1 = '\0';
            for (I = 0; I < DataFileName.length(); I++) {
                df1 = DataFileName.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush[] = new char[df1conv.length()];
                SetupFile_TxtWriter.write(df1conv.toCharArray());
            }
            // For BSO2 = 0.0, String.valueOf gives "0.0", written as 3, 48, 46 and 48, which adds
            // 145 to SUM; Error_ReadSetup holds at most 100 characters per double, so longer text
            // cannot be read back.
            String b1011str = String.valueOf(BSO2);

            df = b1011str.length();
            SUM = SUM + df;
            String dflen1011 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1011[] = new char[dflen1011.length()];
            SetupFile_TxtWriter.write(dflen1011.toCharArray());
            for (I = 0; I < b1011str.length(); I++) {
                df1 = b1011str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1011 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1011[] = new char[df1conv1011.length()];
                SetupFile_TxtWriter.write(df1conv1011);
            }
            String b1012str = String.valueOf(FSO2);
            df = b1012str.length();
            SUM = SUM + df;
            String dflen1012 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1012[] = new char[dflen1012.length()];
            SetupFile_TxtWriter.write(dflen1012.toCharArray());
            for (I = 0; I < b1012str.length(); I++) {
                df1 = b1012str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1012 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1012[] = new char[df1conv1012.length()];

                SetupFile_TxtWriter.write(df1conv1012.toCharArray());
            }
            String b1021str = String.valueOf(BSCO2);
            df = b1021str.length();
            SUM = SUM + df;
            String dflen1021 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1021[] = new char[dflen1021.length()];
            SetupFile_TxtWriter.write(dflen1021.toCharArray());
            for (I = 0; I < b1021str.length(); I++) {
                df1 = b1021str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1021 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1021[] = new char[df1conv1021.length()];

                SetupFile_TxtWriter.write(df1conv1021.toCharArray());
            }
            String b1022str = String.valueOf(FSCO2);
            df = b1022str.length();
            SUM = SUM + df;
            String dflen1022 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1022[] = new char[dflen1022.length()];
            SetupFile_TxtWriter.write(dflen1022.toCharArray());
            for (I = 0; I < b1022str.length(); I++) {
                df1 = b1022str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1022 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1022[] = new char[df1conv1022.length()];
                SetupFile_TxtWriter.write(df1conv1022.toCharArray());
            }
            String b1031str = String.valueOf(BSVOC);
            df = b1031str.length();
            SUM = SUM + df;
            String dflen1031 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1031[] = new char[dflen1031.length()];
            SetupFile_TxtWriter.write(dflen1031.toCharArray());
            for (I = 0; I < b1031str.length(); I++) {
                df1 = b1031str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1031 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1031[] = new char[df1conv1031.length()];
                SetupFile_TxtWriter.write(df1conv1031.toCharArray());
            }
            // FSVOC follows BSVOC; its default 0.1 becomes "0.1", a length line of 3 and three
            // code lines.
            String b1032str = String.valueOf(FSVOC);
            df = b1032str.length();
            SUM = SUM + df;
            String dflen1032 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush1032[] = new char[dflen1032.length()];
            SetupFile_TxtWriter.write(dflen1032.toCharArray());
            for (I = 0; I < b1032str.length(); I++) {
                df1 = b1032str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv1032 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush1032[] = new char[df1conv1032.length()];
                SetupFile_TxtWriter.write(df1conv1032.toCharArray());
            }
            // MBSVOC and MFSVOC come after FSVOC here rather than next to BSVOC, and
            // Error_ReadSetup reads them in this same position; MFSVOC = 1000.0 becomes "1000.0",
            // a length line of 6 and six code lines.
            String b102str = String.valueOf(MBSVOC);
            df = b102str.length();
            SUM = SUM + df;
            String dflen102 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush102[] = new char[dflen102.length()];
            SetupFile_TxtWriter.write(dflen102.toCharArray());
            for (I = 0; I < b102str.length(); I++) {
                df1 = b102str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv102 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush102[] = new char[df1conv102.length()];
                SetupFile_TxtWriter.write(df1conv102.toCharArray());
            }
            String b104str = String.valueOf(MFSVOC);
            df = b104str.length();
            SUM = SUM + df;
            String dflen104 = String.valueOf(df) + "\r" + "\n"; // conversion
            char dflentopush104[] = new char[dflen104.length()];
            SetupFile_TxtWriter.write(dflen104.toCharArray());
            for (I = 0; I < b104str.length(); I++) {
                df1 = b104str.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv104 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush104[] = new char[df1conv104.length()];
                SetupFile_TxtWriter.write(df1conv104.toCharArray());
            }
            // From SamplingTime through CalChannel, the values are whole numbers again, one
            // decimal line each.
            int sm = SamplingTime;
            SUM = SUM + sm;
            String pump = String.valueOf(sm) + "\r" + "\n"; // conversion
            char pumptopush[] = new char[pump.length()];
            SetupFile_TxtWriter.write(pump.toCharArray());
            int rp = SetupTime;
            SUM = SUM + rp;
            String pump1 = String.valueOf(rp) + "\r" + "\n"; // conversion
            char pump1topush[] = new char[pump1.length()];
            SetupFile_TxtWriter.write(pump1.toCharArray());
            int up = GraphicsAdaptor;
            SUM = SUM + up;
            String pump2 = String.valueOf(up) + "\r" + "\n"; // conversion
            char pump2topush[] = new char[pump2.length()];
            SetupFile_TxtWriter.write(pump2.toCharArray());
            int pt = Port1308;
            SUM = SUM + pt;
            String pump3 = String.valueOf(pt) + "\r" + "\n"; // conversion
            char pump3topush[] = new char[pump3.length()];
            SetupFile_TxtWriter.write(pump3.toCharArray());
            System.out.println("Error_WriteSetup,Port1308:" + Port1308);
            int op = OutPort;
            SUM = SUM + op;
            String pump4 = String.valueOf(op) + "\r" + "\n"; // conversion
            char pump4topush[] = new char[pump4.length()];
            SetupFile_TxtWriter.write(pump4.toCharArray());
            // These four values belong to RS232A but are saved and restored here, which is why
            // GetDefaults zeroes them as well.
            int c3 = RS232A.COM3ILevel;
            SUM = SUM + c3;
            String pump5 = String.valueOf(c3) + "\r" + "\n"; // conversion
            char pump5topush[] = new char[pump5.length()];
            SetupFile_TxtWriter.write(pump5.toCharArray());
            int c4 = RS232A.COM4ILevel;
            SUM = SUM + c4;
            String pump6 = String.valueOf(c4) + "\r" + "\n"; // conversion
            char pump6topush[] = new char[pump6.length()];
            SetupFile_TxtWriter.write(pump6.toCharArray());
            int ca3 = RS232A.COM3Addr;
            SUM = SUM + ca3;
            String pump7 = String.valueOf(ca3) + "\r" + "\n"; // conversion
            char pump7topush[] = new char[pump7.length()];
            SetupFile_TxtWriter.write(pump7.toCharArray());
            int ca4 = RS232A.COM4Addr;
            SUM = SUM + ca4;
            String pump8 = String.valueOf(ca4) + "\r" + "\n"; // conversion
            char pump8topush[] = new char[pump8.length()];
            SetupFile_TxtWriter.write(pump8.toCharArray());
            int aver = AverTime;
            SUM = SUM + aver;
            String pump9 = String.valueOf(aver) + "\r" + "\n"; // conversion
            char pump9topush[] = new char[pump9.length()];
            SetupFile_TxtWriter.write(pump9.toCharArray());
            int cc = CalChannel;
            SUM = SUM + cc;
            String pump10 = String.valueOf(cc) + "\r" + "\n"; // conversion
            char pump10topush[] = new char[pump10.length()];
            SetupFile_TxtWriter.write(pump10.toCharArray());
            // CalValO2 = 20.95 becomes "20.95", written as 5, 50, 48, 46, 57 and 53, which adds
            // 259 to SUM.
            String calo = String.valueOf(CalValO2);
            df = calo.length();
            SUM = SUM + df;
            String cal01 = String.valueOf(df) + "\r" + "\n"; // conversion
            char cal01topush[] = new char[cal01.length()];
            SetupFile_TxtWriter.write(cal01.toCharArray());
            for (I = 0; I < calo.length(); I++) {
                df1 = calo.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv103 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush103[] = new char[df1conv103.length()];

                SetupFile_TxtWriter.write(df1conv103.toCharArray());
            }
            String co2 = String.valueOf(CalValCO2);
            df = co2.length();
            SUM = SUM + df;
            String co201 = String.valueOf(df) + "\r" + "\n"; // conversion
            char co201topush[] = new char[co201.length()];
            SetupFile_TxtWriter.write(co201.toCharArray());
            for (I = 0; I < co2.length(); I++) {
                df1 = co2.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv104 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush104[] = new char[df1conv104.length()];

                SetupFile_TxtWriter.write(df1conv104.toCharArray());
            }
            String vc = String.valueOf(CalValVOC);
            df = vc.length();
            SUM = SUM + df;
            String vc1 = String.valueOf(df) + "\r" + "\n"; // conversion
            char vc2[] = new char[vc1.length()];
            SetupFile_TxtWriter.write(vc1.toCharArray());
            for (I = 0; I < vc.length(); I++) {
                df1 = vc.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv105 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush105[] = new char[df1conv105.length()];

                SetupFile_TxtWriter.write(df1conv105.toCharArray());
            }
            String rpr = String.valueOf(RefPress);
            df = rpr.length();
            SUM = SUM + df;
            String rpr1 = String.valueOf(df) + "\r" + "\n"; // conversion
            char rpr2[] = new char[rpr1.length()];
            SetupFile_TxtWriter.write(rpr1.toCharArray());
            for (I = 0; I < rpr.length(); I++) {
                df1 = rpr.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv106 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush106[] = new char[df1conv106.length()];

                SetupFile_TxtWriter.write(df1conv106.toCharArray());
            }
            String rt = String.valueOf(RefTemp);
            df = rt.length();
            SUM = SUM + df;
            String rt1 = String.valueOf(df) + "\r" + "\n"; // conversion
            char rt2[] = new char[rt1.length()];

            SetupFile_TxtWriter.write(rt1.toCharArray());
            for (I = 0; I < rt.length(); I++) {
                df1 = rt.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv107 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush107[] = new char[df1conv107.length()];

                SetupFile_TxtWriter.write(df1conv107.toCharArray());
            }
            String cival = String.valueOf(CO2IntCalVal);
            df = cival.length();
            SUM = SUM + df;
            String rt3 = String.valueOf(df) + "\r" + "\n"; // conversion
            char rt4[] = new char[rt3.length()];
            SetupFile_TxtWriter.write(rt3.toCharArray());
            for (I = 0; I < cival.length(); I++) {
                df1 = cival.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv108 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush108[] = new char[df1conv108.length()];

                SetupFile_TxtWriter.write(df1conv108.toCharArray());
            }
            String dew = String.valueOf(Dewpoint);
            df = dew.length();
            SUM = SUM + df;
            String rt5 = String.valueOf(df) + "\r" + "\n"; // conversion
            char rt6[] = new char[rt5.length()];
            SetupFile_TxtWriter.write(rt5.toCharArray());
            for (I = 0; I < dew.length(); I++) {
                df1 = dew.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv109 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush109[] = new char[df1conv109.length()];

                SetupFile_TxtWriter.write(df1conv109.toCharArray());
            }
            String bar = String.valueOf(BarPressure);
            df = bar.length();
            SUM = SUM + df;
            String rt7 = String.valueOf(df) + "\r" + "\n"; // conversion
            char rt8[] = new char[rt7.length()];
            SetupFile_TxtWriter.write(rt7.toCharArray());
            for (I = 0; I < bar.length(); I++) {
                df1 = bar.charAt(I);
                SUM = SUM + (int) df1;
                bPos = (int) df1;
                String df1conv110 = String.valueOf(bPos) + "\r" + "\n"; // conversion
                char df1topush110[] = new char[df1conv110.length()];

                SetupFile_TxtWriter.write(df1conv110.toCharArray());
            }
            // Saved as it stands; Error_ReadSetup counts the stored value into SUM before it may
            // change 21 to 1, so the checksum still matches.
            int vx = VOCIndex;
            SUM = SUM + vx;
            String vocIndex = String.valueOf(vx) + "\r" + "\n"; // conversion
            char vxtopush[] = new char[vocIndex.length()];
            SetupFile_TxtWriter.write(vocIndex.toCharArray());
            int sc = ShownChannel;
            SUM = SUM + sc;
            String ShCh = String.valueOf(sc) + "\r" + "\n"; // conversion
            char Sch[] = new char[ShCh.length()];

            SetupFile_TxtWriter.write(ShCh.toCharArray());
            int st = ShownTemp;
            SUM = SUM + st;
            String ShTe = String.valueOf(st) + "\r" + "\n"; // conversion
            char Ste[] = new char[ShTe.length()];

            SetupFile_TxtWriter.write(ShTe.toCharArray());
            int sp1 = ShownPress;
            SUM = SUM + sp1;
            String ShPr = String.valueOf(sp1) + "\r" + "\n"; // conversion
            char Spr[] = new char[ShPr.length()];

            SetupFile_TxtWriter.write(ShPr.toCharArray());
            int pd = PressDisplay;
            SUM = SUM + pd;
            String PrDi = String.valueOf(pd) + "\r" + "\n"; // conversion
            char Pdi[] = new char[PrDi.length()];
            SetupFile_TxtWriter.write(PrDi.toCharArray());
            // The count is written first and bounds the loop, so only entries 1 to ScanArray[0]
            // are saved; the bytes are added to SUM as signed values, the same way the reader adds
            // them. With the defaults, the lines are 3, 1, 2 and 3.
            byte scanby = ScanArray[0];
            SUM = SUM + scanby;
            String ScarA = String.valueOf(scanby) + "\r" + "\n"; // conversion
            char sca[] = new char[ScarA.length()];

            SetupFile_TxtWriter.write(ScarA.toCharArray());
            for (I = 1; I <= ScanArray[0]; I++) {
                byte ro = ScanArray[I];
                SUM = SUM + ro;
                String Ro = String.valueOf(ro) + "\r" + "\n"; // conversion
                char Rot[] = new char[Ro.length()];

                SetupFile_TxtWriter.write(Ro.toCharArray());
            }
            // The protocol, the slave address and the two board settings belong to Splice but are
            // stored in this file, after the scan list and before the checksum.
            int pu = Splice.Used_Protocol;
            SUM = SUM + pu;
            String PUR = String.valueOf(pu) + "\r" + "\n"; // conversion
            char Purr[] = new char[PUR.length()];

            SetupFile_TxtWriter.write(PUR.toCharArray());
            System.out.println("Error_WriteSetup,Splice.Used_Protocol:" + Splice.Used_Protocol);
            int cs = Splice.COMLI_SlaveAddress;
            SUM = SUM + cs;
            String CS = String.valueOf(cs) + "\r" + "\n"; // conversion
            char CSS[] = new char[CS.length()];

            SetupFile_TxtWriter.write(CS.toCharArray());
            int bs1 = Splice.BoardSetup1Installed;
            SUM = SUM + bs1;
            String BS1 = String.valueOf(bs1) + "\r" + "\n"; // conversion
            char BS1AS[] = new char[BS1.length()];

            SetupFile_TxtWriter.write(BS1.toCharArray());
            int ab1 = Splice.BoardSetup1BaseAddr;
            SUM = SUM + ab1;
            String ab1s = String.valueOf(ab1) + "\r" + "\n"; // conversion
            char ab1as[] = new char[ab1s.length()];

            SetupFile_TxtWriter.write(ab1s.toCharArray());
            int bs2 = Splice.BoardSetup2Installed;
            SUM = SUM + bs2;
            String BS2 = String.valueOf(bs2) + "\r" + "\n"; // conversion
            char BS12AS[] = new char[BS2.length()];

            SetupFile_TxtWriter.write(BS2.toCharArray());
            int ab2 = Splice.BoardSetup2BaseAddr;
            SUM = SUM + ab2;
            String AB2 = String.valueOf(ab2) + "\r" + "\n"; // conversion
            char AB2AS[] = new char[AB2.length()];

            SetupFile_TxtWriter.write(AB2.toCharArray());
            // checksum as last line, without line end
            String checksum_su = String.valueOf(SUM);
            char cs1[] = new char[checksum_su.length()];
            cs1 = checksum_su.toCharArray();
            // The reader takes this last line with readLine, which returns it even though it has
            // no line end.
            SetupFile_TxtWriter.write(cs1);

            // Closing also flushes any buffered characters to the file.
            SetupFile_TxtWriter.close();
        } catch (IOException e) {
        }

        return false;
    }



    /**
     * Replaces the setup file with one holding default values: it deletes appName plus ".CFG" from
     * the working directory, reloads defaults through GetDefaults, points SetupFile at that same
     * name and writes the file with Error_WriteSetup. FindAndReadSetupFile calls it when the file
     * is missing and when a read fails.
     */
    private static void CreateNewSetupfile() {
        String searchFile = bz6009.appName + "." + "CFG";
        System.out.println("CreateNewSetupfile,searchFile:" + searchFile);
        File file = new File(".", searchFile);
        // File.delete returns false instead of throwing when the file does not exist, so a missing
        // file causes no exception here.
        boolean b1 = file.delete();
        System.out.println("CreateNewSetupfile,b1:" + b1);
        if (!new File(searchFile).delete())
            System.out.println("Deletion failed");
        try {
            Runtime.getRuntime().exec("cmd /c start run.bat");

        } catch (IOException e) {
            System.out.println(e);
        }
        EXENAME = searchFile;
        GetDefaults();

        // Cutting the last three characters and adding "CFG" again gives back the same name: for
        // APP.CFG, end is 7 - 3 = 4, the substring is "APP." and FULLNAME becomes "APP.CFG".
        int start = 0;
        int end = EXENAME.length() - "CFG".length();
        FULLNAME = EXENAME.substring(start, end) + "CFG";
        System.out.println("FULLNAME:" + FULLNAME);
        // Must come after GetDefaults, which sets SetupFile to BZ6009.CFG or BZ6010.CFG; without
        // it, the defaults would be written under that name instead of appName plus ".CFG".
        SetupFile = FULLNAME;
        if (Error_WriteSetup()) ABORT("Could not create Setupfile");

    }

    /**
     * Reads SetupFile back in the order Error_WriteSetup wrote it and assigns each setting as soon
     * as its value is parsed. It returns true when anything fails: a line that is missing or not a
     * whole number, a double that will not parse, or a SUM that differs from the stored checksum.
     * Because fields are assigned as they are read, a failed read can leave some settings taken
     * from the file and the rest unchanged; FindAndReadSetupFile follows a failure with
     * CreateNewSetupfile, which restores all defaults.
     */
    public static boolean Error_ReadSetup() {
        // One flag per stored double: when Double.valueOf fails, the flag is set to 1, that
        // setting keeps its previous value and reading goes on, so the checksum still covers the
        // whole file.
        int BSO_Error = 0;
        int INT2;
        int FSO_Error = 0;
        int BSCO_Error = 0;
        int FSCO_Error = 0;
        int BS_Error = 0;
        int FS_Error = 0;
        int MBS_Error = 0;
        int MFS_Error = 0;

        int calVoc_Error = 0;
        int calO2_Error = 0;
        int calCo2_Error = 0;
        int RefPr_Error = 0;
        int RefTe_Error = 0;
        int Int_CO2_Error = 0;
        int Dewpoin_Error = 0;
        int Barp_Error = 0;

        // Shared buffer for the text of each double; it is cleared to '\0' before each use, and a
        // stored length above 100 does not fit.
        char convert[] = new char[100];
        boolean ReadSetupError;
        FileReader SetupFile_TxtReader = null;
        BufferedReader SetupFile_BuffReader = null;

        // Starts as true so that every early return below reports failure; only the final check
        // can turn it false.
        ReadSetupError = true;
        try {
            // Opens a file to read from.

            System.out.println("new FileReader(" + SetupFile + ")");
            SetupFile_TxtReader = new FileReader(SetupFile);
            SetupFile_BuffReader = new BufferedReader(SetupFile_TxtReader);
        } catch (IOException e) {
            return false;
        }

        // Counted afresh so that the total covers only the numbers read from this file.
        SUM = 0;

        try {
            try {
                //reading boolean
                int BL1read;
                // At end of file, readLine returns null and Integer.parseInt(null) throws
                // NumberFormatException, so a short file is caught the same way as a bad number.
                BL1read = Integer.parseInt(SetupFile_BuffReader.readLine());
                {
                    // Any value other than 1, including 0 or 2, gives false.
                    if (BL1read == 1)
                        MeasInProgress = true;
                    else
                        MeasInProgress = false;
                }
                SUM = SUM + BL1read;

                // reading stamp and store flags from bit mask
                int rd1read;
                // The mask is split by integer division from the top bit down: 6 gives 6 / 4 = 1,
                // which sets SerialNoStamp and leaves 2; then 2 / 2 = 1 sets DateTimeStamp and
                // leaves 0, so FileStore ends up clear.
                rd1read = Integer.parseInt(SetupFile_BuffReader.readLine());

                int bba;
                bba = rd1read;
                if (rd1read / 4 == 1) {
                    SerialNoStamp = true;
                    rd1read = rd1read - 4;
                } else
                    SerialNoStamp = false;

                if (rd1read / 2 == 1) {
                    DateTimeStamp = true;
                    rd1read = rd1read - 2;
                } else
                    DateTimeStamp = false;
                {
                    if (rd1read == 1)
                        FileStore = true;
                    else
                        FileStore = false;
                }

                // SUM takes bba, the value as read, because the subtractions above have reduced
                // rd1read, which would no longer match what the writer counted.
                SUM = SUM + bba;
                int exd1;
                exd1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                {
                    if (exd1 == 1)
                        ExcelFileStore = true;
                    else
                        ExcelFileStore = false;
                }
                SUM = SUM + exd1;

                int edli;
                edli = Integer.parseInt(SetupFile_BuffReader.readLine());
                ExcelDataLoggingInterval = edli;
                SUM = SUM + edli;


                int outputi;

                outputi = Integer.parseInt(SetupFile_BuffReader.readLine());
                DataOutput = outputi;

                SUM = SUM + outputi;

                int aus;
                aus = Integer.parseInt(SetupFile_BuffReader.readLine());
                AutoStart = aus;

                SUM = SUM + aus;

                int aan;
                aan = Integer.parseInt(SetupFile_BuffReader.readLine());
                mgUnit = aan;

                SUM = SUM + aan;
                int algn;
                algn = Integer.parseInt(SetupFile_BuffReader.readLine());
                ALmgunit = algn;

                SUM = SUM + algn;
                int upgn;
                upgn = Integer.parseInt(SetupFile_BuffReader.readLine());
                ANmgunit = upgn;

                SUM = SUM + upgn;
                System.out.println("read,SUPPARM,ANmgunit:" + ANmgunit);
                int uts;
                uts = Integer.parseInt(SetupFile_BuffReader.readLine());
                Sampling = uts;

                SUM = SUM + uts;
                System.out.println("Error_ReadSetup,Sampling:" + Sampling);
                int oglf;
                oglf = Integer.parseInt(SetupFile_BuffReader.readLine());
                O2Graph = oglf;

                SUM = SUM + oglf;
                int colf;
                colf = Integer.parseInt(SetupFile_BuffReader.readLine());
                CO2Graph = colf;

                SUM = SUM + colf;
                int vocgl;
                vocgl = Integer.parseInt(SetupFile_BuffReader.readLine());
                VOCGraph = vocgl;

                SUM = SUM + vocgl;
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                // strings are stored as their length followed by one character code per line
                int data_frn;
                // The length is cast to char only to bound the loop; the comparison uses its
                // numeric value.
                data_frn = Integer.parseInt(SetupFile_BuffReader.readLine());
                char digit = (char) data_frn;
                SUM = SUM + data_frn;
                int data_ext;

                DataFileName = "";
                for (int eoder = 0; eoder < digit; eoder++) {
                    data_ext = Integer.parseInt(SetupFile_BuffReader.readLine());
                    DataFileName = DataFileName + (char) data_ext;
                    // Every code line is added to SUM exactly as the writer added the character's
                    // code.
                    SUM = SUM + data_ext;
                }

                for (int v = 0; v < 100; v++) {
                    convert[v] = '\0';
                }
                int db1;
                db1 = Integer.parseInt(SetupFile_BuffReader.readLine());

                char db2 = (char) db1;
                SUM = SUM + db1;

                // The codes fill convert from index 0; positions past the length keep '\0'.
                for (int bs1 = 0; bs1 < db2; bs1++) {
                    int bs2;
                    bs2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[bs1] = (char) bs2;
                    SUM = SUM + bs2;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            // The String always has 100 characters, but Double.valueOf trims leading and trailing
            // characters at or below a space, '\0' among them, so "0.0" followed by 97 '\0'
            // characters parses as 0.0.
            String relever = new String(convert);
            try {
                BSO2 = Double.valueOf(relever);
            } catch (NumberFormatException nfe) {
                BSO_Error = 1;
            }

            System.out.println("Error_ReadSetup,BSO2:" + BSO2 + " Stri:" + relever);

            // Each double below repeats the same steps: clear convert, read the length, read that
            // many codes into convert, add all of them to SUM, then parse.
            try {
                for (int y = 0; y < 100; y++) {
                    convert[y] = '\0';
                }
                int data_frn3;
                // FSO2, the second length-prefixed double in the file.
                data_frn3 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char data_frn2 = (char) data_frn3;
                SUM = SUM + data_frn3;

                int data_ext1;
                for (int fs1 = 0; fs1 < data_frn2; fs1++) {
                    data_ext1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[fs1] = (char) data_ext1;
                    SUM = SUM + data_ext1;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            // When this text does not parse, FSO2 keeps its previous value and FSO_Error records
            // the failure for the final check.
            String datas = new String(convert);
            try {
                FSO2 = Double.valueOf(datas);
            } catch (NumberFormatException nfe) {
                FSO_Error = 1;
            }
            try {
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                // BSCO2, the third length-prefixed double.
                int digit2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char digit3 = (char) digit2;
                SUM = SUM + digit2;

                for (int ms2 = 0; ms2 < digit3; ms2++) {
                    int fs3;
                    fs3 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[ms2] = (char) fs3;
                    SUM = SUM + fs3;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String zz = new String(convert);
            try {
                BSCO2 = Double.valueOf(zz);
            } catch (NumberFormatException nfe) {
                BSCO_Error = 1;
            }

            try {
                for (int v = 0; v < 100; v++) convert[v] = '\0';

                // FSCO2, the fourth length-prefixed double.
                int digit4 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char digit5 = (char) digit4;
                SUM = SUM + digit4;

                for (int fs12 = 0; fs12 < digit5; fs12++) {
                    int fs13;
                    fs13 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[fs12] = (char) fs13;
                    SUM = SUM + fs13;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String fs_co2 = new String(convert);
            try {
                FSCO2 = Double.valueOf(fs_co2);
            } catch (NumberFormatException nfe) {
                FSCO_Error = 1;
            }

            try {
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                int vd1;
                // BSVOC, the fifth length-prefixed double.
                vd1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char vd2 = (char) vd1;
                SUM = SUM + vd1;

                for (int v = 0; v < vd2; v++) {
                    int vd3;
                    vd3 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[v] = (char) vd3;
                    SUM = SUM + vd3;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String vd4 = new String(convert);
            try {
                BSVOC = Double.valueOf(vd4);
            } catch (NumberFormatException nfe) {
                BS_Error = 1;
            }

            try {
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                int vn1;
                // FSVOC is read before MBSVOC to match the order the writer uses.
                vn1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char vn2 = (char) vn1;
                SUM = SUM + vn1;

                for (int vnt = 0; vnt < vn2; vnt++) {
                    int vnt2;
                    vnt2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[vnt] = (char) vnt2;
                    SUM = SUM + vnt2;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String vn3 = new String(convert);
            try {
                FSVOC = Double.valueOf(vn3);
            } catch (NumberFormatException nfe) {
                FS_Error = 1;
            }
            try {
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                int kp1;
                // MBSVOC, taken from the position the writer gives it after FSVOC.
                kp1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char kp2 = (char) kp1;
                SUM = SUM + kp1;

                for (int C = 0; C < kp2; C++) {
                    int cu1;
                    cu1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[C] = (char) cu1;
                    SUM = SUM + cu1;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String cpgs = new String(convert);
            try {
                MBSVOC = Double.valueOf(cpgs);
            } catch (NumberFormatException nfe) {
                MBS_Error = 1;
            }
            try {
                for (int v = 0; v < 100; v++)
                    convert[v] = '\0';

                int sn1;
                // MFSVOC, the last of the eight range doubles.
                sn1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                char sn2 = (char) sn1;
                SUM = SUM + sn1;

                for (int Jay = 0; Jay < sn2; Jay++) {
                    int ba1;
                    ba1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[Jay] = (char) ba1;
                    SUM = SUM + ba1;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String mfsv_f = new String(convert);
            try {
                MFSVOC = Double.valueOf(mfsv_f);
            } catch (NumberFormatException nfe) {
                MFS_Error = 1;
            }
            // From SamplingTime through CalChannel, each line is one whole number, assigned
            // straight to its field.
            try {
                int smg;
                smg = Integer.parseInt(SetupFile_BuffReader.readLine());
                SamplingTime = smg;

                SUM = SUM + smg;

                int rge;
                rge = Integer.parseInt(SetupFile_BuffReader.readLine());
                SetupTime = rge;

                SUM = SUM + rge;

                int uge;
                uge = Integer.parseInt(SetupFile_BuffReader.readLine());
                GraphicsAdaptor = uge;

                SUM = SUM + uge;

                int lge;
                lge = Integer.parseInt(SetupFile_BuffReader.readLine());
                Port1308 = lge;

                SUM = SUM + lge;
                System.out.println("Error_ReadSetup,Port1308:" + Port1308);
                int toge;
                toge = Integer.parseInt(SetupFile_BuffReader.readLine());
                OutPort = toge;

                SUM = SUM + toge;

                int agm;
                agm = Integer.parseInt(SetupFile_BuffReader.readLine());
                // Written into the RS232A fields, matching the four values Error_WriteSetup took
                // from there.
                RS232A.COM3ILevel = agm;
                SUM = SUM + agm;
                int apgn1;
                apgn1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                RS232A.COM4ILevel = apgn1;

                SUM = SUM + apgn1;
                int ugn;
                ugn = Integer.parseInt(SetupFile_BuffReader.readLine());
                RS232A.COM3Addr = ugn;

                SUM = SUM + ugn;
                int ggn;
                ggn = Integer.parseInt(SetupFile_BuffReader.readLine());
                RS232A.COM4Addr = ggn;

                SUM = SUM + ggn;
                int go;
                go = Integer.parseInt(SetupFile_BuffReader.readLine());
                AverTime = go;

                SUM = SUM + go;
                int siuy;
                siuy = Integer.parseInt(SetupFile_BuffReader.readLine());
                CalChannel = siuy;

                SUM = SUM + siuy;

                for (int nz = 0; nz < 100; nz++)
                    convert[nz] = '\0';

                // The length-prefixed text of CalValO2 starts here, still inside the try, so a bad
                // line returns through the catch below.
                int KB;
                KB = Integer.parseInt(SetupFile_BuffReader.readLine());
                char lt = (char) KB;

                SUM = SUM + KB;

                // For "20.95" the length is 5 and the five codes 50, 48, 46, 57 and 53 fill
                // convert[0] to convert[4].
                for (int U = 0; U < lt; U++) {
                    int NM;
                    NM = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[U] = (char) NM;
                    SUM = SUM + NM;
                }
            } catch (NumberFormatException nfe) {
                return ReadSetupError;
            }
            String ub = new String(convert);
            try {
                CalValO2 = Double.valueOf(ub);
            } catch (NumberFormatException nfe) {
                calO2_Error = 1;
            }
            {
                // From CalValCO2 on, the blocks sit outside the inner try blocks; a
                // NumberFormatException from Integer.parseInt here reaches the outer catch and
                // gives the same true result.
                for (int nc = 0; nc < 100; nc++)
                    convert[nc] = '\0';

                char LK;
                int NPG;
                NPG = Integer.parseInt(SetupFile_BuffReader.readLine());
                LK = (char) NPG;

                SUM = SUM + NPG;

                for (int LO = 0; LO < LK; LO++) {
                    int NDV;
                    NDV = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[LO] = (char) NDV;
                    SUM = SUM + NDV;
                }
                String cpg2 = new String(convert);
                try {
                    CalValCO2 = Double.valueOf(cpg2);
                } catch (NumberFormatException nfe) {
                    calCo2_Error = 1;
                }
            }
            {
                // CalValVOC, read the same way as the doubles above.
                for (int nv = 0; nv < 100; nv++)
                    convert[nv] = 0;

                char lid;
                int dpg;
                dpg = Integer.parseInt(SetupFile_BuffReader.readLine());
                lid = (char) dpg;

                SUM = SUM + dpg;

                for (int lo = 0; lo < lid; lo++) {
                    int ds2;
                    ds2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[lo] = (char) ds2;
                    SUM = SUM + ds2;
                }
                String cpg3 = new String(convert);
                try {
                    CalValVOC = Double.valueOf(cpg3);
                } catch (NumberFormatException nfe) {
                    calVoc_Error = 1;
                }
            }

            {
                // RefPress, read the same way, with its own error flag.
                for (int bt = 0; bt < 100; bt++) convert[bt] = 0;
                char ap;
                int o_m;
                o_m = Integer.parseInt(SetupFile_BuffReader.readLine());
                ap = (char) o_m;

                SUM = SUM + o_m;
                for (int er = 0; er < ap; er++) {
                    int lm;
                    lm = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[er] = (char) lm;
                    SUM = SUM + lm;

                }
                String cpg4 = new String(convert);
                try {
                    RefPress = Double.valueOf(cpg4);
                } catch (NumberFormatException cal_V) {
                    RefPr_Error = 1;
                }
            }

            {
                // RefTemp, read the same way, with its own error flag.
                for (int gh = 0; gh < 100; gh++)
                    convert[gh] = 0;

                char pl;
                int oi;
                oi = Integer.parseInt(SetupFile_BuffReader.readLine());
                pl = (char) oi;

                SUM = SUM + oi;

                for (int nm = 0; nm < pl; nm++) {
                    int ZQ;
                    ZQ = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[nm] = (char) ZQ;
                    SUM = SUM + ZQ;
                }
                String cpg5 = new String(convert);
                try {
                    RefTemp = Double.valueOf(cpg5);
                } catch (NumberFormatException cal_V1) {
                    RefTe_Error = 1;
                }
            }
            {
                // CO2IntCalVal comes first in this block; Dewpoint and BarPressure follow, each
                // with its own length line and error flag.
                for (int zx = 0; zx < 100; zx++) convert[zx] = 0;

                char lpg;
                int c1;
                c1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                lpg = (char) c1;
                SUM = SUM + c1;
                for (int po = 0; po < lpg; po++) {
                    int P1;
                    P1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[po] = (char) P1;
                    SUM = SUM + P1;
                }
                String cpg6 = new String(convert);
                try {
                    CO2IntCalVal = Double.valueOf(cpg6);
                } catch (NumberFormatException nfe) {
                    Int_CO2_Error = 1;
                }

                for (int xz = 0; xz < 100; xz++) convert[xz] = 0;

                char xc;
                int G3;
                G3 = Integer.parseInt(SetupFile_BuffReader.readLine());
                xc = (char) G3;

                SUM = SUM + G3;
                for (int po = 0; po < xc; po++) {
                    int P1;
                    P1 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[po] = (char) P1;
                    SUM = SUM + P1;
                }
                String cpg7 = new String(convert);
                try {
                    Dewpoint = Double.valueOf(cpg7);
                } catch (NumberFormatException nfe) {
                    Dewpoin_Error = 1;
                }

                for (int da = 0; da < 100; da++) convert[da] = 0;

                char val;
                int P2;
                P2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                val = (char) P2;

                SUM = SUM + P2;

                for (int po = 0; po < val; po++) {
                    int V2;
                    V2 = Integer.parseInt(SetupFile_BuffReader.readLine());
                    convert[po] = (char) V2;
                    SUM = SUM + V2;
                }
                String cpg9 = new String(convert);
                try {
                    BarPressure = Double.valueOf(cpg9);
                } catch (NumberFormatException cal_V2) {
                    Barp_Error = 1;
                }
            }
            int bl2;
            // From VOCIndex through the Splice values, each setting is again a single whole-number
            // line.
            bl2 = Integer.parseInt(SetupFile_BuffReader.readLine());
            VOCIndex = bl2;

            SUM = SUM + bl2;

            // The stored 21 is already counted in SUM, so replacing it with 1 when bz6009.SF6only
            // is false does not upset the checksum; the new value lives only in memory until the
            // next save.
            if (VOCIndex == 21 && !bz6009.SF6only)
            {
                VOCIndex = 1;
            }
            System.out.println("Error_ReadSetup,VOCIndex:" + VOCIndex);
            int V3;
            V3 = Integer.parseInt(SetupFile_BuffReader.readLine());
            ShownChannel = V3;

            SUM = SUM + V3;
            int C_1;
            C_1 = Integer.parseInt(SetupFile_BuffReader.readLine());
            ShownTemp = C_1;

            SUM = SUM + C_1;

            int A1;
            A1 = Integer.parseInt(SetupFile_BuffReader.readLine());
            ShownPress = A1;
            SUM = SUM + A1;

            int ja;
            ja = Integer.parseInt(SetupFile_BuffReader.readLine());
            PressDisplay = ja;

            SUM = SUM + ja;

            int T;
            // The count goes into ScanArray[0] first because the loop below uses it as its bound.
            T = Integer.parseInt(SetupFile_BuffReader.readLine());
            ScanArray[0] = (byte) T;

            SUM = SUM + T;

            for (int sa = 1; sa <= ScanArray[0]; sa++) {
                String hj;
                hj = SetupFile_BuffReader.readLine();
                // Each entry is narrowed to a byte before it is added, matching the writer, which
                // added and wrote the byte values.
                ScanArray[sa] = (byte) Integer.parseInt(hj);

                SUM = SUM + ScanArray[sa];
            }
            int xc1;
            xc1 = Integer.parseInt(SetupFile_BuffReader.readLine());
            // The Splice values are restored in the order they were written, ending just before
            // the checksum line.
            Splice.Used_Protocol = xc1;

            SUM = SUM + xc1;
            System.out.println("Error_ReadSetup,Splice.Used_Protocol:" + Splice.Used_Protocol);
            int xc2;
            xc2 = Integer.parseInt(SetupFile_BuffReader.readLine());
            Splice.COMLI_SlaveAddress = xc2;

            SUM = SUM + xc2;

            int Vb1;
            Vb1 = Integer.parseInt(SetupFile_BuffReader.readLine());
            Splice.BoardSetup1Installed = Vb1;

            SUM = SUM + Vb1;

            int Vb2;
            Vb2 = Integer.parseInt(SetupFile_BuffReader.readLine());
            Splice.BoardSetup1BaseAddr = Vb2;

            SUM = SUM + Vb2;

            int Vb3;
            Vb3 = Integer.parseInt(SetupFile_BuffReader.readLine());
            Splice.BoardSetup2Installed = Vb3;

            SUM = SUM + Vb3;

            int Vb4;
            Vb4 = Integer.parseInt(SetupFile_BuffReader.readLine());
            Splice.BoardSetup2BaseAddr = Vb4;

            SUM = SUM + Vb4;

            // stored checksum
            INT2 = Integer.parseInt(SetupFile_BuffReader.readLine());

            SetupFile_BuffReader.close();
        } catch (IOException e) {
            return ReadSetupError;
        } catch (NumberFormatException nfe) {       // a line missing or not a number
            return ReadSetupError;
        }
        // Success needs both a matching checksum and every double flag at 0.
        if (SUM == INT2 && BSO_Error == 0 && FSO_Error == 0
                && BSCO_Error == 0
                && FSCO_Error == 0 && BS_Error == 0 && FS_Error == 0
                && MFS_Error == 0 && MBS_Error == 0
                && calO2_Error == 0 && calCo2_Error == 0
                && calVoc_Error == 0 && RefPr_Error == 0 && RefTe_Error == 0 && Dewpoin_Error == 0
                && Int_CO2_Error == 0 && Barp_Error == 0)
            ReadSetupError = false;
        else
            ReadSetupError = true;
        return ReadSetupError;
    }

    /**
     * Looks for appName plus ".CFG" in the working directory, creates it with defaults when it is
     * absent, then reads it. A failed read gets one more chance after CreateNewSetupfile has
     * written defaults, and a second failure ends the program through ABORT.
     */
    public static void FindAndReadSetupFile() {
        String searchFile = bz6009.appName + "." + "CFG";
        System.out.println("FindAndReadSetupFile(),searchFile:" + searchFile);
        File file = new File(".", searchFile);

        if (!file.exists()) {
            System.out.println("FindAndReadSetupFile(), calling CreateNewSetupfile()");
            CreateNewSetupfile();
        }

        // SetupFile is set here as well because CreateNewSetupfile runs only when the file is
        // missing, and GetDefaults may have left a different name in SetupFile.
        FULLNAME = searchFile;
        SetupFile = searchFile;
        // A true result from Error_ReadSetup signals failure.
        if (Error_ReadSetup()) {
            System.out.println("FindAndReadSetupFile(),was Error_ReadSetup()");
            CreateNewSetupfile();
            if (Error_ReadSetup()) ABORT("Error reading Setupfile");
        }
    }

    /**
     * Creates an empty appName plus ".ERR" file in the working directory, truncating one that
     * already exists, and stores its name in ErrorFile; if the current directory is missing, the
     * program ends through ABORT. An IOException while creating the file is caught, and the method
     * returns without further action.
     */
    private static void CreateNewErrorfile() {
        String searchFile = bz6009.appName + ".";
        File file = new File(".");

        if (file.exists()) {
            int start = 0;
            // Subtracting the length of "" removes nothing, so the substring is the whole of
            // appName plus ".".
            int end = searchFile.length() - "".length();

            // For APP, the prefix is "APP." and FULLNAME becomes "APP.ERR".
            FULLNAME = searchFile.substring(start, end) + "ERR";
            ErrorFile = FULLNAME;
            try {
                // Create new file
                FileWriter ErrorFile_TxtWriter = new FileWriter(ErrorFile, false);
                // Closed at once, leaving a zero-length file that WriteErrorFile then opens in
                // append mode.
                ErrorFile_TxtWriter.close();
            } catch (IOException e) {
            }
        } else
            ABORT("Could not create Errorfile");
    }

    /**
     * Appends one line to appName plus ".ERR", creating the file first if needed: the date from
     * PCDate, a comma and space, the time from PCTime, another comma and space, cstr, then CR and
     * LF. The file is opened and closed within each call, so no handle stays open between
     * messages. If opening fails, the message is dropped without an exception reaching the caller.
     */
    public static void WriteErrorFile(String cstr) {

        String filename = bz6009.appName + "." + "ERR";
        File file = new File(".", filename);
        // Both branches end with the same name in FULLNAME and ErrorFile; this branch sets it
        // again after CreateNewErrorfile has used FULLNAME for its own build.
        if (!file.exists()) {
            CreateNewErrorfile();
            FULLNAME = filename;
            ErrorFile = FULLNAME;
        } else {
            FULLNAME = filename;
            ErrorFile = FULLNAME;
        }
        FileWriter ErrorStream = null;
        try {
            // Open file for appending
            ErrorStream = new FileWriter(ErrorFile, true);
        } catch (IOException e) {
        }
        if (ErrorStream != null){
            try {
                String msg=PCDate() + ", " + PCTime() + ", " + cstr + "\r" + "\n";
                char msgc[] = new char[msg.length()];
                ErrorStream.write(msg.toCharArray());
                ErrorStream.close();
            } catch (IOException e) {
            }}
    }

    /**
     * Opens appName plus ".REM" in the working directory, appending to an existing file or
     * creating a new one, and keeps the writer in OptoFileHandle for later writes.
     */
    public static void OpenOptoFile() {
        String searchFile = bz6009.appName + ".REM";
        System.out.println("searchFile:" + searchFile);
        File file = new File(".", searchFile);

        System.out.println("after search");
        // Appending keeps whatever lines the file already holds.
        if (file.exists()) {
            FULLNAME = searchFile;
            OptoFile = FULLNAME;
            System.out.println("A:OptoFile:" + OptoFile);
            try {
                // Open existing file for appending
                OptoFileHandle = new FileWriter(OptoFile, true);

            } catch (IOException e) {
            }
        } else {
            FULLNAME = searchFile;
            OptoFile = FULLNAME;
            System.out.println("OptoFile:" + OptoFile);
            try {
                // Open new file
                OptoFileHandle = new FileWriter(OptoFile, false);
            } catch (IOException e) {
                // When a new file cannot be created, OptoFileOpen is set to 0 and the method
                // returns, so callers can test OptoFileOpen before writing to OptoFileHandle.
                OptoFileOpen = 0;
                return;
            }
        }
        OptoFileOpen = 1;
    }


    public static void displayValues() {

        for (I = 1; I <= ScanArray[0]; I++) {
        }
    }
}
