package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

/**
 * Leaves a family on a background thread. It first looks the family up in the server's family
 * list, then either calls the quit API or only clears local data.
 */
public final class QuitFamilyTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final MSmartListener listener;
    MSmartError error = null;
    /**
     * Set by QuitFamilyQueryHandler when an entry's id matches familyId, ignoring case.
     */
    boolean found = false;

    /**
     * Replaced by the matched family. If nothing matches, the owner check runs against this
     * default instance.
     */
    DataFamily family = new DataFamily();

    public QuitFamilyTask(MSmartFamilyManagerImpl manager, String familyId, MSmartListener listener) {
        this.manager = manager;
        this.familyId = familyId;
        this.listener = listener;
    }

    private MSmartError quitFamily() {
        MSmartError retError = null;
        try {
            //query this familyId from network to check familyId is exist
            SyncClient.post(Urls.command_get_homegroup_list,
                            MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyList(),
                            new QuitFamilyQueryHandler(this, new QuitFamilyQueryType(this).getType())
            );

            // found and error are read right after the query post returns, so they hold whatever
            // the query handler wrote.
            if (found) {//this family is in the family list, we call API to quit family.
                LogUtils.i("MSmartFamilyManagerImpl", "from network in this family!");

                SyncClient.post(Urls.command_homegroup_member_quit,
                                MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberQuit(familyId),
                                new QuitFamilyResultHandler(this, new QuitFamilyResultType(this).getType()),
                                error
                );
                // The quit result is returned here. A failure recorded by the query handler is
                // returned by the next branch, before any local data is deleted.
                retError = error;
            } else if (error != null) {//the family list query failed, so report its error.
                retError = error;
            } else {//this family is not in the family list, we need delete local database and other information.
                // Long.parseLong throws NumberFormatException on a non-numeric id, and the
                // MSmartError catch does not stop it.
                MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(manager), Long.parseLong(familyId));
                // The transport is released only when the family being left is the current one.
                if (familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(manager)))) {
                    MSmartFamilyManagerImpl.releaseTransport(manager);
                }
                LogUtils.i("MSmartFamilyManagerImpl", "from network not in this family, quite family success!");
            }
        } catch (MSmartError e) {
            retError = e;
        }
        return retError;
    }

    @Override
    protected MSmartError doInBackground(Void... voids) {
        return quitFamily();
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        if (result == null) {
            listener.onComplete();
        } else {
            listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }
}
