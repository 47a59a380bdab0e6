package pl.dorlelor.square.app.common.chain

import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.widget.lists.accordion.Accordion

// Collapses every accordion in the list except the given one.
fun List<Accordion>.collapseOthers(
    accordion: Accordion
) {
    // Uses equality, so any item equal to the given accordion is left as it is.
    filter { it != accordion }
        .forEach {
            it.isExpanded.writeCurrent(false)
        }
}
