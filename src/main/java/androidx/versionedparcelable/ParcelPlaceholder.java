/*
 * Declares an empty final class with no members.
 */
package androidx.versionedparcelable;

public final class ParcelPlaceholder {
}
