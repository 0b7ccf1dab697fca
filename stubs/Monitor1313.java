/*
 * Monitor1313: a plain stand-in for the B&K 1313 gas monitor (a serial device, 9600 8N1),
 * for running and testing BZ6009 without the device.
 *
 * The javax.comm replacement (stubs/javax/comm) carries the serial line over TCP: with the
 * system property javax.comm.COMn=localhost:PORT the program's port COMn connects here.
 * Connections are served one after another, for ever (every job re-opens the port). The
 * device state (registers, E2P pages, gas table, analogue output and alarm set-up, clock,
 * measuring flag) lives in this object and survives a reconnect; an output stream ends
 * with its connection.
 *
 * Commands are ASCII ending in ';'. Blanks around a command and empty pieces are ignored;
 * an unknown or malformed command gets no answer. Text answers end in a bare LF. Binary
 * blocks are '#', one digit N, an N-digit byte count, the bytes (16-bit words, little
 * endian), LF. Every message goes out in one write; a streamed frame never cuts into an
 * answer, and none follows an S_O.
 *
 *   I?                          -> BK,1313,VP9287
 *   I_S?                        -> m,0,0,0,0  (m = 1 while measuring; warning, error, * = 0)
 *   STA_M / STO_M               start / stop measuring
 *   E_S_R? W[,group]            -> 0          (no warnings)
 *   B_O? 128,p                  every p*10 ms: #16 + the CO2, O2, CHx words + LF
 *   B_O? 192,p,n,#Hxx,...       every p*10 ms: #2 + 2-digit byte count (2n) + the n registers + LF
 *   S_O                         stops the output stream
 *   S_P_C 1,#Hxx,v              stores v in the int16 register
 *   S_P_C? 1,#Hxx               -> #12 + the register (lo, hi) + LF
 *   C_C i,v,... / C_C?          stores / returns the CHx gas table (i = gas index)
 *   E2P_SAVE n,v,... / E2P_SAVE? n   stores / returns E2P page n (whole numbers, commas)
 *   G_C_D?                      -> cc,yy,mm,dd,hh,mm,ss of the last calibration (last E2P_SAVE)
 *   I_C? / I_C cc,yy,mm,dd,hh,mm     -> the 1313 clock as cc,yy,mm,dd,hh,mm,ss / sets it
 *   A_O_S (8 values), A_O_A n, A_O_R lo,hi and their '?' forms: analogue outputs
 *   A_L_S (8 values), A_E n and their '?' forms: alarm relays
 *   RES I_R, REF 0, REF 1       (no answer)
 * Only queries (a '?' in the name) answer.
 *
 * The readings (CO2 %, O2 %, CHx %, H2O) give the measured registers: #H56 = CO2*2457.5,
 * #H57 = O2*245.75, #H58 = CHx*24575/FS, #H55 = H2O*4915, #H5F = 1000*(O2-20.66), where FS
 * is the CHx full scale (%) of the gas whose index heads the C_C table. Fixed: #H6C = 18752
 * (20 C), #H29 = 24575 (1013 hPa), #H44 = 24575, #H6E = 9830, the gain registers #H3B #H0B
 * #H4D #H43 #H2B #H1B = 16384; all others 0. A register written with S_P_C keeps that value.
 *
 * Run:  java Monitor1313 PORT [CO2 O2 CHX H2O]   (defaults 0.50 20.90 0 0)
 * In a test:  new Monitor1313(0, co2, o2, chx, h2o) (or Monitor1313.start(0)), getPort(),
 * setReadings(...), the package-private state fields, register(adr), clock(), close();
 * speedUp (default 1) divides the B_O? period, so that a test need not sit out slow streams.
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Monitor1313 implements AutoCloseable {

    public static final String IDENTITY = "BK,1313,VP9287";

    /** CHx full scale in % for each gas index of the C_C table (index 0: no gas). */
    static final double[] CHX_FULL_SCALE = {
        0.0, 10.0, 1.39, 2.76, 2.62, 3.55, 13.9, 1.74, 21.4, 5.08, 10.0, 10.0,
        10.0, 10.0, 10.0, 1.94, 10.0, 10.0, 10.0, 3.69, 10.0, 1.0, 12.5, 1.76
    };

    static final int CO2 = 0x56, O2 = 0x57, CHX = 0x58, H2O = 0x55, O2_PHASE = 0x5F;
    static final int[] GAIN_REGISTERS = {0x3B, 0x0B, 0x4D, 0x43, 0x2B, 0x1B};

    private final ServerSocket server;
    private final Thread serverThread;
    private final Object lock = new Object();
    private volatile Socket client;
    private OutputStream out;            // of the current connection, null between them
    private int streamId;                // bumped by B_O? and S_O: frames of an older id are dropped
    private Thread streamThread;

    // The simulated readings: CO2 %, O2 %, CHx % and H2O.
    volatile double co2, o2, chx, h2o;

    // The device state; guarded by lock.
    boolean measuring;
    int refresh = 1;
    final short[] registers = new short[256];
    final boolean[] written = new boolean[256];
    int[] gasTable = {4, 0, 721, -164, 13107, 14090, 11469, 17924, 0, 0, 33, 231, 360, 3637, 537};
    final Map<String, int[]> e2pPages = new HashMap<>();
    int[] analogueScale = {0, 24576, 0, 24576, 0, 1, 0, 24576};
    int analogueAverage = 0;
    int[] analogueRange = {0, 65535};
    int[] alarmLimits = {0, 24576, 0, 24576, 0, 1, 0, 24576};
    int alarmEnable = 0;
    long clockOffsetMillis;              // the 1313 clock minus the PC clock
    LocalDateTime lastCalibration;
    volatile String lastCommand;
    volatile int speedUp = 1;            // a test may run the output streams this many times faster

    public Monitor1313(int port, double co2, double o2, double chx, double h2o) throws IOException {
        setReadings(co2, o2, chx, h2o);
        for (int adr : GAIN_REGISTERS) {
            registers[adr] = 16384;
        }
        registers[0x6C] = 18752;
        registers[0x29] = 24575;
        registers[0x44] = 24575;
        registers[0x6E] = 9830;
        e2pPages.put("1", new int[10]);
        e2pPages.put("2", new int[8]);
        lastCalibration = clock();

        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        serverThread = new Thread(this::serveForever, "Monitor1313-" + getPort());
        serverThread.setDaemon(true);
        serverThread.start();
    }

    /** Starts a monitor reading CO2 0.50 %, O2 20.90 %, no CHx and no H2O. */
    public static Monitor1313 start(int port) throws IOException {
        return new Monitor1313(port, 0.50, 20.90, 0.0, 0.0);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void setReadings(double co2, double o2, double chx, double h2o) {
        this.co2 = co2;
        this.o2 = o2;
        this.chx = chx;
        this.h2o = h2o;
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        Socket s = client;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
        stopStream();
    }

    /** The int16 register as the device holds it now. */
    int register(int adr) {
        synchronized (lock) {
            if (!written[adr]) {
                switch (adr) {
                    case CO2: return word(co2 * 2457.5);
                    case O2: return word(o2 * 245.75);
                    case CHX: return word(chx * 24575.0 / fullScale());
                    case H2O: return word(h2o * 4915.0);
                    case O2_PHASE: return word(1000.0 * (o2 - 20.66));
                    default: break;
                }
            }
            return registers[adr];
        }
    }

    /** The CHx full scale in % of the gas in the C_C table. */
    double fullScale() {
        synchronized (lock) {
            int gas = gasTable[0];
            if (gas > 0 && gas < CHX_FULL_SCALE.length) {
                return CHX_FULL_SCALE[gas];
            }
            return 10.0;
        }
    }

    /** The 1313 clock, to the second. */
    LocalDateTime clock() {
        synchronized (lock) {
            return LocalDateTime.now().plus(clockOffsetMillis, ChronoUnit.MILLIS)
                    .truncatedTo(ChronoUnit.SECONDS);
        }
    }

    private void serveForever() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                socket.setTcpNoDelay(true);
                serve(socket);
            } catch (IOException e) {
                // the client went away, or the server was closed
            } finally {
                client = null;
                synchronized (lock) {
                    stopStream();
                    out = null;
                }
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        synchronized (lock) {
            out = socket.getOutputStream();
        }
        StringBuilder piece = new StringBuilder();
        byte[] buf = new byte[512];
        int n;
        while ((n = in.read(buf)) != -1) {
            for (int i = 0; i < n; i++) {
                char c = (char) (buf[i] & 0xFF);
                if (c != ';') {
                    if (piece.length() < 4096) {
                        piece.append(c);
                    }
                    continue;
                }
                String command = piece.toString().trim();
                piece.setLength(0);
                if (command.isEmpty()) {
                    continue;
                }
                synchronized (lock) {
                    byte[] answer = handle(command);
                    if (answer != null) {
                        out.write(answer);
                        out.flush();
                    }
                }
            }
        }
    }

    /** Carries out one command (without its ';'); returns the answer, or null for none. */
    byte[] handle(String command) {
        synchronized (lock) {
            lastCommand = command;
            int blank = command.indexOf(' ');
            String name = (blank < 0 ? command : command.substring(0, blank)).toUpperCase(Locale.ROOT);
            String[] args = blank < 0 ? new String[0] : command.substring(blank + 1).split(",", -1);
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].trim();
            }
            try {
                return execute(name, args);
            } catch (NumberFormatException | DateTimeException | ArrayIndexOutOfBoundsException e) {
                return null;    // malformed: the device answers nothing
            }
        }
    }

    private byte[] execute(String name, String[] args) {
        switch (name) {
            case "I?":
                return text(IDENTITY);
            case "I_S?":
                return text((measuring ? "1" : "0") + ",0,0,0,0");
            case "STA_M":
                measuring = true;
                return null;
            case "STO_M":
                measuring = false;
                return null;
            case "E_S_R?":
                return text("0");
            case "RES":
                return null;
            case "REF":
                refresh = ints(args, 1)[0];
                return null;
            case "S_O":
                stopStream();
                return null;
            case "B_O?":
                startStream(args);
                return null;
            case "S_P_C": {
                if (args.length != 3) {
                    return null;
                }
                int adr = address(args[1]);
                registers[adr] = (short) Integer.parseInt(args[2]);
                written[adr] = true;
                return null;
            }
            case "S_P_C?":
                if (args.length != 2) {
                    return null;
                }
                return block(1, register(address(args[1])));
            case "C_C":
                if (args.length < 2) {
                    return null;
                }
                gasTable = ints(args, 0);
                return null;
            case "C_C?":
                return text(join(gasTable));
            case "E2P_SAVE": {
                if (args.length < 2 || args[0].isEmpty()) {
                    return null;
                }
                int[] values = new int[args.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = wholeNumber(args[i + 1]);
                }
                e2pPages.put(page(args[0]), values);
                lastCalibration = clock();
                return null;
            }
            case "E2P_SAVE?": {
                if (args.length != 1 || args[0].isEmpty()) {
                    return null;
                }
                int[] values = e2pPages.get(page(args[0]));
                return text(values == null ? "0" : join(values));
            }
            case "G_C_D?":
                return text(date(lastCalibration));
            case "I_C?":
                return text(date(clock()));
            case "I_C": {
                if (args.length != 6 && args.length != 7) {
                    return null;
                }
                int[] f = ints(args, 0);
                LocalDateTime set = LocalDateTime.of(100 * f[0] + f[1], f[2], f[3], f[4], f[5],
                        f.length == 7 ? f[6] : 0);
                clockOffsetMillis = Duration.between(LocalDateTime.now(), set).toMillis();
                return null;
            }
            case "A_O_S":
                analogueScale = ints(args, 8);
                return null;
            case "A_O_S?":
                return text(join(analogueScale));
            case "A_O_A":
                analogueAverage = ints(args, 1)[0];
                return null;
            case "A_O_A?":
                return text(Integer.toString(analogueAverage));
            case "A_O_R":
                analogueRange = ints(args, 2);
                return null;
            case "A_O_R?":
                return text(join(analogueRange));
            case "A_L_S":
                alarmLimits = ints(args, 8);
                return null;
            case "A_L_S?":
                return text(join(alarmLimits));
            case "A_E":
                alarmEnable = ints(args, 1)[0];
                return null;
            case "A_E?":
                return text(Integer.toString(alarmEnable));
            default:
                return null;
        }
    }

    // B_O? 128,p streams CO2, O2, CHx; B_O? 192,p,n,#Hxx,... streams the n registers.
    private void startStream(String[] args) {
        int mode = Integer.parseInt(args[0]);
        int period = Integer.parseInt(args[1]);
        int[] adrs;
        int digits;
        if (mode == 128 && args.length == 2) {
            adrs = new int[] {CO2, O2, CHX};
            digits = 1;
        } else if (mode == 192 && args.length >= 3) {
            int n = Integer.parseInt(args[2]);
            if (n < 1 || n > 49 || args.length != 3 + n) {
                return;
            }
            adrs = new int[n];
            for (int i = 0; i < n; i++) {
                adrs[i] = address(args[3 + i]);
            }
            digits = 2;
        } else {
            return;
        }
        stopStream();
        int id = streamId;
        long periodNanos = Math.max(1, period) * 10_000_000L / speedUp;
        Thread t = new Thread(() -> stream(id, adrs, digits, periodNanos), "Monitor1313-stream");
        t.setDaemon(true);
        streamThread = t;
        t.start();
    }

    private void stopStream() {
        synchronized (lock) {
            streamId++;
            if (streamThread != null) {
                streamThread.interrupt();
                streamThread = null;
            }
        }
    }

    private void stream(int id, int[] adrs, int digits, long periodNanos) {
        long next = System.nanoTime() + periodNanos;
        try {
            while (true) {
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                }
                synchronized (lock) {
                    if (id != streamId || out == null) {
                        return;
                    }
                    int[] words = new int[adrs.length];
                    for (int i = 0; i < adrs.length; i++) {
                        words[i] = register(adrs[i]);
                    }
                    out.write(block(digits, words));
                    out.flush();
                }
                next += periodNanos;
                if (System.nanoTime() - next > periodNanos) {
                    next = System.nanoTime() + periodNanos;    // fell behind: don't burst
                }
            }
        } catch (InterruptedException | IOException e) {
            // stopped, or the client went away
        }
    }

    /** '#', the digit count, the byte count in that many digits, the words (lo, hi), LF. */
    static byte[] block(int digits, int... words) {
        String count = String.format(Locale.ROOT, "%0" + digits + "d", 2 * words.length);
        byte[] head = ("#" + count.length() + count).getBytes(StandardCharsets.US_ASCII);
        byte[] msg = new byte[head.length + 2 * words.length + 1];
        System.arraycopy(head, 0, msg, 0, head.length);
        int p = head.length;
        for (int w : words) {
            msg[p++] = (byte) w;
            msg[p++] = (byte) (w >> 8);
        }
        msg[p] = '\n';
        return msg;
    }

    private static byte[] text(String answer) {
        return (answer + "\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    static String date(LocalDateTime t) {
        return String.format(Locale.ROOT, "%02d,%02d,%02d,%02d,%02d,%02d,%02d",
                t.getYear() / 100, t.getYear() % 100, t.getMonthValue(), t.getDayOfMonth(),
                t.getHour(), t.getMinute(), t.getSecond());
    }

    /** The integers of args; count 0 takes any number, else exactly count. */
    private static int[] ints(String[] args, int count) {
        if (args.length == 0 || (count > 0 && args.length != count)) {
            throw new NumberFormatException("expected " + count + " values");
        }
        int[] values = new int[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Integer.parseInt(args[i]);
        }
        return values;
    }

    /** An E2P word: the device keeps whole numbers, so " 0.2" is stored as 0. */
    private static int wholeNumber(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            double d = Double.parseDouble(s);
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw e;
            }
            return (int) Math.round(d);
        }
    }

    private static String page(String s) {
        try {
            return Integer.toString(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** A register address "#Hxx" (hex) or a decimal number, 0..255. */
    private static int address(String s) {
        int adr = s.toUpperCase(Locale.ROOT).startsWith("#H")
                ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
        if (adr < 0 || adr > 255) {
            throw new NumberFormatException("register " + s);
        }
        return adr;
    }

    private static int word(double x) {
        return (int) Math.max(-32768, Math.min(32767, Math.round(x)));
    }

    public static void main(String[] args) throws Exception {
        double[] readings = {0.50, 20.90, 0.0, 0.0};
        int port = -1;
        try {
            if (args.length >= 1 && args.length <= 5) {
                port = Integer.parseInt(args[0]);
                for (int i = 1; i < args.length; i++) {
                    readings[i - 1] = Double.parseDouble(args[i]);
                }
            }
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (port < 0 || port > 65535) {
            System.err.println("usage: java Monitor1313 PORT [CO2 O2 CHX H2O]   (CO2, O2, CHx in %; defaults 0.50 20.90 0 0)");
            System.exit(2);
        }
        Monitor1313 monitor = new Monitor1313(port, readings[0], readings[1], readings[2], readings[3]);
        System.out.println("Monitor1313 listening on localhost:" + monitor.getPort() + " (CO2 " + readings[0]
                + " %, O2 " + readings[1] + " %, CHx " + readings[2] + " %, H2O " + readings[3] + ")");
        monitor.serverThread.join();
    }
}
