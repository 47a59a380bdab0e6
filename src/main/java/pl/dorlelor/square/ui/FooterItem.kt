package pl.dorlelor.square.ui

/**
 * The superclass always gets variant 0. The index is kept only in this class.
 */
class FooterItem(val index: Int) : BrandedResources(IconVariants.of(0))
