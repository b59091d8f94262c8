package com.oblelin.piano.hologram.projector.simul;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound. Each instance holds its own player, which stopsound releases.
 */
public class AnimationSound {

	private MediaPlayer player;

	public AnimationSound(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
	}

	public void startsound() {
		player.start();
	}

	public void stopsound() {
		player.stop();
		player.release();
	}
}
