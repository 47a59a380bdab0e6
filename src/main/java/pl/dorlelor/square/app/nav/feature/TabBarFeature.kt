package pl.dorlelor.square.app.nav.feature

/**
 * The home's tab bar host under the name the PDF reader's route expels it by: AlwaysVisibleNavFeature is drawn by
 * HomeFeatureRenderer (the five tabs), and the pushed detail routes expel it the same way.
 */
typealias TabBarFeature = AlwaysVisibleNavFeature
