/*
 * Draws the app's branded icons in Compose. Most entry points forward to the main AppIcon, whose
 * `when` on the model's runtime type picks one private composable per type. Those composables
 * follow a shared pattern: they resolve a drawable id through brandedResId for the current theme
 * mode, put a size modifier ahead of the caller's modifier, and draw with Icon or Image using a
 * tint or colour filter from AppTheme2. Button state reaches only the tintable and image-source
 * paths, and the size argument reaches only some of them. AppIcons holds shared ResourceIcon
 * instances that screens pass in as models.
 */
package pl.dorlelor.square.ui.view.icon

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.R
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.BackgroundStyle
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.DividerItem
import pl.dorlelor.square.ui.FooterItem
import pl.dorlelor.square.ui.HeaderItem
import pl.dorlelor.square.ui.IconColorSet
import pl.dorlelor.square.ui.IconSpec
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.ResourceIcon
import pl.dorlelor.square.ui.ResourceIcon2
import pl.dorlelor.square.ui.ResourceIcon3
import pl.dorlelor.square.ui.ResourceVariantColors
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getLocalDarkTheme
import pl.dorlelor.square.ui.getLocalThemeMode
import pl.dorlelor.square.ui.view.Lottie
import pl.dorlelor.square.ui.view.Image as ImageFromSource

/**
 * Turns the enabled flag into a button state (true gives Normal, false gives Disabled) and defers
 * to the main overload, so size and toBitmap keep their defaults.
 */
@Composable
fun AppIcon(
    modifier: Modifier = Modifier,
    model: BrandedResources,
    enabled: Boolean
) {
    val buttonState = if (enabled) ButtonState.Normal else ButtonState.Disabled
    AppIcon(modifier, model, buttonState)
}

/**
 * Renders a branded icon with the composable that matches the concrete type of [model].
 */
@Composable
fun AppIcon(
    modifier: Modifier = Modifier,
    model: BrandedResources,
    state: ButtonState = ButtonState.Normal,
    size: Dp? = null,
    toBitmap: (ImageBitmap) -> Painter? = { null }
) {
    // Branches are tried in order, so a model that matches more than one listed type is drawn by
    // the earlier branch. A model matching none of them falls into `else` and draws nothing. Only
    // the IconColorSet and ModelHolder paths use state, only DividerItem uses toBitmap, and the
    // HeaderItem, DividerItem, ModelHolder and IconSpec paths ignore size.
    when (model) {
        is ResourceIcon -> AppVectorIcon(modifier, model, size)
        is IconColorSet -> AppVectorIconTintable(modifier, model, state, size)
        is ResourceIcon3 -> AppGlassPNGIcon(modifier, model, size)
        is ResourceIcon2 -> AppBubbleIcon(modifier, model, size)
        is BackgroundStyle -> AppCategoryIcon(modifier, model, size)
        is DividerItem -> ImageAsBitmap(modifier, model, toBitmap)
        is ModelHolder -> ImageResource(modifier, model, state)
        is FooterItem -> AppCardIcon(modifier, model, size)
        is HeaderItem -> Lottie(modifier = modifier, model.index)
        is ResourceVariantColors -> AppUiIcon(modifier, model, size)
        is IconSpec -> InstantOnboardingIcon(modifier, model)
        else -> {}
    }
}

/**
 * The same as [AppIcon] under the name the screens use.
 */
@Composable
fun appIconStyled(
    modifier: Modifier = Modifier,
    icon: BrandedResources,
    buttonState: ButtonState = ButtonState.Normal,
    size: Dp? = null,
) = AppIcon(modifier, icon, buttonState, size)

/**
 * A product's logo beside its name (the card rows): the branded icon itself.
 */
@Composable
fun ProductLogo(modifier: Modifier = Modifier, icon: BrandedResources) = AppIcon(modifier, icon)

/**
 * An icon whose drawing follows its model's type (a resource, a bitmap, an animation...), at the given size.
 */
