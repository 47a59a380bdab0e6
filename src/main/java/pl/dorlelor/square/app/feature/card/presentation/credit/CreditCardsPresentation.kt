/*
 * Shows a pager of credit cards under a fixed translated header. getConfig loads the card list,
 * builds one credit presentation per contract and starts on the first card the constructor's
 * predicate accepts. Every page gets a callback that closes over the same card list and one
 * mutable selection state. That state is also the pager's index, so a card picked on any page
 * moves the whole pager. Domain results are taken from the refresh listener.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class CreditCardsPresentation(
    preselectedCardFilterPredicate: (CreditCardContract) -> Boolean,
    private val creditCardsRepository: CardApi,
    private val presentationFactory: ValueSupplier<out AppPresentationFactory2>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    CardScreen,
    ActionPresentation {

    private val selectedCardFilter = preselectedCardFilterPredicate

    private val header = createReadOnlyValue(Translations.Current.cards.creditCardsHeader)

    override fun getDomainData(): StateHolder<RichText> = header

    override fun getConfig(): GuardedTask =
        GuardedTask {

            val cards = creditCardsRepository.getCards().list

            // indexOf of the first match gives its position. With no match, firstOrNull is null,
            // indexOf yields -1 and coerceAtLeast turns it into 0. Example: three cards with only
            // the second matching gives 1; none matching, or an empty list, gives 0.
            val initialPageIndex = cards
                .indexOf(cards.firstOrNull(selectedCardFilter))
                .coerceAtLeast(0) // Return default card if none found

            val selection = newMutableState(initialPageIndex)

            // The factory supplier is queried once per card, and each presentation also receives
            // the full card list.
            val pages = cards.map { contract ->

                val cardPresentation = presentationFactory.get().createCreditPresentation(
                    contract,
                    cards,
                    { selectedCard ->
                        selectCard(cards, selectedCard as IdentifiablePlaceholder, selection)
                    }
                )

                PagerState.PageContent(cardPresentation)
            }

            PagerState(pages = pages, index = selection)
        }

    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    private fun selectCard(
        cards: List<CreditCardContract>,
        selectedCard: IdentifiablePlaceholder,
        selection: Observable
    ) {

        // A contract matches when its card's accountName equals the placeholder's id.
        val selectedContract = cards.find { card ->
            card.card?.accountName == selectedCard.id
        }

        // An id matching no contract leaves the current page unchanged. When several contracts
        // match, find returns the first one, so the pager moves to that card.
        if (selectedContract != null) {
            selection.writeValue(cards.indexOf(selectedContract))
        }
    }
}
