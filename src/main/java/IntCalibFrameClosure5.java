/*
 * Forwards action events from the gain temperature text field to IntCalibFrame's static handler,
 * passing its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure5 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure5(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.normTempH2OGainCalTextFieldActionPerformed(frame, e);}}
