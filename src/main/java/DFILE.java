/*
 * Records gas readings (O2, CO2 and one selected VOC) to a comma-separated text file and to an
 * in-memory HSSF workbook, which is saved and restarted after each Excel logging interval, and
 * replays a recorded text file onto the display. Recording runs NameNewDataFile to choose a serial
 * number, Escaped_OpenDatafile to open the file and write its header rows, UpdateDatafileLine once
 * per reading and CloseDatafile at the end. Replay runs ReadDatafile, whose ReadFromOpenFile
 * pre-scans the file with Error_ReadFileParameters, reopens it and draws each record read by
 * Error_ReadFileData. All state sits in static fields shared between these calls and with SUPPARM.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/*
 * Data file handling: recording measurements to the text data file and the
 * Excel workbook, and replaying a recorded data file.
 */
class DFILE
{
    /**
     * Decimal places for the VOC reading, chosen by Escaped_OpenDatafile from the selected VOC's
     * full-scale value.
     */
    static int          VOCdeci;       // VOC deci places to display
    static String       FileDate;            // Date as YYYY-MM-DD
    /**
     * 1 when no multiplexed channel row was written, so UpdateDatafileLine and CloseDatafile take
     * their single-channel branches; 0 otherwise.
     */
    static int          StandAlone;          // Data Only 1 Channel Drawn
    /**
     * Position within the current group of single-channel lines, cycling 1..MaxFastIndex; only
     * position 1 gets a time stamp.
     */
    static int          FastIndex;
    /**
     * Group length for single-channel lines: 20 when AverTime is 0, else 1, so either every line
     * or every 20th line carries the time.
     */
    static int          MaxFastIndex;
    /**
     * Lowest recorded channel number. While recording it lies in 1..36; during replay a header
     * resets it to 0, and 0 marks a single-channel file until a channel row is read.
     */
    static int          MinNo;
    /**
     * Highest recorded channel number; rows span every channel from MinNo to MaxNo inclusive.
     */
    static int          MaxNo;
    /**
     * Static loop counter reused by UpdateDatafileLine, CloseDatafile, ReadFromOpenFile and
     * ReadDatafile; a call made inside one of those loops must not use it.
     */
    static int          I;

    /**
     * Also the slot of DataInterval that CalcDataRate fills; the pre-scan stops once it passes 20.
     */
    static int          LineCount;           // lines read while scanning the file header
    /**
     * Set to 1 by Error_ReadFileData when it stopped at a new header line with a readable VOC
     * index rather than at a data record.
     */
    static int          NewRecord;
    /**
     * Seconds between consecutive records seen in the pre-scan; CalcDataRate fills slots 1..20 and
     * never writes slot 0.
     */
    static double       DataInterval[] = new double[21];
    /**
     * -1 after a time that could not be parsed; 0.05 is used as a marker for single-channel files
     * whose lines after the first in a group start with a comma instead of a time.
     */
    static double       DataRate;            // seconds
    /**
     * Time text of the most recent header or timed record during replay; CalcDataRate measures
     * from this value to the next one before it is replaced.
     */
    static String       TimeString;
    /**
     * Time text that TimeString held before its last update.
     */
    static String       PrevTimeString;
    /**
     * Last O2 value per channel waiting for the next multiplexed row; sized 37 so channel numbers
     * 0..36 index directly, like the arrays below.
     */
    static double       LineO2[]  = new double[37];
    static double       LineCO2[] = new double[37];
    static double       LineVOC[] = new double[37];
    /**
     * 1 once a channel has a value buffered since the last row was written; cleared when a row is
     * written.
     */
    static int          LineNew[]      = new int[37];
    /**
     * 1 when a channel has nothing buffered, so the next row gets three blank fields for it; 0
     * after a value is stored.
     */
    static int          LineEmpty[]    = new int[37];
    static char         FileBuf[]      = new char[1001];
    /**
     * Set to 1 when a replay read hits the end of the file; both readers reset it to 0 on entry.
     */
    static int          EOF_Datafile;
    /**
     * Reader shared by the parameter pre-scan and the data pass; ReadDatafile and ReadFromOpenFile
     * each open it on the data file name.
     */
    static FileReader DataFileReader;
    static BufferedReader DataFileBufferedReader;

    /**
     * Serial number chosen by NameNewDataFile and used by Escaped_OpenDatafile when building the
     * name, so NameNewDataFile must run first for a new serial to apply.
     */
    static int			newSerialNo;			// new serial number
    /**
     * When 1, the next in-range multiplexed reading is only buffered and no row is written;
     * UpdateDatafileLine then sets it to 0.
     */
    static int			firsttime;

    /**
     * Workbook and sheet for the current Excel logging interval; Escaped_OpenDatafile and the
     * interval rollover in UpdateDatafileLine replace them.
     */
    static HSSFWorkbook wb;
    static HSSFSheet 	sheet;
    /**
     * Index of the next sheet row to create; reset to 0 with each new workbook.
     */
    static short 		rowIndex;
    /**
     * Row and cell most recently created; reused as scratch by every writer.
     */
    static HSSFRow 		row;
    static HSSFCell 	cell;
    /**
     * System.currentTimeMillis() when the current workbook was started; compared with
     * ExcelDataLoggingInterval minutes to decide when to save it.
     */
    static long			start;

    static String  Real2ZStr(double  R, int width, int deci)
    {
        String Real2ZStr;
        // real to string
        // and automatic insertion of zero's
        // in case of extraction mode
        Real2ZStr = Double.toString(R);
        // A leading blank is turned into zeros: two blanks give a "00" prefix, a blank before a
        // minus sign gives "-0", and a single blank gives "0"; text without a leading blank is
        // returned unchanged.
        if (Real2ZStr.charAt(0) == ' ')
        {
            if(Real2ZStr.charAt(1) == ' ')
            {
                Real2ZStr = "00"+Real2ZStr.substring(2);
            }
            else if (Real2ZStr.charAt(1) == '-')
            {
                Real2ZStr = "-0"+Real2ZStr.substring(2);
            }
            else
            {
                Real2ZStr = "0"+Real2ZStr.substring(1);
            }
        }
        return (Real2ZStr);
    }

    static String  Int2ZStr(int I, int width)
    {
        String Int2ZStr;
        // integer to string
        // and automatic insertion of zero's
        // in case of extraction mode
        Int2ZStr = new PrintfFormat("%"+width+".0f").sprintf(I);
        // Only the first character is checked, so full zero padding results only when the C-style
        // %width.0f pattern yields at most one leading blank, as with width 2 and a one-digit
        // value: 5 becomes "05", which keeps the VOC index in the data file header at two
        // characters.
        if (Int2ZStr.charAt(0) == ' ')
        {
            Int2ZStr = "0"+Int2ZStr.substring(1);
        }
        return (Int2ZStr);
    }

    /**
     * Returns field i of a comma-separated line, counting from 1, or an empty string when the line
     * has fewer fields. Example: for "12:00:00,020.900,00.040" i=2 returns "020.900" and i=5
     * returns "".
     */
    static String  ExtractWord(int i, String  S)
    {
    // extract word from comma-delimited string
        String ExtractWord;
        int I         ;
        int P         ;
        // The appended LF ends the last field, so a field without a trailing comma is still cut
        // off.
        S = S+constant.LF;
        if (i == 1)
        {
            // Field 1 ends at the first comma or, if there is none, at the appended LF.
            P = S.indexOf(',')    ;
            if (P == -1)
            {
                P  = S.indexOf(constant.LF);
            }
            if (P != -1)
            {
                S = S.substring(0,P);
            }
        }
        else
        {
            // Each pass drops everything up to and including the next comma (or LF) and counts i
            // down; when i reaches 1 the remaining text is cut at its next delimiter. Two adjacent
            // commas yield an empty field.
            do {
                I = S.indexOf(',');
                if (I == -1)
                {
                    I  = S.indexOf(constant.LF);
                }
                P = I;

                if (P == -1)
                {
                    // Running out of delimiters before reaching field i means the field does not
                    // exist.
                    return ("");
                }
                S = S.substring(P+1);
                --i;
                if (i == 1)
                {
                    P = S.indexOf(',');
                    if (P == -1)
                    {
                        P  = S.indexOf(constant.LF);
                    }
                    if (P == -1)
                    {
                        return("");
                    }
                    S = S.substring(0,P);
                }
            }while ((i > 1));
        }
        ExtractWord = S;
        return (ExtractWord);
    }

