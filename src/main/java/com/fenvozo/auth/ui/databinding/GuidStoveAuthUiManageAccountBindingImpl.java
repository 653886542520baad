/*
 * Fills the manage-account screen from a ManageAccountData: the account code text, the link
 * button's title and visibility, and which of the withdraw, reset-password and verify rows appear.
 * setData stores the data and sets flag 0x1, while invalidateAll sets 0x2. executeBindings
 * snapshots and clears these flags under the lock, then derives visibilities in stages; each stage
 * is gated by bits it ORs into its local copy of the flags. Non-members see withdraw,
 * reset-password also needs hasEmail, and verify also needs an unverified email. Constant
 * localized keys are reapplied only when flag 0x2 is set.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiManageAccountBindingImpl extends GuidStoveAuthUiManageAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions take slots 12–18; the root sits in slot 0 and the
        // bound views in 1–11, so mapBindings fills 19 slots.
        sViewsWithIds.put(R.id.background, 12);
        sViewsWithIds.put(R.id.button_start, 13);
        sViewsWithIds.put(R.id.back_button, 14);
        sViewsWithIds.put(R.id.close_button, 15);
        sViewsWithIds.put(R.id.member_number_top, 16);
        sViewsWithIds.put(R.id.account_info, 17);
        sViewsWithIds.put(R.id.account_type, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuidStoveAuthUiManageAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiManageAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags mapBindings used to locate these bound views.
        this.accountCode.setTag(null);
        this.copy.setTag(null);
        this.findPasswordBottom.setTag(null);
        this.link.setTag(null);
        this.linkBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetPassword.setTag(null);
        this.title.setTag(null);
        this.verify.setTag(null);
        this.verifyBottom.setTag(null);
        this.withdraw.setTag(null);
        this.withdrawBottom.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first executeBindings applies both
        // the data-driven values and the fixed keys.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the data variable; other ids return false because this layout declares no other
        // variable.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.ManageAccountData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data) {
        this.mData = Data;
        synchronized(this) {
            // Flag 0x1 covers every data-driven view; the lock pairs with the snapshot in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark anything dirty here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; a setData arriving during the pass re-flags and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.fenvozo.auth.ui.ManageAccountData data = mData;
        // data.accountCode
        long dataAccountCode = 0;
        // data.linkShown
        boolean dataLinkShown = false;
        // data.isMember
        boolean dataIsMember = false;
        // !data.isMember
        boolean dataIsNotMember = false;
        // !data.isMember && data.hasEmail
        boolean dataHasEmail = false;
        // password reset is offered
        boolean passwordResetShown = false;
        // !data.isMember && data.hasEmail && !data.emailVerified
        boolean dataEmailNotVerified = false;
        java.lang.String accountCodeText = null;
        java.lang.String linkTitleKey = null;
        java.lang.String linkTitleText = null;
        int dataLinkShownViewVISIBLEViewGONE = 0;
        int withdrawVisibility = 0;
        int withdrawBottomVisibility = 0;
        int passwordResetVisibility = 0;
        int verifyVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // Null data leaves accountCode 0, linkShown false and isMember false, so the
                // screen shows code 0, hides the link and treats the account as a non-member.
                if (data != null) {
                    // read data.accountCode
                    dataAccountCode = data.accountCode;
                    // read data.linkShown
                    dataLinkShown = data.linkShown;
                    // read data.isMember
                    dataIsMember = data.isMember;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataLinkShown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // Formats the code through the string resource; for example, code 12345 is passed
                // as Long 12345 into the stove_auth_ui_manage_account_code format.
                accountCodeText = accountCode.getResources().getString(R.string.stove_auth_ui_manage_account_code, Long.valueOf(dataAccountCode));
                // read data.linkShown ? View.VISIBLE : View.GONE
                dataLinkShownViewVISIBLEViewGONE = ((dataLinkShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataIsNotMember = !dataIsMember;
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsNotMember) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsNotMember) {
                        // For non-members this sets bit 0x20000, which the next stage tests before
                        // letting hasEmail count toward the reset option.
                        dirtyFlags |= 0x8L | 0x80L | 0x2000L | 0x8000L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x40L | 0x1000L | 0x4000L | 0x10000L;
                }
            }

                withdrawVisibility = ((dataIsNotMember) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                withdrawBottomVisibility = ((dataIsNotMember) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The key and the resource text come from the same test: non-members get the
                // connect-account title, members the upgrade-member title.
                linkTitleKey = ((dataIsNotMember) ? ("stove_auth_ui_link_connect_account_title") : ("stove_auth_ui_link_upgrade_member_title"));
                linkTitleText = ((dataIsNotMember) ? (link.getResources().getString(R.string.stove_auth_ui_link_connect_account_title)) : (link.getResources().getString(R.string.stove_auth_ui_link_upgrade_member_title)));
        }
        // hasEmail is read only when bit 0x8 or 0x20000 was set above, which happens only for
        // non-members; for members it stays false.
        if ((dirtyFlags & 0x20008L) != 0) {

            if (data != null) {
                // read data.hasEmail
                dataHasEmail = data.hasEmail;
            }
            // Example: a non-member with hasEmail true gets passwordResetShown true, while a
            // member cannot reach true here.
            passwordResetShown = ((dirtyFlags & 0x20000L) != 0) && dataHasEmail;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Forces both values to false for members, so the later stages never act on a
                // member's email.
                if (!dataIsNotMember) {
                    dataHasEmail = false;
                    passwordResetShown = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataHasEmail) {
                        // Bit 0x20 records hasEmail, so the emailVerified read below runs only
                        // when an email exists.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(passwordResetShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                passwordResetVisibility = ((passwordResetShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // read !data.emailVerified
            dataEmailNotVerified = !(data != null ? data.emailVerified : false);
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: a non-member with hasEmail true and emailVerified false gets verify and
                // verifyBottom VISIBLE; any other combination gives GONE.
                if (!dataHasEmail) {
                    dataEmailNotVerified = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEmailNotVerified) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                verifyVisibility = ((dataEmailNotVerified) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The resource-formatted code is set first, and then LocalizedTextBinder receives the
            // key and the same number, so its handling runs after the plain setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountCode, accountCodeText);
            com.fenvozo.auth.ui.LocalizedTextBinder.setFormattedText(this.accountCode, "stove_auth_ui_manage_account_code", Long.valueOf(dataAccountCode));
            // findPasswordBottom and resetPassword share one visibility, so they appear and
            // disappear together.
            this.findPasswordBottom.setVisibility(passwordResetVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, linkTitleText);
            // As with the account code, the resource text is set first and the matching key is
            // passed to LocalizedTextBinder afterwards.
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.link, linkTitleKey);
            this.link.setVisibility(dataLinkShownViewVISIBLEViewGONE);
            this.linkBottom.setVisibility(dataLinkShownViewVISIBLEViewGONE);
            this.resetPassword.setVisibility(passwordResetVisibility);
            this.verify.setVisibility(verifyVisibility);
            this.verifyBottom.setVisibility(verifyVisibility);
            this.withdraw.setVisibility(withdrawVisibility);
            this.withdrawBottom.setVisibility(withdrawBottomVisibility);
        }
        // setData sets only 0x1, so these fixed keys are reapplied only on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.copy, "stove_auth_ui_manage_acount_copy");
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.title, "stove_auth_ui_manage_account_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.verify, "stove_auth_ui_email_verify");
            com.fenvozo.auth.ui.LocalizedTextBinder.setTextKey(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
