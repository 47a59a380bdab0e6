/*
 * Builds the header models for the virtual card progress screen from translated texts. mapStatus
 * covers the initial state and the offline state used after a timeout. mapPickerType covers an
 * order that ended in ERROR. Every button carries a VirtualCardProgress entity, which
 * OrderProgressPresenter.createPresenter maps back to an action.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.progress

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.ConfirmMakeVirtualCardOrderResponse
import pl.dorlelor.square.lib.translations.Translations

object VirtualCardProgressMapper {

    /** Zwraca wynik błędu zamówienia karty wirtualnej dla wybranego typu karty. */
    fun mapPickerType(virtualCardPickerType: CardType): ProcessResultModel {
        // One translation group supplies the error title, the close button and the per-type
        // description.
        val title = Translations.MobilePaymentsTranslations.virtualCardOrder.orderError
        // The when is exhaustive over CardType, so a new card type will not compile until it gets
        // a description here.
        val header = when (virtualCardPickerType) {
            CardType.CREDIT_CARD -> title.cardTypeDescriptions.creditCard
            CardType.DEBIT_CARD -> title.cardTypeDescriptions.debitCard
        }

        // Yields an error result with two buttons. Close carries Failed, which the presenter maps
        // to Closed. Confirm carries Processing, which the presenter maps to Confirm.
        return ProcessResultModel(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = title.title,
            info = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(header)),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    message = title.closeButton,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        VirtualCardProgress.Failed
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    message = Translations.MobilePaymentsTranslations.virtualCardOrder.confirmButton,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        VirtualCardProgress.Processing
                    )
                )
            )
        )
    }

    /**
     * Used with the response's own status for the first header, and with OFFLINE when polling
     * times out for an order that started ONLINE.
     */
    fun mapStatus(defStatus: ConfirmMakeVirtualCardOrderResponse.DefStatus): ProcessResultModel {
        return when (defStatus) {
            // Offline is still a processing result, but with a confirm button (Processing entity)
            // so the user can go on without waiting.
            ConfirmMakeVirtualCardOrderResponse.DefStatus.OFFLINE -> {
                val statusOffline = Translations.MobilePaymentsTranslations.virtualCardOrder.statusOffline
                ProcessResultModel(
                    result = ProcessResultModel.ProcessResultType.ProcessResultProcessing,
                    message = statusOffline.title,
                    info = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(statusOffline.description)),
                    destinationButtons = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            message = Translations.MobilePaymentsTranslations.virtualCardOrder.confirmButton,
                            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                VirtualCardProgress.Processing
                            )
                        )
                    )
                )
            }
            // Online has no buttons: the screen waits while the presenter polls, and the header
            // changes only on error or timeout.
            ConfirmMakeVirtualCardOrderResponse.DefStatus.ONLINE -> {
                val statusOnline = Translations.MobilePaymentsTranslations.virtualCardOrder.statusOnline
                ProcessResultModel(
                    result = ProcessResultModel.ProcessResultType.ProcessResultProcessing,
                    message = statusOnline.title,
                    info = listOf(ProcessResultModel.ProcessResultItem.ProcessResultTextItem(statusOnline.description)),
                    destinationButtons = emptyList()
                )
            }
        }
    }
}
