package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * The currency option row while it loads: the row drawn around [CurrencyDescriptionSingletons]'
 * skeleton (flag, currency texts, amount), as ListOptionAccountLoading draws its own.
 */
@Composable
fun CurrencyDescriptionLoading() {
    ListOption(
        alignment = OptionAlignment.None,
        onClick = {},
    ) {
        Box(content = CurrencyDescriptionSingletons.loading)
    }
}

/**
 * The currency option row: the currency's flag, the account's texts and the trailing action button,
 * laid out as [CurrencyDescriptionLoading] shows them. Only the button is clickable; it hands its
 * action on. A row that is not enabled gets the disabled background.
 */
@Composable
fun CurrencyDescription(
    option: CurrencyCheckboxOption,
    onClick: (Placeholder) -> Unit,
) {
    ListOption(
        alignment = OptionAlignment.None,
        isChecked = option.enabled,
        onClick = null,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(option.image, Modifier.size(40.dp))
            Spacer(Modifier.width(getPadding().spacing.compact))
            option.labelsModel.renderSubComponent(Modifier.weight(1f))
            option.button?.let { button ->
                Spacer(Modifier.width(getPadding().spacing.compact))
                ButtonLink(model = button, onClickListener = onClick)
            }
        }
    }
}
