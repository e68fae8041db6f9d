// Stand-in for the phone's MediaStore audio provider (authority "media"): the audio files of one folder as MediaStore.Audio.Media rows.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_display_name", "title", "artist",
            "album", "duration", "is_music", "mime_type", "date_added", "date_modified", "relative_path", "is_pending");
    private static File folder;
    private SQLiteDatabase db;

    /** Registers the provider for "media", listing the audio files under {@code musicFolder}. */
    public static void install(Context context, File musicFolder) {
        folder = musicFolder;
        folder.mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, "
                + "title TEXT, artist TEXT DEFAULT '<unknown>', album TEXT DEFAULT '<unknown>', duration INTEGER DEFAULT 0, "
                + "is_music INTEGER DEFAULT 1, mime_type TEXT, date_added INTEGER, date_modified INTEGER, "
                + "relative_path TEXT, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Every query first drops rows whose file is gone and then scans the folder, so files
        // written straight to disk show up at once. The platform MediaStore lists such files only
        // after a media scan.
        try (Cursor c = db.query("audio", new String[]{"_id", "_data"}, "is_pending = 0", null, null, null, null)) {
            while (c.moveToNext()) {
                if (!new File(c.getString(1)).exists()) db.delete("audio", "_id = ?", new String[]{c.getString(0)});
            }
        }
        scan(folder);
        if (isItem(uri)) {
            selection = concat(selection, "_id = " + ContentUris.parseId(uri));
        }
        // Whatever media kind or volume the URI names, rows come from the one audio table.
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = known(values);
        if (!row.containsKey("_data")) {
            String dir = row.containsKey("relative_path") ? row.getAsString("relative_path") : Environment.DIRECTORY_MUSIC;
            row.put("_data", new File(new File(folder.getParentFile(), dir), row.getAsString("_display_name")).getPath());
        }
        if (!row.containsKey("title")) row.put("title", baseName(new File(row.getAsString("_data"))));
        row.put("date_added", System.currentTimeMillis() / 1000);
        long id = db.insert("audio", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues row = known(values);
        if (isItem(uri)) {
            selection = concat(selection, "_id = " + ContentUris.parseId(uri));
            String path = dataOf(uri);
            if (path != null) row.put("duration", wavDurationMs(new File(path)));
        }
        return row.size() == 0 ? 0 : db.update("audio", row, selection, args);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        if (isItem(uri)) {
            String path = dataOf(uri);
            if (path != null) new File(path).delete();
            selection = concat(selection, "_id = " + ContentUris.parseId(uri));
        }
        return db.delete("audio", selection, args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = dataOf(uri);
        if (path == null) throw new FileNotFoundException(uri.toString());
        File file = new File(path);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "audio/*";
    }

    // Files on disk that have no row get one; rows whose (finished) file is gone are dropped.
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else if (f.getName().matches("(?i).*\\.(wav|mp3|m4a|aac|ogg|flac)$")) {
                try (Cursor c = db.query("audio", new String[]{"_id"}, "_data = ?", new String[]{f.getPath()},
                        null, null, null)) {
                    if (c.moveToFirst()) continue;
                }
                ContentValues row = new ContentValues();
                row.put("_data", f.getPath());
                row.put("_display_name", f.getName());
                row.put("title", baseName(f));
                // Duration is read only from WAV headers, so MP3 and the other formats get 0 here,
                // while the platform provider reads it from the media itself.
                row.put("duration", wavDurationMs(f));
                row.put("mime_type", f.getName().toLowerCase().endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
                row.put("date_added", f.lastModified() / 1000);
                db.insert("audio", null, row);
            }
        }
    }

    private String dataOf(Uri uri) {
        if (!isItem(uri)) return null;
        try (Cursor c = db.query("audio", new String[]{"_data"}, "_id = ?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String concat(String selection, String clause) {
        return selection == null || selection.isEmpty() ? clause : "(" + selection + ") AND " + clause;
    }

    private static ContentValues known(ContentValues values) {
        ContentValues row = new ContentValues();
        if (values == null) return row;
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key) && !key.equals("_id")) row.put(key, values.getAsString(key));
        }
        return row;
    }

    private static String baseName(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // Duration of a PCM WAV file from its header (byte rate at offset 28, data size after the "data" chunk id).
    static long wavDurationMs(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] head = new byte[12];
            in.readFully(head);
            if (!new String(head, 0, 4, "US-ASCII").equals("RIFF")) return 0;
            long byteRate = 0;
            while (in.getFilePointer() + 8 <= in.length()) {
                byte[] id = new byte[4];
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    in.seek(in.getFilePointer() + size - 12);
                } else if (chunk.equals("data")) {
                    return byteRate == 0 ? 0 : Math.min(size, in.length() - in.getFilePointer()) * 1000 / byteRate;
                } else {
                    in.seek(in.getFilePointer() + size + (size & 1));
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
