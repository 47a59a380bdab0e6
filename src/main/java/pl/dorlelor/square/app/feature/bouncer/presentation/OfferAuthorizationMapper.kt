package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.lib.translations.Translations

object OfferAuthorizationMapper {
    /**
     * Builds the success result shown after a keep-client offer is accepted. There is a single
     * navigation option, the close button, which ends the flow with CLOSE.
     */
    fun toAuthorizationScreen(input: SpecialOffer): ProcessResultModel {
        // The description arguments are positional: deposit type id, interest rate as text, then
        // type name. Their order has to match the translation's parameters.
        return ProcessResultModel.create(
            ProcessResultType.ProcessResultSuccess,
            Translations.KeepClientOfferTranslations.activation.title,
            listOf(
                Translations.KeepClientOfferTranslations.activation.description(
                    input.depositType.id,
                    input.depositType.interestRate.toString(),
                    input.depositType.name
                )
            ),
            navigationMessages = listOf(
                ProcessResultNavigationMessage(
                    Translations.KeepClientOfferTranslations.activation.closeButton,
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Flow.CLOSE
                    )
                )
            )
        )
    }
}
