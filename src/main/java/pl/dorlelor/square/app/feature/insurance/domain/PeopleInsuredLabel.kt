package pl.dorlelor.square.app.feature.insurance.domain

/**
 * Builds a label by joining first and last name with one space.
 */
private val PeopleInsuredLabel: (Insurance.StandAlone.Tourist.PeopleInsured) -> CharSequence = { peopleInsured ->
    peopleInsured.firstName + " " + peopleInsured.lastName
}
