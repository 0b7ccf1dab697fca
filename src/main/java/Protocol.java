/**
 * Routes each protocol-level operation to one of two handlers, chosen by the shared
 * Splice.Used_Protocol value: 0 selects COMLI, 1 selects OPTOMUX, and any other value falls back
 * to COMLI. Every method reads that value at call time, so SetActiveProtocol redirects all later
 * sensor, gas, channel and port calls. InitProtocol initializes only the handler selected at that
 * moment, so changing the protocol afterwards sends later calls to a handler this class did not
 * initialize.
 */
class Protocol
{
  static int GetActiveProtocol()
  {
    return Splice.Used_Protocol;
  }

  /**
   * No range check is made, so any value other than 0 or 1 makes the dispatchers below use COMLI.
   */
  static void SetActiveProtocol(int protocol) {
    Splice.Used_Protocol = protocol;
  }

  static void ProtocolHandler(boolean do_only_error_handling)
  {
    // The IEEE error handler is only run while sampling with a 1309 present; its result is not used
    if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1) && (ieee.Error_IEEEHandler() == 1)) {
    }
  }

  /**
   * The flag must be true for either handler to run, and for protocols 0 and 1 the other
   * protocol's detection flag must also be clear.
   */
  static void ProtocolHandlerThreadCall(boolean do_error_handling)
  {
    switch (GetActiveProtocol())
    {
    case 0:
      // With protocol 0, the COMLI handler is skipped once an OPTOMUX device has been detected on
      // RS232A.
      if ((do_error_handling) && (!RS232A.optomuxDetected)) {
        COMLI.ComliHandler();
      }
      break;
    case 1:
      if ((do_error_handling) && (!RS232A.comliDetected)) {
        OPTOMUX.OptoHandler();
      }
      break;
    // The fallback ignores both detection flags and depends only on do_error_handling.
    default:
      if (do_error_handling) {
        COMLI.ComliHandler();
      }
      break;
    }
  }

  /**
   * Both branches set the COMLI slave address, so protocol 1 also reaches COMLI and no OPTOMUX
   * call is made.
   */
  static void Set_SlaveAddress(int slave) {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.Set_COMLI_SlaveAddress(slave);
      break;
    default:
      COMLI.Set_COMLI_SlaveAddress(slave);
    }
  }

  static void UpdateProtocolTemp(int tempID, double temp)
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.UpdateComliTemp(tempID, temp);
      break;
    case 1:
      OPTOMUX.UpdateOptoTemp(tempID, temp);
      break;
    default:
      COMLI.UpdateComliTemp(tempID, temp);
    }
  }

  static void UpdateProtocolPress(int pressID, double press)
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.UpdateComliPress(pressID, press);
      break;
    case 1:
      OPTOMUX.UpdateOptoPress(pressID, press);
      break;
    default:
      COMLI.UpdateComliPress(pressID, press);
    }
  }

  /**
   * Returns true when the handler's init call gives anything but 1; for example 1 yields false and
   * 0 yields true.
   */
  static boolean Error_InitOutPort()
  {
    switch (GetActiveProtocol()) {
    case 0:
      return COMLI.ComliError_InitOutPort() != 1;
    case 1:
      return OPTOMUX.OptoError_InitOutPort() != 1;
    default:
      return COMLI.ComliError_InitOutPort() != 1;
    }
  }

  static void UpdateGas(double O2, double CO2, double VOC)
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.UpdateComliGas(O2, CO2, VOC);
      break;
    case 1:
      OPTOMUX.UpdateOptoGas(O2, CO2, VOC);
      break;
    default:
      COMLI.UpdateComliGas(O2, CO2, VOC);
    }
  }

  static void UpdateChannelsFromIfc()
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.ComliUpdateChannelsFromIfc();
      break;
    case 1:
      OPTOMUX.OptoUpdateChannelsFromIfc();
      break;
    default:
      COMLI.ComliUpdateChannelsFromIfc();
    }
  }

  static double ProtocolPress(int pressID)
  {
    double result;
 
    switch (GetActiveProtocol()) {
    case 0:
      result = COMLI.ComliPress(pressID);
      break;
    case 1:
      result = OPTOMUX.OptoPress(pressID);
      break;
    default:
      result = COMLI.ComliPress(pressID);
    }
 
    return result;
  }

  static double ProtocolTemp(int tempID)
  {
    double result;
 
    switch (GetActiveProtocol()) {
    case 0:
      result = COMLI.ComliTemp(tempID);
      break;
    case 1:
      result = OPTOMUX.OptoTemp(tempID);
      break;
    default:
      result = COMLI.ComliTemp(tempID);
    }
 
    return result;
  }

  static void ReadProtocolGas(double[] CalValArr)
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.ReadComliGas(CalValArr);
      break;
    case 1:
      OPTOMUX.ReadOptoGas(CalValArr);
      break;
    default:
      COMLI.ReadComliGas(CalValArr);
    }
  }

  static void ProtocolUpdateBufAndChangeChannel(int waitTime)
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.ComliUpdateBufAndChangeChannel(waitTime);
      break;
    case 1:
      OPTOMUX.OptoUpdateBufAndChangeChannel(waitTime);
      break;
    default:
      COMLI.ComliUpdateBufAndChangeChannel(waitTime);
    }
  }

  static void InitProtocol()
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.InitComli();
      break;
    case 1:
      OPTOMUX.InitOptomux();
      break;
    default:
      COMLI.InitComli();
    }
  }

  static void Error_CloseOutPort(int waitTime)
  {
    switch (GetActiveProtocol()) {
    case 0:
      // The wait happens only when closing returns 1 and waitTime is positive, so a close result
      // of 1 with waitTime 0 returns at once.
      if ((COMLI.ComliError_CloseOutPort() == 1) && (waitTime > 0)) {
        timing.Wait(waitTime);
      }
      break;
    case 1:
      if ((OPTOMUX.OptoError_CloseOutPort() == 1) && (waitTime > 0)) {
        timing.Wait(waitTime);
      }
      break;
    default:
      if ((COMLI.ComliError_CloseOutPort() == 1) && (waitTime > 0)) {
        timing.Wait(waitTime);
      }
    }
  }

  static void ProtocolUpdateIfcFromChannels()
  {
    switch (GetActiveProtocol()) {
    case 0:
      COMLI.ComliUpdateIfcFromChannels();
      break;
    case 1:
      OPTOMUX.OptoUpdateIfcFromChannels();
      break;
    default:
      COMLI.ComliUpdateIfcFromChannels();
    }
  }
}
