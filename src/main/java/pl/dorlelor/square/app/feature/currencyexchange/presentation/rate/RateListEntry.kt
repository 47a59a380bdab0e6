/*
 * Lists the kinds of row a rate list can hold as a sealed hierarchy, so a when over RateListEntry
 * must cover every case; each row is also an ActionItem.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection

/**
 * None of these are data classes, so two rows with the same payload are still unequal; Divider and
 * Multicurrency are single shared objects.
 */
sealed class RateListEntry : ActionItem {
    class CurrencyItem(val currency: Currency) : RateListEntry()
    class CardItem(val card: Card.DebitCard) : RateListEntry()
    class ProposalItem(val proposal: ProposalHubItem) : RateListEntry()
    object Divider : RateListEntry()
    class SectionItem(val sectionType: OfferSection.Type) : RateListEntry()
    class CurrencyLabel(val currency: Currency) : RateListEntry()
    class ProductItem(val product: BaseProduct) : RateListEntry()
    /** The cards section's connect-a-currency-account button: the multicurrency card settings. */
    object Multicurrency : RateListEntry()
}
