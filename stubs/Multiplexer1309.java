/*
 * Multiplexer1309: a plain stand-in for the B&K 1309 multiplexer (a GPIB device), for
 * running and testing BZ6009 without the device.
 *
 * The GPIB library replacement (stubs/be/ac/ulb/gpib) reaches device N at the system
 * property gpib.N=localhost:PORT over TCP. It sends one command line ending in "\n";
 * a query gets one answer line ending in "\n", a command gets nothing. Blank lines and a
 * trailing CR are ignored (the program sends some commands with their own "\n").
 *
 *   *IDN?        -> B&K,1309,0,1.0
 *   *TST?        -> 0          (self test: 0 ok, -1 error, 1 warning)
 *   Error?       -> 0          (error byte)
 *   Warning?     -> 0          (warning byte)
 *   S_T? n       -> " 21.5"    (temperature of sensor n = 1..6 in C, leading blank)
 *   Pressure?    -> 101.3      (pressure in kPa)
 *   O_S_V n      -> nothing    (open the valves of channel n = 1..12)
 *   O_S_V        -> nothing    (close the valves)
 *   C_S_V T_M    -> nothing
 *   *RST         -> nothing    (closes the valves)
 * Any other query (a line holding '?') is logged and answered with -1, so a client never
 * waits for nothing; any other command is logged and ignored.
 *
 * Run:  java Multiplexer1309 PORT [TEMP PRESSURE]   (defaults 21.5 C and 101.3 kPa)
 * In a test:  new Multiplexer1309(0, 21.5, 101.3), getPort(), getOpenChannel(), close().
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Multiplexer1309 implements AutoCloseable {

    public static final String IDENTITY = "B&K,1309,0,1.0";

    private final ServerSocket server;
    private final Thread acceptThread;
    private volatile double temperature;
    private volatile double pressure;
    /** Channel whose valves are open (1..12), 0 when all are closed. */
    public volatile int openChannel;
    /** The last line received, for tests. */
    public volatile String lastCommand;

    public Multiplexer1309(int port, double temperature, double pressure) throws IOException {
        this.temperature = temperature;
        this.pressure = pressure;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "Multiplexer1309-" + getPort());
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getOpenChannel() {
        return openChannel;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "Multiplexer1309-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.err.println("Multiplexer1309: accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (socket;
             BufferedReader in = new BufferedReader(
                     new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String answer = handle(line);
                if (answer != null) {
                    out.write((answer + "\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // client went away
        }
    }

    /** Handles one command line; returns the answer, or null when there is none. */
    String handle(String line) {
        String cmd = line.strip();
        if (cmd.isEmpty()) {
            return null;
        }
        lastCommand = cmd;
        String[] parts = cmd.split("\\s+", 2);
        String word = parts[0].toUpperCase(Locale.ROOT);
        String arg = parts.length > 1 ? parts[1].strip() : "";

        switch (word) {
            case "*IDN?":
                return IDENTITY;
            case "*TST?":
            case "ERROR?":
            case "WARNING?":
                return "0";
            case "PRESSURE?":
                return format(pressure);
            case "S_T?": {
                int sensor = parseInt(arg);
                if (sensor >= 1 && sensor <= 6) {
                    return " " + format(temperature);
                }
                break;
            }
            case "O_S_V":
                if (arg.isEmpty()) {
                    openChannel = 0;
                    return null;
                }
                int channel = parseInt(arg);
                if (channel >= 1 && channel <= 12) {
                    openChannel = channel;
                    return null;
                }
                break;
            case "C_S_V":
                return null;
            case "*RST":
                openChannel = 0;
                return null;
            default:
                break;
        }
        System.err.println("Multiplexer1309: unknown or bad command: " + cmd);
        return cmd.indexOf('?') >= 0 ? "-1" : null;
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = -1;
        double temp = 21.5;
        double press = 101.3;
        try {
            if (args.length == 1 || args.length == 3) {
                port = Integer.parseInt(args[0]);
            }
            if (args.length == 3) {
                temp = Double.parseDouble(args[1]);
                press = Double.parseDouble(args[2]);
            }
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (port < 0 || port > 65535) {
            System.err.println("usage: java Multiplexer1309 PORT [TEMP PRESSURE]");
            System.exit(2);
        }
        Multiplexer1309 mux = new Multiplexer1309(port, temp, press);
        System.out.println("Multiplexer1309 listening on localhost:" + mux.getPort()
                + " (temperature " + temp + " C, pressure " + press + " kPa)");
        mux.acceptThread.join();
    }
}
