package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.RichText

/**
 * Header text followed by the agreement rows, which may be empty.
 */
data class AgreementsListModel(
    val header: RichText,
    val dataModel: List<AgreementModel>,
)
{
    /** The agreement rows under the name the agreements section iterates. */
    val items get() = dataModel
}
