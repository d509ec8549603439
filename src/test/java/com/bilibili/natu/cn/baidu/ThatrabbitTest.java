/*
 * Robolectric tests that launch the app's launcher activity as a Thatrabbit and drive its static
 * entry points the way Lua would. They check the results only through what other code logs:
 * GameSdkProxy under its own tag, the Lua bridge under "Lua", Umeng under "Umeng" and Thatrabbit
 * under "DEBUG", plus toasts and dialogs. Because Thatrabbit and GameSdkProxy keep static state,
 * launch resets it before each activity is built. The log, count and json helpers read the logs
 * and build the exact text each assertion expects.
 */
package com.bilibili.natu.cn.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.quick2dx.sdk.KeyPadEvent;

import java.lang.reflect.Field;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThatrabbitTest {
	/**
	 * sharedInstance always returns the one static GameSdkProxy, so its signed-in user and paid
	 * flag carry over from test to test unless launch clears them.
	 */
	private final GameSdkProxy sdk = GameSdkProxy.sharedInstance();
	private Thatrabbit activity;

	// Thatrabbit and the SDK keep their state in statics, which outlive one test.
	@Before
	public void launch() throws Exception {
		// destroy drops the cached user, so the first login in each test makes a new guest, and
		// setPaid(false) makes every pay fail until a test turns it on.
		sdk.destroy(null);
		sdk.setPaid(false);
		Thatrabbit.userID = Thatrabbit.channelUID = null;
		Thatrabbit.saveCallLuaFunc = Thatrabbit.backLoginCallLuaFunc = 0;
		// role and server are private, so they are cleared through reflection, and each test
		// starts with no role or server chosen.
		for (String name : new String[] {"role", "server"}) {
			Field field = Thatrabbit.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Context context = RuntimeEnvironment.getApplication();
		// The launcher class is read from the manifest and must be Thatrabbit or a subclass, since
		// asSubclass throws otherwise; setup then runs the lifecycle through resume.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = (Thatrabbit) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Thatrabbit.class), intent).setup().get();
	}

	/**
	 * Joins every message logged under the tag, in order, one per line.
	 */
	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	private static int count(String text, String part) {
		// The limit of -1 keeps trailing empty pieces, so a match at the very end still counts:
		// "xlogin " splits on "login " into ["x", ""], giving 1 rather than 0.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private static String json(User user) {
		// The expected answer has exactly this field order and a trailing space after the brace.
		return "{\"userID\":\"" + user.userID + "\",\"status\":true,\"channelUID\":\"" + user.channelUID + "\"} ";
	}

	@Test
	public void startReachesResumedWithShareKeysAndDeviceToken() {
		assertTrue(log("GameSdkProxy").endsWith("onStart\nonResume"));
		assertTrue(log("Umeng").contains("weixin " + activity.getString(R.string.natu_wx_appid) + " "
				+ activity.getString(R.string.natu_wx_appsecret)));
		// The token is a UUID with its four hyphens removed, which leaves 32 hex characters.
		assertTrue(log("DEBUG").matches("(?s).*device_token :\\w{32}.*"));
	}

	@Test
	public void loginAnswersLuaThenAnswersFromCache() {
		Thatrabbit.userLogin(1, 2);
		String answer = json(new User(Thatrabbit.userID, Thatrabbit.channelUID));
		// The first handle is answered within the same call, because GameSdkProxy.login calls
		// onLoginSuccess before it returns.
		assertTrue(log("Lua").startsWith("function 1 got: " + answer + "\nfunction 1 released"));
		Thatrabbit.userLogin(3, 2);
		assertTrue(log("Lua").endsWith("function 3 got: " + answer + "\nfunction 3 released"));
		// The second login is answered from the cached userID, so the SDK logs only one "login ".
		assertEquals(1, count(log("GameSdkProxy"), "login "));
	}

	@Test
	public void failedLoginAnswersFalseAndToasts() {
		// The pending login handle is set by hand, so no SDK call is needed.
		Thatrabbit.saveCallLuaFunc = 5;
		activity.onLoginFailed(new ObraTixError(7, "network"));
		assertEquals("function 5 got: {\"status\":false} \nfunction 5 released", log("Lua"));
		assertEquals("network-7", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountSwitchCallsBackLoginOnce() {
		Thatrabbit.userLogin(1, 2);
		User other = new User("other", "guest-other");
		activity.onLoginSuccess(other);
		activity.onLoginSuccess(other);
		activity.onLoginSuccess(new User("third", "guest-third"));
		// Only the first account switch reaches handle 2. It is released right after, so the
		// repeated user and the third user do not call it again.
		assertEquals(1, count(log("Lua"), "function 2 got: "));
		assertTrue(log("Lua").endsWith("function 2 got: " + json(other) + "\nfunction 2 released"));
	}

	@Test
	public void logoutTellsBackLoginAndNextLoginGoesThroughSdk() {
		Thatrabbit.userLogin(1, 2);
		Thatrabbit.userLogout();
		// Logout answers the second handle with an empty string.
		assertTrue(log("Lua").endsWith("function 2 got: \nfunction 2 released"));
		assertEquals(null, Thatrabbit.userID);
		Thatrabbit.userLogin(3, 4);
		// GameSdkProxy.logout cleared its user, so this login makes a new guest and logs a second
		// "login ".
		assertEquals(2, count(log("GameSdkProxy"), "login "));
		assertTrue(log("Lua").contains("function 3 got: {\"userID\":\"" + Thatrabbit.userID + "\""));
	}

	@Test
	public void roleAndServerReports() {
		Thatrabbit.userSetLevel(5, "4");
		assertTrue(log("DEBUG").contains("未选择角色"));
		Thatrabbit.userCreateData("42", "Bunny", false);
		Thatrabbit.userSetLevel(7, "4");
		// No server has been chosen yet, so the report carries a null server, and the VIP level
		// comes from the second argument.
		assertTrue(log("GameSdkProxy").endsWith("LevelUp role 42 Bunny 7 server null vip 4"));
		Thatrabbit.chooseServer("9", "Nine", "3");
		Thatrabbit.userCreateData("42", "Bunny", false);
		Thatrabbit.userCreateData("42", "Bunny", true);
		Thatrabbit.userSetLevel(5, "4");
		// Passing false to userCreateData reports nothing. Passing true reports CreateRole at
		// level 1 with VIP 0.
		assertTrue(log("GameSdkProxy").endsWith("EnterServer role 42 Bunny 7 server 9 Nine vip 3\n"
				+ "CreateRole role 42 Bunny 1 server 9 Nine vip 0\n"
				+ "LevelUp role 42 Bunny 5 server 9 Nine vip 4"));
	}

	@Test
	public void paymentIsUnpaidUnlessSetToPay() {
		Thatrabbit.userLogin(1, 2);
		Thatrabbit.chooseServer("9", "Nine", "3");
		Thatrabbit.userCreateData("42", "Bunny", false);
		Thatrabbit.buyPayProduct(6, 2, "oil6", "Six oil");
		// The greedy (?s).* strips everything up to the last "pay " line.
		String order = log("GameSdkProxy").replaceAll("(?s).*\npay ", "");
		assertTrue(order.matches("6 石油 x2 \\S+ Six oil oil6, " + Thatrabbit.channelUID + ", channelid : 1"));
		assertTrue(log("DEBUG").contains("充值失败"));
		sdk.setPaid(true);
		Thatrabbit.buyPayProduct(6, 2, "oil6", "Six oil");
		String tradeNo = log("GameSdkProxy").replaceAll("(?s).*\npay 6 石油 x2 (\\S+).*", "$1");
		// Each purchase gets a new trade number.
		assertFalse(order.contains(tradeNo));
		assertTrue(log("DEBUG").endsWith("充值成功" + tradeNo));
	}

	@Test
	public void paymentIsRefusedWithoutLoginOrRoleAndServer() {
		Thatrabbit.buyPayProduct(6, 2, "oil6", "Six oil");
		assertTrue(log("DEBUG").endsWith("你还没登录"));
		Thatrabbit.userLogin(1, 2);
		Thatrabbit.chooseServer("9", "Nine", "3");
		Thatrabbit.buyPayProduct(6, 2, "oil6", "Six oil");
		assertTrue(log("DEBUG").endsWith("你还没选择服务器和角色"));
		assertFalse(log("GameSdkProxy").contains("pay "));
	}

	@Test
	public void channelIdComesFromTheSdk() {
		// GameSdkProxy reads channelid from the string resource of that name.
		assertEquals(Integer.parseInt(activity.getString(R.string.channelid)), Thatrabbit.getGameChannelId());
	}

	@Test
	public void backKeyAsksBeforeExitAndCancelKeepsPlaying() {
		Thatrabbit.userLogin(1, 2);
		KeyPadEvent.onKeyBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("战士,你真的要退出战场吗?", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dismissal before the dialog's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(sdk.isLogin(activity));
	}
}
