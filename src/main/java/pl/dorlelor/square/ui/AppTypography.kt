/*
 * Builds the app's text styles from one colour variant. Each size group starts from a base
 * TextStyle with a fixed size, line height, font family and colour, then makes weight variants
 * with copy. The variants are bundled into SegmentedTextStyle sets with normal, thin, bold and
 * enlarged slots and an icon size, and some sets get a recoloured twin through withColor. A
 * Material Typography is built from its own literal styles, and a long list of role names then
 * points at the shared sets. Property initializers run top to bottom, so a style must be declared
 * after every style it copies or bundles.
 */
package pl.dorlelor.square.ui

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Every colour from the passed variant is fixed into the styles when the object is built and is
 * never recomputed, so a different colour variant needs a new instance.
 */
class AppTypography(colors: AppColorVariant) {

    /**
     * Large group: 34 sp text on a 45 sp line, in the display family and primary text colour; the
     * copies below change only the weight.
     */
    private val baseLarge: TextStyle  = TextStyle(fontSize = 34.sp, lineHeight = 45.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    /**
     * Each copy keeps everything from baseLarge except the weight: this one is Normal, mediumLarge
     * is Medium and lightLarge is SemiBold, whatever the names suggest.
     */
    private val boldLarge: TextStyle  = baseLarge.copy(fontWeight = FontWeight.Normal)
    /**
     * Public because titleBlock and titleLight reuse it as their enlarged style, so enlarged runs
     * in a title jump from 19 sp to 34 sp.
     */
    val mediumLarge: TextStyle        = baseLarge.copy(fontWeight = FontWeight.Medium)
    private val lightLarge: TextStyle = baseLarge.copy(fontWeight = FontWeight.SemiBold)
    /**
     * The large set draws normal runs in Medium weight and bold runs in SemiBold.
     */
    val largeTextStyle                = SegmentedTextStyle(
        normal = mediumLarge,
        bold = lightLarge)
    /**
     * Only the normal slot is given (SemiBold); the other slots take whatever SegmentedTextStyle
     * supplies by default.
     */
    val largeBody                     = SegmentedTextStyle(normal = lightLarge)


    /**
     * Title group: 19 sp on a 25 sp line, primary text colour.
     */
    private val titleBase: TextStyle    = TextStyle(fontSize = 19.sp, lineHeight = 25.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp, color = colors.text.primary
    )
    private val titleRegular: TextStyle = titleBase.copy(fontWeight = FontWeight.Normal)
    /**
     * Copied from titleRegular, so it keeps 19 sp / 25 sp and the primary colour and only switches
     * to Medium weight.
     */
    private val titleMedium: TextStyle  = titleRegular.copy(fontWeight = FontWeight.Medium)
    private val titleAccent: TextStyle  = titleMedium.copy(color = colors.error.uiPrimary)
    private val titleBold: TextStyle    = titleRegular.copy(fontWeight = FontWeight.SemiBold)
    /**
     * Thin is the Medium title switched to Light, bold is SemiBold, and enlarged is the 34 sp
     * mediumLarge.
     */
    val titleBlock                      = SegmentedTextStyle(
        normal = titleMedium,
        thin = titleMedium.copy(fontWeight = FontWeight.Light),
        bold = titleBold,
        enlarged = mediumLarge
    )
    private val titleColored = titleBlock.withColor(colors.brand.uiPrimary)
    /**
     * Same slots as titleBlock except normal, which uses the Normal-weight titleRegular instead of
     * Medium.
     */
    val titleLight   = SegmentedTextStyle(
        normal = titleRegular,
        thin = titleMedium.copy(fontWeight = FontWeight.Light),
        bold = titleBold,
        enlarged = mediumLarge
    )
    val titleSpan = SegmentedTextStyle(normal = titleBold)


    /**
     * Sub group: 14 sp on an 18 sp line, primary text colour.
     */
    private val subBase: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    /**
     * Weights here: subBold is Normal, subMedium is Medium and subRegular is SemiBold.
     */
    val subBold               = subBase.copy(fontWeight = FontWeight.Normal)
    val subMedium             = subBase.copy(fontWeight = FontWeight.Medium)
    val subRegular            = subBase.copy(fontWeight = FontWeight.SemiBold)
    /**
     * subStyle draws normal runs in Medium and thin runs in Normal. subBlock draws normal runs in
     * Normal and thin runs in Light. Both use SemiBold for bold and the 19 sp titleRegular for
     * enlarged.
     */
    val subStyle              = SegmentedTextStyle(normal = subMedium, thin = subBold, bold = subRegular, enlarged = titleRegular)
    val subBlock              = SegmentedTextStyle(normal = subBold, thin = subBold.copy(fontWeight = FontWeight.Light), bold = subRegular, enlarged = titleRegular)
    /**
     * Both recolour with brand ui200; subColored starts from subBlock, while subLinked starts from
     * subStyle, so link text keeps Medium-weight normal runs.
     */
    val subColored            = subBlock.withColor(colors.brand.ui200)
    val subLinked             = subStyle.withColor(colors.brand.ui200)
    val subSpan               = SegmentedTextStyle(normal = subRegular)


    /**
     * Caption group: 12 sp on a 16 sp line, primary text colour.
     */
    private val captionBase: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    val captionBold: TextStyle    = captionBase.copy(fontWeight = FontWeight.Normal)
    val captionMedium: TextStyle  = captionBase.copy(fontWeight = FontWeight.Medium)
    val captionRegular: TextStyle = captionBase.copy(fontWeight = FontWeight.SemiBold)
    /**
     * Enlarged is captionMedium, which is still 12 sp, so an enlarged run in a caption changes
     * only its weight to Medium.
     */
    val captionStyle              = SegmentedTextStyle(
        normal = captionBold,
        thin = captionBold.copy(fontWeight = FontWeight.Light),
        bold = captionRegular,
        enlarged = captionMedium
    )
    /**
     * Normal runs are Medium, thin runs are Normal, and bold and enlarged both use the SemiBold
     * captionRegular.
     */
    val captionLinked             = SegmentedTextStyle(normal = captionMedium, thin = captionBold, bold = captionRegular, enlarged = captionRegular)


    /**
     * Label metrics match the caption group (12 sp / 16 sp); only the colour differs, using the
     * secondary text colour.
     */
    private val labelBase: TextStyle    = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.secondary
    )
    private val labelRegular: TextStyle = labelBase.copy(fontWeight = FontWeight.SemiBold)
    val labelMedium: TextStyle          = labelBase.copy(fontWeight = FontWeight.Medium)
    val labelBold: TextStyle            = labelBase.copy(fontWeight = FontWeight.Normal)
    /**
     * Keeps labelBold's Normal weight and 12 sp size and swaps in error ui200.
     */
    val labelAccent                     = labelBold.copy(color = colors.error.ui200)
    /**
     * The icon size of 12 sp matches the label's own font size.
     */
    val labelSpan                       = SegmentedTextStyle(normal = labelBold, bold = labelRegular, fontAwesomeSizeNormal = 12.sp)
    /**
     * Both recolour labelSpan, one back to primary text colour and one to error ui200, so they
     * share labelSpan's weights and icon size.
     */
    val labelPrimary                    = labelSpan.withColor(colors.text.primary)
    val labelSecondary                  = labelSpan.withColor(colors.error.ui200)


