  /**
   * A plain record with no methods, holding O2, CO2 and VOC calibration values, scale limits,
   * channel and calibration status fields, a 20-entry int array and two error codes.
   */
  class OptoRec
  {
    double  CalValO2, CalValCO2, CalValVOC,
        O2LoScale, O2HiScale, VOCHiScale;

    int     Channel, RequestChannel, Calibration,
            Averaging, CalFinished,
            CalTimeOut, CalO2Unchanged,CalO2Unstable,CalO2Done,
            CalCO2Unchanged,CalCO2Unstable,CalCO2Done,
            CalVOCUnchanged,CalVOCUnstable,CalVOCDone;
    int[] PowerUpClear = new int[20];
    int Error1308, Error1309;

  }
