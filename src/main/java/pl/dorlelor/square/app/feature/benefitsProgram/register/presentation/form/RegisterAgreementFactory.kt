package pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.form

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateHolder as Section
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

internal class RegisterAgreementFactory(private val bridge: RegisterForm) {

    fun buildPresentation(input: PromotionDetails.AvailableEdition): AgreementContent {
        // Non-cash editions get a null here. listOf keeps it, so sections always has two entries
        // and the first may be null.
        val cashRow = if (input.editionType == PromotionDetails.EditionType.CASH) AgreementContent.ModelRow(
            content = ProductPickerRowModel(
                title = Translations.BenefitsProgram.register().productPickerTitle(),
                productPicker = bridge.pickerState.getUiModel(),
                selectedState = bridge.stateFlow
            )
        ) else null

        // Files from every agreement are flattened in agreement order. An edition with no files
        // yields an empty list.
        val documents = input.agreements.flatMap { it.files }

        val sections = listOf(
            cashRow,
            AgreementContent.DocumentsSection(
                header = ButtonHeader(
                    title = Translations.BenefitsProgram.register().documentsHeader()
                ),
                checkbox = AgreementComponentMapper.createCheckboxRow(
                    checkboxTitle = Translations.BenefitsProgram.register().consentCheckbox(),
                    item = bridge.bridge.model as ToggleSwitchItem,
                    showComponent = documents.isNotEmpty()
                ),
                items = AgreementComponentMapper.createDocumentRows(
                    documents,
                    Translations.BenefitsProgram.register().documentsHeader()
                ),
                footer = TwoFlagTextRow(
                    text = Translations.BenefitsProgram.register().documentsFooter()
                )
            )
        )

        // The primary action sends Dismiss, which the presenter treats as accept and register. The
        // secondary action sends Idle, which closes the screen.
        return AgreementContent(
            bodyItems = sections,
            primaryAction = TextAction(
                text = Translations.BenefitsProgram.register().acceptButton(),
                action = AgreementAction.Dismiss
            ),
            secondaryAction = TextAction(
                text = Translations.BenefitsProgram.register().cancelButton(),
                action = AgreementAction.Idle
            )
        )
    }

}

/** The picker's widget, as this factory reads it. */
private fun PickerBridge.getUiModel() = uiModel

/** The picker row section under the name this factory gives its row. */
private fun AgreementContent.Companion.ModelRow(content: ProductPickerRowModel) = AgreementContent.ModelRow(content)

/**
 * The account picker row under this factory's names: selectedState is the form's create-account
 * cell, the one OfferFlowBinder fills with the account offer (the row's createProduct slot).
 */
private fun ProductPickerRowModel(title: RichText, productPicker: PickerWidget, selectedState: StateHolder<Any?>) =
    ProductPickerRowModel(title = title, productPicker = productPicker, createProduct = selectedState)

/** The documents footer under the name this factory gives its text (the row's description). */
private fun TwoFlagTextRow(text: RichText) = TwoFlagTextRow(description = text)

/** The content with its sections; a section left null (the picker row of a non-cash edition) is not shown. */
private fun AgreementContent(bodyItems: List<Section?>, primaryAction: TextAction, secondaryAction: TextAction) =
    AgreementContent(sections = bodyItems.filterNotNull(), confirmButton = primaryAction, secondaryButton = secondaryAction)
