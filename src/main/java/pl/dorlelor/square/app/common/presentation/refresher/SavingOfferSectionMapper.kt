/*
 * Produces the same SAVING-section ProposalTabState as the DepositListOpened mapper, here from a
 * DepositCreated event whose fields go unused.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.DepositEvent.DepositCreated
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState

object SavingOfferSectionMapper {

    fun toSavingOfferState(it: DepositCreated): ProposalTabState {
        return ProposalTabState(
            selectedSection = OfferSection.Type.SAVING,
            false
        )
    }
}