@Composable
fun DynamicIcon(modifier: Modifier = Modifier, icon: BrandedResources, iconSize: Dp? = null) = AppIcon(modifier, icon, size = iconSize)

/**
 * A tintable icon keeps the state tint; otherwise it is drawn in the drawable's own colours.
 */
@Composable
fun appVectorIconTintable(
    modifier: Modifier = Modifier,
    resource: BrandedResources,
    tintable: Boolean,
) = if (tintable) AppIcon(modifier, resource) else AppVectorIcon(modifier, resource, null)

/**
 * Size precedence is the explicit size, then model.dimensions, then none. For example, size null
 * with dimensions 24.dp gives 24.dp. Because the size sits first in the chain, it constrains any
 * size the caller's modifier sets.
 */
@Composable
private fun AppVectorIcon(modifier: Modifier = Modifier, model: BrandedResources, size: Dp?) {
    val sizedModifier = when {
        size != null -> Modifier.size(size)
        model.dimensions != null -> Modifier.size(model.dimensions as Dp)
        else -> Modifier
    }.then(modifier)
    // Color.Unspecified leaves the drawable in its own colours. The description falls back to null
    // when the model has no branding label.
    Icon(
        painter = painterResource(model.brandedResId(getLocalThemeMode().current)),
        contentDescription = model.branding?.label?.text,
        modifier = sizedModifier,
        tint = Color.Unspecified
    )
}

@Composable
private fun AppVectorIconTintable(
    modifier: Modifier = Modifier,
    icon: IconColorSet,
    state: ButtonState = ButtonState.Normal,
    size: Dp?
) {
    // Without an explicit size the icon takes its painter's intrinsic size.
    val sizedModifier = (if (size != null) Modifier.size(size) else Modifier).then(modifier)
    val isDark = getLocalDarkTheme().current
    // The tint depends on the state, the dark-theme flag and the theme mode together, so the same
    // icon recolours when it is pressed or disabled, or when the theme changes.
    val colors = icon.colorFor(state, isDark, getLocalThemeMode().current)
    Icon(
        painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
        contentDescription = icon.branding?.label?.text,
        modifier = sizedModifier,
        tint = colors
    )
}

@Composable
private fun AppBubbleIcon(modifier: Modifier = Modifier, icon: ResourceIcon2, size: Dp?) {
    // With no size given, the bubble is always 25.dp square.
    val sizedModifier = Modifier.size(size ?: 25.dp).then(modifier)
    Icon(
        painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
        contentDescription = icon.branding?.label?.text,
        modifier = sizedModifier,
        tint = Color.Unspecified
    )
}

/**
 * Draws the decoded bytes clipped to the bubble's circle; bytes that don't decode draw nothing.
 */
@Composable
fun appBubbleIcon(
    modifier: Modifier = Modifier,
    backgroundIcon: ImageSource.ByteArrayImage,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Decoding runs again only when backgroundIcon changes by equality. BitmapFactory returns null
    // for bytes it cannot decode, including an empty array, and the elvis return then leaves
    // without drawing.
    val bitmap = remember(backgroundIcon) {
        BitmapFactory.decodeByteArray(backgroundIcon.byteArray, 0, backgroundIcon.byteArray.size)?.asImageBitmap()
    } ?: return
    // The clip applies to the caller's modifier, so the cropped bitmap fills a circle. The image
    // has no content description.
    Image(bitmap, null, modifier.clip(CircleShape), contentScale = contentScale)
}

@Composable
private fun AppGlassPNGIcon(modifier: Modifier = Modifier, icon: ResourceIcon3, size: Dp?) {
    // Apart from the branch that picks it, this matches the ResourceIcon path except that it has
    // no fallback to model dimensions.
    val sizedModifier = (if (size != null) Modifier.size(size) else Modifier).then(modifier)
    Icon(
        painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
        contentDescription = icon.branding?.label?.text,
        modifier = sizedModifier,
        tint = Color.Unspecified
    )
}

