/*
 * Turns a DepositCreateRejected event into DepositCreateParams by copying its offer and name
 * fields across.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.DepositEvent.DepositCreateRejected
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams

object DepositCreateFromEventMapper {

    /**
     * The slider id fills extraInfo and the offer id fills label, while idOffer and depositName
     * keep their names.
     */
    fun toDepositCreateState(it: DepositCreateRejected): DepositCreateParams {
        return DepositCreateParams(
            idOffer = it.idOffer,
            extraInfo = it.idAcrmSlider,
            label = it.idAcrmOffer,
            depositName = it.depositName
        )
    }
}
