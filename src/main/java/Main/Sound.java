package Main;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Game sounds. Where the device has no audio line, the players fail to load and the game stays silent.
 */
public final class Sound {

	/** 1 while music and effects are on. */
	public int musicOn = 1;

	private Player crash, tick, music;

	public Sound() {
		crash = createPlayer("/res/sound/crash.wav");
		tick = createPlayer("/res/sound/tick.wav");
		music = createPlayer("/res/sound/music.wav");
		try {
			// -1 loops the music forever. A player that failed to load is null here; this call,
			// play and stopMusic then throw and swallow the exception, so the game stays silent.
			music.setLoopCount(-1);
		} catch (Exception e) {
		}
	}

	private Player createPlayer(String path) {
		try {
			return Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
		} catch (Exception e) {
			System.out.println("Sound not loaded " + path + " " + e);
			return null;
		}
	}

	private static void play(Player player) {
		try {
			player.start();
		} catch (Exception e) {
		}
	}

	public void playCrash() {
		play(crash);
	}

	public void playTick() {
		play(tick);
	}

	public void startMusic() {
		play(music);
	}

	public void stopMusic() {
		try {
			music.stop();
		} catch (Exception e) {
		}
	}
}
