/*
 * Shows a captcha image given as a URI string, lets the user reload it or type an answer, and
 * reports once through callback. A successful reload replaces both the key and the image path, so
 * submit reports the key and path of the image last loaded. A Result set before the view is
 * created is handed to OperationUI once the view exists.
 */
package com.fenvozo.auth.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.fenvozo.auth.captcha.Captcha
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiCaptchaBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiCaptchaBinding
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

/**
 * The captcha: the image at [url], a reload, and the answer field. Submit reports success with
 * the answer, the image and the captcha's key; close reports a cancel.
 */
open class CaptchaFragment : Fragment() {
    var url: String = ""
    var captchaKey: String = ""
    var providerCode: String? = null
    var result: Result? = null
    var callback: ((Result, String?, String?) -> Unit)? = null

    internal open fun inflate(inflater: LayoutInflater, container: ViewGroup?): Triple<View, EditText, Button> =
        StoveAuthUiCaptchaBinding.inflate(inflater, container, false).run { Triple(root, confirmEditText, confirmButton) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, answer, confirm) = inflate(inflater, container)
        // Both layouts must contain an ImageView with id image; the !! throws if it is missing.
        val image = root.findViewById<ImageView>(R.id.image)!!
        image.setImageURI(Uri.parse(url))
        root.onClick(R.id.captcha_refresh_text) {
            Captcha.reload(requireContext()) { reloaded, key, imagePath ->
                if (!reloaded.isSuccessful || key == null || imagePath == null) return@reload
                captchaKey = key
                url = imagePath
                image.setImageURI(Uri.parse(imagePath))
            }
        }
        root.onClick(R.id.close_button, R.id.back_button) { finish(Result.canceledResult, null, null) }
        confirm.setOnClickListener {
            // The captcha key goes into userInfo under Captcha-Key. The two strings are the typed
            // answer and the current image path.
            finish(Result.successResult.copy(userInfo = mapOf("Captcha-Key" to captchaKey)), answer.text.toString(), url)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before it is handled, so a view created again does not show the same result
        // twice.
        result?.let { shown -> result = null; OperationUI.handleResult(this, shown) {} }
    }

    private fun finish(result: Result, captcha: String?, url: String?) {
        // Unlike the other auth.ui screens, this finish does not call leave, so the fragment stays
        // in place until something else removes it.
        callback?.also { callback = null }?.invoke(result, captcha, url)
    }
}

class CaptchaGuidFragment : CaptchaFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): Triple<View, EditText, Button> =
        GuidStoveAuthUiCaptchaBinding.inflate(inflater, container, false).run { Triple(root, confirmEditText, confirmButton) }
}
