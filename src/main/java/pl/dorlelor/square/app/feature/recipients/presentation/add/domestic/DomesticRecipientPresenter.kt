/*
 * Builds the form for adding a domestic recipient and turns its validated input into a
 * TransferRecipient.Domestic. A single DomesticRecipientForm holds every field. Its UI models are
 * exposed as the public RecipientForm.Domestic, and the init block hooks chain presenters onto
 * them, onto the bank lookup's validation state and onto the lifecycle's onStack or onVisible
 * notifier. load validates in two rounds, and the bank lookup and account check run only when the
 * field round passes. fillForm pre-fills fields from a saved state and may set the id that load
 * copies into its result. The private helpers at the end only rename arguments and properties for
 * the calls in the class.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.domestic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticAccountBankNamePresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientNameFieldPresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientLoader
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.InputFormBinder
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.ObservablesBinder
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.RecipientTypeHandler
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * readOnly is used only to switch the enabled-state binding off. The lifecycle supplies the
 * notifiers that scope every chain presenter built in init.
 */
class DomesticRecipientPresenter(
    lifecycle: Lifecycle,
    readOnly: Boolean,
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    currentContext: Context
) : AddRecipientLoader {
    /**
     * Copied as the id of every recipient load builds. It stays null until fillForm receives a
     * state that carries a recipient.
     */
    private var recipientId: String? = null

    /**
     * The public form, the chain presenters and load all read these same bridge instances. A value
     * entered through a UI model is therefore the value load validates.
     */
    private val formBridge: DomesticRecipientForm =
        DomesticRecipientForm(lifecycle, bankInfoUseCase, currentContext)

    /**
     * This must stay below formBridge because initializers run in declaration order. If it moved
     * above, the builder would read formBridge before it is assigned.
     */
    val form: RecipientForm.Domestic = FormBindingsBuilder(formBridge).buildBindings()

    /**
     * Runs after form is assigned, which the bank-name presenter and the type handler both read.
     * None of the objects built here is kept in a field.
     */
    init {
        // The recipient name input follows the bank lookup's validation state for as long as the
        // onStack notifier keeps it.
        RecipientNameFieldPresenter(
            main = ValidationStateSource {
                formBridge.bankInfoChain.form.states()
            },
            field = formBridge.firstNameField.bridge,
            stack = lifecycle.onStack,
        )

        // The street input is bound to the same bank lookup state as the name input, under the
        // same onStack scope.
        InputFormBinder(
            stack = lifecycle.onStack,
            scr = ValidationStateSource {
                formBridge.bankInfoChain.form.states()
            },
            ui = formBridge.streetField.bridge
        )

        // The bank name found for the typed account number goes into the account input's
        // description, which is what changes() returns.
        DomesticAccountBankNamePresenter(
            stack = lifecycle.onStack,
            main = formBridge.accountNumberField,
            bank = formBridge.bankInfoChain,
            onChange = form.accountNumber.changes(),
        )

        // This is the only presenter here scoped to onVisible instead of onStack. It publishes
        // into the form's extraItems, and TAX is passed as its list of unhandlable recipient-info
        // types.
        RecipientTypeHandler(
            ctx = form.recipientType(),
            type = Recipient.Type.DOMESTIC,
            currentContext = currentContext,
            recipientInfoTypes = listOf(RecipientInfo.Type.TAX),
            scr = ValidationStateSource {
                formBridge.bankInfoChain.form.states()
            },
            field = formBridge.accountNumberField.bridge,
            stack = lifecycle.onVisible,
        )

        // In read-only mode the binder gets enabled = false. It takes eight input enabled cells
        // directly, plus the currency button's enabled cell, which reaches it through MappingFlow.
        ObservablesBinder(
            stack = lifecycle.onStack,
            changeObservable = !readOnly,
            valueChanged = listOf(
                formBridge.firstNameField.bridge.uiModel.isEnabled(),
                formBridge.lastNameField.bridge.uiModel.isEnabled(),
                formBridge.streetField.bridge.uiModel.isEnabled(),
                formBridge.accountNumberField.bridge.uiModel.isEnabled(),
                formBridge.phoneField.bridge.uiModel.isEnabled(),
                formBridge.titleField.bridge.uiModel.isEnabled(),
                (formBridge.amountField.model as ToggleItem).isEnabled(),
                formBridge.typeBridge.bridge.uiModel.isEnabled(),
            ),
            allowFlows = listOf(
                MappingFlow(formBridge.currencyPicker.stateSource.updates()),
            )
        )
    }

    /**
     * Returns the built recipient. The first throwIfInvalid stops after the inputs and
     * formBridge.validation, so the bank lookup and account validator are checked only on inputs
     * that already passed.
     */
    override suspend fun load(): Any {
        return FormValidation.runValidation(form) { formValidator ->
            val firstName = formValidator.validate(formBridge.firstNameField)
            val lastName = formValidator.validate(formBridge.lastNameField)
            val street = formValidator.validate(formBridge.streetField)
            val accountNumber = formValidator.validate(formBridge.accountNumberField)
            val phone = formValidator.validate(formBridge.phoneField)
            formValidator.validate(formBridge.validation)
            // Title and amount are only validated while the amount section is shown
            val hasTitle = form.amountVisibility.isChecked().get() as Boolean
            // With the switch off, both results stay null, so the recipient is built with a null
            // title and a null amount.
            val titleResult = if (hasTitle) formValidator.validate(formBridge.titleField) else null
            val amountResult = if (hasTitle) formValidator.validate(formBridge.typeBridge) else null
            formValidator.throwIfInvalid()
            // The validated bank data becomes the info of the built recipient.
            val bankData = formValidator.validate(formBridge.bankInfoChain)
            formValidator.validate(formBridge.accountNumberValidator)
            // This second check covers only the bank lookup and the account number validator.
            formValidator.throwIfInvalid()
            // The amount result's data is paired with the picker's name as Currency. With no
            // amount result, the amount is null and the picker is not read.
            val amount = (amountResult?.data as Amount?)?.let {
                Money.of(
                    it,
                    formBridge.currencyPicker.name as Currency
                )
            }
            TransferRecipient.Domestic(
                id = recipientId,
                recipientName = firstName.data as String,
                recipientDisplayName = lastName.data as String,
                recipientAddress = street.data as String,
                recipientAccountNumber = accountNumber.data as AccountNumber,
                recipientPhoneNumber = phone.data as PhoneNumber?,
                title = titleResult?.data as String?,
                amount = amount,
                info = bankData.data as BankInfo
            )
        }
    }

    /**
     * With a null state, the title is set to "" and the switch is unchecked, while the recipient
     * inputs and recipientId keep their earlier values.
     */
    suspend fun fillForm(recipientFormState: RecipientFormState?) {
        formBridge.titleField.setText(recipientFormState?.accountNumber ?: "")
        val amount = recipientFormState?.amount
        if (amount != null) {
            // The amount is shown as its label text, and its currency is then selected in the
            // picker.
            formBridge.typeBridge.setText(MoneyOptionsMapper.toLabel(amount).plainText())
            formBridge.currencyPicker.select(amount.currency)
        }
        // The switch is checked if either value is present. For example, a state with no amount
        // but a non-null accountNumber gives true.
        formBridge.amountField.setChecked(
            amount?.amount?.integerPart != null || recipientFormState?.accountNumber != null
        )
        // Only a state that carries a recipient overwrites the id and the recipient inputs.
        recipientFormState?.recipient?.let { recipient ->
            recipientId = recipient.accountName
            formBridge.firstNameField.setText(recipient.name ?: "")
            formBridge.lastNameField.setText(recipient.city ?: "")
            formBridge.streetField.setText(recipient.address ?: "")
            formBridge.accountNumberField.setText(recipient.iban?.fullNumber ?: "")
            // A recipient without a phone leaves the field empty (an empty text would write its "+48" prefix as the number).
            recipient.country?.let { formBridge.phoneField.setText(it) }
        }
    }

    // Maps each currency picker state to its state holder
    private class MappingFlow(
        private val source: Flow<ActionButtonModel>
    ) : Flow<StateHolder<*>> {
        /**
         * Each collect starts a fresh collection of the source. Every ActionButtonModel is passed
         * downstream as its enabled cell, in the order it arrives.
         */
        override suspend fun collect(collector: FlowCollector<StateHolder<*>>) {
            source.collect(MappingCollector(collector))
        }

        private class MappingCollector(
            private val downstream: FlowCollector<StateHolder<*>>
        ) : FlowCollector<ActionButtonModel> {
            /**
             * Suspends until the downstream collector has taken the value, so the source waits for
             * slow consumers.
             */
            override suspend fun emit(value: ActionButtonModel) {
                downstream.emit(value.state())
            }
        }
    }

    inner class FormBindingsBuilder(
        private val bridge: DomesticRecipientForm
    ) {
        /**
         * Passes the bridges' models as they are, so the form and formBridge share the same state
         * objects.
         */
        fun buildBindings() = RecipientForm.Domestic(
            firstName = bridge.firstNameField.bridge.uiModel,
            lastName = bridge.lastNameField.bridge.uiModel,
            street = bridge.streetField.bridge.uiModel,
            accountNumber = bridge.accountNumberField.bridge.uiModel,
            phoneStreamable = bridge.phoneField.bridge.uiModel,
            titleStreamable = bridge.titleField.bridge.uiModel,
            amountVisibility = (bridge.amountField.model as ToggleItem),
            transferTypeList = bridge.typeBridge.bridge.uiModel,
            currencyActionButton = bridge.currencyPicker.stateSource,
        )
    }
}

