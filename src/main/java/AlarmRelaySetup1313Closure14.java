/*
 * Overrides only mouseExited, passing the event and the stored setup to
 * AlarmRelaySetup1313.ARS_PressureMouseExited. Clicks, presses and enters keep MouseAdapter's
 * empty defaults.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AlarmRelaySetup1313Closure14
    extends MouseAdapter
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure14(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    @Override
    public void mouseExited(MouseEvent mouseevent)
    {
        AlarmRelaySetup1313.ARS_PressureMouseExited(setup, mouseevent);
    }
}
