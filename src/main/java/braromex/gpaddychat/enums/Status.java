/*
 * Pairs each message status with an int, and parseStatus maps it back.
 */
package braromex.gpaddychat.enums;

public enum Status {
    ERROR(-1), NONE(0), SENDING(1), DELIVERED(2), RECEIVED(3);
    private int value;
    Status(int mValue){
        value = mValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only exactly -1 gives ERROR; any other unmatched int, such as 9 or -2, gives NONE.
     */
    public static  Status parseStatus(int value) {
        Status status = Status.NONE;
        for (Status temp : Status.values()) {
            if (temp.getValue() == value) {
                status = temp;
            }
        }
        return status;
    }
}
