/*
 * Mutable wrapper around one int, set by the constructor and changeable through the public field.
 */
package com.quavozo.freshmall.holder;

/**
 * @desc int值持有者
 */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
