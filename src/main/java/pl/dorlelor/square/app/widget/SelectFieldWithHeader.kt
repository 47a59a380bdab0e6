/*
 * Describes a field of toggle options with an optional header. It also acts as an AppError, so
 * validation can report against it: the domain error is the error-message holder, the details are
 * the focus-on-error holder and the title is the API field name.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class SelectFieldWithHeader(
    val options: List<ToggleItem>,
    val header: HeaderBase? = null,
    val errorMessage: StateHolder<RichText?> = createReadOnlyValue(null),
    val apiFieldName: String = "none",
    val focusOnError: ReadOnlyStateHolder<Boolean> = createEmptyHolder(),
    emptyState: ListItemSpacing? = null
) : ContentStateList, AppError {
    /**
     * When no spacing is given, the top-large preset is used.
     */
    override val spacing: ListItemSpacing = emptyState ?: ListItemSpacing.presetTopLarge()
    /**
     * toString is not overridden here, so the code is the default class-name-and-hash string of
     * this instance.
     */
    override val code = toString()
    override val domainError: StateHolder<*>
        get() = errorMessage
    override val details: ReadOnlyStateHolder<*>
        get() = focusOnError
    override val title: String
        get() = apiFieldName
}
