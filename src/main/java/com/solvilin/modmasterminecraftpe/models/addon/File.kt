/*
 * Holds the metadata of one stored media file as all-nullable fields and lets Android pass it
 * between components inside a Parcel. writeToParcel writes every field in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order into the positional constructor. The
 * two sequences must change together, or every later field is read from the wrong slot.
 */
package com.solvilin.modmasterminecraftpe.models.addon

import android.os.Parcel
import android.os.Parcelable

data class File(
    val collection_name: String? = null,
    val conversions_disk: String? = null,
    val created_at: String? = null,
    val custom_properties: List<String>? = null,
    val disk: String? = null,
    val file_name: String? = null,
    val generated_conversions: List<String>? = null,
    val id: Int? = null,
    val manipulations: List<String>? = null,
    val mime_type: String? = null,
    val model_id: Int? = null,
    val model_type: String? = null,
    val name: String? = null,
    val order_column: Int? = null,
    val original_url: String? = null,
    val preview_url: String? = null,
    val responsive_images: List<String>? = null,
    val size: Int? = null,
    val updated_at: String? = null,
    val uuid: String? = null
): Parcelable {

    // Nullable Ints are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Nothing in the Parcel names the fields, so this write order is the only link to the
        // reads in createFromParcel.
        dest.writeString(collection_name)
        dest.writeString(conversions_disk)
        dest.writeString(created_at)
        // A null list goes through Parcel's own null marker, and createStringArrayList on the
        // reading side turns it back into null.
        dest.writeStringList(custom_properties)
        dest.writeString(disk)
        dest.writeString(file_name)
        dest.writeStringList(generated_conversions)
        // For id = 5 this writes 1 then 5, and for null it writes only 0, so the reader must check
        // the flag before reading a second int.
        if(id == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(id)
        }

        dest.writeStringList(manipulations)
        dest.writeString(mime_type)
        if(model_id == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(model_id)
        }
        dest.writeString(model_type)
        dest.writeString(name)
        if(order_column == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(order_column)
        }
        dest.writeString(original_url)
        dest.writeString(preview_url)
        dest.writeStringList(responsive_images)
        if(size == null) dest.writeInt(0)
        else{
            dest.writeInt(1);
            dest.writeInt(size)
        }
        dest.writeString(updated_at)
        dest.writeString(uuid)
    }

    /**
     * Returning 0 means no special objects such as file descriptors are in the written data.
     */
    override fun describeContents(): Int
    {
        return 0
    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File>
        {
            override fun createFromParcel(parcel: Parcel): File
            {

                // The arguments run in constructor order and match the writes one for one. Each
                // nullable Int reads its flag first and reads the value only when the flag is not
                // 0, so a null takes one int slot and a value takes two.
                return File(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Gives Android an empty array of the requested length, filled with nulls, for a whole
            // array of File objects read from a Parcel.
            override fun newArray(size: Int): Array<File?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
