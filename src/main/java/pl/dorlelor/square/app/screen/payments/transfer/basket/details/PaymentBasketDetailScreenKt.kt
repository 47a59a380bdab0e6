/*
 * Shows the details of a payment basket entry. A skeleton loader waits on the presentation's total
 * task, then lists the loaded sections and the optional edit and delete actions in a scrollable
 * pager column. The loaded value arrives untyped, and the private extension properties at the
 * bottom cast it to PaymentBasketDetailsModel, so any other type throws ClassCastException during
 * composition. Editing picks a navigation call by the concrete type of presentation.editScreen.
 * Deleting first shows a popup and only runs the delete flow from that popup's primary action.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsView
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticBasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxBasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatBasketEditScreen
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.payments.transfer.basket.edit.navigateToDomesticTransferEdit
import pl.dorlelor.square.app.screen.payments.transfer.basket.edit.navigateToEdit as navigateToTaxEdit
import pl.dorlelor.square.app.screen.payments.transfer.basket.edit.navigateToEdit as navigateToVatEdit
import pl.dorlelor.square.app.screen.payments.transfer.basket.edit.pushVatTransferEditScreen
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLinkDestructive
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem
import pl.dorlelor.square.ui.widget.list.styleguide.renderList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable

@Composable
fun RenderContext.PaymentBasketDetailScreen(presentation: BasketDetailsView) {
    // Passes the receiver on as an explicit context so the private helpers below can be plain
    // functions.
    Content(this, presentation)
}

@Composable
private fun Content(ctx: RenderContext, presentation: BasketDetailsView) {
    // The named loading argument selects the private overload below, which forwards it as the
    // library's skeleton parameter; the content block runs with the loaded model.
    SkeletonLoading(
        ctx,
        presentation.total,
        loading = PaymentBasketDetailScreenLambdas.lambda1
    ) { model ->
        PagerContentColumnScrollable {
            // Each section is rendered in order with an empty trailing block.
            model.sections.forEach { section ->
                renderList(section) { }
            }
            // A null editButton means no edit card is shown.
            model.editButton?.let { editButton ->
                EditButton(ctx, presentation, editButton)
            }
            // A null deleteButton means no delete link is shown.
            model.deleteButton?.let { deleteButton ->
                DeleteButton(ctx, presentation, deleteButton)
            }
        }
    }
}

/**
 * Standalone placeholder that reuses the full-column skeleton adapter with the lambda4 rows.
 */
@Composable
fun PaymentBasketDetailLoading() = fullColumnSkeleton(lambda = PaymentBasketDetailScreenLambdas.lambda4)

@Composable
private fun EditButton(ctx: RenderContext, presentation: BasketDetailsView, editButton: TextAction) {
    ScreenComponent {
        ComponentCard {
            // The when has no else branch, so an editScreen of any other type makes the
            // confirmation do nothing.
            editButton
                .toOptionItem()
                .switchOptionWidget(
                    onConfirmed = {
                        // Opens the edit screen matching the kind of basket entry
                        when (val editScreen = presentation.editScreen) {
                            is DomesticBasketEditScreen -> ctx.navigateToDomesticTransferEdit(editScreen)
                            is TaxBasketEditScreen -> ctx.navigateToTaxEdit(editScreen)
                            is VatBasketEditScreen -> ctx.navigateToVatEdit(editScreen)
                        }
                    }
                )
        }
    }
}

@Composable
private fun DeleteButton(ctx: RenderContext, presentation: BasketDetailsView, deleteButton: TextAction) {
    ScreenComponent {
        // Collecting isEnabled as state recomposes the link whenever the flag changes, so it
        // enables or disables without a new model.
        ButtonLinkDestructive(
            modifier = Modifier.fillMaxWidth(),
            text = deleteButton.text,
            enabled = deleteButton.isEnabled.collectAsState().value,
            onClick = { showDeleteDialog(ctx, presentation) }
        )
    }
}

private fun showDeleteDialog(ctx: RenderContext, presentation: BasketDetailsView) {
    // The popup is built from presentation.navigator, and deletion runs only through its primary
    // action, never directly from the link.
    getPopupHost(ctx).show(presentation.navigator, primaryAction = { deleteBasket(ctx, presentation) })
}

private fun deleteBasket(ctx: RenderContext, presentation: BasketDetailsView) {
    // Shows the subtotal feature with default settings and passes it a callback that calls
    // ctx.host.back().
    getNavFeature(ctx)
        .showWithDefaults(presentation.subtotal) { ctx.host.back() }
}

/** The loader with the context first and the placeholder as [loading]. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    single: pl.dorlelor.square.app.common.domain.GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(renderContext, single, skeleton = loading, content = content)

/** A VAT entry's edit opens the VAT transfer edit screen (the tax entry's opener is the imported navigateToEdit). */
private fun RenderContext.navigateToVatEdit(
    presentation: VatBasketEditScreen
) = pushVatTransferEditScreen(presentation)

/**
 * Adapter that renames onClick to the library's onClickListener parameter.
 */
@Composable
private fun ButtonLinkDestructive(modifier: Modifier, text: pl.dorlelor.square.app.widget.RichText, enabled: Boolean, onClick: () -> Unit) =
    ButtonLinkDestructive(modifier = modifier, text = text, enabled = enabled, onClickListener = onClick)

/** The full-column skeleton with its rows as [lambda]. */
@Composable
private fun fullColumnSkeleton(lambda: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    fullColumnSkeleton(content = lambda)

/** The loaded details (the item presenter's total task yields a PaymentBasketDetailsModel): its sections and its two buttons. */
private val Any?.sections
    get() = (this as pl.dorlelor.square.app.feature.payments.basket.presentation.details.PaymentBasketDetailsModel).sections

/**
 * Uses the same unchecked cast as sections; the value may be null, which hides the edit card.
 */
private val Any?.editButton
    get() = (this as pl.dorlelor.square.app.feature.payments.basket.presentation.details.PaymentBasketDetailsModel).editButton

/**
 * Uses the same unchecked cast; a null result hides the delete link.
 */
private val Any?.deleteButton
    get() = (this as pl.dorlelor.square.app.feature.payments.basket.presentation.details.PaymentBasketDetailsModel).deleteButton
