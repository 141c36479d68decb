/*
 * Receives a task's response text plus the flag identifying its request.
 */
package com.bank.api;

public interface TaskResultCallback {
public void onTaskResult(String responseData, String flag);
}
