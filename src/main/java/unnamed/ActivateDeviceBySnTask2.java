/*
 * Runs the cloud side of device activation for a ConfigureSoftApDeviceManager on a background
 * thread. It picks a family of the logged-in user, binds the manager's device to that family, then
 * asks for appliance info using the id that the bind returned. Two response handlers write into
 * this task's applianceId and error fields, so those fields carry data from the first request into
 * the second and the outcome into the return value. onPostExecute then either aborts the
 * configuration or moves the manager to INSERT_SQLITE and runs that step.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.loopj.android.http.RequestParams;

import java.util.List;

public final class ActivateDeviceBySnTask2 extends AsyncTask<Void, Void, MSmartError> {
	/**
	 * Set by a response handler when a request fails. It becomes the task result, and null stands
	 * for success.
	 */
	MSmartError error = null;
	/**
	 * Written by ActivateDeviceResponseHandler from the bind reply, then sent as the id in the
	 * info request.
	 */
	String applianceId = null;
	DeviceRequest request = new DeviceRequest();
	final ConfigureSoftApDeviceManager manager;
	
	public ActivateDeviceBySnTask2(ConfigureSoftApDeviceManager configuresoftapdevicemanager)
	{
		super();
		manager = configuresoftapdevicemanager;
	}

	@Override
	protected final MSmartError doInBackground(Void[] params) {
        List<DataFamily> list;
        // The user id is read from shared preferences and falls back to DataUser.INVALID_USER_ID
        // when none is stored.
        list = DBManager.getInstance().getFamilyDB().queryAllFamilies((Long)SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID));
        if(list == null || list.size() <= 0)
        {
            // With no family to bind to, both requests are skipped and the task fails at once with
            // 4053.
            return new MSmartError(4053);
        } else
        {
            // The default family wins. For example, with families 5 and 7 where only 7 is default,
            // 7 is used. If no family is default, the id stays invalid and the first in the list,
            // 5, is taken instead.
            Long familyId = DataFamily.INVALID_FAMILY_ID;
            for(DataFamily dataFamily : list)
                if(dataFamily.isDefaultFamily())
                {
                    familyId = dataFamily.getFamilyId();
                    break;
                }

            Long familyId_new = familyId;
            if(familyId.equals(DataFamily.INVALID_FAMILY_ID))
                familyId_new = ((DataFamily)list.get(0)).getFamilyId();
            RequestParams sJson = request.activateDeviceWithoutSN(String.valueOf(familyId_new), ConfigureSoftApDeviceManager.getDevice(manager));
            // The bind has to run before the info request, since its handler is what fills
            // applianceId for the next call.
            SyncClient.post(Urls.command_appliance_home_bind, sJson, new ActivateDeviceResponseHandler(this, (new BaseResultTypeToken2(this)).getType()));
            sJson = request.appliancesInfoGet(applianceId);
            SyncClient.post(Urls.command_appliance_info_bind_get, sJson, new ActivateResponseHandler2(this, (new ApplianceInfoTypeToken2(this)).getType()), this.error);
            // This value only reflects both requests if their handlers have run before this line,
            // and a later failure overwrites an earlier one.
            MSmartError errMsg = this.error;
            return errMsg;
        }
	}

	@Override
	protected final void onPostExecute(MSmartError result) {
		MSmartError error;
		error=result;
        super.onPostExecute(error);
        // A non-null result means one of the handlers reported a failure, and the configuration is
        // aborted with that error.
        if(error != null)
        {
            LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("activated device by SN failed : ").append(error.toString()).toString());
            ConfigureSoftApDeviceManager.abortConfigure(manager, error);
        } else
        {
            LogUtils.i("ConfigureSoftApDeviceManager", "activated device success!");
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            // Progress is reported first, then the step is set, and only then is it run, so
            // runCurrentStep starts INSERT_SQLITE.
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.INSERT_SQLITE);
            ConfigureSoftApDeviceManager.runCurrentStep(manager);
        }
		
	}

	
}
