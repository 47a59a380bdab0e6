/*
 * Runs a text amount field in two steps: the user types, then confirms to lock the value, and can
 * cancel back to the stored value or reopen the field with the edit button. A stored value sits
 * beside the bridge's live text. Blur and the edit button copy the live text into it and enable
 * the field, while focus and cancel write the stored text back and disable it. Confirm stores the
 * text, writes it back, focuses the model, disables the field and then signals an action.
 * Validation parses the stored text, and the collectors start only once the change notifier hands
 * over a scope.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.input.InputWithActions
import pl.dorlelor.square.lib.translations.Translations

class ReceiptChainPresenter(
    scopeProvider: ChangeNotifier,
    textInputValidator: Validator,
    private val bridge: FormBridge,
) : FormValidatorSource, ErrorFocusHandler {

    /**
     * The stored value starts as the bridge's text at construction and differs from the live text
     * while the user is editing.
     */
    private val mutableValue = FormatSpec.createStateFlow(bridge.currentText)
    /**
     * Each trigger has no replay and buffers one pending event, dropping the older one, so tryEmit
     * from a click never suspends; a click before attach has subscribed a collector is lost.
     */
    private val confirmTriggers = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    private val clearTriggers = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    private val editTriggers = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    private val actionTriggers = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    private val validationDelegate = FormFieldValidator(bridge, textInputValidator, scopeProvider)

    val value: String get() = mutableValue.value

    /**
     * Validation reads the stored value rather than the live text, so typing alone changes nothing
     * here until blur, clear, confirm or updateValue.
     */
    override val validationStateSource: ValidationStateSource = ValidationStateSource { AmountFlow(mutableValue) }

    /**
     * Emits the same stored-value state once per finished confirm, and readers take its value at
     * the moment they read it.
     */
    val nonNullFlow: ValueFlowSource = ValueFlowSource { InputValueFlow(actionTriggers, this) }

    init {
        // The collectors in attach run only in the scope this listener receives, and each call
        // launches a fresh set of them in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Reopening: the live text becomes the stored value and the field is enabled again.
        merge(bridge.blurSource.asFlow(), clearTriggers).onEach {
            mutableValue.value = bridge.currentText
            StateAccessors.set(bridge.model.isEnabled, true)
        }.launchIn(scope)
        // Focus or cancel: the stored value replaces whatever was typed, and the field is
        // disabled.
        merge(bridge.focusSource.asFlow(), editTriggers).onEach {
            bridge.updateText(value)
            StateAccessors.set(bridge.model.isEnabled, false)
        }.launchIn(scope)
        // The text is stored before it is written back, so confirming keeps what was typed; the
        // action signal comes last, after the field is locked.
        confirmTriggers.onEach {
            mutableValue.value = bridge.currentText
            bridge.updateText(value)
            bridge.model.confirm()
            StateAccessors.set(bridge.model.isEnabled, false)
            actionTriggers.tryEmit(Unit)
        }.launchIn(scope)
    }

    override suspend fun validate() = validationDelegate.validate()

    override fun register(text: RichText?) {
        bridge.register(text)
    }

    override fun registerWithCaller(text: RichText?, caller: Any) {
        bridge.registerWithCaller(text, caller)
    }

    val confirmItem: InputWithActions = InputWithActions(
        model = validationDelegate.input.model,
        leftText = TextNodeFactory.createPlainText(Currency.pln().name),
        leftAction = TextButtonAction(TextAction(RichText())) { clearTriggers.tryEmit(Unit) },
        rightTopAction = TextButtonAction(TextAction(Translations.buttons.confirm)) {
            confirmTriggers.tryEmit(Unit)
        },
        rightBottomAction = TextButtonAction(TextAction(Translations.buttons.cancel)) {
            // Cancel goes through the edit path, which reverts the text to the last stored value
            // and disables the field.
            editTriggers.tryEmit(
                Unit
            )
        }
    )

    /**
     * Sets the stored value and the validator's text together without changing the enabled state,
     * so validation sees the new text at once.
     */
    fun updateValue(value: String) {
        mutableValue.value = value
        validationDelegate.setText(value)
    }

    // Parses every text value into an Amount.
    private class AmountFlow(private val mutableStateFlow: StateFlow<String>) : Flow<Amount> {
        /**
         * Collecting a StateFlow first delivers its current value and skips repeats of an equal
         * string, so each distinct stored text yields one parsed Amount.
         */
        override suspend fun collect(collector: FlowCollector<Amount>) {
            mutableStateFlow.collect {
                collector.emit(Amount.parse(it))
            }
        }
    }

    // Emits the presenter's value state each time an action is triggered.
    private class InputValueFlow(
        private val counter: SharedFlow<Unit>,
        private val bridge: ReceiptChainPresenter,
    ) : Flow<StateFlow<String>> {
        /**
         * Collecting a SharedFlow never completes on its own, so this runs until the collector's
         * coroutine is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<StateFlow<String>>) {
            counter.collect {
                collector.emit(bridge.mutableValue)
            }
        }
    }
}

// The presenter's parts under the names it reads them by.

/** The amount field's input model. */
private val FormBridge.model: TextInputModel get() = uiModel

/** The validated field's bridge. */
private val FormFieldValidator.input: FormBridge get() = bridge

/**
 * The amount row under the argument names this presenter gives its parts: the currency as the
 * trailing text, then the clear (edit again), confirm and cancel buttons.
 */
private fun InputWithActions(
    model: TextInputModel,
    leftText: RichText,
    leftAction: TextButtonAction,
    rightTopAction: TextButtonAction,
    rightBottomAction: TextButtonAction,
) = InputWithActions(input = model, trailingText = leftText, editButton = leftAction, submitButton = rightTopAction, cancelButton = rightBottomAction)

/**
 * The confirm locks the entered amount: the model's focus path (its writer's clear restyles the text as a value and
 * emits the bridge's focus event, whose collector above writes the stored value back and disables the field).
 */
private fun TextInputModel.confirm() = focus()
