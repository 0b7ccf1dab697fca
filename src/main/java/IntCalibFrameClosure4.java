/*
 * Forwards mouse-move events from the channel text field to IntCalibFrame's static handler,
 * passing its stored frame.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

 class IntCalibFrameClosure4 extends MouseMotionAdapter {final IntCalibFrame frame; 
 IntCalibFrameClosure4(IntCalibFrame frame) {this.frame = frame;}
 public void mouseMoved(MouseEvent e) {IntCalibFrame.Channel1309TextFieldMouseMoved(frame, e);}}
