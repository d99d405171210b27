/*
 * Transparent SurfaceView placed on top of its window that owns the particle set, the
 * ParticleThread moving it and a DrawThread; surfaceCreated launches both threads. doDraw clears
 * the canvas and paints each particle, while destroy stops the threads by their flags, after which
 * start() builds new ones.
 */
package com.valrivel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class ParticleView extends SurfaceView implements SurfaceHolder.Callback 
{
	Context context;
	DrawThread dt;
	ParticleThread pt;
	ParticleSet ps;

	public ParticleView(Context context) 
	{
		super(context);
		this.context=context;
		getHolder().addCallback(this);
		dt=new DrawThread(this,getHolder());
		ps=new ParticleSet(context);
		// ps must be built before pt, because the ParticleThread constructor fills it.
		pt=new ParticleThread(context,this);
		
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void destroy() 
	{
		dt.flag=false;
		dt=null;
		pt.flag=false;
		pt=null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		start();
	}
	public void doDraw(Canvas canvas)
	{
		canvas.drawColor(0,PorterDuff.Mode.CLEAR);
		ArrayList<Particle> set=ps.ParticleSet;
		Paint paint=new Paint();
		for (int i = 0; i < set.size(); i++) 
		{
			Particle pc=set.get(i);
			paint.setColor(pc.color);
			
			// (startX, startY) is the top-left of the oval's bounds, so each circle has diameter
			// 2·radius and its center lies radius pixels right of and below that point.
			RectF rf=new RectF((float)pc.startX,(float)pc.startY,(float)pc.startX+2*pc.radius,(float)pc.startY+2*pc.radius);
			canvas.drawOval(rf,paint);
		}
	}
	
	public void start()
	{
		if(dt==null)
		{
			dt=new DrawThread(this,getHolder());
			dt.start();
		}
		else if(dt!=null&&!dt.isAlive())
		{
			dt.start();
		}
		
		if(pt==null)
		{
			pt=new ParticleThread(context,ParticleView.this);
			pt.start();
		}
		else if(dt!=null&&!pt.isAlive())
		{
			pt.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
