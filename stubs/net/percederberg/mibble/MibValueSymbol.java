/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble;

import net.percederberg.mibble.value.ObjectIdentifierValue;

public class MibValueSymbol {

    private final MibType type;
    private final ObjectIdentifierValue value;

    MibValueSymbol(MibType type, ObjectIdentifierValue value) {
        this.type = type;
        this.value = value;
    }

    public MibType getType() {
        return type;
    }

    /**
     * Narrowed here to ObjectIdentifierValue, where mibble returns MibValue.
     */
    public ObjectIdentifierValue getValue() {
        return value;
    }
}
