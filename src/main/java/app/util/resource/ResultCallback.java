/*
 * Callback interface that receives one untyped result value through onResult.
 */
package app.util.resource;

public interface ResultCallback
{
void onResult(Object value);
}
