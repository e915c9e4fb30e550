/*
 * Stand-in for the mibble MIB library (see README.md).
 */
package net.percederberg.mibble.snmp;

import net.percederberg.mibble.MibType;

public class SnmpNotificationType extends MibType {
}
