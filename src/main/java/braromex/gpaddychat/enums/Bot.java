/*
 * Maps each bot to a display name, and parseBot turns a name back into a bot.
 */
package braromex.gpaddychat.enums;

public enum Bot {
    NONE("none"), AUDREY("Emma"), CHARLES("William"), CRISTAL("Abigail"),
    MIKE("Jacob"), TEACHER("Special person");

    private String name;

    Bot(String mName) {
        name = mName;
    }

    public String getUserName() {
        return name;
    }

    /**
     * Case is ignored and the loop has no break, so the last match wins; unmatched or null input
     * returns NONE.
     */
    public static Bot parseBot(String value) {
        Bot bot = Bot.NONE;
        for (Bot temp : Bot.values()) {
            if (temp.getUserName().equalsIgnoreCase(value)) {
                bot = temp;
            }
        }
        return bot;
    }

}
