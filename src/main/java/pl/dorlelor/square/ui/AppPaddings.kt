/*
 * Supplies the theme's spacing to Compose: a composition local holds an AppPaddings, whose many
 * group names all lead to the single DimensionGroup object, whose step names map to fixed dp
 * values. Every accessor at the bottom of the file, property or function, only reads
 * localPaddings.current, so a screen sees whatever AppPaddings the nearest provider set, or the
 * default that the local's factory builds. Because every group is the same object, the group name
 * a call site picks never changes the value; only the step name does.
 */
package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The theme's spacing, provided by AppTheme. Every group offers the same named steps, so a screen
 * reads e.g. getPadding().vertical.medium or dimensions.spacing.small.
 */
class AppPaddings(val values: AppPaddingValues = AppPaddingValues()) {
    /**
     * Every property and function of this class returns the DimensionGroup object, so
     * getPadding().vertical.medium and getPadding().horizontal.medium both give 16 dp.
     */
    val Between = DimensionGroup
    /**
     * Without this rename both Horizontal and horizontal would compile to a getter named
     * getHorizontal(), a JVM signature clash.
     */
    @get:JvmName("getHorizontalGroup")
    val Horizontal = DimensionGroup
    val androidPaddings = DimensionGroup
    val base = DimensionGroup
    val basic = DimensionGroup
    val block = DimensionGroup
    val body = DimensionGroup
    val broad = DimensionGroup
    val card = DimensionGroup
    val cardListItemPadding = DimensionGroup
    val cardRowPadding = DimensionGroup
    val combined = DimensionGroup
    val compact = DimensionGroup
    val component = DimensionGroup
    val container = DimensionGroup
    val content = DimensionGroup
    val contentPadding = DimensionGroup
    val dialog = DimensionGroup
    val dimens = DimensionGroup
    val dimensions = DimensionGroup
    val edges = DimensionGroup
    val entry = DimensionGroup
    val extended = DimensionGroup
    val gap = DimensionGroup
    val gaps = DimensionGroup
    val horizontal = DimensionGroup
    val inline = DimensionGroup
    val inner = DimensionGroup
    val input = DimensionGroup
    val inset = DimensionGroup
    val insets = DimensionGroup
    val item = DimensionGroup
    val large = DimensionGroup
    val layout = DimensionGroup
    val list = DimensionGroup
    val listItem = DimensionGroup
    val listRow = DimensionGroup
    val margin = DimensionGroup
    val margins = DimensionGroup
    val medium = DimensionGroup
    val moduleOuterPadding = DimensionGroup
    val navigationBar = DimensionGroup
    val normal = DimensionGroup
    val outer = DimensionGroup
    val padding = DimensionGroup
    /**
     * Also the shared DimensionGroup, so paddingAll12.medium is 16 dp, not 12.
     */
    val paddingAll12 = DimensionGroup
    val paddings = DimensionGroup
    val primary = DimensionGroup
    val row = DimensionGroup
    val rowPadding = DimensionGroup
    val scaffoldPadding = DimensionGroup
    val screen = DimensionGroup
    val screenContainer = DimensionGroup
    val screenItem = DimensionGroup
    val screenPadding = DimensionGroup
    val secondary = DimensionGroup
    val section = DimensionGroup
    val size = DimensionGroup
    val sizes = DimensionGroup
    val sizing = DimensionGroup
    val skeletonBottomBarPadding = DimensionGroup
    val small = DimensionGroup
    val space = DimensionGroup
    val spacing = DimensionGroup
    val spacings = DimensionGroup
    val tile = DimensionGroup
    val top = DimensionGroup
    val vertical = DimensionGroup
    val widgetPadding = DimensionGroup
    /**
     * The function forms return the same object as the properties for call sites that use call
     * syntax; bold() is the only one with no property of the same name.
     */
    fun bold() = DimensionGroup
    fun content() = DimensionGroup
    fun dialog() = DimensionGroup
    fun dimens() = DimensionGroup
    fun dimensions() = DimensionGroup
    fun gaps() = DimensionGroup
    fun horizontal() = DimensionGroup
    fun inner() = DimensionGroup
    fun insets() = DimensionGroup
    fun outer() = DimensionGroup
    fun screen() = DimensionGroup
    fun spacing() = DimensionGroup
    fun spacings() = DimensionGroup
    fun vertical() = DimensionGroup
}

