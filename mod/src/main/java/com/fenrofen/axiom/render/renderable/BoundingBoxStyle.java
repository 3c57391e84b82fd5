/*
 * Box drawing styles; ChunkedBooleanRegion fills with SOLID and outlines with OUTLINE.
 */
package com.fenrofen.axiom.render.renderable;

public enum BoundingBoxStyle {
    OUTLINE,
    DIRECTIONAL_OUTLINE,
    SOLID
}
