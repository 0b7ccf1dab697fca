/*
 * Drives two setup screens for the instrument over the serial link: the analogue output setup,
 * which maps CO2, O2 and VOC values onto an output current range, and the alarm relay setup, which
 * sets low and high alarm limits and which relays are enabled. The constructor builds one of the
 * two panels, chosen by bz6009.performingAnalogueOutputSetup, and starts a thread whose run method
 * reads the current setup from the instrument into that panel. The static handlers that the panels
 * call afterwards share this class's static fields: raw instrument words, their conversion to
 * engineering values, the current range and the allowed entry limits. performAnalogueOutputSetup
 * and performAlarmsRelaySetup validate the entries, convert them back to raw words, write them,
 * read them back and compare. The two "done" methods store the unit choice, write the setup file,
 * call Error_ShortStart1308Measurement and restore the main window.
 */
import javax.swing.JOptionPane;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

// Analogue output and alarm relay setup: the constructor and run method that start
// the setup thread, the limit calculations for CO2, O2 and VOC outputs, and the handlers
// that react when the output current low or high values change.

class SETUP3 implements Runnable
    {
    /**
     * Data rate in seconds, read with A_O_A? and sent with A_O_A. Error_AnalogSetup and validSetup
     * both accept only 0 to 600.
     */
    static int AnaAverTime;
    /**
     * Raw analogue output words for each gas: W0 holds the value at 0 mA and W10 the value at 24
     * mA. They travel in fields 1-4, 7 and 8 of A_O_S. CO2 words are value*2457.6, O2 words
     * value*245.76, and VOC words value*24576/VOCFullScale.
     */
    static int CO2W0,CO2W10,O2W0,O2W10,VOCW0,VOCW10;
    /**
     * Raw current-range words, where 0..65535 stands for 0..24 mA. For example, 4 mA is sent as
     * 10923.
     */
    static int IWlow,IWhigh;
    /**
     * Receives the second field of the A_O_R? reply, which performAnalogueOutputSetup compares
     * with IWhigh.
     */
    static int XWord;
    /**
     * Raw alarm limit words, scaled by the same factors as the analogue words. They are set by
     * Error_AlarmsSetup and performAlarmsRelaySetup and sent by performAlarmsRelaySetup and
     * alarmRelaySetupDone.
     */
    static int CO2LA,CO2HA,O2LA,O2HA,VOCLA,VOCHA;
    /**
     * Relay enable bits packed from the six flags with constant.Bit, sent with A_E and compared
     * against the A_E? reply.
     */
    static int AlarmsStatus;
    /**
     * Relay flags, one per alarm, each 0 or 1. A flag is 1 when its combo box shows index 0.
     */
    static int LowCO2,HighCO2,LowO2,HighO2,LowVOC,HighVOC;
    /**
     * Text of the most recent serial reply, shared by the loaders and by performAlarmsRelaySetup.
     */
    static String Stri;
    /**
     * Parsed reply field that the alarm read-back compares with the raw word just sent.
     */
    static int XInt;
    /**
     * Set to 1 on a parse failure. The alarm read-back checks it together with XInt.
     */
    static int Status;
    int MyID;
    int ExitCommand;
    int OAutoStart,ODataOutput,Osampling;
    int Store;
    int ESCReq,ESCReceived;
    String SampSeq1,SampSeq2;
    int OnOffVOC,OnOffO2,OnOffCO2;
    int MaxSet,MinSam,OldMaxSet,OldMinSam;
    /**
     * 1 when VOC values are entered in mg/m3, 0 for percent. It mirrors index 1 or 0 of whichever
     * unit box was read last.
     */
    static int OmgUnit;
    String LowCurrentString,HighCurrentString;
    String VOCSt;
    /**
     * Allowed entry ranges. In analogue mode Update*limits derives them from the current range. In
     * alarm mode Error_AlarmsSetup sets them to fixed margins.
     */
    public static double minCO2low,maxCO2low,minCO2high,maxCO2high;
    public static double minO2low,maxO2low,minO2high,maxO2high;
    public static double minVOClow,maxVOClow,minVOChigh,maxVOChigh;
    /**
     * mg/m3 versions of the VOC ranges: each is the percent limit multiplied by VOCDensity.
     */
    public static double minmVOClow,maxmVOClow,minmVOChigh,maxmVOChigh;
    /**
     * Copies of the alarm values as loaded by Error_AlarmsSetup.
     */
    public static double oldCO2low,oldCO2high,oldO2low,oldO2high,oldVOClow,oldVOChigh,oldmVOClow,oldmVOChigh;
    /**
     * Output current range in mA. minIhigh is always set to Ilow+0.99 and maxIlow to Ihigh-0.99,
     * so integer entries keep at least 1 mA apart.
     */
    public static double Ilow,Ihigh,minIhigh,maxIlow,OldIhigh,OldIlow;
    /**
     * Gas values at Ilow and Ihigh on the analogue screen, or the low and high alarm limits on the
     * alarm screen.
     */
    public static double CO2low,CO2high,O2low,O2high,VOClow,VOChigh;
    /**
     * Value of each gas at 0 mA and at 24 mA. These two points fix the straight line that maps
     * current to value. mVOClow and mVOChigh are the VOC values in mg/m3.
     */
    public static double CO20mA,CO224mA,O20mA,O224mA,VOC0mA,VOC24mA,mVOClow,mVOChigh;
    /**
     * VOCDensity converts percent to mg/m3 (mg = percent*density). VOCFullScale is the compound's
     * full scale from column 1 of constant.VOCData.
     */
    public static double VOCDensity,oldVOCDensity,VOCFullScale;

    int Key;

    /**
     * Only the panel matching the constructor's choice is created. The static handlers reach the
     * panels through these fields, so the handlers of one setup need a SETUP3 built for that
     * setup.
     */
    static AnalogueOutputSetup1313 AnalogueOutputSetup1313Obj;
    static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;
    /**
     * Last current pair seen by the two current handlers. It is restored into a field whose text
     * does not parse, and compared against so the order warning appears once per failing pair.
     * Error_AnalogSetup resets both to -1.
     */
    static int lastOutputCurrentLowFailed;
    static int lastOutputCurrentHighFailed;

    String name; // name of thread
    Thread t;

    /**
     * Creates the panel for the setup chosen by bz6009.performingAnalogueOutputSetup (1 for
     * analogue output, anything else for alarm relays) and starts a thread named threadname that
     * runs this object. The loading then continues in run on that thread, not in the caller.
     */
    SETUP3(String threadname) {
    
    if (bz6009.performingAnalogueOutputSetup == 1)
      AnalogueOutputSetup1313Obj = new AnalogueOutputSetup1313();
    else
      AlarmRelaySetup1313Obj = new AlarmRelaySetup1313();
    
    name = threadname;
    // The panel is assigned before the thread starts because run reads it straight away, through
    // Error_AnalogSetup or Error_AlarmsSetup.
    t = new Thread(this, name);
    t.start(); // Start the thread
    }
    // --------------------
    // Run method of thread
    // --------------------
    public void run() 
    {
    // The loader's return code is dropped here. A failure shows only as status-area text or as the
    // window state the loader leaves behind.
    if (bz6009.performingAnalogueOutputSetup == 1)
      Error_AnalogSetup();
    else
      Error_AlarmsSetup();
    }
    // #################################################
    // UpdateCO2limits
    // ##################################################
    static void UpdateCO2limits()
    {
    // Recomputes the entry ranges of the CO2 low and high fields from the current range and the
    // other field's value, then quotes them in the tooltips. This first candidate is the low entry
    // at which the line through (Ilow, low) and (Ihigh, CO2high), extended to 0 mA, reaches
    // -13.333... For example, Ilow 4, Ihigh 20 and CO2high 5 give 18.333*4/20-13.333 = -9.667.
    minCO2low = (13.333333333333334+CO2high)*Ilow/Ihigh-13.333333333333334;
    System.out.println("UpdateCO2limits,A,minCO2low:" + minCO2low);
    // Second candidate: the low entry at which the same line reaches +13.333... at 24 mA, that is,
    // the line through (Ihigh, CO2high) and (24, 13.333) read at Ilow. The larger candidate wins,
    // so both extended ends stay inside ±13.333. With 4, 20 and 5 this gives 13.333-8.333*20/4 =
    // -28.333, so -9.667 stands.
    if(minCO2low<13.333333333333334-(13.333333333333334-CO2high)*(24-Ilow)/(24-Ihigh)) {
      minCO2low = 13.333333333333334-(13.333333333333334-CO2high)*(24-Ilow)/(24-Ihigh);
    }

    // The low entry must stay below CO2high by a step of 0.1 scaled by (Ihigh-Ilow)/24. With 4..20
    // mA and CO2high 5, that is 5-0.1*16/24 = 4.933. When CO2high is zero or below, it is first
    // stretched by (24-Ilow)/(24-Ihigh).
    if(CO2high>0.0)
      {
      maxCO2low = CO2high-0.1*(Ihigh-Ilow)/24;
      }
    else
      {
      maxCO2low = CO2high*(24-Ilow)/(24-Ihigh)-0.1*(Ihigh-Ilow)/24;
      }

    // Mirror rule for the high field: it must exceed CO2low by the same scaled step. CO2low 0
    // takes the else branch, because 0 is not above 0.0, and gives 0.1*16/24 = 0.067.
    if(CO2low>0.0)
      {
      minCO2high=CO2low+0.1*(Ihigh-Ilow)/24;
      }
    else
      {
      minCO2high=CO2low*(24-Ihigh)/(24-Ilow)+0.1*(Ihigh-Ilow)/24;
      }

    // Largest high entry: the line through (Ilow, CO2low) and (24, 13.333) read at Ihigh, which
    // keeps the extended 24 mA end at or below 13.333. With CO2low 0 and 4..20 mA this is
    // 13.333*16/20 = 10.667.
    maxCO2high = (13.333333333333334-CO2low)*(Ihigh-Ilow)/(24-Ilow)+CO2low;
    // check if maxCO2high exceeds limit
    if(Ilow>0.1 && maxCO2high > (13+CO2low)*Ihigh/Ilow-13) {
      maxCO2high = (13+CO2low)*Ihigh/Ilow-13;
    }

    // The tooltip bounds are widened by 0.0005 on each side, the tolerance validSetup allows.
    // replace(',', '.') turns any comma decimal separator into a point.
    AnalogueOutputSetup1313Obj.AOS_CO2Low.setToolTipText("Enter Carbon Dioxide low value ("+
                                                                 new PrintfFormat("%6.3f").sprintf(minCO2low-0.0005).replace(',','.').trim()+
                                                                 " to "+
                                                                 new PrintfFormat("%6.3f").sprintf(maxCO2low+0.0005).replace(',','.').trim()+")"+
                                                                 " "+new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+" mA output");

    AnalogueOutputSetup1313Obj.AOS_CO2High.setToolTipText("Enter Carbon Dioxide high value ("+
                                                                 new PrintfFormat("%6.3f").sprintf(minCO2high-0.0005).replace(',','.').trim()+
                                                                 " to "+
                                                                 new PrintfFormat("%6.3f").sprintf(maxCO2high+0.0005).replace(',','.').trim()+")"+
                                                                 " "+new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+" mA output");
    }
    // #################################################
    // UpdateO2limits
    // ##################################################
    static void UpdateO2limits()
    {
    // Same scheme as UpdateCO2limits, with ±133.333... in place of ±13.333... and an unscaled step
    // of (Ihigh-Ilow)/24. With 4..20 mA and O2high 20.9, this candidate is 154.233*0.2-133.333 =
    // -102.487.
    minO2low = (133.33333333333334+O2high)*Ilow/Ihigh-133.33333333333334;
    // The 24 mA candidate divides by 24-Ihigh, so it is evaluated only while Ihigh is below 23.9.
    // At Ihigh 24 the first candidate alone sets the minimum.
    if(Ihigh<23.9 && 
       minO2low<133.33333333333334-(133.33333333333334-O2high)*(24-Ilow)/(24-Ihigh)) {
      minO2low = 133.33333333333334-(133.33333333333334-O2high)*(24-Ilow)/(24-Ihigh);
    }

    // Step example: O2high 20.9 with 4..20 mA allows a low entry up to 20.9-16/24 = 20.233.
    if(O2high>0.0)
      {
      maxO2low = O2high-(Ihigh-Ilow)/24;
      }
    else
      {
      maxO2low = O2high*(24-Ilow)/(24-Ihigh)-(Ihigh-Ilow)/24;
      }

    if(O2low>0.0)
      {
      minO2high=O2low+(Ihigh-Ilow)/24;
      }
    else
      {
      minO2high=O2low*(24-Ihigh)/(24-Ilow)+(Ihigh-Ilow)/24;
      }

    // The largest high entry keeps the 24 mA end at or below 133.333. With O2low 0 and 4..20 mA it
    // is 133.333*16/20 = 106.667. The 0 mA cap, 133.333*20/4-133.333 = 533.333, does not bite.
    maxO2high = (133.33333333333334-O2low)*(Ihigh-Ilow)/(24-Ilow)+O2low;
    // check if maxO2high exceeds limit
    if(Ilow>0.1 && maxO2high > (133.33333333333334+O2low)*Ihigh/Ilow-133.33333333333334) {
      maxO2high = (133.33333333333334+O2low)*Ihigh/Ilow-133.33333333333334;
    }

    AnalogueOutputSetup1313Obj.AOS_O2Low.setToolTipText("Enter Oxygen low value ("+
                                                           new PrintfFormat("%6.3f").sprintf(minO2low-0.0005).replace(',','.').trim()+
                                                           " to "+
                                                           new PrintfFormat("%6.3f").sprintf(maxO2low+0.0005).replace(',','.').trim()+")"+
                                                           " "+new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+" mA output");

    AnalogueOutputSetup1313Obj.AOS_O2High.setToolTipText("Enter Oxygen high value ("+
                                                          new PrintfFormat("%6.3f").sprintf(minO2high-0.0005).replace(',','.').trim()+
                                                          " to "+
                                                          new PrintfFormat("%6.3f").sprintf(maxO2high+0.0005).replace(',','.').trim()+")"+
                                                          " "+new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+" mA output");
    }
    // #################################################
    // UpdateVOClimits
    // ##################################################
    static void UpdateVOClimits()
   {
    // VOC version of the same limits, scaled by the selected compound: the bound is
    // 4*VOCFullScale/3 and the step is VOCFullScale*0.001*(Ihigh-Ilow)/24. For VOCFullScale 3 the
    // bound is 4, so with 4..20 mA and VOChigh 2 the first candidate is 6*0.2-4 = -2.8.
    minVOClow = (4*VOCFullScale/3+VOChigh)*Ilow/Ihigh-4*VOCFullScale/3;
    // As in UpdateO2limits, the 24 mA candidate is skipped from Ihigh 23.9 upward because it
    // divides by 24-Ihigh.
    if(Ihigh<23.9 && 
       minVOClow<4*VOCFullScale/3-(4*VOCFullScale/3-VOChigh)*(24-Ilow)/(24-Ihigh)) {
      minVOClow = 4*VOCFullScale/3-(4*VOCFullScale/3-VOChigh)*(24-Ilow)/(24-Ihigh);
    }

    // Step example: VOCFullScale 3 and 4..20 mA give 3*0.001*16/24 = 0.002, so VOChigh 2 allows a
    // low entry up to 1.998.
    if(VOChigh>0.0)
      {
      maxVOClow = VOChigh-VOCFullScale*0.001*(Ihigh-Ilow)/24;
      }
    else
      {
      maxVOClow = VOChigh*(24-Ilow)/(24-Ihigh)-VOCFullScale*0.001*(Ihigh-Ilow)/24;
      }

    if(VOClow>0.0)
      {
      minVOChigh=VOClow+VOCFullScale*0.001*(Ihigh-Ilow)/24;
      }
    else
      {
      minVOChigh=VOClow*(24-Ihigh)/(24-Ilow)+VOCFullScale*0.001*(Ihigh-Ilow)/24;
      }

    // The high entry is capped from the 24 mA side, then from the 0 mA side when Ilow exceeds 0.1.
    // VOCFullScale 3, VOClow 0 and 4..20 mA give 4*16/20 = 3.2 and 4*20/4-4 = 16, so 3.2 stands.
    maxVOChigh = (4*VOCFullScale/3-VOClow)*(Ihigh-Ilow)/(24-Ilow)+VOClow;
    // check if maxVOChigh exceeds limit
    if(Ilow>0.1 && maxVOChigh > (4*VOCFullScale/3+VOClow)*Ihigh/Ilow-4*VOCFullScale/3) {
      maxVOChigh = (4*VOCFullScale/3+VOClow)*Ihigh/Ilow-4*VOCFullScale/3;
    }

    // The mg/m3 limits are the percent limits times VOCDensity. After VOCDensity changes they
    // follow only once this method runs again, as refTempPressChanged does.
    minmVOClow = VOCDensity * minVOClow;    
    maxmVOClow = VOCDensity * maxVOClow;

    minmVOChigh = VOCDensity * minVOChigh;
    maxmVOChigh = VOCDensity * maxVOChigh;

    // The tooltips quote the limits in the unit selected in AOS_unitSelect (index 1 is mg/m3).
    // They are widened by 0.5 on each side, not the 0.0005 used for CO2 and O2.
    if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==1) { // density-scaled values
       AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
                                                              new PrintfFormat("%6.3f").sprintf(minmVOClow-0.5).replace(',','.').trim()+
                                                              " to "+
                                                              new PrintfFormat("%6.3f").sprintf(maxmVOClow+0.5).replace(',','.').trim()+")"+
                                                              " "+new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+" mA output");

       AnalogueOutputSetup1313Obj.AOS_CHxHigh.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
                                                               new PrintfFormat("%6.3f").sprintf(minmVOChigh-0.5).replace(',','.').trim()+
                                                               " to "+
                                                               new PrintfFormat("%6.3f").sprintf(maxmVOChigh+0.5).replace(',','.').trim()+")"+
                                                               " "+new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+" mA output");
    } else {
       AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
                                                               new PrintfFormat("%6.3f").sprintf(minVOClow-0.5).replace(',','.').trim()+
                                                               " to "+
                                                               new PrintfFormat("%6.3f").sprintf(maxVOClow+0.5).replace(',','.').trim()+")"+
                                                               " "+new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+" mA output");

       AnalogueOutputSetup1313Obj.AOS_CHxHigh.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
                                                                 new PrintfFormat("%6.3f").sprintf(minVOChigh-0.5).replace(',','.').trim()+
                                                                 " to "+
                                                                 new PrintfFormat("%6.3f").sprintf(maxVOChigh+0.5).replace(',','.').trim()+")"+
                                                                 " "+new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+" mA output");
    }
   }

    // ##################################################################################
    // Analogue Output Setup - OutputCurrentLowChanged
    // ##################################################################################
    public static void OutputCurrentLowChanged()
    {
    // check if a number has been entered
    int OutputCurrentLow; 
    // Handles an edit of the low end of the output current range. Both current fields must parse
    // as integers; a field that does not parse is reset to the last recorded value and refocused.
    // An accepted pair is recorded and Ilow is taken over. The low value of each gas then moves
    // along that gas's line, which the unchanged 0 mA and 24 mA values define.
    try { OutputCurrentLow = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText());
         } catch (NumberFormatException e)
           { AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+lastOutputCurrentLowFailed);
             AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
             return;
           }

    // clamp negative values to 0
    if(OutputCurrentLow<0)   {
      // Negative entries become 0 and the field is rewritten, so the later re-parse of this field
      // into Ilow sees the clamped value.
      OutputCurrentLow = 0;
      AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+Math.round(OutputCurrentLow));
      bz6009.me.repaint();
    }

    // check if a number has been entered
    int OutputCurrentHigh; 
      // The high field is parsed too because the order check needs both. A bad high entry is
      // restored and focused here even though the low field was the one edited.
      try { OutputCurrentHigh = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.getText());
           } catch (NumberFormatException e)
             { AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+lastOutputCurrentHighFailed);
               AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
               return;
             }

    // Equal currents are rejected as well as reversed ones, because the value handlers divide by
    // Ihigh-Ilow.
    if(OutputCurrentLow>=OutputCurrentHigh)
        {
        System.out.println("OutputCurrentLowChanged,lastOutputCurrentLowFailed:"+lastOutputCurrentLowFailed+" OutputCurrentLow:"+OutputCurrentLow);
        System.out.println("OutputCurrentLowChanged,lastOutputCurrentHighFailed:"+lastOutputCurrentHighFailed+" OutputCurrentHigh:"+OutputCurrentHigh);
        // If this exact failing pair was already recorded, return silently. Both current handlers
        // share the two last* fields, so a pair already warned about by either one is not warned
        // about again.
        if (lastOutputCurrentLowFailed==OutputCurrentLow & 
            lastOutputCurrentHighFailed==OutputCurrentHigh) return;
        lastOutputCurrentLowFailed=OutputCurrentLow;
        lastOutputCurrentHighFailed=OutputCurrentHigh;
        JOptionPane.showMessageDialog(bz6009.me,"The Output Current (low) must be smaller than the Output Current (high)",
                                      bz6009.appName,
                                      JOptionPane.WARNING_MESSAGE);
        AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
        return;
        }

    // Recording the accepted pair gives the parse-failure branches a value to put back.
    lastOutputCurrentLowFailed=OutputCurrentLow;
    lastOutputCurrentHighFailed=OutputCurrentHigh;

    // update variables according to the entered output current
    Ilow = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText());
    // The new low values are read off each gas line at the new Ilow: value = Ilow*(v24-v0)/24+v0.
    // For CO2 with -1.25 at 0 mA and 6.25 at 24 mA, moving Ilow from 4 to 8 changes CO2low from 0
    // to 8*7.5/24-1.25 = 1.25.
    CO2low = Ilow*(CO224mA-CO20mA)/24+CO20mA;
    O2low = Ilow*(O224mA-O20mA)/24+O20mA;

    VOClow = Ilow*(VOC24mA-VOC0mA)/24+VOC0mA;
    // mVOClow follows VOClow through the current density, so both VOC views stay in step.
    mVOClow = VOClow * VOCDensity;

    // minIhigh = Ilow+0.99 makes Ilow+1 the smallest accepted integer high current. For Ilow 4 the
    // tooltip prints 4.99 with %7.0f as 5.
    minIhigh=Ilow+0.99;

    // The tooltip and the three limit updates that follow use the new Ilow. They run before the
    // low fields are rewritten, because the limits depend on the new low values.
    AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setToolTipText("Enter high value of current range ("+
                                                                new PrintfFormat("%7.0f").sprintf(minIhigh).replace(',','.').trim()+
                                                                " to 24 mA)");

    // update Carbon Dioxide limits
    UpdateCO2limits();

    // update O2 limits
    UpdateO2limits();

    // update VOC limits
    UpdateVOClimits();

    // update Carbon Dioxide low
    AnalogueOutputSetup1313Obj.AOS_CO2Low.setText(new PrintfFormat("%6.3f").sprintf(CO2low).replace(',','.').trim());

    // update O2 low
    AnalogueOutputSetup1313Obj.AOS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(',','.').trim());

    // The VOC field shows mg/m3 with no decimals when index 1 is selected, and percent with three
    // decimals otherwise. Results within ±0.005 are written as 0.00, so rounding noise does not
    // print as -0.000.
    if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==1) { // density-scaled values
      if(mVOClow>0.005|mVOClow<-0.005) 
        AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',','.').trim());
      else
        AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
    } else {
      if(VOClow>0.005|VOClow<-0.005) 
        AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',','.').trim());
      else
        AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
    }
    }


    // ##################################################################################
    // Analogue Output Setup - OutputCurrentHighChanged
    // ##################################################################################
    public static void OutputCurrentHighChanged()
    {
    // Counterpart of OutputCurrentLowChanged for the high end. It uses the same parse-and-restore
    // handling, clamps values above 24, and gives the same once-per-pair order warning. It then
    // takes over Ihigh and reads each gas's high value off its unchanged line. The warning moves
    // focus to the low field here too.
    int OutputCurrentLow; 
    int OutputCurrentHigh; 
    // check if a number has been entered
    try { OutputCurrentLow = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText());
         } catch (NumberFormatException e)
           { AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+lastOutputCurrentLowFailed);
             AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
             return;
           }

    // check if a number has been entered
      try { OutputCurrentHigh = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.getText());
           } catch (NumberFormatException e)
             { AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+lastOutputCurrentHighFailed);
               AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
               return;
             }

    // clamp values above 24 to 24
    if(OutputCurrentHigh>24)   {
      // Entries above 24 become 24 and the field is rewritten, so the later re-parse of this field
      // into Ihigh sees 24.
      OutputCurrentHigh = 24;
      AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+Math.round(OutputCurrentHigh));
      bz6009.me.repaint();
    }

    // Same duplicate suppression as in OutputCurrentLowChanged, using the same shared pair of
    // fields.
    if(OutputCurrentLow>=OutputCurrentHigh)
        {
        System.out.println("OutputCurrentHighChanged,lastOutputCurrentLowFailed:"+lastOutputCurrentLowFailed+" OutputCurrentLow:"+OutputCurrentLow);
        System.out.println("OutputCurrentHighChanged,lastOutputCurrentHighFailed:"+lastOutputCurrentHighFailed+" OutputCurrentHigh:"+OutputCurrentHigh);
        if (lastOutputCurrentLowFailed==OutputCurrentLow &
            lastOutputCurrentHighFailed==OutputCurrentHigh) return;
        lastOutputCurrentLowFailed=OutputCurrentLow;
        lastOutputCurrentHighFailed=OutputCurrentHigh;
        JOptionPane.showMessageDialog(bz6009.me,"The Output Current (low) must be smaller than the Output Current (high)",
                                      bz6009.appName,
                                      JOptionPane.WARNING_MESSAGE);
        AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
        return;
        }

    lastOutputCurrentLowFailed=OutputCurrentLow;
    lastOutputCurrentHighFailed=OutputCurrentHigh;

    // update variables according to the entered output current
    Ihigh = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.getText());
    // Example: with CO2 -1.25 at 0 mA and 6.25 at 24 mA, Ihigh 16 gives CO2high = 16*7.5/24-1.25 =
    // 3.75.
    CO2high = Ihigh*(CO224mA-CO20mA)/24+CO20mA;
    O2high = Ihigh*(O224mA-O20mA)/24+O20mA;

    VOChigh = Ihigh*(VOC24mA-VOC0mA)/24+VOC0mA;
    mVOChigh = VOChigh * VOCDensity;

    // maxIlow = Ihigh-0.99, so for Ihigh 20 the largest accepted integer low current is 19.
    // validSetup enforces this bound.
    maxIlow=Ihigh-0.99;
    System.out.println("maxIlow:" + maxIlow);

    AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setToolTipText("Enter low value of current range (0 to "+
                                                                new PrintfFormat("%7.0f").sprintf(maxIlow).replace(',','.').trim()+
                                                                " mA)");

    // update Carbon Dioxide limits
    UpdateCO2limits();

    // update O2 limits
    UpdateO2limits();

    // update VOC limits
    UpdateVOClimits();

    // update Carbon Dioxide high
    AnalogueOutputSetup1313Obj.AOS_CO2High.setText(new PrintfFormat("%6.3f").sprintf(CO2high).replace(',','.').trim());

    // update O2 high
    AnalogueOutputSetup1313Obj.AOS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(',','.').trim());

    // Same display rules as for the low fields: mg/m3 without decimals for index 1, percent with
    // three decimals otherwise, and ±0.005 shown as 0.00.
    if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==1) { // density-scaled values
      if(mVOChigh>0.005|mVOChigh<-0.005) 
        AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',','.').trim());
      else
        AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
    } else {
      if(VOChigh>0.005|VOChigh<-0.005) 
        AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',','.').trim());
      else
        AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
    }
    }






		/**
		 * Handles an edit of the CO2 value at Ilow. An entry below minCO2low is raised to it and
		 * the field rewritten with %7.2f; the upper bound is left to validSetup. The pair (Ilow,
		 * CO2low), (Ihigh, CO2high) then fixes the line, and its 0 mA and 24 mA values are stored
		 * for the raw words that performAnalogueOutputSetup sends.
		 */
		public static void CO2lowPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2Low.getText()).doubleValue();
		if (temp < minCO2low) {
			CO2low = minCO2low;
			AnalogueOutputSetup1313Obj.AOS_CO2Low.setText(new PrintfFormat("%7.2f").sprintf(CO2low).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			CO2low = temp;
		// The line is extrapolated back to 0 mA. With Ilow 4, Ihigh 20, CO2low 0 and CO2high 5:
		// (0*20-5*4)/16 = -1.25. This needs Ihigh to differ from Ilow, which the current handlers
		// ensure.
		CO20mA = ( (CO2low * Ihigh) - (CO2high * Ilow)) / (Ihigh - Ilow);
		// The line is extrapolated forward from Ilow to 24 mA. Same example: 5*(24-4)/16+0 = 6.25.
		// Reading the line at 20 mA gives back 20*7.5/24-1.25 = 5.
		CO224mA = ( (CO2high - CO2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + CO2low;
		// The limits are refreshed last because minCO2high and maxCO2high depend on the new
		// CO2low.
		UpdateCO2limits();
	}

		/**
		 * Mirror of CO2lowPercentChanged for the value at Ihigh. An entry above maxCO2high is
		 * lowered to it, the lower bound is left to validSetup, and the same two extrapolations
		 * store the 0 mA and 24 mA values.
		 */
		public static void CO2highPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2High.getText()).doubleValue();
		if (temp > maxCO2high) {
			CO2high = maxCO2high;
			AnalogueOutputSetup1313Obj.AOS_CO2High.setText(new PrintfFormat("%7.2f").sprintf(CO2high).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			CO2high = temp;
		// Example: keeping CO2low 0 at 4 mA and entering 10 at 20 mA gives -40/16 = -2.5 at 0 mA
		// and 10*20/16 = 12.5 at 24 mA.
		CO20mA = ( (CO2low * Ihigh) - (CO2high * Ilow)) / (Ihigh - Ilow);
		CO224mA = ( (CO2high - CO2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + CO2low;
		// minCO2low and maxCO2low depend on CO2high, so they are refreshed after it is stored.
		UpdateCO2limits();
	}

		/**
		 * Oxygen counterpart of CO2lowPercentChanged: it clamps to minO2low and stores O20mA and
		 * O224mA.
		 */
		public static void O2lowPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2Low.getText()).doubleValue();
		if (temp < minO2low) {
			O2low = minO2low;
			AnalogueOutputSetup1313Obj.AOS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			O2low = temp;
		// Example with 4..20 mA, O2low 0 and O2high 25: (0-100)/16 = -6.25 at 0 mA and 25*20/16 =
		// 31.25 at 24 mA.
		O20mA = ( (O2low * Ihigh) - (O2high * Ilow)) / (Ihigh - Ilow);
		O224mA = ( (O2high - O2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + O2low;
		UpdateO2limits();
	}

		/**
		 * Oxygen counterpart of CO2highPercentChanged: it clamps to maxO2high and refreshes the O2
		 * limits afterwards.
		 */
		public static void O2highPercentChanged() {
		double temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2High.getText()).doubleValue();
		if (temp > maxO2high) {
			O2high = maxO2high;
			AnalogueOutputSetup1313Obj.AOS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(',', '.').trim());
			bz6009.me.repaint();
		}
		else
			O2high = temp;
		O20mA = ( (O2low * Ihigh) - (O2high * Ilow)) / (Ihigh - Ilow);
		O224mA = ( (O2high - O2low) * (24.0 - Ilow)) / (Ihigh - Ilow) + O2low;
		UpdateO2limits();
	}

		/**
		 * Handles an edit of the VOC value at Ilow in either unit. In mg/m3 mode (index 1) the
		 * entry is clamped to minmVOClow, and both fields are divided by VOCDensity to get
		 * percent. In percent mode the entry is clamped to minVOClow and the high field is read as
		 * it stands. Both paths end with VOClow and VOChigh in percent, from which the 0 mA and 24
		 * mA values are derived.
		 */
		public static void VOClowPercentChanged() {
		double temp;
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue(); // temp in mg/m3
			if (temp < minmVOClow) { // always make sure the low value is above the minimum!!!
				mVOClow = minmVOClow;
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(mVOClow).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				mVOClow = temp;
			// Percent is mg/m3 divided by the density; for example, 50 mg/m3 at a density of 25 is
			// 2.0.
			VOClow = mVOClow / VOCDensity;

			// The high field is re-read without clamping, so VOChigh matches whatever that field
			// currently shows.
			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			mVOChigh = temp; // in mg/m3
			VOChigh = mVOChigh / VOCDensity; // convert to %
		}
		else {
			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			if (temp < minVOClow) {
				VOClow = minVOClow;
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				VOClow = temp;

			VOChigh = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
		}
		// UpdateVOClimits needs only VOClow, VOChigh and the current range, so it can run before
		// the endpoints are derived.
		UpdateVOClimits();
		// Same extrapolation as for CO2. With 4..20 mA, VOClow 0 and VOChigh 2: -8/16 = -0.5 at 0
		// mA and 2*20/16 = 2.5 at 24 mA.
		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		System.out.println("VOClowPercentChanged,VOC0mA:"+VOC0mA+" VOC24mA:"+VOC24mA);


	}

		/**
		 * Counterpart for the VOC value at Ihigh. It clamps to maxmVOChigh or maxVOChigh and
		 * re-reads the low field unclamped. It converts mg/m3 to percent with VOCDensity, then
		 * recomputes the limits and the 0 mA and 24 mA values in the same order.
		 */
		public static void VOChighPercentChanged() {
		double temp;
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			mVOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			VOClow = mVOClow / VOCDensity;

			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue(); //in mg/m3
			if (temp > maxmVOChigh) {
				mVOChigh = maxmVOChigh;
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(mVOChigh).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				mVOChigh = temp;
			VOChigh = mVOChigh / VOCDensity;
		}
		else {
			VOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();

			temp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			if (temp > maxVOChigh) {
				VOChigh = maxVOChigh;
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				bz6009.me.repaint();
			}
			else
				VOChigh = temp;

		}

		UpdateVOClimits();
		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		System.out.println("VOChighPercentChanged,VOC0mA:"+VOC0mA+" VOC24mA:"+VOC24mA);

	}

		/**
		 * Recomputes VOCDensity after the normalisation temperature or pressure changes, then
		 * refits the VOC values to the new mg/m3 limits. The density is the table value
		 * constant.VOCData[index][2] scaled by 296.16/(T+273.16) and by P/101.325. At T 23 and P
		 * 101.325 both factors are 1; at T 50 a table value of 2.0 becomes 2.0*296.16/323.16 =
		 * 1.833.
		 */
		public static void refTempPressChanged() {
		double refTempDisp;
		double refPressDisp;
		double tempRef;
		double pressRef;

		refTempDisp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
		refPressDisp = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();

		tempRef = refTempDisp + 273.16;
		pressRef = refPressDisp;

		VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * (296.16 / tempRef) * (pressRef / 101.325);
		// The limits are refreshed first, so the mg/m3 bounds reflect the new density before the
		// mg values are clamped to them.
		UpdateVOClimits();

		// The mg/m3 values are held and clamped, then turned back into percent with the new
		// density and clamped to the percent limits. For example, 50 mg/m3 is 25 percent at
		// density 2.0 and 27.28 at 1.833.
		if (mVOClow < minmVOClow) { // check the low value is above the minimum!!!
			mVOClow = minmVOClow;
		}
		if (mVOChigh > maxmVOChigh) {
			mVOChigh = maxmVOChigh;
		}

		VOClow = mVOClow / VOCDensity;
		VOChigh = mVOChigh / VOCDensity;
		if (VOClow < minVOClow) {
			VOClow = minVOClow;
		}
		if (VOChigh > maxVOChigh) {
			VOChigh = maxVOChigh;
		}

		// The 0 mA and 24 mA values are recomputed from the adjusted percent pair, as in the VOC
		// change handlers.
		VOC0mA = ( (VOClow * Ihigh) - (VOChigh * Ilow)) / (Ihigh - Ilow);
		VOC24mA = ( (VOChigh - VOClow) * (24.0 - Ilow)) / (Ihigh - Ilow) + VOClow;
		// The two VOC fields are rewritten here only when the mg/m3 unit (index 1) is selected.
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
			}
			else {
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
			}

			if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
			}
			else {
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
			}

		}

	}

		/**
		 * Switches the VOC display between percent (index 0) and mg/m3 (index 1). It shows or
		 * hides the pressure and temperature inputs and stores valid reference values in SUPPARM.
		 * It then recomputes the density and the VOC values from the stored raw words VOCW0 and
		 * VOCW10 and rewrites both VOC fields. VOC edits made since those words were last read or
		 * written are replaced by values from the words.
		 */
		public static void performUnitSelectAction() {
		String ss;
		double pVal = 0.0;
		double tVal = 0.0;
		System.out.println("performUnitSelectAction,bz6009.finishedStartingAnalogSetup:"+bz6009.finishedStartingAnalogSetup);
		// Nothing happens until bz6009.finishedStartingAnalogSetup is true. It is set at the end
		// of Error_AnalogSetup, after that method's own setSelectedIndex on the unit box.
		if (bz6009.finishedStartingAnalogSetup){
			System.out.println("performUnitSelectAction,selected:"+AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex());
			if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) { // mg/m3
				OmgUnit = 1;
			}
			else {
				OmgUnit = 0;
			}
			if (OmgUnit == 1) {
				AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(true);
				AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(true);
				AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(true);
				AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(true);
				AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(true);
				AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(true);
				AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" mg/m3");
				AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" mg/m3");

			}
			else {
				AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(false);
				AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(false);
				AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(false);
				AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" %");
				AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" %");

			}
			// An empty pressure field is tolerated: the parse failure shows no dialog and
			// SUPPARM.RefPress keeps its value. A non-empty invalid entry shows a warning and
			// returns after the field visibility has already been switched.
			ss = AnalogueOutputSetup1313Obj.AOS_Pressure.getText();
			System.out.println("ss:" + ss + " len:" + ss.length());
			try {
				pVal = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();
			}
			catch ( NumberFormatException e) {
				if (ss.length() > 0) {
					JOptionPane.showMessageDialog(bz6009.me, "The Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			if (ss.length() > 0) {
				SUPPARM.RefPress = pVal;
			}

			// The temperature field follows the same rule as the pressure field.
			ss = AnalogueOutputSetup1313Obj.AOS_Temperature.getText();
			try {
				tVal = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
			}
			catch ( NumberFormatException e) {
				if (ss.length() > 0) {
					JOptionPane.showMessageDialog(bz6009.me, "The Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			if (ss.length() > 0) {
				SUPPARM.RefTemp = tVal;
			}

			// Density uses the same formula as the loaders, table
			// value*296.16*P/101.325/(273.16+T), but with the parsed pVal and tVal.
			VOCFullScale = constant.VOCData[SUPPARM.VOCIndex][1]; // full scale in %
			VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * pVal / 101.325 / (273.16 + tVal);

			// Raw VOC words convert to percent as word*VOCFullScale/24576, so a word of 24576
			// equals VOCFullScale and 12288 equals half of it.
			VOC0mA = VOCW0 * VOCFullScale / 24576.0;
			VOC24mA = VOCW10 * VOCFullScale / 24576.0;
			System.out.println("VOC24mA:"+VOC24mA);
			// The values at Ilow and Ihigh are read off the line again, so they correspond to the
			// stored words.
			VOClow = (Ilow * (VOC24mA - VOC0mA) / 24.0) + VOC0mA;
			VOChigh = (Ihigh * (VOC24mA - VOC0mA) / 24.0) + VOC0mA;

			mVOChigh = VOChigh * VOCDensity;
			mVOClow = VOClow * VOCDensity;
			System.out.println("VOCFullScale:"+VOCFullScale);
			System.out.println("VOCDensity:"+VOCDensity);
			System.out.println("mVOChigh:"+mVOChigh+" VOChigh:"+VOChigh);
			System.out.println("VOCHA:"+VOCHA+" VOChigh:"+VOChigh);

			// mg/m3 values are shown without decimals and percent values with three; anything
			// within ±0.005 appears as 0.00.
			if (OmgUnit == 1) {
				if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
				}
				AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
				if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
				}
			}
			else {
				if ( (VOClow > 0.005) | (VOClow < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");
				}

				AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");

				if ( (VOChigh > 0.005) | (VOChigh < - 0.005)) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");
				}
			}
			bz6009.me.repaint();
		}


	}


		// ARS
		public static void ARS_CO2lowPercentChanged() {
	}

		/**
		 * Alarm-panel counterpart of performUnitSelectAction. It acts only once bz6009.ARS_started
		 * has been set at the end of Error_AlarmsSetup. It switches the VOC limit fields between
		 * percent and mg/m3 using the raw alarm words VOCLA and VOCHA. It then stores the choice
		 * in SUPPARM.ALmgunit and writes the setup file at once through SUPPARM.Error_WriteSetup,
		 * whose result is not acted on.
		 */
		public static void ARS_UnitComboBoxAction() {
		System.out.println("**********ARS_UnitComboBoxAction()**********");
		if (bz6009.ARS_started) {
			if (AlarmRelaySetup1313Obj.ARS_UnitComboBox.getSelectedIndex() == 1) { // mg/m3
				OmgUnit = 1;
			}
			else {
				OmgUnit = 0;
			}
			System.out.println("***A3***,OmgUnit:"+OmgUnit);
			if (OmgUnit == 1) {
				AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(true);
				AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(true);
				AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(true);
				AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(true);
				AlarmRelaySetup1313Obj.PresTextLabel.setVisible(true);
				AlarmRelaySetup1313Obj.TempTextLabel.setVisible(true);
				AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" mg/m3");
				AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" mg/m3");
				// In mg/m3 mode both pressure and temperature must parse. An empty or invalid
				// field shows a warning and returns after the fields are already visible, without
				// changing ALmgunit.
				double pVal = 0.0;
				double tVal = 0.0;
				try {
					pVal = Double.valueOf(AlarmRelaySetup1313Obj.ARS_Pressure.getText()).doubleValue();
				}
				catch ( NumberFormatException e) {
					JOptionPane.showMessageDialog(bz6009.me, "The Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
				try {
					tVal = Double.valueOf(AlarmRelaySetup1313Obj.ARS_Temperature.getText()).doubleValue();
				}
				catch ( NumberFormatException e) {
					JOptionPane.showMessageDialog(bz6009.me, "The Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
					return;
				}
				//Recalculate the density
				VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * pVal / 101.325 / (273.16 + tVal);

				// The VOC alarm words convert with the VOCFullScale set by Error_AlarmsSetup. For
				// example, VOCFullScale 3 and VOCLA 8192 give 1.0 percent, which shows as 25 mg/m3
				// at density 25.
				VOClow = VOCLA * VOCFullScale / 24576.0;
				mVOClow = VOClow * VOCDensity;
				VOChigh = VOCHA * VOCFullScale / 24576.0;
				mVOChigh = VOChigh * VOCDensity;

				if ( (mVOClow > 0.005) | (mVOClow < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
				}
				if ( (mVOChigh > 0.005) | (mVOChigh < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
				}
			}
			else {
				AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(false);
				AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(false);
				AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(false);
				AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(false);
				AlarmRelaySetup1313Obj.PresTextLabel.setVisible(false);
				AlarmRelaySetup1313Obj.TempTextLabel.setVisible(false);
				AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" %");
				AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" %");
				// Percent mode needs no density, so pressure and temperature are not parsed on
				// this path.
				VOClow = VOCLA * VOCFullScale / 24576.0;
				VOChigh = VOCHA * VOCFullScale / 24576.0;
				if ( (VOClow > 0.005) | (VOClow < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
				}
				if ( (VOChigh > 0.005) | (VOChigh < - 0.005)) {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',', '.').trim());
				}
				else {
					AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
				}
			}

			AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
			System.out.println("***A2***,OmgUnit:"+OmgUnit);
			// Only the alarm unit setting is written here; SUPPARM.ANmgunit is left as it is.
			SUPPARM.ALmgunit = OmgUnit;
			if (SUPPARM.Error_WriteSetup())
				;

			bz6009.me.repaint();
		}

	}







	/**
	 * Closes the analogue output screen. The unit choice is copied to both SUPPARM.ANmgunit and
	 * SUPPARM.ALmgunit, so both setups share it. The method then writes the setup file, calls
	 * Error_ShortStart1308Measurement, re-enables the menus, replaces the panel with the logo pane
	 * and restores DISPOSE_ON_CLOSE. The results of the write and the start call are not acted on,
	 * and no setup values go to the instrument here; performAnalogueOutputSetup sends them.
	 */
	public static void performanalogueOutputSetupDone() {
		SUPPARM.ANmgunit = OmgUnit;
		SUPPARM.ALmgunit = OmgUnit;

		System.out.println("performanalogueOutputSetupDone,SUPPARM.ANmgunit:"
				+ SUPPARM.ANmgunit + " OmgUnit:" + OmgUnit);

		// Transfer Setup to SPEC ****************************************************
		if (SUPPARM.Error_WriteSetup() == true) {
		}

		// start the measurement **************************************************
		if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1) {
		}

		bz6009.setupMenuSelected = false;

		// Main Menu activate *************************************************************

		bz6009.startmeasurement.setEnabled(true);
		bz6009.setup.setEnabled(true);
		bz6009.exit.setEnabled(true);
		bz6009.startcalibration.setEnabled(true);
		bz6009.startintercalibration.setEnabled(true);
		bz6009.analogOutputSetup.setEnabled(true);
		bz6009.alarmRelaysSetup.setEnabled(true);
		bz6009.test1313.setEnabled(true);
		bz6009.clockAdjustment.setEnabled(true);

		// Old-Panel entfernen ************************************************************

		bz6009.me.remove(AnalogueOutputSetup1313Obj);
		bz6009.me.show();
		bz6009.me.repaint();
		bz6009.me.getContentPane().add(bz6009.logoPane);
		bz6009.me.repaint();
		// stopUtility is the one menu entry left disabled when the screen closes.
		bz6009.stopUtility.setEnabled(false);

		bz6009.me
				.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		bz6009.closeWindow = true;
	}

	/**
	 * Checks every analogue output entry in a fixed order and stops at the first failure with a
	 * warning. The field in error is focused, except for data rate, pressure and temperature parse
	 * errors. The method parses the fields into locals only and changes no state, so
	 * performAnalogueOutputSetup can call it before touching anything.
	 */
	private static boolean validSetup() {

		double v;

		try {
			// Currents must be whole numbers: Integer.parseInt rejects text such as 4.5, even
			// though the result is held in a double.
			v = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow
					.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) is invalid (e.g. must be an integer)",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}
		if (v < 0.00) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) minimum value is 0mA",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}
		// maxIlow comes from the last accepted high current, for example 19.01 for Ihigh 20, so 19
		// passes and 20 fails.
		if (v > maxIlow) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (low) maximum value is "
							+ new PrintfFormat("%6.0f").sprintf(maxIlow)
									.replace(',', '.').trim(), bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}

		double vHight;

		try {
			vHight = Integer
					.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh
							.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) is invalid (e.g. must be an integer)",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		// minIhigh comes from the last accepted low current, so with Ilow 4 a high of 5 passes and
		// 4 fails.
		if (vHight < minIhigh) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) minimum value is "
							+ new PrintfFormat("%6.0f").sprintf(minIhigh)
									.replace(',', '.').trim(), bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		if (vHight > 24.00) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Output Current (high) maximum value is 24mA",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
			return false;
		}
		// The bounds above come from the stored Ilow and Ihigh, while v and vHight come from the
		// fields, so the order of the two entered currents is checked directly as well.
		if (v >= vHight) {
			JOptionPane
					.showMessageDialog(
							bz6009.me,
							"The Output Current (low) must be smaller than the Output Current (high)",
							bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
			return false;
		}

		double vCO2low;

		try {
			vCO2low = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2Low.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 low value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}
		// Each gas value is accepted within its computed range widened by 0.0005. For example,
		// with minCO2low -9.6667 the floor is -9.6672, so -9.667 passes and -9.668 fails.
		if (vCO2low < minCO2low - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minCO2low
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}
		if (vCO2low > maxCO2low + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxCO2low
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}

		double vCO2high;

		try {
			vCO2high = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2High.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 high value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		if (vCO2high < minCO2high - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (high) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minCO2high
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		if (vCO2high > maxCO2high + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (high) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxCO2high
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2High.requestFocus();
			return false;
		}
		// For each gas pair the low-below-high order is checked only after both range checks have
		// passed.
		if (vCO2low >= vCO2high) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The CO2 (low) must be smaller than the CO2 (high) value",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_CO2Low.requestFocus();
			return false;
		}

		double vO2low;

		try {
			vO2low = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_O2Low.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 low value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}
		if (vO2low < minO2low - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minO2low
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}
		if (vO2low > maxO2low + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxO2low
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}

		double vO2high;

		try {
			vO2high = Double
					.valueOf(AnalogueOutputSetup1313Obj.AOS_O2High.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 high value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2high < minO2high - 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (high) minimum value is "
							+ new PrintfFormat("%6.3f").sprintf(minO2high
									- 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2high > maxO2high + 0.0005) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (high) maximum value is "
							+ new PrintfFormat("%6.3f").sprintf(maxO2high
									+ 0.0005).replace(',', '.').trim(),
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2High.requestFocus();
			return false;
		}
		if (vO2low >= vO2high) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The O2 (low) must be smaller than the O2 (high) value",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_O2Low.requestFocus();
			return false;
		}

		double vCHxlow;
		double vCHxhigh;

		// In mg/m3 mode the VOC entries are compared with the density-scaled limits, otherwise
		// with the percent limits. Both use the 0.0005 tolerance.
		if (AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex() == 1) {
			try {
				vCHxlow = Double
						.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " low value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow < minmVOClow - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " (low) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minmVOClow - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow > maxmVOClow + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " (low) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxmVOClow + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}

			try {
				vCHxhigh = Double.valueOf(
						AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex]
						+ " high value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh < minmVOChigh - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minmVOChigh - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh > maxmVOChigh + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxmVOChigh + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxlow >= vCHxhigh) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) must be smaller than the "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) value", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
		} else {
			try {
				vCHxlow = Double
						.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " low value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow < minVOClow - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minVOClow - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
			if (vCHxlow > maxVOClow + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxVOClow + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}

			try {
				vCHxhigh = Double.valueOf(
						AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText())
						.doubleValue();
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " high value is invalid", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh < minVOChigh - 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) minimum value is "
						+ new PrintfFormat("%6.3f").sprintf(minVOChigh - 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxhigh > maxVOChigh + 0.0005) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) maximum value is "
						+ new PrintfFormat("%6.3f").sprintf(maxVOChigh + 0.0005)
								.replace(',', '.').trim(), bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxHigh.requestFocus();
				return false;
			}
			if (vCHxlow >= vCHxhigh) {
				JOptionPane.showMessageDialog(bz6009.me, "The "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (low) must be smaller than the "
						+ constant.VOCStrings[SUPPARM.VOCIndex].trim()
						+ " (high) value", bz6009.appName,
						JOptionPane.WARNING_MESSAGE);
				AnalogueOutputSetup1313Obj.AOS_CHxLow.requestFocus();
				return false;
			}
		}

		// performAnalogueOutputSetup parses this field again into AnaAverTime and relies on this
		// check for its 0 to 600 range.
		int vDataRate;

		try {
			vDataRate = Integer
					.parseInt(AnalogueOutputSetup1313Obj.AOS_DataRate.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The Data Rate value is invalid", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vDataRate < 0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum Data Rate value is 0 sec", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_DataRate.requestFocus();
			return false;
		}
		if (vDataRate > 600) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum Data Rate value is 600 sec", bz6009.appName,
					JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_DataRate.requestFocus();
			return false;
		}

		// Normalisation *************************************************

		double vPressure;

		// Pressure (50 to 150) and temperature (0 to 500) are checked whatever unit is selected,
		// so their fields must hold valid numbers even while hidden in percent mode.
		try {
			vPressure = Double
					.valueOf(
							AnalogueOutputSetup1313Obj.AOS_Pressure.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane
					.showMessageDialog(bz6009.me,
							"The normalisation Pressure value is invalid",
							bz6009.appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vPressure < 50.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum normalisation Pressure value is 50 kPa",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Pressure.requestFocus();
			return false;
		}
		if (vPressure > 150.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum normalisation Pressure value is 150 kPa",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Pressure.requestFocus();
			return false;
		}

		double vTemperature;

		try {
			vTemperature = Double.valueOf(
					AnalogueOutputSetup1313Obj.AOS_Temperature.getText())
					.doubleValue();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The normalisation Temperature value is invalid",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (vTemperature < 0.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The minimum normalisation Temperature value is 0 °C",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Temperature.requestFocus();
			return false;
		}
		if (vTemperature > 500.0) {
			JOptionPane.showMessageDialog(bz6009.me,
					"The maximum normalisation Temperature value is 500 °C",
					bz6009.appName, JOptionPane.WARNING_MESSAGE);
			AnalogueOutputSetup1313Obj.AOS_Temperature.requestFocus();
			return false;
		}

		return true;
	}


	// Reads the analogue output settings from the dialog, sends them to the 1313 unit,
	// reads them back and checks them.
	public static void performAnalogueOutputSetup()
	{
		// Nothing is changed or sent unless every entry passes validSetup.
		if(!validSetup()) return;
		// The setup panel is replaced by the status panel, which receives the progress messages.
		// The status panel stays up if any later step returns early; the setup panel comes back
		// only after full verification.
		bz6009.me.remove(AnalogueOutputSetup1313Obj);
		bz6009.me.repaint();
		bz6009.me.getContentPane().add(bz6009.statusPanel);
		bz6009.me.show();
		bz6009.me.repaint();
		try
		{
		 AnaAverTime = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_DataRate.getText());
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Data Rate value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		// Index 0 of the unit box means percent; anything else means mg/m3.
		if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==0)
		  OmgUnit = 0;
		else
		  OmgUnit = 1;
		try
		{
		 // Currents are read as doubles here; validSetup has already required them to be integers.
		 Ilow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Current low value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		try
		{
		 Ihigh = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Current high value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		try
		{
		 CO2low = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2Low.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Carbon Dioxide low value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		try
		{
		 CO2high = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CO2High.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Carbon Dioxide high value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		try
		{
		 O2low = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2Low.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Oxygen low value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		try
		{
		 O2high = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_O2High.getText()).doubleValue();
		}
		catch(NumberFormatException e)
		{
		 JOptionPane.showMessageDialog(bz6009.me, "The Oxygen high value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
		 return;
		}
		// Depending on the unit, the VOC entries land in the mg/m3 or the percent variables.
		// Neither set is used for the raw words below.
		if(OmgUnit==1)
		{
			try
			{
			 mVOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			}
			catch(NumberFormatException e)
			{
			 JOptionPane.showMessageDialog(bz6009.me, "The " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
			 return;
			}
			try
			{
			 mVOChigh = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			}
			catch(NumberFormatException e)
			{
			 JOptionPane.showMessageDialog(bz6009.me, "The " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
			 return;
			}
		}
		else
		{
			try
			{
			 VOClow = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxLow.getText()).doubleValue();
			}
			catch(NumberFormatException e)
			{
			 JOptionPane.showMessageDialog(bz6009.me, "The " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
			 return;
			}
			try
			{
			 VOChigh = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_CHxHigh.getText()).doubleValue();
			}
			catch(NumberFormatException e)
			{
			 JOptionPane.showMessageDialog(bz6009.me, "The " + constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value is invalid" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
			 return;
			}
		}
		// Reference pressure and temperature are stored unconditionally. validSetup has checked
		// both fields, so these parses succeed.
		SUPPARM.RefPress = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();
		SUPPARM.RefTemp  = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
		if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==1)
		  SUPPARM.ANmgunit = 1;
		else
		  SUPPARM.ANmgunit = 0;
		// The raw words come from the 0 mA and 24 mA values that the value-change handlers
		// maintain, not from the values parsed just above, so those handlers must have run after
		// the last edit. A CO2 value becomes value*2457.6 rounded: -1.25 gives -3072 and 6.25
		// gives 15360. The 0 mA word is floored at -32768.
		if((CO20mA * 2457.6) < -32768.0)
	  	  CO2W0 = -32768;
		else
		  CO2W0 = (int)Math.round(CO20mA * 2457.6);
		// The 24 mA word is capped at 32767. For example, a 24 mA value of 15 gives 36864 and is
		// sent as 32767.
		if((CO224mA * 2457.6) > 32767.0)
		  CO2W10 = 32767;
		else
		  CO2W10 = (int)Math.round(CO224mA * 2457.6);
		// Oxygen uses a factor of 245.76, so a 24 mA value of 31.25 becomes 7680.
		if((O20mA * 245.76) < -32768.0)
	  	  O2W0 = -32768;
		else
		  O2W0 = (int)Math.round(O20mA * 245.76);
		if((O224mA * 245.76) > 32767.0)
		  O2W10 = 32767;
		else
		  O2W10 = (int)Math.round(O224mA * 245.76);
		// VOC words scale by 24576/VOCFullScale, so a value equal to VOCFullScale becomes 24576.
		// With VOCFullScale 3, -0.5 becomes -4096.
		if((VOC0mA * 24576.0/VOCFullScale) < -32768.0)
	  	  VOCW0 = -32768;
		else
		  VOCW0 = (int)Math.round(VOC0mA * 24576.0/VOCFullScale);
		if((VOC24mA * 24576.0/VOCFullScale) > 32767.0)
		  VOCW10 = 32767;
		else
		  VOCW10 = (int)Math.round(VOC24mA * 24576.0/VOCFullScale);
		// Currents map 0..24 mA onto 0..65535: 4 mA gives round(10922.5) = 10923 and 20 mA gives
		// round(54612.5) = 54613.
		IWlow = (int)Math.round(Ilow * 65535.0/24.0);
		IWhigh = (int)Math.round(Ihigh * 65535.0/24.0);

		// The A_O_S command carries eight comma-separated fields: CO2, then O2, then two fixed
		// values 0 and 1, then VOC, each gas as its 0 mA word followed by its 24 mA word. A failed
		// write returns at once, leaving the status panel shown.
		if(!Measurement.SERIAL.write("A_O_S "+CO2W0+","+CO2W10+","+O2W0+","+O2W10+",0,1,"+VOCW0+","+VOCW10+";"))
		  return;
		System.out.println("A_O_S,VOCW0:"+VOCW0+" VOCW10:"+VOCW10);
		// Data rate and current range go out as separate commands. The three settings are then
		// read back with A_O_A?, A_O_S? and A_O_R? in turn.
		if(!Measurement.SERIAL.write("A_O_A "+AnaAverTime+";"))
		  return;
		if(!Measurement.SERIAL.write("A_O_R "+IWlow+","+IWhigh+";"))
		  return;
		bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...");
		// Verification starts with the data rate: the reply must parse as an integer equal to
		// AnaAverTime.
		if(!Measurement.SERIAL.write("A_O_A?;"))
		  return;
		// poll for the reply, up to 200 tries 10 ms apart
		int waiter=200;
		int[] returnedData;
		boolean notOnce = true;
		// Each empty poll calls Protocol.ProtocolHandler and sleeps 10 ms. About two seconds of
		// empty reads end the wait with a null result, and the method then returns without a
		// message.
		while(((returnedData = Measurement.SERIAL.read())==null) & (waiter>0))
		{
			if(notOnce==true) { System.out.println("reading wait.."); notOnce=false; }
		  Protocol.ProtocolHandler(timing.OutPortOpen);
		  try {
			 Thread.sleep(10);
		  } catch (InterruptedException e1) {}
		  waiter--;
		}
		if(returnedData != null) {} else return;
		String text = Measurement.SERIAL.convert2string(returnedData);
		int parsedInteger=-1;
		boolean notCorrect=false;
		try
		{
			int trimlen = (int)0;
			// trimlen is 0, so the whole reply text is parsed.
			String trimmed=text.substring(0,text.length()-trimlen);
			parsedInteger = Integer.parseInt(trimmed);
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
		// notCorrect collects failures with |=. A parse error and a wrong value both set it, and
		// every check returns as soon as it is true.
		notCorrect|=(AnaAverTime!=parsedInteger);
		if(notCorrect) { bz6009.statusTextArea.append("Bad data received from 1313 !"); return; }
		if(!Measurement.SERIAL.write("A_O_S?;"))
		  return;
		waiter=200;
		int[] returnedData1;
		notOnce = true;
		while(((returnedData1 = Measurement.SERIAL.read())==null) & (waiter>0))
		{
			if(notOnce==true) { System.out.println("reading wait.."); notOnce=false; }
		  Protocol.ProtocolHandler(timing.OutPortOpen);
		  try {
			 Thread.sleep(10);
		  } catch (InterruptedException e1) {}
		  waiter--;
		}
		if(returnedData1 != null) {} else return;
		String reply = Measurement.SERIAL.convert2string(returnedData1);
		// A comma is appended so the last field is followed by a separator like the others, before
		// DFILE.ExtractWord picks fields by position.
		reply += ',';
		System.out.println("A_O_S?,Stri:"+reply);
		try
		{
	 		// Fields 1-4, 7 and 8 are compared with the words just sent; fields 5 and 6, the fixed
	 		// 0 and 1, are not checked. Each mismatch names its field in the status area and
	 		// returns.
	 		parsedInteger = Integer.parseInt(DFILE.ExtractWord(1, reply, ","));
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
		notCorrect|=(parsedInteger!=CO2W0);
		if(notCorrect) { bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !"); return; }
		try
		{
	 		parsedInteger = Integer.parseInt(DFILE.ExtractWord(2, reply, ","));
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
		notCorrect|=(parsedInteger!=CO2W10);
		if(notCorrect) { bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !"); return; }
		try
		{
	 		parsedInteger = Integer.parseInt(DFILE.ExtractWord(3, reply, ","));
		}
		catch(NumberFormatException e)
		{
			notCorrect=true;
		}
		notCorrect|=(parsedInteger!=O2W0);
		if(notCorrect) { bz6009.statusTextArea.append("Bad O2LL data received from 1313 !"); return; }
		try
		{
			parsedInteger = Integer.parseInt(DFILE.ExtractWord(4, reply, ","));
		}
		catch(NumberFormatException e)
		{
			notCorrect=true;
		}
		notCorrect|=(parsedInteger!=O2W10);
		if(notCorrect) { bz6009.statusTextArea.append("Bad O2HL data received from 1313 !"); return; }
		try
		{
			parsedInteger = Integer.parseInt(DFILE.ExtractWord(7, reply, ","));
		}
		catch(NumberFormatException e)
		{
			notCorrect=true;
		}
		notCorrect|=(parsedInteger!=VOCW0);
		if(notCorrect) { bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !"); return; }
		try
		{
			parsedInteger = Integer.parseInt(DFILE.ExtractWord(8, reply, ","));
		}
		catch(NumberFormatException e)
		{
			notCorrect=true;
		}
		notCorrect|=(parsedInteger!=VOCW10);
		if(notCorrect) { bz6009.statusTextArea.append("E:Bad CHxHL data received from 1313 !"); return; }
		if(!Measurement.SERIAL.write("A_O_R?;"))
		  return;
		waiter=200;
		int[] returnedData2;
		notOnce = true;
		while(((returnedData2 = Measurement.SERIAL.read())==null) & (waiter>0))
		{
			if(notOnce==true) { System.out.println("reading wait.."); notOnce=false; }
		  Protocol.ProtocolHandler(timing.OutPortOpen);
		  try {
			 Thread.sleep(10);
		  } catch (InterruptedException e1) {}
		  waiter--;
		}
		if(returnedData2 != null) {} else return;
		// The A_O_R? reply holds the two current words, compared with IWlow and IWhigh. The second
		// is parsed into the static XWord, which is set to -1 first.
		reply = Measurement.SERIAL.convert2string(returnedData2);
		reply += ',';
		XWord = -1;
		try
		{
	 		parsedInteger = Integer.parseInt(DFILE.ExtractWord(1, reply, ","));
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
		notCorrect|=(parsedInteger!=IWlow);
		if(notCorrect) { bz6009.statusTextArea.append("Bad Ilow data received from 1313 !"); return; }
		try
		{
	 		XWord = Integer.parseInt(DFILE.ExtractWord(2, reply, ","));
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
	    notCorrect|=(XWord!=IWhigh);
		if(notCorrect) { bz6009.statusTextArea.append("Bad Ihigh data received from 1313 !"); return; }
		// Only after every field matches is the setup panel put back and the completion dialog
		// shown.
		bz6009.statusTextArea.append("1313 Analogue Output Set-up verified OK !");
		bz6009.me.remove(bz6009.statusPanel);
		bz6009.me.repaint();
		bz6009.me.getContentPane().add(AnalogueOutputSetup1313Obj);
		bz6009.me.show();
		bz6009.me.repaint();
		JOptionPane.showMessageDialog(bz6009.me, "Analogue Output Set-up has been Performed" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
	}


	//~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ STATIC Variables ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	//~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ PUBLIC Variables ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    




    




    //~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ CLASS FUNCTIONS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
	// Reads the analogue output set-up from the 1313 and fills the analogue output setup panel
	int Error_AnalogSetup() {
		// Reads the analogue output setup from the instrument and fills the panel. After the port
		// opens it queries the status, and sends STO_M if the reply begins with '1'. It then reads
		// the data rate (A_O_A?), the compound index (C_C?), the raw output words (A_O_S?) and the
		// current words (A_O_R?). It converts them to engineering values, computes the entry
		// limits and writes every field and tooltip. It returns 1 on a write failure, timeout or
		// bad reply, and 0 otherwise, including when the port cannot be opened.
		System.out.println("Error_AnalogSetup:");
		int      Cnt;
		int     TimeOut;
				int Code = 1;
		Key = 120;
		// -1 as the last failed pair cannot match a low current, which OutputCurrentLowChanged
		// clamps to 0 or more, so the first order violation after loading always produces its
		// warning.
		lastOutputCurrentLowFailed = -1;
		lastOutputCurrentHighFailed = -1;
		int 	firstOnly = 0;

		bz6009.offline1313_isPrinted = false;
		// When the port cannot be opened, it is closed, and forcibly closed if still open. The
		// IEEE handler is terminated when SUPPARM.Sampling and SUPPARM.Exist1309 are both 1. The
		// main menus are disabled, the setup panel is shown with a warning, analogSetup is cleared
		// and 0 is returned.
		if ((Measurement.SERIAL.Error_InitPort1308() >= 1)) {
			System.out.println("Error_IntCalibration,leaving after Error_InitPort1308");
			
                    if(Measurement.SERIAL.Error_ClosePort1308() == 1)    {
					}
					if (SERIALOBJ.Port1308Open == 1) {
						if (Measurement.SERIAL.Error_ClosePort1308_force() == 1)  {  }
						}


			if ((SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) ieee.TerminateIEEEHandler(); 
			bz6009.stopping = 0;
			System.out.println("after while, stopping:"+bz6009.stopping);

			// The entries end up disabled: the setEnabled(false) calls that follow override these
			// setEnabled(true) calls.
			bz6009.startmeasurement.setEnabled(true);
			bz6009.setup.setEnabled(true);
			bz6009.exit.setEnabled(true);
			bz6009.startcalibration.setEnabled(true);
			bz6009.startintercalibration.setEnabled(true);
			bz6009.analogOutputSetup.setEnabled(true);
			bz6009.alarmRelaysSetup.setEnabled(true);
			bz6009.test1313.setEnabled(true);
			bz6009.clockAdjustment.setEnabled(true);

			bz6009.setup.setEnabled(false);
			bz6009.startmeasurement.setEnabled(false);
			bz6009.stopmeasurement.setEnabled(false);
			bz6009.exit.setEnabled(false);
			bz6009.startcalibration.setEnabled(false);
			bz6009.startintercalibration.setEnabled(false);
			bz6009.analogOutputSetup.setEnabled(false);
			bz6009.alarmRelaysSetup.setEnabled(false);
			bz6009.test1313.setEnabled(false);
			bz6009.clockAdjustment.setEnabled(false);
			bz6009.me.remove(bz6009.statusPanel);
			bz6009.me.getContentPane().add(bz6009.setupPanel);
			bz6009.setupMenuSelected = true;
			bz6009.me.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			System.out.println("B,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
			bz6009.closeWindow = false;
			JOptionPane.showMessageDialog(bz6009.me,
			"Warning:\n"+
			"1313 Fermentation Monitor not found or not ready.\n"+
			"Measurement is aborted.\n"+
			"Please check the RS232 cable and COM port in the BZ6009 Setup\n",   
			bz6009.appName,JOptionPane.WARNING_MESSAGE);			
			bz6009.me.show();
			bz6009.me.repaint();
			bz6009.analogSetup=0;
			return 0;
		}

	// The first character of the I_S? reply decides whether a running measurement is stopped with
	// STO_M before the setup is read.
	if (Measurement.SERIAL.write("I_S?;")==false) 
			return(1);


	TimeOut = 200;
	Cnt = 1;
	int [] rawdata;
	// Polling pattern used for every reply: read, and while the read is empty and the counter is
	// positive, call Protocol.ProtocolHandler, sleep 10 ms and count down. Cnt limits the wait
	// message to one print. A null result after about two seconds returns 1.
	while (((rawdata=Measurement.SERIAL.read())==null)&(TimeOut > 0)) {
		if (Cnt == 1) {
			System.out.println("reading wait..");
			Cnt = 0;
		}
		Protocol.ProtocolHandler(timing.OutPortOpen);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		
		TimeOut--;
	}
	if (rawdata==null)   {
		return(1);
	}
	Stri = Measurement.SERIAL.convert2string(rawdata);

	// Both branches set Code to 0, so every Code == 0 block below runs; failures leave through
	// return(1) instead.
	if (Stri.charAt(0) == '1') { 
		
		System.out.println("D:write(STO_M)");
		if (Measurement.SERIAL.write("STO_M;")==false){
			return(1);
		}
		Code = 0;
		
	}
	else {Code = 0;}
	bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...");
	
	if (Measurement.SERIAL.write("A_O_A?;") == false) 
			return(1);

	if (Code == 0) {
		TimeOut = 200;
		Cnt = 1;
		while (((rawdata=Measurement.SERIAL.read())==null)&(TimeOut > 0)) {
			if (Cnt == 1) {
				System.out.println("reading wait..");
				Cnt = 0;
			}
			Protocol.ProtocolHandler(timing.OutPortOpen);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			TimeOut--;
		}
		if (rawdata==null)   {
			return(1);
		}
		Stri = Measurement.SERIAL.convert2string(rawdata);
		// The data rate must lie in 0 to 600, the same range validSetup enforces for entries.
		AnaAverTime = Integer.parseInt(Stri);
		if ((AnaAverTime < 0) | (AnaAverTime > 600)) {
			bz6009.statusTextArea.append("Bad data received from 1313 !");
			return(1);
		}
		else {
			Code = 0;
		}
	}

	if (Code == 0) {
		if (Measurement.SERIAL.write("C_C?;") == false) {
			return(1);
                }
		TimeOut = 200;
		Cnt = 1;
		while (((rawdata=Measurement.SERIAL.read())==null)&(TimeOut > 0)) { 
			if (Cnt == 1) {
				System.out.println("reading wait..");
				Cnt = 0;
			}
			Protocol.ProtocolHandler(timing.OutPortOpen);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			TimeOut--;
		}
		if (rawdata==null)   {
			return(1);
		}
		Stri = Measurement.SERIAL.convert2string(rawdata);

	String Separator = ",";
        // In SF6-only mode the index is forced to 21 without reading the reply's first field.
        if(bz6009.SF6only) {
        	SUPPARM.VOCIndex = 21;
        }
        else{
        	SUPPARM.VOCIndex = Integer.parseInt(DFILE.ExtractWord(1, Stri, Separator));
        }
        
        // index 21 is reserved for SF6-only mode
        if((!bz6009.SF6only) & (SUPPARM.VOCIndex == 21)) {
        	SUPPARM.VOCIndex = 1;
        }
        
        
        System.out.println("(*****SETUP3.java)VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
        

	// The index range 0 to 99 is checked before VOCFullScale and VOCDensity are looked up with it.
	if ((SUPPARM.VOCIndex < 0) | (SUPPARM.VOCIndex > 99)) {
			bz6009.statusTextArea.append("Bad CHxIndex received from 1313 !");
			return(1);
	} else {
			Code = 0;
	}
    }

    // The raw words are read from the same fields that performAnalogueOutputSetup writes and
    // checks: 1-4 for CO2 and O2, 7 and 8 for VOC.
    if (Measurement.SERIAL.write("A_O_S?;") == false)  {
                                    return(1);
	}
	if (Code == 0) {
		TimeOut = 200;
		Cnt = 1;
		while (((rawdata=Measurement.SERIAL.read())==null)&(TimeOut > 0)) {
			if (Cnt == 1) {
				System.out.println("reading wait..");
				Cnt = 0;
			}
			Protocol.ProtocolHandler(timing.OutPortOpen);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			TimeOut--;
		}
		if (rawdata==null)   {
			return(1);
		}
		Stri = Measurement.SERIAL.convert2string(rawdata);
		System.out.println("B,A_O_S?,Stri:"+Stri);
		Stri = Stri+',';
		int index = 0;
		int decimals = 0;
		try {
		// Fields are parsed as doubles and truncated to int, so a reply field such as 15360.0 is
		// accepted.
		CO2W0 = (int)Double.valueOf(DFILE.ExtractWord(1, Stri)).doubleValue();
		}catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !");
			return(1);
		}

		// only checks that the value parses as a number
		try {
		Double.valueOf(DFILE.ExtractWord(2, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			;
		}

		try {
		CO2W10 = (int)Double.valueOf(DFILE.ExtractWord(2, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !");
			return(1);
		}		
		try {
		O2W0 = (int)Double.valueOf(DFILE.ExtractWord(3, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad O2LL data received from 1313 !");
			return(1);
		}		
		try {
		O2W10 = (int)Double.valueOf(DFILE.ExtractWord(4, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad O2HL data received from 1313 !");
			return(1);
		}		
				
		try {
		VOCW0 = (int)Double.valueOf(DFILE.ExtractWord(7, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !");
			return(1);
		}		
		
		try {
		VOCW10 = (int)Double.valueOf(DFILE.ExtractWord(8, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("D:Bad CHxHL data received from 1313 !");
			return(1);
		}		
	}

	
	if (Measurement.SERIAL.write("A_O_R?;") == false)  {
																return(1);
	}
	if (Code == 0) {
	   TimeOut = 200;
	   Cnt = 1;
	   while (((rawdata=Measurement.SERIAL.read())==null)&(TimeOut > 0)) {
		if (Cnt == 1) {
			System.out.println("reading wait..");
			Cnt = 0;
		}
		Protocol.ProtocolHandler(timing.OutPortOpen);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		TimeOut--;
	}
	if (rawdata==null)   {
		return(1);
	}
	Stri = Measurement.SERIAL.convert2string(rawdata);
		Stri = Stri+',';
		try {
		IWlow = (int)Double.valueOf(DFILE.ExtractWord(1, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad Ilow data received from 1313 !");
			return(1);
		}
		try {
		IWhigh = (int)Double.valueOf(DFILE.ExtractWord(2, Stri)).doubleValue();
		}
		catch (NumberFormatException e) {
			Status = 1;
			bz6009.statusTextArea.append("Bad Ilow data received from 1313 !");
			return(1);
		}
		// raw 0..65535 maps to 0..24 mA
		Ilow = 24.0*(double)IWlow / 65535.0;
		Ihigh = 24.0*(double)IWhigh / 65535.0;
		System.out.println("Ihigh:"+Ihigh);

		// Example: words 10923 and 54613 give Ilow and Ihigh of about 4.0002 and 20.0002, so
		// minIhigh is about 4.99 and maxIlow about 19.01. The current fields show the rounded
		// values 4 and 20.
		minIhigh = (Ilow + 0.99) ;
		AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setToolTipText("Enter high value of current range ("+
		                                                                new PrintfFormat("%7.0f").sprintf(minIhigh).replace(',','.').trim()+" to 24 mA)");			
		maxIlow = (Ihigh - 0.99) ;
		AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setToolTipText("Enter low value of current range (0 to "+
		                                                                new PrintfFormat("%7.0f").sprintf(maxIlow).replace(',','.').trim()+" mA)");			

		double Ihigh2=Ihigh;
		double Ilow2=Ilow;
	    VOCFullScale = constant.VOCData[SUPPARM.VOCIndex][1];
	    System.out.println("VOCFullScale:"+VOCFullScale);
	    // Density uses the stored SUPPARM.RefPress and RefTemp, not the panel fields; those fields
	    // are filled from the same values further down.
	    VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * SUPPARM.RefPress / 101.325 / (273.16 + SUPPARM.RefTemp);
	    System.out.println("VOCDensity:"+VOCDensity);
	    double tempdensity=VOCDensity;
		// Raw words become 0 mA and 24 mA values through the inverse of the send factors. A CO2
		// word of -3072 is -1.25 and 15360 is 6.25; an O2 word of 7680 is 31.25.
		CO20mA = (double)CO2W0 / 2457.6;
		CO224mA = (double)CO2W10 / 2457.6;
		O20mA = (double)O2W0 / 245.76;
		O224mA = (double)O2W10 / 245.76;
		VOC0mA = (double)VOCW0 * VOCFullScale/24576.0;
		VOC24mA = (double)VOCW10 * VOCFullScale/24576.0;
		System.out.println("VOC24mA:"+VOC24mA);
		// The values at the ends of the current range are read off each line. With the CO2 example
		// and 4..20 mA this gives 0 at Ilow and 5 at Ihigh.
		CO2low = (Ilow * (CO224mA - CO20mA)) / 24.0 + CO20mA;
		O2low = (Ilow * (O224mA - O20mA)) / 24.0 + O20mA;
		VOClow = (Ilow * (VOC24mA - VOC0mA)) / 24.0 + VOC0mA;
		CO2high = (Ihigh * (CO224mA - CO20mA)) / 24.0 + CO20mA;
		O2high = (Ihigh * (O224mA - O20mA)) / 24.0 + O20mA;
		VOChigh = (Ihigh * (VOC24mA - VOC0mA)) / 24.0 + VOC0mA;
		System.out.println("VOChigh:"+VOChigh);
		mVOChigh = VOChigh * VOCDensity;
		mVOClow = VOClow * VOCDensity; 

		// The limits need all six low and high values, so they are computed only after all six are
		// known and before the tooltips below quote them.
		UpdateCO2limits();
		UpdateO2limits();
		UpdateVOClimits();
	        VOCSt = timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex]);
	        // The stored analogue unit sets both the box index and OmgUnit. OmgUnit then decides
	        // which inputs are visible and which VOC format is used.
	        OmgUnit = (SUPPARM.ANmgunit == 1) ? 1 : 0;
	        // synchronise the unit with the current display selection
	        System.out.println("SUPPARM.ANmgunit:"+SUPPARM.ANmgunit +" OmgUnit:" +OmgUnit);
	         if (SUPPARM.ANmgunit==1){
	 			AnalogueOutputSetup1313Obj.AOS_unitSelect.setSelectedIndex(1);
	 			OmgUnit =1; 						// 1 is mg/m3
	        }else{
	                AnalogueOutputSetup1313Obj.AOS_unitSelect.setSelectedIndex(0);
					OmgUnit =0; 						// 0 is percent
	                }
			System.out.println("before set visible, OmgUnit:"+OmgUnit);
	  
			if (OmgUnit==1) {
			AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(true);
			AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(true);
			AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(true);
			AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(true);
			AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(true);
			AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(true);
	                AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" mg/m3");
	                AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" mg/m3");
						}

			else  {
				AnalogueOutputSetup1313Obj.AOS_Pressure.setVisible(false);
				AnalogueOutputSetup1313Obj.AOS_Temperature.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempTextPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.outerPresTempFieldUnitPanel.setVisible(false);
				AnalogueOutputSetup1313Obj.pressureUnitTextlabel.setVisible(false);
				AnalogueOutputSetup1313Obj.temperatureUnitTextlabel.setVisible(false);
	                AnalogueOutputSetup1313Obj.AOS_CHxLow_Unit.setText(" %");
	                AnalogueOutputSetup1313Obj.AOS_CHxHigh_Unit.setText(" %");
				}
			// Currents are shown rounded to whole mA because the current handlers accept only
			// integers.
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+(int)Math.round(Ilow)); 
		    AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setToolTipText("Enter low value of current range (0 to "+
		                                                                new PrintfFormat("%7.0f").sprintf(maxIlow).replace(',','.').trim()+" mA)");
		    
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+(int)Math.round(Ihigh));
		    AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setToolTipText("Enter high value of current range ("+
		                                                                new PrintfFormat("%7.0f").sprintf(minIhigh).replace(',','.').trim()+" to 24 mA)");			
		    // Values within ±0.005 are shown as 0.00. CO2 uses %6.3f and O2 %7.2f, the formats the
		    // change handlers write.
		    if ( ((CO2low > 0.005) | (CO2low < -0.005)) )  {
		    	AnalogueOutputSetup1313Obj.AOS_CO2Low.setText(new PrintfFormat("%6.3f").sprintf(CO2low).replace(',','.').trim()); 
		    	}
			else {
				AnalogueOutputSetup1313Obj.AOS_CO2Low.setText("0.00");
				}
		    
		    AnalogueOutputSetup1313Obj.AOS_CO2Low.setToolTipText("Enter Carbon Dioxide low value ("+
		    		new PrintfFormat("%6.3f").sprintf(minCO2low-0.0005).replace(',','.').trim()+
		    		" to "+
		    		new PrintfFormat("%6.3f").sprintf(maxCO2low+0.0005).replace(',','.').trim()+
		    		") "+
		    		new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+
		    		" mA output");

			if ( ((CO2high > 0.005) | (CO2high < -0.005)) ) {					
				AnalogueOutputSetup1313Obj.AOS_CO2High.setText(new PrintfFormat("%6.3f").sprintf(CO2high).replace(',','.').trim()); 
			}
			else {
				AnalogueOutputSetup1313Obj.AOS_CO2High.setText("0.00");
			}		    
		    AnalogueOutputSetup1313Obj.AOS_CO2High.setToolTipText("Enter Carbon Dioxide high value ("+
		    		new PrintfFormat("%6.3f").sprintf(minCO2high-0.0005).replace(',','.').trim()+
		    		" to "+
		    		new PrintfFormat("%6.3f").sprintf(maxCO2high+0.0005).replace(',','.').trim()+
		    		") "+
		    		new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+
		    		" mA output");			
			if (((O2low > 0.005) | (O2low < -0.005))) {
				AnalogueOutputSetup1313Obj.AOS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(',','.').trim()); 
				}
			else {
				AnalogueOutputSetup1313Obj.AOS_O2Low.setText("0.00");	
				}
		    
		    AnalogueOutputSetup1313Obj.AOS_O2Low.setToolTipText("Enter Oxygen low value ("+
		    		new PrintfFormat("%6.3f").sprintf(minO2low-0.0005).replace(',','.').trim()+
		    		" to "+
		    		new PrintfFormat("%6.3f").sprintf(maxO2low+0.0005).replace(',','.').trim()+
		    		") "+
		    		new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+
		    		" mA output");
			if (((O2high > 0.005) | (O2high < -0.005))) {							
				AnalogueOutputSetup1313Obj.AOS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(',','.').trim());
				}
			else {
				AnalogueOutputSetup1313Obj.AOS_O2High.setText("0.00");
				}	    
		    AnalogueOutputSetup1313Obj.AOS_O2High.setToolTipText("Enter Oxygen high value ("+
		    		new PrintfFormat("%6.3f").sprintf(minO2high-0.0005).replace(',','.').trim()+
		    		" to "+
		    		new PrintfFormat("%6.3f").sprintf(maxO2high+0.0005).replace(',','.').trim()+
		    		") "+
		    		new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+
		    		" mA output");		    
			// In mg/m3 mode the VOC tooltips quote the density-scaled limits widened by 0.5, as
			// UpdateVOClimits does.
			if (OmgUnit==1) {
				if ( ((mVOClow > 0.005) | (mVOClow < -0.005)) ) {					
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).replace(',','.').trim()); 
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");	
				}
			    AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
			    		new PrintfFormat("%6.3f").sprintf(minmVOClow-0.5).replace(',','.').trim()+
			    		" to "+
			    		new PrintfFormat("%6.3f").sprintf(maxmVOClow+0.5).replace(',','.').trim()+
			    		") "+
			    		new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+
			    		" mA output");
				System.out.println("mVOChigh:"+mVOChigh);
				if ( ((mVOChigh > 0.005) | (mVOChigh < -0.005)) ) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%7.0f").sprintf(mVOChigh).replace(',','.').trim()); 
				}
				else {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");	
				}			    
			    AnalogueOutputSetup1313Obj.AOS_CHxHigh.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
			    		new PrintfFormat("%6.3f").sprintf(minmVOChigh-0.5).replace(',','.').trim()+
			    		" to "+
			    		new PrintfFormat("%6.3f").sprintf(maxmVOChigh+0.5).replace(',','.').trim()+
			    		") "+
			    		new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+
			    		" mA output");			
			}
			else {
				if ( ((VOClow > 0.005) | (VOClow < -0.005)) ) {
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(',','.').trim()); 
				}
				else{
					AnalogueOutputSetup1313Obj.AOS_CHxLow.setText("0.00");	
				}
			    AnalogueOutputSetup1313Obj.AOS_CHxLow.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
			    		new PrintfFormat("%6.3f").sprintf(minVOClow-0.5).replace(',','.').trim()+
			    		" to "+
			    		new PrintfFormat("%6.3f").sprintf(maxVOClow+0.5).replace(',','.').trim()+
			    		") "+
			    		new PrintfFormat("%7.0f").sprintf(Ilow).replace(',','.').trim()+
			    		" mA output");
				if ( ((VOChigh > 0.005) | (VOChigh < -0.005)) ) {
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).replace(',','.').trim()); 
				}
				else{
					AnalogueOutputSetup1313Obj.AOS_CHxHigh.setText("0.00");	
				}			    
			    AnalogueOutputSetup1313Obj.AOS_CHxHigh.setToolTipText("Enter "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" value ("+
			    		new PrintfFormat("%6.3f").sprintf(minVOChigh-0.5).replace(',','.').trim()+
			    		" to "+
			    		new PrintfFormat("%6.3f").sprintf(maxVOChigh+0.5).replace(',','.').trim()+
			    		") "+
			    		new PrintfFormat("%7.0f").sprintf(Ihigh).replace(',','.').trim()+
			    		" mA output");				
			}
			// AnaAverTime is shown as read from the instrument.
			AnalogueOutputSetup1313Obj.AOS_DataRate.setText(""+AnaAverTime);  
			AnalogueOutputSetup1313Obj.AOS_DataRate.setToolTipText("Enter Data Rate ( 1 to 600 sec ) for all analogue outputs");

		    AnalogueOutputSetup1313Obj.AOS_unitSelect.setToolTipText("Change measurement unit for "+constant.VOCStrings[SUPPARM.VOCIndex].trim());				
			bz6009.me.repaint();

			// validSetup checks pressure and temperature in either unit, so these fields are
			// filled from SUPPARM even when they are hidden.
			AnalogueOutputSetup1313Obj.AOS_Pressure.setText(""+SUPPARM.RefPress);
			AnalogueOutputSetup1313Obj.AOS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa (50 kPa to 150 kPa)");
			AnalogueOutputSetup1313Obj.AOS_Temperature.setText(""+SUPPARM.RefTemp);
			AnalogueOutputSetup1313Obj.AOS_Temperature.setToolTipText("Enter the Normalisation temperature in °C (0°C to 500°C)");

			Measurement.SERIAL.wait(10);

		bz6009.me.remove(bz6009.statusPanel);
		bz6009.me.getContentPane().add(AnalogueOutputSetup1313Obj);
		bz6009.me.show();

	}
		
	// This flag, set here, is what lets performUnitSelectAction act. The error returns above leave
	// it as it was.
	bz6009.finishedStartingAnalogSetup = true;
	return Code;
	}// END Error_AnalogSetup():

// Alarm relay setup: writes the chosen alarm limits and relay states to the instrument,
// restores the main window afterwards, and validates the entered CO2, O2 and VOC limits.




  public static void alarmRelaySetupDone ()
  {
    // Closes the alarm relay screen. Each relay flag becomes 1 when its combo box shows index 0,
    // and the flags are packed into AlarmsStatus. A_L_S with the stored raw limits and A_E with
    // the status are sent without checking the results. The unit goes to both SUPPARM fields, the
    // setup file is written, Error_ShortStart1308Measurement is called and the main window is
    // restored.
    if (AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.getSelectedIndex() == 0)
      LowCO2 = 1;
    else
      LowCO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.getSelectedIndex() == 0)
      HighCO2 = 1;
    else
      HighCO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_O2LowComboBox.getSelectedIndex() == 0)
      LowO2 = 1;
    else
      LowO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_O2HighComboBox.getSelectedIndex() == 0)
      HighO2 = 1;
    else
      HighO2 = 0;

    if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0)
      LowVOC = 1;
    else
      LowVOC = 0;

    if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0)
      HighVOC = 1;
    else
      HighVOC = 0;

    AlarmsStatus = 0;

    // Bit positions shared with performAlarmsRelaySetup and Error_AlarmsSetup: high VOC Bit[1],
    // high O2 Bit[3], high CO2 Bit[4], low VOC Bit[5], low O2 Bit[7], low CO2 Bit[8]. Changing a
    // position means changing all three places.
    if (HighVOC == 1) AlarmsStatus |= constant.Bit[1];
    if (HighO2 == 1) AlarmsStatus |= constant.Bit[3];
    if (HighCO2 == 1) AlarmsStatus |= constant.Bit[4];
    if (LowVOC == 1) AlarmsStatus |= constant.Bit[5];
    if (LowO2 == 1) AlarmsStatus |= constant.Bit[7];
    if (LowCO2 == 1) AlarmsStatus |= constant.Bit[8];

    System.out.println ("D:LowCO2:"+LowCO2+" AlarmsStatus:"+AlarmsStatus);
    bz6009.statusTextArea.append ("Writing Set-up Data to 1313 ...\n");

    // The limits sent are the raw words last set by Error_AlarmsSetup or performAlarmsRelaySetup,
    // not values parsed from the fields here.
    if (!Measurement.SERIAL.write ("A_L_S " + CO2LA + "," + CO2HA + "," + O2LA + "," + O2HA + ",0,1," + VOCLA + "," + VOCHA + ";"))
    {
    }
    if (!Measurement.SERIAL.write ("A_E " + AlarmsStatus + ";"))
    {
    }
    // Both unit fields take the alarm panel's choice, so Error_AnalogSetup, which reads ANmgunit,
    // selects the same unit next time.
    SUPPARM.ANmgunit = SUPPARM.ALmgunit = OmgUnit;
    System.out.println ("alarmRelaySetupDone,SUPPARM.ANmgunit:"+SUPPARM.ANmgunit+" OmgUnit:"+OmgUnit);

    if (SUPPARM.Error_WriteSetup ())
    {
    }
    if (Measurement.SERIAL.Error_ShortStart1308Measurement () == 1)
    {
    }

    bz6009.setupMenuSelected = false;
    bz6009.startmeasurement.setEnabled (true);
    bz6009.setup.setEnabled (true);
    bz6009.exit.setEnabled (true);
    
    bz6009.startcalibration.setEnabled (true);
    bz6009.startintercalibration.setEnabled (true);
    bz6009.analogOutputSetup.setEnabled (true);
    bz6009.alarmRelaysSetup.setEnabled (true);
    bz6009.test1313.setEnabled (true);
    bz6009.clockAdjustment.setEnabled (true);

    bz6009.me.remove (AlarmRelaySetup1313Obj);
    bz6009.me.repaint ();

    bz6009.me.show ();

    bz6009.me.getContentPane ().add (bz6009.logoPane);
    bz6009.me.repaint ();

    bz6009.stopUtility.setEnabled (false);

    bz6009.me.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    bz6009.closeWindow = true;
  }

  private static boolean ARS_validSetup ()
  {
    // Validates the alarm entries in order and stops at the first failure with a warning and a
    // focus request. Inside this method, the local doubles LowCO2, HighCO2, LowO2 and HighO2 hide
    // the static relay flags of the same names. In mg/m3 mode the method also stores the density
    // from the entered pressure and temperature in VOCDensity, which performAlarmsRelaySetup then
    // uses to convert the VOC entries.
    double LowCO2, HighCO2, MinCO2Low, MaxCO2Low, MinCO2High, MaxCO2High;
    double LowO2, HighO2, MinO2Low, MaxO2Low, MinO2High, MaxO2High, Pressure, Temperature;
    double LowCHx, HighCHx, MinCHxLow, MaxCHxLow, MinCHxHigh, MaxCHxHigh, NormFactor, VOCRange;

    try {LowCO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CO2Low.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The CO2 low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
        return false;
      }

    try {HighCO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CO2High.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The CO2 high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
        return false;
      }

    // CO2 limits use fixed margins rather than the current range: low from 0 to high-0.1, high
    // from low+0.1 to 10, each with 0.0005 tolerance. For example, a high of 5 allows a low up to
    // 4.9.
    MinCO2Low = 0.0;
    MaxCO2Low = HighCO2-0.1;
    MinCO2High = LowCO2+0.1;
    MaxCO2High = 10.0;

    if (LowCO2 < MinCO2Low-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCO2Low-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (LowCO2 > MaxCO2Low+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCO2Low+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (HighCO2 < MinCO2High-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCO2High-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
      return false;
    }

    if (HighCO2 > MaxCO2High+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCO2High+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2High.requestFocus ();
      return false;
    }

    if (LowCO2 >= HighCO2)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The CO2 (low) must be smaller than the CO2 (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }
    try {LowO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_O2Low.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The O2 low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
        return false;
      }

    try {HighO2 = Double.valueOf (AlarmRelaySetup1313Obj.ARS_O2High.getText ()).doubleValue ();}
      catch (NumberFormatException E)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The O2 high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
        return false;
      }

    // Oxygen uses a margin of 1 and a ceiling of 100, so a high of 21 allows a low up to 20.
    MinO2Low = 0.0;
    MaxO2Low = HighO2-1.0;
    MinO2High = LowO2+1.0;
    MaxO2High = 100.0;

    if (LowO2 < MinO2Low-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinO2Low-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
      return false;
    }

    if (LowO2 > MaxO2Low+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxO2Low+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2Low.requestFocus ();
      return false;
    }

    if (HighO2 < MinO2High-0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinO2High-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
      return false;
    }

    if (HighO2 > MaxO2High+0.0005)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxO2High+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_O2High.requestFocus ();
      return false;
    }

    if (LowO2 >= HighO2)
    {
      JOptionPane.showMessageDialog (bz6009.me, "The O2 (low) must be smaller than the O2 (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
      AlarmRelaySetup1313Obj.ARS_CO2Low.requestFocus ();
      return false;
    }

    if (AlarmRelaySetup1313Obj.ARS_UnitComboBox.getSelectedIndex() == 1)
    {
      try {Pressure = Double.valueOf (AlarmRelaySetup1313Obj.ARS_Pressure.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The normalisation Pressure value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
          return false;
        }

      if (Pressure < 50.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The minimum normalisation Pressure value is 50 kPa", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
        return false;
      }

      if (Pressure > 150.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The maximum normalisation Pressure value is 150 kPa", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Pressure.requestFocus ();
        return false;
      }

      try {Temperature = Double.valueOf (AlarmRelaySetup1313Obj.ARS_Temperature.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The normalisation Temperature value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
          return false;
        }

      if (Temperature < 0.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The minimum normalisation Temperature value is 0 °C", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
        return false;
      }
      if (Temperature > 500.0)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The maximum normalisation Temperature value is 500 °C", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_Temperature.requestFocus ();
        return false;
      }

      // VOCRange is the compound's full scale from column 1 of constant.VOCData.
      VOCRange = constant.VOCData[SUPPARM.VOCIndex][1];
      // scales the VOC limits to the entered normalisation pressure and temperature
      NormFactor = constant.VOCData[SUPPARM.VOCIndex][2]*296.16*Pressure/101.325/(273.16+Temperature);
      VOCDensity = NormFactor;   // Perform converts the mg/m3 limits with the entered pressure and temperature

      try {LowCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxLow.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
          return false;
        }

      try {HighCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxHigh.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
          return false;
        }

      MinCHxLow = 0.0;
      // The mg/m3 bounds scale the percent limits set by Error_AlarmsSetup by the new density. For
      // example, maxVOClow 1.999 at density 25 allows a low of about 49.98 mg/m3, and a full scale
      // of 3 allows a high of up to 75 mg/m3.
      MaxCHxLow = NormFactor*maxVOClow;
      MinCHxHigh = NormFactor*minVOChigh;
      MaxCHxHigh = VOCRange*NormFactor;

      if (LowCHx < MinCHxLow-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxLow-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (LowCHx > MaxCHxLow+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxLow+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (HighCHx < MinCHxHigh-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxHigh-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (HighCHx > MaxCHxHigh+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxHigh+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (LowCHx >= HighCHx)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) must be smaller than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }
    }
    else
    {
      try {LowCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxLow.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" low value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
          return false;
        }

      try {HighCHx = Double.valueOf (AlarmRelaySetup1313Obj.ARS_CHxHigh.getText ()).doubleValue ();}
        catch (NumberFormatException E)
        {
          JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" high value is invalid", bz6009.appName, JOptionPane.WARNING_MESSAGE);
          AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
          return false;
        }

      // In percent mode the margin is 0.001 and the high may reach the full scale.
      VOCRange = constant.VOCData[SUPPARM.VOCIndex][1];
      MinCHxLow = 0.0;
      MaxCHxLow = HighCHx-0.001;
      MinCHxHigh = LowCHx+0.001;
      MaxCHxHigh = VOCRange;

      if (LowCHx < MinCHxLow-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxLow-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (LowCHx > MaxCHxLow+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxLow+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }

      if (HighCHx < MinCHxHigh-0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) minimum value is "+new PrintfFormat("%6.3f").sprintf (MinCHxHigh-0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (HighCHx > MaxCHxHigh+0.0005)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) maximum value is "+new PrintfFormat("%6.3f").sprintf (MaxCHxHigh+0.0005).replace (',', '.').trim (), bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxHigh.requestFocus ();
        return false;
      }

      if (LowCHx >= HighCHx)
      {
        JOptionPane.showMessageDialog (bz6009.me, "The "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (low) must be smaller than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim ()+" (high) value", bz6009.appName, JOptionPane.WARNING_MESSAGE);
        AlarmRelaySetup1313Obj.ARS_CHxLow.requestFocus ();
        return false;
      }
    }

    return true;
  }

 
	
    


    /**
     * Validates the entries, then converts them to raw words. It writes the limits with A_L_S and
     * the relay bits with A_E, reads both back with A_L_S? and A_E? and compares. On success it
     * calls Error_ShortStart1308Measurement and restores the alarm panel. A write failure,
     * timeout, mismatch or failed short start returns early with the status panel still shown.
     */
    public static void performAlarmsRelaySetup() {
        if (!ARS_validSetup())
            return;

        bz6009.me.remove(AlarmRelaySetup1313Obj);
        bz6009.me.repaint();

        bz6009.me.getContentPane().add(bz6009.statusPanel);
        bz6009.me.show();
        bz6009.me.repaint();

        // Index 0 means percent. In mg/m3 mode the VOC entries are divided by the VOCDensity that
        // ARS_validSetup has just computed from the entered pressure and temperature.
        if (AlarmRelaySetup1313Obj.ARS_UnitComboBox.getSelectedIndex() == 0)
            OmgUnit = 0;
        else
            OmgUnit = 1;
        System.out.println("***A3***,OmgUnit:"+OmgUnit);
        try {	// CO2LL
            CO2low = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CO2Low.getText()).
                     doubleValue();
        } catch (NumberFormatException n) {
            JOptionPane.showMessageDialog(bz6009.me,
                                          "The Carbon Dioxide low value is invalid",
                                          bz6009.appName, JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {	// CO2HL
            CO2high = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CO2High.getText()).
                      doubleValue();
        } catch (NumberFormatException n) {
            JOptionPane.showMessageDialog(bz6009.me,
                                          "The Carbon Dioxide high value is invalid",
                                          bz6009.appName, JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {	// O2LL
            O2low = Double.valueOf(AlarmRelaySetup1313Obj.ARS_O2Low.getText()).
                    doubleValue();
        } catch (NumberFormatException n) {
            JOptionPane.showMessageDialog(bz6009.me,
                                          "The Oxygen low value is invalid",
                                          bz6009.appName, JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {	// O2HL
            O2high = Double.valueOf(AlarmRelaySetup1313Obj.ARS_O2High.getText()).
                     doubleValue();
        } catch (NumberFormatException n) {
            JOptionPane.showMessageDialog(bz6009.me,
                                          "The Oxygen high value is invalid",
                                      bz6009.appName, JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (OmgUnit == 1) {
            try {	// CHxLL
                mVOClow = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CHxLow.getText()).
                         doubleValue();
            } catch (NumberFormatException n) {
                JOptionPane.showMessageDialog(bz6009.me,
                                              "The " +
                                              constant.VOCStrings[SUPPARM.VOCIndex].trim() +
                                              " low value is invalid",
                                              bz6009.appName,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {	// CHxHL
                mVOChigh = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CHxHigh.getText()).
                          doubleValue();
            } catch (NumberFormatException n) {
                JOptionPane.showMessageDialog(bz6009.me,
                                              "The " +
                                              constant.VOCStrings[SUPPARM.VOCIndex].trim() +
                                              " high value is invalid",
                                              bz6009.appName,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Example: 50 mg/m3 at density 25 becomes 2.0 percent.
            VOClow = mVOClow / VOCDensity;
            VOChigh = mVOChigh / VOCDensity;
        } else {
            try {	// CHxLL
                VOClow = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CHxLow.getText()).
                         doubleValue();
            } catch (NumberFormatException n) {
                JOptionPane.showMessageDialog(bz6009.me,
                                              "The " +
                                              constant.VOCStrings[SUPPARM.VOCIndex].trim() +
                                              " low value is invalid",
                                              bz6009.appName,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {	// CHxHL
                VOChigh = Double.valueOf(AlarmRelaySetup1313Obj.ARS_CHxHigh.getText()).
                          doubleValue();
            } catch (NumberFormatException n) {
                JOptionPane.showMessageDialog(bz6009.me,
                                              "The " +
                                              constant.VOCStrings[SUPPARM.VOCIndex].trim() +
                                              " high value is invalid",
                                              bz6009.appName,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // convert user input values to the instrument's integer format
        CO2LA = (int) Math.round(CO2low * 2457.6);
        // Same scaling as the analogue words: CO2 1.0 becomes round(2457.6) = 2458, and O2 20.9
        // becomes round(5136.38) = 5136.
        CO2HA = (int) Math.round(CO2high * 2457.6);
        O2LA = (int) Math.round(O2low * 245.76);
        O2HA = (int) Math.round(O2high * 245.76);

        // Example: VOC 2.0 with VOCFullScale 3 becomes 2.0*8192 = 16384.
        VOCLA = (int) Math.round(VOClow * 24576.0 / VOCFullScale);
        VOCHA = (int) Math.round(VOChigh * 24576.0 / VOCFullScale);

        // unimplemented Bits are defaulted to 0
        AlarmsStatus = 0;
        // The relay bits come from the static flags as last set by Error_AlarmsSetup or
        // alarmRelaySetupDone; this method does not read the combo boxes.
        if (HighVOC == 1)
            AlarmsStatus |= constant.Bit[1];
        if (HighO2 == 1)
            AlarmsStatus |= constant.Bit[3];
        if (HighCO2 == 1)
            AlarmsStatus |= constant.Bit[4];
        if (LowVOC == 1)
            AlarmsStatus |= constant.Bit[5];
        if (LowO2 == 1)
            AlarmsStatus |= constant.Bit[7];
        if (LowCO2== 1){
            AlarmsStatus |= constant.Bit[8];
            }
        System.out.println("C:LowCO2:"+LowCO2+" AlarmsStatus:"+AlarmsStatus);

        bz6009.statusTextArea.append(
            "Writing Set-up Data to 1313 ...\n");
        // Same eight-field layout as A_O_S: CO2 low and high, O2 low and high, fixed 0 and 1, then
        // VOC low and high.
        if (!Measurement.SERIAL.write("A_L_S " +	// 8 parameters
                          CO2LA + "," +
                          CO2HA + "," +
                          O2LA + "," +
                          O2HA + "," +
                          "0" + "," +
                          "1" + "," +
                          VOCLA + "," +
                          VOCHA + ";"))
            return;

        if (!Measurement.SERIAL.write("A_E " + AlarmsStatus + ";"))
            return;

        bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...");
        if (!Measurement.SERIAL.write("A_L_S?;"))
            return;

        // NotFirstTime limits the wait message to one print; cc allows 200 empty polls of 10 ms
        // each.
        int NotFirstTime = 1, cc = 200;
        int info[];

        // Wait for data reading from 1313
        while (((info = Measurement.SERIAL.read()) == null) & (cc > 0)) {
             if (NotFirstTime == 1) {System.out.println("reading wait..");NotFirstTime = 0;}
                Protocol.ProtocolHandler(timing.OutPortOpen);
            try {Thread.sleep(10);} catch (InterruptedException e) { }
            cc--;
        }

        if (info == null)
            return;

        Stri= Measurement.SERIAL.convert2string(info);
        Stri=Stri+',';
        System.out.println("Stri:"+Stri);

        String DeL = ",";
        // Status is cleared once before the field checks. A parse failure sets it, and the
        // comparison that follows returns, so a stale XInt from an earlier field cannot pass.
        Status = 0;

        try {
            XInt = Integer.parseInt(DFILE.ExtractWord(1, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        if ((Status != 0) | (XInt != CO2LA)) {
            bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !");
            return;
        }
        try {
            XInt = Integer.parseInt(DFILE.ExtractWord(2, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        if ((Status != 0) | (XInt != CO2HA)) {
            bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !");
            return;
        }
        try {
            XInt = Integer.parseInt(DFILE.ExtractWord(3, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        if ((Status != 0) | (XInt != O2LA)) {
            bz6009.statusTextArea.append("Bad O2LL data received from 1313 !");
            return;
        }
        try {
            XInt = Integer.parseInt(DFILE.ExtractWord(4, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        if ((Status != 0) | (XInt != O2HA)) {
            bz6009.statusTextArea.append("Bad O2HL data received from 1313 !");
            return;
        }
        
        try {//use 7th paramaters
            XInt = Integer.parseInt(DFILE.ExtractWord(7, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        if ((Status != 0) | (XInt != VOCLA)) {
            bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !");
            return;
        }
        try {//use 8th paramaters
            XInt = Integer.parseInt(DFILE.ExtractWord(8, Stri, DeL));
        } catch (NumberFormatException e) {
			Status = 1;
        }
        System.out.println("Status:"+Status+" XInt:"+XInt+" VOCHA:"+VOCHA);
        if ((Status != 0) | (XInt != VOCHA)) {
            bz6009.statusTextArea.append("C:Bad CHxHL data received from 1313 !");
            return;
        }
     
        //Read Alarm Status
        if (!Measurement.SERIAL.write("A_E?;"))
            return;

        NotFirstTime = 1; cc = 200;

        // Wait for data reading from 1313
        while (((info = Measurement.SERIAL.read()) == null) & (cc > 0)) {
             if (NotFirstTime == 1) {System.out.println("reading wait..");NotFirstTime = 0;}
                Protocol.ProtocolHandler(timing.OutPortOpen);
            try {Thread.sleep(10);} catch (InterruptedException e) { }
            cc--;
        }
	
        if (info == null) 
	    return;
        
        Stri = Measurement.SERIAL.convert2string(info);
        
        // The A_E? reply is parsed as a whole and must equal the AlarmsStatus just sent.
        try  {
           XInt = Integer.parseInt(Stri.substring(0,Stri.length()-0));
        } catch (NumberFormatException e) {
            Status = 1;
        }
        System.out.println("XInt:"+XInt+" AlarmsStatus:"+AlarmsStatus);
	if ((XInt!=AlarmsStatus) | (Status != 0)) {
            bz6009.statusTextArea.append(
                "Bad Alarms Status Data received from 1313 !");
            return;
        }
            
        // Error_ShortStart1308Measurement is called only after the read-back matches. A result of
        // 1 returns with the status panel still shown.
        bz6009.statusTextArea.append("1313 Alarm Relays Set-up verified OK !");
        // Send Short Start command to Instrument ------
        if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1)
            return;
        // End of Short Start -----
        bz6009.me.remove(bz6009.statusPanel);
        bz6009.me.repaint();
        bz6009.me.getContentPane().add(AlarmRelaySetup1313Obj);
        bz6009.me.show();
        bz6009.me.repaint();
        JOptionPane.showMessageDialog(bz6009.me,
                                      "Alarm Relays Set-up has been Performed",
                                      bz6009.appName,
                                      JOptionPane.WARNING_MESSAGE);
    }













  /**
   * Determine configuration
   */
  int Error_AlarmsSetup() {
    // Loads the alarm relay setup from the instrument into the panel. It stops a running
    // measurement, then reads the compound index (C_C?), the relay bits (A_E?) and the raw limits
    // (A_L_S?). It converts them to display values with margin-based entry limits and fills the
    // fields. It then converts the values back to raw words and checks them against a second
    // A_L_S? and A_E? read. On success it calls Error_ShortStart1308Measurement, shows the panel
    // and sets bz6009.ARS_started. It returns 0 on success or when the port cannot be opened, and
    // 1 on any other failure.
    int Error_ByVal = 1;
    // Color only records whether the wait message has been printed yet.
    int Color = 0;
    bz6009.offline1313_isPrinted = false;

    /**
     * Open the RS-232 port to the 1313
     */
    if ( (Error_ByVal = Measurement.SERIAL.Error_InitPort1308()) >= 1) {
      System.out.println("Error_IntCalibration,leaving after Error_InitPort1308");
      if (Measurement.SERIAL.Error_ClosePort1308() == 1) ;
      if (SERIALOBJ.Port1308Open == 1) {
        if (Measurement.SERIAL.Error_ClosePort1308_force() == 1) ;
      }
      if ( (SUPPARM.Sampling == 1) & (SUPPARM.Exist1309 == 1)) ieee.TerminateIEEEHandler();
      bz6009.stopping = 0;
      System.out.println("after while, stopping:" + bz6009.stopping);

      bz6009.startmeasurement.setEnabled(true);
      bz6009.setup.setEnabled(true);
      bz6009.exit.setEnabled(true);
      bz6009.startcalibration.setEnabled(true);
      bz6009.startintercalibration.setEnabled(true);
      bz6009.analogOutputSetup.setEnabled(true);
      bz6009.alarmRelaysSetup.setEnabled(true);
      bz6009.test1313.setEnabled(true);
      bz6009.clockAdjustment.setEnabled(true);

      bz6009.setup.setEnabled(false);
      bz6009.startmeasurement.setEnabled(false);
      bz6009.stopmeasurement.setEnabled(false);
      bz6009.exit.setEnabled(false);
      bz6009.startcalibration.setEnabled(false);
      bz6009.startintercalibration.setEnabled(false);
      bz6009.analogOutputSetup.setEnabled(false);
      bz6009.alarmRelaysSetup.setEnabled(false);
      bz6009.test1313.setEnabled(false);
      bz6009.clockAdjustment.setEnabled(false);
      bz6009.me.remove(bz6009.statusPanel);
      bz6009.me.getContentPane().add(bz6009.setupPanel);
      bz6009.setupMenuSelected = true;

      bz6009.me.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      System.out.println("A,setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE");
      bz6009.closeWindow = false;

      JOptionPane.showMessageDialog(bz6009.me,
                                    "Warning:\n1313 Fermentation Monitor not found or not ready.\nMeasurement is aborted.\nPlease check the RS232 cable and COM port in the BZ6009 Setup\n",
                                    bz6009.appName,
                                    JOptionPane.WARNING_MESSAGE);

      bz6009.me.show();
      bz6009.me.repaint();
      bz6009.alarmRelaySetup = 0;
      return 0;
    }

    int[] received;

    /**
     * Query the 1313 status and stop a running measurement
     */
    if (!Measurement.SERIAL.write("I_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      // poll the reply; the read is also done once more when the count reaches 0
      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    // A reply beginning with '1' sends STO_M before any setup is read.
    if (    (char)Stri.charAt(0) == '1') {
      System.out.println("E:write(STO_M)");
      if (!Measurement.SERIAL.write("STO_M;")) {
        return 1;
      }
    }
    bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...\n");

    /**
     * Request the CHx gas index from the 1313
     */
    if (!Measurement.SERIAL.write("C_C?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    String separator = ",";
    // Index handling matches Error_AnalogSetup: 21 is forced in SF6-only mode, otherwise 21 is
    // replaced by 1, and anything outside 0 to 99 is rejected.
    if (bz6009.SF6only) {
      SUPPARM.VOCIndex = 21;
    }
    else {
      SUPPARM.VOCIndex = Integer.parseInt(DFILE.ExtractWord(1, Stri, separator));
    }
    if (! (bz6009.SF6only) & (SUPPARM.VOCIndex == 21)) {
      SUPPARM.VOCIndex = 1;
    }
    System.out.println("(*****SETUP3.java)VOCIndex:" + SUPPARM.VOCIndex + " text:" +
                       constant.VOCStrings[SUPPARM.VOCIndex]);
    if ( (SUPPARM.VOCIndex < 0) | (SUPPARM.VOCIndex > 99)) {
      bz6009.statusTextArea.append("Bad CHxIndex received from 1313 !\n");
      return 1;
    }

    /**
     * Request 1313 current alarm status
     */
    if (!Measurement.SERIAL.write("A_E?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..\n");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    // Values above 255 are rejected. The status is then split into the six relay flags, using the
    // same bit positions as when sending.
    AlarmsStatus = Integer.parseInt(Stri);
    if (AlarmsStatus > 255) {
      bz6009.statusTextArea.append("Bad Alarms Set-up received from 1313 !\n");
      return 1;
    }

    if ( (AlarmsStatus & constant.Bit[1]) != 0) {
      HighVOC = 1;
    }
    else {
      HighVOC = 0;
    }
    if ( (AlarmsStatus & constant.Bit[3]) != 0) {
      HighO2 = 1;
    }
    else {
      HighO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[4]) != 0) {
      HighCO2 = 1;
    }
    else {
      HighCO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[5]) != 0) {
      LowVOC = 1;
    }
    else {
      LowVOC = 0;
    }
    if ( (AlarmsStatus & constant.Bit[7]) != 0) {
      LowO2 = 1;
    }
    else {
      LowO2 = 0;
    }
    if ( (AlarmsStatus & constant.Bit[8]) != 0) {
      LowCO2 = 1;
    }
    else {
      LowCO2 = 0;
    }
    System.out.println("A:LowCO2:" + LowCO2 + " AlarmsStatus:" + AlarmsStatus);

    // Flag 1 selects combo index 0 and flag 0 selects index 1, the inverse of the mapping
    // alarmRelaySetupDone reads back.
    if (HighVOC == 1) {
      AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.setSelectedIndex(1);
    }
    if (HighO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_O2HighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2HighComboBox.setSelectedIndex(1);
    }
    if (HighCO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.setSelectedIndex(1);
    }
    if (LowVOC == 1) {
      AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.setSelectedIndex(1);
    }
    if (LowO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_O2LowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2LowComboBox.setSelectedIndex(1);
    }
    if (LowCO2 == 1) {
      AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.setSelectedIndex(0);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.setSelectedIndex(1);
    }
    bz6009.me.repaint();

    /**
     * Request 1313 current alarm settings
     */
    if (!Measurement.SERIAL.write("A_L_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    // A trailing comma is appended before positional extraction, and the fields are parsed as
    // doubles and truncated to int.
    Stri = Stri + ',';
    try {
      CO2LA = (int) (Double.valueOf(DFILE.ExtractWord(1, Stri))).doubleValue(); //CO2LowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !\n");
      return 1;
    }

    System.out.println("CO2LA:" + CO2LA);
    try {
      CO2HA = (int) (Double.valueOf(DFILE.ExtractWord(2, Stri))).doubleValue(); //CO2HighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !\n");
      return 1;
    }
    System.out.println("CO2HA:" + CO2HA);
    try {
      O2LA = (int) (Double.valueOf(DFILE.ExtractWord(3, Stri))).doubleValue(); //O2LowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad O2LL data received from 1313 !\n");
      return 1;
    }
    System.out.println("O2LA:" + O2LA);

    try {
      O2HA = (int) (Double.valueOf(DFILE.ExtractWord(4, Stri))).doubleValue(); //O2HighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad O2HL data received from 1313 !\n");
      return 1;
    }
    System.out.println("O2HA:" + O2HA);
    try {
      VOCLA = (int) (Double.valueOf(DFILE.ExtractWord(7, Stri))).doubleValue(); //CHxLowAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !\n");
      return 1;
    }
    System.out.println("VOCLA:" + VOCLA);

    try {
      VOCHA = (int) (Double.valueOf(DFILE.ExtractWord(8, Stri))).doubleValue(); //CHxHighAlarm_Limit
    }
    catch (NumberFormatException e1) {
      Status = 1;
      bz6009.statusTextArea.append("B:Bad CHxHL data received from 1313 !\n");
      return 1;
    }

    System.out.println("VOCHA:" + VOCHA);
    /**
     * Convert from 1313 values to VB values
     */
    VOCFullScale = constant.VOCData[SUPPARM.VOCIndex][1];
    System.out.println("VOCFullScale:" + VOCFullScale);

    // Density comes from the stored reference pressure and temperature, as in Error_AnalogSetup.
    VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * SUPPARM.RefPress / 101.325 /
        (273.16 + SUPPARM.RefTemp);
    System.out.println("VOCDensity:" + VOCDensity);

    double density = VOCDensity;
    // Raw limits convert by the inverse factors: a CO2 word of 2458 gives 1.00016, and an O2 word
    // of 5136 gives 20.898.
    CO2low = CO2LA / 2457.6;
    System.out.println("CO2low:" + CO2low);
    CO2high = CO2HA / 2457.6;
    System.out.println("CO2high:" + CO2high);
    O2low = O2LA / 245.76;
    System.out.println("O2low:" + O2low);
    O2high = O2HA / 245.76;
    System.out.println("O2high:" + O2high);
    // VOCLA is an int, but multiplying it by the double VOCFullScale first keeps the division by
    // 24576 in floating point. VOCLA 8192 with VOCFullScale 3 gives 1.0.
    VOClow = VOCLA * VOCFullScale / 24576;
    System.out.println("VOClow:" + VOClow);
    VOChigh = VOCHA * VOCFullScale / 24576;
    System.out.println("VOChigh:" + VOChigh);
    mVOChigh = VOChigh * VOCDensity;
    mVOClow = VOClow * VOCDensity;

    /**
     * Determine Limits for settings
     */
    oldCO2low = CO2low;
    oldCO2high = CO2high;
    oldO2low = O2low;
    oldO2high = O2high;
    oldVOClow = VOClow;
    oldVOChigh = VOChigh;
    oldmVOChigh = mVOChigh;
    oldmVOClow = mVOClow;
    // Entry limits are fixed margins around the loaded values, the same ones ARS_validSetup
    // applies: 0.1 for CO2 up to 10, 1 for O2 up to 100, and 0.001 for VOC up to full scale. The
    // mg/m3 limits are the percent ones times the density.
    minCO2low = 0;
    maxCO2low = CO2high - 0.1;
    minCO2high = CO2low + 0.1;
    maxCO2high = 10.0;
    minO2low = 0;
    maxO2low = O2high - 1;
    minO2high = O2low + 1;
    maxO2high = 100;
    minVOClow = 0;
    maxVOClow = VOChigh - 0.001;
    minVOChigh = VOClow + 0.001;
    maxVOChigh = VOCFullScale;
    minmVOClow = 0;
    maxmVOClow = VOCDensity * maxVOClow;
    minmVOChigh = VOCDensity * minVOChigh;
    maxmVOChigh = VOCFullScale * VOCDensity;
    VOCSt = timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex]);

    // The alarm unit comes from SUPPARM.ALmgunit, separate from the ANmgunit that
    // Error_AnalogSetup uses.
    if (SUPPARM.ALmgunit == 1) {
      OmgUnit = 1;
    }
    else {
      OmgUnit = 0;
    }
    System.out.println("SUPPARM.ALmgunit:" + SUPPARM.ALmgunit + " OmgUnit:" + OmgUnit);

    if (SUPPARM.ALmgunit == 1) {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(1);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(0);
    }

    if ( (CO2low > 0.005) | (CO2low < -0.005)) { //0.005 resolution of CO2 field
      AlarmRelaySetup1313Obj.ARS_CO2Low.setText(new PrintfFormat("%6.3f").sprintf(CO2low).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2Low.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_CO2Low.setToolTipText("Enter Carbon Dioxide low value");
    // The relay flags are re-read from the combo boxes, which were just set from the same flags,
    // so they keep their values.
    if (AlarmRelaySetup1313Obj.ARS_CO2LowComboBox.getSelectedIndex() == 0) {
      LowCO2 = 1;
    }
    else {
      LowCO2 = 0;
    }
    System.out.println("B:LowCO2:" + LowCO2);

    if ( (CO2high > 0.005) | (CO2high < -0.005)) { //0.005 resolution of CO2 field
      AlarmRelaySetup1313Obj.ARS_CO2High.setText(new PrintfFormat("%6.3f").sprintf(CO2high).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_CO2High.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_CO2High.setToolTipText("Enter Carbon Dioxide high value");
    if (AlarmRelaySetup1313Obj.ARS_CO2HighComboBox.getSelectedIndex() == 0) {
      HighCO2 = 1;
    }
    else {
      HighCO2 = 0;
    }
    if ( (O2low > 0.005) | (O2low < -0.005)) {
      AlarmRelaySetup1313Obj.ARS_O2Low.setText(new PrintfFormat("%7.2f").sprintf(O2low).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2Low.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_O2Low.setToolTipText("Enter Oxygen low value");
    if (AlarmRelaySetup1313Obj.ARS_O2LowComboBox.getSelectedIndex() == 0) {
      LowO2 = 1;
    }
    else {
      LowO2 = 0;
    }
    if ( (O2high > 0.005) | (O2high < -0.005)) {
      AlarmRelaySetup1313Obj.ARS_O2High.setText(new PrintfFormat("%7.2f").sprintf(O2high).replace(
          ',', '.').trim());
    }
    else {
      AlarmRelaySetup1313Obj.ARS_O2High.setText("0.00");
    }
    AlarmRelaySetup1313Obj.ARS_O2High.setToolTipText("Enter Oxygen high value");
    if (AlarmRelaySetup1313Obj.ARS_O2HighComboBox.getSelectedIndex() == 0) {
      HighO2 = 1;
    }
    else {
      HighO2 = 0;
    }

    // In mg/m3 mode the low VOC field uses %7.0f and the high field %6.3f; in percent mode both
    // use %6.3f.
    if (OmgUnit == 1) {
      if ( (mVOClow > 0.005) | (mVOClow < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%7.0f").sprintf(mVOClow).
                                                  replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxLow.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
      if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0) {
        LowVOC = 1;
      }
      else {
        LowVOC = 0;
      }
      if ( (mVOChigh > 0.005) | (mVOChigh < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(mVOChigh).
                                                   replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.000");
      }
      AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
      if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0) {
        HighVOC = 1;
      }
      else {
        HighVOC = 0;
      }
    }
    else {
      if ( (VOClow > 0.005) | (VOClow < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText(new PrintfFormat("%6.3f").sprintf(VOClow).replace(
            ',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxLow.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxLow.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " low value");
      if (AlarmRelaySetup1313Obj.ARS_CHxLowComboBox.getSelectedIndex() == 0) {
        LowVOC = 1;
      }
      else {
        LowVOC = 0;
      }
      if ( (VOChigh > 0.005) | (VOChigh < -0.005)) {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText(new PrintfFormat("%6.3f").sprintf(VOChigh).
                                                   replace(',', '.').trim());
      }
      else {
        AlarmRelaySetup1313Obj.ARS_CHxHigh.setText("0.00");
      }
      AlarmRelaySetup1313Obj.ARS_CHxHigh.setToolTipText("Enter " +
          constant.VOCStrings[SUPPARM.VOCIndex].trim() + " high value");
      if (AlarmRelaySetup1313Obj.ARS_CHxHighComboBox.getSelectedIndex() == 0) {
        HighVOC = 1;
      }
      else {
        HighVOC = 0;
      }
    }

    System.out.println("***A1***,OmgUnit:" + OmgUnit);
    if (OmgUnit == 1) {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(1);
    }
    else {
      AlarmRelaySetup1313Obj.ARS_UnitComboBox.setSelectedIndex(0);
    }
    AlarmRelaySetup1313Obj.ARS_UnitComboBox.setToolTipText("Change measurement unit for " +
        constant.VOCStrings[SUPPARM.VOCIndex]);
    bz6009.me.repaint();

    /**
     * Load pressure and temperature at VARIOUS places
     */
    if (OmgUnit == 1) {
      // Pressure and temperature fields are filled in both units; only their visibility depends on
      // the unit. (char)176 is the degree sign.
      AlarmRelaySetup1313Obj.ARS_Pressure.setText(SUPPARM.RefPress + "");
      AlarmRelaySetup1313Obj.ARS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa");
      AlarmRelaySetup1313Obj.ARS_Temperature.setText(SUPPARM.RefTemp + "");
      AlarmRelaySetup1313Obj.ARS_Temperature.setToolTipText(
          "Enter the Normalisation temperature in " +
          ( (char) 176) + "C");
      AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(true);
      AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(true);
      AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(true);
      AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(true);
      AlarmRelaySetup1313Obj.PresTextLabel.setVisible(true);
      AlarmRelaySetup1313Obj.TempTextLabel.setVisible(true);
      AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" mg/m3");
      AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" mg/m3");
    }
    else {
      AlarmRelaySetup1313Obj.ARS_Pressure.setText(SUPPARM.RefPress + "");
      AlarmRelaySetup1313Obj.ARS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa");
      AlarmRelaySetup1313Obj.ARS_Temperature.setText(SUPPARM.RefTemp + "");
      AlarmRelaySetup1313Obj.ARS_Temperature.setToolTipText(
          "Enter the Normalisation temperature in " +
          ( (char) 176) +
          "C");
      AlarmRelaySetup1313Obj.ARS_Pressure.setVisible(false);
      AlarmRelaySetup1313Obj.ARS_Temperature.setVisible(false);
      AlarmRelaySetup1313Obj.outerPresTempTextPanel.setVisible(false);
      AlarmRelaySetup1313Obj.outerPresTempTextfieldPanel.setVisible(false);
      AlarmRelaySetup1313Obj.PresTextLabel.setVisible(false);
      AlarmRelaySetup1313Obj.TempTextLabel.setVisible(false);
      AlarmRelaySetup1313Obj.ARS_CHxLow_Unit.setText(" %");
      AlarmRelaySetup1313Obj.ARS_CHxHigh_Unit.setText(" %");
    }

    /**
     * Determine 1313 values to be set back
     */
    CO2LA = (int) Math.round(CO2low * 2457.6);
    // The loaded values are converted back to raw words with the sending factors, and the
    // read-back below requires them to reproduce the instrument's words. For example, 2458 becomes
    // 1.00016, which rounds back to 2458.
    CO2HA = (int) Math.round(CO2high * 2457.6);
    O2LA = (int) Math.round(O2low * 245.76);
    O2HA = (int) Math.round(O2high * 245.76);
    VOCLA = (int) Math.round(VOClow * 24576 / VOCFullScale);
    VOCHA = (int) Math.round(VOChigh * 24576 / VOCFullScale);

    // AlarmsStatus is rebuilt from the flags so the A_E? read-back can be compared with it.
    AlarmsStatus = 0;
    if (HighVOC == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[1];
    }
    if (HighO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[3];
    }
    if (HighCO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[4];
    }
    if (LowVOC == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[5];
    }
    if (LowO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[7];
    }
    if (LowCO2 == 1) {
      AlarmsStatus = AlarmsStatus | constant.Bit[8];
    }

    /**
     * Read back the alarm settings and verify them
     */
    if (!Measurement.SERIAL.write("A_L_S?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    Stri = Stri + ',';
    // Status is cleared before the round-trip comparisons. Any parse failure or mismatch returns 1
    // with a message naming the field.
    Status = 0;

    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(1, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != CO2LA)) {
      bz6009.statusTextArea.append("Bad CO2LL data received from 1313 !\n");
      return 1;
    } //CO2LowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(2, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != CO2HA)) {
      bz6009.statusTextArea.append("Bad CO2HL data received from 1313 !\n");
      return 1;
    } //CO2HighAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(3, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != O2LA)) {
      bz6009.statusTextArea.append("Bad O2LL data received from 1313 !\n");
      return 1;
    } //O2LowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(4, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != O2HA)) {
      bz6009.statusTextArea.append("Bad O2HL data received from 1313 !\n");
      return 1;
    } //O2HighAlarm_Limit

    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(7, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != VOCLA)) {
      bz6009.statusTextArea.append("Bad CHxLL data received from 1313 !\n");
      return 1;
    } //CHxLowAlarm_Limit
    try {
      XInt = Integer.parseInt(DFILE.ExtractWord(8, Stri, separator));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }
    if ( (Status != 0) | (XInt != VOCHA)) {
      bz6009.statusTextArea.append("A:Bad CHxHL data received from 1313 !\n");
      return 1;
    } //CHxHighAlarm_Limit

    /**
     * Read back the current alarm status and verify it
     */
    if (!Measurement.SERIAL.write("A_E?;")) {
      return 1;
    }
    else {

      Color = 1;

      for (int i = 200; ( (received = Measurement.SERIAL.read()) == null) & (i > 0); i--) { //read from SERIAL
        if (Color == 1) {
          System.out.println("reading wait..");
          Color = 0;
        }
        Protocol.ProtocolHandler(timing.OutPortOpen);
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {}
      }
    } //read from SERIAL
    if (received == null) {
      return 1;
    }

    Stri = Measurement.SERIAL.convert2string(received);
    try {
      XInt = Integer.parseInt(Stri.substring(0, Stri.length() - 0));
    }
    catch (NumberFormatException e2) {
      Status = 1;
    }

    System.out.println("B:XInt:" + XInt + " AlarmsStatus:" + AlarmsStatus);
    // The relay bits read back must equal those rebuilt from the flags, and the reply must have
    // parsed.
    if ( (XInt != AlarmsStatus) | (Status != 0)) {
      bz6009.statusTextArea.append("Bad Alarms Status Data received from 1313 !\n");
      return 1;
    }

    /**
     * Restart the measurement on the 1313 and show the alarm relay setup
     */
    if (Measurement.SERIAL.Error_ShortStart1308Measurement() == 1) {
      return 1;
    }

    // The status panel is replaced and ARS_started set only after both read-backs and the short
    // start succeed. ARS_started is what lets ARS_UnitComboBoxAction act.
    bz6009.me.remove(bz6009.statusPanel);
    Error_ByVal = 0;
    bz6009.me.getContentPane().add(AlarmRelaySetup1313Obj);
    bz6009.me.show();
    bz6009.ARS_started = true;
    return Error_ByVal;
  }

  void Setup024() {

    // Runs Error_AnalogSetup directly on the calling thread and appends an error message when it
    // returns 1. It then closes the port and writes the setup file, appending the port error text
    // or a file error when those calls report failure.
    if (Error_AnalogSetup() == 1) {
      bz6009.statusTextArea.append("Error setting up Analogue Output !\n");
      if (!RS232A.RS232Error.equals("OK")) {
        bz6009.statusTextArea.append("Error setting up Analogue Output !\n");
      }
    }
    if (Measurement.SERIAL.Error_ClosePort1308() == 1) {
      bz6009.statusTextArea.append(RS232A.RS232Error + "\n");
    }
    if (SUPPARM.Error_WriteSetup()) {
      bz6009.statusTextArea.append("Error writing Setupfile");
    }

  }

}
