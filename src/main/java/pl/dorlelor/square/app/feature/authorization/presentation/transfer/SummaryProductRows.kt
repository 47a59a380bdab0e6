package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * The plain product row under the name the own and own VAT transfer summaries call: the product's name, balance and
 * account number.
 */
internal fun BaseProduct.productRow(caption: RichText): MultiTitleRow = productRowWithSpace(caption)
