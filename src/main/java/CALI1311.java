/**
 * Runs calibration steps for the unit chosen by MFC and reports results through one-element
 * arrays. Most routines first zero their outputs, then read constants with E2P1311, compute with
 * KAL1311, and store through E2P1311 only when comError[0] is not 1 and the quality level shows
 * success. CHX_Temp and H2OA_Temp are shared static state. Make_CO2_Interferens_Temp_Cal fills
 * them, Make_CO2_Interferens_Calibration reads them, and Make_H2O_Interferens_Calibration clears
 * them, so the temperature step must run just before the CO2 interference step. Two methods turn
 * status codes into text.
 */
class CALI1311
{
   /**
    * Single-element static slots that keep temperatures between calls; H2OA_Temp works the same
    * way.
    */
   static double CHX_Temp  [] = new double [1];
	static double H2OA_Temp  [] = new double [1];

/**
 * Maps codes 0 to 6 to Danish text, the same codes InterpreteStatusE maps to English; any other
 * code gives the illegal-status text.
 */
static String InterpreteStatus(int status)
{
	String statusStr;

	switch(status)
	{
		case 0:
			statusStr = "kalibrering ikke udf\u00f8rt";
			break;
		case 1:
			statusStr = "kalibrering afsluttet";
			break;
		case 2:
       		statusStr = "kalibrering uden for gr\u00e6nsev\u00e6lgen";
		    break;
		case 3:
			statusStr = "- koncentration ustabil";
			break;
		case 4:
			statusStr =  "kalibrering ikke n\u00e5et";
			break;
		case 5:
			statusStr =  "kalibrering : Kommunikationsfejl";
			break;
		case 6:
			statusStr =  "kalibrering : Forkert fase";
			break;
      	default:
			statusStr = "kalibrering : Illegal status";
			break;
	}
	return statusStr;
}
/**
 * Unlike the Danish variant, this is an instance method and needs a CALI1311 object to call.
 */
String InterpreteStatusE(int status)
{
	String statusStr;

	switch(status)
	{
		case 0:
			statusStr = "Calibration not Performed";
			break;
		case 1:
			statusStr = "Calibration Done";
			break;
		case 2:
       		statusStr = "Calibration Out of Range";
		    break;
		case 3:
			statusStr = "- Concentration Unstable";
			break;
		case 4:
			statusStr =  "Calibration Not Completed";
			break;
		case 5:
			statusStr =  "Calibration : Communication Error";
			break;
		case 6:
			statusStr =  "Calibration : Wrong Phase";
			break;
      	default:
			statusStr = "Calibration : Illegal Status";
			break;
	}
	return statusStr;
}

/**
 * If the constant read fails or reports a communication error, qualityLevel keeps the preset 512
 * and no calculation runs. No result is stored here.
 */
static void CO2_3_Point_Cal(int MFC,
                      double ValueT,
                      double ValueSP1,
                      double ValueSP2,
                      double ValueSP3,
                      int [] qualityLevel,
                      int [] comError,
                      int Unit)
{
 double [] PPDummy = new double [1];
 double [] YY = new double [1];
 double [] XX = new double [1];
 double CO2HCGainC = 0.0;
 double CO2HCOffsC = 0.0;
 double CO2HCLnC = 0.0;
 int status2 ;

 // Preset to abort status until the calibration has run
 qualityLevel[0] = 512;
 status2 = E2P1311.GetHCCXConst ( MFC, comError, PPDummy, YY, XX);

 if ( ( status2 == 1) && (comError[0] != 1) )
 {
   // The three outputs of GetHCCXConst are, in order, gain, offset and linearity constants.
   CO2HCGainC = PPDummy[0];
   CO2HCOffsC = YY[0];
   CO2HCLnC = XX[0];

   qualityLevel[0] = KAL1311.Make_77C25_3_Point(MFC,
                                    ValueT, ValueSP1, ValueSP2, ValueSP3,
                                    CO2HCGainC,
                                    CO2HCOffsC,
                                    CO2HCLnC,
                                    Unit,
                                    comError);
 }

}


/**
 * Runs three Make_Gain passes in a fixed chain, with selectors 4, then 1, then 2. Each pass runs
 * only if the one before reached quality 1 without a communication error. Nothing is stored unless
 * all three succeed.
 */
static void CO2_Group_Gain(double ValueT,
                           double ValueSP1,
                           double ValueSP2,
                           double ValueSP3,
                           int [] CO2QualityLevel,
                           int [] CO2AuxQualityLevel,
                           int [] CO2LnQualityLevel,
                           int [] status,
                           int [] ComError,
                           int MFC,
                           int Unit1,
                           int Unit2)
{
 double [] PPDummy = new double [1];
 double [] YY = new double [1];
 double [] XX = new double [1];
 double [] CO2_A = new double [1];
 double [] CO2_B = new double [1];
 int [] CO2HCGainC = new int [1];
 int [] CO2HCOffsC = new int [1];
 int [] CO2HCLnC = new int [1];
 int [] CAuxHCLnC = new int [1];
 int Status2;
 
 	CO2QualityLevel[0] = 0;
	CO2AuxQualityLevel[0] = 0;
	CO2LnQualityLevel[0] = 0;
	// All outputs start at 0, so a chain that stops early reports 0 for each step it never
	// reached.
	status[0] = 0;
	Status2 = E2P1311.GetHCCXConst( MFC, ComError, PPDummy, YY, XX);

	// Only the status is tested here; comError is first checked after GetCO2ATBT.
	if ( Status2 == 1 )
	{
		Status2 = E2P1311.GetCO2ATBT( MFC, ComError, CO2_A, CO2_B);

		if ( ( Status2 == 1) && (ComError[0] != 1) )
		{
			// The gain from this pass, CO2HCGainC, is stored last under key "9".
			KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
							   CO2_A[0], CO2_B[0], PPDummy[0], YY[0], XX[0],
							   4,
							   50,
							   CO2HCGainC, CO2HCOffsC,
							   CO2QualityLevel,
							   MFC, ComError, Unit1, Unit2);

			if ( ( ComError[0] != 1) &
				 ( CO2QualityLevel[0] == 1) )
			{
				// The second output array CO2HCOffsC is shared across all three passes, so each
				// pass overwrites it, and it is not passed to any store.
				KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
				   CO2_A[0], CO2_B[0], PPDummy[0], YY[0], XX[0],
				   1, 50,
				   CAuxHCLnC, CO2HCOffsC,
				   CO2AuxQualityLevel,
				   MFC, ComError, Unit1, Unit2);
					
				if ( ( ComError [0] != 1) &
					 ( CO2AuxQualityLevel[0] == 1) )
				{
					KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
					   CO2_A[0], CO2_B[0], PPDummy[0], YY[0], XX[0],
					   2, 50,
					   CO2HCLnC, CO2HCOffsC,
					   CO2LnQualityLevel,
					   MFC, ComError, Unit1, Unit2);
					
					if ( ( ComError[0] != 1) &
						(CO2LnQualityLevel[0] == 1) )
					{
						// Gem resulaterne.
						status[0] = E2P1311.StoreCO2GainCalib( MFC, ComError, CO2HCLnC[0], CAuxHCLnC[0] );

						if ( status[0] == 1)
						{
							status[0] = E2P1311.StoreCalibrationValue( MFC,
										   ComError,
										   CO2HCGainC[0],
										   "9" );
						}
					}
				}
			}
		}

	}
}

