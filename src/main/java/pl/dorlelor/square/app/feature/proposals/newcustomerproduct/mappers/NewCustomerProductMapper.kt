/*
 * Turns the list of new-customer products into the picker screen state, made of a translated title
 * and one ItemList per product, each holding a single IconTitleItem. Each item's id is a
 * SelectedProduct action wrapping the product, the same action type that
 * NewCustomerProductPresenter.create matches on.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.mappers

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerAction
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerState
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.IconTitleItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.lib.translations.Translations

internal object NewCustomerProductMapper {

    internal fun toProductPicker(products: List<NewCustomerProduct>) = ProductPickerState(
        title = Translations.NewCustomer.productPicker.title,
        items = products.map {
            // Each product gets its own single-item list. The subtitle stays null when the product
            // has no description, and otherwise the description is parsed as HTML.
            ItemList(
                listOf(
                    IconTitleItem(
                        id = ProductPickerAction.SelectedProduct(it),
                        icon = ImageSource.DocumentImage(StaticDocumentPath(it.icon)),
                        title = TextNodeFactory.createText(it.title),
                        subtitle = it.description?.let { description -> HtmlParser.parse(description) }
                    )
                )
            )
        }
    )
}
