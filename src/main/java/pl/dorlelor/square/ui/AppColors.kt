package pl.dorlelor.square.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Typesafe adapter to hold App colors used in compose code
 *
 */
class AppColors (colors: AppColorVariant): Any() {

    /**
     * Base colors
     */
    private val variant: AppColorVariant = colors

    val brand = colors.brand
    val error = colors.error
    private val info = colors.info
    val success = colors.success
    val assistant = colors.assistant
    val ui = colors.ui
    val text = colors.text

    /**
     * Accent colors
     */
    val accent = colors.gradient.uiGradient100
    val accentVariant = colors.gradient.uiGradient200
    val accentHover = colors.gradient.uiGradientDisabled
    val accentDisabled= colors.gradient.gradientSemitransparent100

    /**
     * Worked out once when the object is built: ui900 at 50% opacity.
     */
    val disabledOverlay = colors.ui.ui900.copy(alpha = 0.5f)

    /**
     * Color roles the screens read, each a ColorGroup of this palette.
     */
    val accordion = ColorGroup(colors)
    val alert = ColorGroup(colors)
    val backgroundBasic = ColorGroup(colors)
    val backgroundPalette = ColorGroup(colors)
    /** The screens' own backgrounds: their primary is the surface that the screens, sheets and cards lie on. */
    val backgrounds = ColorGroup(colors, primary = colors.ui.ui100)
    /** The primary background's role (the agreement summary's description row takes its secondary shade). */
    val backgroundPrimary = ColorGroup(colors)
    /** [backgrounds] in the call form the description-button row reads it by. */
    fun background(): ColorGroup = backgrounds
    val badge = ColorGroup(colors)
    val base = ColorGroup(colors)
    val border = ColorGroup(colors)
    val brands = ColorGroup(colors)
    val buttonColors = ColorGroup(colors)
    val buttonIcon = ColorGroup(colors)
    val card = ColorGroup(colors)
    val chart = ColorGroup(colors)
    val chip2 = ColorGroup(colors)
    val container = ColorGroup(colors)
    val content = ColorGroup(colors)
    val dark = ColorGroup(colors)
    val disabled = ColorGroup(colors)
    val disabledColors = ColorGroup(colors)
    val drawer = ColorGroup(colors)
    val echo = ColorGroup(colors)

    /** The colour of a role token. */
    fun resolve(token: ColorToken): Color = when (token) {
        ColorToken.EchoSurface -> echo.background
        // The selected outline in the brand colour, as the selected option card draws it.
        ColorToken.SELECTED_BORDER -> brand.uiPrimary
        // The faint dark tint the screen shadow fades from.
        ColorToken.Shadow -> content.lowContrastContentColorDark.copy(alpha = 0.08f)
        ColorToken.ASSISTANT -> assistant.uiPrimary
    }

    /** [resolve] under the name the ticket styles call it by. */
    fun colorOf(role: ColorToken): Color = resolve(role)

    /** [resolve] under the name the selection rows call it by. */
    fun forRole(role: ColorToken): Color = resolve(role)
    val field = ColorGroup(colors)
    val global = ColorGroup(colors)
    val highlight = ColorGroup(colors)
    val homeScreen = ColorGroup(colors)
    val icon = ColorGroup(colors)
    val iconPalette = ColorGroup(colors)
    val indicator = ColorGroup(colors)
    val infotip = ColorGroup(colors)
    val input = ColorGroup(colors)
    val monochrome = ColorGroup(colors)
    val neutral = ColorGroup(colors)
    val offerCard = ColorGroup(colors)
    val overlay = ColorGroup(colors)
    val page = ColorGroup(colors)
    val palette = ColorGroup(colors)
    val phantomCard = ColorGroup(colors)
    val plainButton = ColorGroup(colors)
    val positive = ColorGroup(colors)
    val profileBorder = ColorGroup(colors)
    val progress = ColorGroup(colors)
    val ripple = ColorGroup(colors)
    val screenPadding = ColorGroup(colors)
    val selection = ColorGroup(colors)
    val slider = ColorGroup(colors)
    val spinner = ColorGroup(colors)
    val status = ColorGroup(colors)
    val statusNegative = ColorGroup(colors)
    val statusNeutralGrey = ColorGroup(colors)
    val statusPositive = ColorGroup(colors)
    val swipe = ColorGroup(colors)
    val switchAccount = ColorGroup(colors)
    val tabBar = ColorGroup(colors)
    val table = ColorGroup(colors)
    val tooltip = ColorGroup(colors)
    val warning = ColorGroup(colors)

