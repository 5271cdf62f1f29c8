/*
 * Converts VersionedParcelable objects to and from Android Parcelables and byte streams.
 * toParcelable wraps the object in a ParcelImpl, and fromParcelable unwraps only that type. Each
 * stream helper builds a VersionedParcelStream that has just the side it needs, input or output.
 */
package androidx.versionedparcelable;

import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import java.io.InputStream;
import java.io.OutputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParcelHelper {

    public static Parcelable toParcelable(VersionedParcelable obj) {
        return new ParcelImpl(obj);
    }

    public static <T extends VersionedParcelable> T fromParcelable(Parcelable parcel) {
        // Any other Parcelable, or null, fails the instanceof test and ends in
        // IllegalArgumentException.
        if (parcel instanceof ParcelImpl) {
            return ((ParcelImpl) parcel).getVersionedParcel();
        }

        throw new IllegalArgumentException("Invalid parcel");
    }

    public static void writeToStream(VersionedParcelable obj, OutputStream stream) {
        VersionedParcelStream streamer = new VersionedParcelStream(null, stream);
        streamer.writeVersionedParcelable(obj);
        // The field is closed once the object is written, before the method returns.
        streamer.closeField();
    }

    public static <T extends VersionedParcelable> T readFromStream(InputStream stream) {
        VersionedParcelStream streamer = new VersionedParcelStream(stream, null);
        return streamer.readVersionedParcelable();
    }
}
