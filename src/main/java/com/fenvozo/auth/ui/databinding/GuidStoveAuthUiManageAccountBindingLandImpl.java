/*
 * Binds one ManageAccountData object to the manage-account layout. It formats the member number
 * into the account-code text, picks the link title, and shows or hides the link, withdraw,
 * reset-password and verify views. setData sets bit 0x1 in mDirtyFlags and invalidateAll sets 0x2,
 * and each then asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and derives every value from a single read of mData. Only 0x2 also reapplies the fixed
 * localized labels. Views are located once, at construction, through the slot table built in the
 * static block.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvozo.auth.ui.LocalizedTextBinder;
import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;

public class GuidStoveAuthUiManageAccountBindingLandImpl extends GuidStoveAuthUiManageAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps a view that has no binding expression to a fixed slot from 12 to 18. Slots
        // 0 to 11 hold the twelve tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.close_button, 14);
        sViewsWithIds.put(R.id.member_number_top, 15);
        sViewsWithIds.put(R.id.button_start, 16);
        sViewsWithIds.put(R.id.account_info, 17);
        sViewsWithIds.put(R.id.account_type, 18);
    }
    private final ConstraintLayout mboundView0;

    public GuidStoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots: twelve tagged views plus the seven id-only views listed above. mapBindings
        // fills them by walking root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GuidStoveAuthUiManageAccountBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[17]
            , (TextView) bindings[18]
            , (Button) bindings[13]
            , (ImageView) bindings[12]
            , (View) bindings[16]
            , (Button) bindings[14]
            , (Button) bindings[3]
            , (ImageView) bindings[7]
            , (Button) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[15]
            , (Button) bindings[6]
            , (TextView) bindings[1]
            , (Button) bindings[8]
            , (ImageView) bindings[9]
            , (Button) bindings[4]
            , (ImageView) bindings[5]
            );
        // Clears the binding tags on the views in slots 0 to 11 once they have been mapped.
        this.accountCode.setTag(null);
        this.copy.setTag(null);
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
        setRootTag(root);
        // Must stay last, after every field is assigned, because it schedules executeBindings,
        // which dereferences these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough, because executeBindings tests all
                // data-driven work with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, whether from setData or invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the data variable, the same id that setData passes to notifyPropertyChanged. Any
        // other id stores nothing and returns false.
        if (1 == variableId) {
            setData((ManageAccountData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(ManageAccountData Data) {
        // Null is accepted. executeBindings then uses member number 0, link hidden and not
        // upgraded, so withdraw is visible while reset password and verify are gone.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setData that arrives during the
        // rest of this method marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData Data = mData;
        long dataMemberNumber = 0L;
        String accountCodeText = null;
        int dataShowLinkViewVISIBLEViewGONE = 0;
        boolean dataUpgradedNot = false;
        int withdrawVisibility = 0;
        int withdrawBottomVisibility = 0;
        String linkTitleKey = null;
        String linkConnectAccountTitleLinkUpgradeMemberTitle = null;
        boolean dataCanResetPassword = false;
        boolean showResetPassword = false;
        int resetPasswordVisibility = 0;
        boolean showVerify = false;
        int verifyVisibility = 0;

        // Bits above 0x2 are only ever set on this local copy, never on mDirtyFlags. They carry
        // branch results from one block to the next.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean dataShowLink = false;
            boolean dataUpgraded = false;
            if (Data != null) {
                dataMemberNumber = Data.memberNumber;
                dataShowLink = Data.showLink;
                dataUpgraded = Data.upgraded;
            }
            dirtyFlags |= dataShowLink ? 0x800L : 0x400L;
            // With null data the number formatted here is 0.
            accountCodeText = accountCode.getResources().getString(R.string.stove_auth_ui_manage_account_code, Long.valueOf(dataMemberNumber));
            dataShowLinkViewVISIBLEViewGONE = dataShowLink ? View.VISIBLE : View.GONE;
            dataUpgradedNot = !dataUpgraded;
            dirtyFlags |= dataUpgradedNot ? 0x80000L : 0x40000L;
            // 0x8 and 0x20000 decide below whether canResetPassword is read
            if (dataUpgradedNot) {
                dirtyFlags |= 0x8L | 0x80L | 0x2000L | 0x8000L | 0x20000L;
            } else {
                dirtyFlags |= 0x4L | 0x40L | 0x1000L | 0x4000L | 0x10000L;
            }
            withdrawVisibility = dataUpgradedNot ? View.VISIBLE : View.GONE;
            withdrawBottomVisibility = dataUpgradedNot ? View.VISIBLE : View.GONE;
            // Keeps two matching title sources in step, both chosen by dataUpgradedNot: the
            // resource key for LocalizedTextBinder and the resolved resource string.
            linkTitleKey = dataUpgradedNot ? "stove_auth_ui_link_connect_account_title" : "stove_auth_ui_link_upgrade_member_title";
            linkConnectAccountTitleLinkUpgradeMemberTitle = dataUpgradedNot
                    ? link.getResources().getString(R.string.stove_auth_ui_link_connect_account_title)
                    : link.getResources().getString(R.string.stove_auth_ui_link_upgrade_member_title);
        }
        // Matches only when the not-upgraded branch above set 0x8 and 0x20000, so canResetPassword
        // is read only for accounts that are not upgraded.
        if ((dirtyFlags & 0x20008L) != 0) {
            if (Data != null) {
                dataCanResetPassword = Data.canResetPassword;
            }
            showResetPassword = (dirtyFlags & 0x20000L) != 0 && dataCanResetPassword;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // For upgraded accounts both values are forced to false, so reset password stays
            // hidden even when canResetPassword is true.
            if (!dataUpgradedNot) {
                dataCanResetPassword = false;
                showResetPassword = false;
            }
            // 0x20 carries the reset-password result into the verify block below.
            dirtyFlags |= dataCanResetPassword ? 0x20L : 0x10L;
            dirtyFlags |= showResetPassword ? 0x200L : 0x100L;
            resetPasswordVisibility = showResetPassword ? View.VISIBLE : View.GONE;
        } else {
            dataCanResetPassword = false;
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Email state is read only when password reset is allowed. With null data it counts as
            // unverified.
            showVerify = !(Data != null ? Data.isEmailVerified : false);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: upgraded=false, canResetPassword=true and isEmailVerified=false make reset
            // password and verify VISIBLE. With canResetPassword=false, verify is GONE whatever
            // the email state.
            if (!dataCanResetPassword) {
                showVerify = false;
            }
            dirtyFlags |= showVerify ? 0x200000L : 0x100000L;
            verifyVisibility = showVerify ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // LocalizedTextBinder runs after the resource-formatted text is set, so any text it
            // writes is what remains.
            TextViewBindingAdapter.setText(this.accountCode, accountCodeText);
            LocalizedTextBinder.setTextWithArg(this.accountCode, "stove_auth_ui_manage_account_code", Long.valueOf(dataMemberNumber));
            // findPasswordBottom shares resetPassword's visibility, verifyBottom shares verify's,
            // and linkBottom shares link's.
            this.findPasswordBottom.setVisibility(resetPasswordVisibility);
            TextViewBindingAdapter.setText(this.link, linkConnectAccountTitleLinkUpgradeMemberTitle);
            LocalizedTextBinder.setText(this.link, linkTitleKey);
            this.link.setVisibility(dataShowLinkViewVISIBLEViewGONE);
            this.linkBottom.setVisibility(dataShowLinkViewVISIBLEViewGONE);
            this.resetPassword.setVisibility(resetPasswordVisibility);
            this.verify.setVisibility(verifyVisibility);
            this.verifyBottom.setVisibility(verifyVisibility);
            this.withdraw.setVisibility(withdrawVisibility);
            this.withdrawBottom.setVisibility(withdrawBottomVisibility);
        }
        // setData alone sets only 0x1, so a data change never reapplies these labels.
        if ((dirtyFlags & 0x2L) != 0) {
            // fixed texts, only on a full rebind
                LocalizedTextBinder.setText(this.copy, "stove_auth_ui_manage_acount_copy");
                LocalizedTextBinder.setText(this.resetPassword, "stove_auth_ui_manage_account_reset_password");
                LocalizedTextBinder.setText(this.title, "stove_auth_ui_manage_account_title");
                LocalizedTextBinder.setText(this.verify, "stove_auth_ui_email_verify");
                LocalizedTextBinder.setText(this.withdraw, "stove_auth_ui_manage_account_withdraw");
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs. Every read and write of this field happens inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
