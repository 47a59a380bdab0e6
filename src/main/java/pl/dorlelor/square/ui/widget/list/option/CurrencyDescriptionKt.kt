package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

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
        Box(content = CurrencyDescriptionSingletons.lambda1)
    }
}
