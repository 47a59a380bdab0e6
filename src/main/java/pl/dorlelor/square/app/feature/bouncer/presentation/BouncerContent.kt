/*
 * Holds the display models the bouncer screen renders, one variant for each bouncer kind: a list
 * of offer cards or a single currency exchange card. Both variants keep an optional image path in
 * the shared base property. BouncerMapper fills that path from the bouncer's offers image path.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button

sealed class BouncerContent(
    val path: StaticDocumentPath?
) {
    class OfferList(
        path: StaticDocumentPath?,
        val offerList: List<Detail>
    ) : BouncerContent(path) {

        data class Detail(
            val header: RichText,
            val name: RichText,
            val interestRateLabel: RichText,
            val interestRateValue: RichText,
            val duration: RichText,
            val amount: RichText,
            val declineTransferLabel: RichText?,
            val activateOfferButtonModel: TextAction,
            val offerDetailsButtonModel: TextAction
        )
    }

    class CurrencyExchange(
        path: StaticDocumentPath?,
        val detail: Detail
    ) : BouncerContent(path) {

        data class Detail(
            val header: RichText,
            val name: RichText,
            val icon: ImageSource.IconImage,
            val description1: RichText,
            val description2: RichText,
            val info: RichText,
            val goToCurrencyExchangeButton: Button
        )
    }
}
