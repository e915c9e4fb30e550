/*
 * Shows the login dialog on the calling thread. Only if the dialog called
 * setInitializationStatus(true) before closing does it then create and show the singleton main
 * window.
 */
package norlelia;

/**
 *
 * Starts the program: the "Login" dialog first, then the main window.
 */
public class Main {

    /**
     * Stays false unless the login sets it, so a dialog closed any other way leaves main with no
     * window to show.
     */
    private static boolean InitializationStatus = false;

    /**
     * Set by LoginDialog when the login to MXview succeeded.
     */
    public static void setInitializationStatus(boolean status) {
        InitializationStatus = status;
    }

    public static void main(String[] args) {
        LoginDialog loginDialog = new LoginDialog(null, true);
        loginDialog.setLocationRelativeTo(null);// center dialog
        // The dialog is modal, so setVisible blocks until it is closed. After Cancel nothing is
        // left open and the program ends.
        loginDialog.setVisible(true);
        if (InitializationStatus) {
            NorleLia mainFrame = NorleLia.getInstance();
            mainFrame.setLocationRelativeTo(null);
            mainFrame.setVisible(true);
        }
    }
}
