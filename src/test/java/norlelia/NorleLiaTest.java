/*
 * Exercises the main window through its own buttons and methods, using TEST-TRAP-MIB.mib from the
 * test resources, which holds two notifications. All tests share the singleton window, so each one
 * loads the MIB again to start from a known list.
 */
package norlelia;

import static norlelia.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import mxview.MXviewServer;

public class NorleLiaTest {

    /**
     * The same object in every test and every test class, since getInstance creates it only once.
     */
    private final NorleLia window = NorleLia.getInstance();

    private List<TrapItemPanel> loadTestMib() throws Exception {
        File mib = new File(getClass().getResource("TEST-TRAP-MIB.mib").toURI());
        // loadMib changes Swing components, so it runs on the event thread.
        SwingUtilities.invokeAndWait(() -> window.loadMib(mib));
        return window.getTrapItems();
    }

    @Test
    public void mibGivesOnePanelPerNotificationInFileOrder() throws Exception {
        List<TrapItemPanel> items = loadTestMib();
        assertEquals(2, items.size());
        assertEquals("testLinkDown", items.get(0).getOidName());
        assertEquals("1.3.6.1.4.1.99999.0.1", items.get(0).getOidString());
        assertEquals("1.3.6.1.4.1.99999", items.get(0).getEnterpriseString());
        assertEquals("testLinkUp", items.get(1).getOidName());
    }

    @Test
    public void loadErrorShowsTheMessageAndKeepsTheList() throws Exception {
        loadTestMib();
        File bad = File.createTempFile("bad", ".mib");
        bad.deleteOnExit();
        // Places a notification under an undefined parent, so Mibble rejects the file.
        Files.writeString(bad.toPath(), "BAD-MIB DEFINITIONS ::= BEGIN\n"
                + "badTrap NOTIFICATION-TYPE STATUS current ::= { noSuchNode 1 }\nEND\n");

        // messageOf dismisses the error box; the two panels from the earlier load are still there.
        assertEquals(bad.getName() + ": unknown parent 'noSuchNode'", messageOf(() -> window.loadMib(bad)));
        assertEquals(2, window.getTrapItems().size());
    }

    @Test
    public void importSendsTheTickedTrapsWithTheirDescriptions() throws Exception {
        // Accepts an empty admin password. Clicking Login on a dialog that is never shown is
        // expected to log in and store the Hash.
        MXviewServer server = new MXviewServer("");
        SwingUtilities.invokeAndWait(typePort(new LoginDialog(null, true), listen(server))::doClick);
        List<TrapItemPanel> items = loadTestMib();
        // Item 0 gets a description and item 1 is unticked, so only item 0 should be sent.
        SwingUtilities.invokeAndWait(() -> {
            SwingTestSupport.<JTextField>component(items.get(0), "DescrTextField").setText("Port down");
            SwingTestSupport.<JCheckBox>component(items.get(1), "ImportCheckBox").setSelected(false);
        });
        JButton importButton = component(window, "ImportButton");

        assertEquals("1 trap(s) imported, 0 failed", messageOf(importButton::doClick));
        assertEquals(1, server.Traps.size());
        // The values come in the order oid, enterprise, name, descr, as MXviewServer stores them.
        assertArrayEquals(new String[] {"1.3.6.1.4.1.99999.0.1", "1.3.6.1.4.1.99999", "testLinkDown", "Port down"},
                server.Traps.get("1.3.6.1.4.1.99999.0.1"));
        // MXview refuses a Hash that its login didn't issue
        CommArguments.getInstance().HashCode = "not-issued";
        // The server then answers 403, so getContentResponse returns null and the import counts
        // one failure.
        assertEquals("0 trap(s) imported, 1 failed", messageOf(importButton::doClick));
    }

    @Test
    public void infoDialogShowsTheTrap() throws Exception {
        TrapItemPanel item = loadTestMib().get(1);
        // invokeLater keeps this thread free to poll for the dialog, even if the click doesn't
        // return until the dialog closes.
        SwingUtilities.invokeLater(SwingTestSupport.<JButton>component(item, "ItemDetailButton")::doClick);
        TrapItemInfoDialog dialog = (TrapItemInfoDialog) showing(w -> w instanceof TrapItemInfoDialog);

        assertEquals("testLinkUp", text(dialog, "NameTextField"));
        assertEquals("1.3.6.1.4.1.99999.0.2", text(dialog, "OidTextField"));
        assertEquals("1.3.6.1.4.1.99999", text(dialog, "EnterpriseTextField"));
        SwingUtilities.invokeAndWait(SwingTestSupport.<JButton>component(dialog, "CloseButton")::doClick);
        // Close disposes the dialog, so it is no longer showing.
        assertFalse(dialog.isShowing());
    }
}
