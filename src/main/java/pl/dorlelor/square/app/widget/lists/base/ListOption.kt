package pl.dorlelor.square.app.widget.lists.base

/** A picker's option row under the name the dropdown picker hands a picked row on by. */
typealias ListOption = ListWithPlaceholder
