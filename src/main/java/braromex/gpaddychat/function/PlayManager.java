package braromex.gpaddychat.function;

import android.media.MediaPlayer;

public class PlayManager {
	
	/**
	 * The player is prepared on the calling thread; any setup or playback error is only printed.
	 */
	public static void playAudio(String path){
        MediaPlayer media = new MediaPlayer();
        try {
        	media.setDataSource (path);
            media.prepare();
            media.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
