/*
 * Provides composable lambdas for checkbox option rows. The loading placeholder is a 30dp square
 * Shimmer followed by a 160dp-wide Shimmer. There is also a prebuilt checkbox item that is handed
 * to listOptionCheckbox.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object CheckboxSingletons {
    @JvmField
    var loading: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Shimmer(Modifier.requiredHeight(30.dp).requiredWidth(30.dp))
            Spacer(Modifier.width(getPadding().spacing.regular))
            Shimmer(Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(160.dp))
        }
    }

    /**
     * Returns the field's current value, so any reassignment made before this call is what the
     * caller receives.
     */
    fun getLoading(): @Composable () -> Unit {
        return loading
    }

    /**
     * This always renders an unchecked item with a fixed label. Unlike loading, it has no getter.
     */
    @JvmField
    var addAddressCheckbox: @Composable () -> Unit = {
        listOptionCheckbox(ToggleItem(false, createPlainText("Dodaj adres odbiorcy")))
    }
}
