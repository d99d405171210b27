package com.valrivel;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render loop of ParticleView: while flag is set, it locks the surface, lets the view draw the
 * particles (doDraw) and posts the frame, then sleeps sleepSpan ms. Frames are skipped while the
 * surface does not exist (lockCanvas returns null).
 */
public class DrawThread extends Thread 
{
	ParticleView father;
	SurfaceHolder surfaceHolder;
	volatile boolean flag;
	int sleepSpan=20;

	public DrawThread(ParticleView father,SurfaceHolder surfaceHolder)
	{
		this.father=father;
		this.surfaceHolder=surfaceHolder;
		this.flag=true;
	}
	@Override
	public void run()
	{
		while(flag)
		{
			Canvas canvas=null;
			try 
			{
				canvas=surfaceHolder.lockCanvas(null);
				if(canvas!=null)
				{
					synchronized(surfaceHolder)
					{
						father.doDraw(canvas);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(canvas!=null)
				{
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try 
			{
				Thread.sleep(sleepSpan);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
