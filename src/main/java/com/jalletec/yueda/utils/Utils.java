/*
 * Static helpers shared across screens: sign-in checks and request headers built from
 * MyApplication's current UserInfo, OkHttp request bodies, date parsing and formatting, view
 * sizing and text colouring, keyboard and SIM queries, and a generated default video cover. The
 * user is read from MyApplication on each call, so isLogin, dealTokenError and getHead see the
 * latest sign-in. isLogin and dealTokenError share startLogin to open LoginActivity.
 */
package com.jalletec.yueda.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.upload.UpLoadService;
import com.jalletec.yueda.ui.user.LoginActivity;
import com.jalletec.yueda.ui.user.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {
    /**
     * 列表每页条数
     */
    public static int pageSize = 10;
    /**
     * 一次报名的视频总时长上限（秒）
     */
    private static final float MAX_VIDEO_SECONDS = 20 * 60;

    public static String getVersionName(Context context) {
        try {
            // A failed package lookup gives an empty string rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when a user is signed in; otherwise opens the login screen.
     */
    public static boolean isLogin(Context context) {
        // A non-blank user id is what counts as signed in; the token is not checked here.
        if (StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())) {
            return true;
        }
        // A false result has already launched the login screen, so callers need only stop what
        // they were doing.
        startLogin(context);
        return false;
    }

    /**
     * The server refused the token: sign out and open the login screen.
     */
    public static void dealTokenError() {
        MyApplication app = MyApplication.getInstance();
        MyApplication.doLogout(app);
        // Starts login from the application context, which is why startLogin sets
        // FLAG_ACTIVITY_NEW_TASK.
        startLogin(app);
    }

    private static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context such as the application start the screen; CLEAR_TOP
        // finishes activities above an existing LoginActivity in its task instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, UpLoadService.class));
    }

    /**
     * Width widthRatio of the screen's, height heightRatio of that width.
     */
    public static void setParams(Context context, ImageView imageView, double widthRatio, double heightRatio) {
        // On a 1080px-wide screen, widthRatio 0.5 and heightRatio 0.75 give 540 x 405; the int
        // casts truncate.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view that has no layout params yet gets new ones, while existing params are changed in
        // place.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, (int) (width * heightRatio));
        } else {
            params.width = width;
            params.height = (int) (width * heightRatio);
        }
        imageView.setLayoutParams(params);
    }

    /**
     * content with its first occurrence of part in the given colour.
     */
    public static CharSequence setColor(String color, String part, String content) {
        int start = content.indexOf(part);
        if (part.isEmpty() || start < 0) {
            return content;
        }
        // Each piece is escaped before the font tag is added, so markup characters in content show
        // as text: for content "a<b" and part "b", the prefix becomes "a&lt;" and only "b" is
        // coloured.
        return Html.fromHtml(Html.escapeHtml(content.substring(0, start))
                + "<font color='" + color + "'>" + Html.escapeHtml(part) + "</font>"
                + Html.escapeHtml(content.substring(start + part.length())));
    }

    public static RequestBody getTextRequestBody(String text) {
        // A null text is sent as an empty part rather than passed to RequestBody.create.
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text == null ? "" : text);
    }

    public static RequestBody getFileRequestBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    public static RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The signed-in user's headers, as HeaderInterceptor sends them.
     */
    public static Map<String, String> getHead() {
        Map<String, String> head = new HashMap<>();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Each header is added only when its value is non-blank, so a signed-out user gets an
        // empty map.
        if (StringUtils.notBlank(userInfo.getId())) {
            head.put("yd-user-id", userInfo.getId());
        }
        if (StringUtils.notBlank(userInfo.getToken())) {
            head.put("yd-token", userInfo.getToken());
        }
        return head;
    }

    /**
     * yyyy-MM-dd to a Calendar; null if it doesn't parse.
     */
    public static Calendar StringToCalendar(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat is lenient by default, so a date such as 2020-02-30 rolls over into
            // March instead of failing; only text that cannot be read at all gives null.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String pattern) {
        // A null date gives null rather than throwing, and a new formatter is built on each call.
        return date == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static void hideInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FDA43A"));
    }

    /**
     * Seconds of video still allowed after usedSeconds.
     */
    public static float getSeconds(float usedSeconds) {
        // There is no clamping: usedSeconds 1500 gives -300, so a result at or below zero means no
        // time is left.
        return MAX_VIDEO_SECONDS - usedSeconds;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when a SIM card is ready for calls.
     */
    public static boolean readSIMCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as no SIM.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * A plain grey 16:9 cover image for a video without a first frame; its path.
     */
    public static String getDefaultCover(Context context) {
        File file = new File(PathUtils.getImagesPath(), "default_cover.jpg");
        // The cover is drawn only once and then reused for as long as the file exists.
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // If writing fails, callers get null instead of a path.
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
