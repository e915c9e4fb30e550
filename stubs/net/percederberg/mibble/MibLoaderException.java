/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble;

public class MibLoaderException extends Exception {

    public MibLoaderException(String message) {
        super(message);
    }
}
