/*
 * Defines string keys for category data and for marking each category complete. It also holds the
 * category titles in two languages as parallel arrays linked only by position.
 */
package braromex.gpaddychat.config;

public class InfoCate {
    public static final String SENTENCE_DB = "sentence_db";
    public static final String LIST_CATEGORY = "category";
    public static final String LIST_CATEGORYS_LOCK = "id_category_lock";
    /**
     * Carries the same text, "id_category", as SENTENCE_CATEGORY in DB.
     */
    public static final String ID_CATEGORY = "id_category";
    public static final String LIST_UPDATE = "list_update";

    /**
     * The 23 completion keys run in the same order as the CATEGORY_EN titles, so BEGINNER_COMPLETE
     * pairs with index 0 "Beginner" and ACRONYM_COMPLETE with index 22 "Acronym". No array here
     * links a key to an index, so when adding or removing a category, keep both lists in step by
     * hand.
     */
    public static final String BEGINNER_COMPLETE = "BEGIN_COMPLETE";
    public static final String GREETING_COMPLETE = "GREETING_COMPLETE";
    public static final String MAKING_FRIEND_COMPLETE = "MAKING FRIEND_COMPLETE";
    public static final String SLANG_COMPLETE = "SLANG_COMPLETE_COMPLETE";
    public static final String TROLL_COMPLETE = "TROLL_COMPLETE";
    public static final String LOVE_COMPLETE = "LOVE_COMPLETE";
    public static final String LGBT_COMPLETE = "LGBT_COMPLETE";
    public static final String HOBBY_COMPLETE = "HOBBY_COMPLETE";
    public static final String JOB_COMPLETE = "JOB_COMPLETE";
    public static final String RELATIONSHIP_COMPLETE = "RELATIONSHIP_COMPLETE";
    public static final String HEALTH_COMPLETE = "HEALTH_COMPLETE";
    public static final String TIME_COMPLETE = "TIME_COMPLETE";
    public static final String WEATHER_COMPLETE = "WEATHER_COMPLETE";
    public static final String TRAVEL_COMPLETE = "TRAVEL_COMPLETE";
    public static final String TAXI_COMPLETE = "TAXI_COMPLETE";
    public static final String WAITER_COMPLETE = "WAITER_COMPLETE";
    public static final String INTERVIEW_COMPLETE = "INTERVIEW_COMPLETE";
    public static final String AIRPORT_COMPLETE = "AIRPORT_COMPLETE";
    public static final String HOTEL_COMPLETE = "HOTEL_COMPLETE";
    public static final String MONEY_COMPLETE = "MONEY_COMPLETE";
    public static final String SHOPING_COMPLETE = "SHOPING_COMPLETE";
    public static final String WISHES_COMPLETE = "WISHES_COMPLETE";
    public static final String ACRONYM_COMPLETE = "ACRONYM_COMPLETE";

    /**
     * Position is the only link to the Vietnamese titles: index 4 is "Swear sentences" here and
     * "Đùa cợt, chửi thề" there. Inserting a title into one array alone shifts every later pairing
     * by one.
     */
    public static final String[] CATEGORY_EN = new String[] {
            "Beginner", "Greeting", "Making Friends", "Slang", "Swear sentences",
            "Love", "LGBT", "Hobby", "Job & Stydy", "Relationship",
            "Health", "Time", "Weather", "Travel", "Taxi driver",
            "Waiter", "Interview", "At the airport", "At the hotel", "Money and financial",
            "Shopping", "Wishes", "Acronym"};

    /**
     * Also 23 entries, index for index the same categories as CATEGORY_EN, and equally open to
     * element assignment.
     */
    public static final String[] CATEGORY_VI = new String[]{"Bắt đầu", "Chào hỏi", "Kết bạn, tán tỉnh", "Tiếng Lóng", "Đùa cợt, chửi thề",
            "Tình yêu", "Đồng tính", "Sở thích", "Công việc, học tập",
            "Mối quan hệ", "Sức khỏe", "Thời gian", "Thời tiết", "Du lịch",
            "Lái taxi", "Bán hàng", "Phỏng vấn", "Đi máy bay", "Khách sạn", "Tiền tệ & tài chính",
            "Mua sắm", "Lời chúc", "Từ viết tắt"};
}
