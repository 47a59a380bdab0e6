/*
 * Builds the regulations screen model from the loaded program details and the checkbox forms. The
 * screen is one header section, then one consent section, with the forms' agreement button as the
 * confirm button. The consent section holds the terms toggle, one button per terms document, the
 * personal-data and email-marketing checkboxes, and the privacy policy rows with their single
 * document button. The private wrappers at the end rename widget, form and translation members to
 * the names buildScreen uses, and pass each argument through unchanged.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxTextBridge
import pl.dorlelor.square.app.widget.ExpandableCheckbox
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.loyaltyProgram.ActivationTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.Agreement2
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramAgreement
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramDetailsResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.ExpandableSelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.SegmentParser

/**
 * The forms supply the checkbox and button models that the user changes. The response supplies the
 * agreements and the privacy policy file.
 */
internal class RegulationsScreenFactory(
    private val bridge: RegulationsForms,
    private val response: LoyaltyProgramDetailsResponse,
) {
    /**
     * The result has one button per file, in list order, so an empty list gives no buttons. Each
     * button's text is the file name. Its tag is the prefix suffixed with the file's position, so
     * for three files the tags end in 0, 1 and 2 and stay distinct.
     */
    private fun buildAgreementItems(
        list: List<DocumentFileData>,
        namePrefix: RichText,
        multiline: Boolean = true,
    ) = list.mapIndexed {
        // Tapping a button carries the file itself as its OpenDocumentAction. No button draws a
        // divider, and none has a margin.
        index, file ->
        Button(
            Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
            TextNodeFactory.createPlainText(
                file.filename,
                namePrefix.withSuffix(index).toRichText()
            ),
            actionData = LoyaltyProgramAction.OpenDocumentAction(file),
            dynamicSpacing = ListItemSpacing(
                divider = false,
                margin = ListItemSpacing.Margin.MarginNone(true),
                insetKind = if (multiline) {
                    // Multiline lists inset the leading edge at the end.
                    ListItemSpacing.LeadingInsetKind.InsetEnd
                } else {
                    // A single-line list has no leading inset. The privacy policy uses this.
                    ListItemSpacing.LeadingInsetKind.InsetNone
                }
            ),
        )
    }

    /**
     * Matching compares the agreement's name with type.name as strings. If several agreements
     * share a name, the first one wins. If none matches, the result is null.
     */
    private fun findAgreement(
        list: List<LoyaltyProgramAgreement>,
        type: Agreement2,
    ) = list.firstOrNull {
        it.name == type.name
    }

    /**
     * The texts are read anew on each call, and the sections are built in the order they are
     * shown.
     */
    fun buildScreen(): RegulationsScreenModel {
        val strings = Translations.LoyaltyProgramTranslations

        // In the intro description, the parser turns every parsed segment into a Thin segment.
        val header = RegulationsScreenModel.RegulationsHeaderSection(
            IconContentHeader(
                ImageSource.IconImage(Icon.FeatureIcon.LOYALTY_PROGRAM_S),
                content = ButtonHeader(
                    strings.activation().regulations().intro().title(),
                ),
            ),
            SecondaryTextRow(
                strings.activation().regulations().intro().description(SegmentParser { RichText.Segment.Thin(it) }),
            ),
        )

        // If there is no terms agreement, or it has no file, the terms toggle still appears, but
        // with no document buttons below it.
        val tos = findAgreement(response.agreements, Agreement2.TERMS_AND_CONDITION)



        // The consent section takes its items by position in constructor order. The two
        // ExpandableSelectionItems could be swapped without a type error, but the model reports
        // the first one as the personal-data checkbox. The personal-data checkbox has regular top
        // and bottom margins on its divided preset, while the email checkbox uses the plain
        // divided preset. The privacy policy file is wrapped in a one-item list, so it gives one
        // button tagged with index 0. That button's prefix is the same text as the privacy policy
        // header.
        return RegulationsScreenModel(
            sections = listOf(
                header,
                RegulationsScreenModel.RegulationsConsentSection(
                    ButtonHeader(
                        strings.activation().regulations().consents().header()
                    ),
                    SecondaryTextRow(
                        strings.activation().regulations().consents().description(),
                        dynamicSpacing = ListItemSpacing.presetTopDivided()
                    ),
                    bridge.getTermsForm().getToggleItem().let {
                        // The toggle's own text serves as its description.
                        DescribedSelectionItem(
                            it,
                            description = it.text,
                            dynamicSpacing = ListItemSpacing.presetTopDivided()
                        )
                    },
                    tos?.file?.let { buildAgreementItems(it, strings.activation().regulations().consents().regulationsDocumentName()) } ?: emptyList(),
                    ExpandableSelectionItem(
                        bridge.getPersonalDataForm().getCheckbox(),
                        dynamicSpacing = ListItemSpacing.presetTopDivided().copy(
                            topMargin = ListItemSpacing.Margin.MarginRegular(true),
                            bottomMargin = ListItemSpacing.Margin.MarginRegular(true),
                        )
                    ),
                    ExpandableSelectionItem(
                        bridge.getEmailMarketingForm().getCheckbox(),
                        dynamicSpacing = ListItemSpacing.presetTopDivided()
                    ),
                    TaggedTextRow(
                        strings.activation().regulations().consents().privacyPolicyHeader(),
                        dynamicSpacing = ListItemSpacing.presetTopDivided()
                    ),
                    TwoFlagTextRow(
                        strings.activation().regulations().consents().privacyPolicyDescription(),
                        dynamicSpacing = ListItemSpacing.presetMarginNone()
                    ),
                    buildAgreementItems(listOf(response.privacyPolicyFile), strings.activation().regulations().consents().privacyPolicyHeader(), multiline = false),
                    TwoFlagTextRow(
                        strings.activation().regulations().consents().privacyPolicyFooter(),
                        dynamicSpacing = ListItemSpacing.presetNoDividerLarge().copy(
                            topMargin = ListItemSpacing.Margin.MarginRegular(true)
                        )
                    ),
                ),
            ),
            confirmButton = bridge.getAgreementButton(),
        )
    }
}

