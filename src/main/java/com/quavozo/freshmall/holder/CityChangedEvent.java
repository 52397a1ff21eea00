package com.quavozo.freshmall.holder;

/**
 * Posted when the stored city changes.
 */
public class CityChangedEvent {
}