/**
 * Reads no constants first. qualityLevel takes the return value of the store under key "5", so it
 * stays 0 if the phase adjust reports a communication error.
 */
static void O2_Phase_Delay(double value,
							int [] qualityLevel,
							int [] comError,
							int MFC )
{
  int [] phaseDelay = new int[1];

  	qualityLevel[0] = 0;
	KAL1311.Adjust_O2_Fase(MFC, comError, phaseDelay, value);

	if (comError[0] != 1)
	{
		qualityLevel[0] = E2P1311.StoreCalibrationValue(MFC,comError,phaseDelay[0],"5");
	}
}

/**
 * Uses Make_Gain selector 3. The gain and the Y value are stored together in one call, and
 * ResultDummy receives that call's return value.
 */
static void O2_Gain_And_Y_Phase(double ValueT,
								double ValueSP1,
								double ValueSP2,
								double ValueSP3,
								int [] qualityLevel,
							    int [] ResultDummy,
                         	    int [] comError,
								int MFC,
								int Unit1,
							    int Unit2)

{
 double [] PPDummy = new double[1];
 double [] YY = new double[1];
 double [] XX = new double[1];
 double [] CO2_A = new double[1];
 double [] CO2_B = new double[1];
 int [] O2_Gain = new int[1];
 int [] O2_Y = new int[1];
 int status2 = 0;


	qualityLevel[0] = 0;
	ResultDummy[0] = 0;
	status2 = E2P1311.GetHCCXConst( MFC, comError, PPDummy, YY, XX);

	if ( status2 == 1 )
	{
		status2 = E2P1311.GetCO2ATBT( MFC, comError, CO2_A, CO2_B);

		if ( ( status2 == 1) && (comError[0] != 1) )
		{
			KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
							   CO2_A[0], CO2_B[0], PPDummy[0], YY[0], XX[0],
							   3,
							   50,
							   O2_Gain, O2_Y,
							   qualityLevel,
							   MFC, comError, Unit1, Unit2);

			if ((comError[0] != 1) & (qualityLevel[0] == 1))
			{
				// Gem resulaterne.
				ResultDummy[0] = E2P1311.StoreO2GainAndYPhase( MFC, comError, O2_Gain[0], O2_Y[0] );
			}
		}

	}
}

