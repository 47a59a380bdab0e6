package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.lib.translations.Translations

/**
 * The edit form's infotip: a ZUS or KRUS payment is charged to the related VAT account first, as
 * the consent's payment rows tell it. Any other recipient gives null.
 */
object DomesticTransferDetailsMapper {

    fun map(skeleton: WaitingTransferItem): IconStyle? =
        when (skeleton.payment.recipient?.type) {
            RecipientInfo.Type.ZUS -> IconStyle.BrandIcon(Translations.TransferTranslations.general.relatedVatAccountZusInfo)
            RecipientInfo.Type.KRUS -> IconStyle.BrandIcon(Translations.TransferTranslations.general.relatedVatAccountKrusInfo)
            else -> null
        }
}
