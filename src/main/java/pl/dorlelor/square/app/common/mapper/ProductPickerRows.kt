package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText

/** A product's picker option row ([productOption]), as the account selection pickers build it. */
fun BaseProduct.toOptionListItem(testTag: Tag) = productOption(testTag)

/** A product's dropdown row ([productDropdown]) with [caption] above it, as the account selection pickers build it. */
fun BaseProduct.toDropdownItem(testTag: Tag, caption: RichText?) = productDropdown(testTag, caption)

/** [productRow] in the extension form the deposit termination pickers call it in. */
fun BaseProduct.productRow(testTag: Tag) = productOption(testTag)
