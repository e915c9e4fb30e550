/*
 * Shows one trap in three read-only text fields. setItemInfo fills them from the trap's OID value
 * and a ready-made enterprise string, and both Close and the window's close box dispose the
 * dialog. The title and labels are copied from row 2 of LanguageManager.StringTable in the
 * constructor. When the dialog is modal, setItemInfo has to be called before setVisible(true),
 * since that call blocks until the dialog closes.
 */
package norlelia;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import net.percederberg.mibble.value.ObjectIdentifierValue;

import norlelia.languages.LanguageManager;

/**
 *
 * This dialog shows one trap: its name, its OID and the enterprise OID.
 */
public class TrapItemInfoDialog extends javax.swing.JDialog {

    /** Creates new form TrapItemInfoDialog */
    public TrapItemInfoDialog(java.awt.Frame parent, boolean modal) {
        // A null parent is allowed; Swing then gives the dialog a hidden shared owner frame.
        super(parent, modal);
        // The components must exist before InitializeCompText sets their texts.
        initComponents();
        InitializeCompText();
    }

    // Row 2 of the string table holds this dialog's texts.
    private void InitializeCompText() {
        // With the built-in English table, columns 0 to 4 give "Trap", "Name", "OID", "Enterprise
        // OID" and "Close".
        setTitle(LanguageManager.StringTable[2][0]);
        NameLabel.setText(LanguageManager.StringTable[2][1]);
        OidLabel.setText(LanguageManager.StringTable[2][2]);
        EnterpriseLabel.setText(LanguageManager.StringTable[2][3]);
        CloseButton.setText(LanguageManager.StringTable[2][4]);
    }

    /**
     * getName gives the symbol name and toString the dotted numbers, e.g. "testLinkUp" and
     * "1.3.6.1.4.1.99999.0.2". A null oid throws NullPointerException here.
     */
    public void setItemInfo(ObjectIdentifierValue oid, String enterprise) {
        NameTextField.setText(oid.getName());
        OidTextField.setText(oid.toString());
        EnterpriseTextField.setText(enterprise);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        NameLabel = new javax.swing.JLabel();
        NameTextField = new javax.swing.JTextField();
        OidLabel = new javax.swing.JLabel();
        OidTextField = new javax.swing.JTextField();
        EnterpriseLabel = new javax.swing.JLabel();
        EnterpriseTextField = new javax.swing.JTextField();
        CloseButton = new javax.swing.JButton();

        // The close box disposes the dialog, the same as the Close button, rather than just hiding
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        NameLabel.setFont(NorleLia.DefaultFont);
        // "Name" and the other texts set in this method are replaced at once by
        // InitializeCompText.
        NameLabel.setText("Name");

        // Non-editable fields still let the user select and copy the values.
        NameTextField.setEditable(false);
        NameTextField.setFont(NorleLia.DefaultFont);

        OidLabel.setFont(NorleLia.DefaultFont);
        OidLabel.setText("OID");

        OidTextField.setEditable(false);
        OidTextField.setFont(NorleLia.DefaultFont);

        EnterpriseLabel.setFont(NorleLia.DefaultFont);
        EnterpriseLabel.setText("Enterprise OID");

        EnterpriseTextField.setEditable(false);
        EnterpriseTextField.setFont(NorleLia.DefaultFont);

        CloseButton.setFont(NorleLia.DefaultFont);
        CloseButton.setText("Close");
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All components sit in one left-aligned column. The text fields start 300 pixels wide and
        // stretch with the dialog, and the Close button sits at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(NameLabel)
                    .addComponent(NameTextField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(OidLabel)
                    .addComponent(OidTextField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(EnterpriseLabel)
                    .addComponent(EnterpriseTextField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(CloseButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Each label is followed by its field at a fixed preferred height, with 18-pixel gaps
        // between the pairs. The last gap can grow, so extra height goes below the Close button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(NameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(NameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(OidLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OidTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(EnterpriseLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(EnterpriseTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(CloseButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseButtonActionPerformed
        // Releases the window's native resources; isShowing is false afterwards.
        dispose();
    }//GEN-LAST:event_CloseButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CloseButton;
    /**
     * The tests read CloseButton and the three text fields by these field names through
     * reflection, so renaming them breaks the tests.
     */
    private javax.swing.JLabel EnterpriseLabel;
    private javax.swing.JTextField EnterpriseTextField;
    private javax.swing.JLabel NameLabel;
    private javax.swing.JTextField NameTextField;
    private javax.swing.JLabel OidLabel;
    private javax.swing.JTextField OidTextField;
    // End of variables declaration//GEN-END:variables
}
