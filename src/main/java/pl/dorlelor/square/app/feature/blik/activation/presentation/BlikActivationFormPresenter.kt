package pl.dorlelor.square.app.feature.blik.activation.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem

/**
 * Activation form model. formSection is nullable, so the header, description and checkbox block
 * may be absent.
 */
class BlikActivationFormPresenter(

    val sourceSection: ProductPickerRowModel,

    val disclaimer: InfotipSection,
    val formSection: HeaderSection?,

    val proceed: TextAction,
    val resign: TextAction,

    ) : ErrorContainer,
    ErrorSource {

    override val details = FlowFactory.createEmptyHolder<Any?>()

    /**
     * Only the source product picker is listed as a child; the getter builds a new list on every
     * read.
     */
    override val children get() = listOf(sourceSection.productPicker)

    override val parent = this

    class HeaderSection(

        val header: IconContentHeader,
        val description: AbstractTextRow,
        val checkbox: DefaultSpacingSelectionItem

    ) : ItemsProvider {

        /**
         * Display order is header, description, checkbox; the list is fixed at construction.
         */
        override val items = listOf(header, description, checkbox)

        /** The section under the argument names the activation mapper passes: the description row as placeholder, the checkbox as bodyItem. */
        companion object {
            operator fun invoke(header: IconContentHeader, placeholder: AbstractTextRow, bodyItem: DefaultSpacingSelectionItem) =
                HeaderSection(header = header, description = placeholder, checkbox = bodyItem)
        }
    }

    /**
     * Disclaimer block: header, description, an infotip state holder, the phone input and its
     * checkbox.
     */
    class InfotipSection(

        val header: ButtonHeader,
        val description: AbstractTextRow,
        val infotip: StateHolder<*>,

        val phone: TextInputModel,
        val associateNumber: DescribedCheckboxItem,

        ) : ErrorStateList
    {
        /**
         * The section under the argument names the activation mapper passes: the header as toggle, the disclaimer row as
         * infotip, the holder the binder writes the infotip into (null until then) as error, the phone field and the
         * phone assignment checkbox.
         */
        companion object {
            operator fun invoke(
                toggle: ButtonHeader,
                infotip: AbstractTextRow,
                error: StateHolder<*>,
                phoneNumber: TextInputModel,
                checkbox: DescribedCheckboxItem,
            ) = InfotipSection(header = toggle, description = infotip, infotip = error, phone = phoneNumber, associateNumber = checkbox)
        }
    }
}
