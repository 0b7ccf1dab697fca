import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame implements ActionListener,ItemListener,KeyListener,DocumentListener {
	
	static JFrame me = null;

	static JComboBox autoStartChoice=null;
	static JComboBox Connection1313ComChoice=null;
	static JComboBox RemoteChoice=null;
	static JComboBox RemoteComChoice=null;
	static JComboBox DataRecordingChoice=null;
	static JComboBox DateStampChoice=null;
	static JComboBox SerialNoChoice=null;
	static JComboBox ExcelDataRecordingChoice=null;
	static JTextField ExcelDataLoggingInterval =null;
	static JComboBox RemoteInterfaceProtocolChoice=null;
	static JTextField COMLISlaveAddress=null;
	
	
	JComboBox StatusChoice=null;
	JTextField FilenameField=null;
	JTextField AverTimeField=null;
	JTextField CO2BottomScaleField=null;
	JTextField CO2FullScaleField=null;
	JTextField O2BottomScaleField=null;
	JTextField O2FullScaleField=null;
	JTextField VOCBottomScaleField=null;
	JTextField VOCFullScaleField=null;
	JTextField SamplingPeriodField=null;
	JTextField FlushingTimeField=null;
	static JTextField RefPressureValueField=null;
	static JTextField RefTemperatureValueField=null;
	JTextArea RepeatedSamplingSequenceTextArea=null;
	
	static JComboBox CO2Choice=null;
	static JComboBox O2Choice=null;
	static JComboBox VOCChoice=null;
	static JComboBox mgUnitChoice=null;
	
	static JLabel sampleChannelLabel=null;
	static JLabel recordingLabelVal=null;
	
	
	static int oldPort1308;
	static String appName;
	
	
   private boolean validSetup() {
	   int AverTime;
	   double BSCO2;
	   double FSCO2;
	   double BSO2;
	   double FSO2;
	   double MBSVOC=0.0;
	   double BSVOC=0.0;
	   double MFSVOC=0.1;
	   double FSVOC=0.1;
	   int AutoStart;
	   int Port1308 = 1;
	   int OutPort = 2;
	   boolean FileStore;
	   boolean DateTimeStamp;
	   boolean SerialNoStamp;
	   boolean ExcelFileStore;
	   int ExcelLoggingInterval;
	   int SamplingTime;
	   int SetupTime;
	   int RemoteValue;
	   int Sampling=1;
	   double RefPressure=101.3;
	   double RefTemperature=23.0;
	   int minExcelDataLoggingIntervalValue;
	   int COMLI_SlaveAddress=1;
	   
	   try {
		   System.out.println("SamplingPeriodField:"+SamplingPeriodField.getText());
		   	SamplingTime=Integer.parseInt( SamplingPeriodField.getText());
		} catch (NumberFormatException numEx) {
			JOptionPane.showMessageDialog(me,"The Sampling Period is invalid",
											appName, JOptionPane.WARNING_MESSAGE);
			SamplingPeriodField.requestFocus();
			return false;
		}
	   if (SamplingTime < 1) {
					JOptionPane.showMessageDialog(me,"The Sampling Period minimum value is 1",
																	appName, JOptionPane.WARNING_MESSAGE);
					SamplingPeriodField.requestFocus();
					return false;
				}
			if (SamplingTime > 9999) {
					JOptionPane.showMessageDialog(me,"The Sampling Period maximum value is 9999",
																	appName, JOptionPane.WARNING_MESSAGE);
					SamplingPeriodField.requestFocus();
					return false;
				}
			try {
				   	SetupTime=Integer.parseInt( FlushingTimeField.getText());
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The flushing time is invalid",
													appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			if (SetupTime < 0) {
					JOptionPane.showMessageDialog(me,"The flushing time minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			if (SetupTime > 9998) {
					JOptionPane.showMessageDialog(me,"The flushing Time maximum value is 9998",
																	appName, JOptionPane.WARNING_MESSAGE);
					FlushingTimeField.requestFocus();
					return false;
				}
			
			int samplingPeriod 	= Integer.parseInt( SamplingPeriodField.getText());
			if( SetupTime >= samplingPeriod  ){
				JOptionPane.showMessageDialog(me,"The flushing time must be smaller than the sampling period",
						 appName, JOptionPane.WARNING_MESSAGE);
				FlushingTimeField.requestFocus();
				return false;
			}
		String RepeatedSamplingSequenceStringTemp=RepeatedSamplingSequenceTextArea.getText().trim();
		System.out.println("A,RepeatedSamplingSequenceTextArea:"+RepeatedSamplingSequenceStringTemp);
		
		
		switch( validateRepeatedSamplingSequence(RepeatedSamplingSequenceStringTemp, false)){
		case 1:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence can only contain positive numbers",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 2:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence is too long.\nThe number of different channels must be 80 or lower",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 3:
			JOptionPane.showMessageDialog(me,"Channel 0 is not allowed in the Repeated Sampling Sequence",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 4:
			JOptionPane.showMessageDialog(me,"Only Channels in the range 1..36 is allowed",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		default:
				break;
		}
		switch( validateRepeatedSamplingSequence(RepeatedSamplingSequenceStringTemp,true)){
		case 1:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence can only contain positive numbers",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 2:
			JOptionPane.showMessageDialog(me,"The Repeated Sampling Sequence is too long.\nThe number of different channels must be 80 or lower",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 3:
			JOptionPane.showMessageDialog(me,"Channel 0 is not allowed in the Repeated Sampling Sequence",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		case 4:
			JOptionPane.showMessageDialog(me,"Only Channels in the range 1..36 is allowed",
					 appName, JOptionPane.WARNING_MESSAGE);
			RepeatedSamplingSequenceTextArea.requestFocus();		
			return false;
		default:
			break;
		}
		
		try {
				   	AverTime=Integer.parseInt( AverTimeField.getText());
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The Averaging Time value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					AverTimeField.requestFocus();
					return false;
				}
		System.out.println("AverTime:"+AverTime);
			if (( (AverTime < 1)  | (AverTime > 600))  ) {
					JOptionPane.showMessageDialog(me,"The Averaging Time must be between 1 and 600 seconds",
																	appName, JOptionPane.WARNING_MESSAGE);
					AverTimeField.requestFocus();
					return false;
				}
		
		//bottom CO2 concentration:
			try {
				   	BSCO2=Double.valueOf( CO2BottomScaleField.getText() ).doubleValue();
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The CO2 Bottom scale value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			if (BSCO2 < 0) {
					JOptionPane.showMessageDialog(me,"The CO2 bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			if (BSCO2 > 15) {
					JOptionPane.showMessageDialog(me,"The CO2 bottom scale maximum value is 15",
																	appName, JOptionPane.WARNING_MESSAGE);
					CO2BottomScaleField.requestFocus();
					return false;
				}
			//Full Scale CO2 concentration:
			try {
			   	FSCO2=Double.valueOf( CO2FullScaleField.getText() ).doubleValue();
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (FSCO2 < 0) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale minimum value is 0",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2FullScaleField.requestFocus();
				return false;
			}
			if (FSCO2 > 15) {
				JOptionPane.showMessageDialog(me,"The CO2 full scale maximum value is 15",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2FullScaleField.requestFocus();
				return false;
			}
			if (BSCO2 == FSCO2) {
				JOptionPane.showMessageDialog(me,"The CO2 bottom scale must be different than the CO2 full scale",
																appName, JOptionPane.WARNING_MESSAGE);
				CO2BottomScaleField.requestFocus();
				return false;
				}
		
			//bottom O2 concentration:
			try {
				   	BSO2=Double.valueOf( O2BottomScaleField.getText() ).doubleValue();
				} catch (NumberFormatException numEx) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale value is invalid",
															appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			if (BSO2 < 0) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			if (BSO2 > 100) {
					JOptionPane.showMessageDialog(me,"The O2 bottom scale maximum value is 100",
																	appName, JOptionPane.WARNING_MESSAGE);
					O2BottomScaleField.requestFocus();
					return false;
				}
			//Full Scale O2 concentration:
			try {
			   	FSO2=Double.valueOf( O2FullScaleField.getText() ).doubleValue();
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The O2 full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (FSO2 < 0) {
				JOptionPane.showMessageDialog(me,"The O2 full scale minimum value is 0",
																appName, JOptionPane.WARNING_MESSAGE);
				O2FullScaleField.requestFocus();
				return false;
			}
			if (FSO2 > 100) {
				JOptionPane.showMessageDialog(me,"The O2 full scale maximum value is 100",
																appName, JOptionPane.WARNING_MESSAGE);
				O2FullScaleField.requestFocus();
				return false;
			}
			if (BSO2 == FSO2) {
				JOptionPane.showMessageDialog(me,"The O2 bottom scale must be different than the O2 full scale",
																appName, JOptionPane.WARNING_MESSAGE);
				O2BottomScaleField.requestFocus();
				return false;
				}
		
		
			//bottom VOC concentration:
			try {
				if (( mgUnitChoice.getSelectedIndex() == 0 )) {
					MBSVOC=Double.valueOf(  VOCBottomScaleField.getText() ).doubleValue();
				}
				else {
					BSVOC=Double.valueOf(  VOCBottomScaleField.getText() ).doubleValue();
				}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CHx bottom scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (( mgUnitChoice.getSelectedIndex() == 0 )) {
					if (MBSVOC < 0) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
					if (MBSVOC > 90000) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale maximum value is "+90000,
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
			}
			else {
					if (BSVOC < 0) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale minimum value is 0",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCBottomScaleField.requestFocus();
						return false;
					}
					if (BSVOC > 20.0001) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale maximum value is 20.0001",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCBottomScaleField.requestFocus();
						return false;
					}
			}
			//full scale CHx concentration:
			try {
					if (( mgUnitChoice.getSelectedIndex() == 0)) {
						MFSVOC=Double.valueOf(  VOCFullScaleField.getText() ).doubleValue();
					}
					else {
						FSVOC=Double.valueOf(  VOCFullScaleField.getText() ).doubleValue();
					}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The CHx full scale value is invalid",
														appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (( mgUnitChoice.getSelectedIndex() == 0)) {
					if (MFSVOC < 0) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale minimum value is 0",
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCFullScaleField.requestFocus();
						return false;
					}
					if (MFSVOC > 90000) {
						JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale maximum value is "+90000,
																		appName, JOptionPane.WARNING_MESSAGE);
						VOCFullScaleField.requestFocus();
						return false;
					}
			}
			else {
				if (FSVOC < 0) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale minimum value is 0",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCFullScaleField.requestFocus();
					return false;
				}
				if (FSVOC > 20.0001) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale maximum value is 20.0001",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCFullScaleField.requestFocus();
					return false;
				}
			}
			//check if values are equal:
			if (( mgUnitChoice.getSelectedIndex() == 0)) {
				if (MBSVOC == MFSVOC) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale must be different than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
				}
			}
			else {
				if (BSVOC == FSVOC) {
					JOptionPane.showMessageDialog(me,"The "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" bottom scale must be different than the "+constant.VOCStrings[SUPPARM.VOCIndex].trim()+" full scale",
																	appName, JOptionPane.WARNING_MESSAGE);
					VOCBottomScaleField.requestFocus();
					return false;
					}
			}
		
			try {
					  	if (( mgUnitChoice.getSelectedIndex() == 0)) {
					  		RefPressure=Double.valueOf( RefPressureValueField.getText() ).doubleValue();
					  	}
			} catch (NumberFormatException numEx) {
						JOptionPane.showMessageDialog(me,"The Normalisation Pressure value is invalid",
								appName, JOptionPane.WARNING_MESSAGE);
						return false;
			}
			if (RefPressure < 50.0 ) {
					JOptionPane.showMessageDialog(me,"The Reference Pressure minimum value is 50 kPa",
								appName, JOptionPane.WARNING_MESSAGE);
					RefPressureValueField.requestFocus();
					return false;
			}
			if (RefPressure >  150.0	) {
					JOptionPane.showMessageDialog(me,"The Reference Pressure maximum value is 150 kPa",
												appName, JOptionPane.WARNING_MESSAGE);
					RefPressureValueField.requestFocus();
					return false;
			}
			
			try {
				if (( mgUnitChoice.getSelectedIndex() == 0)) {
					RefTemperature=Double.valueOf( RefTemperatureValueField.getText() ).doubleValue();
				}
			} catch (NumberFormatException numEx) {
				JOptionPane.showMessageDialog(me,"The Normalisation Temperature value is invalid",
												appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (RefTemperature < 0.0) {
				JOptionPane.showMessageDialog(me,"The Reference Temperature minimum value is 0\u00b0C",
																appName, JOptionPane.WARNING_MESSAGE);
				RefTemperatureValueField.requestFocus();
				return false;
			}
			if (RefTemperature > 500.0) {
				JOptionPane.showMessageDialog(me,"The Reference Temperature maximum value is 500\u00b0C",
																			appName, JOptionPane.WARNING_MESSAGE);
				RefTemperatureValueField.requestFocus();
				return false;
			}
			
			
		if( autoStartChoice.getSelectedIndex()==0 ) AutoStart=1;
		else AutoStart=0;
		
		if( Connection1313ComChoice.getSelectedIndex()==0 ) Port1308=1;
		else if( Connection1313ComChoice.getSelectedIndex()==1 ) Port1308=2;
		else if( Connection1313ComChoice.getSelectedIndex()==2 ) Port1308=3;
		else if( Connection1313ComChoice.getSelectedIndex()==3 ) Port1308=4;
		else if( Connection1313ComChoice.getSelectedIndex()==4 ) Port1308=5;
		else if( Connection1313ComChoice.getSelectedIndex()==5 ) Port1308=6;
		else if( Connection1313ComChoice.getSelectedIndex()==6 ) Port1308=7;
		else if( Connection1313ComChoice.getSelectedIndex()==7 ) Port1308=8;
		else if( Connection1313ComChoice.getSelectedIndex()==8 ) Port1308=9;
		
		
		
		System.out.println("Port1308:"+SUPPARM.Port1308+" oldPort1308:"+oldPort1308);
		if( oldPort1308 != SUPPARM.Port1308) {
			System.out.println("closing serial port to 1313,Port1308:"+SUPPARM.Port1308);
			if( Measurement.SERIAL.Port1308Open==1){
				System.out.println("closing serial port to 1313,Port1308:"+SUPPARM.Port1308);
				Measurement.SERIAL.Error_ClosePort1308();
			}
			oldPort1308=SUPPARM.Port1308;
		}
		
		
		if( RemoteChoice.getSelectedIndex()==0 ) RemoteValue=1;
		else RemoteValue=0;
		
		
		if( RemoteComChoice.getSelectedIndex()==0 ) OutPort=1;
		else if( RemoteComChoice.getSelectedIndex()==1 ) OutPort=2;
		else if( RemoteComChoice.getSelectedIndex()==2 ) OutPort=3;
		else if( RemoteComChoice.getSelectedIndex()==3 ) OutPort=4;
		else if( RemoteComChoice.getSelectedIndex()==4 ) OutPort=5;
		else if( RemoteComChoice.getSelectedIndex()==5 ) OutPort=6;
		else if( RemoteComChoice.getSelectedIndex()==6 ) OutPort=7;
		else if( RemoteComChoice.getSelectedIndex()==7 ) OutPort=8;
		else if( RemoteComChoice.getSelectedIndex()==8 ) OutPort=9;
		
		
		if( DataRecordingChoice.getSelectedIndex()==0 ) FileStore=true;
		else FileStore=false;
		
		if( DateStampChoice.getSelectedIndex()==0 ) DateTimeStamp=true;
		else DateTimeStamp=false;
		
		if( SerialNoChoice.getSelectedIndex()==0 ) SerialNoStamp=true;
		else SerialNoStamp=false;
		
		
		if( ExcelDataRecordingChoice.getSelectedIndex()==0 ) {
			ExcelFileStore=true;
			}
		else {
			ExcelFileStore=false;
			}
		
		if( StatusChoice.getSelectedIndex()==0 ) Sampling=1;
		else Sampling=0;
		
		if ( Sampling == 1) {
			minExcelDataLoggingIntervalValue=SUPPARM.ScanArray[0]*SamplingTime/60 +1;
			if( minExcelDataLoggingIntervalValue > 9998) minExcelDataLoggingIntervalValue=9998;
		}
		else {
			minExcelDataLoggingIntervalValue=1;
		}
		try {
			ExcelLoggingInterval=Integer.parseInt(ExcelDataLoggingInterval.getText());
		} catch (NumberFormatException numEx) {
			JOptionPane.showMessageDialog(me,"The excel data logging interval value is invalid",appName, JOptionPane.WARNING_MESSAGE);
			ExcelDataLoggingInterval.requestFocus();
			return false;
		}
	System.out.println("ExcelDataLoggingInterval:"+ExcelLoggingInterval);
	
	System.out.println("minExcelDataLoggingIntervalValue:"+minExcelDataLoggingIntervalValue);
	System.out.println("SamplingTime:"+SamplingTime);
		
		if( mgUnitChoice.getSelectedIndex()==0 ){
			SUPPARM.mgUnit=1;
		}
		else{
			SUPPARM.mgUnit=0;
		}
		System.out.println("validSetup,SUPPARM.mgUnit:"+SUPPARM.mgUnit);
		
		
		if( CO2Choice.getSelectedIndex()==0) SUPPARM.CO2Graph=1;
		else SUPPARM.CO2Graph=0;
		
		if( O2Choice.getSelectedIndex()==0 ) SUPPARM.O2Graph=1;
		else SUPPARM.O2Graph=0;
		
		if( VOCChoice.getSelectedIndex()==0 ) SUPPARM.VOCGraph=1;
		else SUPPARM.VOCGraph=0;
		
		// 0 = COMLI, 1 = OPTOMUX
		if( RemoteInterfaceProtocolChoice.getSelectedIndex()==0 ){
			Splice.Used_Protocol=0;
			System.out.println("Remote Interface Protocolchoice COMLI ");	
		}
		else {
			Splice.Used_Protocol=1;
			System.out.println("Remote Interface Protocolchoice OPTOMUX ");
		}
		
		try {
			COMLI_SlaveAddress=Integer.parseInt( COMLISlaveAddress.getText());
		} catch (NumberFormatException numEx) {
			JOptionPane.showMessageDialog(me,"The COMLI Slave Address value is invalid",
													appName, JOptionPane.WARNING_MESSAGE);
			COMLISlaveAddress.requestFocus();
			return false;
		}
		
		if ( 
				RemoteInterfaceProtocolChoice.getSelectedIndex()==0 &&
			 	((( COMLI_SlaveAddress < 1)  | ( COMLI_SlaveAddress > 255))  )
			) {
			JOptionPane.showMessageDialog(me,"The COMLI Slave Address must be between 1 and 255",
															appName, JOptionPane.WARNING_MESSAGE);
			COMLISlaveAddress.requestFocus();
			return false;
		}
		
		
		
		Splice.COMLI_SlaveAddress=COMLI_SlaveAddress;
		System.out.println("*****ValidSetup*****,Splice.COMLI_SlaveAddress:"+Splice.COMLI_SlaveAddress);	
		
		
		SUPPARM.SetupTime = SetupTime;
		SUPPARM.SamplingTime = SamplingTime;
		SUPPARM.AutoStart = AutoStart;
		SUPPARM.Port1308 = Port1308;
		SUPPARM.DataOutput = RemoteValue;
		SUPPARM.OutPort = OutPort;
		SUPPARM.FileStore = FileStore;
		SUPPARM.DateTimeStamp = DateTimeStamp;
		SUPPARM.SerialNoStamp=SerialNoStamp;
		SUPPARM.ExcelFileStore = ExcelFileStore;
		SUPPARM.ExcelDataLoggingInterval = ExcelLoggingInterval;
		
		if( DataRecordingChoice.getSelectedIndex()==0 ){
			recordingLabelVal.setText( "On" );
		}
		else{
			recordingLabelVal.setText( "Off" );
			}
		
		SUPPARM.Sampling = Sampling;
		if ( SUPPARM.Sampling == 1 ) {
			sampleChannelLabel.setText( "Active Channel:" );
		}
		else {
			sampleChannelLabel.setText( "Sampling:" );
		}
		
		SUPPARM.AverTime = AverTime;
		SUPPARM.BSCO2 = BSCO2;
		SUPPARM.FSCO2= FSCO2;
		System.out.println("validSetup():SUPPARM.FSCO2:"+SUPPARM.FSCO2+" FSO2:"+FSCO2);
		
		SUPPARM.BSO2 = BSO2;
		System.out.println("validSetup():SUPPARM.BSO2:"+SUPPARM.BSO2+" BSO2:"+BSO2);
		
		SUPPARM.FSO2= FSO2;
		System.out.println("validSetup():SUPPARM.FSO2:"+SUPPARM.FSO2+" FSO2:"+FSO2);
		
		
		if (( mgUnitChoice.getSelectedIndex() == 0) ) {
			SUPPARM.MBSVOC = MBSVOC;
			SUPPARM.MFSVOC = MFSVOC;
			SUPPARM.RefPress = RefPressure;
			SUPPARM.RefTemp = RefTemperature;
		}
		else {
			SUPPARM.BSVOC = BSVOC;
			SUPPARM.FSVOC = FSVOC;
		}
		
		SUPPARM.DataFileName = FilenameField.getText();
		
		System.out.println("Error_WriteSetup:002");
		// a failed write does not make the setup invalid
		if( SUPPARM.Error_WriteSetup() ){
		}
		return true;
   }
   

}