// The widgets, forms and texts under the names this factory uses; each hands them on under the declaration's own names.

private fun Button(style: Button.ButtonStyle, text: RichText, actionData: Placeholder, dynamicSpacing: ListItemSpacing) =
    Button(style = style, text = text, action = actionData, spacing = dynamicSpacing)

/** A document button's spacing: the divider flag for both edges, one margin, insetKind the leading inset. */
private fun ListItemSpacing(divider: Boolean, margin: ListItemSpacing.Margin, insetKind: ListItemSpacing.LeadingInsetKind) =
    ListItemSpacing(visible = divider, margin = margin, leadingInset = insetKind)

/** The text itself, as the document button's tag source. */
private fun RichText.toRichText() = this

/** A document button's text: the file name, tagged with the indexed name prefix's tag. */
@Suppress("UnusedReceiverParameter")
private fun TextNodeFactory.createPlainText(text: String, tag: RichText) = createPlainText(text, tag.testTag)

/**
 * The row and selection wrappers pass dynamicSpacing on as the widget's spacing argument.
 */
private fun SecondaryTextRow(text: RichText, dynamicSpacing: ListItemSpacing) = SecondaryTextRow(text, spacing = dynamicSpacing)

private fun TaggedTextRow(description: RichText, dynamicSpacing: ListItemSpacing) = TaggedTextRow(description, spacing = dynamicSpacing)

private fun TwoFlagTextRow(description: RichText, dynamicSpacing: ListItemSpacing) = TwoFlagTextRow(description, spacing = dynamicSpacing)

private fun DescribedSelectionItem(checkbox: ToggleSwitchItem, description: StateHolder<*>, dynamicSpacing: ListItemSpacing) =
    DescribedSelectionItem(checkbox = checkbox, description = description, spacing = dynamicSpacing)

private fun ExpandableSelectionItem(checkbox: ExpandableCheckbox, dynamicSpacing: ListItemSpacing) =
    ExpandableSelectionItem(expandableCheckbox = checkbox, spacing = dynamicSpacing)

/**
 * The form accessors return the RegulationsForms properties of the same meaning.
 */
private fun RegulationsForms.getTermsForm() = termsForm

private fun RegulationsForms.getPersonalDataForm() = personalDataForm

private fun RegulationsForms.getEmailMarketingForm() = emailMarketingForm

private fun RegulationsForms.getAgreementButton() = agreementButton

/** The terms checkbox's toggle (the forms build every checkbox model as a ToggleItem). */
private fun CheckboxBridge.getToggleItem() = model as ToggleItem

/**
 * The expandable items take the bridge's state model as their checkbox.
 */
private fun CheckboxTextBridge.getCheckbox() = stateModel

/** The regulations texts under the names this factory reads them by: the intro is the activation prompt. */
private fun ActivationTranslations.Regulations.intro() = activationPrompt

/**
 * The consent texts are the regulations' agreements texts.
 */
private fun ActivationTranslations.Regulations.consents() = agreements

/**
 * The intro title is the activation prompt's header.
 */
private fun ActivationTranslations.Regulations.ActivationPrompt.title() = header

/**
 * The rich description is produced by the parser passed in by the caller.
 */
private fun ActivationTranslations.Regulations.ActivationPrompt.description(parser: TranslationParser) = getDescriptionRich(parser)

/** The terms documents' name prefix: the terms agreement they belong to. */
private fun ActivationTranslations.Regulations.Agreements.regulationsDocumentName() = agreementRegulations
