/*
 * Wraps registration device info in a Maybe that emits it once; a null item throws
 * NullPointerException with "item is null".
 */
package app.registration

import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.maybe.MaybeJust
import io.reactivex.functions.Function

internal object OptionalWrapper : Function<RegistrationDeviceInfo, MaybeJust<RegistrationDeviceInfo>> {
    override fun apply(item: RegistrationDeviceInfo): MaybeJust<RegistrationDeviceInfo> {
        ObjectHelper.requireNonNull(item, "item is null")
        return MaybeJust(item)
    }
}
