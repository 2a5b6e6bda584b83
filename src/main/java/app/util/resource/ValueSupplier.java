/*
 * Supplier interface returning an untyped value from get; LoaderFactory.create takes one.
 */
package app.util.resource;

public interface ValueSupplier
{
Object get();
}
