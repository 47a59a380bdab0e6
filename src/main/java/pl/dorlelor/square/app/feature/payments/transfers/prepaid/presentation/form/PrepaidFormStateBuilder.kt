/*
 * Builds the prepaid top-up screen model from the form's field bridges, the prepaid terms and an
 * optional onboarding item. createViewState reads each widget and state holder off the PrepaidForm
 * passed to the constructor and places them in the screen model. The private aliases, wrapper
 * functions and extension properties below map the builder's names onto the widget, translation
 * and form types. When an onboarding item is given, the recipient and agreement headers get test
 * tags as their keys and an onboarding view state is added. Without one, those keys are set to
 * null and the onboarding info is null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidFormAction
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidTransferInfo
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.transfer.PrepaidTransferTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

/**
 * Keeps only the form whose widgets the screen shows and the use case handed on to the onboarding
 * mapper; createViewState takes everything else as arguments.
 */
class PrepaidFormStateBuilder(private val bridge: PrepaidForm, private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>) {
    fun createViewState(
        input: PrepaidInfo,
        item: InstantOnboardingItem?
    ): PrepaidTransferForm {
        // Any non-null item switches on the onboarding tags, whatever it holds; a null item sets
        // every tag to null and leaves info null.
        val instantOnboarding = item != null
        // The argument names here are the builder's own. The private PrepaidTransferForm function
        // below renames them onto the screen model's parameters, so amountHeader becomes
        // saveCheckbox, operatorsState becomes amountPicker, amountLimits becomes amountInput and
        // confirmationState becomes amountInfo.
        return PrepaidTransferForm(
            productPicker = ProductPickerRowModel(
                title = TransferTranslations.form.sourceAccount.label,
                picker = bridge.recipientPicker.view,
                controller = bridge.formController,
            ),
            recipientHeader = TransferTranslations.prepaid.recipientHeader.apply {
                // apply sets the key on the header text from the translation getter and still
                // returns that text, so the tag is set before the header goes into the screen.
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
                    // Each document button sends OpenDocument carrying its own file data, so the
                    // action's handler knows which file was tapped.
                    val action = PrepaidFormAction.OpenDocument(documentFileData)
                    // The test tag is the agreements header key plus ".action", with the
                    // document's position added by withIndex. Documents with the same file name
                    // still get distinct tags, since index 0 and index 1 give different children.
                    val text = TextNodeFactory.create(documentFileData.name, tag.child(index).id)
                    // Every document button has the same font glyph icon; only the text and action
                    // differ between them.
                    val style = Button.ButtonStyle.withIcon(IconSource.FontAwesome.of("f15b"))
                    // Buttons follow the order of the agreement's files, and an empty file list
                    // gives no buttons.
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
                // The mapper is created only when an item exists, and it is handed the behaviour
                // use case given to this builder. createScreen, through toViewState, gives the
                // onboarding view state.
                InstantOnboardingMapper(
                    it,
                    sendInstantOnboardingUserBehaviourUseCase
                ).toViewState()
            }
        )
    }

    /**
     * Gives the agreement header's onboarding tag during onboarding and null otherwise. A null tag
     * clears the header text's key.
     */
    private fun agreement(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_agreement_section_header"
    } else {
        null
    }

    /**
     * Worked out like the other tags, but the picker overload of setOnboardingTag returns Unit
     * without reading it.
     */
    private fun operatorTopUp(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_recipient_section_phone_operator"
    } else {
        null
    }

    /**
     * Gives the recipient header's tag during onboarding and null otherwise, through
     * RichText.setOnboardingTag.
     */
    private fun h1TopUp(instantOnboarding: Boolean) = if (instantOnboarding) {
        "transfer_top_up_recipient_section_header"
    } else {
        null
    }

    /**
     * Builds the contacts button beside the name input. Its id is the PickContact action, its icon
     * is a font glyph and its screen reader description is the contacts translation.
     */
    private fun createNameInputButton(): IconButtonModel {
        return IconButtonModel(
            action = PrepaidFormAction.PickContact,
            icon = RichText.Segment.Icon.of("f2b9"),
            label = TextSource.of(TransferTranslations.form.contacts.label)
        )
    }
}

// The screen's parts under the names this builder gives them.

/** The save-recipient box (ChoiceGroup of its label) and the agreement box are check boxes. */
private typealias ChoiceGroup = ToggleItem

/** The contacts button beside the name input. */
private typealias IconButtonModel = AwesomeIconModel

/**
 * The action doubles as the button's id. The enabled flag is a read-only value fixed at true, so
 * nothing that reads this model can switch the button off.
 */
private fun IconButtonModel(action: Placeholder, icon: RichText.Segment, label: AccessibilityProvider) =
    AwesomeIconModel(awesomeIcon = RichText(icon), contentDescriptor = label, isEnabled = FlowFactory.createReadOnlyValue(true), id = action)

/** The button's description for screen readers. */
private object TextSource {
    // Wraps a translated text as the accessibility provider that screen readers read.
    fun of(text: RichText): AccessibilityProvider = AccessibilityProvider.of(text)
}

/** The font glyph icons the document buttons show. */
private object IconSource {
    object FontAwesome {
        /**
         * Turns a glyph code into an image source drawn from the icon font.
         */
        fun of(code: String): ImageSource = ImageSource.FontAwesomeImage.fromCode(code)
    }
}

