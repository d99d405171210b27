/*
 * Activates a current-family device by serial number on a background thread and reports the
 * outcome to an MSmartListener. doInBackground finds the device and picks a family id. It then
 * sends a family-bind request, whose handler stores the returned id in applianceId, followed by an
 * appliance-info request that sends that id. The handlers share the activatedDevice, applianceId
 * and error fields, and the final error value becomes the result that onPostExecute reports.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.Iterator;
import java.util.List;

public final class ActivateDeviceBySnTask extends AsyncTask<Void, Void, MSmartError> {

    DataDevice activatedDevice = null;

    MSmartError error = null;

    String applianceId = null;

    final MSmartFamilyDeviceManagerImpl manager;

    final String sn;

    final MSmartListener listener;

    public ActivateDeviceBySnTask(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManagerImpl, String paramString, MSmartListener paramMSmartListener)
    {
        this.manager = paramMSmartFamilyDeviceManagerImpl;
        this.sn = paramString;
        this.listener = paramMSmartListener;
    }

    protected MSmartError doInBackground(Void... paramArrayOfVoid)
    {
        // Matching ignores case and stops at the first hit, so sn "ab12" matches a device whose SN
        // is "AB12". With no match, the task ends with error 4063 and sends no request.
        Iterator localIterator1 = MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices().iterator();
        while (localIterator1.hasNext())
        {
            DataDevice localDataDevice = (DataDevice)localIterator1.next();
            if (!localDataDevice.getSN().equalsIgnoreCase(this.sn))
                continue;
            this.activatedDevice = localDataDevice;
            break;
        }
        if (this.activatedDevice == null)
            return new MSmartError(4063);
        // Families come from the local family store for this manager's user. A null or empty list
        // ends the task with error 4053 before any request.
        List<DataFamily> familiesList = MSmartFamilyDeviceManagerImpl.getFamilyDB2().queryAllFamilies(MSmartFamilyDeviceManagerImpl.getImplUserId(this.manager));
        if ((familiesList == null) || (familiesList.size() <= 0))
            return new MSmartError(4053);
        // Prefer the default family, else fall back to the first one
        Long localLong = DataFamily.INVALID_FAMILY_ID;
        Iterator localIterator2 = familiesList.iterator();
        while (localIterator2.hasNext())
        {
            DataFamily localDataFamily = (DataFamily)localIterator2.next();
            if (!localDataFamily.isDefaultFamily())
                continue;
            localLong = localDataFamily.getFamilyId();
            break;
        }
        // Example: families [A, B] where only B is default give B's id. If neither is default, the
        // id stays INVALID_FAMILY_ID and A's id is used.
        if (localLong.equals(DataFamily.INVALID_FAMILY_ID))
            localLong = ((DataFamily)familiesList.get(0)).getFamilyId();
        // The bind has to go first: its success handler fills applianceId, which the next request
        // sends.
        SyncClient.post(Urls.command_appliance_home_bind, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).activateDeviceWithoutSN(String.valueOf(localLong), this.activatedDevice), new FamilyBindResponseHandler(this, new FamilyBindResultType(this).getType()));
        SyncClient.post(Urls.command_appliance_info_bind_get, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).appliancesInfoGet(this.applianceId), new ApplianceInfoResponseHandler(this, new ApplianceInfoResultType(this).getType()), this.error);
        // Null unless FamilyBindResponseHandler stored a failure; ApplianceInfoResponseHandler's
        // failure path leaves this field untouched.
        return this.error;
    }

    @Override
    protected void onPostExecute(MSmartError mSmartError)
    {
        super.onPostExecute(mSmartError);
        if (mSmartError != null)
        {
            LogUtils.e("MSmartFamilyDeviceManagerImpl", "activated device by SN failed : " + mSmartError.toString());
            Util.callOnFailure(this.listener, mSmartError);
        }
        else
            this.listener.onComplete();
    }
}