    /**
     * Like the comma version, but any character of D may end a field. The characters of D are
     * tried in order and the first one that occurs anywhere in the text is used, not the one that
     * occurs earliest: with D = ":," field 1 of "a,b:c" is "a,b".
     */
    static String ExtractWord(int i, String  S, String D)
    {
        // extract word delimited by D
        String ExtractWord;
        int P;
        int chpos;
        S = S+constant.LF;
        if (i == 1)
        {
            chpos = 0;
            do {
                P = S.indexOf(D.charAt(chpos++));
            } while (!((P != -1) | (chpos >= D.length())));
            if (P != -1)
            {
                S = S.substring(0,P);
            }
        }
        else
        {
            // For later fields each step removes text up to the chosen delimiter and decrements i;
            // the last field wanted is cut at the next delimiter found the same way.
            do {
                chpos = 0;
                do {
                    P = S.indexOf(D.charAt(chpos));
                    ++chpos;
                } while (!((P != -1) | (chpos >= D.length())));

                if (P == -1)
                {
                    return ("");
                } //  not found

                S = S.substring(P+1);
                --i;
                if (i == 1)
                {
                    // chpos starts at 1 here and indexes D with chpos-1, so the characters of D
                    // are tried in the same order as above.
                    chpos = 1;
                    do {
                        P = S.indexOf(D.charAt(chpos-1));
                        ++chpos;
                    } while (!((P != -1) | (chpos > D.length())));
                    if (P == -1)
                    {
                        return("");
                    }  //  not found
                    S = S.substring(0,P);
                }
            }while (i > 1);
        }
        ExtractWord = S;
        return (ExtractWord);
    }

    /**
     * Chooses the serial number for a new data file when serial stamping is on: it tries names
     * with .X01, .X02 and so on and keeps the first that does not exist in the file's directory,
     * stopping at 99 in any case.
     */
    static void NameNewDataFile()
    {
        // finds the first free serial number for
        // File Name.Serial Number.Extension
        String Drive              ;
        String  Name              ;
        String  FileNameWithoutExt;
        String  FileNameExtension ;
        String  PCDateStr         ;
        String  TestName          ;
        int I               ;
        int P               ;
        int serialNo        ;
        boolean       Timer           ;
    	String  serialNoStr       ;

        //  create the data directory
        String path	= "C:\\" + bz6009.appName + " Data";
        // The default data directory is created whenever data recording is on; mkdir leaves an
        // existing directory in place and its result is ignored.
        if(SUPPARM.FileStore)
        {
            File outputFile = new File(path);
            outputFile.mkdir();
            System.out.println("DFILE.NameNewDataFile,create:"+path);
        }

    	//  determine the serial no.
        if(SUPPARM.SerialNoStamp)
        {
            // Everything up to and including the last backslash is the directory, the rest the
            // file name; with no backslash the directory is empty and the name is the whole path.
            I = SUPPARM.DataFileName.lastIndexOf('\\');
            Drive = SUPPARM.DataFileName.substring(0,I+1);
            Name = SUPPARM.DataFileName.substring(I+1,SUPPARM.DataFileName.length());

            System.out.println("NameNewDataFile(),Directory:"+Drive);
            System.out.println("NameNewDataFile(),FileName:"+Name);
            // The extension is the text after the last dot; without a dot there is none and the
            // serial goes at the end of the name.
            P = Name.lastIndexOf('.');         // locate last .
            if (P == -1)
            {
                FileNameWithoutExt  = Name;
                FileNameExtension = "";
            }
            else
            {
                FileNameWithoutExt  = Name.substring(0,P);
                FileNameExtension = Name.substring(P+1,Name.length());
            }
            System.out.println("NameNewDataFile(),FileNameWithoutExt:"+FileNameWithoutExt);
            System.out.println("NameNewDataFile(),FileNameExtension:"+FileNameExtension);

            PCDateStr = SUPPARM.PCDate();
            // Takes characters 3-4, 6-7 and 9-10 of the PC date, turning a YYYY-MM-DD layout into
            // YYMMDD.
            PCDateStr = ""+PCDateStr.substring(2,4)+PCDateStr.substring(5,7)+PCDateStr.substring(8,10);
            serialNo = 0;
            do {
                serialNo = serialNo+1;
                // Serials below 10 get a leading zero so every serial has two digits.
                if (serialNo < 10)
                {
                serialNoStr = "0"+serialNo;
                }
                else
                {
                serialNoStr = ""+serialNo;
                }
                if(SUPPARM.DateTimeStamp)
                {
                    // Example with name log.txt and date stamping off: the candidates are
                    // log.X01.txt, log.X02.txt and so on; with date stamping the YYMMDD digits go
                    // between the name and .X.
                    TestName = FileNameWithoutExt+PCDateStr+".X"+serialNoStr;
                    if(P != -1)
                    {
                        TestName = TestName + "." + FileNameExtension;
                    }
                } else {
                    TestName = FileNameWithoutExt+".X"+serialNoStr;
                    if(P != -1)
                    {
                        TestName = TestName + "." + FileNameExtension;
                    }
                }

                // The candidate is checked relative to the directory part of the configured name.
                File file = new File(Drive,TestName);
                Timer = file.exists();

                System.out.println("NameNewDataFile(),TestName:"+TestName);

            } while (Timer&(serialNo < 99));
            // If serials 01 through 99 all exist, the loop still ends and 99 is kept, naming an
            // existing file.
            newSerialNo = serialNo;
            System.out.println("NameNewDataFile(),newSerialNo:"+newSerialNo);

        }
    }

    static void WriteDiskSpace(long L)
    {
    }