/**
 * Named spacing steps in dp: 4 for the extra small ones, 8 small, 16 medium, 24 large, 32 and up
 * for the extra large ones.
 */
object DimensionGroup {
    /** Half the 8 dp step. */
    val X0_5_4: Dp = 4.dp
    /**
     * Without this rename the getters of Regular and regular would both be getRegular(). As a
     * getter it can also name regular, which is declared further down, since the value is read at
     * call time.
     */
    @get:JvmName("getRegularStep")
    val Regular: Dp get() = regular
    /**
     * Values are fixed when the object is initialised and shared by every AppPaddings, since
     * DimensionGroup is a single object; many names carry the same value, e.g. medium, regular,
     * default and padding are all 16 dp.
     */
    val afterTimer: Dp = 16.dp
    val all: Dp = 16.dp
    val badgeOffset: Dp = 16.dp
    val barHeight: Dp = 16.dp
    val base: Dp = 16.dp
    val beforeButton: Dp = 24.dp
    val between: Dp = 16.dp
    val betweenItems: Dp = 16.dp
    val betweenSections: Dp = 24.dp
    val borderPadding: Dp = 16.dp
    val bottom: Dp = 16.dp
    val bottomAboveLink: Dp = 16.dp
    val bottomGap: Dp = 8.dp
    val bottomMargin: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    val captionGap: Dp = 8.dp
    val captionPadding: Dp = 16.dp
    val card: Dp = 16.dp
    val cardMainActionsBottom: Dp = 16.dp
    val cardMainActionsHorizontal: Dp = 16.dp
    val cardMainActionsItemSpaceHorizontal: Dp = 16.dp
    val cell: Dp = 16.dp
    val columnSpacing: Dp = 16.dp
    val comfortable: Dp = 24.dp
    val compact: Dp = 8.dp
    val component: Dp = 16.dp
    val componentBottom: Dp = 16.dp
    val componentTop: Dp = 16.dp
    val componentVertical: Dp = 16.dp
    val containerPadding: Dp = 16.dp
    /** [containerPadding] under the name the highways trip list skeleton reads it by. */
    val container: Dp get() = containerPadding
    val content: Dp = 16.dp
    val contentGap: Dp = 8.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val control: Dp = 16.dp
    val custom: Dp = 16.dp
    val default: Dp = 16.dp
    val double: Dp = 24.dp
    val edge: Dp = 16.dp
    val element: Dp = 8.dp
    val end: Dp = 16.dp
    val extra: Dp = 16.dp
    val extraLarge: Dp = 32.dp
    val extraSmall: Dp = 4.dp
    val fieldBottom: Dp = 16.dp
    val formBottom: Dp = 16.dp
    val formTop: Dp = 24.dp
    val full: Dp = 16.dp
    val gap: Dp = 8.dp
    val group: Dp = 16.dp
    val groupGap: Dp = 8.dp
    val gutters: Dp = 16.dp
    /**
     * Half of the 16 dp medium step.
     */
    val half: Dp = 8.dp
    val header: Dp = 16.dp
    val headerGap: Dp = 8.dp
    val headerPadding: Dp = 16.dp
    /** The parking history details pad their rows card by this (navigationBar.height); their skeleton pads the same card by the item step. */
    val height: Dp = 16.dp
    val higher: Dp = 24.dp
    val horizontal: Dp = 16.dp
    val horizontalLarge: Dp = 24.dp
    val horizontalMargin: Dp = 16.dp
    val horizontalMicro: Dp = 4.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalScreenPadding: Dp = 16.dp
    val huge: Dp = 32.dp
    val iconGap: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val indent: Dp = 8.dp
    val indicatorSpacing: Dp = 16.dp
    val inner: Dp = 16.dp
    val innerGap: Dp = 8.dp
    val internal: Dp = 16.dp
    val internalSpacing: Dp = 16.dp
    val item: Dp = 16.dp
    val itemBottom: Dp = 16.dp
    val itemGap: Dp = 8.dp
    val itemSpacing: Dp = 16.dp
    val keyboardBarTop: Dp = 16.dp
    val labelSpacing: Dp = 8.dp
    val large: Dp = 24.dp
    val largePadding: Dp = 24.dp
    val lg: Dp = 24.dp
    val lineHeight: Dp = 16.dp
    val list: Dp = 16.dp
    val listEdge: Dp = 16.dp
    val listItem: Dp = 16.dp
    val listItemSpacing: Dp = 16.dp
    val listRow: Dp = 16.dp
    val listSpacing: Dp = 16.dp
    val listVertical: Dp = 16.dp
    val loading: Dp = 16.dp
    val lowerPadding: Dp = 16.dp
    val m: Dp = 16.dp
    val md: Dp = 16.dp
    val medium: Dp = 16.dp
    val microPadding: Dp = 4.dp
    val ml: Dp = 24.dp
    val ms: Dp = 16.dp
    val neighbour: Dp = 16.dp
    /**
     * The only 0 dp step.
     */
    val noPadding: Dp = 0.dp
    val normal: Dp = 16.dp
    val outer: Dp = 16.dp
    val outerGap: Dp = 8.dp
    val p: Dp = 16.dp
    val p8: Dp = 8.dp
    val padding: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingM: Dp = 16.dp
    val paddingMedium: Dp = 16.dp
    val paddingS: Dp = 8.dp
    val paddingSAlt: Dp = 8.dp
    val paddingSmall: Dp = 8.dp
    val paragraph: Dp = 24.dp
    val primary: Dp = 16.dp
    val progressGap: Dp = 8.dp
    val quarterMargin: Dp = 4.dp
    val regular: Dp = 16.dp
    val row: Dp = 16.dp
    val rowGap: Dp = 8.dp
    val rowPadding: Dp = 16.dp
    val rowSpacing: Dp = 16.dp
    val rowTop: Dp = 16.dp
    val s: Dp = 8.dp
    val s4: Dp = 8.dp
    val screen: Dp = 16.dp
    val screenBottom: Dp = 24.dp
    val screenEdge: Dp = 16.dp
    val screenHorizontal: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val screenTop: Dp = 24.dp
    val screenVertical: Dp = 16.dp
    val secondary: Dp = 16.dp
    val section: Dp = 24.dp
    val sectionBottom: Dp = 24.dp
    val sectionGap: Dp = 8.dp
    val sectionPadding: Dp = 24.dp
    val sectionSpace: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val sectionTop: Dp = 24.dp
    val sectionVertical: Dp = 24.dp
    val separator: Dp = 8.dp
    val sheetPadding: Dp = 16.dp
    val size: Dp = 16.dp
    val sm: Dp = 8.dp
    val small: Dp = 8.dp
    val smaller: Dp = 8.dp
    val smallPadding: Dp = 8.dp
    val smz: Dp = 4.dp
    /**
     * The only 12 dp step, between small (8 dp) and medium (16 dp).
     */
    val space12: Dp = 12.dp
    /**
     * 40 dp, the same as xxl and xxLarge.
     */
    val space4xl: Dp = 40.dp
    val space8: Dp = 8.dp
    val spaceBetween: Dp = 16.dp
    val spacer: Dp = 16.dp
    val spacerHeight: Dp = 16.dp
    val spacing: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingSmall: Dp = 8.dp
    val standard: Dp = 16.dp
    val start: Dp = 16.dp
    val tertiary: Dp = 16.dp
    val textGap: Dp = 8.dp
    val tight: Dp = 8.dp
    val tiny: Dp = 4.dp
    val titleGap: Dp = 8.dp
    val top: Dp = 16.dp
    val topGap: Dp = 8.dp
    val topOffset: Dp = 16.dp
    val topSpace: Dp = 16.dp
    val topSpacing: Dp = 16.dp
    val trailing: Dp = 16.dp
    val trailingPadding: Dp = 16.dp
    val upperPadding: Dp = 16.dp
    val vertical: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
    val wide: Dp = 24.dp
    val x2: Dp = 24.dp
    val xl: Dp = 32.dp
    val xLarge: Dp = 32.dp
    val xs: Dp = 4.dp
    val xsmall: Dp = 4.dp
    val xxl: Dp = 40.dp
    val xxLarge: Dp = 40.dp
    /**
     * 48 dp, the largest step in the group.
     */
    val xxxl: Dp = 48.dp
    val y8: Dp = 8.dp
    /**
     * Each function returns the same value as its same-named property; the property's JVM getter
     * is getX() and the function is x(), so both can exist side by side.
     */
    fun badgeOffset(): Dp = badgeOffset
    fun barHeight(): Dp = barHeight
    fun base(): Dp = base
    fun betweenItems(): Dp = betweenItems
    fun bottom(): Dp = bottom
    fun buttonSpacing(): Dp = buttonSpacing
    fun content(): Dp = content
    fun edge(): Dp = edge
    fun fieldBottom(): Dp = fieldBottom
    fun formTop(): Dp = formTop
    fun gap(): Dp = gap
    fun headerGap(): Dp = headerGap
    fun horizontal(): Dp = horizontal
    fun horizontalPadding(): Dp = horizontalPadding
    fun indent(): Dp = indent
    fun inner(): Dp = inner
    fun innerGap(): Dp = innerGap
    fun item(): Dp = item
    fun itemGap(): Dp = itemGap
    fun itemSpacing(): Dp = itemSpacing
    fun large(): Dp = large
    fun medium(): Dp = medium
    fun outer(): Dp = outer
    fun outerGap(): Dp = outerGap
    fun primary(): Dp = primary
    fun regular(): Dp = regular
    fun rowGap(): Dp = rowGap
    fun rowPadding(): Dp = rowPadding
    fun screen(): Dp = screen
    fun screenEdge(): Dp = screenEdge
    fun screenPadding(): Dp = screenPadding
    fun secondary(): Dp = secondary
    fun section(): Dp = section
    fun sectionGap(): Dp = sectionGap
    fun sectionSpacing(): Dp = sectionSpacing
    fun sheetPadding(): Dp = sheetPadding
    fun small(): Dp = small
    fun spacerHeight(): Dp = spacerHeight
    fun standard(): Dp = standard
    fun start(): Dp = start
    fun textGap(): Dp = textGap
    fun top(): Dp = top
    fun topSpacing(): Dp = topSpacing
    fun vertical(): Dp = vertical
    fun verticalPadding(): Dp = verticalPadding
    /** The mobile payment list's names: the default and bottom paddings, and the top margin of its skeleton list. */
    val defaultPadding: Dp get() = default
    /**
     * Getters rather than stored copies, so they always equal bottom and default (16 dp each).
     */
    val bottomPadding: Dp get() = bottom
    val skeletonListMargin: Dp get() = default
}

