/*
 * Robolectric test that runs ParcelHelper's Parcelable and stream round trips for Note on the JVM
 * and checks that other Parcelables are rejected.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ParcelHelperTest {

    public static class Note implements VersionedParcelable {
        public String text;
        public int count;

        @Override
        public boolean equals(Object o) {
            // Field equality lets assertEquals compare a round-tripped copy with the original.
            return o instanceof Note && ((Note) o).text.equals(text) && ((Note) o).count == count;
        }

        @Override
        public int hashCode() {
            // Uses only count, which equal notes share, so it agrees with equals.
            return count;
        }
    }

    /** Guards both round trips and the rejection of foreign parcels. */
    @Test
    public void roundTripsAndRejectsOtherParcels() {
        Note note = new Note();
        note.text = "hello";
        note.count = 7;

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(ParcelHelper.toParcelable(note), 0);
        // The read must start where the write began, so the position is reset to 0 first.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(ParcelImpl.class.getClassLoader());
        parcel.recycle();
        assertEquals(note, ParcelHelper.fromParcelable(read));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ParcelHelper.writeToStream(note, out);
        assertEquals(note, ParcelHelper.readFromStream(new ByteArrayInputStream(out.toByteArray())));

        // A Bundle is Parcelable but is not the wrapper that ParcelHelper produces, so it must be
        // refused, as must null.
        assertThrows(IllegalArgumentException.class, () -> ParcelHelper.fromParcelable(new Bundle()));
        assertThrows(IllegalArgumentException.class, () -> ParcelHelper.fromParcelable(null));
    }
}
