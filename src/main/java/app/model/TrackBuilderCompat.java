package app.model;

import android.media.AudioTrack;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builder settings that exist from API 26 on.
 */
@RequiresApi(Build.VERSION_CODES.O)
final class TrackBuilderCompat {
    private TrackBuilderCompat() {
    }

    /** Sets the track's performance mode. */
    static AudioTrack.Builder configure(AudioTrack.Builder builder, int performanceMode) {
        return builder.setPerformanceMode(performanceMode);
    }
}
