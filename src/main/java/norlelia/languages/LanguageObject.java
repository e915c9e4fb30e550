/*
 * Wraps a language file name; toString drops its last four characters, so "English.txt" shows as
 * "English".
 */
package norlelia.languages;

/**
 *
 * One language file; the combo box shows its name without ".txt".
 */
public class LanguageObject {

    public String FileName;

    public LanguageObject(String fileName) {
        FileName = fileName;
    }

    @Override
    public String toString() {
        return FileName.substring(0, FileName.length() - ".txt".length());
    }
}
