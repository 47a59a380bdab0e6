/*
 * Card header that is also a value entry: an image next to a MultiTextItem built from the title
 * and up to four optional texts.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * The constructor passes null as the MultiTextItem's first argument and forwards the given testTag
 * unchanged; subtitle becomes title2.
 */
class AccordionCard(
    image: ImageSource,
    title: RichText,
    subtitle: RichText? = null,
    description: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    private val cardState: AccordionCardState?,
    testTag: String,
    item: ListItemSpacing? = null,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(
        null,
        title = title,
        title2 = subtitle,
        description = description,
        description2 = description2,
        description3 = description3,
        testTag = testTag
    )
), AccordionList {

    /**
     * Lifecycle states a card can be given; the class stores the state privately.
     */
    enum class AccordionCardState {
        ACTIVE, AWAITING, BLOCKED, PREPARATION, DELETED,
    }

    /**
     * The qualified super takes the fallback spacing from AccordionList specifically.
     */
    override val spacing: ListItemSpacing = item ?: super<AccordionList>.spacing
}
