/*
 * Lets an activity or fragment receive times chosen in the time picker. Each of the two overloads
 * gets the SnapTimePickerViewModel for its owner and observes its timePickedEvent, unpacking each
 * event into hour and minute for the callback.
 */
package com.akexorcist.snaptimepicker.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

object SnapTimePickerUtil {

    fun observe(
        activity: FragmentActivity,
        onPickedEvent: (hour: Int, minute: Int) -> Unit
    ) {
        // Only events posted to this activity-scoped instance reach the callback, and observation
        // ends when the activity's lifecycle is destroyed.
        ViewModelProviders.of(activity).get(SnapTimePickerViewModel::class.java)
            .timePickedEvent.observe(activity,
                Observer<TimePickedEvent> { event: TimePickedEvent ->
                    onPickedEvent(event.hour, event.minute)
                })
    }

    fun observe(
        fragment: Fragment,
        onPickedEvent: (hour: Int, minute: Int) -> Unit
    ) {
        // The fragment-scoped view model is a separate instance from the activity-scoped one, so
        // events posted to the activity's instance do not arrive here.
        ViewModelProviders.of(fragment).get(SnapTimePickerViewModel::class.java)
            .timePickedEvent.observe(fragment,
                Observer<TimePickedEvent> { event: TimePickedEvent ->
                    onPickedEvent(event.hour, event.minute)
                })
    }
}
