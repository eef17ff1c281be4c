/*
 * Names three SQLite database files, plus the table and column names for the sentences table and
 * the en-vi and vi-en word tables. Both word table names carry their own double quotes, because an
 * unquoted hyphen in an SQL identifier would be read as subtraction. This lets the names be
 * spliced into SQL text as they are.
 */
package braromex.gpaddychat.config;

public class DB
{
    public static final String DB_SENTENCES = "sentencesdb.sqlite";
    public static final String DB_QUICK_SENTENCES = "sentences_quick.sqlite";
    public static final String DB_WORD_DICTIONARY = "worddic.sqlite";

    //TABLE SENTENCCES
    public static final String TABLE_SENTENCE = "sentences";
    /**
     * Sentence rows use the key column "id", while both word tables use "_id", so code reading the
     * key must pick the right name for each table.
     */
    public static final String SENTENCE_ID= "id";
    public static final String SENTENCE_CATEGORY = "id_category";
    public static final String SENTENCE_EN = "en";
    public static final String SENTENCE_VI = "vi";
    public static final String SENTENCE_COMPLETE = "complete";
    public static final String SENTENCE_FAVOR = "favorite";
    public static final String SENTENCE_STATUS = "status";
    public static final String SENTENCE_NOTE = "note";

    //TABLE TRANSLATION EN->VI
    public static final String TABLE_WORD_EN_VI = "\"en-vi\"" ;
    public static final String WORD_EN_VI_ID= "_id";
    public static final String WORD_EN_VI_WORD = "word";
    public static final String WORD_EN_VI_MEAN = "mean";
    public static final String WORD_EN_VI_TYPE = "type";
    public static final String WORD_EN_VI_FAVORITE = "favorite";
    public static final String WORD_EN_VI_NOTE = "note";

    //TABLE TRANSLATION VI->EN
    public static final String TABLE_WORD_VI_EN = "\"vi-en\"" ;
    public static final String WORD_VI_EN_ID= "_id";
    public static final String WORD_VI_EN_WORD = "word";
    public static final String WORD_VI_EN_MEAN = "mean";
    public static final String WORD_VI_EN_TYPE = "type";
    /**
     * The vi_clean column exists only in the vi-en table. Apart from it, the column names match
     * the en-vi table one for one.
     */
    public static final String WORD_VI_EN_VI_CLEAN = "vi_clean";
    public static final String WORD_VI_EN_FAVORITE = "favorite";
    public static final String WORD_VI_EN_NOTE = "note";


}
