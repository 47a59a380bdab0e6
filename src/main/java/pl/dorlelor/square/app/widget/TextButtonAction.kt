/*
 * Pairs a text button with the callback to run when it is clicked.
 */
package pl.dorlelor.square.app.widget

class TextButtonAction (
    val textButton: TextAction,
    val onClick: () -> Unit,
)
