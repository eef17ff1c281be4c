/*
 * Stores chat messages and users in the database defined by DataChatOpenHelper, through one shared
 * instance built from the first Context supplied. Each data method opens a connection from the
 * helper into the shared db field, does its read or write, and closes it before returning, so no
 * connection stays open between calls. cleanMessage uses getMaxIdMessage to trim one user's older
 * messages. The read methods rebuild Message and User objects by cursor column position, which
 * depends on the column order in the helper's CREATE TABLE statements.
 */
package braromex.gpaddychat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import braromex.gpaddychat.enums.RelationShip;
import braromex.gpaddychat.enums.Status;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.model.Message;
import braromex.gpaddychat.model.User;

import java.util.ArrayList;
import java.util.List;

public class ChatManagement {

    private Context context;
    private static ChatManagement instance;

    /**
     * Later calls ignore their argument and return the instance made from the first Context.
     */
    public static ChatManagement getInstance(Context mContext){
        if(instance == null){
            instance = new ChatManagement(mContext);
        }
        return instance;
    }

    private ChatManagement(Context mContext) {
        this.context = mContext;
        helper = new DataChatOpenHelper(context);
    }

    /**
     * Returns the highest id_message stored for the user, or 0 when the user has none; column 0 is
     * id_message because it is the first column of the message table.
     */
    public int getMaxIdMessage(int idUser) {
        int max = 0;
        db = helper.getReadableDatabase();
        db.beginTransaction();
        String query = "SELECT * FROM " + DataChatOpenHelper.TABLE_MESSAGE + " WHERE "
                + DataChatOpenHelper.MESSAGE_USER_ID +" = " +idUser
                + " ORDER BY " + DataChatOpenHelper.MESSAGE_ID + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.moveToFirst()) {
            max = cursor.getInt(0);
        }
        cursor.close();
        db.endTransaction();
        db.close();
        return max;
    }

    /**
     * How many ids below the newest one cleanMessage keeps for a user.
     */
    private static final int COUNTER_ID = 20;

    /**
     * Deletes the user's messages with ids more than COUNTER_ID below their newest. For example, a
     * newest id of 50 gives minId 30, so ids under 30 are removed and 30 to 50 remain. Ids come
     * from one counter shared by all users, so that range can hold fewer than 21 of this user's
     * messages. With no messages, max 0 gives minId -20 and nothing is deleted.
     */
    public void cleanMessage(int idUser) {
        int maxId = getMaxIdMessage(idUser);
        int minId = maxId - COUNTER_ID;
        db = helper.getWritableDatabase();
        db.delete(DataChatOpenHelper.TABLE_MESSAGE, DataChatOpenHelper.MESSAGE_ID + " < " + minId
                +" AND "+DataChatOpenHelper.MESSAGE_USER_ID + " = " +idUser,null);
        db.close();
    }

    /**
     * Add a message to history
     */
    public void addMessage(Message message) {
        // The id is left unset so AUTOINCREMENT assigns it; the type and status enums are stored
        // as their integer values.
        db = helper.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put(DataChatOpenHelper.MESSAGE_CONTENT, message.getContent());
        content.put(DataChatOpenHelper.MESSAGE_TRANSLATE, message.getTranslate());
        content.put(DataChatOpenHelper.MESSAGE_TIME, message.getTime());
        content.put(DataChatOpenHelper.MESSAGE_TYPE, message.getType().getValue());
        content.put(DataChatOpenHelper.MESSAGE_STATUS, message.getStatus().getValue());
        content.put(DataChatOpenHelper.MESSAGE_USER_ID, message.getIdUser());
        db.insert(DataChatOpenHelper.TABLE_MESSAGE, null, content);
        db.close();
    }

    public void cleanAllMessage() {
        db = helper.getWritableDatabase();
        // The "1=1" condition matches every row, so the whole message table is emptied.
        db.delete(DataChatOpenHelper.TABLE_MESSAGE, "1=1" , null);
        db.close();
    }

    /**
     * Inserts without checking for an existing username, so duplicate names can be stored;
     * getUserByUserName then returns only one of them.
     */
    public void addUser(User user){
        db = helper.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put(DataChatOpenHelper.USER_NAME, user.getUserName());
        content.put(DataChatOpenHelper.USER_URL, user.getUrlIcon());
        content.put(DataChatOpenHelper.USER_RELATION, user.getRelation().getValue());
        content.put(DataChatOpenHelper.USER_TYPE, user.getType().getValue());
        db.insert(DataChatOpenHelper.TABLE_USER, null, content);
        db.close();
    }

    /**
     * Reassigned by each data method and closed before it returns.
     */
    private SQLiteDatabase db;
    private DataChatOpenHelper helper;

    /**
     * Returns null when no row has this name. Columns are read by position (0 id, 2 url_icon, 3
     * relation, 4 type), and the name is taken from the argument rather than from the row.
     */
    public User getUserByUserName(String username) {
        User user = null;
        db = helper.getReadableDatabase();
        String query = "SELECT * FROM " + DataChatOpenHelper.TABLE_USER + " WHERE " + DataChatOpenHelper.USER_NAME
                + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(username)});
        if(cursor.moveToFirst()){
            user = new User();
            int id = cursor.getInt(0);
            String url = cursor.getString(2);
            int relation = cursor.getInt(3);
            int type = cursor.getInt(4);

            user.setId(id);
            user.setRelation(RelationShip.parseRelationShip(relation));
            user.setType(TypeChat.parsePerson(type));
            user.setUrlIcon(url);
            user.setUserName(username);
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * Returns the user's messages in whatever order the query yields, since it has no ORDER BY,
     * and an empty list when there are none. Columns are read by position: 0 id, 1 content, 2
     * translate, 3 time, 4 status, 5 type. id_user is not read back, and show starts as false.
     */
    public List<Message> getAllMessageByUser(int idUser){
        List<Message> messages = new ArrayList<>();
        db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DataChatOpenHelper.TABLE_MESSAGE + " WHERE " + DataChatOpenHelper.MESSAGE_USER_ID
                + " = " + idUser,null);
        if(cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String content = cursor.getString(1);
                String translate = cursor.getString(2);
                String time = cursor.getString(3);
                int status = cursor.getInt(4);
                int type = cursor.getInt(5);

                Message temp = new Message();
                temp.setId(id);
                temp.setContent(content);
                temp.setShow(false);
                temp.setStatus(Status.parseStatus(status));
                temp.setTranslate(translate);
                temp.setTime(time);
                temp.setType(TypeChat.parsePerson(type));

                messages.add(temp);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return messages;
    }

}
