/*
 * Calls checkMultiplexer on the bz6009 instance passed in for every mouse move made over the
 * component with no button pressed.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class Bz6009Closure3 extends MouseMotionAdapter
{

  final bz6009 outer;

  Bz6009Closure3(bz6009 o)
  {
    outer = o;
  }

  @Override
  public void mouseMoved(MouseEvent mouseevent)
  {
    outer.checkMultiplexer();
  }
}
