package pl.dorlelor.square.app.feature.bouncer.presentation

/** The process a bouncer was opened from (BouncerParams.sourceProcess), under the mapper's name. */
typealias SourceProcess = BouncerType
