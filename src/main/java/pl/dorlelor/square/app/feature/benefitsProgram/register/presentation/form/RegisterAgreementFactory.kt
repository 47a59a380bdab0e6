package pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.form

import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementComponentMapper
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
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
