package com.fenrofen.axiom.restrictions;

// The rights a tool may need from the server; the program names none yet.
public enum AxiomPermission {
}
