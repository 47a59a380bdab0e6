/*
 * Maps a DepositListOpened event to a ProposalTabState with the SAVING section selected and
 * ignores the event's contents.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.DepositEvent.DepositListOpened
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState

object SavingOfferSectionFromEventMapper {

    fun toSavingOfferState(it: DepositListOpened): ProposalTabState {
        // The second argument is always false, so every event yields the same constructor
        // arguments.
        return ProposalTabState(
            selectedSection = OfferSection.Type.SAVING,
            false
        )
    }
}
