package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion

/** The BLIK login encouragement presenter under the name the presentation factory uses. */
typealias EncourageLoginPresenter = LoginPresenter
