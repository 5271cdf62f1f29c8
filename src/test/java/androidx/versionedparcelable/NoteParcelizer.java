/*
 * Maps Note to VersionedParcel fields, text under id 1 and count under id 2. Read and write must
 * use the same ids, and each read passes the field's default as its fallback.
 */
package androidx.versionedparcelable;

/** The caller's Parcelizer for ParcelHelperTest.Note, found by VersionedParcel by its name. */
public final class NoteParcelizer {

    public static ParcelHelperTest.Note read(VersionedParcel parcel) {
        ParcelHelperTest.Note note = new ParcelHelperTest.Note();
        note.text = parcel.readString(note.text, 1);
        note.count = parcel.readInt(note.count, 2);
        return note;
    }

    public static void write(ParcelHelperTest.Note note, VersionedParcel parcel) {
        parcel.writeString(note.text, 1);
        parcel.writeInt(note.count, 2);
    }
}
