/*
 * Mutable pair of float peak and average power values with getters, setters and a toString.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

// 音量回调
public class VolumeNotify {

	private float peakPower;
	private float avgPower;
	public float getAvgPower() {
		return avgPower;
	}
	public float getPeakPower() {
		return peakPower;
	}
	public void setAvgPower(float avgPower) {
		this.avgPower = avgPower;
	}
	public void setPeakPower(float peakPower) {
		this.peakPower = peakPower;
	}
	
	@Override
	public String toString() {
		// Floats print via Float.toString, so a whole value such as 3 shows as 3.0.
		return "VolumeNotify [peakPower=" + peakPower + ", avgPower="
				+ avgPower + "]";
	}
	
}
