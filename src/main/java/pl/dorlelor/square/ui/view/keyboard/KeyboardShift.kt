/*
 * Letter case for typed keys: all small, all big, or only the first big.
 */
package pl.dorlelor.square.ui.view.keyboard

enum class KeyboardShift {
    SMALL,
    BIG,
    FIRST_BIG_OTHER_SMALL,
}
