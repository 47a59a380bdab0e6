/*
 * Builds DepositCreateParams from a DepositCreated event, using the same field mapping as for
 * rejected creations.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.DepositEvent.DepositCreated
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams

object DepositCreateMapper {

    /**
     * idAcrmSlider goes to extraInfo and idAcrmOffer goes to label, not to fields with matching
     * names.
     */
    fun toDepositCreateState(it: DepositCreated): DepositCreateParams {
        return DepositCreateParams(
            idOffer = it.idOffer,
            extraInfo = it.idAcrmSlider,
            label = it.idAcrmOffer,
            depositName = it.depositName
        )
    }
}
