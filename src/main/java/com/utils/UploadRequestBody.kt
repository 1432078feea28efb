/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports upload progress to a
 * callback on the main thread. writeTo reads each chunk, then posts a ProgressUpdater with the
 * bytes counted so far and the file length, then writes the chunk. Each updater works out its
 * percentage when it runs.
 */
package com.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class UploadRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: UploadCallback
) : RequestBody() {


    override fun contentType(): MediaType? {
        return (contentType + "/*").toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {
        val length = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val inputStream = FileInputStream(file)
        var uploaded = 0L

        inputStream.use {
            var read: Int
            val handler = Handler(Looper.getMainLooper())

            read = inputStream.read(buffer)
            while (read != -1) {
                // progress is reported on the main thread before each chunk is written
                handler.post(ProgressUpdater(uploaded, length))
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
        }
    }

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
    }

    inner class ProgressUpdater(private val uploaded: Long, private val total: Long) : Runnable {
        override fun run() {
            // Multiplying before dividing keeps whole-number precision. For example, 4096 of 10240
            // bytes gives 409600 / 10240 = 40.
            callback.onProgressUpdate((100 * uploaded / total).toInt())
        }

    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
