/*
 * Builds branded resources whose resource id comes from IconVariants.of applied to the variant id;
 * instances come only from the companion's create, since the constructor is private.
 */
package pl.dorlelor.square.ui

/**
 * Branded resources resolved from a variant id.
 */
class ResourceVariantColors private constructor(
    variantId: Int
) : BrandedResources(
    resourceVariant = IconVariants.of(variantId)
) {
    companion object {

        fun create(variantId: Int): ResourceVariantColors {
            return ResourceVariantColors(
                variantId = variantId
            )
        }
    }
}
