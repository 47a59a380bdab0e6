/*
 * Translates which process opened the offer screen into the DepositAction used as the
 * deposit-creation source type.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.feature.deposit.domain.DepositAction

object DepositSourceMapper {
    fun mapSourceProcess(sourceProcess: SourceProcess) = when (sourceProcess) {
        SourceProcess.TRANSFER -> DepositAction.TRANSFER_BOUNCER
        SourceProcess.DEPOSIT_BREAK -> DepositAction.BREAK_DEPOSIT_BOUNCER
    }
}
