package com.fenvozo.auth.ui

import android.graphics.drawable.Drawable

/**
 * One provider row of the login and link lists. The row bindings read the same facts under
 * different names, as fields, so each name is a field that copies its fact.
 */
class NewLoginItemData(
    @JvmField val name: String,
    /** Drawable id of the provider's icon. */
    @JvmField val iconResId: Int,
    @JvmField val stoveApp: Boolean = false,
    /** Drawable id of the row's background image. */
    @JvmField val providerBackground: Int? = null,
    @JvmField val connectedBackground: Drawable? = null,
    @JvmField val loginBackground: Drawable? = null,
    /** Colour of the label in the GUID connected row. */
    @JvmField val textColor: Int? = null
) {
    /**
     * The aliases are vals copied at construction, so they can't drift from the constructor values
     * they mirror.
     */
    @JvmField val isStoveApp = stoveApp
    @JvmField val providerName = name
    @JvmField val label = name
    @JvmField val providerIcon = iconResId
    @JvmField val iconRes = iconResId
    /**
     * Holds the drawable id from providerBackground, not a Drawable, and is null when the row has
     * no background image.
     */
    @JvmField val backgroundColor = providerBackground
}
