/*
 * Header pairing a caption with a title, using the inherited default spacing.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.RichText

class AccordionCaptionItem(
    val caption: RichText,
    val title: RichText,
) : AccordionList
