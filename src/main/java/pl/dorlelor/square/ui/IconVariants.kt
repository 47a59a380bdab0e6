/*
 * Holds one icon Int per branding, velo and `private`, and returns the one matching a SegmentMode;
 * of puts the same Int in both slots.
 */
package pl.dorlelor.square.ui

import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.domain.SegmentMode.CompanyMode
import pl.dorlelor.square.app.common.domain.SegmentMode.PrivateMode

data class IconVariants(
    val velo:    Int,
    val `private`: Int,
) {
    companion object {
        fun of(icon: Int) = IconVariants(icon, icon)
    }

    /**
     * CompanyMode gives velo, PrivateMode gives `private`, and any other mode falls back to velo.
     */
    fun resolve(branding: SegmentMode): Int =
        when (branding) {
            CompanyMode -> velo
            PrivateMode -> `private`
            else -> velo
        }
}
