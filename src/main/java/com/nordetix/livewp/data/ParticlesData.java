/*
 * Plain mutable holder for one particle emitter's settings: origin point, color, direction vector,
 * angle and speed spread, start time, particle count and particle size. Nothing is validated or
 * copied, and the getters return the same Point and array objects that were passed in, so changing
 * them also changes this holder.
 */
package com.nordetix.livewp.data;

import com.nordetix.livewp.utils.op.Geometry;

public class ParticlesData {
	private Geometry.Point position;
	private int color;
	private float angleVariance;
	private float speedVariance;
	private float startTime;
	private int count;
	private float particleSize;
	private float[] directionVector;
	
	/**
	 * The direction vector is the third argument, after color, although it is the last field;
	 * callers passing positional values must keep this order.
	 */
	public ParticlesData(Geometry.Point position,int color,float[] directionVector,float angleVariance,float speedVariance,float startTime,int count,float particleSize){
		this.position = position;
		this.color = color;
		this.angleVariance = angleVariance;
		this.speedVariance = speedVariance;
		this.startTime = startTime;
		this.count = count;
		this.particleSize = particleSize;
		this.directionVector = directionVector;
		
	}

	public float getAngleVariance() {
		return angleVariance;
	}

	public int getColor() {
		return color;
	}

	public int getCount() {
		return count;
	}

	public float[] getDirectionVector() {
		return directionVector;
	}

	public float getParticleSize() {
		return particleSize;
	}

	public Geometry.Point getPosition() {
		return position;
	}

	public float getSpeedVariance() {
		return speedVariance;
	}

	public float getStartTime() {
		return startTime;
	}

	public void setAngleVariance(float angleVariance) {
		this.angleVariance = angleVariance;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDirectionVector(float[] directionVector) {
		this.directionVector = directionVector;
	}

	public void setParticleSize(float particleSize) {
		this.particleSize = particleSize;
	}

	public void setPosition(Geometry.Point position) {
		this.position = position;
	}

	public void setSpeedVariance(float speedVariance) {
		this.speedVariance = speedVariance;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	
}
