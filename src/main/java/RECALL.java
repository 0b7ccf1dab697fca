import javax.swing.JFrame;

// ------------------------------------------------------------
// Utilities > Recall File Data: replays the data file
// SUPPARM.DataFileName into the graph of the measurement window
// until the end of the file, then shows it until Stop Utility
// ------------------------------------------------------------

class RECALL implements Runnable {

   Thread              t;
   String              name;

   /**
    * The replay runs on a thread of its own, started here, so the caller returns at once.
    */
   RECALL(String name) {
      this.name = name;
      t = new Thread(this, this.name);
      t.start();
   }

   public void run() {
      // This returns only when the replay is over; the menus and the logo come back only after it.
      DFILE.ReadDatafile();

      bz6009.startmeasurement.setEnabled(true);
      bz6009.setup.setEnabled(true);
      bz6009.exit.setEnabled(true);
      bz6009.startcalibration.setEnabled(true);
      bz6009.startintercalibration.setEnabled(true);
      bz6009.analogOutputSetup.setEnabled(true);
      bz6009.alarmRelaysSetup.setEnabled(true);
      bz6009.test1313.setEnabled(true);
      bz6009.clockAdjustment.setEnabled(true);
      bz6009.stopUtility.setEnabled(false);

      // The measurement window is swapped back for the logo pane in the main frame.
      bz6009.me.remove(bz6009.measWindow);
      bz6009.me.getContentPane().add(bz6009.logoPane);
      bz6009.me.repaint();
      bz6009.me.validate();

      bz6009.me.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      bz6009.closeWindow = true;
      bz6009.stopping = 0;
   } // End of run()
}
