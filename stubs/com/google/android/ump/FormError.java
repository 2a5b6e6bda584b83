// Stand-in for Google UMP's FormError: the type the failure listeners take; this stand-in never fails.
package com.google.android.ump;

/**
 * No getErrorCode or getMessage, unlike UMP.
 */
public class FormError {
    private FormError() {
    }
}
