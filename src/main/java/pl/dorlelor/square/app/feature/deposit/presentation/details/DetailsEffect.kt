/*
 * Lists the one-shot effects the deposit details screen can receive as a sealed set of
 * CommonMarker values. Most carry the screen to open next, such as the renewal option, interest
 * frequency, account selection, extension, transfer, PDF, termination or external screen. Others
 * wrap a GuardedTask to run, a dialog to show or a message state, and Hide carries nothing.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountScreen
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class DetailsEffect : CommonMarker {
    data class ChangeRenewable(
        val renewalOptionPresentation: RenewalOptionScreen,
    ) : DetailsEffect()

    /**
     * Delete, ExecuteTask and ExecuteSnackbarTask each hold just a GuardedTask, so only the
     * effect's class tells the handler how that task is to be run.
     */
    data class Delete(val deleteSingle: GuardedTask) : DetailsEffect()
    data class ExecuteTask(val action: GuardedTask) : DetailsEffect()

    data class ExecuteSnackbarTask(val action: GuardedTask) : DetailsEffect()
    /**
     * Plain class, so two instances with the same MessageState are not equal; the message is also
     * exposed as ViewPresentation.messageState.
     */
    class ActionEffect(val action: MessageState) : DetailsEffect(), ViewPresentation {
        override fun getMessageState() = action
    }

    data class EditInterestPaymentFrequency(
        val interestPaymentFrequencyPresentation: InterestPaymentFrequencyScreen
    ) : DetailsEffect()

    /**
     * EditMoneyBackAccount and EditPayInterestAccount hold the same SelectAccountScreen type, so
     * only the effect class tells which account is being changed.
     */
    data class EditMoneyBackAccount(val selectAccountPresentation: SelectAccountScreen) : DetailsEffect()

    data class EditPayInterestAccount(val selectAccountPresentation: SelectAccountScreen) : DetailsEffect()
    data class Extend(val extendDepositPresentation: DepositExtendScreen) : DetailsEffect()
    data class Pay(val ownTransferPresentation: TransferMainView) : DetailsEffect()
    data class RedirectToDocument(val pdfReaderPresentation: PdfView) : DetailsEffect()

    data class Terminate(val terminationPresentation: DepositTerminationScreen) : DetailsEffect()
    data class ShowDialog(val dialog: DialogPresentation) : DetailsEffect()
    /**
     * A singleton, so every Hide emitted is the same instance.
     */
    object Hide : DetailsEffect()

    data class OpenExternalService(
        val presentation: ExternalScreen
    ) : DetailsEffect()

    /** The document effect under the name DepositDetailsPresenter2 builds it by; the screen matches RedirectToDocument. */
    companion object {
        /**
         * The declared return type is DetailsEffect, so callers see the result only as the base
         * type, not as RedirectToDocument.
         */
        fun RedirectToPdfReader(pdfReaderPresentation: PdfView): DetailsEffect = RedirectToDocument(pdfReaderPresentation)
    }
}
