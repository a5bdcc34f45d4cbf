/*
 * Holds the metadata of one image as all-nullable fields and reads and writes it through a Parcel
 * in the same way as File. The write order in writeToParcel and the read order in createFromParcel
 * must stay the same.
 */
package com.solvilin.modmasterminecraftpe.models.addon

import android.os.Parcel
import android.os.Parcelable

data class Images(
    val custom_properties: List<String>? = null,
    val extension: String? = null,
    val file_name: String? = null,
    val name: String? = null,
    val order: Int? = null,
    val original_url: String? = null,
    val preview_url: String? = null,
    val size: Int? = null,
    val uuid: String? = null
) : Parcelable {
    // Nullable Ints are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay the first write, because createFromParcel starts with createStringArrayList.
        dest.writeStringList(custom_properties)
        dest.writeString(extension)
        dest.writeString(file_name)
        dest.writeString(name)
        // For order = 3 this writes 1 then 3, and for null only 0.
        if(order == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(order)
        }
        dest.writeString(original_url)
        dest.writeString(preview_url)
        if(size == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(size)
        }
        dest.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<Images> = object : Parcelable.Creator<Images>
        {
            override fun createFromParcel(parcel: Parcel): Images
            {
                // These reads must follow the same order as the writes. Each flagged Int uses one
                // slot when null and two when present.
                return Images(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            // Gives an array of nulls with the requested length.
            override fun newArray(size: Int): Array<Images?>
            {
                return arrayOfNulls(size)
            }
        }
    }

}