/**
 * Reads CHX_Temp and H2OA_Temp as Make_CO2_Interferens_Temp_Cal left them. If that step did not
 * run, or a later H2O interference calibration cleared them, the values are 0.0.
 */
static void Make_CO2_Interferens_Calibration(double ValueT,
                            int [] qualityLevel,
							int [] ResultDummy,
							int [] comError,
							int MFC)
{
	int [] CO2InfA = new int [1];
	int []  CO2InfB = new int [1];
    qualityLevel[0] = 0;
    ResultDummy[0] = 0;

	KAL1311.Make_CO2_Interferens( ValueT,
								  CO2InfA,
								  CHX_Temp[0],
								  CO2InfB,
								  H2OA_Temp[0],
                                  qualityLevel,
								  MFC,
                                  comError );



	if ((comError[0] != 1) & (qualityLevel[0] == 1) )
	{
	// Gem resulaterne.
		ResultDummy[0] = E2P1311.StoreCO2InfCalib(MFC, comError, CO2InfB[0], CO2InfA[0]);
	}
 }

/**
 * Stores under key "11", the same key Make_Zero_CHX_Calibration uses; the two differ only in which
 * KAL1311 zero routine runs.
 */
static void Make_Zero_CHx_Atm_Calibration(int [] qualityLevel,
							int [] ResultDummy,
							int [] comError,
							int  MFC)

{
 int [] ZeroDummy = new int [1];
 qualityLevel[0] = 0;
 ResultDummy[0] = 0;

	KAL1311.Make_CHX_Atm_Zero( ZeroDummy,
							    qualityLevel,
                        	    MFC,
								comError );

	if ( (comError [0] != 1) &
		 (qualityLevel [0] == 1) )
	{
		// Gem resulaterne.
		ResultDummy[0] = E2P1311.StoreCalibrationValue(MFC, comError, ZeroDummy[0], "11");
	}
}

