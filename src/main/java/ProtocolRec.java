/**
 * Shared static state with no methods: gas calibration values and scales, channel and
 * requested-channel numbers, per-gas calibration status flags, a 34-entry PowerUpClear array, and
 * 1308/1309 error fields.
 */
class ProtocolRec {
static double CalValO2;
static double CalValCO2;
static double CalValVOC = 0.0D;
static double O2LoScale;
static double O2HiScale;
static double VOCHiScale = 0.0D;
static int Channel;
static int RequestChannel;
static int Calibration;
static int Averaging;
static int CalFinished;
static int CalTimeOut;
static int CalO2Unchanged;
static int CalO2Unstable;
static int CalO2Done;
static int CalCO2Unchanged;
static int CalCO2Unstable;
static int CalCO2Done;
static int CalVOCUnchanged;
static int CalVOCUnstable;
static int CalVOCDone;
static int[] PowerUpClear = new int[34];
static int Error1308;
static int Error1309;
static int FatalError1309;
}
