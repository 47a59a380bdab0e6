package pl.dorlelor.square.app.di

/**
 * The session's presentation factory under the name the pay-by-link, login QR and deposit termination presenters use.
 */
typealias UserPresentationFactory = AppComponent
