/*
 * Binds the portrait captcha layout to the base fields. The constructor maps the layout's views
 * into a ten-slot array once, casts the slots into the base fields, and schedules a first bind. A
 * long of dirty bits, guarded by synchronized(this), records what is waiting: invalidateAll sets
 * the full-rebind bit and a change in the included progress binding sets another. executeBindings
 * takes and clears the bits in one locked step, writes the confirm button text and the edit-text
 * hint on a full rebind, and then rebinds the progress child.
 */
package com.fenvozo.auth.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvozo.auth.ui.R;

/**
 * Portrait binding of guid_stove_auth_ui_captcha; the same slots and bindings as
 * StoveAuthUiCaptchaBindingImpl.
 */
public class GuidStoveAuthUiCaptchaBindingImpl extends GuidStoveAuthUiCaptchaBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten slots: 0 is the root, 1 the edit text, 2 the confirm button, 3 the included progress
    // layout and 4 to 9 the id views mapped below.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"stove_auth_ui_progress"},
        new int[] {3},
        new int[] {R.layout.stove_auth_ui_progress});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 4);
    sViewsWithIds.put(R.id.back_button, 5);
    sViewsWithIds.put(R.id.close_button, 6);
    sViewsWithIds.put(R.id.captcha_title, 7);
    sViewsWithIds.put(R.id.image, 8);
    sViewsWithIds.put(R.id.captcha_refresh_text, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public GuidStoveAuthUiCaptchaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and fills a 10-slot array from sIncludes and sViewsWithIds,
    // so the slot indexes used in the casts below must match those tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private GuidStoveAuthUiCaptchaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (ViewDataBinding) bindings[3]
        );
    // The views that executeBindings writes have their layout tags cleared once mapBindings has
    // read them.
    this.confirmButton.setTag(null);
    this.confirmEditText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers progress as a child of this binding, so rebinding here also drives it.
    setContainedBinding(this.progress);
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings writes the text and the hint.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing leaves only the full-rebind bit 0x8, the one bit
        // executeBindings tests for this binding's own views.
        mDirtyFlags = 0x8L;
    }
    // progress keeps its own dirty flags, so it is invalidated on its own before the rebind is
    // requested.
    progress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work in either binding counts: for example, flags at 0 here with a dirty progress
      // child still gives true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (progress.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 5 goes to setIsEnable and id 3 to setImgUrl; any other id is ignored and reported as
      // false, and a null for id 5 throws when the cast unboxes it.
      if (5 == variableId) {
        setIsEnable((boolean) variable);
      }
      else if (3 == variableId) {
        setImgUrl((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setImgUrl(@Nullable String ImgUrl) {
    this.mImgUrl = ImgUrl;
  }
  @Override
  public void setIsEnable(boolean IsEnable) {
    this.mIsEnable = IsEnable;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0, the progress binding, is the one observed field; any other id reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeProgress((ViewDataBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgress(ViewDataBinding ProgressBinding, int fieldId) {
    // field id 0 means any property of the included binding changed
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 is not tested in executeBindings, because the child is rebound there on every
          // pass anyway.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the lock keeps any bit that another thread sets during the
    // binding pass, so it is handled on the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The text and hint are written only when 0x8 is set, not when only the progress bit 0x1 is.
    if ((dirtyFlags & 0x8L) != 0) {

        com.fenvozo.auth.ui.LocalizedTextBinder.setText(this.confirmButton, "stove_auth_ui_confirm");
        com.fenvozo.auth.ui.LocalizedTextBinder.setHint(this.confirmEditText, "stove_auth_ui_captcha_hint");
    }
    // Runs the child's pending bindings on every pass, whatever bits were set here.
    executeBindingsOn(progress);
  }
  // bit 0x1: progress changed, bit 0x8: full rebind requested by invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner on lets the progress child observe under the same lifecycle as this
    // binding.
    super.setLifecycleOwner(lifecycleOwner);
    progress.setLifecycleOwner(lifecycleOwner);
  }
}
