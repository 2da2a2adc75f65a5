/*
 * Base fragment for the pay pages hosted by PayBaseActivity. It keeps the host captured in
 * onAttach, and all navigation goes through pushFragment, which asks that host to replace the
 * current fragment. Pay replies arrive as PayDoPayResult or PayResultData, and each becomes either
 * a new page (saved pay data, or the result page) or a toast; finishing sets the activity result
 * with status 50000. It also queues pingbacks, starts the login intent with request code 1020, and
 * drives the exception layout, title and loading overlay through the host activity.
 */
package org.velreren.android.video.pay.payviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.corejar.model.PayResultData;
import org.velreren.android.corejar.pingback.PingbackManager;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PayRecordManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.activitys.PayBaseActivity;
import org.velreren.android.video.pay.auth.PingbackParams;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class PayBaseFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this class and its subclasses: a URI set
     * through setSourceUri on one page is what getSourceUri returns on any other.
     */
    private static Uri sourceUri = null;
    /**
     * Built in the constructor on the main looper and handed this fragment, so the messages it
     * handles run on the UI thread.
     */
    public Handler mainHandler;
    /** The toast the page is showing, if any; a tap on the page cancels it. */
    protected Toast mToast;
    public String pageName;
    public int payMode;
    public String payType;
    public String sourceTag;
    /**
     * Set in onAttach only when the host is a PayBaseActivity and otherwise left null, in which
     * case pushFragment does nothing; onDetach does not clear it.
     */
    private PayBaseActivity hostActivity;
    private Map<Integer, Pair<Integer, Integer>> pendingPairs;
    /**
     * Cached exception layout; bindRetryListener looks it up again only when the cache is empty or
     * holds a view with a different id.
     */
    private View errorView = null;
    private TextView errorText = null;

    public PayBaseFragment() {
        this.hostActivity = null;
        this.pageName = "";
        this.payType = "";
        this.sourceTag = "";
        this.payMode = -1;
        this.pendingPairs = new HashMap();
        this.mainHandler = new MainHandler(this, Looper.getMainLooper());
    }

    /**
     * Joins the six fields into one query string, then URL-encodes the whole string, so the
     * separators are encoded too: with platform "p" and fc "f", the result starts
     * "platform%3Dp%26fc%3Df". A null argument is appended as the text "null". URLEncoder declares
     * a checked exception for the charset name, which rethrow passes on unchecked.
     */
    private String buildEncodedParams(String platform, String fc, String pid, String serviceCode, String accessCode, String frVersion) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("platform=").append(platform).append("&").append("fc=").append(fc).append("&").append("pid=").append(pid).append("&").append("service_code=").append(serviceCode).append("&").append("access_code=").append(accessCode).append("&").append("fr_version=").append(frVersion);
            return URLEncoder.encode(sb.toString(), "utf-8");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Acts only when obj is a PayDoPayResult with non-empty payData: it saves the data, then opens
     * PhonePayBaiFuBao with type 1 and that data, added to the back stack. Any other message is
     * ignored without feedback.
     */
    private void handleBaiFuBaoMessage(Message message) {
        if (message.obj != null && (message.obj instanceof PayDoPayResult)) {
            String payData = ((PayDoPayResult) message.obj).payData;
            if (!StringUtils.isEmpty(payData)) {
                PayUriBuilder.savePayData(getActivity(), payData);
                PayBaseFragment phonePayBaiFuBao = new PhonePayBaiFuBao();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("data", payData);
                phonePayBaiFuBao.setArguments(bundle);
                pushFragment(phonePayBaiFuBao, true);
            }
        }
    }

    /**
     * These static relays forward to the private handlers so that code holding only a fragment
     * reference can reach them; nothing in this class calls them.
     */
    static void relayToastMessage(PayBaseFragment fragment) {
        fragment.showToastMessage();
    }

    static void relayBaiFuBaoMessage(PayBaseFragment fragment, Message message) {
        fragment.handleBaiFuBaoMessage(message);
    }

    static void relayPayResult(PayBaseFragment fragment, Object result) {
        fragment.handlePayResult(result);
    }

    private void showToastMessage() {
        Toast.makeText(getContext(), getString(R.string.hotfix_vip_toast_info), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as handleBaiFuBaoMessage, except that the page pushed is TWPayFragment.
     */
    private void handleTwPayMessage(Message message) {
        if (message.obj != null && (message.obj instanceof PayDoPayResult)) {
            String payData = ((PayDoPayResult) message.obj).payData;
            if (!StringUtils.isEmpty(payData)) {
                PayUriBuilder.savePayData(getActivity(), payData);
                PayBaseFragment twPayFragment = new TWPayFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("data", payData);
                twPayFragment.setArguments(bundle);
                pushFragment(twPayFragment, true);
            }
        }
    }

    static void relayTwPayMessage(PayBaseFragment fragment, Message message) {
        fragment.handleTwPayMessage(message);
    }

    /**
     * A type of "1", or a pid in the isSpecialPid set, opens PayResultFragment with the data
     * serialized under "presult". Any other PayResultData shows a success toast and closes the
     * activity. finishWithResult runs before finish() so the result is already set when the
     * activity ends.
     */
    private void handlePayResult(Object result) {
        if (result != null && (result instanceof PayResultData)) {
            PayResultData payResultData = (PayResultData) result;
            if ("1".equals(payResultData.getType()) || isSpecialPid(payResultData.getPid())) {
                PayBaseFragment payResultFragment = new PayResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("presult", payResultData);
                payResultFragment.setArguments(bundle);
                pushFragment(payResultFragment, true);
                return;
            }
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.p_result_long_ok), Toast.LENGTH_SHORT).show();
            }
            if (getActivity() != null) {
                finishWithResult(payResultData);
                getActivity().finish();
            }
        }
    }

    /**
     * Returns null when the bundle is null or its "urldata" string is missing or empty.
     */
    public Uri getUriFromArguments(Bundle bundle) {
        String string;
        Uri uri = null;
        if (bundle != null && !StringUtils.isEmpty(string = bundle.getString("urldata"))) {
            uri = Uri.parse(string);
        }
        return uri;
    }

    public View getActivityView(Activity activity) {
        if (activity == null || !(activity instanceof PayBaseActivity)) {
            return null;
        }
        return ((PayBaseActivity) activity).getMainView();
    }

    public String getPageKey() {
        return "";
    }

    /**
     * A request code below 1 (for example 0 or -5) becomes 1020, the same code
     * startLoginWithSource always uses. The action string ends with the app's own package name.
     */
    public void startLoginForResult(Activity activity, int requestCode, String orderId) {
        if (requestCode < 1) {
            requestCode = 1020;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.qiyivideo.phone.fortk.account." + activity.getPackageName());
        intent.putExtra("actionid", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing unless the activity is a PayBaseActivity; onStart calls it with the default
     * title.
     */
    public void showPanel(Activity activity, String title) {
        if (activity != null && (activity instanceof PayBaseActivity)) {
            ((PayBaseActivity) activity).setPayTitle(title);
        }
    }

    /**
     * Forwards the order id and payload to the plugin under the "tkpay" tag; finishWithResult
     * calls this for one service code.
     */
    protected void launchTkPay(Context context, String str, String str2) {
        PayRecordManager.sendPayResponseToPlugin(context, str, "tkpay", str2, null);
    }

    public void setSourceUri(Uri uri) {
        sourceUri = uri;
    }

    protected void setRetryListener(View.OnClickListener onClickListener) {
        bindRetryListener(onClickListener, -1);
    }

    /**
     * Passing -1 selects the default R.id.mExceptionLayout. When no network type is reported the
     * no-network hint is shown, otherwise the generic error hint. The whole layout is made visible
     * and becomes the click target. It returns silently when the fragment is not added or the
     * layout is not found.
     */
    protected void bindRetryListener(View.OnClickListener onClickListener, int layoutId) {
        int errorLayoutId;
        if (!isAdded()) {
            return;
        }
        if (layoutId != -1) {
            errorLayoutId = layoutId;
        } else {
            errorLayoutId = R.id.mExceptionLayout;
        }
        if (this.errorView == null || this.errorView.getId() != errorLayoutId) {
            this.errorView = getActivity().findViewById(errorLayoutId);
        }
        if (this.errorView != null) {
            this.errorText = (TextView) this.errorView.findViewById(R.id.mExceptionTextView);
            if (NetWorkTypeUtils.getNetWorkApnType(getActivity()) == null) {
                this.errorText.setText(getString(R.string.p_exceptionpage_hint_noNet));
            } else {
                this.errorText.setText(getString(R.string.p_exceptionpage_hint_error));
            }
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setOnClickListener(onClickListener);
        }
    }

    public void loadImageWithTag(ImageView imageView, int defaultResId, String url) {
        if (getActivity() != null) {
            // The loader is given only the view and defaultResId, so the URL has to be in the tag before the
            // call.
            imageView.setTag(url);
            ImageLoader.loadImage(imageView, defaultResId);
        }
    }

    /**
     * Shows the server message when there is one, otherwise the default success text;
     * non-PayResultData input is ignored.
     */
    public void showResultMessage(Object result) {
        if (result != null && (result instanceof PayResultData) && getContext() != null) {
            PayResultData payResultData = (PayResultData) result;
            if (payResultData == null || StringUtils.isEmpty(payResultData.getMessage())) {
                Toast.makeText(getContext(), getString(R.string.p_reslut_ok), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), payResultData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the host's loading overlay with a small progress style; only a PayBaseActivity host
     * responds.
     */
    public void showStatusPage(String message) {
        if (getActivity() instanceof PayBaseActivity) {
            ((PayBaseActivity) getActivity()).showLoading(message, android.R.attr.progressBarStyleSmall, false, false, false);
        }
    }

    /**
     * The platform code is picked from four constants by two flags: whether DeliverHelper reports
     * the build as isQiyi, and whether Taiwan mode is on. The six identity fields go into the map
     * twice, raw and again as the encoded "ext" value. stime is the send time in milliseconds.
     * fillParams adds context-based fields and the caller's timeStamp before the pingback is
     * queued on the shared PingbackManager.
     */
    protected void sendPingback(String pu, String fc, String pid, String serviceCode, String accessCode, String frVersion, String aid, int timeStamp) {
        String platform;
        HashMap map = new HashMap();
        if (DeliverHelper.isQiyi(getActivity())) {
            platform = QYVideoLib.isTaiwanMode() ? "9079b6903e4172ae" : "bb136ff4276771f3";
        } else {
            platform = QYVideoLib.isTaiwanMode() ? "aa2ecd28912042ae" : "8ba4236a8d9dfb4e";
        }
        long sendTime = System.currentTimeMillis();
        String ext = buildEncodedParams(platform, fc, pid, serviceCode, accessCode, frVersion);
        map.put("platform", platform);
        map.put("fc", fc);
        map.put("pid", pid);
        map.put("service_code", serviceCode);
        map.put("access_code", accessCode);
        map.put("fr_version", frVersion);
        map.put("aid", aid);
        map.put("rpage", "Mobile_Casher");
        map.put("stime", String.valueOf(sendTime));
        map.put("bstp", "56");
        map.put("pu", pu);
        map.put("ext", ext);
        PingbackParams pingbackParams = new PingbackParams(map, "http://msg.stats.example/v5/mbd/act");
        pingbackParams.fillParams(map, getContext(), "", timeStamp);
        PingbackManager.getInstance().addPingback(pingbackParams);
    }

    /**
     * Skipped when the activity is gone or finishing. Status 50000 is written both onto the data
     * object (when it is non-null) and into the bundle, so a null payResultData still yields an
     * intent that carries the status. For one service code the order is also forwarded to the
     * plugin, before the result is set. A result code of -1 equals Activity.RESULT_OK.
     */
    protected void finishWithResult(PayResultData payResultData) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (payResultData != null) {
                payResultData.setPayResultStatus(50000);
            }
            bundle.putSerializable("PAY_RESULT_DATA", payResultData);
            bundle.putInt("PAY_RESULT_STATUS", 50000);
            intent.putExtras(bundle);
            if (payResultData != null && "8928c4e7b84d6dcc".equals(payResultData.getServiceCode())) {
                launchTkPay(getActivity(), payResultData.getOrderId(), payResultData.toJson().toString());
            }
            getActivity().setResult(-1, intent);
        }
    }

    /**
     * Builds a pay URI from productId, extra and this page's sourceTag, payType and payMode,
     * converts it to arguments through the host, and pushes the fragment onto the back stack. The
     * host must be a PayBaseActivity, since parseUriToBundle casts to it.
     */
    public void switchToFragment(PayBaseFragment fragment, int productId, String extra) {
        if (fragment != null) {
            fragment.setArguments(parseUriToBundle(PayUriBuilder.buildPayUri("", "", "", "", productId, this.sourceTag, extra, this.payType, this.payMode, -1, "")));
            pushFragment(fragment, true);
        }
    }

    public void pushFragment(PayBaseFragment fragment, boolean addToStack) {
        if (fragment == null || this.hostActivity == null) {
            return;
        }
        this.hostActivity.replaceFragment(fragment, addToStack);
    }

    /**
     * Returns false for an empty value or a null or empty array; otherwise it scans every element,
     * so "b" in {"a", "b"} gives true.
     */
    protected boolean containsString(String value, String[] values) {
        boolean found = false;
        if (!StringUtils.isEmpty(value) && values != null && values.length != 0) {
            for (String item : values) {
                if (item.equals(value)) {
                    found = true;
                }
            }
            return found;
        }
        return false;
    }

    /**
     * Returns 0 when the URI is null, when "productid" is missing or empty, and when it does not
     * parse (for example "abc"), so callers cannot tell these cases apart from a real 0.
     */
    protected int parseProductId(Uri uri) {
        if (uri != null) {
            try {
                String queryParameter = uri.getQueryParameter("productid");
                return !StringUtils.isEmpty(queryParameter) ? Integer.parseInt(queryParameter) : 0;
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public void startLoginPage(Activity activity) {
        startLoginWithSource(activity, "");
    }

    /**
     * Always uses request code 1020, the default in startLoginForResult, so onActivityResult can
     * handle both the same way.
     */
    public void startLoginWithSource(Activity activity, String source) {
        if (getContext() != null) {
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.qiyivideo.phone.fortk.account." + activity.getPackageName());
        intent.putExtra("actionid", 1);
        startActivityForResult(intent, 1020);
    }

    public void showErrorMessage(Object result) {
        if (result != null && (result instanceof PayResultData) && getContext() != null) {
            PayResultData payResultData = (PayResultData) result;
            if (payResultData == null || StringUtils.isEmpty(payResultData.getMessage())) {
                Toast.makeText(getContext(), getString(R.string.p_login_info), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), payResultData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These pids take the result-page branch in handlePayResult even when the type is not "1".
     */
    protected boolean isSpecialPid(String pid) {
        return !StringUtils.isEmpty(pid) && ("a0226bd958843452".equals(pid) || "af7de4c61c0a1805".equals(pid) || "a232698bebb30ebd".equals(pid));
    }

    /**
     * Requires a PayBaseActivity host; any other activity makes the cast throw ClassCastException.
     */
    public Bundle parseUriToBundle(Uri uri) {
        return ((PayBaseActivity) getActivity()).uriToBundle(uri);
    }

    /**
     * Dismisses the host's loading overlay; exceptions are printed, not propagated.
     */
    public void refreshActivity() {
        try {
            if (getActivity() instanceof PayBaseActivity) {
                ((PayBaseActivity) getActivity()).dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message for a failed order, or the default order-failure text when it is
     * empty.
     */
    protected void showOrderMessage(Object result) {
        if (result != null && (result instanceof PayDoPayResult) && getContext() != null) {
            PayDoPayResult payDoPayResult = (PayDoPayResult) result;
            if (payDoPayResult == null || StringUtils.isEmpty(payDoPayResult.message)) {
                Toast.makeText(getContext(), getString(R.string.p_creat_order_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), payDoPayResult.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no non-empty cookie is stored. Otherwise it may first show the verifying
     * page, then starts an auth login whose callback gets this fragment and the same flag. Any
     * exception, including one from a detached getActivity(), is swallowed.
     */
    protected void loginByCookie(boolean showVerifying) {
        String cookie = "";
        try {
            if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
                cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
            }
            if (!StringUtils.isEmpty(cookie)) {
                // showVerifying controls whether the verifying page is shown, and it is handed to the callback
                // as well.
                if (showVerifying) {
                    showStatusPage(getActivity().getString(R.string.p_verifying));
                }
                ControllerManager.getUserInfoController().loginByAuth(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry, new LoginCallback(this, showVerifying));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear scan of QYPayConstants.PAYMETHODS_VIP; a null payMethod gives false, because
     * equals(null) is false.
     */
    protected boolean isVipPayMethod(String payMethod) {
        boolean found = false;
        for (String vipMethod : QYPayConstants.PAYMETHODS_VIP) {
            if (vipMethod.equals(payMethod)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Does nothing if bindRetryListener never found a layout; it hides the view only while the
     * activity is alive.
     */
    protected void hideErrorView() {
        if (this.errorView == null) {
            return;
        }
        try {
            if (isActivityAlive()) {
                this.errorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the login-failure toast, then clears the loading overlay so the page is not left
     * blocked.
     */
    protected void handleFailure(Object error) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.p_login_fail), Toast.LENGTH_SHORT).show();
        }
        refreshActivity();
    }

    /**
     * Toggles the root pay layout; a missing view or wrong type ends in the catch and is only
     * printed.
     */
    protected void setLayoutVisible(boolean visible) {
        try {
            if (!isActivityAlive()) {
                return;
            }
            if (visible) {
                ((RelativeLayout) getActivity().findViewById(R.id.p_mainsuper_layout)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) getActivity().findViewById(R.id.p_mainsuper_layout)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Global Taiwan mode wins; otherwise the region must be exactly "tw", so "TW" gives false.
     */
    protected boolean isTaiwanRegion(String region) {
        return QYVideoLib.isTaiwanMode() || "tw".equals(region);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /**
     * Same as handleFailure but with the login-error text.
     */
    protected void handleError(Object error) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.p_login_error), Toast.LENGTH_SHORT).show();
        }
        refreshActivity();
    }

    /**
     * Only checks for null, so a non-PayBaseActivity host makes the cast throw.
     */
    public void resetPayState() {
        if (getActivity() != null) {
            ((PayBaseActivity) getActivity()).resetState();
        }
    }

    protected void onPayStateChanged(Object state) {
        if (!isAdded()) {
        }
    }

    /**
     * Returns "" rather than null when the user is not logged in or no cookie is stored.
     */
    public String getLoginCookie() {
        String cookie = "";
        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null && QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        return cookie;
    }

    /**
     * Falls back to the global context while detached, so the toast helpers still get a non-null
     * context.
     */
    @Override // android.support.v4.app.Fragment
    public Context getContext() {
        Context context = getActivity();
        if (context == null) {
            return QYVideoLib.s_globalContext;
        }
        return context;
    }

    @Override // android.support.v4.app.Fragment
    public View getView() {
        return super.getView();
    }

    /**
     * Returns "" rather than null when the user is not logged in or has no user id.
     */
    public String getLoginUserId() {
        String userId = "";
        if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null && QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        return userId;
    }

    /**
     * This base returns false.
     */
    public boolean needsLoginCheck() {
        return false;
    }

    public void onPayCancel() {
    }

    /**
     * False when detached or when the activity is finishing; the view helpers check this before
     * touching views.
     */
    protected boolean isActivityAlive() {
        return (getActivity() == null || getActivity().isFinishing()) ? false : true;
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The host is captured before super.onAttach, so it is already set for anything the superclass
     * triggers.
     */
    @Override // android.support.v4.app.Fragment
    public void onAttach(Activity activity) {
        if (activity instanceof PayBaseActivity) {
            this.hostActivity = (PayBaseActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override // android.support.v4.app.Fragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    }

    @Override // android.support.v4.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // android.support.v4.app.Fragment
    public void onDetach() {
        super.onDetach();
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        super.onPause();
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the title each time a page starts, so returning to a page through the back stack
     * restores the default title.
     */
    @Override // android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        showPanel(getActivity(), getString(R.string.p_title));
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        super.onStop();
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable is thrown unchanged; callers write "throw rethrow(th)" so the
        // compiler knows the path ends there.
        throw (T) thrown;
    }

    /**
     * This base returns false, and handleBack below does nothing.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    public void handleBack() {
    }
}
