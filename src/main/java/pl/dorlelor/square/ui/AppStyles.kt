package pl.dorlelor.square.ui

import pl.dorlelor.square.R

/**
 * The icons of the product header's favourite toggle (ui/widget/list/header/HeaderStatus): a new
 * instance on each call, as the header sets the label each state is read out with.
 */
object AppStyles {
    /** The set state's icon, told apart from the unset [primaryColor]. */
    fun enabledBranding(): BrandedResources = ResourceIcon.create(R.drawable.ic_secondary_color)

    fun primaryColor(): BrandedResources = ResourceIcon.create(R.drawable.ic_primary_color)
}
