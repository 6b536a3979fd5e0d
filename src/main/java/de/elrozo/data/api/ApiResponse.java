/*
 * Generic reply envelope: each ElroZoApi call returns its typed payload in result, alongside
 * message, status and error.
 */
package de.elrozo.data.api;

import com.google.gson.annotations.Expose;

public class ApiResponse<T> {
    @Expose public T result;
    @Expose public String message;
    @Expose public Integer status;
    @Expose public Integer error;
}
