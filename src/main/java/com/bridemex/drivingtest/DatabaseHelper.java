/*
 * Gives the app one SQLite database copied from a bundled asset. open copies the asset into
 * databaseDir when the file is missing and opens it read-write. executeOperation then routes a
 * QueryParams request to the query, insert, update or delete method. Queries leave their results
 * in one shared cursor, which the getters and nextRow read, so a result must be read and
 * closeCursor called before the next query replaces it.
 */
package com.bridemex.drivingtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Clase para acceder a la base de datos SQLite
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Both must be set before the constructor and open run; getDatabase does this.
     */
    public static String databaseName;
    public static String databaseDir;
    /**
     * Set only by open, from databaseDir plus databaseName.
     */
    private String databasePath;
    private SQLiteDatabase database;
    /**
     * Holds the result of the latest queryRows or executeRawQuery call; each new query replaces
     * it.
     */
    private Cursor cursor;

    public DatabaseHelper(Context context, int version) {
        // Llamar a constructor
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Converts each of the first columnCount values by its type, leaving out a column with any
     * other type; a non-numeric value for an int or float column throws NumberFormatException.
     * Returns false when insert returns -1.
     */
    public boolean insertRow( QueryParams params ){
        ContentValues newRow = new ContentValues();
        for (int i = 0; i < params.columnCount; i++) {
            switch (params.columns[i].type) {
                case ColumnValue.TYPE_STRING:
                    newRow.put(params.columns[i].column, params.columns[i].value);
                    break;
                case ColumnValue.TYPE_FLOAT:
                    newRow.put(params.columns[i].column, Double.parseDouble(params.columns[i].value));
                    break;
                case ColumnValue.TYPE_INT:
                    newRow.put(params.columns[i].column, Integer.parseInt(params.columns[i].value));
                    break;
            }
        }
        Log.d("INSERT", params.table);
        return database.insert(params.table, null, newRow) != -1;
    }

    /**
     * The where string is used without selection arguments. moveToFirst runs even on an empty
     * result and the method still returns true, so callers check getCount before reading.
     */
    public boolean queryRows( QueryParams params )
    {
        String[] columns = new String[params.columnCount];
        for (int i = 0; i < params.columnCount; i++)
            columns[i] = params.columns[i].column;
        cursor = database.query(params.table, columns, params.where, null, params.groupBy, null, params.orderBy);
        if (cursor != null) {
            cursor.moveToFirst();
            return true;
        }
        return false;
    }

    public boolean updateRows( QueryParams params )
    {
        ContentValues values = new ContentValues();
        for (int i = 0; i < params.columnCount; i++) {
            switch (params.columns[i].type) {
                case ColumnValue.TYPE_STRING:
                    values.put(params.columns[i].column, params.columns[i].value);
                    break;
                case ColumnValue.TYPE_FLOAT:
                    values.put(params.columns[i].column, Double.parseDouble(params.columns[i].value));
                    break;
                case ColumnValue.TYPE_INT:
                    values.put(params.columns[i].column, Integer.parseInt(params.columns[i].value));
                    break;
            }
        }
        // update returns the number of changed rows, so matching no row gives false.
        return database.update(params.table, values, params.where, null) != 0;
    }

    public boolean executeRawQuery(String query)
    {
        cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            return true;
        }
        return false;
    }

    public boolean fileExists(String path){
        File f = new File(path);
        return f.exists();
    }

    /**
     * These read the current row of the shared cursor, by column position in the query result.
     */
    public int getCount(){ return cursor.getCount(); }
    public double getDouble(int index) { return cursor.getDouble(index); }
    public int getInt(int index){ return cursor.getInt(index); }
    public String getString(int index){ return cursor.getString(index); }
    public boolean nextRow(){ return cursor.moveToNext(); }
    public boolean open(Context context){
        boolean wasOpen;
        // The assignment inside the condition is what sets databasePath. A failed asset copy makes
        // the method return false, but the open below is still attempted.
        if ( !fileExists( databasePath = databaseDir + databaseName ) ) {
            getReadableDatabase().close();
            try {
                copyDatabaseFromAssets(context);
                wasOpen = true;
            }
            catch (IOException e) {
                wasOpen = false;
            }
        }
        else
            wasOpen = true;
        // Closing any earlier connection first keeps a repeated open from leaving the previous
        // handle open.
        closeConnection();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        return wasOpen;
    }

    /**
     * An unrecognised operation code does nothing and returns true.
     */
    public boolean executeOperation (QueryParams params)
    {
        boolean result = true;
        switch (params.operation)
        {
            case QueryParams.DATABASE_OP_QUERY:
                result = queryRows( params );
                break;
            case QueryParams.DATABASE_OP_DELETE:
                result = deleteRows( params );
                break;
            case QueryParams.DATABASE_OP_INSERT:
                result = insertRow( params );
                break;
            case QueryParams.DATABASE_OP_UPDATE:
                result = updateRows( params );
                break;
        }
        return result;
    }

    public synchronized boolean closeConnection () {
        if (database!=null) database.close();
        return true;
    }

    public boolean closeCursor(QueryParams params)
    {
        if (cursor != null)
        {
            cursor.close();
            return true;
        }
        return false;
    }

    public void copyDatabaseFromAssets(Context context) throws IOException {
        // Path to the just created empty db
        String outFileName = databaseDir + databaseName;

        // Create the parent directory
        File f = new File(outFileName);
        // Creates the databases directory so FileOutputStream can create the file inside it.
        f.getParentFile().mkdirs();

        // Open your local db as the input stream and the empty db as the output stream; both are
        // closed on every path.
        try (InputStream myInput = context.getAssets().open(databaseName);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the stream.
            int size;
            while ((size = myInput.read(buffer))>0)  myOutput.write(buffer,0,size);
            myOutput.flush();
        }
    }

    /**
     * Needs open to have run, since only it sets databasePath.
     */
    public boolean deleteDatabaseFile() {
        File f = new File(databasePath);
        return f.delete();
    }

    public boolean deleteRows( QueryParams params ){
        // delete returns the number of removed rows, so false means none matched.
        return database.delete(params.table, params.where, null) != 0;
    }
}
