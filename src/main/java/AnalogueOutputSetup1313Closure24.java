/*
 * Sends mouse-move events to AnalogueOutputSetup1313.AOS_CO2HighMouseMoved together with the setup
 * instance stored at construction; drags fall through to the adapter's empty default.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AnalogueOutputSetup1313Closure24
    extends MouseMotionAdapter
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure24(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    @Override
    public void mouseMoved(MouseEvent mouseevent)
    {
        AnalogueOutputSetup1313.AOS_CO2HighMouseMoved(setup, mouseevent);
    }
}
