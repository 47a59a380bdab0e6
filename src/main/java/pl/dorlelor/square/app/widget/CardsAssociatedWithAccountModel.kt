/*
 * Bundles account cards with a title, empty label, optional add button and info box.
 */
package pl.dorlelor.square.app.widget

data class CardsAssociatedWithAccountModel(
    val cards: List<Any>,
    val title: RichText,
    val emptyLabel: RichText,
    val addButton: TextAction?,
    val infoBox: AccordionInfoBoxModel?,
)
