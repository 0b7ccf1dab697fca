/*
 * Forwards action events to AnalogueOutputSetup1313.AOS_TemperatureActionPerformed, supplying the
 * setup instance held since construction because the receiving handler is static.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnalogueOutputSetup1313Closure40
    implements ActionListener
{
    final AnalogueOutputSetup1313 setup;

    AnalogueOutputSetup1313Closure40(AnalogueOutputSetup1313 analogueoutputsetup1313)
    {
        super();
        setup = analogueoutputsetup1313;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AnalogueOutputSetup1313.AOS_TemperatureActionPerformed(setup, actionevent);
    }
}
