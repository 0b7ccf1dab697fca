import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class bz6009 extends JFrame implements ActionListener, ItemListener, KeyListener, DocumentListener {

    static int calibrate_voc_requested;
    static int calibrate_active;
    static boolean setSelected = false;
    static JMenuItem stopcalibration;
    static JComboBox autoStartChoice, Connection1313ComChoice, RemoteChoice, RemoteComChoice;
    static JComboBox DateStampChoice, SerialNoChoice, ExcelDataRecordingChoice;
    static JTextField ExcelDataLoggingInterval;
    static JComboBox RemoteInterfaceProtocolChoice;
    static JLabel COMLISlaveAddressLabel;
    static JTextField COMLISlaveAddress;
    JComboBox StatusChoice;
    static JButton selectFileButton;
    JTextField SamplingPeriodField, FlushingTimeField;
    static JLabel VOCGasChoice, sampleChannelLabel, recordingLabelVal;
    static JComboBox DataRecordingChoice;
    static JComboBox TempNoChoice, PressNoChoice, GasChNoChoice;
    static JLabel CHxValText, CHxText;
    static JPanel calibPane;
    static JTextField multNumberTextField;
    static JComboBox CHxGasComboBox;
    static JCheckBox GasO2CheckBox, GasCO2CheckBox, GasCHxCheckBox;
    static JTextField calValTextFieldO2, calValTextFieldCO2, calValTextFieldCHx;
    static JButton calibTypeZeroButton, calibTypeGainButton;
    static JPanel logoPane;
    static int lastCHxGasSelectedIndex;
    static String lastCalibStri;
    static boolean SF6only;
    static String appName;

    static int oldMgUnit;

    public void insertUpdate(DocumentEvent e) {

        String s = RepeatedSamplingSequenceTextArea.getText().trim();
        System.out.println("RepeatedSamplingSequenceTextArea.length:" + s.length());
        System.out.println("C,RepeatedSamplingSequenceTextArea:" + s);
        System.out.println("insertUpdate");
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
        String s = RepeatedSamplingSequenceTextArea.getText().trim();
        System.out.println("RepeatedSamplingSequenceTextArea.length:" + s.length());
        System.out.println("D,RepeatedSamplingSequenceTextArea:" + s);
        System.out.println("removeUpdate");
    }

    /** Listener, der aufgerufen wird, wenn der Benutzer eine Auswahl aendert. */
    public void itemStateChanged(ItemEvent e) {
        if (setSelected == false) return;
        Object source = e.getSource();
        if (source == autoStartChoice) {
            Object item = e.getItem();
            if (item.toString().equals("ON")) {
            }
            else {
            }
        }
        if (source == Connection1313ComChoice) {
            Object item = e.getItem();
            if (item.toString().equals("COM1")) { }
            else if (item.toString().equals("COM2")) {}
            else if (item.toString().equals("COM3")) {}
            else if (item.toString().equals("COM4")) {}
            else if (item.toString().equals("COM5")) {}
            else if (item.toString().equals("COM6")) {}
            else if (item.toString().equals("COM7")) {}
            else if (item.toString().equals("COM8")) {}
            else if (item.toString().equals("COM9")) {}
        }
        if (source == RemoteChoice) {
            if (e.getItem().toString().equals("ON")) {
                RemoteInterfaceProtocolChoice.setEnabled(true);
                System.out.println("***B:RemoteInterfaceProtocolChoice.setEnabled(true)");
                COMLISlaveAddress.setEnabled(true);
            }
            else {
                RemoteInterfaceProtocolChoice.setEnabled(false);
                System.out.println("***C:RemoteInterfaceProtocolChoice.setEnabled(false)");
                COMLISlaveAddress.setEnabled(false);
            }
        }
        if (source == RemoteInterfaceProtocolChoice) {
            if (e.getItem().toString().equals("COMLI")) {
                System.out.println("Remote Interface Protocolchoice COMLI ");
                COMLISlaveAddressLabel.setVisible(true);
                COMLISlaveAddress.setVisible(true);
            }
            else {  //OPTOMUX
                System.out.println("Remote Interface Protocolchoice OPTOMUX ");
                COMLISlaveAddressLabel.setVisible(false);
                COMLISlaveAddress.setVisible(false);
            }
        }
        if (source == RemoteComChoice) {
            Object item = e.getItem();
            if (item.toString().equals("COM1")) { }
            else if (item.toString().equals("COM2")) {}
            else if (item.toString().equals("COM3")) {}
            else if (item.toString().equals("COM4")) {}
            else if (item.toString().equals("COM5")) {}
            else if (item.toString().equals("COM6")) {}
            else if (item.toString().equals("COM7")) {}
            else if (item.toString().equals("COM8")) {}
            else if (item.toString().equals("COM9")) {}
        }
        if (source == DataRecordingChoice) {
            if (e.getItem().toString().equals("ON")) {
                recordingLabelVal.setText("On");
                ExcelDataRecordingChoice.setEnabled(true);
                selectFileButton.setEnabled(true);
                DateStampChoice.setEnabled(true);
                SerialNoChoice.setEnabled(true);
            }
            else {
                recordingLabelVal.setText("Off");
                selectFileButton.setEnabled(false);
                DateStampChoice.setEnabled(false);
                SerialNoChoice.setEnabled(false);
                ExcelDataRecordingChoice.setEnabled(false);
            }
        }
        if (source == ExcelDataRecordingChoice) {
            if (e.getItem().toString().equals("ON")) {
                ExcelDataLoggingInterval.setEnabled(true);
            }
            else {
                ExcelDataLoggingInterval.setEnabled(false);
            }
        }
        if (source == StatusChoice) {
            if (e.getItem().toString().equals("ON")) {
                SamplingPeriodField.setEnabled(true);
                FlushingTimeField.setEnabled(true);
                RepeatedSamplingSequenceTextArea.setEnabled(true);
            }
            else {
                SamplingPeriodField.setEnabled(false);
                FlushingTimeField.setEnabled(false);
                RepeatedSamplingSequenceTextArea.setEnabled(false);
            }
            if (StatusChoice.getSelectedIndex() == 0) {
                sampleChannelLabel.setText("Active Channel:");
                SamplingPeriodField.setEnabled(true);
                FlushingTimeField.setEnabled(true);
                RepeatedSamplingSequenceTextArea.setEnabled(true);
            } else {
                sampleChannelLabel.setText("Sampling:");
                SamplingPeriodField.setEnabled(false);
                FlushingTimeField.setEnabled(false);
                RepeatedSamplingSequenceTextArea.setEnabled(false);
            }
        }

        if (source == CHxGasComboBox) {
            System.out.println("lastCHxGasSelectedIndex:" + lastCHxGasSelectedIndex + " CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
            CHxGasComboBox.removeActionListener(this);
            if (lastCHxGasSelectedIndex != CHxGasComboBox.getSelectedIndex()) {
                String[] btnString = { "OK", "Cancel" };
                ImageIcon icon = new ImageIcon("ICO00001.gif");
                int response = JOptionPane.showOptionDialog(me,
                                                            "Warning !\nCHx Gas will be changed\nCalibration will be invalid\n\nPress OK to continue or Cancel to escape",
                                                            appName,
                                                            JOptionPane.YES_NO_OPTION,
                                                            JOptionPane.INFORMATION_MESSAGE,
                                                            icon,
                                                            btnString,
                                                            btnString[1]);
                System.out.println("response:" + response);
                int iNewSelectedIndex = CHxGasComboBox.getSelectedIndex();
                // 1 = index of "Cancel" in btnString
                if (response == 1) {
                    System.out.println("lastCHxGasSelectedIndex:" + lastCHxGasSelectedIndex);
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    if (SF6only == false)
                        CHxGasComboBox.setSelectedIndex(lastCHxGasSelectedIndex);
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    CHxGasComboBox.removeActionListener(this);

                    remove(calibPane);
                    repaint();
                    buildCalibrationWindow();
                    // Datum/Uhrzeit der letzten Kalibrierung wieder anzeigen
                    lastCalibTextLabel.setText(lastCalibStri);
                    remove(logoPane);
                    // zeichne das Kalibrierungs-Dialog-Fenster und zeige es
                    getContentPane().add(calibPane);
                    show();
                    if (SF6only == false)
                        CHxGasComboBox.setSelectedIndex(lastCHxGasSelectedIndex);
                    repaint();
                    System.out.println("CHxGasComboBox.getSelectedIndex():" + CHxGasComboBox.getSelectedIndex());
                    CHxGasComboBox.requestFocus();
                } else {
                    repaint();
                    Object item = e.getItem();
                    if (SF6only == true) SUPPARM.VOCIndex=21;
                    else SUPPARM.VOCIndex=CHxGasComboBox.getSelectedIndex()+1;
                    if (SUPPARM.VOCIndex>=21) SUPPARM.VOCIndex++;
                    System.out.println("(*****A0)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                    if ( SUPPARM.Error_WriteSetup() ) {}
                    System.out.println("(*****A1)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                    String s = constant.VOCStrings[SUPPARM.VOCIndex];
                    VOCGasChoice.setText( s.trim() );

                    if (SUPPARM.VOCIndex==2 || SUPPARM.VOCIndex==3 || SUPPARM.VOCIndex==4 ||
                        SUPPARM.VOCIndex==5 || SUPPARM.VOCIndex==7 || SUPPARM.VOCIndex==9 ||
                        SUPPARM.VOCIndex==15|| SUPPARM.VOCIndex==19|| SUPPARM.VOCIndex==21||
                        SUPPARM.VOCIndex==23 ) {
                        CHxText.setText( " " + s.trim() );
                    } else {
                        CHxText.setText( s.trim() );
                    }
                    {
                        System.out.println("(source == calibTypeZeroButton)");
                        if (validateCalibration(0)==1) {
                            calibrate_voc_requested = 1;
                            System.out.println("calibrate_voc_requested = 1");
                            System.out.println("(*****voccalib)SUPPARM.VOCIndex:"+SUPPARM.VOCIndex+" text:"+constant.VOCStrings[SUPPARM.VOCIndex]);
                            calibTypeZeroButton.setEnabled(false);
                            calibTypeGainButton.setEnabled(false);
                            multNumberTextField.setEnabled(false);
                            GasO2CheckBox.setEnabled(false);
                            GasCO2CheckBox.setEnabled(false);
                            GasCHxCheckBox.setEnabled(false);
                            CHxGasComboBox.setEnabled(false);
                            calValTextFieldO2.setEnabled(false);
                            calValTextFieldCO2.setEnabled(false);
                            calValTextFieldCHx.setEnabled(false);
                            stopcalibration.setEnabled(false);
                            System.out.println("H:stopcalibration.setEnabled(false)");
                            do {
                                Measurement.SERIAL.wait(10);
                            } while (calibrate_active==0);
                        }
                    }
                    repaint();
                    lastCHxGasSelectedIndex=iNewSelectedIndex;
                }
            }//endif  neuer Index
            CHxGasComboBox.addActionListener(this);
        }//endif CHxGasComboBox
        if (source == CO2Choice) {
            Object item = e.getItem();
            if (CO2Choice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == O2Choice) {
            Object item = e.getItem();
            if (O2Choice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == VOCChoice) {
            Object item = e.getItem();
            if (VOCChoice.getSelectedIndex() == 0) {}
            else {}
        }
        if (source == mgUnitChoice) {
            Object item = e.getItem();

            System.out.println("SUPPARM.mgUnit:"+SUPPARM.mgUnit+" RefTemperatureUnitField.isVisible():"+RefTemperatureUnitField.isVisible()+" RefTemperatureUnitField.getText():"+RefTemperatureUnitField.getText());

            double Cpercent = 0.0;
            double Cmgm3 = 0.0;
            double R0 = 0.0;
            double T0 = 0.0;
            double Tnorm = 0.0;
            double Pnorm = 0.0;

            if (mgUnitChoice.getSelectedIndex()==0) {//mg/m3
                Cpercent = SUPPARM.BSVOC;
                Cmgm3 = SUPPARM.FSVOC;
                int VocGas = SUPPARM.VOCIndex;
                Pnorm = SUPPARM.RefPress;
                Tnorm = SUPPARM.RefTemp;
                                /*Concentration L [volume %] = Concentration [mg/m3] * R0 * (T0 + Tnorm) / (MW * Pnorm * 1000) / 10000
                                  T0 = 273.15
                                  R0 = 8314,3
                                */
                R0 = 8314.3;
                T0 = 273.15;
                System.out.println("is (oldMgUnit==0)?,oldMgUnit:"+oldMgUnit);
                if (0==oldMgUnit) {
                    System.out.println("Cpercent:"+Cmgm3+" R0:"+R0+" T0:"+T0+" Tnorm:"+Tnorm+" MW:"+constant.VOCMolWeight[VocGas]+" Pnorm:"+Pnorm);
                    Cmgm3 = (constant.VOCMolWeight[VocGas] * Pnorm * 1000/(R0*(T0+Tnorm)))*10000*Cpercent;
                    SUPPARM.MBSVOC=Cmgm3;
                    System.out.println("Cmgm3:"+Cmgm3);
                    Cmgm3 = (constant.VOCMolWeight[VocGas] * Pnorm * 1000/(R0*(T0+Tnorm)))*10000*SUPPARM.FSVOC;
                    SUPPARM.MFSVOC=Cmgm3;
                    System.out.println("Cmgm3:"+Cmgm3);
                }
                String normcpercent = new PrintfFormat("%7.0f").sprintf(SUPPARM.MBSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCBottomScaleField.setText(normcpercent);
                normcpercent = new PrintfFormat("%7.0f").sprintf(SUPPARM.MFSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCFullScaleField.setText(normcpercent);
                RefTemperatureValueField.setText(""+SUPPARM.RefTemp);
                RefTemperatureValueField.setVisible(true);
                RefTemperatureValueField.setToolTipText("Enter Normalisation Temperature in \u00B0C");
                System.out.println("X:RefTemperatureUnitField.setVisible(true)");
                RefTemperatureUnitField.setVisible(true);
                RefTemperatureUnitField.setText(" \u00B0C");
                RefPressureValueField.setText(""+SUPPARM.RefPress);
                System.out.println("C:RefPressureValueField.setVisible(true)");
                RefPressureValueField.setVisible(true);
                RefPressureValueField.setToolTipText("Enter the Normalisation Pressure in kPa");
                System.out.println("F:RefPressureUnitField.setVisible(true)");
                RefPressureUnitField.setVisible(true);
                PressureTextLabel.setText("Pressure");
                TempTextLabel.setText("Temperature");
            } else { //%
                Cpercent = SUPPARM.MBSVOC;
                Cmgm3 = SUPPARM.MFSVOC;
                int VocGas = SUPPARM.VOCIndex;
                Pnorm = SUPPARM.RefPress;
                Tnorm = SUPPARM.RefTemp;
                R0 = 8314.3;
                T0 = 273.15;
                System.out.println("is (oldMgUnit==1)?,oldMgUnit:"+oldMgUnit);
                if (1==oldMgUnit) {
                    System.out.println("Cmgm3:"+Cmgm3+" R0:"+R0+" T0:"+T0+" Tnorm:"+Tnorm+" MW:"+constant.VOCMolWeight[VocGas]+" Pnorm:"+Pnorm);
                    Cpercent = (Cpercent/10000)*(R0*(T0+Tnorm)/(constant.VOCMolWeight[VocGas] * Pnorm * 1000));
                    SUPPARM.BSVOC=Cpercent;
                    System.out.println("Cpercent:"+Cpercent);
                    Cpercent = (Cmgm3/10000)*(R0*(T0+Tnorm)/(constant.VOCMolWeight[VocGas] * Pnorm * 1000));
                    SUPPARM.FSVOC=Cpercent;
                    System.out.println("Cpercent:"+Cpercent);
                }
                String normcpercent = new PrintfFormat("%7.2f").sprintf(SUPPARM.BSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCBottomScaleField.setText(normcpercent);
                normcpercent = new PrintfFormat("%7.2f").sprintf(SUPPARM.FSVOC);
                normcpercent = normcpercent.replace(',','.');
                normcpercent = normcpercent.trim();
                VOCFullScaleField.setText(normcpercent);

                RefTemperatureValueField.setText(" ");
                RefTemperatureValueField.setVisible(false);
                RefTemperatureValueField.setToolTipText("");
                System.out.println("D:RefTemperatureUnitField.setVisible(false)");
                RefTemperatureUnitField.setVisible(false);
                RefPressureValueField.setText(" ");
                System.out.println("D:RefPressureValueField.setVisible(false)");
                RefPressureValueField.setVisible(false);
                RefPressureValueField.setToolTipText("");
                RefPressureUnitField.setVisible(false);
                PressureTextLabel.setText("");
                TempTextLabel.setText("");
            }
            oldMgUnit=mgUnitChoice.getSelectedIndex();
        }
        if (source == TempNoChoice) {
            SUPPARM.ShownTemp=Measurement.tempMapping[TempNoChoice.getSelectedIndex()]+1;
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        if (source == PressNoChoice) {
            SUPPARM.ShownPress=Measurement.pressMapping[PressNoChoice.getSelectedIndex()];
            System.out.println("PR1**********,SUPPARM.ShownPress:"+SUPPARM.ShownPress);
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        if (source == GasChNoChoice) {
            System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" GasChNoChoice.getSelectedIndex():"+GasChNoChoice.getSelectedIndex());
            if (GasChNoChoice.getSelectedIndex()>0) {
                SUPPARM.ShownChannel=Measurement.channelMapping[GasChNoChoice.getSelectedIndex()-1]+1;
                System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel+" Measurement.channelMapping["+(GasChNoChoice.getSelectedIndex()-1)+"]:"+Measurement.channelMapping[GasChNoChoice.getSelectedIndex()-1]);
            } else					//off
                SUPPARM.ShownChannel=0;
            System.out.println("SUPPARM.ShownChannel:"+SUPPARM.ShownChannel);
            int i = SUPPARM.ShownChannel;
            if ( DBUF.EmptyBuf( i ) == 1 ) {
                CHxValText.setText( "   - -  " );
                CO2ValText.setText( "   - -  " );
                O2ValText.setText ( "   - -  " );
            } else {
                int InPtr = DBUF.BufPtrInPtr[ i ];
                double voc_value_temp = DBUF.VOCBuf[ i ][ InPtr - 1 ] / 24576.0f * constant.VOCData[SUPPARM.VOCIndex][1];
                double carb_value_temp = (double)DBUF.CO2Buf[ i ][ InPtr - 1 ]/2457.6;
                double oxy_value_temp = (double)DBUF.O2Buf[ i ][ InPtr - 1 ]/245.76;
                System.out.println("if (source == GasChNoChoice),voc_value_temp:"+voc_value_temp);
                present.WriteGasValues(oxy_value_temp, carb_value_temp, voc_value_temp);
            }
            if ( SUPPARM.Error_WriteSetup() ) { }
        }
        repaint();
    }
    static JTextField RefPressureValueField, RefTemperatureValueField;
    JTextArea RepeatedSamplingSequenceTextArea;
    static JFrame me;
    JTextField VOCBottomScaleField, VOCFullScaleField;
    static JLabel RefPressureUnitField, RefTemperatureUnitField, PressureTextLabel, TempTextLabel;
    static JComboBox CO2Choice, O2Choice, VOCChoice, mgUnitChoice;
    static JLabel CO2ValText, O2ValText;
    static JLabel lastCalibTextLabel;

    void displayStateMessage(String prefix,WindowEvent e) {
        int newState = e.getNewState();
        int oldState = e.getOldState();
        String s =
            prefix + "\n " + "New state: " +
            convertStateToString(newState) + "\n" + " " +
            "Old state: " + convertStateToString(oldState);

        System.out.println(s);
    }

    String convertStateToString(int state){
        if (state == JFrame.NORMAL) {
            return "NORMAL";
        } else if ((state & JFrame.ICONIFIED) != 0) {
            return "ICONIFIED";
        } else if ((state & JFrame.MAXIMIZED_BOTH) ==
                   JFrame.MAXIMIZED_BOTH) {
            return "MAXIMIZED_BOTH";
        } else if ((state &
                    JFrame.MAXIMIZED_VERT) != 0) {
            return "MAXIMIZED_VERT";
        } else if ((state &
                    JFrame.MAXIMIZED_HORIZ) != 0) {
            return "MAXIMIZED_HORIZ";
        }

        return "UNKNOWN";
    }

    public void windowClosing(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowClosing.",e);
    }

    public void windowClosed(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowClosed.",e);
    }

    public void windowOpened(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowOpened.",e);
    }

    public void windowIconified(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowIconified.",e);
    }

    public void windowDeiconified(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowDeiconified.",e);
    }

    public void windowActivated(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowActivated.",e);
    }

    public void windowDeactivated(WindowEvent e) {
        displayStateMessage("WindowListener method called: windowDeactivated.",e);
    }

}
