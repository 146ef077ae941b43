package place.sticker.aivatar.files;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Base provider that answers metadata queries for a single file with a one-row cursor of display
 * name and size.
 */
abstract public class AbstractFileContentProvider extends ContentProvider {
    static private final String[] COLUMNS={
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
    };

    /**
     * Used by AbstractFileContentProvider subclasses to get details about
     * a file object.
     * @param file The File being requested
     * @param columns The columns on the file being requested by the system
     * @return Cursor containing column data for this file
     */
    @SuppressWarnings({"ConstantConditions", "RedundantSuppression"})
    protected Cursor getInformationAboutFile(File file, String[] columns) {
        // A null projection means the caller wants every supported column, so fall back to name
        // and size.
        if (columns == null) {
            columns=COLUMNS;
        }

        // The arrays are sized for the requested columns, but only recognised columns are filled;
        // i counts the filled slots.
        String[] cols=new String[columns.length];
        Object[] values=new Object[columns.length];
        int i=0;

        // Unknown column names are skipped instead of rejected, so a projection like {"_id",
        // "_size"} yields a single size column.
        for (String col : columns) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i]=OpenableColumns.DISPLAY_NAME;
                values[i++]=file.getName();
            }
            else if (OpenableColumns.SIZE.equals(col)) {
                cols[i]=OpenableColumns.SIZE;
                values[i++]=file.length();
            }
        }

        // Trim to the filled length, because MatrixCursor needs the column and value counts to
        // match and must not contain null column names.
        cols=copyOf(cols, i);
        values=copyOf(values, i);

        // A row is always added, even when no requested column was recognised, which gives a
        // cursor with zero columns and one row.
        MatrixCursor cursor=new MatrixCursor(cols, 1);
        cursor.addRow(values);

        return(cursor);
    }

    private static String[] copyOf(String[] original, int newLength) {
        String[] result = new String[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    private static Object[] copyOf(Object[] original, int newLength) {
        Object[] result = new Object[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }
}
