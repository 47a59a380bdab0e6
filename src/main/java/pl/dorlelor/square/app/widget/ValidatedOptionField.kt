/*
 * Describes a validated field that holds options of any type and an optional nested state
 * provider. It also acts as an AppError: the domain error is the error-message holder, the details
 * are the focus-on-error holder and the title is the API field name.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class ValidatedOptionField(
    val options: List<Any>,
    val nested: StateProvider? = null,
    val errorMessage: StateHolder<RichText?> = createReadOnlyValue(null),
    val apiFieldName: String = "none",
    val focusOnError: ReadOnlyStateHolder<Boolean> = createEmptyHolder(),
    private val testTag: Tag
) : ContentStateList, AppError {
    /**
     * The code comes from the test tag's name, so equal tags give equal codes.
     */
    override val code: String = testTag.name
    override val domainError: StateHolder<*>
        get() = errorMessage
    override val details: ReadOnlyStateHolder<*>
        get() = focusOnError
    override val title: String
        get() = apiFieldName
}
