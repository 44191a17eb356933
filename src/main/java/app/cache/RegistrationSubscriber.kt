/*
 * Sends pending registration entries one at a time, and completes a Single once every entry has
 * been answered. A PublishProcessor carries each entry to a consumer that builds and sends one
 * registration. RegistrationSuccessConsumer shares the counter and either pushes the next entry or
 * completes the processor. Completion reaches the emitter through EmitterCompleteAction, and any
 * registration error reaches it through EmitterErrorConsumer.
 */
package app.cache

import app.ext.registerUser
import app.registration.RegistrationDeviceRepository
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.network.ApiService
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

class RegistrationSubscriber(
    val apiService: ApiService,
    val registrationRepository: RegistrationDeviceRepository,
    val registrationPrefs: PrefsUtils,
    val analyticsManager: AnalyticsManager,
    val pendingRegistrations: List<String>
): io.reactivex.SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: io.reactivex.SingleEmitter<Boolean>) {
        val counter = Ref.IntRef()
        // The counter holds the index of the next entry to send and is shared with
        // RegistrationSuccessConsumer.
        counter.element = 0

        val processor = PublishProcessor.create<String>()
        processor.subscribe(
            object :
                io.reactivex.functions.Consumer<String> {
                override fun accept(returnedQueryString: String) {
                    // Each entry must hold at least six fields separated by "<>"; with fewer, the
                    // indexing below throws IndexOutOfBoundsException.
                    val queryStringArray = returnedQueryString.split("<>")
                    val carClient = queryStringArray[0]
                    val deviceType = queryStringArray[1]
                    val emailName = queryStringArray[2]
                    val serialNumber = queryStringArray[3]
                    val registration = queryStringArray[4]
                    val uuid = queryStringArray[5]

                    registrationRepository.buildRegistrationRequest(
                        email = emailName,
                        serialNumber = serialNumber,
                        modelNumber = registration
                    ).blockingGet().let {
                        apiService.registerUser(
                            firstName = carClient,
                            lastName = deviceType,
                            oobeRequest = it,
                            optInOut = uuid
                        )
                    }.subscribe(
                        RegistrationSuccessConsumer(
                            serialNumber,
                            this@RegistrationSubscriber,
                            counter,
                            processor
                        ),
                        RegistrationErrorConsumer(
                            processor
                        )
                    )
                }
            },
            EmitterErrorConsumer(emitter),
            EmitterCompleteAction(emitter)
        )

        // The consumer must be subscribed before this first onNext, because a PublishProcessor
        // does not replay earlier items. pendingRegistrations must not be empty, since index 0 is
        // read without a check.
        processor.onNext(pendingRegistrations[counter.element++])
    }
}
