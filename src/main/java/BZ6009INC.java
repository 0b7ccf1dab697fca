/**
 * Holds fixed program, version and title text, plus two checks on a reply string from a device.
 * CheckMonID and CheckMuxID return 1 when the string contains the expected marker and 0 otherwise.
 * Enable1309 is the only mutable field, and nothing here writes it.
 */
public class BZ6009INC
{
	static final int SELECT1309 = 1;
	final static String MonStr = "1313";
	final static String MuxStr = "1309";
	final static String ProgramName = "BZ6009";
	final static String VersionName = "1.01";
  final static String PresentationName = "Calibration, Set-up and Monitoring Program  " + ProgramName +
  " ver. " + VersionName;
  final static String ApplicationText1 = "Application Program";
  final static String ApplicationText2 = "for";
  final static String ApplicationText3 = "Fermentation Monitor";
  final static String FirmName = "INNOVA AirTech Instruments";
  final static String ApplicationText4 = "Fermentation Monitor";
  final static int ApplicationYPos4 = 408;
  final static String EXEFileName = "BZ6009";
  final static String OverLayFileName = "BZ6009";
  final static String IEEEMuxDev1 = "B1309_1";
  final static String IEEEMuxDev2 = "B1309_2";
  final static String IEEEMuxDev3 = "B1309_3";

  public static int Enable1309;

  static int CheckMonID(String IDString)
  {
  	// The non-short-circuit | evaluates both searches. A match anywhere in the string counts, so
  	// "xBK,1311y" gives 1.
  	if( (IDString.indexOf("BK,1313") != -1) |
  		(IDString.indexOf("BK,1311") != -1))
  		return 1;
  	else
  		return 0;
  }

  static int CheckMuxID(String IDString)
  {
  	if( (IDString.indexOf("B&K,1309") != -1))
  		return 1;
  	else
  		return 0;
  }

}
