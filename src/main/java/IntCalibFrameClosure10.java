/*
 * Forwards button action events to IntCalibFrame's static H2O interference start handler, passing
 * its stored frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure10 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure10(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.startH2OIntCHxCalButtonActionPerformed(frame, e);}}
