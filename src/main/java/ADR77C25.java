/**
 * Address strings for device registers, plus constants for gas compensation and gas-specific
 * states. Many names share one address, so an address alone does not say which quantity a value
 * belongs to.
 */
class ADR77C25
  {
  static final String CO2_A_Gain_Adr="#H0B"; // ANA     CO2      Absorb
  static final String CO2_B_Absorb_Adr="#H0C";
  static final String CO2_A_Absorb_Adr="#H0D";
  static final String CO2_B_Transmit_Adr="#H0E";
  static final String CO2_A_Transmit_Adr="#H0F";

  /**
   * These three names carry the same address #H1B, so code using any of them reaches the same
   * location, and only one of these gains can be held there at a time.
   */
  static final String Anae_Gain_Adr="#H1B";  // ANAE GAS
  static final String Gas2_Gain_Adr="#H1B";  // Gas2    GAS
  static final String CHX_Gain_Adr="#H1B";   // CHX     GAIN
  static final String Ane_K789_Adr="#H1C"; // ANAE GAS
  static final String HAC0_Adr="#H1D";   // ANAE GAS
  static final String HAC1_Adr="#H1E";   // ANAE GAS
  static final String HAC2_Adr="#H1F";   // ANAE GAS

  static final String MAA_Adr="#H28";           // ANAE GAS
  static final String Abs_Press_Adr="#H29"; // Abs     Trykk  IKKE I BRUK???????????
  static final String Probe_Aux_Adr="#H2A";
  /**
   * N2O and H2O share #H2B. The same pairing repeats at #H43, #H44, #H5D, #H65 and #H69.
   */
  static final String N2O_Gain_Adr="#H2B";  //       N2O       ACTIVE GAIN
  static final String H2O_A_Gain_Adr="#H2B";

  static final String Ane_FAA_Adr="#H2C"; // ANAE GAS
  static final String HT0_Adr="#H2D";   // ANAE GAS
  static final String HT1_Adr="#H2E";   // ANAE GAS
  static final String HT2_Adr="#H2F";   // ANAE GAS

  static final String HCC0_Adr="#H38";   // CO2 HCC0  ??
  static final String HCC1_Adr="#H39";   // CO2 HCC1  ??
  static final String HCC2_Adr="#H3A";   // CO2 HCC2  ??

  static final String O2_Gain_Adr="#H3B";  //Y    OXYGEN  ACTIVE GAIN
  static final String Press_Gain_Adr="#H3C";  //Y   PRESS   ACTIVE GAIN
  static final String AAIDX_Adr="#H3D";
  static final String N2O_T_Gain_Adr="#H43"; //Z    N2O     TRANSMIT
  static final String H2O_T_Gain_Adr="#H43"; //Z    N2O     TRANSMIT
  static final String N2O_Transmit_Adr="#H44";// IR gain
  static final String H2O_Tr_Adr="#H44";// IR gain
  static final String MQ_Adr="#H47";      // GAS CO2

  static final String Cal_TM_Adr="#H48";  // CO2 Transmit    ??????????? CAL ????????
  static final String CO2_P_Norm_Adr="#H49";  // CO2 Pressure
  static final String CO2_Ffak_Adr="#H4A";    // CO2
  static final String CO2_Efak_Adr="#H4B";    // CO2
  static final String CO2_T213_Adr="#H4C";    // CO2
  static final String CO2_T_Gain_Adr="#H4D";  // CO2  Transmit
  static final String Zero_CHX_Adr="#H4E";
  static final String DO2_Data_Adr="#H4F";    // CO2 IR data

  static final String X_Phase_Adr="#H50"; // NO OMF
  static final String Y_Phase_Adr="#H51"; // NO OMF

  static final String Zero_H2O_Adr="#H53"; // Zero #H42H CO2
  static final String CO2_H2O_Adr="#H54"; // CO2

  /**
   * Each of #H55 to #H58 carries several names from the oximetry and gas groups. Editing one of
   * these strings separates it from its aliases.
   */
  static final String Gas_1_TVOC_Adr="#H55"; // GAS- TVOC
  static final String H2O_Aver_Adr="#H55"; // H2OR- Aver
  static final String Saturated_Adr="#H55"; // OXIMETRY
  static final String SpO2_Aver_Time_Adr="#H56"; // OXIMETRY
  static final String Pulse_Adr="#H56"; // OXIMETRY
  static final String CO2_TVOC_Adr="#H56"; // Time OPEN CO2
  static final String CO2_Aver_Adr="#H56"; // CO2-R  Aver
  static final String Pleth_Offset_Adr="#H57"; // OXIMETRY
  static final String O2_TVOC_Adr="#H57"; // Time OPEN IO2 not used????????
  static final String O2_Aver_Adr="#H57"; // O2-R           ????????
  static final String Red_Test_DC_Adr="#H58"; // OXIMETRY
  static final String New_CO2_Data_Adr="#H58"; // CO2
  static final String CH4_TVOC_Adr="#H58"; // GAS TVOC
  static final String CHX_Aver_Adr="#H58"; // OXIMETRY
  static final String IR_Test_DC_Adr="#H59"; // OXIMETRY
  static final String New_O2_Data_Adr="#H59"; // OXIMETRY
  
  static final String CO2_Data_Adr="#H5B"; // LIS3 Co2 transmit data

  static final String Anae_Data_Adr="#H5C"; // LIS3 anae transmit data
  static final String CHX_Data_Adr="#H5C";  // LIS3 chx transmit data
  static final String Gas2_Data_Adr="#H5C";

  static final String N2O_Data_Adr="#H5D";  // LIS4 N2O  transmit
  static final String H2O_Data_Adr="#H5D";  // LIS4 H2O  trasnmit
  static final String Gas1_Data_Adr="#H5D"; // LIS4 gas1 transmit

  static final String O2_Data_Adr="#H5E";   // OXYGEN transmit data
  static final String O2_Fase_Adr="#H5F";

  static final String AA_On_CO2_A_Adr="#H60";// Co2 ANAE REJECT ALGO euse AA, former AAR
  static final String AA_On_CO2_T_Adr="#H61";// Co2 ANAE REJECT ALGO

  static final String HAN0_Adr="#H62"; // ANAE GAS
  static final String H2O_CHX_Adr="#H62"; // Co2 ANAE REJECT ALGO
  static final String HAN1_Adr="#H63"; // ANAE GAS
  static final String CO2_CHX_Adr="#H63"; // Co2 ANAE REJECT ALGO
  static final String CO2TRaw_Adr="#H64"; //CO2TRaw 10ms
  static final String N2ORaw_Adr="#H65";  // N2ORaw
  static final String H2ORaw_Adr="#H65";  // N2ORaw
  static final String CO2Raw_Adr="#H66";  // AAD1
  static final String O2Raw_Adr="#H67";
  static final String CHXRaw_Adr="#H68";
  static final String N2OTRaw_Adr="#H69";
  static final String H2OTRaw_Adr="#H69";

  static final String N2O_T_Damp_KNT_Adr="#H6A"; // N2O
  static final String Press_Adr="#H6B"; // Press

  static final String Temp_Adr="#H6C";

  static final String IR_Sence_Adr="#H6D"; // CO2

  static final String Transmit_Adr="#H6E"; // IR-Transmit
  static final String O2_Fase_Delay_Adr="#H6F";
  static final String Probe_Rlamda_Adr="#H70"; // IR-Transmit
  static final String Gain_Suggest_7720_Adr="#H71"; // IR-Transmit
  static final String Gain_7720_Adr="#H72"; // IR-Transmit
  static final String Pleth_Adr="#H73"; // no omf
  static final String Heart_Rate_Adr="#H74";
  static final String Pleth_New_Adr="#H76";
  static final String Probe_Status_Adr="#H77";
  static final String Probe_Rx_Adr="#H78";
  static final String Probe_ID_Adr="#H78";
  static final String HP_Pleth_Adr="#H79";
  static final String ADC_Offset_Adr="#H7A";
  static final String Test_Val_1_Adr="#H7B";  // test address
   /**
    * These reuse #H0F and #H0E, the same strings as CO2_A_Transmit_Adr and CO2_B_Transmit_Adr.
    */
   static final String VP7725_No="#H0F";  //Value 8 with OMF
   static final String VP7725_No_8="#H0E";  // with OMF
  static final String CO2_Absorb_Adr="#H7D";
  static final String Measctl_Adr="#H7E"; // Backup
  static final String CO2_Cal_Adr="#H7F"; // CO2

  /**
   * Selector values 1 to 6 must stay distinct. None of them is 0, so an unset int never matches
   * one.
   */
  static final int CO2_Tr=1;// CO2= Transmit
	static final int CO2_Ab=2;// CO2= Absorbance
	static final int O2_Ab=3;// O2= Absorbance
	static final int H2O_Tr=4;// Gain freezed
	static final int H2O_Ab=5;// Gain freezed
	static final int CHX_Ab=6;// Gain freezed
  // ---------------------------- Gas consentrations compensation algorythms
  static final double T0=0.55273; // OMF Internal gas temp. factor for K-T algorithm
  static final double PK0=0.6; // P0=1.0,time scaling for P-K algorithm
  static final double QN0=0.75; // constant for QN algorithm
  /**
   * 0.0625 is 1/16, a power of two, so scaling a double by it is exact.
   */
  static final double CHXScale=0.0625; // scaling factor for AA

  static final double Z0CO2=7.8; // Zg scaling factor for CO2 (inverse value)
  static final double BCO2=13.34; // absorbance scaling factor for CO2

  static final double MAC0=0.25;  //HAC=MAND[amp,temp,MGG]
  static final double MAC1=-0.00492;
  static final double MAC2=0.000113;
  /**
   * With conc 5 %: 0.25 + 5*(-0.01662) + 25*(-0.000573) = 0.152575.
   */
  static final double MCC0=0.25;  //HCC=MCC0+[conc[%]]*MCC1+conc[%]*conc[%]*MCC2
  static final double MCC1=-0.01662;
  static final double MCC2=-0.000573;
  /**
   * Coefficients are used in order as constant, linear and squared terms. For temp 10: 0.00218 -
   * 0.0576 - 0.0337 = -0.08912.
   */
  static final double MT0=0.00218; //HT=MT0+HT1*Temp+HT2*temp*temp
  static final double MT1=-0.00576;
  static final double MT2=-0.000337;
  /**
   * This double is separate from the address HCC2_Adr (#H3A); they share only the name stem.
   */
  static final double HCC2=0.05;
  static final double MZX=0.35;
  static final double MZH=0.4;
  static final double C5=0.6;
  static final double C6=0.8;  // correction factor given for K-T algortmto
  static final double O2_CHX=0.1; //which value is this ?????????????????
  // Gas Specific states
	static final int GS_NotPerformed=0;
	static final int GS_Finished=1;	
  static final int GS_OutOfRange=2;
  static final int GS_GasUnstable=3;
	static final int GS_NotReached=4;
	static final int GS_ComError=5;
	static final int GS_WrongPhase=6;
			
  }
