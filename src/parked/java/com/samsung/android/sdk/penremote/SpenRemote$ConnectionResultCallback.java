/*
 * Declares no methods, so implementing it requires no behavior.
 */
package com.samsung.android.sdk.penremote;

public interface SpenRemote$ConnectionResultCallback {
}
