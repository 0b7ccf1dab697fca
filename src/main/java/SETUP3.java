import javax.swing.JOptionPane;

// Analogue output and alarm relay setup: the constructor and run method that start
// the setup thread, the limit calculations for CO2, O2 and VOC outputs, and the handlers
// that react when the output current low or high values change.

class SETUP3 implements Runnable
    {
    static int AnaAverTime;
    static int CO2W0,CO2W10,O2W0,O2W10,VOCW0,VOCW10;
    static int IWlow,IWhigh;
    static int XWord;
    static int CO2LA,CO2HA,O2LA,O2HA,VOCLA,VOCHA;
    static int AlarmsStatus;
    static int LowCO2,HighCO2,LowO2,HighO2,LowVOC,HighVOC;
    static String Stri;
    static int XInt;
    static int Status;
    int MyID;
    int ExitCommand;
    int OAutoStart,ODataOutput,Osampling;
    int Store;
    int ESCReq,ESCReceived;
    String SampSeq1,SampSeq2;
    int OnOffVOC,OnOffO2,OnOffCO2;
    int MaxSet,MinSam,OldMaxSet,OldMinSam;
    static int OmgUnit;
    String LowCurrentString,HighCurrentString;
    String VOCSt;
    public static double minCO2low,maxCO2low,minCO2high,maxCO2high;
    public static double minO2low,maxO2low,minO2high,maxO2high;
    public static double minVOClow,maxVOClow,minVOChigh,maxVOChigh;
    public static double minmVOClow,maxmVOClow,minmVOChigh,maxmVOChigh;
    public static double oldCO2low,oldCO2high,oldO2low,oldO2high,oldVOClow,oldVOChigh,oldmVOClow,oldmVOChigh;
    public static double Ilow,Ihigh,minIhigh,maxIlow,OldIhigh,OldIlow;
    public static double CO2low,CO2high,O2low,O2high,VOClow,VOChigh;
    public static double CO20mA,CO224mA,O20mA,O224mA,VOC0mA,VOC24mA,mVOClow,mVOChigh;
    public static double VOCDensity,oldVOCDensity,VOCFullScale;

    int Key;

    static AnalogueOutputSetup1313 AnalogueOutputSetup1313Obj;
    static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;
    static int lastOutputCurrentLowFailed;
    static int lastOutputCurrentHighFailed;

    String name; // name of thread
    Thread t;

    SETUP3(String threadname) {
    
    if (bz6009.performingAnalogueOutputSetup == 1)
      AnalogueOutputSetup1313Obj = new AnalogueOutputSetup1313();
    else
      AlarmRelaySetup1313Obj = new AlarmRelaySetup1313();
    
    name = threadname;
    t = new Thread(this, name);
    t.start(); // Start the thread
    }
    // --------------------
    // Run method of thread
    // --------------------
    public void run() 
    {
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
    minCO2low = (13.333333333333334+CO2high)*Ilow/Ihigh-13.333333333333334;
    System.out.println("UpdateCO2limits,A,minCO2low:" + minCO2low);
    if(minCO2low<13.333333333333334-(13.333333333333334-CO2high)*(24-Ilow)/(24-Ihigh)) {
      minCO2low = 13.333333333333334-(13.333333333333334-CO2high)*(24-Ilow)/(24-Ihigh);
    }

    if(CO2high>0.0)
      {
      maxCO2low = CO2high-0.1*(Ihigh-Ilow)/24;
      }
    else
      {
      maxCO2low = CO2high*(24-Ilow)/(24-Ihigh)-0.1*(Ihigh-Ilow)/24;
      }

    if(CO2low>0.0)
      {
      minCO2high=CO2low+0.1*(Ihigh-Ilow)/24;
      }
    else
      {
      minCO2high=CO2low*(24-Ihigh)/(24-Ilow)+0.1*(Ihigh-Ilow)/24;
      }

    maxCO2high = (13.333333333333334-CO2low)*(Ihigh-Ilow)/(24-Ilow)+CO2low;
    // check if maxCO2high exceeds limit
    if(Ilow>0.1 && maxCO2high > (13+CO2low)*Ihigh/Ilow-13) {
      maxCO2high = (13+CO2low)*Ihigh/Ilow-13;
    }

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
    minO2low = (133.33333333333334+O2high)*Ilow/Ihigh-133.33333333333334;
    if(Ihigh<23.9 && 
       minO2low<133.33333333333334-(133.33333333333334-O2high)*(24-Ilow)/(24-Ihigh)) {
      minO2low = 133.33333333333334-(133.33333333333334-O2high)*(24-Ilow)/(24-Ihigh);
    }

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
    minVOClow = (4*VOCFullScale/3+VOChigh)*Ilow/Ihigh-4*VOCFullScale/3;
    if(Ihigh<23.9 && 
       minVOClow<4*VOCFullScale/3-(4*VOCFullScale/3-VOChigh)*(24-Ilow)/(24-Ihigh)) {
      minVOClow = 4*VOCFullScale/3-(4*VOCFullScale/3-VOChigh)*(24-Ilow)/(24-Ihigh);
    }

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

    maxVOChigh = (4*VOCFullScale/3-VOClow)*(Ihigh-Ilow)/(24-Ilow)+VOClow;
    // check if maxVOChigh exceeds limit
    if(Ilow>0.1 && maxVOChigh > (4*VOCFullScale/3+VOClow)*Ihigh/Ilow-4*VOCFullScale/3) {
      maxVOChigh = (4*VOCFullScale/3+VOClow)*Ihigh/Ilow-4*VOCFullScale/3;
    }

    minmVOClow = VOCDensity * minVOClow;    
    maxmVOClow = VOCDensity * maxVOClow;

    minmVOChigh = VOCDensity * minVOChigh;
    maxmVOChigh = VOCDensity * maxVOChigh;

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
    try { OutputCurrentLow = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText());
         } catch (NumberFormatException e)
           { AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+lastOutputCurrentLowFailed);
             AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.requestFocus();
             return;
           }

    // clamp negative values to 0
    if(OutputCurrentLow<0)   {
      OutputCurrentLow = 0;
      AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+Math.round(OutputCurrentLow));
      bz6009.me.repaint();
    }

    // check if a number has been entered
    int OutputCurrentHigh; 
      try { OutputCurrentHigh = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.getText());
           } catch (NumberFormatException e)
             { AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+lastOutputCurrentHighFailed);
               AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.requestFocus();
               return;
             }

    if(OutputCurrentLow>=OutputCurrentHigh)
        {
        System.out.println("OutputCurrentLowChanged,lastOutputCurrentLowFailed:"+lastOutputCurrentLowFailed+" OutputCurrentLow:"+OutputCurrentLow);
        System.out.println("OutputCurrentLowChanged,lastOutputCurrentHighFailed:"+lastOutputCurrentHighFailed+" OutputCurrentHigh:"+OutputCurrentHigh);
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
    Ilow = Integer.parseInt(AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.getText());
    CO2low = Ilow*(CO224mA-CO20mA)/24+CO20mA;
    O2low = Ilow*(O224mA-O20mA)/24+O20mA;

    VOClow = Ilow*(VOC24mA-VOC0mA)/24+VOC0mA;
    mVOClow = VOClow * VOCDensity;

    minIhigh=Ilow+0.99;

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
      OutputCurrentHigh = 24;
      AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+Math.round(OutputCurrentHigh));
      bz6009.me.repaint();
    }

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
    CO2high = Ihigh*(CO224mA-CO20mA)/24+CO20mA;
    O2high = Ihigh*(O224mA-O20mA)/24+O20mA;

    VOChigh = Ihigh*(VOC24mA-VOC0mA)/24+VOC0mA;
    mVOChigh = VOChigh * VOCDensity;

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


}
