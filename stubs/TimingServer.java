/*
 * A stand-in for the race timing server, which can't be had here. It keeps one
 * race for all its clients: a clock from its start, the finish times, and the
 * bibs given to them in order, with names from the entrants file.
 * Run from the project's root: java stubs/TimingServer.java [port] [entrants file]
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimingServer {

    static final long start = System.currentTimeMillis();
    static final List<String> times = new ArrayList<>();
    static final Map<String, String> names = new HashMap<>();
    static int timed = 0;

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/entrants.txt"))) {
            String[] f = line.split(" ", 2);
            names.put(f[0], f.length > 1 ? f[1] : "");
        }
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    static String now() {
        long s = (System.currentTimeMillis() - start) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static void serve(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
             PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (times) {
                    if (line.equals("!HBC!")) {
                        out.println("!HBS#" + now() + "#" + (times.size() - timed) + "#" + times.size());
                    } else if (line.equals("TIME")) {
                        times.add(now());
                    } else if (line.startsWith("BIB:")) {
                        String bib = line.substring(4);
                        if (timed == times.size()) {
                            times.add(now());
                        }
                        timed++;
                        out.println(String.join("!=!", "" + timed, "", bib, names.getOrDefault(bib, ""), "", "", "", times.get(timed - 1)));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
