/*
 * Turns the insurance list contract into the insurance offer section of the services list, or into
 * nothing when no schedule is present. The schedule supplies the header title, the description
 * row, and the check-offer button's text and action. It also supplies the insurance, proposal and
 * full offer data, which pass through unchanged, and the caller's scroll id is attached to the
 * section as given.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListContract
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

internal object InsuranceMapper {

    fun build(
        insurances: InsuranceListContract?,
        scrollId: String,
    ): ItemList? {
        // A null contract and a contract with a null schedule both return null, so callers must
        // treat this section as optional.
        val insuranceModel = insurances?.schedule ?: return null

        val header = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.ServiceIcon.INSURANCE
            ),
            buttonHeader = ButtonHeader(
                text = insuranceModel.title
            )
        )
        val row = SecondaryTextRow(

            text = insuranceModel.description
        )
        val button = Button(
            buttonStyle = Button.ButtonStyle.default(),
            text = insuranceModel.checkOffer.text,
            action = insuranceModel.checkOffer.action,
        )

        return ServicesList.CheckOfferSection(
            scrollId = scrollId,
            header = header,
            row = row,
            button = button,
            insurances = insuranceModel.insurances,
            proposals = insuranceModel.proposals,
            fullOffer = insuranceModel.fullOffer,
        )
    }
}
