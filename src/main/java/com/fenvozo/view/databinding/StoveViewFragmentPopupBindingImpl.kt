/*
 * Binds a popup layout's views to three inputs, a ViewConfiguration, a right-to-left flag and an
 * orientation integer, by working out visibilities, texts, drawables, margins and translations for
 * the close buttons, the navigation groups and the popup background. Each setter stores its value,
 * ORs its bit into mDirtyFlags under a lock and requests a rebind. executeBindings later takes and
 * clears those bits in one locked step and recomputes only the outputs whose inputs changed.
 * Inside that pass, higher bits are ORed into a local copy as branch markers, so later steps can
 * test which way an earlier decision went.
 */
package com.fenvozo.view.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.adapters.TextViewBindingAdapter
import com.fenvozo.view.BR
import com.fenvozo.view.BottomCloseButtonType
import com.fenvozo.view.CloseButtonBindings
import com.fenvozo.view.CloseButtonImage
import com.fenvozo.view.Navigation
import com.fenvozo.view.R
import com.fenvozo.view.TopCloseButtonType
import com.fenvozo.view.ViewConfiguration

/**
 * The private constructor receives the array already filled by mapBindings. Slots 10 to 16 come
 * from the id table in the companion and the rest from tagged views. Each slot is cast to the
 * exact view type the superclass expects, so a layout change that alters a view's type fails here
 * with a ClassCastException.
 */
