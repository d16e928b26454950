package app.history.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The composite index serves queries filtering on SECOND_CATEGORY alone or with TITLE, not on
 * TITLE alone.
 */
@Entity(
        tableName = "history",
        indices = {
                @Index(value = {"SECOND_CATEGORY", "TITLE"})
        }
)
public class HistoryRecord {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int historyId;

    @ColumnInfo(name = "SECOND_CATEGORY")
    public String secondCategory;

    @ColumnInfo(name = "TITLE")
    public String title;

    @ColumnInfo(name = "CONTENT")
    public String content;
}