@Composable
private fun AppUiIcon(modifier: Modifier = Modifier, icon: ResourceVariantColors, size: Dp?) {
    // Defaults to a 45.dp box. The image keeps its intrinsic size, is centred inside the box, and
    // is tinted with the palette's overlay colour.
    val sizedModifier = Modifier.size(size ?: 45.dp).then(modifier)
    Box(modifier = sizedModifier) {
        Image(
            painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
            contentDescription = icon.branding?.label?.text,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(AppTheme2.colors.iconPalette.overlay)
        )
    }
}

@Composable
private fun AppCategoryIcon(modifier: Modifier = Modifier, icon: BackgroundStyle, size: Dp?) {
    // Clipping comes before the background, so the fill is circular. The caller's modifier comes
    // after the clip, so anything it draws is clipped too. For example, a null size and a null
    // colour give a 40.dp circle in the palette background.
    val sizedModifier = Modifier
        .size(size ?: 40.dp)
        .clip(CircleShape)
        .background(icon.color ?: AppTheme2.colors.iconPalette.background)
        .then(modifier)
    Box(modifier = sizedModifier) {
        // A brush on the model replaces the palette tint entirely, so no tint is applied on top of
        // it.
        Image(
            painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
            contentDescription = icon.branding?.label?.text,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = icon.brush ?: ColorFilter.tint(AppTheme2.colors.iconPalette.tint)
        )
    }
}

@Composable
private fun AppCardIcon(modifier: Modifier = Modifier, icon: FooterItem, size: Dp?) {
    // The drawable comes straight from index rather than brandedResId, so it does not vary with
    // theme mode.
    val sizedModifier = (if (size != null) Modifier.size(size) else Modifier).then(modifier)
    Icon(
        painter = painterResource(icon.index),
        contentDescription = icon.branding?.label?.text,
        modifier = sizedModifier,
        tint = Color.Unspecified
    )
}

@Composable
private fun ImageAsBitmap(
    modifier: Modifier,
    divider: DividerItem,
    toImageBitmapPainter: (ImageBitmap) -> Painter?
) {
    // The bitmap is loaded from the resource id in index. It is handed to the caller's converter
    // only when the bitmap changes.
    val imageBitmap: ImageBitmap = ImageBitmap.imageResource(divider.index)
    // With AppIcon's default converter, which returns null, nothing is drawn. A DividerItem
    // appears only when the caller supplies a converter that returns a painter.
    val bitmapRes: Painter? = remember(imageBitmap) { toImageBitmapPainter(imageBitmap) }
    bitmapRes?.let {
        Image(
            painter = it,
            contentDescription = null,
            modifier = Modifier.semantics {
                // The description is set through semantics instead of the Image parameter. A
                // missing label becomes an empty string rather than none.
                contentDescription = divider.branding?.label
                    ?.text ?: ""
            }.then(modifier),
        )
    }
}

@Composable
private fun ImageResource(
    modifier: Modifier,
    model: ModelHolder,
    state: ButtonState
) {
    // Selected reuses the normal colour. The chosen colour reaches only text-based sources,
    // through the fontAwesome slot below.
    val contentColor: Color = when (state) {
        ButtonState.Normal -> AppTheme2.colors.buttonColors.normal
        ButtonState.Disabled -> AppTheme2.colors.disabledColors.content
        ButtonState.Pressed -> AppTheme2.colors.buttonColors.pressed
        ButtonState.Selected -> AppTheme2.colors.buttonColors.normal
    }
    // Semantics are added to the caller's modifier here, and the rendering of the source itself is
    // left to ImageFromSource.
    ImageFromSource(
        imageSource = model.model,
        modifier.semantics {
            contentDescription =
                model.branding?.label?.text ?: ""
        },
        fontAwesome = { segmentedText ->
            SegmentedText(
                segmentedText.segmentedString,
                style = AppTheme2.typography.segmentStyle.withColor(contentColor)
            )
        }
    )
}

