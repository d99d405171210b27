/*
 * Runs one caller-supplied background job on an AsyncTask and reports back on the UI thread. The
 * callback's doInBackground produces a BaseResult, and onPostExecute sends a null result to
 * onError and any other result to onSuccess, together with the key given at construction. go
 * starts the task at most once, guarded by the started flag.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.os.AsyncTask;

import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.util.HashMap;

public class NetTask extends AsyncTask<HashMap<String, String>, Integer, BaseResult> {

	public static final String INDEX = "index";
	public static final int WHAT_FAIL = 1;
	public static final int WHAT_NONET = 2;
	public static final int WHAT_OUTTIME = 3;
	public static final int WHAT_SUCCESS = 4;

	/**
	 * Set in onPreExecute, which runs during execute, so a second go call does not execute this
	 * single-use task again.
	 */
	private boolean started = false;

	public NetTask(Context context, String key,
				   CallNetTaskInterface callback) {
		this.context = context;
		this.key = key;
		this.callback = callback;
	}

	private Context context;
	private CallNetTaskInterface callback;
	private String key;

	public interface CallNetTaskInterface {
		BaseResult doInBackground();
		void onSuccess(BaseResult respondData, String key);
		void onError();
	}

	/**
	 * Does nothing before the task has started.
	 */
	public void cancelNetTask() {
		if (started) {
			cancel(true);
		}
	}
	
	@Override
	protected BaseResult doInBackground(HashMap<String, String>... tempParams) {
		BaseResult object = null;
		if (callback != null) {
			object = callback.doInBackground();
		}
		
		return object;
	}

	public void go(HashMap<String, String> data) {
		if (!started) {
			this.execute(data);
		}
	}

	@Override
	protected void onPostExecute(BaseResult respondData) {
		super.onPostExecute(respondData);

		if (respondData == null) {

			if (callback != null) {
				callback.onError();
			}
		} else {

			if (callback != null) {
				callback.onSuccess(respondData, key);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		started = true;
	}

}
