/*
 * Shows a signed-in user's profile (avatar, nickname, sex, birthday and signature) and lets them
 * edit and save it. onViewCreated binds the views and calls requestPersonalInfo, whose response
 * fills the widgets through refreshUI and records the loaded values as baselines. Later edits are
 * compared with those baselines to set the isModify flags: unfreezeSaveButton enables the save
 * view when any flag is set, and freezeSaveButton disables it once none are. A new avatar goes
 * from camera or picker through a crop, then an upload on a background thread whose reply reaches
 * uploadAvatarBackHandler on the main thread. Saving sends one GET through HttpManager; on code
 * A00000 it copies the saved values into the shared login response and leaves through
 * jumpToPreviousUI.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.PersonalInfo;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.thread.AvatarUploadTask;
import org.velreren.android.corejar.thread.ImageLoadTask;
import org.velreren.android.corejar.thread.impl.GetPersonalInfoRequest;
import org.velreren.android.corejar.thread.impl.UpdatePersonalInfoRequest;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.request.UserInfoRequest;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.view.ImagePopupWindow;
import org.velreren.android.video.view.PopWindow;
import org.velreren.android.video.view.SexPopupMenu;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneEditPersonalInfoUI extends BaseUIPage implements OnClickListener {
    /**
     * Single-column projection that getPathByNormal uses to read a content URI's file path from
     * column index 0.
     */
    private static final String[] DATA_PATH_PROJECTION = new String[]{"_data"};
    /**
     * Each prefix is joined with the user id to form a preference key; updateVipInfo builds the
     * same keys from matching string literals.
     */
    public static final String KEY_GENDER_PRE = "gender_";
    public static final String KEY_SIGNATURE_PRE = "signature_";
    private static final String TAG = "PhoneEditPersonalInfoUI";
    /**
     * Selects the picker flow in getAvatar: on 4.4 and later, a plain GET_CONTENT followed by a
     * separate crop; before that, one intent that picks and crops. It also decides whether
     * cropImageUri asks for a fixed output size.
     */
    private static final boolean isKIKAT;
    /**
     * 0 makes jumpToPreviousUI open the under-login page, and 1 makes it finish the activity with
     * a result; onViewCreated takes it from the activity's transform data when that is an Integer.
     */
    private int actionType = 0;
    private String authCookie;
    /**
     * File URI shared by capture, crop and upload: obtainImageSavePath and cropImageUri overwrite
     * it, and upLoadPic sends the file it names. onSaveInstanceState keeps it so that it survives
     * a recreation while another activity is in front.
     */
    private Uri avatarUri;
    private String AVATAR_NAME = "avatar.jpg";// 用来记录相机拍摄后，图片的名字
    private Calendar calendar;
    /**
     * Runs when the user confirms a date in datePickerDialog. It writes the date as text, rebuilds
     * the dialog at that date and updates the birthday flag against the loaded baseline.
     */
    OnDateSetListener dateListener = new OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar.set expects, while the MM pattern prints it
            // one-based, so monthOfYear 5 prints as 06.
            Calendar selected = Calendar.getInstance();
            selected.set(year, monthOfYear, dayOfMonth);

            String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(selected.getTime());

            tv_birth.setText(dateTime);
            // Rebuilds datePickerDialog from the text just set, so that the next open starts on
            // the chosen day.
            refreshBirthday();

            // A change counts only against a loaded baseline. While mBirthday is still null, the
            // flag stays false and the save view can be disabled.
            if (mBirthday != null && !mBirthday.equals(tv_birth.getText().toString())) {
                isModifyBirthday = true;
                unfreezeSaveButton();
            } else {
                isModifyBirthday = false;
                freezeSaveButton();
            }
        }
    };
    /**
     * Rebuilt by refreshBirthday before each show, because a DatePickerDialog keeps the date it
     * was built with.
     */
    private DatePickerDialog datePickerDialog;
    private RelativeLayout edit_info_relativelayout;
    private EditText et_nickname;
    private EditText et_sign;
    private String globalBirth; // 全局变量保存上次接口提交修改的个人信息
    private String globalNickname; // 全局变量保存上次接口提交修改的个人信息
    private String globalSex;// 全局变量保存上次接口提交修改的个人信息
    private String globalSign; // 全局变量保存上次接口提交修改的个人信息
    /**
     * Obtained in onViewCreated; hideSoftInput, onDestroyView and the edit helpers rely on it
     * being set.
     */
    private InputMethodManager imm;
    /**
     * Root view passed to onViewCreated. Every lookup and every popup anchor goes through it, so
     * it must be assigned before findViews runs.
     */
    private View includeView = null;
    private boolean isModifyBirthday; // 是否修改了生日
    private boolean isModifyIcon; // 是否修改了头像
    boolean isModifyNickname; // 是否修改了昵称
    private boolean isModifySex; // 是否修改了性别
    boolean isModifySign; // 是否修改了签名
    private ImageView iv_avatar;
    private String mBirthday; // 接口请求回来的数据，生日
    private ImagePopupWindow mLoadingPop;
    /**
     * Nickname as loaded by refreshUI, which also copies it into sNickName.
     */
    private String mNickname;
    private String mPersonalSign; // 接口请求回来的数据，个性签名
    private String mSex; // 接口请求回来的数据，性别
    /**
     * Last parsed profile. updatePersonalInfo reads the fields the user cannot edit from its user
     * and sends them back unchanged.
     */
    private PersonalInfo personalInfo;
    private RelativeLayout phoneEmptyLayout;

    private TextView phoneTitleBack;
    private PopWindow popWindow;
    String sNickName; // EditText文本改变时，记录当前昵称
    String sSign; // EditText文本改变时，记录当前个性签名
    private SexPopupMenu sexPopupMenu;

    private ScrollView sv_edit_info;
    private TextView tv_birth;
    private TextView tv_cancel;

    TextView tv_input_word;

    private TextView tv_save;
    private TextView tv_sex;
    /**
     * Bound to the main looper, so the view and flag updates run on the UI thread whatever thread
     * posts the message.
     */
    private Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            QYTips.dismissDialog();
            // Failure messages and missing payloads only close the progress dialog; nothing else
            // changes.
            if (msg.what != UPLOADPIC_SUCCESS || msg.obj == null) {
                return;
            }
            try {
                JSONObject jsobj = new JSONObject(msg.obj.toString());
                String code = jsobj.optString("status");
                String resultMsg = jsobj.optString("msg");
                // On A00000 the msg field is taken as the new avatar URL. It is shown, counted as
                // a change so that save becomes enabled, and written into the shared login
                // response, which is then handed to the request controller in a UserInfoRequest.
                if (code.equals("A00000")) {
                    PhoneEditPersonalInfoUI.this.setAvatarPreview(resultMsg);
                    PhoneEditPersonalInfoUI.this.isModifyIcon = true;
                    PhoneEditPersonalInfoUI.this.unfreezeSaveButton();
                    UserInfo userInfo = QYVideoLib.getUserInfo();
                    LoginResponse loginResponse = QYVideoLib.getUserInfo().getLoginResponse();
                    loginResponse.icon = resultMsg;
                    userInfo.setLoginResponse(loginResponse);
                    ControllerManager.getRequestController().sendRequest(new UserInfoRequest(userInfo, null));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Request codes and upload message codes overlap: GALLERY and UPLOADPIC_SUCCESS are both 1,
     * and CROP_PIC and UPLOADPIC_FAIL are both 2.
     */
    public static final int MODIFY_NICKNAME = 0x4;
    public static final int CAMERA = 0x0;
    public static final int GALLERY = 0x1;
    public static final int CROP_PIC = 0x2;
    public static final int PIC_PREVIEW = 0x3;
    public static final int UPLOADPIC_SUCCESS = 0x1;
    public static final int UPLOADPIC_FAIL = 0x2;

    /**
     * Request code for the GET_CONTENT pick on 4.4 and later; it differs from every other request
     * code here, so onActivityResult routes it to the copy-and-crop branch.
     */
    public static final int CALLERY_HIGH = 0x5;
    static {
        // 4.4 及以上版本
        isKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Returns false and shows a toast on the first rule that fails; updatePersonalInfo sends
     * nothing unless this returns true.
     */
    private boolean checkInfoValid() {
        // Counts encoded bytes, not characters. Android's default charset is UTF-8, so "abc" is 3
        // bytes and fails, while two CJK characters are 6 bytes and pass; the accepted range is 4
        // to 30 bytes inclusive.
        int nickLen = et_nickname.getText().toString().getBytes().length;
        if ((nickLen < 4) || (nickLen > 30)) {
            UITools.showToast(mActivity, "昵称不合法，昵称必须是4~30位字符串");
            return false;
        }
        String sign = et_sign.getText().toString();
        if (sign == null) {
            return true;
        } else if (sign.contains("\r\n")) {
            Logger.log(TAG, "contains r");
            UITools.showToast(mActivity, "个性签名不合法，不能含有回车符");
            return false;
        } else if (sign.contains("\n")) {
            Logger.log(TAG, "contains n");
            UITools.showToast(mActivity, "个性签名不合法，不能含有回车符");
            return false;
        } else if (sign.contains("\t")) {
            Logger.log(TAG, "contains t");
            UITools.showToast(mActivity, "个性签名不合法，不能含有回车符");
            return false;
        } else if (sign.contains("\\s")) {
            Logger.log(TAG, "contains s");
            UITools.showToast(mActivity, "个性签名不合法，不能含有回车符");
            return false;
        } else {
            Logger.log(TAG, "contains null");
            return true;
        }
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns whole seconds; in UTC, "1970-01-02"
     * gives 86400. If parsing fails, myDate keeps the moment it was created, so the result is the
     * current time in seconds.
     */
    public static long convertDateToTimestamp(String date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = new Date();
        try {
            myDate = timeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return myDate.getTime() / 1000;
    }

    /**
     * Returns "" when the text is not a number, so formatBirthday yields an empty birthday rather
     * than throwing.
     */
    private String convertTimestampStrToString(String timeStampStr) {
        try {
            long timestampL = Long.parseLong(timeStampStr);
            return convertTimestampToString(timestampL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a file named "qiyi", then the current milliseconds, then "icon.jpg", in the app's
     * external pictures directory, and tries to create it. onActivityResult copies the picked
     * image into this file and continues only if the file exists.
     */
    private String createFilePath() {
        File file = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        StringBuffer fileName = new StringBuffer();
        fileName.append("qiyi");
        fileName.append(String.valueOf(System.currentTimeMillis()));
        fileName.append("icon.jpg");
        File nf = new File(file, fileName.toString());
        try {
            makeDirAndCreateFile(nf.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nf == null) {
            return null;
        }
        return nf.getAbsolutePath();
    }

    /**
     * Starts the system crop activity on uri with a square aspect ratio, writing JPEG output to a
     * new file rather than returning data in the intent.
     */
    private void cropImageUri(Uri uri, int value) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Only 4.4 and later ask for a fixed 200 by 200 output; older devices leave the size to
        // the crop activity.
        if (isKIKAT) {
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        intent.putExtra("scale", true);
        // A fresh output file is chosen on every call, so avatarUri moves from the crop's input to
        // its output. When the crop returns, the CROP_PIC result uploads the file this names.
        this.avatarUri = obtainImageSavePath(this.mActivity);
        if (this.avatarUri == null) {
            // With no output location, the crop is not started and the user is asked to insert
            // storage.
            Toast.makeText(this.mActivity, "请插入内存卡后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("output", this.avatarUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            this.mActivity.startActivityForResult(intent, CROP_PIC);
        } catch (Exception e) {
        }
    }

    private void dismissQYTips() {
        QYTips.dismissDialog();
    }

    /**
     * Attaches the nickname watcher, puts the caret after the last character and raises the
     * keyboard for that field; editSign does the same for the signature.
     */
    void editNickName() {
        this.et_nickname.addTextChangedListener(new NicknameWatcher(this));
        this.et_nickname.setInputType(InputType.TYPE_CLASS_TEXT);
        this.et_nickname.setSelection(this.et_nickname.getText().length());
        this.imm.showSoftInput(this.et_nickname, 0);
    }

    void editSign() {
        this.et_sign.addTextChangedListener(new PersonalSignChangeLister(this));
        this.et_sign.setSelection(this.et_sign.getText().length());
        this.imm.showSoftInput(this.et_sign, 0);
    }

    /**
     * Must run after includeView is set and before setOnClickListener, which installs focus
     * listeners on et_nickname and et_sign.
     */
    private void findViews() {
        this.iv_avatar = (ImageView) this.includeView.findViewById(2131429399);
        this.et_nickname = (EditText) this.includeView.findViewById(2131429403);
        this.tv_sex = (TextView) this.includeView.findViewById(2131429407);
        this.tv_birth = (TextView) this.includeView.findViewById(2131429411);
        this.et_sign = (EditText) this.includeView.findViewById(2131429415);
        this.tv_input_word = (TextView) this.includeView.findViewById(2131429416);
        this.phoneTitleBack = (TextView) this.includeView.findViewById(2131427984);
        this.tv_save = (TextView) this.includeView.findViewById(2131429394);
        this.tv_cancel = (TextView) this.includeView.findViewById(2131429392);
        this.sv_edit_info = (ScrollView) this.includeView.findViewById(2131429395);
    }

    /**
     * The server birthday is in seconds; appending "000" turns it into milliseconds. For example,
     * "86400" becomes 86400000, which formats as "1970-01-02" in UTC. An empty value gives null.
     */
    private String formatBirthday(String strBirth) {
        if (!TextUtils.isEmpty(strBirth)) {
            return convertTimestampStrToString(strBirth + "000");
        }
        return null;
    }

    /**
     * Disables save only when all five change flags are false; a single remaining change keeps the
     * button enabled.
     */
    void freezeSaveButton() {
        if (!this.isModifyNickname && !this.isModifySex && !this.isModifyBirthday && !this.isModifySign && !this.isModifyIcon) {
            this.tv_save.setEnabled(false);
        }
    }

    /**
     * Launches the camera or a picker for a new avatar; the request code tells onActivityResult
     * which step follows.
     */
    private void getAvatar(int source) {
        Intent intent;
        switch (source) {
            case CAMERA:
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // 判断存储卡是否可以用，可用进行存储
                if (hasSdcard()) {
                    avatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            AVATAR_NAME));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                }
                try {
                    mActivity.startActivityForResult(intent, CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GALLERY:
                // ##判断4.4版本
                if (isKIKAT) {
                    Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
                    pickIntent.setType("image/*");
                    pickIntent.addCategory("android.intent.category.OPENABLE");
                    try {
                        mActivity.startActivityForResult(pickIntent, CALLERY_HIGH);
                    } catch (Exception e) {
                    }
                } else {
                    // Before 4.4, the picker is asked to crop to 300 by 300 and write straight to
                    // avatarUri, so the GALLERY result can upload avatarUri without another crop.
                    intent = new Intent("android.intent.action.GET_CONTENT", null);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                    intent.setType("image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("scale", false);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    try {
                        mActivity.startActivityForResult(intent, GALLERY);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first decode reads only the dimensions; the sample size is then picked from them.
     * Landscape 600x400 gives 600/120 = 5, portrait 400x1000 gives 1000/200 = 5, and a square
     * image always decodes at full size because neither branch matches.
     */
    public static Bitmap getImage(Context context, String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 200.0f;
        int be = 1;
        if (w > h && ((float) w) > 120.0f) {
            be = (int) (newOpts.outWidth / 120.0f);
        } else if (w < h && ((float) h) > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Builds the loading popup once and shows it centred on includeView; gravity 17 is
     * Gravity.CENTER.
     */
    private void getLoading() {
        if (this.mLoadingPop == null) {
            this.mLoadingPop = new ImagePopupWindow(this.mActivity);
        }
        this.mLoadingPop.showAtLocation(this.includeView, 17, 0, 0);
    }

    /**
     * Resolves a document URI to a file path. The document id, of the form "image:42", is split at
     * the colon, and the part after it is looked up as a MediaStore image _ID to read the DATA
     * column. Returns null when the id has no colon or no row matches.
     */
    public static String getPathByDocUri(ContentResolver mContentResolver, Uri uri) {
        String docId = "";
        try {
            // Calls DocumentsContract.getDocumentId by reflection; any failure leaves docId empty,
            // and the method then returns null so that the caller falls back to getPathByNormal.
            Class cls = Class.forName("android.provider.DocumentsContract");
            docId = (String) cls.getDeclaredMethod("getDocumentId", Uri.class).invoke(cls, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imagePath = null;
        if (!StringUtils.isEmpty(docId) && docId.contains(":")) {
            String id = docId.split(":")[1];
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = {id};
            String[] PathProjection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PathProjection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(PathProjection[0]);
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return imagePath;
    }

    /**
     * Fallback resolver. A file URI gives its path directly; a content URI gives column 0 of the
     * _data projection, or "" when the cursor is empty. A query failure or any other scheme gives
     * null.
     */
    private String getPathByNormal(ContentResolver mContentResolver, Uri uri) {
        Cursor cursor = null;
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }
        if (uri.getScheme().equals("content")) {
            try {
                cursor = mContentResolver.query(uri, DATA_PATH_PROJECTION, null, null, null);
                return (cursor == null || !cursor.moveToFirst()) ? "" : cursor.getString(0);
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Maps the server gender code to display text: "0" is female, "1" is male, and anything else,
     * empty included, is "".
     */
    private String getSex(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "";
        }
        if (sex.equals("0")) {
            return "女";
        }
        if (sex.equals("1")) {
            return "男";
        }
        return "";
    }

    /**
     * Inverse of getSex for saving: only the female text maps to "0", and every other value, empty
     * included, maps to "1".
     */
    private String getSexCode(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "1";
        }
        if (!sex.equals("男") && sex.equals("女")) {
            return "0";
        }
        return "1";
    }

    /**
     * True only when external storage is in the "mounted" state; read-only or absent storage
     * counts as unavailable.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals("mounted")) {
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard from a short-lived thread after a 50 ms pause, and only if the input
     * method is active.
     */
    void hideSoftInput() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (PhoneEditPersonalInfoUI.this.imm.isActive()) {
                    PhoneEditPersonalInfoUI.this.imm.hideSoftInputFromWindow(PhoneEditPersonalInfoUI.this.mActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }).start();
    }

    /**
     * Today's date, used by initDatePickerDialog whenever no birthday is shown. It must be set
     * before requestPersonalInfo, because refreshUI can reach initDatePickerDialog.
     */
    private void initData() {
        this.calendar = Calendar.getInstance();
    }

    private void initDatePickerDialog() {
        this.datePickerDialog = new DatePickerDialog(mActivity, this.dateListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Leaves the page according to actionType. With 0 the activity switches to the under-login
     * page and code is ignored; with 1 the activity finishes, returning RESULT_OK only for code 1.
     */
    private void jumpToPreviousUI(int code) {
        if (this.actionType == 0) {
            this.mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());
        } else if (this.actionType == 1) {
            if (code == 0) {
                // Code 1 is passed only after a successful save.
                this.mActivity.setResult(Activity.RESULT_CANCELED);
            } else if (code == 1) {
                this.mActivity.setResult(Activity.RESULT_OK);
            }
            this.mActivity.finish();
        }
    }

    /**
     * For a path that is not a directory, creates the missing parent directories and then the
     * empty file, and returns the File whether or not creation succeeded. IOException from
     * createNewFile reaches the caller.
     */
    public static File makeDirAndCreateFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.isDirectory()) {
            file.mkdirs();
        } else {
            File parentFile = new File(file.getParent());
            if (!parentFile.exists() && parentFile.mkdirs()) {
                file.createNewFile();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    /**
     * Builds the photo source popup on first use and routes both its buttons to onClick.
     * onActivityResult and the back key null it, so it is rebuilt the next time.
     */
    private void modifyAvatar() {
        if (this.popWindow == null) {
            this.popWindow = new PopWindow(mActivity);
            this.popWindow.takePhotoButton.setOnClickListener(this);
            this.popWindow.pickPhotoButton.setOnClickListener(this);
        }
        this.popWindow.showAtLocation(this.includeView, 17, 0, 0);
    }

    /**
     * The menu's checked state is set from tv_sex only when the menu is built; any non-empty text
     * other than the male text checks the female button.
     */
    private void modifySex() {
        if (this.sexPopupMenu == null) {
            this.sexPopupMenu = new SexPopupMenu(mActivity);
            this.sexPopupMenu.maleButton.setOnClickListener(this);
            this.sexPopupMenu.femaleButton.setOnClickListener(this);
            this.sexPopupMenu.cancelButton.setOnClickListener(this);

            String sex = this.tv_sex.getText().toString();
            Logger.d(TAG, "选之前sex = " + sex);
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("男")) {
                    this.sexPopupMenu.maleButton.setChecked(true);
                } else {
                    this.sexPopupMenu.femaleButton.setChecked(true);
                }
                Logger.d(TAG, "选中" + sex);
            }
        }

        this.sexPopupMenu.showAtLocation(this.includeView, 17, 0, 0);
    }

    /**
     * Chooses a file named "IMG_" followed by date and time digits with a .png extension: at the
     * external storage root when mounted, otherwise in the app cache directory. It also assigns
     * the result to avatarUri.
     */
    private final Uri obtainImageSavePath(Context context) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = dateFormat.format(date) + ".png";
        if (hasSdcard()) {
            avatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
            return avatarUri;
        }
        avatarUri = Uri.fromFile(new File(context.getCacheDir(), fileName));
        return avatarUri;
    }

    /**
     * Prepares the output location and closes the source popup before starting the picker;
     * takePhoto follows the same steps for the camera.
     */
    private void pickPhoto() {
        this.avatarUri = obtainImageSavePath(this.mActivity);
        if (this.avatarUri == null) {
            Toast.makeText(this.mActivity, "请插入内存卡后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.popWindow.isShowing()) {
            this.popWindow.dismiss();
        }
        getAvatar(GALLERY);
    }

    /**
     * Rebuilds datePickerDialog from tv_birth. "1990-05-17" gives y 1990, m 5, d 17, passed as
     * month 4 because the dialog's months are zero-based. Empty, malformed or non-numeric text
     * falls back to today through initDatePickerDialog.
     */
    private void refreshBirthday() {
        int y;
        int m;
        int d;
        String strBirth = this.tv_birth.getText().toString();
        if (TextUtils.isEmpty(strBirth)) {
            initDatePickerDialog();
            return;
        }
        try {
            String[] arrBirth = strBirth.split("-");
            if (arrBirth != null && arrBirth.length == 3) {
                y = Integer.parseInt(arrBirth[0]);
                // GALLERY equals 1 here, so this reads the month part of the split text.
                m = Integer.parseInt(arrBirth[GALLERY]);
                d = Integer.parseInt(arrBirth[2]);
                this.datePickerDialog = new DatePickerDialog(mActivity, this.dateListener, y, m - 1, d);
                return;
            }
            initDatePickerDialog();
        } catch (Exception e) {
            initDatePickerDialog();
        }
    }

    /**
     * Fills the widgets from a parsed profile, records the baselines used for change detection and
     * pushes the loaded icon, nickname and phone into the shared login response. Any exception
     * stops the remaining steps without a message.
     */
    private void refreshUI(PersonalInfo info) {
        try {
            showOrHideNetWorkFailView(false);
            this.mActivity.dismissLoadingBar();
            if (info.user != null) {
                setLoginBitmap(info.user.icon);
                this.et_nickname.setText(info.user.nickname);
                this.tv_sex.setText(getSex(info.user.gender));
                this.tv_birth.setText(formatBirthday(info.user.birthday));
                String desc = info.user.selfIntro;
                // Signatures longer than 30 characters are cut to their first 30 before display,
                // so the baseline holds the cut text.
                if (desc.length() > 30) {
                    desc = desc.substring(0, 30);
                }
                this.et_sign.setText(desc);

                // Baselines are read back from the widgets after setText, so they hold display
                // forms (the sex text and the yyyy-MM-dd date) that match what the edit handlers
                // compare against.
                this.sSign = desc;
                this.mNickname = info.user.nickname;
                this.sNickName = this.mNickname;
                this.mSex = this.tv_sex.getText().toString();
                this.mBirthday = this.tv_birth.getText().toString();
                this.mPersonalSign = this.et_sign.getText().toString();

                //更新本地信息
                QYVideoLib.getUserInfo().getLoginResponse().icon = info.user.icon;
                QYVideoLib.getUserInfo().getLoginResponse().uname = info.user.nickname;
                QYVideoLib.getUserInfo().getLoginResponse().phone = info.user.phone;
                UserInfo userInfo = QYVideoLib.getUserInfo();
                LoginResponse response = QYVideoLib.getUserInfo().getLoginResponse();
                response.uname = info.user.nickname;
                response.icon = info.user.icon;
                response.phone = info.user.phone;
                userInfo.setLoginResponse(response);
                // Sends the updated login info to the request controller, as the avatar upload
                // handler does.
                ControllerManager.getRequestController().sendRequest(new UserInfoRequest(userInfo, null));
                // Called after tv_birth is filled, so the date dialog opens on the loaded
                // birthday.
                refreshBirthday();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loading bar, then fetches the profile with the login cookie. The reply is handled
     * on the callback: a usable body goes to refreshUI, and anything else shows the network
     * failure view.
     */
    private void requestPersonalInfo() {
        this.mActivity.showLoadingBar(this.mActivity.getString(2131232216));
        if (QYVideoLib.getUserInfo().getLoginResponse() == null) {
            return;
        }
        // Stored for updatePersonalInfo, which sends the same cookie when saving.
        authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        final GetPersonalInfoRequest personalInfoRequest = new GetPersonalInfoRequest();
        Request<String> request = new Request<String>(this.mActivity,
                personalInfoRequest.buildUrl(this.mActivity, authCookie),
                personalInfoRequest, String.class) {
            protected void onPreExecute() {
            }

            protected void onPostExecute(String response) {
                // An empty body, a body containing "data null", or a parse result of null all
                // count as failure.
                if (!StringUtils.isEmpty(response) && !response.contains("data null")) {
                    PhoneEditPersonalInfoUI.this.personalInfo = (PersonalInfo) personalInfoRequest
                            .parse(PhoneEditPersonalInfoUI.this.mActivity, response);
                    if (PhoneEditPersonalInfoUI.this.personalInfo != null) {
                        PhoneEditPersonalInfoUI.this.refreshUI(PhoneEditPersonalInfoUI.this.personalInfo);
                        return;
                    }
                }
                PhoneEditPersonalInfoUI.this.showOrHideNetWorkFailView(true);
                PhoneEditPersonalInfoUI.this.mActivity.dismissLoadingBar();
            }
        };
        // Common parameters are not appended, so the URL from buildUrl is sent as built.
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }

    private void setAvatarPreview(String url) {
        setLoginBitmap(url);
    }

    /**
     * Records the icon URL in the login response and in personalInfo, then shows the avatar. A
     * cached bitmap is drawn as a circle with padding; otherwise ImageLoadTask loads the URL into
     * iv_avatar with a default resource.
     */
    private void setLoginBitmap(String url) {
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            QYVideoLib.getUserInfo().getLoginResponse().icon = url;
        }
        if (!(this.personalInfo == null || this.personalInfo.user == null)) {
            this.personalInfo.user.icon = url;
        }
        Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(url);
        if (bitmap != null) {
            this.iv_avatar.setPadding((int) this.mActivity.getResources().getDimension(2131165928),
                    (int) this.mActivity.getResources().getDimension(2131165929),
                    (int) this.mActivity.getResources().getDimension(2131165928),
                    (int) this.mActivity.getResources().getDimension(2131165927));
            this.iv_avatar.setImageBitmap(toRoundBitmap(bitmap));
            return;
        }
        // The loaded image goes into iv_avatar without the round mask or padding of the cached
        // path.
        new ImageLoadTask(this.mActivity, null, this.iv_avatar, null, false).execute(new Object[]{url, 2130837986});
    }

    /**
     * Registers this page as click listener only when includeView and the view with that id both
     * exist; missing ids are skipped.
     */
    private void setOnClickListening(int id) {// 设置点击事件
        if (!(this.includeView == null || this.includeView.findViewById(id) == null)) {
            this.includeView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Replaces any showing loading popup with a new one showing resId. With autoDismiss, it is
     * closed after 1500 ms on a Handler bound to the calling thread's looper.
     */
    private void showLoadingImg(int resId, boolean autoDismiss) {
        if (this.mLoadingPop != null && this.mLoadingPop.isShowing()) {
            this.mLoadingPop.dismiss();
            this.mLoadingPop = null;
        }
        getLoading();
        try {
            this.mLoadingPop.imageView.setBackgroundResource(resId);
        } catch (Exception e) {
        }
        if (autoDismiss) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (PhoneEditPersonalInfoUI.this.mLoadingPop != null) {
                        PhoneEditPersonalInfoUI.this.mLoadingPop.dismiss();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Swaps between the failure view and the scroll view so that exactly one of them is visible;
     * clicking the failure view retries requestPersonalInfo.
     */
    private void showOrHideNetWorkFailView(boolean isShow) {
        // 是否显示无网络视图
        if (isShow) {
            this.includeView.findViewById(2131429417).setVisibility(View.VISIBLE);
            this.includeView.findViewById(2131429395).setVisibility(View.GONE);
        } else {
            this.includeView.findViewById(2131429417).setVisibility(View.GONE);
            this.includeView.findViewById(2131429395).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A disabled save view means nothing is modified, so the page is left at once. Otherwise a
     * two-button dialog offers leaving without saving (code 0) or running updatePersonalInfo.
     */
    private void showSaveDialog() {
        if (!this.tv_save.isEnabled()) {
            jumpToPreviousUI(0);
        } else {
            UITools.showDoubleButtonDialogWithNoTitle(this.mActivity,
                    ResourcesTool.getResourceIdForString("phone_my_account_is_save"),
                    ResourcesTool.getResourceIdForString("phone_my_account_not_save"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneEditPersonalInfoUI.this.jumpToPreviousUI(0);
                        }
                    },
                    ResourcesTool.getResourceIdForString("phone_my_account_save"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneEditPersonalInfoUI.this.updatePersonalInfo();
                        }
                    }, null);
        }
    }

    /**
     * Maps a menu choice to display text (0 is female; 1 and any other value are male), closes the
     * menu and updates the sex flag against the loaded baseline.
     */
    private void showSex(int sex) {
        String sexStr = "";
        switch (sex) {
            case 0:
                sexStr = "女";
                break;
            case 1:
                sexStr = "男";
                break;
            default:
                sexStr = "男";
                break;
        }
        this.tv_sex.setText(sexStr);
        if (this.sexPopupMenu != null) {
            this.sexPopupMenu.dismiss();
        }
        // Choosing the loaded value again clears the flag; with no baseline loaded, the choice
        // never counts as a change.
        if (this.mSex == null || this.mSex.equals(sexStr)) {
            this.isModifySex = false;
            freezeSaveButton();
            return;
        }
        this.isModifySex = true;
        unfreezeSaveButton();
    }

    private void takePhoto() {
        this.avatarUri = obtainImageSavePath(this.mActivity);
        if (this.avatarUri == null) {
            Toast.makeText(this.mActivity, "请插入内存卡后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.popWindow.isShowing()) {
            this.popWindow.dismiss();
        }
        getAvatar(CAMERA);
    }

    /**
     * Crops the centred square of a landscape image, or the top square of a portrait one, into a
     * circle. For 300x200: roundPx 100, clip 50, source rect (50,0,250,200), output 200x200.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float clip;
        float right;
        float bottom;
        int min;
        if (width <= height) {
            roundPx = (float) (width / 2);
            clip = 0.0f;
            right = width;
            bottom = width;
            min = width;
        } else {
            roundPx = (float) (height / 2);
            clip = (float) ((width - height) / 2);
            right = width - clip;
            bottom = height;
            min = height;
        }
        Bitmap output = Bitmap.createBitmap(min, min, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // source square inside the bitmap, drawn onto the whole output
        Rect src = new Rect((int) clip, 0, (int) right, (int) bottom);
        Rect dst = new Rect(0, 0, min, min);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Draws an opaque rounded rectangle whose corner radius is half the side, which is a full
        // circle. SRC_IN then keeps bitmap pixels only where that circle is, leaving the corners
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Enables save when at least one change flag is set; callers update their flag before calling
     * this or freezeSaveButton.
     */
    void unfreezeSaveButton() {
        if (this.isModifyNickname || this.isModifySex || this.isModifyBirthday || this.isModifySign || this.isModifyIcon) {
            this.tv_save.setEnabled(true);
        }
    }

    /**
     * Runs on a background thread started in onActivityResult. It sends the file at avatarUri with
     * the login cookie, and the outcome is delivered to uploadAvatarBackHandler.
     */
    private void upLoadPic() {
        if (this.avatarUri != null && !StringUtils.isEmpty(this.avatarUri.getPath())) {
            AvatarUploadTask uploadTask = new AvatarUploadTask();
            uploadTask.handler = this.uploadAvatarBackHandler;
            if (!StringUtils.isEmpty(this.avatarUri.getPath())) {
                uploadTask.upload(this.avatarUri.getPath(), QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            }
        }
    }

    /**
     * Shows a progress dialog, checks the inputs and sends every profile field in one GET. Fields
     * the user cannot edit are copied from personalInfo, so a profile must have been loaded first.
     */
    private void updatePersonalInfo() {
        String nickname;
        QYTips.showDialog(this.mActivity, 2130839228, 2131233428);
        if (QYVideoLib.getUserInfo().getLoginResponse() == null) {
            return;
        }
        if (checkInfoValid()) {
            String authCookie = this.authCookie;
            // An unchanged nickname is sent as an empty string, while the sex, birthday and
            // signature are always sent from the widgets.
            if (this.isModifyNickname) {
                nickname = this.et_nickname.getText().toString();
            } else {
                nickname = "";
            }
            this.globalNickname = this.et_nickname.getText().toString();
            String uname = this.personalInfo.user.uname;
            this.globalSex = getSexCode(this.tv_sex.getText().toString());
            // Converts the shown yyyy-MM-dd text back to seconds, the unit that formatBirthday
            // expects when reading it.
            this.globalBirth = String.valueOf(convertDateToTimestamp(this.tv_birth.getText().toString()));
            String mobile = this.personalInfo.user.mobile;
            String phoneVerifyId = this.personalInfo.user.phoneVerifyId;
            String iconUrl = this.personalInfo.user.iconUrl;
            String intro = this.personalInfo.user.intro;
            String loginName = this.personalInfo.user.loginName;
            String brief = this.personalInfo.user.brief;
            this.globalSign = this.et_sign.getText().toString();
            String timestamp = this.personalInfo.user.timestamp;

            UpdatePersonalInfoRequest request = new UpdatePersonalInfoRequest();
            Request<String> httpRequest = new Request<String>(this.mActivity, request.buildUrl(this.mActivity, authCookie, "21",
                    nickname, uname, this.globalSex, this.globalBirth, "", mobile, phoneVerifyId, iconUrl,
                    intro, loginName, brief, this.globalSign, "", timestamp), request, String.class) {
                protected void onPreExecute() {
                }

                // The progress dialog closes on any reply. Only code A00000 stores the values
                // locally and leaves with code 1; any other reply or a parse failure keeps the
                // page open.
                protected void onPostExecute(String response) {
                    PhoneEditPersonalInfoUI.this.dismissQYTips();
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        if ("A00000".equals(jSONObject.optString("code"))) {
                            PhoneEditPersonalInfoUI.this.updateVipInfo();
                            PhoneEditPersonalInfoUI.this.jumpToPreviousUI(1);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            // As in requestPersonalInfo, the built URL is sent without common parameters.
            httpRequest.disableAppendCommonParams();
            HttpManager.getInstance().httpGet(httpRequest);
        } else {
            dismissQYTips();
        }
    }

    /**
     * Copies the values just saved into the shared login response and stores the signature and sex
     * code in preferences under keys prefixed with the user id; it does nothing when there is no
     * login response.
     */
    private void updateVipInfo() {
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            QYVideoLib.getUserInfo().getLoginResponse().uname = this.globalNickname;
            QYVideoLib.getUserInfo().getLoginResponse().self_intro = this.globalSign;
            QYVideoLib.getUserInfo().getLoginResponse().birthday = this.globalBirth;
            QYVideoLib.getUserInfo().getLoginResponse().gender = this.globalSex;

            String keySign = "signature_" + QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            String keySex = "gender_" + QYVideoLib.getUserInfo().getLoginResponse().getUserId();

            SharedPreferencesFactory.set(this.mActivity, keySign, this.globalSign);
            SharedPreferencesFactory.set(this.mActivity, keySex, this.globalSex);
        }
    }

    private boolean validName(String name) {
        if (name.trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Formats milliseconds since the epoch as yyyy-MM-dd in the default time zone.
     */
    public String convertTimestampToString(long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    protected UIUtils.BitmapNull getAlbumAvatorBitmap() {
        return UIUtils.resource2BitmapNull(mActivity, 2130838086);
    }

    @Override
    protected int getContentLayoutId() {
        return 2130903531;
    }

    /**
     * Closes the photo source popup, then on RESULT_OK continues the avatar flow: a capture is
     * cropped, a crop or pre-4.4 pick is uploaded, and a 4.4 or later pick is copied into an app
     * file and cropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.popWindow != null && this.popWindow.isShowing()) {
            this.popWindow.dismiss();
            this.popWindow = null;
        }
        // Cancelled camera, pick and crop results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The capture was written to avatarUri, which now becomes the crop input;
                // cropImageUri then points avatarUri at the crop output.
                case CAMERA:
                    cropImageUri(this.avatarUri, CROP_PIC);
                    break;
                // The pre-4.4 picker has already cropped into avatarUri, so the file is uploaded
                // directly, off the UI thread, behind a progress dialog.
                case GALLERY:
                    if (this.avatarUri != null) {
                        if (this.mActivity != null) {
                            QYTips.showDialog(this.mActivity, 2130839227, 2131233433);
                        }
                        new Thread(new Runnable() {
                            public void run() {
                                PhoneEditPersonalInfoUI.this.upLoadPic();
                            }
                        }).start();
                    }
                    break;
                // cropImageUri always starts the crop with CROP_PIC. By the time the crop returns,
                // avatarUri points at the crop output, which is the file upLoadPic sends.
                case CROP_PIC:
                    if (this.avatarUri != null) {
                        if (this.mActivity != null) {
                            QYTips.showDialog(this.mActivity, 2130839227, 2131233433);
                        }
                        new Thread(new Runnable() {
                            public void run() {
                                PhoneEditPersonalInfoUI.this.upLoadPic();
                            }
                        }).start();
                        break;
                    }
                    break;
                case CALLERY_HIGH:
                    // Tries the document-id lookup first and falls back to the plain scheme
                    // lookup; nothing happens when neither gives a path to an existing file.
                    if (data != null) {
                        String path = getPathByDocUri(this.mActivity.getContentResolver(), data.getData());
                        if (StringUtils.isEmpty(path)) {
                            path = getPathByNormal(this.mActivity.getContentResolver(), data.getData());
                        }
                        if (!StringUtils.isEmpty(path)) {
                            File imgFile = new File(path);
                            if (imgFile.exists()) {
                                FileInputStream inputStream;
                                try {
                                    inputStream = new FileInputStream(imgFile);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Copies the picked image into an app-owned file and crops that
                                // copy, so that the crop reads and writes files this app controls.
                                String filePath = createFilePath();
                                File writeFie = new File(filePath);
                                // writeFile closes inputStream itself; the close below runs only
                                // when the copy target could not be created and the flow stops.
                                if (writeFie.exists()) {
                                    writeFile(filePath, inputStream);
                                    cropImageUri(Uri.fromFile(writeFie), UPLOADPIC_FAIL);
                                    break;
                                }
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches clicks from the page and its popups; most branches first hide the keyboard so it
     * does not cover the dialog or menu that follows.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs takePhoto through the activity's permission check for the camera, with request
            // code 1; the next branch does the same for storage reads and pickPhoto, with code 3.
            case 2131427524:
                this.mActivity.checkPermission("android.permission.CAMERA", 1, new Function2() {
                    @Override
                    public void invoke() {
                        takePhoto();
                    }
                });
                break;
            case 2131427525:
                this.mActivity.checkPermission("android.permission.READ_EXTERNAL_STORAGE", 3, new Function2() {
                    @Override
                    public void invoke() {
                        pickPhoto();
                    }
                });
                break;
            // This id is phoneTitleBack from findViews; it asks about unsaved changes just as the
            // back key does.
            case 2131427984:
                hideSoftInput();
                showSaveDialog();
                break;
            // This id is tv_cancel from findViews; it only closes the sex menu if one exists.
            case 2131429392:
                if (this.sexPopupMenu != null) {
                    this.sexPopupMenu.dismiss();
                    break;
                }
                break;
            // This id is tv_save from findViews; it saves without asking.
            case 2131429394:
                hideSoftInput();
                updatePersonalInfo();
                break;
            case 2131429397:
                hideSoftInput();
                modifyAvatar();
                break;
            case 2131429405:
                BaiduStat.onEventInPersonalArea(this.mActivity, "性别");
                hideSoftInput();
                modifySex();
                break;
            case 2131429409:
                // refreshBirthday runs before show, so the dialog opens on the shown birthday or
                // on today when none is shown.
                BaiduStat.onEventInPersonalArea(this.mActivity, "生日");
                hideSoftInput();
                refreshBirthday();
                this.datePickerDialog.show();
                break;
            // The failure view retries the profile request.
            case 2131429417:
                requestPersonalInfo();
                break;
            // These two ids choose male (1) and female (0) through showSex.
            case 2131430645:
                showSex(1);
                break;
            case 2131430646:
                showSex(0);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard for this view; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.imm.hideSoftInputFromWindow(this.includeView.getWindowToken(), 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the topmost popup first and only then asks about
        // saving, and the key is always consumed. Dropped popups are rebuilt on next use, so a
        // rebuilt sex menu re-reads the shown sex.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.popWindow != null && this.popWindow.isShowing()) {
                this.popWindow.dismiss();
                this.popWindow = null;
            } else if (this.mLoadingPop != null && this.mLoadingPop.isShowing()) {
                this.mLoadingPop.dismiss();
                this.mLoadingPop = null;
            } else if (this.sexPopupMenu == null || !this.sexPopupMenu.isShowing()) {
                showSaveDialog();
            } else {
                this.sexPopupMenu.dismiss();
                this.sexPopupMenu = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the avatar file URI across a recreation so that a pending camera or crop result still
     * finds its file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("avatarUri", this.avatarUri);
    }

    /**
     * The steps run in a required order: restore avatarUri, set includeView and imm, read
     * actionType, bind the views, attach listeners, set calendar, then request the profile.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            this.avatarUri = (Uri) savedInstanceState.getParcelable("avatarUri");
        }
        this.includeView = view;
        // Looked up by the literal service name, which is the value of
        // Context.INPUT_METHOD_SERVICE.
        this.imm = (InputMethodManager) this.mActivity.getSystemService("input_method");
        Object obj = this.mActivity.getTransformData();
        if (obj != null && (obj instanceof Integer)) {
            this.actionType = (Integer) obj;
        }
        setBaiduDeliverLabel(((TextView) this.includeView.findViewById(2131427925)).getText().toString());
        findViews();
        setOnClickListener();
        initData();
        requestPersonalInfo();
    }

    /**
     * Wires clicks for the avatar, sex and birthday rows, back, save and the failure view, and
     * focus listeners on both edit texts; the return value is always false.
     */
    public boolean setOnClickListener() {
        setOnClickListening(2131429397);

        this.et_nickname.setOnFocusChangeListener(new FocusChangeListener(this));
        setOnClickListening(2131429405);
        setOnClickListening(2131429409);
        this.et_sign.setOnFocusChangeListener(new FocusChangeListener(this));
        setOnClickListening(2131427984);
        setOnClickListening(2131429394);
        setOnClickListening(2131429417);
        return false;
    }

    /**
     * Streams the input into fileName in 1 KB chunks, overwriting the file, and closes both
     * streams whatever the outcome. A read or write error is only printed, which can leave a
     * partial file.
     */
    public void writeFile(String fileName, FileInputStream inputStream) {
        FileOutputStream outputStream = null;
        try {
            File mFile = new File(fileName);
            outputStream = new FileOutputStream(mFile);
            byte[] buf = new byte[1024];
            while (true) {
                int len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
