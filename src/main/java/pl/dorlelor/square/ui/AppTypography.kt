package pl.dorlelor.square.ui

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every style is built once from the colors passed in, so showing another color variant needs a
 * new AppTypography instance.
 */
class AppTypography(colors: AppColorVariant) {

    /**
     * Letter spacing is set to zero explicitly on each base, and copies derived from a base keep
     * that value.
     */
    private val baseLarge: TextStyle  = TextStyle(fontSize = 34.sp, lineHeight = 45.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    private val boldLarge: TextStyle  = baseLarge.copy(fontWeight = FontWeight.e())
    val mediumLarge: TextStyle        = baseLarge.copy(fontWeight = FontWeight.d())
    private val lightLarge: TextStyle = baseLarge.copy(fontWeight = FontWeight.b())
    val largeTextStyle                = SegmentedTextStyle(
        normal = mediumLarge,
        bold = lightLarge)
    val largeBody                     = SegmentedTextStyle(normal = lightLarge)


    private val titleBase: TextStyle    = TextStyle(fontSize = 19.sp, lineHeight = 25.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp, color = colors.text.primary
    )
    private val titleRegular: TextStyle = titleBase.copy(fontWeight = FontWeight.e())
    /**
     * titleRegular differs from titleBase only in weight, so this style keeps 19sp/25sp and the
     * primary text color.
     */
    private val titleMedium: TextStyle  = titleRegular.copy(fontWeight = FontWeight.d())
    /**
     * This keeps titleMedium's size and weight and swaps only the color.
     */
    private val titleAccent: TextStyle  = titleMedium.copy(color = colors.error.primary)
    private val titleBold: TextStyle    = titleRegular.copy(fontWeight = FontWeight.b())
    /**
     * Properties initialize top to bottom, so a style referenced here, such as mediumLarge, must
     * be declared above it or it is still null at this point.
     */
    val titleBlock                      = SegmentedTextStyle(
        normal = titleMedium,
        thin = titleMedium.copy(fontWeight = FontWeight.f()),
        bold = titleBold,
        enlarged = mediumLarge
    )
    private val titleColored = titleBlock.withColor(colors.ui.accent)
    val titleLight   = SegmentedTextStyle(
        normal = titleRegular,
        thin = titleMedium.copy(fontWeight = FontWeight.f()),
        bold = titleBold,
        enlarged = mediumLarge
    )
    val titleSpan = SegmentedTextStyle(normal = titleBold)


    private val subBase: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    val subBold               = subBase.copy(fontWeight = FontWeight.e())
    val subMedium             = subBase.copy(fontWeight = FontWeight.d())
    val subRegular            = subBase.copy(fontWeight = FontWeight.b())
    /**
     * The enlarged segment jumps from the 14sp body to the 19sp title size.
     */
    val subStyle              = SegmentedTextStyle(normal = subMedium, thin = subBold, bold = subRegular, enlarged = titleRegular)
    val subBlock              = SegmentedTextStyle(normal = subBold, thin = subBold.copy(fontWeight = FontWeight.f()), bold = subRegular, enlarged = titleRegular)
    val subColored            = subBlock.withColor(colors.ui.highlight)
    val subLinked             = subStyle.withColor(colors.ui.highlight)
    val subSpan               = SegmentedTextStyle(normal = subRegular)


    private val captionBase: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.primary
    )
    val captionBold: TextStyle    = captionBase.copy(fontWeight = FontWeight.e())
    val captionMedium: TextStyle  = captionBase.copy(fontWeight = FontWeight.d())
    val captionRegular: TextStyle = captionBase.copy(fontWeight = FontWeight.b())
    val captionStyle              = SegmentedTextStyle(
        normal = captionBold,
        thin = captionBold.copy(fontWeight = FontWeight.f()),
        bold = captionRegular,
        enlarged = captionMedium
    )
    val captionLinked             = SegmentedTextStyle(normal = captionMedium, thin = captionBold, bold = captionRegular, enlarged = captionRegular)


