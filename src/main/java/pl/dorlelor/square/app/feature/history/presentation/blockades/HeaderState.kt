package pl.dorlelor.square.app.feature.history.presentation.blockades

import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel
import pl.dorlelor.square.app.widget.RichText

/**
 * What the blockades screen's task loads: the product's name and its blockades by date.
 */
class HeaderState(
    val title: RichText,
    val sections: List<TransactionListModel.ListSection>,
)
