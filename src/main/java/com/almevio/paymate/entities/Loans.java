/*
 * Keeps one status integer in a static field, so every caller shares and overwrites the same
 * value.
 */
package com.almevio.paymate.entities;

public class Loans {
	static int Status;
	public static int getStatus() {
		return Status;
	}
	public static void setStatus(int status) {
		Status = status;
	}

}
