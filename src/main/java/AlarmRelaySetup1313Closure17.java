/*
 * Handles only focus loss, calling AlarmRelaySetup1313.ARS_TemperatureFocusLost with the stored
 * setup and the event. Focus gain falls to FocusAdapter's empty default.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AlarmRelaySetup1313Closure17
    extends FocusAdapter
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure17(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    @Override
    public void focusLost(FocusEvent focusevent)
    {
        AlarmRelaySetup1313.ARS_TemperatureFocusLost(setup, focusevent);
    }
}