    /**
     * Small group base: 12 sp / 16 sp in the tertiary text colour.
     */
    private val smallBase: TextStyle    = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.tertiary
    )
    /**
     * smallBold and smallMedium override size and line height to 14 sp / 18 sp and restate the
     * tertiary colour; smallRegular and smallMuted keep the base 12 sp / 16 sp.
     */
    private val smallBold: TextStyle    = smallBase.copy(fontSize = 14.sp, color = colors.text.tertiary, lineHeight = 18.sp, fontWeight = FontWeight.SemiBold)
    val smallMedium: TextStyle          = smallBase.copy(fontSize = 14.sp, color = colors.text.tertiary, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    private val smallRegular: TextStyle = smallBase.copy(fontWeight = FontWeight.SemiBold)
    private val smallMuted: TextStyle   = smallBase.copy(fontWeight = FontWeight.Medium)
    /**
     * Mixed sizes: normal and bold runs are 12 sp and enlarged runs are 14 sp. smallSpan below is
     * 14 sp throughout.
     */
    val smallMutedStyle                 = SegmentedTextStyle(normal = smallMuted, bold = smallRegular, enlarged = smallMedium)
    val smallSpan                       = SegmentedTextStyle(normal = smallMedium, bold = smallBold)


    /**
     * Uses the body family at 16 sp with no colour or line height set, unlike the other bases; the
     * OpenType setting "liga 0" turns off standard ligatures, so each character is drawn as its
     * own glyph.
     */
    val monoBase: TextStyle          = TextStyle(fontSize = 16.sp, fontFamily = bodyFontFamily, fontFeatureSettings = "liga 0")
    /**
     * monoBold is ExtraBold and monoRegular is Bold.
     */
    val monoBold: TextStyle          = monoBase.copy(fontWeight = FontWeight.ExtraBold)
    val monoRegular: TextStyle       = monoBase.copy(fontWeight = FontWeight.Bold)
    val monoStyle                    = SegmentedTextStyle(normal = monoBold)
    /**
     * copy keeps every slot of monoStyle and changes only the icon size, to 43 sp.
     */
    val monoSpan                     = monoStyle.copy(fontAwesomeSizeNormal = 43.sp)

    /**
     * 10 sp SemiBold on a 13 sp line in the brand primary colour; unlike the other bases it sets
     * no letter spacing.
     */
    val tinyBase : TextStyle         = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, lineHeight = 13.sp, fontFamily = displayFontFamily,
        color = colors.brand.uiPrimary
    )


    // Material typography
    val materialTypography = Typography(
        h1 =  TextStyle(color = colors.text.primary, fontSize = 34.sp, fontWeight = FontWeight.Medium, fontFamily = displayFontFamily),
        h2 =  TextStyle(color = colors.text.primary, fontSize = 30.sp, fontWeight = FontWeight.Normal, fontFamily = displayFontFamily, lineHeight = TextUnit.Unspecified),
        h3 =  TextStyle(color = colors.text.primary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = displayFontFamily, lineHeight = 20.sp),
        subtitle1 = TextStyle(color = colors.text.primary, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = displayFontFamily, lineHeight = 18.sp),
        body1 = TextStyle(color = colors.text.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = displayFontFamily, lineHeight = 16.sp),
        body2 = TextStyle(color = colors.text.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = displayFontFamily, lineHeight = 16.sp),
    )

    // Named styles the screens pick by role; each is one of the styles above.
    val amount = subStyle
    /**
     * Each role name holds the very same instance as the set it names, not a copy, so changing
     * subStyle changes body, input, value and every other name bound to it.
     */
    val amountBig = largeTextStyle
    val amountSmall = captionStyle
    val b5 = captionStyle
    val badge = captionStyle
    val base = subStyle
    val body = subStyle
    val body1b = subStyle
    val body2 = subStyle
    val body2Small = captionStyle
    val body5 = subStyle
    val bodyBold = subBlock
    val bodyDimmed = subSpan
    val bodyInput = subStyle
    val bodyL = subStyle
    val bodyLSemibold = subBlock
    val bodyM = subStyle
    val bodyMD = subStyle
    val bodyMedium = subStyle
    val bodyRegular = subStyle
    val bodyRegularLeft = subStyle
    val bodyS = subStyle
    val bodyShortMedium = subStyle
    val bodySmall = captionStyle
    val bodySmallBold = captionStyle
    val bodyDefaultRegular = subStyle
    val bodyDefaultBold = subBlock
    /**
     * These two make new sets through withColor from subStyle, in ui400 and the secondary text
     * colour, so they do not follow later edits to the aliases around them.
     */
    val bodyDisabled = subStyle.withColor(colors.ui.ui400)
    val bodySecondary = subStyle.withColor(colors.text.secondary)
    val BodyStandard = subStyle
    val bodyStrong = subBlock
    val bodyTextStyle = subStyle
    val bigSemibold = titleSpan
    val bold = subBlock
    val bold2 = subBlock
    val bold3 = subBlock
    val button = labelSpan
    val buttonLabel = labelSpan
    val c1 = captionStyle
    val caption = captionStyle
    val Caption1 = captionStyle
    val Caption1Demibold = captionStyle
    val Caption2 = captionStyle
    val captionStrong = captionStyle
    /**
     * A recoloured captionStyle in error uiPrimary; it is a separate set, unlike the plain caption
     * aliases.
     */
    val captionError = captionStyle.withColor(colors.error.uiPrimary)
    val captionTextHalfHalf = captionStyle
    val captionTextStyle = captionStyle
    val cardPrimaryText = subStyle
    val cardSecondaryText = subSpan
    val chartLabel = captionStyle
    val circleLabel = labelSpan
    val code = monoStyle
    val description = subStyle
    val descriptionSmall = captionStyle
    val descriptionMediumLight = subStyle
    val display = largeTextStyle
    val enlarged = largeTextStyle
    val error = subStyle
    val font = subStyle
    val footer = captionStyle
    val footnote = captionStyle
    val H1 = largeTextStyle
    /**
     * Resolves to the 12 sp caption set, while H1 and h1White200Bold resolve to the 34 sp large
     * set.
     */
    val h1Blue200 = captionStyle
    val h1White200Bold = largeTextStyle
    val h3 = titleBlock
    val h4 = titleBlock
    val H6 = titleBlock
    val header = titleBlock
    val header2 = titleBlock
    val header3Narrow = titleBlock
    val headerText = titleBlock
    val headerTitle = titleBlock
    val heading = titleBlock
    val heading4 = titleBlock
    val headline = titleBlock
    val headlineQuaternary = titleBlock
    val headlineSecondary = titleBlock
    val headlineTextStyle = titleBlock
    val hero = largeTextStyle
    val icon = subStyle
    val infotip = captionStyle
    val input = subStyle
    val keyLabel = labelSpan
    val label = labelSpan
    val labelBlue200 = labelSpan
    val labelLarge = labelSpan
    val labelSmall = captionStyle
    val labelTextStyle = labelSpan
    val large = largeTextStyle
    val link = subLinked
    val linkDescription = subLinked
    val linkTitle = titleBlock
    val listTitle = titleBlock
    val menuItemSelected = labelSpan
    val menuItemUnselected = labelSpan
    val normal = subStyle
    val onSurface = subStyle
    val optionDescription = subStyle
    val optionLabel = labelSpan
    val optionTitle = titleBlock
    val panelTitle = titleBlock
    val paragraph = subStyle
    /**
     * Chains through paragraph, which is subStyle, so it is the same instance as subStyle.
     */
    val paragraphParagraphBook17 = paragraph
    val paragraphStrong = subBlock
    val primary = subStyle
    val primaryColor = subStyle
    val rateText = subStyle
    val rearCardLabel = labelSpan
    val rearCardTitle = titleBlock
    val rearCardValue = subStyle
    val regular16 = subStyle
    val secondary = subSpan
    val secondaryColor = subSpan
    val sectionTitle = titleBlock
    val segmentedLabel = labelSpan
    val segmentedTextStyle = subStyle
    val segmentStyle = subStyle
    val semiBold16 = subBlock
    val sliderText = subStyle
    val small = captionStyle
    val smallRegularLabel = captionStyle
    val style = subStyle
    val subheading = titleBlock
    val subtitle = titleBlock
    val subtitleStyle = titleBlock
    val t2 = subStyle
    val tabSelected = labelSpan
    val tabTitle = labelSpan
    val tabUnselected = labelSpan
    val tag = captionStyle
    val tagLabel = captionStyle
    val text3 = subStyle
    val textSecondary = subSpan
    val thin = subSpan
    val timeSeparator = subStyle
    val title = titleBlock
    val titleActive = titleBlock
    val titleInactive = titleBlock
    val titleLarge = largeTextStyle
    val titleSection = titleBlock
    val titleSmall = captionStyle
    val titleStyle = titleBlock
    val titleTextStyle = titleBlock
    /**
     * Shares monoStyle with code, so digits are drawn with ligatures off in the ExtraBold mono
     * face.
     */
    val tokenDigit = monoStyle
    val tooltipTitle = titleBlock
    val tooltipValue = subStyle
    val value = subStyle
    val xS1 = captionStyle

    // Built from the typography of the current theme
    val listHeader: SegmentedTextStyle
        /**
         * A composable getter, so it can only be read during composition. Each read builds a new
         * set from the typography exposed by AppTheme rather than from this object's fields, and
         * subRegular and labelBold are passed by position into SegmentedTextStyle's first two
         * parameters.
         */
        @Composable
        get() = SegmentedTextStyle(
            AppTheme.typography.subRegular,
            AppTheme.typography.labelBold
        )
}
