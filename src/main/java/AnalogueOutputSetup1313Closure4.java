/*
 * Overrides both focus callbacks, sending focus-gained events to AOS_OutputCurrentLowFocusGained
 * and focus-lost events to AOS_OutputCurrentLowFocusLost, each time passing the setup instance
 * stored at construction so the static handlers reach it.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AnalogueOutputSetup1313Closure4
    extends FocusAdapter
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure4(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        AnalogueOutputSetup1313.AOS_OutputCurrentLowFocusGained(setup, focusevent);
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
        AnalogueOutputSetup1313.AOS_OutputCurrentLowFocusLost(setup, focusevent);
    }
}
