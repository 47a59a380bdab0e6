/*
 * Exposes the confirm and cancel buttons as list items, in that order, building a new list on
 * every read.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button

class EditButtons(
    private val confirm: Button,
    private val cancel: Button
) : ItemsProvider {
    override val items: List<Button> get() = listOf(confirm, cancel)
}
