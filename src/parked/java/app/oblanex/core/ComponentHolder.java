/*
 * Holds a z2 in a public field that neither constructor sets.
 */
package app.oblanex.core;

import app.oblanex.core.z2;

public final class ComponentHolder {
    public z2 component;

    public ComponentHolder() {
    }

    public ComponentHolder(byte[] bytes) {
    }
}
