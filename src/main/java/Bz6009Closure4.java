/*
 * On a window close request, exits the JVM with status 0 only while bz6009.closeWindow is true.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Bz6009Closure4 extends WindowAdapter
{
  final bz6009 outer;

  Bz6009Closure4(bz6009 o)
  {
    outer = o;
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    if (bz6009.closeWindow)
      System.exit(0);
  }
}
