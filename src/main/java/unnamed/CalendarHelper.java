/*
 * Collects static helpers for opening device settings screens, checking network and dark mode,
 * storing per-user settings and membership flags in MMKV, and reading and writing the system
 * calendar provider. Most user settings sit under MMKV keys that end with the stored user uin, so
 * each getter and setter pair must build the same key string. Membership values live in a separate
 * MMKV instance that is opened by ID on every call. Adding a calendar event first finds or creates
 * the app's own local calendar by name, then inserts a one-hour event, then attaches an alert
 * reminder. Deletions scan whole provider tables and match rows in Java.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.db.models.UserCalendar;
import com.zenreren.dislike.db.models.UserCalendarEvent;
import com.zenreren.dislike.db.models.UserCalendarReminder;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislike.vo.UserWidgetSetting;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;
import com.yl.lib.privacy_proxy.PrivacyProxyResolver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stateless holder: every member is static and nothing is cached between calls, so each method
 * re-reads MMKV, preferences or the provider when it runs.
 */
public class CalendarHelper {

  /**
   * Returns the context exposed by the application class, so helpers without a context parameter
   * can run outside any Activity.
   */
  public static Context getContext() {
    return DislikeApplication.getContext();
  }

    /**
     * 网络连接是否可用
     */
    public static boolean isNetworkConnected() {
        // The active network info is null when no network is active, and that case counts as not
        // connected.
        NetworkInfo ni = getNetworkInfo();
        return null != ni && ni.isConnected();
    }
    /**
     * 检查通知是否已经打开
     */
    public static boolean isNotificationEnabled(Context context) {

        // Uses the application context so the check does not hold on to the caller.
        return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
    }
    /**
     * 是否为黑夜模式
     *
     * @param context
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isDarkModeStatus(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // uiMode packs several flags, so the night bits are masked out before they are compared;
        // "no" and "undefined" both give false.
        int flag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return (flag == Configuration.UI_MODE_NIGHT_YES);
    }
    /**
     * Picks a settings screen to open, from most specific to most general.
     */
    public static void toPermissionSetting(Activity activity) {
        // API 22 and below open the general settings screen; newer versions try the app details
        // page first.
        if (Build.VERSION.SDK_INT <= 22) {
            toSystemConfig(activity);
        } else {
            // If launching the app details page throws, the general settings screen is opened
            // instead, so the user still lands somewhere.
            try {
                toApplicationInfo(activity);
            } catch (Exception e) {
                e.printStackTrace();
                toSystemConfig(activity);
            }
        }
    }

