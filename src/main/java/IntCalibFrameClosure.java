import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.access$000(frame, e);}}
