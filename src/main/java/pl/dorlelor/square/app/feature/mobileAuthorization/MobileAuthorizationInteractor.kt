/*
 * Runs the accept and reject requests for a mobile authorization notification and turns each
 * outcome into a summary presentation. Both methods return a GuardedTask whose block casts the
 * meta to a mobile authorization and calls the confirmation repository with its code. Success is
 * wrapped as CompletedResult(Unit) and a caught exception as CompletedResult(e). Accept builds a
 * notification result from the meta, attributes and mobileRequired flag, while reject builds a
 * Toggle that carries only that flag.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.common.domain.ConfirmationResult.CompletedResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.NotificationAction.NotificationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.NotificationAction.Toggle
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult.SummaryResult
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.notifications.domain.AcceptMobileAuthorizationResultData
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta

class MobileAuthorizationInteractor(
    private val confirmationsRepository: ConfirmationRepository,
    private val mobileRequired: Boolean,
    private val presentationFactory: AppComponent,
) {

    /**
     * Meta and attributes of one notification; if the meta is not a MobileAuthorization, both
     * methods fail at the cast.
     */
    data class MobileAuthorizationDetails(
        val notificationMeta: NotificationMeta,
        val attributes: List<NotificationAttribute>,
    )

    fun confirm(details: MobileAuthorizationDetails) = GuardedTask {
        val notificationMeta = details.notificationMeta as NotificationMeta.MobileAuthorization
        /**
         * A null code throws here, before the try, so it is not turned into an error result the
         * way repository failures are.
         */
        val codeConfirmation = notificationMeta.code
            ?: throw IllegalArgumentException("codeConfirmation cannot be null!")

        try {
            // The confirm request is built from the code alone; only exceptions from this call and
            // the success branch reach the catch below.
            confirmationsRepository.confirm(ConfirmRequest.create(codeConfirmation))
            SummaryResult(
                presentationFactory.createAuthorizationPresentation(
                    NotificationResult(
                        AcceptMobileAuthorizationResultData(
                            notificationMeta,
                            details.attributes,
                            mobileRequired
                        )
                    ),
                    CompletedResult(Unit)
                )
            )

        } catch (e: Exception) {
            // Failure builds the same notification result as success; only the completed result
            // differs, carrying the exception instead of Unit.
            SummaryResult(
                presentationFactory.createAuthorizationPresentation(
                    NotificationResult(
                        AcceptMobileAuthorizationResultData(
                            notificationMeta,
                            details.attributes,
                            mobileRequired
                        )
                    ),
                    CompletedResult(e)
                )
            )
        }
    }

    fun reject(details: MobileAuthorizationDetails) = GuardedTask {
        val notificationMeta = details.notificationMeta as NotificationMeta.MobileAuthorization
        try {
            // Unlike in confirm, a null code here throws inside the try, so it ends as an error
            // result rather than leaving the task.
            confirmationsRepository.cancelConfirmation(notificationMeta.code!!)
            successResult()
        } catch (e: Exception) {
            errorResult(e)
        }
    }

    /**
     * Reject outcomes show a toggle with the mobileRequired flag, not the notification result that
     * confirm uses.
     */
    private fun errorResult(e: Exception) = SummaryResult(
        presentationFactory.createAuthorizationPresentation(
            Toggle(mobileRequired),
            CompletedResult(e)
        )
    )

    private fun successResult() = SummaryResult(
        presentationFactory.createAuthorizationPresentation(
            Toggle(mobileRequired),
            CompletedResult(Unit)
        )
    )

    companion object {
        /** The details in the notification list's argument names (the meta is the notification's). */
        fun MobileAuthorizationDetails(meta: NotificationMeta, attributes: List<NotificationAttribute>) =
            MobileAuthorizationDetails(notificationMeta = meta, attributes = attributes)
    }
}

/** The confirmation code the authorization request carries (its uuid). */
private val NotificationMeta.MobileAuthorization.code: String? get() = codeConfirmation
