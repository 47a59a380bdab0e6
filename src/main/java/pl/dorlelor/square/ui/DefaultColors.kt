/*
 * Builds a fixed set of named tints, each holding a light and a dark color for the velo branding
 * and for the `private` branding. The velo side reads from lightThemeStyle and darkThemeStyle, and
 * the `private` side reads from lightInvertedStyle and darkInvertedStyle, so each tint carries
 * four colors. Most tints pick their shade through the AppColorVariant extension helpers at the
 * bottom, which map a role to one shade of the ui or brand palette. highlight, shadow and accent
 * read error, success or info shades directly, and white ignores the styles. Callers get one
 * concrete color through TintVariant.resolve.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

/**
 * Each property is computed once, on first access to the object, from whatever the four style
 * objects hold at that moment.
 */
internal object DefaultColors {

    /**
     * pressed resolves to brand.ui300 in each of the four styles.
     */
    val pressed = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultPressedColor(),
            darkThemeStyle.getDefaultPressedColor()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultPressedColor(),
            darkInvertedStyle.getDefaultPressedColor()
        )
    )

    /**
     * inverse resolves to ui.ui100 in each style.
     */
    val inverse = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultInverseColor(),
            darkThemeStyle.getDefaultInverseColor()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultInverseColor(),
            darkInvertedStyle.getDefaultInverseColor()
        )
    )

    /**
     * normal uses brand.ui100, the same shade index as inverse but from the brand palette instead
     * of ui.
     */
    val normal = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultNormalColor(),
            darkThemeStyle.getDefaultNormalColor()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultNormalColor(),
            darkInvertedStyle.getDefaultNormalColor()
        )
    )

    /**
     * disabled resolves to ui.ui600, the same shade as normalAlternative, so the two tints yield
     * identical colors.
     */
    val disabled = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultDisabledColor(),
            darkThemeStyle.getDefaultDisabledColor()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultDisabledColor(),
            darkInvertedStyle.getDefaultDisabledColor()
        )
    )

    /**
     * disabledAlternative uses ui.ui400 in each style.
     */
    val disabledAlternative = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultDisabledAlternative(),
            darkThemeStyle.getDefaultDisabledAlternative()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultDisabledAlternative(),
            darkInvertedStyle.getDefaultDisabledAlternative()
        )
    )

    val normalAlternative = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultNormalColorAlternative(),
            darkThemeStyle.getDefaultNormalColorAlternative()
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultNormalColorAlternative(),
            darkInvertedStyle.getDefaultNormalColorAlternative()
        )
    )
    /**
     * black takes ui.ui900, the highest ui index any helper here uses.
     */
    val black = TintVariant(
        velo    = TintThemeModeVariant(
            lightThemeStyle.getDefaultBlackColor(),
            darkThemeStyle.getDefaultBlackColor(),
        ),
        `private` = TintThemeModeVariant(
            lightInvertedStyle.getDefaultBlackColor(),
            darkInvertedStyle.getDefaultBlackColor()
        )
    )

    /**
     * highlight bypasses the helpers and reads error.ui200 from each style.
     */
    val highlight = TintVariant(
        velo    = TintThemeModeVariant(
            light = lightThemeStyle.error.ui200,
            dark  = darkThemeStyle.error.ui200
        ),
        `private` = TintThemeModeVariant(
            light = lightInvertedStyle.error.ui200,
            dark  = darkInvertedStyle.error.ui200
        )
    )

    /**
     * shadow reads success.ui300 from each style.
     */
    val shadow = TintVariant(
        velo    = TintThemeModeVariant(
            light = lightThemeStyle.success.ui300,
            dark  = darkThemeStyle.success.ui300
        ),
        `private` = TintThemeModeVariant(
            light = lightInvertedStyle.success.ui300,
            dark  = darkInvertedStyle.success.ui300
        )
    )

    /**
     * accent reads info.ui100 from each style.
     */
    val accent = TintVariant(
        velo    = TintThemeModeVariant(
            light = lightThemeStyle.info.ui100,
            dark  = darkThemeStyle.info.ui100
        ),
        `private` = TintThemeModeVariant(
            light = lightInvertedStyle.info.ui100,
            dark  = darkInvertedStyle.info.ui100
        )
    )

    /**
     * Color.White sits in all four slots, so resolve returns the same color for any branding and
     * either value of isDark.
     */
    val white: TintVariant = TintVariant(
        velo    = TintThemeModeVariant(
            light = Color.White,
            dark  = Color.White
        ),
        `private` = TintThemeModeVariant(
            light = Color.White,
            dark  = Color.White,
        )
    )

    /**
     * Each helper maps a role to one shade of the receiver's ui or brand palette, so changing one
     * here changes that role in all four styles at once.
     */
    fun AppColorVariant.getDefaultDisabledColor() = ui.ui600
    fun AppColorVariant.getDefaultDisabledAlternative() = ui.ui400
    fun AppColorVariant.getDefaultBlackColor()    = ui.ui900
    fun AppColorVariant.getDefaultPressedColor()  = brand.ui300
    fun AppColorVariant.getDefaultInverseColor()  = ui.ui100
    fun AppColorVariant.getDefaultNormalColor()   = brand.ui100
    fun AppColorVariant.getDefaultNormalColorAlternative()   = ui.ui600
}
