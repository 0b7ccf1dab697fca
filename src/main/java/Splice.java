/**
 * Static settings shared across the program: two protocol codes, 0 and 1, plus fields for the
 * protocol in use, a COMLI slave address and two board setups.
 */
class Splice
{
  static final int ComliProtocol = 0;
  static final int OptomuxProtocol = 1;

  static int Used_Protocol;
  static int COMLI_SlaveAddress;

  static int BoardSetup1Installed;
  static int BoardSetup2Installed;
  static int BoardSetup1BaseAddr;
  static int BoardSetup2BaseAddr;
  static int UpdateChannels;
}
