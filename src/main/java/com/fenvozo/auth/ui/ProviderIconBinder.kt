package com.fenvozo.auth.ui

import android.widget.ImageView

/**
 * Sets a provider row's icon or background from a drawable id; 0 (no data) clears the image.
 */
object ProviderIconBinder {
    @JvmStatic
    fun setImage(view: ImageView, resId: Int) {
        // setImageResource(0) clears the image, which is how a row with no icon or background data
        // shows empty.
        view.setImageResource(resId)
    }

    /**
     * Both names lead to setImage, so layouts can use either one.
     */
    @JvmStatic fun setIcon(view: ImageView, resId: Int) = setImage(view, resId)
    @JvmStatic fun bindIcon(view: ImageView, resId: Int) = setImage(view, resId)
}
