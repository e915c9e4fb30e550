/*
 * Drives LoginDialog against an MXviewServer. A good password must store an issued Hash and lead
 * to the main window. A bad port or an unreachable server must show a message and keep the dialog.
 */
package norlelia;

import static norlelia.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import mxview.MXviewServer;

public class LoginDialogTest {

    @Test
    public void loginStoresTheHashAndOpensTheMainWindow() throws Exception {
        MXviewServer server = new MXviewServer("secret");
        LoginDialog dialog = startProgram();
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) component(dialog, "PasswordTextField")).setText("secret"));
        // invokeLater leaves this thread free to poll for the main window while the click runs.
        SwingUtilities.invokeLater(typePort(dialog, listen(server))::doClick);

        showing(window -> window instanceof NorleLia);
        // The dialog must be disposed, not just hidden.
        assertFalse(dialog.isDisplayable());
        assertTrue(server.Hashes.contains(CommArguments.getInstance().HashCode));
    }

    @Test
    public void failedLoginKeepsTheDialogOpen() throws Exception {
        // Never shown; clicking Login still runs its handler, and the messages still appear.
        LoginDialog dialog = new LoginDialog(null, true);
        assertEquals("Please input a port number", messageOf(typePort(dialog, "")::doClick));
        assertEquals("Invalid port number", messageOf(typePort(dialog, "80x")::doClick));
        String noServerPort;
        // The socket is closed again before use, so nothing listens on that free port and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            noServerPort = String.valueOf(socket.getLocalPort());
        }
        assertEquals("Login fail", messageOf(typePort(dialog, noServerPort)::doClick));
        assertTrue(dialog.isDisplayable());
    }
}