class StoveViewFragmentPopupBindingImpl private constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: android.view.View, bindings: Array<kotlin.Any?>)
    : StoveViewFragmentPopupBinding(bindingComponent, root, 0
      , bindings[13] as android.widget.Button
      , bindings[2] as android.view.View
      , bindings[11] as android.view.View
      , bindings[3] as androidx.appcompat.widget.AppCompatTextView
      , bindings[14] as android.widget.Button
      , bindings[16] as android.widget.Button
      , bindings[10] as android.view.View
      , bindings[15] as android.widget.Button
      , bindings[1] as android.widget.ImageView
      , bindings[12] as android.webkit.WebView
) {
    /**
     * Starts with every bit set so hasPendingBindings reports true before the first pass, and init
     * then narrows it to the invalidate-all bit. Only bits 0x1, 0x2, 0x4 and 0x8 are ever stored
     * here; the higher bits live only in the local copy inside executeBindings.
     */
    private var mDirtyFlags: Long = -1L
    /**
     * The root layout and six Group views are held only by this class. executeBindings sets the
     * visibility of groups 4 to 9, which shows or hides every view a group references in one call.
     */
    private val mboundView0: ConstraintLayout
    private val mboundView4: Group
    private val mboundView5: Group
    private val mboundView6: Group
    private val mboundView7: Group
    private val mboundView8: Group
    private val mboundView9: Group

    /**
     * Public entry point: mapBindings walks the root and fills 17 slots, finding the id-based
     * views through sViewsWithIds, and sIncludes is null because no included bindings are
     * declared.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: android.view.View): this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds))

    init {
        // Clears the tags used to locate these views during mapping, so they are not left on the
        // inflated views.
        this.background.setTag(null)
        this.close.setTag(null)
        this.mboundView0 = bindings[0] as androidx.constraintlayout.widget.ConstraintLayout
        this.mboundView0.setTag(null)
        this.mboundView4 = bindings[4] as androidx.constraintlayout.widget.Group
        this.mboundView4.setTag(null)
        this.mboundView5 = bindings[5] as androidx.constraintlayout.widget.Group
        this.mboundView5.setTag(null)
        this.mboundView6 = bindings[6] as androidx.constraintlayout.widget.Group
        this.mboundView6.setTag(null)
        this.mboundView7 = bindings[7] as androidx.constraintlayout.widget.Group
        this.mboundView7.setTag(null)
        this.mboundView8 = bindings[8] as androidx.constraintlayout.widget.Group
        this.mboundView8.setTag(null)
        this.mboundView9 = bindings[9] as androidx.constraintlayout.widget.Group
        this.mboundView9.setTag(null)
        this.topCloseButton.setTag(null)
        // setRootTag runs before invalidateAll so the binding can be found from its root view, and
        // invalidateAll then schedules the first full pass.
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        // Reads under the same lock the setters use, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 on its own makes every 0x9, 0xE and 0xC test in
            // executeBindings pass, so all outputs are recomputed.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare, so callers
     * can tell an unknown variable from one that was set. The Boolean and Int casts are non-null,
     * so a null value for isLayoutDirectionRTL or orientation fails with an exception instead of
     * being ignored.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (BR.config == variableId) {
            setConfig(variable as com.fenvozo.view.ViewConfiguration?)
        }
        else if (BR.isLayoutDirectionRTL == variableId) {
            setIsLayoutDirectionRTL(variable as Boolean)
        }
        else if (BR.orientation == variableId) {
            setOrientation(variable as Int)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    /**
     * Each setter keeps the same order: store the field, OR its own bit under the lock, notify
     * observers, then request a rebind. The bit must be set before requestRebind so the pending
     * pass sees it.
     */
    override fun setConfig(Config: com.fenvozo.view.ViewConfiguration?) {
        this.mConfig = Config
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.config)
        super.requestRebind()
    }

    override fun setIsLayoutDirectionRTL(IsLayoutDirectionRTL: Boolean) {
        this.mIsLayoutDirectionRTL = IsLayoutDirectionRTL
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.isLayoutDirectionRTL)
        super.requestRebind()
    }

    override fun setOrientation(Orientation: Int) {
        this.mOrientation = Orientation
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.orientation)
        super.requestRebind()
    }

    public override fun executeBindings(){
        // 0x1: config, 0x2: layout direction, 0x4: orientation, 0x8: invalidate all
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter that runs during this pass
            // sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val config = mConfig
        val isLayoutDirectionRTL = mIsLayoutDirectionRTL
        val orientation = mOrientation
        // Nonzero when the config changed or everything was invalidated. Every config-derived
        // value is computed only then; the else branch fills neutral defaults, which never reach
        // the views because the final 0x9 block is skipped in that case.
        val configDirty = dirtyFlags and 0x9L
        val enableNavigation: Boolean
        val bottomCloseButtonType: BottomCloseButtonType?
        val isDoNotShowNeverText: Boolean
        val isText: Boolean
        val closeDrawableStart: Drawable?
        val closeButtonImage: CloseButtonImage?
        val topCloseButtonType: TopCloseButtonType?
        val navigationVisibility: Int
        val topCloseButtonVisibility: Int
        var disallowedDay: Int?
        if (configDirty != 0L) {
            val enableTopCloseButton: Boolean
            if (config != null) {
                enableTopCloseButton = config.enableTopCloseButton
                bottomCloseButtonType = config.bottomCloseButtonType
                topCloseButtonType = config.topCloseButtonType
                disallowedDay = config.disallowedDay
                closeButtonImage = config.closeButtonImage
                enableNavigation = config.enableNavigation
            } else {
                // A null config acts like one with everything disabled: no top close button, no
                // navigation and no bottom close button type, so none of the type comparisons
                // below match.
                enableTopCloseButton = false
                enableNavigation = false
                bottomCloseButtonType = null
                topCloseButtonType = null
                disallowedDay = null
                closeButtonImage = null
            }
            if (configDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (enableTopCloseButton) 0x80L else 0x40L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                // With navigation enabled, 0x8000000000 later allows config.navigation to be read
                // and 0x800000000000 lets the bottom group's visibility depend on the button type.
                // With it disabled, neither bit is set, so navigation stays null.
                dirtyFlags = if (enableNavigation) {
                    dirtyFlags or 0x8000000000L or 0x800000000000L or 0x20000000000000L
                } else {
                    dirtyFlags or 0x4000000000L or 0x400000000000L or 0x10000000000000L
                }
            }
            topCloseButtonVisibility = if (enableTopCloseButton) View.VISIBLE else View.GONE
            val isImage = bottomCloseButtonType == BottomCloseButtonType.Image
            isDoNotShowNeverText = bottomCloseButtonType == BottomCloseButtonType.DoNotShowNeverText
            isText = bottomCloseButtonType == BottomCloseButtonType.Text
            navigationVisibility = if (enableNavigation) View.VISIBLE else View.GONE
            if ((dirtyFlags and 0x9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isImage) 0x800000000L else 0x400000000L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                // 0x10 and 0x40000000 mark a type other than DoNotShowNeverText. They gate the
                // Text-only key and the formatted close text below, so a DoNotShowNeverText config
                // never builds either of them.
                dirtyFlags = if (isDoNotShowNeverText) {
                    dirtyFlags or 0x20L or 0x80000000L
                } else {
                    dirtyFlags or 0x10L or 0x40000000L
                }
            }
            if ((dirtyFlags and 0x40000000L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isText) 0x200L else 0x100L)
            }
            if ((dirtyFlags and 0x10L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isText) 0x8000L else 0x4000L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isText) 0x200000000L else 0x100000000L)
            }
            // Only the Image bottom type gets a start drawable; every other type sets it to null,
            // so switching from Image to Text removes the icon.
            closeDrawableStart = if (isImage) {
                AppCompatResources.getDrawable(close.context, R.drawable.stove_view_navigation_close_button)
            } else {
                null
            }
        }
        else {
            navigationVisibility = 0
            topCloseButtonVisibility = 0
            isDoNotShowNeverText = false
            isText = false
            enableNavigation = false
            closeDrawableStart = null
            bottomCloseButtonType = null
            topCloseButtonType = null
            disallowedDay = null
            closeButtonImage = null
        }

        // Defaults for a pass where neither orientation nor everything was invalidated. They are
        // applied only under the same 0xC or 0xE masks, so a config-only pass never writes them to
        // the views.
        var isPortrait = false
        var popupHeightMargin = 0.0f
        var popupWidthMargin = 0.0f
        var topCloseButtonTranslationY = 0.0f
        var popupRatio: String? = null
        if ((dirtyFlags and 0xEL) != 0L) {
            // Portrait is exactly orientation value 1; any other value takes the landscape
            // resources.
            isPortrait = orientation == 1
            // 0xC tests orientation or invalidate-all only. A change of RTL alone (0x2) passes the
            // 0xE test above but skips these resource lookups, because the ratio and margins do
            // not depend on direction.
            if ((dirtyFlags and 0xCL) != 0L) {
                dirtyFlags = if (isPortrait) {
                    dirtyFlags or 0x80000L or 0x200000L or 0x20000000L or 0x2000000000L
                } else {
                    dirtyFlags or 0x40000L or 0x100000L or 0x10000000L or 0x1000000000L
                }
            }
            if ((dirtyFlags and 0xEL) != 0L) {
                // 0x10000000000 marks landscape, which makes the top close button's X translation
                // depend on isLayoutDirectionRTL below.
                dirtyFlags = dirtyFlags or (if (isPortrait) 0x20000000000L else 0x10000000000L)
            }
            if ((dirtyFlags and 0xCL) != 0L) {
                popupRatio = if (isPortrait) {
                    background.resources.getString(R.string.stove_view_popup_ratio)
                } else {
                    background.resources.getString(R.string.stove_view_popup_land_ratio)
                }
                // Resources.getDimension returns pixels as a float, and the margins are truncated
                // by toInt when applied, so 12.7 px becomes 12.
                popupHeightMargin = background.resources.getDimension(
                    if (isPortrait) R.dimen.stove_view_popup_height_margin else R.dimen.stove_view_popup_land_height_margin)
                popupWidthMargin = if (isPortrait) {
                    background.resources.getDimension(R.dimen.stove_view_popup_width_margin)
                } else {
                    background.resources.getDimension(R.dimen.stove_view_popup_land_width_margin)
                }
                topCloseButtonTranslationY = topCloseButton.resources.getDimension(
                    if (isPortrait) R.dimen.stove_view_top_close_button_portrait_translation_y
                    else R.dimen.stove_view_top_close_button_landscape_translation_y)
            }
        }

        // Set only when config is dirty and navigation is enabled. With navigation enabled, type
        // None gives GONE and type Text gives VISIBLE. With navigation disabled the VISIBLE left
        // here is replaced by GONE further down.
        val bottomGroupFlag = dirtyFlags and 0x800000000000L
        var bottomGroupVisibility: Int
        if (bottomGroupFlag != 0L) {
            val isNone = bottomCloseButtonType == BottomCloseButtonType.None
            if (bottomGroupFlag != 0L) {
                dirtyFlags = dirtyFlags or (if (isNone) 0x800L else 0x400L)
            }
            bottomGroupVisibility = if (isNone) View.GONE else View.VISIBLE
        } else {
            bottomGroupVisibility = View.VISIBLE
        }

        // Built only when config is dirty and the type is not DoNotShowNeverText. Text yields the
        // do-not-show key, any other type yields the empty string, and every other pass yields
        // null.
        val doNotShowKey: String? = if ((dirtyFlags and 0x40000000L) != 0L) {
            if (isText) "stove_view_do_not_show" else ""
        } else {
            null
        }

        var navigation: Navigation?
        var hasNavigation: Boolean
        var showCheckButton: Boolean
        var closeText: String?
        if ((dirtyFlags and 0x8000008000L) != 0L) {
            if ((dirtyFlags and 0x8000000000L) != 0L) {
                navigation = if (config != null) config.navigation else null
                hasNavigation = navigation != null
            } else {
                hasNavigation = false
                navigation = null
            }
            if ((dirtyFlags and 0x8000L) != 0L) {
                if (config != null) {
                    // Re-reads disallowedDay so the format argument matches the current config;
                    // with a null config it stays null from the earlier branch.
                    disallowedDay = config.disallowedDay
                }
                showCheckButton = true
                closeText = close.resources.getString(R.string.stove_view_do_not_show, disallowedDay)
            } else {
                showCheckButton = true
                closeText = null
            }
        } else {
            showCheckButton = true
            hasNavigation = false
            closeText = null
            navigation = null
        }

        val closeDrawableEndFlag = dirtyFlags and 0x9L
        val closeDrawableEnd: Drawable?
        if (closeDrawableEndFlag != 0L) {
            // The check icon is shown for both text variants of the bottom close button
            if (!isText) {
                // For the remaining types the flag is narrowed here. DoNotShowNeverText keeps
                // true, while Image, None and a null type become false and get no end drawable.
                showCheckButton = isDoNotShowNeverText
            }
            if (closeDrawableEndFlag != 0L) {
                dirtyFlags = dirtyFlags or (if (showCheckButton) 0x800000L else 0x400000L)
            }
            closeDrawableEnd = if (showCheckButton) {
                AppCompatResources.getDrawable(close.context, R.drawable.stove_view_navigation_check_button)
            } else {
                null
            }
        } else {
            closeDrawableEnd = null
        }

        val landscapeTranslationXFlag = dirtyFlags and 0x10000000000L
        var topCloseButtonTranslationX: Float
        if (landscapeTranslationXFlag != 0L) {
            if (landscapeTranslationXFlag != 0L) {
                dirtyFlags = dirtyFlags or (if (isLayoutDirectionRTL) 0x2000L else 0x1000L)
            }
            // Reached only in landscape; the RTL dimension gives the horizontal offset used for
            // right-to-left layouts.
            topCloseButtonTranslationX = if (isLayoutDirectionRTL) {
                topCloseButton.resources.getDimension(R.dimen.stove_view_top_close_button_landscape_translation_x_rtl)
            } else {
                topCloseButton.resources.getDimension(R.dimen.stove_view_top_close_button_landscape_translation_x)
            }
        } else {
            topCloseButtonTranslationX = 0.0f
        }
        // Keeps the formatted text only when config was dirty and the type is Text, leaving
        // closeText null for every other type before the DoNotShowNeverText case assigns its own
        // string below.
        if ((dirtyFlags and 0x10L) == 0L || !isText) {
            closeText = null
        }

        val bottomTextFlag = dirtyFlags and 0x9L
        val bottomTextKey: String?
        if (bottomTextFlag != 0L) {
            // The bottom close button key is the never key for DoNotShowNeverText, otherwise the
            // key built above.
            bottomTextKey = if (isDoNotShowNeverText) "stove_view_do_not_show_never" else doNotShowKey
            // Disabled navigation overrides both the navigation flag and the bottom group,
            // whatever config.navigation or the button type hold.
            if (!enableNavigation) {
                hasNavigation = false
            }
            if (!enableNavigation) {
                bottomGroupVisibility = View.GONE
            }
            if (bottomTextFlag != 0L) {
                // The hasNavigation branch sets the four bits tested when back, forward, refresh
                // and home are read below. Without navigation none of them is set, and all four
                // flags stay false.
                dirtyFlags = if (hasNavigation) {
                    dirtyFlags or 0x2000000L or 0x80000000000L or 0x8000000000000L or 0x80000000000000L
                } else {
                    dirtyFlags or 0x1000000L or 0x40000000000L or 0x4000000000000L or 0x40000000000000L
                }
            }
        } else {
            bottomGroupVisibility = 0
            hasNavigation = false
            bottomTextKey = null
        }

        if ((dirtyFlags and 0xEL) != 0L) {
            // In portrait the landscape branch above was skipped and left 0, so the portrait X
            // dimension is read here. In landscape the RTL-dependent value is kept.
            if (isPortrait) {
                topCloseButtonTranslationX = topCloseButton.resources.getDimension(R.dimen.stove_view_top_close_button_portrait_translation_x)
            }
        } else {
            topCloseButtonTranslationX = 0.0f
        }

        val closeTextFlag = dirtyFlags and 0x9L
        if (closeTextFlag != 0L) {
            // DoNotShowNeverText gets a fixed string with no day argument, unlike the Text case.
            if (isDoNotShowNeverText) {
                closeText = close.resources.getString(R.string.stove_view_do_not_show_never)
            }
        } else {
            closeText = null
        }

        var showHome: Boolean
        var showForward: Boolean
        var showRefresh: Boolean
        var showBack: Boolean
        if ((dirtyFlags and 0x88080002000000L) != 0L) {
            // Takes the navigation from config, or the value found earlier when config is null.
            // Each flag comes from it only if its marker bit was set, and is false otherwise.
            val currentNavigation = if (config != null) config.navigation else navigation
            showForward = if ((dirtyFlags and 0x80000000000L) != 0L && currentNavigation != null) currentNavigation.forward else false
            showRefresh = if ((dirtyFlags and 0x8000000000000L) != 0L && currentNavigation != null) currentNavigation.refresh else false
            showBack = if ((dirtyFlags and 0x80000000000000L) != 0L && currentNavigation != null) currentNavigation.back else false
            showHome = if ((dirtyFlags and 0x2000000L) != 0L && currentNavigation != null) currentNavigation.home else false
        } else {
            showHome = false
            showForward = false
            showRefresh = false
            showBack = false
        }

        val refreshVisibility: Int
        val backVisibility: Int
        val homeVisibility: Int
        val forwardVisibility: Int
        if (closeTextFlag != 0L) {
            // Forces every button off when navigation is absent or disabled. Example: navigation
            // enabled with back true and forward false gives back VISIBLE and forward GONE, while
            // disabled navigation gives GONE for all four.
            if (!hasNavigation) {
                showHome = false
            }
            if (!hasNavigation) {
                showForward = false
            }
            if (!hasNavigation) {
                showRefresh = false
            }
            if (!hasNavigation) {
                showBack = false
            }
            if (closeTextFlag != 0L) {
                dirtyFlags = dirtyFlags or (if (showHome) 0x2000000000000L else 0x1000000000000L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showForward) 0x8000000L else 0x4000000L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showRefresh) 0x200000000000L else 0x100000000000L)
            }
            if ((dirtyFlags and 0x9L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showBack) 0x20000L else 0x10000L)
            }
            refreshVisibility = if (showRefresh) View.VISIBLE else View.GONE
            forwardVisibility = if (showForward) View.VISIBLE else View.GONE
            homeVisibility = if (showHome) View.VISIBLE else View.GONE
            backVisibility = if (showBack) View.VISIBLE else View.GONE
        } else {
            backVisibility = 0
            homeVisibility = 0
            forwardVisibility = 0
            refreshVisibility = 0
        }

        if ((dirtyFlags and 0xCL) != 0L) {
            // The background's layout params are one object cast to two types. The ratio is set in
            // place, and each margin write reassigns layoutParams, which makes the view request a
            // new layout that picks up all the changes.
            val ratioParams = background.layoutParams as ConstraintLayout.LayoutParams?
            if (ratioParams != null) {
                ratioParams.dimensionRatio = popupRatio
            }
            val bottomMarginParams = background.layoutParams as ViewGroup.MarginLayoutParams?
            if (bottomMarginParams != null) {
                // Vertical margins take the height dimension and horizontal ones the width
                // dimension in both orientations; marginStart and marginEnd follow the layout
                // direction.
                bottomMarginParams.bottomMargin = popupHeightMargin.toInt()
                background.layoutParams = bottomMarginParams
            }
            val endMarginParams = background.layoutParams as ViewGroup.MarginLayoutParams?
            if (endMarginParams != null) {
                endMarginParams.marginEnd = popupWidthMargin.toInt()
                background.layoutParams = endMarginParams
            }
            val startMarginParams = background.layoutParams as ViewGroup.MarginLayoutParams?
            if (startMarginParams != null) {
                startMarginParams.marginStart = popupWidthMargin.toInt()
                background.layoutParams = startMarginParams
            }
            val topMarginParams = background.layoutParams as ViewGroup.MarginLayoutParams?
            if (topMarginParams != null) {
                topMarginParams.topMargin = popupHeightMargin.toInt()
                background.layoutParams = topMarginParams
            }
            // View.translationX and translationY exist from API level 11, so the translation is
            // skipped on older platforms.
            if (getBuildSdkInt() >= 11) {
                topCloseButton.translationY = topCloseButtonTranslationY
            }
        }
        // All config-derived outputs are applied together, so any config change refreshes the
        // close button's drawables and text, both CloseButtonBindings calls, and all six group
        // visibilities.
        if ((dirtyFlags and 0x9L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(close, closeDrawableStart)
            TextViewBindingAdapter.setDrawableEnd(close, closeDrawableEnd)
            TextViewBindingAdapter.setText(close, closeText)
            CloseButtonBindings.bindBottomCloseButton(close, bottomTextKey, disallowedDay)
            mboundView4.setVisibility(navigationVisibility)
            mboundView5.setVisibility(bottomGroupVisibility)
            mboundView6.setVisibility(backVisibility)
            mboundView7.setVisibility(forwardVisibility)
            mboundView8.setVisibility(homeVisibility)
            mboundView9.setVisibility(refreshVisibility)
            this.topCloseButton.setVisibility(topCloseButtonVisibility)
            CloseButtonBindings.bindTopCloseButton(this.topCloseButton, topCloseButtonType, closeButtonImage)
        }
        // The X translation uses the wider 0xE mask, so a change of RTL alone updates only this
        // property.
        if ((dirtyFlags and 0xEL) != 0L && getBuildSdkInt() >= 11) {
            topCloseButton.translationX = topCloseButtonTranslationX
        }
    }

    companion object {
        private val sIncludes = null
        /**
         * Maps view ids to slots 10 to 16 of the bindings array for views found by id rather than
         * by tag.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.progress, 10)
            sViewsWithIds.put(R.id.bottom, 11)
            sViewsWithIds.put(R.id.web_view, 12)
            sViewsWithIds.put(R.id.back, 13)
            sViewsWithIds.put(R.id.forward, 14)
            sViewsWithIds.put(R.id.refresh, 15)
            sViewsWithIds.put(R.id.home, 16)
        }
    }
}
