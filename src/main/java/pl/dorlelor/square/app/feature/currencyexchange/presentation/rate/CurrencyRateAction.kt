package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection

/**
 * The rate screen's clicks under the names its mapper builds them by: each is the list entry the rate presenter answers
 * with its route (an offer section, a proposal, a card or a product).
 */
object CurrencyRateAction {
    fun OfferSectionClickAction(type: OfferSection.Type) = RateListEntry.SectionItem(type)

    fun ProposalClickAction(proposal: ProposalHubItem) = RateListEntry.ProposalItem(proposal)

    fun CardClickAction(card: Card.DebitCard) = RateListEntry.CardItem(card)

    fun AccountClickAction(product: BaseProduct) = RateListEntry.ProductItem(product)

    /** The cards info box's button (connect a currency account to a card): the multicurrency settings. */
    val OpenActivationAction get() = RateListEntry.Multicurrency
}
