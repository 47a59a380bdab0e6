package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Option list with an optional header that also acts as an AppError for validation.
 */
class SelectFieldWithHeader<T>(
    val options: List<T>,
    val header: HeaderBase? = null,
    override val errorMessage: StateHolder<List<Message>?> = createReadOnlyValue(null),
    override val apiFieldName: String = "none",
    override val focusOnError: ReadOnlyStateHolder<Boolean> = createEmptyHolder(),
    emptyState: ListItemSpacing? = null
) : ContentStateList, AppError {
    /**
     * A null spacing argument falls back to the large top preset.
     */
    override val spacing: ListItemSpacing = emptyState ?: ListItemSpacing.presetTopLarge()
    /**
     * No toString override exists, so this uses the default identity-based string. The code is
     * tied to this instance, not to apiFieldName.
     */
    override val code = toString()
}
