/*
 * Builds dropdown, option and detail-row widgets from BaseProduct and AccountBase. Product titles
 * go through buildProductName, which appends co-owner and default badges. Account titles are plain
 * text. Balances go through MoneyOptionsMapper.toLabel, and account numbers through
 * AccountNumberFormatter. The top-level wrappers near the end take the product or account as a
 * first argument.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

// Product label followed by the co-owner and default badges, each preceded by [space].
private fun buildProductName(product: BaseProduct, isList: Boolean = true, space: String = "    "): RichText {
    // For a product that is both co-owner and default, this gives five segments: label, space,
    // badge, space, badge. For a product that is neither, it gives only the label.
    val segments = buildList<RichText.Segment> {
        add(RichText.Segment.Plain(product.displayLabel))
        if (product.isCoowner) {
            add(RichText.Segment.Plain(space))
            add(RichText.Segment.Badge.create("f500"))
        }
        if (product.isDefault) {
            add(RichText.Segment.Plain(space))
            val badge = RichText.Segment.Badge.regular("f004", RichText.Segment.Badge.BadgeSize.ENLARGED)
            // isList sets only the default badge's colour: accent in lists, regular otherwise.
            if (isList) {
                add(RichText.Segment.TextColor.accent(badge))
            } else {
                add(RichText.Segment.TextColor.regular(badge))
            }
        }
    }
    // A single segment is passed unwrapped rather than as a Combined of one.
    return RichText(if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments), "no-tag")
}

/**
 * Only suffix.text is kept, so any styling of the suffix is lost. The product name uses the
 * default list colouring and spacing.
 */
private fun buildCaptionWithSuffix(product: BaseProduct, suffix: RichText): RichText {
    val segments = buildList<RichText.Segment> {
        add(RichText.Segment.Thin("  ("))
        add(RichText.Segment.Thin(suffix.text))
        add(RichText.Segment.Thin(")"))
    }
    // There are always three segments, so the Combined branch is the only one taken here.
    val caption = RichText(if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments), "no-tag")
    return buildProductName(product).appendRichText(caption, "")
}

// ---------------------------------------------------------------------------
// Dropdowns
// ---------------------------------------------------------------------------

fun BaseProduct.productDropdown(
    testTag: Tag,
    leadingCaption: RichText? = null,
    isList: Boolean = true,
): TextPicker = TextPicker(
    caption = leadingCaption,
    title = buildProductName(this, isList, space = "    "),
    subtitle = MoneyOptionsMapper.toLabel(availableBalance),
    description = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
    testTag = testTag.name,
)

/**
 * Has no caption and no badges, unlike productDropdown.
 */
fun AccountBase.accountDropdown(
    testTag: Tag,
): TextPicker = TextPicker(
    caption = null,
    title = TextNodeFactory.createText(title),
    subtitle = MoneyOptionsMapper.toLabel(availableBalance),
    description = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
    testTag = testTag.name,
)

/**
 * Unlike productDropdown, it shows no account number.
 */
fun BaseProduct.productDropdownWithCaption(
    testTag: Tag,
    caption: RichText?,
    isList: Boolean,
): TextPicker = TextPicker(
    caption = caption,
    title = buildProductName(this, isList, space = "    "),
    subtitle = MoneyOptionsMapper.toLabel(availableBalance),
    testTag = testTag.name,
)

// ---------------------------------------------------------------------------
// List items
// ---------------------------------------------------------------------------

fun BaseProduct.productOption(
    testTag: Tag,
    leadingCaption: RichText? = null,
): OptionListItem = OptionListItem(
    optionId = this,
    label = leadingCaption,
    title = buildProductName(this, isList = true, space = "    "),
    caption = MoneyOptionsMapper.toLabel(availableBalance),
    title2 = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
    testTag = testTag.name,
)

/**
 * Uses the account itself as the option id, just as product options use the product.
 */
fun AccountBase.accountOption(
    testTag: Tag,
): OptionListItem = OptionListItem(
    optionId = this,
    label = null,
    title = TextNodeFactory.createText(title),
    caption = MoneyOptionsMapper.toLabel(availableBalance),
    title2 = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
    testTag = testTag.name,
)

/**
 * The compact form leaves out the account-number line.
 */
fun BaseProduct.productOptionCompact(
    testTag: Tag,
    caption: RichText? = null,
): OptionListItem = OptionListItem(
    optionId = this,
    label = caption,
    title = buildProductName(this, isList = true, space = "    "),
    caption = MoneyOptionsMapper.toLabel(availableBalance),
    testTag = testTag.name,
)

// ---------------------------------------------------------------------------
// Detail rows
// ---------------------------------------------------------------------------

fun BaseProduct.productRowCaption(
    caption: RichText,
): MultiTitleRow = MultiTitleRow(
    caption = caption,
    title = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
)

/**
 * buildProductName runs with isList at its default of true, so the default badge is
 * accent-coloured here too.
 */
fun BaseProduct.productRowWithSpace(
    caption: RichText,
    space: String = "    ",
): MultiTitleRow = MultiTitleRow(
    caption = caption,
    title = buildProductName(this, space = space),
    title2 = MoneyOptionsMapper.toLabel(availableBalance),
    subtitle = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
)

fun AccountBase.accountRow(
    caption: RichText,
): MultiTitleRow = MultiTitleRow(
    caption = caption,
    title = TextNodeFactory.createText(title),
    title2 = MoneyOptionsMapper.toLabel(availableBalance),
    subtitle = TextNodeFactory.createText(AccountNumberFormatter.formatAccountNumber(accountNumber)),
)

/** [productRowWithSpace] and [accountRow] in the form the transfer summaries call them: the product first, then its caption. */
fun productRowWithSpace(product: BaseProduct, title: RichText): MultiTitleRow = product.productRowWithSpace(title)

/**
 * The extension AccountBase.accountRow(caption) compiles to a static method with the same JVM
 * signature. The other name keeps the two from clashing. productRowWithSpace needs no rename,
 * because its extension takes an extra space parameter.
 */
@JvmName("accountRowOf")
fun accountRow(account: AccountBase, caption: RichText): MultiTitleRow = account.accountRow(caption)

/**
 * Shows only the badged product name, with no balance or account number.
 */
fun BaseProduct.productRowNoAmount(
    caption: RichText,
): MultiTitleRow = MultiTitleRow(
    caption = caption,
    title = buildProductName(this),
)

/**
 * The balance is shown in parentheses after the product name, in the title, rather than on a
 * separate line.
 */
fun BaseProduct.productRowWithAmount(
    caption: RichText,
): MultiTitleRow = MultiTitleRow(
    caption = caption,
    title = buildCaptionWithSuffix(
        this,
        MoneyOptionsMapper.toLabel(availableBalance),
    ),
)
