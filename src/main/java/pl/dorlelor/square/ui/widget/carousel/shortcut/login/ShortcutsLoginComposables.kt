/*
 * Gives a lazy list item slot that ignores its index and shows LoginShortcutLoading for every
 * position.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ShortcutsLoginComposables {
    internal val itemContent: @Composable LazyItemScope.(
        index: Int,
    ) -> Unit = @Composable {
        LoginShortcutLoading()
    }
}
