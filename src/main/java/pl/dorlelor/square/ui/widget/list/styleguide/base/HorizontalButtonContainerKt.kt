/*
 * Lays out a ButtonGroup as one full-width, horizontally padded row, with its arrangement mapped
 * to a Compose arrangement and each button drawn by WidgetSubComponent, forwarding clicks to the
 * caller.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.base

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.button.WidgetSubComponent

@Composable
fun ButtonGroup.Widget(
    onClick: (Placeholder) -> Unit,
) {
    Row(
        horizontalArrangement = horizontalArrangement(arrangement),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().margins.medium())
    ) {
        // Spacers go only between buttons, so n buttons get n-1 small gaps; three buttons get two,
        // with none at the edges.
        buttons.forEachIndexed { index, button ->
            if (index > 0)
                Spacer(Modifier.size(getPadding().spacing.small()))

            // The click value is cast with as?, so anything that is not a Placeholder, null
            // included, is dropped before reaching onClick.
            button.WidgetSubComponent(onClick = { (it as? Placeholder)?.let(onClick) })
        }
    }
}

/**
 * As an expression, this when must cover every ButtonGroup.Arrangement value to compile.
 */
private fun horizontalArrangement(arrangement: ButtonGroup.Arrangement) = when (arrangement) {
    ButtonGroup.Arrangement.Leading -> Arrangement.Start
    ButtonGroup.Arrangement.Trailing -> Arrangement.End
    ButtonGroup.Arrangement.SpaceBetween -> Arrangement.SpaceBetween
    ButtonGroup.Arrangement.Center -> Arrangement.Center
}
