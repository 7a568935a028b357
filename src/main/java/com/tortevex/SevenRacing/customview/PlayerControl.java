/*
 * Playback operations a controller needs from a player: transport, position and buffering.
 */
package com.tortevex.SevenRacing.customview;

public interface PlayerControl
{
	void start();

	void pause();

	int getDuration();

	int getCurrentPosition();

	void seekTo(int pos);

	boolean isPlaying();

	int getBufferPercentage();

}
