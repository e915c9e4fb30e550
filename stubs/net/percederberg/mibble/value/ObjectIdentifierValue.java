/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble.value;

public class ObjectIdentifierValue {

    private final ObjectIdentifierValue parent;
    private final String name;
    private final int value;

    public ObjectIdentifierValue(ObjectIdentifierValue parent, String name, int value) {
        this.parent = parent;
        this.name = name;
        this.value = value;
    }

    public ObjectIdentifierValue getParent() {
        return parent;
    }

    /** The last number of the OID. */
    public int getValue() {
        return value;
    }

    /** The name of its symbol. */
    public String getName() {
        return name;
    }

    /** The dotted numeric OID, e.g. "1.3.6.1.4.1". */
    @Override
    public String toString() {
        return parent == null ? String.valueOf(value) : parent + "." + value;
    }
}
