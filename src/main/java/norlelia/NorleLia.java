/*
 * Builds the singleton main window. Its Open MIB button parses a chosen file with Mibble and fills
 * a vertical list with one TrapItemPanel per notification. Its Import button sends each ticked
 * panel to MXview as a trap-import request. The two buttons share only that panel list: loadMib
 * replaces its children, and getTrapItems reads them back in display order. Title and button texts
 * are copied from LanguageManager.StringTable once, in the constructor, so a language must be
 * loaded before the first getInstance call.
 */
package norlelia;

import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import net.percederberg.mibble.Mib;
import net.percederberg.mibble.MibLoader;
import net.percederberg.mibble.MibLoaderException;
import net.percederberg.mibble.MibValueSymbol;
import net.percederberg.mibble.snmp.SnmpNotificationType;
import net.percederberg.mibble.value.ObjectIdentifierValue;

import norlelia.comm.MXviewCGIVars;
import norlelia.comm.MXviewGETConnection;
import norlelia.languages.LanguageManager;

/**
 *
 * The main window: one TrapItemPanel per trap of a MIB file, and their import into MXview.
 */
public class NorleLia extends javax.swing.JFrame {

    /**
     * Shared by the other forms, which read it while building their components, so changing it
     * affects only forms created afterwards.
     */
    public static Font DefaultFont = new Font("Dialog", Font.PLAIN, 12);

    private static NorleLia instance = null;

    /** Creates new form NorleLia */
    private NorleLia() {
        // initComponents has to run first, because InitializeCompText sets text on the buttons it
        // creates; swapped, the buttons are still null.
        initComponents();
        InitializeCompText();
    }

    public static NorleLia getInstance() {
        if (instance == null)
            instance = new NorleLia();
        return instance;
    }

    // Row 0 of the string table holds this window's texts, row 1 its messages.
    private void InitializeCompText() {
        // With the built-in table this gives the title "NorleLia - Import MIB traps" and the
        // button texts "Open MIB" and "Import".
        setTitle(LanguageManager.StringTable[0][0]);
        OpenMibButton.setText(LanguageManager.StringTable[0][1]);
        ImportButton.setText(LanguageManager.StringTable[0][2]);
    }

    // One TrapItemPanel per NOTIFICATION-TYPE, in file order. A load error leaves the list as it was.
    void loadMib(File file) {
        // Panels are collected here first and swapped in only after the whole file has parsed;
        // that is what keeps the old list on error.
        List<TrapItemPanel> items = new ArrayList<>();
        try {
            Mib mib = new MibLoader().load(file);
            for (Object symbol : mib.getAllSymbols()) {
                // Only value symbols of Mibble's SnmpNotificationType (SMIv2 NOTIFICATION-TYPE)
                // are kept, so SMIv1 TRAP-TYPE definitions, which Mibble types differently, and
                // all other symbols get no panel. The cast relies on a notification's value being
                // an OID.
                if (symbol instanceof MibValueSymbol
                        && ((MibValueSymbol) symbol).getType() instanceof SnmpNotificationType)
                    items.add(new TrapItemPanel((ObjectIdentifierValue) ((MibValueSymbol) symbol).getValue()));
            }
        } catch (IOException | MibLoaderException e) {
            // The text comes from Mibble and begins with the file name, e.g. "bad.mib: unknown
            // parent 'noSuchNode'". The box title is StringTable[1][1].
            JOptionPane.showMessageDialog(this, e.getMessage(), LanguageManager.StringTable[1][1], JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The old panels are removed only now, after a successful load. revalidate and repaint are
        // needed because Swing doesn't redo the layout or redraw by itself after children change.
        TrapListPanel.removeAll();
        for (TrapItemPanel item : items)
            TrapListPanel.add(item);
        TrapListPanel.revalidate();
        TrapListPanel.repaint();
    }

    /**
     * Returns a fresh list in top-to-bottom order, which is file order. The cast holds only while
     * TrapListPanel contains nothing but TrapItemPanels, as loadMib adds them; any other child
     * would throw ClassCastException here.
     */
    List<TrapItemPanel> getTrapItems() {
        List<TrapItemPanel> items = new ArrayList<>();
        for (Component item : TrapListPanel.getComponents())
            items.add((TrapItemPanel) item);
        return items;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        OpenMibButton = new javax.swing.JButton();
        // The tests find ImportButton by this field name through reflection, so renaming the field
        // breaks them.
        ImportButton = new javax.swing.JButton();
        TrapScrollPane = new javax.swing.JScrollPane();
        TrapListPanel = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        OpenMibButton.setFont(DefaultFont);
        OpenMibButton.setText("Open MIB");
        OpenMibButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OpenMibButtonActionPerformed(evt);
            }
        });

