/*
 * Downloads an image over HTTP and decodes it at reduced size. A first decode reads only the
 * dimensions, then the buffered stream is reset to its mark and decoded again with a power-of-two
 * sample size that keeps each side at least 70 pixels. Any exception, including a failed reset, is
 * printed and yields null.
 */
package com.evdanix.duiba.base_core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

fun getBitmapByUrlAndCompress(neturl: String): Bitmap? {
    var conn: HttpURLConnection? = null
    var `is`: InputStream? = null
    try {
        val url = URL(neturl)
        conn = url.openConnection() as HttpURLConnection
        `is` = BufferedInputStream(conn.inputStream)
        // reset() only succeeds while the bytes read since this mark stay within the 1 MiB read
        // limit; otherwise it throws and the catch returns null.
        `is`.mark(1024 * 1024) //标记流的起始位置，读取尺寸后重置再解码
        var options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(`is`, null, options)

        //计算缩放比
        var  outHeight = options.outHeight
         var  outWidth = options.outWidth
        val DESIRED_WIDTH = 70
        val DESIRED_HEIGHT = 70
        var inSampleSize = 1
        // Example: 400x300 becomes 200x150 (inSampleSize 2), then 100x75 (4), then stops because
        // 50 is below 70. Result is 4.
        while (outWidth / 2 >= DESIRED_WIDTH && outHeight / 2 >= DESIRED_HEIGHT) {
            outWidth /= 2
            outHeight /= 2
            inSampleSize *= 2
        }
        // A fresh Options object is needed because the first one still carries the bounds-only
        // flag and the measured size.
        options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        `is`.reset()
        val bitmap = BitmapFactory.decodeStream(`is`, null, options)
        conn.disconnect()
        return bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    } finally {
        try {
            `is`?.close()
        } catch (e: Exception) {
        }

    }
}