@Composable
private fun InstantOnboardingIcon(
    modifier: Modifier = Modifier,
    icon: IconSpec
) {
    // The size is fixed at 20.dp. AppIcon passes no size to this path, so callers change it only
    // through their own modifier, which comes after it.
    val sizedModifier = Modifier.size(20.dp).then(modifier)
    Box(modifier = sizedModifier) {
        val overlayColor = AppTheme2.colors.iconPalette.overlay
        Image(
            painter = painterResource(icon.brandedResId(getLocalThemeMode().current)),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(overlayColor)
        )
    }
}

/**
 * Icons the screens show by name. Each is a plain placeholder drawable of its own colour, named
 * after the icon (R.drawable.ic_<name>).
 */
object AppIcons {
    /**
     * These are created together on first access to AppIcons and shared afterwards, so every
     * screen passes the same instance for a given icon.
     */
    val chevronUp = ResourceIcon.create(R.drawable.ic_chevron_up)
    val chevronDown = ResourceIcon.create(R.drawable.ic_chevron_down)
    val Transactions = ResourceIcon.create(R.drawable.ic_transactions)
    val Close = ResourceIcon.create(R.drawable.ic_close)
    val success = ResourceIcon.create(R.drawable.ic_success)
    val removeInRow = ResourceIcon.create(R.drawable.ic_remove_in_row)
    val previousIcon = ResourceIcon.create(R.drawable.ic_previous_icon)
    val nextIcon = ResourceIcon.create(R.drawable.ic_next_icon)
    val logo = ResourceIcon.create(R.drawable.ic_logo)
    val info = ResourceIcon.create(R.drawable.ic_info)
    val iconDelete = ResourceIcon.create(R.drawable.ic_icon_delete)
    val iconActive = ResourceIcon.create(R.drawable.ic_icon_active)
    val error = ResourceIcon.create(R.drawable.ic_error)
    val chevronRight = ResourceIcon.create(R.drawable.ic_chevron_right)
    val arrowDown = ResourceIcon.create(R.drawable.ic_arrow_down)
    val TREND_UP = ResourceIcon.create(R.drawable.ic_trend__u_p)
    val TREND_NONE = ResourceIcon.create(R.drawable.ic_trend__n_o_n_e)
    val TREND_DOWN = ResourceIcon.create(R.drawable.ic_trend__d_o_w_n)
    val More = ResourceIcon.create(R.drawable.ic_more)
    val Check = ResourceIcon.create(R.drawable.ic_check)

    /**
     * The nested objects group icons by where they are used. Each is initialised separately, on
     * its own first access.
     */
    object Status {
        val red = ResourceIcon.create(R.drawable.ic_red)
        val orange = ResourceIcon.create(R.drawable.ic_orange)
        val brand = ResourceIcon.create(R.drawable.ic_brand)
        val add = ResourceIcon.create(R.drawable.ic_add)
    }

    object Payments {
        val basket = ResourceIcon.create(R.drawable.ic_basket)
    }

    object Filled {
        val specialOffer = ResourceIcon.create(R.drawable.ic_special_offer)
    }

    /**
     * The call inside is fully qualified because an unqualified appIconStyled would resolve to
     * this member and call itself forever.
     */
    @Composable
    fun appIconStyled(
        modifier: Modifier = Modifier,
        icon: BrandedResources,
        buttonState: ButtonState = ButtonState.Normal,
        size: Dp? = null,
    ) = pl.dorlelor.square.ui.view.icon.appIconStyled(modifier, icon, buttonState, size)
}

/** An icon drawn at its own size. */
@Composable
fun IconView(modifier: Modifier = Modifier, icon: BrandedResources) = AppIcon(modifier, icon)

/**
 * A named icon in the normal state's tint, or the disabled one without [tint].
 */
@Composable
fun appIcon(name: BrandedResources, modifier: Modifier = Modifier, tint: Boolean = true) =
    AppIcon(modifier, name, if (tint) ButtonState.Normal else ButtonState.Disabled)

/** [AppIcon] for a plain image source, which it wraps as a [ModelHolder]. */
@Composable
fun AppIcon(source: ImageSource, modifier: Modifier = Modifier) = AppIcon(modifier, ModelHolder(source))
