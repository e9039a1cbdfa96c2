/*
 * Drives the channel adapter against a real local backend and the platform class's singleton,
 * checking what the game is told. Each test starts the backend, clears both singletons and sets
 * the account on the platform object. Callbacks land on the inner Game, which appends one line per
 * event to a shared list; next pumps the main looper until the list has an entry, then removes it,
 * so assertions read events in order. Tests set fields on the platform object, such as loginCode
 * and payCode, to choose the channel's answer, and stop the backend to force network errors.
 */
package com.dj.game.handle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XiaoMi_ChannelManagerTest {

    /**
     * port starts at 0, so the first start picks a free port; every later start reuses it, which
     * keeps the address in dj.server the same for DJ_Constants, whose URLs are fixed when that
     * class is initialized.
     */
    private static HttpServer server;
    private static int port;

    /**
     * Events in the order the game heard them; next takes from the front of the list.
     */
    private final List<String> events = new ArrayList<>();
    private final Game game = new Game();
    private Activity activity;
    private XiaoMi_ChannelManager manager;
    private MiCommplatform mi;

    /** The game's side: every callback it is given is written down. */
    class Game implements DJ_InitCallback, DJ_LoginCallBack, DJ_PayCallBack, DJ_ExitCallback, DJ_UserListener {
        /**
         * The last user passed to onLoginSuccess, which login() returns.
         */
        DJ_User user;

        public void onSuccess(String msg) { events.add("init " + msg); }
        public void onLoginSuccess(DJ_User u) { user = u; events.add("login " + u.userId); }
        public void onLoginFailed(int code, String msg) { events.add("loginFailed " + code + " " + msg); }
        public void onPayCallback(int code, String msg) { events.add("pay " + code + " " + msg); }
        public void onChannelExit() { events.add("exit"); }
        public void onLogout(int code, String msg) { events.add("logout " + code + " " + msg); }
        public void onSwitchUser(DJ_User u, int code) { events.add("switch " + u.userId + " " + code); }
    }

    /**
     * notice is the address the backend returns with a login, as noticeUrlOpensNoticePage shows.
     */
    private static void serve(String notice) throws Exception {
        server = BackendServer.start(port, notice);
        port = server.getAddress().getPort();
        System.setProperty("dj.server", "http://127.0.0.1:" + port);
    }

    @Before
    public void setUp() throws Exception {
        serve("");
        // Clears each class's private static instance field, so the getInstance calls below start
        // from new objects rather than from state left by an earlier test.
        for (Class<?> c : new Class<?>[]{XiaoMi_ChannelManager.class, MiCommplatform.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = XiaoMi_ChannelManager.getInstance();
        manager.setUserListener(game);
        mi = MiCommplatform.getInstance();
        // The account the channel login hands back; the login tests compare the user's channel
        // fields with these three values.
        mi.account = new MiAccountInfo("mi42", "session42", "Li");
    }

    @After
    public void tearDown() {
        // Frees the port so the next setUp can bind the same port again.
        server.stop(0);
    }

    /** Runs the main looper until the game is told something, for at most ms milliseconds. */
    private String next(int ms) throws InterruptedException {
        // For example, next(300) makes 30 rounds, each running the due main-looper tasks and then
        // sleeping 10 ms, about 300 ms in all; it stops early once an event exists.
        for (int i = 0; i < ms / 10 && events.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Null means the game heard nothing in time; tests pair a short wait with assertNull to
        // prove the game was not told anything.
        return events.isEmpty() ? null : events.remove(0);
    }

    private String next() throws InterruptedException {
        return next(5000);
    }

    /**
     * Fails the test unless the first event is a login success, then returns that user.
     */
    private DJ_User login() throws InterruptedException {
        manager.doLogin(activity, game);
        assertTrue(next().startsWith("login "));
        return game.user;
    }

    /**
     * Every order carries the fixed id game-1; amount is in fen.
     */
    private static DJ_PayParams order(int amount) {
        DJ_PayParams params = new DJ_PayParams();
        params.setOrderId("game-1");
        params.setAmount(amount);
        return params;
    }

    @Test
    public void initTellsChannelUserAgreed() throws Exception {
        manager.appInit(activity, true, game);
        assertEquals("init Success", next());
        // Init must also pass the user's consent on to the platform object.
        assertTrue(mi.userAgreed);
    }

    @Test
    public void loginGivesBackendUserWithChannelAccount() throws Exception {
        DJ_User user = login();
        assertFalse(user.userId.isEmpty());
        assertFalse(user.token.isEmpty());
        assertEquals("mi42", user.channelUserId);
        assertEquals("Li", user.channelUserName);
        assertEquals("session42", user.channelToken);
    }

    @Test
    public void channelLoginCodes() throws Exception {
        // loginCode chooses the channel's login result: -12 reaches the game as code 2, which
        // DJ_LoginCallBack lists as cancelled, and -102 reaches it as code 1.
        mi.loginCode = -12;
        manager.doLogin(activity, game);
        assertEquals("loginFailed 2 取消登录", next());
        mi.loginCode = -102;
        manager.doLogin(activity, game);
        assertEquals("loginFailed 1 登录失败", next());
        mi.loginCode = -18006;
        manager.doLogin(activity, game);
        // For -18006 the game is told nothing, so the short wait must come back empty.
        assertNull(next(300));
    }

    @Test
    public void backendRefusalAndNetworkError() throws Exception {
        // With this account the backend refuses, and the game's message carries the backend's code
        // and message after the adapter's text, joined as 1001#message.
        mi.account = new MiAccountInfo("mi42", "", "Li");
        manager.doLogin(activity, game);
        assertEquals("loginFailed 1 登录失败:1001#channel user or token missing", next());
        // With the backend stopped, the connection fails, so the game gets code 1 and a toast is
        // shown as well.
        server.stop(0);
        mi.account = new MiAccountInfo("mi42", "session42", "Li");
        manager.doLogin(activity, game);
        assertEquals("loginFailed 1 网络异常,请稍后再试", next());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeUrlOpensNoticePage() throws Exception {
        server.stop(0);
        // Restarts the backend on the same port, this time with a notice address in its login
        // answer.
        serve("http://notice.example/today");
        login();
        // After login, the adapter starts DJ_Notice with that address in the intent; that activity
        // is built here to check what its WebView loaded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DJ_Notice.class.getName(), intent.getComponent().getClassName());
        DJ_Notice notice = Robolectric.buildActivity(DJ_Notice.class, intent).setup().get();
        // DJ_Notice sets a bare WebView as its content view, so the WebView is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://notice.example/today", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tokenInfoStateOneSwitchesUser() throws Exception {
        DJ_User user = login();
        // Token state 1 is reported as a switch of the current user, with code 0.
        manager.onGotTokenInfo(activity, 1);
        assertEquals("switch " + user.userId + " 0", next());
    }

    @Test
    public void handedInUserLogsIn() throws Exception {
        login();
        manager.onGotAuthorizationCode(new DJ_User("7", "t", "c", "n", "s"));
        assertEquals("login 7", next());
        // A null user adds no event.
        manager.onGotAuthorizationCode(null);
        assertTrue(events.isEmpty());
    }

    @Test
    public void payGoesToChannelWithBackendOrder() throws Exception {
        login();
        DJ_GameRoleInfo.roleName = "Hero";
        DJ_PayParams params = order(600);
        manager.doStartPay(activity, params, game);
        // Until payCode is set, the channel's answer reaches the game as code 1.
        assertEquals("pay 1 购买失败", next());
        // The adapter replaces the game's order id with the backend's order id and passes that id
        // to the channel as cpOrderId.
        assertNotEquals("game-1", params.getOrderId());
        assertEquals(params.getOrderId(), mi.buyInfo.cpOrderId);
        // 600 fen reaches the channel as 600 / 100 = 6.
        assertEquals(6, mi.buyInfo.amount);
        // The role name comes from DJ_GameRoleInfo's static field and goes into the pay extras.
        assertEquals("Hero", mi.buyInfo.extraInfo.getString("roleName"));
        mi.payCode = 0;
        manager.doStartPay(activity, order(600), game);
        assertEquals("pay 0 支付成功", next());
    }

    @Test
    public void payRefusals() throws Exception {
        manager.doStartPay(activity, order(600), game);
        // Before any login, pay is refused with this toast.
        assertEquals("dj账号登录失败。。。  ", ShadowToast.getTextOfLatestToast());
        login();
        manager.doStartPay(activity, order(0), game);
        // An amount of 0 is refused with code 1 and the text shown.
        assertEquals("pay 1 amount must be above 0", next());
        server.stop(0);
        manager.doStartPay(activity, order(600), game);
        // With the backend down, the pay request fails with code 1 and the network message.
        assertEquals("pay 1 网络异常,请稍后再试", next());
    }

    @Test
    public void payAfterCancelledLoginDialog() throws Exception {
        manager.doLogin(activity, game);
        // Running one main-looper task is enough for the login's progress dialog to exist;
        // cancelling it still lets the login finish, and a later pay still works.
        shadowOf(getMainLooper()).runOneTask();
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(next().startsWith("login "));
        manager.doStartPay(activity, order(600), game);
        assertEquals("pay 1 购买失败", next());
    }

    @Test
    public void logoutThenPayDoesNothing() throws Exception {
        login();
        manager.doLogout(activity, null);
        assertEquals("logout 0 注销成功", next());
        manager.doStartPay(activity, order(600), game);
        // After logout, pay brings no callback within 300 ms and never reaches the channel, since
        // buyInfo stays null.
        assertNull(next(300));
        assertNull(mi.buyInfo);
    }

    @Test
    public void roleDataReachesChannel() {
        DJ_GameRoleInfo.roleId = "r1";
        DJ_GameRoleInfo.roleLevel = "12";
        DJ_GameRoleInfo.zoneId = "3";
        DJ_GameRoleInfo.zoneName = "S3";
        // The adapter copies the statics into the platform's role data; roleLevel becomes level
        // and zoneId becomes serverId.
        manager.setRoleData(activity, new DJ_GameRoleInfo());
        assertEquals("r1", mi.roleData.roleId);
        assertEquals("12", mi.roleData.level);
        assertEquals("3", mi.roleData.serverId);
        assertEquals("S3", mi.roleData.zoneName);
    }

    @Test
    public void exitTellsGameThenKillsProcess() throws Exception {
        manager.doExitQuit(activity, game);
        assertEquals("exit", next());
        // The exit callback comes first; ShadowProcess then records the kill of this process
        // instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleCallsAreLogged() {
        manager.onCreate(null);
        manager.onStart(activity);
        manager.onResume(activity);
        manager.onPause(activity);
        manager.onStop(activity);
        manager.onRestart(activity);
        manager.onDestroy(activity);
        manager.onNewIntent(new Intent());
        manager.onActivityResult(activity, 1, 0, null);
        manager.onSaveInstanceState(null);
        manager.onRestoreInstanceState(null);
        manager.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        manager.onConfigurationChanged(null);
        List<String> logged = new ArrayList<>();
        // Keeps only messages logged under the tag that DJ_Log uses.
        ShadowLog.getLogsForTag("DJ_SDK").forEach(log -> logged.add(log.msg));
        // Each of the thirteen lifecycle names must appear in a log line of the form
        // ChannelManager-->name.
        for (String name : ("onCreate onStart onResume onPause onStop onRestart onDestroy onNewIntent onActivityResult"
                + " onSaveInstanceState onRestoreInstanceState onRequestPermissionsResult onConfigurationChanged").split(" ")) {
            assertTrue(name, logged.contains("ChannelManager-->" + name));
        }
    }
}
