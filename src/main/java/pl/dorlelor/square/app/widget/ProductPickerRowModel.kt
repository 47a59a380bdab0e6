/*
 * Describes a list row built around a product picker widget, with optional title, subtitle and
 * text row. It also holds three state holders for sub-picker, product creation and info box
 * content, and exposes an optional tag as its key.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

/**
 * The three StateHolder<Any?> defaults are read-only values holding null.
 */
class ProductPickerRowModel(
    val title: RichText?,
    val row: AbstractTextRow? = null,
    val productPicker: PickerWidget,
    val subtitle: RichText? = null,
    val subProductPicker: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val createProduct: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val infoBoxModel: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val id: Placeholder = Placeholder.createDefault(),
    private val tag: String? = null,
) : ErrorStateList, Keyed {

    /**
     * The key is null when no tag was given.
     */
    override val key: String? get() = tag
}
