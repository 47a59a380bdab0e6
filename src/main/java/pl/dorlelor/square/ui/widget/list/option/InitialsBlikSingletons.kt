/*
 * Holds one shared composable lambda, run inside a BoxScope, that turns a single badge segment
 * into rich text and draws it centred in its box.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText

object InitialsBlikSingletons {
    // Centered icon glyph shown inside the initials box.
    val content: @Composable BoxScope.() -> Unit = {
        val text = RichText.Segment.Badge.create("f00c").toRichText()
        val style = AppTheme2.typography.icon
        SegmentedText(text, Modifier.align(Alignment.Center), style = style)
    }
}