    /**
     * Opens the notification settings page for this app.
     */
    public static void openPush(Activity activity) {

        // API 26 and up have a per-app notification settings action keyed by the package extra;
        // older versions fall back to the permission and app-details path.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            activity.startActivity(localIntent);
        } else {
            CalendarHelper.toPermissionSetting(activity);
        }
    }
    /**
     * Exceptions from startActivity are caught and only printed, so an absent settings activity
     * leaves the user where they were.
     */
    public static void toSystemConfig(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称和版本号
     */
    public static String getVersionName(Context context) {


        // Result is versionName, a dot, then the long version code. For example, name "2.1" and
        // code 45 give "2.1.45" on API 28 and up, and "2.1.0" below it, where the code stays 0.
        // Returns null if the package lookup fails.
        PackageManager manager = context.getPackageManager();
        try {
          PackageInfo info = PrivacyProxyCall.Proxy.getPackageInfo(manager,context.getPackageName(), 0);
            long versionCode = 0;
            // getLongVersionCode exists only from API 28, which is why the code is left at 0 on
            // older systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = info.getLongVersionCode();
            }
            return info.versionName + "." + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the system app-details page for this package, where the user can grant permissions.
     */
    public static void toApplicationInfo(Activity activity) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings page start in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        localIntent.setData(uri);
        activity.startActivity(localIntent);
    }

    /**
     * Returns a client id that stays the same across calls once it has been stored in MMKV.
     */
    public static String getUUID() {
        MMKV mmkv = MmkvHelper.getMMKV();
        // 尝试从mmkv中获取
        String idfa = mmkv.decodeString("mmkv_client_uuid");
        LogUtils.i("idfa in mmkv: %s", idfa);
        // On the first call, or whenever the stored value is empty, a new id is made and saved, so
        // later calls return that same value.
        if (TextUtils.isEmpty(idfa)) {
            // 生成个随机数保存到mmkv
            Properties p = new Properties();
            // A random UUID has 36 characters; removing the four dashes leaves 32 lowercase hex
            // characters.
            String feature = UUID.randomUUID().toString().replace("-", "")
                .toLowerCase();
            LogUtils.i("idfa fetch error， 随机生成uuid: %s", feature);
            p.setProperty("type", "uuid ");
            mmkv.encode("mmkv_client_uuid", feature);
            return feature;
        } else {
            // return idfa in mmkv
            return idfa;
        }
    }


    /**
     * May return null when no network is active, so callers must check for null;
     * isNetworkConnected does.
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni;
    }


    /**
     * 是否将提醒写入日历
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean getReminderSetting() {
        MMKV mmkv = MmkvHelper.getMMKV();
        // The flag key ends with the current uin, so each signed-in user keeps a separate choice.
        // A key that was never written decodes as false. setOrUpdateReminderSetting writes the
        // same key.
        boolean isDefaultSetting = mmkv.decodeBool("mmkv_user_reminder_setting_add_to_calendar" + mmkv.decodeString("mmkv_user_uin"));
        return isDefaultSetting;
    }

  /**
   * 清空小组件相关的sp数据
   */
  public static void initWidgetData() {
    // Clears the whole default SharedPreferences file, not only the widget keys, so anything else
    // stored there is erased as well.
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
    LogUtils.i("清空sp前， selectTimelineId: %s", sp.getInt("select_timeline", -1));
    sp.edit().clear().apply();
    // apply() updates the in-memory copy at once, so this second read already sees the cleared
    // value and logs the default -1.
    LogUtils.i("清空sp后， selectTimelineId: %s", sp.getInt("select_timeline", -1));
  }

  /**
   * Only raises the refresh_widget_once flag in default preferences; reading and acting on that
   * flag happens elsewhere.
   */
  public static void refershWidget(Context context) {
    LogUtils.i("刷新小组件-----   ====    ");
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    sp.edit().putInt("refresh_widget_once", 1).apply();
  }


    public static void setMembershipType(int membershipType) {
        LogUtils.i("设置mmkv中的会员状态 userId:%s, membershipType %s",
            MmkvHelper.getMMKV().decodeString("mmkv_user_uin"), membershipType);
        // Membership data is kept in its own MMKV instance, opened by ID and key on each call; the
        // readers below must use the same ID, key and mode.
        MMKV mmkv = MMKV.mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        mmkv.encode("mmkv_user_memebership", membershipType);
    }

    public static void setMembershipExpirationDate(String expirationDate) {
        LogUtils.i("设置mmkv中的会员到期时间 userId:%s, expirationDate %s",
            MmkvHelper.getMMKV().decodeString("mmkv_user_uin"), expirationDate);
        // Stored as a raw string; getMembershipExpirationDate can only show it if it matches
        // EventDateUtils.getDateFormat.
        MMKV mmkv = MMKV.mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        mmkv.encode("mmkv_user_memebership_expiration", expirationDate);
    }

    /**
     * 是否是中国大陆地区
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isSystemChinese() {
        Locale locale = getContext().getResources().getConfiguration().locale;
        // Checks only the country code of the configured locale, so a device set to Chinese with
        // another region returns false.
        return locale.getCountry().equals("CN");
    }

    /**
     * 更新用户本地设置
     */
    public static void setOrUpdateUserLocalSetting(UserSetting userSetting) {
        MMKV mmkv = MmkvHelper.getMMKV();
        // Key ends with the current uin; getUserLocalSetting reads the same key.
        mmkv.encode(
            "mmkv_user_setting_parcelable" + mmkv.decodeString("mmkv_user_uin"),
            userSetting);
    }

    public static UserSetting getUserLocalSetting() {
        MMKV mmkv = MmkvHelper.getMMKV();
        // Reads the settings stored as a Parcelable for the current uin.
        UserSetting userSetting = mmkv.decodeParcelable(
            "mmkv_user_setting_parcelable" + mmkv.decodeString("mmkv_user_uin"),
            UserSetting.class);
        // When nothing is stored yet, a default UserSetting is created and saved, so the next call
        // finds a stored object and this method never returns null.
        if (userSetting == null) {
            userSetting = new UserSetting();
            setOrUpdateUserLocalSetting(userSetting);
        }
        return userSetting;
    }


    /**
     * 更新用户小组件设置
     */
    public static void setOrUpdateUserWidgetSetting(UserWidgetSetting widgetSetting) {
        MMKV mmkv = MmkvHelper.getMMKV();
        mmkv.encode(
            "mmkv_user_widget_setting_parcelable" + mmkv.decodeString("mmkv_user_uin"),
            widgetSetting);
    }

    public static UserWidgetSetting getUserWidgetSetting() {
        MMKV mmkv = MmkvHelper.getMMKV();
        // Same lazy-default pattern as getUserLocalSetting, under the widget setting key for the
        // current uin.
        UserWidgetSetting userWidgetSetting = mmkv.decodeParcelable(
            "mmkv_user_widget_setting_parcelable" + mmkv.decodeString("mmkv_user_uin"),
            UserWidgetSetting.class);
        // The first read creates and saves a default, so callers always get a non-null object.
        if (userWidgetSetting == null) {
            userWidgetSetting = new UserWidgetSetting();
            setOrUpdateUserWidgetSetting(userWidgetSetting);
        }
        return userWidgetSetting;
    }

  /**
   * 保存提醒设置
   */
  public static void setOrUpdateReminderSetting(boolean addToCalendar) {
    LogUtils.i("设置是否写入日历标示: %s", addToCalendar);
    MMKV mmkv = MmkvHelper.getMMKV();
    // Writes the per-uin flag that getReminderSetting reads.
    mmkv.encode(
      "mmkv_user_reminder_setting_add_to_calendar" + mmkv.decodeString("mmkv_user_uin"),
      addToCalendar);
  }

    /**
     * 获取会员类型
     */
    public static int getUserMembership() {
        // The uin is read only for the log line; the returned value comes from the membership
        // store alone.
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        MMKV encryptMMKV = MMKV.mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        // A key that was never written decodes as 0, which the boolean checks below treat as not a
        // member.
        int memebership = encryptMMKV.decodeInt("mmkv_user_memebership");
        LogUtils.i("判断是否是会员 uin %s membership: %s   encryptMMKV %s", uin, memebership, encryptMMKV);
        return memebership;
    }


    /**
     * 是否为会员
     */
    public static boolean isUserMembership() {
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        MMKV encryptMMKV = MMKV
            .mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        int memebership = encryptMMKV.decodeInt("mmkv_user_memebership");
        LogUtils.i("判断是否是会员 uin %s membership: %s   encryptMMKV %s", uin, memebership,
            encryptMMKV);
        // Any positive stored type counts as membership.
        return memebership > 0;
    }

    /**
     * 是否为会员
     *
     * @param userId 用户ID
     */
    public static boolean isUserMembership(String userId) {
        // Reads the same single stored value as the no-argument overload and applies the same
        // positive test.
        MMKV encryptMMKV = MMKV
            .mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        int memebership = encryptMMKV.decodeInt("mmkv_user_memebership");
        return memebership > 0;
    }
    /**
     * 是否为付费
     */
    public static boolean isPayedMembership() {
        MMKV encryptMMKV = MMKV
            .mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        int memebership = encryptMMKV.decodeInt("mmkv_user_memebership");
        // Types of 5 and above count as paid, per the method comment; 1 through 4 are members who
        // are not counted as paid.
        return memebership >= 5;
    }
    /**
     * 是否为永久会员
     */
    public static boolean isUserMembershipermanent() {
        String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        MMKV encryptMMKV = MMKV
            .mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        int memebership = encryptMMKV.decodeInt("mmkv_user_memebership");
        LogUtils.i("判断是否是会员 uin %s membership: %s   encryptMMKV %s", uin, memebership,
            encryptMMKV);
        // Only the exact values 8 and 9 count as permanent; every other positive type returns
        // false here.
        return memebership == 8
            || memebership == 9;
    }

    /**
     * Returns a fixed string, not the installed package version; getVersionName reads the package
     * instead.
     */
    public static String getAppVersion() {
        return "3.8.1";
    }

    /**
     * 返回mmkv存储的会员到期时间(显示格式)
     */
    public static String getMembershipExpirationDate() {
        // Reads the expiration string that setMembershipExpirationDate stored.
        MMKV encryptMMKV = MMKV
            .mmkvWithID("membership_encrypt", MMKV.SINGLE_PROCESS_MODE, "membership_encrypt");
        String memebershipExpiration = encryptMMKV
            .decodeString("mmkv_user_memebership_expiration");
        // The stored string is parsed with the storage format and re-formatted with the display
        // format.
        SimpleDateFormat formatter = EventDateUtils.getDateFormat();
        SimpleDateFormat displayFormatter = EventDateUtils.getDisplayDateFormate();
        try {
            // An empty or missing value, or one that fails to parse, ends with an empty string
            // rather than null.
            if (!TextUtils.isEmpty(memebershipExpiration)) {
                Date date = formatter.parse(memebershipExpiration);
                memebershipExpiration = displayFormatter.format(date);
                return memebershipExpiration;
            }
        } catch (ParseException e) {
            LogUtils.i(e.getMessage(), e);
        }
        return "";
    }

/**
 * 在后台线程中检查日历权限后写入日历事件
 *
 * @param userCalendarEvent 传入的事件对象
 */
public static void addCalendarEvent(Context context, UserTimeline userCalendarEvent) {
  // Runs on the disk IO executor, so the caller returns at once and provider queries and inserts
  // stay off its thread.
  AppExecutors.getInstance().diskIO().execute(() -> {
    // Both read and write calendar permission are needed, because the account lookup queries and
    // the insert writes; without both the event is skipped with only a log line.
    if (PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR,
                                  Manifest.permission.WRITE_CALENDAR)) {
      LogUtils.i("has calendar permission");
      addCalendarEventNoCheck(context, userCalendarEvent);
    } else {
      LogUtils.i("!!!     no calendar permission");
    }
  });
}

