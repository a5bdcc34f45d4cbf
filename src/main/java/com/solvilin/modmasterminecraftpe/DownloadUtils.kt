/*
 * Downloads addon files into the app's external files directory and saves addon images into the
 * shared Pictures collection, reporting progress and outcome to AddonViewModel or to a callback.
 * FileLoader hands back a downloaded File whose bytes are copied to a path built from the addon's
 * file name, with "png" replaced by "mcpack" for skinpacks and image files. isLoadedFile and
 * openFile rebuild that same path, so all of them must keep one naming rule. Each FileLoader
 * callback checks its target with isInsideDirectory before writing. In downloadFile a
 * resource-pack file is fetched only after the main file is written.
 */
package com.solvilin.modmasterminecraftpe

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import coil.Coil
import coil.request.ImageRequest

import com.krishna.fileloader.FileLoader
import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.addon.AddonViewModel
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileError
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileLoading
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileResult
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileSuccess

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the Context used for toasts, storage and intents, and the AddonViewModel that receives
 * LoadFileLoading, LoadFileSuccess and LoadFileError states from the FileLoader downloads.
 */
class DownloadUtils(
    private val context: Context,
    private val viewModel: AddonViewModel
) {

    /**
     * App-specific external directory that every FileLoader download is copied into; null when
     * external storage isn't available.
     */
    val FILE_PATH = context.getExternalFilesDir(null)?.path


    /**
     * Writes the bitmap as PNG, named after the addon's file name, into Pictures; errors such as
     * an invalid name are thrown and then caught by downloadInGallery.
     */
    private fun saveMediaToStorage(bitmap: Bitmap,addon: Addon) {
        val filename = addon.file?.file_name
        var fos: OutputStream? = null
        // From Android 10 the image goes through MediaStore with a relative path, so no direct
        // access to the shared directory is needed; older versions write the file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If insert returns null, no stream is opened and nothing is written, without any
                // error.
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = filename?.let { File(imagesDir, it) }
            // Rejects names that leave Pictures through separators or "..", e.g. "../x.png"
            // resolves outside it and throws.
            if (image != null && !isInsideDirectory(imagesDir.path, image.path)) {
                throw IOException("Invalid file name: $filename")
            }
            fos = image?.let { FileOutputStream(it) }
        }
        // use closes the stream even when compress throws; a null stream skips writing altogether.
        fos?.use {
            // Written as PNG, as the MediaStore row and the file name say; PNG ignores the quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * Checks only the direct file path in Pictures, which is where the pre-Android 10 branch of
     * saveMediaToStorage writes.
     */
    fun isFileInGallery(addon: Addon): Boolean {
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, "${addon.file?.file_name}")
        return image.exists()
    }

    /**
     * Fetches the addon image with Coil and saves it to the gallery; onResult gets
     * LoadFileSuccess, or LoadFileError(-1, message) on any exception.
     */
    fun downloadInGallery(addon: Addon,onResult: (LoadFileResult<Addon>) -> Unit) {
        // GlobalScope.launch runs on Dispatchers.Default, so onResult is called off the main
        // thread and the work isn't tied to any screen's lifetime.
        GlobalScope.launch {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(addon.file?.original_url)
                .build()
            try {
                val result = imageLoader.execute(request).drawable
                // A drawable that isn't a BitmapDrawable throws ClassCastException here, which the
                // catch turns into LoadFileError.
                val bitmap = (result as BitmapDrawable).bitmap
                saveMediaToStorage(bitmap,addon)
                // Success is reported half a second after the save returns.
                delay(500)
                onResult(LoadFileSuccess(addon))
            } catch (e: Exception) {
                onResult(LoadFileError(-1,e.message))
            }
        }
    }
    /**
     * Rebuilds the path downloadFile writes to; e.g. image file "steve.png" is looked for as
     * FILE_PATH/steve.mcpack, while a non-image "pack.mcaddon" is looked for as
     * FILE_PATH/pack.mcaddon.
     */
    fun isLoadedFile(addon: Addon): Boolean {
        val filePath = if (addon.file?.mime_type?.contains("image") == true) {
            "${FILE_PATH}/${addon.file?.file_name}"
                .replace("png", "mcpack")
        } else {
            "${FILE_PATH}/${addon.file?.file_name}"
        }
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Downloads the addon's skinpack and stores it under the mcpack name; the view model moves
     * from Loading to Success or Error.
     */
    fun downloadFileSkin(addon: Addon) {
        Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show()
        viewModel.setLoadResult(LoadFileLoading(0))

        val request = FileLoader.with(context)
            .load(apiHost("https://less.modhost.example/") + "api/mod/${addon.id}/skinpack",true)
            .fromDirectory(FILE_PATH, 2)

        request.asFile(object : FileRequestListener<File>() {
            override fun onLoad(request: FileLoadRequest, response: FileResponse<File>) {
                // Stored under the skinpack name, as isLoadedFile and openFile look for it.
                val outPath = "${FILE_PATH}/${addon.file?.file_name}".replace("png", "mcpack")
                if (!isInsideDirectory(FILE_PATH, outPath)) {
                    viewModel.setLoadResult(LoadFileError(0, "Invalid file name"))
                    return
                }
                // response.body is the downloaded file; its bytes are copied in 1 KB chunks to
                // outPath, replacing any earlier file there.
                val inputStream = FileInputStream(response.body!!)
                val out: OutputStream = FileOutputStream(outPath)
                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, which ends the loop.
                while (inputStream.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
                out.flush()
                out.close()
                inputStream.close()
                viewModel.setLoadResult(LoadFileSuccess(addon))
            }

            override fun onError(request: FileLoadRequest, t: Throwable) {
                Log.e("error load file", t.message.toString(), t)
                viewModel.setLoadResult(LoadFileError(0, t.message))
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Downloads the main file, then the resource-pack file if fileRP exists; Success is set only
     * after the last file is written.
     */
    fun downloadFile(addon: Addon) {
        Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show()
        viewModel.setLoadResult(LoadFileLoading(0))
        // Computed before the request, so the listener writes to the same path that isLoadedFile
        // checks.
        val filePath = if (addon.file?.mime_type?.contains("image") == true) {
            "${FILE_PATH}/${addon.file?.file_name}"
                .replace("png", "mcpack")
        } else {
            "${FILE_PATH}/${addon.file?.file_name}"
        }
        Log.e("DownloadFile", "${FILE_PATH}")
        // Image addons are fetched from the skinpack endpoint rather than from original_url; all
        // others use original_url.
        val request = FileLoader.with(context)
            .load(
                if (addon.file?.mime_type?.contains("image") == true) {
                    apiHost("https://apiv2.addonlib.example/") + "api/mod/${addon.id}/skinpack"
                } else {
                    addon.file?.original_url
                }
                , true
            )
            .fromDirectory(FILE_PATH, 2)
        request.asFile(object : FileRequestListener<File>() {
            override fun onLoad(request: FileLoadRequest, response: FileResponse<File>) {
                // Checked in the callback before the output stream is opened, so a name such as
                // "../x" reports an error and writes nothing.
                if (!isInsideDirectory(FILE_PATH, filePath)) {
                    viewModel.setLoadResult(LoadFileError(0, "Invalid file name"))
                    return
                }
                val inputStream = FileInputStream(response.body!!)
                val out: OutputStream = FileOutputStream(filePath)
                val buf = ByteArray(1024)
                var len: Int
                while (inputStream.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
                out.flush()
                out.close()
                inputStream.close()
                // The second download starts only after the main file is fully written, so a
                // failure there leaves the main file in place and reports an "Error loading
                // textures" state.
                if (addon.fileRP != null) {
                    // Shadows the outer filePath; both branches give FILE_PATH/<fileRP name>, with
                    // no mcpack renaming.
                    val filePath = if (addon.fileRP?.mime_type?.contains("image") == true) {
                        "${FILE_PATH}/${addon.fileRP?.file_name}"
                    } else {
                        "${FILE_PATH}/${addon.fileRP?.file_name}"
                    }
                    val requestRP = FileLoader.with(context)
                        .load(addon.fileRP?.original_url, true)
                        .fromDirectory(FILE_PATH, 2)
                    requestRP.asFile(object : FileRequestListener<File>() {
                        override fun onLoad(
                            request: FileLoadRequest,
                            response: FileResponse<File>
                        ) {
                            if (!isInsideDirectory(FILE_PATH, filePath)) {
                                viewModel.setLoadResult(LoadFileError(0, "Error loading textures: Invalid file name"))
                                return
                            }
                            val inputStreamRP = FileInputStream(response.body!!)
                            val outRP: OutputStream =
                                FileOutputStream(filePath)
                            val bufRP = ByteArray(1024)
                            var lenRP: Int
                            while (inputStreamRP.read(bufRP).also { lenRP = it } > 0) {
                                outRP.write(bufRP, 0, lenRP)
                            }
                            outRP.flush()
                            outRP.close()
                            inputStreamRP.close()
                            viewModel.setLoadResult(LoadFileSuccess(addon))
                        }

                        override fun onError(request: FileLoadRequest, t: Throwable) {
                            Log.e("error load file", t.message.toString(), t)
                            viewModel.setLoadResult(LoadFileError(0, "Error loading textures: ${t.message}"))
                            Toast.makeText(
                                context,
                                "Error loading textures: ${t.localizedMessage}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                } else {
                    viewModel.setLoadResult(LoadFileSuccess(addon))
                }
            }

            override fun onError(request: FileLoadRequest, t: Throwable) {
                Log.e("error load file", t.message.toString(), t)
                viewModel.setLoadResult(LoadFileError(0, t.message))
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Opens the stored file in another app through a content URI, naming it by the same
     * png-to-mcpack rule for images that the download methods use.
     */
    fun openFile(addon: com.solvilin.modmasterminecraftpe.models.addon.File) {
        // Only image files were stored under the skinpack name, as downloadFile does.
        val file = File(
            FILE_PATH,
            addon.file_name.toString().let { if (addon.mime_type?.contains("image") == true) it.replace("png", "mcpack") else it }
        )
        // getUriForFile throws if the file lies outside the paths declared for the provider with
        // authority packageName + ".provider"; uri then stays null and the intent is still sent.
        val uri: Uri? = try {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
        } catch (e: Exception) {
            Log.e("error open file", e.message.toString())
            null
        }

        val myIntent = Intent(Intent.ACTION_VIEW)
        // Every file is offered as application/zip, whatever its extension.
        myIntent.setDataAndType(uri, "application/zip")
        myIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // NEW_TASK lets a non-Activity context start the viewer; the read grant lets the receiving
        // app open the content URI.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            ContextCompat.startActivity(context, myIntent, null)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There is no necessary program", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symlinks, before any write.
     */
    private fun isInsideDirectory(baseDir: String?, path: String): Boolean {
        val base = File(baseDir.toString()).canonicalPath
        val target = File(path).canonicalPath
        // Appending the separator makes the base itself and prefix-sharing siblings fail; e.g.
        // base /x/files rejects /x/files2/a and /x/files/../a (which is /x/a) and accepts
        // /x/files/a.
        return target.startsWith(base + File.separator)
    }

    /**
     * Looks up a MIME type from the name's extension, e.g. "pack.zip" gives "application/zip"; an
     * unknown extension gives null.
     */
    private fun getMimeFromFileName(fileName: String): String? {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName))
    }
}
