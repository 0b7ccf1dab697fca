/*
 * Forwards mouse-exit events from the channel text field to IntCalibFrame's static handler with
 * its frame.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class IntCalibFrameClosure3 extends MouseAdapter {final IntCalibFrame frame; 
 IntCalibFrameClosure3(IntCalibFrame frame) {this.frame = frame;}
 public void mouseExited(MouseEvent e) {IntCalibFrame.Channel1309TextFieldMouseExited(frame, e);}}
