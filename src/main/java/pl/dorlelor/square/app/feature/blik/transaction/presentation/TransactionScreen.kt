/*
 * Models the transaction screen. It has a fixed details list and state holders for the infotip,
 * the authorization header, the action buttons and an optional overlay sheet. The holders let
 * those parts change while details stays fixed.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel

class TransactionScreen(
    val details: DetailsSection,
    val infotip: StateHolder<BorderedTextItem?>,
    val authorization: StateHolder<HeaderSection?>,
    val actions: StateHolder<List<Button>>,
    val overlaySheet: StateHolder<OverlaySheet?> = createReadOnlyValue(null)
) {

    /**
     * Pairs the authorization title with its input model.
     */
    class HeaderSection(
        val title: RichText,
        val input: AuthorizationInputModel
    )

    /**
     * Null rows are dropped, and the rest keep the order header, subtitle, note, footer, actions.
     */
    class DetailsSection(
        private val header: ListRowCaptionModel,
        private val subtitle: FlaggedDescriptionRow?,
        private val note: SecondaryTextRow?,
        private val footer: SecondaryTextRow?,
        private val actions: TwoFlagTextRow?
    ) : ItemList(listOfNotNull(header, subtitle, note, footer, actions)) {

        companion object {
            /** The section under the names the transaction mapper gives its rows, in the same order. */
            operator fun invoke(
                amount: ListRowCaptionModel,
                merchant: FlaggedDescriptionRow?,
                address: SecondaryTextRow?,
                title: SecondaryTextRow?,
                footer: TwoFlagTextRow?,
            ) = DetailsSection(amount, merchant, address, title, footer)
        }
    }

}
