/*
 * Pairs each relationship with an int, and parseRelationShip maps an int back to its constant.
 */
package braromex.gpaddychat.enums;

public enum RelationShip {
    NONE(0), FRIEND(1), CHATBOT(2);
    private int value;

    RelationShip(int mValue) {
        value = mValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Values are distinct, so at most one constant matches; any other int, such as 5, returns
     * NONE.
     */
    public static RelationShip parseRelationShip(int value) {
        RelationShip relation = RelationShip.NONE;
        for (RelationShip temp : RelationShip.values()) {
            if (temp.getValue() == value) {
                relation = temp;
            }
        }
        return relation;
    }
}
