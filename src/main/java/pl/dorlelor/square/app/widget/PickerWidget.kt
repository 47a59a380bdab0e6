package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.error.AppError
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
    val picked: (obj: Any?) -> Unit,
) : AppError, Keyed, ErrorStateList {

    init {
        // Fails construction with IllegalArgumentException unless the tag name ends in "picker",
        // e.g. "amount.picker".
        if (!testTag.name.endsWith("picker")) throw IllegalArgumentException("Bad test tag: ${testTag.name}. It should end with picker suffix.")
    }

    /**
     * A picker whose enabled flag and error are the given observables (the picker bridges share
     * them with their rows).
     */
    constructor(
        widgetTestTag: Tag,
        enableFlow: Observable,
        errorFlow: Observable,
        apiFieldName: String = "none",
        picked: (obj: Any?) -> Unit,
    ) : this(
        isEnabled = ObservableState<Boolean>(enableFlow),
        testTag = widgetTestTag,
        error = ObservableState<String?>(errorFlow),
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
}
