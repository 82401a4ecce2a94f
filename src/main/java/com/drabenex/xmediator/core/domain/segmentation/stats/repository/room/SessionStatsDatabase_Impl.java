/*
 * Concrete database behind SessionStatsDatabase. It hands Room a SessionStatsDatabaseOpenDelegate
 * for opening, and it registers the session-stats, purchases and impressions tables with the
 * invalidation tracker. It creates each DAO implementation at most once per database instance. It
 * declares no type converters, auto-migrations or migration specs, so only the migrations the
 * factory adds take part in upgrades.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionDao;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionDao_Impl;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseDao;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionStatsDatabase_Impl extends SessionStatsDatabase {
  /** Lets the open delegate reach the protected tracker set-up. */
  public final void initInvalidationTracker(@NonNull final androidx.sqlite.SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  /**
   * These DAO fields are volatile so that the unlocked read in each getter sees a fully built
   * instance once another thread has stored it.
   */
  public volatile SessionStatsDaoImpl sessionStatsDao;

  public volatile PurchaseDaoImpl purchaseDao;

  public volatile ImpressionDao_Impl impressionDao;

  @Override
  @NonNull
  public final RoomOpenDelegateMarker createOpenDelegate() {
    // A new delegate is created per call, bound to this database so its onOpen can reach
    // initInvalidationTracker.
    final RoomOpenDelegateMarker _openDelegate = new SessionStatsDatabaseOpenDelegate(this);
    return _openDelegate;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables and no views, so the tracker watches exactly
    // the three listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "segmentation_session_stats","purchases","impressions");
  }

  @Override
  public final void clearAllTables() {
    // Empties the same three tables the tracker watches and the open delegate creates.
    performClear(false, "segmentation_session_stats","purchases","impressions");
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, so no converter instances are needed for any of them.
    _typeConvertersMap.put(SessionStatsDao.class, Collections.emptyList());
    _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
    _typeConvertersMap.put(ImpressionDao.class, Collections.emptyList());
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
    // This list is always empty, so no auto-migration is ever handed back.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final SessionStatsDao sessionStatsDao() {
    // Double-checked locking. The unlocked read returns an existing DAO without synchronizing. The
    // second check inside the lock stops two threads that both saw null from building two
    // instances.
    if (sessionStatsDao != null) {
      return sessionStatsDao;
    } else {
      // All three getters lock on this database object, so creating one DAO briefly blocks
      // creation of the others.
      synchronized(this) {
        if(sessionStatsDao == null) {
          sessionStatsDao = new SessionStatsDaoImpl(this);
        }
        return sessionStatsDao;
      }
    }
  }

  @Override
  public final PurchaseDao purchaseDao() {
    if (purchaseDao != null) {
      return purchaseDao;
    } else {
      synchronized(this) {
        if(purchaseDao == null) {
          purchaseDao = new PurchaseDaoImpl(this);
        }
        return purchaseDao;
      }
    }
  }

  @Override
  public final ImpressionDao impressionDao() {
    if (impressionDao != null) {
      return impressionDao;
    } else {
      synchronized(this) {
        if(impressionDao == null) {
          impressionDao = new ImpressionDao_Impl(this);
        }
        return impressionDao;
      }
    }
  }
}
