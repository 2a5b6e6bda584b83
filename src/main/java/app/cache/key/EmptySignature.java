/*
 * A Glide cache key singleton that writes nothing into the disk-cache digest, so it adds no bytes
 * to a key.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
	public static final EmptySignature INSTANCE = new EmptySignature();
	
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
	}
	
	@Override
	public String toString() {
		return "EmptySignature";
	}
}
