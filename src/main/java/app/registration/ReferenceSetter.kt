/*
 * Stores each received request in the shared AtomicReference, replacing any earlier one, so later
 * steps can read it.
 */
package app.registration

import app.oobe.request.OobeRequest
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

internal class ReferenceSetter(private val reference: AtomicReference<OobeRequest>) : Consumer<OobeRequest> {
    override fun accept(request: OobeRequest) {
        reference.set(request)
    }
}
