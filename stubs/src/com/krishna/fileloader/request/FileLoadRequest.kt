// Stand-in for com.krishna.fileloader.request.FileLoadRequest (not served here): the request a
// listener answer belongs to.
package com.krishna.fileloader.request

class FileLoadRequest
