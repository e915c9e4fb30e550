/*
 * Holds the text table, indexed by row and column, that every form copies from when it is built.
 * LoadLanguage replaces the whole table from a file in the folder "languages", relative to the
 * working directory. traverseLanguageFiles lists the files there as LanguageObject entries.
 */
package norlelia.languages;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

/**
 *
 * The texts of every form, by row and column, and the language files that replace them.
 * Row 0: the main window, row 1: its messages, row 2: TrapItemInfoDialog, row 5: LoginDialog.
 */
public class LanguageManager {

    public static String[][] StringTable = English();
    public static String LoadedFilename = "English.txt";

    /**
     * Returns a new array on every call, so a loaded language never alters the defaults. Rows 3
     * and 4 are empty.
     */
    private static String[][] English() {
        return new String[][] {
            {"NorleLia - Import MIB traps", "Open MIB", "Import"},
            {"%d trap(s) imported, %d failed", "MIB load error"},
            {"Trap", "Name", "OID", "Enterprise OID", "Close"},
            {},
            {},
            {"Connect to", "Port", "Username", "Password", "https", "Login", "Cancel"}
        };
    }

    // The *.txt files of the folder "languages" by file name; null when there is no such folder.
    public Vector<LanguageObject> traverseLanguageFiles() {
        File[] files = new File("languages").listFiles((dir, name) -> name.endsWith(".txt"));
        if (files == null)
            return null;
        // Files sort by path name, so "Deutsch.txt" comes before "English.txt".
        Arrays.sort(files);
        Vector<LanguageObject> langVector = new Vector<>();
        for (File file : files)
            langVector.add(new LanguageObject(file.getName()));
        return langVector;
    }

    // Reads languages/fileName, one "row,column=text" a line. A text it doesn't give keeps its English.
    public void LoadLanguage(String fileName) {
        String[][] table = English();
        try {
            for (String line : Files.readAllLines(Paths.get("languages", fileName), StandardCharsets.UTF_8)) {
                // Splits at the first "=" only, so "1,1=a=b" gives the text "a=b". Lines with no
                // "=", such as blank ones, are skipped.
                String[] entry = line.split("=", 2);
                if (entry.length < 2)
                    continue;
                // Row and column are trimmed, so "5, 2=x" works, but the text after "=" keeps its
                // spaces.
                String[] cell = entry[0].split(",");
                table[Integer.parseInt(cell[0].trim())][Integer.parseInt(cell[1].trim())] = entry[1];
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The table and file name are replaced only after the whole file has been read, so a read
        // error leaves both as they were.
        StringTable = table;
        LoadedFilename = fileName;
    }
}
