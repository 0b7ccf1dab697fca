import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame 
implements ActionListener, ItemListener, KeyListener, DocumentListener{

  static JComboBox PressNoChoice;
  static JPanel calibPane;
  static JPanel logoPane;
  static JLabel lastCalibTextLabel;
  static JLabel calibFooter;
  static JTextField multNumberTextField;
  static JComboBox CHxGasComboBox;
  static JCheckBox GasO2CheckBox;
  static JCheckBox GasCO2CheckBox;
  static JCheckBox GasCHxCheckBox;
  static JTextField calValTextFieldO2;
  static JTextField calValTextFieldCO2;
  static JTextField calValTextFieldCHx;
  static JLabel measValLabelO2;
  static JLabel measValLabelCO2;
  static JLabel measValLabelCHx;
  static JLabel calibStatusLabelO2;
  static JLabel calibStatusLabelCO2;
  static JLabel calibStatusLabelCHx;
  static JButton calibTypeZeroButton;
  static JButton calibTypeGainButton;
  static JPanel multTextPanel;
  static JPanel multTextPanelB;
  static JLabel multTextLabel;
  static JLabel calibStatusTextLabel;
  static JPanel multNumberPanel;
  static JPanel multNumberPanelB;
  static JPanel intCalibPane;
  static int multSensorCount;
  static boolean SF6only=false;
  static int lastCalChannel;

  private void buildConstraints(GridBagConstraints constraints, int x, int y, int w, int h, int weightx, int weighty) {
    constraints.gridx=x;
    constraints.gridy=y;
    constraints.gridwidth=w;
    constraints.gridheight=h;
    constraints.weightx=weightx;
    constraints.weighty=weighty;
  }

  public void buildLogoWindow() {
    logoPane=new JPanel();
    logoPane.setLayout(new BorderLayout());
    JLabel logoImage=new JLabel(new ImageIcon("fermsys.jpg"));
    logoPane.add(logoImage);
  }	  

  public void buildCalibrationWindow() {
    Border thinblueLineBorder=BorderFactory.createLineBorder(Color.gray);
    Border noBorder=BorderFactory.createEmptyBorder();
    Border blackLineBorder=BorderFactory.createLineBorder(Color.black);
    calibPane=new JPanel();
    calibPane.setBorder(noBorder);
    calibPane.setLayout(new BorderLayout());
    GridBagLayout calibGridBag=new GridBagLayout();
    GridBagConstraints calibGridConstraints=new GridBagConstraints();
    JPanel topCalibPanel=new JPanel();
    topCalibPanel.setLayout(calibGridBag);
    calibPane.add(topCalibPanel,BorderLayout.CENTER);

		  //headings
    JPanel calibHeadingPanel=new JPanel();
    calibHeadingPanel.setBackground(Color.blue);
    calibHeadingPanel.setForeground(Color.white);
    JLabel topLabel=new JLabel("1313 Gas Calibration");
    topLabel.setForeground(Color.white);
    calibHeadingPanel.add(topLabel);
    calibPane.add(calibHeadingPanel,BorderLayout.NORTH);
    JPanel calibFooterPanel=new JPanel();
    calibFooterPanel.setBackground(Color.blue);
    calibFooterPanel.setForeground(Color.white);
    calibFooter=new JLabel();
    calibFooter.setForeground(Color.white);
    calibFooterPanel.add(calibFooter);
    calibPane.add(calibFooterPanel,BorderLayout.SOUTH);

				//First row
    buildConstraints(calibGridConstraints,0,0,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstB2Panel=new JPanel();
    FirstB2Panel.setBorder(blackLineBorder);
    JPanel FirstB3Panel=new JPanel();
    FirstB3Panel.setBorder(noBorder);
    FirstB2Panel.add(FirstB3Panel);
    FirstB3Panel.add(new JLabel("Last Calibration"),"Left");
    calibGridBag.setConstraints(FirstB2Panel,calibGridConstraints);
    topCalibPanel.add(FirstB2Panel);
		//Last calibration date and time
    buildConstraints(calibGridConstraints,1,0,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstB2bPanel=new JPanel();
    FirstB2bPanel.setBorder(blackLineBorder);
    JPanel FirstB3bPanel=new JPanel();
    FirstB3bPanel.setBorder(noBorder);
    FirstB2bPanel.add(FirstB3bPanel);
    lastCalibTextLabel=new JLabel();
    FirstB3bPanel.add(lastCalibTextLabel,BorderLayout.CENTER);
    calibGridBag.setConstraints(FirstB2bPanel,calibGridConstraints);
    topCalibPanel.add(FirstB2bPanel);
				//Spacer
    buildConstraints(calibGridConstraints,0,1,1,1,20,425);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FirstSpacer=new JPanel();
    calibGridBag.setConstraints(FirstSpacer,calibGridConstraints);
    topCalibPanel.add(FirstSpacer);

				//Second row
				//Sensor
    buildConstraints(calibGridConstraints,0,2,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    multTextPanel=new JPanel();
    multTextPanel.setBorder(blackLineBorder);
    multTextPanelB=new JPanel();
    multTextPanelB.setBorder(noBorder);
    multTextPanel.add(multTextPanelB);
    multTextLabel=new JLabel("1309 Channel");
    multTextPanelB.add(multTextLabel,"Left");
    calibGridBag.setConstraints(multTextPanel,calibGridConstraints);
    topCalibPanel.add(multTextPanel);
    if(SUPPARM.Sampling==0 | SUPPARM.Sampling==1 & multSensorCount==0){
      multTextPanel.setVisible(false);
      multTextPanelB.setVisible(false);
      multTextLabel.setVisible(false);
    }
				//Sensor number
    buildConstraints(calibGridConstraints,1,2,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    multNumberPanel=new JPanel();
    multNumberPanel.setBorder(blackLineBorder);
    multNumberPanelB=new JPanel();
    multNumberPanelB.setBorder(noBorder);
    multNumberPanel.add(multNumberPanelB);
    multNumberTextField=new JTextField("1",6);
    multNumberTextField.setHorizontalAlignment(JTextField.RIGHT);
    multNumberTextField.setText(""+SUPPARM.CalChannel);
    lastCalChannel=SUPPARM.CalChannel;
    multNumberTextField.addActionListener(this);
    multNumberTextField.addFocusListener(new Bz6009Closure(this));
    multNumberTextField.addMouseListener(new Bz6009Closure2(this));
    multNumberTextField.addMouseMotionListener(new Bz6009Closure3(this));
    multNumberPanelB.add(multNumberTextField,BorderLayout.CENTER);
    calibGridBag.setConstraints(multNumberPanel,calibGridConstraints);
    topCalibPanel.add(multNumberPanel);
    System.out.println("bz6009.PressNoChoice.getItemCount():"+PressNoChoice.getItemCount());
    System.out.println("***TODO**,SUPPARM.Sampling:"+SUPPARM.Sampling+" multSensorCount:"+multSensorCount);
    if(SUPPARM.Sampling==0 | SUPPARM.Sampling==1 & multSensorCount==0){
      multNumberPanel.setVisible(false);
      multNumberPanelB.setVisible(false);
      multNumberTextField.setVisible(false);
    }

				//Third row
				//Spacer
    buildConstraints(calibGridConstraints,0,3,1,1,20,425);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel ThirdSpacer=new JPanel();
    calibGridBag.setConstraints(ThirdSpacer,calibGridConstraints);
    topCalibPanel.add(ThirdSpacer);

				//Fourth row
				//CHx text
    buildConstraints(calibGridConstraints,0,4,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FourthB2Panel=new JPanel();
    FourthB2Panel.setBorder(blackLineBorder);
    JPanel FourthB3Panel=new JPanel();
    FourthB3Panel.setBorder(noBorder);
    FourthB2Panel.add(FourthB3Panel);
    JLabel CHxLabel;
    if(SF6only==false){
      CHxLabel=new JLabel("CHx");
    }else{
      CHxLabel=new JLabel("SF6");
    }
    FourthB3Panel.add(CHxLabel,"Left");
    calibGridBag.setConstraints(FourthB2Panel,calibGridConstraints);
    topCalibPanel.add(FourthB2Panel);
				//CHx Choice
    buildConstraints(calibGridConstraints,1,4,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FourthB2bPanel=new JPanel();
    FourthB2bPanel.setBorder(blackLineBorder);
    JPanel FourthB3bPanel=new JPanel();
    FourthB3bPanel.setBorder(noBorder);
    FourthB2bPanel.add(FourthB3bPanel);
    CHxGasComboBox=new JComboBox();
    CHxGasComboBox.setToolTipText("Select the CHx gas to be calibrated");
    if(SF6only==false){
      // entry 21 is not offered, so later entries shift down by one
      for(int nIndex=1;nIndex<=constant.NoOfVOCs;nIndex++)
	if(nIndex!=21)
	  CHxGasComboBox.addItem(constant.VOCStrings[nIndex]);
      if(SUPPARM.VOCIndex<21)
	CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-1);
      else
	CHxGasComboBox.setSelectedIndex(SUPPARM.VOCIndex-2);
    }else{
      CHxGasComboBox.setVisible(false);
    }
    System.out.println("CHxGasComboBox.setSelectedIndex("+(SUPPARM.VOCIndex-1)+")");
    CHxGasComboBox.addItemListener(this);
    FourthB3bPanel.add(CHxGasComboBox,BorderLayout.CENTER);
    calibGridBag.setConstraints(FourthB2bPanel,calibGridConstraints);
    topCalibPanel.add(FourthB2bPanel);

				//Fifth row
				//Spacer
    buildConstraints(calibGridConstraints,0,5,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel FifthSpacer=new JPanel();
    calibGridBag.setConstraints(FifthSpacer,calibGridConstraints);
    topCalibPanel.add(FifthSpacer);

				//Sixth row
				//Gases text
    buildConstraints(calibGridConstraints,0,6,1,1,20,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2Panel=new JPanel();
    SixthB2Panel.setBorder(blackLineBorder);
    JPanel SixthB3Panel=new JPanel();
    SixthB3Panel.setBorder(noBorder);
    SixthB2Panel.add(SixthB3Panel);
    SixthB3Panel.add(new JLabel("Selected Gas(ses)"),"Left");
    calibGridBag.setConstraints(SixthB2Panel,calibGridConstraints);
    topCalibPanel.add(SixthB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,6,1,1,31,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2bPanel=new JPanel();
    SixthB2bPanel.setBorder(blackLineBorder);
    JPanel SixthB3bPanel=new JPanel();
    SixthB3bPanel.setBorder(noBorder);
    SixthB2bPanel.add(SixthB3bPanel);
    SixthB3bPanel.add(new JLabel("Calibration concentration"),BorderLayout.CENTER);
    calibGridBag.setConstraints(SixthB2bPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2bPanel);

				//Measured
    buildConstraints(calibGridConstraints,2,6,1,1,22,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2cPanel=new JPanel();
    SixthB2cPanel.setBorder(blackLineBorder);
    JPanel SixthB3cPanel=new JPanel();
    SixthB3cPanel.setBorder(noBorder);
    SixthB2cPanel.add(SixthB3cPanel);
    SixthB3cPanel.add(new JLabel("Measured"),BorderLayout.CENTER);
    calibGridBag.setConstraints(SixthB2cPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,6,1,1,56,650);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SixthB2dPanel=new JPanel();
    SixthB2dPanel.setBorder(blackLineBorder);
    JPanel SixthB3dPanel=new JPanel();
    SixthB3dPanel.setBorder(noBorder);
    SixthB2dPanel.add(SixthB3dPanel);
    calibStatusTextLabel=new JLabel("Calibration status");
    SixthB3dPanel.add(calibStatusTextLabel,"Left");
    calibGridBag.setConstraints(SixthB2dPanel,calibGridConstraints);
    topCalibPanel.add(SixthB2dPanel);

				//Seventh row
    buildConstraints(calibGridConstraints,0,7,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhLeftB2Panel=new JPanel();
    SeventhLeftB2Panel.setBorder(blackLineBorder);
    JPanel SeventhLeftB3Panel=new JPanel();
    SeventhLeftB3Panel.setBorder(noBorder);
    SeventhLeftB2Panel.add(SeventhLeftB3Panel);
    JLabel OLabel;
    OLabel=new JLabel("O2");
    JPanel OPanel=new JPanel();
    OPanel.setLayout(new GridLayout(1,2));
    GasO2CheckBox=new JCheckBox("",true);
    OPanel.add(OLabel);
    OPanel.add(GasO2CheckBox);
    SeventhLeftB3Panel.add(OPanel);
    calibGridBag.setConstraints(SeventhLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(SeventhLeftB2Panel);

				//Calibrated with
    buildConstraints(calibGridConstraints,1,7,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2Panel=new JPanel();
    SeventhB2Panel.setBorder(blackLineBorder);
    JPanel SeventhB3Panel=new JPanel();
    SeventhB3Panel.setLayout(new GridLayout(1,2));
    SeventhB3Panel.setBorder(noBorder);
    calValTextFieldO2=new JTextField(""+SUPPARM.CalValO2,10);
    calValTextFieldO2.addActionListener(this);
    calValTextFieldO2.setHorizontalAlignment(JTextField.RIGHT);
    JLabel OCurrentLabel=new JLabel(" %");
    SeventhB3Panel.add(calValTextFieldO2);
    SeventhB3Panel.add(OCurrentLabel);
    SeventhB2Panel.add(SeventhB3Panel);
    calibGridBag.setConstraints(SeventhB2Panel,calibGridConstraints);
    topCalibPanel.add(SeventhB2Panel);

				//Measured
    buildConstraints(calibGridConstraints,2,7,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2cPanel=new JPanel();
    SeventhB2cPanel.setBorder(blackLineBorder);
    JPanel SeventhB3cPanel=new JPanel();
    SeventhB3cPanel.setLayout(new GridLayout(1,2));
    SeventhB3cPanel.setBorder(noBorder);
    measValLabelO2=new JLabel(""+SUPPARM.CalValO2);
    JLabel AmbOValLabelO2=new JLabel(" %");
    SeventhB3cPanel.add(measValLabelO2);
    SeventhB3cPanel.add(AmbOValLabelO2);
    SeventhB2cPanel.add(SeventhB3cPanel);
    calibGridBag.setConstraints(SeventhB2cPanel,calibGridConstraints);
    topCalibPanel.add(SeventhB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,7,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel SeventhB2dPanel=new JPanel();
    SeventhB2dPanel.setBorder(blackLineBorder);
    JPanel SeventhB3dPanel=new JPanel();
    SeventhB3dPanel.setBorder(noBorder);
    calibStatusLabelO2=new JLabel("");
    SeventhB3dPanel.add(calibStatusLabelO2);
    SeventhB2dPanel.add(SeventhB3dPanel);
    calibGridBag.setConstraints(SeventhB2dPanel,calibGridConstraints);
    topCalibPanel.add(SeventhB2dPanel);

				//Eighth row
    buildConstraints(calibGridConstraints,0,8,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightLeftB2Panel=new JPanel();
    EightLeftB2Panel.setBorder(blackLineBorder);
    JPanel EightLeftB3Panel=new JPanel();
    EightLeftB3Panel.setBorder(noBorder);
    EightLeftB2Panel.add(EightLeftB3Panel);
    JLabel CO2Label;
    CO2Label=new JLabel("CO2");
    JPanel CO2Panel=new JPanel();
    CO2Panel.setLayout(new GridLayout(1,2));
    GasCO2CheckBox=new JCheckBox("",true);
    CO2Panel.add(CO2Label);
    CO2Panel.add(GasCO2CheckBox);
    EightLeftB3Panel.add(CO2Panel);
    calibGridBag.setConstraints(EightLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(EightLeftB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,8,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2Panel=new JPanel();
    EightB2Panel.setBorder(blackLineBorder);
    JPanel EightB3Panel=new JPanel();
    EightB3Panel.setLayout(new GridLayout(1,2));
    EightB3Panel.setBorder(noBorder);
    calValTextFieldCO2=new JTextField(""+SUPPARM.CalValCO2,10);
    calValTextFieldCO2.addActionListener(this);
    calValTextFieldCO2.setHorizontalAlignment(JTextField.RIGHT);
    JLabel CO2CurrentLabel=new JLabel(" %");
    EightB3Panel.add(calValTextFieldCO2);
    EightB3Panel.add(CO2CurrentLabel);
    EightB2Panel.add(EightB3Panel);
    calibGridBag.setConstraints(EightB2Panel,calibGridConstraints);
    topCalibPanel.add(EightB2Panel);
				//Measured
    buildConstraints(calibGridConstraints,2,8,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2cPanel=new JPanel();
    EightB2cPanel.setBorder(blackLineBorder);
    JPanel EightB3cPanel=new JPanel();
    EightB3cPanel.setLayout(new GridLayout(1,2));
    EightB3cPanel.setBorder(noBorder);
    measValLabelCO2=new JLabel(""+SUPPARM.CalValCO2);
    JLabel AmbOValLabelCO2=new JLabel(" %");
    EightB3cPanel.add(measValLabelCO2);
    EightB3cPanel.add(AmbOValLabelCO2);
    EightB2cPanel.add(EightB3cPanel);
    calibGridBag.setConstraints(EightB2cPanel,calibGridConstraints);
    topCalibPanel.add(EightB2cPanel);

				//Calibrated
    buildConstraints(calibGridConstraints,3,8,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel EightB2dPanel=new JPanel();
    EightB2dPanel.setBorder(blackLineBorder);
    JPanel EightB3dPanel=new JPanel();
    EightB3dPanel.setBorder(noBorder);
    calibStatusLabelCO2=new JLabel("");
    EightB3dPanel.add(calibStatusLabelCO2);
    EightB2dPanel.add(EightB3dPanel);
    calibGridBag.setConstraints(EightB2dPanel,calibGridConstraints);
    topCalibPanel.add(EightB2dPanel);

				//Ninth row
    buildConstraints(calibGridConstraints,0,9,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthLeftB2Panel=new JPanel();
    NinthLeftB2Panel.setBorder(blackLineBorder);
    JPanel NinthLeftB3Panel=new JPanel();
    NinthLeftB3Panel.setBorder(noBorder);
    NinthLeftB2Panel.add(NinthLeftB3Panel,"Left");
    JLabel CHxLabel2;
    if(SF6only){
      CHxLabel2=new JLabel("SF6");
    }else{
      CHxLabel2=new JLabel("CHx");
    }
    JPanel CHxPanel=new JPanel();
    CHxPanel.setLayout(new GridLayout(1,2));
    GasCHxCheckBox=new JCheckBox("",true);
    CHxPanel.add(CHxLabel2);
    CHxPanel.add(GasCHxCheckBox);
    NinthLeftB3Panel.add(CHxPanel);
    calibGridBag.setConstraints(NinthLeftB2Panel,calibGridConstraints);
    topCalibPanel.add(NinthLeftB2Panel);
				//Calibrated with
    buildConstraints(calibGridConstraints,1,9,1,1,31,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2Panel=new JPanel();
    NinthB2Panel.setBorder(blackLineBorder);
    JPanel NinthB3Panel=new JPanel();
    NinthB3Panel.setLayout(new GridLayout(1,2));
    NinthB3Panel.setBorder(noBorder);
    calValTextFieldCHx=new JTextField(""+SUPPARM.CalValVOC,10);
    calValTextFieldCHx.addActionListener(this);
    calValTextFieldCHx.setHorizontalAlignment(JTextField.RIGHT);
    JLabel CHxCurrentLabel=new JLabel(" %");
    NinthB3Panel.add(calValTextFieldCHx);
    NinthB3Panel.add(CHxCurrentLabel);
    NinthB2Panel.add(NinthB3Panel);
    calibGridBag.setConstraints(NinthB2Panel,calibGridConstraints);
    topCalibPanel.add(NinthB2Panel);
				//Measured
    buildConstraints(calibGridConstraints,2,9,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2cPanel=new JPanel();
    NinthB2cPanel.setBorder(blackLineBorder);
    JPanel NinthB3cPanel=new JPanel();
    NinthB3cPanel.setLayout(new GridLayout(1,2));
    NinthB3cPanel.setBorder(noBorder);
    measValLabelCHx=new JLabel(""+SUPPARM.CalValVOC);
    JLabel AmbOValLabelCHx=new JLabel(" %");
    NinthB3cPanel.add(measValLabelCHx);
    NinthB3cPanel.add(AmbOValLabelCHx);
    NinthB2cPanel.add(NinthB3cPanel);
    calibGridBag.setConstraints(NinthB2cPanel,calibGridConstraints);
    topCalibPanel.add(NinthB2cPanel);
				//Calibrated
    buildConstraints(calibGridConstraints,3,9,1,1,22,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel NinthB2dPanel=new JPanel();
    NinthB2dPanel.setBorder(blackLineBorder);
    JPanel NinthB3dPanel=new JPanel();
    NinthB3dPanel.setBorder(noBorder);
    calibStatusLabelCHx=new JLabel("");
    NinthB3dPanel.add(calibStatusLabelCHx);
    NinthB2dPanel.add(NinthB3dPanel);
    calibGridBag.setConstraints(NinthB2dPanel,calibGridConstraints);
    topCalibPanel.add(NinthB2dPanel);

				//Tenth row
    buildConstraints(calibGridConstraints,0,10,1,1,20,300);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel TenthLeftSpacer=new JPanel();
    calibGridBag.setConstraints(TenthLeftSpacer,calibGridConstraints);
    topCalibPanel.add(TenthLeftSpacer);

				//calibrate 0 button
    buildConstraints(calibGridConstraints,0,11,1,1,20,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Zero1Panel=new JPanel();
    Zero1Panel.setBorder(blackLineBorder);
    JPanel Zero1BPanel=new JPanel();
    Zero1BPanel.setBorder(noBorder);
    Zero1Panel.add(Zero1BPanel);
    JLabel Zero1Label;
    if(SF6only){
      Zero1Label=new JLabel("SF6 Zero Calibration");
    }else{
      Zero1Label=new JLabel("CHx Zero Calibration");
    }
    Zero1BPanel.add(Zero1Label,"Left");
    calibGridBag.setConstraints(Zero1Panel,calibGridConstraints);
    topCalibPanel.add(Zero1Panel);

    buildConstraints(calibGridConstraints,1,11,1,1,31,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Zero2Panel=new JPanel();
    Zero2Panel.setBorder(blackLineBorder);
    JPanel Zero2BPanel=new JPanel();
    Zero2BPanel.setBorder(noBorder);
    Zero2Panel.add(Zero2BPanel);
    calibTypeZeroButton=new JButton("Start");
    calibTypeZeroButton.addActionListener(this);
    Zero2BPanel.add(calibTypeZeroButton,BorderLayout.CENTER);
    calibGridBag.setConstraints(Zero2Panel,calibGridConstraints);
    topCalibPanel.add(Zero2Panel);

				//calibrate 1 button
    buildConstraints(calibGridConstraints,0,12,1,1,20,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Gain1Panel=new JPanel();
    Gain1Panel.setBorder(blackLineBorder);
    JPanel Gain1BPanel=new JPanel();
    Gain1BPanel.setBorder(noBorder);
    Gain1Panel.add(Gain1BPanel);
    Gain1BPanel.add(new JLabel("Gain Calibration"),"Left");
    calibGridBag.setConstraints(Gain1Panel,calibGridConstraints);
    topCalibPanel.add(Gain1Panel);

    buildConstraints(calibGridConstraints,1,12,1,1,31,500);
    calibGridConstraints.fill=GridBagConstraints.BOTH;
    JPanel Gain2Panel=new JPanel();
    Gain2Panel.setBorder(blackLineBorder);
    JPanel Gain2BPanel=new JPanel();
    Gain2BPanel.setBorder(noBorder);
    Gain2Panel.add(Gain2BPanel);
    calibTypeGainButton=new JButton("Start");
    Gain2BPanel.add(calibTypeGainButton,BorderLayout.CENTER);
    calibTypeGainButton.addActionListener(this);
    calibGridBag.setConstraints(Gain2Panel,calibGridConstraints);
    topCalibPanel.add(Gain2Panel);
  }

  public void buildIntCalibrationWindow() {
    intCalibPane=new IntCalibFrame();
  }

  public static void buildSetupMenuB(){
		
  }
	
}
