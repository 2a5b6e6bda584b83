/*
 * Release flag whose checkNotReleased throws IllegalStateException once released is set; volatile
 * makes the flag visible across threads.
 */
package app.util.resource;

public final class ReleasableResource
{
public volatile boolean released;

public final void checkNotReleased() {
  if (released) {
    throw new IllegalStateException("Already released");
  }
}
}
