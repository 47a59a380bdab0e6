/*
 * Builds the finance screen's phantom offer section from one OfferPhantom, or returns nothing when
 * the phantom is hidden or has no items. The phantom status decides the layout. PREVIEW shows the
 * explanation with no padding below it, then a checkbox bound to the form holder's toggle item,
 * and no offers. VISIBLE shows the explanation and one image row per offer. Any other shown status
 * gets the explanation alone. The offer rows come from toPhantomItems, which the section calls
 * only for VISIBLE.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper

import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceFormHolder
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.toggleItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.PhantomStatus
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ImageListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The form holder is read only when the phantom is in PREVIEW, to supply the checkbox's toggle
 * item.
 */
class PhantomMapper(
    private val phantom: OfferPhantom,
    private val phantomBridge: FinanceFormHolder
) {

    fun toPhantomSection(): FinanceScreenModel.PhantomsSection? {
        // HIDDEN takes priority over the items: a hidden phantom with offers still yields null,
        // and so does a phantom of any status whose item list is empty.
        if (phantom.status == PhantomStatus.HIDDEN || phantom.items.isEmpty()) {
            return null
        }
        return FinanceScreenModel.PhantomsSection(
            title = IconContentHeader(
                icon = ImageSource.IconImage(Icon.ServiceIcon.SPECIAL_OFFER),
                content = ButtonHeader(
                    text = Translations.PhantomsTranslations.texts().section().title()
                )
            ),
            explanation = SecondaryTextRow(
                text = Translations.PhantomsTranslations.texts().section().explanation(),
                spacing = ListItemSpacing(
                    false,
                    false,
                    margins = ListItemSpacing.Margin.MarginSmall(),
                    padding = when (phantom.status) {
                        // In PREVIEW the explanation has no padding below it, and the checkbox
                        // that follows has no margin above it, so the two rows sit together.
                        PhantomStatus.PREVIEW -> ListItemSpacing.Margin.MarginNone()
                        else -> ListItemSpacing.Margin.MarginSmall()
                    }
                )
            ),
            toggle = when (phantom.status) {
                PhantomStatus.PREVIEW -> DescribedCheckboxItem(
                    item = phantomBridge.bridge.toggleItem,
                    text = Translations.PhantomsTranslations.texts().section().toggleLabel(),
                    spacing = ListItemSpacing(
                        false,
                        false,
                        margins = ListItemSpacing.Margin.MarginNone(),
                        padding = ListItemSpacing.Margin.MarginSmall()
                    )
                )

                else -> null
            },
            content = createReadOnlyCell(
                items = when (phantom.status) {
                    // Only VISIBLE lists the offers; PREVIEW and any other status pass an empty
                    // list to the read-only cell.
                    PhantomStatus.VISIBLE -> toPhantomItems()
                    else -> emptyList()
                }
            )
        )
    }

    /**
     * Maps each offer one-to-one, in list order, without checking the status. Each row's action
     * wraps the offer itself, and its icon key is resolved through Icon.BasicIcon.fromKey.
     */
    fun toPhantomItems(): List<ImageListItem> =
        phantom.items.map {
            ImageListItem(
                action = FinanceAction.PhantomOfferAction(it),
                image = ImageSource.IconImage(Icon.BasicIcon.fromKey(it.icon)),
                text = createPlainText(it.title),
                secondaryText = createPlainText(it.description)
            )
        }
}

/**
 * The spacing under the argument names the phantom section passes: margins above the row, padding
 * below it.
 */
private fun ListItemSpacing(
    topVisible: Boolean,
    bottomVisible: Boolean,
    margins: ListItemSpacing.Margin,
    padding: ListItemSpacing.Margin,
) = ListItemSpacing(topVisible, bottomVisible, topMargin = margins, bottomMargin = padding)