/**
 * 为手机日历中添加新事件
 *
 * @param context           上下文
 * @param userCalendarEvent 用户的日历事件
 */
private static void addCalendarEventNoCheck(Context context,
                                            UserTimeline userCalendarEvent) {
  try {
    // Any exception in this method, including a null reminder time, is caught at the end and
    // printed, so a failed write is only seen in the log.
    String title = userCalendarEvent.getEventTitle();
    long startTime = userCalendarEvent.getReminderTime().getTime();
    // Its return value is not used here; the call only logs the combined id.
    generateTimelineEventId(userCalendarEvent);

    //查询该应用有没有创建日历账户
    long calId = checkAndAddCalendarAccount(context);
    // A negative id means creating the app calendar failed, so nothing is written.
    if (calId < 0) {
      return;
    }

    ContentValues contentValues = new ContentValues();
    //插入至events
    contentValues.put(CalendarContract.Events.TITLE, title);
    contentValues.put(CalendarContract.Events.DESCRIPTION, "dislike 提醒");
    //拥有事件的日历标识
    contentValues.put(CalendarContract.Events.CALENDAR_ID, calId);

    // The Calendar round trip leaves the millisecond value as it was, so start equals the reminder
    // time.
    Calendar mCalendar = Calendar.getInstance();

    //set the start date
    mCalendar.setTimeInMillis(startTime);
    long start = (mCalendar.getTime()).getTime();

    //set the end date
    mCalendar.setTimeInMillis(start + 60 * 60 * 1000);
    long end = (mCalendar.getTime()).getTime();

    contentValues.put(CalendarContract.Events.DTSTART, start);
    contentValues.put(CalendarContract.Events.DTEND, end);
    // The time zone is fixed rather than taken from the device; DTSTART and DTEND are still
    // absolute UTC milliseconds.
    contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
    //日历状态
    contentValues.put(CalendarContract.Events.STATUS, 1);

    // The insert returns the new event's URI; its trailing id is needed to link the reminder.
    Uri newEvent = PrivacyProxyResolver.Proxy.insert(
        context.getContentResolver(),
        CalendarContract.Events.CONTENT_URI, contentValues);
    // A null URI means the provider refused the insert, so the method stops before adding a
    // reminder with no event.
    if (newEvent != null) {
      LogUtils.i("写入日历成功  eventTitle: %s, eventDate: %s reminderTime: %s info: %s",
          title, userCalendarEvent.getEventDate(), userCalendarEvent.getReminderTime(),
          ContentUris.parseId(newEvent));
    } else {
      LogUtils.i("写入日历失败  eventTitle: %s", title);
      return;
    }

    //添加闹钟提醒
    ContentValues values = new ContentValues();
    // Ties the reminder to the event that was just inserted, using the id parsed from its URI.
    values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
    // Zero minutes makes the alert fire at the event start time.
    values.put(CalendarContract.Reminders.MINUTES, 0);
    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

    PrivacyProxyResolver.Proxy.insert(context.getContentResolver(),
        CalendarContract.Reminders.CONTENT_URI, values);
  } catch (Exception e) {
    e.printStackTrace();
  }
}

