/*
 * Builds the consent agreement summary screen inside the wrapper that consentView supplies with
 * the proceed, edit and cancel callbacks. The screen shows a title, a highlighted description,
 * per-product agreements and the consent data list. ProductsAgreementsSection chooses between
 * expandable accordions and plain account rows, and each accordion lists its agreement rows. The
 * data list comes from a collected state holder and passes through dataListSection, which casts it
 * to a list of DataInfoModel before DataListSection lays it out between a separator and spacing.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.consent.presentation.AgreementSummaryState
import pl.dorlelor.square.app.feature.consent.presentation.DataInfoModel
import pl.dorlelor.square.app.feature.consent.presentation.ProductAgreementsModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccount
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccountContent
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
fun RenderContext.AgreementSummaryConsent(
    model: AgreementSummaryState,
    isLoading: Boolean,
    onProceedClick: () -> Unit,
    onEditClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The loading flag is passed as shouldHandleBackNavigation, and the edit callback goes in as
    // the extra action.
    consentView(
        model = model,
        shouldHandleBackNavigation = isLoading,
        onAcceptClick = onProceedClick,
        onExtraClick = onEditClick,
        onCancelClick = onCancelClick
    ) {
        ScreenComponent {
            ComponentCard {
                Column {
                    ListHeader(model.description.title)
                    DescriptionRow(model.description.description)

                    Separators.StartingLeft()
                    ProductsAgreementsSection(model.description.productAgreements)
                    // Collecting here subscribes this composable to the data list, so each new
                    // list value recomposes the section; the value arrives untyped and is cast
                    // further down.
                    dataListSection(model.description.dataInfoList.collectAsState().value)
                    Separators.StartingLeft()
                }
            }
        }
    }
}

@Composable
private fun DataListSection(items: List<DataInfoModel>) {
    Column {
        Separators.StartingLeft()
        // Equal vertical spacing sits above and below the list, and no separator closes it here
        // because the caller draws the one after it.
        Spacer(modifier = Modifier.height(getPadding().vertical.standard))
        dataList(items)
        Spacer(modifier = Modifier.height(getPadding().vertical.standard))
    }
}

@Composable
private fun DescriptionRow(text: RichText) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme2.palette.backgroundPrimary.secondary())
            .padding(
                horizontal = getPadding().horizontal.standard,
                vertical = getPadding().vertical.standard
            )
    ) {
        SegmentedText(
            text = text,
            style = AppTheme2.typography.bodyL
        )
    }
}

@Composable
private fun ProductAgreementAccordion(index: Int, model: ProductAgreementsModel) {
    // Keying on the model's hash ties this accordion's composition identity to the model's content
    // rather than to its call position, while the accordion id still comes from the index.
    key(model.hashCode()) {
        Accordion(
            id = index.toString(),
            title = {
                ListOptionAccountContent(
                    model = model.account
                )
            }
        ) {
            Column {
                Separators.StartingLeft()
                Column(modifier = Modifier.padding(horizontal = getPadding().horizontal.inner)) {
                    // A null agreement list leaves the body with only the top separator; otherwise
                    // each agreement renders primary, secondary and, when present, optional rows,
                    // evenly spaced and closed by a separator.
                    model.agreement?.forEach { agreement ->
                        Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                        agreement.primaryRow.model.tooltipWidget()
                        Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                        agreement.secondaryRow.model.tooltipWidget()
                        Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                        // The spacer after the optional row is emitted only with that row, so a
                        // missing optional row leaves no extra gap.
                        agreement.optionalRow?.model?.let {
                            it.tooltipWidget()
                            Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                        }
                        Separators.StartingLeft()
                    }
                }
            }
        }
    }
}

@Composable
private fun ProductsAgreementsSection(items: List<ProductAgreementsModel>) {
    // Products are shown as expandable accordions only if at least one has agreements
    val productWithAgreement = items.firstOrNull { it.agreement != null }
    Column {
        // For example, with three products where only the second has agreements, all three become
        // accordions with ids "0", "1" and "2". The first and third open to a body holding only a
        // separator.
        if (productWithAgreement != null) {
            AccordionGroup {
                items.forEachIndexed { index, model ->
                    Separators.StartingLeft()
                    ProductAgreementAccordion(index, model)
                }
            }
        } else {
            // When no product has agreements, each one is a plain account row; an empty list
            // renders an empty column.
            items.forEach { product ->
                Separators.StartingLeft()
                ListOptionAccount(model = product.account)
            }
        }
    }
}

// The data list section in the forms this summary calls it: the section takes the collected value of the
// section's untyped data list holder (its data list items), and the list is the consent data list.
@Composable
private fun dataListSection(items: Any?) {
    // Only the List type is checked at runtime because element types are erased, so an item of
    // another type would fail later where the items are read.
    @Suppress("UNCHECKED_CAST")
    DataListSection(items as List<DataInfoModel>)
}

/**
 * Thin wrapper that hands the items to DataList, which renders the rows.
 */
@Composable
private fun dataList(items: List<DataInfoModel>) = DataList(items)
