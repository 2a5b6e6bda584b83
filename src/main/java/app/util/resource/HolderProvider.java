/*
 * Single-method source of ReleasableResource instances through obtain.
 */
package app.util.resource;

public interface HolderProvider
{
ReleasableResource obtain();
}
