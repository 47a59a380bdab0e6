/*
 * Edit events; Replacement keeps its old and new text private.
 */
package pl.dorlelor.square.ui.view.keyboard

sealed interface TextEdit {
    class Replacement(
        private val oldText: String,
        private val newText: String,
    ) : TextEdit
}
