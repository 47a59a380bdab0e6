/*
 * Fills an accordion header by choosing content from the runtime type of accordion.header and
 * handing it to AccordionHeaderContainer, which supplies the row, click toggle, background and
 * chevron. Some header models draw themselves through a Widget extension, while others go through
 * a dedicated render function. The when branches are checked top to bottom, so a model that
 * matches more than one type uses the first matching branch. A model type not listed only logs an
 * error. The container still draws its row and icon, with an empty content area.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.runtime.Composable
import pl.dorlelor.square.SquareLogger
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
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderCaptionExtended
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderLabel
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderListOptionCaption
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderMessage
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderProgressBar

@Composable
fun AccordionHeader(accordion: Accordion) {
    // The same header object is passed twice. The container reads it for the horizontal inset, and
    // the lambda, which runs inside the container's weighted Box, matches on it to pick what to
    // draw.
    AccordionHeaderContainer(
        accordion = accordion,
        header = accordion.header,
        content = {
            when (val header = accordion.header) {
                is AccordionBaseItem -> header.Widget()
                is AccordionCard -> header.Widget()
                is AccordionAmountItem -> header.Widget()
                is AccordionIconItem -> header.Widget()
                is AccordionLabeledItem -> renderLabel(header)
                is AccordionTitledItem -> renderMessage(header)
                is AccordionCaptionItem -> renderListOptionCaption(header)
                is AccordionDescriptionRow -> renderCaptionExtended(header)
                is AccordionProgressItem -> renderProgressBar(header)
                is AccordionDetailsItem -> header.Widget()
                is NotificationAccordionItem -> header.Widget()
                else -> SquareLogger.error("Unknown accordion header model ${header::class.simpleName}")
            }
        },
    )
}
