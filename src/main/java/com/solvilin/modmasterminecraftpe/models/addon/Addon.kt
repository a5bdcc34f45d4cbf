/*
 * Holds one addon's fields, including its files, image map and stats, and converts them to and
 * from an Android Parcel. Nullable non-string fields are written behind a presence flag, strings
 * are written directly, and nested File, Images and Stat objects write themselves.
 * createFromParcel reads the same sequence in the same order.
 */
package com.solvilin.modmasterminecraftpe.models.addon

import android.os.Parcel
import android.os.Parcelable

data class Addon(
    val category_id: Int? = null,
    val description: String? = null,
    val file: File? = null,
    val fileRP: File? = null,
    val id: Int? = null,
    val images: Map<String,Images>?=null,
    val name: String? = null,
    val thumbnail: String? = null,
    val stat: Stat? = null,
    val version: String? = null,
    val is_structure: Boolean = false,
    val structure_rp: String? = null,
    val structure: String? = null,
    val category_name: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a category_id of 12 is written as 1, 12, and a null one as a single 0. The
        // reader checks the flag before reading any value.
        if (category_id == null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(category_id)
        }
        dest.writeString(description)
        if (file == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            file.writeToParcel(dest, flags)
        }
        if (fileRP == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fileRP.writeToParcel(dest, flags)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // The map is written as a flag, its entry count, then each key followed by its Images
        // record, so an empty map writes 1, 0.
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach{
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }

        dest.writeString(name)
        dest.writeString(thumbnail)
        if (stat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stat.writeToParcel(dest, flags)
        }
        dest.writeString(version)
        // The boolean is written as 1 or 0, and any nonzero value is read back as true.
        dest.writeInt(if(is_structure) 1 else 0)
        dest.writeString(structure_rp)
        dest.writeString(structure)
        dest.writeString(category_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Addon> {
        /**
         * Constructor arguments are evaluated left to right, so their order must mirror
         * writeToParcel. A field added or moved on one side only shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): Addon {
            // Each nullable non-string field is preceded by a presence flag (0 = null)
            return Addon(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else File.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else File.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else mutableMapOf<String, Images>().apply {
                    // The count read here is the size written before the entries, so a map of 3
                    // repeats three key-and-record reads.
                    repeat(parcel.readInt()){
                        put(parcel.readString().toString(), Images.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Stat.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Addon?> {
            return arrayOfNulls(size)
        }
    }
}
