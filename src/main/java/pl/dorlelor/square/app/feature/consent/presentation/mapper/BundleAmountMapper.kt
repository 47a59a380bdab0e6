package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.widget.RichText

/**
 * The amount a bundle consent's result shows: the total of all its transfers, as the detail
 * carries it, or "-" when the detail has none.
 */
object BundleAmountMapper {

    fun toAmountText(detail: ConsentGetModel.Agreement.Detail): RichText =
        detail.transfersTotalAmount?.let { MoneyOptionsMapper.toLabel(it) } ?: "-".toRichText()
}
