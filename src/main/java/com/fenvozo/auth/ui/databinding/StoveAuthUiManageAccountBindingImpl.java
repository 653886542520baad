/*
 * Binds a ManageAccountData object to the account management screen and picks which action rows
 * appear from four flags on the data. setData stores the object and sets bit 0x1, invalidateAll
 * sets bit 0x2, and both request a rebind. executeBindings takes the bits under the lock and
 * recomputes every view. During that pass, higher bits in a local copy of the flags record which
 * branches were taken. These bits let isLinked, hasEmail and isEmailVerified be read only when an
 * earlier flag makes them matter.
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

import com.fenvozo.auth.ui.ManageAccountData;
import com.fenvozo.auth.ui.R;

public class StoveAuthUiManageAccountBindingImpl extends StoveAuthUiManageAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 11 to 15 hold views that have ids but no expressions. The bound views sit in slots
        // 1 to 10 and the root in slot 0, 16 slots in all, which matches the count given to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.button_start, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.close_button, 14);
        sViewsWithIds.put(R.id.member_number_top, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public StoveAuthUiManageAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private StoveAuthUiManageAccountBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each index must line up with the superclass parameter order; for example slot 2 becomes
        // accountInfo and slot 13 becomes backButton.
        super(bindingComponent, root, 0, (TextView) bindings[2], (Button) bindings[13],
                (ImageView) bindings[11], (View) bindings[12], (Button) bindings[14],
                (ImageView) bindings[6], (Button) bindings[10], (ImageView) bindings[9],
                (ImageView) bindings[15], (Button) bindings[5], (TextView) bindings[1],
                (Button) bindings[7], (ImageView) bindings[8], (Button) bindings[3],
                (ImageView) bindings[4] );
        // Clears the tags that located the ten bound views and the root; setRootTag then links the
        // root back to this binding.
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
        setRootTag(root);
        // Queues a first full pass so the visibility rules apply even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the pending bits rather than adding to them; 0x2 passes every 0x3
            // test, so a full pass also recomputes all visibilities.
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
        // Only id 1 is handled. A value of another type under that id fails the cast, and other
        // ids return false.
        if (1 == variableId) {
            setData((com.fenvozo.auth.ui.ManageAccountData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenvozo.auth.ui.ManageAccountData Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear property 1 at once, but the views update only when the queued pass runs
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind; only
        // setData and invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set by a concurrent setData for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageAccountData data = mData;
        long dataMemberNumber = 0;
        java.lang.String androidxDatabindingAdapterTextViewBindingAdapterSetTextAccountInfoAndroidStringStoveAuthUiManageAccountMemberNumberMemberNumbernew = null;
        boolean dataIsPasswordAccount = false;
        boolean dataIsNotPasswordAccount = false;
        boolean dataIsLinked = false;
        boolean dataHasEmail = false;
        boolean dataHasEmailForFindPassword = false;
        boolean passwordAccountIsLinked = false;
        boolean notPasswordAccountHasEmail = false;
        boolean notPasswordAccountFindPassword = false;
        boolean dataIsEmailVerified = false;
        boolean showVerify = false;
        int boxPasswordAccountASecondaryWithdrawVisibility = 0;
        int boxPasswordAccountBSecondaryWithdrawVisibility = 0;
        int linkVisibility = 0;
        int findPasswordVisibility = 0;
        int verifyVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // With null data, memberNumber stays 0 and isPasswordAccount stays false, so the
            // screen is treated as a non-password account.
            if (data != null) {
                // read data.memberNumber
                dataMemberNumber = data.memberNumber;
                // read data.isPasswordAccount
                dataIsPasswordAccount = data.isPasswordAccount;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x2000 marks a password account and gates the isLinked read below.
                if (dataIsPasswordAccount) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }


            // read accountInfo.resources.getString(R.string.stove_auth_ui_manage_account_member_number, memberNumber)
            androidxDatabindingAdapterTextViewBindingAdapterSetTextAccountInfoAndroidStringStoveAuthUiManageAccountMemberNumberMemberNumbernew =
                    accountInfo.getResources().getString(R.string.stove_auth_ui_manage_account_member_number, dataMemberNumber);
            // read !isPasswordAccount
            dataIsNotPasswordAccount = !dataIsPasswordAccount;
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsNotPasswordAccount) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            // For non-password accounts, bits 0x8 and 0x8000 gate the hasEmail read below;
            // password accounts set 0x4, 0x40 and 0x4000 instead.
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsNotPasswordAccount) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
                }
            }
            // read !isPasswordAccount ? View.VISIBLE : View.GONE
            boxPasswordAccountBSecondaryWithdrawVisibility = ((dataIsNotPasswordAccount) ? (
                    android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !isPasswordAccount ? View.VISIBLE : View.GONE
            boxPasswordAccountASecondaryWithdrawVisibility = ((dataIsNotPasswordAccount) ? (
                    android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // isLinked is read only for password accounts; otherwise it stays false and the link row
        // hides.
        if ((dirtyFlags & 0x2000L) != 0) {

            if (data != null) {
                // read data.isLinked
                dataIsLinked = data.isLinked;
            }
        }
        // hasEmail is read only when a non-password bit is present, so it stays false for password
        // accounts.
        if ((dirtyFlags & 0x8008L) != 0) {

            if (data != null) {
                // read data.hasEmail
                dataHasEmail = data.hasEmail;
            }
            // The copy under 0x8000 is the value used for the reset-password rule.
            if ((dirtyFlags & 0x8000L) != 0) {
                dataHasEmailForFindPassword = dataHasEmail;
            }
        }
        // Rules: link rows show when the account is a password account and linked, and
        // reset-password rows show when it is not a password account and has an email. Example:
        // isPasswordAccount false with hasEmail true shows the reset rows and hides the link rows.
        if ((dirtyFlags & 0x3L) != 0) {

            // read !isPasswordAccount && hasEmail
            notPasswordAccountHasEmail = dataIsNotPasswordAccount && dataHasEmail;
            // read isPasswordAccount && isLinked
            passwordAccountIsLinked = dataIsPasswordAccount && dataIsLinked;
            // read !isPasswordAccount && hasEmail
            notPasswordAccountFindPassword = dataIsNotPasswordAccount && dataHasEmailForFindPassword;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notPasswordAccountHasEmail) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (passwordAccountIsLinked) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (notPasswordAccountFindPassword) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // read isPasswordAccount && isLinked ? View.VISIBLE : View.GONE
            linkVisibility = ((passwordAccountIsLinked) ? (
                    android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !isPasswordAccount && hasEmail ? View.VISIBLE : View.GONE
            findPasswordVisibility = ((notPasswordAccountFindPassword) ? (
                    android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x20 is set only for a non-password account with an email, so isEmailVerified is
        // read only then.
        if ((dirtyFlags & 0x20L) != 0) {

            if (data != null) {
                // read data.isEmailVerified
                dataIsEmailVerified = data.isEmailVerified;
            }
            // read !isEmailVerified
            showVerify = !dataIsEmailVerified;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This keeps verify hidden unless the account is a non-password account with an email,
            // whatever showVerify held.
            if (!notPasswordAccountHasEmail) {
                showVerify = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Example: a non-password account with an unverified email gets VISIBLE; once
                // isEmailVerified is true both verify views become GONE.
                if (showVerify) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // read !isPasswordAccount && hasEmail && !isEmailVerified ? View.VISIBLE : View.GONE
            verifyVisibility = ((showVerify) ? (
                    android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // accountInfo is first given the member number formatted through the string resource, then
        // passed to LocalizedTextBinder with the same key and number. Withdraw shows for every
        // non-password account, including the null-data case.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInfo,
                    androidxDatabindingAdapterTextViewBindingAdapterSetTextAccountInfoAndroidStringStoveAuthUiManageAccountMemberNumberMemberNumbernew);
            com.fenvozo.auth.ui.LocalizedTextBinder.bindTextWithArg(this.accountInfo,
                    "stove_auth_ui_manage_account_member_number", dataMemberNumber);
            this.findPasswordBottom.setVisibility(findPasswordVisibility);
            this.link.setVisibility(linkVisibility);
            this.linkBottom.setVisibility(linkVisibility);
            this.resetPassword.setVisibility(findPasswordVisibility);
            this.verify.setVisibility(verifyVisibility);
            this.verifyBottom.setVisibility(verifyVisibility);
            this.withdraw.setVisibility(boxPasswordAccountBSecondaryWithdrawVisibility);
            this.withdrawBottom.setVisibility(boxPasswordAccountASecondaryWithdrawVisibility);
        }
        // The five fixed labels do not depend on the data, so they are bound only at construction
        // or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.link,
                    "stove_auth_ui_manage_account_link_account");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.resetPassword,
                    "stove_auth_ui_manage_account_reset_password");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.title,
                    "stove_auth_ui_manage_account_title");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.verify,
                    "stove_auth_ui_email_verify");
            com.fenvozo.auth.ui.LocalizedTextBinder.bindText(this.withdraw,
                    "stove_auth_ui_manage_account_withdraw");
        }
    }
    // dirty flag: 0x1 data changed, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
