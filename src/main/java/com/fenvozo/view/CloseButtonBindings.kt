package com.fenvozo.view

import android.widget.ImageView
import android.widget.TextView

/**
 * The static binding adapters of the view layouts. The full layout's binding calls them
 * setCloseText and setCloseButtonImage, the popup's bindBottomCloseButton and bindTopCloseButton.
 */
object CloseButtonBindings {
    /**
     * The binding has already set the built-in text of [resourceName] ("" for none); View's
     * downloaded string of that name replaces it, formatted with [disallowedDay].
     */
    @JvmStatic
    fun setCloseText(view: TextView, resourceName: String?, disallowedDay: Int?) {
        // A null name, or a name with no downloaded string, returns early and leaves the binding's
        // built-in text in place.
        val string = View.resourceMap[resourceName ?: return] ?: return
        view.text = string.format(disallowedDay)
    }

    /**
     * The game's drawable for [TopCloseButtonType.Image] when it names one, else the SDK's close image.
     */
    @JvmStatic
    fun setCloseButtonImage(view: ImageView, type: TopCloseButtonType?, image: CloseButtonImage?) {
        val resources = view.resources
        // Only the Image type with an image looks up the game's drawable; every other case uses 0.
        val id = if (type == TopCloseButtonType.Image && image != null) {
            resources.getIdentifier(image.resourceName, "drawable", view.context.packageName)
        } else {
            0
        }
        // getIdentifier answers 0 for a name not found, so an unknown drawable falls back to the
        // SDK image too.
        view.setImageResource(if (id != 0) id else R.drawable.stove_view_navigation_close_button)
    }

    @JvmStatic
    fun bindBottomCloseButton(view: TextView, resourceName: String?, disallowedDay: Int?) = setCloseText(view, resourceName, disallowedDay)

    @JvmStatic
    fun bindTopCloseButton(view: ImageView, type: TopCloseButtonType?, image: CloseButtonImage?) = setCloseButtonImage(view, type, image)
}
