/*
 * Reacts only to plain mouse movement, forwarding it with the stored setup to
 * AlarmRelaySetup1313.ARS_PressureMouseMoved. Drags keep MouseMotionAdapter's empty default.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AlarmRelaySetup1313Closure15
    extends MouseMotionAdapter
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure15(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    @Override
    public void mouseMoved(MouseEvent mouseevent)
    {
        AlarmRelaySetup1313.ARS_PressureMouseMoved(setup, mouseevent);
    }
}
