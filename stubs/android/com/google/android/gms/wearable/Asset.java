// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.Asset.
package com.google.android.gms.wearable;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A blob sent with a data item. Put, its bytes are kept by the data layer under their digest and
 * the item carries the digest; Wearable.DataApi.getFdForAsset reads them back.
 */
public class Asset {
    private byte[] data;
    private String digest;
    private ParcelFileDescriptor fd;
    private String key;

    private Asset(byte[] data, String digest, ParcelFileDescriptor fd) {
        this.data = data;
        this.digest = digest;
        this.fd = fd;
    }

    public static Asset createFromBytes(byte[] assetData) {
        return new Asset(assetData, null, null);
    }

    public static Asset createFromFd(ParcelFileDescriptor fd) {
        return new Asset(null, null, fd);
    }

    public static Asset createFromRef(String digest) {
        return new Asset(null, digest, null);
    }

    public String getDigest() {
        return digest;
    }

    /** The asset's bytes, read from its descriptor (once, then closed) if it has one. */
    synchronized byte[] bytes() {
        if (data == null && fd != null) {
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read asset fd", e);
            }
            fd = null;
        }
        return data;
    }

    /** The digest the data layer keeps the bytes under: SHA-1 of the bytes, in hex. */
    synchronized String key() {
        if (digest != null) {
            return digest;
        }
        if (key == null) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes())) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                key = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }
}
