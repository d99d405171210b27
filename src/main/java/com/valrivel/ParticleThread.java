/*
 * Animation loop that moves each particle from its place on the ring toward the center along its
 * own angle, updating the shared Particle objects in place about every 20 ms. A particle that
 * comes within backWidth of the center, or past the matching limit in the 0° and 180° cases, jumps
 * back to its initial position, so the rings stream inward. The loop runs until
 * ParticleView.destroy clears flag.
 */
package com.valrivel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

public class ParticleThread extends Thread 
{

	Context context;
	ParticleView father;
    boolean flag;
    int sleepSpan=20;
	
	private float cx; 			//圆心x坐标，同时为半径
	private float cy;			//半径
	private float hh;
	private float backWidth;
	
	int width,height;
	Bitmap circularbackground;
	
	public ParticleThread(Context context,ParticleView father)
	{
		this.context=context;
		this.father=father;
		this.flag=true;
		
		// Appends another 81 particles to the shared set, so father.ps must already exist.
		father.ps.add();
		hh = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			45,
			context.getResources().getDisplayMetrics());
		
		
		DisplayMetrics dm = new DisplayMetrics();   
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
    	cx=dm.widthPixels/2;
    	cy=dm.widthPixels/2;
		backWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				90,
			context.getResources().getDisplayMetrics());
	}
	@Override
	public void run()
	{
		
		while(flag)
		{
			ArrayList<Particle> set=father.ps.ParticleSet;
			int temp=(int)backWidth;
			
			for (int i=0;i<set.size();i++)
			{
				Particle sCircle=set.get(i);
				
				// 上半圆：粒子沿半径向圆心移动
				if(sCircle.degrees<180&&sCircle.degrees>0)
				{			
					if (sCircle.degrees<135&&sCircle.degrees>45) 
					{
						// Vertical step per tick is 4 pixels near vertical (85°–95°), 3 up to 45°
						// from vertical, then 2, then 1 within 15° of horizontal.
						if (sCircle.degrees<95&&sCircle.degrees>85) 
						{
							sCircle.startY+=4;
							// x is recomputed from y on the line through the center: at 135° tan
							// is -1, so each 3-pixel step down also moves x 3 pixels right toward
							// cx; at 90° tan is huge and x stays at cx.
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}
						else{
							sCircle.startY+=3;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}
						double difX = sCircle.startX-cx;
						double difY = sCircle.startY-(cy+hh);
						float dif = (float) Math.sqrt(Math.pow(difX, 2) + Math.pow(difY, 2));
						
						// Once the distance to the center drops below the truncated backWidth,
						// both coordinates snap back to the starting point on the ring.
						if (dif<temp) 
						{
							sCircle.startX=sCircle.initialX;
							sCircle.startY=sCircle.initialY;
						}
					}
					else {
						if ((sCircle.degrees<=45&&sCircle.degrees>15)||(sCircle.degrees<165&&sCircle.degrees>=135)) {
							sCircle.startY+=2;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}else {
							sCircle.startY+=1;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}

						double difX = sCircle.startX-cx;
						double difY = sCircle.startY-(cy+hh);
						float dif = (float) Math.sqrt(Math.pow(difX, 2) + Math.pow(difY, 2));
						
						if (dif<temp) 
						{
							sCircle.startX=sCircle.initialX;
							sCircle.startY=sCircle.initialY;
						}
					}
				}
				else if(sCircle.degrees==0)
				{
					// The 0° case moves left until x drops below cx + temp.
					sCircle.startX-=2;
					if(sCircle.startX<cx+temp)
					{
						sCircle.startX=sCircle.initialX;
					}
				}
				else if(sCircle.degrees==180)
				{
					// A particle at 180° starts near x = 0 and slides right; with cx = 540 and
					// temp = 180 it resets on reaching 362, the first step past 360.
					sCircle.startX+=2;
					
					if(sCircle.startX>cx-temp)
					{
						sCircle.startX=sCircle.initialX;
					}
				}
				else if(sCircle.degrees>180&&sCircle.degrees<360) // 下半圆
				{
					if (sCircle.degrees>=225&&sCircle.degrees<315) 
					{						
						if (sCircle.degrees>265&&sCircle.degrees<275) 
						{
							// Lower-half particles start below the center, so y decreases to move
							// them up, with similar speed bands and the same x formula.
							sCircle.startY-=4;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}
						else {
							sCircle.startY-=3;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}
						double difX = sCircle.startX-cx;
						double difY = sCircle.startY-(cy+hh);
						float dif = (float) Math.sqrt(Math.pow(difX, 2) + Math.pow(difY, 2));
						
						if (dif<temp) 
						{
							sCircle.startX=sCircle.initialX;
							sCircle.startY=sCircle.initialY;
						}
					}
					else{
						if ((sCircle.degrees>195&&sCircle.degrees<225)||(sCircle.degrees>315&&sCircle.degrees<=345)) {
							sCircle.startY-=2;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}else {
							sCircle.startY-=1;
							sCircle.startX=cx+(cy+(hh)-sCircle.startY)/Math.tan(Math.toRadians(sCircle.degrees));
						}
						
						double difX = sCircle.startX-cx;
						double difY = sCircle.startY-(cy+hh);
						float dif = (float) Math.sqrt(Math.pow(difX, 2) + Math.pow(difY, 2));
						
						if (dif<temp) 
						{
							sCircle.startX=sCircle.initialX;
							sCircle.startY=sCircle.initialY;
						}
					}
				}
						
			}
			
			
			try 
			{
				// An interrupt is only printed and the loop goes on, so only flag stops it.
				Thread.sleep(sleepSpan);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
