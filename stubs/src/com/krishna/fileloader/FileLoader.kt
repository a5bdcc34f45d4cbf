// Stand-in for com.krishna.fileloader.FileLoader (not served here): downloads the URL into the
// given folder on a background thread and answers the listener on the main thread.
package com.krishna.fileloader

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.concurrent.thread

class FileLoader private constructor() {
    private var url: String? = null
    private var directory: String? = null

    // Every call here loads from the network, so force is not read.
    fun load(url: String?, force: Boolean) = apply { this.url = url }

    // The directory is a full path, so the mode (kind of folder) is not read.
    fun fromDirectory(directory: String?, mode: Int) = apply { this.directory = directory }

    fun asFile(listener: FileRequestListener<File>) {
        val request = FileLoadRequest()
        val main = Handler(Looper.getMainLooper())
        thread {
            try {
                // A name of its own, so the caller can copy it to the file's real name in the same folder.
                val file = File(directory, "fileloader_" + Integer.toHexString(url.hashCode()))
                file.parentFile?.mkdirs()
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                main.post { listener.onLoad(request, FileResponse(file)) }
            } catch (t: Throwable) {
                main.post { listener.onError(request, t) }
            }
        }
    }

    companion object {
        /**
         * The context is not kept; the real FileLoader uses it to resolve the folder from the
         * mode.
         */
        fun with(context: Context) = FileLoader()
    }
}