/**
 * A static local: providing a different AppPaddings recomposes everything below the provider, not
 * only the readers, which suits values that rarely change. With no provider, the factory's default
 * AppPaddings() is used.
 */
val localPaddings = staticCompositionLocalOf { AppPaddings() }

@Composable
@ReadOnlyComposable
fun getPadding(): AppPaddings = localPaddings.current

/**
 * Without this rename the property's getter would also be getPadding(), clashing with the function
 * above.
 */
val padding: AppPaddings
    @JvmName("getPaddingProperty") @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun padding(): AppPaddings = localPaddings.current

/**
 * Pairs like the dimensions property and dimensions() compile to getDimensions() and dimensions(),
 * so they need no JvmName.
 */
val dimensions: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

/** The paddings under the name the PIN change password step reads them by. */
val measurements: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun dimensions(): AppPaddings = localPaddings.current

val spacing: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun spacing(): AppPaddings = localPaddings.current

val appDimensions: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun appDimensions(): AppPaddings = localPaddings.current

val dimens: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun dimens(): AppPaddings = localPaddings.current

val appDimens: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun appDimens(): AppPaddings = localPaddings.current

/**
 * None of these aliases caches the value: each read resolves localPaddings.current at its own
 * place in the tree, so content under a nested CompositionLocalProvider sees the inner
 * AppPaddings.
 */
val paddings: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

val currentPaddings: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

val currentDimensions: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

/** The paddings under the name the highways screens read them by (`themeTokens.padding.cell`). */
val themeTokens: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun currentDimensions(): AppPaddings = localPaddings.current

val sizes: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun appSizes(): AppPaddings = localPaddings.current

@Composable
@ReadOnlyComposable
fun appPadding(): AppPaddings = localPaddings.current

/**
 * theme, squareTheme, currentTheme and appTheme return the same AppPaddings as getPadding(), which
 * holds spacing and nothing else.
 */
val theme: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun theme(): AppPaddings = localPaddings.current

@Composable
@ReadOnlyComposable
fun squareTheme(): AppPaddings = localPaddings.current

@Composable
@ReadOnlyComposable
fun currentTheme(): AppPaddings = localPaddings.current

val appTheme: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current

@Composable
@ReadOnlyComposable
fun appTheme(): AppPaddings = localPaddings.current

/**
 * Any further alias needs only one more getter reading localPaddings.current, plus a JvmName if
 * its getter name would clash with an existing function's.
 */
val themeDimensions: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current
