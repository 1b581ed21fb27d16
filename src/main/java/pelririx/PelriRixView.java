/*
 * Builds the main race window and forwards user actions to a RemotePelriRix connection, which in
 * turn calls back the three Set methods to refresh the race labels. The constructor lays out the
 * form, then starts a half-second Swing timer that re-runs showStatus, so the status label keeps
 * up with the connection without any user input. The connect, addBib, forceTime and showResults
 * methods are bound by name to buttons and the bib field through the application's action map. The
 * event list model and results window are created as fields so they already exist when the form
 * binds to them.
 */
package pelririx;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame.
 */
public class PelriRixView extends FrameView {

    /**
     * Shown by showResults; the same window is reused each time rather than rebuilt.
     */
    ResultsViewWindow rvw = new ResultsViewWindow();
    /**
     * Field initializers run after super(app) and before initComponents, so this model is already
     * set when the list is bound to it.
     */
    javax.swing.DefaultListModel eventResultsListModel = new javax.swing.DefaultListModel();
    /**
     * Receives this view so the connection can call the Set methods and reach the list model.
     */
    RemotePelriRix remote = new RemotePelriRix(this);

    public PelriRixView(SingleFrameApplication app) {
        super(app);

        initComponents();

        // The timer fires on the Swing event thread and calls the showStatus action every 500 ms,
        // which polls the connection flag.
        new javax.swing.Timer(500, getContext().getActionMap(this).get("showStatus")).start();
    }

    /**
     * The value is passed as a format argument to the resource string, so it is inserted into the
     * label's text rather than replacing it.
     */
    public void SetRaceTime(String t)
    {
        raceTimeLabel.setText(getResourceMap().getString("raceTimeLabel.text", t));
    }

    public void SetBibsNeeded(String n)
    {
        bibsNeededLabel.setText(getResourceMap().getString("bibsNeededLabel.text", n));
    }

    public void SetTotalFinishers(String n)
    {
        totalFinishersLabel.setText(getResourceMap().getString("totalFinishersLabel.text", n));
    }

    /**
     * Reads host and port from the fields on each click, so changing them and connecting again
     * uses the new values.
     */
    @Action
    public void connect() {
        // A port field that is not a whole number makes parseInt throw before Connect is reached.
        remote.Connect(Integer.parseInt(portField.getText()), hostField.getText());
        // Refreshed at once so the label changes without waiting for the next timer tick.
        showStatus();
    }

    @Action
    public void showStatus() {
        statusLabel.setText(getResourceMap().getString(remote.GetConnectionStatus() ? "connected.text" : "statusLabel.text"));
    }

    /**
     * Runs when Enter is pressed in the bib field, which is bound to this action.
     */
    @Action
    public void addBib() {
        // Empty input sends nothing, but the field is still cleared below so the next bib starts
        // from blank.
        if (!bibField.getText().isEmpty()) {
            remote.AddBib(bibField.getText());
        }
        bibField.setText("");
    }

    @Action
    public void forceTime() {
        remote.ForceTime();
    }

    @Action
    public void showResults() {
        PelriRixApp.getApplication().show(rvw);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        connectionPanel = new javax.swing.JPanel();
        hostLabel = new javax.swing.JLabel();
        hostField = new javax.swing.JTextField();
        portLabel = new javax.swing.JLabel();
        portField = new javax.swing.JTextField();
        connectButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        eventResultsList = new javax.swing.JList();
        finishPanel = new javax.swing.JPanel();
        bibLabel = new javax.swing.JLabel();
        bibField = new javax.swing.JTextField();
        forceTimeButton = new javax.swing.JButton();
        resultsButton = new javax.swing.JButton();
        raceTimeLabel = new javax.swing.JLabel();
        bibsNeededLabel = new javax.swing.JLabel();
        totalFinishersLabel = new javax.swing.JLabel();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(800, 400));
        mainPanel.setLayout(new java.awt.BorderLayout());

        connectionPanel.setName("connectionPanel"); // NOI18N

        // Label texts come from the resource map for this class, looked up by key.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(pelririx.PelriRixApp.class).getContext().getResourceMap(PelriRixView.class);
        hostLabel.setText(resourceMap.getString("hostLabel.text")); // NOI18N
        hostLabel.setName("hostLabel"); // NOI18N
        connectionPanel.add(hostLabel);

