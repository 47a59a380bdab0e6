/*
 * Drives the details screen for one history entry. getTask loads the gift card configuration,
 * picks the card matching the entry and maps both into the displayed model. createResult then
 * turns a chosen retry option into the purchase details screen for that card, built by the
 * factory. The retry option comes from the mapped model, so getTask has to run before such an
 * interaction can occur.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class GiftCardDetailsPresenter(
    private val transaction: GiftCardsHistoryList.Item,
    private val giftCardsRepository: GiftCardRepository,
    private val userPresentationFactory: AppComponent,
) : BasePresentation(), GiftCardHistoryDetailsScreen {

    private val titleItem: RichText = Translations.GiftCardsTranslations.details.title

    /**
     * Set by getTask; it stays null until that task runs, and also whenever no configured card has
     * the entry's idCard.
     */
    private var model: GiftCardModel? = null

    override fun getTitle(): RichText {
        return titleItem
    }

    override fun getTask(): GuardedTask {
        return GuardedTask {
            val response = giftCardsRepository.fetchConfig()

            // find takes the first card with a matching id, or null when none matches, and a null
            // here suppresses the retry action.
            model = response.cards.find { it.id == transaction.idCard }

            return@GuardedTask DetailsMapper(
                transaction = transaction,
                model = model,
            ).toModel()
        }
    }

    /**
     * Any entity other than RetryAction goes to handleUnhandledInteraction, with a block that
     * yields Empty.
     */
    override fun createResult(entity: Placeholder): DetailsResult {
        return when (entity) {
            is GiftCardAction.RetryAction -> {
                DetailsResult.Loaded(
                    userPresentationFactory.createGiftCardBuyDetails(entity.card),
                )
            }

            else -> entity.handleUnhandledInteraction {
                DetailsResult.Empty
            }
        }
    }
}
