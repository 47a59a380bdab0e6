package pl.dorlelor.square.app.feature.highways.presentation.activation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.DateTextFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createTextNode
import pl.dorlelor.square.app.common.util.formatter.PhoneFormatter
import pl.dorlelor.square.app.common.util.validation.PhoneNumberLookupValidator
import pl.dorlelor.square.app.common.util.validation.TextValidator
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.common.presentation.TextInputType
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.LabeledCheckbox
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.highways.HighwaysActivationTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

class ActivationForm(
    userProfile: UserProfile,
    agreements: AgreementList,
    lifecycle: Lifecycle,
) {
    /**
     * Created with null, so no agreement is pending when the form opens.
     */
    val pendingSelection = FlowFactory.createReadOnlyValue<Agreement>(null)

    /**
     * Shares the transfer picker texts. transferForm is declared below it because property
     * initializers run in order, and it reads this field.
     */
    val phonePicker =
        run {
            val picker = Translations.TransferTranslations.form.picker
            PickerFactory.createPicker(
                nestedOwner = lifecycle.onStack,
                title = picker.title,
                placeholder = picker.placeholder,
                placeholderList = picker.emptyHint,
            )
        }

    /**
     * Prefilled from the profile value when there is one, otherwise empty. TextValidator with
     * minLength 1 rejects an empty field.
     */
    val nameForm =
        FormBridge(
            model =
                TextInputFactory.createDefaulted(
                    defaultText =
                        userProfile.notificationEmail
                            ?.createTextNode()
                            ?: RichText(),
                    labelText = Translations.HighwaysTranslations.activation.form.nameForm.label,
                ),
            formatter = DateTextFormatter,
        ).run {
            FormFieldValidator(
                bridge = this,
                generalValidator =
                    TextValidator(
                        minLength = 1,
                        errorMessage = { Translations.HighwaysTranslations.activation.form.nameForm.error },
                    ),
                parent = lifecycle.onStack,
            )
        }

    /**
     * Prefilled from the whole profile phone number when there is one. "+48" is set as the leading
     * text, so it is not part of the typed value.
     */
    val phoneForm =
        FormBridge(
            model =
                TextInputFactory.createDefaulted(
                    defaultText =
                        userProfile.phoneNumber
                            ?.whole
                            ?.createTextNode()
                            ?: RichText(),
                    labelText =
                        Translations.HighwaysTranslations.activation.form.phoneForm.placeholder,
                    resetOnError = false,
                    inputType = TextInputType.Phone,
                ),
            formatter = PhoneFormatter,
            leading = "+48".createTextNode(),
        ).run {
            FormFieldValidator(
                bridge = this,
                generalValidator = PhoneNumberLookupValidator(),
                parent = lifecycle.onStack,
            )
        }

    val tileSelectionField =
        run {
            // With replay 0 and one extra buffer slot on DROP_OLDEST, tryEmit never fails. An
            // unconsumed click is replaced by the newer one, and late collectors see no earlier
            // clicks.
            val clicks = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
            CheckboxBridge(
                item = Placeholder.empty,
                clicks = clicks,
                enabled = true,
                valueRenderer = { item: Placeholder ->
                    LabeledCheckbox(
                        defaultState = false,
                        onClick = { clicks.tryEmit(item) },
                        description = Translations.HighwaysTranslations.activation.secondaryOption.label,
                    )
                },
                nestedOwner = lifecycle.onStack,
            )
        }

    val transferForm =
        ProductPickerPresenter(
            picker = phonePicker,
            transferExistFlowButtons =
                TransferErrorButtons.fromLabel(
                    Translations.HighwaysTranslations.activation.transfer.buttonLabel,
                ),
            lifecycleObserver = lifecycle.onVisible,
        )

    val primaryOptionField =
        run {
            // Uses the same click buffering as tileSelectionField.
            val clicks = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
            CheckboxBridge(
                item = Placeholder.empty,
                clicks = clicks,
                enabled = true,
                valueRenderer = { item: Placeholder ->
                    LabeledCheckbox(
                        defaultState = false,
                        onClick = { clicks.tryEmit(item) },
                        description = Translations.HighwaysTranslations.activation.primaryOption.label,
                    )
                },
                nestedOwner = lifecycle.onStack,
            )
        }

    val agreements =
        agreements.items.map { agreement ->
            val clicks = MutableSharedFlow<Agreement>(0, 1, BufferOverflow.DROP_OLDEST)
            CheckboxBridge(
                item = agreement,
                clicks = clicks,
                enabled = true,
                valueRenderer = { item: Agreement ->
                    LabeledCheckbox(
                        defaultState = false,
                        onClick = { clicks.tryEmit(item) },
                        description =
                            agreement.descriptionText
                                .orEmpty()
                                .createTextNode(),
                    )
                },
                nestedOwner = lifecycle.onStack,
            )
        }

    /**
     * Must stay below agreements and primaryOptionField, because initializers run in declaration
     * order. "this." is needed because the constructor parameter agreements would otherwise shadow
     * the bridge list. Only bridges whose agreement isRequired are checked.
     */
    val agreementsValidator =
        FormFieldValidations(
            activeFields =
                this.agreements.filter {
                    (it.value as Agreement).isRequired
                },
            message = Translations.CommonTranslations.validation.agreementsRequired,
            wrappedValidator = primaryOptionField,
            nestedOwner = lifecycle.onStack,
        )
}

