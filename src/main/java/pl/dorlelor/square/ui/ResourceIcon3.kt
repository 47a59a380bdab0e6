/*
 * Wraps an IconVariants value in a BrandedResources subclass that can be built only through the
 * create factory, because its constructor is private.
 */
package pl.dorlelor.square.ui

@Suppress("ClassName")
class ResourceIcon3 private constructor(
    variant: IconVariants
) : BrandedResources(
    variant
) {

    companion object {
        fun create(resourceId: IconVariants): ResourceIcon3 {
            return ResourceIcon3(
                variant = resourceId
            )
        }
    }
}
