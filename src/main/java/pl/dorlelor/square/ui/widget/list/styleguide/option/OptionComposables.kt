/*
 * Exposes the internal shimmer placeholder for option images as a public BoxScope content value.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object OptionComposables {
    val optionImageContent: @Composable BoxScope.() -> Unit = OptionImageLambda
}
