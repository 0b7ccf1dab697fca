import javax.swing.JFrame;
import javax.swing.JOptionPane;

class SETUP3 implements Runnable{

	//~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ STATIC Variables ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    static int      AnaAverTime;
    static int      CO2W0,
                    CO2W10;
    static int      O2W0,
                    O2W10;
    static int      VOCW0,
                    VOCW10;
    static int      IWlow,
                    IWhigh;
    static String   Stri;
    static int      Status;
    static int      OmgUnit; //OmgUnit = 0 => input uses %; OmgUnit = 1 => input uses mg/m3

	//~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ PUBLIC Variables ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    String VOCSt;
    public static double  minCO2low,
                    maxCO2low,
                    minCO2high,
                    maxCO2high;

    public static  double  minO2low,
                    maxO2low,
                    minO2high,
                    maxO2high;

    public static  double  minVOClow,
                    maxVOClow,
                    minVOChigh,
                    maxVOChigh;

    public static  double  minmVOClow,
                    maxmVOClow,
                    minmVOChigh,
                    maxmVOChigh;

    public static double     Ilow,
                    Ihigh;
    public static double     minIhigh,
                    maxIlow;
    
    public static double  CO2low,
                    CO2high;                   
    public static double  O2low,
                    O2high;
    public static double  VOClow,
                    VOChigh;
    public static double  CO20mA,
                    CO224mA,
                    O20mA,
                    O224mA,
                    VOC0mA,
                    VOC24mA;
    public static double  mVOClow,
                    mVOChigh;
    public static double  VOCDensity,
                    VOCFullScale;

    int Key;

    static   AnalogueOutputSetup1313 AnalogueOutputSetup1313Obj;

		static int lastOutputCurrentLowFailed;
		static int lastOutputCurrentHighFailed;

    //~ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ CLASS FUNCTIONS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
	// Reads the analogue output set-up from the 1313 and fills the analogue output setup panel
	int Error_AnalogSetup() {
		System.out.println("Error_AnalogSetup:");
		int      Cnt;
		int     TimeOut;
				int Code = 1;
		Key = 120;
		lastOutputCurrentLowFailed = -1;
		lastOutputCurrentHighFailed = -1;
		int 	firstOnly = 0;

		bz6009.offline1313_isPrinted = false;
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

	if (Measurement.SERIAL.write("I_S?;")==false) 
			return(1);


	TimeOut = 200;
	Cnt = 1;
	int [] rawdata;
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
        

	if ((SUPPARM.VOCIndex < 0) | (SUPPARM.VOCIndex > 99)) {
			bz6009.statusTextArea.append("Bad CHxIndex received from 1313 !");
			return(1);
	} else {
			Code = 0;
	}
    }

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
	    VOCDensity = constant.VOCData[SUPPARM.VOCIndex][2] * 296.16 * SUPPARM.RefPress / 101.325 / (273.16 + SUPPARM.RefTemp);
	    System.out.println("VOCDensity:"+VOCDensity);
	    double tempdensity=VOCDensity;
		CO20mA = (double)CO2W0 / 2457.6;
		CO224mA = (double)CO2W10 / 2457.6;
		O20mA = (double)O2W0 / 245.76;
		O224mA = (double)O2W10 / 245.76;
		VOC0mA = (double)VOCW0 * VOCFullScale/24576.0;
		VOC24mA = (double)VOCW10 * VOCFullScale/24576.0;
		System.out.println("VOC24mA:"+VOC24mA);
		CO2low = (Ilow * (CO224mA - CO20mA)) / 24.0 + CO20mA;
		O2low = (Ilow * (O224mA - O20mA)) / 24.0 + O20mA;
		VOClow = (Ilow * (VOC24mA - VOC0mA)) / 24.0 + VOC0mA;
		CO2high = (Ihigh * (CO224mA - CO20mA)) / 24.0 + CO20mA;
		O2high = (Ihigh * (O224mA - O20mA)) / 24.0 + O20mA;
		VOChigh = (Ihigh * (VOC24mA - VOC0mA)) / 24.0 + VOC0mA;
		System.out.println("VOChigh:"+VOChigh);
		mVOChigh = VOChigh * VOCDensity;
		mVOClow = VOClow * VOCDensity; 

		UpdateCO2limits();
		UpdateO2limits();
		UpdateVOClimits();
	        VOCSt = timing.StrippedString(constant.VOCStrings[SUPPARM.VOCIndex]);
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
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setText(""+(int)Math.round(Ilow)); 
		    AnalogueOutputSetup1313Obj.AOS_OutputCurrentLow.setToolTipText("Enter low value of current range (0 to "+
		                                                                new PrintfFormat("%7.0f").sprintf(maxIlow).replace(',','.').trim()+" mA)");
		    
			AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setText(""+(int)Math.round(Ihigh));
		    AnalogueOutputSetup1313Obj.AOS_OutputCurrentHigh.setToolTipText("Enter high value of current range ("+
		                                                                new PrintfFormat("%7.0f").sprintf(minIhigh).replace(',','.').trim()+" to 24 mA)");			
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
			AnalogueOutputSetup1313Obj.AOS_DataRate.setText(""+AnaAverTime);  
			AnalogueOutputSetup1313Obj.AOS_DataRate.setToolTipText("Enter Data Rate ( 1 to 600 sec ) for all analogue outputs");

		    AnalogueOutputSetup1313Obj.AOS_unitSelect.setToolTipText("Change measurement unit for "+constant.VOCStrings[SUPPARM.VOCIndex].trim());				
			bz6009.me.repaint();

			AnalogueOutputSetup1313Obj.AOS_Pressure.setText(""+SUPPARM.RefPress);
			AnalogueOutputSetup1313Obj.AOS_Pressure.setToolTipText("Enter the Normalisation Pressure in kPa (50 kPa to 150 kPa)");
			AnalogueOutputSetup1313Obj.AOS_Temperature.setText(""+SUPPARM.RefTemp);
			AnalogueOutputSetup1313Obj.AOS_Temperature.setToolTipText("Enter the Normalisation temperature in °C (0°C to 500°C)");

			Measurement.SERIAL.wait(10);

		bz6009.me.remove(bz6009.statusPanel);
		bz6009.me.getContentPane().add(AnalogueOutputSetup1313Obj);
		bz6009.me.show();

	}
		
	bz6009.finishedStartingAnalogSetup = true;
	return Code;
	}// END Error_AnalogSetup():
}
