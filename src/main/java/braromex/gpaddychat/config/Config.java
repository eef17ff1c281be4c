/*
 * Collects shared string keys and stored values. These cover the current and support bot, per-bot
 * id and code-post keys, the start-up and language keys, and five *_ENCRYPT strings held verbatim.
 * Two pairs of those strings share identical text but remain separate constants.
 */
package braromex.gpaddychat.config;

public class Config
{
    public static final int MAX_LENGTH = 6;
    /**
     * Holds the same string as URL_TEACHER_ENCRYPT, but as a separate constant, so changing one
     * leaves the other as it is.
     */
    public static final String PATERN_TEARCHER_ENCRYPT =
            "SQVkmlSUwLAEHaYybvQHzZ9J+Q/Utg3K85+uvfeLUHS1pQao55wxG/qmF445YglxA/HVuLefO4M=";
    /**
     * Has the same text as URL_DETAIL_MAIN_ENCRYPT and is likewise an independent constant that
     * must be edited on its own.
     */
    public static final String PATERN_NORMAL_ENCRYPT =
            "MGEQtdPOkev5HzhB6cFCmB4MPnZ8wTSnkGJKP6Grmso9WkUE0SpNb2eogDwGSdXH";

    public static final String SAVE_USERNAME = "save_username";

    /**
     * Each bot id key ends with the upper-case bot name, so the five keys never collide with one
     * another.
     */
    public static final String KEY_BOTID_MIKE = "bot_id_MIKE";
    public static final String KEY_BOTID_CHARLES = "bot_id_CHARLES";
    public static final String KEY_BOTID_CRISTAL = "bot_id_CRISTAL";
    public static final String KEY_BOTID_AUDREY = "bot_id_AUDREY";
    public static final String KEY_BOTID_TEACHER = "bot_id_TEACHER";


    /**
     * Only four code-post keys exist. Unlike the bot id keys above, there is none for the teacher
     * bot.
     */
    public static final String KEY_CODE_POST_CHARLES = "code_post_CHARLES";
    public static final String KEY_CODE_POST_CRISTAL = "code_post_CRISTAL";
    public static final String KEY_CODE_POST_MIKE = "code_post_MIKE";
    public static final String KEY_CODE_POST_AUDREY = "code_post_AUDREY";

    public static final String CURRENT_BOT = "current_bot";
    public static final String SUPPORT_BOT = "support_bot";
    public static final String CURRENT_BOTID = "current_bot_id";
    public static final String SUPPORT_BOTID = "support_bot_id";
    public static final String SAVE_URL_ICON ="save_url";
    public static final String SAVE_URL_ICON_BOT ="url_icon_bot";

    public static final String INIT_APP = "init_app";
    public static final String NATIVE_LANGUAGE = "current_language";

    public static final String URL_TEACHER_ENCRYPT = "SQVkmlSUwLAEHaYybvQHzZ9J+Q/Utg3K85+uvfeLUHS1pQao55wxG/qmF445YglxA/HVuLefO4M=";
    public static final String URL_DETAIL_MAIN_ENCRYPT = "MGEQtdPOkev5HzhB6cFCmB4MPnZ8wTSnkGJKP6Grmso9WkUE0SpNb2eogDwGSdXH";
    public static final String URL_DETAIL_ENCRYPT = "fDMg4neb9IV3WTcq3ZyA1CXmdUd017E5zLWfcQfUds129yboGBbDGaMZ/wQchATFeGnxQ7v4dyc=";


}
