/*
 * Holds static key layouts for the keyboard as flat lists of KeyboardItem in display order. The
 * two symbol pages and the numeric pad are fixed lists, and the same instances are returned on
 * every call. keysForCharType instead builds its 41-key list afresh each time and upper-cases its
 * text keys for the shifted states. Callers pick a list by page and shift state; nothing here
 * splits the lists into rows.
 */
package pl.dorlelor.square.ui.view.keyboard

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase

object KeyboardLayouts {

    /**
     * Has 35 entries, with action keys at zero-based indices 19, 27, 28, 31 and 34. These match
     * alternateSymbolKeys, so switching between the two symbol pages keeps those keys in place.
     */
    private val symbolKeys = listOf(
        KeyboardItem.TextKey("1"),
        KeyboardItem.TextKey("2"),
        KeyboardItem.TextKey("3"),
        KeyboardItem.TextKey("4"),
        KeyboardItem.TextKey("5"),
        KeyboardItem.TextKey("6"),
        KeyboardItem.TextKey("7"),
        KeyboardItem.TextKey("8"),
        KeyboardItem.TextKey("9"),
        KeyboardItem.TextKey("0"),
        KeyboardItem.TextKey("@"),
        KeyboardItem.TextKey("#"),
        KeyboardItem.TextKey("$"),
        KeyboardItem.TextKey("_"),
        KeyboardItem.TextKey("&"),
        KeyboardItem.TextKey("-"),
        KeyboardItem.TextKey("+"),
        KeyboardItem.TextKey("("),
        KeyboardItem.TextKey(")"),
        KeyboardItem.ActionKey(KeyboardKey.SwitchToSpecialAlt),
        KeyboardItem.TextKey("*"),
        KeyboardItem.TextKey("\\"),
        KeyboardItem.TextKey("'"),
        KeyboardItem.TextKey(":"),
        KeyboardItem.TextKey(";"),
        KeyboardItem.TextKey("!"),
        KeyboardItem.TextKey("?"),
        KeyboardItem.ActionKey(KeyboardKey.Backspace),
        KeyboardItem.ActionKey(KeyboardKey.SwitchToNormal),
        KeyboardItem.TextKey(","),
        KeyboardItem.TextKey("_"),
        KeyboardItem.ActionKey(KeyboardKey.Space),
        KeyboardItem.TextKey("/"),
        KeyboardItem.TextKey("."),
        KeyboardItem.ActionKey(KeyboardKey.OK)
    )

    /**
     * The second symbol page also has 35 entries; SwitchToSpecialNormal sits where
     * SwitchToSpecialAlt sits on the first page.
     */
    private val alternateSymbolKeys = listOf(
        KeyboardItem.TextKey("~"),
        KeyboardItem.TextKey("`"),
        KeyboardItem.TextKey("|"),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("^"),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("="),
        KeyboardItem.TextKey("{"),
        KeyboardItem.TextKey("}"),
        KeyboardItem.ActionKey(KeyboardKey.SwitchToSpecialNormal),
        KeyboardItem.TextKey("\\"),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("%"),
        KeyboardItem.TextKey("["),
        KeyboardItem.TextKey("]"),
        KeyboardItem.ActionKey(KeyboardKey.Backspace),
        KeyboardItem.ActionKey(KeyboardKey.SwitchToNormal),
        KeyboardItem.TextKey(","),
        KeyboardItem.TextKey("<"),
        KeyboardItem.ActionKey(KeyboardKey.Space),
        KeyboardItem.TextKey(">"),
        KeyboardItem.TextKey("."),
        KeyboardItem.ActionKey(KeyboardKey.OK)
    )

    /**
     * Ten digits followed by Backspace, 11 entries in all.
     */
    private val numericKeys = listOf(
        KeyboardItem.TextKey("1"),
        KeyboardItem.TextKey("2"),
        KeyboardItem.TextKey("3"),
        KeyboardItem.TextKey("4"),
        KeyboardItem.TextKey("5"),
        KeyboardItem.TextKey("6"),
        KeyboardItem.TextKey("7"),
        KeyboardItem.TextKey("8"),
        KeyboardItem.TextKey("9"),
        KeyboardItem.TextKey("0"),
        KeyboardItem.ActionKey(KeyboardKey.Backspace),
    )

    /**
     * Returns the stored list itself, a read-only List that is shared as one object by all
     * callers.
     */
    fun getSymbolKeys() =
        symbolKeys

    fun getAlternateSymbolKeys() =
        alternateSymbolKeys

    fun getNumericKeys() =
        numericKeys

    /**
     * Returns a new list on each call. For BIG and FIRST_BIG_OTHER_SMALL, every TextKey is rebuilt
     * with upper-cased text and alternatives; action keys, and items under any other KeyboardShift
     * value, stay as they are.
     */
    fun keysForCharType(
        charType: KeyboardShift
    ) = listOf(
        KeyboardItem.TextKey("1"),
        KeyboardItem.TextKey("2"),
        KeyboardItem.TextKey("3"),
        KeyboardItem.TextKey("4"),
        KeyboardItem.TextKey("5"),
        KeyboardItem.TextKey("6"),
        KeyboardItem.TextKey("7"),
        KeyboardItem.TextKey("8"),
        KeyboardItem.TextKey("9"),
        KeyboardItem.TextKey("0"),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.ActionKey(KeyboardKey.Shift),
        KeyboardItem.TextKey("", listOf("", "")),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey(""),
        KeyboardItem.TextKey("", listOf("")),
        KeyboardItem.TextKey(""),
        KeyboardItem.ActionKey(KeyboardKey.Backspace),
        KeyboardItem.ActionKey(KeyboardKey.SwitchToSpecial),
        KeyboardItem.ActionKey(KeyboardKey.Space),
        KeyboardItem.ActionKey(KeyboardKey.OK)
    ).map {
        // Both shifted states give the same result here, because this function does not treat the
        // first letter differently from the rest.
        if (
            (charType == KeyboardShift.BIG || charType == KeyboardShift.FIRST_BIG_OTHER_SMALL) &&
            it is KeyboardItem.TextKey
        ) {
            it.text.toUpperCase(Locale(""))
            // Digits come through unchanged: TextKey("1") becomes a new TextKey("1") whose
            // alternatives stay null, since null passes through the safe call.
            KeyboardItem.TextKey(
                text = it.text.toUpperCase(Locale("")),
                alternatives = it.alternatives?.map { char ->
                    char.toUpperCase(Locale(""))
                }
            )
        } else {
            // Unshifted items are returned as the same instances, not copies.
            it
        }
    }
}
