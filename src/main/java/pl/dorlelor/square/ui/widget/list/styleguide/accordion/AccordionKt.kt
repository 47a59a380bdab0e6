/*
 * Draws an Accordion as its header above an Expandable body driven by the collected isExpanded
 * value. The body lists the content items on a background chosen from the dimmed flag, with a
 * left-starting separator first only when the accordion is enabled; item clicks reach onClick
 * unchanged.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.animation.Expandable
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

@Composable
fun Accordion.Widget(onClick: (Any) -> Unit) {
    Column {
        AccordionHeader(this@Widget)
        Content(this@Widget, onClick)
    }
}

/**
 * True yields the theme's expanded accordion color, and false the collapsed one; Content passes
 * the dimmed flag here.
 */
@Composable
private fun expandedColor(expanded: Boolean): Color =
    if (expanded) {
        AppTheme2.colors.accordion.expanded
    } else {
        AppTheme2.colors.accordion.collapsed
    }

@Composable
private fun Content(accordion: Accordion, onClick: (Any) -> Unit) {
    Expandable(accordion.isExpanded.collectAsState().value) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(expandedColor(accordion.dimmed))
        ) {
            if (accordion.enabled) {
                Separators.StartingLeft()
            }
            // This is the same item renderer that StyleguideList uses, so the content is laid out
            // like any styleguide list.
            ListItems(accordion.content, onClickListener = onClick)
        }
    }
}

/**
 * The accordion in the call form the screens use: widget(accordion) { clicked -> }.
 */
@Composable
fun widget(model: Accordion, onClick: (Any) -> Unit) = model.Widget(onClick)
