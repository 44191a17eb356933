package app.registration

import h0.a.k.b.b_2
import h0.a.k.d.c.f
import io.reactivex.functions.Function

internal object OptionalWrapper : Function<RegistrationDeviceInfo, f<RegistrationDeviceInfo>> {
    override fun apply(item: RegistrationDeviceInfo): f<RegistrationDeviceInfo> {
        b_2.c(item, "item is null")
        return f(item)
    }
}
