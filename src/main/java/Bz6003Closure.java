/*
 * Ends the JVM with status 0 whenever the user asks to close the window.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Bz6003Closure extends WindowAdapter
{
  private final bz6003 outer;

  Bz6003Closure(bz6003 o)
  {
    outer = o;
  }

  public void windowClosing(WindowEvent e)
  {
    System.exit(0);
  }
}
