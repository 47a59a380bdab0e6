package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.SimpleBorderedTextItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.styleguide.toPadding

@Composable
fun BorderedTextItem.Widget(
    onClickListener: (Any) -> Unit,
    enabled: Boolean = true,
) {
    BorderedInfotip(
        borderedText = borderedText,
        textButton = textButton,
        primaryColor = true,
        enabled = enabled,
        onActionConfirmed = onClickListener
    )
}

/**
 * Display-only infotip: it has no button and is always disabled. Its padding comes from the
 * title's spacing.
 */
@Composable
fun SimpleBorderedTextItem.Widget() {
    BorderedInfotip(
        borderedText = borderedText,
        primaryColor = true,
        enabled = false,
        contentPadding = spacing.leadingInset.toPadding()
    )
}

/**
 * The infotip a screen holds, whichever of the two models it is: a [BorderedTextItem] with its
 * button handing clicks to [onClick], or the display-only [SimpleBorderedTextItem].
 */
@Composable
fun ListInfotipWidget(model: Any?, onClick: (Any) -> Unit, enabled: Boolean = true) {
    when (model) {
        is BorderedTextItem -> model.Widget(onClick, enabled)
        is SimpleBorderedTextItem -> model.Widget()
    }
}
