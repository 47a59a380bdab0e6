package pl.dorlelor.square.app.feature.consent.presentation.mapper

/** The consent bundle builders reach [ConsentMapper2] (buildProgressState) under this name. */
typealias ConsentMapper = ConsentMapper2
