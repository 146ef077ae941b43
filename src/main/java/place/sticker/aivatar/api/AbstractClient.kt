/*
 * Base for HTTP clients that build HttpURLConnection requests as RxJava Singles. doGet and
 * doRequest open a connection with 15-second timeouts. addHeaders then adds the advertising-ID,
 * platform and optional version headers once advId emits. The extension helpers afterwards send
 * the request and read the response as a status code, text, JSON or a file.
 */
package place.sticker.aivatar.api

import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.prefs.AdvertisingInfo
import place.sticker.aivatar.rx.toSingle
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

/**
 * When version is null, the X-APP-VERSION header is left out; advId is mapped on every request, so
 * each request waits for it and fails if it errors.
 */
abstract class AbstractClient(
    private val version: String?,
    private val advId: Single<AdvertisingInfo>
) {

    /**
     * The request method is left unchanged, so HttpURLConnection's default GET applies; nothing is
     * sent until the response is read, which lets callers set more headers inside flatMap first.
     */
    protected fun doGet(url: String): Single<HttpURLConnection> {
        val c = URL(url).openConnection() as HttpURLConnection
        c.connectTimeout = 15_000
        c.readTimeout = 15_000

        return addHeaders(c)
    }

    protected fun doPost(
        url: String,
        json: JSONObject,
        headers: Map<String, String> = emptyMap()
    ): Single<HttpURLConnection> {
        // The JSON is written to the body as UTF-8 bytes; entries in headers are set after
        // content-type, so a content-type entry there replaces it.
        return doPost(url, "application/json", headers) { outputStream ->
            outputStream.write(json.toString().toByteArray(Charsets.UTF_8))
        }
    }

    protected fun doPost(
        url: String,
        contentType: String,
        headers: Map<String, String>,
        writer: (OutputStream) -> Unit
    ): Single<HttpURLConnection> = doRequest(url, "POST", contentType, headers, writer)

    /**
     * All request properties, including those from addHeaders, must be set before writer takes
     * outputStream, since getting the output stream connects and HttpURLConnection rejects header
     * changes after that.
     */
    private fun doRequest(
        url: String,
        method: String,
        contentType: String,
        headers: Map<String, String>,
        writer: (OutputStream) -> Unit,
    ): Single<HttpURLConnection> {
        val c = URL(url).openConnection() as HttpURLConnection
        c.connectTimeout = 15_000
        c.readTimeout = 15_000

        c.setRequestProperty("content-type", contentType)
        for ((h, v) in headers.entries) {
            c.setRequestProperty(h, v)
        }

        c.requestMethod = method
        // Without doOutput, getOutputStream is not allowed.
        c.doOutput = true

        return addHeaders(c)
            .flatMap { conn ->
                Callable {
                    writer(conn.outputStream)
                    conn
                }.toSingle()
            }
    }

    /**
     * Reading responseCode sends the request if it has not been sent yet and returns the HTTP
     * status, such as 200.
     */
    protected fun HttpURLConnection.execute(): Single<Int> {
        return Callable { responseCode }.toSingle()
    }

    protected fun HttpURLConnection.readToJsonObject(): Single<JSONObject> {
        return this
            .readToString()
            .map { json -> JSONObject(json) }
    }

    /**
     * getInputStream throws IOException for statuses of 400 and above, so those reach the Single
     * as errors; the reader uses the platform default charset.
     */
    protected fun HttpURLConnection.readToString(): Single<String> {
        return Callable {
            inputStream.use { stream ->
                InputStreamReader(stream).use { it.readText() }
            }
        }.toSingle()
    }

    /**
     * FileOutputStream truncates an existing file; map drops the byte count that copyTo returns
     * and leaves Unit.
     */
    protected fun HttpURLConnection.saveToFile(file: File): Single<Unit> {
        return Callable {
            inputStream.use { stream ->
                FileOutputStream(file).use { os ->
                    stream.copyTo(os)
                }
            }
        }.toSingle()
            .map { }
    }

    /**
     * addRequestProperty appends rather than replaces, so a header already set under the same name
     * is kept alongside these.
     */
    protected open fun addHeaders(conn: HttpURLConnection): Single<HttpURLConnection> {
        return advId.map {
            if (this@AbstractClient.version != null) {
                conn.addRequestProperty("X-APP-VERSION", this@AbstractClient.version)
            }
            conn.addRequestProperty("X-ADV-ID", it.iad)
            conn.addRequestProperty("X-PLATFORM", "android")
            conn
        }
    }
}
