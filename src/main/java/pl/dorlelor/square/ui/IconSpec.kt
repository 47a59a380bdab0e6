package pl.dorlelor.square.ui

/**
 * The superclass receives the icon through IconVariants.of, the same for both segments.
 */
class IconSpec private constructor(icon: Int) : BrandedResources(IconVariants.of(icon)) {
    companion object {
        fun create(icon: Int) = IconSpec(icon)
    }
}
