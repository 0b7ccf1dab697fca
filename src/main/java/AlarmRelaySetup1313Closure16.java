/*
 * Forwards every action event to the static AlarmRelaySetup1313.ARS_TemperatureActionPerformed,
 * together with the setup instance the constructor stored. No other work is done.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlarmRelaySetup1313Closure16
    implements ActionListener
{
    final AlarmRelaySetup1313 setup;

    AlarmRelaySetup1313Closure16(AlarmRelaySetup1313 alarmrelaysetup1313)
    {
        super();
        setup = alarmrelaysetup1313;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AlarmRelaySetup1313.ARS_TemperatureActionPerformed(setup, actionevent);
    }
}
