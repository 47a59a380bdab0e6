/*
 * Holds a selection with a select-all toggle and a header list, and presents it as an AppError by
 * mapping that interface's members onto its own arguments. The code is the picker tag's name,
 * domainError is the error-message holder, details is the focus holder and title is the API field
 * name.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.error.AppError

class ValidatedSelection(
    val selectAll: ToggleItem,
    val headerList: List<*>,
    private val errorMessage: StateHolder<*> = FlowFactory.createReadOnlyValue(null),
    private val focusOnError: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>(),
    private val apiFieldName: String = "none",
    togglePicker: Tag = Tag.of("no-tag"),
) : AppError {

    /**
     * Plain holders whose lists are untyped, so they accept elements of any type.
     */
    class TitledSection(
        val title: RichText,
        val mainSection: List<*>,
    )

    class ItemSection(
        val item: CheckboxItemPair,
        val subSection: List<*>,
    )

    /**
     * Only the tag's name is kept, read once at construction; with the default tag, code is
     * "no-tag".
     */
    private val toggleTag: String = togglePicker.name
    override val code: String get() = toggleTag
    override val domainError: StateHolder<*> get() = errorMessage
    override val details: ReadOnlyStateHolder<*> get() = focusOnError
    override val title: String get() = apiFieldName

    /** The focus holder (as [details]), typed as the picker's error focus reads it. */
    @Suppress("UNCHECKED_CAST")
    val errorFocus: ReadOnlyStateHolder<String?> get() = focusOnError as ReadOnlyStateHolder<String?>
}
