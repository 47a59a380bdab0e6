package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.TextSource
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.IconSource
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidFormAction
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ChoiceGroup
import pl.dorlelor.square.app.widget.IconButtonModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Maps PrepaidForm controls and PrepaidInfo into the view model. A non-null onboarding item adds
 * onboarding tags and an info section.
 */
class PrepaidFormStateBuilder(private val bridge: PrepaidForm, private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase) {
    fun createViewState(
        input: PrepaidInfo,
        item: InstantOnboardingItem?
    ): PrepaidTransferForm {
        // Onboarding mode depends only on whether an item was passed. It drives all three tag
        // helpers and the info field.
        val instantOnboarding = item != null
        return PrepaidTransferForm(
            productPicker = ProductPickerRowModel(
                title = TransferTranslations.form.sourceAccount.label,
                picker = bridge.recipientPicker.view,
                controller = bridge.formController,
            ),
            recipientHeader = TransferTranslations.prepaid.recipientHeader.apply {
                // setOnboardingTag runs on every build, with null outside onboarding, on the same
                // object that apply returns.
                setOnboardingTag(h1TopUp(instantOnboarding))
            },
            nameInput = InputWithIconButton(
                bridge.nameField.input.view,
                createNameInputButton()
            ),
            phoneInput = bridge.phoneField.input.view,
            operatorPicker = bridge.operatorPicker.view.apply { setOnboardingTag(operatorTopUp(instantOnboarding)) },
            operatorsState = bridge.operatorsState,
            amountLimits = bridge.amountLimits,
            confirmationState = bridge.confirmation.state,
            amountHeader = ChoiceGroup(TransferTranslations.prepaid.amountHeader),
            agreements = PrepaidTransferForm.AgreementSection(
                TransferTranslations.prepaid.agreementsHeader.apply { setOnboardingTag(agreement(instantOnboarding)) },
                bridge.agreements.view as ChoiceGroup,
                input.terms.documents.mapIndexed { index, documentFileData: DocumentFileData ->
                    val tag = Tag.of(TransferTranslations.prepaid.agreementsHeader.key + ".action")
                    // Each terms document becomes one button that opens that document.
                    val action = PrepaidFormAction.OpenDocument(documentFileData)
                    // Ids are the agreements header key plus ".action", with a child per position.
                    // Index 0 is the first document, so ids follow list order.
                    val text = TextNodeFactory.create(documentFileData.name, tag.child(index).id)
                    val style = Button.ButtonStyle.withIcon(IconSource.FontAwesome.of("f15b"))
                    Button(
                        style = style,
                        text = text,
                        action = action,
                    )
                },
                TransferTranslations.prepaid.agreementsFooter
            ),
            confirmButton = ActionButtonModel(
                text = TransferTranslations.form.next,
                action = PrepaidFormAction.Confirm
            ),
            info = item?.let {
                // Built only when an onboarding item exists; otherwise info is null.
                InstantOnboardingMapper(
                    it,
                    sendInstantOnboardingUserBehaviourUseCase
                ).toViewState()
            }
        )
    }

    /**
     * This helper and the two below return a fixed tag key only in onboarding mode, and null
     * otherwise.
     */
    private fun agreement(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_agreement_section_header"
    } else {
        null
    }

    private fun operatorTopUp(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_recipient_section_phone_operator"
    } else {
        null
    }

    private fun h1TopUp(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_recipient_section_header"
    } else {
        null
    }

    /**
     * Button beside the name input; its PickContact action starts contact picking.
     */
    private fun createNameInputButton(): IconButtonModel {
        return IconButtonModel(
            action = PrepaidFormAction.PickContact,
            icon = RichText.Segment.Icon.of("f2b9"),
            label = TextSource.of(TransferTranslations.form.contacts.label)
        )
    }
}
