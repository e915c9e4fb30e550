/*
 * Shows a modal login form, and when it succeeds, fills the shared CommArguments singleton used
 * for later server calls. The constructor builds the widgets, fills the language combo box from
 * the language files, and then relabels the widgets from LanguageManager.StringTable. Pressing
 * Login checks the port, writes address, port and protocol into CommArguments, and sends an
 * account/login request as "admin" with the typed password. On a non-null reply it stores the Hash
 * token, marks initialization done, loads the chosen language and disposes the dialog. Cancel or
 * closing the window disposes the dialog without any of these effects.
 */
package norlelia;

import java.awt.Component;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import norlelia.comm.MXviewCGIVars;
import norlelia.comm.MXviewGETConnection;
import norlelia.languages.LanguageManager;
import norlelia.languages.LanguageObject;

/**
 *
 * This dialog is a "Login" Swing form for connect to MXview server.
 */


public class LoginDialog extends javax.swing.JDialog {

   

    /** Creates new form LoginDialog */
    public LoginDialog(java.awt.Frame parent, boolean modal) {
        // With modal set to true, a caller's setVisible(true) blocks until this dialog is
        // disposed, either by Login succeeding or by Cancel.
        super(parent, modal);
   
        // This must run first, because the next two calls use the combo box and labels it creates;
        // called earlier, they would throw NullPointerException.
        initComponents();
        InitializeLanguageOptions();
        InitializeCompText();
        // The image path is resolved relative to this class's package, norlelia.
        setIconImage(new ImageIcon(getClass().getResource("images/logo.png")).getImage());
    }
   
    /**
     * initialize component text
     * it's shouldn't load language here.
     * but initializeLanguageOptions() must be called and done.
     */
    private void InitializeCompText() {
        // Row 5 of the shared table holds this dialog's seven strings, with columns 0 to 6 in the
        // order below; they replace the English defaults set in initComponents.
        ServerIPLabel.setText(LanguageManager.StringTable[5][0]);
        PortLabel.setText( LanguageManager.StringTable[5][1]);
        UsernameLabel.setText( LanguageManager.StringTable[5][2]);
        PasswordLabel.setText( LanguageManager.StringTable[5][3]);
        HttpsCheckBox.setText( LanguageManager.StringTable[5][4]);
        LoginButton.setText( LanguageManager.StringTable[5][5]);
        CancelButton.setText( LanguageManager.StringTable[5][6]);
    }
    
