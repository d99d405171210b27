/*
 * Renames a family and optionally changes its description off the main thread, reporting to a map
 * listener. doInBackground issues two blocking posts in order: the home list request, whose
 * handler locates the family and applies the edits, then the modify request, whose handler saves
 * the family locally. The handlers share state through the package-private family, families and
 * error fields. The error left after both posts decides whether onPostExecute calls onComplete
 * with the family map or onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.ArrayList;
import java.util.List;

public final class ModifyFamilyTask extends AsyncTask<Void, Void, MSmartError>
{
	/**
	 * family, families and error are filled in by the handlers during doInBackground; error stays
	 * null unless a handler records a failure.
	 */
	DataFamily family = null;
	MSmartError error = null;
	List<DataFamily> families = new ArrayList();
	final String familyId;
	final String familyName;
	final String description;
	final MSmartMapListener listener;
	final MSmartFamilyManagerImpl familyManager;

	public ModifyFamilyTask(MSmartFamilyManagerImpl paramManager, String paramString1, String paramString2, String paramString3, MSmartMapListener paramListener)
	{
		this.familyManager = paramManager;
		this.familyId = paramString1;
		this.familyName = paramString2;
		this.description = paramString3;
		this.listener = paramListener;
	}

	@Override
	protected final MSmartError doInBackground(Void[] paramArrayOfVoid)
	{
		// The list step runs first because the result handler persists task.family, which only
		// this step sets; the second post is made whatever error the first step left.
		SyncClient.post(Urls.command_get_homegroup_list, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).getFamilyList(), new ModifyFamilyListHandler(this,new ModifyFamilyListTypeToken(this).getType()));
		SyncClient.post(Urls.command_modify_homegroup, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).modifyFamily(this.familyId, this.familyName, this.description), new ModifyFamilyResultHandler(this, new ModifyFamilyResultTypeToken(this).getType()), this.error);
		return this.error;
	}

	@Override
	protected final void onPostExecute(MSmartError paramMSmartError)
	{
		super.onPostExecute(paramMSmartError);
		// A null error means no handler recorded a failure, so the edited family is converted and
		// reported.
		if (paramMSmartError == null)
		{
			this.listener.onComplete(Util.convertDataFamilyToMap(this.family));
			return;
		}
		this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
	}
}
