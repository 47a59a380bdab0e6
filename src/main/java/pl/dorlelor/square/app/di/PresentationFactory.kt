package pl.dorlelor.square.app.di

/**
 * The session's presentation factory under the name the shortcuts, parking history, messages and tax transfer
 * presenters use (the app-level factory is common.presentation.factory.PresentationFactory).
 */
typealias PresentationFactory = AppComponent
