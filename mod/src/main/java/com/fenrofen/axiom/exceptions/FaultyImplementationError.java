package com.fenrofen.axiom.exceptions;

/**
 * A state the code's own rules should have ruled out.
 */
public class FaultyImplementationError extends Error {

    /**
     * An Error, not an exception, so catch (Exception) blocks pass it by.
     */
    public FaultyImplementationError(String message) {
        super(message);
    }

}
