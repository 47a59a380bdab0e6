package pl.dorlelor.square.app.feature.blik.limits.list

import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class LimitsListContent(
    private val header: ButtonHeader,
    private val cashLimits: ExpandableSectionItem,
    private val noCashLimits: ExpandableSectionItem,
    private val internetLimits: ExpandableSectionItem,
    private val chequeLimits: ExpandableSectionItem,
    private val additionalLimits: ExpandableSectionItem
) : ItemsProvider {
    /**
     * Display order is fixed here: header, cash, non-cash, internet, cheque, then global limits.
     * The list is built once, so every read returns the same list.
     */
    override val items: List<StateProvider> = listOf(
        header,
        cashLimits,
        noCashLimits,
        internetLimits,
        chequeLimits,
        additionalLimits
    )
}
