package pl.dorlelor.square.app.common.presentation

/** A dialog's title, message and buttons, under the name the presenters give it. */
typealias DialogModel = DialogPresentation
