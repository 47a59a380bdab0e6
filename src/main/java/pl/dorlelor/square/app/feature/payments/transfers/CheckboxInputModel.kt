package pl.dorlelor.square.app.feature.payments.transfers

/** [SwitchInputModel] under the name the basket edit factory returns its e-mail checkbox by. */
typealias CheckboxInputModel = SwitchInputModel
