/*
 * Builds the fixed summary shown before a received transfer request is accepted. It holds a title
 * and a list with a header, a description and label-value rows. It also has one primary accept
 * button whose entity is SummaryActionBase.Proceed, the entity AcceptSummaryPresentation reacts
 * to.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

internal object AcceptSummaryRowMapper {

    private fun rows(
        model: BlikAcceptTransferRequestSummary
    ): List<MultiTitleRow> {
        // Rows appear in the order sender, contact, phone, amount, title. listOfNotNull drops the
        // sender and contact rows when their names are null, so a request with neither name shows
        // three rows.
        return listOfNotNull(
            senderRow(model),
            contactNameRow(model),
            phoneRow(model),
            amountRow(model),
            titleRow(model),
        )
    }

    private fun amountRow(model: BlikAcceptTransferRequestSummary): MultiTitleRow {
        // The amount text comes from MoneyOptionsMapper.toLabel.
        return MultiTitleRow(
            Translations.Blik.acceptTransferRequest().summary().amountLabel(),
            MoneyOptionsMapper.toLabel(model.amount)
        )
    }

    private fun contactNameRow(model: BlikAcceptTransferRequestSummary): MultiTitleRow? {
        // The row is present only when contactName is non-null. An empty string still produces a
        // row.
        return model.contactName?.let { value ->
            MultiTitleRow(
                Translations.Blik.acceptTransferRequest().summary().contactNameLabel(),
                value
            )
        }
    }

    private fun phoneRow(model: BlikAcceptTransferRequestSummary): MultiTitleRow {
        // Whitespace is stripped before grouping by three, the same formatting
        // AcceptSummaryFactory.buildForPhone uses, so the number reads alike on the summary and on
        // the success screen.
        return MultiTitleRow(
            Translations.Blik.acceptTransferRequest().summary().phoneLabel(),
            GroupingFormatter.groupByThree(model.phoneNumber.sanitized.removeWhitespace())
        )
    }

    private fun senderRow(model: BlikAcceptTransferRequestSummary): MultiTitleRow? {
        // Same null rule as the contact row: only a null senderName removes the row.
        return model.senderName?.let { value ->
            MultiTitleRow(
                Translations.Blik.acceptTransferRequest().summary().senderNameLabel(),
                value
            )
        }
    }

    private fun titleRow(model: BlikAcceptTransferRequestSummary): MultiTitleRow {
        // Always shown, even when the title is empty.
        return MultiTitleRow(
            Translations.Blik.acceptTransferRequest().summary().titleLabel(),
            model.title
        )
    }

    fun buildSummary(entryModel: BlikAcceptTransferRequestSummary): ProcessSummaryModel {
        // The single button's entity is Proceed, and that is the only entity createSummary turns
        // into the accept operation.
        return ProcessSummaryModel(
            Translations.Blik.acceptTransferRequest().summary().screenTitle(),
            ProcessSummaryModel.SummaryListModel(
                Translations.Blik.acceptTransferRequest().summary().listHeader(),
                Translations.Blik.acceptTransferRequest().summary().listDescription(),
                rows(entryModel)
            ),
            listOf(Button(
                Button.ButtonStyle.primary(),
                Translations.Blik.acceptTransferRequest().summary().acceptButton(),
                entity = SummaryActionBase.Proceed
            )))
    }

}
