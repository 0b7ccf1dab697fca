/*
 * Forwards button action events to IntCalibFrame's static zero-calibration start handler, passing
 * the frame it holds.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure8 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure8(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.startCHxH2OZeroCalButtonActionPerformed(frame, e);}}
