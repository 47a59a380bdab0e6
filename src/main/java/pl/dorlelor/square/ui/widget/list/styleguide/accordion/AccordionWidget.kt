package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.accordion.Accordion

/**
 * The accordion under the name the login QR scanner's rewrite-code drawer draws it by; its items hand on their
 * placeholders (ListItems clicks), as [onClick] takes them.
 */
@Composable
fun AccordionWidget(accordion: Accordion, onClick: (Placeholder) -> Unit) = accordion.Widget { onClick(it as Placeholder) }
