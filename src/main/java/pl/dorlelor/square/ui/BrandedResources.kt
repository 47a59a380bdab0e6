package pl.dorlelor.square.ui

import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.SegmentMode

/**
 * Branded Resources
 *
 * Resources resolve themselves based on provided branding code
 *
 * @property dimensions resources dimensions
 * @property branding AccessibilityProvider optionally branding object provided
 *
 */
abstract class BrandedResources internal constructor(
    private val resourceVariant: IconVariants,
    val dimensions: Dp? = null,
    var branding: AccessibilityProvider? = null
) {

   /**
    * This resolves only through resourceVariant. The parameter shadows the branding property,
    * which is not read here.
    */
   fun brandedResId(branding: SegmentMode): Int = resourceVariant.resolve(branding)

   /** Gives the resource the label it is announced with. */
   fun resolve(branding: AccessibilityProvider?) {
       this.branding = branding
   }

   companion object {
       /** The bank's logo, a new instance each time (its label is set per use). */
       val Logo: BrandedResources get() = AppTheme.bankLogo()
   }
}
