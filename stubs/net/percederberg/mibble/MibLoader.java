/*
 * Stand-in for the mibble MIB library (see README.md).
 * Only the members that norlelia calls. It reads the "name <macro> ... ::= { parent number }"
 * assignments of one MIB module, and nothing more of ASN.1.
 */
package net.percederberg.mibble;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.percederberg.mibble.snmp.SnmpNotificationType;
import net.percederberg.mibble.value.ObjectIdentifierValue;

public class MibLoader {

    /** The standard roots a MIB imports: name, parent, number. */
    private static final String[][] ROOTS = {
        {"iso", null, "1"}, {"org", "iso", "3"}, {"dod", "org", "6"}, {"internet", "dod", "1"},
        {"mgmt", "internet", "2"}, {"mib-2", "mgmt", "1"}, {"experimental", "internet", "3"},
        {"private", "internet", "4"}, {"enterprises", "private", "1"}, {"snmpV2", "internet", "6"}
    };

    private static final String MACRO = "(?:MODULE-IDENTITY|OBJECT-IDENTITY|OBJECT\\s+IDENTIFIER|OBJECT-TYPE"
            + "|NOTIFICATION-TYPE|OBJECT-GROUP|NOTIFICATION-GROUP|MODULE-COMPLIANCE|AGENT-CAPABILITIES)\\b";
    private static final Pattern COMMENT_OR_STRING = Pattern.compile("\"[^\"]*\"|--[^\\n]*");
    private static final Pattern MODULE = Pattern.compile("DEFINITIONS\\s*::=\\s*BEGIN");
    // the body of an assignment runs to its "::=" and holds no other assignment
    private static final Pattern ASSIGNMENT = Pattern.compile("([a-z][\\w-]*)\\s+(" + MACRO + ")"
            + "(?:(?!::=|[a-z][\\w-]*\\s+" + MACRO + ").)*?::=\\s*\\{\\s*([a-z][\\w-]*)\\s+(\\d+)\\s*\\}",
            Pattern.DOTALL);

    /**
     * Unlike mibble, which also loads the modules named in IMPORTS and checks the full ASN.1
     * syntax, this reads only the given file, silently skips text the pattern does not match, and
     * knows outside parents only from ROOTS.
     */
    public Mib load(File file) throws IOException, MibLoaderException {
        String text = COMMENT_OR_STRING.matcher(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)).replaceAll(" ");
        if (!MODULE.matcher(text).find())
            throw new MibLoaderException(file.getName() + ": no MIB module (DEFINITIONS ::= BEGIN) found");
        Map<String, String[]> parents = new HashMap<>();
        for (String[] root : ROOTS)
            parents.put(root[0], new String[] {root[1], root[2]});
        List<String[]> assignments = new ArrayList<>();
        Matcher matcher = ASSIGNMENT.matcher(text);
        while (matcher.find()) {
            parents.put(matcher.group(1), new String[] {matcher.group(3), matcher.group(4)});
            assignments.add(new String[] {matcher.group(1), matcher.group(2)});
        }
        Map<String, ObjectIdentifierValue> values = new HashMap<>();
        List<MibValueSymbol> symbols = new ArrayList<>();
        for (String[] assignment : assignments) {
            // mibble gives each macro its own type class, such as SnmpObjectType; here all but
            // notifications get a bare MibType.
            MibType type = assignment[1].equals("NOTIFICATION-TYPE") ? new SnmpNotificationType() : new MibType();
            symbols.add(new MibValueSymbol(type, resolve(assignment[0], parents, values, file)));
        }
        return new Mib(symbols);
    }

    private ObjectIdentifierValue resolve(String name, Map<String, String[]> parents,
            Map<String, ObjectIdentifierValue> values, File file) throws MibLoaderException {
        ObjectIdentifierValue value = values.get(name);
        if (value == null) {
            String[] parent = parents.get(name);
            if (parent == null)
                throw new MibLoaderException(file.getName() + ": unknown parent '" + name + "'");
            value = new ObjectIdentifierValue(parent[0] == null ? null : resolve(parent[0], parents, values, file),
                    name, Integer.parseInt(parent[1]));
            values.put(name, value);
        }
        return value;
    }
}
