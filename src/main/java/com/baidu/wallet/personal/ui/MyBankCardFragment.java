/*
 * Shows the user's bound bank cards in a dialog fragment. When the user is logged in,
 * queryUserInfo requests user info through bean 6; handleResponse decrypts and stores the reply,
 * and refreshCardView fills the card layout, the add-card button and the set-password prompt.
 * Logged-out users see an empty card layout and a login button. onCreateView restores any saved
 * response and finds the views, and onActivityCreated then either redraws from that data or
 * queries again. The password-change and module-event callbacks re-run the same query.
 */
package com.baidu.wallet.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.api.BaiduPay.IBindCardCallback;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.personal.WalletPlugin;
import com.baidu.wallet.personal.ui.widget.MyBankCardLayout;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 绑定银行卡的界面。
 */
public class MyBankCardFragment extends DialogFragment implements View.OnClickListener, IBindCardCallback, WalletPlugin.ActivityCallback {
    
    /**
     * Hidden until either card data has been drawn or the logged-out state is shown.
     */
    private View contentLayout;
    private MyBankCardLayout cardLayout;
    private TextView addCardButton;
    /**
     * Created lazily on the first query and reused for every retry; onDestroy removes it from
     * BeanManager.
     */
    private UserInfoBean userInfoBean;
    /**
     * Fixed-size list view over the response's bind_card_arr (Arrays.asList), so elements can be
     * read and replaced but not added or removed.
     */
    List bankCards;
    Button loginButton;
    private RelativeLayout pwdSetLayout;
    private TextView setPwdImage;

    private View emptyListView;
    private View emptyDoButton;
    /**
     * Latest decrypted user-info reply; onSaveInstanceState saves it and onCreateView restores it.
     */
    private DirectPayContentResponse payContentResponse;

    /**
     * Set true once refreshCardView has drawn the cards; together with a valid response it lets
     * onActivityCreated redraw without a network query.
     */
    private boolean hasInitData = false;

    /**
     * Delegates to the account manager singleton for the given context, passing the login type and
     * value through unchanged.
     */
    final void saveBdussOrToken2(Context context, int loginType, String bduss){
    	AccountManager.getInstance(context).saveBdussOrToken(loginType, bduss);
    }
	
    /**
     * One listener instance shared by every card item that cardLayout.setData creates.
     */
    private final OnClickListener clickListener = new BankCardItemClickListener(this);

    @Override
    public void handleFailure(int what, int ret, String msg) {
	// The progress dialog opened by queryUserInfo is dismissed first, whatever the request or
	// error.
	GlobalUtils.safeDismissDialog(mAct, -1);
		// Only failures of bean 6, the user-info request, are handled here; other ids go to the
		// superclass.
		if (what == 6) {
			// For 5003 the wallet is told of the error, the account is logged out, the message is
			// toasted and the fragment closes.
			if (ret == 5003) {
				BaiduWallet.getInstance().handlerWalletError(
						5003);
				AccountManager.getInstance(mAct.getApplicationContext())
						.logout();
				GlobalUtils.toast(mAct, msg);
				finish();
				return;
			} else if (ret == 100036){
				// 100036 and 100035 both hand the message to passNormalized, with mode 2 and mode
				// 1 respectively, and return early so the empty view stays hidden.
				PassUtil.passNormalized(getActivity(), msg, 2, new BankCardPassNormalizeCallback(this));
				return;
			} else if (ret == 100035){
				PassUtil.passNormalized(getActivity(), msg, 1, new BankCardPassNormalizeCallback(this));
				return;
			}
			// Any other code reveals the empty view, whose button calls queryUserInfo again.
			emptyListView.setVisibility(View.VISIBLE);
		} else {
			super.handleFailure(what, ret, msg);
		}
	}

    
    private void bindCard(){
        // The callback holds this fragment so that the bind-card flow can report back to it.
        BaiduPay.getInstance().doBindCard(mAct, new BankCardBindCallback(this));
    }

