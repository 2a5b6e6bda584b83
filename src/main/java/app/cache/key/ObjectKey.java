/*
 * Wraps any non-null object as a Glide cache key. Equality and hash code come from the wrapped
 * object. The object's toString text, encoded with Key.CHARSET, is what feeds the disk-cache
 * digest.
 */
package app.cache.key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
	public final Object object;
	
	public ObjectKey(Object obj) {
		Preconditions.checkNotNull(obj, "Argument must not be null");
		this.object = obj;
	}
	
	
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Two wrapped objects with the same toString text give the same disk key, even when equals
		// tells them apart.
		messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
	}
	
	
	public boolean equals(Object obj) {
		if (obj instanceof ObjectKey) {
			return this.object.equals(((ObjectKey) obj).object);
		}
		return false;
	}
	
	
	public int hashCode() {
		return this.object.hashCode();
	}
	
	
	public String toString() {
		return "ObjectKey{object=" + this.object + "}";
	}
}
