/*
 * Routes mouse-exit events to AnalogueOutputSetup1313.AOS_O2LowMouseExited along with the stored
 * setup instance; every other mouse callback keeps MouseAdapter's empty default.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AnalogueOutputSetup1313Closure13
    extends MouseAdapter
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure13(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    @Override
    public void mouseExited(MouseEvent mouseevent)
    {
        AnalogueOutputSetup1313.AOS_O2LowMouseExited(setup, mouseevent);
    }
}
