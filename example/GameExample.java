/*
 * Runs the whole game-side flow once under Robolectric and prints each step. It accepts the
 * consent screen, then calls the channel adapter for init, login, role data, pay, logout and exit.
 * The class is its own callback for every interface, and each callback prints through say, which
 * counts lines in heard; step makes one adapter call and pumps the main looper until that count
 * rises. dj.server must hold the backend address before the SDK first reads it, so a local backend
 * is started first when none is given.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dj.game.handle.XiaoMi_ChannelManager;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.oblelio.fusionsdk.R;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The game's part, on Robolectric: the consent screen, then init, login, role data, pay, logout
 * and exit through the channel adapter, printing every callback. Talks to the backend at
 * -Ddj.server, or starts the one in stubs/ on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements DJ_InitCallback, DJ_LoginCallBack, DJ_PayCallBack, DJ_ExitCallback, DJ_UserListener {

    /**
     * Counts printed lines; step compares the count before and after a call to learn that a
     * callback has arrived.
     */
    private int heard;

    private void say(String line) {
        System.out.println(line);
        heard++;
    }

    /** Makes the call, then runs the main looper until a callback is heard. */
    private void step(Runnable call) throws InterruptedException {
        int before = heard;
        call.run();
        // At most 500 rounds of 10 ms each, about five seconds; if nothing arrives, the flow moves
        // on without failing.
        for (int i = 0; i < 500 && heard == before; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void play() throws Exception {
        // Must run before DJ_Constants is first loaded, because its URLs are built from dj.server
        // once, when that class is initialized.
        if (System.getProperty("dj.server") == null) {
            // Port 0 lets the system pick a free port, which is then read back from the server's
            // bound address.
            int port = BackendServer.start(0, "").getAddress().getPort();
            System.setProperty("dj.server", "http://127.0.0.1:" + port);
        }
        FusionPrivacyActivitySingle screen = Robolectric.setupActivity(FusionPrivacyActivitySingle.class);
        TextView title = screen.findViewById(R.id.tvTitle);
        say("privacy page: " + title.getText());
        // Confirm is clicked twice, with the title printed after the first click; the flag is then
        // read from the preferences file the consent activity writes, where mode 0 is private
        // mode.
        screen.findViewById(R.id.btnConfirm).performClick();
        say("privacy page: " + title.getText());
        screen.findViewById(R.id.btnConfirm).performClick();
        say("privacy consent stored: " + screen.getSharedPreferences("fusion_privacy", 0).getBoolean("isPrivacyConfirm", false));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiaoMi_ChannelManager manager = XiaoMi_ChannelManager.getInstance();
        manager.setUserListener(this);
        manager.onCreate(null);
        step(() -> manager.appInit(activity, true, this));
        // The channel login hands back this account; System.nanoTime makes the session differ on
        // each run.
        MiCommplatform.getInstance().account = new MiAccountInfo("mi-10086", "session-" + System.nanoTime(), "Player");
        step(() -> manager.doLogin(activity, this));
        // Role data lives in DJ_GameRoleInfo's static fields, and the new instance passed below
        // only reads them through its getters.
        DJ_GameRoleInfo.roleId = "1";
        DJ_GameRoleInfo.roleName = "Hero";
        DJ_GameRoleInfo.roleLevel = "10";
        DJ_GameRoleInfo.zoneId = "1";
        DJ_GameRoleInfo.zoneName = "S1";
        manager.setRoleData(activity, new DJ_GameRoleInfo());
        DJ_PayParams product = new DJ_PayParams();
        product.setOrderId("game-order-1");
        // 600 fen, which the channel receives as 6.
        product.setAmount(600);
        step(() -> manager.doStartPay(activity, product, this));
        // Logout takes no callback argument, so its result reaches this class through the user
        // listener set above.
        step(() -> manager.doLogout(activity, null));
        step(() -> manager.doExitQuit(activity, this));
    }

    /**
     * Each callback prints through say, which raises heard and ends the wait in step.
     */
    public void onSuccess(String msg) { say("init: " + msg); }
    public void onLoginSuccess(DJ_User user) { say("login success: " + user); }
    public void onLoginFailed(int code, String msg) { say("login failed: " + code + " " + msg); }
    public void onPayCallback(int code, String msg) { say("pay: " + code + " " + msg); }
    public void onChannelExit() { say("exit: the channel confirmed, the process is killed"); }
    public void onLogout(int code, String msg) { say("logout: " + code + " " + msg); }
    public void onSwitchUser(DJ_User user, int code) { say("switch user: " + code + " " + user); }
}
