/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble;

/**
 * mibble's MibType is abstract; this is empty.
 */
public class MibType {
}
