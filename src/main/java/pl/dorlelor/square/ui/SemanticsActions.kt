package pl.dorlelor.square.ui

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The keys are private, so callers can attach these actions only through the two setters
 * below.
 */
object AppSemantics {
    private val clearFocusKey = SemanticsPropertyKey<() -> Unit>("ClearFocus")
    private val scrollLazyColumnKey = SemanticsPropertyKey<(Int) -> Unit>("scrollLazyColumn")

    fun onClearFocus(receiver: SemanticsPropertyReceiver, action: () -> Unit) {
        receiver[clearFocusKey] = action
    }

    fun SemanticsPropertyReceiver.scrollLazyColumn(action: (Int) -> Unit) {
        set(scrollLazyColumnKey, action)
    }
}
