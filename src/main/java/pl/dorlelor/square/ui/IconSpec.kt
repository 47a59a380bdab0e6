package pl.dorlelor.square.ui

/**
 * The superclass receives the id returned by IconVariants.resolve, not the raw icon argument.
 */
class IconSpec private constructor(icon: Int) : BrandedResources(IconVariants.resolve(icon)) {
    companion object {
        fun create(icon: Int) = IconSpec(icon)
    }
}
