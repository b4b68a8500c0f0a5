/*
 * Room writes the implementations; insertAll gives each row a new id, and getAllHistory has no
 * ORDER BY, so its row order is unspecified.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HistoryDAO {
    @Insert
    void insertAll(History... histories);

    @Query("SELECT * FROM History")
    List<History> getAllHistory();
}
