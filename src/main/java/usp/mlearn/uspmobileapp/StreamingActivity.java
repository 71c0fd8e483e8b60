package usp.mlearn.uspmobileapp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the String extra "videourl" in a VideoView with media controls.
 */
public class StreamingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
        // Playback begins as soon as the video is prepared.
        videoView.start();
    }
}