/**
 * 删除日历事件
 */
public static void deleteCalendarEvent(Context context, UserTimeline userCalendarEvent) {
  try {
    LogUtils.i("开始删除日历中的数据");
    // A null context returns quietly, before any query is made.
    if (context == null) {
      return;
    }
    // Queries every event in every calendar with no selection, so matching is done in the loop
    // below.
    Cursor eventCursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(),
        Uri.parse("content://com.android.calendar/events"),
        null, null, null, null);
    if (eventCursor == null) {//查询返回空值
      if (eventCursor != null) {
        eventCursor.close();
      }
      return;
    }
    try {
      // Matching uses the same title and reminder time that addCalendarEventNoCheck wrote as TITLE
      // and DTSTART, so the same UserTimeline values must be passed here.
      long startTime = userCalendarEvent.getReminderTime().getTime();
      String eventName = userCalendarEvent.getEventTitle();
      if (eventCursor.getCount() > 0) {
        //遍历所有事件，找到title和开始时间都一致的项
        for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
          String eventTitle = eventCursor.getString(
              eventCursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
          long dtStart = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(
              CalendarContract.Events.DTSTART));
          // A row matches only on equal title and exactly equal start millis; an empty title
          // matches nothing. Every matching row is deleted, not only the first.
          if (!TextUtils.isEmpty(eventName) && eventName.equals(eventTitle)
              && dtStart == startTime) {
            //取得事件id
            int id = eventCursor.getInt(
                eventCursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
            Uri deleteUri = ContentUris.withAppendedId(
                Uri.parse("content://com.android.calendar/events"), id);
            // Deletes one event by id through a URI with the id appended.
            int rows = (context).getContentResolver().delete(deleteUri,
                null, null);
            if (rows == -1) {
              break;
            }
          }
        }
      }
    } finally {
      eventCursor.close();
    }
  } catch (Exception e) {
    e.printStackTrace();
  }
}

