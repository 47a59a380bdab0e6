/*
 * Builds the main list of transfer options from the skeleton's payments, with one
 * image-and-description row per payment. Three private switches look up each row's icon, label and
 * action id from the payment's transfer type. The action also depends on the BLIK flag given at
 * construction. toTabSection reads the payments and the flag from the constructor and returns null
 * when there are no payments.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.Icon.ServiceIcon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the payments in input order and whether BLIK counts as enabled; the flag is read only by
 * toTabAction.
 */
internal class PaymentTabsMapper(
    private val payments: List<TransfersSkeleton.Payment>,
    private val blikEnabled: Boolean
) {
    /**
     * VAT_TRANSFER and VAT_OWN_TRANSFER share one icon, and any type without its own branch, such
     * as PAYOUT, falls back to the generic money-transfer icon.
     */
    private fun toPresentationType(type: TransferType): Icon {
        return when (type) {
            TransferType.BLIK_P2PR -> ServiceIcon.ASK_TRANSFER
            TransferType.BLIK_P2P -> ServiceIcon.TRANSFER_PHONE
            TransferType.PHOTO_TRANSFER -> ServiceIcon.PHOTO_PAYMENT
            TransferType.TRANSFER -> ServiceIcon.MONEY_TRANSFER
            TransferType.OWN_TRANSFER -> ServiceIcon.USER_TRANSFER
            TransferType.TAX_TRANSFER -> ServiceIcon.OFFICE_TRANSFER
            TransferType.FOREIGN_TRANSFER -> ServiceIcon.CURRENCY_TRANSFER
            TransferType.SMS_TRANSFER -> ServiceIcon.PHONE_TRANSFER
            TransferType.EMAIL_TRANSFER -> ServiceIcon.EMAIL_TRANSFER
            TransferType.VAT_TRANSFER -> ServiceIcon.VAT_TRANSFER
            TransferType.VAT_OWN_TRANSFER -> ServiceIcon.VAT_TRANSFER
            TransferType.PREPAID_TRANSFER -> ServiceIcon.PHONE_TOP_UP
            else -> ServiceIcon.MONEY_TRANSFER
        }
    }

    /**
     * There is no else branch, so this switch covers every transfer type and a new type breaks
     * compilation here, unlike the icon lookup, which falls back silently.
     */
    private fun toTitle(type: TransferType): RichText {
        return when (type) {
            TransferType.BLIK_P2PR -> Translations.Instance.texts().transfers().transferTypes().blikP2pr()
            TransferType.BLIK_P2P -> Translations.Instance.texts().transfers().transferTypes().blikP2p()
            TransferType.PHOTO_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().photoTransfer()
            TransferType.TRANSFER -> Translations.Instance.texts().transfers().transferTypes().transfer()
            TransferType.OWN_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().ownTransfer()
            TransferType.TAX_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().taxTransfer()
            TransferType.FOREIGN_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().foreignTransfer()
            TransferType.SMS_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().smsTransfer()
            TransferType.EMAIL_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().emailTransfer()
            TransferType.VAT_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().vatTransfer()
            TransferType.VAT_OWN_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().vatOwnTransfer()
            TransferType.PREPAID_TRANSFER -> Translations.Instance.texts().transfers().transferTypes().prepaidTransfer()
            TransferType.PAYOUT -> Translations.Instance.texts().transfers().transferTypes().payout()
        }
    }

    /**
     * Picks the action that TransfersTabsPresenter.createTab turns into a tab. Only the two BLIK
     * types depend on blikEnabled, and when the flag is set both go to the activation action.
     * PHOTO_TRANSFER always gets its own action, and every other type is carried inside a
     * HistoryItemAction.
     */
    private fun toTabAction(type: TransferType): TransferTabAction {
        return when (type) {
            // For example, with blikEnabled false a BLIK_P2PR row opens the BLIK payment flow,
            // while a BLIK_P2P row becomes a history item action for BLIK_P2P.
            TransferType.BLIK_P2PR -> {
                if (blikEnabled) {
                    TransferTabAction.BlikActivationAction
                } else {
                    TransferTabAction.BlikPaymentAction
                }
            }

            TransferType.BLIK_P2P -> {
                if (blikEnabled) {
                    TransferTabAction.BlikActivationAction
                } else {
                    TransferTabAction.HistoryItemAction(type)
                }
            }

            TransferType.PHOTO_TRANSFER -> {
                TransferTabAction.PhotoTransferAction
            }

            else -> TransferTabAction.HistoryItemAction(type)
        }
    }

    fun toTabSection(): TransfersModel.TransferOptions? {
        // An empty payments list gives a null section instead of an option list with no rows.
        return if (payments.isEmpty()) {
            null
        } else {
            // Rows keep the order of payments, so two payments of the same type yield two rows
            // with the same icon and label.
            val items = payments.map {
                ImageDescriptionOption(
                    id = toTabAction(it.type),
                    image = ImageSource.IconImage(toPresentationType(it.type)),
                    description = toTitle(it.type)
                )
            }

            TransfersModel.TransferOptions(buttons = items)
        }
    }
}
