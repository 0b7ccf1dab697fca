import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Test helper: starts BZ6009 in this JVM (each test class runs in a JVM of its own), with the
// 1313 stand-in on COM1, clicks its menu items as a user would, and answers its message boxes.
class Program {

  static Monitor1313 monitor;
  static volatile String unanswered;   // a test may make the 1313 leave the commands beginning so unanswered
  // the data file: the program's Windows name is a file name in its working folder
  static final File DATA = new File("BZ6009 Data\\log.txt");
  static final List<String> messages = new ArrayList<>();
  // message part -> label of the option to choose; the first option is chosen otherwise
  static final Map<String, String> answers = new LinkedHashMap<>();

  // Starts the 1313 stand-in with the given readings (CO2 %, O2 %, CHx, H2O) and the program.
  static void start(double co2, double o2, double chx, double h2o, String... args) throws Exception {
    monitor = new Monitor1313(0, co2, o2, chx, h2o) {
      @Override
      byte[] handle(String command) {
        return unanswered != null && command.startsWith(unanswered) ? null : super.handle(command);
      }
    };
    System.setProperty("javax.comm.COM1", "localhost:" + monitor.getPort());
    start(args);
  }

  static void start(String... args) {
    new File("BZ6009.CFG").delete();
    new File("BZ6010.CFG").delete();
    Thread answering = new Thread(Program::answerMessages, "answering");
    answering.setDaemon(true);
    answering.start();
    BZPROG.main(args);
  }

  static void click(AbstractButton item) throws Exception {
    SwingUtilities.invokeAndWait(item::doClick);
  }

  static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; messages: " + messages);
      Thread.sleep(50);
    }
  }

  static String data() {
    try {
      return new String(Files.readAllBytes(DATA.toPath()));
    } catch (Exception e) {
      return "";
    }
  }

  static boolean messageSeen(String part) {
    synchronized (messages) {
      return messages.stream().anyMatch(m -> m.contains(part));
    }
  }

  // A box is answered after it has been showing for half a second, as a person would: a modal box
  // shown from a worker thread and closed before Dialog.show() has entered its loop never returns.
  private static void answerMessages() {
    Map<JOptionPane, Long> seen = new IdentityHashMap<>();
    while (true) {
      try {
        Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
          for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing()) continue;
            JOptionPane pane = find((JDialog) w);
            if (pane == null || pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) continue;
            seen.putIfAbsent(pane, System.currentTimeMillis());
            if (System.currentTimeMillis() - seen.get(pane) < 500) continue;
            String text = String.valueOf(pane.getMessage());
            synchronized (messages) { messages.add(text); }
            Object[] options = pane.getOptions();
            Object choice = options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[0];
            for (Map.Entry<String, String> a : answers.entrySet())
              if (text.contains(a.getKey()) && options != null)
                for (Object o : options) if (o.toString().equals(a.getValue())) choice = o;
            pane.setValue(choice);
          }
        });
      } catch (Exception e) {
        return;
      }
    }
  }

  private static JOptionPane find(java.awt.Container c) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JOptionPane) return (JOptionPane) child;
      if (child instanceof java.awt.Container) {
        JOptionPane p = find((java.awt.Container) child);
        if (p != null) return p;
      }
    }
    return null;
  }
}
