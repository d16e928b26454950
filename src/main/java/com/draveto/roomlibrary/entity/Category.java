package com.draveto.roomlibrary.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "category")
public class Category {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "FIRST_CATEGORY")
    public String firstCategory;

    @ColumnInfo(name = "SECOND_CATEGORY")
    public String name;

    @ColumnInfo(name = "SIZE")
    public Long size;
}
