/*
 * Describes one game: name, icon, version, package name and its fid and kaid ids, either left
 * empty for JSON filling or read from a database row.
 */
package com.du91.mobilegameforum.mygame;

import android.database.Cursor;

import com.du91.mobilegameforum.abs.BaseModel;

public final class InstalledGame extends BaseModel {
    public String name;
    public String icon;
    public int version;
    public String pagename;
    public int forumId;
    public int kaId;
    
    public InstalledGame() {}
    /**
     * Reads the cursor's current row by column name, so the cursor must already sit on a row and
     * the name, icon, version, pagename, fid and kaid columns must exist.
     */
    public InstalledGame(Cursor cur) {
        this.name = cur.getString(cur.getColumnIndex("name"));
        this.icon = cur.getString(cur.getColumnIndex("icon"));
        this.version = cur.getInt(cur.getColumnIndex("version"));
        this.pagename = cur.getString(cur.getColumnIndex("pagename"));
        this.forumId = cur.getInt(cur.getColumnIndex("fid"));
        this.kaId = cur.getInt(cur.getColumnIndex("kaid"));
    }
}
