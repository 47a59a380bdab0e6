/*
 * Renders an offer card in Compose: a tagged image, a title, an optional description, an optional
 * info block and a row of up to two buttons. The info block's rate and content texts come from
 * flows of state holders, so they start from each holder's current value and recompose on each
 * emission. The period slider collects its value flow as mutable state and writes each drag back
 * into that state. Each nullable part (info, day input, slider, variants, image path, tag, either
 * button) is left out when it is null. A shimmer layout stands in for the card while it loads, and
 * small wrappers expose it and the image shimmer under other names.
 */
package pl.dorlelor.square.ui.widget.offer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.domain.StateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.RemoteImage
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.conditionalBackground
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInput
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.slider.SliderWithLabels
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup

/**
 * firstAction and secondAction are wired only to the primary and secondary buttons; both default
 * to no-ops, so a caller that omits them gets buttons that do nothing on tap.
 */
@Composable
fun OfferCard(
    modifier: Modifier = Modifier,
    model: DocumentItem,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
) {
    // The bottom padding belongs to the whole card, while the horizontal margin is applied only to
    // the inner column and, one by one, to the two info texts.
    Column(modifier = modifier.padding(bottom = dimens.spacing.medium)) {
        Column(
            modifier = Modifier.padding(horizontal = dimens.margin.horizontal)
        ) {
            // The image and tag come first, so the title always sits one medium spacer below them.
            TaggedRemoteImage(model)
            Spacer(Modifier.height(dimens.spacing.medium))
            SegmentedText(
                text = model.title,
                style = AppTheme.typography.b5
            )
            // The description and its spacer appear only when the text holds non-whitespace
            // characters, so a blank description leaves no gap under the title.
            if (model.description.text.isNotBlank()) {
                Spacer(Modifier.height(dimens.spacing.medium))
                SegmentedText(
                    text = model.description,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.c1
                )
            }
        }
        // Read once into a local so the null check narrows it and every line below works on the
        // same info object.
        val info = model.info
        if (info != null) {
            // The holder's current value is the initial state, so the first frame shows text
            // before the flow emits; each later emission recomposes the text.
            val interest = info.interest.flow.collectAsState(info.interest.initial)
            val content = info.content.flow.collectAsState(info.content.initial)
            Spacer(Modifier.height(dimens.spacing.medium))
            SegmentedText(
                text = interest.value as RichText,
                modifier = Modifier.padding(horizontal = dimens.margin.horizontal),
                style = AppTheme.typography.subtitle
            )
            Spacer(Modifier.height(dimens.spacing.medium))
            // Order is fixed: header, day input framed by dividers, slider, variants, then the
            // content text.
            RowHeader(info.header)
            PeriodInput(info.badge)
            PeriodSlider(info.sliderModel, model)
            // Only ToggleItem entries are kept; a null list skips the group, but a list with no
            // toggles still renders an empty RadioGroup.
            VariantsRadioGroup(info.items?.filterIsInstance<ToggleItem>())
            SegmentedText(
                text = content.value as RichText,
                modifier = Modifier.padding(horizontal = dimens.margin.horizontal),
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme.typography.body
            )
        }
        // The buttons are drawn whether or not the info block exists.
        Buttons(
            model.primaryButton,
            model.secondaryButton,
            firstAction,
            secondAction
        )
    }
}

/**
 * With a non-null input, draws a small spacer, then the input between two horizontal dividers;
 * with null it draws nothing.
 */
@Composable
private fun PeriodInput(input: TextInputModel?) {
    input?.let {
        Spacer(Modifier.height(dimens.spacing.small))
        Dividers.Horizontal()
        TextInput(input)
        Dividers.Horizontal()
    }
}

@Composable
private fun PeriodSlider(
    slider: SliderModel?,
    model: DocumentItem
) {
    slider?.let {
        // The state holds a Double; the slider works in Float, so values are converted both ways.
        val duration = slider.valueFlow.collectAsMutableState()

        // remember keyed on the state object keeps one callback across recompositions; a drag to
        // 14.0f stores 14.0 into the state.
        SliderWithLabels(
            Modifier.padding(
                start = dimens.spacing.small,
                top = dimens.spacing.small,
                end = dimens.spacing.small
            ),
            slider,
            model,
            duration.value.toFloat(),
            remember(duration) { { value: Float -> duration.value = value.toDouble() } }
        )

        // This trailing spacer exists only when a slider is shown.
        Spacer(Modifier.height(dimens.spacing.medium))
    }
}

@Composable
private fun VariantsRadioGroup(list: List<ToggleItem>?) {
    // The filtered list is wrapped as a select field so RadioGroup can render it.
    list?.let {
        RadioGroup(
            model = SelectFieldWithHeader(list)
        )
    }
}

/**
 * Box stacks its children at the top start, so the tag is drawn over the image's top-left corner.
 */
