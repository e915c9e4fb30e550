/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble;

import java.util.Collection;
import java.util.List;

/**
 * Unlike mibble, holds value symbols only.
 */
public class Mib {

    private final List<MibValueSymbol> symbols;

    Mib(List<MibValueSymbol> symbols) {
        this.symbols = symbols;
    }

    /** The symbols in the file's order. */
    public Collection<MibValueSymbol> getAllSymbols() {
        return symbols;
    }
}