/** The form under the name the model builder takes it by: the fields whose values the highways consent is built from. */
typealias HighwaysActivationConsentBridge = ActivationForm

/** A product picker in the createPicker form: the title (also the test tag), the prompt and the text shown while the list is empty. */
private fun PickerFactory.createPicker(
    nestedOwner: pl.dorlelor.square.app.common.util.ChangeNotifier,
    title: RichText,
    placeholder: RichText,
    placeholderList: RichText,
) = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
    remote = nestedOwner, label = title, placeholder = placeholderList, choose = placeholder,
)

/** The account picker's validation under the names this form passes: the picker, its error texts and the notifier it attaches in. */
private fun ProductPickerPresenter(
    picker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge,
    transferExistFlowButtons: TransferErrorButtons,
    lifecycleObserver: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = ProductPickerPresenter<pl.dorlelor.square.app.common.domain.BaseProduct>(
    picker = picker, validationMessages = transferExistFlowButtons, scopeProvider = lifecycleObserver,
)

/**
 * A checkbox bridge under the names this form passes: its item (the box's value), the click flow, whether it is
 * enabled, the row it shows and the notifier it attaches in. The bridge only collects the clicks, so a flow of the
 * item's own type serves.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Placeholder> CheckboxBridge(
    item: T,
    clicks: MutableSharedFlow<T>,
    enabled: Boolean,
    valueRenderer: (T) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    nestedOwner: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(item, clicks as MutableSharedFlow<Placeholder>, enabled, { valueRenderer(it as T) }, nestedOwner)

/** The e-mail check under the names this form passes: the shortest length and the message for a value that is no e-mail address. */
private fun TextValidator(minLength: Int, errorMessage: () -> RichText) =
    TextValidator(minLength = minLength, errorTextSingle = errorMessage)

/** The contact fields' texts (highways.activation.contact_section) under the names this form reads them by. */
private val HighwaysActivationTranslations.form
    get() = object {
        val nameForm = object {
            val label = contactSection.emailSection.label
            val error = contactSection.emailSection.errorInvalidEmail
        }
        val phoneForm = object {
            val placeholder = contactSection.phoneSection.label
        }
    }

/** The shortcut box (tileSelectionField): shortcut_section.checkbox. */
private val HighwaysActivationTranslations.secondaryOption
    get() = object {
        val label = shortcutSection.checkbox
    }

/** The select-all box (primaryOptionField, the agreements chain's select-all): agreements_section.select_all. */
private val HighwaysActivationTranslations.primaryOption
    get() = object {
        val label = agreementsSection.selectAll
    }

/** The account picker's texts (transfer.form.product_picker): its label as the title, the prompt and the not-found text. */
private val TransferFormTranslations.picker
    get() = object {
        val title = productPicker.label()
        val placeholder = productPicker.placeholder()
        val emptyHint = productPicker.notFound()
    }

/** Whether the agreement must be accepted (its public reading). */
private val Agreement.isRequired: Boolean get() = isRequired()

/** The required agreements' message: the general required-field text, as the agreement form shows it. */
private val Translations.CommonTranslations
    get() = object {
        val validation = object {
            val agreementsRequired = Translations.ErrorsTranslations.general.fieldFillRequired()
        }
    }

/** An empty holder for a [T] that may be absent, in the form this form creates it: createReadOnlyValue<T>(null). */
private fun <T> FlowFactory.createReadOnlyValue(value: Nothing?): pl.dorlelor.square.app.common.domain.StateHolder<T?> =
    createReadOnlyValue<T?>(value)

/** The account picker's error texts from the one label this form gives: create's account-unavailable message. */
private fun TransferErrorButtons.Companion.fromLabel(label: RichText) = TransferErrorButtons.create(accountUnavailable = label)

/** The account texts (highways.activation.account_section): the message shown when no PLN account can be picked. */
private val HighwaysActivationTranslations.transfer
    get() = object {
        val buttonLabel = accountSection.sourceAccountErrorMessage
    }

/**
 * The phone input under the names this form passes. The input model keeps its text on an error (it has no reset), which
 * is what resetOnError = false asks for; the input type is the model's field style.
 */
@Suppress("UNUSED_PARAMETER")
private fun TextInputFactory.createDefaulted(defaultText: RichText, labelText: RichText, resetOnError: Boolean, inputType: TextInputType) =
    createDefaulted(defaultText = defaultText, labelText = labelText, inputType = inputType)

/** The bridge with its leading text: the bridge's placeholder, written in front of an empty field, as the BLIK phone list form lays "+48". */
private fun FormBridge(model: pl.dorlelor.square.app.widget.TextInputModel, formatter: pl.dorlelor.square.app.common.util.text.TextStyles, leading: RichText) =
    FormBridge(uiModel = model, textFormatting = formatter, placeholder = leading)

/** The e-mail field's formatter, under the object name this form passes (the Java class's single instance: the e-mail filter). */
private val DateTextFormatter: pl.dorlelor.square.app.common.util.text.TextStyles
    get() = pl.dorlelor.square.app.common.formatter.DateTextFormatter.INSTANCE
