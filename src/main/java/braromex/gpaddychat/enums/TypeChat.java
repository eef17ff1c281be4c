/*
 * Tags a chat entry as BOT (0) or USER (1), and parsePerson maps an int back to its tag.
 */
package braromex.gpaddychat.enums;

public enum TypeChat {
    NONE(-1), BOT(0), USER(1);
    private int value;
    TypeChat(int mValue){
        value = mValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Values are distinct; anything other than 0 or 1 returns NONE (-1).
     */
    public static TypeChat parsePerson(int value) {
        TypeChat person = TypeChat.NONE;
        for (TypeChat temp : TypeChat.values()) {
            if (temp.getValue() == value) {
                person = temp;
            }
        }
        return person;
    }
}
