package com.fenrofen.axiom.capabilities;

/**
 * The building aids the user switches on; the server's restrictions can switch them off.
 */
public enum Capability {
    BULLDOZER,
    REPLACE_MODE,
    FORCE_PLACE,
    NO_UPDATES,
    TINKER,
    INFINITE_REACH,
    FAST_PLACE,
    ANGEL_PLACEMENT,
    NO_CLIP;

    /**
     * Every constant starts disabled, and each flag is shared process-wide because enum constants
     * are single instances.
     */
    private boolean enabled = false;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
