import javax.swing.JOptionPane;

class SETUP3  implements Runnable {
 
	static int CO2LA, CO2HA, O2LA, O2HA, VOCLA, VOCHA, AlarmsStatus,  LowCO2, HighCO2, LowO2, HighO2, LowVOC, HighVOC;
	
    static String Stri;
    static int XInt, Status, OmgUnit;
    
    public static double CO2low, CO2high, O2low, O2high, VOClow, VOChigh, mVOClow, mVOChigh, VOCFullScale;

    static AlarmRelaySetup1313 AlarmRelaySetup1313Obj;

    public static void performAlarmsRelaySetup() {
        if (!ARS_validSetup())
            return;

        bz6009.me.remove(AlarmRelaySetup1313Obj);
        bz6009.me.repaint();

        bz6009.me.getContentPane().add(bz6009.statusPanel);
        bz6009.me.show();
        bz6009.me.repaint();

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
        CO2HA = (int) Math.round(CO2high * 2457.6);
        O2LA = (int) Math.round(O2low * 245.76);
        O2HA = (int) Math.round(O2high * 245.76);

        VOCLA = (int) Math.round(VOClow * 24576.0 / VOCFullScale);
        VOCHA = (int) Math.round(VOChigh * 24576.0 / VOCFullScale);

        // unimplemented Bits are defaulted to 0
        AlarmsStatus = 0;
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

}
