package pl.dorlelor.square.app.feature.migration

/** The migration screen's presentation under the name the screen uses. */
typealias MigrationPresentation = MigrationScreen2
