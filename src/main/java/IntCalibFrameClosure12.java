/*
 * Forwards button action events to IntCalibFrame's static handler for CO2 interference part two,
 * passing its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure12 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure12(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.startCO2IntCHxH2OCal2ButtonActionPerformed(frame, e);}}
