package pl.dorlelor.square.app.common.domain

/** [ActionType] (the permitted operations) under the name the dashboard and tax transfer presenters read it by. */
typealias OperationType = ActionType
