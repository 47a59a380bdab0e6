package pl.dorlelor.square.app.feature.authorization.domain

/**
 * The authorization an operation's params carry (AuthorizationProvider.getAuthorization): the operation's FeatureAction.
 */
typealias Authorization = FeatureAction