/** The source row: the source account picker and the open-an-account offer under it (the holder the offer binder fills). */
@Suppress("UNCHECKED_CAST")
private fun ProductPickerRowModel(title: RichText, picker: PickerWidget, controller: StateHolder<*>) =
    ProductPickerRowModel(title = title, productPicker = picker, createProduct = controller as StateHolder<Any?>)

/** The screen from its parts, in the order the screen model takes them. */
@Suppress("UNCHECKED_CAST")
private fun PrepaidTransferForm(
    productPicker: ProductPickerRowModel,
    recipientHeader: RichText,
    nameInput: InputWithIconButton,
    phoneInput: pl.dorlelor.square.app.widget.TextInputModel,
    operatorPicker: PickerWidget,
    operatorsState: StateHolder<PickerWidget?>,
    amountLimits: StateHolder<pl.dorlelor.square.app.widget.TextInputItem?>,
    confirmationState: StateHolder<*>,
    amountHeader: ToggleItem,
    agreements: PrepaidTransferForm.AgreementSection,
    confirmButton: pl.dorlelor.square.app.widget.TextAction,
    info: pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow?,
) = PrepaidTransferForm(
    sourceModel = productPicker,
    recipientHeader = recipientHeader,
    recipientName = nameInput,
    recipientPhoneNumber = phoneInput,
    recipientCarrierPicker = operatorPicker,
    amountPicker = operatorsState as StateHolder<out pl.dorlelor.square.app.common.error.AppError?>,
    amountInput = amountLimits,
    amountInfo = confirmationState,
    saveCheckbox = amountHeader,
    agreement = agreements,
    confirm = confirmButton,
    instantOnboarding = info,
)

/**
 * The next button is a TextAction pairing the translated text with the Confirm action.
 */
private fun ActionButtonModel(text: RichText, action: Placeholder) = pl.dorlelor.square.app.widget.TextAction(text, action)

// The form's fields as this builder reads them: each field's text bridge and its model, the pickers' widgets, the
// agreement box (the form's check box section) and the amount range text.
private val FormFieldValidator.input: FormBridge get() = bridge

private val FormBridge.view get() = uiModel

private val PickerBridge.view get() = uiModel

/**
 * The agreement section is read from the form's operatorSection. createViewState casts its view to
 * ToggleItem, and the cast throws ClassCastException if the model is another type.
 */
private val PrepaidForm.agreements get() = operatorSection

private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.view get() = model

/**
 * The confirmation state the screen receives is the transfer info's info holder, which the screen
 * model takes as amountInfo.
 */
private val PrepaidTransferInfo.state get() = info

/** The onboarding test tag is the text's key; outside onboarding it is null. */
private fun RichText.setOnboardingTag(tag: String?) {
    // Sets the key in place on the shared text object, so a null tag removes any tag set earlier.
    key = tag
}

/** A picker's key is its test tag and cannot be set, so the onboarding tag is not kept on it. */
@Suppress("UNUSED_PARAMETER")
private fun PickerWidget.setOnboardingTag(tag: String?) = Unit

/** The terms documents: the prepaid agreement's files. */
private val PrepaidInfo.terms get() = agreement

/**
 * The agreement's files become the document buttons, one per file.
 */
private val Agreement.documents get() = files

/**
 * A document button's label is the file's name as stored.
 */
private val pl.dorlelor.square.app.common.domain.DocumentFileData.name get() = filename

/**
 * The plain text node carries the test tag built from the agreements key and index.
 */
private fun TextNodeFactory.create(text: String, testTag: String) = createPlainText(text, testTag)

/**
 * Adds the document's position to the tag, so each button's tag differs.
 */
private fun Tag.child(index: Int) = withIndex(index)

/**
 * The tag's name is the string used as the button text's test tag.
 */
private val Tag.id get() = name

/**
 * createScreen is reached under the builder's toViewState name.
 */
private fun pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper.toViewState() = createScreen()

// The texts under the names this builder reads: the source row's title (transfer.general from_account), the details
// header, the save-to-defined-recipients box, the agreement header and footer (transfer.prepaid), the next button
// (transfer.general) and the contacts button's description (transfer.general accessibility open_receiver).
private val TransferFormTranslations.sourceAccount get() = SourceAccountTexts

/**
 * A getter rather than a stored value, so each read returns the translation as it is at that
 * moment.
 */
private object SourceAccountTexts {
    val label: RichText get() = TransferTranslations.general.labels.fromAccount
}

/**
 * The confirm button's text comes from the general transfer texts, not the form texts it is read
 * through.
 */
private val TransferFormTranslations.next: RichText get() = TransferTranslations.general.nextButton

private val TransferFormTranslations.contacts get() = ContactsTexts

/**
 * As with the source account label, the description is read through a getter on each access.
 */
private object ContactsTexts {
    val label: RichText get() = TransferTranslations.general.accessibility.openReceiver
}

/**
 * The recipient section header is the prepaid details header.
 */
private val PrepaidTransferTranslations.recipientHeader: RichText get() = getDetailsHeader()

/**
 * Despite its name, this is the add-to-defined-recipients label, and the screen shows it as the
 * save box's text.
 */
private val PrepaidTransferTranslations.amountHeader: RichText get() = getDetailsAddToDefinedRecipientsLabel()

/**
 * The agreement header's key also gives the prefix of the document buttons' test tags.
 */
private val PrepaidTransferTranslations.agreementsHeader: RichText get() = getAgreementHeader()

/**
 * The footer text is shown under the document buttons.
 */
private val PrepaidTransferTranslations.agreementsFooter: RichText get() = getAgreementFooter()
