/*
 * Forwards focus-lost events to AnalogueOutputSetup1313.AOS_PressureFocusLost, passing the held
 * setup instance; focus-gained events are ignored by FocusAdapter's empty default.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AnalogueOutputSetup1313Closure35
    extends FocusAdapter
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure35(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
        AnalogueOutputSetup1313.AOS_PressureFocusLost(setup, focusevent);
    }
}
