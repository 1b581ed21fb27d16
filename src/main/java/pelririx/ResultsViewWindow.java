/*
 * Shows the latest finisher in a standalone frame with three large centred labels: runner name on
 * top, bib number below it and race time under that, plus a small label at the bottom right.
 * initComponents builds the labels, reads their text, fonts and colour from the application's
 * resource map for this class and lays them out. SetRunnerInfo then replaces the three texts
 * whenever the network loop reports a result.
 */
package pelririx;

public class ResultsViewWindow extends javax.swing.JFrame {

    /** Creates new form ResultsViewWindow */
    public ResultsViewWindow() {
        // The labels exist only after this call, so SetRunnerInfo must not be called before the
        // constructor returns.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        runnerNameLabel = new javax.swing.JLabel();
        bibNumberLabel = new javax.swing.JLabel();
        raceTimeLabel = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        // Text, fonts and the bib colour are looked up by component name in the resources for this
        // class, so a label's look is changed there rather than here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(pelririx.PelriRixApp.class).getContext().getResourceMap(ResultsViewWindow.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        runnerNameLabel.setFont(resourceMap.getFont("runnerNameLabel.font")); // NOI18N
        runnerNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        runnerNameLabel.setText(resourceMap.getString("runnerNameLabel.text")); // NOI18N
        runnerNameLabel.setName("runnerNameLabel"); // NOI18N

        bibNumberLabel.setFont(resourceMap.getFont("bibNumberLabel.font")); // NOI18N
        bibNumberLabel.setForeground(resourceMap.getColor("bibNumberLabel.foreground")); // NOI18N
        bibNumberLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        bibNumberLabel.setText(resourceMap.getString("bibNumberLabel.text")); // NOI18N
        bibNumberLabel.setName("bibNumberLabel"); // NOI18N

        raceTimeLabel.setFont(resourceMap.getFont("raceTimeLabel.font")); // NOI18N
        raceTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        raceTimeLabel.setText(resourceMap.getString("raceTimeLabel.text")); // NOI18N
        raceTimeLabel.setName("raceTimeLabel"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each label stretches to the frame width; the name label sits in its own sequence with a
        // trailing container gap, which keeps a right inset the other labels lack.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(runnerNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 1151, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(bibNumberLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(raceTimeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 1161, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)))
        );
        // Only the name row can grow vertically (preferred 161, maximum unbounded); bib and time
        // are fixed at 211 and 175 because their minimum and maximum are PREFERRED_SIZE, so all
        // extra height goes to the name.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(runnerNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bibNumberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 211, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(raceTimeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1))
        );

        // Sizes the frame to the preferred sizes above, about 1161 wide and 161+211+175 plus the
        // bottom label and gaps high.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * RemotePelriRix passes fields 2, 3 and 7 of a result line, so the argument order is bib,
     * name, time; any string, empty included, replaces the old text.
     */
    public void SetRunnerInfo(String rbib, String rname, String rtime)
    {
        this.bibNumberLabel.setText(rbib);
        this.runnerNameLabel.setText(rname);
        this.raceTimeLabel.setText(rtime);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel bibNumberLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel raceTimeLabel;
    private javax.swing.JLabel runnerNameLabel;
    // End of variables declaration//GEN-END:variables

}
