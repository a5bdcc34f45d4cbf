/*
 * Download and favourite counts of an add-on. They are written to and read from a Parcel by hand,
 * so either count may be null.
 */
package com.solvilin.modmasterminecraftpe.models.addon

import android.os.Parcel
import android.os.Parcelable

data class Stat(
    val downloads: Long? = null,
    val favorites: Long? = null
) : Parcelable {
    // Nullable Longs are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (downloads == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(downloads)
        }
        if (favorites == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(favorites)
        }
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Stat> = object : Parcelable.Creator<Stat> {
            // Reads in the order writeToParcel writes: a flag then a value for downloads, then the
            // same for favorites. Stat(5, null) travels as 1, 5, 0 and comes back as Stat(5,
            // null).
            override fun createFromParcel(parcel: Parcel): Stat {
                return Stat(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Stat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
