/*
 * Holds one particle's ARGB color, radius, current position and angle, plus the position it
 * returns to after each pass.
 */
package com.valrivel;

public class Particle {
	
	int color;
	float radius;
	double startX,startY,degrees;
	
	double initialX,initialY;
	
	public Particle(int color,float radius,double startX,double startY,float degrees)
	{
		this.color=color;
		this.radius=radius;
		this.startX=startX;
		this.startY=startY;
		this.degrees=degrees;
		
		initialX=startX;
		initialY=startY;
	}
}
