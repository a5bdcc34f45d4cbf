// Stand-in for com.krishna.fileloader.listener.FileRequestListener (not served here).
package com.krishna.fileloader.listener

import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest

abstract class FileRequestListener<T> {
    abstract fun onLoad(request: FileLoadRequest, response: FileResponse<T>)
    abstract fun onError(request: FileLoadRequest, t: Throwable)
}
