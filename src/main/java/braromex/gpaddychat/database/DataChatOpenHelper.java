/*
 * Defines the chat database's file name, version, table names and column names, and creates both
 * tables when SQLiteOpenHelper first opens a database that does not exist yet. ChatManagement
 * builds its SQL from these constants and reads cursor columns by index, so reordering the columns
 * in onCreate changes which value each of its reads gets.
 */
package braromex.gpaddychat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataChatOpenHelper extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "Message9.sqlite";
	public static final String TABLE_MESSAGE = "message";
	public static final String TABLE_USER = "user";

	public static final String MESSAGE_ID = "id_message";
	public static final String MESSAGE_CONTENT = "content_message";
	public static final String MESSAGE_TRANSLATE = "translate";
	public static final String MESSAGE_TIME = "time";
	public static final String MESSAGE_STATUS = "status";
	public static final String MESSAGE_TYPE = "type";
	/**
	 * Holds the id of the user a message belongs to; it has the same column name as USER_ID, and
	 * addMessage fills it from message.getIdUser().
	 */
	public static final String MESSAGE_USER_ID = "id_user";

	public static final String USER_ID = "id_user";
	public static final String USER_NAME = "username";
	public static final String USER_URL = "url_icon";
	public static final String USER_RELATION = "relation";
	public static final String USER_TYPE = "type";

	public DataChatOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file is first created, so edits here do not reach an existing
	 * installation.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createTableMessage = "CREATE TABLE " + TABLE_MESSAGE + " ("
				+ MESSAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGE_CONTENT + " TEXT," + MESSAGE_TRANSLATE + " TEXT,"
                + MESSAGE_TIME + " TEXT,"
                + MESSAGE_STATUS + " INTEGER,"
                + MESSAGE_TYPE + " INTEGER,"
                + MESSAGE_USER_ID + " INTEGER);" ;

        String createTableUser = "CREATE TABLE " + TABLE_USER + " ("
                + USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USER_NAME + " TEXT,"
                + USER_URL + " TEXT,"
                + USER_RELATION + " INTEGER,"
                + USER_TYPE + " INTEGER);";

        db.execSQL(createTableMessage);
        db.execSQL(createTableUser);
	}

	/**
	 * Left empty, so raising DATABASE_VERSION would not change the tables of an existing database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
