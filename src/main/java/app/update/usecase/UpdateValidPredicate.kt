/*
 * Rejects the blank placeholder that AppUpdateUseCase emits when no update qualifies.
 */
package app.update.usecase

import app.update.repository.model.AppUpdateInfo
import io.reactivex.functions.Predicate

object UpdateValidPredicate : Predicate<AppUpdateInfo> {
    override fun test(it: AppUpdateInfo): Boolean {
        // Fails only when the name is empty and the code is 0 together; either condition alone
        // still passes.
        return !(it.versionName.isEmpty() && it.versionCode == 0)
    }
}
