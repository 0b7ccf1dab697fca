/*
 * Forwards button action events to IntCalibFrame's static H2O gain start handler, passing the
 * frame it holds.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure9 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure9(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.startH2OGainCalButtonActionPerformed(frame, e);}}
