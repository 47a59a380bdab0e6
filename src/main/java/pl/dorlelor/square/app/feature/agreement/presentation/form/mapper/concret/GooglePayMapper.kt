/*
 * Builds the Google Pay agreement screen as a single documents section: a title, an optional
 * notice, the consent checkbox with a fixed subtitle, and rows for the first agreement's files.
 * Unlike the currency exchange screen it accepts an empty agreement list, which gives no notice
 * and no document rows. It also takes no checkbox test tag.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret

import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

internal class GooglePayMapper(
    private val bridge: AgreementFormState,
    private val agreementList: AgreementList,
) {
    /**
     * Returns the brand-icon notice only when a first agreement exists and its isSent() is true.
     * With no agreement, or with one that isSent() reports as not sent, the result is null and the
     * section shows no notice.
     */
    private fun createOptionalNotice(): BorderedTextItem? {
        val agreement = agreementList.items.firstOrNull() ?: return null

        return if (agreement.isSent()) {
            BorderedTextItem(
                IconStyle.BrandIcon(Translations.MobilePaymentsTranslations.activation.agreement.noticeText()),
            )
        }
        else {
            null
        }
    }

    fun createPresentation(): AgreementContent {
        val agreement = agreementList.items.firstOrNull()
        // The safe calls count a missing agreement as having no files. The checkbox then keeps its
        // small bottom margin, and createDocumentRows receives an empty list.
        val hasFiles = agreement?.files?.isNotEmpty() == true

        // Document row tags are built from the currency exchange body translation. The proceed and
        // cancel labels come from the benefits programme translations; proceed dismisses and
        // cancel maps to the idle action.
        return AgreementContent(
            disclosureNodes = listOf(
                AgreementContent.DocumentsSection(
                    title = ButtonHeader(Translations.MobilePaymentsTranslations.activation.agreement.title()),
                    notice = createOptionalNotice(),
                    toggle = AgreementComponentMapper.createCheckboxRow(
                        description = Translations.MobilePaymentsTranslations.activation.agreement.subtitle(),
                        checkbox = bridge.bridge.checkbox,
                        hasFiles = hasFiles,
                    ),
                    files = AgreementComponentMapper.createDocumentRows(
                        files = agreement?.files.orEmpty(),
                    testTag = Translations.currencyExchange.activation.agreementsSectionBody(),
                    ),
                )
            ),
            primaryAction = TextAction(Translations.benefitsProgram.activation.proceed(), action = AgreementAction.Dismiss),
            secondaryAction = TextAction(Translations.benefitsProgram.activation.cancel(), action = AgreementAction.Idle),
        )
    }
}