static void Make_Zero_CHX_Calibration(int [] qualityLevel,
										int [] ResultDummy,
										int[] comError,
										int MFC)
{
	int [] ZeroDummy = new int [1];
	qualityLevel[0] = 0;
	ResultDummy[0] = 0;

	KAL1311.Make_CHX_Zero( ZeroDummy,
						    qualityLevel,
                     	    MFC,
							comError );

	if ( (comError[0] != 1) &
		 (qualityLevel[0] == 1) )
	{
		// Gem resulaterne.
		ResultDummy[0] = E2P1311.StoreCalibrationValue(MFC, comError, ZeroDummy[0], "11");
	}
}

/**
 * Uses Make_Gain selector 6 and passes a fixed 3 as the last unit argument in place of Unit2.
 * Success is tested against ADR77C25.GS_Finished rather than 1, and the gain is stored under key
 * "12".
 */
static void Make_CHx_Gain_Calibration(double ValueT,
									double ValueSP1,
									double ValueSP2,
									double ValueSP3,
									int [] qualityLevel,
									int [] ResultDummy,
									int [] comError,
									int MFC,
									int Unit1,
									int Unit2)
{
	double [] HCGainC = new double [1];
    double [] HCOffsC = new double [1];
    double [] HCLnC = new double [1];
    double [] CO2ATemp = new double [1];
    double [] CO2BTemp = new double [1];
	int [] CHX_Gain = new int [1];
    int [] CBX_Dummy = new int [1];
    int status2 = 0;

	qualityLevel[0] = 0;
    ResultDummy[0] = 0;


	// These println lines trace comError and the results to standard output and have no effect on
	// the flow.
	System.out.println("Make_CHx_Gain_Calibration,before GetHCCXConst,ComError[0]:"+comError[0]);
	status2 = E2P1311.GetHCCXConst(MFC, comError, HCGainC, HCOffsC, HCLnC );
	if (status2 == 1)
   	{
   	 System.out.println("Make_CHx_Gain_Calibration,before GetCO2ATBT,ComError[0]:"+comError[0]);
     status2 = E2P1311.GetCO2ATBT(MFC, comError, CO2ATemp, CO2BTemp );

   		if (status2 == 1) 
		{
   		System.out.println("Make_CHx_Gain_Calibration,after GetCO2ATBT,ComError[0]:"+comError[0]);
		  // Both constant reads must succeed first; only then is the communication error checked
		  // before the gain runs.
		  if ( (comError[0] != 1) )
     		{
				KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
							   CO2ATemp[0], CO2BTemp[0], HCGainC[0], HCOffsC[0],HCLnC[0],
							   6,
							   50,
							   CHX_Gain, CBX_Dummy,
							   qualityLevel,
							   MFC, comError, Unit1, 3);

				System.out.println("Make_CHx_Gain_Calibration,after Make_Gain, CHX_Gain[0]:"+CHX_Gain[0]);
				System.out.println("(ComError[0]==1):"+(comError[0]==1)+" ( StatusCHX[0] == ADR77C25.GS_Finished ):" +(qualityLevel[0]==ADR77C25.GS_Finished));
				// Gem resulaterne.
				if ((comError[0] != 1) & (qualityLevel[0] == ADR77C25.GS_Finished))
				{
					ResultDummy[0] = E2P1311.StoreCalibrationValue(MFC,comError,CHX_Gain[0],"12");
				}
		}
	}
}
}

/**
 * Stores the zero value under key "7" when the zero routine reports quality 1.
 */
static void Make_Zero_H2O_Calibration( int[] qualityLevel, int[] ResultDummy, int[] comError, int MFC)
{
  int[] ZeroDummy = new int [1];
  qualityLevel[0] = 0;
  ResultDummy[0] = 0;

	KAL1311.Make_H2O_Zero( ZeroDummy, qualityLevel, MFC, comError );

	if ( (comError[0] != 1) & (qualityLevel[0] == 1) )
	{
		// Gem resulaterne.
		ResultDummy[0] = E2P1311.StoreCalibrationValue( MFC, comError, ZeroDummy[0], "7" );
	}
}