@Composable
private fun TaggedRemoteImage(model: DocumentItem) = Box {
    // With a path, the image fills the width at the fixed offer height, cropped, with rounded top
    // corners and shared loading and error placeholders.
    model.documentPath?.also { path ->
        RemoteImage(
            path,
            Modifier
                .fillMaxWidth()
                .height(OfferCardDimens.imageHeight),
            circular = false,
            contentScale = ContentScale.Crop,
            topCornerRadius = Corners.radius,
            loading = OfferCardSingletons.firstPlaceholder,
            error = OfferCardSingletons.secondPlaceholder,
        )
    }
    // Padding comes before the clip, so the tag is inset from the image edge and its background is
    // clipped to rounded corners.
    model.tag?.also { text ->
        Box(
            modifier = Modifier
                .padding(dimens.spacing.medium)
                .clip(RoundedCornerShape(Corners.radius))
        ) {
            // The condition is always true, so the tag always gets a 75% opaque white backing.
            Box(
                Modifier.conditionalBackground(true, Color.White.copy(alpha = 0.75f))
            ) {
                SegmentedText(
                    text = text,
                    modifier = Modifier.padding(
                        horizontal = dimens.spacing.medium,
                        vertical = dimens.spacing.extraSmall
                    ),
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

@Composable
private fun Buttons(
    primary: TextAction?,
    secondary: TextAction?,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {}
) {
    // This spacer lands in the caller's column, above the button row.
    Spacer(Modifier.height(dimens.spacing.small))
    Row(
        modifier = Modifier.padding(
            start = dimens.margin.horizontal,
            end = dimens.margin.horizontal,
            bottom = dimens.spacing.medium
        )
    ) {
        // The gap after the primary button is added only with it, so a lone secondary button
        // starts at the margin.
        primary?.also {
            PrimaryButton(
                text = primary.text,
                action = firstAction
            )
            Spacer(Modifier.width(dimens.spacing.small))
        }
        secondary?.also {
            ButtonLink(
                text = secondary.text,
                action = secondAction
            )
        }
    }
}

/**
 * Shimmer blocks match the image height and three text lines of fixed sizes; unlike the card, no
 * horizontal margin is applied.
 */
@Composable
fun OfferCardLoading() = Column {
    Shimmer(
        Modifier
            .fillMaxWidth()
            .height(OfferCardDimens.imageHeight)
    )
    Spacer(Modifier.height(dimens.spacing.medium))
    Shimmer(
        Modifier
            .width(186.dp)
            .height(32.dp)
    )
    Spacer(Modifier.height(dimens.spacing.medium))
    Shimmer(
        Modifier
            .fillMaxWidth()
            .height(32.dp)
    )
    Spacer(Modifier.height(dimens.spacing.small))
    Shimmer(
        Modifier
            .width(105.dp)
            .height(32.dp)
    )
}

/**
 * The same shimmer as the first block of the loading layout, sized like the card image.
 */
@Composable
private fun TaggedRemoteImagePlaceholder() = Shimmer(
    Modifier
        .fillMaxWidth()
        .height(OfferCardDimens.imageHeight)
)

/** [TaggedRemoteImagePlaceholder] under the name the offer card's placeholder lambdas call. */
@Composable
internal fun showTaggedRemoteImagePlaceholder() = TaggedRemoteImagePlaceholder()

/**
 * Held as a value so the object below can call the loading layout through it.
 */
private val offerCardLoadingContent: @Composable () -> Unit = { OfferCardLoading() }

/**
 * [OfferCardLoading] in the form the proposals screen's loading lambda calls it, with the composer
 * and the changed flags passed on.
 */
internal object OfferComposables {
    fun OfferCardLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (offerCardLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }
}

// The offer's info block under the names the card reads. The rate and the description are text holders (the deposit
// bridge's percentage and description states): each shows its current text until its flow emits.
private val StateHolder<*>.initial get() = current

/** The period slider's value: the day count it holds (the bridge keeps it as a Double in the slider's cell). */
@Suppress("UNCHECKED_CAST")
private val SliderModel.valueFlow get() = selectedValue.stateFlow as MutableStateFlow<Double>

/** The block's header (the variants' or the slider's label) as a list header row. */
@Composable
private fun RowHeader(header: RichText) = ListHeader(title = header)

/** The slider's day input as a labelled input row, with nothing at its end. */
@Composable
private fun TextInput(input: TextInputModel) = TextInput(input) {}

/**
 * Maps the card's action onto the button's onClick parameter.
 */
@Composable
private fun PrimaryButton(text: RichText, action: () -> Unit) = PrimaryButton(text = text, onClick = action)

/** The card's sizes: the package's offer dimensions (the image's 120 dp height). */
private typealias OfferCardDimens = OfferDimens

/**
 * The image height is the offer dimensions' height value.
 */
private val OfferDimens.imageHeight get() = height

/**
 * Maps the card's action onto the link's onClickListener parameter.
 */
@Composable
private fun ButtonLink(text: RichText, action: () -> Unit) = ButtonLink(text = text, onClickListener = action)
