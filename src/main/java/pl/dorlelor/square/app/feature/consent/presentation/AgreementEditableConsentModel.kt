package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.TextAction

/**
 * Data-class equality and copy cover all six fields. A null agreements means no agreements list is
 * supplied for this screen.
 */
data class AgreementEditableConsentModel(
    override val timeModel: ConsentItemMapper.TimeModel,
    val accounts: SelectedAccountsListModel,
    val dataModel: ConsentItemMapper.DataListModel,
    val agreements: AgreementsListModel?,
    override val acceptButton: TextAction,
    override val cancelButton: TextAction,
) : BaseConsentModel(
    timeModel = timeModel,
    acceptButton = acceptButton,
    cancelButton = cancelButton
)
{
    /** The data list (the agreements link card) under the name the editable agreement screen reads. */
    val agreementsLink get() = dataModel
}
