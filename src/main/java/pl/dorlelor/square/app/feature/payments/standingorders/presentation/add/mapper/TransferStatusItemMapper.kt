/*
 * Builds the optional widget that tells whether the recipient was added to the defined recipients;
 * both standing order result mappers append it to their info lists.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations

object TransferStatusItemMapper {
    fun toStatusItem(transferResult: TransferSavedResponse): ProcessResultWidgetItem? {
        // Both the flag and the recipient name must be present. If either is null there is no
        // widget, and the callers' listOfNotNull leaves it out.
        val accountAdded = transferResult.isRecipientAdded ?: return null
        val recipientName = transferResult.recipientName ?: return null
        val summary = if (accountAdded) {
            StandingOrderTranslations.create.resultCommon.getAddedToDefinedRecipientsInfo(recipientName)
        } else {
            StandingOrderTranslations.create.resultCommon.getAddedToDefinedRecipientsFailedInfo(recipientName)
        }

        return ProcessResultWidgetItem(
            model = if (accountAdded) {
                IconStyle.BrandIcon(summary)
            } else {
                IconStyle.RedIcon(summary)
            }
        )
    }
}
