/*
 * Maps a stand-alone schedule once, at construction, and returns that same model from every
 * getSchedule call.
 */
package pl.dorlelor.square.app.feature.insurance.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.schedule.InsuranceScheduleMapper
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract

class ScheduleDetailsPresentation(
    schedule: Insurance.StandAlone.Schedule
) : BasePresentation(), InsuranceScheduleContract {
    override fun getSchedule() = schedule
    /**
     * In this initializer the name schedule means the constructor parameter, not this property, so
     * the raw schedule is what gets mapped.
     */
    private val schedule = InsuranceScheduleMapper.toModel(schedule)
}
