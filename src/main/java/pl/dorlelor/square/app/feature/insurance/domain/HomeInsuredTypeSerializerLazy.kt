package pl.dorlelor.square.app.feature.insurance.domain

import kotlinx.serialization.KSerializer

/**
 * Defers access to the home insured type serializer until the lambda runs.
 */
private val HomeInsuredTypeSerializerLazy: () -> KSerializer<*> = {
    Insurance.StandAlone.Home.HomeInsured.Type.TypeSerializer
}
