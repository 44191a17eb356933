/*
 * Binder interface that declares no methods beyond those of IInterface.
 */
package com.samsung.android.sdk.penremote;

import android.os.IInterface;

public interface ISpenEventListener extends IInterface {}
