/*
 * Wraps a text input model as a content list item, with a Placeholder id created when none is
 * passed.
 */
package pl.dorlelor.square.app.widget.lists.input

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

class InputItem(
    val inputModel: TextInputModel,
    val id: Placeholder = Placeholder.create()
) : ContentStateList
