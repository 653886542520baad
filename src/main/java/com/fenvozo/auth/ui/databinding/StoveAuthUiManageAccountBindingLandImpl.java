/*
 * Binds a ManageAccountData object to the landscape manage-account layout. The constructor maps
 * the layout's views into the parent binding's fields, and setData or invalidateAll set dirty bits
 * and request a rebind. executeBindings later takes and clears those bits under the object lock.
 * It derives each button pair's visibility from the guest, linkEnabled, hasEmail and emailVerified
 * fields, sets the member-number text, and applies the fixed localized labels only on a full
 * invalidation. Bit 0x1 means the data changed and 0x2 means everything must be redone; the higher
 * bits only steer which data fields get read.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.LocalizedTextBinder;
import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiManageAccountBindingLandImpl extends StoveAuthUiManageAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Resolves 16 view slots from the root: indices 11 to 15 come from the id table built in the
     * static block, the others from the layout's binding tags.
     */
    public StoveAuthUiManageAccountBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiManageAccountBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The slot order here must match the parent constructor's parameter order, and each cast
        // throws ClassCastException if the view at that index has another type.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (Button) bindings[12]
                , (ImageView) bindings[11]
                , (View) bindings[15]
                , (Button) bindings[13]
                , (ImageView) bindings[6]
                , (Button) bindings[10]
                , (ImageView) bindings[9]
                , (ImageView) bindings[14]
                , (Button) bindings[5]
                , (TextView) bindings[1]
                , (Button) bindings[7]
                , (ImageView) bindings[8]
                , (Button) bindings[3]
                , (ImageView) bindings[4]
        );
        // Clears the tags that mapBindings used to locate these views, since the views are now
        // held in fields.
        this.accountInfo.setTag(null);
        this.findPasswordBottom.setTag(null);
        this.link.setTag(null);
        this.linkBottom.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetPassword.setTag(null);
        this.title.setTag(null);
        this.verify.setTag(null);
        this.verifyBottom.setTag(null);
        this.withdraw.setTag(null);
        this.withdrawBottom.setTag(null);
        // Links this binding to the root view so it can be looked up from the root later.
        setRootTag(root);
        // Starts with the full-rebind bit, so the first executeBindings applies both the
        // data-driven values and the fixed labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits rather than OR-ing them in; 0x2 alone makes every data block
        // run, because the derived bits are set again from it.
        synchronized (this) {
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

    /**
     * Only variable id 1 is accepted and routed to setData; any other id returns false and changes
     * nothing, and a value that is not a ManageAccountData makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setData((ManageAccountData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ManageAccountData Data) {
        // The field is written outside the lock and only the dirty bits are synchronized; the
        // views change later, when the requested rebind runs.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked (the local field count is 0), so no field change triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are copied and cleared together under the lock, so a setData that arrives during
        // this pass marks a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData Data = mData;
        // Defaults when Data is null are member number 0 and guest false, so a null object renders
        // as a non-guest: withdraw is shown and every other optional button is gone.
        long dataMemberNumber = 0;
        boolean dataGuest = false;
        boolean notGuest = false;
        String accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataMemberNumber = null;
        int withdrawVisibility = 0;
        int withdrawBottomVisibility = 0;
        boolean dataLinkEnabled = false;
        boolean dataHasEmail = false;
        boolean resetPasswordVisible = false;
        int linkVisibility = 0;
        int resetPasswordVisibility = 0;
        boolean verifyVisible = false;
        int verifyVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Data != null) {
                // read Data.memberNumber
                dataMemberNumber = Data.memberNumber;
                // read Data.guest
                dataGuest = Data.guest;
            }

            // Bit 0x2000 marks the guest branch and is the only bit that lets linkEnabled be read
            // below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataGuest) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            // The member number is formatted into the string resource whenever the data changes or
            // everything is invalidated.
            accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataMemberNumber = accountInfo.getResources().getString(R.string.stove_auth_ui_manage_account_member_number, dataMemberNumber);
            notGuest = !dataGuest;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notGuest) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // In the non-guest case 0x8 and 0x8000 are set, and these are the bits that allow
            // hasEmail to be read next.
            if ((dirtyFlags & 0x3L) != 0) {
                if (notGuest) {
                    dirtyFlags |= 0x8L | 0x80L
                            | 0x8000L
                            ;
                } else {
                    dirtyFlags |= 0x4L | 0x40L
                            | 0x4000L
                            ;
                }
            }
            // Both withdraw buttons are shown only for non-guests.
            withdrawVisibility = notGuest ? View.VISIBLE : View.GONE;
            withdrawBottomVisibility = notGuest ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (Data != null) {
                // read Data.linkEnabled
                dataLinkEnabled = Data.linkEnabled;
            }
        }
        if ((dirtyFlags & (0x8L | 0x8000L)) != 0) {
            if (Data != null) {
                // read Data.hasEmail
                dataHasEmail = Data.hasEmail;
            }

            if ((dirtyFlags & (0x8000L)) != 0) {
                resetPasswordVisible = dataHasEmail;
            }
        }
        // A value read on only one branch is forced false on the other, so a default read cannot
        // show a button: link needs guest and linkEnabled, and reset-password needs non-guest and
        // hasEmail.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!notGuest) {
                dataHasEmail = false;
            }
            if (!dataGuest) {
                dataLinkEnabled = false;
            }
            if (!notGuest) {
                resetPasswordVisible = false;
            }

            // Setting 0x20 when hasEmail is true is what lets emailVerified be read next.
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataHasEmail) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataLinkEnabled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (resetPasswordVisible) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // link and linkBottom share one visibility, as do resetPassword and
            // findPasswordBottom.
            linkVisibility = dataLinkEnabled ? View.VISIBLE : View.GONE;
            resetPasswordVisibility = resetPasswordVisible ? View.VISIBLE : View.GONE;
        }
        // Example: a non-guest with hasEmail true and emailVerified false gives verifyVisible
        // true; with emailVerified true it gives false.
        if ((dirtyFlags & 0x20L) != 0) {
            boolean dataEmailVerified = false;
            if (Data != null) {
                // read Data.emailVerified
                dataEmailVerified = Data.emailVerified;
            }
            verifyVisible = !dataEmailVerified;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an email the verify buttons stay gone whatever emailVerified says, so verify
            // needs non-guest, hasEmail and not emailVerified.
            if (!dataHasEmail) {
                verifyVisible = false;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (verifyVisible) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            verifyVisibility = verifyVisible ? View.VISIBLE : View.GONE;
        }
        // Applies the derived values on a data change or on a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.accountInfo, accountInfoAndroidStringStoveAuthUiManageAccountMemberNumberDataMemberNumber);
            // accountInfo first gets the resource-formatted text, then the key and the same number
            // go to LocalizedTextBinder, so any text that binder sets replaces the first.
            LocalizedTextBinder.setLocalizedTextWithArgs(this.accountInfo, "stove_auth_ui_manage_account_member_number", dataMemberNumber);
            this.findPasswordBottom.setVisibility(resetPasswordVisibility);
            this.link.setVisibility(linkVisibility);
            this.linkBottom.setVisibility(linkVisibility);
            this.resetPassword.setVisibility(resetPasswordVisibility);
            this.verify.setVisibility(verifyVisibility);
            this.verifyBottom.setVisibility(verifyVisibility);
            this.withdraw.setVisibility(withdrawVisibility);
            this.withdrawBottom.setVisibility(withdrawBottomVisibility);
        }
        // The fixed labels depend on no data, so they are set only on a full invalidation (0x2)
        // and not on each setData.
        if ((dirtyFlags & 0x2L) != 0) {
            LocalizedTextBinder.setLocalizedText(this.link, "stove_auth_ui_manage_account_link_account");
            LocalizedTextBinder.setLocalizedText(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
            LocalizedTextBinder.setLocalizedText(this.title, "stove_auth_ui_manage_account_title");
            LocalizedTextBinder.setLocalizedText(this.verify, "stove_auth_ui_email_verify");
            LocalizedTextBinder.setLocalizedText(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        // No included layouts are bound; views without binding tags are found by id and placed in
        // slots 11 to 15, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.close_button, 13);
        sViewsWithIds.put(R.id.member_number_top, 14);
        sViewsWithIds.put(R.id.button_start, 15);
    }
}
