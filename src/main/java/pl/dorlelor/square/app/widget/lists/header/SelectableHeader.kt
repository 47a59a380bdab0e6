package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList

/**
 * isSelectedTestTag is private, so callers can set it but never read it back.
 */
class SelectableHeader(
    val id: Placeholder,
    val text: RichText,
    val secondaryText: RichText?,
    val status: StateHolder<*>?,
    private val isSelectedTestTag: String
) : EmptyStateList {
    /** The default-product flag ([status]) under the names the product screens read it by. */
    @Suppress("UNCHECKED_CAST")
    val isDefault: StateHolder<Boolean>? get() = status as StateHolder<Boolean>?
    val isDefaultProduct: StateHolder<Boolean>? get() = isDefault
}

/** The header under the name its widget (ui/widget/list/header/HeaderStatus) reads. */
typealias HeaderWidgetModel = SelectableHeader
