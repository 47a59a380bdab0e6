package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ErrorReporter
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionBaseItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCaptionItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCard
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDescriptionRow
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDetailsItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionLabeledItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionProgressItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationAccordionItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.AccordionCaptionExtended
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.AccordionLabel
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.AccordionListOptionCaption
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.AccordionMessage
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.AccordionProgressBar
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderAmountItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderBaseItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderCard
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderDetailsItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderIconItem
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderNotificationItem

/**
 * Chooses the header renderer from the runtime type of accordion.header. The container still
 * supplies the click toggle, background, decoration and chevron whatever the type is.
 */
@Composable
fun AccordionHeader(accordion: Accordion) {
    // The `is` checks run in order, so a model that matches more than one type uses the first
    // branch. An unmatched type is reported and leaves the content area empty. The header row
    // itself still renders and can still be toggled.
    AccordionHeaderContainer(
        accordion = accordion,
        header = accordion.header,
        content = {
            when (val h = accordion.header) {
                is AccordionBaseItem -> renderBaseItem(h)
                is AccordionCard -> renderCard(h)
                is AccordionAmountItem -> renderAmountItem(h)
                is AccordionIconItem -> renderIconItem(h)
                is AccordionLabeledItem -> AccordionLabel(h)
                is AccordionTitledItem -> AccordionMessage(h)
                is AccordionCaptionItem -> AccordionListOptionCaption(h)
                is AccordionDescriptionRow -> AccordionCaptionExtended(h)
                is AccordionProgressItem -> AccordionProgressBar(h)
                is AccordionDetailsItem -> renderDetailsItem(h)
                is NotificationAccordionItem -> renderNotificationItem(h)
                else -> ErrorReporter.report("Unknown accordion header model ${h::class.simpleName}")
            }
        },
    )
}
