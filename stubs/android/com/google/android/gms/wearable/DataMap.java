// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataMap.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Typed values by key, the content of a data item. toByteArray/fromByteArray carry it as the
 * item's bytes (keys in order, so equal maps give equal bytes); an asset goes as its digest.
 */
public class DataMap {
    private static final int BOOLEAN = 1;
    private static final int INT = 2;
    private static final int LONG = 3;
    private static final int NULL = 4;
    private static final int BYTE_ARRAY = 5;
    private static final int ASSET = 6;
    private static final int INTEGER_LIST = 7;

    /**
     * Only boolean, int, long, byte array, asset and integer list values can be put in this stub;
     * the Play Services DataMap also takes strings, floats, doubles, nested maps and other types.
     */
    private final TreeMap<String, Object> map = new TreeMap<>();

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        map.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        map.put(key, value);
    }

    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        map.put(key, value == null ? null : new IntegerList(value));
    }

    public boolean getBoolean(String key) {
        Object value = map.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInt(String key) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public long getLong(String key) {
        Object value = map.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public byte[] getByteArray(String key) {
        Object value = map.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public Asset getAsset(String key) {
        Object value = map.get(key);
        return value instanceof Asset ? (Asset) value : null;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Integer> getIntegerArrayList(String key) {
        Object value = map.get(key);
        return value instanceof IntegerList ? (ArrayList<Integer>) value : null;
    }

    /**
     * The bytes use this stub's own tagged layout, which only its fromByteArray reads, not the
     * protocol-buffer encoding of the Play Services DataMap.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(new DataOutputStream(bytes));
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        if (bytes == null || bytes.length == 0) {
            return dataMap;
        }
        try {
            dataMap.read(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }

    /** Puts this map's assets into the request, keyed by digest. */
    void collectAssets(PutDataRequest request) {
        for (Object value : map.values()) {
            if (value instanceof Asset) {
                request.putAsset(((Asset) value).key(), (Asset) value);
            }
        }
    }

    private void write(DataOutputStream out) throws IOException {
        out.writeInt(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                out.writeByte(BOOLEAN);
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                out.writeByte(INT);
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeByte(LONG);
                out.writeLong((Long) value);
            } else if (value instanceof byte[]) {
                out.writeByte(BYTE_ARRAY);
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
            } else if (value instanceof Asset) {
                out.writeByte(ASSET);
                out.writeUTF(((Asset) value).key());
            } else if (value instanceof IntegerList) {
                out.writeByte(INTEGER_LIST);
                out.writeInt(((IntegerList) value).size());
                for (Integer i : (IntegerList) value) {
                    out.writeInt(i);
                }
            } else {
                out.writeByte(NULL);
            }
        }
    }

    private void read(DataInputStream in) throws IOException {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            int type = in.readByte();
            switch (type) {
                case BOOLEAN:
                    map.put(key, in.readBoolean());
                    break;
                case INT:
                    map.put(key, in.readInt());
                    break;
                case LONG:
                    map.put(key, in.readLong());
                    break;
                case NULL:
                    map.put(key, null);
                    break;
                case BYTE_ARRAY: {
                    byte[] value = new byte[in.readInt()];
                    in.readFully(value);
                    map.put(key, value);
                    break;
                }
                case ASSET:
                    map.put(key, Asset.createFromRef(in.readUTF()));
                    break;
                case INTEGER_LIST: {
                    int n = in.readInt();
                    IntegerList value = new IntegerList();
                    for (int j = 0; j < n; j++) {
                        value.add(in.readInt());
                    }
                    map.put(key, value);
                    break;
                }
                default:
                    throw new IOException("unknown type " + type);
            }
        }
    }

    @Override
    public String toString() {
        return map.toString();
    }

    // The element type of a put list is lost at run time; this marks an integer list.
    private static final class IntegerList extends ArrayList<Integer> {
        IntegerList() {
        }

        IntegerList(ArrayList<Integer> list) {
            super(list);
        }
    }
}
