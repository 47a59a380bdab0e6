package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem

// The product and account rows in the form the picker factories call: item first, then its tag.

fun productRow(product: BaseProduct, testTag: Tag): OptionListItem = product.productOption(testTag)

fun productRowAlt(product: BaseProduct, testTag: Tag): OptionListItem = product.productOptionCompact(testTag)

/** An enabled picker shows the default badge in the accent colour, a disabled one plain. */
fun productDropdown(product: BaseProduct, testTag: Tag, caption: RichText?, enabled: Boolean): TextPicker =
    product.productDropdown(testTag, caption, isList = enabled)

fun productDropdownWithCaption(product: BaseProduct, testTag: Tag, caption: RichText?, enabled: Boolean): TextPicker =
    product.productDropdownWithCaption(testTag, caption, isList = enabled)

fun accountOption(account: AccountBase, testTag: Tag): OptionListItem = account.accountOption(testTag)

fun accountDropdown(account: AccountBase, testTag: Tag): TextPicker = account.accountDropdown(testTag)
