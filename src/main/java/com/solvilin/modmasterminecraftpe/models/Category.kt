/*
 * Models a category tree that crosses Android parcels by hand: writeToParcel writes the fields in
 * a fixed order and the Parcel constructor reads them back in that same order, so the two must
 * change together. The nullable parent id and child list are each preceded by a 1/0 presence flag.
 */
package com.solvilin.modmasterminecraftpe.models

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val id: Int,
    val name: String,
    val parent_id: Int? = null,
    val childs: List<Category>? = null,
    val icon: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        parent_id = if (parcel.readInt() == 0) null else parcel.readInt(),
        childs = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = mutableListOf<Category>()
            repeat(size) {
                list.add(CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        icon = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parent_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        
        childs?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { category ->
                category.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        
        parcel.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
