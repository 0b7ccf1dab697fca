/*
 * Forwards plain mouse movement, with the stored setup, to
 * AlarmRelaySetup1313.ARS_CO2LowMouseMoved. Drags keep MouseMotionAdapter's empty default and have
 * no effect.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AlarmRelaySetup1313Closure4
    extends MouseMotionAdapter
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure4(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    @Override
    public void mouseMoved(MouseEvent mouseevent)
    {
        AlarmRelaySetup1313.ARS_CO2LowMouseMoved(setup, mouseevent);
    }
}
