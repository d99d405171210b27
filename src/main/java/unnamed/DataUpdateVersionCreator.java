/*
 * Rebuilds a DataUpdateVersion from a Parcel by reading its fields in a fixed order and turning
 * two int flags into booleans, and supplies typed arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.msmartsdk.middleware.device.update.DataUpdateVersion;

public final class DataUpdateVersionCreator implements Parcelable.Creator<DataUpdateVersion> {
    @Override
    public final DataUpdateVersion createFromParcel(Parcel in) {
        DataUpdateVersion version = new DataUpdateVersion();
        version.mVersion = in.readInt();
        version.mAppType = in.readString();
        version.mAppName = in.readString();
        version.mFileName = in.readString();
        version.mTotalLength = in.readInt();
        version.mCompleteLength = in.readInt();
        // Read order must match the order the fields were written in; both flag ints are read
        // here, between mCompleteLength and mCurrentVersion, so moving any read shifts every later
        // field.
        int intFlag = in.readInt();
        int intVisable = in.readInt();
        boolean isInstalled = true;
        // A zero flag maps to true and any other value to false, e.g. 0 gives isInstalled true and
        // 1 gives false; isVisable follows the same rule.
        if (intFlag == 0) {
            isInstalled = true;
        } else {
            isInstalled = false;
        }
        version.isInstalled = isInstalled;
        boolean isVisable = true;
        if (intVisable == 0) {
            isVisable = true;
        } else {
            isVisable = false;
        }
        version.isVisable = isVisable;
        version.mCurrentVersion = in.readInt();
        return version;
    }

    @Override
    public final DataUpdateVersion[] newArray(int size) {
        return new DataUpdateVersion[size];
    }
}
