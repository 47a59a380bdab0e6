/*
 * Builds the summary rows for a domestic transfer from a TransferSummary in a fixed order, using
 * the shared TransferSummaryRows builders, and drops any row that comes out null. It also exposes
 * recipientSave as commonRecipientSave for the VAT request mapping.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.lib.translations.Translations

/** The summary's "save the recipient" flag under the name the transfer summaries read it by. */
internal val TransferSummary.commonRecipientSave: Boolean get() = recipientSave

object AuthorizationTransferRows : TransferSummaryRows {

    fun buildSummaryItems(input: TransferSummary) = buildList {
        add(
            productRowWithSpace(
                product = input.product,
                title = Translations.TransferTranslations.labels().productLabel(),
            )
        )

        // The account row is added only when sourceRelatedProduct is present.
        input.sourceRelatedProduct?.let { add(accountRow(it, Translations.TransferTranslations.labels().accountLabel())) }

        add(ibanRow(input.recipientAccountNumber))
        add(descriptionRow(input.description))

        add(detailsRow(input))
        add(amountRow(input.amount))

        add(titleRow(input.title))
        add(priorityRow(input.priority))
        // The flag row shows the recipientSave value, read through commonRecipientSave.
        add(flagRow(input.commonRecipientSave))
    }.filterNotNull()


}
