/*
 * Pairs each speed with an int, and parseSpeed maps an int back to its constant.
 */
package braromex.gpaddychat.enums;

public enum Speed {
    SLOW(0), NORMAL(1), FAST(2);
    private int value;

    Speed(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * An unknown value falls back to NORMAL rather than to the first constant; for example, 7
     * gives NORMAL.
     */
    public static Speed parseSpeed(int value){
        Speed speed = Speed.NORMAL;
        for(Speed temp : Speed.values()){
            if (temp.getValue() == value){
                speed = temp;
            }
        }
        return speed;
    }
}
