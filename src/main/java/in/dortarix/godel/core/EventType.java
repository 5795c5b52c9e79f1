/*
 * Lists the browser states as plain constants with no data or behaviour.
 */
package in.dortarix.godel.core;

/** The secure browser's states that its footer shows text for. */
public enum EventType {
    WAITING_FRAGMENT, RECEIVED_OTP, REACHED_MANUAL_OTP_STATE, REACHED_OTP_STATE, REACHED_SEND_SMS_STATE, REACHED_ACS_STATE
}
