/*
 * Exposes one archived cheque's amount header as an items provider whose list always holds exactly
 * that header.
 */
package pl.dorlelor.square.app.feature.blik.cheques.archive

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.header.AmountHeader

class ArchiveChequeSection(private val cheque: AmountHeader) : ItemsProvider {

    override val items: List<ListItem>
        get() = listOf(cheque)
}
