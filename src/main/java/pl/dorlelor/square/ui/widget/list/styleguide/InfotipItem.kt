package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.lazy.LazyListScope
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget

/** The list's infotip as one lazy row, its button handing clicks to [onClick]; nothing without one. */
fun LazyListScope.infotip(infotip: BorderedTextItem?, onClick: (Placeholder) -> Unit) {
    if (infotip != null) {
        item { infotip.Widget({ onClick(it as Placeholder) }) }
    }
}
