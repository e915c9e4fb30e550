/*
 * Checks that a language chosen at login reaches the main window, and that a partial language file
 * falls back to English. Both tests expect a "languages" folder in the working directory, the
 * first with a German file that lists first.
 */
package norlelia;

import static norlelia.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import mxview.MXviewServer;
import norlelia.languages.LanguageManager;

public class LanguageTest {

    @Test
    public void languageChosenAtLoginShowsInTheMainWindow() throws Exception {
        LoginDialog dialog = startProgram();
        JComboBox<?> languages = component(dialog, "LanguageComboBox");
        assertEquals("English", languages.getSelectedItem().toString());
        // The test expects the first entry to be the German file, and the choice to take effect
        // when Login is clicked.
        SwingUtilities.invokeAndWait(() -> languages.setSelectedIndex(0));
        SwingUtilities.invokeAndWait(typePort(dialog, listen(new MXviewServer("")))::doClick);

        NorleLia window = (NorleLia) showing(w -> w instanceof NorleLia);
        assertEquals("NorleLia - MIB-Traps importieren", window.getTitle());
        assertEquals("Importieren", SwingTestSupport.<JButton>component(window, "ImportButton").getText());
    }

    @Test
    public void textsThatAFileLacksKeepTheirEnglish() throws Exception {
        // Created inside "languages" because LoadLanguage reads only from that folder.
        Path file = Files.createTempFile(Paths.get("languages"), "partial", ".txt");
        try {
            // The blank line checks that lines without "=" are skipped.
            Files.writeString(file, "5,2=Benutzername\n\n");
            // German is loaded first, so "Password" below can only come from LoadLanguage starting
            // over from English() rather than editing the current table.
            new LanguageManager().LoadLanguage("Deutsch.txt");
            new LanguageManager().LoadLanguage(file.getFileName().toString());
        } finally {
            Files.delete(file);
        }
        assertEquals("Benutzername", LanguageManager.StringTable[5][2]);
        assertEquals("Password", LanguageManager.StringTable[5][3]);
        assertEquals(file.getFileName().toString(), LanguageManager.LoadedFilename);
    }
}
