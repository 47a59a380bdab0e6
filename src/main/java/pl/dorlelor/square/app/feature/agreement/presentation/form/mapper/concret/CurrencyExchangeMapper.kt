/*
 * Builds the currency exchange agreement screen from the first agreement in the list. The screen
 * has a benefits header with the exchange icon, then a documents section holding a title, body
 * text, the consent checkbox and one button per attached file. Proceed dismisses the screen and
 * cancel maps to the idle action.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * The nested checkbox in the form state becomes the consent toggle, and testTagForCheckbox tags
 * its description.
 */
internal class CurrencyExchangeMapper(
    private val bridge: AgreementFormState,
    private val agreementList: AgreementList,
    private val testTagForCheckbox: String,
) {
    fun createPresentation(): AgreementContent {
        // first() throws when the list is empty, so this screen needs at least one agreement. Any
        // agreements after the first are ignored.
        val agreement = agreementList.items.first()
        val translations = Translations.currencyExchange
        // The checkbox text is the agreement's descriptionText or, when that is null, the common
        // fallback text. The checkbox keeps a bottom margin only when the agreement has no files.
        // Document rows use the section body translation as their tag base, so each file's tag is
        // that text plus its index.
        return AgreementContent(
            disclosureNodes = listOf(
                AgreementComponentMapper.createHeaderSection(
                    icon = ImageSource.IconImage(icon = Icon.ServiceIcon.EXCHANGE),
                    title = translations.activation.benefitsSectionTitle(),
                    text = translations.activation.benefitsRich(),
                ),

                AgreementContent.DocumentsSection(
                    title = ButtonHeader(translations.activation.agreementsSectionTitle()),
                    description = AgreementComponentMapper.createSimpleRow(translations.activation.agreementsSectionBody()),
                    toggle = AgreementComponentMapper.createCheckboxRow(
                        description = TextNodeFactory.createPlainText(agreement.descriptionText ?: Translations.common.agreements.fallbackText, testTagForCheckbox),
                        checkbox = bridge.bridge.checkbox,
                        hasFiles = agreement.files.isNotEmpty(),
                    ),
                    files = AgreementComponentMapper.createDocumentRows(
                        files = agreement.files,
                        testTag = translations.activation.agreementsSectionBody()
                    ),
                )
            ),
            primaryAction = TextAction(translations.activation.proceed(), action = AgreementAction.Dismiss),
            secondaryAction = TextAction(translations.activation.cancel(), action = AgreementAction.Idle),
        )
    }
}
