package pl.dorlelor.square.ui

import pl.dorlelor.square.R

/**
 * Icons the account and card details screens show, each a new instance (the screens set the label it is announced
 * with per use): the same drawables the other screens use for the same things.
 */
object Icons {
    /** The tick of the "copied" echo. */
    val checkmark: BrandedResources get() = ResourceIcon.create(R.drawable.ic_check)

    /** The bank's logo ([BrandedResources.Logo]), at the head of the account's button drawer. */
    val branding: BrandedResources get() = AppTheme.bankLogo()

    /** The row arrow at the head of a button drawer (as [BrandedResources.arrowIcon]). */
    fun drawer(): BrandedResources = ResourceIcon.create(R.drawable.ic_row_arrow)

    /** The favourite toggle's icons: checked and unchecked, as FavouriteCheckboxModel's defaults. */
    fun favouriteOn(): BrandedResources = ResourceIcon.create(R.drawable.ic_primary_color)
    fun favouriteOff(): BrandedResources = ResourceIcon.create(R.drawable.ic_secondary_color)

    fun close(): BrandedResources = ResourceIcon.create(R.drawable.ic_close)
    fun copy(): BrandedResources = ResourceIcon.create(R.drawable.ic_copy_icon)
}