    @Override
    public void handleResponse(int what, Object restultObj, String result) {
        // Only bean 6 replies are handled; the dialog is dismissed here rather than before the
        // check.
        if (what == 6){
            GlobalUtils.safeDismissDialog(mAct, -1);
            payContentResponse = (DirectPayContentResponse) restultObj;
            // Decryption runs before storeResponse and refreshCardView, so both work on the
            // decrypted user and easypay fields.
            payContentResponse.user.decrypt();
            payContentResponse.pay.easypay.decrypt();
            payContentResponse.storeResponse(mAct);
            refreshCardView();
        }
    }
    
    /**
     * Hides the empty view so a stale error tip is not shown under the progress dialog; the result
     * arrives in handleResponse or handleFailure with what equal to 6.
     */
    final void queryUserInfo(){
        GlobalUtils.safeShowDialog(mAct, -1, "");
        emptyListView.setVisibility(View.GONE);
        if (userInfoBean == null){
            userInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(mAct, 6,
                    "MyBankCardFragment");
        }
        userInfoBean.setResponseCallback(this);
        userInfoBean.execBean();
    }

    /**
     * Does nothing until a response exists; otherwise it stores the response again, rebuilds
     * bankCards and sets the visibility of the add-card button and the password prompt.
     */
    private void refreshCardView(){
        if (payContentResponse != null){
            payContentResponse.storeResponse(mAct);
            bankCards = Arrays.asList(payContentResponse.pay.easypay.bind_card_arr);

            if (bankCards != null && bankCards.size() >= 0){
                contentLayout.setVisibility(View.VISIBLE);
                cardLayout.setData(true, bankCards, clickListener);
                // The add button shows only with fewer than 5 cards and the flag equal to "1": 3
                // cards with "1" shows it, while 5 cards, or any count with "0", hides it.
                boolean isEnableAddCard = "1".equals(payContentResponse.add_bank_card_enabled);
                if (bankCards.size() < 5 && isEnableAddCard){
                    addCardButton.setVisibility(View.VISIBLE);
                } else {
                    addCardButton.setVisibility(View.GONE);
                }
                hasInitData = true;
            }
            // The password prompt is shown only when user data exists, the user has no mobile
            // payment password and at least one card is bound; every other case hides it.
            if (payContentResponse != null && payContentResponse.user != null && !payContentResponse.user.hasMobilePwd()) {
                // 说明没有设置支付密码
                if (bankCards != null && bankCards.size() > 0) {
                    // pwdSetLayout is null-checked here because this method can run before the
                    // views are found.
                    if (null != pwdSetLayout) {
                        pwdSetLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(null!= pwdSetLayout){
                        pwdSetLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            }else{
                if(null != pwdSetLayout){
                    pwdSetLayout.setVisibility(View.GONE);
                }
                return;
            }  
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // PassUtil.onCreate runs before any query, so passNormalized calls from handleFailure have
        // it set up.
        PassUtil.onCreate();
        // Restored data is reused only if the flag was saved and checkResponseValidity accepts the
        // response; otherwise a logged-in user gets a fresh query.
        if (hasInitData && payContentResponse != null && payContentResponse.checkResponseValidity()) {
            refreshCardView();
        } else {
            if (BaiduWallet.getInstance().isLogin()) {
                queryUserInfo();
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                // With no login there are no cards: the layout is told to draw the logged-out
                // state, and only then does the login button get its click handler.
                cardLayout.setData(false, null, null);
                loginButton.setVisibility(View.VISIBLE);
                loginButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this fragment and reports the press as consumed.
        finish();
        return true;

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreateView; the login button
        // is only wired when the user is logged out.
        if (v == loginButton) {
            BaiduWallet.getInstance().login(new BankCardLoginListener(this));
        } else if (v == addCardButton){
            bindCard();
            // Each add-card tap also records a statistics event after starting the bind flow.
            PayStatisticsUtil.onEvent(
                    mAct,
                    "addNewBankCard",
                    "",
                    "addBankCard");
        } else if (v == setPwdImage){
        	PasswordController.getPassWordInstance().setPasswdByUser(mAct, this);
        } else if (v == emptyDoButton){
            queryUserInfo();
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        LogUtil.d("MyBankCardFragment", "onCreateDialog. id = " + id);
        return super.onCreateDialog(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers this fragment as the plugin's current activity callback; onDestroyView and
        // onDestroy clear it again.
        WalletPlugin.setCurrentActivityCallback(this);

        if (savedInstanceState != null) {
            hasInitData = savedInstanceState.getBoolean("hasInitData");
            if (hasInitData) {
                Serializable serializable = savedInstanceState.getSerializable("UserInfoResponse");
                // The saved flag is trusted only if the saved object really is a
                // DirectPayContentResponse; otherwise hasInitData falls back to false and
                // onActivityCreated queries.
                if (serializable != null && serializable instanceof DirectPayContentResponse) {
                    payContentResponse = (DirectPayContentResponse) serializable;
                    payContentResponse.storeResponse(mAct);
                } else {
                    hasInitData = false;
                }
            }
        }

        // Layout and view ids are resolved by resource name through ResUtils rather than through
        // generated R constants.
        View view = (View) inflater.inflate(ResUtils.layout(mAct, "wallet_personal_bank_cards"), container, false);

        contentLayout = view.findViewById(ResUtils.id(mAct, "wallet_my_bank_content_layout"));
        cardLayout = (MyBankCardLayout) view.findViewById(ResUtils.id(mAct, "wallet_my_bank_layout"));
        addCardButton = (TextView) view.findViewById(ResUtils.id(mAct, "wallet_my_bank_card_btn"));
        loginButton = (Button) view.findViewById(ResUtils.id(mAct, "wallet_login"));
        addCardButton.setOnClickListener(this);

        initActionBar(view, "wallet_personal_my_bank_card");
        pwdSetLayout = (RelativeLayout) view.findViewById(ResUtils.id(mAct, "bd_wallet_pwd_set_layout"));
        setPwdImage = (TextView) view.findViewById(ResUtils.id(mAct, "bd_wallet_setpwd_img"));
        setPwdImage.setOnClickListener(this);

        emptyListView = view.findViewById(ResUtils.id(mAct, "bd_wallet_empty_list"));
        // The retry button is looked up inside the empty view, not in the whole layout.
        emptyDoButton = emptyListView.findViewById(ResUtils.id(mAct, "bd_wallet_do"));
        emptyDoButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the plugin callback, drops the user-info bean and the cached bind-card request,
        // and unregisters the named event for this fragment.
        WalletPlugin.setCurrentActivityCallback(null);
        if (userInfoBean != null){
            BeanManager.getInstance().removeBean(userInfoBean);
        }
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_bind_card_request");
        EventBus.getInstance().unregister(this, "ev_personal_bankcardfragment_for_result");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here as well because the view can be destroyed without the fragment;
        // onCreateView registers it again.
        WalletPlugin.setCurrentActivityCallback(null);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("MyBankCardFragment", "onPrepareDialog. id = " + id);

        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasInitData", hasInitData);
        // Both keys are read back in onCreateView; a null response is saved as-is and rejected
        // there by the instanceof check.
        outState.putSerializable("UserInfoResponse", payContentResponse);
    }

    @Override
    public void onModuleEvent(Event event) {
        
        // Any event carrying a non-null payload triggers a new query; null events and events
        // without a payload are ignored.
        if (null != event) {

            if (event.mEventObj != null) {
                queryUserInfo();
            }
        }

    }

    /**
     * A failed change leaves the screen as it is.
     */
    @Override
    public void onChangeFailed(String stoken) {
    }

    @Override
    public void onChangeSucceed() {
        queryUserInfo();
    }

}
