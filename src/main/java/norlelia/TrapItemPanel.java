package norlelia;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import net.percederberg.mibble.value.ObjectIdentifierValue;

/**
 *
 * This JPanel shows one trap:
 * whether to import it, its name and a custom description.
 */
public class TrapItemPanel extends javax.swing.JPanel {

    private ObjectIdentifierValue oid = null;
    private String EnterpriseOIDString = "";
    /** Creates new form TrapItemPanel */
    public TrapItemPanel( ObjectIdentifierValue o) {
        // The components must exist before InitializeCompValue fills them. o must not be null,
        // since the walk below dereferences it.
        initComponents();
        oid = o;
        ObjectIdentifierValue tmp_oid = o;

        // the first ancestor with a positive value is taken as the enterprise oid
        while(tmp_oid.getParent() != null) {
            tmp_oid = tmp_oid.getParent();
            if (tmp_oid.getValue() > 0) {
                EnterpriseOIDString = tmp_oid.toString();
                System.out.println(EnterpriseOIDString);
                break;
            }
        }
        InitializeCompValue();
    }

    /**
     * Set custom text of components
     * (textfield, checkbox)
     * by the oid variable.
     */
    private void InitializeCompValue() {
        if (oid != null) {
            // Name and description both start as the oid's name, and every item starts checked for
            // import.
            NameTextField.setText( oid.getName() );
            DescrTextField.setText( oid.getName() );
            ImportCheckBox.setSelected(true);
        }
    }
    

    /**
     * is this item selected? (need import?)
     * @return true if the import checkbox is selected
     */
    public boolean isSelected() {
        return ImportCheckBox.isSelected();
    }

    /**
     *  oid name
     * @return String
     */
    public String getOidName() {
        // Returns the field text, not oid.getName(). The field is not editable, so it holds the
        // oid's name unless code changes it.
        return NameTextField.getText();
    }

    /**
     * oid description
     * (custom description)
     * @return String
     */
    public String getOidDescription(){
        // The description field is editable, so this returns whatever the user typed.
        return DescrTextField.getText();
    }

    /**
     * Get oid Object
     */
    public ObjectIdentifierValue getOid() {
        return oid;
    }

    /**
     * Get a string of oid.
     * @return String
     */
    public String getOidString() {
        // Throws if the panel was built with a null oid.
        return oid.toString();
    }

    /**
     * Get a string of enterprise oid:
     * the first ancestor of the oid whose value is positive,
     * or an empty string if there is none.
     * @return String
     */
    public String getEnterpriseString() {
        return EnterpriseOIDString;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ImportCheckBox = new javax.swing.JCheckBox();
        NameTextField = new javax.swing.JTextField();
        DescrTextField = new javax.swing.JTextField();
        ItemDetailButton = new javax.swing.JButton();

        ImportCheckBox.setFont(NorleLia.DefaultFont);

        NameTextField.setEditable(false);
        NameTextField.setFont(NorleLia.DefaultFont);
        NameTextField.setText("Name of Trap");

        DescrTextField.setFont(NorleLia.DefaultFont);
        DescrTextField.setText("Custom Description");

        ItemDetailButton.setFont(NorleLia.DefaultFont);
        ItemDetailButton.setText("...");
        ItemDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ItemDetailButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(ImportCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(NameTextField, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(DescrTextField, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ItemDetailButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ImportCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(DescrTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ItemDetailButton))
                .addContainerGap())
        );

        // All four controls are kept the same height, so the row lines up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {DescrTextField, ImportCheckBox, ItemDetailButton, NameTextField});

    }// </editor-fold>//GEN-END:initComponents

    private void ItemDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ItemDetailButtonActionPerformed
        // The dialog is modal, so setVisible below blocks until it is closed.
        TrapItemInfoDialog infoDialog = new TrapItemInfoDialog( NorleLia.getInstance() , true);
        infoDialog.setItemInfo(oid, EnterpriseOIDString);
        infoDialog.setLocationRelativeTo(null);// center dialog
        infoDialog.setVisible(true);
    }//GEN-LAST:event_ItemDetailButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField DescrTextField;
    private javax.swing.JCheckBox ImportCheckBox;
    private javax.swing.JButton ItemDetailButton;
    private javax.swing.JTextField NameTextField;
    // End of variables declaration//GEN-END:variables

}
