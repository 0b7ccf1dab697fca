/*
 * Forwards focus-lost events from the channel text field to IntCalibFrame's static handler with
 * its frame.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class IntCalibFrameClosure2 extends FocusAdapter {final IntCalibFrame frame; 
 IntCalibFrameClosure2(IntCalibFrame frame) {this.frame = frame;}
 public void focusLost(FocusEvent e) {IntCalibFrame.Channel1309TextFieldFocusLost(frame, e);}}
