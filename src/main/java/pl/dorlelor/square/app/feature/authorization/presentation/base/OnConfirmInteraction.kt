package pl.dorlelor.square.app.feature.authorization.presentation.base

/**
 * The action a confirm-interaction result screen hands on when confirmed: SplashScreenMapper passes its
 * MandatoryAppUpdate / Start / ProfileActivation action, and StartPresenter matches those.
 */
typealias OnConfirmInteraction = AuthorizationAction2
