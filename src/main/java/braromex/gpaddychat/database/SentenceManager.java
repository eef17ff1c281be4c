/*
 * Gives query access to a bundled sentence database through one shared instance. The constructor
 * makes sure the file is present and tries to open it. Each query method calls openDatabase first,
 * so a connection that failed at construction or was closed later is opened again. Queries turn
 * cursor rows into Sentence objects. checkSimilarWord is a separate string test that the queries
 * do not use.
 */
package braromex.gpaddychat.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads sentences from sentencesdb.sqlite in the app's database directory. The file is opened
 * directly, not through a helper; on first use it is copied there from the assets.
 */
public class SentenceManager {

    public static final int LIMIT_RESUSLT = 50;
    private Context context;
    public static final String DB_SENTENCES = "sentencesdb.sqlite";
    private SQLiteDatabase db;
    private String pathDb;

    private static SentenceManager instance;

    public static SentenceManager getInstance(Context context) {
        if (instance == null)
            instance = new SentenceManager(context);
        return instance;
    }

    /**
     * If the open fails, the exception is swallowed and db stays null until openDatabase succeeds.
     */
    private SentenceManager(Context mContext) {
        this.context = mContext;
        pathDb = context.getDatabasePath(DB_SENTENCES).getAbsolutePath();
        File file = new File(pathDb);
        if(!file.exists()) {
            StorageDicUtils.copyFromAssetToData(context, DB_SENTENCES, DB_SENTENCES);
        }
        try {
            db = SQLiteDatabase.openDatabase(pathDb, null, SQLiteDatabase.OPEN_READWRITE);
        }catch (Exception e) {
            // database could not be opened; retried in openDatabase()
        }
    }

    /**
     * Opens the file only when there is no connection or it has been closed; unlike the
     * constructor, it lets a failed open throw.
     */
    public void openDatabase(){
        if((db == null) || (db != null && !db.isOpen())){
            db = SQLiteDatabase.openDatabase(pathDb, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Closing is safe between queries because each query method reopens through openDatabase.
     */
    public void closeDatabase(){
        db.close();
    }

    /**
     *  Query the sentences of a category
     */
    public List<Sentence> getListSentenceByCategory(int idCategory){
        List<Sentence> sentences = new ArrayList<Sentence>();
        openDatabase();
        if(idCategory == 2){
            System.out.println("");
        }
        // The columns are read by their position in this list; favorite, complete and status are
        // selected but not read into the Sentence.
        String paraGet = "id" + "," + "en" + "," + "vi" + "," + "note" + "," + "favorite" + "," + "complete"+ "," + "status";
        String query = "SELECT " + paraGet + " FROM sentences WHERE id_category = " + idCategory + " AND id > 460580";
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.moveToFirst()){
            do {
                Sentence sentence = new Sentence();
                int id = cursor.getInt(0);
                // en and vi are trimmed, so a row with NULL in either column throws here.
                String en = cursor.getString(1).trim();
                String vi = cursor.getString(2).trim();

                String note = cursor.getString(3);

                sentence.setId(id);
                sentence.setEn(en);
                sentence.setVi(vi);
                sentence.setNote(note);

                sentences.add(sentence);
            }while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database connection stays open for the next query.
        cursor.close();

        return sentences;
    }

    /**
     * True when word occurs in temp, temp is at most 2 characters longer than word, and the first
     * occurrence starts temp or follows a space. For example, "cat" in "cats" (index 0) and in "a
     * cat" (index 2, preceded by a space) are true, "scat" is false because 's' precedes it, and
     * "category" is false because it is 5 characters longer.
     */
    public boolean checkSimilarWord(String word, String temp){
        boolean isSimilar = false;
        int index = temp.indexOf(word);
        if(temp.length() - word.length() > 2 || index == -1){
            isSimilar = false;
        }else {
            if(index == 0){
                isSimilar = true;
            }else {
                if(temp.charAt(index - 1) == ' '){
                    isSimilar = true;
                }
            }
        }
        return isSimilar;
    }

    /**
     * Returns an empty Sentence rather than null when no row matches. SELECT * relies on the
     * table's first three columns being id, en and vi.
     */
    public Sentence readSentenceById(int id){
        Sentence sentence = new Sentence();
        String query = "SELECT * FROM sentences WHERE id = " + id;
        openDatabase();
        Cursor cusor = db.rawQuery(query, null);
        if(cusor.moveToFirst()){
            int idSentence = cusor.getInt(0);
            String en = cusor.getString(1).trim();
            String vi = cusor.getString(2).trim();
            sentence.setId(idSentence);
            sentence.setEn(en);
            sentence.setVi(vi);
        }
        cusor.close();
        return sentence;
    }
}
