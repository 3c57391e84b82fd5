package com.fenrofen.axiom.tools;

/**
 * A tool the user selects from the tool bar.
 */
public interface Tool {
}
