package zalrinex;

import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers that move a VersionedParcelable into a Parcelable wrapper or a byte stream, and
 * back again.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParcelHelper {

    public static Parcelable toParcelable(VersionedParcelable obj) {
        return new ParcelImpl(obj);
    }

    /**
     * Only ParcelImpl instances are accepted. Any other Parcelable, including null, throws
     * IllegalArgumentException.
     */
    public static <T extends VersionedParcelable> T fromParcelable(Parcelable parcel) {
        if (parcel instanceof ParcelImpl) {
            return ((ParcelImpl) parcel).getVersionedParcel();
        }

        throw new IllegalArgumentException("Invalid parcel");
    }

    /**
     * The stream is not closed here, so the caller keeps ownership of it.
     */
    public static void writeToStream(VersionedParcelable obj, OutputStream stream) {
        ParcelStreamer streamer = new ParcelStreamer(null, stream);
        streamer.writeVersionedParcelable(obj);
        streamer.flush();
    }

    public static <T extends VersionedParcelable> T readFromStream(InputStream stream) {
        ParcelStreamer streamer = new ParcelStreamer(stream, null);
        return streamer.readVersionedParcelable();
    }
}
