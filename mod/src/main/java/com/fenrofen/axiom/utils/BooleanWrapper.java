package com.fenrofen.axiom.utils;

/**
 * A boolean a lambda can set.
 */
public class BooleanWrapper {

    /**
     * A lambda cannot assign a captured local, but it can write this field.
     */
    public boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }
}
