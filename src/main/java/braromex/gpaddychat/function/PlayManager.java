package braromex.gpaddychat.function;

import android.media.MediaPlayer;

public class PlayManager {
	
	/**
	 * The player is prepared on the calling thread; any setup or playback error is only printed.
	 * The player is released when playback ends or fails.
	 */
	public static void playAudio(String path){
        MediaPlayer media = new MediaPlayer();
        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
        	media.setDataSource (path);
            media.prepare();
            media.start();
        } catch (Exception e) {
            e.printStackTrace();
            media.release();
        }
	}
}
