/*
 * Reads and writes the dis_user_timeline and dis_user_daily_timeline tables through a
 * RoomDatabase, turning rows into UserTimeline and DailyTimeline objects and back. The constructor
 * builds every write path once: five entity adapters that bind each field of an object to a
 * numbered placeholder, and three shared statements with fixed SQL. Each write method wraps its
 * statement in a database transaction, so a failure rolls the whole call back. Read methods either
 * run at once on the calling thread, or return a LiveData or paging factory that re-runs the query
 * whenever dis_user_timeline changes. Every pooled statement or query object is handed back after
 * use so it can be reused.
 */
package unnamed;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements TimelineDao on top of one RoomDatabase; all of its state is set in the constructor,
 * and the reusable statement objects it holds make it meant to be shared rather than rebuilt per
 * call.
 */
public final class TimelineDaoImpl implements TimelineDao {
  /**
   * Database that every method runs against; it supplies transactions, cursors, the query executor
   * used by the LiveData queries and the invalidation tracker that drives their refresh.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one or more UserTimeline rows with INSERT OR ABORT, so a row that collides with an
   * existing key makes the insert throw instead of being written; used by insertData.
   */
  private final EntityInsertionAdapter __insertAdapterOfUserTimeline;

  /**
   * Inserts UserTimeline rows with INSERT OR REPLACE, so a colliding existing row is deleted and
   * the new one written in its place; used by insertOrReplaceData.
   */
  private final EntityInsertionAdapter __insertAdapterOfUserTimelineOnlyTimeline;

  /**
   * Inserts UserTimeline rows with INSERT OR IGNORE, so a row that collides with an existing key
   * is skipped without error and the stored row stays as it was; used by insertOrReplaceObjects.
   */
  private final EntityInsertionAdapter __insertAdapterOfUserTimelineAlwaysIgnore;

  /**
   * Inserts DailyTimeline rows into dis_user_daily_timeline with INSERT OR REPLACE; used by
   * insertOrReplaceDailyTimeline, the only write path for that table in this class.
   */
  private final EntityInsertionAdapter __insertAdapterOfDailyTimelineOnlyTimeline;

  /**
   * Rewrites every column of the dis_user_timeline row whose local_time_line_id matches the
   * object's local id; used by updataData.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserTimeline;

  /**
   * Shared statement that changes only the status column of one row picked by local_time_line_id;
   * used by updateTimelineStatus.
   */
  private final SharedSQLiteStatement __preparedStmtUpdateTimelineStatus;

  /**
   * Shared statement that deletes the rows of one user on one event_date; used by
   * deleteDataFromTable.
   */
  private final SharedSQLiteStatement __preparedStmtDeleteDataForTimelineTabe;

  /**
   * Shared statement that deletes every row of one user regardless of date; used by
   * clearDataBaseTimeline.
   */
  private final SharedSQLiteStatement __preparedStmtDeleteDataInTimelineTable;

