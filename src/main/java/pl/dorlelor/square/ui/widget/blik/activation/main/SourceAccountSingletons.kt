/*
 * Keeps the source-account loading skeleton, a payment method picker placeholder inside a
 * ComponentCard, as lambdas created once in an object.
 */
package pl.dorlelor.square.ui.widget.blik.activation.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

// Placeholder content shown while the source account section is loading.
internal object SourceAccountSingletons {
    val loadingContent: @Composable () -> Unit = {
        PaymentMethodPickerLoading()
    }

    /**
     * The receiver is ColumnScope so that this lambda can be passed as a Column's content.
     */
    val loadingCard: @Composable ColumnScope.() -> Unit = {
        ComponentCard(
            content = loadingContent
        )
    }
}
