/*
 * Grades results from PERFECT (4) down to NONE (0), and parseStatus maps an int back to its grade.
 */
package braromex.gpaddychat.enums;

public enum StatusRecognizer {
    PERFECT(4), PRETTY_GOOD(3), GOOD(2), BAD(1), NONE(0);
    private int value;
    StatusRecognizer(int mValue){
        value = mValue;
    }
    public int getValue() {
        return value;
    }
    /**
     * Out-of-range values, such as 5 or -1, return NONE, the same grade as 0.
     */
    public static StatusRecognizer parseStatus(int value){
        StatusRecognizer status = StatusRecognizer.NONE;
        for(StatusRecognizer temp : StatusRecognizer.values()){
            if (temp.getValue() == value){
                status = temp;
            }
        }
        return status;
    }
}
