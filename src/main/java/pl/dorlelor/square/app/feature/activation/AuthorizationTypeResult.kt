/*
 * Activation event that carries an AuthorizationType value as its result.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType

class AuthorizationTypeResult(val value: AuthorizationType) : ActivationEvent
