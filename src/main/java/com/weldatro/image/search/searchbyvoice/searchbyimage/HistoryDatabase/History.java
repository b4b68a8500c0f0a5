/*
 * Room table of past searches, one row per search; an id left at 0 is given the next free key on
 * insert.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search: its type, the image or word searched, and the results page.
 */
@Entity
public class History {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String search_image;
    public String search_path;
}
