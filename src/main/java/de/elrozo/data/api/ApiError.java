/*
 * Checked exception that adds no state beyond what Exception provides.
 */
package de.elrozo.data.api;

public class ApiError extends Exception {
}
