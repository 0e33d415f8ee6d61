/*
 * Stores game results in one SQLite table, one row per player per game, with playerid grouping the
 * rows of one game. insertContact adds a single player row, and deleteEntry removes a whole game.
 * GetLastplayer turns a game's rows into model objects, and when asked for game 0 it first calls
 * getMaxPlID to pick the highest playerid. The table is written as both User and user, which
 * SQLite treats as the same name.
 */
package com.ixdavia.chorsipahi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbL2 extends SQLiteOpenHelper {

    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    static String DATABASE_NAME = "userdata";
    public static final String TABLE_NAME = "user";
    public static final String KEY_ID = "id";

    public DbL2(Context context) {
        // Schema version 7; raising it makes SQLiteOpenHelper run onUpgrade, which drops and
        // recreates the table.
        super(context, DATABASE_NAME, null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it when an insert leaves it out.
        db.execSQL("create table User (id integer primary key, name text,date text,score integer,playerid integer)");
    }

    /**
     * Each call stores one player's row; insert's result is not read, so true comes back in every
     * case.
     */
    public boolean insertContact(String name, String date, String score,String pid)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("date", date);
        contentValues.put("score", score);
        contentValues.put("playerid", pid);
        db.insert("User", null, contentValues);
        return true;
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res;
        // 0 is taken as no filter and returns every row of every game.
        if(id==0) {
           res = db.rawQuery("select * from User ", null);
        }
        else
        {
            res = db.rawQuery("select * from User where playerid=" + id + " ", null);
        }
        return res;
    }

    public Cursor getplayerid() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Each game id once, highest first.
        Cursor res = db.rawQuery("select distinct playerid  from User order by playerid desc  ", null);
        return res;
    }


    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, "User");
        return numRows;
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Both tables are dropped, so every stored game is lost when the version changes.
        db.execSQL("DROP TABLE IF EXISTS contacts ");
        db.execSQL("DROP TABLE IF EXISTS User ");
        onCreate(db);

    }

    public List<model> GetLastplayer(int id)
    {
        List <model> dl = new ArrayList<model>();
        model md;
        Cursor cursor;
        // id 0 means the most recent game
        if(id==0) {
            // If the max query throws, -1 comes back, which matches no playerid and yields an
            // empty list.
            id=getMaxPlID();
            cursor = getData(id);
        }
        else
            cursor = getData(id);

        // One model per row; list order is whatever the query returns, since it has no ORDER BY.
        while(cursor.moveToNext()) {
            md = new model();
            md.id =cursor.getInt( cursor.getColumnIndex("id"));
            md.name =cursor.getString( cursor.getColumnIndex("name"));
            md.date =cursor.getString( cursor.getColumnIndex("date"));
            md.score =cursor.getInt( cursor.getColumnIndex("score"));
            md.plid =cursor.getInt( cursor.getColumnIndex("playerid"));
            dl.add(md);
        }
        cursor.close();
        return dl;
    }

    public void updatescore(int id,String score)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("score",score);
        // Matches on the row id, so only one player's score in one game changes.
        db.update("User", cv,"id="+id,null);
    }

    public int deleteEntry(String ID)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String where="playerid=?";
        // ID is bound as an argument; the result is the number of rows removed, 0 when no game has
        // that id.
        int numberOFEntriesDeleted= db.delete("User", where, new String[]{ID}) ;
        return numberOFEntriesDeleted;
    }

    public int getContactsCount() {
        // Counts by loading every row, giving the same number as numberOfRows.
        String countQuery = "SELECT  * FROM User";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    public int getMaxID()
    {
        // Stays -1 if the query throws or returns no row; the exception is swallowed.
        int mx=-1;
		try
		{
				SQLiteDatabase db = this.getReadableDatabase();
				String[] args = {};
				Cursor  cursor = db.rawQuery("SELECT max(ID) from user ", args);
			
				if (cursor != null && cursor.moveToFirst()) {
					 mx = cursor.getInt(0);
				}
				cursor.close();
		}
		catch(Exception ex)
		{
			
		}
        return mx;
    }

    public int getMaxPlID()
    {
        // Same pattern as getMaxID, but over playerid, so it finds the newest game id.
        int mx=-1;
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] args = {};
            Cursor  cursor = db.rawQuery("SELECT max(playerid) from user ", args);

            if (cursor != null && cursor.moveToFirst()) {
                mx = cursor.getInt(0);
            }
            cursor.close();
        }
        catch(Exception ex)
        {

        }
        return mx;
    }

}
