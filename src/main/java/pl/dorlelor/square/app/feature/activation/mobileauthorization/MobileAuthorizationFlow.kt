/*
 * Runs the mobile-authorization step of activation. It shows a fixed description screen through
 * state, and awaitCompletion decides the result from the web confirmation type. For MOBILE it
 * finishes at once. For SMS it fetches the mobile-authorization agreements and submits their items
 * to set mobile authorization. The same temporary token authorizes both API calls.
 */
package pl.dorlelor.square.app.feature.activation.mobileauthorization

import pl.dorlelor.square.app.api.AgreementApi
import pl.dorlelor.square.app.api.MobileAuthorizationApi
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationResult
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.SetMobileAuthorizationRequest
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations

internal class MobileAuthorizationFlow(
    private val webConfirmationType: NewDeviceResponse.WebConfirmationType,
    private val agreementsApi: AgreementApi,
    private val mobileAuthorizationApi: MobileAuthorizationApi,
    private val temporaryToken: String,
) : ActivationForm {

    /**
     * Built once at construction, so every read of state returns this same step. The description
     * is translated with the confirmation type's enum name as its argument.
     */
    private val screenState = ActivationStep.DescriptionStep(
        taskTitle = Translations.ActivationTranslations.mobileAuthorization.cardTitle,
        title = Translations.ActivationTranslations.mobileAuthorization.title,
        topAction = ActivationInteraction.Close,
        description = SpacedDescriptionRow(Translations.ActivationTranslations.mobileAuthorization.description.translate(webConfirmationType.name)),
        bottomAction = Button(
            style = Button.ButtonStyle.primary(),
            text = Translations.ActivationTranslations.mobileAuthorization.proceed,
            action = ActivationInteraction.Skip,
        ),
    )

    /**
     * Nothing is caught here, so an exception from either API call propagates to the caller.
     */
    override suspend fun awaitCompletion(): ActivationResult {
        return when (webConfirmationType) {
            // MOBILE makes no server call and completes with a null payload.
            NewDeviceResponse.WebConfirmationType.MOBILE -> ActivationResult(null)
            NewDeviceResponse.WebConfirmationType.SMS -> {
                // The agreements must be fetched first, because their items form the body of the
                // set-authorization request.
                val agreements = agreementsApi.fetchAgreement(AgreementType.MOBILE_AUTHORIZATION, temporaryToken)
                ActivationResult(
                    mobileAuthorizationApi.setMobileAuthorization(
                        request = SetMobileAuthorizationRequest(agreements.items),
                        temporaryToken = temporaryToken,
                    ),
                )
            }
        }

    }

    override val state: ActivationStep get() = screenState
}
