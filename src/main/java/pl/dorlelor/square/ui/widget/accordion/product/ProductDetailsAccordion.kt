package pl.dorlelor.square.ui.widget.accordion.product

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledList
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.Widget

/**
 * The product's details as a titled accordion; its rows only show values, so a tap on them does
 * nothing.
 */
@Composable
fun ProductDetailsAccordion(productDetails: AccordionTitledList) {
    productDetails.Widget(onClick = {})
}
