/*
 * When the watched component loses focus, calls checkMultiplexer on the bz6009 instance given at
 * construction.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Bz6009Closure extends FocusAdapter
{

  final bz6009 outer;

  Bz6009Closure(bz6009 o)
  {
    outer = o;
  }

  @Override
  public void focusLost(FocusEvent focusevent)
  {
    outer.checkMultiplexer();
  }
}
