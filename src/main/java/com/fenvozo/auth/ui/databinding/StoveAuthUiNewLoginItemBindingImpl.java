/*
 * Fills a login provider list item from NewLoginItemData. The three views are taken from binding
 * tags; setData marks dirty bit 0x1 and invalidateAll sets 0x2, and both request a rebind.
 * executeBindings copies and clears the bits under the lock. When either bit is set, it reads
 * stoveApp, iconResId and name, picks a background drawable and a text colour from stoveApp, and
 * applies them together with the icon and name. Every bound value depends on the data, so a data
 * change and a full invalidation do the same work.
 */
package com.fenvozo.auth.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvozo.auth.ui.NewLoginItemData;
import com.fenvozo.auth.ui.ProviderIconBinder;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiNewLoginItemBindingImpl extends StoveAuthUiNewLoginItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public StoveAuthUiNewLoginItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three slots, all found through the layout's binding tags because sViewsWithIds is
        // null.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiNewLoginItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // Clears the tags used to locate the views once the views are held in fields.
        this.main.setTag(null);
        this.providerIcon.setTag(null);
        this.providerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the full-rebind bit; executeBindings treats it the
            // same as a data change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false, and a value that is not a NewLoginItemData
        // fails the cast.
        if (1 == variableId) {
            setData((NewLoginItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable NewLoginItemData Data) {
        this.mData = Data;
        // Only the dirty bits are guarded by the lock; the views change later, when the requested
        // rebind runs.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits together keeps a setData made during this pass from being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewLoginItemData Data = mData;
        String dataName = null;
        Drawable mainBackground = null;
        int dataIconResId = 0;
        int providerNameTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean dataStoveApp = false;
            // With Data null, stoveApp stays false, iconResId stays 0 and name stays null. The
            // item then gets the regular background and the second colour, ProviderIconBinder
            // receives 0, and setText receives null.
            if (Data != null) {
                // read Data.stoveApp
                dataStoveApp = Data.stoveApp;
                // read Data.iconResId
                dataIconResId = Data.iconResId;
                // read Data.name
                dataName = Data.name;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataStoveApp) {
                    dirtyFlags |= 0x8L | 0x20L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L;
                }
            }

            // The single stoveApp flag selects both one of two fixed ARGB text colours and one of
            // two background drawables, so the two choices always match.
            providerNameTextColor = dataStoveApp ? (0xffffffff) : (0x8a000000);
            Context mainContext;
            int backgroundResId;
            if (dataStoveApp) {
                mainContext = main.getContext();
                backgroundResId = R.drawable.stove_auth_ui_new_sign_in_with_stoveapp_button;
            } else {
                mainContext = main.getContext();
                backgroundResId = R.drawable.stove_auth_ui_new_sign_in_with_button;
            }
            // The drawable is loaded through AppCompatResources with the main view's context.
            mainBackground = AppCompatResources.getDrawable(mainContext, backgroundResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four view updates run together whenever bit 0x1 or 0x2 was pending.
            ViewBindingAdapter.setBackground(this.main, mainBackground);
            ProviderIconBinder.setIcon(this.providerIcon, dataIconResId);
            TextViewBindingAdapter.setText(this.providerName, dataName);
            this.providerName.setTextColor(providerNameTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