        hostField.setColumns(12);
        hostField.setText(resourceMap.getString("hostField.text")); // NOI18N
        hostField.setName("hostField"); // NOI18N
        connectionPanel.add(hostField);

        portLabel.setText(resourceMap.getString("portLabel.text")); // NOI18N
        portLabel.setName("portLabel"); // NOI18N
        connectionPanel.add(portLabel);

        portField.setColumns(5);
        portField.setText(resourceMap.getString("portField.text")); // NOI18N
        portField.setName("portField"); // NOI18N
        connectionPanel.add(portField);

        // Maps each action name to the @Action method of this view with that name.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(pelririx.PelriRixApp.class).getContext().getActionMap(PelriRixView.class, this);
        connectButton.setAction(actionMap.get("connect")); // NOI18N
        connectButton.setName("connectButton"); // NOI18N
        connectionPanel.add(connectButton);

        // Uses the same key that showStatus falls back to when the connection is down.
        statusLabel.setText(resourceMap.getString("statusLabel.text")); // NOI18N
        statusLabel.setName("statusLabel"); // NOI18N
        connectionPanel.add(statusLabel);

        mainPanel.add(connectionPanel, java.awt.BorderLayout.NORTH);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Entries added to the model elsewhere appear in this list, which scrolls inside the
        // centre of the window.
        eventResultsList.setModel(eventResultsListModel);
        eventResultsList.setName("eventResultsList"); // NOI18N
        jScrollPane1.setViewportView(eventResultsList);

        mainPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        finishPanel.setName("finishPanel"); // NOI18N

        bibLabel.setText(resourceMap.getString("bibLabel.text")); // NOI18N
        bibLabel.setName("bibLabel"); // NOI18N
        finishPanel.add(bibLabel);

        // Bound on the field itself, so pressing Enter triggers addBib.
        bibField.setAction(actionMap.get("addBib")); // NOI18N
        bibField.setColumns(6);
        bibField.setName("bibField"); // NOI18N
        finishPanel.add(bibField);

        forceTimeButton.setAction(actionMap.get("forceTime")); // NOI18N
        forceTimeButton.setName("forceTimeButton"); // NOI18N
        finishPanel.add(forceTimeButton);

        resultsButton.setAction(actionMap.get("showResults")); // NOI18N
        resultsButton.setName("resultsButton"); // NOI18N
        finishPanel.add(resultsButton);

        // Formatted with an empty value until the first update arrives through the Set methods.
        raceTimeLabel.setText(resourceMap.getString("raceTimeLabel.text", "")); // NOI18N
        raceTimeLabel.setName("raceTimeLabel"); // NOI18N
        finishPanel.add(raceTimeLabel);

        bibsNeededLabel.setText(resourceMap.getString("bibsNeededLabel.text", "")); // NOI18N
        bibsNeededLabel.setName("bibsNeededLabel"); // NOI18N
        finishPanel.add(bibsNeededLabel);

        totalFinishersLabel.setText(resourceMap.getString("totalFinishersLabel.text", "")); // NOI18N
        totalFinishersLabel.setName("totalFinishersLabel"); // NOI18N
        finishPanel.add(totalFinishersLabel);

        mainPanel.add(finishPanel, java.awt.BorderLayout.SOUTH);

        setComponent(mainPanel);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JTextField bibField;
    /**
     * Fields without private are package-visible, so code in the same package, such as the tests,
     * can read and drive them.
     */
    private javax.swing.JLabel bibLabel;
    javax.swing.JLabel bibsNeededLabel;
    javax.swing.JButton connectButton;
    private javax.swing.JPanel connectionPanel;
    private javax.swing.JList eventResultsList;
    private javax.swing.JPanel finishPanel;
    javax.swing.JButton forceTimeButton;
    javax.swing.JTextField hostField;
    private javax.swing.JLabel hostLabel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel;
    javax.swing.JTextField portField;
    private javax.swing.JLabel portLabel;
    javax.swing.JLabel raceTimeLabel;
    private javax.swing.JButton resultsButton;
    javax.swing.JLabel statusLabel;
    javax.swing.JLabel totalFinishersLabel;
    // End of variables declaration//GEN-END:variables

}
