package pl.dorlelor.square.app.widget.lists.row

/** The secondary text row under the name the MIFID questionnaire mapper builds its description with. */
typealias TextRowModel = SecondaryTextRow
