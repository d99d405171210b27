/*
 * Loads a family's devices from the local device database off the main thread and delivers them as
 * maps to a list listener. doInBackground queries by the numeric family id and converts each
 * DataDevice with Util.convertDataDeviceToMap. onPostExecute, which AsyncTask runs on the main
 * thread, hands the list to onComplete.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FamilyDeviceListTask
  extends AsyncTask<Void, Void, List<Map<String, Object>>>
{
  final MSmartFamilyManagerImpl familyManager;
  final MSmartListListener listener;
  final String familyId;
  
  public FamilyDeviceListTask(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, String paramString, MSmartListListener paramMSmartListListener)
  {
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.familyId = paramString;
    this.listener = paramMSmartListListener;
  }
  
  protected final List<Map<String, Object>> doInBackground(Void[] paramArrayOfVoid)
  {
    // familyId must parse as a long. A NumberFormatException here is thrown on the background
    // thread, and onPostExecute is then not reached.
    List localDevices = MSmartFamilyManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(Long.valueOf(this.familyId));
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = localDevices.iterator();
    while (localIterator.hasNext())
    {
      DataDevice localDataDevice = (DataDevice)localIterator.next();
      localArrayList.add(Util.convertDataDeviceToMap(localDataDevice, true));
    }
    // No matching rows give an empty list, which still reaches onComplete.
    return localArrayList;
  }
  
  @Override
  protected final void onPostExecute(List<Map<String, Object>> paramList)
  {
    super.onPostExecute(paramList);
    this.listener.onComplete(paramList);
  }
}
