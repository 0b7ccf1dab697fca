import javax.swing.JOptionPane;

class SETUP3 implements Runnable
{
	static int AnaAverTime;
	static int CO2W0, CO2W10, O2W0, O2W10, VOCW0, VOCW10, IWlow, IWhigh;
	static int XWord, OmgUnit;
	static public double Ilow, Ihigh, CO2low, CO2high, O2low, O2high, VOClow, VOChigh;
	static public double CO20mA, CO224mA, O20mA, O224mA, VOC0mA, VOC24mA, mVOClow, mVOChigh;
	static public double VOCFullScale;
	static AnalogueOutputSetup1313	AnalogueOutputSetup1313Obj;

	// Reads the analogue output settings from the dialog, sends them to the 1313 unit,
	// reads them back and checks them.
	public static void performAnalogueOutputSetup()
	{
		if(!validSetup()) return;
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
		if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==0)
		  OmgUnit = 0;
		else
		  OmgUnit = 1;
		try
		{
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
		SUPPARM.RefPress = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Pressure.getText()).doubleValue();
		SUPPARM.RefTemp  = Double.valueOf(AnalogueOutputSetup1313Obj.AOS_Temperature.getText()).doubleValue();
		if(AnalogueOutputSetup1313Obj.AOS_unitSelect.getSelectedIndex()==1)
		  SUPPARM.ANmgunit = 1;
		else
		  SUPPARM.ANmgunit = 0;
		if((CO20mA * 2457.6) < -32768.0)
	  	  CO2W0 = -32768;
		else
		  CO2W0 = (int)Math.round(CO20mA * 2457.6);
		if((CO224mA * 2457.6) > 32767.0)
		  CO2W10 = 32767;
		else
		  CO2W10 = (int)Math.round(CO224mA * 2457.6);
		if((O20mA * 245.76) < -32768.0)
	  	  O2W0 = -32768;
		else
		  O2W0 = (int)Math.round(O20mA * 245.76);
		if((O224mA * 245.76) > 32767.0)
		  O2W10 = 32767;
		else
		  O2W10 = (int)Math.round(O224mA * 245.76);
		if((VOC0mA * 24576.0/VOCFullScale) < -32768.0)
	  	  VOCW0 = -32768;
		else
		  VOCW0 = (int)Math.round(VOC0mA * 24576.0/VOCFullScale);
		if((VOC24mA * 24576.0/VOCFullScale) > 32767.0)
		  VOCW10 = 32767;
		else
		  VOCW10 = (int)Math.round(VOC24mA * 24576.0/VOCFullScale);
		IWlow = (int)Math.round(Ilow * 65535.0/24.0);
		IWhigh = (int)Math.round(Ihigh * 65535.0/24.0);

		if(!Measurement.SERIAL.write("A_O_S "+CO2W0+","+CO2W10+","+O2W0+","+O2W10+",0,1,"+VOCW0+","+VOCW10+";"))
		  return;
		System.out.println("A_O_S,VOCW0:"+VOCW0+" VOCW10:"+VOCW10);
		if(!Measurement.SERIAL.write("A_O_A "+AnaAverTime+";"))
		  return;
		if(!Measurement.SERIAL.write("A_O_R "+IWlow+","+IWhigh+";"))
		  return;
		bz6009.statusTextArea.append("Reading Set-up Data from 1313 ...");
		if(!Measurement.SERIAL.write("A_O_A?;"))
		  return;
		// poll for the reply, up to 200 tries 10 ms apart
		int waiter=200;
		int[] returnedData;
		boolean notOnce = true;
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
			String trimmed=text.substring(0,text.length()-trimlen);
			parsedInteger = Integer.parseInt(trimmed);
	    }
	    catch(NumberFormatException e)
	    {
			notCorrect=true;
	    }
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
		reply += ',';
		System.out.println("A_O_S?,Stri:"+reply);
		try
		{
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
		bz6009.statusTextArea.append("1313 Analogue Output Set-up verified OK !");
		bz6009.me.remove(bz6009.statusPanel);
		bz6009.me.repaint();
		bz6009.me.getContentPane().add(AnalogueOutputSetup1313Obj);
		bz6009.me.show();
		bz6009.me.repaint();
		JOptionPane.showMessageDialog(bz6009.me, "Analogue Output Set-up has been Performed" , bz6009.appName, JOptionPane.WARNING_MESSAGE);
	}
}
