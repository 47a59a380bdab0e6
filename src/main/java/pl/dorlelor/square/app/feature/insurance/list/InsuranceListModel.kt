/*
 * Screen data for the insurance list: two heading texts, an offer link, a full-offer info box and
 * two accordion sections, either of which may be null.
 */
package pl.dorlelor.square.app.feature.insurance.list

import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class InsuranceListModel(
    val title: RichText,
    val description: RichText,
    val checkOffer: TextAction,
    val insurances: SubtitledAccordionList?,
    val proposals: TitledAccordionList?,
    val fullOffer: AccordionInfoBoxModel
)
