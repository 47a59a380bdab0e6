/*
 * Shows a "show more" row under a list and loads another page when it is tapped. ListRowPagination
 * renders either a link button or, while a load is running, a spinner, both driven by one
 * remembered loading flag. loadPage runs the model's suspending action in the composition's
 * coroutine scope and clears that flag when the action finishes or throws. The whole row, divider
 * included, is shown only while the model's formSettings value is true.
 */
package pl.dorlelor.square.ui.widget.list.pagination

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navigationFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.loader.Spinner
import pl.dorlelor.square.ui.widget.list.row.ListRowBox

/**
 * verticalPadding sets only the button's top padding; its bottom padding is always medium spacing.
 * drawDivider adds a horizontal separator above the row, and only when the row is visible.
 */
@Composable
fun RenderContext.ListRowPagination(
    model: EmptyStateSection,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = false,
    verticalPadding: Dp = dimensions().spacing.medium
) {
    // This scope belongs to the composition, so a running load is cancelled when the row leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The items value is used only as the remember key below. When a new list arrives, for example
    // after a page loads, the flag starts again as false.
    val items = model.items.collectAsState().value
    // The loading flag is reset whenever the list items change.
    val isLoading = remember(items) { mutableStateOf(false) }
    val visible = model.formSettings.collectAsState().value
    if (visible) {
        if (drawDivider) {
            Separators.Horizontal()
        }
        Column {
            ListRowBox(
                modifier = modifier
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = dimensions().spacing.small)
                ) {
                    // While loading, a 25 dp centered spinner takes the button's place, so there
                    // is nothing to tap until the flag is cleared.
                    if (isLoading.value) {
                        Spinner(
                            modifier = Modifier
                                .padding(vertical = dimensions().spacing.extraSmall)
                                .align(Alignment.Center),
                            size = 25.dp,
                            color = AppTheme.colors.brand.uiPrimary
                        )
                    } else {
                        ButtonLink(
                            modifier = Modifier
                                .padding(top = verticalPadding, bottom = dimensions().spacing.medium)
                                .align(Alignment.CenterEnd),
                            text = model.showMoreText,
                            onClickListener = {
                                isLoading.value = true
                                loadPage(coroutineScope, model, isLoading, this@ListRowPagination)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The flag is cleared on both success and failure, so the button always returns. Failures are sent
 * to navigationFeature.showError with an empty retry callback.
 */
private fun loadPage(
    coroutineScope: CoroutineScope,
    model: EmptyStateSection,
    isLoading: MutableState<Boolean>,
    renderContext: RenderContext,
) {
    coroutineScope.launch {
        try {
            // When formConfig is null nothing runs and the flag is cleared straight away, so the
            // button returns at once.
            model.formConfig?.runSuspending()
            isLoading.value = false
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // reported through showError.
            throw e
        } catch (e: Exception) {
            isLoading.value = false
            renderContext.navigationFeature.showError(e, onRetrySuccess = {})
        }
    }
}
