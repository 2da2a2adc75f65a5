/*
 * Renders the signed-in account page and routes taps on its rows. It reads the current user's
 * login response from QYVideoLib and shows the name, a round avatar and a masked bound phone
 * number. Taps open other account pages, a QR scanner or an in-app web page. onViewCreated must
 * keep its order: store the root view, look up children, attach listeners, apply the region tweak,
 * then draw. onHiddenChanged redraws each time the page is shown again. The phone row either opens
 * the bind page directly or first fetches bind info over HTTP and then opens the unbind page with
 * the result.
 */
package org.velreren.android.video.ui.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.ImageDownloadTask;
import org.velreren.android.corejar.thread.impl.BindTypeParser;
import org.velreren.android.corejar.utils.QyBuilder;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.android.video.view.VipHelper;
import org.velreren.android.video.view.ImagePopupWindow;
import org.velreren.android.video.view.PopWindow;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneUnderLoginUI extends BaseUIPage implements OnClickListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private View includeView = null;
    /**
     * Request code given to startActivityForResult when the QR capture screen is launched from the
     * scan row.
     */
    public static final int SCAN_QR = 1000;
    private ImageView iv_phone_avatar;
    private TextView tv_bind_phone;
    private ImageView tv_bind_phone_arrow;
    private TextView tv_username;
    private LinearLayout vip_right_layout;
    private TextView tv_buy_vip_title, tv_buy_vip_arrow_text;
    private TextView tv_score;
    private ImagePopupWindow mLoadingPop;
    private PopWindow popWindow;
    /**
     * Filled from the page's transform data. It stays 0 when no Bundle was passed or the key is
     * missing, and only the value 2 can trigger the VIP popup.
     */
    private int underloginid = 0;
    private String region;
    private LinearLayout bind_phone_layout;
    /**
     * Ends with '?', so jumpToSafeCenterH5 appends its single query parameter directly after it.
     */
    private static final String SAFE_CENTER_URL = "https://m.passport.example/pages/secure/index.action?";

    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        super.onViewCreated(includeView, savedInstanceState);
        // Must be stored before findView, setOnClickListener and initRegion, because all three
        // look up children through it; initRegion dereferences it without a null check.
        this.includeView = includeView;
        setBaiduDeliverLabel(mActivity.getString(R.string.baidu_phone_underLogin_title));
        getTransformData();
        findView();
        setOnClickListener();
        initRegion();
        // Runs last because showUserInfo writes into the views that findView located.
        onDraw();

    }

    private void jumpToSafeCenterH5()
    {
        Intent intent = new Intent();
        String url = SAFE_CENTER_URL;
        // The signed-in form needs a login state, a login response and a non-empty cookie. If any
        // of these is missing, logout=y is used so the web page opens signed out; with cookie abc
        // the query becomes authcookie=abc.
        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry))
        {
            url += "authcookie=" + QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        } else {
            url += "logout=y";
        }
        Logger.log(TAG, "safeCenter url： " + SAFE_CENTER_URL);
        intent.setClass(mActivity, CommonWebViewActivity.class);
        intent.putExtra("intent_jump_url", url);
        intent.putExtra("title", mActivity.getResources().getString(R.string.account_safe_center));
        mActivity.startActivity(intent);
    }
    
    /**
     * 获取传送进来的Bundle数据,获取底层传来的标志
     */
    private void getTransformData() {
        // 获取传送过来的数据
        Object data = mActivity.getTransformData();
        if (data != null && data instanceof Bundle) {
            // Bundle.getInt yields 0 for a missing key, which leaves the default behaviour in
            // place.
            underloginid = ((Bundle) data).getInt("underloginid");
        }
        Logger.log(TAG, "underloginid = " + underloginid);
        // Only value 2 for a VIP account shows the VIP popup, with a completion Runnable that does
        // nothing; any other case at most logs.
        if (underloginid == 2) {

            if (!UserInfoController.isVip(null)) {
                Logger.log(TAG, "没有送会员，不是VIP账户");
            } else {
                VipHelper.getInstance().show(mActivity, new Runnable() {

                    @Override
                    public void run() {
                    }

                });
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws only when the page becomes visible, so user data read from QYVideoLib is
        // refreshed each time the page returns to the front.
        if (!hidden) {
            onDraw();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_pane_user_already;
    }

    public boolean findView() {
        // Does nothing once onDestroyView has cleared the root view. Every path returns false.
        if (includeView != null) {

            tv_username = (TextView) includeView
                    .findViewById(R.id.tv_username);
            iv_phone_avatar = (ImageView) includeView
                    .findViewById(R.id.iv_phone_avatar);
            tv_bind_phone = (TextView) includeView
                    .findViewById(R.id.tv_bind_phone);
            tv_bind_phone_arrow = (ImageView) includeView.findViewById(R.id.tv_bind_phone_arrow);
            bind_phone_layout = (LinearLayout) includeView.findViewById(R.id.layout_bind_phone);
        }
        return false;
    }

    /**
     * The varargs are ignored and every path returns false. It stops before touching any view when
     * there is no user info object.
     */
    public boolean onDraw(Object... args) {
        if (QYVideoLib.getUserInfo() == null) {
            return false;
        }
        UIUtils.hideSoftkeyboard(mActivity);
        showUserInfo();
     
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this page.
        return false;
    }

    /**
     * Registers the five clickable rows through setOnClickListening, which skips ids that are
     * absent from the layout. Always returns false.
     */
    public boolean setOnClickListener() {
        setOnClickListening(R.id.layout_personal_header);
        setOnClickListening(R.id.tv_gone_login);
        setOnClickListening(R.id.layout_bind_phone);
        setOnClickListening(R.id.layout_qr_user_login);
        setOnClickListening(R.id.layout_safe_center);
        return false;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
        case R.id.layout_bind_phone:
            BaiduStat.onEventInPersonalArea(mActivity,
            "绑定手机号");
            BaiduStat.onEventInMyMainArea(mActivity, "我的账号页_绑定手机号");
            // Goes through the bind-info request only when bind_type is not "3" and the controller
            // asks for the request. Otherwise it opens the bind page with isRegister set to false.
            if (isNeedBindPhone() && UserInfoController.isRequestBindInfo()) {
                requestBindInfo();
                break;
            }
            bundle = new Bundle();
            bundle.putBoolean("isRegister", false);
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), bundle);
            break;
        case R.id.layout_personal_header:
            BaiduStat.onEventInPersonalArea(mActivity, "编辑资料");
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_EDIT_PERSONAL_INFO.ordinal(), 0);
            break;
        case R.id.layout_qr_user_login: {
            // The scanner is started from the Runnable handed to checkPermission together with
            // CAMERA, and its result is tagged with SCAN_QR.
            mActivity.checkPermission(Manifest.permission.CAMERA, 1, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                    startActivityForResult(intent, SCAN_QR);
                }
            });
            break;
        }
        case R.id.tv_gone_login:
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal());
            break;
        case R.id.layout_safe_center:
            jumpToSafeCenterH5();
            break;
        }

    }

    /**
     * Returns false only when bind_type equals "3"; null or any other value gives true. It reads
     * the login response without a null check, so a response must exist.
     */
    private boolean isNeedBindPhone() {
        String bind_type = QYVideoLib.getUserInfo().getLoginResponse().bind_type;
        return !(("3".equals(bind_type) && !TextUtils.isEmpty(bind_type)));
    }

    private void showUserInfo() {
        // The name falls back from uname to the stored account. If both are empty, the label keeps
        // whatever text it already had.
        if (QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname)) {
            tv_username.setText(QYVideoLib.getUserInfo().getLoginResponse().uname);
        } else {
            if (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount()) && !QYVideoLib.getUserInfo().getUserAccount().equals("")) {
                tv_username.setText(QYVideoLib.getUserInfo().getUserAccount());
            }
        }
        // The avatar is refreshed only while logged in: a non-empty icon URL goes through
        // setLoginBitmap, and an empty one gets the default drawable.
        if (UserInfoController.isLogin(null)) {
            String qxdm = QYVideoLib.getUserInfo().getLoginResponse().icon;
            if (!StringUtils.isEmpty(qxdm))
                setLoginBitmap(qxdm);
            else
                iv_phone_avatar.setImageResource(R.drawable.phone_my_avatar_default_icon);
        }
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            String bind_phone = QYVideoLib.getUserInfo().getLoginResponse().phone;
            if (!TextUtils.isEmpty(bind_phone)) {
                // Requires a number of at least 7 characters, or substring throws. For example,
                // "13812345678" becomes "138xxxx5678". The characters at positions 3 to 6 are
                // replaced by position.
                String newsPhone = bind_phone.substring(0, 3) + "xxxx" + bind_phone.substring(7);
                tv_bind_phone_arrow.setVisibility(View.GONE);
                tv_bind_phone.setText(newsPhone);
                tv_bind_phone.setClickable(false);
                // Once a phone number is shown, the label and the row are both made unclickable.
                // The else branch never sets them back, so the row stays inert until the view is
                // created again.
                bind_phone_layout.setClickable(false);
            } else {
                // With no bound phone, the label shows the bind prompt and the arrow keeps its
                // layout visibility.
                tv_bind_phone.setText(mActivity.getString(R.string.phone_register_bind));
            }
            
        }
    }


    private void setLoginBitmap(String objImgUrl) {
        // The cache is keyed by the icon URL. A hit is rounded immediately, and a miss falls
        // through to the download task.
        Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(objImgUrl);
        boolean isNeedCacheImage = false;
        if (bitmap != null) {
            iv_phone_avatar.setImageBitmap(toRoundBitmap(bitmap));
            // toRoundBitmap draws into a new bitmap. The source stays in the shared cache, so it is
            // not recycled here.
        } else {
            // load asynchronously, with a placeholder drawable while loading
            new ImageDownloadTask(mActivity,
                    null, iv_phone_avatar, null, isNeedCacheImage).execute(
                    objImgUrl, 2130837986);
        }
    }

    @Deprecated
    private void doLogout() {
        QyBuilder.call(mActivity, mActivity.getString(R.string.user_logout_tip),
                mActivity.getString(R.string.exit_login_warning),
                mActivity.getString(R.string.device_cancel),
                mActivity.getString(R.string.device_confirm), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControllerManager.getUserInfoController().logout();
                    }
                });
    }
    
    private void initRegion() {
        // In Taiwan mode the tv_gone_login entry is hidden. Its click listener stays attached but
        // cannot be reached while the view is gone.
        if (QYVideoLib.isTaiwanMode()) {
            includeView.findViewById(R.id.tv_gone_login).setVisibility(View.GONE);
        }
    }

    /**
     * Silently skips when the root view is null or the id is not in the layout.
     */
    private void setOnClickListening(int viewId) {
        if (includeView != null) {
            View v = includeView.findViewById(viewId);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    // ---------------- 购买VIP以及VIP详情界面

    private void toBuyVipOrVipRightUI() {
        // Logged-in gold or silver VIPs go to the VIP rights page. Everyone else, including
        // logged-out users, goes to the default pay view hosted in PhonePayActivity.
        if (UserInfoController.isLogin(null) && (UserInfoController.isVip(null) || UserInfoController.isSilverVip(null))) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_VIPRIGHT.ordinal());
        } else {
            PayController.getInstance(mActivity).toDefaultVipPayView(
                    "a0226bd958843452",
                    "",
                    "",
                    50006,
                    "", "", PhonePayActivity.class);
        }

    }

    private void setVipInfo() {
        if (UserInfoController.isLogin(null)) {
            // Tiers are tested in the order platinum, gold, silver, so the first match sets the
            // title. When logged out, the title is left unchanged.
            if (UserInfoController.isPtVip(null)) {
                tv_buy_vip_title.setText("VIP白金套餐");
            } else if (UserInfoController.isVip(null)) {
                tv_buy_vip_title.setText("VIP黄金套餐");
            } else if (UserInfoController.isSilverVip(null)) {
                tv_buy_vip_title.setText("VIP白银套餐");
            } else {
                tv_buy_vip_title.setText("开通VIP");
            }
        }
        // The deadline path applies only to logged-in gold or silver VIPs. If the deadline is
        // empty after maskNull, the text is left as it was rather than cleared.
        if (UserInfoController.isLogin(null) && (UserInfoController.isVip(null) || UserInfoController.isSilverVip(null))) {
            vip_right_layout.setVisibility(View.GONE);
            String deadLine = "";
            if (QYVideoLib.getUserInfo().getLoginResponse() != null && (QYVideoLib.getUserInfo().getLoginResponse().vip) != null) {
                deadLine = QYVideoLib.getUserInfo().getLoginResponse().vip.deadline;
            }
            deadLine = StringUtils.maskNull(deadLine);
            if (!StringUtils.isEmpty(deadLine)) {
                showVipDeadLineInfo(deadLine);
            }
        } else {
            // Every other user gets the deadline text cleared through the empty-string branch.
            showVipDeadLineInfo("");
        }
    }

    
    private void showVipDeadLineInfo(String deadLine) {
        if (StringUtils.isEmpty(deadLine)) {
            tv_buy_vip_arrow_text.setText("");
            return;
        }
        // The permanent-VIP resource string is shown as is. Any other deadline is formatted into
        // the phone_account_viprighttip2 template.
        if (deadLine.equals(mActivity.getResources().getString(R.string.account_forever_vip))) {
            tv_buy_vip_arrow_text.setText(deadLine);
        } else {
            tv_buy_vip_arrow_text.setText( mActivity.getString(R.string.phone_account_viprighttip2,deadLine));
            
        }
    }

    private void getQYPoint() {

        // Shows the stored point value at once, or 0 if none is stored, until the asynchronous
        // result overwrites it.
        int point = SharedPreferencesFactory.getQiyiPointValue(mActivity, 0);

        tv_score.setText(String.valueOf(point));

        IfaceDataTaskFactory.mIfaceGetQiyiPoint.todo(mActivity, null, new IDataTask.OnDataTaskStateChangeListener() {

            @Override
            public void onStateChange(int taskState, Object taskCallbackResult) {
                // taskState is ignored, and only an Integer result updates the label; null or
                // other result types leave the cached value shown.
                if (null != taskCallbackResult && taskCallbackResult instanceof Integer) {
                    int point = (Integer) taskCallbackResult;
                    tv_score.setText(String.valueOf(point));
                }
            }
        }, UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry) ?
                QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "", "");
    }

    private void requestBindInfo() {
        // The loading bar shown here is dismissed in both callbacks, unless the activity is
        // already finishing.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_account_progressbar_loading_common));
        // Declared final so the callback can read bindType from the same parser instance that was
        // handed to the request.
        final BindTypeParser bindTypeParser = new BindTypeParser();
        // Dereferences the login response directly, as isNeedBindPhone already did on the onClick
        // path that leads here.
        String url = bindTypeParser.buildUrl(mActivity, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        HttpManager.Request<BindTypeInfo> request = new HttpManager.Request<BindTypeInfo>(mActivity, url, bindTypeParser, BindTypeInfo.class) {
            @Override
            public void onResponse(BindTypeInfo response) {
                // Returns before dismissing the bar when the activity is finishing, so no UI is
                // touched on a dying activity.
                if (mActivity.isFinishing()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // If the user logged out while the request was in flight, the response is dropped
                // after the bar is dismissed.
                if (!UserInfoController.isLogin(null)) {
                    return;
                }
                UIUtils.hideSoftkeyboard(mActivity);

                // Only code "A00000" counts as success. The server's msg replaces the default
                // failure text only when the page is not paused and msg is non-empty, and the
                // toast text is prefixed with "msg:".
                if (null == response || !"A00000".equals(response.code)) {
                    String msg = mActivity.getString(R.string.phone_bind_get_info_fail);
                    if (!isInPausedState() && null != response && !TextUtils.isEmpty(response.msg)) {
                        msg = response.msg;
                    }
                    PhoneToastUtils.showToast(mActivity, "msg:" + msg);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(PhoneAccountActivity.ACCOUNT_ACTIVITY_FROM, 0);
                    // Passes the parser's bindType to the unbind page, with the origin flag set to
                    // 0.
                    bundle.putInt(PhoneAccountActivity.ACCOUNT_ACTIVITY_SERVER_VALUE, bindTypeParser.bindType);
                    mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNBIND_PHONE_NUMBER.ordinal(), bundle);
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                // Any HTTP failure shows the generic bind-info failure text, without a login
                // check.
                if (mActivity.isFinishing()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                UIUtils.hideSoftkeyboard(mActivity);
                PhoneToastUtils.showToast(mActivity, mActivity.getString(R.string.phone_bind_get_info_fail));
            }
        };
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * Cuts a square from the source and masks it to a circle. A wide 200x100 image gives roundPx
     * 50, clip 50, src (50,0,150,100), dst (0,0,100,100) and a 100x100 output. A tall image uses
     * its top square, not its centre.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            // width / 2 is integer division before widening to float, so an odd side of 101 gives
            // a radius of 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            // Overwriting height makes createBitmap produce a square whose side equals the shorter
            // edge.
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Integer division here too: for 201x100, clip is 50, so src spans 50 to 151, and
            // those 101 pixels are scaled into the 100-pixel destination.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent, so only the drawn circle acts as a mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A corner radius of half the side turns the rounded rectangle into a circle; the grey
        // colour matters only because it is opaque.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view tree reference makes findView and setOnClickListening no-ops until the
        // next onViewCreated.
        includeView = null;
    }
}
