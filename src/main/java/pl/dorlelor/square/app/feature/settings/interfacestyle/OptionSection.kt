/*
 * Wraps the selectable style options and exposes them as list items behind a header row.
 */
package pl.dorlelor.square.app.feature.settings.interfacestyle

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.option.SelectableOptionItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow

class OptionSection(
    private val header: RichText,
    val elements: List<SelectableOptionItem>,
) : ItemsProvider {
    // Header row followed by the selectable options
    private val rows: List<Any> =
        listOf(FlaggedDescriptionRow(header)) + elements

    /**
     * The same list is returned on every read. Because the header sits at index 0, the option at
     * index i of elements appears at i + 1.
     */
    override val items: List<Any>
        get() = rows
}
