/*
 * Finds a module's localized strings in files under the app cache directory. load and update both
 * store the module name, version and cache path in shared fields that getZipPath, getBuildInfoPath
 * and loadStrings read, so one of them must run first. load hands the work to a ResourceLoadTask
 * on the default thread with a LoadCallback, while update reads strings.xml directly through
 * loadStrings. isBuildInfoUnchanged compares the cached build info JSON against a given object.
 */
package com.fenvozo.base.resources

import android.content.Context
import com.fenvozo.base.ResourceLoadTask
import com.fenvozo.base.UpdateMapCallback
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.toMap
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.io.File
import org.json.JSONObject
import kotlin.io.readText
import kotlin.text.Charsets

/**
 * Use `Resources` to load strings for the given module.
 */
class Resources {
    /**
     * Each load or update call overwrites these fields, so the path helpers reflect the latest
     * call on this instance.
     */
    private var moduleName = ""
    private var version = ""
    private var cacheDirPath = ""

    /**
     * @param listener if the cache directory is not available, it is called with
     * [Result.canceledResult] and an empty strings map.
     */
    fun load(
            context: Context,
            moduleName: String,
            version: String,
            language: String,
            listener: (result: Result, strings: Map<String, String>) -> Unit
    ) {

        Logger.d("context($context) moduleName($moduleName) version($version) language($language) listener($listener)")

        // This check runs before any field is written, so earlier state stays and the listener is
        // called on the caller's thread without going through LoadCallback.
        if (context.cacheDir == null) {
            listener(Result.canceledResult, mapOf())
            return
        }

        val callback = LoadCallback(listener)

        this.moduleName = moduleName
        this.version = version
        cacheDirPath = context.cacheDir!!.path

        ThreadHelper.runOnDefaultThread(ResourceLoadTask(moduleName, version, callback, this, language))
    }

    /**
     * Reads the cached strings of the given module for the given language.
     */
    fun update(
            context: Context,
            moduleName: String,
            version: String,
            language: String,
            listener: (strings: Map<String, String>) -> Unit
    ) {
        Logger.d("context($context) language($language) listener($listener)")

        val callback = UpdateCallback(listener)
        this.moduleName = moduleName
        this.version = version
        cacheDirPath = context.cacheDir!!.path

        loadStrings(language, UpdateMapCallback(callback))
    }

    internal fun getZipPath(): String {

        // For example, cache path /c, module core and version 1.2 give /c/core-1.2.zip.
        return "$cacheDirPath/$moduleName-$version.zip"
    }

    internal fun getBuildInfoPath(): String {

        return "$cacheDirPath/$moduleName-$version-build_info.json"
    }

    internal fun loadStrings(language: String, listener: (strings: Map<String, String>) -> Unit) {

        // Version is not part of this path, and the language is lowercased, so EN maps to
        // /c/core/values-en/strings.xml.
        val stringXmlPath = "$cacheDirPath/$moduleName/values-${language.lowercase()}/strings.xml"

        val file = File(stringXmlPath)

        listener(Utils.convertStringResourceXmlToMap(file))
    }

    // True when the cached build info file holds the same values as the given object.
    internal fun isBuildInfoUnchanged(obj: JSONObject): Boolean {

        val buildInfoFile = File(getBuildInfoPath())
        if (buildInfoFile.exists()) {

            val infoString = buildInfoFile.readText(Charsets.UTF_8)

            if (infoString.isNotEmpty()) {
                // Parsed contents are compared rather than raw text, so formatting in the file
                // does not affect the result.
                return JSONObject(infoString).toMap() == obj.toMap()
            }
        }
        // A missing or empty file counts as changed.
        return false
    }

    companion object

}
