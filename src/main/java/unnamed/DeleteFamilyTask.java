/*
 * Deletes a family on a background thread in two steps. It first fetches the user's family list,
 * then acts on what DeleteFamilyQueryHandler wrote into found, family and error. When the family
 * is listed, it posts the delete request, whose handler cleans local data on success. When the
 * list lacks the family and no error was recorded, only local data is removed. The resulting
 * error, or null, goes to the listener in onPostExecute on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class DeleteFamilyTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final MSmartListener listener;

    /**
     * Shared with both handlers. Null means no failure so far; a failing handler overwrites it,
     * and its final value is the task's return value.
     */
    MSmartError error = null;
    /**
     * Set true only by DeleteFamilyQueryHandler when the fetched list contains familyId. It picks
     * the branch taken in deleteFamily.
     */
    boolean found = false;

    /**
     * Replaced by the matched family's data, and stays this empty instance when no match is found.
     */
    DataFamily family = new DataFamily();

    public DeleteFamilyTask(MSmartFamilyManagerImpl manager, String familyId, MSmartListener listener) {
        this.manager = manager;
        this.familyId = familyId;
        this.listener = listener;
    }

    private MSmartError deleteFamily() {
        MSmartError retError = null;
        try {
            //query this familyId from network
            SyncClient.post(Urls.command_get_homegroup_list,
                            MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyList(),
                            new DeleteFamilyQueryHandler(this, new DeleteFamilyQueryType(this).getType())
            );
            // found is read right after post returns, so the query handler must have already run
            // by then.
            if (found) {
                LogUtils.i("MSmartFamilyManagerImpl", "from network in this family!");


                SyncClient.post(Urls.command_delete_homegroup,
                                MSmartFamilyManagerImpl.getFamilyRequest(manager).deleteFamilyByFamilyId(familyId),
                                new DeleteFamilyResultHandler(this, new DeleteFamilyResultType(this).getType()),
                                error
                );

            } else if (error == null) {//this family is not in the family list, we need delete local database and other information.
                MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(manager), Long.parseLong(familyId));
                if (familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(manager)))) {
                    MSmartFamilyManagerImpl.releaseTransport(manager);
                }
                LogUtils.i("MSmartFamilyManagerImpl", "from network not in this family, delete family success!");

            }
            // error is returned from both branches. A failed query is reported and leaves local
            // data in place.
            retError = error;
        } catch (MSmartError e) {
            // An MSmartError thrown by either post replaces any error a handler had recorded.
            retError = e;
        }
        return retError;
    }

    @Override
    protected MSmartError doInBackground(Void... voids) {
        return deleteFamily();
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        // Null means no step recorded or threw an error.
        if (result == null) {
            listener.onComplete();
        } else {
            listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }

}
