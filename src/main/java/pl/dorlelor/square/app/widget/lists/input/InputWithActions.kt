/*
 * An error-capable list row holding an input, its trailing text, and the edit, submit and cancel
 * text button actions.
 */
package pl.dorlelor.square.app.widget.lists.input

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class InputWithActions(
    val input: TextInputModel,
    val trailingText: RichText,
    val editButton: TextButtonAction,
    val submitButton: TextButtonAction,
    val cancelButton: TextButtonAction
)
    : ErrorStateList
