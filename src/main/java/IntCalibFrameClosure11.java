import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class IntCalibFrameClosure11 implements ActionListener {final IntCalibFrame frame; 
 IntCalibFrameClosure11(IntCalibFrame frame) {this.frame = frame;}
 public void actionPerformed(ActionEvent e) {IntCalibFrame.access$1000(frame, e);}}
