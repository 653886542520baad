/*
 * Binds a ViewConfiguration to the full-screen layout: close text and drawables, six Group
 * visibilities, and the top close button's visibility and image. The setters and invalidateAll set
 * bits in mDirtyFlags under synchronized(this) and request a rebind. executeBindings later
 * snapshots and clears those flags, reads mConfig once and derives every value. Within
 * executeBindings, bits above 0x2 are set only on the local copy. They record which branch each
 * derived condition took, and later blocks test them to decide which config getters to call.
 */
package com.fenvozo.view.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.view.BR;
import com.fenvozo.view.BottomCloseButtonType;
import com.fenvozo.view.CloseButtonBindings;
import com.fenvozo.view.CloseButtonImage;
import com.fenvozo.view.Navigation;
import com.fenvozo.view.R;
import com.fenvozo.view.TopCloseButtonType;
import com.fenvozo.view.ViewConfiguration;

public class StoveViewFragmentFullBindingImpl extends StoveViewFragmentFullBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // sViewsWithIds maps view ids to binding slots 9 to 15. Slots 0 to 8 are the root and the
    // views driven by expressions, and the constructor clears their tags.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress, 9);
    sViewsWithIds.put(R.id.bottom, 10);
    sViewsWithIds.put(R.id.web_view, 11);
    sViewsWithIds.put(R.id.back, 12);
    sViewsWithIds.put(R.id.forward, 13);
    sViewsWithIds.put(R.id.refresh, 14);
    sViewsWithIds.put(R.id.home, 15);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final Group mboundView2;
  @NonNull
  private final Group mboundView3;
  @NonNull
  private final Group mboundView4;
  @NonNull
  private final Group mboundView5;
  @NonNull
  private final Group mboundView6;
  @NonNull
  private final Group mboundView7;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public StoveViewFragmentFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the slot count, one past the highest slot, 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private StoveViewFragmentFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order, so each slot number must match sViewsWithIds and the
    // layout; for example, back is slot 12 and close is slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[12]
        , (android.view.View) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[15]
        , (android.view.View) bindings[9]
        , (android.widget.Button) bindings[14]
        , (android.widget.ImageView) bindings[8]
        , (android.webkit.WebView) bindings[11]
        );
    this.close.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (androidx.constraintlayout.widget.Group) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
    this.mboundView7.setTag(null);
    this.topCloseButton.setTag(null);
    // Runs after the tags are cleared so the root's tag records this binding.
    setRootTag(root);
    // Schedules a first pass so views are set even if setConfig is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit, and executeBindings treats it the same as 0x1 because
        // both fall inside the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit counts as pending, including the initial all-ones value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the config variable belongs to this layout; any other id returns false so the caller
    // knows it was not applied.
    if (BR.config == variableId) {
      setConfig((com.fenvozo.view.ViewConfiguration) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConfig(@Nullable com.fenvozo.view.ViewConfiguration Config) {
    this.mConfig = Config;
    synchronized(this) {
      // 0x1 marks the config as changed; together with 0x2 it forms the 0x3 mask that gates nearly
      // every block below.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.config);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are tracked and field changes never
    // trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step means a setConfig that arrives during this
    // pass sets fresh bits and causes another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null config every derived value keeps its default: the top close button, the
    // navigation group, the close group and the four button groups are all GONE, and close gets no
    // drawables.
    ViewConfiguration config = mConfig;
    Drawable closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCloseButton = null;
    Drawable closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCheckButton = null;
    boolean enableTopCloseButton = false;
    boolean configEnableNavigation = false;
    Integer configDisallowedDay = null;
    BottomCloseButtonType configBottomCloseButtonType = null;
    TopCloseButtonType configTopCloseButtonType = null;
    CloseButtonImage configCloseButtonImage = null;
    Navigation configNavigation = null;
    boolean flagTempBottomCloseButtonTypeImage = false;
    boolean flagTempBottomCloseButtonTypeDoNotShowNeverText = false;
    boolean flagTempBottomCloseButtonTypeText = false;
    boolean flagTempBottomCloseButtonTypeNone = false;
    boolean flagTempBottomCloseButtonTypeTextAndFlagTempBottomCloseButtonTypeDoNotShowNeverText = true;
    boolean hasNavigation = false;
    boolean navigationBack = false;
    boolean navigationForward = false;
    boolean navigationHome = false;
    boolean navigationRefresh = false;
    int topCloseButtonVISIBLEGONE = 0;
    int navigationVisibility = 0;
    int closeGroupVisibility = 0;
    int backVisibility = 0;
    int forwardVisibility = 0;
    int homeVisibility = 0;
    int refreshVisibility = 0;
    // name of the string resource handed to the close button binding
    String closeTextResourceName = null;
    String closeText = null;
    String closeAndroidStringStoveViewDoNotShowNever = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (config != null) {
            enableTopCloseButton = config.getEnableTopCloseButton();
            configBottomCloseButtonType = config.getBottomCloseButtonType();
            configTopCloseButtonType = config.getTopCloseButtonType();
            configDisallowedDay = config.getDisallowedDay();
            configCloseButtonImage = config.getCloseButtonImage();
            configEnableNavigation = config.getEnableNavigation();
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Branch bits come in pairs, one bit per outcome; for example, 0x20 means the top
            // close button is enabled and 0x10 means it is not.
            if(enableTopCloseButton) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            // The enabled branch sets 0x8000000, which lets the navigation object be read further
            // down, and 0x200000000, which lets the None check run.
            if(configEnableNavigation) {
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x8000000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x4000000000L;
            }
        }
        topCloseButtonVISIBLEGONE = enableTopCloseButton ? View.VISIBLE : View.GONE;
        flagTempBottomCloseButtonTypeImage = (configBottomCloseButtonType) == (BottomCloseButtonType.Image);
        flagTempBottomCloseButtonTypeDoNotShowNeverText = (configBottomCloseButtonType) == (BottomCloseButtonType.DoNotShowNeverText);
        flagTempBottomCloseButtonTypeText = (configBottomCloseButtonType) == (BottomCloseButtonType.Text);
        navigationVisibility = configEnableNavigation ? View.VISIBLE : View.GONE;
        if((dirtyFlags & 0x3L) != 0) {
            if(flagTempBottomCloseButtonTypeImage) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(flagTempBottomCloseButtonTypeDoNotShowNeverText) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x100000L;
            }
        }
        // 0x100000 is set only when the type is not DoNotShowNeverText, and it gates the resource
        // name chosen further down.
        if((dirtyFlags & 0x100000L) != 0) {
            if(flagTempBottomCloseButtonTypeText) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x4L) != 0) {
            if(flagTempBottomCloseButtonTypeText) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(flagTempBottomCloseButtonTypeText) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        // The start drawable is loaded only for the Image type, so every other type clears it.
        if(flagTempBottomCloseButtonTypeImage) {
                closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCloseButton = AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_close_button);
        }
    }
    // Runs only when navigation is enabled; example: type None gives a GONE close group, and any
    // other type gives VISIBLE.
    if ((dirtyFlags & 0x200000000L) != 0) {
            flagTempBottomCloseButtonTypeNone = (configBottomCloseButtonType) == (BottomCloseButtonType.None);
        if((dirtyFlags & 0x200000000L) != 0) {
            if(flagTempBottomCloseButtonTypeNone) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        closeGroupVisibility = flagTempBottomCloseButtonTypeNone ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x100000L) != 0) {
        // Example: Text gives "stove_view_do_not_show", and Image, None or a null type give "".
        // DoNotShowNeverText never reaches here and is named further down.
        closeTextResourceName = flagTempBottomCloseButtonTypeText ? "stove_view_do_not_show" : "";
    }
    // 0x8000000 marks navigation as enabled, and 0x800 marks the Text type; each bit unlocks its
    // own getter below.
    if ((dirtyFlags & 0x8000800L) != 0) {
            if((dirtyFlags & 0x8000000L) != 0) {
                if(config != null) {
                    configNavigation = config.getNavigation();
                }
                hasNavigation = (configNavigation) != (null);
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(config != null) {
                    configDisallowedDay = config.getDisallowedDay();
                }
                // Formats the do-not-show string with the disallowed day; a null day is passed
                // straight to the formatter.
                closeText = close.getResources().getString(R.string.stove_view_do_not_show, configDisallowedDay);
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        if((dirtyFlags & 0x3L) != 0) {
            if(flagTempBottomCloseButtonTypeText) {
                    flagTempBottomCloseButtonTypeTextAndFlagTempBottomCloseButtonTypeDoNotShowNeverText = flagTempBottomCloseButtonTypeText;
            } else {
                    flagTempBottomCloseButtonTypeTextAndFlagTempBottomCloseButtonTypeDoNotShowNeverText = flagTempBottomCloseButtonTypeDoNotShowNeverText;

            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            // The check drawable at the end is shown for both the Text and DoNotShowNeverText
            // types.
            if(flagTempBottomCloseButtonTypeTextAndFlagTempBottomCloseButtonTypeDoNotShowNeverText) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if(flagTempBottomCloseButtonTypeTextAndFlagTempBottomCloseButtonTypeDoNotShowNeverText) {
                closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCheckButton = AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_check_button);
        }
    }
    // Keeps the formatted text only for the Text type, since Text always sets 0x4. For every other
    // type closeText is reset here, and the DoNotShowNeverText case below may set it again.
    if ((dirtyFlags & 0x4L) == 0 || !flagTempBottomCloseButtonTypeText) {
        closeText = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        if(flagTempBottomCloseButtonTypeDoNotShowNeverText) {
            closeTextResourceName = "stove_view_do_not_show_never";
        }
        // Disabled navigation overrides the earlier results: buttons count as absent and the close
        // group is GONE whatever the close type is.
        if(!configEnableNavigation) {
            hasNavigation = false;
        }
        if(!configEnableNavigation) {
            closeGroupVisibility = View.GONE;
        }
        if((dirtyFlags & 0x3L) != 0) {
            // One bit per button, each telling the read below to fetch that button's flag from the
            // navigation object.
            if(hasNavigation) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x20000000000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x10000000000L;
            }
        }
    }
    else {
        closeTextResourceName = null;
        closeGroupVisibility = 0;
        hasNavigation = false;
    }
    // DoNotShowNeverText uses the unformatted never-show string, replacing any text chosen
    // earlier.
    if ((dirtyFlags & 0x3L) != 0) {
        if(flagTempBottomCloseButtonTypeDoNotShowNeverText) {
            closeAndroidStringStoveViewDoNotShowNever = close.getResources().getString(R.string.stove_view_do_not_show_never);
            closeText = closeAndroidStringStoveViewDoNotShowNever;
        }
    }
    else {
        closeText = closeAndroidStringStoveViewDoNotShowNever;
    }

    // The mask is the union of the four has-navigation bits, so the navigation object is read only
    // when navigation is enabled and present.
    if ((dirtyFlags & 0x22020020000L) != 0) {
            if(config != null) {
                configNavigation = config.getNavigation();
            }
        if((dirtyFlags & 0x20000000L) != 0 && configNavigation != null) {
            navigationForward = configNavigation.forward;
        }
        if((dirtyFlags & 0x2000000000L) != 0 && configNavigation != null) {
            navigationHome = configNavigation.home;
        }
        if((dirtyFlags & 0x20000000000L) != 0 && configNavigation != null) {
            navigationBack = configNavigation.back;
        }
        if((dirtyFlags & 0x20000L) != 0 && configNavigation != null) {
            navigationRefresh = configNavigation.refresh;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Without navigation all four buttons are hidden. Example: with navigation present and
        // back true, home false, the back group is VISIBLE and the home group is GONE.
        if(!hasNavigation) {
            navigationRefresh = false;
            navigationForward = false;
            navigationHome = false;
            navigationBack = false;
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(navigationRefresh) {
                    dirtyFlags |= 0x800000000L;
            }
            else {
                    dirtyFlags |= 0x400000000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(navigationForward) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(navigationHome) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(navigationBack) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        refreshVisibility = navigationRefresh ? View.VISIBLE : View.GONE;
        forwardVisibility = navigationForward ? View.VISIBLE : View.GONE;
        homeVisibility = navigationHome ? View.VISIBLE : View.GONE;
        backVisibility = navigationBack ? View.VISIBLE : View.GONE;
    }
    // All view updates happen in this single block, gated on the same 0x3 mask as the derivations,
    // so the values written here are always from this pass.
    if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.close, closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCloseButton);
            TextViewBindingAdapter.setDrawableEnd(this.close, closeAppCompatResourcesGetDrawableCloseContextCloseStoveViewNavigationCheckButton);
            TextViewBindingAdapter.setText(this.close, closeText);
            // Receives the resource name chosen above together with the disallowed day read from
            // the config.
            CloseButtonBindings.setCloseText(this.close, closeTextResourceName, configDisallowedDay);
            this.mboundView2.setVisibility(navigationVisibility);
            this.mboundView3.setVisibility(closeGroupVisibility);
            this.mboundView4.setVisibility(backVisibility);
            this.mboundView5.setVisibility(forwardVisibility);
            this.mboundView6.setVisibility(refreshVisibility);
            this.mboundView7.setVisibility(homeVisibility);
            this.topCloseButton.setVisibility(topCloseButtonVISIBLEGONE);
            // The top close image depends on both the top close type and the close image, and
            // either may be null when the config is null.
            CloseButtonBindings.setCloseButtonImage(this.topCloseButton, configTopCloseButtonType, configCloseButtonImage);
    }
  }
}
