/*
 * Turns the scheduled-payment entries of a transfers skeleton into the "other payments" section of
 * the transfers tab, with one icon button per entry. The public toTabSection calls the three
 * private lookups, each of which switches on the same schedule type to pick the button's action
 * id, icon and label. All buttons share one translated button text, and the section gets one
 * translated header. An empty input yields no section at all.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import pl.dorlelor.square.app.feature.common.presentation.Icon.ServiceIcon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.history.TransfersSkeleton.TransferScheduleType
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

internal object OtherPaymentsMapper {
    /**
     * This lookup covers every schedule type with no else branch, so adding a type stops
     * compilation here until an icon is chosen.
     */
    private fun toPresentationType(type: TransferScheduleType): ImageSource.IconImage {
        val icon = when (type) {
            TransferScheduleType.FUTURE_TRANSFERS -> ServiceIcon.SCHEDULED_TRANSFER
            TransferScheduleType.STANDING_ORDER -> ServiceIcon.STANDING_ORDER
            TransferScheduleType.TRANSFER_SERIES -> ServiceIcon.SERIES_TRANSFER
        }

        return ImageSource.IconImage(icon)
    }

    private fun toTitle(type: TransferScheduleType): RichText {
        return when (type) {
            TransferScheduleType.FUTURE_TRANSFERS -> Translations.Instance.texts().transfers().transferTypes().futureTransfers()
            TransferScheduleType.STANDING_ORDER -> Translations.Instance.texts().transfers().transferTypes().standingOrder()
            TransferScheduleType.TRANSFER_SERIES -> Translations.Instance.texts().transfers().transferTypes().transferSeries()
        }
    }

    /**
     * The returned action becomes the button id, which TransfersTabsPresenter.createTab later maps
     * to a tab; FUTURE_TRANSFERS and TRANSFER_SERIES end up as the same kind of tab there.
     */
    private fun toTabAction(type: TransferScheduleType): TransferTabAction {
        return when (type) {
            TransferScheduleType.FUTURE_TRANSFERS -> TransferTabAction.FutureTransfersAction
            TransferScheduleType.STANDING_ORDER -> TransferTabAction.StandingOrderAction
            TransferScheduleType.TRANSFER_SERIES -> TransferTabAction.TransferSeriesAction
        }
    }

    fun toTabSection(otherPayments: List<TransfersSkeleton.Item>): TransfersModel.OtherTransfers? {
        // Returning null rather than a section with no buttons leaves the model without any
        // other-transfers block, header included.
        return if (otherPayments.isEmpty()) {
            null
        } else {
            // Buttons follow the input order, and duplicate types produce duplicate buttons whose
            // ids are the same singleton action.
            val items = otherPayments.map {
                IconBadgeButtonItem(
                    id = toTabAction(it.type),
                    icon = toPresentationType(it.type),
                    label = toTitle(it.type),
                    buttonText = Translations.Instance.texts().transfers().otherPayments().button(),
                )
            }

            TransfersModel.OtherTransfers(header = ButtonHeader(Translations.Instance.texts().transfers().otherPayments().header()), buttons = items)
        }
    }
}