    /**
     * These getters read from variant on each call and can only be used inside composition.
     */
    val primary: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.brand.uiPrimary
        }

    val primaryVariant: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.brand.ui200
        }

    /**
     * onPrimary and surface both resolve to ui100, so changing that shade moves both.
     */
    val onPrimary: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.ui.ui100
        }

    val surface: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.ui.ui100
        }

    val background: Color
        @Composable
        @ReadOnlyComposable
        get() {
            // Taken from the enclosing MaterialTheme rather than the variant, so it follows the
            // caller's theme.
            return MaterialTheme.colors.background
        }
}

/**
 * One role's colors, each taken from the variant: brand for primary and accents, the ui scale for
 * surfaces, borders and disabled parts, text colors for content.
 */
class ColorGroup internal constructor(variant: AppColorVariant, val primary: Color = variant.brand.uiPrimary) {
    val accent: Color = variant.brand.uiPrimary
    val active: Color = variant.brand.ui200
    val background: Color = variant.ui.ui100
    val backgroundHighlighted: Color = variant.brand.ui200
    val backgroundInactive: Color = variant.ui.ui400
    val border: Color = variant.ui.ui300
    val borderDark: Color = variant.ui.ui300
    val borderLight: Color = variant.ui.ui300
    val brandedColored: Color = variant.brand.uiPrimary
    val brokenLittleBeach: Color = variant.brand.uiPrimary
    val cardActiveBackground: Color = variant.brand.ui200
    val cardBackground: Color = variant.ui.ui100
    val chevron: Color = variant.ui.ui400
    val collapsed: Color = variant.ui.ui100
    val container: Color = variant.ui.ui100
    val content: Color = variant.text.ui900
    val contentColor: Color = variant.text.ui900
    val dark: Color = variant.ui.ui900.copy(alpha = 0.5f)
    val darkBorder: Color = variant.ui.ui300
    val debt: Color = variant.brand.uiPrimary
    val destructiveColor: Color = variant.error.uiPrimary
    val disabled: Color = variant.ui.ui400
    val disabledBackground: Color = variant.ui.ui400
    val disabledContent: Color = variant.ui.ui400
    val error: Color = variant.error.uiPrimary
    val expanded: Color = variant.brand.ui200
    val globalActionOutsiteDefaultPrimary: Color = variant.brand.uiPrimary
    val halo: Color = variant.ui.ui300
    val header: Color = variant.ui.ui100
    val headerBackground: Color = variant.ui.ui100
    val icon: Color = variant.text.ui900
    val inactive: Color = variant.ui.ui400
    val indicator: Color = variant.text.ui900
    val info: Color = variant.brand.uiPrimary
    val light: Color = variant.ui.ui100
    val lowContrastContentColorDark: Color = variant.ui.ui900.copy(alpha = 0.5f)
    val main: Color = variant.brand.uiPrimary
    val marker: Color = variant.text.ui900
    val middle: Color = variant.brand.uiPrimary
    val normal: Color = variant.brand.uiPrimary
    val outline: Color = variant.ui.ui300
    val overlay: Color = variant.ui.ui900.copy(alpha = 0.5f)
    val pressed: Color = variant.brand.ui200
    val pressedColor: Color = variant.brand.ui200
    val primaryLight: Color = variant.ui.ui100
    val secondary: Color = variant.brand.ui200
    fun secondary(): Color = secondary
    val selected: Color = variant.brand.ui200
    val selectedColor: Color = variant.brand.ui200
    val stripedBackgroundColor: Color = variant.ui.ui100
    val stroke: Color = variant.ui.ui300
    val strokeDark: Color = variant.ui.ui300
    val strokeLight: Color = variant.ui.ui300
    val subtle: Color = variant.ui.ui400
    val success: Color = variant.success.uiStatus
    val surface: Color = variant.ui.ui100
    val surfaceColor: Color = variant.ui.ui100
    val tertiary: Color = variant.brand.uiPrimary
    val textSecondary: Color = variant.text.ui900
    val tint: Color = variant.text.ui900
    val toColor: Color = variant.brand.uiPrimary
    val tooltipBackground: Color = variant.ui.ui100
    val tooltipBorder: Color = variant.ui.ui300
    val unselected: Color = variant.ui.ui400
}

/**
 * The colours a link can be drawn in beside its own (ButtonLink's color): [primary] is the brand
 * colour links have, [secondary] the secondary text colour, so two links side by side differ.
 */
object ColorSets {
    val primary: Color
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.colors.brand.uiPrimary

    val secondary: Color
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.colors.text.secondary
}
