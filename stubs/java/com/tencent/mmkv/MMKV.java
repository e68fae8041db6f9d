// Stand-in for MMKV (its native library is Android-only): the members MmkvUtils calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

public class MMKV {
    private static Context appContext;
    private static final MMKV DEFAULT = new MMKV();

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return DEFAULT;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    private boolean put(SharedPreferences.Editor e) {
        return e.commit();
    }

    public boolean encode(String key, String value) { return put(prefs().edit().putString(key, value)); }
    public boolean encode(String key, int value) { return put(prefs().edit().putInt(key, value)); }
    public boolean encode(String key, long value) { return put(prefs().edit().putLong(key, value)); }
    public boolean encode(String key, boolean value) { return put(prefs().edit().putBoolean(key, value)); }
    public boolean encode(String key, float value) { return put(prefs().edit().putFloat(key, value)); }
    public boolean encode(String key, double value) { return put(prefs().edit().putLong(key, Double.doubleToRawLongBits(value))); }
    public boolean encode(String key, Set<String> value) { return put(prefs().edit().putStringSet(key, value)); }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return encode(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    private <T> T read(String key, T defaultValue, Class<T> type) {
        Object v = prefs().getAll().get(key);
        return type.isInstance(v) ? type.cast(v) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) { return read(key, defaultValue, String.class); }
    public int decodeInt(String key, int defaultValue) { return read(key, defaultValue, Integer.class); }
    public long decodeLong(String key, long defaultValue) { return read(key, defaultValue, Long.class); }
    public boolean decodeBool(String key, boolean defaultValue) { return read(key, defaultValue, Boolean.class); }
    public float decodeFloat(String key, float defaultValue) { return read(key, defaultValue, Float.class); }

    public double decodeDouble(String key, double defaultValue) {
        return containsKey(key) ? Double.longBitsToDouble(decodeLong(key, 0)) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) { return read(key, defaultValue, Set.class); }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String s = decodeString(key, null);
        return s == null ? defaultValue : Base64.decode(s, Base64.NO_WRAP);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null) return null;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(p));
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            p.recycle();
        }
    }

    public void removeValueForKey(String key) { put(prefs().edit().remove(key)); }
    public void clearAll() { put(prefs().edit().clear()); }
    public boolean containsKey(String key) { return prefs().contains(key); }
    public String[] allKeys() { return prefs().getAll().keySet().toArray(new String[0]); }
}
