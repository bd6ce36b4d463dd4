/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.talvetix.client;

public final class Defaults {
}