        ImportButton.setFont(DefaultFont);
        ImportButton.setText("Import");
        ImportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ImportButtonActionPerformed(evt);
            }
        });

        // BoxLayout along Y stacks the trap panels one per row. Inside the scroll pane, a long
        // list scrolls instead of growing the window.
        TrapListPanel.setLayout(new BoxLayout(TrapListPanel, BoxLayout.Y_AXIS));
        TrapScrollPane.setViewportView(TrapListPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the scroll pane starts 620 pixels wide and takes all extra width, with the
        // two buttons side by side above it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TrapScrollPane, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(OpenMibButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ImportButton)))
                .addContainerGap())
        );
        // Vertically, the buttons share a baseline at the top, and the scroll pane below them
        // starts 400 pixels high and takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OpenMibButton)
                    .addComponent(ImportButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(TrapScrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void OpenMibButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OpenMibButtonActionPerformed
        // A new chooser is made each time, so it doesn't remember the previous folder; cancelling
        // leaves the list untouched.
        JFileChooser fileChooser = new JFileChooser();
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            loadMib(fileChooser.getSelectedFile());
    }//GEN-LAST:event_OpenMibButtonActionPerformed

    private void ImportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ImportButtonActionPerformed
        // Unticked panels count in neither total.
        int imported = 0;
        int failed = 0;
        // One object serves all traps; each getContentResponse call opens its own HTTP connection.
        MXviewGETConnection ImportConnection = new MXviewGETConnection();

        for (TrapItemPanel item : getTrapItems()) {
            if (!item.isSelected())
                continue;
            // A fresh MXviewCGIVars per trap is required, because addCGIvars only appends; a
            // reused one would also carry the previous trap's variables.
            MXviewCGIVars CGIVars = new MXviewCGIVars();
            // For a panel with that OID and description, getCGIPath then gives
            // "/cgi-bin/trap.cgi?action=import&Hash=…&oid=1.3.6.1.4.1.99999.0.1&enterprise=…&name=…&descr=Port+down".
            CGIVars.setCGIType("trap");
            CGIVars.setCGIaction("import");
            // The 5000 ms applies separately to connecting and to reading. The requests run one
            // after another on the event thread, so the window doesn't respond until the last one
            // ends.
            CGIVars.setTimeout(5000);
            CGIVars.addCGIvars("Hash", CommArguments.getInstance().HashCode);
            CGIVars.addCGIvars("oid", item.getOidString());
            CGIVars.addCGIvars("enterprise", item.getEnterpriseString());
            CGIVars.addCGIvars("name", item.getOidName());
            CGIVars.addCGIvars("descr", item.getOidDescription());
            // Any HTTP 200 counts as imported, whatever the body says. A non-200 status, time-out
            // or I/O error gives null and counts as failed.
            if (ImportConnection.getContentResponse(CGIVars) != null)
                imported++;
            else
                failed++;
        }
        // StringTable[1][0] is a format with two integer conversions, filled with imported and
        // then failed; e.g. 1 and 0 give "1 trap(s) imported, 0 failed". A language text with more
        // conversions makes String.format throw. The title reuses the Import button text.
        JOptionPane.showMessageDialog(this,
                        String.format(LanguageManager.StringTable[1][0], imported, failed),
                        LanguageManager.StringTable[0][2],
                        JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_ImportButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton ImportButton;
    private javax.swing.JButton OpenMibButton;
    private javax.swing.JPanel TrapListPanel;
    private javax.swing.JScrollPane TrapScrollPane;
    // End of variables declaration//GEN-END:variables
}
