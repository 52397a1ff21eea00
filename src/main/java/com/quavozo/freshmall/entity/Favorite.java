/*
 * Holds the single favorite int value carried by FavoriteResult.
 */
package com.quavozo.freshmall.entity;

public class Favorite {

    public int favorite;
}
