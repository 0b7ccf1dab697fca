/**
 * Shows the latest gas readings in the main window. DisplayGases reads raw integers for the shown
 * channel from DBUF and scales them to O2, CO2 and VOC values. WriteGasValues formats each value
 * in a seven-character field, or shows dashes for a negative value, then sets the value and unit
 * labels and repaints.
 */
class present {

  static double VOCValScale;

  static void WriteGasValues(double AO2, double ACO2, double AVOC)
  {
    String CHxValStr; 
	String CHxUnitStr = "";
    String CO2ValStr;
    String O2ValStr;


    if (SUPPARM.mgUnit == 1) {
        // In mg mode the scale is RefPress/101.325 × 296.16/(273.16+RefTemp) ×
        // VOCData[VOCIndex][2]; at 101.325 and 23 the first two factors are exactly 1.
        VOCValScale = (SUPPARM.RefPress/101.325) * (296.16 / (273.16 + SUPPARM.RefTemp)) * constant.VOCData[SUPPARM.VOCIndex][2];
    } else {
      VOCValScale = 1;
    }
    if (AVOC < 0) {
		CHxValStr = "   - -  ";
	}
    else {
      if (SUPPARM.mgUnit == 1) {

        if (AVOC * VOCValScale < 10) {
			 CHxValStr = new PrintfFormat("%7.0f").sprintf(AVOC*VOCValScale);
        }
        else {
			CHxValStr = new PrintfFormat("%7.0f").sprintf(AVOC*VOCValScale);
        }
		// Replaces a locale decimal comma with a dot.
		CHxValStr=CHxValStr.replace(',','.');
      }
      else {
        if ((AVOC * VOCValScale<10)) {
			// In percent mode, values under 10 get four decimals for the listed VOC indices and
			// three for the rest; values of 10 and up get two.
			if 
			((SUPPARM.VOCIndex==2)|(SUPPARM.VOCIndex==3)|(SUPPARM.VOCIndex==4)|(SUPPARM.VOCIndex==5)
			|(SUPPARM.VOCIndex==7)|(SUPPARM.VOCIndex==9)|(SUPPARM.VOCIndex==15)|(SUPPARM.VOCIndex==19)
			|(SUPPARM.VOCIndex==21)|(SUPPARM.VOCIndex==23)) {
				CHxValStr = new PrintfFormat("%7.4f").sprintf(AVOC*VOCValScale);
			}
			else {
				CHxValStr = new PrintfFormat("%7.3f").sprintf(AVOC*VOCValScale);
			}
        } else {
			CHxValStr = new PrintfFormat("%7.2f").sprintf(AVOC*VOCValScale);
        }
		CHxValStr=CHxValStr.replace(',','.');
  
      }
      if (SUPPARM.mgUnit == 1) {
			CHxUnitStr=" mg/m3";
      } else {
			CHxUnitStr=" %";
      }
    }
    if (ACO2 < 0) {
		CO2ValStr = "   - -  ";
    } else {
      if (ACO2 < 10) {
        CO2ValStr = new PrintfFormat("%7.3f").sprintf(ACO2);
      } else {
        CO2ValStr = new PrintfFormat("%7.2f").sprintf(ACO2);
      }
      CO2ValStr=CO2ValStr.replace(',','.');
    }
    if (AO2 < 0) {
    	O2ValStr="   - -  ";
    } else {
      if (AO2 < 10) {
        O2ValStr=new PrintfFormat("%7.3f").sprintf(AO2);
      }
      else {
      	O2ValStr=new PrintfFormat("%7.2f").sprintf(AO2);
      }
      O2ValStr=O2ValStr.replace(',','.');
    }


    bz6009.CHxValText.setText(CHxValStr);
    bz6009.CO2ValText.setText(CO2ValStr);
    bz6009.O2ValText.setText(O2ValStr);
    
    bz6009.CHxUnitValText.setText(CHxUnitStr);
    bz6009.CO2UnitValText.setText(" %");
    bz6009.O2UnitValText.setText(" %");

    bz6009.me.repaint();
  }

  static void DisplayGases()
  {
    int[] AGas = new int[3];     //intermediate value
    int result = 0;
    int AVOC;
    int ACO2;
    int AO2;
    double BO2;
    double BCO2;
    double BVOC;

      // The buffer holds CO2 at index 0, O2 at 1 and VOC at 2.
      result = DBUF.Error_ReadBuf(SUPPARM.ShownChannel, AGas);

	AVOC=AGas[2];
	ACO2=AGas[0];
	AO2=AGas[1];
      
      
    
    // Returns without updating when both averaging time and shown channel are 0, or when the read
    // returns 1.
    if ((SUPPARM.AverTime == 0)&(SUPPARM.ShownChannel == 0)) return;

    if (result == 1) {
      return;
    }
    // A raw 24576 gives O2 100, CO2 10, and VOC equal to VOCData[VOCIndex][1].
    BO2 = (double)AO2 / 245.76;
    BCO2 = (double)ACO2 / 2457.6;
    BVOC = ((double)AVOC / 24576) * constant.VOCData[SUPPARM.VOCIndex][1];
    
    WriteGasValues(BO2, BCO2, BVOC);
    }

}
