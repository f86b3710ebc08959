/*
 * Wraps an SQLiteDatabase supplied by the caller and builds SQL text from table, column and WHERE
 * fragments the caller passes in. Reads return either one typed value, an open Cursor or an
 * existence flag. Writes go through insert or through raw statement execution. Every method is
 * synchronized on the instance, so calls through one DataManager never overlap. Each method turns
 * a database failure into a sentinel return value instead of throwing. The no-argument constructor
 * leaves db null, so only getdata, which catches every Exception, returns null on such an
 * instance.
 */
package com.almevio.paymate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataManager {

    private Context context;
    private SQLiteDatabase db;

    public DataManager(Context context, SQLiteDatabase db)
    {
        this.context = context;
        this.db = db;
    }
    public DataManager()
    {
    }

    /**
     * Runs "select field from table_name where where" and returns the first column of the first
     * row, boxed by its SQLite storage type as Integer, Double, String or byte[]. A NULL value, an
     * empty result or any exception all give null. The where text is spliced in as is, so it must
     * be a complete condition such as "id=1". An empty where leaves a dangling "where " and ends
     * in null.
     */
    public synchronized Object getdata(String table_name, String field, String where){
        Object output = null;
        try {
            String query = "select "+ field +" from " + table_name + " where " +where;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                switch (cursor.getType(0)) {
                    //check for data returned field type
                    case Cursor.FIELD_TYPE_NULL:
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        output = cursor.getInt(0);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        output = cursor.getDouble(0);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        output = cursor.getString(0);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        output = cursor.getBlob(0);
                        break;
                    default:
                        output = cursor.getString(0);
                        break;
                }
            }
            cursor.close();
        }
        catch (Exception e)
        {
            return  null;
        }

        return output;
    }

    /**
     * Uses the same query shape as getdata and appends order after the condition, so order must be
     * a whole clause or empty. The Cursor comes back open, and the caller must close it. The
     * method returns null only when rawQuery throws SQLException.
     */
    public synchronized Cursor getdatawithCursor(String table_name, String field, String where,String order){
        Cursor cursor =null;

        try {
            String query = "select "+field+" from " + table_name + " where " +where+" "+order;
            cursor = db.rawQuery(query, null);


        }
        catch (SQLException e)
        {

            return  null;
        }

        return cursor;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which reports -1 when the insert fails. The
     * value stays 0 only if an SQLException escapes insert.
     */
    public synchronized long insertMember(String tableName, ContentValues newValues) {
        long output =0;
        try {
            output =db.insert(tableName, null, newValues);
        }catch (SQLException E){

        }

        return output;
    }

    /**
     * Turns the insert result into text. A positive row id gives "Inserted Successfully", -1 gives
     * "Insertion failed", and an SQLException gives "Exception : " followed by its message.
     * Callers therefore have to compare the returned string.
     */
    public synchronized String insertdata(String table_name, ContentValues contentValues) {
        String output;
        try {
            long returned_val=db.insert(table_name, null, contentValues);
            output = returned_val>0?"Inserted Successfully":"Insertion failed";

        }
        catch (SQLException e)
        {
            return "Exception : "+e.getMessage();
        }


        return output;
    }

    /**
     * Returns true when the query yields at least one row. Only the row count is read, so field
     * just needs to be a valid column expression. An SQLException gives false, the same answer as
     * no match.
     */
    public synchronized boolean DataExist(String table_name, String field, String where) {
        boolean result = false;
        try {
            String query = "select "+field+" from " + table_name + " where " +where;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount()>0) result = true;
            cursor.close();

        }
        catch (SQLException e)
        {
            return false;
        }

        return result;
    }

    /**
     * Runs a single statement that returns no rows and reports true unless execSQL throws
     * SQLException.
     */
    public synchronized boolean executeDML(String dmlStatement)
    {
        try {
            db.execSQL(dmlStatement);
        }catch (SQLException E) {
            return false;
        }
        return true;
    }
}
