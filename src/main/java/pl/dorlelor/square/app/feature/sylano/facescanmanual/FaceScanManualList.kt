/*
 * Groups a header row and step items into one display list, with an icon image and a separate list
 * holding only the proceed button.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class FaceScanManualList(
    private val header: AbstractTextRow,
    private val steps: List<Any>,
    val image: ImageSource.IconImage,
    val buttons: ProceedButtonList,
) : ItemsProvider {

    /**
     * The header always comes first, then the steps in their given order.
     */
    override val items: List<Any> = listOf(header) + steps

    class ProceedButtonList(private val proceed: Button) : ItemsProvider {
        override val items: List<Any> = listOf(proceed)
    }
}