    /**
     * Opens the data file for recording and writes its header, channel and gas-name rows to the
     * text file and to a new workbook. Returns true when the user cancels the overwrite prompt or
     * a header write fails, false otherwise, including when recording is off or a file is already
     * open, in which case nothing is done.
     */
    static boolean Escaped_OpenDatafile()
    {
        boolean Escaped_OpenDatafile;
        int  I                  ;
        int  J                  ;
        int  response               ; // confirmation return code
        String  FLine               ;

        Escaped_OpenDatafile = false;

        //
        //  Open Excel file
        //
        System.out.println("DFILE.Escaped_OpenDatafile,SUPPARM.FileStore:"+(SUPPARM.FileStore)+" SUPPARM.DataFileOpen:"+(SUPPARM.DataFileOpen));
        // Runs only when recording is on and no data file is open, so a second call before
        // CloseDatafile does nothing.
        if(SUPPARM.FileStore & !SUPPARM.DataFileOpen)
        {
            //
            // Create a Excel's Instance
            //
    		wb = new HSSFWorkbook();
    		sheet = wb.createSheet();
    		rowIndex = 0;
    		start = System.currentTimeMillis();

            String path	= "C:\\" + bz6009.appName + " Data";
            String path1 = path + "\\log.txt";
            // The default directory is created here only when the configured name is the default
            // log.txt inside it.
            if(SUPPARM.DataFileName.equals(path1))
            {
                File outputFile = new File(path);
                outputFile.mkdir();
                System.out.println("DFILE.Escaped_OpenDatafile,create:"+path);
            }

            VOCdeci = 2;
            // Thresholds on the VOC full-scale value: 74.99 or more keeps 2 places, below 74.99
            // gives 3, below 7.499 gives 4; a full scale of 50 gives 3 and one of 5 gives 4.
            if (constant.VOCData[SUPPARM.VOCIndex][1] < 74.99)
            {
                VOCdeci = 3;
            }
            if (constant.VOCData[SUPPARM.VOCIndex][1] < 7.499)
            {
                VOCdeci = 4;
            }

            int i;
            int pos;

            // The name is split exactly as in NameNewDataFile, so the serial found there refers to
            // the same file name built here.
            i = SUPPARM.DataFileName.lastIndexOf('\\');
            String directry = SUPPARM.DataFileName.substring(0,i+1);
            String Name = SUPPARM.DataFileName.substring(i+1,SUPPARM.DataFileName.length());

            System.out.println("Escaped_OpenDatafile(),Directory:"+directry);
            System.out.println("Escaped_OpenDatafile(),FileName:"+Name);

            String  TestName          ;
            String  FileNameWithoutExt;
            String  FileNameExtension ;
            pos = Name.lastIndexOf('.');         // locate last .
            if (pos == -1)
            {
                FileNameWithoutExt  = Name;
                FileNameExtension = "";
            }
            else
            {
                FileNameWithoutExt  = Name.substring(0,pos);
                FileNameExtension = Name.substring(pos+1,Name.length());
            }
            System.out.println("Escaped_OpenDatafile(),FileNameWithoutExt:"+FileNameWithoutExt);
            System.out.println("Escaped_OpenDatafile(),FileNameExtension:"+FileNameExtension);

            String PCDateStr = SUPPARM.PCDate();
            PCDateStr = ""+PCDateStr.substring(2,4)+PCDateStr.substring(5,7)+PCDateStr.substring(8,10);
            // Serial from NameNewDataFile; if that has not run, newSerialNo still holds its
            // initial value 0 and the name gets .X00.
            int serialNo = newSerialNo;
            String serialNoStr;
            if (serialNo < 10)
            {
                serialNoStr = "0"+serialNo;
            }
            else
            {
                serialNoStr = ""+serialNo;
            }

            // Four name forms: with both stamps name+YYMMDD+.Xnn, with only the date stamp
            // name+YYMMDD, with only the serial name+.Xnn, with neither the plain name; the
            // extension, if any, is put back after a dot.
            if(SUPPARM.DateTimeStamp)
            {
                if(SUPPARM.SerialNoStamp)
                {
                    TestName = directry+FileNameWithoutExt+PCDateStr+".X"+serialNoStr;
                }
                else
                {
                    TestName = directry+FileNameWithoutExt+PCDateStr;
                }
                if(pos != -1)
                {
                    TestName = TestName + "." + FileNameExtension;
                }
            }
            else
            {
                if(SUPPARM.SerialNoStamp)
                {
                    TestName = directry+FileNameWithoutExt+".X"+serialNoStr;
                }
                else
                {
                    TestName = directry+FileNameWithoutExt;
                }
                if(pos != -1)
                {
                    TestName = TestName + "." + FileNameExtension;
                }
            }

            System.out.println("Escaped_OpenDatafile(),TestName:"+TestName);
            File file = new File(TestName);

            System.out.println("Escaped_OpenDatafile,SUPPARM.DataFileName:"+SUPPARM.DataFileName);
            System.out.println("canWrite:"+ file.canWrite());
            System.out.println("canRead:"+ file.canRead());
            System.out.println("File size:"+file.length()+" Bytes");
            // An existing file needs a decision: while no measurement is running the user chooses,
            // otherwise the file is appended to.
            if(file.exists())
            {
                System.out.println("exist TestName:"+TestName);
                System.out.println("Escaped_OpenDatafile,SUPPARM.MeasInProgress:"+SUPPARM.MeasInProgress);
                if(!SUPPARM.MeasInProgress)
                {
                    // gather Confirmation
                    String[] options = {"Erase","Append","Cancel"};
                    response = JOptionPane.showOptionDialog(bz6009.me,"Datafile already exists, Erase or Append ?",
                                                            bz6009.appName + " Datafile",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE ,
                                                            null,
                                                            options,
                                                            options[0]
                                                            );
                    System.out.println("Escaped_OpenDatafile,response:"+response);
                    // Button index 2 is Cancel and -1 means the dialog was closed; either aborts
                    // with true and leaves the file untouched.
                    if(response == 2 | response == -1)
                    {
                        return(true);
                    }

                    try
                    {
                        // append only when "Append" was chosen
                        SUPPARM.DataFile = new FileWriter(TestName,true&(response == 1));
                    }
                    catch (IOException e)
                    {
                        // On failure recording is switched off and the recording choice set to
                        // index 1; the method carries on and, with FileStore false, skips every
                        // later text-file write and returns false.
                        JOptionPane.showMessageDialog(null,"Unable to write to data file:"+TestName+"\n"+"Data recording is disabled",bz6009.appName,JOptionPane.INFORMATION_MESSAGE);
                        SUPPARM.FileStore = false;
                        bz6009.DataRecordingChoice.setSelectedIndex(1);
                    }
                    System.out.println("B:canWrite:"+ file.canWrite());
                } else {
                    try
                    {
                        // A measurement is already running, so the existing file is extended
                        // without asking.
                        SUPPARM.DataFile = new FileWriter(TestName,true);
                    }
                    catch (IOException e)
                    {
                        JOptionPane.showMessageDialog(null,"Unable to write to data file:"+TestName+"\n"+"Data recording is disabled",bz6009.appName,JOptionPane.INFORMATION_MESSAGE);
                        SUPPARM.FileStore = false;
                        bz6009.DataRecordingChoice.setSelectedIndex(1);
                    }
                }
            } else {
                System.out.println("not exist TestName:"+TestName);
                try
                {
                    // A new file is opened without append.
                    SUPPARM.DataFile = new FileWriter(TestName,false);
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(null,"Unable to write to data file:"+TestName+"\n"+"Data recording is disabled",bz6009.appName,JOptionPane.INFORMATION_MESSAGE);
                    SUPPARM.FileStore = false;
                    bz6009.DataRecordingChoice.setSelectedIndex(1);
                    if(constant.debugoption > 0)
                    {
                        constant.logDebug("Illegal Datafile Name !");
                    }
                    System.out.println("Illegal Datafile Name !:"+TestName);
                }
            }
            // DataFileOpen is set only when the writer was created; the guard at the top and
            // CloseDatafile both test it.
            if(SUPPARM.FileStore)
            {
                SUPPARM.DataFileOpen = true;
            }
            try
            {
                //
                //write Datafile header
                //
                if(SUPPARM.FileStore)
                {
                    SUPPARM.DataFile.write("\n");
                }
                // Characters from index 3 of the instrument ID, with commas turned into blanks
                // because a comma would split the header into fields.
                FLine = SUPPARM.IDString.substring(3,SUPPARM.IDString.length()).replace(',',' ');
                if(SUPPARM.FileStore)
                {
                    // The header is read back by fixed columns: the replay readers expect '-' at
                    // columns 46 and 49, ':' at 55 and 58, '=' at 70 and the two-digit VOC index
                    // at 72-73, with the ID from 17, the date from 42 and the time from 53.
                    // Changing the padding or the width of the inserted text moves these columns
                    // and makes replay reject the file.
                    SUPPARM.DataFile.write("Innova           "+FLine+"   "+(constant.PCDate())+" "+constant.PCTime());
                }
                if(SUPPARM.FileStore)
                {
                    // Int2ZStr with width 2 keeps the VOC index at two characters, so the reader's
                    // two-character field at 72-73 parses for indexes below 10 too.
                    SUPPARM.DataFile.write("     CHx = "+Int2ZStr(SUPPARM.VOCIndex,2)+": "+timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex])+".");
                }
                if(SUPPARM.FileStore)
                {
                    SUPPARM.DataFile.write("\n");
                }
                if(SUPPARM.FileStore)
                {
                    SUPPARM.DataFile.write("\n");
                }
            }
            catch (IOException e)
            {
                if(constant.debugoption > 0)
                {
                    constant.logDebug("Failed writing header to data file !");
                }
                return(true);
            }

            //
            // write channel no.s to EXCEL file
            //
            MinNo = 36;					// MinNo = min recorded channel number
            // MinNo starts above and MaxNo below every possible channel, so the first channel
            // found sets both; if none is found MinNo stays greater than MaxNo.
            MaxNo = 1;					// MaxNo = max recorded channel number

            try
            {
                // Only a multiplexed setup gets a channel row; otherwise the workbook row stays
                // empty and the text file gets just a line break.
                if((SUPPARM.Sampling == 1)&(SUPPARM.Exist1309 == 1))   // Innova 1309 Multiplexed
                {

            		row = sheet.createRow((short)(rowIndex++));
            		short col = 0;
            		if(SUPPARM.FileStore)
                    {
                        SUPPARM.DataFile.write("Channel:,");
                    }
    				cell = row.createCell(col++);
    				// In POI, cell type 1 is string and 0 is numeric.
    				cell.setCellType(1);
    				cell.setCellValue("Channel:");

    				short colWidth = sheet.getColumnWidth((short)0);
    				// Column width is in 1/256 of a character, so 5000 is about 19 characters,
    				// room for the date and time stamp in column 0.
    				sheet.setColumnWidth((short)0, (short)5000);
    				colWidth = sheet.getColumnWidth((short)0);

                    for(I = 0; I <= 2; ++I)    // I = Board
                    {	//   multiplexed boards
                        if(SUPPARM.Valid1309[I+1] == 1)
                        {    // system can handle up to 3 boards
                            for(J = 1; J <= 12; ++J)
                            {
                                // MinNo and MaxNo end as the lowest and highest channel on any
                                // valid board; with only the second board valid they become 13 and
                                // 24.
                                if((12*I+J) < MinNo)
                                {
                                    MinNo = 12*I+J;    // find min channel no
                                }
                                if((12*I+J) > MaxNo)
                                {
                                    MaxNo = 12*I+J;
                                }
                                // One-digit channels get a blank in front so each text column has
                                // the same width: 7 is written "    7," and 12 "   12,".
                                FLine = ""+(12*I+J);
                                if((12*I+J) < 10)
                                {
                                    FLine = " "+FLine;    // shift-right with blank space
                                }
                                if(SUPPARM.FileStore)
                                {
                                    // Each channel number appears three times, once above each of
                                    // its O2, CO2 and VOC columns.
                                    SUPPARM.DataFile.write("   "+FLine+",");
                                }
            					cell = row.createCell(col++);
            					cell.setCellType(0);
            					cell.setCellValue(12*I+J);
                                if(SUPPARM.FileStore)
                                {
                                    SUPPARM.DataFile.write("   "+FLine+",");
                                }
            					cell = row.createCell(col++);
            					cell.setCellType(0);
            					cell.setCellValue(12*I+J);
                                if(SUPPARM.FileStore)
                                {
                                    SUPPARM.DataFile.write("   "+FLine+",");
                                }
            					cell = row.createCell(col++);
            					cell.setCellType(0);
            					cell.setCellValue(12*I+J);
                            }
                        }
                    }
                }
                // The line break is written even without a multiplexer, leaving an empty line that
                // the replay readers skip because it is shorter than 2 characters.
                if(SUPPARM.FileStore)
                {
                    SUPPARM.DataFile.write("\n");
                }
            }
            catch (IOException e)
            {
                if(constant.debugoption > 0)
                {
                    constant.logDebug("Failed writing channel information to data file !");
                }
                return(true);
            }

