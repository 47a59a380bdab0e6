package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.TextAction

/**
 * editButton is not passed to the base constructor. Because it overrides the open property, reads
 * through BaseConsentModel still return this value.
 */
data class AgreementSummaryState(
    override val timeModel: ConsentItemMapper.TimeModel,
    val agreements: AgreementsSection,
    override val acceptButton: TextAction,
    override val cancelButton: TextAction,
    override val editButton: TextAction?,
) : BaseConsentModel(timeModel, acceptButton, cancelButton)
{
    /** The agreements section under the name the summary screen reads it by. */
    val description get() = agreements
}
