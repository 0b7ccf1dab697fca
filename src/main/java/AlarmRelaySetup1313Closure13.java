/*
 * Handles only focus loss, calling the static AlarmRelaySetup1313.ARS_PressureFocusLost with the
 * stored setup. Focus gain keeps FocusAdapter's empty default and does nothing.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AlarmRelaySetup1313Closure13
    extends FocusAdapter
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure13(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
        AlarmRelaySetup1313.ARS_PressureFocusLost(setup, focusevent);
    }
}