            // Decides the row layout: with no channel found (MinNo 36, MaxNo 1) the file is
            // single-channel and MinNo is set to MaxNo, so the gas-name row and buffers cover
            // channel 1 only.
            StandAlone = 0;
            FastIndex = 0;
            MaxFastIndex = 1;
            if(MinNo > MaxNo)
            {
                // no multiplexed channel found
                StandAlone = 1;
                // Without averaging, single-channel lines come in groups of 20 that share one time
                // stamp.
                if(SUPPARM.AverTime == 0)
                {
                    MaxFastIndex = 20;
                }
                MinNo = MaxNo;
            }
            //
            // write gas names to EXCEL file
            //
            try
            {
        		row = sheet.createRow((short)(rowIndex++));
        		short col = 0;
                if(SUPPARM.FileStore)
                {
                    // The empty first field keeps the gas names above the data columns after the
                    // time column; the resulting line starts with ",  O2", which the replay
                    // readers recognize and skip.
                    SUPPARM.DataFile.write(""+","); // blank time column
                }
				short colWidth = sheet.getColumnWidth((short)0);

				cell = row.createCell(col++);
				cell.setCellType(1);
				cell.setCellValue("       ");

				sheet.setColumnWidth((short)0, (short)5000);
				colWidth = sheet.getColumnWidth((short)0);

                // One O2, CO2 and VOC heading per channel from MinNo to MaxNo; the workbook
                // heading uses the VOC name where the text file has CHx.
                for(I = MinNo; I <= MaxNo; ++I)
                {
                    if(SUPPARM.FileStore)
                    {
                        SUPPARM.DataFile.write("  O2 %"+","); // O2 %
                    }
    				cell = row.createCell(col++);
    				cell.setCellType(1);
    				cell.setCellValue(" O2 %  ");

                    if(SUPPARM.FileStore)
                    {
                        SUPPARM.DataFile.write(" CO2 %"+","); // CO2 %
                    }
    				cell = row.createCell(col++);
    				cell.setCellType(1);
    				cell.setCellValue(" CO2 % ");

                    if(SUPPARM.FileStore)
                    {

                        SUPPARM.DataFile.write(" CHx %"+","); // VOC %
                    }
    				cell = row.createCell(col++);
    				cell.setCellType(1);
    				cell.setCellValue(timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex])+" % ");

