import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame 
                       implements ActionListener,ItemListener,KeyListener,DocumentListener
{
	static int	 measuring;
	static int 	 intCalibType;
	static int 	 stopping; 
	static boolean setSelected;
	static JFrame me;
	static int    noDeltaTime;
	static double AverDeltaTimeF;
	static boolean firstTime;
	static JMenuItem startmeasurement,stopmeasurement,
				  startcalibration,startintercalibration, stopcalibration,about,setup,analogOutputSetup,alarmRelaysSetup,
				  test1313, clockAdjustment, stopUtility,exit;
	static JComboBox autoStartChoice;
	static JComboBox Connection1313ComChoice;
	static JComboBox RemoteChoice;
	static JComboBox RemoteComChoice;
	static JComboBox DataRecordingChoice;
	static JComboBox RemoteInterfaceProtocolChoice;
	static JTextField COMLISlaveAddress;
	JComboBox StatusChoice;
	static JLabel  RefPressureUnitField,RefTemperatureUnitField;
	static boolean setupMenuSelected;
	static JComboBox CO2Choice;
	static JComboBox O2Choice;
	static JComboBox VOCChoice;
	static JComboBox mgUnitChoice;
	static JComboBox TempNoChoice;
	static JComboBox PressNoChoice;
	static JComboBox GasChNoChoice;
	static JLabel    TempNoText,PressNoText;
	static JLabel    TempTextVal,PressTextVal,CO2ValText,O2ValText,CHxValText;
	static JLabel	 TempText  ,PressText  ,CO2Text    ,O2Text    ,CHxText    ;
	static JPanel statusPanel;
	static boolean calibPaneAdded;
	static int multSensorCount;
	static int measurementJustStarted;
	static int measurementJustStarted2;
	static JPanel logoPane;
	static int W;
	static int Status;
	static int J;
	static String S;
	static boolean SF6only;
	static int oldPort1308;
	static boolean closeWindow;
	static String appName;
	

	private	void buildMenu()
	{
		JMenuBar mbar = new JMenuBar();
		JMenu menu;
		
		menu = new JMenu ("Setup");  	
		if (SF6only) menu.add(setup=new JMenuItem("BZ6010 Setup"));
		else menu.add(setup=new JMenuItem("BZ6009 Setup"));    
		menu.add(analogOutputSetup=new JMenuItem("0-24mA Setup"));   
		menu.add(alarmRelaysSetup=new JMenuItem("Alarm Relays Setup"));   
		menu.add (clockAdjustment=new JMenuItem ("Clock Adjustment"));
		
		menu.insertSeparator(1);    
		menu.insertSeparator(4); 
		menu.insertSeparator(6); 
		menu.add(exit = new JMenuItem("Exit")); 

		setup.addActionListener(this);
		analogOutputSetup.addActionListener(this);
		alarmRelaysSetup.addActionListener(this);

		exit.addActionListener(this);
		
		JMenu menu2 = new JMenu ("Measurement");
		menu2.add(startmeasurement = new JMenuItem("Start Measurement"));
		menu2.add(stopmeasurement  = new JMenuItem("Stop Measurement"));
		stopmeasurement.setEnabled(false);
		
		JMenu menu4 = new JMenu ("Calibration");
		menu4.add(startcalibration = new JMenuItem("Start Calibration"));
		menu4.add(startintercalibration = new JMenuItem("Start Interference Calibration"));
		menu4.add(stopcalibration  = new JMenuItem("Stop Calibration"));
		System.out.println("A:stopcalibration.setEnabled(false)");
		stopcalibration.setEnabled(false);
		
		JMenu menu8 = new JMenu ("Utilities");
		menu8.add(test1313 = new JMenuItem("Test 1313/1309"));
		menu8.add(stopUtility = new JMenuItem("Stop Utility"));
		stopUtility.setEnabled(false);
		System.out.println("A:stopUtility.setEnabled(false)");
		
		JMenu menu6 = new JMenu ("About");
		if (SF6only) menu6.add(about = new JMenuItem("About BZ6010"));
		else menu6.add(about = new JMenuItem("About BZ6009"));
		about.addActionListener(this);
		
		mbar.add(menu);
		mbar.add(menu2);  		 
		mbar.add(menu4); 
		mbar.add(menu8);
		mbar.add(menu6); 
		 
    	setup.addActionListener(this);
    	startmeasurement.addActionListener(this);
    	stopmeasurement.addActionListener(this);
    	startcalibration.addActionListener(this);
    	startintercalibration.addActionListener(this);
    	stopcalibration.addActionListener(this);
    	clockAdjustment.addActionListener(this);
    	test1313.addActionListener(this);
    	stopUtility.addActionListener(this);
    	setJMenuBar(mbar);
	}
	
	bz6009 (String[] str)
	{  
		closeWindow=true;
		calibPaneAdded=false;
		me=this;
		setupMenuSelected=false;
		measuring  = 0;
		noDeltaTime = 0;
		firstTime = true;
		AverDeltaTimeF = 0.0;
		intCalibType = 0;
		oldPort1308 = -1;
		Protocol.Set_SlaveAddress(1);
		CHRELAYS.InitChannelRelays();
		
		if (str.length>0)
		{
			System.out.println ("args.length:" +str.length);
			for (J = 0; J < str.length; ++J)
			{
				S = str[J].toUpperCase();
				System.out.println("S:" +S);
				if ((S.charAt(0) != '/') | (S.length() < 2)) SUPPARM.ABORT("Wrong Parameter !");
				switch(S.charAt(1)) 
				{   
					case 'S' :           // /SF6: SF6-only detector (BZ6010), otherwise /Snn: slave address, at most 255
						if ((S.charAt(2) == 'F') & (S.charAt(3) == '6') & (S.length() == 4))
						{
							SF6only = true;
							SUPPARM.VOCIndex=21;
						}
						else
						{
							SF6only = false;
							try
							{
								W = Integer.parseInt(S.substring(2,S.length()-1));
								Status = 0;
							}   
							catch (NumberFormatException e) {Status = 1;}   
							if ((S.length() >= 3) & 
									((S.charAt(2) == '$') | ((S.charAt(2) >= '0') & (S.charAt(2) <= '9'))) &
									(Status == 0) & (W <= 255))
							{
								Protocol.Set_SlaveAddress((char)W);
								timing.Wait (200);
							}
							else SUPPARM.ABORT("Wrong Parameter !");
						}
						System.out.println("S:" + S + " SF6only:" + SF6only);
						break;
					
					case 'E' :           // /E: error logging, /ED: detailed error logging
						if ((S.length() == 3) & (S.charAt(2) == 'D')) SUPPARM.DetailedErrorLog = 1;
						else if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.ErrorLog = true;
						break;
						
					case 'C' :           // /C: show calibration results
						if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.ShowCalResults = 1;
						break; 
						
					case 'P' :           // /PO or /PC
						if (S.length() > 3) SUPPARM.ABORT("Wrong Parameter !");
        		    	switch (S.charAt(2))
		        		{   
     		    		   	case 'O' :
                        		timing.Wait (200);
    			    			break; 
     		    		   	case 'C' :
                        		timing.Wait (200);
    			    			break; 
     		    		   	default :  SUPPARM.ABORT("Wrong Parameter !");
     		    		   		break;
    		    		}   
						break;
					
					case 'R' :           // /Rxn: address of channel relay x (1 or 2)
						try
						{
							W = Integer.parseInt(S.substring(3,S.length()-2));
						}   
						catch (NumberFormatException e) {Status = 1;}   
						if ((S.length() >= 4) & 
							((S.charAt(2) == '1') | (S.charAt(2) == '2')) &
								((S.charAt(3) == '$') | ((S.charAt(3) >= '0') & (S.charAt(3) <= '9'))) &
							(Status == 0))
						{
							if (S.charAt(2) == '1') CHRELAYS.SetChannelRelayAddr (1,W);
							if (S.charAt(2) == '2') CHRELAYS.SetChannelRelayAddr (2,W);
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;


					case 'I' :           // /Ixn: level n (0..8) for COM3 or COM4
						if ((S.length() == 4) & 
							((S.charAt(2) == '3') | (S.charAt(2) == '4')) &
							((S.charAt(3)>= '0') & (S.charAt(3) <= '8')))
						{
							if (S.charAt(2) == '3') RS232A.COM3ILevel = (int)(S.charAt(3)-48);
							if (S.charAt(2) == '4') RS232A.COM4ILevel = (int)(S.charAt(3)-48);
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;

						
					case 'A' :           // /Axn: address for COM3 or COM4
						try
						{
							W = Integer.parseInt(S.substring(3,S.length()-2));
							Status = 0;
						}   
						catch (NumberFormatException e) {Status = 1;}   
						if ( (S.length() >= 4) & 
										((S.charAt(2) == '3') | (S.charAt(2) == '4')) &
									((S.charAt(3) == '$') | ((S.charAt(3) >= '0') & (S.charAt(3) <= '8'))) &
							(Status == 0))
						{
							if (S.charAt(2) == '3') RS232A.COM3Addr = W;
							if (S.charAt(2) == '4') RS232A.COM4Addr = W;
							timing.Wait (200);
						}
						else SUPPARM.ABORT("Wrong Parameter !");
						break;
					
                    case 'O' :           // /O: opto logging
                        if (S.length() > 2) SUPPARM.ABORT("Wrong Parameter !");
						SUPPARM.OptoLog =1;
						System.out.println("SUPPARM.OptoLog:"+SUPPARM.OptoLog);
                        break;   
                    default :  
						SUPPARM.ABORT("Wrong Parameter !");
						break;
				} // switch
			}   // for
		} // if
		
		if (SF6only) this.setTitle("BZ6010");
		else this.setTitle("BZ6009");
		
		if (SF6only) appName="BZ6010";
		else appName="BZ6009";
		
		SUPPARM.FindAndReadSetupFile();

		Dimension size = this.getSize();
		System.out.println("height:"+size.height+" width:"+size.width);
		this.setSize(1024,742);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		Dimension newSize = this.getSize();
		System.out.println("height:"+newSize.height+" width:"+newSize.width);
		repaint();

		try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
		catch (Exception e) { }      
   		
   		Image eicon = Toolkit.getDefaultToolkit().getImage("ICO00001.gif");
   		this.setIconImage(eicon);

		buildLogoWindow();
		buildSetupMenu();
		buildMeasureWindow();
		buildMenu();
		buildStatusWindow();
		buildCalibrationWindow();
		buildIntCalibrationWindow();

		setVisible(true);
		addWindowListener(new Bz6009Closure4(this));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(logoPane);
		me.show();
		me.repaint();
		me.validate();
   		if (!SUPPARM.MeasInProgress) DFILE.NameNewDataFile();
   		
   		System.out.println ("**********PH0***,SUPPARM.AutoStart:"+SUPPARM.AutoStart+" SUPPARM.MeasInProgress:"+SUPPARM.MeasInProgress);

		if (SUPPARM.AutoStart==1)
   		{
   		    System.out.println ("**********PH1***multSensorCount:"+multSensorCount+" Sampling:"+SUPPARM.Sampling); 
   		    System.out.println ("SUPPARM.Valid1309[1]:"+SUPPARM.Valid1309[1]); 
   		    		
   			if ( (SUPPARM.Sampling==0)|!((SUPPARM.Valid1309[1]==1)|(SUPPARM.Valid1309[2]==1)|(SUPPARM.Valid1309[3]==1)))	
   			{   // Single Sampling
   				TempNoText.setVisible(false);
   				PressNoText.setVisible(false);
   				TempNoChoice.setVisible(false);
   				PressNoChoice.setVisible(false);
   			    TempText.setVisible(false);   	
   			    TempTextVal.setVisible(false); 	
   			    PressText.setVisible(false);   	
   			    PressTextVal.setVisible(false); 	
   			    System.out.println("B:RefPressureUnitField.setVisible(false)");
				RefPressureUnitField.setVisible(false);
				System.out.println("B:RefTemperatureUnitField.setVisible(false)");
   			    RefTemperatureUnitField.setVisible(false);               	
   			}   
   			else
   			{ //Multisampling
      				TempNoText.setVisible(true);
      				PressNoText.setVisible(true);
      				TempNoChoice.setVisible(true);
      				PressNoChoice.setVisible(true);
      			    TempText.setVisible(true);   	
      			    TempTextVal.setVisible(true); 	
      			    PressText.setVisible(true);   	
      			    PressTextVal.setVisible(true);
   		    	CO2Text.setVisible(true);
   		    	CO2ValText.setVisible(true);
   		    	O2Text.setVisible(true);
   		    	O2ValText.setVisible(true);
   		    	CHxText.setVisible(true);
   		    	CHxValText.setVisible(true);
       			System.out.println("C:RefPressureUnitField.setVisible(true)");
       			RefPressureUnitField.setVisible(true);
       			System.out.println("C:RefTemperatureUnitField.setVisible(true)");
       			RefTemperatureUnitField.setVisible(true);               	
   				RefTemperatureUnitField.setText(" "+ '\u00b0' +"C");
   			}
			repaint();
   			
   			setSelected = false;
   			setup.setEnabled(false);
   			startmeasurement.setEnabled(false);
   			exit.setEnabled(false);
   			startcalibration.setEnabled(false);
   			startintercalibration.setEnabled(false);
   			analogOutputSetup.setEnabled(false);
   			alarmRelaysSetup.setEnabled(false);
   			test1313.setEnabled(false);
   			clockAdjustment.setEnabled(false);
   			measuring = 1;
   			stopping = 0;
   			PressNoChoice.addItemListener(this);
   			TempNoChoice.addItemListener(this);
   			GasChNoChoice.addItemListener(this);
   			autoStartChoice.addItemListener(this);
   			Connection1313ComChoice.addItemListener(this);
   			RemoteChoice.addItemListener(this);
   			RemoteComChoice.addItemListener(this);
   			RemoteInterfaceProtocolChoice.addItemListener(this);
    		 if (Splice.Used_Protocol==0)
	        		          	 COMLISlaveAddress.addActionListener(this);
   			DataRecordingChoice.addItemListener(this);
   			CO2Choice.addItemListener(this);
   			O2Choice.addItemListener(this); 
   			VOCChoice.addItemListener(this);
   			mgUnitChoice.addItemListener(this);
   			StatusChoice.addItemListener(this);
   			
   			buildStatusWindow();
   			remove(logoPane);
   			me.getContentPane().add(statusPanel);
   			clearStatusPanel();
   			me.show();
   			measurementJustStarted=1;	
   			measurementJustStarted2=1;	
   			Measurement measurement=new Measurement("Measurement");
   			System.out.println ("Thread Measurement is alive:"+measurement.t.isAlive());
   		}
	}


	private void wait (int nr)
	{
		try{Thread.sleep(10*nr);}
		catch(InterruptedException e){};
	}
	

	// Parses a list of scan numbers separated by blanks or line feeds.
	// Returns 0 if ok, 1 on an invalid character, 2 on too many entries,
	// 3 on a zero entry, 4 on an entry outside 1..36 (3 and 4 only when storing).
	private	int validateRepeatedSamplingSequence(String AS, boolean storeScan)
	{
	    int            scan,pos;
	    char           ch,prevCh;
		final int MaxScans=81;
	    int[]	ScanArray=new int[MaxScans];
	    for (int k=0;k<MaxScans;k++) ScanArray[k]=0;
	
	    scan = 1; pos = 0;
	    do 
	    {
	        if (pos>0) prevCh = AS.charAt(pos-1);   // previous character
	        else prevCh = '1'; 
	        ch   = AS.charAt(pos++);                 // current  character
	        if (((ch>='0' & ch<='9')| ch== ' ' | ch== '\n') == false) return 1;     //error 1
	        if (ch==' ' | ch=='\n')
	        {
	        	// a run of separators ends one entry
	        	if (prevCh!=' ' & prevCh!='\n') scan = scan+1;
	        }
	        else
	        {
	        	ScanArray[scan] = 10*ScanArray[scan]+((byte)ch-48);
	        	System.out.println("validateRepeatedSamplingSequence,ScanArray["+scan+"]:"+ScanArray[scan]);
	        }
        }
	    while ((scan<MaxScans) & pos<AS.length());
	    
		if (scan==MaxScans) return 2;      //error 2
	    
	    if (storeScan)
	    {
		    ScanArray[0]=(byte)scan; 
			for (int k=0;k<=ScanArray[0];k++)
			{
				if (k!=0)
				{
					if (ScanArray[k]==0) return 3;     //error 3
					if ((ScanArray[k]< 1) | (ScanArray[k]>36))
					{
						System.out.println("validateRepeatedSamplingSequence,error4,(ScanArray["+k+"]:"+ScanArray[k]);
						return 4;     //error 4
					}
				}
			    SUPPARM.ScanArray[k]=(byte)ScanArray[k];
				System.out.println("SUPPARM.ScanArray["+k+"]:"+SUPPARM.ScanArray[k]);
			}
	    }
		return 0;   //no error
	}
	
}
