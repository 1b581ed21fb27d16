/*
 * Keeps a line-based TCP session with a race-timing server and feeds its replies into the
 * PelriRixView. Connect opens the socket and, on its first success, starts one worker thread
 * running run(). The UI side only queues bibs with AddBib or sets a flag with ForceTime, and that
 * loop sends them along with a heartbeat about every 100 ms. Each reply line is either a result,
 * split on "!=!" and shown in the view, or a heartbeat reply, split on "#" into race time, bibs
 * needed and finisher count.
 */
package pelririx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

public class RemotePelriRix implements Runnable {

	boolean isConnected;
	Socket clientSocket;
    BufferedReader inFromServer;
    PrintWriter outToServer;
    PelriRixView _view;
    /**
     * Vector's methods are synchronized, so AddBib on a UI thread and remove(0) in the worker
     * share it; bibs go out in the order added.
     */
    Vector pendingBibs;
    int _port;
    String _server;
    /**
     * Cleared on the first successful Connect, so later calls, including Reconnect from the loop,
     * start no second thread.
     */
    boolean first=true;
    boolean forceTime=false;
    /**
     * Last bibs-needed count from a heartbeat reply; while it is 0 a TIME line is sent ahead of
     * each queued bib.
     */
    int needBibs=0;

    public RemotePelriRix(PelriRixView view)
    {
        _view=view;
        pendingBibs = new Vector();
    }

    public boolean GetConnectionStatus()
    {
        return isConnected;
    }

    public void AddBib(String b)
    {
        pendingBibs.add(b);
    }

    public void ForceTime()
    {
        forceTime=true;
    }

    public void Reconnect()
    {
        this.Connect(_port, _server);
    }

    /**
     * Port and host are stored first so Reconnect can reuse them even when this attempt fails.
     */
    public void Connect(int serverPort, String serverURL)
    {

        _port=serverPort;
        _server=serverURL;

        if(isConnected)
        {
            this.Disconnect();
        }

        try
        {
            clientSocket = new Socket(serverURL, serverPort);
            // Caps each readLine in run() at 500 ms; the SocketTimeoutException lands in the
            // loop's empty catch and the loop goes round again.
            clientSocket.setSoTimeout(500);
            outToServer = new PrintWriter(clientSocket.getOutputStream(), true);
            inFromServer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            isConnected=true;

            if(first)
            {
                /* only one worker thread; it reconnects on its own */
                first=false;
                new Thread(this).start();
            }
         
        }
        catch(Exception e)
        {
            // No thread is started and nothing is reported; callers see the failure only through
            // GetConnectionStatus.
            this.isConnected=false;    
        }

    }

    public void Disconnect()
    {
        if(isConnected)
        {
            try
            {
                clientSocket.close();
                outToServer.close();
                inFromServer.close();
            }
            catch(Exception e)
            {
                System.err.println(e.getMessage());
            }
            // Cleared even when a close throws, so the worker loop calls Reconnect on its next
            // pass.
            this.isConnected=false;
        }
    }

    public void run()
    {
        long nextHeartbeat=0;
        int heartbeatMS=100;

        nextHeartbeat=System.currentTimeMillis()+heartbeatMS;

        while(true)
        {
            try
            {
                 if(!this.isConnected)
                {
                  this.Reconnect();
                }

                // The next deadline counts from this send, so a slow readLine pushes later
                // heartbeats back rather than bunching them.
                if(System.currentTimeMillis() > nextHeartbeat)
                {
                    /* send heartbeat */
                    outToServer.println("!HBC!");
                    nextHeartbeat=System.currentTimeMillis()+heartbeatMS;
                }

                if(pendingBibs.size()>0)
                {
                    String nBib=pendingBibs.remove(0).toString();

                    if(needBibs==0)
                    {
                        outToServer.println("TIME");
                    }

                    outToServer.println("BIB:"+nBib);

                }

                // Cleared before sending, so several ForceTime calls between passes produce one
                // TIME line.
                if(forceTime)
                {
                    forceTime=false;
                    outToServer.println("TIME");
                }

                outToServer.flush();



                String response=inFromServer.readLine();

                if(response==null)
                {
                    this.Disconnect();
                }

                if(!response.isEmpty())
                {
                    if(!response.contains("!HBS"))
                    {
                        // Field 2 becomes the bib, field 3 the name and field 7 the time, both in
                        // the big results window and in the list entry.
                        String[] rString=response.split("!=!");
                                                    
                        if(rString.length>=8)
                        {
                            _view.rvw.SetRunnerInfo(rString[2],rString[3],rString[7]);
                        }
                        
                        _view.eventResultsListModel.addElement(rString[2]+ " : " + rString[3] + " " + rString[7]);
                      
                    }
                    else
                    {
                        // Example: "!HBS#12:05:33#4#87" splits into four parts, giving race time
                        // 12:05:33, 4 bibs needed and 87 finishers; shorter replies update only
                        // the fields present.
                        String[] rString=response.split("#");

                        if(rString.length>1)
                        {
                            _view.SetRaceTime(rString[1]);
                        }

                        if(rString.length>2)
                        {
                            _view.SetBibsNeeded(rString[2]);
                            // A non-numeric count throws NumberFormatException after the label is
                            // already set; the outer catch swallows it and needBibs keeps its old
                            // value.
                            needBibs=Integer.parseInt(rString[2]);
                        }

                        if(rString.length>3)
                        {
                            _view.SetTotalFinishers(rString [3]);
                        }

                    }

                }

            }
            catch(Exception e)
            {
            }
        }
    }

}
