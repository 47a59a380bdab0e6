package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.widget.TextAction

/** [HistoryFiltersMapper.toFilterModel] in the extension form HistoryRequestChain calls. */
fun TransactionHistoryRequest.Filters?.toFilterModel(): TextAction? = HistoryFiltersMapper.toFilterModel(this)
