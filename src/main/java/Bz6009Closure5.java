import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// Utilities > Recall File Data is enabled when Test 1313/1309 is: both may run only while no
// other job does
class Bz6009Closure5 implements PropertyChangeListener
{
  @Override
  public void propertyChange(PropertyChangeEvent e)
  {
    // This runs on every property change it receives, not only on a change of the enabled state.
    bz6009.recallFileData.setEnabled(bz6009.test1313.isEnabled());
  }
}
