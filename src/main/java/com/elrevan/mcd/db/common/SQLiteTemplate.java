/*
 * Wraps SQLiteDatabase so each public method gets a connection from the DBManager, runs one
 * insert, update, delete or raw query, and returns plain values. Writes go through write, which
 * adds a transaction when isTransaction is set. Reads follow the same open, query, map and close
 * pattern, with RowMapper turning each cursor row into the caller's object. No connection or
 * cursor outlives a call, so an instance holds only the manager and the flag and can be made
 * freely.
 */
package com.elrevan.mcd.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs single statements against the database of a DBManager. Each call opens its own connection
 * through DBManager.openDatabase and closes it (and its cursor) before returning. Values of the SQL
 * built here travel as bind arguments; SQL handed in by callers is run as given with their
 * arguments.
 */
public class SQLiteTemplate {

    /**
     * Source of every connection; each method pairs one openDatabase with one closeDatabase in a
     * finally block.
     */
    public DBManager dbManager;

    /** When true, every write runs inside its own transaction, committed only when it succeeds. */
    public boolean isTransaction;

    public SQLiteTemplate(DBManager dbManager, boolean isTransaction) {
        this.dbManager = dbManager;
        this.isTransaction = isTransaction;
    }

    /**
     * A template over the given manager; cheap, a new one per call.
     */
    public static SQLiteTemplate getInstance(DBManager dbManager, boolean isTransaction) {
        return new SQLiteTemplate(dbManager, isTransaction);
    }

    /**
     * Inserts one row; returns its row id, or -1 on failure.
     */
    public long insert(String table, ContentValues values) {
        return write(db -> db.insert(table, null, values));
    }

    /**
     * Updates the row whose _id is id; returns the number of rows changed.
     */
    public int updateById(String table, String id, ContentValues values) {
        // Matches on DBConstant.KEY_ID, bound as text. db.update returns an int that is widened to
        // long by write, so the cast back to int cannot lose anything.
        return (int) write(db -> db.update(table, values, DBConstant.KEY_ID + " = ?", new String[]{id}));
    }

    /**
     * Deletes the rows whose field equals value; returns the number of rows deleted.
     */
    public int deleteByField(String table, String field, String value) {
        return delete(table, field + " = ?", new String[]{value});
    }

    /**
     * Deletes the rows matching condition with args. The condition is either a where clause with
     * one ? per argument, or a column and operator (e.g. "updateTime <= ") to which the placeholder
     * of its single argument is appended. Returns the number of rows deleted.
     */
    public int deleteByCondition(String table, String condition, String[] args) {
        String whereClause = condition;
        // Example: "updateTime <= " with {"1700"} has no ? and one argument, so it becomes
        // "updateTime <= ?". A clause that already holds ?, or any call with two or more
        // arguments, passes unchanged. A null condition reaches SQLiteDatabase.delete as null,
        // which deletes every row.
        if (condition != null && condition.indexOf('?') < 0 && args != null && args.length == 1) {
            whereClause = condition.trim() + " ?";
        }
        return delete(table, whereClause, args);
    }

    /**
     * The first row of sql mapped by rowMapper, or null when there is none.
     */
    public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbManager.openDatabase();
            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                // Only the first row is mapped, always with index 0; later rows are ignored.
                return rowMapper.mapRow(cursor, 0);
            }
            return null;
        } finally {
            // Runs even when mapRow throws, so cursor and connection are released first.
            close(db, cursor);
        }
    }

    /**
     * Up to limit rows of sql from row offset on, each mapped by rowMapper; an empty list when none.
     */
    public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, int offset, int limit) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<T> list = new ArrayList<>();
        try {
            db = dbManager.openDatabase();
            // limit and offset are the only bound arguments, so sql must carry no placeholders and
            // no limit clause of its own. Example: offset 20 with limit 10 returns rows 21 to 30,
            // mapped with index 0 to 9.
            cursor = db.rawQuery(sql + " limit ? offset ?",
                    new String[]{String.valueOf(limit), String.valueOf(offset)});
            int index = 0;
            while (cursor.moveToNext()) {
                list.add(rowMapper.mapRow(cursor, index++));
            }
            return list;
        } finally {
            close(db, cursor);
        }
    }

    /**
     * The number of rows sql returns.
     */
    public int getCount(String sql, String[] args) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbManager.openDatabase();
            // Counting over a subquery lets sql keep its own where, group by or order by; its ?
            // placeholders are still bound from args inside the parentheses.
            cursor = db.rawQuery("select count(*) from (" + sql + ")", args);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            close(db, cursor);
        }
    }

    private int delete(String table, String whereClause, String[] args) {
        return (int) write(db -> db.delete(table, whereClause, args));
    }

    /**
     * Runs one write on its own connection, inside a transaction when isTransaction is set (rolled
     * back when the write throws).
     */
    private long write(Write write) {
        SQLiteDatabase db = null;
        try {
            db = dbManager.openDatabase();
            if (!isTransaction) {
                return write.run(db);
            }
            db.beginTransaction();
            try {
                long result = write.run(db);
                // The write is marked successful only after run returns. If run throws,
                // endTransaction rolls it back and the exception propagates.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Reached on every path, including when openDatabase throws and db is still null.
            dbManager.closeDatabase(db, null);
        }
    }

    /**
     * Returns long so that insert's row id and the int counts of update and delete share one path.
     */
    private interface Write {
        long run(SQLiteDatabase db);
    }

    private void close(SQLiteDatabase db, Cursor cursor) {
        // The cursor first, then its connection.
        if (cursor != null) {
            cursor.close();
        }
        dbManager.closeDatabase(db, null);
    }

    /**
     * Maps the cursor's current row (the index-th of the result) to an object.
     */
    public interface RowMapper<T> {
        T mapRow(Cursor cursor, int index);
    }
}
