/*
 * Empty class with no members; only its type can carry meaning.
 */
package com.quavozo.freshmall.holder;

public class BlankMarker {
}
