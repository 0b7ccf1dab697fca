/*
 * Panel that draws the image loaded from fermsys.gif at its top-left corner, passing itself as
 * observer so it repaints as the image loads.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class logo extends JPanel {
    private Graphics2D screen2D ;
Image back = Toolkit.getDefaultToolkit().getImage("fermsys.gif");
    	 
    logo() {
    }

  public void paintComponent(Graphics graph) {
    // Cast Graphics object to a Graphics2D object
    screen2D = (Graphics2D) graph;
	if(back!=null)
    	screen2D.drawImage(back,0,0,this);
	else
		System.out.println("company_logo.gif not found");
    
  }
}