                    // Every channel starts empty, so the first data row writes blanks for channels
                    // that have not reported yet.
                    LineNew[I]   = 0;
                    LineEmpty[I] = 1;
                }
                if(SUPPARM.FileStore)
                {
                    SUPPARM.DataFile.write("\n");
                }
            }
            catch (IOException e)
            {
                if(constant.debugoption > 0)
                {
                    constant.logDebug("Failed gas name information to data file !");
                }
                return(true);
            }

            try
            {
                if(SUPPARM.FileStore)
                {
                    // Flushing puts the header on disk before any data arrives.
                    SUPPARM.DataFile.flush();
                }
            }
            catch (IOException e)
            {
                if(constant.debugoption > 0)
                {
                    constant.logDebug("Failed to flush data file !");
                }
                return(true);
            }
        }
        return(Escaped_OpenDatafile);
    }

    /**
     * Records one reading for channel iLine. In multiplexed mode the reading is buffered per
     * channel, and each in-range call first writes one row holding everything buffered since the
     * previous row; in single-channel mode each call writes its own line. Both modes save and
     * restart the workbook after each logging interval. Needs Escaped_OpenDatafile to have created
     * the workbook and set MinNo, MaxNo and StandAlone; a write failure is only logged, and only
     * when debugging is on.
     */
    static void UpdateDatafileLine (int iLine, double O2, double CO2, double VOC)
    {
        int J     ;
        long end  ;

        // update line with gas value Line if appropriate
        try
        {
            // Nothing is recorded unless recording is on and a file is open.
            if(SUPPARM.FileStore & SUPPARM.DataFileOpen)
            {
                if(StandAlone != 1)
                {   //   multiplexed channels
                    // Readings for channels outside MinNo..MaxNo are ignored, though the workbook
                    // interval is still checked below.
                    if((iLine >= MinNo)&(iLine <= MaxNo))
                    {
                        // A row holds the values received since the last row; the current reading
                        // is stored only after that row is written, so it appears in the next one.
                        if(firsttime != 1)
                        {
	                        SUPPARM.DataFile.write("\n");

	                        SUPPARM.DataFile.write(constant.PCTime()+","); //   time stamp

    		                //
    		                //write values to EXCEL file
    		                //
    		        		row = sheet.createRow((short)(rowIndex++));
    		        		short col = 0;
    		                // write VALUES TO ROW
    		        		cell = row.createCell(col++);
    		        		cell.setCellType(1);
    		        		// Workbook rows carry date and time in column 0, text rows only the
    		        		// time.
    		        		cell.setCellValue(constant.PCDate()+" "+constant.PCTime());

                            for(I = MinNo; I <= MaxNo; ++I)
                            {    // update all lines not covered yet
                                // Channels that reported since the last row get their three
                                // values, the others three empty fields, so every row has the same
                                // number of columns.
                                if(LineEmpty[I] != 1)
                                {
                                    // Zero-padded fixed-width text with '.' as decimal point,
                                    // whatever the locale, since ',' separates fields: an O2 of
                                    // 20.9 formats as " 20.900" and is written "020.900"; a CO2 of
                                    // 0.04 becomes "00.040".
                                    String O2Str  = new PrintfFormat("%7.3f").sprintf(LineO2[I]).replace(' ','0').replace(',','.');
                                    String CO2Str = new PrintfFormat("%6.3f").sprintf(LineCO2[I]).replace(' ','0').replace(',','.');
                                    String VOCStr = new PrintfFormat("%6.3f").sprintf(LineVOC[I]).replace(' ','0').replace(',','.');
                                    // write value to file
                                    SUPPARM.DataFile.write(O2Str+","+CO2Str+","+VOCStr+",");
		        					cell = row.createCell(col++);
		        					cell.setCellType(0);
		        					cell.setCellValue(LineO2[I]);
		        					cell = row.createCell(col++);
		        					cell.setCellType(0);
		        					cell.setCellValue(LineCO2[I]);
		        					cell = row.createCell(col++);
		        					cell.setCellType(0);
		        					cell.setCellValue(LineVOC[I]);
                                }
                                else
                                {
                                    SUPPARM.DataFile.write(",,,");
		        					cell = row.createCell(col++);
		        					cell.setCellType(1);
		        					cell.setCellValue("       ");
		        					cell = row.createCell(col++);
		        					cell.setCellType(1);
		        					cell.setCellValue("       ");
		        					cell = row.createCell(col++);
		        					cell.setCellType(1);
		        					cell.setCellValue("       ");
                                } //  else
                                // After the row, every channel is empty again.
                                LineNew[I]   = 0;
                                LineEmpty[I] = 1;
                            }
                            // Flushed per row so the text file stays current on disk.
                            SUPPARM.DataFile.flush();
                        }
                        else
                        {
                            // First in-range reading after opening: no row yet, only buffering.
                            firsttime = 0;
                        }
                        // update Line values
                        LineO2[iLine]  = O2;
                        // Buffered until the next in-range call or CloseDatafile writes it.
                        LineCO2[iLine] = CO2;
                        LineVOC[iLine] = VOC;
                        LineEmpty[iLine] = 0;                // mark as updated
                        LineNew[iLine] = 1;                  // mark as new update
                    }
                    // The interval check runs on every call in multiplexed mode, even for ignored
                    // channels.
                    end = System.currentTimeMillis();

                    // save the workbook and start a new one after the logging interval
                    if ( (((end-start)/1000.0f))>(SUPPARM.ExcelDataLoggingInterval*60))
                    {
                        // Elapsed seconds are compared with the interval in minutes times 60: with
                        // an interval of 10 the workbook is saved and replaced on the first call
                        // after 600 seconds.
                        SaveWorkbook();

                        // Create a Excel's Instance
                		wb = new HSSFWorkbook();
                		// The new workbook gets its own channel and gas-name rows, repeating the
                		// layout from Escaped_OpenDatafile; the text file is not touched.
                		sheet = wb.createSheet();
                		rowIndex = 0;
                		start = System.currentTimeMillis();


        	    		//
        	    		//  Writes Channel ch and value to a Sheet
        	    		//

        	    		row = sheet.createRow((short)(rowIndex++));
        	    		short col = 0;
        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue("Channel:");

        				short colWidth = sheet.getColumnWidth((short)0);
        				sheet.setColumnWidth((short)0, (short)5000);
        				colWidth = sheet.getColumnWidth((short)0);

                        // Same board-to-channel mapping as in Escaped_OpenDatafile; MinNo and
                        // MaxNo keep their values since the layout is unchanged.
                        for(I = 0; I <= 2; ++I)    // I = Board
                        {	//   multiplexed boards
                            if(SUPPARM.Valid1309[I+1] == 1)
                            {    // system can handle up to 3 boards
                                for(J = 1; J <= 12; ++J)
                                {
                					cell = row.createCell(col++);
                					cell.setCellType(0);
                					cell.setCellValue(12*I+J);
                					cell = row.createCell(col++);
                					cell.setCellType(0);
                					cell.setCellValue(12*I+J);
                					cell = row.createCell(col++);
                					cell.setCellType(0);
                					cell.setCellValue(12*I+J);
                                }
                            }
                        }
        	    		//
        	    		//  gas name line
        	    		//

        	    		row = sheet.createRow((short)(rowIndex++));
        	    		col = 0;
        				colWidth = sheet.getColumnWidth((short)0);

        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue("       ");

        				sheet.setColumnWidth((short)0, (short)5000);
        				colWidth = sheet.getColumnWidth((short)0);
                        // Gas headings cover MinNo..MaxNo, as in the first workbook.
                        for(I = MinNo; I <= MaxNo; ++I)
                        {
            				cell = row.createCell(col++);
            				cell.setCellType(1);
            				cell.setCellValue(" O2 %  ");
            				cell = row.createCell(col++);
            				cell.setCellType(1);
            				cell.setCellValue(" CO2 % ");
            				cell = row.createCell(col++);
            				cell.setCellType(1);
            				cell.setCellValue(timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex])+" % ");
                        }
                    }
                }
                else
                {   //   single channel
            		// Single channel: iLine is not checked, and every call writes one text line
            		// and one workbook row.
            		row = sheet.createRow((short)(rowIndex++));
            		short col = 0;
                    // write VALUES TO ROW
                    cell = row.createCell(col++);
                    cell.setCellType(1);
                    cell.setCellValue(constant.PCDate()+" "+constant.PCTime());

                    SUPPARM.DataFile.write("\n");
                    ++FastIndex;
                    if(FastIndex > MaxFastIndex)
                    {
                        FastIndex = 1;
                    }
                    if(FastIndex == 1)
                    {
                        SUPPARM.DataFile.write(constant.PCTime()+","); //   Time
                    }
                    else
                    {
                        SUPPARM.DataFile.write(",");    //   Ditto Marks
                    }
                    // Same formatting as the multiplexed rows.
                    String O2Str  = new PrintfFormat("%7.3f").sprintf(O2).replace(' ','0').replace(',','.');
                    String CO2Str = new PrintfFormat("%6.3f").sprintf(CO2).replace(' ','0').replace(',','.');
                    String VOCStr = new PrintfFormat("%6.3f").sprintf(VOC).replace(' ','0').replace(',','.');
                    SUPPARM.DataFile.write(O2Str+","+CO2Str+","+VOCStr+",");
					cell = row.createCell(col++);
					cell.setCellType(0);
					cell.setCellValue(O2);
					cell = row.createCell(col++);
					cell.setCellType(0);
					cell.setCellValue(CO2);
					cell = row.createCell(col++);
					cell.setCellType(0);
					cell.setCellValue(VOC);

                    SUPPARM.DataFile.flush();


                    end = System.currentTimeMillis();

                    // Same interval rule as the multiplexed branch; here the new workbook gets
                    // only a gas-name row, with no channel row.
                    if ( (((end-start)/1000.0f))>(SUPPARM.ExcelDataLoggingInterval*60))
                    {
                        SaveWorkbook();
                        // Create a Excel's Instance
                		wb = new HSSFWorkbook();
                		sheet = wb.createSheet();
                		rowIndex = 0;
                		start = System.currentTimeMillis();

                		row = sheet.createRow((short)(rowIndex++));
                		col = 0;
        		        //gas name line
        				short colWidth = sheet.getColumnWidth((short)0);
        				System.out.println("colWidth:"+colWidth);

        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue("       ");

        				sheet.setColumnWidth((short)0, (short)5000);
        				colWidth = sheet.getColumnWidth((short)0);
        				System.out.println("colWidth:"+colWidth);
        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue(" O2 %  ");
        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue(" CO2 % ");
        				cell = row.createCell(col++);
        				cell.setCellType(1);
        				cell.setCellValue(timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex])+" % ");
                    }
                }
            }    //  if data Recording is on then
        }
        catch (IOException e)
        {
            if(constant.debugoption > 0)
            {
                constant.logDebug("Failed to write data line to data file !");
            }
        }
    }

    // save the workbook of the last Excel logging interval
    static void SaveWorkbook() throws IOException
    {
        // The file name is the PC date and time; colons become dots because ':' is not allowed in
        // Windows file names.
        String str = constant.PCTime();
        str = str.replace(':','.');
        // Without ExcelFileStore nothing is written, and the caller's new workbook simply replaces
        // this one.
        if(SUPPARM.ExcelFileStore)
        {
            // Saved in the fixed directory C:\Data, which this method does not create; if it is
            // missing FileOutputStream throws, and the exception reaches the caller's catch.
            FileOutputStream ostream = new FileOutputStream("C:\\Data\\"+constant.PCDate()+"_"+str+".xls");
            wb.write(ostream);
            ostream.flush();
            ostream.close();
        }
    }

    /**
     * Ends recording: in multiplexed mode writes a last row with the buffered values, then closes
     * the text file and marks it closed. Does nothing when no file is open.
     */
    static void CloseDatafile()
    {
        //update line with gas value end, close Datafile
        try
        {
            if(SUPPARM.DataFileOpen)
            {
                SUPPARM.DataFile.write("\n");
                // Multiplexed files get a final row so that readings buffered since the last row
                // are kept; single-channel lines are already written.
                if(StandAlone != (1))
                {    // multiplexed channels
                    SUPPARM.DataFile.write(constant.PCTime()+","); //   time stamp

                    //
                    //write values to EXCEL file
                    //
                    System.out.println("CloseDatafile,rowIndex:"+rowIndex);
            		row = sheet.createRow((short)(rowIndex++));
            		short col = 0;

                    // write VALUES TO ROW
                    cell = row.createCell(col++);
                    cell.setCellType(1);
                    cell.setCellValue(constant.PCDate()+" "+constant.PCTime());

                    // Same row layout as in UpdateDatafileLine: values for channels that reported,
                    // blanks for the rest.
                    for(I = MinNo; I <= MaxNo; ++I)
                    {    // update all lines not covered yet
                        if(LineEmpty[I] != 1)
                        {


                            String O2Str  = new PrintfFormat("%7.3f").sprintf(LineO2[I]).replace(' ','0').replace(',','.');
                            String CO2Str = new PrintfFormat("%6.3f").sprintf(LineCO2[I]).replace(' ','0').replace(',','.');
                            String VOCStr = new PrintfFormat("%6.3f").sprintf(LineVOC[I]).replace(' ','0').replace(',','.');
                            // write value to file
                            SUPPARM.DataFile.write(O2Str+","+CO2Str+","+VOCStr+",");
        					cell = row.createCell(col++);
        					cell.setCellType(0);
        					cell.setCellValue(LineO2[I]);
        					cell = row.createCell(col++);
        					cell.setCellType(0);
        					cell.setCellValue(LineCO2[I]);
        					cell = row.createCell(col++);
        					cell.setCellType(0);
        					cell.setCellValue(LineVOC[I]);

                        }
                        else
                        {
                            SUPPARM.DataFile.write(",,,");
        					cell = row.createCell(col++);
        					cell.setCellType(1);
        					cell.setCellValue("       ");
        					cell = row.createCell(col++);
        					cell.setCellType(1);
        					cell.setCellValue("       ");
        					cell = row.createCell(col++);
        					cell.setCellType(1);
        					cell.setCellValue("       ");
                        }
                        LineNew[I]   = 0;
                    }
                    SUPPARM.DataFile.write("\n");
                }
                // Closing flushes the writer; DataFileOpen false lets the next
                // Escaped_OpenDatafile open a file again.
                SUPPARM.DataFile.close();
                SUPPARM.DataFileOpen = false;
            }
        }
        catch (IOException e)
        {
            if(constant.debugoption > 0)
            {
                constant.logDebug("Failed to close data file !");
            }
        }
    }

    /**
     * Returns 1 for an ASCII digit '0'-'9', else 0.
     */
    static int Digit(char c)
    {
        int Digit;
        Digit = 0;
        if((c >= '0')&(c <= '9')) Digit = 1;
        return (Digit);
    }

    /**
     * Sets DataRate to the seconds from TimeString to t, both in HH:MM:SS form, and stores it in
     * DataInterval[LineCount] when LineCount is above 0. Leaves DataRate at -1 if any hour, minute
     * or second field does not parse as a number, which callers treat as an error. h, m and s are
     * reused as scratch values.
     */
    static void CalcDataRate(String t)
    {
        // calc DataRate from current and PrevTime
        long h = 0, m = 0, s = 0;
        boolean Error;

        Error = false;
        DataRate = -1;
        try
        {
            h = Integer.parseInt(TimeString.substring(0,2));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        try
        {
            s = Integer.parseInt(t.substring(0,2));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        // A smaller new hour is taken as passing midnight. Example: from 23:59:50 to 00:00:10 the
        // hour 0 becomes 24, giving 3600 s; minutes add 60*(0-59) = -3540 and seconds add 10-50 =
        // -40, so DataRate is 20.
        if(s<h) s=s+24;
        h=3600*(s-h); //seconds
        try
        {
            m = Integer.parseInt(TimeString.substring(3,5));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        try
        {
            s = Integer.parseInt(t.substring(3,5));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        h=h+60*(s-m)  ;//seconds
        try
        {
            m = Integer.parseInt(TimeString.substring(6,8));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        try
        {
            s = Integer.parseInt(t.substring(6,8));
        }
        catch (NumberFormatException e)
        {
            Error=true;
        }
        if (Error) return;
        h=h+s-m ;//seconds
        DataRate = (double)h;
        // The pre-scan in ReadFromOpenFile makes these calls with LineCount 0..20.
        if (LineCount > 0)    DataInterval[LineCount] = DataRate;
    }

    /**
     * Reads lines from DataFileBufferedReader until one data record is recognized, learning the
     * file layout on the way: a header sets the ID, date, time and VOC index and resets the
     * channel range, a channel row sets MinNo and MaxNo, and the record itself marks channels with
     * data in SUPPARM.Recorded and updates the record interval. Returns 1 when a line breaks the
     * expected format, and 0 on success or at end of file, where EOF_Datafile becomes 1.
     */
    static int Error_ReadFileParameters()
    {
        int Error_ReadFileParameters;
        int I = 0;
        int K         ;
        int P         ;
        boolean Error   ;
        boolean Finish  ;
        String      FLine   ;
        String  TimeStr ;
        String  ChannelNo;

        Finish = false;

        EOF_Datafile = (0);
        do {
            // skip short lines and gas name lines
            do {
                // Lines shorter than 2 characters and gas-name lines, which start with ",  O2",
                // are skipped.
                try
                {
                    FLine = DataFileBufferedReader.readLine();
                }
                catch (IOException e)
                {
                    FLine = null;
                }

                // End of file or a read error ends the scan without error; the caller tests
                // EOF_Datafile.
                if(FLine == null)
                {
                    EOF_Datafile = 1;
                    return(0);
                }
            } while ((FLine.length() < 2)||(FLine.length() > 4 && FLine.substring(0,5).equals(",  O2")));

            // A header is a line over 73 characters whose first five characters match the word
            // written at the start of the header; anything else is a channel row or a record.
            if(!((FLine.length() > 73)&&(FLine.substring(0,5).equals("Innov"))))
            {
                if(((FLine.length() > 4)&&(FLine.substring(0,5).equals("Chann"))))
                {
                    // Double Header found
                    // P = Delta position of multiplex Channel no.
                    MinNo = 36;
                    // MaxNo starts at 0 so any channel found raises it.
                    MaxNo = 0;
                    // Channel numbers start after "Channel:" at index 7 and are read as runs of
                    // one or two digits; "   12," gives 12, and the three copies of each number
                    // change nothing.
                    P = 7;
                    do {
                        if(Digit(FLine.charAt(P)) == 1)
                        {
                            ChannelNo = ""+(FLine.charAt(P));
                            ++P;
                            if(((P <= FLine.length())&(Digit(FLine.charAt(P)) == 1)))
                            {
                                ChannelNo = ChannelNo+FLine.substring(P,(P+1));
                                ++P;
                            }
                            I = Integer.parseInt(ChannelNo);
                            if(I < MinNo)
                            {
                                MinNo = I;
                            }    //  read Channel#
                            if(I > MaxNo)
                            {
                                MaxNo = I;
                            }
                        }
                        else
                        {
                            ++P;
                        }
                    } while (P < FLine.length());
                }    // if pos of Chann > 0 then
                else
                {
                    // MinNo 0 means a header was read without a following channel row, so the
                    // record is single-channel data, kept as channel 0.
                    if((Digit(FLine.charAt(1)) == 1)&(MinNo == 0))
                    {    // found Datapoint
                        // A line shorter than 17 characters cannot hold a time and the value
                        // fields.
                        if(FLine.length() < 17)
                        {
                            return(1);  //  less than "# nn.nnn nn.nnn" visible
                        }
                        SUPPARM.Recorded[0] = 1;
                        Finish = true;
                        // A leading comma marks a line in a group without its own time stamp;
                        // DataRate 0.05 records that, and from then on the interval calculation
                        // below is skipped.
                        if(FLine.charAt(0) == ',')
                        {
                            DataRate = 0.05;
                        }
                        if((Math.abs(DataRate-0.05) > 0.01))
                        {
                            // Timed lines must have ':' at index 2 (HH:MM:SS); the first 9
                            // characters, the time plus its comma, go to CalcDataRate, which reads
                            // only the first 8.
                            if(FLine.charAt(2) != ':')
                            {
                                return (1);  //  Time Format not HH:MM:SS
                            }
                            TimeStr = FLine.substring(0,9);
                            CalcDataRate(TimeStr);
                            PrevTimeString = TimeString;
                            TimeString = TimeStr;
                            if(DataRate < 0) return (1);
                        }
                    }
                    else
                    {    // STD Printout found
                        // Multiplexed record: it needs a time stamp and a valid interval from the
                        // previous time.
                        if(FLine.length() < 17)
                        {
                            return(1);   //  less than "# nn.nnn nn.nnn" visible
                        }
                        if(FLine.charAt(2) != ':')
                        {
                            return (1);  //  Time Format not HH:MM:SS
                        }
                        TimeStr = FLine.substring(0,9);
                        CalcDataRate(TimeStr) ;
                        PrevTimeString = TimeString;
                        TimeString = TimeStr;
                        if(DataRate < 0) return (1);   //  Time incorrect
                        Finish = true;
                        // Channel K's O2 field is word 2+3*(K-1), after the time in word 1:
                        // channel 1 uses word 2, channel 2 word 5. A non-empty field marks the
                        // channel as recorded.
                        for(K = MinNo; K <= MaxNo; ++K)
                        {    //  read up to 36 Channels
                            TimeStr = ExtractWord(2+3*(K-1),FLine);
                            if(TimeStr.length() != 0)
                            {
                                SUPPARM.Recorded[K] = 1;
                            }
                        }
                    }
                }
            }    // if found Innova in FLine
            else
            {
                // found Innova: check date and time separators and the "CHx =" marker
                if(FLine.charAt(46) != '-')
                {
                    return (1);
                }
                if(FLine.charAt(49) != '-')
                {
                    return (1);
                }
                if(FLine.charAt(55) != ':')
                {
                    return (1);
                }
                if(FLine.charAt(58) != ':')
                {
                    return (1);
                }
                if(FLine.charAt(70) != '=')
                {
                    return (1);
                }
                // The checks above match the fixed header columns written by Escaped_OpenDatafile.
                // A header resets the channel range to 0, so a following channel row sets it, and
                // a record with no channel row is read as single-channel.
                MinNo = 0;
                MaxNo = 0;            // No Channels found yet

                // ID at 17-37, date from 42 (11 characters: the YYYY-MM-DD date and the blank
                // after it), time from 53 (11 characters) and VOC index at 72-73.
                SUPPARM.IDString = FLine.substring(17,38);
                FileDate = FLine.substring(42,53);
                TimeStr  = FLine.substring(53,64);
                PrevTimeString = TimeString;
                TimeString = TimeStr;
                ChannelNo = FLine.substring(72,74);
                Error = false;
                try
                {
                    // When only SF6 is handled, the index is fixed at 21 whatever the file says.
                    if(bz6009.SF6only)
                    {
                        SUPPARM.VOCIndex = 21;
                    }
                    else
                    {
                        SUPPARM.VOCIndex = Integer.parseInt(ChannelNo);
                    }
    	            System.out.println("(*****A2)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                }
                catch (NumberFormatException e)
                {
                    Error = true;
                }
                if(Error)
                {
                    return (1);     //  VOC nbr not found
                }
            }
        } while (!Finish);

        // Reached only after a record has set Finish.
        Error_ReadFileParameters = (0);
        return(Error_ReadFileParameters);
    }

    /**
     * Reads forward to the next record for CurrentChannel and puts its O2, CO2 and VOC values in
     * BV[0], BV[1] and BV[2]. Stops early at a header line, returning 0 with NewRecord 1 if its
     * VOC index parsed, and at end of file, returning 0 with EOF_Datafile 1; BV is then left as it
     * was. Returns 1 when a record has no time at index 2. Records whose three fields do not all
     * parse are skipped.
     */
    static int  Error_ReadFileData(int CurrentChannel, double[] BV)
    {
        int Error_ReadFileData;
        String      FLine          ;
        boolean Valid              ;     //  found Data Triplet
        boolean Error              ;
        String  TimeStr        ;
        String  S              ;

        Valid = false;
        NewRecord = (0);
        EOF_Datafile = (0);
        do {
            // Blank and gas-name lines are skipped as in the parameter scan.
            do {
                try
                {
                    FLine = DataFileBufferedReader.readLine();
                }
                catch (IOException e)
                {
                    FLine = null;
                }
                if(FLine == null)
                {
                    EOF_Datafile = 1;
                    return(0);
                }
            } while ((FLine.length() < 2)||(FLine.substring(0,5).equals(",  O2")));

            // A header ends the read so the caller can react to the new section; the channel range
            // is reset to 0 as in the pre-scan.
            if((FLine.length() > 62)&(FLine.substring(0,5).equals("Innov")))
            {        //   New Header found
                MinNo = 0;
                MaxNo = 0;            // No Channels found yet

                SUPPARM.IDString = FLine.substring(17,38);
                FileDate = FLine.substring(42,53);
                TimeStr  = FLine.substring(53,64);
                PrevTimeString = TimeString;
                TimeString = TimeStr;
                S = FLine.substring(72,74);
                Error = false;
                try
                {
                    if(bz6009.SF6only)
                    {
                        SUPPARM.VOCIndex = 21;
                    }
                    else
                    {
                        SUPPARM.VOCIndex = Integer.parseInt(S);
                    }

    	            System.out.println("(*****A3)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                }
                catch (NumberFormatException e)
                {
                    Error = true;
                }
                if(constant.debugoption > 0) constant.logDebug("Error_ReadFileData(),SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" Status1:"+(Error ? 1 : 0));
                if(!Error)
                {
                    NewRecord = (1);
                }

                return(0);
            }
            else if((Digit(FLine.charAt(1)) == 1)&(CurrentChannel == 0))
            {
                // STD Printout found; shorter lines are skipped
                if(FLine.length() >= 17)
                {
                    // A time at index 2 replaces TimeString; a line starting with a comma belongs
                    // to the same time group and keeps the previous TimeString.
                    if(FLine.charAt(2) == ':')
                    {
                        // Time in correct location if then
                        PrevTimeString = TimeString;
                        TimeString = ExtractWord(1,FLine);
                    }
                    else if(FLine.charAt(0) != ',')
                    {
                        return(1);             //  Time Format not HH:MM:SS
                    }
                    boolean Status2;
                    boolean Status3;
                    boolean Status4;
                    Status2 = false;  //  trial value
                    Status3 = false;  //  trial value
                    Status4 = false;  //  trial value
                    // Each field is parsed separately; an empty field from a blank column throws
                    // NumberFormatException and marks the record invalid.
                    try
                    {
                        S = ExtractWord(2,FLine);
                        BV[0] = Double.valueOf(S);    //  O2
                    }
                    catch (NumberFormatException e)
                    {
                        Status2 = true;
                    }
                    try
                    {
                        S = ExtractWord(3,FLine);
                        BV[1] = Double.valueOf(S);    //  CO2
                    }
                    catch (NumberFormatException e)
                    {
                        Status3 = true;
                    }
                    try
                    {
                        S  = ExtractWord(4,FLine)          ;
                        BV[2] = Double.valueOf(S);      //  VOC
                    }
                    catch (NumberFormatException e)
                    {
                        Status4 = true;
                    }
                    // Only a record with all three values ends the loop; otherwise the next line
                    // is read.
                    Valid = Status2==false&Status3==false&Status4==false;
                }
            }
            else if((Digit(FLine.charAt(1)) == 1)&(FLine.length() >= 46))
            {
                // STD Print Multiplex Data
                if(FLine.charAt(2) != ':')
                {
                    return(1);        //  Time Format not HH:MM:SS
                }
                // Multiplexed records (at least 46 characters) must have ':' at index 2; the time
                // text is word 1.
                PrevTimeString = TimeString;
                TimeString = ExtractWord(1,FLine);
                boolean Status2a;
                boolean Status3a;
                boolean Status4a;
                Status2a = false;  //  trial value
                Status3a = false;  //  trial value
                Status4a = false;  //  trial value
                try
                {
                    // Channel c's fields are words 2+3*(c-1) to 4+3*(c-1), so channel 2 uses words
                    // 5, 6 and 7. A channel left blank in this row gives empty words, so the row
                    // is skipped.
                    S = ExtractWord(2+3*(CurrentChannel-1),FLine);
                    BV[0] = Double.valueOf(S);    //  O2
                }
                catch (NumberFormatException e)
                {
                    Status2a = true;
                }

                try
                {
                    {
                        S = ExtractWord(3+3*(CurrentChannel-1),FLine);
                        BV[1] = Double.valueOf(S);    //  CO2
                    }
                }
                catch (NumberFormatException e)
                {
                    Status3a = true;
                }

                try
                {
                    {
                        S = ExtractWord(4+3*(CurrentChannel-1),FLine);
                        BV[2] = Double.valueOf(S);     //  VOC
                    }
                }
                catch (NumberFormatException e)
                {
                    Status4a = true;
                }
                Valid = Status2a==false&Status3a==false&Status4a==false;
            }

        } while ((Valid==false)&(EOF_Datafile!=1));
        // 0 here means a full triplet is in BV.
        Error_ReadFileData = (0);
        return(Error_ReadFileData);
    }

    /**
     * Returns 1 when no entry of SUPPARM.Recorded from 0 to 36 is 1, else 0.
     */
    static int NoChannelsRecorded()
    {
	int NoChannelsRecorded;
        int I             ;
        NoChannelsRecorded = 1;
        for(I = 0; I <= 36; ++I)
        {
            if(SUPPARM.Recorded[I] == 1) NoChannelsRecorded = 0;
        }
        return (NoChannelsRecorded);
    }

    /**
     * Advances FileDate (YYYY-MM-DD) by one day. Past the last day of a month it moves to the 1st
     * of the next month, and past December to January of the next year.
     */
    static void IncrementDate()
    {
        String  S              ; //{ S = Date as YYYY-MM-DD }
        int YearStr     ;
        int MonthStr    ;
        int DayStr      ;
        int Year        ;
        int Month       ;
        int Day         ;
        // Days per month indexed 1..12; index 0 is a placeholder and February is 28.
        int M[] = {0,31,28,31,30,31,30,31,31,30,31,30,31};

        YearStr  = Integer.parseInt(FileDate.substring(0,4));
        MonthStr = Integer.parseInt(FileDate.substring(5,7));
        DayStr   = Integer.parseInt(FileDate.substring(8,10));
        Year  = YearStr;
        Month = MonthStr;
        Day   = DayStr;

        if(++Day > M[Month])
        {
            Day = 1;
            if(++Month > 12)
            {
                Month = 1;
                ++Year;
            }
        }
        // Int2Str pads with blanks, which the replace turns into zeros.
        S = constant.Int2Str(Year,4)+"-"+constant.Int2Str(Month,2)+"-"+constant.Int2Str(Day,2);
        FileDate = S.replace(' ','0');
    }

    /**
     * Truncates toward zero: 8.9 gives 8.0 and -1.5 gives -1.0.
     */
    static double TRUNC(double R)
    {
        double TRUNC;
        TRUNC = (double)((int)R);  //  convert real to integer
        return (TRUNC);
    }

    /**
     * Replays the file already opened on DataFileBufferedReader. A pre-scan of up to 21 records
     * finds the channels, VOC index and record interval; the file is then checked, the lowest
     * recorded channel chosen for display, the file reopened from the start and every record for
     * that channel sent to the display buffer, paced so that replay starts slowly and speeds up.
     * Returns on a format error, an unusable file or a stop request.
     */
    static void ReadFromOpenFile()
    {
        int Start        ;
        int Next         ;
        double Counter    ;
        int LastShownChannel;
        double[] BV = new double[3];    //  0 = O2, 1 = CO2, 2 = VOC
        double O2        ;
        double CO2       ;
        double VOC       ;
        // Recorded flags for channels 0..35 are cleared before the pre-scan sets them.
        I                = 0;
        while(I < 36)
        {
            SUPPARM.Recorded[I] = 0;
            ++I;
        }
        LineCount = 0;
        EOF_Datafile = 0;
        // Each call reads up to one record; LineCount numbers them so that CalcDataRate fills
        // DataInterval[1..20].
        while((EOF_Datafile != 1) && (LineCount <= 20))
        {
            if(Error_ReadFileParameters() == 1) return;
            LineCount = LineCount + 1;
        }

        //    now average out the seconds the 20 lines are covering
        if(((Math.abs(DataRate-0.05) > 0.01)&(LineCount > 20)))
        {
            // With more than 20 records and timed lines, look for a Start from 1 to 10 whose
            // intervals Start..Start+4 each match, within 1 second, the five starting at some
            // later Next, with Next+4 below 20. If one is found, DataRate becomes the sum of
            // DataInterval[Start] to DataInterval[Next-2] divided by Next-Start; if not, the last
            // computed interval stays.
            Start = 0;
            do {
                ++Start;
                Next = Start+1;
                // search for the next run of five matching intervals
                while((((Math.abs(DataInterval[Start+0] - DataInterval[  Next+0]) > 1)|
                        (Math.abs(DataInterval[Start+1] - DataInterval[  Next+1]) > 1)|
                        (Math.abs(DataInterval[Start+2] - DataInterval[  Next+2]) > 1)|
                        (Math.abs(DataInterval[Start+3] - DataInterval[  Next+3]) > 1)|
                        (Math.abs(DataInterval[Start+4] - DataInterval[  Next+4]) > 1))&
                       (Next     + 4 < 20)))
                {
                    ++Next;
                }
            } while (!((Next + 4 < 20)|(Start > 10)));
            if(Start <= 10)
            {
                DataRate = 0;
                for(I = Start; I < Next-1; ++I)
                {
                    DataRate = DataRate + DataInterval[I];
                }
                DataRate = DataRate/(Next-Start);
            }
        }
        // Replay needs an implemented VOC index in 1..NoOfVOCs, since it indexes VOCData for
        // scaling.
        if(SUPPARM.VOCIndex < 1 | SUPPARM.VOCIndex > constant.NoOfVOCs | !constant.VOCImplemented[SUPPARM.VOCIndex])
        {
            // VOC number not implemented - datafile not shown
            timing.Wait(300);
            return;
        }
        // A file with no record carrying values is not shown.
        if(NoChannelsRecorded() == 1)
        {
            // datafile contains no values - datafile not shown
            timing.Wait(300);
            return;
        }
        // Walking down from MaxNo to MinNo leaves ShownChannel at the lowest recorded channel: a
        // single-channel file has MinNo = MaxNo = 0, giving channel 0, and with channels 3 and 5
        // recorded out of 1..12 it is 3.
        I = MaxNo + 1;
        while(I > MinNo)
        {
            I = I - 1 ;
            if(SUPPARM.Recorded[I] == 1)
            {
                SUPPARM.ShownChannel = I;
            }
        }

        try
        {
            // Reopened so the data pass starts from the first line; the pre-scan has consumed the
            // earlier reader.
            DataFileReader = new FileReader(SUPPARM.DataFileName);
            SUPPARM.DataFileOpen = true;
            DataFileBufferedReader =
                new BufferedReader(DataFileReader);
        }
        catch (IOException e)
        {
            if(constant.debugoption > 0)
            {
                constant.logDebug("Illegal Datafile Name !");
            }
            SUPPARM.DataFileOpen = false;
        }

        // Counter is the pause passed to timing.Wait between drawn records, starting at 9.
        Counter = 9;
        LastShownChannel = SUPPARM.ShownChannel;
        do {
            // A record with a bad time format ends replay; end of file shows up through
            // EOF_Datafile instead.
            if(Error_ReadFileData(SUPPARM.ShownChannel,BV) == 1) return;         //  Error 1: line format error
            else
            {
                {
                    O2  = BV[0];
                    CO2 = BV[1];
                    VOC = BV[2];

                    // A stop at a header (NewRecord 1) draws nothing; every other return,
                    // including end of file, draws BV, which at end of file still holds the
                    // previous record's values.
                    if((NewRecord != 1)|(EOF_Datafile == 1))
                    {
                        if(PrevTimeString.substring(0,2).equals(TimeString.substring(0,2)))
                        {
                            int ii = Integer.parseInt(PrevTimeString.substring(0,2));
                            if((Integer.parseInt(TimeString.substring(0,2)) < ii))
                            {
                                IncrementDate(); //  add one day to date
                            }
                        }
                        // Values are scaled so each gas range maps to 24576: O2 at 100 % and CO2
                        // at 10 % both give 24576, and so does VOC at its full-scale value
                        // VOCData[..][1]; O2 at 20.9 gives round(5136.384) = 5136. WriteBuf takes
                        // CO2 before O2.
                        int O2ASCII  = (int)Math.round(245.76*O2);
                        int CO2ASCII = (int)Math.round(2457.6*CO2);
                        int VOCASCII = (int)Math.round(24576*VOC/constant.VOCData[SUPPARM.VOCIndex][1]);
                        DBUF.WriteBuf (SUPPARM.ShownChannel,CO2ASCII,O2ASCII,VOCASCII);
                        bz6009.me.repaint();

                        //***   screen halt/dump section   ***
                        //**********************************
                        if(LastShownChannel != SUPPARM.ShownChannel)
                        {
                            // Switching channels restarts the slow pacing.
                            Counter = 9;
                        }
                        LastShownChannel = SUPPARM.ShownChannel;
                        if(Counter > 0.1)
                        {
                            timing.Wait((int)TRUNC(Counter));
                            // Each step shortens the pause by a tenth of its distance from 10: 9,
                            // 8.9, 8.79, 8.669, so the waits shrink faster as replay goes on;
                            // below 0.1 it is set to 0 and no waits follow.
                            Counter = Counter-0.1*(10-Counter);
                            if(Counter < 0.1)
                            {
                                Counter = 0;
                            }    // avoid Counter having a Value ranging in E-30 or so
                        }

                        // Key S or the end of the file pauses; the loop spins until S or J is seen
                        // with data left or a stop is requested, so at end of file only a stop
                        // ends it. Pacing then restarts slowly.
                        if((timing.Key == 'S')|(EOF_Datafile == 1))
                        {
                            // wait for S or J (while data is left) or Stop Utility
                            while (!(((timing.Key == 'S')|(timing.Key == 'J'))&(EOF_Datafile!=1)|(bz6009.stopping==1)))
                            {
                            }

                            Counter = 9;
                        }
                        // A stop request ends replay after the current record.
                        if(bz6009.stopping == 1)
                        {
                            return;
                        }
                    }    //  new data
                }
            }
        } while (true);
    }

    /**
     * Replays SUPPARM.DataFileName in replay mode: it makes sure the display buffer exists, calls
     * DBUF.ReWriteBuf for channels 0..36, opens the file for the pre-scan, runs ReadFromOpenFile,
     * then closes the reader and calls ReWriteBuf for every channel again. A missing file returns
     * after a wait.
     */
    static void ReadDatafile()
    {
        if(SUPPARM.DispBufferCreated != 1)
        {
            DBUF.CreateDispBuffer();
        }
        // Set before the file check and cleared only after ReadFromOpenFile returns.
        SUPPARM.ReplayMode        = 1;
        File file = new File(SUPPARM.DataFileName);
        boolean b=file.exists();
        if(!b)
        {
            // datafile not found
            timing.Wait(300);
            return;
        }
        for(I = 0; I <= 36; ++I)
        {
            DBUF.ReWriteBuf(I);
        }
        try
        {
            // This reader is used by the pre-scan; ReadFromOpenFile opens another on the same name
            // for its data pass.
            DataFileReader = new FileReader(SUPPARM.DataFileName);
            SUPPARM.DataFileOpen = true;
            DataFileBufferedReader =
                new BufferedReader(DataFileReader);
        }
        catch (IOException e)
        {
            SUPPARM.DataFileOpen = false;
        }
        ReadFromOpenFile();
        // Replay mode ends however ReadFromOpenFile returned.
        SUPPARM.ReplayMode = 0;
        try
        {
            DataFileReader.close();
            SUPPARM.DataFileOpen = false;
        }
        catch (IOException e)
        {
        }
        for(I = 0; I <= 36; I++)
        {
            DBUF.ReWriteBuf(I);
        }
        // Graphics mode 1 is switched back to 0 after replay.
        if(SUPPARM.GraphicsMode == 1) SUPPARM.GraphicsMode = 0;

        // The closing wait is skipped when stopping.
        if(bz6009.stopping != 1)
        {
            timing.Wait(200);
        }
    }
}
