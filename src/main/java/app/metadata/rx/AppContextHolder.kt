/*
 * Holds one Android Context, exposed as its read-only context property.
 */
package app.metadata.rx

import android.content.Context

class AppContextHolder(val context: Context)
