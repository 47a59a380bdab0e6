package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowDescriptionModel
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

class MigrationScreen(
    val title: RichText,
    val header: ListRowDescriptionModel,
    val description: SpacedDescriptionRow,
    val checkboxList: List<*>,
    val proceed: Button,
) {
    /**
     * The screen under the argument names MigrationPresenter builds it with: the profiles' radio buttons are its
     * checkbox list and the action model its proceed button. A companion invoke, as a top-level function of the
     * constructor's parameter types would conflict with it.
     */
    companion object {
        operator fun invoke(
            title: RichText,
            header: ListRowDescriptionModel,
            description: SpacedDescriptionRow,
            radioButtons: List<*>,
            actionModel: Button,
        ) = MigrationScreen(title = title, header = header, description = description, checkboxList = radioButtons, proceed = actionModel)
    }
}
