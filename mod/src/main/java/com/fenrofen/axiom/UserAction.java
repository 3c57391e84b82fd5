/*
 * Names two user inputs and, nested inside, two outcomes of handling one.
 */
package com.fenrofen.axiom;

public enum UserAction {
    RIGHT_MOUSE,
    ESCAPE;

    public enum ActionResult {
        USED_STOP,
        NOT_HANDLED
    }
}