/**
 * Clears the shared temperatures before measuring, so a failed run does not leave values from an
 * earlier run. Unless the routine writes new ones, they read as 0.0. The results stay only in the
 * static slots and are not written to the device store.
 */
static void Make_CO2_Interferens_Temp_Cal(int [] qualityLevel,
                                          int [] comError,
                                          int MFC)
{
 CHX_Temp[0] = 0.0;
 H2OA_Temp[0] = 0.0;

 qualityLevel[0] = 0;
 KAL1311.Make_CO2_Interferens_Temp( CHX_Temp,
                                    H2OA_Temp,
                                    qualityLevel,
                                    MFC,
                                    comError);
}


/**
 * Clears CHX_Temp and H2OA_Temp without using them. A CO2 interference calibration that runs after
 * this needs a fresh temperature calibration first.
 */
static void Make_H2O_Interferens_Calibration(int [] qualityLevel,
											 int [] ResultDummy,
											 int [] comError,
											 int MFC)
{
	int [] H2OZero = new int [1];
	CHX_Temp[0] = 0.0;
    H2OA_Temp[0] = 0.0;
    qualityLevel[0] = 0;
    ResultDummy[0] = 0;

	 KAL1311.Make_H2O_Interferens( H2OZero, qualityLevel, MFC, comError);

	 // On success the interference value is stored under key "10".
	 if ( (comError[0] != 1) &
		  (qualityLevel[0] == 1) )
	{
		// Gem resulaterne.
		ResultDummy[0] = E2P1311.StoreCalibrationValue(MFC, comError, H2OZero[0], "10");
	}
}




/**
 * Uses Make_Gain selector 5, with 4 instead of the 50 the other gain routines pass. Success is
 * tested against ADR77C25.GS_Finished, and the gain is stored under key "8".
 */
static void Make_H2O_Gain_Calibration(double ValueT,
										  double ValueSP1,
										  double ValueSP2,
										  double ValueSP3,
										  int [] qualityLevel,
										  int [] ResultDummy,
										  int [] comError,
										  int MFC,
										  int Unit1,
										  int Unit2)
{
  double [] HCGainC = new double [1];
  double [] HCOffsC = new double [1];
  double [] HCLnC = new double [1];
  double [] CO2ATemp  = new double [1];
  double [] CO2BTemp  = new double [1];
  int [] H2O_Gain = new int [1];
  int [] H2O_Dummy = new int[1];
  int status2 = 0;


  qualityLevel[0] = 0;
  ResultDummy[0] = 0;

  status2 = E2P1311.GetHCCXConst(MFC, comError, HCGainC, HCOffsC, HCLnC);

  if ( status2 == 1 )
   {
    // Read the constants in Mux.
    status2 = E2P1311.GetCO2ATBT(MFC, comError, CO2ATemp, CO2BTemp);

    if ( (status2 == 1) && (comError[0] != 1) )
    {

		KAL1311.Make_Gain(ValueT, ValueSP1, ValueSP2, ValueSP3,
						   CO2ATemp[0], CO2BTemp[0], HCGainC[0], HCOffsC[0], HCLnC[0],
						   5,
						   4,
						   H2O_Gain, H2O_Dummy,
						   qualityLevel,
						   MFC, comError, Unit1, Unit2);
	if ( (comError [0] != 1 ) & 
	 	 (qualityLevel [0] == ADR77C25.GS_Finished ) )
		{
 		// Gem resulaterne.
			ResultDummy[0] = E2P1311.StoreCalibrationValue(MFC, comError, H2O_Gain[0], "8");
		}
	}
  }


}
}
