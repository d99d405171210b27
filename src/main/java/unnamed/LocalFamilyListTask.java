/*
 * Reads the family list from local storage off the main thread and delivers it to a list listener.
 * doInBackground converts each family returned by the manager's queryAllFamilies into a map.
 * onPostExecute, which AsyncTask runs on the UI thread, passes the finished list to onComplete. No
 * network request is made, and onError is never called.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocalFamilyListTask extends AsyncTask<Void, Void, List<Map<String, Object>>>
{
	final MSmartListListener listener;
	final MSmartFamilyManagerImpl familyManager;

	public LocalFamilyListTask(MSmartFamilyManagerImpl paramManager, MSmartListListener paramListener)
	{
		this.familyManager = paramManager;
		this.listener = paramListener;
	}

	@Override
	protected final List<Map<String, Object>> doInBackground(Void[] paramArrayOfVoid)
	{
		// An empty store yields an empty list, which is still delivered through onComplete.
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = MSmartFamilyManagerImpl.queryAllFamilies(this.familyManager).iterator();
		while (localIterator.hasNext())
		{
			DataFamily localDataFamily = (DataFamily)localIterator.next();
			localArrayList.add(Util.convertDataFamilyToMap(localDataFamily));
		}
		return localArrayList;
	}

	@Override
	protected final void onPostExecute(List<Map<String, Object>> paramList)
	{
		super.onPostExecute(paramList);
		this.listener.onComplete(paramList);
	}
}
