// Stand-in for com.krishna.fileloader.pojo.FileResponse (not served here): the loaded file.
package com.krishna.fileloader.pojo

class FileResponse<T>(val body: T?)
