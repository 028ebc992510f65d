/*
 * Stand-in for the JSR-120 (Wireless Messaging) API, which no registry serves: only the members
 * the MIDlet calls. Its connection is org.microemu.cldc.sms.Connection in this folder.
 */
package javax.wireless.messaging;

public interface Message {
}
