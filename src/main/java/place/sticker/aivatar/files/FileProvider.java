/*
 * Serves files to other apps as read-only content from under the parent of the app's external
 * "stickers" files directory. Each of query, getType and openFile maps its URI to a File through
 * toFile. query reports name and size through the base class cursor, getType guesses a MIME type
 * from the file extension, and openFile opens a read-only descriptor. insert, delete and update
 * always throw.
 */
package place.sticker.aivatar.files;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends AbstractFileContentProvider {
    /**
     * Joins the URI path onto the root, then compares the canonical path with the root, so a path
     * whose ".." segments climb above it is rejected with IllegalArgumentException. An IOException
     * from canonicalisation is rethrown the same way.
     */
    private File toFile(Uri uri) {
        File externalRoot = getContext().getExternalFilesDir("stickers").getParentFile();
        File file = new File(externalRoot.getAbsolutePath() + "/" + uri.getPath());

        Log.d("FileProvider", "uri=" + uri + " file=" + file.getAbsolutePath());
        try {
            if (!file.getCanonicalPath().startsWith(externalRoot.getAbsolutePath())) {
                throw new IllegalArgumentException();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }

        return file;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        return(getInformationAboutFile(toFile(uri), projection));
    }

    @Override
    public String getType(Uri uri) {
        // This default is kept when the name has no dot or MimeTypeMap does not know the
        // extension. For "cat.v2.png" the last dot gives "png".
        String result="application/octet-stream";
        File file=toFile(uri);
        String name=file.getName();

        int dotPos=name.lastIndexOf('.');

        if (dotPos>=0) {
            String extension=name.substring(dotPos+1);
            String mimeType= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (mimeType!=null) {
                result=mimeType;
            }
        }

        return(result);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored; the descriptor is always opened read-only.
        return ParcelFileDescriptor.open(toFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        // There is no setup here; the context is read later, in toFile, at each request.
        return true;
    }

}
