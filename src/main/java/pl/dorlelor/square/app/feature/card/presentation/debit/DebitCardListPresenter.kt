/*
 * Builds a pager of debit card detail screens. Running the task from getConfig asks the repository
 * for cards of every type, wraps each card in a debit-card presentation from the factory, and
 * opens on the page of the selected card. The title state is created once, at construction, and
 * action handling is delegated to the refresher.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.CardPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class DebitCardListPresenter(
    private val selectedCardId: String?,
    private val cardsRepository: CardRepository,
    private val presentationFactory: ValueSupplier<out CardPresentationFactory>,
    presentationRefresher: RefreshListener,
) : BasePresentation(), CardScreen, ActionPresentation by presentationRefresher {

    /**
     * The title translation is read only once, when the presenter is created.
     */
    private val state = createReadOnlyValue(Translations.CardTranslations.debit().title())

    override fun getDomainData(): StateHolder<RichText> {
        return state
    }

    /**
     * Nothing is fetched until the returned task runs. presentationFactory.get() is called once
     * per card, so each page uses whatever factory the supplier returns at that time.
     */
    override fun getConfig(): GuardedTask {
        return GuardedTask {
            val allCards = cardsRepository
                .changeCardType(CardTypeRequest.ALL)
                .cards

            // Falls back to the first page when no card matches the selected id
            val defaultIndex = selectedCardId?.let { allCards.indexOfFirst { it.accountName == selectedCardId }.takeIf { it >= 0 } } ?: 0

            // Pages keep the repository order, so the index lines up with allCards. For example, a
            // selected id that matches the third card's accountName gives index 2. If indexOfFirst
            // returns -1, takeIf turns it into null and the index falls to 0. An empty card list
            // still gets index 0, with no pages.
            return@GuardedTask PagerState(
                pages = allCards.map {
                    PagerState.PageContent(
                        presentationFactory.get().createDebitCardPresentation(it),
                    )
                },
                index = newMutableState(defaultIndex)
            )
        }
    }
}
