/*
 * Saves and reads UserEvent rows in the SQLite table dis_user_events through Room's RoomDatabase.
 * The constructor builds four reusable statements on one shared database: a plain insert, an
 * insert-or-replace, an update keyed by user_event_id, and a delete of one user's rows. Each write
 * method wraps one of these statements in its own transaction. The two queryData methods return
 * LiveData whose compute step runs on the database's query executor and maps each cursor row back
 * into a new UserEvent. It runs again whenever the invalidation tracker reports a change to
 * dis_user_events. Writes bind columns by position and reads find them by name, and the two date
 * fields pass through Converters in both directions.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import com.zenreren.dislike.db.models.UserEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All five fields are final and set once in the constructor, so every method works against the
 * same database and the same statement objects for the life of the instance.
 */
public final class UserEventDaoImpl implements UserEventDao {
   /**
    * The database handle is used for transactions, the invalidation tracker, the query executor
    * and raw queries, and it is passed to every adapter so their statements compile against this
    * same database.
    */
   private final RoomDatabase __db;

   /**
    * Binds all 33 columns and aborts on a constraint conflict. Only insertData uses it.
    */
   private final EntityInsertionAdapter<UserEvent> __insertAdapter;

   /**
    * Binds the same 33 columns as the plain insert but uses OR REPLACE, and both insertOrReplace
    * methods share it.
    */
   private final EntityInsertionAdapter<UserEvent> __insertOrReplaceAdapter;

   /**
    * Rewrites every column of the row whose user_event_id equals the entity's own, binding 34
    * parameters in all: 33 SET values plus the key.
    */
   private final EntityDeletionOrUpdateAdapter<UserEvent> __updateAdapter;

   /**
    * This is a plain parameterised statement rather than an entity adapter, because it removes
    * rows by user_id instead of by one entity's key.
    */
   private final SharedSQLiteStatement __deleteAdapter;

