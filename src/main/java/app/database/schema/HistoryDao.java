/*
 * Room DAO for SearchedHistory. Insert returns a Long, the history list comes back as LiveData
 * with the highest id first, and deleteAll clears the table.
 */
package app.database.schema;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HistoryDao {

    @Insert
    Long insert(SearchedHistoryEntity search);

    @Query("SELECT * FROM SearchedHistory ORDER BY id desc")
    LiveData<List<SearchedHistoryEntity>> getAllHistory();

    @Query("DELETE FROM SearchedHistory")
    void deleteAll();

}
