package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.widget.RichText

/**
 * The card blocking screen's presentation as the composables name it: the CardBlockingScreen contract.
 */
typealias CardBlockingPresentation = CardBlockingScreen

/** The screen's header, shown as its title. */
val CardBlockingPresentation.title: RichText get() = header
