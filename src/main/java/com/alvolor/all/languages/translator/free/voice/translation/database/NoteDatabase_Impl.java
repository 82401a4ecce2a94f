/*
 * Concrete database behind NoteDatabase. It hands Room a NoteDatabaseOpenDelegate for opening, and
 * it registers the SearchedHistory and conversation tables with the invalidation tracker. It
 * creates each DAO implementation at most once per database instance. It declares no type
 * converters, auto-migrations or migration specs, so only manually added migrations such as
 * migration1To2 take part in upgrades.
 */
package com.alvolor.all.languages.translator.free.voice.translation.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.schema.ConversationDao;
import app.database.schema.ConversationDao_Impl;
import app.database.schema.HistoryDao;
import app.database.schema.HistoryDao_Impl;
import app.database.schema.NoteDatabaseOpenDelegate;

public final class NoteDatabase_Impl extends NoteDatabase {
  /** Lets the open delegate (another package) reach the protected tracker set-up. */
  public final void initInvalidationTracker(@NonNull final androidx.sqlite.SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  /**
   * Volatile so that a DAO assigned under the lock is seen fully built by threads that read it on
   * the unlocked fast path.
   */
  public volatile ConversationDao_Impl conversationDao;

  public volatile HistoryDao_Impl searchedHistoryDao;

  @Override
  @NonNull
  public final RoomOpenDelegateMarker createOpenDelegate() {
    final RoomOpenDelegateMarker _openDelegate = new NoteDatabaseOpenDelegate(this);
    return _openDelegate;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the entity table names exactly, since the tracker reports changes
    // only for the tables listed; no shadow tables or views are involved.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchedHistory","conversation");
  }

  @Override
  public final void clearAllTables() {
    // Deletes every row from both listed tables while keeping the tables themselves.
    performClear(false, "SearchedHistory","conversation");
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final HistoryDao searchedHistoryDao() {
    // Double-checked locking: once set, the field is returned without locking, and the re-check
    // inside the lock lets only the first of two racing callers build HistoryDao_Impl.
    if (searchedHistoryDao != null) {
      return searchedHistoryDao;
    } else {
      synchronized(this) {
        if(searchedHistoryDao == null) {
          searchedHistoryDao = new HistoryDao_Impl(this);
        }
        return searchedHistoryDao;
      }
    }
  }

  @Override
  public final ConversationDao conversationDao() {
    // Same double-checked pattern as searchedHistoryDao, giving one ConversationDao_Impl per
    // database instance.
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDao_Impl(this);
        }
        return conversationDao;
      }
    }
  }
}
