/*
 * Forwards action events from the channel text field to IntCalibFrame's static handler, passing
 * the frame it holds.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.Channel1309TextFieldActionPerformed(frame, e);}}
