/*
 * Serves quiz questions from an SQLite database that ships as an app asset. The main constructor
 * makes sure the app's database file holds the bundled copy. It copies the asset over that file
 * when the file is missing or lacks the "data" table. getQuestion then draws random rows whose
 * Viewq flag is 0 and marks each drawn row as viewed. Once every row is viewed, it clears all
 * flags so the questions cycle again. Each query and update opens and closes its own database
 * handle.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalsanor.earthsciencequiz.model.ErtSQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ErtSDatabaseOpenHelper extends SQLiteOpenHelper {

    private final static String TAG="ErtSDatabaseOpenHelper";

    /**
     * Used both as the asset name under database/ and as the file name in the app's database
     * folder.
     */
    private String databaseName = "earthsciencequiz.sqlite";
    private Context context;
    private File dbFile;

    public ErtSDatabaseOpenHelper(Context context) {
        super(context, "earthsciencequiz.sqlite", null, 1);
        this.context=context;
        dbFile=context.getDatabasePath(databaseName);


        if (!dbFile.exists()) {
            // Opening creates an empty file (onCreate only logs), so the path exists. The handle
            // is closed before the asset is written over that path.
            SQLiteDatabase db = super.getReadableDatabase();
            db.close();
            try {
                copyDataBase(db.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            SQLiteDatabase db = super.getReadableDatabase();
            // The file can exist without the table, such as an empty one left by a failed copy;
            // the asset is then copied again.
            if (!tableExists(db)) {
                db.close();
                try {
                    copyDataBase(db.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                db.close();
            }
        }

    }

    /**
     * Returns true only when sqlite_master lists a table named "data"; a null or closed handle
     * counts as absent.
     */
    private boolean tableExists(SQLiteDatabase db) {

        boolean tableExists=false;

        if (db == null || !db.isOpen()) {
            return false;
        }

        Cursor c = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {
                        "table", "data" });

        if (!c.moveToFirst()) {
            c.close();
            return false;
        }

        int count = c.getInt(0);


        c.close();

        if(count>0){
            tableExists=true;
        }

        return tableExists;

    }

    /**
     * Overwrites the file at path with the asset, 1024 bytes at a time. read returns -1 at the
     * end, which stops the loop.
     */
    private void copyDataBase(String path) throws Exception{

        InputStream inputStream = context.getAssets().open("database/"+databaseName);
        OutputStream outputStream = new FileOutputStream(path);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();

    }


    /**
     * Unlike the first constructor, these two leave context and dbFile unset and copy no asset.
     */
    public ErtSDatabaseOpenHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    public ErtSDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
       Log.e(TAG, "onCreate: ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade oldVersion :: " + oldVersion + " newVersion :: " + newVersion);
        // Replaces the database file with the asset copy, discarding any viewed flags written so
        // far.
        if (newVersion>oldVersion){
            try {
                copyDataBase(db.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /*****
     * <h2>getQuestion</h2>
     * <P>Get question from the question table</P>
     *
     * @return <code> ErtSQuestion </code>
     */

    public ErtSQuestion getQuestion() {
        ErtSQuestion question = new ErtSQuestion();

        SQLiteDatabase database = this.getReadableDatabase();

        // Picks one random unviewed row; LIMIT 1 makes the count either 0 or 1.
        String query = "SELECT * FROM data WHERE id IN (SELECT id FROM data WHERE Viewq==0) ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null) {

            // Example: with 3 rows, once all 3 have been drawn the inner query finds none, so the
            // count is 0 and the else branch resets the flags.
            if (cursor.getCount() == 1) {
                int id_index = cursor.getColumnIndexOrThrow("id");
                int ques_index = cursor.getColumnIndexOrThrow("question");
                int ansa_index = cursor.getColumnIndexOrThrow("A");
                int ansb_index = cursor.getColumnIndexOrThrow("B");
                int ansc_index = cursor.getColumnIndexOrThrow("C");
                int ansd_index = cursor.getColumnIndexOrThrow("D");
                int is_image = cursor.getColumnIndexOrThrow("Image");
                int crc_index = cursor.getColumnIndexOrThrow("Answer");
                int viewq = cursor.getColumnIndexOrThrow("Viewq");

                if (cursor.moveToFirst()) {
                    question.setId(cursor.getInt(id_index));
                    question.setQueText(cursor.getString(ques_index));
                    question.setOptionA(cursor.getString(ansa_index));
                    question.setOptionB(cursor.getString(ansb_index));
                    question.setOptionC(cursor.getString(ansc_index));
                    question.setOptionD(cursor.getString(ansd_index));
                    question.setAnswer(cursor.getString(crc_index));
                    question.setIsImage(cursor.getInt(is_image));
                    question.setViewQuestion(cursor.getInt(viewq));
                }

                cursor.close();
                database.close();
                // The read handle is closed first; updateQueationToViewed then opens its own
                // writable handle to mark this row.
                updateQueationToViewed(question.getId());

                question.prityPrint();
                return question;
            } else {
                cursor.close();
                database.close();

                SQLiteDatabase writebleDatabase = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("Viewq", 0);

                // Sets Viewq back to 0 on every row where it is 1, so the recursive call draws
                // again from the full set.
                writebleDatabase.update("data", contentValues, "Viewq = ?", new String[]{String.valueOf(1)});
                writebleDatabase.close();

                return getQuestion();
            }
        }
        return null;
    }

    /***
     * <p>after getting a question then immediately change question state to view</p>
     * @param id question id
     */
    private void updateQueationToViewed(int id){
        SQLiteDatabase writebleDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Viewq", 1);
        // Writing the id back into the row it matched leaves it unchanged; only Viewq changes.
        contentValues.put("id",id);
        writebleDatabase.update("data", contentValues, "id = ?", new String[]{String.valueOf(id)});
        writebleDatabase.close();

    }

}// end of class:-
