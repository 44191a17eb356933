/*
 * Handles one registration answer. On success, it removes the device's entry from the stored
 * registrationDetails set, records the serial and posts an analytics event. It then sends the next
 * pending entry or completes the processor.
 */
package app.cache

import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

class RegistrationSuccessConsumer(
    private val serialNumber: String,
    private val subscriber: RegistrationSubscriber,
    private val counter: Ref.IntRef,
    private val processor: PublishProcessor<String>
): io.reactivex.functions.Consumer<Boolean> {

    override fun accept(t: Boolean?) {
        if (t == true) {
        val registrationsSet =
            subscriber.registrationPrefs.prefs.getStringSet(
                "registrationDetails",
                setOf()
            )!!.toMutableSet()

        val editedSet = mutableSetOf<String>()
        for(device in registrationsSet) {
            // Field 3 of an entry is its serial, the same position RegistrationSubscriber parses.
            if(device.split("<>")[3] != serialNumber) {
                editedSet.add(device)
            }
        }

        subscriber.registrationPrefs.prefs.edit().apply {
            putStringSet("registrationDetails", editedSet).apply()
        }

        subscriber.registrationPrefs.addSerialNumber(serialNumber = serialNumber)
        // After the serial is recorded, the remaining registration details are stored again.
        subscriber.registrationPrefs.prefs.edit().apply {
            putStringSet(
                "registrationDetails",
                editedSet
            ).apply()
        }

        subscriber.analyticsManager.postRegistrationEvent(
            com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent(
                device_id = subscriber.registrationPrefs.trimmedSerialNumber,
                client_id = subscriber.registrationPrefs.orCreateClientId

            ))
        }

        // This step also runs for false answers, so the sequence keeps moving. For example, with
        // two entries the counter is 1 after the first answer, so index 1 is sent; after the
        // second answer it is 2, which completes the processor.
        if(counter.element == subscriber.pendingRegistrations.size) {
            processor.onComplete()
        }
        else {
            processor.onNext(subscriber.pendingRegistrations[counter.element++])
        }
    }
}
