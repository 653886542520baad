/*
 * Binds the manage-devices window: a card holding a web view, a close button and an included
 * progress layout. setOrientation stores the orientation and raises bit 1. executeBindings then
 * picks dimension resources by whether orientation equals 1, and uses them to set the card's four
 * margins and the close button's translation. The included progress is a child binding: its
 * changes raise bit 0, invalidateAll covers it too, and its bindings run at the end of every pass.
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
 * Data binding for stove_auth_ui_manage_devices, laid out like the terms window: root, close
 * button, card, inner container, the included progress layout, the web view and its container.
 */
public class StoveAuthUiManageDevicesBindingImpl extends StoveAuthUiManageDevicesBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // Seven slots; the include sits inside the inner container at slot 3, and its binding lands in
    // slot 4.
    sIncludes.setIncludes(3
        , new String[] {"stove_auth_ui_progress_for_title_exist"}
        , new int[] {4}
        , new int[] {R.layout.stove_auth_ui_progress_for_title_exist});
    sViewsWithIds = new SparseIntArray();
    // The web view and its container have no binding expression and are found only by id, in
    // slots 5 and 6.
    sViewsWithIds.put(R.id.web_view, 5);
    sViewsWithIds.put(R.id.web_view_container, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

  public StoveAuthUiManageDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the seven-slot array by tag and by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private StoveAuthUiManageDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0: the progress binding. The close button is slot 1 and the card slot 2,
    // while the inner container in slot 3 is kept only in this class.
    super(bindingComponent, root, 1
      , (androidx.cardview.widget.CardView) bindings[2]
      , (android.widget.Button) bindings[1]
      , (com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding) bindings[4]
      , (android.webkit.WebView) bindings[5]
      , (android.widget.FrameLayout) bindings[6]
      );
    // The card, the close button and both layouts lose their binding tags; the web view slots are
    // left as they are.
    this.background.setTag(null);
    this.closeButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
    this.mboundView3.setTag(null);
    // Attaches progress as a child, so this binding's pass drives its bindings.
    setContainedBinding(this.progress);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 alone; the 0x6 mask in executeBindings treats it as a full refresh of margins and
        // translations.
        mDirtyFlags = 0x4L;
    }
    // Cascades the full rebind into the included progress.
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
    boolean variableSet = true;
    // Id 6 is orientation, matching notifyPropertyChanged(6) in setOrientation; other ids return
    // false.
    if (6 == variableId) {
      setOrientation((Integer) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setOrientation(int Orientation) {
    // Stored before the flag, so the scheduled pass reads the new value.
    this.mOrientation = Orientation;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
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
    // Field id 0 means the whole progress binding changed; other ids are ignored.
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
      // Snapshot and clear under the lock; a bit raised mid-pass stays for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each computed value starts at 0. When neither bit 1 nor bit 2 is set, the setters below are
    // skipped as well, so these zeros are never applied.
    float orientationJavaLangObjectNull = 0;
    boolean orientationEquals1 = false;
    int orientation = mOrientation;
    float closeButtonTranslationYJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_yCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_y = 0;
    float backgroundTopMarginBackgroundAndroidDimenStove_auth_ui_web_view_height_marginBackgroundAndroidDimenStove_auth_ui_web_view_width_margin = 0;
    float closeButtonTranslationXJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_xCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_x = 0;
    float backgroundStartMarginBackgroundAndroidDimenStove_auth_ui_web_view_width_marginBackgroundAndroidDimenStove_auth_ui_web_view_height_margin = 0;

    // setOrientation gives 0x2 & 0x6 = 0x2 and runs this block; a progress-only change gives 0x1 &
    // 0x6 = 0 and leaves the margins and translations as they are.
    if ((dirtyFlags & 0x6L) != 0) {
      // Only the exact value 1 picks the resources named portrait; 0, 2 or any other value takes
      // the landscape ones.
      orientationEquals1 = ((orientation) == (1));
      if((dirtyFlags & 0x6L) != 0) {
        if(orientationEquals1) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
        }
      }
      // Close button Y offset: portrait_translation_y when orientation is 1,
      // landscape_translation_y otherwise, read in pixels by getDimension.
      orientationJavaLangObjectNull = (orientationEquals1) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_y)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_y));
      closeButtonTranslationYJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_yCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_y = (orientationEquals1) ? (orientationJavaLangObjectNull) : (orientationJavaLangObjectNull);
      // Top and bottom margin: web_view_height_margin when orientation is 1, web_view_width_margin
      // otherwise.
      orientationJavaLangObjectNull = (orientationEquals1) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin));
      backgroundTopMarginBackgroundAndroidDimenStove_auth_ui_web_view_height_marginBackgroundAndroidDimenStove_auth_ui_web_view_width_margin = (orientationEquals1) ? (orientationJavaLangObjectNull) : (orientationJavaLangObjectNull);
      orientationJavaLangObjectNull = (orientationEquals1) ? (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_portrait_translation_x)) : (closeButton.getResources().getDimension(R.dimen.stove_auth_ui_close_button_landscape_translation_x));
      closeButtonTranslationXJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_xCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_x = (orientationEquals1) ? (orientationJavaLangObjectNull) : (orientationJavaLangObjectNull);
      // Start and end take the opposite resource. With orientation 1, start and end use
      // width_margin while top and bottom use height_margin, and the two pairs swap for any other
      // value.
      orientationJavaLangObjectNull = (orientationEquals1) ? (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_width_margin)) : (background.getResources().getDimension(R.dimen.stove_auth_ui_web_view_height_margin));
      backgroundStartMarginBackgroundAndroidDimenStove_auth_ui_web_view_width_marginBackgroundAndroidDimenStove_auth_ui_web_view_height_margin = (orientationEquals1) ? (orientationJavaLangObjectNull) : (orientationJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // Start equals end and top equals bottom, so the card is inset evenly on each axis.
      com.fenvozo.auth.ui.LocalizedTextBinder.setStartMargin(this.background, backgroundStartMarginBackgroundAndroidDimenStove_auth_ui_web_view_width_marginBackgroundAndroidDimenStove_auth_ui_web_view_height_margin);
      com.fenvozo.auth.ui.LocalizedTextBinder.setEndMargin(this.background, backgroundStartMarginBackgroundAndroidDimenStove_auth_ui_web_view_width_marginBackgroundAndroidDimenStove_auth_ui_web_view_height_margin);
      com.fenvozo.auth.ui.LocalizedTextBinder.setTopMargin(this.background, backgroundTopMarginBackgroundAndroidDimenStove_auth_ui_web_view_height_marginBackgroundAndroidDimenStove_auth_ui_web_view_width_margin);
      com.fenvozo.auth.ui.LocalizedTextBinder.setBottomMargin(this.background, backgroundTopMarginBackgroundAndroidDimenStove_auth_ui_web_view_height_marginBackgroundAndroidDimenStove_auth_ui_web_view_width_margin);
      // setTranslationX and setTranslationY exist from API level 11; below that, the close button
      // keeps its laid-out position.
      if (getBuildSdkInt() >= 11) {

        this.closeButton.setTranslationX(closeButtonTranslationXJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_xCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_x);
        this.closeButton.setTranslationY(closeButtonTranslationYJavaLangObjectNullCloseButtonAndroidDimenStove_auth_ui_close_button_portrait_translation_yCloseButtonAndroidDimenStove_auth_ui_close_button_landscape_translation_y);
      }
    }
    // Runs on every pass, whatever bits were set.
    executeBindingsOn(progress);
  }
  // Bit 0: progress changed, bit 1: orientation changed, bit 2: full rebind.
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded, so progress observes with the same lifecycle owner as this window.
    this.progress.setLifecycleOwner(lifecycleOwner);
  }
}
