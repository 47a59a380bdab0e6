package pl.dorlelor.square.app.feature.consent.presentation

/**
 * One agreement shown as rows. The date row may be null.
 */
data class AgreementModel(
    val name: ConsentItemMapper.DataListModel.DataListItem.RowItem,
    val type: ConsentItemMapper.DataListModel.DataListItem.RowItem,
    val date: ConsentItemMapper.DataListModel.DataListItem.RowItem?,
)
