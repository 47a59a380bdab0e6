package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Renders the loaded installments. The RenderContext receiver is required by InstallmentList.
 */
internal val ItemLambda: @Composable RenderContext.(InstallmentsView) -> Unit = {
    InstallmentList(it)
}
