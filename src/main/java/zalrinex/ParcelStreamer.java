package zalrinex;

import androidx.versionedparcelable.ParcelUtils;
import androidx.versionedparcelable.VersionedParcelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes a VersionedParcelable to a stream and reads one back, through the served ParcelUtils.
 */
public class ParcelStreamer {
    private final InputStream input;
    private final OutputStream output;

    public ParcelStreamer(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    public void writeVersionedParcelable(VersionedParcelable obj) {
        ParcelUtils.toOutputStream(obj, output);
    }

    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T extends VersionedParcelable> T readVersionedParcelable() {
        return ParcelUtils.fromInputStream(input);
    }
}
