/*
 * Empty class with no fields; any meaning comes from its type alone.
 */
package com.lenovo.weart.eventbean;

public class FindH5Bean {
}
