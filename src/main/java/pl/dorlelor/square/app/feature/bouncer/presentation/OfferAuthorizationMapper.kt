/*
 * Builds the success result model for an accepted offer. It holds the success type, the translated
 * header, one description line filled from the offer's variant, and a single close button whose
 * destination ends the flow.
 */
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
     * A missing maxAmount becomes empty text rather than being dropped, so the description always
     * receives three arguments. For example, a 12-month variant with no maximum gives 12, empty
     * text, and then the percentage.
     */
    fun toAuthorizationScreen(input: SpecialOffer): ProcessResultModel {
        // The description arguments are positional: the variant's months, its maximum amount as
        // text, then its percentage. Their order has to match the translation's parameters.
        return ProcessResultModel.create(
            ProcessResultType.ProcessResultSuccess,
            Translations.KeepClientOfferTranslations.success.header(),
            listOf(
                Translations.KeepClientOfferTranslations.success.description(
                    input.variant.durationInMonths,
                    input.variant.maxAmount?.displayText().orEmpty(),
                    input.variant.percentage
                )
            ),
            navigationMessages = listOf(
                ProcessResultNavigationMessage(
                    Translations.KeepClientOfferTranslations.success.closeButton(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.CloseFlow
                    )
                )
            )
        )
    }
}
