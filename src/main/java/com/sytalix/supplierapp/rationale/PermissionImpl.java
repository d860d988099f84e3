/*
 * Maps Android runtime permission names to display models for a rationale list, one model per
 * permission group. Each input name picks a group in the switch and reads that group's name and
 * description strings from resources. The name gets a suffix to form the title, and the model is
 * added unless an equal one is already in the list. Names outside the listed groups produce
 * nothing, so the result can be shorter than the input and is empty for an empty input.
 */
package com.sytalix.supplierapp.rationale;

import android.content.Context;

import com.sytalix.supplierapp.R;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's Permission type but only adds a static helper; nothing here overrides its
 * members.
 */
public class PermissionImpl extends Permission {
    /**
     * Lets the manifest form of the voicemail permission share the phone case; it can serve as a
     * case label because it is a compile-time constant.
     */
    static final String ADD_VOICEMAIL_MANIFEST = "android.permission.ADD_VOICEMAIL";

    /**
     * Appended to every group name, so a calendar request gets the calendar name followed by this
     * suffix as its title.
     */
    private static final String permissionText = "权限";

    /**
     * Returns models in the order their group first appears in permissions. A null element makes
     * the String switch throw NullPointerException, and context must resolve every R.string used
     * below.
     */
    public static List<PermissionBean> transformList(Context context, List<String> permissions) {


        List<PermissionBean> textList = new ArrayList<>();
        for (String permission : permissions) {
            // A fresh model is built for each input name, so duplicate filtering rests on
            // PermissionBean's equality. If two models with the same title and description compare
            // equal, READ_CALENDAR followed by WRITE_CALENDAR yields one calendar entry; otherwise
            // each name yields its own.
            PermissionBean model = new PermissionBean();
            switch (permission) {
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String message = context.getString(R.string.permission_name_calendar) + permissionText;
                    String desc = context.getString(R.string.permission_name_calendar_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.CAMERA": {
                    String message = context.getString(R.string.permission_name_camera) + permissionText;
                    String desc = context.getString(R.string.permission_name_camera_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS": {
                    String message = context.getString(R.string.permission_name_contacts) + permissionText;
                    String desc = context.getString(R.string.permission_name_contacts_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.GET_ACCOUNTS": {
                    String message = context.getString(R.string.permission_name_accounts) + permissionText;
                    String desc = context.getString(R.string.permission_name_accounts_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION": {
                    String message = context.getString(R.string.permission_name_location) + permissionText;
                    String desc = context.getString(R.string.permission_name_location_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String message = context.getString(R.string.permission_name_microphone) + permissionText;
                    String desc = context.getString(R.string.permission_name_microphone_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                // Ten names, including both voicemail forms, share the phone group's title and
                // description.
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case ADD_VOICEMAIL_MANIFEST:
                case "android.permission.USE_SIP":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS": {
                    String message = context.getString(R.string.permission_name_phone) + permissionText;
                    String desc = context.getString(R.string.permission_name_phone_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.BODY_SENSORS": {
                    String message = context.getString(R.string.permission_name_sensors) + permissionText;
                    String desc = context.getString(R.string.permission_name_sensors_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                // The five messaging names all map to the SMS group.
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS": {
                    String message = context.getString(R.string.permission_name_sms) + permissionText;
                    String desc = context.getString(R.string.permission_name_sms_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String message = context.getString(R.string.permission_name_storage) + permissionText;
                    String desc = context.getString(R.string.permission_name_storage_desc);
                    model.setDesc(desc);
                    model.setTitle(message);
                    if (!textList.contains(model))
                        textList.add(model);
                    break;
                }
                // Any other name is skipped, so it has no entry in the result.
                default:
                    break;
            }
        }
        return textList;
    }
}
