/*
 * Holds one shared composable lambda that draws a vertical spacer as tall as the theme's large
 * vertical padding, for use as a lazy-list item.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.padding

object PickerComposableSingletons {
    // Spacer item of the multi-pick list
    var contentLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(padding.vertical.large))
    }
}
