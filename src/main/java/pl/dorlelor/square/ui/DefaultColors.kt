package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

/**
 * Every tint takes the velo colors from the theme styles and the private colors from the inverted
 * styles.
 */
internal object DefaultColors {

    /**
     * Every value is computed once, when DefaultColors is first accessed, so ThemeStyles must be
     * ready by then.
     */
    val pressed = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultPressedColor(),
            ThemeStyles.darkThemeStyle.getDefaultPressedColor()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultPressedColor(),
            ThemeStyles.darkInvertedStyle.getDefaultPressedColor()
        )
    )

    val inverse = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultInverseColor(),
            ThemeStyles.darkThemeStyle.getDefaultInverseColor()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultInverseColor(),
            ThemeStyles.darkInvertedStyle.getDefaultInverseColor()
        )
    )

    val normal = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultNormalColor(),
            ThemeStyles.darkThemeStyle.getDefaultNormalColor()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultNormalColor(),
            ThemeStyles.darkInvertedStyle.getDefaultNormalColor()
        )
    )

    val disabled = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultDisabledColor(),
            ThemeStyles.darkThemeStyle.getDefaultDisabledColor()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultDisabledColor(),
            ThemeStyles.darkInvertedStyle.getDefaultDisabledColor()
        )
    )

    val disabledAlternative = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultDisabledAlternative(),
            ThemeStyles.darkThemeStyle.getDefaultDisabledAlternative()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultDisabledAlternative(),
            ThemeStyles.darkInvertedStyle.getDefaultDisabledAlternative()
        )
    )

    /**
     * This gives the same ui600 shade as disabled, but through its own getter, so editing one
     * leaves the other unchanged.
     */
    val normalAlternative = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultNormalColorAlternative(),
            ThemeStyles.darkThemeStyle.getDefaultNormalColorAlternative()
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultNormalColorAlternative(),
            ThemeStyles.darkInvertedStyle.getDefaultNormalColorAlternative()
        )
    )
    val black = TintVariant(
        velo    = TintThemeModeVariant(
            ThemeStyles.lightThemeStyle.getDefaultBlackColor(),
            ThemeStyles.darkThemeStyle.getDefaultBlackColor(),
        ),
        `private` = TintThemeModeVariant(
            ThemeStyles.lightInvertedStyle.getDefaultBlackColor(),
            ThemeStyles.darkInvertedStyle.getDefaultBlackColor()
        )
    )

    /**
     * highlight, shadow and accent read the error, success and info scales directly instead of
     * going through a getter below.
     */
    val highlight = TintVariant(
        velo    = TintThemeModeVariant(
            light = ThemeStyles.lightThemeStyle.error.ui200,
            dark  = ThemeStyles.darkThemeStyle.error.ui200
        ),
        `private` = TintThemeModeVariant(
            light = ThemeStyles.lightInvertedStyle.error.ui200,
            dark  = ThemeStyles.darkInvertedStyle.error.ui200
        )
    )

    val shadow = TintVariant(
        velo    = TintThemeModeVariant(
            light = ThemeStyles.lightThemeStyle.success.ui400,
            dark  = ThemeStyles.darkThemeStyle.success.ui400
        ),
        `private` = TintThemeModeVariant(
            light = ThemeStyles.lightInvertedStyle.success.ui400,
            dark  = ThemeStyles.darkInvertedStyle.success.ui400
        )
    )

    val accent = TintVariant(
        velo    = TintThemeModeVariant(
            light = ThemeStyles.lightThemeStyle.info.ui100,
            dark  = ThemeStyles.darkThemeStyle.info.ui100
        ),
        `private` = TintThemeModeVariant(
            light = ThemeStyles.lightInvertedStyle.info.ui100,
            dark  = ThemeStyles.darkInvertedStyle.info.ui100
        )
    )

    /**
     * This is the same white in every segment and mode, so resolve always returns Color.White for
     * this tint.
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
     * These are member extensions of this object, so code outside it can only call them within a
     * DefaultColors scope, for example with(DefaultColors).
     */
    fun AppColorVariant.getDefaultDisabledColor() = ui.ui600
    fun AppColorVariant.getDefaultDisabledAlternative() = ui.ui400
    fun AppColorVariant.getDefaultBlackColor()    = ui.ui900
    /**
     * pressed and normal come from the brand scale; every other getter here reads the ui scale.
     */
    fun AppColorVariant.getDefaultPressedColor()  = brand.ui500
    fun AppColorVariant.getDefaultInverseColor()  = ui.ui100
    fun AppColorVariant.getDefaultNormalColor()   = brand.ui50
    fun AppColorVariant.getDefaultNormalColorAlternative()   = ui.ui600
}