   /**
    * Only creates the adapters and runs no SQL. Each adapter keeps its SQL in createQuery and is
    * reused on every call, so the same compiled statement serves repeated inserts, updates and
    * deletes.
    */
   public UserEventDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapter = new EntityInsertionAdapter<UserEvent>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, UserEvent entity) {
            // Parameter positions follow the column list in createQuery exactly, so position 1 is
            // user_id and position 33 is tagId. Adding or reordering a column means changing both
            // places together, or values silently land in the wrong columns.
            statement.bindLong(1, entity.getUserId());
            statement.bindLong(2, entity.getSubscriptionEventId());
            // Nullable string fields are checked first, so bindString only ever gets a non-null
            // value and a null field becomes a NULL column.
            if (entity.getUserEventId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getUserEventId());
            }
            // Numeric fields are bound without a null check, so these columns always receive a
            // number.
            statement.bindLong(4, entity.getStatus());
            if (entity.getEventTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getEventTitle());
            }
            statement.bindLong(6, entity.getRepeatType());
            // The event date becomes a Long through Converters.dateToTimestamp. A null result is
            // stored as NULL, otherwise the number is stored, and the read path turns it back with
            // Converters.fromTimestamp.
            final Long _tmp = Converters.dateToTimestamp(entity.getEventDate());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp);
            }
            if (entity.getEventTime() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getEventTime());
            }
            if (entity.getEventDateRule() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getEventDateRule());
            }
            if (entity.getCustomRepeatDataSourceStr() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getCustomRepeatDataSourceStr());
            }
            // reminder_type is position 11, directly after custom_repeat_datasource at 10,
            // matching the column order in the INSERT text.
            statement.bindLong(11, entity.getReminderType());
            if (entity.getReminderTime() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getReminderTime());
            }
            if (entity.getReminderTimeDataSourceStr() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getReminderTimeDataSourceStr());
            }
            statement.bindLong(14, entity.getPostponeType());
            if (entity.getPostponeDeadline() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getPostponeDeadline());
            }
            statement.bindLong(16, entity.getPostponeStepType());
            statement.bindLong(17, entity.getPostponeRescheduleType());
            if (entity.getImageUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getImageUrl());
            }
            // Positions 19 and 20 are event_type and event_source, both numeric and bound without
            // a null check.
            statement.bindLong(19, entity.getEventType());
            statement.bindLong(20, entity.getEventSource());
            if (entity.getSubscriptionId() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getSubscriptionId());
            }
            if (entity.getSubscriptionCaseTitle() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getSubscriptionCaseTitle());
            }
            if (entity.getSubscriptionCaseId() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getSubscriptionCaseId());
            }
            statement.bindLong(24, entity.getEventDealType());
            statement.bindLong(25, entity.getOnlyShowToday());
            statement.bindLong(26, entity.getClassOfEvent());
            if (entity.getLunarDate() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getLunarDate());
            }
            if (entity.getCalcStartDate() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getCalcStartDate());
            }
            if (entity.getCalcEndDate() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getCalcEndDate());
            }
            // archive_date uses the same Long conversion as event_date, with NULL when the
            // converter returns null.
            final Long _tmp_1 = Converters.dateToTimestamp(entity.getArchiveDate());
            if (_tmp_1 == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, _tmp_1);
            }
            // The last three positions, 31 to 33, are noteId, importantReminderInterval and tagId,
            // which end both the column list and the value list.
            statement.bindLong(31, entity.getNoteId());
            statement.bindLong(32, entity.getImportantReminderInterval());
            statement.bindLong(33, entity.getTagId());
         }

         @Override
         public String createQuery() {
            // OR ABORT means a row that breaks a table constraint is undone and insert throws.
            // That skips setTransactionSuccessful in insertData, so the transaction rolls back.
            // The 33 question marks must stay equal in number to the 33 named columns.
            return "INSERT OR ABORT INTO `dis_user_events`(`user_id`,`subscription_event_id`,`user_event_id`,`status`,`event_title`,`repeat_type`,`event_date`,`event_time`,`event_date_rule`,`custom_repeat_datasource`,`reminder_type`,`reminder_time`,`reminder_time_datasource`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`image_url`,`event_type`,`event_source`,`subscription_id`,`subscription_case_title`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`calc_start_date`,`calc_end_date`,`archive_date`,`noteId`,`importantReminderInterval`,`tagId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.__insertOrReplaceAdapter = new EntityInsertionAdapter<UserEvent>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, UserEvent entity) {
            // This binding is identical to the plain insert adapter; only the conflict clause in
            // createQuery differs, so edits to one binding have to be mirrored in the other.
            statement.bindLong(1, entity.getUserId());
            statement.bindLong(2, entity.getSubscriptionEventId());
            if (entity.getUserEventId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getUserEventId());
            }
            statement.bindLong(4, entity.getStatus());
            if (entity.getEventTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getEventTitle());
            }
            statement.bindLong(6, entity.getRepeatType());
            // Same date conversion as the plain insert: a null from the converter is written as
            // NULL at position 7.
            final Long _tmp = Converters.dateToTimestamp(entity.getEventDate());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp);
            }
            if (entity.getEventTime() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getEventTime());
            }
            if (entity.getEventDateRule() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getEventDateRule());
            }
            if (entity.getCustomRepeatDataSourceStr() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getCustomRepeatDataSourceStr());
            }
            statement.bindLong(11, entity.getReminderType());
            if (entity.getReminderTime() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getReminderTime());
            }
            if (entity.getReminderTimeDataSourceStr() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getReminderTimeDataSourceStr());
            }
            statement.bindLong(14, entity.getPostponeType());
            if (entity.getPostponeDeadline() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getPostponeDeadline());
            }
            statement.bindLong(16, entity.getPostponeStepType());
            statement.bindLong(17, entity.getPostponeRescheduleType());
            if (entity.getImageUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getImageUrl());
            }
            statement.bindLong(19, entity.getEventType());
            statement.bindLong(20, entity.getEventSource());
            if (entity.getSubscriptionId() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getSubscriptionId());
            }
            if (entity.getSubscriptionCaseTitle() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getSubscriptionCaseTitle());
            }
            if (entity.getSubscriptionCaseId() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getSubscriptionCaseId());
            }
            statement.bindLong(24, entity.getEventDealType());
            statement.bindLong(25, entity.getOnlyShowToday());
            statement.bindLong(26, entity.getClassOfEvent());
            if (entity.getLunarDate() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getLunarDate());
            }
            if (entity.getCalcStartDate() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getCalcStartDate());
            }
            if (entity.getCalcEndDate() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getCalcEndDate());
            }
            final Long _tmp_1 = Converters.dateToTimestamp(entity.getArchiveDate());
            if (_tmp_1 == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, _tmp_1);
            }
            statement.bindLong(31, entity.getNoteId());
            statement.bindLong(32, entity.getImportantReminderInterval());
            statement.bindLong(33, entity.getTagId());
         }

         @Override
         public String createQuery() {
            // OR REPLACE makes SQLite delete any existing row that conflicts with this one on a
            // uniqueness constraint before inserting it, so saving an event that collides
            // overwrites the old row instead of throwing.
            return "INSERT OR REPLACE INTO `dis_user_events`(`user_id`,`subscription_event_id`,`user_event_id`,`status`,`event_title`,`repeat_type`,`event_date`,`event_time`,`event_date_rule`,`custom_repeat_datasource`,`reminder_type`,`reminder_time`,`reminder_time_datasource`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`image_url`,`event_type`,`event_source`,`subscription_id`,`subscription_case_title`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`calc_start_date`,`calc_end_date`,`archive_date`,`noteId`,`importantReminderInterval`,`tagId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.__updateAdapter = new EntityDeletionOrUpdateAdapter<UserEvent>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, UserEvent entity) {
            // Positions 1 to 33 fill the SET list in the same order as the insert columns;
            // position 34 is reserved for the WHERE clause.
            statement.bindLong(1, entity.getUserId());
            statement.bindLong(2, entity.getSubscriptionEventId());
            if (entity.getUserEventId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getUserEventId());
            }
            statement.bindLong(4, entity.getStatus());
            if (entity.getEventTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getEventTitle());
            }
            statement.bindLong(6, entity.getRepeatType());
            // The date conversion is repeated here because the update rewrites event_date along
            // with every other column.
            final Long _tmp = Converters.dateToTimestamp(entity.getEventDate());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp);
            }
            if (entity.getEventTime() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getEventTime());
            }
            if (entity.getEventDateRule() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getEventDateRule());
            }
            if (entity.getCustomRepeatDataSourceStr() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getCustomRepeatDataSourceStr());
            }
            statement.bindLong(11, entity.getReminderType());
            if (entity.getReminderTime() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getReminderTime());
            }
            if (entity.getReminderTimeDataSourceStr() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getReminderTimeDataSourceStr());
            }
            statement.bindLong(14, entity.getPostponeType());
            if (entity.getPostponeDeadline() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getPostponeDeadline());
            }
            statement.bindLong(16, entity.getPostponeStepType());
            statement.bindLong(17, entity.getPostponeRescheduleType());
            if (entity.getImageUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getImageUrl());
            }
            statement.bindLong(19, entity.getEventType());
            statement.bindLong(20, entity.getEventSource());
            if (entity.getSubscriptionId() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getSubscriptionId());
            }
            if (entity.getSubscriptionCaseTitle() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getSubscriptionCaseTitle());
            }
            if (entity.getSubscriptionCaseId() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getSubscriptionCaseId());
            }
            statement.bindLong(24, entity.getEventDealType());
            statement.bindLong(25, entity.getOnlyShowToday());
            statement.bindLong(26, entity.getClassOfEvent());
            if (entity.getLunarDate() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getLunarDate());
            }
            if (entity.getCalcStartDate() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getCalcStartDate());
            }
            if (entity.getCalcEndDate() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getCalcEndDate());
            }
            final Long _tmp_1 = Converters.dateToTimestamp(entity.getArchiveDate());
            if (_tmp_1 == null) {
               statement.bindNull(30);
            } else {
               statement.bindLong(30, _tmp_1);
            }
            statement.bindLong(31, entity.getNoteId());
            statement.bindLong(32, entity.getImportantReminderInterval());
            statement.bindLong(33, entity.getTagId());
            // The WHERE key comes from the same getter as position 3, so the update leaves
            // user_event_id as it was and cannot move a row to a new key. If the id is null, the
            // clause becomes user_event_id = NULL, which SQL never treats as true, so no row is
            // updated.
            if (entity.getUserEventId() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entity.getUserEventId());
            }
         }

         @Override
         public String createQuery() {
            // OR ABORT here means a constraint violation during the update undoes it and throws,
            // so updataData's transaction rolls back. Every column appears in SET, so a field left
            // unset on the entity overwrites the stored value too.
            return "UPDATE OR ABORT `dis_user_events` SET `user_id` = ?,`subscription_event_id` = ?,`user_event_id` = ?,`status` = ?,`event_title` = ?,`repeat_type` = ?,`event_date` = ?,`event_time` = ?,`event_date_rule` = ?,`custom_repeat_datasource` = ?,`reminder_type` = ?,`reminder_time` = ?,`reminder_time_datasource` = ?,`postpone_type` = ?,`postpone_deadline` = ?,`postpone_step_type` = ?,`postpone_reschedule_type` = ?,`image_url` = ?,`event_type` = ?,`event_source` = ?,`subscription_id` = ?,`subscription_case_title` = ?,`subscription_case_id` = ?,`event_deal_type` = ?,`only_show_today` = ?,`class_of_event` = ?,`lunar_date` = ?,`calc_start_date` = ?,`calc_end_date` = ?,`archive_date` = ?,`noteId` = ?,`importantReminderInterval` = ?,`tagId` = ? WHERE `user_event_id` = ?";
         }
      };
      // SharedSQLiteStatement keeps one compiled statement and hands it out through acquire. Each
      // use must end with release so the next call can reuse it.
      this.__deleteAdapter = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Removes every row of one user in a single statement. The one placeholder is user_id.
            return "DELETE FROM dis_user_events WHERE user_id = ? ";
         }
      };
   }

   /**
    * Deletes all rows whose user_id equals userId, inside one transaction. If no row matches,
    * nothing changes and no error is raised.
    */
   @Override
   public void deleteAllDataFromTable(final int userId) {
      // Takes the shared compiled statement; the finally block hands it back even when execution
      // throws.
      final SupportSQLiteStatement _stmt = this.__deleteAdapter.acquire();
      this.__db.beginTransaction();
      try {
         int _argIndex = 1;
         // The only placeholder; the int userId is widened to long for binding.
         _stmt.bindLong(_argIndex, userId);
         // executeUpdateDelete returns the number of deleted rows, which is not used here.
         _stmt.executeUpdateDelete();
         // Reached only when the delete succeeded. Without this call endTransaction would roll the
         // delete back.
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction commits if the transaction was marked successful and rolls back
         // otherwise. It runs on both paths, and the statement is released only after it.
         this.__db.endTransaction();
         this.__deleteAdapter.release(_stmt);
      }
   }

   /**
    * Inserts one event inside its own transaction. A constraint conflict throws out of this method
    * and leaves the table unchanged.
    */
   @Override
   public void insertData(final UserEvent status) {
      this.__db.beginTransaction();
      try {
         // The adapter binds every column from the entity and executes its OR ABORT insert.
         this.__insertAdapter.insert(status);
         // This must come after the insert: if insert throws, the flag is never set and the row is
         // rolled back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Writes one event with OR REPLACE, overwriting any row it conflicts with, inside its own
    * transaction.
    */
   @Override
   public void insertOrReplaceData(final UserEvent data) {
      this.__db.beginTransaction();
      try {
         // This uses the OR REPLACE adapter, not the plain one, which is why repeated saves of the
         // same event do not fail.
         this.__insertOrReplaceAdapter.insert(data);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Writes every element of the list inside one transaction, so either all rows are written or,
    * if one insert throws, none are kept. An empty list commits a transaction that changed
    * nothing.
    */
   @Override
   public void insertOrReplaceObjects(final List<UserEvent> data) {
      this.__db.beginTransaction();
      try {
         // The list form of insert rebinds the one compiled statement for each element and
         // executes it, in list order. When two elements collide, the later one replaces the
         // earlier.
         this.__insertOrReplaceAdapter.insert(data);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Returns a LiveData of all rows in the table, for every user. The list is built on the query
    * executor once the LiveData becomes active and rebuilt after each change to dis_user_events.
    * An empty table gives an empty list, not null.
    */
   @Override
   public LiveData<List<UserEvent>> queryData() {
      final String _sql = "SELECT * FROM dis_user_events";
      // The argument count is zero because the SQL has no placeholders. The query object is kept
      // and reused for every recompute of this LiveData.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // ComputableLiveData runs compute() on the given executor, off the calling thread, and posts
      // each result to the returned LiveData.
      return new ComputableLiveData<List<UserEvent>>(__db.getQueryExecutor()) {
        // The observer is held in a field so the tracker, which keeps only a weak reference, still
        // finds it while this object is alive.
        private InvalidationTracker.Observer _observer;

          @Override
          protected List<UserEvent> compute() {
            // Registration happens on the first compute rather than at construction. Until the
            // LiveData is first observed and computed, table changes are not tracked.
            if (_observer == null) {
              _observer = new InvalidationTracker.Observer("dis_user_events") {
                @Override
                public void onInvalidated(Set<String> tables) {
                  // Marks the data stale, so ComputableLiveData runs compute() again and emits a
                  // fresh list.
                  invalidate();
                }
              };
              // A weak observer lets this LiveData be collected without an explicit removal. The
              // strong reference in _observer keeps it registered for as long as this object
              // lives.
              __db.getInvalidationTracker().addWeakObserver(_observer);
            }
            // The query runs on the executor thread. The cursor is closed in finally on every
            // path, including when the mapping throws.
            final Cursor _cursor = __db.query(_statement);
            try {
              // Columns are found by name, so their order in the table does not matter here.
              // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
              // which aborts this compute.
              final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
              final int _cursorIndexOfSubscriptionEventId = _cursor.getColumnIndexOrThrow("subscription_event_id");
              final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
              final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
              final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
              final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
              final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
              final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
              final int _cursorIndexOfEventDateRule = _cursor.getColumnIndexOrThrow("event_date_rule");
              final int _cursorIndexOfCustomRepeatDataSourceStr = _cursor.getColumnIndexOrThrow("custom_repeat_datasource");
              final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
              final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
              final int _cursorIndexOfReminderTimeDataSourceStr = _cursor.getColumnIndexOrThrow("reminder_time_datasource");
              final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
              final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
              final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
              final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
              final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
              final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
              final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("event_source");
              final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscription_id");
              final int _cursorIndexOfSubscriptionCaseTitle = _cursor.getColumnIndexOrThrow("subscription_case_title");
              final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
              final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
              final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
              final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
              final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
              final int _cursorIndexOfCalcStartDate = _cursor.getColumnIndexOrThrow("calc_start_date");
              final int _cursorIndexOfCalcEndDate = _cursor.getColumnIndexOrThrow("calc_end_date");
              final int _cursorIndexOfArchiveDate = _cursor.getColumnIndexOrThrow("archive_date");
              final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
              final int _cursorIndexOfImportantReminderInterval = _cursor.getColumnIndexOrThrow("importantReminderInterval");
              final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
              // The list is sized to the row count up front, so it does not grow while filling.
              // Zero rows leave it empty.
              final List<UserEvent> _result = new ArrayList<UserEvent>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final UserEvent _item;
                _item = new UserEvent();
                final long _tmpUserId;
                // user_id is read as a long while the other numeric columns are read as int,
                // matching the setter types.
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpSubscriptionEventId;
                _tmpSubscriptionEventId = _cursor.getInt(_cursorIndexOfSubscriptionEventId);
                _item.setSubscriptionEventId(_tmpSubscriptionEventId);
                final String _tmpUserEventId;
                // getString returns null for a NULL column, so string fields keep their nulls
                // without a separate check.
                _tmpUserEventId = _cursor.getString(_cursorIndexOfUserEventId);
                _item.setUserEventId(_tmpUserEventId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpEventTitle;
                _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
                _item.setEventTitle(_tmpEventTitle);
                final int _tmpRepeatType;
                _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                _item.setRepeatType(_tmpRepeatType);
                final Long _tmp;
                // The two date columns are the only ones checked with isNull. A NULL date
                // therefore reaches Converters.fromTimestamp as null instead of being read as a
                // number.
                if (_cursor.isNull(_cursorIndexOfEventDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfEventDate);
                }
                _item.setEventDate(Converters.fromTimestamp(_tmp));
                final String _tmpEventTime;
                _tmpEventTime = _cursor.getString(_cursorIndexOfEventTime);
                _item.setEventTime(_tmpEventTime);
                final String _tmpEventDateRule;
                _tmpEventDateRule = _cursor.getString(_cursorIndexOfEventDateRule);
                _item.setEventDateRule(_tmpEventDateRule);
                final String _tmpCustomRepeatDataSourceStr;
                _tmpCustomRepeatDataSourceStr = _cursor.getString(_cursorIndexOfCustomRepeatDataSourceStr);
                _item.setCustomRepeatDataSourceStr(_tmpCustomRepeatDataSourceStr);
                final int _tmpReminderType;
                _tmpReminderType = _cursor.getInt(_cursorIndexOfReminderType);
                _item.setReminderType(_tmpReminderType);
                final String _tmpReminderTime;
                _tmpReminderTime = _cursor.getString(_cursorIndexOfReminderTime);
                _item.setReminderTime(_tmpReminderTime);
                final String _tmpReminderTimeDataSourceStr;
                _tmpReminderTimeDataSourceStr = _cursor.getString(_cursorIndexOfReminderTimeDataSourceStr);
                _item.setReminderTimeDataSourceStr(_tmpReminderTimeDataSourceStr);
                final int _tmpPostponeType;
                _tmpPostponeType = _cursor.getInt(_cursorIndexOfPostponeType);
                _item.setPostponeType(_tmpPostponeType);
                final String _tmpPostponeDeadline;
                _tmpPostponeDeadline = _cursor.getString(_cursorIndexOfPostponeDeadline);
                _item.setPostponeDeadline(_tmpPostponeDeadline);
                final int _tmpPostponeStepType;
                _tmpPostponeStepType = _cursor.getInt(_cursorIndexOfPostponeStepType);
                _item.setPostponeStepType(_tmpPostponeStepType);
                final int _tmpPostponeRescheduleType;
                _tmpPostponeRescheduleType = _cursor.getInt(_cursorIndexOfPostponeRescheduleType);
                _item.setPostponeRescheduleType(_tmpPostponeRescheduleType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final int _tmpEventType;
                _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
                _item.setEventType(_tmpEventType);
                final int _tmpEventSource;
                _tmpEventSource = _cursor.getInt(_cursorIndexOfEventSource);
                _item.setEventSource(_tmpEventSource);
                final String _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                _item.setSubscriptionId(_tmpSubscriptionId);
                final String _tmpSubscriptionCaseTitle;
                _tmpSubscriptionCaseTitle = _cursor.getString(_cursorIndexOfSubscriptionCaseTitle);
                _item.setSubscriptionCaseTitle(_tmpSubscriptionCaseTitle);
                final String _tmpSubscriptionCaseId;
                _tmpSubscriptionCaseId = _cursor.getString(_cursorIndexOfSubscriptionCaseId);
                _item.setSubscriptionCaseId(_tmpSubscriptionCaseId);
                final int _tmpEventDealType;
                _tmpEventDealType = _cursor.getInt(_cursorIndexOfEventDealType);
                _item.setEventDealType(_tmpEventDealType);
                final int _tmpOnlyShowToday;
                _tmpOnlyShowToday = _cursor.getInt(_cursorIndexOfOnlyShowToday);
                _item.setOnlyShowToday(_tmpOnlyShowToday);
                final int _tmpClassOfEvent;
                _tmpClassOfEvent = _cursor.getInt(_cursorIndexOfClassOfEvent);
                _item.setClassOfEvent(_tmpClassOfEvent);
                final String _tmpLunarDate;
                _tmpLunarDate = _cursor.getString(_cursorIndexOfLunarDate);
                _item.setLunarDate(_tmpLunarDate);
                final String _tmpCalcStartDate;
                _tmpCalcStartDate = _cursor.getString(_cursorIndexOfCalcStartDate);
                _item.setCalcStartDate(_tmpCalcStartDate);
                final String _tmpCalcEndDate;
                _tmpCalcEndDate = _cursor.getString(_cursorIndexOfCalcEndDate);
                _item.setCalcEndDate(_tmpCalcEndDate);
                final Long _tmp_1;
                // archive_date gets the same NULL check as event_date before conversion.
                if (_cursor.isNull(_cursorIndexOfArchiveDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfArchiveDate);
                }
                _item.setArchiveDate(Converters.fromTimestamp(_tmp_1));
                final int _tmpNoteId;
                _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
                _item.setNoteId(_tmpNoteId);
                final int _tmpImportantReminderInterval;
                _tmpImportantReminderInterval = _cursor.getInt(_cursorIndexOfImportantReminderInterval);
                _item.setImportantReminderInterval(_tmpImportantReminderInterval);
                final int _tmpTagId;
                _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
                _item.setTagId(_tmpTagId);
                // Each row becomes a fresh UserEvent, so lists from different recomputes never
                // share objects.
                _result.add(_item);
              }
              // Returned before the finally block closes the cursor. The list holds plain objects,
              // so it stays valid after the close.
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // The RoomSQLiteQuery is reused by every recompute of this LiveData, so it cannot be released
          // after one query. It is returned to the pool only when this object is
          // garbage-collected. Releasing it earlier would let a later compute() run a statement
          // that another query may have rebound.
          @Override
          protected void finalize() {
            _statement.release();
          }
      }.getLiveData();
   }

   /**
    * Replaces all column values of the row whose user_event_id matches the one in data, in one
    * transaction. If no row matches, nothing is written and no error is raised.
    */
   @Override
   public void updataData(final UserEvent data) {
      this.__db.beginTransaction();
      try {
         // handle binds the 34 parameters and executes the update. It returns the number of
         // changed rows, which is dropped here.
         this.__updateAdapter.handle(data);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Returns one page of a user's rows and reloads it after any change to dis_user_events.
    * Arguments come as offset then limit, but the SQL binds them the other way round: userId 7,
    * offset 20, limit 10 binds 7, 10, 20 and yields at most 10 rows of user 7, skipping the first
    * 20.
    */
   @Override
   public LiveData<List<UserEvent>> queryData(final int userId, final int offset, final int limit) {
      final String _sql = "SELECT * FROM dis_user_events WHERE user_id = ? LIMIT ? OFFSET ?";
      // Three placeholders, in this order: user_id, LIMIT, OFFSET.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      // userId fills the first placeholder, widened from int to long.
      _statement.bindLong(_argIndex, userId);
      // LIMIT is the second placeholder, OFFSET the third
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 3;
      // If offset is past the last matching row, the cursor is empty and the emitted list is empty
      // rather than null.
      _statement.bindLong(_argIndex, offset);
      // As in the unpaged query, this object owns the bound statement for its whole life, so the
      // three bound values serve every recompute.
      return new ComputableLiveData<List<UserEvent>>(__db.getQueryExecutor()) {
        private InvalidationTracker.Observer _observer;

          @Override
          protected List<UserEvent> compute() {
            // The observer watches the whole table, not one user's rows, so a change to any user's
            // events also reloads this page.
            if (_observer == null) {
              _observer = new InvalidationTracker.Observer("dis_user_events") {
                @Override
                public void onInvalidated(Set<String> tables) {
                  invalidate();
                }
              };
              // Registered weakly, like the unpaged query. The _observer field keeps it alive
              // while this LiveData exists.
              __db.getInvalidationTracker().addWeakObserver(_observer);
            }
            // The same RoomSQLiteQuery with the same userId, limit and offset is run again on every
            // recompute, so the page window never shifts on its own.
            final Cursor _cursor = __db.query(_statement);
            try {
              // Column lookups are repeated on every compute and throw if the table lacks any
              // named column.
              final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
              final int _cursorIndexOfSubscriptionEventId = _cursor.getColumnIndexOrThrow("subscription_event_id");
              final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
              final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
              final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
              final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
              final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
              final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
              final int _cursorIndexOfEventDateRule = _cursor.getColumnIndexOrThrow("event_date_rule");
              final int _cursorIndexOfCustomRepeatDataSourceStr = _cursor.getColumnIndexOrThrow("custom_repeat_datasource");
              final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
              final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
              final int _cursorIndexOfReminderTimeDataSourceStr = _cursor.getColumnIndexOrThrow("reminder_time_datasource");
              final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
              final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
              final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
              final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
              final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
              final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
              final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("event_source");
              final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscription_id");
              final int _cursorIndexOfSubscriptionCaseTitle = _cursor.getColumnIndexOrThrow("subscription_case_title");
              final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
              final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
              final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
              final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
              final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
              final int _cursorIndexOfCalcStartDate = _cursor.getColumnIndexOrThrow("calc_start_date");
              final int _cursorIndexOfCalcEndDate = _cursor.getColumnIndexOrThrow("calc_end_date");
              final int _cursorIndexOfArchiveDate = _cursor.getColumnIndexOrThrow("archive_date");
              final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
              final int _cursorIndexOfImportantReminderInterval = _cursor.getColumnIndexOrThrow("importantReminderInterval");
              final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
              // Capacity equals the page's row count, which is at most limit.
              final List<UserEvent> _result = new ArrayList<UserEvent>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final UserEvent _item;
                _item = new UserEvent();
                final long _tmpUserId;
                // user_id is read as a long, like in the unpaged mapping, and all other numeric
                // columns as int.
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpSubscriptionEventId;
                _tmpSubscriptionEventId = _cursor.getInt(_cursorIndexOfSubscriptionEventId);
                _item.setSubscriptionEventId(_tmpSubscriptionEventId);
                final String _tmpUserEventId;
                _tmpUserEventId = _cursor.getString(_cursorIndexOfUserEventId);
                _item.setUserEventId(_tmpUserEventId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpEventTitle;
                _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
                _item.setEventTitle(_tmpEventTitle);
                final int _tmpRepeatType;
                _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                _item.setRepeatType(_tmpRepeatType);
                final Long _tmp;
                // A NULL event_date stays null through the converter instead of being read as a
                // number.
                if (_cursor.isNull(_cursorIndexOfEventDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfEventDate);
                }
                _item.setEventDate(Converters.fromTimestamp(_tmp));
                final String _tmpEventTime;
                _tmpEventTime = _cursor.getString(_cursorIndexOfEventTime);
                _item.setEventTime(_tmpEventTime);
                final String _tmpEventDateRule;
                _tmpEventDateRule = _cursor.getString(_cursorIndexOfEventDateRule);
                _item.setEventDateRule(_tmpEventDateRule);
                final String _tmpCustomRepeatDataSourceStr;
                _tmpCustomRepeatDataSourceStr = _cursor.getString(_cursorIndexOfCustomRepeatDataSourceStr);
                _item.setCustomRepeatDataSourceStr(_tmpCustomRepeatDataSourceStr);
                final int _tmpReminderType;
                _tmpReminderType = _cursor.getInt(_cursorIndexOfReminderType);
                _item.setReminderType(_tmpReminderType);
                final String _tmpReminderTime;
                _tmpReminderTime = _cursor.getString(_cursorIndexOfReminderTime);
                _item.setReminderTime(_tmpReminderTime);
                final String _tmpReminderTimeDataSourceStr;
                _tmpReminderTimeDataSourceStr = _cursor.getString(_cursorIndexOfReminderTimeDataSourceStr);
                _item.setReminderTimeDataSourceStr(_tmpReminderTimeDataSourceStr);
                final int _tmpPostponeType;
                _tmpPostponeType = _cursor.getInt(_cursorIndexOfPostponeType);
                _item.setPostponeType(_tmpPostponeType);
                final String _tmpPostponeDeadline;
                _tmpPostponeDeadline = _cursor.getString(_cursorIndexOfPostponeDeadline);
                _item.setPostponeDeadline(_tmpPostponeDeadline);
                final int _tmpPostponeStepType;
                _tmpPostponeStepType = _cursor.getInt(_cursorIndexOfPostponeStepType);
                _item.setPostponeStepType(_tmpPostponeStepType);
                final int _tmpPostponeRescheduleType;
                _tmpPostponeRescheduleType = _cursor.getInt(_cursorIndexOfPostponeRescheduleType);
                _item.setPostponeRescheduleType(_tmpPostponeRescheduleType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final int _tmpEventType;
                _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
                _item.setEventType(_tmpEventType);
                final int _tmpEventSource;
                _tmpEventSource = _cursor.getInt(_cursorIndexOfEventSource);
                _item.setEventSource(_tmpEventSource);
                final String _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                _item.setSubscriptionId(_tmpSubscriptionId);
                final String _tmpSubscriptionCaseTitle;
                _tmpSubscriptionCaseTitle = _cursor.getString(_cursorIndexOfSubscriptionCaseTitle);
                _item.setSubscriptionCaseTitle(_tmpSubscriptionCaseTitle);
                final String _tmpSubscriptionCaseId;
                _tmpSubscriptionCaseId = _cursor.getString(_cursorIndexOfSubscriptionCaseId);
                _item.setSubscriptionCaseId(_tmpSubscriptionCaseId);
                final int _tmpEventDealType;
                _tmpEventDealType = _cursor.getInt(_cursorIndexOfEventDealType);
                _item.setEventDealType(_tmpEventDealType);
                final int _tmpOnlyShowToday;
                _tmpOnlyShowToday = _cursor.getInt(_cursorIndexOfOnlyShowToday);
                _item.setOnlyShowToday(_tmpOnlyShowToday);
                final int _tmpClassOfEvent;
                _tmpClassOfEvent = _cursor.getInt(_cursorIndexOfClassOfEvent);
                _item.setClassOfEvent(_tmpClassOfEvent);
                final String _tmpLunarDate;
                _tmpLunarDate = _cursor.getString(_cursorIndexOfLunarDate);
                _item.setLunarDate(_tmpLunarDate);
                final String _tmpCalcStartDate;
                _tmpCalcStartDate = _cursor.getString(_cursorIndexOfCalcStartDate);
                _item.setCalcStartDate(_tmpCalcStartDate);
                final String _tmpCalcEndDate;
                _tmpCalcEndDate = _cursor.getString(_cursorIndexOfCalcEndDate);
                _item.setCalcEndDate(_tmpCalcEndDate);
                final Long _tmp_1;
                // archive_date follows the same NULL check before conversion.
                if (_cursor.isNull(_cursorIndexOfArchiveDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfArchiveDate);
                }
                _item.setArchiveDate(Converters.fromTimestamp(_tmp_1));
                final int _tmpNoteId;
                _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
                _item.setNoteId(_tmpNoteId);
                final int _tmpImportantReminderInterval;
                _tmpImportantReminderInterval = _cursor.getInt(_cursorIndexOfImportantReminderInterval);
                _item.setImportantReminderInterval(_tmpImportantReminderInterval);
                final int _tmpTagId;
                _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
                _item.setTagId(_tmpTagId);
                _result.add(_item);
              }
              // The page is returned with rows in cursor order. The finally block then closes the
              // cursor.
              return _result;
            } finally {
              _cursor.close();
            }
          }

          // Returns this page's statement, with its userId, limit and offset still bound, to
          // Room's pool only once this object is collected.
          @Override
          protected void finalize() {
            _statement.release();
          }
      }.getLiveData();
   }
}
