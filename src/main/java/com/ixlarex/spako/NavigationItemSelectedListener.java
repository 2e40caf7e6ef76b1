/*
 * Empty class with no fields, methods or declared constructor.
 */
package com.ixlarex.spako;

public class NavigationItemSelectedListener {
}
