/*
 * Holds a picked hour and minute as a Parcelable value, so it can be written into a Parcel and
 * read back by CREATOR.
 */
package com.akexorcist.snaptimepicker.extension

import android.os.Parcel
import android.os.Parcelable

data class TimePickedEvent(
        val hour: Int,
        val minute: Int
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: hour, then minute. Changing one order without
     * the other swaps the two values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimePickedEvent> {
        override fun createFromParcel(parcel: Parcel): TimePickedEvent {
            return TimePickedEvent(parcel)
        }

        override fun newArray(size: Int): Array<TimePickedEvent?> {
            return arrayOfNulls(size)
        }
    }

}
