/*
 * Builds the shared particle list: four rings of particles placed on a circle whose radius is half
 * the screen width, centered at (cx, cy + hh). ParticleThread moves these same objects and
 * ParticleView draws them, so this list is the state the classes share.
 */
package com.valrivel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

public class ParticleSet {
	Context context;
	ArrayList<Particle> ParticleSet;
	private float cx; 			//圆心x坐标，同时为半径
	private float cy;			//半径
	/**
	 * A 45dp offset that moves the circle's center down by that amount.
	 */
	private float hh;
	
	int width,height;
	Bitmap circularbackground;
	
	
	public ParticleSet(Context context)
	{
		this.context=context;
		ParticleSet=new ArrayList<Particle>();
		hh = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			45,
			context.getResources().getDisplayMetrics());
		
		
		// The context must be an Activity or the cast below throws ClassCastException; cx uses
		// integer division, so a 1081-pixel-wide screen gives 540.
		DisplayMetrics dm = new DisplayMetrics();   
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
    	cx=dm.widthPixels/2;
    	cy=dm.widthPixels/2;
	}
	public void add()
	{
		
		int color1 =Color.parseColor("#45FFFFFF");
		float radius1 = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				4, 
				context.getResources().getDisplayMetrics());
		int color2 =Color.parseColor("#65FFFFFF");
		float radius2 = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				3, 
				context.getResources().getDisplayMetrics());
		int color3 =Color.parseColor("#75FFFFFF");
		float radius3 = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				2, 
				context.getResources().getDisplayMetrics());
		int color4=Color.parseColor("#90FFFFFF");
		float radius4 = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				1, 
				context.getResources().getDisplayMetrics());
		
		// Rings run from larger and fainter to smaller and more opaque: 10 particles every 36°, 15
		// every 24°, 20 every 18°, 36 every 10°, 81 per call, each offset by half a step so none
		// sits at 0°.
		for (int i=0;i<10;i++) 
		{
			float startDegrees=36*i+18;
			// Screen y grows downward, so the sine is subtracted: at 90° the particle starts at
			// (cx, hh), straight above the center.
			Particle pc=new Particle(color1, radius1, cx+cx*Math.cos(Math.toRadians(startDegrees)), (cy+hh)-cy*Math.sin(Math.toRadians(startDegrees)), startDegrees);
			ParticleSet.add(pc);
		}
		for (int i=0;i<15;i++) 
		{
			float startDegrees=24*i+12;
			Particle pc=new Particle(color2, radius2, cx+cx*Math.cos(Math.toRadians(startDegrees)), (cy+hh)-cy*Math.sin(Math.toRadians(startDegrees)), startDegrees);
			ParticleSet.add(pc);
		}
		for (int i=0;i<20;i++) 
		{
			float startDegrees=18*i+9;
			Particle pc=new Particle(color3, radius3, cx+cx*Math.cos(Math.toRadians(startDegrees)), (cy+hh)-cy*Math.sin(Math.toRadians(startDegrees)), startDegrees);
			ParticleSet.add(pc);
		}
		for (int i=0;i<36;i++) 
		{
			float startDegrees=10*i+5;
			Particle pc=new Particle(color4, radius4, cx+cx*Math.cos(Math.toRadians(startDegrees)), (cy+hh)-cy*Math.sin(Math.toRadians(startDegrees)), startDegrees);
			ParticleSet.add(pc);
		}
		
		
	}
}
