/*
 * Holds one binding variable id, _all, standing for every variable.
 */
package com.selnobex.pearl;

/** What the data-binding compiler would generate for this app: the binding variable ids the code names. */
public class BR {
    public static final int _all = 0;
}
