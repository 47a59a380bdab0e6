/*
 * Wraps a drawable as BrandedResources with an optional size and no tints. The private constructor
 * leaves two factories: one takes a drawable id, the other an existing IconVariants.
 */
package pl.dorlelor.square.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp

class ResourceIcon private constructor(
    resourceVariant: IconVariants,
    dimensions: Dp?,
) : BrandedResources(resourceVariant, dimensions) {
    companion object {
        fun create(
            @DrawableRes resourceId: Int,
            dimensions: Dp? = null,
        ) = ResourceIcon(
            IconVariants.of(resourceId),
            dimensions = dimensions,
        )

        fun createFromResource(
            resourceId: IconVariants,
            dimensions: Dp? = null,
        ) = ResourceIcon(resourceId, dimensions = dimensions)
    }
}
