/*
 * The play-time rules. login lets an adult (age limit 18) play at once with 500. Anyone else gets
 * the day's limit for their age (unknown, holiday or common day, see DateUtils) less the seconds
 * played today, cut short by the curfew: with time left 500 and 1095 with the minutes left are
 * sent and the play clock starts; with none 1030 (minor) or 1050 (age unknown). While playing, a
 * main-thread tick every minute adds a minute to the user's count for the day, kept in
 * SharedPreferences, and sends 1030 or 1050 once no time is left.
 */
package sdk.antiaddiction.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.entities.ChildProtectedConfig;
import com.tapsdk.antiaddiction.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionCore {
    private static final int TICK_SECONDS = 60;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable tick = AntiAddictionCore::tick;

    private static Context context;
    private static ActionListener listener;
    private static ChildProtectedConfig childProtectedConfig;
    private static volatile int ageLimit = -1;
    private static String userId;

    static void init(Context appContext, ActionListener actionListener) {
        context = appContext;
        listener = actionListener;
    }

    public static void setChildProtectedConfig(ChildProtectedConfig config) {
        childProtectedConfig = config;
    }

    public static void setAgeLimit(int limit) {
        ageLimit = limit;
    }

    public static int getAgeLimit() {
        return ageLimit;
    }

    public static void login(String uid) {
        handler.removeCallbacks(tick);
        userId = uid;
        if (ageLimit == 18) {
            listener.onAction(500, null);
            return;
        }
        int remaining = remainingSeconds(System.currentTimeMillis());
        if (remaining > 0) {
            listener.onAction(500, null);
            Map<String, Object> params = new HashMap<>();
            params.put("title", "健康游戏提示");
            params.put("description", "您今日还可游戏 " + DateUtils.minutesRoundUp(remaining) + " 分钟");
            listener.onAction(1095, params);
            enterGame();
        } else {
            sendLimitReached();
        }
    }

    public static void enterGame() {
        handler.removeCallbacks(tick);
        if (ageLimit != 18) {
            handler.postDelayed(tick, TICK_SECONDS * 1000L);
        }
    }

    private static void tick() {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("antiaddiction_play_time", Context.MODE_PRIVATE);
        prefs.edit().putLong(userId + "_day", now).putInt(userId + "_seconds", playedSeconds(now) + TICK_SECONDS).apply();
        if (remainingSeconds(now) > 0) {
            handler.postDelayed(tick, TICK_SECONDS * 1000L);
        } else {
            sendLimitReached();
        }
    }

    private static int playedSeconds(long now) {
        SharedPreferences prefs = context.getSharedPreferences("antiaddiction_play_time", Context.MODE_PRIVATE);
        return DateUtils.isSameDay(now, prefs.getLong(userId + "_day", 0)) ? prefs.getInt(userId + "_seconds", 0) : 0;
    }

    private static int remainingSeconds(long now) {
        int remaining = DateUtils.getChildTimeLimit(ageLimit, childProtectedConfig, now) - playedSeconds(now);
        int untilCurfew = DateUtils.remainingSecondsInRange(childProtectedConfig.curfewStart, childProtectedConfig.curfewEnd, now);
        return Math.min(remaining, untilCurfew);
    }

    private static void sendLimitReached() {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "健康游戏提示");
        if (ageLimit < 0) {
            params.put("description", "您尚未实名认证，今日游戏时间已用完，请实名后继续游戏");
            listener.onAction(1050, params);
        } else {
            params.put("description", "您今日游戏时间已用完，或已到宵禁时段，请注意休息");
            listener.onAction(1030, params);
        }
    }
}
