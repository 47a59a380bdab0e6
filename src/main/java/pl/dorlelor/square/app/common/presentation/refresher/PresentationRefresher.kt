package pl.dorlelor.square.app.common.presentation.refresher

/** The refresher a presenter is handed (the factories' refreshPresentation receiver), under the name the presenters use. */
typealias PresentationRefresher = RefreshListener
