/**
 * Holds the program's fixed naming and device-identifier strings as static constants, along with
 * two checks that scan an identification reply string for known tokens, returning 1 on a match and
 * 0 otherwise.
 */
public class BZ6003INC
{

    static final String VersionName = "1.01";
    static final String PresentationName = "Calibration, Set-up and Monitoring Program  BZ6009 ver. 1.01";
    static final String ApplicationText1 = "Application Program";
    static final String ApplicationText2 = "for";
    static final String ApplicationText3 = "Fermentation Monitor";
    static final String FirmName = "Northwind Gas Analytics";
    static final String ApplicationText4 = "Fermentation Monitor";
    static final String ProgramName = "BZ6009";
    static final String EXEFileName = "BZ6009";
    static final String OverLayFileName = "BZ6009";
    static final String MonStr = "1313";
    static final String MuxStr = "1309";
    static final String IEEEMuxDev1 = "B1309_1";
    static final String IEEEMuxDev2 = "B1309_2";
    static final String IEEEMuxDev3 = "B1309_3";
    static final int ApplicationYPos4 = 408;
    static final int SELECT1309 = 1;
    public static int Enable1309;

    /**
     * Uses the non-short-circuit | operator, so both indexOf searches always run; a string
     * containing either token, even the second one alone, yields 1, and a null s throws
     * NullPointerException.
     */
    static int CheckMonID(String s)
    {
        int i = 0;
        if ((s.indexOf("BK,1313") != -1) | (s.indexOf("BK,3427") != -1))
            i = 1;
        return i;
    }

    /**
     * Returns 1 when s contains its single token anywhere, otherwise 0; the indexOf match is
     * case-sensitive.
     */
    static int CheckMuxID(String s)
    {
        int i = 0;
        if (s.indexOf("B&K,1309") != -1)
            i = 1;
        return i;
    }

}