/**
 * Builds a numeric id from the event date without dashes followed by the user event id, and only
 * logs it. For example, eight date digits followed by id 42 give a ten-digit number.
 */
private static long generateTimelineEventId(UserTimeline userCalendarEvent) {
  try {
    // A string that is not all digits, or is too long for a long, throws NumberFormatException,
    // which is caught and logged.
    String timelineIdStr =
        userCalendarEvent.getEventDate().replace("-", "") + userCalendarEvent.getUserEventId();
    long timelineId = Long.parseLong(timelineIdStr);
    LogUtils.i("生成事件Id，timelineId: %s", timelineId);
  } catch (NumberFormatException e) {
    e.printStackTrace();
    LogUtils.i("生成事件Id错误，userTimeline: %s", userCalendarEvent);
  }
  // The returned value is the user event id alone, not the combined id; if that id is not numeric,
  // this parse throws to the caller.
  return Long.parseLong(userCalendarEvent.getUserEventId());
}

/**
 * 删除本应用日历账户下的所有日历事件
 */
public static void deleteFutureCalendarEvent(Context context) {
  try {
    // Without both calendar permissions the method does nothing.
    if (PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR,
                                  Manifest.permission.WRITE_CALENDAR)) {
      LogUtils.i("开始删除日历中的数据");
      if (context == null) {
        return;
      }
      // Scans all events in the provider; rows are matched by their calendar's owner account in
      // the loop.
      Cursor eventCursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(),
          Uri.parse("content://com.android.calendar/events"), null,
          null, null, null);
      if (eventCursor == null) {//查询返回空值
        if (eventCursor != null) {
          eventCursor.close();
        }
        return;
      }
      try {
        // Builds midnight today, but the loop below does not compare against it.
        Calendar beginTime = Calendar.getInstance();
        beginTime.set(Calendar.HOUR_OF_DAY, 0);
        beginTime.set(Calendar.MINUTE, 0);
        beginTime.set(Calendar.SECOND, 0);

        if (eventCursor.getCount() > 0) {
          for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
            String eventName = eventCursor.getString(eventCursor.getColumnIndexOrThrow(
                CalendarContract.Events.DESCRIPTION));
            String accountName = eventCursor.getString(eventCursor.getColumnIndexOrThrow(
                CalendarContract.Calendars.OWNER_ACCOUNT));
            LogUtils.i("日历所属账户 ==== ：%s  accountName %s", eventName, accountName);

            //取得事件id
            int id = eventCursor.getInt(eventCursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
            // Deletes every event whose owner account equals the value addCalendarAccount sets as
            // OWNER_ACCOUNT, whatever its start time.
            if ("dislike".equals(accountName)) {
              Uri deleteUri = ContentUris.withAppendedId(Uri
                  .parse("content://com.android.calendar/events"), id);
              int rows = (context).getContentResolver()
                  .delete(deleteUri, null, null);
              if (rows == -1) {
                break;
              }
            }
          }
        }
      } finally {
        eventCursor.close();
      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  }
}

