/*
 * Tests of the question database helper: the app's startup copies the asset database into place,
 * getQuestion() hands out each unseen question once and marks it seen in Viewq, and after all
 * questions are seen it starts over. count() runs a COUNT query on the data table under a fixed
 * WHERE clause, so each test can check the Viewq and Image flags directly. A database file without
 * the question table is replaced by the asset copy.
 */
package com.jalsanor.earthsciencequiz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.model.ErtSQuestion;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ErtSDatabaseOpenHelperTest extends AppTestBase {

    private static int count(SQLiteDatabase db, String where) {
        // The WHERE clause is joined into the SQL as text, so it must be a valid SQL condition;
        // the tests pass only fixed strings.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM data WHERE " + where, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void appStartCopiesQuestionDatabase() {
        // ErtSApp has run: the asset database stands in the app's databases folder
        assertTrue(context.getDatabasePath("earthsciencequiz.sqlite").exists());
        SQLiteDatabase db = new ErtSDatabaseOpenHelper(context).getReadableDatabase();
        // The asset database holds 14 unseen questions, two of which carry a picture.
        assertEquals(14, count(db, "Viewq = 0"));
        assertEquals(2, count(db, "Image = 1"));
    }

    @Test
    public void questionsComeUnseenThenStartOver() {
        ErtSDatabaseOpenHelper helper = new ErtSDatabaseOpenHelper(context);
        Set<Integer> seen = new HashSet<>();
        // Each of the 14 draws must return a new id, which Set.add proves by returning true only
        // for unseen values.
        for (int i = 0; i < 14; i++) {
            ErtSQuestion question = helper.getQuestion();
            assertTrue(seen.add(question.getId()));
            assertTrue(question.getAnswer().matches("[ABCD]"));
        }
        assertEquals(14, count(helper.getReadableDatabase(), "Viewq = 1"));

        assertNotNull(helper.getQuestion());
        // The fifteenth draw finds no unseen question, so all are reset and only the question just
        // drawn is marked seen, giving a count of 1.
        assertEquals(1, count(helper.getReadableDatabase(), "Viewq = 1"));
    }

    @Test
    public void databaseWithoutQuestionTableIsReplaced() {
        // The copied file is deleted and replaced by an empty database, which lacks the data
        // table.
        context.getDatabasePath("earthsciencequiz.sqlite").delete();
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("earthsciencequiz.sqlite"), null).close();
        SQLiteDatabase db = new ErtSDatabaseOpenHelper(context).getReadableDatabase();
        assertEquals(14, count(db, "Viewq = 0"));
    }
}
