/*
 * Turns a billing settings request into the summary screen model. The model holds labelled rows
 * for the product, delivery frequency, delivery method and, when it applies, the email
 * notification choice. It ends with Proceed and Draft buttons, which BillingsSummaryPresenter
 * handles.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.summary

import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.Button.ButtonStyle
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

class SettingsSummaryMapper {
    fun buildSummary(input: BillingsAndFeeStatementsSettingsRequest): ProcessSummaryModel {
        // Rows are appended in display order, so the sequence of add calls below is the order the
        // user sees.
        val descriptionItems = mutableListOf<MultiTitleRow>()

        val translations = Translations.BillingsTranslations

        // The product row shows the product's label, its formatted account number and its
        // available funds as description.
        descriptionItems.add(
            MultiTitleRow(
                caption = translations.labels().summaryScreen().productLabel(),
                title = createPlainText(input.product.displayLabel),
                title2 = createPlainText(AccountNumberFormatter.formatNumber(input.product.accountNumber)),
                description = MoneyOptionsMapper.toLabel(input.product.availableFunds)
            )
        )

        // The when has no else branch, so any new Period2 value needs a label here before the code
        // compiles.
        descriptionItems.add(
            MultiTitleRow(
                caption = translations.settings().frequencyLabel(),
                title = when (input.frequencyOfDelivery) {
                    Period2.MONTH -> translations.settings().monthly()
                    Period2.DAY -> translations.settings().daily()
                },
            )
        )

        // This when is exhaustive over DeliveryMethod in the same way, with one label per method.
        descriptionItems.add(
            MultiTitleRow(
                caption = translations.settings().deliveryLabel(),
                title = when (input.deliveryMethod) {
                    DeliveryMethod.ELECTRONIC_BANKING -> translations.settings().electronic()
                    DeliveryMethod.TRADITIONAL_MAIL -> translations.settings().mail()
                    DeliveryMethod.PERSONAL_PICKUP -> translations.settings().pickup()
                },
            )
        )

        // The email row needs both a non-null choice and electronic banking. For example, true
        // with TRADITIONAL_MAIL adds nothing, while false with ELECTRONIC_BANKING adds a row
        // reading no.
        input.emailNotification?.let {
            if (input.deliveryMethod == DeliveryMethod.ELECTRONIC_BANKING) {
                descriptionItems.add(
                    MultiTitleRow(
                        caption = translations.settings().emailLabel(),
                        title = if (it) Translations.summary().yes() else Translations.summary().no(),
                    )
                )
            }
        }

        // Items are handed over as a read-only copy. Proceed leads the presenter to save the
        // settings, and Draft leads to a retry.
        return ProcessSummaryModel(
            screenTitle = translations.labels().screenTitle(),
            summary = ProcessSummaryModel.SummaryListModel(
                title = translations.labels().summaryScreen().headerTitle(),
                description = translations.labels().summaryScreen().headerDescription(),
                items = descriptionItems.toList()
            ),
            actions = listOf(
                Button(
                    style = ButtonStyle.primaryInverted(),
                    text = translations.labels().summaryScreen().proceed(),
                    action = SummaryActionBase.Proceed
                ),
                Button(
                    style = ButtonStyle.secondaryInverted(),
                    text = translations.labels().summaryScreen().draft(),
                    action = SummaryActionBase.Draft
                )
            )
        )
    }
}
