/*
 * Checks the main view against a local socket that plays the server side of the link. connect
 * builds a view, points it at that socket, clicks Connect and waits for the client, after which
 * next reads what the client sends and out writes replies to it. until polls a condition for about
 * five seconds, since updates arrive from other threads.
 */
package pelririx;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.swing.JLabel;
import org.junit.Test;

public class PelriRixTest {

    ServerSocket server;
    PelriRixView view;
    BufferedReader in;
    PrintWriter out;

    void connect() throws Exception {
        // Port 0 takes any free port, and binding to loopback keeps the test off the network.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // A client that never connects makes accept throw after 5 seconds rather than hang the
        // test.
        server.setSoTimeout(5000);
        view = new PelriRixView(PelriRixApp.getApplication());
        view.hostField.setText("127.0.0.1");
        view.portField.setText("" + server.getLocalPort());
        view.connectButton.doClick();
        accept();
    }

    void accept() throws Exception {
        Socket s = server.accept();
        in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        // Autoflush makes each println reach the client at once.
        out = new PrintWriter(s.getOutputStream(), true);
    }

    /** The next line the client sends that is not a heartbeat. */
    String next() throws Exception {
        String line;
        // Skips every heartbeat line; if the client closes the stream, readLine returns null and
        // the equals call throws.
        while ((line = in.readLine()).equals("!HBC!")) {
        }
        return line;
    }

    static void until(Callable<Boolean> c) throws Exception {
        // Tries up to 50 times with 100 ms sleeps; a condition that turns true on the third call
        // returns after about 200 ms, and the final assert rechecks it.
        for (int i = 0; i < 50 && !c.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(c.call());
    }

    @Test
    public void startShowsTheMainFrame() throws Exception {
        PelriRixApp.main(new String[0]);
        // An empty task run with invokeAndWait returns only after events already queued for
        // startup have been handled.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        until(() -> PelriRixApp.getApplication().getMainFrame().isShowing());
        assertTrue(PelriRixApp.getApplication().getMainView() instanceof PelriRixView);
    }

    @Test
    public void heartbeatShowsRaceState() throws Exception {
        connect();
        assertEquals("Connected", view.statusLabel.getText());
        // The test reads the fields as race time, bibs needed and total finishers, each shown at
        // the end of its label.
        out.println("!HBS#0:12:34#2#7");
        until(() -> view.totalFinishersLabel.getText().endsWith(" 7"));
        assertTrue(view.raceTimeLabel.getText().endsWith(" 0:12:34"));
        assertTrue(view.bibsNeededLabel.getText().endsWith(" 2"));
    }

    @Test
    public void bibWithNoBibsNeededIsTimedAndShown() throws Exception {
        connect();
        view.bibField.setText("42");
        view.bibField.postActionEvent();
        assertEquals("", view.bibField.getText());
        // With no bibs needed, a time is expected before the bib is sent.
        assertEquals("TIME", next());
        assertEquals("BIB:42", next());
        // Fields are split by !=!; the list entry is built from the bib, the name and the last
        // field.
        out.println("1!=!!=!42!=!Ann Lee!=!!=!!=!!=!0:01:02");
        until(() -> view.eventResultsListModel.size() == 1);
        assertEquals("42 : Ann Lee 0:01:02", view.eventResultsListModel.get(0));
        assertTrue(Arrays.stream(view.rvw.getContentPane().getComponents()).map(c -> ((JLabel) c).getText())
                .collect(java.util.stream.Collectors.toList()).containsAll(Arrays.asList("42", "Ann Lee", "0:01:02")));
    }

    @Test
    public void forcedTimeTakesTheNextBib() throws Exception {
        connect();
        // An empty bib sends nothing, so the next line read must be TIME from the button.
        view.bibField.postActionEvent();
        view.forceTimeButton.doClick();
        assertEquals("TIME", next());
        out.println("!HBS#0:00:05#1#1");
        until(() -> view.bibsNeededLabel.getText().endsWith(" 1"));
        view.bibField.setText("7");
        view.bibField.postActionEvent();
        // The forced time is waiting for a bib, so only the bib line is expected, with no TIME
        // before it.
        assertEquals("BIB:7", next());
    }

    @Test
    public void reconnectsWhenTheServerDropsTheConnection() throws Exception {
        connect();
        // Closing the socket's input stream closes the socket, so the client has to reconnect to
        // the new accept.
        in.close();
        accept();
        until(() -> view.remote.GetConnectionStatus());
    }
}
