/*
 * Room DAO for the conversation table. Insert and delete each run in a transaction, and getAll
 * returns LiveData with every row, which Room refreshes when the table changes.
 */
package app.database.schema;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

import java.util.List;

@Dao
public interface ConversationDao {
    @Insert
    @Transaction
    void insert(ConversationModel conversationModel);

    @Delete
    @Transaction
    void delete(ConversationModel conversationModel);

    @Query("SELECT * FROM conversation")
    @Transaction
    LiveData<List<ConversationModel>> getAll();

}
