/*
 * Builds the agreement screen content for activating login by QR code: one document section with a
 * header, a plain description row and a consent checkbox row, plus an accept action and a reject
 * text action. The checkbox row wraps the switch held by the form state's bridge, so toggling it
 * goes through that form state, and the consent text carries the given test tag. The companion
 * invoke and the two private helpers only rename arguments into the shapes that the constructor
 * and AgreementComponentMapper take.
 */
package pl.dorlelor.square.app.feature.loginQr.activation.mapper

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.loginQr.activation.LoginQrActivationAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the form state whose bridge supplies the consent switch, the agreement list, and the test
 * tag placed on the consent text.
 */
class ActivationMapper(
    private val bridge: AgreementFormState,
    private val agreementList: AgreementList,
    private val testTagForCheckbox: String,
) {
    fun map(): AgreementContent {
        // Requires a non-empty list: first() throws NoSuchElementException when items is empty,
        // before any content is built.
        val agreement = agreementList.items.first()
        // The cast of the bridge model to ToggleSwitchItem throws ClassCastException if the form
        // built any other SelectionItem. The row is created with radio false, which is passed on
        // as hasFiles, and documents is empty, so no document rows follow the consent.
        return AgreementContent(
            documentSections = listOf(
                AgreementContent.DocumentsSection(
                    header = ButtonHeader(title = Translations.LoginQrTranslations.agreement().activation().header()),
                    checkbox = AgreementComponentMapper.createSimpleRow(Translations.LoginQrTranslations.agreement().activation().description()),
                    statement = AgreementComponentMapper.createCheckboxRow(
                        nodes = TextNodeFactory.createPlainText(Translations.LoginQrTranslations.agreement().activation().consent().value(), testTagForCheckbox),
                        toggleSwitchItem = bridge.bridge.toggleItem() as ToggleSwitchItem,
                        radio = false,
                    ),
                    documents = emptyList(),
                ),
            ),
            buttonList = TextAction(Translations.LoginQrTranslations.agreement().activation().acceptButton(), action = LoginQrActivationAction.AcceptAction),
            textAction = TextAction(Translations.LoginQrTranslations.agreement().activation().rejectButton(), action = LoginQrActivationAction.RejectAction),
        )
    }

    companion object {
        /** The mapper under the names the agreement form mapper passes: the form state, the list, the checkbox's test tag. */
        operator fun invoke(state: AgreementFormState, agreementList: AgreementList, checkboxTestTag: String) =
            ActivationMapper(bridge = state, agreementList = agreementList, testTagForCheckbox = checkboxTestTag)
    }
}

/** The form's agreement switch: the bridge's model, which the agreement form builds as a ToggleSwitchItem. */
private fun CheckboxBridge.toggleItem(): SelectionItem = model

/** The agreement checkbox row under this mapper's names: the consent text, the switch, and whether documents follow. */
private fun AgreementComponentMapper.createCheckboxRow(
    nodes: RichText,
    toggleSwitchItem: ToggleSwitchItem,
    radio: Boolean,
): DescribedSelectionItem = createCheckboxRow(description = nodes, checkbox = toggleSwitchItem, hasFiles = radio)