    private val labelBase: TextStyle    = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.secondary
    )
    private val labelRegular: TextStyle = labelBase.copy(fontWeight = FontWeight.b())
    val labelMedium: TextStyle          = labelBase.copy(fontWeight = FontWeight.d())
    val labelBold: TextStyle            = labelBase.copy(fontWeight = FontWeight.e())
    val labelAccent                     = labelBold.copy(color = colors.error.secondary)
    /**
     * The icon size of 12sp matches the 12sp label text.
     */
    val labelSpan                       = SegmentedTextStyle(normal = labelBold, bold = labelRegular, fontAwesomeSizeNormal = 12.sp)
    val labelPrimary                    = labelSpan.withColor(colors.text.primary)
    val labelSecondary                  = labelSpan.withColor(colors.error.secondary)


    private val smallBase: TextStyle    = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontFamily = displayFontFamily,
        letterSpacing = 0.sp,color = colors.text.tertiary
    )
    /**
     * This overrides the base size and line height, 12sp/16sp, with 14sp/18sp. The color is the
     * same as the base color.
     */
    private val smallBold: TextStyle    = smallBase.copy(fontSize = 14.sp, color = colors.text.tertiary, lineHeight = 18.sp, fontWeight = FontWeight.b())
    val smallMedium: TextStyle          = smallBase.copy(fontSize = 14.sp, color = colors.text.tertiary, lineHeight = 18.sp, fontWeight = FontWeight.d())
    private val smallRegular: TextStyle = smallBase.copy(fontWeight = FontWeight.b())
    private val smallMuted: TextStyle   = smallBase.copy(fontWeight = FontWeight.d())
    val smallMutedStyle                 = SegmentedTextStyle(normal = smallMuted, bold = smallRegular, enlarged = smallMedium)
    val smallSpan                       = SegmentedTextStyle(normal = smallMedium, bold = smallBold)


    /**
     * The feature setting "liga 0" turns off ligatures, so character pairs keep their separate
     * glyphs. No lineHeight is set here, unlike the other bases.
     */
    val monoBase: TextStyle          = TextStyle(fontSize = 16.sp, fontFamily = bodyFontFamily, fontFeatureSettings = "liga 0")
    val monoBold: TextStyle          = monoBase.copy(fontWeight = FontWeight.c())
    val monoRegular: TextStyle       = monoBase.copy(fontWeight = FontWeight.a())
    val monoStyle                    = SegmentedTextStyle(normal = monoBold)
    /**
     * Only fontAwesomeSizeNormal changes here, to 43sp. Every other value comes from monoStyle.
     */
    val monoSpan                     = monoStyle.copy(fontAwesomeSizeNormal = 43.sp)

    /**
     * Unlike the other bases, letterSpacing is not set here.
     */
    val tinyBase : TextStyle         = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.b(), lineHeight = 13.sp, fontFamily = displayFontFamily,
        color = colors.ui.accent
    )


    // Material typography
    val materialTypography = Typography(
        h1 =  TextStyle(color = colors.text.primary, fontSize = 34.sp, fontWeight = FontWeight.d(), fontFamily = displayFontFamily),
        h2 =  TextStyle(color = colors.text.primary, fontSize = 30.sp, fontWeight = FontWeight.e(), fontFamily = displayFontFamily, lineHeight = 11.sp),
        h3 =  TextStyle(color = colors.text.primary, fontSize = 14.sp, fontWeight = FontWeight.b(), fontFamily = displayFontFamily, lineHeight = 20.sp),
        subtitle1 = TextStyle(color = colors.text.primary, fontSize = 14.sp, fontWeight = FontWeight.e(), fontFamily = displayFontFamily, lineHeight = 18.sp),
        body1 = TextStyle(color = colors.text.primary, fontSize = 12.sp, fontWeight = FontWeight.b(), fontFamily = displayFontFamily, lineHeight = 16.sp),
        body2 = TextStyle(color = colors.text.primary, fontSize = 12.sp, fontWeight = FontWeight.d(), fontFamily = displayFontFamily, lineHeight = 16.sp),
    )

    // Built from the typography of the current theme
    val listHeader: SegmentedTextStyle
        /**
         * This getter reads AppTheme.typography on every call rather than this instance's styles,
         * so it follows whichever typography the theme currently provides and can only be read
         * during composition.
         */
        @Composable
        get() = SegmentedTextStyle(
            AppTheme.typography.subRegular,
            AppTheme.typography.labelBold
        )
}
