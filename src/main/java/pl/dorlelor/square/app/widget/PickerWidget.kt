package pl.dorlelor.square.app.widget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.MutableStateValue
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * Picker whose error text, focus-on-error holder and API field name are exposed through the
 * AppError and ErrorStateList members below.
 */
class PickerWidget(
    val items: StateHolder<List<Any>> = FlowFactory.createReadOnlyValue(emptyList()),
    val header: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    val testTag: Tag,
    val currentlyPicked: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    private val error: StateHolder<String?> = FlowFactory.createReadOnlyValue(null),
    private val apiFieldName: String = "none",
    private val focusOnError: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>(),
    val picked: (value: Any?) -> Unit,
) : AppError, Keyed, ErrorStateList {

    init {
        // Fails construction with IllegalArgumentException unless the tag name ends in "picker",
        // e.g. "amount.picker".
        if (!testTag.name.endsWith("picker")) throw IllegalArgumentException("Bad test tag: ${testTag.name}. It should end with picker suffix.")
    }

    /**
     * A picker whose enabled flag and error are the given observables (the picker bridges share
     * them with their rows, which read the error as a [RichText]; the picker's own error is its text).
     */
    constructor(
        widgetTestTag: Tag,
        enableFlow: Observable,
        errorFlow: Observable,
        apiFieldName: String = "none",
        picked: (value: Any?) -> Unit,
    ) : this(
        isEnabled = ObservableState<Boolean>(enableFlow),
        testTag = widgetTestTag,
        error = ErrorText(errorFlow),
        apiFieldName = apiFieldName,
        picked = picked,
    )

    var errorText: String? = null

    /**
     * Derived from the tag, e.g. "amount.picker" gives "amount.picker.error".
     */
    private val errorTestTag: String = testTag.name + ".error"

    override val domainError: StateHolder<String?>
        get() = error

    /** The same error holder, under the name the filter chains clear it by. */
    val errorState: StateHolder<String?>
        get() = error

    override val details: ReadOnlyStateHolder<*>
        get() = focusOnError

    /**
     * Without an explicit apiFieldName this is "none".
     */
    override val title: String
        get() = apiFieldName

    override val code: String = testTag.name
    override val key: String
        get() = code

    /**
     * The picker under the argument names the forms pass it by: the enabled cell, the tag, the error
     * cell (or the picked cell), the API field name and the pick callback, each under its form's name.
     * The enabled and error cells may be state holders or observables.
     */
    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(
            enabled: Any? = null,
            isEnabled: Any? = null,
            itemIsEnabled: Any? = null,
            bindEnabled: Any? = null,
            enabledState: Any? = null,
            headerActionEnabled: Any? = null,
            tag: Tag? = null,
            testTag: Tag? = null,
            pickerTag: Tag? = null,
            translations: Tag? = null,
            label: Tag? = null,
            inputTag: Tag? = null,
            error: Any? = null,
            value: Any? = null,
            headerFocused: Any? = null,
            descriptionContainer: Any? = null,
            selectedOption: StateHolder<*>? = null,
            valueSelection: StateHolder<*>? = null,
            apiFieldName: String? = null,
            placeholder: String? = null,
            placeholderKey: String? = null,
            iconName: String? = null,
            fieldId: String? = null,
            inputType: String? = null,
            tvId: String? = null,
            id: String? = null,
            type: String? = null,
            autofill: String? = null,
            headerActionPerformer: String? = null,
            rightActionIcon: String? = null,
            onValueChanged: ((Any?) -> Unit)? = null,
            offerHandler: ((Any?) -> Unit)? = null,
            onItemSelected: ((Any?) -> Unit)? = null,
            onSelected: ((Any?) -> Unit)? = null,
            onSelect: ((Any?) -> Unit)? = null,
            headerSubmit: ((Any?) -> Unit)? = null,
            picked: ((Any?) -> Unit)? = null,
        ) = PickerWidget(
            isEnabled = (enabled ?: isEnabled ?: itemIsEnabled ?: bindEnabled ?: enabledState ?: headerActionEnabled)
                ?.let { toState<Boolean>(it) } ?: FlowFactory.createReadOnlyValue(true),
            testTag = requireNotNull(tag ?: testTag ?: pickerTag ?: translations ?: label ?: inputTag),
            currentlyPicked = (selectedOption ?: valueSelection ?: FlowFactory.createReadOnlyValue(null)) as StateHolder<Any?>,
            error = (error ?: value ?: headerFocused ?: descriptionContainer)?.let { toErrorState(it) }
                ?: FlowFactory.createReadOnlyValue(null),
            apiFieldName = apiFieldName ?: placeholder ?: placeholderKey ?: iconName ?: fieldId ?: inputType ?: tvId ?: id ?: type
                ?: autofill ?: headerActionPerformer ?: rightActionIcon ?: "none",
            picked = requireNotNull(picked ?: onValueChanged ?: offerHandler ?: onItemSelected ?: onSelected ?: onSelect ?: headerSubmit),
        )

        /** A cell given as a state holder, or as an observable (the forms' newMutableState) read as one. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> toState(cell: Any): StateHolder<T> = cell as? StateHolder<T> ?: ObservableState<T>(cell as Observable)

        /** An error cell: the bridges share it with their rows, which read a [RichText]; the picker reads and writes its text. */
        @Suppress("UNCHECKED_CAST")
        private fun toErrorState(cell: Any): StateHolder<String?> =
            (cell as? MutableStateValue<Any?>)?.let(::HeldErrorText) ?: cell as? StateHolder<String?> ?: ErrorText(cell as Observable)

        /** The form that names the API field testTag (a string) and the tag header or tag. */
        operator fun invoke(
            enabled: Any? = null,
            enabledState: Any? = null,
            tag: Tag? = null,
            header: Tag? = null,
            error: Any? = null,
            currentlyPicked: StateHolder<*>? = null,
            testTag: String,
            onItemPicked: ((IdentifiablePlaceholder) -> Unit)? = null,
            onPick: ((IdentifiablePlaceholder) -> Unit)? = null,
        ) = invoke(
            enabled = enabled ?: enabledState,
            tag = tag ?: header,
            error = error,
            selectedOption = currentlyPicked,
            apiFieldName = testTag,
            picked = { item -> requireNotNull(onItemPicked ?: onPick)(item as IdentifiablePlaceholder) },
        )
    }
}

/** [ErrorText] of a cell given as a state holder (a text written before stays readable). */
private class HeldErrorText(private val cell: MutableStateValue<Any?>) : MutableStateValue<String?>() {
    override fun getCurrent(): String? = cell.value.let { (it as? RichText)?.text ?: it as String? }

    override fun getValue(): String? = current

    override fun setValue(value: String?) { cell.value = value?.let { createPlainText(it) } }

    override fun getFlow(): Flow<String?> = cell.flow.map { (it as? RichText)?.text ?: it as String? }
}

/** A picker bridge's shared error cell, which holds the rows' [RichText], read and written as the picker's error text. */
private class ErrorText(private val cell: Observable) : MutableStateValue<String?>() {
    override fun getCurrent(): String? = (cell.value as RichText?)?.text

    override fun getValue(): String? = current

    override fun setValue(value: String?) = cell.writeValue(value?.let { createPlainText(it) })

    override fun getFlow(): Flow<String?> = cell.stateFlow.map { (it as RichText?)?.text }
}
