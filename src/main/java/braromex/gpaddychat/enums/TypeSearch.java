/*
 * Pairs each search direction with a string tag, and parseTypeSearch maps a tag back.
 */
package braromex.gpaddychat.enums;

public enum TypeSearch {
    NONE(""), EN_TO_VI("en-vi"), VI_TO_EN("vi-en");
    private String value;
    TypeSearch(String mValue) {
        value = mValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case, so "EN-VI" gives EN_TO_VI. Null or unmatched input returns NONE.
     */
    public static TypeSearch parseTypeSearch(String value) {
        TypeSearch type = NONE;
        for (TypeSearch temp : TypeSearch.values()) {
            if (temp.getValue().equalsIgnoreCase(value)) {
                type = temp;
            }
        }
        return type;
    }
}
