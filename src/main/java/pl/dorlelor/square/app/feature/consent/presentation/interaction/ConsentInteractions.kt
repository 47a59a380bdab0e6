package pl.dorlelor.square.app.feature.consent.presentation.interaction

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get

/**
 * What a cancelled consent leads to, by the way it was entered (ConsentBasePresentation): a redirect
 * from a third party skips to the home screen, a code typed in the app closes the consent screens, a
 * push shows the cancel result (FeatureAction.ConsentAction.Ignore), whose button follows the redirect.
 */
object SkipInteraction : ConsentInteraction {
    override fun getRedirectState(redirectResponse: ConsentRedirectResponseModel): ConsentAction = ConsentAction.Pending
}

object CloseInteraction : ConsentInteraction {
    override fun getRedirectState(redirectResponse: ConsentRedirectResponseModel): ConsentAction = ConsentAction.Empty
}

class AuthorizationInteraction(private val presentationFactory: ValueSupplier<*>) : ConsentInteraction {
    override fun getRedirectState(redirectResponse: ConsentRedirectResponseModel): ConsentAction =
        ConsentAction.ShowResultScreen(
            presentation = presentationFactory.get<AuthorizationPresentationFactory>().createAuthorizationPresentation(
                FeatureAction.ConsentAction.Ignore,
                ConfirmationResult.CompletedResult(redirectResponse),
            ),
        )
}
