/*
 * Each time the mouse leaves the watched component, calls checkMultiplexer on the bz6009 instance
 * passed in.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Bz6009Closure2 extends MouseAdapter
{

  final bz6009 outer;

  Bz6009Closure2(bz6009 o)
  {
    outer = o;
  }

  @Override
  public void mouseExited(MouseEvent mouseevent)
  {
    outer.checkMultiplexer();
  }
}