/**
 * 获取日历所有的信息
 */
public static void readCalendarEvent(final Context context) {
  // Reads reminders, events and calendars in three passes and links them. The result stays local
  // and is only logged.
  List<UserCalendar> calendarList = new ArrayList<>();
  final Map<Long, List<UserCalendarEvent>> calendarEventMap = new HashMap<>();
  //将备忘提醒以CalendarEventId为key统一存储
  final Map<Long, List<UserCalendarReminder>> reminderMap = new HashMap<>();
  // First pass: reminders must be grouped before events are read, because each event takes its
  // list from reminderMap.
  Cursor reminderCursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), Uri.parse("content://com.android.calendar/reminders"), null, null, null, null);
  if (reminderCursor == null) {//查询返回空值
    if (reminderCursor != null) {
      reminderCursor.close();
    }
    return;
  }
  try {
    // Each reminder is appended to the list for its event id; an event with several reminders gets
    // them in cursor order.
    if (reminderCursor.getCount() > 0) {
      //遍历所有提醒
      for (reminderCursor.moveToFirst(); !reminderCursor.isAfterLast(); reminderCursor.moveToNext()) {
        long event_id = reminderCursor.getLong(reminderCursor.getColumnIndexOrThrow(CalendarContract.Reminders.EVENT_ID));

        //提前提醒的分钟数
        int minutes = reminderCursor.getInt(reminderCursor.getColumnIndexOrThrow(CalendarContract.Reminders.MINUTES));
        String method_type = reminderCursor.getString(reminderCursor.getColumnIndexOrThrow(CalendarContract.Reminders.METHOD));
        UserCalendarReminder calendarReminder = new UserCalendarReminder();
        calendarReminder.setUserCalendarEventId(event_id);
        calendarReminder.setMinutes(minutes);
        calendarReminder.setMethod(method_type);

        //将备忘录提醒以event_id为key存储
        List<UserCalendarReminder> calendarReminders = reminderMap.get(calendarReminder.getUserCalendarEventId());
        if (calendarReminders == null) {
          calendarReminders = new ArrayList<>();
          reminderMap.put(calendarReminder.getUserCalendarEventId(), calendarReminders);
        }
        calendarReminders.add(calendarReminder);
      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    reminderCursor.close();
  }

  // Second pass. A null cursor at any stage returns early and skips the passes after it. An
  // exception inside a pass is caught, and later passes run with what was collected so far.
  Cursor eventCursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), Uri.parse("content://com.android.calendar/events"),
      null, null, null, null);
  if (eventCursor == null) {//查询返回空值
    if (eventCursor != null) {
      eventCursor.close();
    }
    return;
  }
  try {
    //遍历所有事件，按日历id分组
    if (eventCursor.getCount() > 0) {
      for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
        long calendar_id = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID));
        String title = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
        String description = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION));
        long dtStart = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART));
        long dtEnd = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND));

        String eventTimeZone = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE));
        String eventEndTimeZone = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_END_TIMEZONE));
        String duration = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.DURATION));
        int allDay = eventCursor.getInt(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY));
        String rRule = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE));
        String rDate = eventCursor.getString(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.RDATE));
        long id = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
        UserCalendarEvent userCalendarEvent = new UserCalendarEvent();
        userCalendarEvent.setUserCalendarId(calendar_id);
        userCalendarEvent.setTitle(title);
        userCalendarEvent.setNotes(description);
        // dtstart / dtend 已经是毫秒时间戳
        userCalendarEvent.setDtStart(new Date(dtStart));
        userCalendarEvent.setDtEnd(new Date(dtEnd));
        userCalendarEvent.setEventStartTimeZone(eventTimeZone);
        userCalendarEvent.setEventEndTimeZone(eventEndTimeZone);
        userCalendarEvent.setDuration(duration);
        userCalendarEvent.setAllDay(allDay);
        userCalendarEvent.setrRule(rRule);
        userCalendarEvent.setrDate(rDate);
        userCalendarEvent.setId(id);
        // Events with no reminders get null here, not an empty list.
        userCalendarEvent.setReminderList(reminderMap.get(id));
        int status = eventCursor.getInt(eventCursor.getColumnIndexOrThrow(CalendarContract.Events.STATUS));
        userCalendarEvent.setSelfAttendee(status);
        // Events are grouped by calendar id so the calendar pass can attach each group with one
        // lookup.
        List<UserCalendarEvent> userCalendarEventList = calendarEventMap.get(userCalendarEvent.getUserCalendarId());
        if (userCalendarEventList == null) {
          userCalendarEventList = new ArrayList<>();
          calendarEventMap.put(userCalendarEvent.getUserCalendarId(), userCalendarEventList);
        }
        userCalendarEventList.add(userCalendarEvent);
      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    eventCursor.close();
  }

  // Third pass: builds one UserCalendar per provider calendar and attaches its events.
  Cursor calCursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), Uri.parse("content://com.android.calendar/calendars"),
      null, null, null, null);
  if (calCursor == null) {//查询返回空值
    if (calCursor != null) {
      calCursor.close();
    }
    return;
  }
  try {
    //遍历所有日历账户
    if (calCursor.getCount() > 0) {
      for (calCursor.moveToFirst(); !calCursor.isAfterLast(); calCursor.moveToNext()) {

        String calendar_name = calCursor.getString(calCursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME));
        long calendar_id = calCursor.getLong(calCursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
        //日历显示名称
        String calendar_displayName = calCursor.getString(calCursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));

        //日历是否可见
        int visible = calCursor.getInt(calCursor.getColumnIndexOrThrow(CalendarContract.Calendars.VISIBLE));

        LogUtils.i("Calendar Name is %s, is is %s, displayName is %s", calendar_name, calendar_id, calendar_displayName);

        // 日历账号信息
        UserCalendar userCalendar = new UserCalendar();
        userCalendar.setCalendarName(calendar_name);
        userCalendar.setCalendarId(calendar_id);
        userCalendar.setCalendarDisplayName(calendar_displayName);
        userCalendar.setVisible(visible);
        // Calendars with no events get a null event list.
        userCalendar.setCalendarEventList(calendarEventMap.get(calendar_id));
        calendarList.add(userCalendar);

      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    calCursor.close();
  }

  // The collected data is only written to the log; nothing is returned or stored.
  for (UserCalendar userCalendar : calendarList) {
    LogUtils.i("calendar name: %s", userCalendar.getCalendarName());
    if (userCalendar.getCalendarEventList() != null) {
      for (UserCalendarEvent userCalendarEvent : userCalendar.getCalendarEventList()) {
        LogUtils.i("       calendar Event: %s", userCalendarEvent);
      }
    }
  }
}

