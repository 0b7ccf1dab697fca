/*
 * Forwards button action events to IntCalibFrame's static handler for CO2 interference part one,
 * passing its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure11 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure11(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.startCO2IntCHxH2OCal1ButtonActionPerformed(frame, e);}}
