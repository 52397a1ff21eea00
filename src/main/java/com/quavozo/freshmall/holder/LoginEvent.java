package com.quavozo.freshmall.holder;

/**
 * Posted when a user has signed in or registered; the signed-in user is new user info, so it
 * reaches the subscribers of UserInfoChangedEvent (the person tab's header).
 */
public class LoginEvent extends UserInfoChangedEvent {
}
