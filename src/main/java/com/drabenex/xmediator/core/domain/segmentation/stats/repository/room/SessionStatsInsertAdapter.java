/*
 * Inserts one SessionStatsEntity into segmentation_session_stats, binding its twenty columns in
 * table order. Built once by SessionStatsDaoImpl and used by SessionInsertCallable.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * EntityInsertionAdapter compiles the SQL from createQuery and calls bind once for each entity it
 * inserts.
 */
public final class SessionStatsInsertAdapter extends EntityInsertionAdapter<SessionStatsEntity> {

    public SessionStatsInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        // OR ABORT means a row whose session_id already exists fails with a constraint error, and
        // the stored row stays as it was. There are twenty placeholders, one per listed column.
        return "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`,`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`,`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull SessionStatsEntity entity) {
        // The indices follow the column list of the INSERT. The eCPM sums use bindDouble for their
        // REAL columns, and every count and duration uses bindLong. For example, index 6 is
        // sum_ban_ecpm and index 7 is itt_imps.
        statement.bindString(1, entity.getSessionId());
        statement.bindLong(2, entity.getStartedAt());
        statement.bindLong(3, entity.getActiveDuration());
        statement.bindLong(4, entity.getTotalDuration());
        statement.bindLong(5, entity.getBanImps());
        statement.bindDouble(6, entity.getSumBanEcpm());
        statement.bindLong(7, entity.getIttImps());
        statement.bindDouble(8, entity.getSumIttEcpm());
        statement.bindLong(9, entity.getIttCloses());
        statement.bindLong(10, entity.getSumIttDuration());
        statement.bindLong(11, entity.getRewImps());
        statement.bindDouble(12, entity.getSumRewEcpm());
        statement.bindLong(13, entity.getRewCloses());
        statement.bindLong(14, entity.getSumRewDuration());
        statement.bindLong(15, entity.getApoImps());
        statement.bindDouble(16, entity.getSumApoEcpm());
        statement.bindLong(17, entity.getApoCloses());
        statement.bindLong(18, entity.getSumApoDuration());
        // The native columns are bound even though the table gives them defaults, so the entity's
        // own values are stored, not the defaults.
        statement.bindLong(19, entity.getNatImps());
        statement.bindDouble(20, entity.getSumNatEcpm());
    }
}
