/*
 * Relays focus-lost events to the static AOS_TemperatureFocusLost handler, passing the captured
 * setup instance; gaining focus does nothing beyond the inherited empty default.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AnalogueOutputSetup1313Closure39
    extends FocusAdapter
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure39(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
        AnalogueOutputSetup1313.AOS_TemperatureFocusLost(setup, focusevent);
    }
}
