package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.error.AppError

/**
 * Exposes this input as an AppError. Every AppError member maps onto one of the input's own
 * fields, so errors reach it through its own holders.
 */
data class PatternInputModel(
    var onBeginEditing: () -> Unit = {},
    var onEndEditing: (String) -> Unit = {},
    val testTag: String,
    val clearPattern: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
    val id: Placeholder = WidgetId.default(),
    val errorMessage: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    val apiFieldName: String = "none",
    val focusOnError: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
) : AppError {
    // Copied once at construction, so it keeps the testTag given then.
    override val code: String = testTag
    /** The input's test tag as a [Tag]. */
    val tag: Tag
        get() = Tag.of(testTag)
    override val domainError: StateHolder<RichText?>
        get() = errorMessage
    override val details: ReadOnlyStateHolder<*>
        get() = focusOnError
    override val title: String
        get() = apiFieldName

    /**
     * The input under the forms' names: the label text as hint, label or title (it becomes the
     * test tag), and [id], the event the pattern hands on when drawn, as positiveAction, action or
     * onEndEditing.
     */
    companion object {
        operator fun invoke(
            hint: String? = null,
            label: String? = null,
            title: String? = null,
            positiveAction: Placeholder? = null,
            action: Placeholder? = null,
            onEndEditing: Placeholder? = null,
            apiFieldName: String = "none",
        ) = PatternInputModel(
            testTag = requireNotNull(hint ?: label ?: title),
            id = positiveAction ?: action ?: onEndEditing ?: WidgetId.default(),
            apiFieldName = apiFieldName,
        )
    }
}
