package app.model;

import android.media.AudioTrack;

import androidx.annotation.RequiresApi;

/**
 * Builder settings that exist from API 26 on.
 */
@RequiresApi(26)
final class TrackBuilderCompat {
    private TrackBuilderCompat() {
    }

    /** Sets the track's performance mode (1 is AudioTrack.PERFORMANCE_MODE_LOW_LATENCY). */
    static AudioTrack.Builder configure(AudioTrack.Builder builder, int performanceMode) {
        return builder.setPerformanceMode(performanceMode);
    }
}