    /**
     * inject languages to combo box,too.
     * but InitializeCompText() must be called later.
     */
    private void InitializeLanguageOptions() {
        // A null result leaves the combo box empty, so getSelectedItem() returns null and Login
        // later skips language loading.
        LanguageManager langManager = new LanguageManager();
        Vector<LanguageObject> langVector = langManager.traverseLanguageFiles();
        int selectedIndex = 0;
        if ( langVector != null) {
            for (int i = 0;i < langVector.size();i++ ) {
                LanguageComboBox.addItem(langVector.get(i));
                // Marks the entry matching the currently loaded file. If none matches, the index
                // stays 0 and the first entry is shown; if several match, the last one wins.
                if (langVector.get(i).FileName.equals(LanguageManager.LoadedFilename) )
                    selectedIndex = i;
            }
            LanguageComboBox.setSelectedIndex( selectedIndex );
        }
        
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        UsernameLabel = new javax.swing.JLabel();
        UsernameTextField = new javax.swing.JTextField();
        PasswordLabel = new javax.swing.JLabel();
        PasswordTextField = new javax.swing.JTextField();
        HttpsCheckBox = new javax.swing.JCheckBox();
        LoginButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();
        ServerIPLabel = new javax.swing.JLabel();
        ServerIPTextField = new javax.swing.JTextField();
        PortTextField = new javax.swing.JTextField();
        PortLabel = new javax.swing.JLabel();
        LanguageComboBox = new javax.swing.JComboBox();

        // Closing the window only disposes it, just like Cancel, so CommArguments and the
        // initialization status stay untouched.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        UsernameLabel.setFont(NorleLia.DefaultFont);
        UsernameLabel.setText("Username");

        // Read-only because login always sends uid "admin", whatever this field shows.
        UsernameTextField.setEditable(false);
        UsernameTextField.setText("admin");

        PasswordLabel.setFont(NorleLia.DefaultFont);
        PasswordLabel.setText("Password");

        HttpsCheckBox.setFont(NorleLia.DefaultFont);
        HttpsCheckBox.setText("https");
        // Routes checkbox toggles to HttpsCheckBoxItemStateChanged, which fills in port 443.
        HttpsCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                HttpsCheckBoxItemStateChanged(evt);
            }
        });

        LoginButton.setFont(NorleLia.DefaultFont);
        LoginButton.setText("Login");
        LoginButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoginButtonActionPerformed(evt);
            }
        });

        CancelButton.setFont(NorleLia.DefaultFont);
        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        ServerIPLabel.setFont(NorleLia.DefaultFont);
        ServerIPLabel.setText("Connect to");

        ServerIPTextField.setEditable(false);
        ServerIPTextField.setText("127.0.0.1 / Localhost");

        // Port 80 matches the unchecked https box, so plain http starts with a ready port.
        PortTextField.setText("80");

        PortLabel.setFont(NorleLia.DefaultFont);
        PortLabel.setText("Port");

        LanguageComboBox.setFont(NorleLia.DefaultFont);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(ServerIPTextField, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(ServerIPLabel)
                                .addGap(127, 127, 127)))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(PortLabel)
                            .addComponent(PortTextField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(HttpsCheckBox)
                    .addComponent(UsernameTextField, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(UsernameLabel, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(PasswordLabel, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(PasswordTextField, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(LanguageComboBox, 0, 254, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(LoginButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(CancelButton, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives Login and Cancel the same width, taken from the wider of the two.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {CancelButton, LoginButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ServerIPLabel)
                    .addComponent(PortLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ServerIPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(PortTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(UsernameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(UsernameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(PasswordLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(PasswordTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(HttpsCheckBox)
                .addGap(18, 18, 18)
                .addComponent(LanguageComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CancelButton)
                    .addComponent(LoginButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout above; the localized text set
        // later in the constructor does not re-pack it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelButtonActionPerformed
        // Leaves without login, so Main's initialization status is not set by this dialog.
        dispose();
    }//GEN-LAST:event_CancelButtonActionPerformed
    
    /**
     * Returns false after showing a message when the port is empty or is not an int. For example,
     * "80a" fails at parseInt, while "443" passes. Only parsing is checked here.
     */
    private boolean judgeVariables() {
        if ( PortTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null,
                            "Please input a port number",
                            "",
                            JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        try{
            // The parsed value is thrown away; the port is stored as text in commArgs.
            Integer.parseInt( PortTextField.getText());
        }catch(Exception e) {
            JOptionPane.showMessageDialog(null,
                            "Invalid port number",
                            "",
                            JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    private void LoginButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LoginButtonActionPerformed
        String ResponseStr;
        String tmp;

        // validate the port number
        if (! judgeVariables() )
            return;

        // get the shared communication arguments
        CommArguments commArgs = CommArguments.getInstance();

        // default is local connection
        commArgs.ServerAddr = "127.0.0.1";

        // Stored as the raw text that judgeVariables has just checked.
        commArgs.PortNumber = PortTextField.getText();
        // The protocol value carries its "://" suffix, and Https is only assigned here when the
        // box is checked.
        if(HttpsCheckBox.isSelected()){
            commArgs.Protocol = "https://";
            commArgs.Https = true;
        }
        else
            commArgs.Protocol = "http://";

        // A new connection and a new variable set are built on every click, so nothing carries
        // over from an earlier attempt.
        MXviewGETConnection LoginConnection = new MXviewGETConnection();
        MXviewCGIVars CGIVars = new MXviewCGIVars();

        // use MXView API get login, tokens
        CGIVars.setCGIType("account");
        CGIVars.setCGIaction("login");
        CGIVars.setTimeout(5000);
        // The uid is fixed at "admin", matching the read-only username field.
        CGIVars.addCGIvars("uid", "admin");
        CGIVars.addCGIvars("pwd", PasswordTextField.getText());
        // Only a null response counts as failure; any non-null string is treated as a successful
        // login below.
        ResponseStr = LoginConnection.getContentResponse(CGIVars);
        // The first seven characters are skipped before the rest is split on ';', so the hash
        // token must come after that point.
        if(ResponseStr != null ) {
            // Get the Hash code from the ';'-separated response
            StringTokenizer st = new StringTokenizer(ResponseStr.substring(7),";");

            while (st.hasMoreTokens()) {
              tmp = st.nextToken();
              // Only the first token starting with "Hash" is used, and substring(5) drops those
              // four letters plus one separator. For example, "Hash=9f3c" gives "9f3c". If no such
              // token exists, HashCode keeps its previous value and login still proceeds.
              if(tmp.startsWith("Hash")) {
                    commArgs.HashCode = tmp.substring(5);
                    break;
              }
            }
            // Set before the language load and dispose, so the status is already true once the
            // modal dialog returns.
            Main.setInitializationStatus(true);
            if (LanguageComboBox.getSelectedItem() != null ) {
                LanguageObject langObject = (LanguageObject)LanguageComboBox.getSelectedItem();
                // Choosing English.txt loads nothing, and the language tables already in
                // LanguageManager stay in use.
                if (!langObject.FileName.equals("English.txt") ) {
                    LanguageManager langManager = new LanguageManager();
                    langManager.LoadLanguage( langObject.FileName );
                }
            }
            // Dispose ends the modal loop, so the code that opened this dialog continues from
            // here.
            dispose();
        } else {
            // The dialog stays open, so the user can change the port or password and try again.
            JOptionPane.showMessageDialog(null, "Login fail", "Warnning",JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_LoginButtonActionPerformed

    private void HttpsCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_HttpsCheckBoxItemStateChanged
        // Only checking the box changes the port; unchecking it leaves 443 in place instead of
        // restoring 80.
        if(evt.getStateChange() == java.awt.event.ItemEvent.SELECTED && HttpsCheckBox.isSelected())
            PortTextField.setText("443");
    }//GEN-LAST:event_HttpsCheckBoxItemStateChanged

  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CancelButton;
    private javax.swing.JCheckBox HttpsCheckBox;
    /**
     * A raw combo box holding LanguageObject items, which are cast back when Login is pressed.
     */
    private javax.swing.JComboBox LanguageComboBox;
    private javax.swing.JButton LoginButton;
    private javax.swing.JLabel PasswordLabel;
    /**
     * Its text is sent unchanged as the "pwd" CGI variable.
     */
    private javax.swing.JTextField PasswordTextField;
    private javax.swing.JLabel PortLabel;
    /**
     * Read by judgeVariables and by login, and overwritten with 443 when https is checked.
     */
    private javax.swing.JTextField PortTextField;
    private javax.swing.JLabel ServerIPLabel;
    private javax.swing.JTextField ServerIPTextField;
    private javax.swing.JLabel UsernameLabel;
    private javax.swing.JTextField UsernameTextField;
    // End of variables declaration//GEN-END:variables
    
}
