/*
 * Connects the game's login, payment, role and exit calls to the Xiaomi game center SDK
 * (MiCommplatform), with a backend step added to login and to payment. Login runs in two stages:
 * miLogin returns a Xiaomi uid and session, then the inner DJ_HttpInfoTask posts them to
 * URL_LOGIN, and the userId and token from the reply go into the same record before the game's
 * login callback runs. Payment also runs in two stages: the task posts to URL_PAY for an order id,
 * and only then does miUniPay start with that id. One shared instance holds the activity, the
 * callbacks, the pay params and the user record that both stages read and fill, so a payment goes
 * ahead only after a login has set the backend userId.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserInfoListener;
import com.dj.tools.manager.DJ_UserManagerBase;
import com.dj.tools.manager.DJ_UserVoListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_TransType;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.dj.tools.utils.UrlRequestCallBack;
import com.dj.tools.utils.message.DJ_ProgressUtil;
import com.dj.tools.utils.message.DJ_ToastUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class XiaoMi_ChannelManager extends DJ_UserManagerBase implements DJ_UserVoListener, DJ_UserInfoListener {

    /**
     * Static, and overwritten by appInit, doLogin, doStartPay, doExitQuit, onGotTokenInfo and
     * setRoleData, so SDK calls and the notice screen use whichever activity was passed in last.
     */
    public static Activity mActivity;
    protected static boolean isAccessTokenValid = true;

    /**
     * Dialog shown while the request started by onGotTokenInfo runs; the task dismisses it and
     * sets it to null when the request ends or fails, and onGotUserInfo dismisses it too.
     */
    private ProgressDialog mProgress;
    /**
     * Current backend request: replaced on every onGotTokenInfo, set to null when the user cancels
     * the progress dialog, and reused by doStartPay while it is still set.
     */
    private DJ_HttpInfoTask mUserInfoTask;
    private static XiaoMi_ChannelManager instance;

    protected boolean mIsLandscape;
    /**
     * Shared user record: miLogin fills the channel uid, session and nickname, the backend login
     * reply adds userId and token, and order requests and miUniPay read the userId. onGotError
     * sets it to null, and onGotUserInfo replaces it with whatever the task passes in.
     */
    private DJ_UserInfoVo mChannelUserInfo;
    /**
     * Set by doLogout and cleared by a Xiaomi login success or a successful backend login; while
     * it is true, doStartPay returns right after storing its params and callback.
     */
    private boolean isLogout = false;

    private DJ_InitCallback dj_InitCallback;
    private DJ_DataFromAssets dataFromAssets;
    private DJ_GameRoleInfo gameRoleMsg;
    private DJ_LoginCallBack mLoginCallBack;// 登录回调
    private DJ_PayCallBack mPayCallBack; // 支付回调
    private DJ_ExitCallback mExitCallback; // 游戏退出回调
    private DJ_User localXMUser;
    private DJ_PayParams mPayParams; // 传入产品信息

    /**
     * Private, so getInstance is the only way to get an instance; it starts with an empty user
     * record so that the first miLogin success has an object to fill.
     */
    private XiaoMi_ChannelManager() {
        mChannelUserInfo = new DJ_UserInfoVo();
    }

    public static XiaoMi_ChannelManager getInstance() {
        if (instance == null) {
            instance = new XiaoMi_ChannelManager();
        }

        return instance;
    }

    /**
     * With the record null, doStartPay stops with a connection toast instead of requesting an
     * order.
     */
    private void clearLoginResult() {
        this.mChannelUserInfo = null;
    }

    /**
     * Stores the init callback, the orientation and the activity, loads the asset config, then
     * lets initChannelData report the result.
     */
    @Override
    public void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback) {
        this.dj_InitCallback = initCallback;
        this.mIsLandscape = isLandscape;
        mActivity = activity;
        DJ_Log.d("ChannelManager-->appInit");
        dataFromAssets = new DJ_DataFromAssets(mActivity);
        // Only the logging is guarded, and init continues to initChannelData even if it throws.
        try {
            DJ_Log.d("mIsLandscape:" + mIsLandscape);
            DJ_Log.d(dataFromAssets.toString());
        } catch (Exception e) {
            DJ_Log.d("初始化参数不能为空");
        }
        this.initChannelData();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {

        DJ_Log.d("ChannelManager-->onCreate");
    }

    // 初始化渠道信息
    private void initChannelData() {
        // Tells the Xiaomi SDK that the user agreed; nothing checks a result, so the init callback
        // receives success every time it is set.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        if (dj_InitCallback != null) {
            dj_InitCallback.onSuccess("Success");
        }
    }

    /**
     * Hands a ready DJ_User straight to the login callback; a null user is only logged and the
     * game hears nothing back.
     */
    @Override
    public void onGotAuthorizationCode(DJ_User localXMUser) {

        if (localXMUser == null) {
            DJ_Log.i("localXMUser:null");
            return;
        }
        DJ_Log.i("localXMUser=" + localXMUser);
        mLoginCallBack.onLoginSuccess(localXMUser);
    }

    /**
     * The callback stored here receives every later login outcome, including the backend result
     * handled in DJ_HttpInfoTask.
     */
    @Override
    public void doLogin(Activity activity, DJ_LoginCallBack loginCallBack) {
        mActivity = activity;
        this.mLoginCallBack = loginCallBack;
        DJ_Log.i("doLogin");
        // For app id 1041, miLogin runs on a one-shot Timer thread after 2000 ms, and the timer
        // cancels itself once it has fired; any other id logs in at once on the caller's thread.
        if (DJ_Utils.getAppId(mActivity).equals("1041")) { // 该应用延时2秒再登录
            Timer timer = new Timer();
            TimerTask loginTask = new TimerTask() {
                @Override
                public void run() {
                    // SDK调用login接口登录
                    DJ_Log.i("-----------记登陆");
                    doChannelLogin();
                    timer.cancel();
                }
            };
            timer.schedule(loginTask, 2000);
        } else {
            doChannelLogin();
        }

    }

    private void doChannelLogin() {
        DJ_Log.i("doChannelLogin-->");
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Xiaomi result codes map to login callback codes: -102 and any unlisted code give
                // 1, -12 gives 2 (cancelled), -18006 is only logged because a login is already
                // running, and 0 moves on to the backend exchange.
                switch (code) {
                    //登录失败
                    case -102:
                        DJ_Log.i("-----------登录失败...");
                        mLoginCallBack.onLoginFailed(1, "登录失败");
                        break;
                    //登录取消
                    case -12:
                        DJ_Log.i("-----------取消登录...");
                        mLoginCallBack.onLoginFailed(2, "取消登录");
                        break;
                    case -18006:
                        DJ_Log.i("-----------正在登录中...");
                        break;
                    //登录成功
                    case 0:
                        // On success, state 0 starts the backend login, and its reply finishes the
                        // game login through onGotUserInfo with isLogin true.
                        isLogout = false;
                        // 获取用户的登陆后的UID（即用户唯一标识）和 sessionId
                        mChannelUserInfo.setChannelUserId(accountInfo.getUid());
                        mChannelUserInfo.setChannelToken(accountInfo.getSessionId());
                        mChannelUserInfo.setChannelUserName(accountInfo.getNikename());
                        onGotTokenInfo(mActivity, 0);
                        break;
                    default:
                        DJ_Log.i("登录失败...");
                        mLoginCallBack.onLoginFailed(1, "登录失败");
                        break;
                }
            }
        });

    }

    /**
     * Only sets the flag and tells the user listener; this method makes no Xiaomi SDK call and
     * leaves the stored user record in place.
     */
    @Override
    public void doLogout(Activity act, Object extension) {
        isLogout = true;
        getUserListener().onLogout(0, "注销成功");
        DJ_Log.d("执行logout");
    }

    /**
     * Params and callback are stored before any check, so the later order reply and miUniPay use
     * them. A payment needs the backend userId from an earlier login; if it is empty, the user
     * sees a toast and payCallBack is never called.
     */
    @Override
    public void doStartPay(Activity activity, DJ_PayParams product, DJ_PayCallBack payCallBack) {
        mActivity = activity;
        this.mPayParams = product;
        this.mPayCallBack = payCallBack;
        // A logged-out user gets no callback here; the method simply returns.
        if (isLogout) {
            DJ_Log.d("用户已经登出");
            return;
        }

        DJ_Log.d(".....请求应用服务器，开始pay支付");
        if (mChannelUserInfo == null) {
            DJ_Log.d("服务器连接失败。。。  ");
            DJ_ToastUtils.show(mActivity, "服务器连接失败。。。");
            return;
        }
        if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {

            // Cancelling the login dialog clears mUserInfoTask, so a new task is made then. State 2
            // makes startWork post to URL_PAY instead of URL_LOGIN.
            if (mUserInfoTask == null) {
                mUserInfoTask = new DJ_HttpInfoTask();
            }
            mUserInfoTask.startWork(activity, 2, "", this);
        } else {
            DJ_Log.d("dj账号登录失败。。。  ");
            DJ_ToastUtils.show(mActivity, "dj账号登录失败。。。  ");
        }

    }

    /**
     * 调用小米支付
     */
    private void startPayAfter(Activity context) {
        DJ_Log.d("调用支付，已经获取到参数。。。。。。。。。");

        // Runs only after the backend returned an order id, which has replaced the order id in
        // mPayParams; that id and the backend userId tie the Xiaomi payment to the backend order.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // 设置长串订单
        miBuyInfo.setCpOrderId(mPayParams.getOrderId());
        //必现参数
        miBuyInfo.setCpUserInfo(mChannelUserInfo.getUserId());

        // The amount is divided by 100 before it is passed to the SDK, e.g. 600 becomes 6.
        miBuyInfo.setAmount(mPayParams.getAmount() / 100);
        Bundle mBundle = new Bundle();
        // Role details come from static fields of DJ_GameRoleInfo, not from the object passed to
        // setRoleData; the balance becomes text by string concatenation.
        mBundle.putString("balance", DJ_GameRoleInfo.balance + "");// 用户余额
        mBundle.putString("vip", DJ_GameRoleInfo.vip);// 用户vip等级
        mBundle.putString("lv", DJ_GameRoleInfo.roleLevel);// 用户游戏等级
        mBundle.putString("partyName", DJ_GameRoleInfo.partyName);// 用户所在帮派
        mBundle.putString("roleName", DJ_GameRoleInfo.roleName);// 用户角色名称
        mBundle.putString("roleId", DJ_GameRoleInfo.roleId);// 用户角色id
        mBundle.putString("serverName", DJ_GameRoleInfo.zoneName);// 用户所在服务器名称
        miBuyInfo.setExtraInfo(mBundle);

        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Xiaomi pay codes map to pay callback codes: 0 gives 0, -18003 and any unlisted
                // code give 1, -18004 gives 2 (cancelled), and -18006 gives 3 (in progress).
                switch (code) {
                    case 0:
                        //支付成功
                        mPayCallBack.onPayCallback(0, "支付成功");
                        break;
                    case -18003:
                        //交易失败
                        mPayCallBack.onPayCallback(1, "购买失败");
                        break;
                    case -18004:
                        //取消支付
                        mPayCallBack.onPayCallback(2, "支付取消");
                        break;
                    case -18006:
                        //支付进行中
                        mPayCallBack.onPayCallback(3, "支付进行中...");
                        break;
                    default:
                        //支付失败
                        mPayCallBack.onPayCallback(1, "支付失败");
                        break;
                }
            }
        });
    }

    @Override
    public void doExitQuit(Activity activity, DJ_ExitCallback exitCallback) {
        mActivity = activity;
        this.mExitCallback = exitCallback;
        DJ_Log.d("已经执行doExitQuit。。。。");

        // Only exit code 10001 tells the game and then kills the current process; for any other
        // code this listener neither calls back nor kills anything.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {

            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    DJ_Log.d("已经执行小米的退出接口");
                    // 退出游戏
                    mExitCallback.onChannelExit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * Called by the task after a successful backend login reply; it closes the dialog, keeps the
     * record passed in, and leaves updateUserInfoUi to choose between login and user switch.
     */
    @Override
    public void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin) {
        DJ_ProgressUtil.dismiss(this.mProgress);
        this.mChannelUserInfo = userInfo;
        if (this.mChannelUserInfo == null) {
            DJ_Log.d("未获取到渠道 UserInfo");
        } else if (!this.mChannelUserInfo.isValid()) {
            DJ_Log.e("用户信息获取失败");
        }

        this.updateUserInfoUi(isLogin);

    }

    /**
     * Builds a DJ_User from the backend userId and token plus the Xiaomi uid, nickname and
     * session. isLogin true (state 0) goes to the login callback, false (state 1) to the user
     * listener as a switch. A null or invalid record stops here with only a log, so the game gets
     * no callback.
     */
    private void updateUserInfoUi(boolean isLogin) {
        DJ_Log.d("updateUserInfoUi.....");
        if (mChannelUserInfo == null || !mChannelUserInfo.isValid()) {
            return;
        }
        localXMUser = new DJ_User(mChannelUserInfo.getUserId(), mChannelUserInfo.getToken(),
                mChannelUserInfo.getChannelUserId(), mChannelUserInfo.getChannelUserName(),
                mChannelUserInfo.getChannelToken());
        if (isLogin) {
            mLoginCallBack.onLoginSuccess(localXMUser);
        } else {
            getUserListener().onSwitchUser(localXMUser, 0);
        }
    }

    /**
     * 用AccessToken换取UserInfo
     */
    public void onGotTokenInfo(Activity context, int state) {
        // A new task is made on each call, so the isRunning guard of an earlier task does not
        // block this one. Cancelling the dialog only drops this reference and makes no call on the
        // request.
        mActivity = context;
        this.mUserInfoTask = new DJ_HttpInfoTask();

        this.mProgress = DJ_ProgressUtil.showByString(mActivity, "正在请求服务器，请稍候……", new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUserInfoTask != null) {
                    mUserInfoTask = null;// 清除用户取消的事件
                }
            }
        });
        if (mUserInfoTask != null) {
            DJ_Log.d(".....请求应用服务器，用AccessToken换取UserInfo");

            // startWork does not read the token argument; for states 0 and 1 it builds the request
            // from the shared record instead.
            mUserInfoTask.startWork(context, state, mChannelUserInfo.getToken(), this);
        }
    }

    @Override
    public void onGotError(int stateCode) {
        DJ_Log.d("onGotError,..... ");
        clearLoginResult();
    }

    /**
     * This and the lifecycle hooks below only log; the Xiaomi SDK gets no lifecycle calls from
     * this class.
     */
    @Override
    public void onStop(Activity activity) {
        DJ_Log.d("ChannelManager-->onStop");
    }

    @Override
    public void onResume(Activity activity) {
        DJ_Log.d("ChannelManager-->onResume");
    }

    @Override
    public void onPause(Activity activity) {
        DJ_Log.d("ChannelManager-->onPause");

    }

    @Override
    public void onRestart(Activity activity) {
        DJ_Log.d("ChannelManager-->onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        DJ_Log.d("ChannelManager-->onStart");

    }

    @Override
    public void onNewIntent(Intent intent) {
        DJ_Log.d("ChannelManager-->onNewIntent");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        DJ_Log.d("ChannelManager-->onActivityResult");

    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        DJ_Log.d("ChannelManager-->onSaveInstanceState");

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        DJ_Log.d("ChannelManager-->onRestoreInstanceState");

    }

    @Override
    public void onDestroy(Activity activity) {
        DJ_Log.d("ChannelManager-->onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DJ_Log.d("ChannelManager-->onRequestPermissionsResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DJ_Log.d("ChannelManager-->onConfigurationChanged");
    }

    /**
     * Copies the role fields into the SDK's RoleData and submits it; the zone id and name fill
     * both the server slots and the zone slots.
     */
    @Override
    public void setRoleData(Activity mContext, DJ_GameRoleInfo gameRoleMsg) {
        this.gameRoleMsg = gameRoleMsg;
        mActivity = mContext;
        RoleData roleData = new RoleData();
        roleData.setLevel(this.gameRoleMsg.getRoleLevel());// 角色等级
        roleData.setRoleId(this.gameRoleMsg.getRoleId());// 角色ID
        roleData.setRoleName(this.gameRoleMsg.getRoleName());// 角色名称
        roleData.setServerId(this.gameRoleMsg.getZoneId());// 所在服务器ID
        roleData.setServerName(this.gameRoleMsg.getZoneName());// 所在服务器名称
        roleData.setZoneId(this.gameRoleMsg.getZoneId());// 角色分区ID
        roleData.setZoneName(this.gameRoleMsg.getZoneName());
        MiCommplatform.getInstance().submitRoleData(mActivity, roleData);
        DJ_Log.d("ChannelManager-->setExtData:" + gameRoleMsg.toString());
    }

    /**
     * Inner task that posts one backend request at a time and routes the reply by its transType,
     * CREATE_USER to the login path and CREATE_ORDER to the pay path. It reads and writes the
     * outer instance's user record, pay params, dialog and callbacks.
     */
    class DJ_HttpInfoTask implements UrlRequestCallBack {

        private Activity mContext;
        private DJ_HttpUtils mHttpUtils;
        /**
         * Set to true by urlRequestStart and to false when the request ends or fails; while it is
         * true, startWork on this task ignores new calls.
         */
        public boolean isRunning = false;
        /**
         * 0 means login, 1 a refresh reported as a user switch, and any other value an order
         * request; urlRequestException also uses it to pick the callback.
         */
        private int state;
        private DJ_UserInfoListener userInfo_listener;

        public DJ_HttpInfoTask() {
            /**
             * 网络请求工具类
             */
            this.mHttpUtils = new DJ_HttpUtils();
        }

        /**
         * The login branch builds its params from mChannelUserInfo, and the pay branch from
         * mPayParams together with it; e.g. doStartPay passes state 2 and so reaches URL_PAY.
         */
        public void startWork(Activity context, int state, String token, DJ_UserInfoListener listener) {
            if (isRunning) {
                DJ_Log.e("登录重新获取工作正在进行");
                return;
            }

            this.mContext = context;
            this.state = state;
            this.userInfo_listener = listener;
            DJ_UserInfoParser parser = new DJ_UserInfoParser();
            if (0 == state || 1 == state) {// 登录。重新获取信息
                Map<String, String> params = DJ_HttpUtils.getLoginInfoRequest(mChannelUserInfo);
                this.mHttpUtils.doPost(mContext, DJ_Constants.URL_LOGIN, params, this, parser);
            } else {// 需要再去后台申请订单
                Map<String, String> params_pay = DJ_HttpUtils.getPayInfoRequest(mPayParams, mChannelUserInfo);
                this.mHttpUtils.doPost(mContext, DJ_Constants.URL_PAY, params_pay, this, parser);
            }

        }

        @Override
        public void urlRequestStart(DJ_CallBackResult result) {
            isRunning = true;

        }

        @Override
        public void urlRequestEnd(DJ_CallBackResult result) {
            // The dialog closes before the reply is read, so it goes away even when the reply is
            // null or of an unknown type.
            isRunning = false;
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            if (result != null && result.obj != null) {
                DJ_ResponseResultVO responseResultVO = (DJ_ResponseResultVO) result.obj;
                // A non-empty notice opens DJ_Notice with that url before the login result is
                // handled, whether or not the code is 0.
                if (responseResultVO.transType.equals(DJ_TransType.CREATE_USER.toString())) {
                    if (!TextUtils.isEmpty(responseResultVO.notice)) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("url", responseResultVO.notice);
                        mIntent.setClass(mActivity, DJ_Notice.class);
                        mActivity.startActivity(mIntent);
                    }
                    // On code 0 the backend userId and token go into the shared record; state 0
                    // then reports a login, and any other state reports a switch.
                    if (responseResultVO.code == 0) {// 传递数据成功
                        isLogout = false;
                        DJ_Log.d("登录接口返回success：" + responseResultVO.msg);
                        mChannelUserInfo.setUserId(responseResultVO.userId);
                        mChannelUserInfo.setToken(responseResultVO.token);
                        if (state == 0) {
                            userInfo_listener.onGotUserInfo(mChannelUserInfo, true);
                        } else {
                            userInfo_listener.onGotUserInfo(mChannelUserInfo, false);

                        }

                    } else {// 传递失败
                        DJ_Log.d("登录接口返回fail：" + responseResultVO.msg);
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        // A failure goes to the login callback as code 1, with the backend code
                        // and message joined by '#', e.g. code 5 and msg "bad" end the text with
                        // 5#bad.
                        mLoginCallBack.onLoginFailed(1, "登录失败:" + responseResultVO.code + "#" + responseResultVO.msg);
                    }
                } else if (responseResultVO.transType.equals(DJ_TransType.CREATE_ORDER.toString())) {
                    if (responseResultVO.code == 0) {
                        DJ_Log.d("接口返回success：" + responseResultVO.msg);
                        DJ_Log.d("订单号:-->" + responseResultVO.orderId);

                        // The backend order id replaces the game's order id before startPayAfter
                        // reads it.
                        mPayParams.setOrderId(responseResultVO.orderId);

                        // 发送请求，开启支付
                        startPayAfter(mContext);
                    } else {// 传递失败
                        DJ_Log.d("支付接口返回fail：" + responseResultVO.msg);
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        // A failed order is reported as code 1 with the backend message, and
                        // miUniPay never starts.
                        mPayCallBack.onPayCallback(1, responseResultVO.msg);
                    }

                } else {
                    DJ_Log.d("接口传输不对，既不是登录也不是支付：" + responseResultVO.msg);
                }
            } else {
                // A null result or payload is only logged, so no callback reaches the game.
                DJ_Log.e("result or result.obj is null.");
            }
        }

        @Override
        public void urlRequestException(DJ_CallBackResult result) {
            isRunning = false;
            // Logs the url, the params and the raw response text before the user is told.
            DJ_Log.e("urlRequestException" + result.url + "," + result.param + "," + result.backString);

            DJ_ToastUtils.show(mActivity, "网络异常，请稍后再试");
            // A failed login goes to mLoginCallBack, and a failed order request to mPayCallBack.
            if (0 == state || 1 == state) {
                mLoginCallBack.onLoginFailed(1, "网络异常,请稍后再试");
            } else {
                mPayCallBack.onPayCallback(1, "网络异常,请稍后再试");
            }
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }

    }
}
