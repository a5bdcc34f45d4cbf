/*
 * Models a category with an optional parent, a list of new addons and an optional icon, and
 * converts it to and from an Android Parcel. Both directions must handle fields in the same order,
 * and each addon uses Addon's own parcel format.
 */
package com.solvilin.modmasterminecraftpe.models

import android.os.Parcel
import android.os.Parcelable
import com.solvilin.modmasterminecraftpe.models.addon.Addon

data class RootCategory (
    val id: Int,
    val name: String,
    val parent_id: Int? = null,
    val new: List<Addon> = emptyList(),
    val icon: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        if(parent_id == null)
            // A null parent_id is written as a lone 0 flag. A set parent_id is written as 1
            // followed by the value, so 7 becomes 1, 7.
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(parent_id)
        }
        // The count goes first so the reader knows how many Addon records follow.
        dest.writeInt(new.size)
        new.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RootCategory> {
        override fun createFromParcel(parcel: Parcel): RootCategory {
            val id = parcel.readInt()
            val name = parcel.readString().toString()
            // The flag is read before the value, which matches the write order.
            val parent_id = if (parcel.readInt() == 0) null else parcel.readInt()
            val newSize = parcel.readInt()
            val newList = ArrayList<Addon>()
            for (i in 0 until newSize ){
                newList.add(Addon.createFromParcel(parcel))
            }

            val icon = parcel.readString()
            return RootCategory( id, name, parent_id, newList, icon )
        }

        override fun newArray(size: Int): Array<RootCategory?> {
            return arrayOfNulls(size)
        }
    }
}
