package com.valrivel.h;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Particle view of the humidifier screen. It shows the four rings of mist particles of the
 * dehumidifier's com.valrivel.ParticleView (same sizes, colours and angles around the same centre),
 * but they move outwards: from the inner circle (90 dp) to the rim, where each starts again at the
 * inner circle. One thread moves and draws them every 20 ms while the surface exists, so hiding
 * the view stops it and showing it again restarts it.
 */
public class ParticleView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private static final int[] COLORS={0x45FFFFFF,0x65FFFFFF,0x75FFFFFF,0x90FFFFFF};
	private static final int[] RADII_DP={4,3,2,1};
	private static final int[] COUNTS={10,15,20,36};
	private static final int SLEEP_SPAN=20;

	private final float cx,cy,inner,outer;
	private final float[] degrees,distance,radius,speed;
	private final int[] color;
	private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private volatile boolean flag;
	private Thread thread;

	public ParticleView(Context context)
	{
		super(context);
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		// centre and radius as in com.valrivel.ParticleSet: half the screen width, 45 dp lower
		outer=dm.widthPixels/2;
		cx=outer;
		cy=outer+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,45,dm);
		inner=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,90,dm);
		int n=0;
		for (int count : COUNTS) n+=count;
		degrees=new float[n];
		distance=new float[n];
		radius=new float[n];
		speed=new float[n];
		color=new int[n];
		int k=0;
		for (int ring=0;ring<COUNTS.length;ring++)
		{
			float step=360f/COUNTS[ring];
			for (int i=0;i<COUNTS[ring];i++,k++)
			{
				degrees[k]=step*i+step/2;
				radius[k]=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,RADII_DP[ring],dm);
				color[k]=COLORS[ring];
				// the smaller the particle, the faster it drifts
				speed[k]=ring+1;
				// scattered along the way so that the view starts full
				distance[k]=inner+(outer-inner)*((i*7)%COUNTS[ring])/COUNTS[ring];
			}
		}
		getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void doDraw(Canvas canvas)
	{
		canvas.drawColor(0,PorterDuff.Mode.CLEAR);
		for (int k=0;k<distance.length;k++)
		{
			double a=Math.toRadians(degrees[k]);
			paint.setColor(color[k]);
			canvas.drawCircle((float)(cx+distance[k]*Math.cos(a)),(float)(cy-distance[k]*Math.sin(a)),radius[k],paint);
		}
	}

	@Override
	public void run()
	{
		SurfaceHolder holder=getHolder();
		while(flag)
		{
			for (int k=0;k<distance.length;k++)
			{
				distance[k]+=speed[k];
				if(distance[k]>outer)
				{
					distance[k]=inner;
				}
			}
			Canvas canvas=holder.lockCanvas();
			if(canvas!=null)
			{
				try
				{
					doDraw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try 
			{
				Thread.sleep(SLEEP_SPAN);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		flag=true;
		thread=new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// the surface must not be drawn on once this returns
		flag=false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		thread=null;
	}
}
