/*
 * Turns a loyalty program registration response into the result screen shown afterwards. mapModel
 * picks the case. A response without a link, or with no card registered, gets the generic error
 * screen, whose button reloads. Otherwise buildCardsScreen builds a success screen with a summary
 * row, per-card rows from buildCardItems when some card failed, and a button that opens the cards
 * list at the response's link. Texts come from the loyalty program translations current at each
 * call.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramRegisterCardResponse
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramRegisterResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/** The activation result screens under the name the authorization result mapper calls them by. */
typealias LoyaltyProgramActivationMapper = LoyaltyProgramMapper

object LoyaltyProgramMapper {
    /** The registration's result: [mapModel] of the operation's payload. */
    fun mapSuccess(payload: Any?): ProcessResultModel = mapModel(requireNotNull(payload))

    /** A failed registration: the generic error screen. */
    fun mapFailure(): ProcessResultModel = buildDefaultScreen()

    /**
     * The model must be a LoyaltyProgramRegisterResponse; any other type makes the cast throw
     * ClassCastException.
     */
    fun mapModel(model: Any): ProcessResultModel {
        val registerResponse = model as LoyaltyProgramRegisterResponse

        // The link is checked before the cards, so a missing link gives the error screen even when
        // cards succeeded.
        val link = registerResponse.link ?: return buildDefaultScreen()

        val cardsResponse = registerResponse.cards

        // An empty cards list has no success, so it also ends on the error screen. Example: cards
        // [ok, failed] passes here and goes on with the link.
        val hasSuccess = cardsResponse.any { it.success }

        if (!hasSuccess) {
            return buildDefaultScreen()
        }

        return buildCardsScreen(cardsResponse, link)
    }

    /**
     * Shared by mapFailure and both fallbacks in mapModel; its one button dispatches
     * AuthorizationAction2.Reload.
     */
    fun buildDefaultScreen(): ProcessResultModel {
        return ProcessResultModel.createWithTexts(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            Translations.LoyaltyProgramTranslations.current().registrationError().title(),
            listOf(Translations.LoyaltyProgramTranslations.current().registrationError().message()),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.LoyaltyProgramTranslations.current().registrationError().button(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                )
            )
        )
    }

    private fun buildCardsScreen(
        cardsResponse: List<LoyaltyProgramRegisterCardResponse>,
        cardsListLink: String,
    ): ProcessResultModel {
        // Per-card results are listed only when at least one card was not registered.
        val hasFailure = cardsResponse.any { !it.success }
        // When all cards are registered, the per-card list is skipped. For example, two successful
        // cards give the summary row alone, while [ok, failed] adds one row per card.
        val cardItems = if (hasFailure) buildCardItems(cardsResponse) else null

        val result = buildList {
            add(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(Translations.LoyaltyProgramTranslations.current().registrationResult().summary()))
            cardItems?.let { addAll(it) }
        }

        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            resultName = Translations.LoyaltyProgramTranslations.current().registrationResult().heading(),
            resultItems = result,
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.LoyaltyProgramTranslations.current().registrationResult().button(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.LoyaltyProgram(cardsListLink)
                    )
                )
            )
        )
    }

    private fun buildCardItems(response: List<LoyaltyProgramRegisterCardResponse>): List<ProcessResultModel.ProcessResultItem> {
        // Rows keep the response order, one per card, successful and failed alike.
        return response.map { card ->
            val base = if (card.success) {
                Translations.LoyaltyProgramTranslations.current().registrationResult().cardActivated()
            } else {
                Translations.LoyaltyProgramTranslations.current().registrationResult().cardNotActivated()
            }.segment

            // The status text comes first, then a line break, then the bold name and number: a
            // card named Gold numbered 1234 shows its status above a bold "Gold 1234".
            val text = RichText.Segment.Combined(
                base,
                RichText.Segment.Plain("\n"),
                RichText.Segment.Bold("${card.name} ${card.cardNumber}")
            ).toRichText()

            // Successful cards get the brand icon style and failed ones the orange one.
            ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
                if (card.success) {
                    IconStyle.BrandIcon(text)
                } else {
                    IconStyle.OrangeIcon(text)
                }
            )
        }
    }
}

/** createWithInfoItems under the name and argument names this mapper calls it by: the texts become text rows. */
fun ProcessResultModel.Companion.createWithTexts(
    result: ProcessResultModel.ProcessResultType,
    message: RichText,
    info: List<RichText>,
    navigationMessages: List<ProcessResultModel.ProcessResultNavigationMessage>,
) = createWithInfoItems(result, message, info, destinationButtons = navigationMessages)
