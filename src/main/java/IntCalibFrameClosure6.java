/*
 * Forwards action events from the gain pressure text field to IntCalibFrame's static handler,
 * passing its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure6 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure6(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.normPressH2OGainCalTextFieldActionPerformed(frame, e);}}
