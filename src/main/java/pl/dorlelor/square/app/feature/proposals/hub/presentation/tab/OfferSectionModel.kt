/*
 * Bundles the offer section's filter input, three state holders and an optional scroll target into
 * one value; its toString labels it "Offer" and prints each field in declaration order.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Equality, hashCode and copy come from the data class over all five properties; only toString is
 * overridden.
 */
data class OfferSectionModel(
    val filterTextInputModel: TextInputModel,
    val clientHasNoProposalsMessage: StateHolder<*>,
    val scrollToProposalTabsButton: StateHolder<*>,
    val offerExpandableList: StateHolder<*>,
    val sectionToScroll: IdentifiablePlaceholder? = null
) {
    // Printed under the section's short name
    override fun toString(): String =
        "Offer(filterTextInputModel=" + filterTextInputModel +
            ", clientHasNoProposalsMessage=" + clientHasNoProposalsMessage +
            ", scrollToProposalTabsButton=" + scrollToProposalTabsButton +
            ", offerExpandableList=" + offerExpandableList +
            ", sectionToScroll=" + sectionToScroll + ")"
}
