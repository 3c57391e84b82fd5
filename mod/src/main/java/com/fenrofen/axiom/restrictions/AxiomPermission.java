package com.fenrofen.axiom.restrictions;

/**
 * The rights a tool may need from the server.
 */
public enum AxiomPermission {
}
