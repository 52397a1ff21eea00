package com.quavozo.freshmall.holder;

/**
 * Posted when the signed-in user's profile changed.
 */
public class UserInfoChangedEvent {
}
