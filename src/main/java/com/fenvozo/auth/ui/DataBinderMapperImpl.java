/*
 * Maps Android layout resource ids and view tags to the data binding classes for this package's
 * auth UI screens. A static table turns each R.layout id into a small internal number from 1 to
 * 40, and getDataBinder switches on that number, then picks the default or landscape binding class
 * by comparing the root view's tag with the expected tag strings. getLayoutId works in the reverse
 * direction, from a tag string back to the R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns binding variable ids into names through InnerBrLookup. All tables are
 * filled in static initializers and this class never writes to them again. Adding or renaming a
 * layout therefore means changing four places together: its constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case and its tag entries.
 */
package com.fenvozo.auth.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiAppUpdateBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiAppUpdateBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiCaptchaBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiCaptchaBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailAnotherVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailAnotherVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemConnectedBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiMaintenanceBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiMaintenanceBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiProgressBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiProgressForTitleExistBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBindingLandImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBindingImpl;
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiCaptchaBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiCaptchaBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailChangePasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailChangePasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailConfirmPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailConfirmPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailLoginBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailLoginBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailRegisterBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailRegisterBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailResetPasswordBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailResetPasswordBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkItemBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageAccountBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageAccountBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageDevicesBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceSmallBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawBindingLandImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBindingImpl;
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every method reads only its arguments and the static tables, so a
 * single instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run without gaps from 1 to 40: first the seventeen guid_ layouts (1 to
   * 17), then the others (18 to 40). None may be 0, because getDataBinder reads 0 from
   * INTERNAL_LAYOUT_ID_LOOKUP as "not one of ours". Each must also be unique, since each is a case
   * label in the switch and duplicate labels would not compile.
   */
  private static final int LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE = 1;

  private static final int LAYOUT_GUIDSTOVEAUTHUICAPTCHA = 2;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILANOTHERVERIFY = 3;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD = 4;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN = 5;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER = 6;

  private static final int LAYOUT_GUIDSTOVEAUTHUIEMAILVERIFY = 7;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINK = 8;

  /**
   * The three link item layouts numbered 9 to 11 have only a default-folder variant, so their
   * switch cases accept a single tag each.
   */
  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEM = 9;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED = 10;

  private static final int LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN = 11;

  private static final int LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE = 12;

  private static final int LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT = 13;

  /**
   * Numbers 14 and 15 belong to the two progress layouts, which also have no landscape variant.
   */
  private static final int LAYOUT_GUIDSTOVEAUTHUIPROGRESS = 14;

  private static final int LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST = 15;

  private static final int LAYOUT_GUIDSTOVEAUTHUIWITHDRAW = 16;

  private static final int LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED = 17;

  /**
   * The second block starts at 18, directly after the last guid_ number 17. These numbers do not
   * have to match R.layout values; they only key the switch in getDataBinder.
   */
  private static final int LAYOUT_STOVEAUTHUIAPPUPDATE = 18;

  private static final int LAYOUT_STOVEAUTHUICAPTCHA = 19;

  private static final int LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY = 20;

  private static final int LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD = 21;

  private static final int LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD = 22;

  private static final int LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD = 23;

  private static final int LAYOUT_STOVEAUTHUIEMAILLOGIN = 24;

  private static final int LAYOUT_STOVEAUTHUIEMAILREGISTER = 25;

  private static final int LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD = 26;

  private static final int LAYOUT_STOVEAUTHUIEMAILVERIFY = 27;

  private static final int LAYOUT_STOVEAUTHUILINK = 28;

  private static final int LAYOUT_STOVEAUTHUILINKITEM = 29;

  private static final int LAYOUT_STOVEAUTHUIMAINTENANCE = 30;

  private static final int LAYOUT_STOVEAUTHUIMANAGEACCOUNT = 31;

  /**
   * Manage devices is one of the layouts here with no landscape variant, so its case has a single
   * branch.
   */
  private static final int LAYOUT_STOVEAUTHUIMANAGEDEVICES = 32;

  private static final int LAYOUT_STOVEAUTHUINEWLOGINITEM = 33;

  private static final int LAYOUT_STOVEAUTHUIPROGRESS = 34;

  private static final int LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST = 35;

  private static final int LAYOUT_STOVEAUTHUISANCTION = 36;

  private static final int LAYOUT_STOVEAUTHUITERMSOFSERVICE = 37;

  private static final int LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL = 38;

  private static final int LAYOUT_STOVEAUTHUIWITHDRAW = 39;

  /**
   * 40 is both the highest number and the count of layouts, which is also the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED = 40;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. SparseIntArray.get
   * returns 0 for a key it does not hold, so a layout from another module falls through to the
   * null return in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each of the
    // 40 layouts is put exactly once. If a layout were missing here, getDataBinder would return
    // null for it even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_app_update, LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_captcha, LAYOUT_GUIDSTOVEAUTHUICAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_another_verify, LAYOUT_GUIDSTOVEAUTHUIEMAILANOTHERVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_find_password, LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_login, LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_register, LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_email_verify, LAYOUT_GUIDSTOVEAUTHUIEMAILVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link, LAYOUT_GUIDSTOVEAUTHUILINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item, LAYOUT_GUIDSTOVEAUTHUILINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item_connected, LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_link_item_login, LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_maintenance, LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_manage_account, LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_progress, LAYOUT_GUIDSTOVEAUTHUIPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_progress_for_title_exist, LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_withdraw, LAYOUT_GUIDSTOVEAUTHUIWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guid_stove_auth_ui_withdraw_completed, LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED);
    // The unprefixed layouts follow, in the same order as constants 18 to 40.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_app_update, LAYOUT_STOVEAUTHUIAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_captcha, LAYOUT_STOVEAUTHUICAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_another_verify, LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_change_password, LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_confirm_password, LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_find_password, LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_login, LAYOUT_STOVEAUTHUIEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_register, LAYOUT_STOVEAUTHUIEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_reset_password, LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_email_verify, LAYOUT_STOVEAUTHUIEMAILVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_link, LAYOUT_STOVEAUTHUILINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_link_item, LAYOUT_STOVEAUTHUILINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_maintenance, LAYOUT_STOVEAUTHUIMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_manage_account, LAYOUT_STOVEAUTHUIMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_manage_devices, LAYOUT_STOVEAUTHUIMANAGEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_new_login_item, LAYOUT_STOVEAUTHUINEWLOGINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_progress, LAYOUT_STOVEAUTHUIPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_progress_for_title_exist, LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_sanction, LAYOUT_STOVEAUTHUISANCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_terms_of_service, LAYOUT_STOVEAUTHUITERMSOFSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_terms_of_service_small, LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_withdraw, LAYOUT_STOVEAUTHUIWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_ui_withdraw_completed, LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED);
  }

  /**
   * Reports the other mappers this one depends on. Here that is only the mapper from the data
   * binding library's base adapters, so it is available alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, sized for its single element, so a caller that changes
    // the returned list does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for a single root view already inflated from layoutId. It translates
   * layoutId into an internal number and returns null if the layout is not in this module. It then
   * requires a non-null tag and lets the case for that layout choose the class whose tag string
   * matches. Example: R.layout.stove_auth_ui_captcha gives 19; the tag
   * "layout-land/stove_auth_ui_captcha_0" yields StoveAuthUiCaptchaBindingLandImpl,
   * "layout/stove_auth_ui_captcha_0" yields StoveAuthUiCaptchaBindingImpl, and any other tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means layoutId is not in the table, because no constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Tags are read only for known layouts, so a view from an unrelated layout returns null
    // without its tag being touched.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a variant, so it fails here
      // with a RuntimeException instead of reaching a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so none falls through to the next. The two
      // tag comparisons inside a case test different strings, so their order does not change the
      // result.
      switch(localizedLayoutId) {
        // Internal number 1, with two variants: the layout-land tag selects the Land class and the
        // layout tag selects the default class.
        case  LAYOUT_GUIDSTOVEAUTHUIAPPUPDATE: {
          // Calling equals on the string literal means a tag of any type is safe to compare. A
          // non-String tag fails both tests and reaches the throw below.
          if ("layout-land/guid_stove_auth_ui_app_update_0".equals(tag)) {
            return new GuidStoveAuthUiAppUpdateBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_app_update_0".equals(tag)) {
            return new GuidStoveAuthUiAppUpdateBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated with an unexpected tag can
          // be identified from the exception alone.
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_app_update is invalid. Received: " + tag);
        }
        // Number 2, following the same two-variant pattern as the case above.
        case  LAYOUT_GUIDSTOVEAUTHUICAPTCHA: {
          if ("layout-land/guid_stove_auth_ui_captcha_0".equals(tag)) {
            return new GuidStoveAuthUiCaptchaBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_captcha_0".equals(tag)) {
            return new GuidStoveAuthUiCaptchaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_captcha is invalid. Received: " + tag);
        }
        // Number 3, with a landscape and a default variant; the landscape tag is tested first.
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILANOTHERVERIFY: {
          if ("layout-land/guid_stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new GuidStoveAuthUiEmailAnotherVerifyBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new GuidStoveAuthUiEmailAnotherVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_another_verify is invalid. Received: " + tag);
        }
        // Number 4. Here the default-folder tag is tested before the landscape one; the order
        // differs from the case above, but the outcome does not.
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILFINDPASSWORD: {
          if ("layout/guid_stove_auth_ui_email_find_password_0".equals(tag)) {
            return new GuidStoveAuthUiEmailFindPasswordBindingImpl(component, view);
          }
          if ("layout-land/guid_stove_auth_ui_email_find_password_0".equals(tag)) {
            return new GuidStoveAuthUiEmailFindPasswordBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_find_password is invalid. Received: " + tag);
        }
        // Number 5, the email login screen with both variants; default tag first.
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILLOGIN: {
          if ("layout/guid_stove_auth_ui_email_login_0".equals(tag)) {
            return new GuidStoveAuthUiEmailLoginBindingImpl(component, view);
          }
          if ("layout-land/guid_stove_auth_ui_email_login_0".equals(tag)) {
            return new GuidStoveAuthUiEmailLoginBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_login is invalid. Received: " + tag);
        }
        // Number 6, with both variants; a tag from either folder produces a binding.
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILREGISTER: {
          if ("layout/guid_stove_auth_ui_email_register_0".equals(tag)) {
            return new GuidStoveAuthUiEmailRegisterBindingImpl(component, view);
          }
          if ("layout-land/guid_stove_auth_ui_email_register_0".equals(tag)) {
            return new GuidStoveAuthUiEmailRegisterBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_register is invalid. Received: " + tag);
        }
        // Number 7, with both variants; landscape tag first.
        case  LAYOUT_GUIDSTOVEAUTHUIEMAILVERIFY: {
          if ("layout-land/guid_stove_auth_ui_email_verify_0".equals(tag)) {
            return new GuidStoveAuthUiEmailVerifyBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_email_verify_0".equals(tag)) {
            return new GuidStoveAuthUiEmailVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_email_verify is invalid. Received: " + tag);
        }
        // Number 8, the link screen in both orientations.
        case  LAYOUT_GUIDSTOVEAUTHUILINK: {
          if ("layout-land/guid_stove_auth_ui_link_0".equals(tag)) {
            return new GuidStoveAuthUiLinkBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_link_0".equals(tag)) {
            return new GuidStoveAuthUiLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link is invalid. Received: " + tag);
        }
        // Number 9. Only a default-folder variant exists, so a "layout-land/..." tag for this
        // layout is rejected by the throw below.
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEM: {
          if ("layout/guid_stove_auth_ui_link_item_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item is invalid. Received: " + tag);
        }
        // Number 10, with a single default variant and no landscape branch.
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEMCONNECTED: {
          if ("layout/guid_stove_auth_ui_link_item_connected_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemConnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item_connected is invalid. Received: " + tag);
        }
        // Number 11, again with a single default variant.
        case  LAYOUT_GUIDSTOVEAUTHUILINKITEMLOGIN: {
          if ("layout/guid_stove_auth_ui_link_item_login_0".equals(tag)) {
            return new GuidStoveAuthUiLinkItemLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_link_item_login is invalid. Received: " + tag);
        }
        // Number 12, the maintenance screen with both variants.
        case  LAYOUT_GUIDSTOVEAUTHUIMAINTENANCE: {
          if ("layout-land/guid_stove_auth_ui_maintenance_0".equals(tag)) {
            return new GuidStoveAuthUiMaintenanceBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_maintenance_0".equals(tag)) {
            return new GuidStoveAuthUiMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_maintenance is invalid. Received: " + tag);
        }
        // Number 13, with both variants; default tag first.
        case  LAYOUT_GUIDSTOVEAUTHUIMANAGEACCOUNT: {
          if ("layout/guid_stove_auth_ui_manage_account_0".equals(tag)) {
            return new GuidStoveAuthUiManageAccountBindingImpl(component, view);
          }
          if ("layout-land/guid_stove_auth_ui_manage_account_0".equals(tag)) {
            return new GuidStoveAuthUiManageAccountBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_manage_account is invalid. Received: " + tag);
        }
        // Number 14, with one variant, so any tag other than the default-folder one throws.
        case  LAYOUT_GUIDSTOVEAUTHUIPROGRESS: {
          if ("layout/guid_stove_auth_ui_progress_0".equals(tag)) {
            return new GuidStoveAuthUiProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_progress is invalid. Received: " + tag);
        }
        // Number 15, with one variant, like the progress case above.
        case  LAYOUT_GUIDSTOVEAUTHUIPROGRESSFORTITLEEXIST: {
          if ("layout/guid_stove_auth_ui_progress_for_title_exist_0".equals(tag)) {
            return new GuidStoveAuthUiProgressForTitleExistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_progress_for_title_exist is invalid. Received: " + tag);
        }
        // Number 16, with both variants; default tag first.
        case  LAYOUT_GUIDSTOVEAUTHUIWITHDRAW: {
          if ("layout/guid_stove_auth_ui_withdraw_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawBindingImpl(component, view);
          }
          if ("layout-land/guid_stove_auth_ui_withdraw_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_withdraw is invalid. Received: " + tag);
        }
        // Number 17, the last guid_ layout, with both variants.
        case  LAYOUT_GUIDSTOVEAUTHUIWITHDRAWCOMPLETED: {
          if ("layout-land/guid_stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawCompletedBindingLandImpl(component, view);
          }
          if ("layout/guid_stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new GuidStoveAuthUiWithdrawCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guid_stove_auth_ui_withdraw_completed is invalid. Received: " + tag);
        }
        // Number 18, the first unprefixed layout. It has both variants, and the default tag is
        // tested first.
        case  LAYOUT_STOVEAUTHUIAPPUPDATE: {
          if ("layout/stove_auth_ui_app_update_0".equals(tag)) {
            return new StoveAuthUiAppUpdateBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_app_update_0".equals(tag)) {
            return new StoveAuthUiAppUpdateBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_app_update is invalid. Received: " + tag);
        }
        // Number 19, the worked example given in the method comment.
        case  LAYOUT_STOVEAUTHUICAPTCHA: {
          if ("layout-land/stove_auth_ui_captcha_0".equals(tag)) {
            return new StoveAuthUiCaptchaBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_captcha_0".equals(tag)) {
            return new StoveAuthUiCaptchaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_captcha is invalid. Received: " + tag);
        }
        // Number 20, with both variants; landscape tag first.
        case  LAYOUT_STOVEAUTHUIEMAILANOTHERVERIFY: {
          if ("layout-land/stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new StoveAuthUiEmailAnotherVerifyBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_email_another_verify_0".equals(tag)) {
            return new StoveAuthUiEmailAnotherVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_another_verify is invalid. Received: " + tag);
        }
        // Number 21, with both variants; landscape tag first.
        case  LAYOUT_STOVEAUTHUIEMAILCHANGEPASSWORD: {
          if ("layout-land/stove_auth_ui_email_change_password_0".equals(tag)) {
            return new StoveAuthUiEmailChangePasswordBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_email_change_password_0".equals(tag)) {
            return new StoveAuthUiEmailChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_change_password is invalid. Received: " + tag);
        }
        // Number 22, with both variants; default tag first.
        case  LAYOUT_STOVEAUTHUIEMAILCONFIRMPASSWORD: {
          if ("layout/stove_auth_ui_email_confirm_password_0".equals(tag)) {
            return new StoveAuthUiEmailConfirmPasswordBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_email_confirm_password_0".equals(tag)) {
            return new StoveAuthUiEmailConfirmPasswordBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_confirm_password is invalid. Received: " + tag);
        }
        // Number 23, with both variants.
        case  LAYOUT_STOVEAUTHUIEMAILFINDPASSWORD: {
          if ("layout-land/stove_auth_ui_email_find_password_0".equals(tag)) {
            return new StoveAuthUiEmailFindPasswordBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_email_find_password_0".equals(tag)) {
            return new StoveAuthUiEmailFindPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_find_password is invalid. Received: " + tag);
        }
        // Number 24, with both variants; default tag first.
        case  LAYOUT_STOVEAUTHUIEMAILLOGIN: {
          if ("layout/stove_auth_ui_email_login_0".equals(tag)) {
            return new StoveAuthUiEmailLoginBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_email_login_0".equals(tag)) {
            return new StoveAuthUiEmailLoginBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_login is invalid. Received: " + tag);
        }
        // Number 25, with both variants; landscape tag first.
        case  LAYOUT_STOVEAUTHUIEMAILREGISTER: {
          if ("layout-land/stove_auth_ui_email_register_0".equals(tag)) {
            return new StoveAuthUiEmailRegisterBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_email_register_0".equals(tag)) {
            return new StoveAuthUiEmailRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_register is invalid. Received: " + tag);
        }
        // Number 26, with both variants; default tag first.
        case  LAYOUT_STOVEAUTHUIEMAILRESETPASSWORD: {
          if ("layout/stove_auth_ui_email_reset_password_0".equals(tag)) {
            return new StoveAuthUiEmailResetPasswordBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_email_reset_password_0".equals(tag)) {
            return new StoveAuthUiEmailResetPasswordBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_reset_password is invalid. Received: " + tag);
        }
        // Number 27, with both variants; landscape tag first.
        case  LAYOUT_STOVEAUTHUIEMAILVERIFY: {
          if ("layout-land/stove_auth_ui_email_verify_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_email_verify_0".equals(tag)) {
            return new StoveAuthUiEmailVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_email_verify is invalid. Received: " + tag);
        }
        // Number 28, with both variants.
        case  LAYOUT_STOVEAUTHUILINK: {
          if ("layout-land/stove_auth_ui_link_0".equals(tag)) {
            return new StoveAuthUiLinkBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_link_0".equals(tag)) {
            return new StoveAuthUiLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_link is invalid. Received: " + tag);
        }
        // Number 29, with a single default variant, unlike the guid_ link item layouts, which also
        // have one variant but separate connected and login forms.
        case  LAYOUT_STOVEAUTHUILINKITEM: {
          if ("layout/stove_auth_ui_link_item_0".equals(tag)) {
            return new StoveAuthUiLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_link_item is invalid. Received: " + tag);
        }
        // Number 30, with both variants.
        case  LAYOUT_STOVEAUTHUIMAINTENANCE: {
          if ("layout-land/stove_auth_ui_maintenance_0".equals(tag)) {
            return new StoveAuthUiMaintenanceBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_maintenance_0".equals(tag)) {
            return new StoveAuthUiMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_maintenance is invalid. Received: " + tag);
        }
        // Number 31, with both variants; default tag first.
        case  LAYOUT_STOVEAUTHUIMANAGEACCOUNT: {
          if ("layout/stove_auth_ui_manage_account_0".equals(tag)) {
            return new StoveAuthUiManageAccountBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_manage_account_0".equals(tag)) {
            return new StoveAuthUiManageAccountBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_manage_account is invalid. Received: " + tag);
        }
        // Number 32, with a single default variant.
        case  LAYOUT_STOVEAUTHUIMANAGEDEVICES: {
          if ("layout/stove_auth_ui_manage_devices_0".equals(tag)) {
            return new StoveAuthUiManageDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_manage_devices is invalid. Received: " + tag);
        }
        // Number 33, with both variants; default tag first.
        case  LAYOUT_STOVEAUTHUINEWLOGINITEM: {
          if ("layout/stove_auth_ui_new_login_item_0".equals(tag)) {
            return new StoveAuthUiNewLoginItemBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_new_login_item_0".equals(tag)) {
            return new StoveAuthUiNewLoginItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_new_login_item is invalid. Received: " + tag);
        }
        // Number 34, with a single default variant.
        case  LAYOUT_STOVEAUTHUIPROGRESS: {
          if ("layout/stove_auth_ui_progress_0".equals(tag)) {
            return new StoveAuthUiProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress is invalid. Received: " + tag);
        }
        // Number 35, with a single default variant.
        case  LAYOUT_STOVEAUTHUIPROGRESSFORTITLEEXIST: {
          if ("layout/stove_auth_ui_progress_for_title_exist_0".equals(tag)) {
            return new StoveAuthUiProgressForTitleExistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress_for_title_exist is invalid. Received: " + tag);
        }
        // Number 36, with both variants; landscape tag first.
        case  LAYOUT_STOVEAUTHUISANCTION: {
          if ("layout-land/stove_auth_ui_sanction_0".equals(tag)) {
            return new StoveAuthUiSanctionBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_sanction_0".equals(tag)) {
            return new StoveAuthUiSanctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_sanction is invalid. Received: " + tag);
        }
        // Number 37, with a single default variant.
        case  LAYOUT_STOVEAUTHUITERMSOFSERVICE: {
          if ("layout/stove_auth_ui_terms_of_service_0".equals(tag)) {
            return new StoveAuthUiTermsOfServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_terms_of_service is invalid. Received: " + tag);
        }
        // Number 38, with a single default variant, separate from the case above.
        case  LAYOUT_STOVEAUTHUITERMSOFSERVICESMALL: {
          if ("layout/stove_auth_ui_terms_of_service_small_0".equals(tag)) {
            return new StoveAuthUiTermsOfServiceSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_terms_of_service_small is invalid. Received: " + tag);
        }
        // Number 39, with both variants.
        case  LAYOUT_STOVEAUTHUIWITHDRAW: {
          if ("layout-land/stove_auth_ui_withdraw_0".equals(tag)) {
            return new StoveAuthUiWithdrawBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_withdraw_0".equals(tag)) {
            return new StoveAuthUiWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_withdraw is invalid. Received: " + tag);
        }
        // Number 40, the last case and the highest internal number.
        case  LAYOUT_STOVEAUTHUIWITHDRAWCOMPLETED: {
          if ("layout-land/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new StoveAuthUiWithdrawCompletedBindingLandImpl(component, view);
          }
          if ("layout/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new StoveAuthUiWithdrawCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_withdraw_completed is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in the table, because every one of the 40 internal
    // numbers has a case that returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root produces several views. No layout here has a case in its
   * switch, so for every input this returns null, except that a known layoutId with an untagged
   * first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload; 0 again means the layout is not in this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * Reverse of the lookup in getDataBinder: maps a root view's tag to its R.layout id. Both folder
   * variants of a layout give the same id. For example, "layout-land/stove_auth_ui_link_0" and
   * "layout/stove_auth_ui_link_0" both return R.layout.stove_auth_ui_link.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly; 0 is the result this method uses for "no matching layout".
    if (tag == null) {
      return 0;
    }
    // tmpVal is null for any tag not in the table, including tags that differ only in the folder
    // part or the suffix.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag returns 0 rather than throwing
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. Ids 0 to 6 are mapped, and any
   * other id returns null, because SparseArray.get gives null for a missing key. Example: 5 gives
   * "isEnable" and 7 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Seven variable names indexed 0 to 6. Index 0 is "_all", and the remaining names are in
   * alphabetical order.
   */
  public static class InnerBrLookup {
    /**
     * The initial capacity of 7 equals the number of entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Filled once at class initialization. The table is public and static, so every caller of
      // convertBrIdToString shares it.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "equalNewPassword");
      sKeys.put(3, "imgUrl");
      sKeys.put(4, "incorrectCurrentPassword");
      sKeys.put(5, "isEnable");
      sKeys.put(6, "orientation");
    }
  }

  /**
   * Maps tag strings to R.layout ids with 69 entries: two for each of the 29 layouts that have a
   * layout-land variant, and one for each of the 11 that do not. Every tag accepted in
   * getDataBinder appears here, so any view tag that yields a binding is also resolved by
   * getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 69 equals the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // Keys take the form folder/layoutname_0. Both keys of a two-variant layout point to one id,
      // so the folder information is lost in this direction.
      sKeys.put("layout-land/guid_stove_auth_ui_app_update_0", R.layout.guid_stove_auth_ui_app_update);
      sKeys.put("layout/guid_stove_auth_ui_app_update_0", R.layout.guid_stove_auth_ui_app_update);
      sKeys.put("layout-land/guid_stove_auth_ui_captcha_0", R.layout.guid_stove_auth_ui_captcha);
      sKeys.put("layout/guid_stove_auth_ui_captcha_0", R.layout.guid_stove_auth_ui_captcha);
      sKeys.put("layout-land/guid_stove_auth_ui_email_another_verify_0", R.layout.guid_stove_auth_ui_email_another_verify);
      sKeys.put("layout/guid_stove_auth_ui_email_another_verify_0", R.layout.guid_stove_auth_ui_email_another_verify);
      sKeys.put("layout/guid_stove_auth_ui_email_find_password_0", R.layout.guid_stove_auth_ui_email_find_password);
      sKeys.put("layout-land/guid_stove_auth_ui_email_find_password_0", R.layout.guid_stove_auth_ui_email_find_password);
      sKeys.put("layout/guid_stove_auth_ui_email_login_0", R.layout.guid_stove_auth_ui_email_login);
      sKeys.put("layout-land/guid_stove_auth_ui_email_login_0", R.layout.guid_stove_auth_ui_email_login);
      sKeys.put("layout/guid_stove_auth_ui_email_register_0", R.layout.guid_stove_auth_ui_email_register);
      sKeys.put("layout-land/guid_stove_auth_ui_email_register_0", R.layout.guid_stove_auth_ui_email_register);
      sKeys.put("layout-land/guid_stove_auth_ui_email_verify_0", R.layout.guid_stove_auth_ui_email_verify);
      sKeys.put("layout/guid_stove_auth_ui_email_verify_0", R.layout.guid_stove_auth_ui_email_verify);
      sKeys.put("layout-land/guid_stove_auth_ui_link_0", R.layout.guid_stove_auth_ui_link);
      sKeys.put("layout/guid_stove_auth_ui_link_0", R.layout.guid_stove_auth_ui_link);
      // The three guid_ link item layouts have one default-folder key each, matching their
      // single-branch cases.
      sKeys.put("layout/guid_stove_auth_ui_link_item_0", R.layout.guid_stove_auth_ui_link_item);
      sKeys.put("layout/guid_stove_auth_ui_link_item_connected_0", R.layout.guid_stove_auth_ui_link_item_connected);
      sKeys.put("layout/guid_stove_auth_ui_link_item_login_0", R.layout.guid_stove_auth_ui_link_item_login);
      sKeys.put("layout-land/guid_stove_auth_ui_maintenance_0", R.layout.guid_stove_auth_ui_maintenance);
      sKeys.put("layout/guid_stove_auth_ui_maintenance_0", R.layout.guid_stove_auth_ui_maintenance);
      sKeys.put("layout/guid_stove_auth_ui_manage_account_0", R.layout.guid_stove_auth_ui_manage_account);
      sKeys.put("layout-land/guid_stove_auth_ui_manage_account_0", R.layout.guid_stove_auth_ui_manage_account);
      // The two guid_ progress layouts also contribute one key each.
      sKeys.put("layout/guid_stove_auth_ui_progress_0", R.layout.guid_stove_auth_ui_progress);
      sKeys.put("layout/guid_stove_auth_ui_progress_for_title_exist_0", R.layout.guid_stove_auth_ui_progress_for_title_exist);
      sKeys.put("layout/guid_stove_auth_ui_withdraw_0", R.layout.guid_stove_auth_ui_withdraw);
      sKeys.put("layout-land/guid_stove_auth_ui_withdraw_0", R.layout.guid_stove_auth_ui_withdraw);
      sKeys.put("layout-land/guid_stove_auth_ui_withdraw_completed_0", R.layout.guid_stove_auth_ui_withdraw_completed);
      sKeys.put("layout/guid_stove_auth_ui_withdraw_completed_0", R.layout.guid_stove_auth_ui_withdraw_completed);
      // The unprefixed layouts start here. Seventeen of these 23 layouts contribute two keys, and
      // six contribute one.
      sKeys.put("layout/stove_auth_ui_app_update_0", R.layout.stove_auth_ui_app_update);
      sKeys.put("layout-land/stove_auth_ui_app_update_0", R.layout.stove_auth_ui_app_update);
      sKeys.put("layout-land/stove_auth_ui_captcha_0", R.layout.stove_auth_ui_captcha);
      sKeys.put("layout/stove_auth_ui_captcha_0", R.layout.stove_auth_ui_captcha);
      sKeys.put("layout-land/stove_auth_ui_email_another_verify_0", R.layout.stove_auth_ui_email_another_verify);
      sKeys.put("layout/stove_auth_ui_email_another_verify_0", R.layout.stove_auth_ui_email_another_verify);
      sKeys.put("layout-land/stove_auth_ui_email_change_password_0", R.layout.stove_auth_ui_email_change_password);
      sKeys.put("layout/stove_auth_ui_email_change_password_0", R.layout.stove_auth_ui_email_change_password);
      sKeys.put("layout/stove_auth_ui_email_confirm_password_0", R.layout.stove_auth_ui_email_confirm_password);
      sKeys.put("layout-land/stove_auth_ui_email_confirm_password_0", R.layout.stove_auth_ui_email_confirm_password);
      sKeys.put("layout-land/stove_auth_ui_email_find_password_0", R.layout.stove_auth_ui_email_find_password);
      sKeys.put("layout/stove_auth_ui_email_find_password_0", R.layout.stove_auth_ui_email_find_password);
      sKeys.put("layout/stove_auth_ui_email_login_0", R.layout.stove_auth_ui_email_login);
      sKeys.put("layout-land/stove_auth_ui_email_login_0", R.layout.stove_auth_ui_email_login);
      sKeys.put("layout-land/stove_auth_ui_email_register_0", R.layout.stove_auth_ui_email_register);
      sKeys.put("layout/stove_auth_ui_email_register_0", R.layout.stove_auth_ui_email_register);
      sKeys.put("layout/stove_auth_ui_email_reset_password_0", R.layout.stove_auth_ui_email_reset_password);
      sKeys.put("layout-land/stove_auth_ui_email_reset_password_0", R.layout.stove_auth_ui_email_reset_password);
      sKeys.put("layout-land/stove_auth_ui_email_verify_0", R.layout.stove_auth_ui_email_verify);
      sKeys.put("layout/stove_auth_ui_email_verify_0", R.layout.stove_auth_ui_email_verify);
      sKeys.put("layout-land/stove_auth_ui_link_0", R.layout.stove_auth_ui_link);
      sKeys.put("layout/stove_auth_ui_link_0", R.layout.stove_auth_ui_link);
      // A single key, because this layout has no landscape variant; this matches its one-branch
      // case in getDataBinder.
      sKeys.put("layout/stove_auth_ui_link_item_0", R.layout.stove_auth_ui_link_item);
      sKeys.put("layout-land/stove_auth_ui_maintenance_0", R.layout.stove_auth_ui_maintenance);
      sKeys.put("layout/stove_auth_ui_maintenance_0", R.layout.stove_auth_ui_maintenance);
      sKeys.put("layout/stove_auth_ui_manage_account_0", R.layout.stove_auth_ui_manage_account);
      sKeys.put("layout-land/stove_auth_ui_manage_account_0", R.layout.stove_auth_ui_manage_account);
      // Manage devices has a single default-folder key.
      sKeys.put("layout/stove_auth_ui_manage_devices_0", R.layout.stove_auth_ui_manage_devices);
      sKeys.put("layout/stove_auth_ui_new_login_item_0", R.layout.stove_auth_ui_new_login_item);
      sKeys.put("layout-land/stove_auth_ui_new_login_item_0", R.layout.stove_auth_ui_new_login_item);
      // Both progress layouts contribute one key each, as in their switch cases.
      sKeys.put("layout/stove_auth_ui_progress_0", R.layout.stove_auth_ui_progress);
      sKeys.put("layout/stove_auth_ui_progress_for_title_exist_0", R.layout.stove_auth_ui_progress_for_title_exist);
      sKeys.put("layout-land/stove_auth_ui_sanction_0", R.layout.stove_auth_ui_sanction);
      sKeys.put("layout/stove_auth_ui_sanction_0", R.layout.stove_auth_ui_sanction);
      // The two terms of service layouts map to different ids, each through a single
      // default-folder key.
      sKeys.put("layout/stove_auth_ui_terms_of_service_0", R.layout.stove_auth_ui_terms_of_service);
      sKeys.put("layout/stove_auth_ui_terms_of_service_small_0", R.layout.stove_auth_ui_terms_of_service_small);
      sKeys.put("layout-land/stove_auth_ui_withdraw_0", R.layout.stove_auth_ui_withdraw);
      sKeys.put("layout/stove_auth_ui_withdraw_0", R.layout.stove_auth_ui_withdraw);
      sKeys.put("layout-land/stove_auth_ui_withdraw_completed_0", R.layout.stove_auth_ui_withdraw_completed);
      // The last of the 69 entries. Any tag added to a switch case above needs a matching entry in
      // this block, or getLayoutId will return 0 for it.
      sKeys.put("layout/stove_auth_ui_withdraw_completed_0", R.layout.stove_auth_ui_withdraw_completed);
    }
  }
}
