/*
 * Room entity mapping one row of the category table to public fields.
 */
package com.draveto.roomlibrary.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "category")
public class Category implements Serializable {

    /**
     * An id of 0 is treated as unset on insert, so SQLite assigns the next value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "FIRST_CATEGORY")
    public String firstCategory;

    /**
     * Field name is stored in the SECOND_CATEGORY column.
     */
    @ColumnInfo(name = "SECOND_CATEGORY")
    public String name;

    @ColumnInfo(name = "SIZE")
    public Long size;
}
