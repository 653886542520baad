/*
 * Binds the withdraw screen: nine views get localized text by key, and an included progress layout
 * is bound alongside as a child binding. invalidateAll sets the full-rebind bit here and also
 * invalidates progress, while a progress change reported through onFieldChange raises only bit 0.
 * executeBindings applies the texts only on a full rebind, then always runs the pending bindings
 * of progress. The lifecycle owner and the pending state are shared with progress, so it acts as
 * part of this screen.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Portrait binding of guid_stove_auth_ui_withdraw; the same slots and bindings as
 * StoveAuthUiWithdrawBindingImpl.
 */
public class GuidStoveAuthUiWithdrawBindingImpl extends GuidStoveAuthUiWithdrawBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sixteen slots; the root in slot 0 holds the include, whose binding lands in slot 10.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0
        , new String[] {"stove_auth_ui_progress_for_title_exist"}
        , new int[] {10}
        , new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
    sViewsWithIds = new SparseIntArray();
    // Slots 11 to 15 are found only by id and get no binding tag, which is why they are not among
    // the views cleared below.
    sViewsWithIds.put(R.id.background, 11);
    sViewsWithIds.put(R.id.back_button, 12);
    sViewsWithIds.put(R.id.close_button, 13);
    sViewsWithIds.put(R.id.title_bottom, 14);
    sViewsWithIds.put(R.id.description_bottom, 15);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public GuidStoveAuthUiWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private GuidStoveAuthUiWithdrawBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0: the included progress binding handled in onFieldChange.
    super(bindingComponent, root, 1
      , (android.widget.Button) bindings[12]
      , (android.widget.ImageView) bindings[11]
      , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
      , (android.widget.Button) bindings[13]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.ImageView) bindings[15]
      , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[10]
      , (android.widget.TextView) bindings[1]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.Button) bindings[9]
      );
    this.checkBox.setTag(null);
    this.description1.setTag(null);
    this.description1BulletPoint.setTag(null);
    this.description2.setTag(null);
    this.description2BulletPoint.setTag(null);
    this.description3.setTag(null);
    this.description3BulletPoint.setTag(null);
    // The root layout is not passed to the super call and is held only in this class.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes progress a child of this binding, so its pending work runs from this binding's
    // executeBindings.
    setContainedBinding(this.progress);
    this.title.setTag(null);
    this.withdraw.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Cascades, so the included progress also rebinds fully.
    progress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in progress counts as pending here too.
    if (progress.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Stores nothing and answers true for any id.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeProgress((com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgress(com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding Progress, int fieldId) {
    // Field id 0 means the whole progress binding changed; any other id is ignored and returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only a full rebind sets the texts; a progress-only change (0x1 & 0x2 = 0) skips straight to
    // progress.
    if ((dirtyFlags & 0x2L) != 0) {

      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.checkBox, "stove_auth_ui_withdraw_warning");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description1, "stove_auth_ui_withdraw_description_1");
      // All three bullet points use the same key.
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description1BulletPoint, "stove_auth_ui_description_bullet_point");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description2, "stove_auth_ui_withdraw_description_2");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description2BulletPoint, "stove_auth_ui_description_bullet_point");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description3, "stove_auth_ui_withdraw_description_3");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.description3BulletPoint, "stove_auth_ui_description_bullet_point");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.title, "stove_auth_ui_withdraw_title");
      com.fenvozo.auth.ui.LocalizedTextBinder.setTextByKey(this.withdraw, "stove_auth_ui_withdraw_request");
    }
    // Runs on every pass, whichever bits were set.
    executeBindingsOn(progress);
  }
  // Bit 0: progress changed, bit 1: full rebind.
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded, so progress observes with the same owner as this screen.
    this.progress.setLifecycleOwner(lifecycleOwner);
  }
}