  /**
   * Creates all adapters and shared statements against the given database; none of them compiles
   * SQL here, the library compiles each query from createQuery when the statement is first
   * acquired.
   */
  public TimelineDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Adapter whose bind method maps the 37 UserTimeline fields to placeholders 1 to 37 in exactly
    // the column order listed in createQuery; adding a column means changing the list, the VALUES
    // count and this numbering together or values land in the wrong columns.
    this.__insertAdapterOfUserTimeline = new EntityInsertionAdapter<UserTimeline>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserTimeline value) {
        // Every object-typed field gets this null test because SQLite placeholders need an
        // explicit bindNull; a null string is stored as SQL NULL, not as an empty string.
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getUserEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserEventId());
        }
        // Placeholder 3 sits inside nullif(?, 0) in the query, so a local id of 0 is stored as
        // NULL while, for example, 42 is stored as 42; with a NULL value an integer primary key
        // column gets a fresh key from SQLite.
        statement.bindLong(3, value.getLocalTimelineId());
        statement.bindLong(4, value.getTimelineId());
        statement.bindLong(5, value.getStatus());
        if (value.getEventTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEventTitle());
        }
        statement.bindLong(7, value.getRepeatType());
        statement.bindLong(8, value.getSkipType());
        statement.bindLong(9, value.getEventType());
        if (value.getEventDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEventDate());
        }
        // Date fields are stored as numbers via Converters.dateToTimestamp; when the converter
        // returns null the column is bound as NULL, otherwise the returned long is bound, and the
        // read paths reverse this with Converters.fromTimestamp.
        final Long _tmp = Converters.dateToTimestamp(value.getOriginalEventDate());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getOriginalEventDateShift());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        if (value.getEventTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getEventTime());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getNextEventDate());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, value.getReminderType());
        final Long _tmp_3 = Converters.dateToTimestamp(value.getReminderTime());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        statement.bindLong(17, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPostponeDeadline());
        }
        statement.bindLong(19, value.getPostponeStepType());
        statement.bindLong(20, value.getPostponeRescheduleType());
        if (value.getSubscriptionId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSubscriptionCaseId());
        }
        statement.bindLong(23, value.getEventDealType());
        statement.bindLong(24, value.getOnlyShowToday());
        statement.bindLong(25, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getLunarDate());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getIconUrl());
        }
        statement.bindLong(28, value.getEventEditType());
        if (value.getSchemeUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getSchemeUrl());
        }
        statement.bindLong(30, value.getEventSource());
        statement.bindLong(31, value.getPostponeStep());
        statement.bindLong(32, value.getNoteId());
        if (value.getIconName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIconName());
        }
        statement.bindLong(34, value.getContinuous());
        statement.bindLong(35, value.getCellViewType());
        // SQLite has no boolean column type, so the selected flag is written as 1 for true and 0
        // for false; readers treat any nonzero value as true.
        final int _tmp_4 = value.isSelected() ? 1 : 0;
        statement.bindLong(36, _tmp_4);
        // Placeholder 37 is the last one; the VALUES list in createQuery has exactly 37 question
        // marks, one per column name.
        statement.bindLong(37, value.getTagId());
      }

      @Override
      public String createQuery() {
        // Column names mix snake_case and camelCase exactly as the table defines them; the cursor
        // readers below look columns up by these same names, so a rename must be applied in both
        // places.
        return "INSERT OR ABORT INTO `dis_user_timeline`(`user_id`,`user_event_id`,`local_time_line_id`,`time_line_id`,`status`,`event_title`,`repeat_type`,`skip_type`,`event_type`,`event_date`,`original_event_date`,`original_event_date_shift`,`event_time`,`next_event_date`,`reminder_type`,`reminder_time`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`subscriptionId`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`icon_url`,`eventEditType`,`schemeUrl`,`eventSource`,`postponeStep`,`noteId`,`iconName`,`continuous`,`cellViewType`,`selected`,`tagId`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same binding as the first adapter, field for field and placeholder for placeholder; only the
    // conflict clause in createQuery differs.
    this.__insertAdapterOfUserTimelineOnlyTimeline = new EntityInsertionAdapter<UserTimeline>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserTimeline value) {
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getUserEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserEventId());
        }
        // As in the abort adapter, a local id of 0 turns into NULL through nullif, so replacing by
        // key only happens when a nonzero local id is supplied.
        statement.bindLong(3, value.getLocalTimelineId());
        statement.bindLong(4, value.getTimelineId());
        statement.bindLong(5, value.getStatus());
        if (value.getEventTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEventTitle());
        }
        statement.bindLong(7, value.getRepeatType());
        statement.bindLong(8, value.getSkipType());
        statement.bindLong(9, value.getEventType());
        if (value.getEventDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEventDate());
        }
        final Long _tmp = Converters.dateToTimestamp(value.getOriginalEventDate());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getOriginalEventDateShift());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        if (value.getEventTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getEventTime());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getNextEventDate());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, value.getReminderType());
        final Long _tmp_3 = Converters.dateToTimestamp(value.getReminderTime());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        statement.bindLong(17, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPostponeDeadline());
        }
        statement.bindLong(19, value.getPostponeStepType());
        statement.bindLong(20, value.getPostponeRescheduleType());
        if (value.getSubscriptionId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSubscriptionCaseId());
        }
        statement.bindLong(23, value.getEventDealType());
        statement.bindLong(24, value.getOnlyShowToday());
        statement.bindLong(25, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getLunarDate());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getIconUrl());
        }
        statement.bindLong(28, value.getEventEditType());
        if (value.getSchemeUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getSchemeUrl());
        }
        statement.bindLong(30, value.getEventSource());
        statement.bindLong(31, value.getPostponeStep());
        statement.bindLong(32, value.getNoteId());
        if (value.getIconName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIconName());
        }
        statement.bindLong(34, value.getContinuous());
        statement.bindLong(35, value.getCellViewType());
        final int _tmp_4 = value.isSelected() ? 1 : 0;
        statement.bindLong(36, _tmp_4);
        statement.bindLong(37, value.getTagId());
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique column is deleted first
        // and this row inserted in its place, so columns not carried in the object are not kept
        // from the old row.
        return "INSERT OR REPLACE INTO `dis_user_timeline`(`user_id`,`user_event_id`,`local_time_line_id`,`time_line_id`,`status`,`event_title`,`repeat_type`,`skip_type`,`event_type`,`event_date`,`original_event_date`,`original_event_date_shift`,`event_time`,`next_event_date`,`reminder_type`,`reminder_time`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`subscriptionId`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`icon_url`,`eventEditType`,`schemeUrl`,`eventSource`,`postponeStep`,`noteId`,`iconName`,`continuous`,`cellViewType`,`selected`,`tagId`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same binding again, paired with INSERT OR IGNORE; the three UserTimeline insert adapters
    // differ only in how a key conflict is resolved.
    this.__insertAdapterOfUserTimelineAlwaysIgnore = new EntityInsertionAdapter<UserTimeline>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserTimeline value) {
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getUserEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserEventId());
        }
        statement.bindLong(3, value.getLocalTimelineId());
        statement.bindLong(4, value.getTimelineId());
        statement.bindLong(5, value.getStatus());
        if (value.getEventTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEventTitle());
        }
        statement.bindLong(7, value.getRepeatType());
        statement.bindLong(8, value.getSkipType());
        statement.bindLong(9, value.getEventType());
        if (value.getEventDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEventDate());
        }
        final Long _tmp = Converters.dateToTimestamp(value.getOriginalEventDate());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getOriginalEventDateShift());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        if (value.getEventTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getEventTime());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getNextEventDate());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, value.getReminderType());
        final Long _tmp_3 = Converters.dateToTimestamp(value.getReminderTime());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        statement.bindLong(17, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPostponeDeadline());
        }
        statement.bindLong(19, value.getPostponeStepType());
        statement.bindLong(20, value.getPostponeRescheduleType());
        if (value.getSubscriptionId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSubscriptionCaseId());
        }
        statement.bindLong(23, value.getEventDealType());
        statement.bindLong(24, value.getOnlyShowToday());
        statement.bindLong(25, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getLunarDate());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getIconUrl());
        }
        statement.bindLong(28, value.getEventEditType());
        if (value.getSchemeUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getSchemeUrl());
        }
        statement.bindLong(30, value.getEventSource());
        statement.bindLong(31, value.getPostponeStep());
        statement.bindLong(32, value.getNoteId());
        if (value.getIconName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIconName());
        }
        statement.bindLong(34, value.getContinuous());
        statement.bindLong(35, value.getCellViewType());
        final int _tmp_4 = value.isSelected() ? 1 : 0;
        statement.bindLong(36, _tmp_4);
        statement.bindLong(37, value.getTagId());
      }

      @Override
      public String createQuery() {
        // With OR IGNORE, a conflicting row is silently dropped and the insert goes on with the
        // next row, so in a list insert only the non-conflicting rows are written.
        return "INSERT OR IGNORE INTO `dis_user_timeline`(`user_id`,`user_event_id`,`local_time_line_id`,`time_line_id`,`status`,`event_title`,`repeat_type`,`skip_type`,`event_type`,`event_date`,`original_event_date`,`original_event_date_shift`,`event_time`,`next_event_date`,`reminder_type`,`reminder_time`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`subscriptionId`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`icon_url`,`eventEditType`,`schemeUrl`,`eventSource`,`postponeStep`,`noteId`,`iconName`,`continuous`,`cellViewType`,`selected`,`tagId`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the seven DailyTimeline fields to placeholders 1 to 7 in the column order of its
    // createQuery.
    this.__insertAdapterOfDailyTimelineOnlyTimeline = new EntityInsertionAdapter<DailyTimeline>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DailyTimeline value) {
        // event_date is the only string column that may be bound as NULL here along with
        // festival_name; the counts and flags are always bound as numbers.
        if (value.getEventDate() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEventDate());
        }
        statement.bindLong(2, value.getNationalHoliday());
        statement.bindLong(3, value.getIsChineseFestival());
        if (value.getFestivalName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFestivalName());
        }
        statement.bindLong(5, value.getEventCount());
        statement.bindLong(6, value.getFestivalEventCount());
        statement.bindLong(7, value.getNotCompleteEventCount());
      }

      @Override
      public String createQuery() {
        // OR REPLACE means writing a day that is already stored replaces that row wholesale, so
        // callers can save recomputed counts for a date without deleting it first.
        return "INSERT OR REPLACE INTO `dis_user_daily_timeline`(`event_date`,`national_holiday`,`is_chinese_festival`,`festival_name`,`event_count`,`festivalEventCount`,`notCompleteEventCount`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Update adapter whose bind fills the 37 SET placeholders in the same order as the insert
    // adapters, then one more placeholder for the WHERE clause.
    this.__updateAdapterOfUserTimeline = new EntityDeletionOrUpdateAdapter<UserTimeline>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserTimeline value) {
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getUserEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserEventId());
        }
        // The local id is also written into its own column; since the WHERE clause matches on that
        // same value, the column keeps the value it already had.
        statement.bindLong(3, value.getLocalTimelineId());
        statement.bindLong(4, value.getTimelineId());
        statement.bindLong(5, value.getStatus());
        if (value.getEventTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEventTitle());
        }
        statement.bindLong(7, value.getRepeatType());
        statement.bindLong(8, value.getSkipType());
        statement.bindLong(9, value.getEventType());
        if (value.getEventDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEventDate());
        }
        final Long _tmp = Converters.dateToTimestamp(value.getOriginalEventDate());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getOriginalEventDateShift());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        if (value.getEventTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getEventTime());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getNextEventDate());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, value.getReminderType());
        final Long _tmp_3 = Converters.dateToTimestamp(value.getReminderTime());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        statement.bindLong(17, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getPostponeDeadline());
        }
        statement.bindLong(19, value.getPostponeStepType());
        statement.bindLong(20, value.getPostponeRescheduleType());
        if (value.getSubscriptionId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSubscriptionCaseId());
        }
        statement.bindLong(23, value.getEventDealType());
        statement.bindLong(24, value.getOnlyShowToday());
        statement.bindLong(25, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getLunarDate());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getIconUrl());
        }
        statement.bindLong(28, value.getEventEditType());
        if (value.getSchemeUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getSchemeUrl());
        }
        statement.bindLong(30, value.getEventSource());
        statement.bindLong(31, value.getPostponeStep());
        statement.bindLong(32, value.getNoteId());
        if (value.getIconName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIconName());
        }
        statement.bindLong(34, value.getContinuous());
        statement.bindLong(35, value.getCellViewType());
        final int _tmp_4 = value.isSelected() ? 1 : 0;
        statement.bindLong(36, _tmp_4);
        statement.bindLong(37, value.getTagId());
        // Placeholder 38 feeds WHERE local_time_line_id = ?, so the row chosen is the one whose
        // local id equals the object's; an object whose local id matches no row updates nothing
        // and raises no error.
        statement.bindLong(38, value.getLocalTimelineId());
      }

      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw, which inside updataData's
        // transaction rolls the update back.
        return "UPDATE OR ABORT `dis_user_timeline` SET `user_id` = ?,`user_event_id` = ?,`local_time_line_id` = ?,`time_line_id` = ?,`status` = ?,`event_title` = ?,`repeat_type` = ?,`skip_type` = ?,`event_type` = ?,`event_date` = ?,`original_event_date` = ?,`original_event_date_shift` = ?,`event_time` = ?,`next_event_date` = ?,`reminder_type` = ?,`reminder_time` = ?,`postpone_type` = ?,`postpone_deadline` = ?,`postpone_step_type` = ?,`postpone_reschedule_type` = ?,`subscriptionId` = ?,`subscription_case_id` = ?,`event_deal_type` = ?,`only_show_today` = ?,`class_of_event` = ?,`lunar_date` = ?,`icon_url` = ?,`eventEditType` = ?,`schemeUrl` = ?,`eventSource` = ?,`postponeStep` = ?,`noteId` = ?,`iconName` = ?,`continuous` = ?,`cellViewType` = ?,`selected` = ?,`tagId` = ? WHERE `local_time_line_id` = ?";
      }
    };
    // Statement with two placeholders: first the new status, then the local id of the row to
    // change.
    this.__preparedStmtUpdateTimelineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the status column is touched; the other columns of the row stay as stored.
        return "UPDATE dis_user_timeline set status = ? WHERE local_time_line_id = ?";
      }
    };
    // Statement with two placeholders, user id first and event date second, matching the bind
    // order in deleteDataFromTable.
    this.__preparedStmtDeleteDataForTimelineTabe = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so rows of the same user on other dates, and rows of other
        // users on this date, are kept.
        return "DELETE FROM dis_user_timeline WHERE user_id = ? AND event_date = ?";
      }
    };
    // Statement with one placeholder for the user id.
    this.__preparedStmtDeleteDataInTimelineTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of that user in one statement; dis_user_daily_timeline is not touched.
        return "DELETE FROM dis_user_timeline WHERE user_id = ?";
      }
    };
  }

  /**
   * Deletes every timeline row of the given user inside a transaction; a null userId is bound as
   * NULL, and since user_id = NULL is never true in SQL, that call deletes nothing.
   */
  @Override
  public void clearDataBaseTimeline(final String userId) {
    // The shared statement is acquired before the transaction starts and handed back in the
    // finally block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtDeleteDataInTimelineTable.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // executeUpdateDelete returns the number of rows removed, but this method discards it and
      // returns nothing.
      _stmt.executeUpdateDelete();
      // Marking the transaction successful is the last step in the try block; if anything before
      // it throws, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement is not
      // returned for reuse while the transaction is still open.
      __db.endTransaction();
      __preparedStmtDeleteDataInTimelineTable.release(_stmt);
    }
  }

  /**
   * Deletes the rows of one user on one event date, the eventData argument being compared with the
   * event_date column; a null in either argument matches no row, so nothing is deleted.
   */
  @Override
  public void deleteDataFromTable(final String userId, final String eventData) {
    final SupportSQLiteStatement _stmt = __preparedStmtDeleteDataForTimelineTabe.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // The argument index is set explicitly because placeholder 2 in the shared SQL is the event
      // date; swapping the two binds would match user ids against dates.
      _argIndex = 2;
      if (eventData == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, eventData);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtDeleteDataForTimelineTabe.release(_stmt);
    }
  }

  /**
   * Inserts one UserTimeline with INSERT OR ABORT inside a transaction; a key clash throws out of
   * this method and leaves the table as before.
   */
  @Override
  public void insertData(final UserTimeline timelines) {
    __db.beginTransaction();
    try {
      // The adapter binds the object's fields to its compiled statement and runs it; the new row
      // id it could report is not passed back to the caller.
      __insertAdapterOfUserTimeline.insert(timelines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a whole list of DailyTimeline rows with INSERT OR REPLACE; because the list goes
   * through one transaction, either every row is written or, if one throws, none are.
   */
  @Override
  public void insertOrReplaceDailyTimeline(final List<DailyTimeline> timelines) {
    __db.beginTransaction();
    try {
      // The adapter runs its statement once per list element; an empty list runs nothing and the
      // transaction commits with no change.
      __insertAdapterOfDailyTimelineOnlyTimeline.insert(timelines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one UserTimeline with INSERT OR REPLACE, so a stored row with the same key is swapped
   * for this one.
   */
  @Override
  public void insertOrReplaceData(final UserTimeline timelines) {
    __db.beginTransaction();
    try {
      // A local id of 0 becomes NULL through nullif, so such an object is always added as a new
      // row rather than replacing an existing one.
      __insertAdapterOfUserTimelineOnlyTimeline.insert(timelines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts a list of UserTimeline rows through the INSERT OR IGNORE adapter inside one
   * transaction, so rows whose key already exists are skipped and keep their stored values.
   */
  @Override
  public void insertOrReplaceObjects(final List<UserTimeline> timelines) {
    __db.beginTransaction();
    try {
      // Conflicting rows are dropped without an exception, so the transaction still commits the
      // rows that did not conflict.
      __insertAdapterOfUserTimelineAlwaysIgnore.insert(timelines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up the daily summary row for one event date on the calling thread and returns it, or
   * null when no row has that date or when eventData is null.
   */
  @Override
  public DailyTimeline queryDailyTimeline(final String eventData) {
    final String _sql = "SELECT * FROM dis_user_daily_timeline WHERE event_date = ?";
    // Takes a pooled query object with one argument slot; it must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventData == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, eventData);
    }
    // The query runs at once on the calling thread, so this method should not be called where
    // blocking on disk is not allowed.
    final Cursor _cursor = __db.query(_rawStatement);
    try {
      // Column positions are looked up by name once before reading; getColumnIndexOrThrow throws
      // if the table lacks one of these columns, so a schema rename fails here rather than
      // silently reading the wrong field.
      final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
      final int _cursorIndexOfNationalHoliday = _cursor.getColumnIndexOrThrow("national_holiday");
      final int _cursorIndexOfIsChineseFestival = _cursor.getColumnIndexOrThrow("is_chinese_festival");
      final int _cursorIndexOfFestivalName = _cursor.getColumnIndexOrThrow("festival_name");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("event_count");
      final int _cursorIndexOfFestivalEventCount = _cursor.getColumnIndexOrThrow("festivalEventCount");
      final int _cursorIndexOfNotCompleteEventCount = _cursor.getColumnIndexOrThrow("notCompleteEventCount");
      final DailyTimeline _result;
      // Only the first row is read; if more than one row shared the date, the rest would be
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new DailyTimeline();
        _result.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
        _result.setNationalHoliday(_cursor.getInt(_cursorIndexOfNationalHoliday));
        _result.setIsChineseFestival(_cursor.getInt(_cursorIndexOfIsChineseFestival));
        _result.setFestivalName(_cursor.getString(_cursorIndexOfFestivalName));
        _result.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _result.setFestivalEventCount(_cursor.getInt(_cursorIndexOfFestivalEventCount));
        _result.setNotCompleteEventCount(_cursor.getInt(_cursorIndexOfNotCompleteEventCount));
      } else {
        // An empty result gives null rather than an empty object, so callers must check for null
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if reading
      // a column throws.
      _cursor.close();
      _rawStatement.release();
    }
  }

  /**
   * Returns a LiveData holding all timeline rows of one user, recomputed on the database's query
   * executor each time dis_user_timeline changes; a null userId yields an empty list.
   */
  @Override
  public LiveData<List<UserTimeline>> queryData(final String userId) {
    final String _sql = "SELECT * FROM dis_user_timeline WHERE user_id = ?";
    // The query object is bound once here and reused by every recompute, so the user id is fixed
    // for the lifetime of the returned LiveData.
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    // ComputableLiveData runs compute on the given executor when the LiveData becomes active and
    // again after each invalidate call.
    return new ComputableLiveData<List<UserTimeline>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserTimeline> compute() {
        // The observer is created only on the first compute, so the tracker registration happens
        // once per LiveData instead of once per refresh.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dis_user_timeline") {
            @Override
            public void onInvalidated(final Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer only weakly; the _observer field keeps it alive, so it
          // stays registered exactly as long as this ComputableLiveData is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute runs the same bound query again and builds a fresh list, so observers
        // always receive a new list rather than a changed old one.
        final Cursor _cursor = __db.query(_rawStatement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
          final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
          final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
          final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
          final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
          final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
          final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
          final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
          final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
          final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
          final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
          final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
          final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
          final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
          final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
          final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
          final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
          final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
          final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
          final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
          final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
          final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
          final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
          final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
          final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
          final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
          final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
          final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
          final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          // The list is sized from the cursor's row count so it does not grow while filling; a
          // user with no rows gives an empty list, never null.
          final List<UserTimeline> _result = new ArrayList<UserTimeline>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and stops
          // after the last.
          while (_cursor.moveToNext()) {
            final UserTimeline _item;
            _item = new UserTimeline();
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
            // The local id is read as an int; the insert paths store NULL for an id of 0, and the
            // library fills a NULL key column in itself.
            _item.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
            _item.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
            _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
            _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
            _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
            _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
            final Long _tmp;
            // Timestamp columns are checked for NULL before reading, because getLong cannot
            // express an absent value; NULL is passed to the converter as a null Long, any stored
            // number as that Long.
            if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
            }
            // Converters.fromTimestamp turns the stored number back into the field's date type,
            // mirroring dateToTimestamp on the write side.
            _item.setOriginalEventDate(Converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
            }
            _item.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
            _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
            }
            _item.setNextEventDate(Converters.fromTimestamp(_tmp_2));
            _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfReminderTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
            }
            _item.setReminderTime(Converters.fromTimestamp(_tmp_3));
            _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
            _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
            _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
            _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
            _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
            _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
            _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
            _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
            _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
            _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
            _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
            _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
            _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
            _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
            _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
            _item.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
            _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
            _item.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
            _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
            // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false,
            // matching the 1 or 0 the insert and update adapters write.
            _item.setSelected(_tmp_4 != 0);
            _item.setTagId(_cursor.getInt(_cursorIndexOfTagId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is held for as long as this LiveData lives and is returned to the pool
      // only when the object is finalized, since compute may run again at any time until then.
      @Override
      protected void finalize() {
        _rawStatement.release();
      }
    }.getLiveData();
  }

  /**
   * Counts the rows of one user on one event date on the calling thread; for example two rows for
   * the user on that date give 2, and a null argument gives 0.
   */
  @Override
  public int queryDataCountDirect(final String userId, final String eventData) {
    final String _sql = "SELECT count(*) FROM dis_user_timeline WHERE user_id = ? AND event_date = ?";
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (eventData == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, eventData);
    }
    final Cursor _cursor = __db.query(_rawStatement);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, so the usual path reads column 0; the
      // else branch only covers a cursor with no rows and returns 0.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        // Zero keeps the method's int result defined for an empty cursor instead of throwing.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _rawStatement.release();
    }
  }

  /**
   * Returns the list of one user's rows on one event date at once on the calling thread; unlike
   * the two-argument queryData, rows with negative status are included.
   */
  @Override
  public List<UserTimeline> queryDataDirect(final String userId, final String eventData) {
    // Both conditions use plain equality, so the event date must match the stored text exactly,
    // including its format.
    final String _sql = "SELECT * FROM dis_user_timeline WHERE user_id = ? AND event_date = ?";
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (eventData == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, eventData);
    }
    final Cursor _cursor = __db.query(_rawStatement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
      final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
      final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
      final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
      final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
      final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
      final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
      final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
      final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
      final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
      final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
      final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
      final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
      final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
      final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
      final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
      final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
      final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
      final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
      final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
      final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
      final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
      final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
      final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
      final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
      final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
      // The list is never null; no matching row, or a null argument, gives an empty list.
      final List<UserTimeline> _result = new ArrayList<UserTimeline>(_cursor.getCount());
      // Rows are mapped in the order SQLite returns them, since the query has no ORDER BY, so
      // callers that need a fixed order must sort.
      while (_cursor.moveToNext()) {
        final UserTimeline _item;
        _item = new UserTimeline();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
        _item.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
        _item.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
        _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
        _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
        }
        _item.setOriginalEventDate(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
        }
        _item.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
        _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
        }
        _item.setNextEventDate(Converters.fromTimestamp(_tmp_2));
        _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReminderTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
        }
        _item.setReminderTime(Converters.fromTimestamp(_tmp_3));
        _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
        _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
        _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
        _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
        _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
        _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
        _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
        _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
        _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
        _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
        _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
        _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
        _item.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
        _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
        _item.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
        _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmp_4 != 0);
        _item.setTagId(_cursor.getInt(_cursorIndexOfTagId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _rawStatement.release();
    }
  }

  /**
   * Builds a paging factory over all rows of one user; each DataSource it creates pages through
   * the same bound query and is invalidated when dis_user_timeline changes.
   */
  @Override
  public DataSource.Factory<Integer, UserTimeline> queryDataForPaging(final String userId) {
    final String _sql = "SELECT * FROM dis_user_timeline WHERE user_id = ?";
    // This one query object is shared by every DataSource the factory creates, so it is bound once
    // here and never released in this method.
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    // The paging library calls create again after each invalidation, so each new DataSource reads
    // a fresh snapshot of the table.
    return new DataSource.Factory<Integer, UserTimeline>() {
      @Override
      public LimitOffsetDataSource<UserTimeline> create() {
        // LimitOffsetDataSource wraps the query with LIMIT and OFFSET for each page and watches
        // the named table; the false argument states that it does not wrap its loads in a
        // transaction.
        return new LimitOffsetDataSource<UserTimeline>(__db, _rawStatement, false, "dis_user_timeline") {
          @Override
          protected List<UserTimeline> convertRows(final Cursor _cursor) {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
            final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
            final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
            final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
            final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
            final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
            final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
            final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
            final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
            final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
            final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
            final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
            final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
            final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
            final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
            final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
            final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
            final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
            final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
            final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
            final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
            final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
            final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
            final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
            final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
            final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
            final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
            final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
            final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
            final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
            // Only the rows of the current page are mapped, so the list size is at most the page
            // size requested by the paging library.
            final List<UserTimeline> _result = new ArrayList<UserTimeline>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final UserTimeline _item;
              _item = new UserTimeline();
              _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
              _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
              _item.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
              _item.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
              _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
              _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
              _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
              _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
              _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
              _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
              }
              _item.setOriginalEventDate(Converters.fromTimestamp(_tmp));
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
              }
              _item.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
              _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
              }
              _item.setNextEventDate(Converters.fromTimestamp(_tmp_2));
              _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfReminderTime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
              }
              _item.setReminderTime(Converters.fromTimestamp(_tmp_3));
              _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
              _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
              _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
              _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
              _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
              _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
              _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
              _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
              _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
              _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
              _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
              _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
              _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
              _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
              _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
              _item.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
              _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
              _item.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
              _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
              _item.setSelected(_tmp_4 != 0);
              _item.setTagId(_cursor.getInt(_cursorIndexOfTagId));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns one user's rows whose event_date lies strictly between dateStart and dateEnd, read at
   * once on the calling thread.
   */
  @Override
  public List<UserTimeline> queryDataRange(final String userId, final String dateStart,
      final String dateEnd) {
    // The bounds are exclusive and compared as text, because event_date is bound and stored as a
    // string; a row whose date equals dateStart or dateEnd is left out, and the ordering is right
    // only when all dates share one format whose text order matches date order.
    final String _sql = "SELECT * FROM dis_user_timeline WHERE user_id = ? AND event_date > ? and event_date < ?";
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (dateStart == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, dateStart);
    }
    _argIndex = 3;
    if (dateEnd == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, dateEnd);
    }
    final Cursor _cursor = __db.query(_rawStatement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
      final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
      final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
      final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
      final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
      final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
      final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
      final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
      final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
      final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
      final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
      final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
      final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
      final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
      final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
      final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
      final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
      final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
      final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
      final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
      final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
      final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
      final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
      final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
      final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
      final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
      final List<UserTimeline> _result = new ArrayList<UserTimeline>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserTimeline _item;
        _item = new UserTimeline();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
        _item.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
        _item.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
        _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
        _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
        }
        _item.setOriginalEventDate(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
        }
        _item.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
        _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
        }
        _item.setNextEventDate(Converters.fromTimestamp(_tmp_2));
        _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReminderTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
        }
        _item.setReminderTime(Converters.fromTimestamp(_tmp_3));
        _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
        _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
        _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
        _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
        _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
        _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
        _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
        _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
        _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
        _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
        _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
        _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
        _item.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
        _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
        _item.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
        _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmp_4 != 0);
        _item.setTagId(_cursor.getInt(_cursorIndexOfTagId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _rawStatement.release();
    }
  }

  /**
   * Fetches the row with the given local id at once on the calling thread, or null when no row has
   * that id.
   */
  @Override
  public UserTimeline queryDatabyLocalId(final int localId) {
    // LIMIT 1 stops the search at the first match, so at most one object is built even if several
    // rows shared the id.
    final String _sql = "SELECT * FROM dis_user_timeline WHERE local_time_line_id = ? LIMIT 1";
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; there is no null case because the argument is a
    // primitive.
    _rawStatement.bindLong(_argIndex, localId);
    final Cursor _cursor = __db.query(_rawStatement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
      final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
      final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
      final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
      final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
      final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
      final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
      final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
      final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
      final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
      final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
      final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
      final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
      final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
      final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
      final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
      final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
      final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
      final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
      final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
      final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
      final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
      final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
      final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
      final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
      final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
      final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
      final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
      final UserTimeline _result;
      // moveToFirst returns false on an empty result, which leads to the null return; otherwise
      // the single row fills a new UserTimeline field by field.
      if (_cursor.moveToFirst()) {
        _result = new UserTimeline();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
        _result.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
        _result.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
        _result.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
        _result.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
        _result.setEventType(_cursor.getInt(_cursorIndexOfEventType));
        _result.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
        }
        _result.setOriginalEventDate(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
        }
        _result.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
        _result.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
        }
        _result.setNextEventDate(Converters.fromTimestamp(_tmp_2));
        _result.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReminderTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
        }
        _result.setReminderTime(Converters.fromTimestamp(_tmp_3));
        _result.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
        _result.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
        _result.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
        _result.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
        _result.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
        _result.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
        _result.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
        _result.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
        _result.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
        _result.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
        _result.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
        _result.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
        _result.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
        _result.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
        _result.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
        _result.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
        _result.setIconName(_cursor.getString(_cursorIndexOfIconName));
        _result.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
        _result.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
        _result.setSelected(_tmp_4 != 0);
        _result.setTagId(_cursor.getInt(_cursorIndexOfTagId));
      } else {
        // Callers must treat null as a missing row; for example an id of 0 never matches a row
        // written through the insert adapters, since those store 0 as NULL.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _rawStatement.release();
    }
  }

  /**
   * Writes back every column of the row matching the object's local id inside a transaction; the
   * number of rows changed is not reported.
   */
  @Override
  public void updataData(final UserTimeline timelines) {
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE once; if no row has that local id nothing
      // changes and the transaction still commits.
      __updateAdapterOfUserTimeline.handle(timelines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the status of one row, chosen by its local id, inside a transaction; an id that matches
   * no row changes nothing.
   */
  @Override
  public void updateTimelineStatus(final int id, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtUpdateTimelineStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Status is bound first because the SQL names it first; the parameter order of this method,
      // id then status, is the reverse of the placeholder order.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      // The local id goes to placeholder 2, the WHERE clause, so only that row's status changes.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtUpdateTimelineStatus.release(_stmt);
    }
  }

  /**
   * Returns a LiveData of one user's rows on one event date, refreshed whenever dis_user_timeline
   * changes, and keeps only rows whose status is above -1.
   */
  @Override
  public LiveData<List<UserTimeline>> queryData(final String userId, final String eventData) {
    // The status filter drops -1 and anything lower; for example a row with status -1 is hidden
    // here but still returned by queryDataDirect, while status 0 appears in both.
    final String _sql = "SELECT * FROM dis_user_timeline WHERE user_id = ? AND event_date = ? AND status > -1";
    final RoomSQLiteQuery _rawStatement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (eventData == null) {
      _rawStatement.bindNull(_argIndex);
    } else {
      _rawStatement.bindString(_argIndex, eventData);
    }
    // Same refresh scheme as the single-argument queryData: compute runs on the query executor and
    // re-runs after each table change.
    return new ComputableLiveData<List<UserTimeline>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserTimeline> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dis_user_timeline") {
            @Override
            public void onInvalidated(final Set<String> tables) {
              // invalidate marks the data stale and schedules another compute, so a write through
              // any method of this class that changes dis_user_timeline leads to a new list being
              // delivered to active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_rawStatement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
          final int _cursorIndexOfLocalTimelineId = _cursor.getColumnIndexOrThrow("local_time_line_id");
          final int _cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
          final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
          final int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
          final int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
          final int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
          final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
          final int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
          final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
          final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
          final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
          final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
          final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
          final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
          final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
          final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
          final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
          final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
          final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
          final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
          final int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
          final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
          final int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
          final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
          final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
          final int _cursorIndexOfContinuous = _cursor.getColumnIndexOrThrow("continuous");
          final int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
          final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final List<UserTimeline> _result = new ArrayList<UserTimeline>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserTimeline _item;
            _item = new UserTimeline();
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
            _item.setLocalTimelineId(_cursor.getInt(_cursorIndexOfLocalTimelineId));
            _item.setTimelineId(_cursor.getInt(_cursorIndexOfTimelineId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
            _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
            _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
            _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
            _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfOriginalEventDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfOriginalEventDate);
            }
            _item.setOriginalEventDate(Converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOriginalEventDateShift)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfOriginalEventDateShift);
            }
            _item.setOriginalEventDateShift(Converters.fromTimestamp(_tmp_1));
            _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNextEventDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfNextEventDate);
            }
            _item.setNextEventDate(Converters.fromTimestamp(_tmp_2));
            _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfReminderTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfReminderTime);
            }
            _item.setReminderTime(Converters.fromTimestamp(_tmp_3));
            _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
            _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
            _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
            _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
            _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
            _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
            _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
            _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
            _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
            _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
            _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
            _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
            _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
            _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
            _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
            _item.setNoteId(_cursor.getInt(_cursorIndexOfNoteId));
            _item.setIconName(_cursor.getString(_cursorIndexOfIconName));
            _item.setContinuous(_cursor.getInt(_cursorIndexOfContinuous));
            _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
            _item.setSelected(_tmp_4 != 0);
            _item.setTagId(_cursor.getInt(_cursorIndexOfTagId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _rawStatement.release();
      }
    }.getLiveData();
  }
}
