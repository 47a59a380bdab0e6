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
)
