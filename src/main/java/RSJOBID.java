/**
 * Holds twelve constant job-ID strings, the decimal texts "1" through "12", one for each named
 * calibration quantity.
 */
class RSJOBID
{ static final String sCO2_Filter_Const = "1";
  static final String sCO2_3_Point = "2";
  static final String sCO2_Gains = "3";
  static final String sCO2_Interferens = "4";
  static final String sO2_Phase = "5";
  static final String sO2_Gain = "6";
  static final String sH2O_Zero = "7";
  static final String sH2O_Gain = "8";
  static final String sH2O_T_Gain = "9";
  static final String sH2O_Interferens = "10";
  static final String sCHX_Zero = "11";
  static final String sCHX_Gain = "12";
}
