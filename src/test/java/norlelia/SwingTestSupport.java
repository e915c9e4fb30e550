/*
 * Lets the tests reach a form's private components by field name and wait for windows to appear.
 * It does this by polling Window.getWindows from the test thread while actions run on the event
 * thread. startProgram and messageOf start work that blocks on a modal window, and return once
 * that window is found.
 */
package norlelia;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import mxview.MXviewServer;

/**
 * Drives the program's forms for the tests, as a user would.
 */
final class SwingTestSupport {

    /** Starts the MXview stand-in on a free port; returns the port. */
    static String listen(MXviewServer server) throws Exception {
        // listen(0, …) binds any free port; the started server's address then reports which one
        // was chosen.
        return String.valueOf(server.listen(0, null, null).getAddress().getPort());
    }

    /** Starts the program as it starts itself; returns its login dialog. */
    static LoginDialog startProgram() throws InterruptedException {
        // Runs on a separate thread, because main blocks in the login dialog's setVisible until
        // the dialog closes.
        new Thread(() -> Main.main(new String[0])).start();
        return (LoginDialog) showing(window -> window instanceof LoginDialog);
    }

    /** A component of a form, by its name in the form. */
    @SuppressWarnings("unchecked")
    static <T> T component(Object form, String name) {
        try {
            // getDeclaredField looks only at the form's own class, not its superclasses, so the
            // name must be a field declared there, such as LoginButton. A wrong name fails the
            // test with an AssertionError.
            Field field = form.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Object form, String name) {
        return SwingTestSupport.<JTextComponent>component(form, name).getText();
    }

    /** Types the port into the login dialog; returns its Login button. */
    static JButton typePort(LoginDialog dialog, String port) throws Exception {
        SwingUtilities.invokeAndWait(() -> SwingTestSupport.<JTextComponent>component(dialog, "PortTextField").setText(port));
        return component(dialog, "LoginButton");
    }

    static Window showing(Predicate<Window> wanted) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, so it waits about 10 s before failing.
        for (int tries = 0; tries < 200; tries++) {
            for (Window window : Window.getWindows())
                if (window.isShowing() && wanted.test(window))
                    return window;
            Thread.sleep(50);
        }
        throw new AssertionError("the window was not shown");
    }

    /** Runs the action on the event thread; returns the text of the message that it shows, once closed. */
    static String messageOf(Runnable action) throws InterruptedException {
        // Uses invokeLater, not invokeAndWait, because the action doesn't return until its modal
        // message box closes, and only this thread closes it.
        SwingUtilities.invokeLater(action);
        // A message box built by JOptionPane has the pane as the first child of its content pane;
        // that is how it is told apart from other dialogs.
        Window message = showing(window -> window instanceof JDialog
                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane);
        JOptionPane pane = (JOptionPane) ((JDialog) message).getContentPane().getComponent(0);
        // Setting the value closes the dialog made by showMessageDialog, just as clicking OK
        // would.
        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
        // Waits until the box is gone, so a following showing() call can't find this same box
        // again.
        while (message.isShowing())
            Thread.sleep(20);
        return String.valueOf(pane.getMessage());
    }
}
