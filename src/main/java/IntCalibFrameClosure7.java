/*
 * Forwards action events from the CO2 part-two value text field to IntCalibFrame's static handler
 * with its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure7 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure7(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.CO2IntCHxH2OCal2TextFieldActionPerformed(frame, e);}}
