/*
 * invoke asks the gateway for the build info, then either delivers at once or goes on to download.
 * download writes the archive, unpacks it and then stores the build info. Every path that
 * completes without throwing ends in deliver. deliver reads the cached strings for language and
 * passes them with a Result to callback.
 */
package com.fenvozo.base

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.resources.Resources
import com.fenvozo.base.result.Result
import java.io.File
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject

/**
 * Brings the module's string archive into the cache and reads the strings of the language.
 * The archive is downloaded only when the server's build info differs from the cached one; it
 * unpacks into `<cache>/<module>/values-<lang>/strings.xml`. When the server can't be reached
 * the cached strings come back with the error.
 */
internal class ResourceLoadTask(
    private val moduleName: String,
    private val version: String,
    private val callback: (Result, Map<String, String>) -> Unit,
    private val resources: Resources,
    private val language: String
) : () -> Unit {
    private val url = "${Constants.get("gateway_url", "")}/sdk-resource/v1.0/$moduleName/$version"

    override fun invoke() {
        Network.performRequest(Request("$url/build_info", HttpMethod.GET).setModule("Base").setVersion("2.7.0")) { result, response ->
            val buildInfo = try {
                // A failed request and a body that is not JSON both give null; the body is read
                // only when the request succeeded.
                if (result.isSuccessful) JSONObject(String(response!!.body)) else null
            } catch (e: JSONException) {
                null
            }
            when {
                // With no build info, the request's own result is delivered. A successful request
                // with an unparsable body therefore still reports success, along with the cached
                // strings.
                buildInfo == null -> deliver(result)
                // A matching build info skips the download and reports success.
                resources.isBuildInfoUnchanged(buildInfo) -> deliver(Result.successResult)
                else -> download(buildInfo)
            }
        }
    }

    private fun download(buildInfo: JSONObject) {
        Network.performRequest(Request("$url/strings.zip", HttpMethod.GET).setModule("Base").setVersion("2.7.0")) { result, response ->
            if (result.isSuccessful) {
                val zipFile = File(resources.getZipPath())
                zipFile.writeBytes(response!!.body)
                unzip(zipFile, File(zipFile.parentFile, moduleName))
                // The build info is written only after unzipping, so if unzipping throws, the old
                // info stays and the next run downloads again.
                File(resources.getBuildInfoPath()).writeText(buildInfo.toString(), Charsets.UTF_8)
                Logger.d("$moduleName-$version resources updated")
            }
            // Failures deliver too, with whatever strings are cached.
            deliver(result)
        }
    }

    private fun unzip(zipFile: File, directory: File) {
        // The old directory is removed first, so files dropped from the new archive don't linger.
        directory.deleteRecursively()
        ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
                val file = File(directory, entry.name)
                // Entries in subfolders need their parent folders created before writing.
                file.parentFile?.mkdirs()
                file.outputStream().use { zip.copyTo(it) }
            }
        }
    }

    private fun deliver(result: Result) {
        resources.loadStrings(language) { strings -> callback(result, strings) }
    }
}
