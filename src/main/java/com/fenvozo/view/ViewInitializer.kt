/*
 * A content provider whose only work happens in onCreate, where it registers two observers: one
 * loads the View resources once initialization completes, and one refreshes them when the language
 * changes. Each callback reads the enable_loading_resources constant (default false) at the moment
 * it runs, so nothing is loaded or updated unless that flag is on. The query, getType, insert,
 * delete and update methods serve no data and return null or zero.
 */
package com.fenvozo.view

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.resources.Resources

internal class ViewInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // Load resources once initialization is done
        InitializeObserver.observe {
            val load: Boolean = Constants.get("enable_loading_resources", false)
            if (load) {
                // The language string is looked up each time the callback fires, so the current
                // locale is used rather than the one at registration.
                Resources().load(context!!, "View", "2.7.0", Localization.getLanguageString(context!!),
                    LoadCallback
                )
            }
        }

        // Update resources when the language changes
        LocalizationObserver.observe {
            if (Constants.get("enable_loading_resources", false)) {
                Resources().update(context!!, "View", "2.7.0", Localization.getLanguageString(context!!),
                    UpdateCallback
                )
            }
        }

        // Returning true reports the provider as ready; the resource work runs later, inside the
        // observer callbacks.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
