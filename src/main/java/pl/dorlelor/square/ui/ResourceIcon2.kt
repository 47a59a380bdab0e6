package pl.dorlelor.square.ui

/**
 * An icon drawn on a round background, see AppBubbleIcon.
 */
class ResourceIcon2 private constructor(
    variant: IconVariants
) : BrandedResources(
    variant
) {

    companion object {
        fun create(resourceId: IconVariants): ResourceIcon2 {
            return ResourceIcon2(
                variant = resourceId
            )
        }
    }
}
