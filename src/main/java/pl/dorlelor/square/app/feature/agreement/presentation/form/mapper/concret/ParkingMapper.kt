/*
 * Builds the parking agreement screen: a benefits header with the parking icon, followed by either
 * an info tip or a documents section, depending on whether any agreement was loaded. The only
 * action is proceed, which dismisses the screen.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret

import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.SegmentParser

internal class ParkingMapper(
    private val bridge: AgreementFormState,
    private val agreementList: AgreementList,
    private val testTagForCheckbox: String,
) {
    fun createPresentation(): AgreementContent {
        val translations = Translations.ParkingTranslations
        // With no agreements the body is an info tip whose rich text is parsed into thin segments.
        // Otherwise the body is the documents section for the first agreement, and later items are
        // ignored. The checks above mean first() here always finds an item.
        val body =
            if (agreementList.items.isEmpty()) {
                AgreementComponentMapper.createTextSection(translations.activation.agreement.infotipRich(segmentParser = SegmentParser { RichText.Segment.Thin(it) }))
            }
            else {
                val agreement = agreementList.items.first()

                // The checkbox shows descriptionText or, when it is null, the common fallback
                // text, tagged with the tag chosen by AgreementFormMapper. Its bottom margin is
                // none only when files follow. The file row tags come from the tickets
                // translations, not the parking ones.
                AgreementContent.DocumentsSection(
                    title = ButtonHeader(translations.activation.agreement.agreementsSectionTitle()),
                    description = AgreementComponentMapper.createSimpleRow(translations.activation.agreement.agreementsSectionBody()),
                    toggle = AgreementComponentMapper.createCheckboxRow(
                        description = TextNodeFactory.createPlainText(agreement.descriptionText ?: Translations.common.agreements.fallbackText, testTagForCheckbox),
                        checkbox = bridge.bridge.checkbox,
                        hasFiles = agreement.files.isNotEmpty(),
                    ),
                    files = AgreementComponentMapper.createDocumentRows(
                        files = agreement.files,
                        testTag = Translations.tickets.activation.agreement.agreementsSectionBody(),
                    ),
                )
            }

        // The header always comes first and the chosen body second. The benefits text uses the
        // same thin-segment parser as the info tip. The proceed label also comes from the tickets
        // translations, and a null secondaryAction leaves no cancel.
        return AgreementContent(
            disclosureNodes = listOf(

                AgreementComponentMapper.createHeaderSection(
                    icon = ImageSource.IconImage(icon = Icon.ServiceIcon.PARKING),
                    title = translations.activation.agreement.benefitsSectionTitle(),
                    text = translations.activation.agreement.benefitsRich(segmentParser = SegmentParser { RichText.Segment.Thin(it) }),
                ),

                body,

            ),
            primaryAction = TextAction(Translations.tickets.activation.agreement.proceed(), action = AgreementAction.Dismiss),
            secondaryAction = null,
        )
    }
}
