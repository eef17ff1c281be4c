package braromex.gpaddychat.utils;

/**
 * Text helpers for the sentences of the categories.
 */
public class DocumentUtility {

    /**
     * Where the part of a sentence to be spoken ends: before the first note in brackets or the
     * first alternative after '/', without the spaces before it. The whole length when there is
     * none; for example "Cheers! (thanks)" gives 7.
     */
    public static int findIndexStopInput(String text) {
        int stop = text.length();
        for (char mark : new char[]{'(', '[', '/'}) {
            int index = text.indexOf(mark);
            if (index != -1 && index < stop) {
                stop = index;
            }
        }
        while (stop > 0 && Character.isWhitespace(text.charAt(stop - 1))) {
            stop--;
        }
        return stop;
    }
}