// The chain presenters under the argument names this presenter passes, each in its constructor's order.
private fun RecipientNameFieldPresenter(
    main: ValidationStateSource,
    field: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = RecipientNameFieldPresenter(infoDataSource = main, recipientNameInputBridge = field, scopeProvider = stack)

/**
 * These are top-level functions with the same names as the classes. The calls in init pick them
 * because the constructors' parameters carry other names. Here the source may be null, unlike in
 * the other wrappers.
 */
private fun InputFormBinder(
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    scr: ValidationStateSource?,
    ui: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
) = InputFormBinder(scopeProvider = stack, formDataSource = scr, inputBridge = ui)

/**
 * onChange is passed on as bankNameModel, so the holder passed in init is where the bank name is
 * written.
 */
private fun DomesticAccountBankNamePresenter(
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    main: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    bank: pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter,
    onChange: StateHolder<pl.dorlelor.square.app.widget.TextNode?>,
) = DomesticAccountBankNamePresenter(scopeProvider = stack, accountNumberForm = main, infoDataSource = bank, bankNameModel = onChange)

/**
 * ctx becomes dialogPublisher and recipientInfoTypes becomes unhandlableRecipientTypes. The TAX
 * list passed in init is therefore the handler's list of unhandlable types.
 */
private fun RecipientTypeHandler(
    ctx: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any?>,
    type: Recipient.Type,
    currentContext: Context,
    recipientInfoTypes: List<RecipientInfo.Type>,
    scr: ValidationStateSource,
    field: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = RecipientTypeHandler(
    dialogPublisher = ctx, currentRecipientType = type, currentContext = currentContext, unhandlableRecipientTypes = recipientInfoTypes,
    infoDataSource = scr, accountNumberInput = field, scopeProvider = stack,
)

/** The binder under this presenter's names; the wrapped flows carry the currency button's enabled cells (StateHolder<Boolean>). */
@Suppress("UNCHECKED_CAST")
private fun ObservablesBinder(
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    changeObservable: Boolean,
    valueChanged: List<StateHolder<Boolean>>,
    allowFlows: List<Flow<StateHolder<*>>>,
) = ObservablesBinder(
    scopeProvider = stack, enabled = changeObservable, directObservables = valueChanged,
    wrappedObservables = allowFlows as List<Flow<StateHolder<Boolean>>>,
)

/** The holder the recipient type handler publishes its dialog into (the form's extra items, as the foreign presenter hands them in). */
private fun RecipientForm.recipientType() = extraItems

/** The form's title-and-amount switch, under the name this presenter reads it by. */
private val RecipientForm.Domestic.amountVisibility get() = transferDetailsSwitch

/** The bank lookup's form-facing source (the loaded bank info, null while there is none), under the names this presenter reads it by. */
private val pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter.form get() = validationStateSource
/**
 * Returns the holder itself rather than its current value, so the presenters can follow later
 * changes.
 */
private fun ValidationStateSource.states() = validationState

// The models' state holders, called as the getters this presenter reads them by.
private fun pl.dorlelor.square.app.widget.TextInputModel.isEnabled() = isEnabled
/**
 * Returns the enabled cell, the same kind of holder that the ObservablesBinder list expects.
 */
private fun ToggleItem.isEnabled() = isEnabled
private fun ToggleItem.isChecked() = isChecked
/**
 * Returns a snapshot of the current value, not a subscription.
 */
private fun <T> StateHolder<T>.get(): T = current

// The currency picker's button state, its changes and the button's enabled cell, under the names this presenter reads them by.
private val pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker.stateSource get() = selectionState
/**
 * Gives the holder's flow, which MappingFlow wraps for the binder.
 */
private fun <T> StateHolder<T>.updates() = flow
/**
 * The button's enabled cell, which MappingCollector emits for each button state.
 */
private fun ActionButtonModel.state() = isEnabled

/** The account number input, under the name this presenter reads it by. */
private val RecipientForm.Domestic.accountNumber get() = recipientAccountNumber

/** The account input's supporting text, where the looked-up bank name is shown (as the foreign form's account input takes it). */
private fun pl.dorlelor.square.app.widget.TextInputModel.changes() = description
