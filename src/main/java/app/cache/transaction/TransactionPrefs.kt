/*
 * Each constant's value is its own name, so the stored key equals the constant name.
 */
package app.cache.transaction

/**
 * Key names of the transaction flags that PrefsUtils stores.
 */
object TransactionPrefs {
    const val PREFS_PENDING_TRANSACTION = "PREFS_PENDING_TRANSACTION"
    const val PREFS_SYNC_TRANSACTION = "PREFS_SYNC_TRANSACTION"
    const val PREFS_SHARED_TRANSACTION = "PREFS_SHARED_TRANSACTION"
}
