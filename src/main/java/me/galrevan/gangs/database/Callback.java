/*
 * Carries the outcome of a deferred data call, with a value on success or failure.
 */
package me.galrevan.gangs.database;

public interface Callback<V> {
	void onSuccess(V value);

	void onFailure(V value);
}
