/*
 * Tests the program's start, in this JVM and in child JVMs. Program.start opens the window here,
 * while run builds a java command on the test class path with headless mode off and sends its
 * output to child.log. sf6StartsAsBz6010 runs BZPROG /SF6 in a new temporary directory, so its
 * config file is checked apart from BZ6009.CFG. main is the child that aboutAndExit starts, and a
 * clean Exit must end it with status 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;

import org.junit.Test;

// The start, its options, and the console programs.
public class StartTest {

  /**
   * Each menu title is followed by a comma, so the expected string ends with ','.
   */
  static String menuNames(JMenuBar bar) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < bar.getMenuCount(); i++) s.append(bar.getMenu(i).getText()).append(',');
    return s.toString();
  }

  static Process run(String... args) throws Exception {
    String java = System.getProperty("java.home") + "/bin/java";
    // Four fixed slots come before args: the java binary, the headless flag, -cp and the class
    // path.
    String[] cmd = new String[args.length + 4];
    cmd[0] = java;
    cmd[1] = "-Djava.awt.headless=false";
    cmd[2] = "-cp";
    cmd[3] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, cmd, 4, args.length);
    return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("child.log")).start();
  }

  @Test
  public void startsWithMenusAndWritesSetupFile() throws Exception {
    Program.start();
    assertEquals("BZ6009", bz6009.me.getTitle());
    assertEquals("Setup,Measurement,Calibration,Utilities,About,", menuNames(bz6009.me.getJMenuBar()));
    assertTrue(new File("BZ6009.CFG").exists());
  }

  @Test
  public void sf6StartsAsBz6010() throws Exception {
    File dir = Files.createTempDirectory(new File(".").toPath(), "sf6").toFile();
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "BZPROG", "/SF6").directory(dir).redirectErrorStream(true)
        .redirectOutput(new File(dir, "out.log")).start();
    // Polls every 100 ms, for up to 20 s, until the child has written BZ6010.CFG.
    long end = System.currentTimeMillis() + 20000;
    while (!new File(dir, "BZ6010.CFG").exists() && System.currentTimeMillis() < end) Thread.sleep(100);
    // Gives the child one more second to write out.log before it is destroyed and the log is read.
    Thread.sleep(1000);
    p.destroy();
    assertTrue(new File(dir, "BZ6010.CFG").exists());
    assertTrue(!new File(dir, "BZ6009.CFG").exists());
    String out = new String(Files.readAllBytes(new File(dir, "out.log").toPath()));
    assertTrue(out, out.contains("SF6only:true"));
  }

  @Test
  public void badArgumentEndsWithStatus1() throws Exception {
    Process p = run("BZPROG", "X");
    assertTrue(p.waitFor(20, TimeUnit.SECONDS));
    assertEquals(1, p.exitValue());
  }

  // run as a child process by aboutAndExit: the program started, About, then Exit
  public static void main(String[] args) throws Exception {
    Program.start();
    Program.click(bz6009.about);
    // Exit is clicked only if the About message was seen, so the child's exit status also checks
    // the About text.
    if (Program.messageSeen("Application Software Type BZ6009")) Program.click(bz6009.exit);
  }

  @Test
  public void aboutAndExit() throws Exception {
    Process p = run("StartTest");
    assertTrue(p.waitFor(30, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
  }

  @Test
  public void consolePrograms() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      phtest.main(new String[0]);
      hello.main(new String[0]);
    } finally {
      System.setOut(old);
    }
    String text = out.toString();
    assertTrue(text, text.contains("e:1"));
    assertTrue(text, text.contains("SUPPARM.DataFileName:"));
  }
}
