package pl.dorlelor.square.app.feature.consent.presentation

/**
 * One agreement shown as rows. The date row may be null.
 */
data class AgreementModel(
    val name: ConsentItemMapper.DataListModel.DataListItem.RowItem,
    val type: ConsentItemMapper.DataListModel.DataListItem.RowItem,
    val date: ConsentItemMapper.DataListModel.DataListItem.RowItem?,
)
{
    /** The rows under the names the editable screen's agreement accordion reads: name, type and the optional date. */
    val header get() = name
    val description get() = type
    val footnote get() = date

    /** The same rows under the names the summary screen's product accordion reads. */
    val primaryRow get() = name
    val secondaryRow get() = type
    val optionalRow get() = date
}
