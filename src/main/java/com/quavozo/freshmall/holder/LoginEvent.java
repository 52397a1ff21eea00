package com.quavozo.freshmall.holder;

/**
 * Posted when a user has signed in or registered.
 */
public class LoginEvent {
}
