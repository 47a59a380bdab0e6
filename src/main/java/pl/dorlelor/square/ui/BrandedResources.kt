package pl.dorlelor.square.ui

import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.R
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

   /** The label the resource is announced with ([branding]), under the name the screens set it by. */
   var contentDescription: AccessibilityProvider?
       get() = branding
       set(value) { branding = value }

   companion object {
       /** The bank's logo, a new instance each time (its label is set per use). */
       val Logo: BrandedResources get() = AppTheme.bankLogo()

       /** The copy icon, a new instance each time (the deposit card's copy button sets its label). */
       val copyIcon: BrandedResources get() = ResourceIcon.create(R.drawable.ic_copy_icon)

       /** The row arrow a button drawer's header row shows, a new instance each time (its label is set per use). */
       fun arrowIcon(): BrandedResources = ResourceIcon.create(R.drawable.ic_row_arrow)
   }
}