/**
 * 检查用户在日历中的账户，没有的话添加进去
 *
 * @return 日历账户id, 失败返回-1
 */
private static long checkAndAddCalendarAccount(Context context) {
  //判断是否存在账户
  long oldId = checkCalendarAccount(context);
  // A positive id means the app calendar already exists and is reused.
  if (oldId > 0) {
    return oldId;
  } else {
    //添加一个账户
    long addId = addCalendarAccount(context);
    // After a successful insert the id is looked up again by name rather than taken from the
    // insert result.
    if (addId > 0) {
      // This re-query returns 0 if the new calendar is not found by name.
      return checkCalendarAccount(context);
    } else {
      return -1;
    }
  }
}

/**
 * 检查是否存在账户
 */
private static long checkCalendarAccount(Context context) {
  // Returns 0 on a null cursor, on an exception, or when no calendar has the app's name.
  Cursor cursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
  if (cursor == null) {//查询返回空值
    if (cursor != null) {
      cursor.close();
    }
    return 0;
  }
  try {
    int count = cursor.getCount();
    //存在账户，返回本应用账户的id
    if (count > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        String calendar_name = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME));
        long calendar_id = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
        String calendar_displayName = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        int calendar_visible = cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.VISIBLE));
        LogUtils.i("Calendar Name is %s, is is %s, displayName is %s", calendar_name, calendar_id, calendar_displayName);

        //用户日历对象
        UserCalendar userCalendar = new UserCalendar();
        userCalendar.setCalendarName(calendar_name);
        userCalendar.setCalendarId(calendar_id);
        userCalendar.setCalendarDisplayName(calendar_displayName);
        userCalendar.setVisible(calendar_visible);

        // The first calendar whose NAME equals the literal set in addCalendarAccount wins; later
        // ones with the same name are ignored.
        if ("dislike".equals(calendar_name)) {
          return calendar_id;
        }
        cursor.moveToNext();
      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    cursor.close();
  }
  // 0 also covers an empty calendar table.
  return 0;
}

