/*
 * Link-style Compose buttons, all ending in BaseButtonLink. The Button and TextAction overloads
 * read the text, enabled flag and action from their model and pass them to the RichText overload.
 * That overload passes false as BaseButtonLink's destructive flag, and ButtonLinkDestructive
 * passes true. The remaining overloads only rename or fix parameters before delegating.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.util.collectAsState

/**
 * Renders a Button model as a link, using the model style's icon when one is set.
 */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    model: Button,
    onClickListener: (Placeholder) -> Unit,
) {
    val richText = model.text
    // The collected value is cast, so it must be a Boolean or the cast throws.
    val booleanValue = model.isEnabled.collectAsState().value as Boolean
    val image = model.style.icon
    // A null icon yields no leading icon. Otherwise the icon is wrapped so it fits the
    // BrandedResources parameter.
    val brandedResources = if (image != null) ModelHolder(image) else null
    // Keyed on both the listener and the model, so the same lambda is reused until either changes.
    // model.action is read when the click happens, not when the lambda is built.
    val onClick = remember(onClickListener, model) {
        { onClickListener(model.action) }
    }
    ButtonLink(
        modifier = modifier,
        text = richText,
        brandedResources = brandedResources,
        enabled = booleanValue,
        onClickListener = onClick,
    )
}

/**
 * Same as the Button overload but without an icon, and with the caller's alignment passed through.
 */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    model: TextAction,
    alignment: Alignment = Alignment.Center,
    onClickListener: (Placeholder) -> Unit,
) {
    val richText = model.text
    val booleanValue = model.isEnabled.collectAsState().value as Boolean
    val onClick = remember(onClickListener, model) {
        { onClickListener(model.action) }
    }
    ButtonLink(
        modifier = modifier,
        text = richText,
        enabled = booleanValue,
        alignment = alignment,
        onClickListener = onClick,
    )
}

/**
 * All non-destructive overloads end here.
 */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    text: RichText,
    brandedResources: BrandedResources? = null,
    enabled: Boolean = true,
    alignment: Alignment = Alignment.Center,
    onClickListener: () -> Unit,
) {
    // Arguments are positional, so their order must match BaseButtonLink's parameters. No colour
    // is given, so its default applies.
    BaseButtonLink(
        modifier,
        text,
        false, // regular (non-destructive) style
        enabled,
        brandedResources,
        alignment,
        onClickListener,
    )
}

/** A link drawn in [color] instead of the link colour (the BLIK code's two links, ColorSets). */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    text: RichText,
    color: Color,
    enabled: Boolean = true,
    onClickListener: () -> Unit,
) = BaseButtonLink(modifier, text, false, enabled, null, Alignment.Center, onClickListener, color)

/** [ButtonLink] with its leading icon passed as [icon] (the text button previews). */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    text: RichText,
    icon: BrandedResources?,
    enabled: Boolean = true,
    onClickListener: () -> Unit,
) = ButtonLink(modifier, text, brandedResources = icon, enabled = enabled, onClickListener = onClickListener)

/**
 * onClickListener is not the last parameter, so callers cannot pass it as a trailing lambda. They
 * must name it or put it inside the parentheses.
 */
@Composable
fun ButtonLinkDestructive(
    modifier: Modifier = Modifier,
    text: RichText,
    brandedResources: BrandedResources? = null,
    enabled: Boolean = true,
    onClickListener: () -> Unit,
    alignment: Alignment = Alignment.Center,
) {
    BaseButtonLink(
        modifier,
        text,
        true, // destructive style
        enabled,
        brandedResources,
        alignment,
        onClickListener,
    )
}

/**
 * Alignment is left to the TextAction overload's default, Alignment.Center.
 */
@Composable
fun ButtonLinkModel(
    model: TextAction,
    modifier: Modifier = Modifier,
    onClick: (Placeholder) -> Unit,
) = ButtonLink(modifier, model, onClickListener = onClick)

/** [ButtonLinkModel] placed by [align] in its row (the initials option's trailing button). */
@Composable
fun ButtonLinkModel(
    model: TextAction,
    modifier: Modifier = Modifier,
    align: Alignment,
    onClick: (Placeholder) -> Unit,
) = ButtonLink(modifier, model, align, onClick)

/** A link button led by [icon]: the "more" tab's and the safe's edit button. */
@Composable
fun TextIconButton(
    modifier: Modifier = Modifier,
    text: RichText,
    icon: BrandedResources,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = ButtonLink(modifier, text, icon, enabled, onClickListener = onClick)
