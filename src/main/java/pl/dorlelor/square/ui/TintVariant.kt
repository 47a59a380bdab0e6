/*
 * Resolves a single Color in two steps: the branding picks the velo or `private` pair, then isDark
 * picks that pair's dark or light color.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.domain.SegmentMode.CompanyMode
import pl.dorlelor.square.app.common.domain.SegmentMode.PrivateMode

data class TintVariant(
    val velo:    TintThemeModeVariant,
    val `private`: TintThemeModeVariant,
) {

    fun resolve(branding: SegmentMode, isDark: Boolean): Color {
        // With no else branch, this when must cover every SegmentMode, so a new mode fails to
        // compile until it gets a branch.
        val brand = when (branding) {
            CompanyMode -> velo
            PrivateMode -> `private`
        }
        return if (isDark) brand.dark else brand.light
    }

}
