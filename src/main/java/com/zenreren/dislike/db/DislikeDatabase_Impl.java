/*
 * Implements DislikeDatabase as a Room database over three tables: it builds the schema on first
 * creation, checks the on-disk schema against the expected one after migrations, tracks table
 * changes, wipes data on request and hands out lazily created DAOs. createOpenHelper wires a
 * RoomOpenHelper delegate into a SupportSQLiteOpenHelper, and the SQLite open lifecycle then
 * drives createAllTables, onCreate, onOpen and validateMigration. onOpen stores the open
 * connection in mDatabase and starts the invalidation tracker, which createInvalidationTracker
 * configured with the same three table names the schema creates. The two DAO getters lock on this
 * instance and each cache one DAO built around this database.
 */
package com.zenreren.dislike.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.TimelineDao;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.TimelineDaoImpl;
import unnamed.UserEventDao;
import unnamed.UserEventDaoImpl;

public final class DislikeDatabase_Impl extends DislikeDatabase {
  /**
   * Cached DAO; volatile so a thread reading it outside the lock in getUserEventDao sees a fully
   * constructed instance once the field is non-null.
   */
  private volatile UserEventDao userEventDao;

  /**
   * Same lazy, volatile caching as userEventDao, guarded by the same monitor in
   * getUserTimelineDao.
   */
  private volatile TimelineDao userTimelineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 19 becomes the SQLite schema version that decides between creation and upgrade
    // handling. The first of the two hash strings closing this call must match the value
    // createAllTables writes into room_master_table, because Room checks the stored hash when it
    // opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Events are keyed by the text user_event_id alone, so a second row with an existing id
        // conflicts. event_date is INTEGER here but TEXT in dis_user_timeline. The column names,
        // types and NOT NULL flags must stay identical to the 33 entries checked in
        // validateMigration, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dis_user_events` (`user_id` INTEGER NOT NULL, `subscription_event_id` INTEGER NOT NULL, `user_event_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `event_title` TEXT, `repeat_type` INTEGER NOT NULL, `event_date` INTEGER, `event_time` TEXT, `event_date_rule` TEXT, `custom_repeat_datasource` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_time` TEXT, `reminder_time_datasource` TEXT, `postpone_type` INTEGER NOT NULL, `postpone_deadline` TEXT, `postpone_step_type` INTEGER NOT NULL, `postpone_reschedule_type` INTEGER NOT NULL, `image_url` TEXT, `event_type` INTEGER NOT NULL, `event_source` INTEGER NOT NULL, `subscription_id` TEXT, `subscription_case_title` TEXT, `subscription_case_id` TEXT, `event_deal_type` INTEGER NOT NULL, `only_show_today` INTEGER NOT NULL, `class_of_event` INTEGER NOT NULL, `lunar_date` TEXT, `calc_start_date` TEXT, `calc_end_date` TEXT, `archive_date` INTEGER, `noteId` INTEGER NOT NULL, `importantReminderInterval` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`user_event_id`))");
        // Timeline rows get their own autoincrement key, local_time_line_id. time_line_id is a
        // plain NOT NULL integer with no uniqueness of its own. user_id and user_event_id are
        // nullable TEXT here, unlike the INTEGER user_id of dis_user_events.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dis_user_timeline` (`user_id` TEXT, `user_event_id` TEXT, `local_time_line_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_line_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `event_title` TEXT, `repeat_type` INTEGER NOT NULL, `skip_type` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `event_date` TEXT, `original_event_date` INTEGER, `original_event_date_shift` INTEGER, `event_time` TEXT, `next_event_date` INTEGER, `reminder_type` INTEGER NOT NULL, `reminder_time` INTEGER, `postpone_type` INTEGER NOT NULL, `postpone_deadline` TEXT, `postpone_step_type` INTEGER NOT NULL, `postpone_reschedule_type` INTEGER NOT NULL, `subscriptionId` TEXT, `subscription_case_id` TEXT, `event_deal_type` INTEGER NOT NULL, `only_show_today` INTEGER NOT NULL, `class_of_event` INTEGER NOT NULL, `lunar_date` TEXT, `icon_url` TEXT, `eventEditType` INTEGER NOT NULL, `schemeUrl` TEXT, `eventSource` INTEGER NOT NULL, `postponeStep` INTEGER NOT NULL, `noteId` INTEGER NOT NULL, `iconName` TEXT, `continuous` INTEGER NOT NULL, `cellViewType` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `tagId` INTEGER NOT NULL)");
        // Non-unique index for lookups and ordering by event_date; validateMigration expects it
        // under exactly this name, on this one column.
        _db.execSQL("CREATE  INDEX `event_date_index` ON `dis_user_timeline` (`event_date`)");
        // Allows one timeline row per (event_date, user_event_id, user_id); a second insert with
        // the same three values violates it. All three columns are nullable, and SQLite treats
        // NULLs as distinct in unique indexes, so two rows that both have a NULL user_id never
        // clash through this index.
        _db.execSQL("CREATE UNIQUE INDEX `userid_event_date_index` ON `dis_user_timeline` (`event_date`, `user_event_id`, `user_id`)");
        // One row per day: event_date is the text primary key, and the counts and holiday flags
        // are NOT NULL integers, so every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dis_user_daily_timeline` (`event_date` TEXT NOT NULL, `national_holiday` INTEGER NOT NULL, `is_chinese_festival` INTEGER NOT NULL, `festival_name` TEXT, `event_count` INTEGER NOT NULL, `festivalEventCount` INTEGER NOT NULL, `notCompleteEventCount` INTEGER NOT NULL, PRIMARY KEY(`event_date`))");
        // validateMigration expects this non-unique index on event_date as well, by this exact
        // name.
        _db.execSQL("CREATE  INDEX `date_index` ON `dis_user_daily_timeline` (`event_date`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room's bookkeeping row: the single row with id 42 holds the schema identity hash, and
        // INSERT OR REPLACE overwrites it rather than adding a second row if createAllTables runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7b5800ca37bf497e1ab83303c84757ee\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table stays and is overwritten by the
        // next createAllTables. Indexes need no separate drop because SQLite removes a table's
        // indexes along with it.
        _db.execSQL("DROP TABLE IF EXISTS `dis_user_events`");
        _db.execSQL("DROP TABLE IF EXISTS `dis_user_timeline`");
        _db.execSQL("DROP TABLE IF EXISTS `dis_user_daily_timeline`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to the callbacks registered on this database, in list order; the list
        // may be null, so it is checked first.
        if (DislikeDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DislikeDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DislikeDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before user callbacks
        // run, so callbacks that reach the database through this object find it already set.
        DislikeDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        DislikeDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DislikeDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DislikeDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DislikeDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk, in the order events, timeline, daily timeline; the first mismatch throws, so
        // later tables are not checked. In each Column the boolean is the NOT NULL flag and the
        // last number is the column's position in the primary key, 0 meaning not part of it. The
        // map capacity, 33, equals the column count.
        final HashMap<String, TableInfo.Column> _columnsDisUserEvents = new HashMap<String, TableInfo.Column>(33);
        _columnsDisUserEvents.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsDisUserEvents.put("subscription_event_id", new TableInfo.Column("subscription_event_id", "INTEGER", true, 0));
        // Position 1: user_event_id is the whole primary key, matching PRIMARY
        // KEY(`user_event_id`) in createAllTables.
        _columnsDisUserEvents.put("user_event_id", new TableInfo.Column("user_event_id", "TEXT", true, 1));
        _columnsDisUserEvents.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_title", new TableInfo.Column("event_title", "TEXT", false, 0));
        _columnsDisUserEvents.put("repeat_type", new TableInfo.Column("repeat_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_date", new TableInfo.Column("event_date", "INTEGER", false, 0));
        _columnsDisUserEvents.put("event_time", new TableInfo.Column("event_time", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_date_rule", new TableInfo.Column("event_date_rule", "TEXT", false, 0));
        _columnsDisUserEvents.put("custom_repeat_datasource", new TableInfo.Column("custom_repeat_datasource", "TEXT", false, 0));
        _columnsDisUserEvents.put("reminder_type", new TableInfo.Column("reminder_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("reminder_time", new TableInfo.Column("reminder_time", "TEXT", false, 0));
        _columnsDisUserEvents.put("reminder_time_datasource", new TableInfo.Column("reminder_time_datasource", "TEXT", false, 0));
        _columnsDisUserEvents.put("postpone_type", new TableInfo.Column("postpone_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("postpone_deadline", new TableInfo.Column("postpone_deadline", "TEXT", false, 0));
        _columnsDisUserEvents.put("postpone_step_type", new TableInfo.Column("postpone_step_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("postpone_reschedule_type", new TableInfo.Column("postpone_reschedule_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_source", new TableInfo.Column("event_source", "INTEGER", true, 0));
        _columnsDisUserEvents.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0));
        _columnsDisUserEvents.put("subscription_case_title", new TableInfo.Column("subscription_case_title", "TEXT", false, 0));
        _columnsDisUserEvents.put("subscription_case_id", new TableInfo.Column("subscription_case_id", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_deal_type", new TableInfo.Column("event_deal_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("only_show_today", new TableInfo.Column("only_show_today", "INTEGER", true, 0));
        _columnsDisUserEvents.put("class_of_event", new TableInfo.Column("class_of_event", "INTEGER", true, 0));
        _columnsDisUserEvents.put("lunar_date", new TableInfo.Column("lunar_date", "TEXT", false, 0));
        _columnsDisUserEvents.put("calc_start_date", new TableInfo.Column("calc_start_date", "TEXT", false, 0));
        _columnsDisUserEvents.put("calc_end_date", new TableInfo.Column("calc_end_date", "TEXT", false, 0));
        _columnsDisUserEvents.put("archive_date", new TableInfo.Column("archive_date", "INTEGER", false, 0));
        _columnsDisUserEvents.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0));
        _columnsDisUserEvents.put("importantReminderInterval", new TableInfo.Column("importantReminderInterval", "INTEGER", true, 0));
        _columnsDisUserEvents.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0));
        // No foreign keys are expected, so a foreign key added to this table by a migration fails
        // the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisUserEvents = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set means this table is expected to carry no declared indexes.
        final HashSet<TableInfo.Index> _indicesDisUserEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisUserEvents = new TableInfo("dis_user_events", _columnsDisUserEvents, _foreignKeysDisUserEvents, _indicesDisUserEvents);
        final TableInfo _existingDisUserEvents = TableInfo.read(_db, "dis_user_events");
        // On mismatch the message prints both descriptions, so setting Expected beside Found shows
        // which column, index or key a migration got wrong.
        if (! _infoDisUserEvents.equals(_existingDisUserEvents)) {
          throw new IllegalStateException("Migration didn't properly handle dis_user_events(com.zenreren.dislike.db.models.UserEvent).\n"
                  + " Expected:\n" + _infoDisUserEvents + "\n"
                  + " Found:\n" + _existingDisUserEvents);
        }
        // Same comparison for the timeline table; the capacity, 37, equals its column count.
        final HashMap<String, TableInfo.Column> _columnsDisUserTimeline = new HashMap<String, TableInfo.Column>(37);
        _columnsDisUserTimeline.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsDisUserTimeline.put("user_event_id", new TableInfo.Column("user_event_id", "TEXT", false, 0));
        // Primary key position 1 for the autoincrement id; the other 36 columns all have 0.
        _columnsDisUserTimeline.put("local_time_line_id", new TableInfo.Column("local_time_line_id", "INTEGER", true, 1));
        _columnsDisUserTimeline.put("time_line_id", new TableInfo.Column("time_line_id", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_title", new TableInfo.Column("event_title", "TEXT", false, 0));
        _columnsDisUserTimeline.put("repeat_type", new TableInfo.Column("repeat_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("skip_type", new TableInfo.Column("skip_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_date", new TableInfo.Column("event_date", "TEXT", false, 0));
        _columnsDisUserTimeline.put("original_event_date", new TableInfo.Column("original_event_date", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("original_event_date_shift", new TableInfo.Column("original_event_date_shift", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("event_time", new TableInfo.Column("event_time", "TEXT", false, 0));
        _columnsDisUserTimeline.put("next_event_date", new TableInfo.Column("next_event_date", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("reminder_type", new TableInfo.Column("reminder_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("reminder_time", new TableInfo.Column("reminder_time", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("postpone_type", new TableInfo.Column("postpone_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postpone_deadline", new TableInfo.Column("postpone_deadline", "TEXT", false, 0));
        _columnsDisUserTimeline.put("postpone_step_type", new TableInfo.Column("postpone_step_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postpone_reschedule_type", new TableInfo.Column("postpone_reschedule_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", false, 0));
        _columnsDisUserTimeline.put("subscription_case_id", new TableInfo.Column("subscription_case_id", "TEXT", false, 0));
        _columnsDisUserTimeline.put("event_deal_type", new TableInfo.Column("event_deal_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("only_show_today", new TableInfo.Column("only_show_today", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("class_of_event", new TableInfo.Column("class_of_event", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("lunar_date", new TableInfo.Column("lunar_date", "TEXT", false, 0));
        _columnsDisUserTimeline.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsDisUserTimeline.put("eventEditType", new TableInfo.Column("eventEditType", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("schemeUrl", new TableInfo.Column("schemeUrl", "TEXT", false, 0));
        _columnsDisUserTimeline.put("eventSource", new TableInfo.Column("eventSource", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postponeStep", new TableInfo.Column("postponeStep", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0));
        _columnsDisUserTimeline.put("continuous", new TableInfo.Column("continuous", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("cellViewType", new TableInfo.Column("cellViewType", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisUserTimeline = new HashSet<TableInfo.ForeignKey>(0);
        // Both indexes from createAllTables must exist with the same names, uniqueness and column
        // order; for example, a migration that builds the unique index with user_id first fails
        // this check, because the column lists are compared in order.
        final HashSet<TableInfo.Index> _indicesDisUserTimeline = new HashSet<TableInfo.Index>(2);
        _indicesDisUserTimeline.add(new TableInfo.Index("event_date_index", false, Arrays.asList("event_date")));
        _indicesDisUserTimeline.add(new TableInfo.Index("userid_event_date_index", true, Arrays.asList("event_date", "user_event_id", "user_id")));
        final TableInfo _infoDisUserTimeline = new TableInfo("dis_user_timeline", _columnsDisUserTimeline, _foreignKeysDisUserTimeline, _indicesDisUserTimeline);
        final TableInfo _existingDisUserTimeline = TableInfo.read(_db, "dis_user_timeline");
        if (! _infoDisUserTimeline.equals(_existingDisUserTimeline)) {
          throw new IllegalStateException("Migration didn't properly handle dis_user_timeline(com.zenreren.dislike.db.models.UserTimeline).\n"
                  + " Expected:\n" + _infoDisUserTimeline + "\n"
                  + " Found:\n" + _existingDisUserTimeline);
        }
        // The daily table is checked against 7 columns, one index and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsDisUserDailyTimeline = new HashMap<String, TableInfo.Column>(7);
        // event_date is both the primary key (position 1) and the only column of date_index.
        _columnsDisUserDailyTimeline.put("event_date", new TableInfo.Column("event_date", "TEXT", true, 1));
        _columnsDisUserDailyTimeline.put("national_holiday", new TableInfo.Column("national_holiday", "INTEGER", true, 0));
        _columnsDisUserDailyTimeline.put("is_chinese_festival", new TableInfo.Column("is_chinese_festival", "INTEGER", true, 0));
        _columnsDisUserDailyTimeline.put("festival_name", new TableInfo.Column("festival_name", "TEXT", false, 0));
        _columnsDisUserDailyTimeline.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0));
        _columnsDisUserDailyTimeline.put("festivalEventCount", new TableInfo.Column("festivalEventCount", "INTEGER", true, 0));
        _columnsDisUserDailyTimeline.put("notCompleteEventCount", new TableInfo.Column("notCompleteEventCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisUserDailyTimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisUserDailyTimeline = new HashSet<TableInfo.Index>(1);
        _indicesDisUserDailyTimeline.add(new TableInfo.Index("date_index", false, Arrays.asList("event_date")));
        final TableInfo _infoDisUserDailyTimeline = new TableInfo("dis_user_daily_timeline", _columnsDisUserDailyTimeline, _foreignKeysDisUserDailyTimeline, _indicesDisUserDailyTimeline);
        final TableInfo _existingDisUserDailyTimeline = TableInfo.read(_db, "dis_user_daily_timeline");
        if (! _infoDisUserDailyTimeline.equals(_existingDisUserDailyTimeline)) {
          throw new IllegalStateException("Migration didn't properly handle dis_user_daily_timeline(com.zenreren.dislike.db.models.DailyTimeline).\n"
                  + " Expected:\n" + _infoDisUserDailyTimeline + "\n"
                  + " Found:\n" + _existingDisUserDailyTimeline);
        }
      }
    }, "7b5800ca37bf497e1ab83303c84757ee", "8f69aabdbe8d4bf1a81bf20bdc26c2ff");
    // Passes the database name from the configuration and the RoomOpenHelper as the callback, so
    // the create, upgrade and open events of the underlying SQLite helper reach the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The helper comes from whichever factory the configuration carries; the delegate's callbacks
    // run when a database is first requested from it, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers exactly the three entity tables for change notification; room_master_table isn't
    // listed, so writes to it notify no observers.
    return new InvalidationTracker(this, "dis_user_events","dis_user_timeline","dis_user_daily_timeline");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration, since the deletes, checkpoint and VACUUM below are blocking disk work.
    super.assertNotMainThread();
    // getWritableDatabase opens the database if it isn't open yet, which first runs the create or
    // migration path.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction: if any of them fails, setTransactionSuccessful is
      // skipped and endTransaction rolls them all back. No foreign keys link the tables, so their
      // order doesn't matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dis_user_events`");
      _db.execSQL("DELETE FROM `dis_user_timeline`");
      _db.execSQL("DELETE FROM `dis_user_daily_timeline`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, ending the transaction first so the cleanup
      // below happens outside it.
      super.endTransaction();
      // Forces a full checkpoint so write-ahead-log content is moved into the main file before
      // compaction; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection, which is the case unless clearAllTables was called from
      // within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserEventDao getUserEventDao() {
    // Fast path without locking once the volatile field has been set.
    if (userEventDao != null) {
      return userEventDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so two threads that both saw null create only one
        // UserEventDaoImpl.
        if(userEventDao == null) {
          userEventDao = new UserEventDaoImpl(this);
        }
        return userEventDao;
      }
    }
  }

  @Override
  public TimelineDao getUserTimelineDao() {
    // Same double-checked pattern as getUserEventDao: no lock once the field is set.
    if (userTimelineDao != null) {
      return userTimelineDao;
    } else {
      synchronized(this) {
        // Re-checked under the shared monitor so concurrent first calls build a single
        // TimelineDaoImpl.
        if(userTimelineDao == null) {
          userTimelineDao = new TimelineDaoImpl(this);
        }
        return userTimelineDao;
      }
    }
  }
}
