package pl.dorlelor.square.app.feature.consent.presentation

/**
 * One agreement shown as rows. The date row may be null.
 */
data class AgreementModel(
    val name: ConsentItemMapper.DataListModel.Item.PrimaryRow,
    val type: ConsentItemMapper.DataListModel.Item.PrimaryRow,
    val date: ConsentItemMapper.DataListModel.Item.PrimaryRow?,
)