/**
 * 不存在就先添加账户
 */
private static long addCalendarAccount(Context context) {
  // Creates a local calendar whose NAME, ACCOUNT_NAME and OWNER_ACCOUNT all use the literal that
  // the lookup and delete methods match on; changing one requires changing them all.
  LogUtils.i("创建新的日历账户");
  TimeZone timeZone = TimeZone.getDefault();
  ContentValues value = new ContentValues();
  value.put(CalendarContract.Calendars.NAME, "dislike");
  value.put(CalendarContract.Calendars.ACCOUNT_NAME, "dislike");
  // A local account type means the calendar exists only on this device and is not tied to a synced
  // account.
  value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
  value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Dislike提醒");
  value.put(CalendarContract.Calendars.VISIBLE, 1);
  value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
  value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
  value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
  // The calendar time zone is the device default at creation time; later changes to the device
  // zone do not update it.
  value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
  value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "dislike");
  value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

  Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
  // Calendars can only be inserted by a sync adapter, so the URI claims that role and names the
  // same account as the values.
  calendarUri = calendarUri.buildUpon()
      .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
      .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "dislike")
      .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
      .build();

  Uri result = PrivacyProxyResolver.Proxy.insert(context.getContentResolver(), calendarUri, value);
  // Returns the new row id parsed from the URI, or -1 when the insert returned null.
  return result == null ? -1 : ContentUris.parseId(result);
}

/**
 * Linear scan that stops at the first match; an empty array returns false.
 */
public static boolean arrayContainsElement(int[] array, int e) {
  for (int value : array) {
    if (value == e) {
      return true;
    }
  }
  return false;
}

public static String generateUniqueFileName(){
  // The name is the stored uin followed by an MD5 of six random characters plus the current
  // millis; if no uin is stored, the decoded value is still concatenated in front.
  return MmkvHelper.getMMKV().decodeString("mmkv_user_uin") + HashUtils
      .md5(RandomUtils.getInstance().randomString(6) + System.currentTimeMillis());
}
public static String generateDayUniqueFileName(){
  String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
  long currentTimeMillis = System.currentTimeMillis();
  String date = EventDateUtils.getFormateDate(new Date());
  // The path is the formatted current date, a slash, the uin, "---" and an MD5 of the current
  // millis, so two calls in the same millisecond by one user give the same path.
  String path =  date + "/" + userUin + "---"  + HashUtils.md5(currentTimeMillis+"");
  return path;
}

/**
 * 删除日历账户。
 *
 * @param context           上下文。
 */
public static long deleteCalendarAccount(Context context) {
  // Returns the deleted calendar's id, or 0 when the cursor is null, no calendar matches, or an
  // exception is thrown.
  Cursor cursor = PrivacyProxyResolver.Proxy.query(context.getContentResolver(), Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
  if (cursor == null) {//查询返回空值
    if (cursor != null) {
      cursor.close();
    }
    return 0;
  }
  try {
    int count = cursor.getCount();
    //找到本应用的账户后删除并返回其id
    if (count > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        String calendar_name = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME));
        long calendar_id = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
        // Only the first calendar with the app's name is deleted; the method returns right after.
        if ("dislike".equals(calendar_name)) {
          Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
          Uri calendarUriWithId = ContentUris.withAppendedId(calendarUri, calendar_id);
          // The provider's row count is not checked, so the id is returned even if nothing was
          // removed.
          context.getContentResolver().delete(calendarUriWithId, null, null);
          return calendar_id;
        }
        cursor.moveToNext();
      }
    }
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    cursor.close();
  }
  // Reached when the table is empty, no row matches, or the scan threw.
  return 0;
}

}
