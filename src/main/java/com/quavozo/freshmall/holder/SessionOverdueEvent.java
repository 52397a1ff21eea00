package com.quavozo.freshmall.holder;

/**
 * Posted when the server reports the session expired and the user was logged out.
 */
public class SessionOverdueEvent {
}
